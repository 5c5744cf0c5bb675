package com.alvibex.dpg.io;

import java.io.IOException;
import java.io.InputStream;

/**
 *  Produces an input stream on request, e.g. for the contents of a jar
 *  that is to be copied.
 */
public interface LxiInputStreamProducer
{
	/**
	 *  Returns a new stream of the contents.
	 */
	public InputStream getInputStream()
		throws IOException;
}
