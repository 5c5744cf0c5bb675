package com.alvibex.dpg.storedInfo;

/**
 * Thrown by LxCheck when a post-condition does not hold.
 */
public class LxPostFailedException extends RuntimeException
{
   /**
    * The constructor that allows a message to be set.
    */
   public LxPostFailedException(String message)
   {
      super(message);
   }
}
