package com.alvibex.dpg.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 *  Reads a text file. A byte order mark at its start chooses UTF-8 or UTF-16
 *  and is skipped; a file without one is read as UTF-8, the encoding that
 *  LxTextFileWriter is given by the program's writers. The file is opened
 *  by the first read, so a missing file is reported there.
 */
public class LxTextFileReader extends Reader
{
	/**
	 *  Opens the file for reading.
	 */
	public LxTextFileReader(File file)
	{
		m_file = file;
	}

	/**
	 *  Opens the named file for reading.
	 */
	public LxTextFileReader(String fileName)
	{
		this(new File(fileName));
	}

	/**
	 *  Reads characters into a part of an array.
	 */
	public int read(char[] buffer, int offset, int length)
		throws IOException
	{
		synchronized (lock)
		{
			if (m_reader == null)
			{
				PushbackInputStream in = new PushbackInputStream(new FileInputStream(m_file),3);
				m_reader = new InputStreamReader(in,readByteOrderMark(in));
			}
			return m_reader.read(buffer,offset,length);
		}
	}

	/**
	 *  Tells whether the file has characters left to read without blocking.
	 */
	public boolean ready()
		throws IOException
	{
		synchronized (lock)
		{
			if (m_reader == null)
				read(new char[0],0,0);
			return m_reader.ready();
		}
	}

	/**
	 *  Closes the file.
	 */
	public void close()
		throws IOException
	{
		synchronized (lock)
		{
			if (m_reader != null)
				m_reader.close();
		}
	}

	/**
	 *  Skips a byte order mark and returns the encoding it names, UTF-8 if none.
	 */
	private static Charset readByteOrderMark(PushbackInputStream in)
		throws IOException
	{
		byte[] mark = new byte[3];
		int count = 0;
		for (int b; count < 3 && (b = in.read()) != -1; count++)
			mark[count] = (byte) b;
		if (count >= 3 && (mark[0] & 0xff) == 0xef && (mark[1] & 0xff) == 0xbb && (mark[2] & 0xff) == 0xbf)
			return StandardCharsets.UTF_8;
		if (count >= 2 && (mark[0] & 0xff) == 0xfe && (mark[1] & 0xff) == 0xff)
		{
			in.unread(mark,2,count - 2);
			return StandardCharsets.UTF_16BE;
		}
		if (count >= 2 && (mark[0] & 0xff) == 0xff && (mark[1] & 0xff) == 0xfe)
		{
			in.unread(mark,2,count - 2);
			return StandardCharsets.UTF_16LE;
		}
		in.unread(mark,0,count);
		return StandardCharsets.UTF_8;
	}

	/**
	 *  The file to read.
	 */
	private final File m_file;

	/**
	 *  The reader of the opened file; null until the first read.
	 */
	private Reader m_reader;
}
