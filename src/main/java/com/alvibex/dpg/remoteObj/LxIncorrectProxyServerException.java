package com.alvibex.dpg.remoteObj;

/**
 * This exception is thrown when a request is received to communicate with one
 * remote server, but a different server responds (for whatever reason).
 *
 */
public class LxIncorrectProxyServerException extends IllegalArgumentException {

	/**
	 * Constructor.
	 */
	LxIncorrectProxyServerException(final Object expected, 
							final Object actual) {
		// Both values are joined with string concatenation, so a null on either side appears as
		// "null" instead of failing.
		super("Tried to communicate with Proxy Server " + expected +
						", but reached " + actual);
	}
	
}  // end of class
