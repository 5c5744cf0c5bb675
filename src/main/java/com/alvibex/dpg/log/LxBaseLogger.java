package com.alvibex.dpg.log;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.PrintWriter;

/**
 * Baseclass that provides common implementation for Loggers
 * <p>NOTE: Derived classes are responsible for ensuring any Loggers
 * that write to a file also implement {@link #ensureFileIsOpen}</p>
 */
public abstract class LxBaseLogger extends LxBaseExternalizableBean implements LxiLogger
{
	static final long serialVersionUID = -679564718632035060L;
	/** Property name used to retrieve path of exception file */
	public static final String EXCEPTION_FILEPATH_PROPNAME = "exceptionLogFilePath";

	/** Delimiter used to separate log message fields */
	static final String DELIMITER = ", ";

	/** Output stream. Protected so accessible to subclasses.*/
	protected PrintWriter m_outWriter;

	/** Holds the number of addNotify calls that have been performed for this logger */
	private int m_parentRefCount;

	/** Enable/disable flag*/
	private boolean m_isEnabled;

	/** Synchronous write flag*/
	private boolean m_isSynchronous;

	/** Path & filename of log exceptions file. */
	private String m_exceptionFilePath = "exception.log";

	/** Member used for the ID of the logger */
	private LxLoggerId m_loggerId;


	/** @see LxiLogger#isEnabled() */
	public final boolean isEnabled()
	{
		return m_isEnabled;
	}

	/** @see LxiLogger#setEnabled(boolean) */
	public final void setEnabled( boolean isEnabled ) 
	{
		// The old value is captured before the assignment so listeners receive the before and
		// after pair.
		Boolean oldValue = new Boolean( m_isEnabled );
		m_isEnabled = isEnabled;
		firePropertyChange( "enabled", oldValue, new Boolean( m_isEnabled ) );
	}
	
	/** @see LxiLogger#isSynchronous() */
	public final boolean isSynchronous()
	{
		return m_isSynchronous;
	}

	/** @see LxiLogger#setSynchronous(boolean) */
	public final void setSynchronous( boolean isSync ) 
	{
		Boolean oldValue = new Boolean( m_isSynchronous );
		m_isSynchronous = isSync;
		firePropertyChange( "synchronous", oldValue, new Boolean( m_isSynchronous ) );
	}

	/**
	 * Store the logger Id information.
	 * 
	 * @param loggerId the logger id 
	 */
	protected void setLoggerId( LxLoggerId loggerId )
	{
		m_loggerId = loggerId;
	} // setLoggerId() method

	/**
	 * Get the logger unique identifier.
	 * 
	 * @return logger unique identifier
	 */
	protected LxLoggerId getLoggerId()
	{
		return m_loggerId;
	} // getLoggerId() method

	/** @see LxiLogger#writeToLog(LxLoggerId, LxLogData) */
	public synchronized void writeToLog( LxLoggerId loggerId, LxLogData data )
	{
		try
		{
			// The id is stored before the file is opened, so a subclass can read it through
			// getLoggerId while opening.
			setLoggerId( loggerId ); // Store the reference ID.
			ensureFileIsOpen();
			String msgBuffer = LxLogUtility.composeLogMessage(data, loggerId);
			m_outWriter.println(msgBuffer);
			// Each message is flushed at once so it reaches the output even if the process stops;
			// the method is synchronized, so lines from different threads never interleave.
			m_outWriter.flush();
		}
		catch (Exception e)
		{
			LxDebug.out(e);
			recordIOException(e);
			// Any failure closes the file, so the next write reopens it through ensureFileIsOpen.
			closeLogFile();
		}
	} // writeToLog() method


	/** @see LxiLogger#addNotify() */
	public void addNotify()
	{
		// Every addNotify must be balanced by a removeNotify; the file closes only when the count
		// returns to zero.
		m_parentRefCount++;
	}


	/** @see LxiLogger#removeNotify() */
	public void removeNotify()
	{
		LxDebug.ASSERT( m_parentRefCount >= 0 );
		// The file is closed on the call that brings the count down to exactly zero.
		m_parentRefCount--;
		
		// if reference count is zero, then close the file
		if ( m_parentRefCount == 0 )
		{
			closeLogFile();
		}
	}

	/**
	 * Handles general I/O errors.
	 * By default, writes error message into an exception file.
	 *
	 * @param e exception encountered
	 */
	protected final void recordIOException( Exception e )
	{
		File exceptionFile = new File( m_exceptionFilePath );
		// An absolute path is used as is; a relative one is placed in the system log directory.
		if ( !exceptionFile.isAbsolute() )
		{
			String filePath = LxLogMgr.getSysLogDir();

			File logDir = new File( filePath );
			// A relative log directory is resolved under the home directory, and the home
			// directory itself is used if that result does not exist.
			if ( !logDir.isAbsolute() )
			{
				logDir = new File( LxFileUtility.getHomeDir(), filePath );
			}

			if ( !logDir.exists() )
			{
				logDir = LxFileUtility.getHomeDir();
			}

			// With process name "srv" and path "exception.log" this gives "srv_exception.log"; off
			// the exec target platform the host name is added in front, e.g.
			// "host_srv_exception.log".
			String exceptionFileName = LxSystem.getProcessName() + '_' + m_exceptionFilePath;
			
			if (!LxPlatform.isExecTargetPlatform()) // Prepend host name to exception path name
			exceptionFileName = LxInetAddress.getLocalComputerName() + '_' + exceptionFileName;
			
			exceptionFile = new File( logDir, exceptionFileName );
		}

		LxLogMgr.lastChanceLogger( exceptionFile,
					"Error writing to the '" + getName() + "' log", e );
	}


	/**
	 * Do nothing method by default. Derived classes handling disk access 
	 * should close any open files in here.
	 */
	protected void closeLogFile()
	{
	}

	/**
	 * If not already open, open the log file for this Logger.
	 * @throws IOException 
	 */
	protected void ensureFileIsOpen() throws IOException
	{
	}

	/** @see LxiStoreable#writeConfiguration(LxiStoredInfoWriter) */
	public void writeConfiguration( LxiStoredInfoWriter writer )
		throws IOException
	{
		super.writeConfiguration( writer );		// Store baseclass Properties
		writer.setValue( EXCEPTION_FILEPATH_PROPNAME, m_exceptionFilePath );
		// Flags are stored as 1 or 0, and readConfiguration treats any nonzero value as true.
		writer.setValue( "enabled", ( m_isEnabled ? 1 : 0 ) );
		writer.setValue( "synchronous", ( m_isSynchronous ? 1 : 0 ) );
	}


	/** @see LxiStoreable#readConfiguration(LxiStoredInfoReader) */
	public void readConfiguration( LxiStoredInfoReader reader ) 
		throws PropertyVetoException, ObjectStreamException
	{
		// Values are read in the same order writeConfiguration stores them, base class properties
		// first.
		super.readConfiguration( reader );		// Restore baseclass Properties
	
		m_exceptionFilePath = reader.getStringValue( EXCEPTION_FILEPATH_PROPNAME );
		m_isEnabled = ( reader.getIntValue( "enabled" ) != 0 );
		m_isSynchronous = ( reader.getIntValue( "synchronous" ) != 0 );
	}


} // LxBaseLogger class (abstract)
