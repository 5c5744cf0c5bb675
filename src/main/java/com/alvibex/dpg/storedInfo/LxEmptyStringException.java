package com.alvibex.dpg.storedInfo;

/**
 * Thrown by LxCheck when an argument string is empty.
 */
public class LxEmptyStringException extends IllegalArgumentException
{
   /**
    * The constructor that allows a message to be set.
    */
   public LxEmptyStringException(String message)
   {
      super(message);
   }
}
