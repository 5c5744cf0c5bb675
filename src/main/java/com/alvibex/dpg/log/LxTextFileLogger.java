package com.alvibex.dpg.log;

import com.alvibex.dpg.action.LxBaseAction;
import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.io.LxTextFileReader;
import com.alvibex.dpg.io.LxTextFileWriter;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.PrintWriter;
import java.io.Reader;

/**
This is a simple logger that writes to a text file.
It is serializable, so you can save its configuration.
<p>
<b>Stored Configuration</b>
<p>
Besides the base logger settings, it stores:
<ul>
<li><tt>maxFileSize</tt> - the max log file size in KB.</li>
<li><tt>logFilePath</tt> - the path of the log file; a relative path
    is resolved against the home directory.</li>
<li><tt>backupExtension</tt> - the extension for the backup file.</li>
</ul>
<p>
The logger ID is taken from the logger name. A name that matches
the start of a predefined ID name also selects that ID.
<p>
When the log file grows past its maximum size, it is renamed to the
backup file and a new log file is started.
Rolling over the user log also rolls over the action log.
*/
public class LxTextFileLogger extends LxBaseLogger implements LxiLogger, LxiLogReader
{

/**
 * Fixed so that serialized configurations stay readable. Changing it breaks loading of previously
 * saved loggers.
 */
static final long serialVersionUID = -9180821321618946899l;


/** Property name for file path. @see #getLogFilePath @see #setLogFilePath */
public static final String FILEPATH_PROPNAME  = "logFilePath";
/** Property name for backup extension. @see #getBackupExtension @see #setBackupExtension */
public static final String BACKUP_EXTENSION_PROPNAME  = "backupExtension";
/** Property name for the size of the file. @see #getMaxFileSize @see #setMaxFileSize */
public static final String FILESIZE_PROPNAME  = "maxFileSize";

/** Minimum size of the log file. */
public static final int MIN_FILESIZE  =   50;
/** Maximum size of the log file. */
public static final int MAX_FILESIZE  = 999;
/** Default size of the log file. */
public static final int DEFAULT_FILESIZE  =   200;

/** Service info, looked up on first use. */
private transient LxServiceInfo m_serviceInfo;
/** Maximum size of the log file in kilobytes. */
private int m_maxLogSize = DEFAULT_FILESIZE;

/** Default file name. */
public static final String DEFAULT_FILENAME = "user.log";
/** Path of the log file. */
private String m_logFilePath;
/** Extension of the backup file. */
private String m_backupFileExtension;

/** Full path name of the backup file. */
private String m_backupLogFilePath;
/** Log file. */
private File m_logFile;


//--------------------
// Property Methods
//--------------------

    
/**
Gets the log file path.
<p>
@return The path.
*/
public final String getLogFilePath() 
{ 
    return m_logFilePath; 
}


/**
Sets the log file path.
<p>
@param logFilePath The path.
*/
public final void setLogFilePath(String logFilePath) 
{
    String oldLogFilePath = m_logFilePath;
    m_logFilePath = logFilePath; 
    m_backupLogFilePath = null;
    firePropertyChange(FILEPATH_PROPNAME, oldLogFilePath, m_logFilePath);
}


/**
Gets the backup extension.
<p>
@return The extension.
*/
public final String getBackupExtension()
{ 
    return m_backupFileExtension; 
}


/**
Sets the backup extension.
<p>
@param backupExtension The extension.
*/
public final void setBackupExtension(String backupExtension)
{
    String oldBackupExtension = m_backupFileExtension;
    m_backupFileExtension = backupExtension;
    // The backup path is derived from the log path and this extension. Clearing it makes the next
    // rollover rebuild it.
    m_backupLogFilePath = null;
    firePropertyChange(BACKUP_EXTENSION_PROPNAME, oldBackupExtension, m_backupFileExtension);
}


/**
Gets the maximum size of the file.  
The units are kilobytes.
<p>
@return The size.
*/
public final int getMaxFileSize()
{ 
    return m_maxLogSize; 
}


/**
Sets the maximum size of the file.  
The units are kilobytes:
<ul>
<li>adjust &lt; 50 to default size (1024 for the process output log)</li>
<li>force User log to between 200 and 999K.</li>
<li>force Action log to at least 3996K.</li>
</ul>
<p>
@param size The maximum size of the file in kilobytes.
*/
public final void setMaxFileSize(int size)
{
    LxDebug.ASSERT(size > 0);

    LxLoggerId loggerId = getLoggerId();
    // Sizes below the minimum fall back to a default
    if (size < MIN_FILESIZE)
    {
        // Sizes below MIN_FILESIZE, e.g. 20, become 1024 for the process output log and
        // DEFAULT_FILESIZE for every other log.
        size = (loggerId == LxLoggerId.PROCESSOUT ? 1024 : DEFAULT_FILESIZE);
    }
    if (loggerId == LxLoggerId.USERLOG)
    {
        // The user log is clamped to 200..999, e.g. 100 becomes 200 and 1500 becomes 999.
        size = Math.max(Math.min(size, MAX_FILESIZE), DEFAULT_FILESIZE);
    }
    if (loggerId == LxLoggerId.ACTIONLOG)    
    {
        // The action log has only a floor, so MAX_FILESIZE does not cap it, e.g. 500 becomes 3996
        // and 5000 stays 5000.
        size = Math.max(size, 3996);
    }
    Integer oldSize = new Integer(m_maxLogSize);
    m_maxLogSize = size;
    firePropertyChange(FILESIZE_PROPNAME, oldSize, new Integer(m_maxLogSize));
}


/**
Sets the service info. 
<p>
@param serviceInfo The info.
*/
public final void setServiceInfo(LxServiceInfo serviceInfo)
{
    m_serviceInfo = serviceInfo;
}


/**
Gets the service info. 
<p>
@return The info.
*/
public final LxServiceInfo getServiceInfo()
{
    // The field is transient, so after deserialization it is null and is looked up again here.
    if (m_serviceInfo == null)
        m_serviceInfo = LxServiceInfo.getLocalTargetPlatformServiceInfo();
    return m_serviceInfo;
}


//---------------
// Overrides
//---------------


/**
Returns the log file.
A relative path is resolved against the home directory.
<p>
@return The file.
*/
public File getLogFile()
{
    File logFile = new File(m_logFilePath);
    if (!logFile.isAbsolute())
    {
        String logFilePath  = 
            LxStringUtility.substitute(m_logFilePath, "/", LxSystem.FILE_SEPARATOR);
        logFile = new File(LxFileUtility.getHomeDir(), logFilePath);
    }
    
    return logFile;
}


/**
Returns the current file.
Creates the file if it does not exist.
<p>
@return The file.
*/
protected final File currentFile() throws IOException
{
    // A null m_logFile means no writer is open. The file and writer are set together here and
    // cleared together in closeLogFile.
    if (null == m_logFile)
    {
        m_logFile = getLogFile();

        // Create the dirs if it does not exist
        File logDir = new File(m_logFile.getParent());
        // Missing parent directories are created first so that the writer can create the file.
        if (!logDir.isDirectory())
            logDir.mkdirs();

        // Opened in append mode, so a restart continues the existing log.
        LxTextFileWriter writer;
        try
        {
            writer = new LxTextFileWriter(m_logFile, true, "UTF-8");
        }
        catch (IOException e)
        {
            m_logFile = null;
            throw e;
        }
        m_outWriter = new PrintWriter(new BufferedWriter(writer));
        // The header is written only into an empty file, so reopening an existing log does not
        // repeat it.
        if (writer.size() == 0)
            writeFileHeader(m_outWriter);
    }
    return m_logFile;
}


/**
Closes the log file.
<p>
If you override this method, call <tt>super.closeLogFile</tt> last.
*/
protected void closeLogFile()
{
    if (m_outWriter != null)
        m_outWriter.close();
    // Clearing both fields makes the next currentFile call reopen the file.
    m_logFile  = null;
    m_outWriter = null;
}


/**
Renames the log file to the backup file.
If a previous backup file exists, it is deleted.
<p>
@exception IOException Thrown if the log file cannot be reopened.
*/
private void switchToNextLog() throws IOException
{
    // The File is taken before closing, because closeLogFile clears m_logFile. The writer must be
    // closed before the rename.
    File currentFile = currentFile();
    closeLogFile();
    if (m_backupLogFilePath == null)
    {
        String logPath = getLogFile().getPath();
        int cLastPeriod = logPath.lastIndexOf('.');
        if (cLastPeriod < 0)
            m_backupLogFilePath = logPath;
        else
            m_backupLogFilePath = logPath.substring(0,cLastPeriod);
        m_backupLogFilePath += '.';
        m_backupLogFilePath += m_backupFileExtension;
    }

    File backupFile = new File(m_backupLogFilePath);
    // An older backup is deleted first, so at most one backup exists.
    if (backupFile.exists())
        backupFile.delete();
    currentFile.renameTo(backupFile);
    closeLogFile();

    // If we are switching the user log, switch the action log also
    LxLoggerId loggerId = getLoggerId();
    // A user log rollover also rolls the first registered action logger, which must be an
    // LxTextFileLogger. That call does not recurse, since its ID is not USERLOG.
    if (loggerId.isUser() && loggerId == LxLoggerId.USERLOG)
    {
        LxTextFileLogger logger = 
            (LxTextFileLogger )LxLogMgr.getState().getLoggers(LxLoggerId.ACTIONLOG)[0];
        logger.switchToNextLog();
    }

    // Reopen the file
    currentFile();
}


/**
Writes the file header.
<p>
@param writer The writer.
*/
protected void writeFileHeader(PrintWriter writer)
{
    // The header depends on the logger ID, so the ID must be set before the file is first opened.
    String header = null;
    LxLoggerId loggerId = getLoggerId(); 
    if (loggerId != null && loggerId.isUser())
    {
        if (loggerId == LxLoggerId.USERLOG)
            header = LxEvent.getLogHeader();
        if (loggerId == LxLoggerId.ACTIONLOG)
            header = LxBaseAction.getLogHeader();
    }
    else if (loggerId == LxLoggerId.TRACE)
    {
        header = "Seq#, Date, Trace Point";
    }
    else if (loggerId == LxLoggerId.MODEM)
    {
        header = "Seq#, Date, Message, Module, Exception";
    }
    // PROCESSOUT, PROCESSERR and any other logger
    else
    {
        header = "Seq#, EventId, Severity, SrcAddress, Date, Event Description, Event Full Source, Module, Exception";
    }
    writer.println(header);
    // Flushed so that a new file holds its header even before any entry is written.
    writer.flush();
}


//--------------------
// Accessor Methods
//--------------------


/**
See <tt>LxiStoredObject.writeConfiguration</tt>.
*/
public void writeConfiguration(LxiStoredInfoWriter writer)  throws IOException
{
    // readConfiguration reads back these same three property names.
    super.writeConfiguration(writer);
    writer.setValue(FILESIZE_PROPNAME,            getMaxFileSize());
    writer.setValue(FILEPATH_PROPNAME,            m_logFilePath);
    writer.setValue(BACKUP_EXTENSION_PROPNAME,    m_backupFileExtension);
}


/**
See <tt>LxiStoredObject.readConfiguration</tt>.
*/
public void readConfiguration(LxiStoredInfoReader reader)  
throws PropertyVetoException, ObjectStreamException
{
    super.readConfiguration(reader);
    m_logFilePath         = reader.getStringValue(FILEPATH_PROPNAME);
    m_backupFileExtension = reader.getStringValue(BACKUP_EXTENSION_PROPNAME);
    m_backupLogFilePath   = null; // recalculated on the next rollover
    String loggerName = getName();

    // Pick up the predefined logger ID if the name matches the start of its name
    String name = loggerName.toUpperCase();
    // An exact name match is tried first. Otherwise the first ID, in getLoggerIDs order, whose
    // name starts with this name, ignoring case, is used.
    LxLoggerId loggerId = LxLoggerId.getLoggerId(name);
    if (null == loggerId)
    {
        boolean found=false;
        LxLoggerId[] ids = LxLoggerId.getLoggerIDs();
        for (int id=0; !found && (id < ids.length); ++id)
        {
            String idName = ids[id].getName();
            // An empty name matches the first ID, because every name starts with the empty string.
            if (idName.length() >= name.length())
                found= name.equalsIgnoreCase(idName.substring(0, name.length()));
            if (found)
                loggerId = ids[id];
        }
    }
    // This may set null when nothing matched. It must come before setMaxFileSize, whose limits
    // depend on the ID.
    setLoggerId(loggerId);

    // Set file size
    setMaxFileSize(reader.getIntValue(FILESIZE_PROPNAME));

    // Strip leading ".\" prefixes from the path
    while (m_logFilePath.startsWith(".\\"))
        m_logFilePath = m_logFilePath.substring(2);
}


//-------------------------------
// Log File Methods
//-------------------------------


/**
This implementation checks whether the current file size is past the
maximum size. If the maximum size is exceeded, it switches to a new log.
<p>
@exception IOException Thrown by <tt>currentFile</tt> if the log file cannot be opened
           or if <tt>switchToNextLog</tt> fails.
*/
protected final void ensureFileIsOpen() throws IOException
{
    // Compares bytes with kilobytes times 1024, e.g. 200 KB rolls over once the file passes 204800
    // bytes.
    if (currentFile().length() > getMaxFileSize() * 1024)
    {
        switchToNextLog();
    }
}


//-------------------------------
// <tt>LxiLogger</tt> Methods
//-------------------------------


/**
See <tt>LxiLogger.getLogReader</tt>.
<p>
@return This object.
*/
public LxiLogReader getLogReader()
{
    // This logger is its own reader, over the same file it writes.
    return this;
}


/**
See <tt>LxiLogReader.getReader</tt>.
*/
public Reader getReader() throws IOException
{
    // Opening a reader opens the log for writing too, so a missing log is created with its header
    // first.
    return new BufferedReader(new LxTextFileReader(currentFile()));
}
 

}


/*
** end of file
*/
