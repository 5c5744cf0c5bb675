package com.alvibex.dpg.log;

import com.alvibex.dpg.fnd.LxLogMgr;

import java.io.FilterOutputStream;
import java.io.PrintStream;

/**
 *  Redirects a System.out or System.err stream into the LxLogMgr
 *
 *@see com.alvibex.dpg.fnd.LxLogMgr
 */
public class LxPrintStreamCapture extends PrintStream
{
    /**
     * Creates an instance of the redirection object
     */
    LxPrintStreamCapture()
    {
        super(new FilterOutputStream(null) { public void flush() {} });
    }

    /**
     * Intercepts System.out calls and enlists them for logging
     */
    public static void startOutputCapture()
    {
        s_outRedirect = new LxPrintStreamCapture();
        s_outRedirect.m_oldStream = System.out;
        s_outRedirect.m_redirStreamName = "System.out";
        System.setOut(s_outRedirect);
    }

    /**
     * Intercepts System.err calls and enlists them for logging
     */
    public static void startErrorCapture()
    {
        s_errRedirect = new LxPrintStreamCapture();
        s_errRedirect.m_oldStream = System.err;
        s_errRedirect.m_redirStreamName = "System.err";
        System.setErr(s_errRedirect);
    }

    /**
     * Stops Out/Err capture and restores normal behavior.
     */
    public static void stopCapture()
    {
        if ((s_outRedirect != null) && (s_outRedirect.m_oldStream != null))
        {
            System.setOut(s_outRedirect.m_oldStream);
        }
        if ((s_errRedirect != null) && (s_errRedirect.m_oldStream != null))
        {
            System.setErr(s_errRedirect.m_oldStream);
        }
    }


	/**
	 * Allows logging of captured output to be disabled without
	 * calling the stopCapture() method; captured output is then discarded.
	 *
	 * @param 	turnOff boolean value, true=disable logging of captured output.
	 */
	public static void setLoggingDisabled(boolean turnOff)
	{
		s_loggingDisabled = turnOff;
	}


	/**
	 * Overridden so as to facilitate logging.
	 * @param 	ch character value to redirect
	 */
	public void write(int ch)
	{
		// Build a string of the redirected stream's name, followed by a colon and
		// a space character and then the characters collected so far.
		// This should result in an output line like this:
		//
		// System.out: Hey Dude
		// System.err: Hey Dude
		if ((char)ch != '\r')
			//
			// So long as the current char is NOT a CR, append its character
			// information into the string buffer...
			//
			m_logString.append((char)ch);
		else
		{
			//
			// Create the string that we're going to use to log
			// based on the redirected stream itself and the
			// parts of the string we've been appending on the
			// way to the CR
			//
			String    buffOut = m_redirStreamName + ": " + m_logString.toString();
			if (!s_loggingDisabled)
				LxLogMgr.log(buffOut);
			//
			// ...Now reinit the string buffer.
			//
			m_logString = new StringBuffer();
		}
	}


	/**
	 * Overridden so as to facilitate logging.
	 * @param 	buff byte array to redirect
	 * @param 	off start point for redirection
	 * @param 	len length of data to redirect
	 */
	public void write(byte[] buff, int off, int len)
	{
		//
		// Create output string regardless of whether or not
		// we're going to use it...
		//
		String    buffOut = new String(buff, off, len).trim();
		//
		// ...and as-long-as we've got a non-empty output string, log it
		//
		if (!buffOut.equals(""))
		{
			buffOut = m_redirStreamName + ": " + buffOut;
			if (!s_loggingDisabled)
				LxLogMgr.log(buffOut);
		}
	}

	// The stream to redirect
	private PrintStream 				m_oldStream;
	// String buffer to assemble output line into
	private StringBuffer				m_logString = new StringBuffer();
	// Friendly name of the stream being redirected
	private String						m_redirStreamName;

	//
	// Statics
	//
	private static LxPrintStreamCapture s_outRedirect;
	private static LxPrintStreamCapture s_errRedirect;
	// This flag, if set, disables output stream logging...
	private static boolean				s_loggingDisabled	= false;
}
