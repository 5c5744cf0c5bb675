package com.alvibex.dpg.storedInfo;

/**
 * Thrown by LxCheck when a pre-condition does not hold.
 */
public class LxPreFailedException extends RuntimeException
{
   /**
    * The constructor that allows a message to be set.
    */
   public LxPreFailedException(String message)
   {
      super(message);
   }
}
