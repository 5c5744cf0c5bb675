/*
 * Replaces System.out or System.err with a PrintStream whose writes go to LxLogMgr.log under a
 * chosen logger id, saving the replaced stream so stopCapture can reinstall it. Single-byte writes
 * are buffered until a carriage return, while array writes log each trimmed, non-empty chunk at
 * once.
 */
package com.alvibex.dpg.log;

import java.io.FilterOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Captures data sent to System.out and System.err output streams and redirects
 * the data to LxLogMgr under the given LxLoggerId.
 *
 * @see LxLogMgr
 */
public class LxPrintStreamCapture extends PrintStream
{
    private static LxPrintStreamCapture s_errRedirect;
    /**
     * Holds only the latest capture: starting twice makes the second save the first capture as its
     * old stream, so stopCapture restores the first capture, not the console.
     */
    private static LxPrintStreamCapture s_outRedirect;
    private PrintStream m_oldStream;
    private LxLoggerId m_loggerId;
    private StringBuffer m_logString;
    private String m_redirStreamName;

    public static void startOutputCapture(LxLoggerId outputId)
    {
        s_outRedirect = new LxPrintStreamCapture(outputId);
        s_outRedirect.m_oldStream = System.out;
        s_outRedirect.m_redirStreamName = "System.out";

        System.setOut(s_outRedirect);
    }

    public static void startErrorCapture(LxLoggerId errorId)
    {
        s_errRedirect = new LxPrintStreamCapture(errorId);
        s_errRedirect.m_oldStream = System.err;
        s_errRedirect.m_redirStreamName = "System.err";

        System.setErr(s_errRedirect);
    }

    public static void stopCapture()
    {
        if(s_outRedirect != null && s_outRedirect.m_oldStream != null)
            System.setOut(s_outRedirect.m_oldStream);

        if(s_errRedirect != null && s_errRedirect.m_oldStream != null)
            System.setErr(s_errRedirect.m_oldStream);
    }

    // Buffers single characters until a carriage return, then logs the buffered line.
    public void write(int b)
    {
        // Only '\r' ends a line: writing "ab\r\n" logs "ab", then leaves "\n" in the buffer.
        if((char)b == '\r')
        {
            // Severity and event id are 0, the source is null, and the module is the stream name.
            LxLogMgr.log(m_loggerId, 0, 0, new Date(), null,  m_logString.toString(), m_redirStreamName, (Throwable)null);
            m_logString = new StringBuffer();
        }
        else
            m_logString.append((char)b);

    }

    public void write(byte[] buffer, int offset, int length)
    {
        // Trimming drops surrounding whitespace, so blank writes log nothing.
        String data = (new String(buffer, offset, length)).trim();
        if(!data.equals(""))
            LxLogMgr.log(m_loggerId, 0, 0, new Date(), null,  data, m_redirStreamName, (Throwable)null);
    }

    // Instances are created by the start methods.
    LxPrintStreamCapture(LxLoggerId id)
    {
        // The empty flush keeps PrintStream's flush from reaching the null inner stream, which
        // would throw NullPointerException.
        super(new FilterOutputStream(null) { public void flush() {} });
        m_loggerId = id;
        m_logString = new StringBuffer();
    }

}
