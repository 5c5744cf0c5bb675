package com.alvibex.dpg.remoteObj;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;

/**
 * A means of communicating an exception from a remote server instance.
 *
 */
public class LxProxyException extends InvocationTargetException {
	
	/**
	 * Basic constructor.
	 */
	LxProxyException(final Throwable error) {
		super(error);
	}
	
	/**
	 * Basic constructor.
	 */
	LxProxyException(final Throwable error, final String msg) {
		super(error, msg);
	}
	
	/**
	 * Prints a reasonable stack trace.
	 * <p>
	 * @param out the output writer
	 */
	public void printStackTrace(PrintWriter out) {
		// A wrapped missing-AWT error prints as one line. Any other cause prints a full trace.
		if (getTargetException() instanceof LxNoAwtException) {
			out.println(this);
		} else {
			super.printStackTrace(out);
		}
	}
	
	/**
	 * Return a string representation of this object
	 */
	public String toString() {
		final Throwable targetException = getTargetException();
		if (targetException instanceof LxNoAwtException) {
			// Example: "com.alvibex.dpg.remoteObj.LxProxyException :
			// com.alvibex.dpg.remoteObj.LxNoAwtException".
			return getClass().getName() + " : " + targetException.getClass().getName();
		} else {
			return super.toString();
		}
	}
	
	/**
	 * Return a string giving further details on this exception.
	 */
	public String getMessage() {
		if (getTargetException() instanceof LxNoAwtException) {
			 // toString() already names the wrapped exception, so a message would only repeat it.
			 return null; // avoid unnecessary repetition
		} else {
			return super.getMessage();
		}
	}
	
}  // end of class
