package com.alvibex.dpg.log;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxConsoleWriter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** 
 *  LxConsoleLogger class is used to log messages to the default host console output. 
 * <P>
 * The unix type implementation writes to the console device.
 */
public class LxConsoleLogger extends LxBaseLogger implements LxiLogger
{
	private static final String CONSOLE_DEV = "/dev/console";
	/** Line separator surrounding each console message */
	public static final String MSG_SEPARATOR =
	                                   LxSystem.LINE_SEPARATOR;

	/**
	 * If not already open, open the log file for this Logger.
	 * 
	 * @see com.alvibex.dpg.log.LxBaseLogger#ensureFileIsOpen()
	 */
	protected final void ensureFileIsOpen() throws IOException
	{
		// Only open the device if not already open.
		if ( m_outWriter==null )
		{
			// Platform 6 uses its own console writer
			if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE)
			    m_outWriter = new LxConsoleWriter();
			else
			{
				// open the console device
				try
				{
					// The device is opened once and kept; closeLogFile resets the writer to null
					// so the next write reopens it.
					m_outWriter = new PrintWriter(new FileWriter(CONSOLE_DEV));
				}
				catch ( IOException exception )
				{
					// An open failure is recorded in the exception file instead of being thrown to
					// the caller.
					recordIOException( exception );
				}
			}
		}
	}
	
	/**
	 * @see com.alvibex.dpg.log.LxBaseLogger#writeToLog(com.alvibex.dpg.log.LxLoggerId, com.alvibex.dpg.log.LxLogData)
	 */
	public synchronized void writeToLog( LxLoggerId loggerId, LxLogData data )
	{
		try
		{
			// On any other platform the message is dropped without output.
			if ((LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_UNIX) ||
				(LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE))
			{
				ensureFileIsOpen();
								// SEPARATOR + TIMESTAMP + MESSAGE + SEPARATOR
				StringBuffer buffer = new StringBuffer();
				// The message is framed by line separators, and println adds one more line end
				// after it.
				buffer.append( MSG_SEPARATOR );
				buffer.append(LxLogUtility.formatDateTimeLocal(data.m_dateTime));
				buffer.append( " ");
				buffer.append( data.m_msgText );
				buffer.append( MSG_SEPARATOR );
				if ( m_outWriter != null )
				{
					m_outWriter.println( buffer.toString() );
					m_outWriter.flush();
				}
			}
		}
		
		catch( IOException ioException )
		{
			// Unlike the base class, a write failure here does not close the console.
			recordIOException( ioException );
		}
	} // writeToLog() method
	
	/**
	 * If device is open, close it.
	 * @see com.alvibex.dpg.log.LxBaseLogger#closeLogFile()
	 */
	protected void closeLogFile()
	{
		if ( m_outWriter != null )
			m_outWriter.close();
		// Reset even when already null, so ensureFileIsOpen always sees a closed state.
		m_outWriter=null;
	}
	
	/**
	 * Method to access the Log Reader for this sink.
	 *
	 * @return a null log reader instance
	 */
	public LxiLogReader getLogReader()
	{
		// Console output cannot be read back, so a new null reader is returned on every call.
		return new LxNullLogReader();

	} // getLogReader() method

} // LxConsoleLogger class
