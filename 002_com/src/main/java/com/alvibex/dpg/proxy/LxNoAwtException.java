package com.alvibex.dpg.proxy;

import java.io.PrintWriter;

/**
 * An exception that is thrown when LxProxyServer is not running in a graphical
 * environment
 *
 * @see LxProxyServer
 */
public class LxNoAwtException extends IllegalStateException
{
   /**
    * Default constructor that takes no arguments.
    */
   LxNoAwtException()
   {
      super();
   }

   /**
    * Constructor that allows an argument.
    *
    * @param message The detailed message for this LxNoAwtException
    */
   LxNoAwtException(String message)
   {
      super(message);
   }

   /**
    * Prints only this exception, without a stack trace
    *
    * @param out Print writer used to write the exception to
    * @see PrintWriter
    */
   public void printStackTrace(PrintWriter out)
   {
      // Only the PrintWriter form is overridden, so this prints just the class name and message;
      // the PrintStream forms keep their default trace.
      out.println(this);
   }
}
