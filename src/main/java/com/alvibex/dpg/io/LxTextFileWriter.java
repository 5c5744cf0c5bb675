package com.alvibex.dpg.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *  Writes a text file in a given encoding, replacing or appending to it.
 */
public class LxTextFileWriter extends OutputStreamWriter
{
	/**
	 *  Opens the file for writing.
	 *  
	 *  @param file The file.
	 *  @param append true to add to the end of the file, false to replace it.
	 *  @param encoding The name of the character encoding, e.g. "UTF-8".
	 */
	public LxTextFileWriter(File file, boolean append, String encoding)
		throws IOException
	{
		this(new FileOutputStream(file,append),encoding);
	}

	/**
	 *  Opens the named file for writing.
	 *  
	 *  @param fileName The file name.
	 *  @param append true to add to the end of the file, false to replace it.
	 *  @param encoding The name of the character encoding, e.g. "UTF-8".
	 */
	public LxTextFileWriter(String fileName, boolean append, String encoding)
		throws IOException
	{
		this(new File(fileName),append,encoding);
	}

	/**
	 *  Writes to the opened file.
	 */
	private LxTextFileWriter(FileOutputStream out, String encoding)
		throws IOException
	{
		super(out,encoding);
		m_out = out;
	}

	/**
	 *  Returns the size of the file in bytes, with what was written so far.
	 */
	public long size()
		throws IOException
	{
		flush();
		return m_out.getChannel().size();
	}

	/**
	 *  The stream of the file.
	 */
	private final FileOutputStream m_out;
}
