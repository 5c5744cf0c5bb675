package com.alvibex.dpg.proxy;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;

/**
 * A exception that is thrown when a call on a LxProxy fails.
 */
public class LxProxyException extends InvocationTargetException
{
   /**
    * Construct an LxProxyException to wrap generated exception
    *
    * @param th The Exception that was thrown
    */
   LxProxyException(Throwable th)
   {
      super(th);
   }

   /**
    * Construct an LxProxyException to wrap generated exception
    *
    * @param th the Exception that was thrown
    * @param str a more detailed reason why the exception was thrown
    */
   LxProxyException(Throwable th, String str)
   {
      // str becomes the message returned by getMessage unless the cause is an LxNoAwtException.
      super(th, str);
   }

   /**
    * Prints only this exception when it wraps an LxNoAwtException,
    * otherwise the full stack trace
    *
    * @param writer PrintWriter to write to
    */
   public void printStackTrace(PrintWriter writer)
   {
      // A wrapped LxNoAwtException prints only a one-line summary; any other cause keeps the full
      // trace.
      if (getTargetException() instanceof LxNoAwtException)
      {
         writer.println(this);
      }
      else
      {
         super.printStackTrace(writer);
      }
   }

   /**
    * Uses a short form when wrapping an LxNoAwtException
    *
    * @return String representation of the exception
    */
   public String toString()
   {
      Throwable th = getTargetException();
      if (th instanceof LxNoAwtException)
      {
         // Example: "com.alvibex.dpg.proxy.LxProxyException :
         // com.alvibex.dpg.proxy.LxNoAwtException", with no message text.
         return getClass().getName() + " : " + th.getClass().getName();
      }
      else
      {
         return super.toString();
      }
   }

   /**
    * Returns no message when wrapping an LxNoAwtException
    *
    * @return Error message for the exception
    */
   public String getMessage()
   {
      Throwable th = getTargetException();
      if (th instanceof LxNoAwtException)
      {
         // Returning null hides the detail in the no-AWT case, matching the short toString form.
         return null;
      }
      else
      {
         return super.getMessage();
      }
   }
}
