package com.alvibex.dpg.remoteObj;

import java.io.PrintWriter;

/**
 * An LxNoAwtException identifies the event of AWT resources not being found
 * in an environment where they are expected. This class can be used to
 * trap specifically for AWT deficiencies.
 *
 */
public class LxNoAwtException extends IllegalStateException {

	/**
	 * Std constructor
	 */
	LxNoAwtException() {
		super();
	}
	
	/**
	 * Basic constructor
	 */
	LxNoAwtException(String msg) {
		super(msg);
	}
	
	/**
	 * Prints only the description of this exception instead of a full stack trace.
	 * @param out the output writer
	 */
	public void printStackTrace(PrintWriter out) {
		// Writes only toString() and no stack frames, so a missing-AWT report stays on one line.
		out.println(this);
	}
	
}  // end of class
