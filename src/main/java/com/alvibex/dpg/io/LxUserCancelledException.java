package com.alvibex.dpg.io;

import java.io.IOException;

/**
 *  Thrown when an input or output operation stops because the user
 *  cancelled it, e.g. by not confirming data that is to be saved.
 */
public class LxUserCancelledException extends IOException
{
	/**
	 *  Instantiate the exception.
	 */
	public LxUserCancelledException()
	{
		super("Cancelled by the user");
	}
}
