package com.alvibex.dpg.log;

import com.alvibex.dpg.app.LxiSelfSavingPlugIn;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxBaseExternalizablePlugIn;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxMutableCheckInResult;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxMutablePublicationDef;
import com.alvibex.dpg.publish.LxPublicationData;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxServiceDef;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResult;
import com.alvibex.dpg.publish.LxiPublicationMgr;
import com.alvibex.dpg.publish.LxiPublisher;
import com.alvibex.dpg.publish.LxiServiceMgr;
import com.alvibex.dpg.publish.LxiServiceProvider;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxStringUtility;

import install.LxInstallLog;

import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public final class LxLogMgr extends LxBaseExternalizablePlugIn
        implements LxiPublisher, LxiServiceProvider, LxiSelfSavingPlugIn {
    //============================================================================
    //  constants
    //============================================================================

    public static final String TOPIC_NAME = "logManager";

    public static final String PUBLICATION_NAME = "logMgrData";

    public static final String s_LOG = "log";

    public static final String s_GETLOGFILENAME = "getLogFileName";

    public static final String s_GETLOGTEXT = "getLogText";

    public static final String s_GETLOGACTIONS = "getLogActions";

    /**
     * This gives "logMgrData.log".
     */
    static final String LOG_SERVICE_PUBNAME = PUBLICATION_NAME + "." + s_LOG;

    static final String LOG_FILENAME_SERVICE_PUBNAME =
            PUBLICATION_NAME + "." + s_GETLOGFILENAME;

    /**
     * This gives "logMgrData.getLogText".
     */
    static final String LOG_READER_SERVICE_PUBNAME =
            PUBLICATION_NAME + "." + s_GETLOGTEXT;

    public static final String LOG_ACTIONREADER_SERVICE_PUBNAME =
            PUBLICATION_NAME + "." + s_GETLOGACTIONS;

    static final String LOGGER_PROPSUFFIX = "Logger";

    static final String SERVICE_PROPSUFFIX = "Service";

    static final String SYS_LOG_DIR_PROPNAME = "sysLogDir";

    public static final int UNKNOWN_ID = 0;

    public static final int STATUS_UNKNOWN = -1;

    //============================================================================
    //  class variables
    //============================================================================

    private static final String s_exceptionFile = "exception.log";

    // log publications are done on separate thread from main LxLogMgr
    private static final LxWorkQueue s_workQueue = new LxWorkQueue("LogMgr Work Queue");

    private static boolean s_useInstallLogger = false;

    private static boolean s_useLastChanceLogger = false;

    private static boolean s_publishServices = true;

    private static boolean s_invokeServices = true;
    private Hashtable m_loggers = new Hashtable(13);
    private Hashtable m_loggingFunctions = new Hashtable(13);
    private static LxLogMgr s_logMgr;
    //============================================================================
    //  instance variables
    //============================================================================
    // serializes writes to the loggers.
    private static Object s_logWriteSynchronization = new Object();
    private LxLogMgrData m_state = new LxLogMgrData();
    private transient LxiStoredInfoSource m_source;
    private transient String m_topicName;
    private transient LxPublicationId m_dataPubId;
    private transient LxServiceId m_logFileNameServiceId;
    private transient LxServiceId m_logReaderServiceId;
    private transient LxServiceId m_logActionsServiceId;
    private transient LxServiceId m_writeLogServiceId;

    private static LxiPublicationMgr s_pubMgr = null;
    private LxiPublicationMgr getPublicationMgr()
    {
        if( null == s_pubMgr )
            s_pubMgr = LxBroker.getPublicationMgr();

        return s_pubMgr;
    }

    private static LxiServiceMgr s_svcMgr = null;
    private final static String s_NoPubMgrMsg = "Error: Unable to get the Publication Manager.";
    private final static String s_NoSvcMgrMsg = "Error: Unable to get the Service Manager.";

    private LxiServiceMgr getServiceMgr() {
        if( null == s_svcMgr )
            s_svcMgr = LxBroker.getServiceMgr();

        return s_svcMgr;
    }

    //============================================================================
    //  instance methods
    //============================================================================

    public LxLogMgr() {
        super();
        // Only one instance may exist, because the static log methods reach the manager through
        // s_logMgr. If a second instance is constructed anyway, it silently replaces the first.
        LxDebug.ASSERT(s_logMgr == null);
        s_logMgr = this;
    }

    public static String getSysLogDir() {
        return getState().getSysLogDir();
    }

    public void setTopic(LxiStoredInfoSource persistedInfoSource, String topicName) {

        m_source = persistedInfoSource;
        m_topicName = topicName;
    }

    public static LxLogMgr getPlugIn() {
        return s_logMgr;
    }

    public static LxLogMgrData getState()
    {
        // Throws NullPointerException if no LxLogMgr has been constructed. Every log task and
        // every getter that goes through getState depends on the constructor having run first.
        return s_logMgr.m_state;
    }

    /**
     * logs the specified entry with the specified logger(s).
     *
     * @param loggerId the target logger
     * @param level the log entry level
     * @param errNbr the error number
     * @param source source of the log entry
     * @param detail the entry text
     */
    public static void log(LxLoggerId loggerId, int level, int errNbr,
                           LxLogSource source, String detail)
    {
        // The entry is dated now, with an empty errText and no cause.
        log(loggerId, level, errNbr, new Date(), source, detail, "", null);
    }

    /**
     * asynchronously logs an object with the specified logger(s).
     *
     * @param loggable the object to log
     */
    public static void logObject(LxiLoggable loggable, LxLoggerId loggerId) {
        // Unlike the full log(...), this path always queues the entry. It ignores synchronous
        // loggers and the install and last-chance modes.
        LxLogData logData = new LxLogData(loggable);

        synchronized (s_workQueue) {
            submitLogTask(buildLogTask(loggerId, logData));
        }
    }

    /**
     * asynchronously logs the specified data with the specified logger(s).
     *
     * @param loggerId the target logger
     * @param logData the log entry to log
     */
    public void log(LxLoggerId loggerId, LxLogData logData) {
        synchronized (s_workQueue) {
            submitLogTask(buildLogTask(loggerId, logData));
        }
    }

    /**
     * logs the specified data with the process output logger.
     *
     * @param errName
     * @param detail
     */
    public static void log(String errName, String detail) {
        log(errName, detail, (LxLogSource) null, (Throwable) null);
    }

    /**
     * logs the specified text with the process output logger (form used by
     * the older log manager's callers).
     *
     * @param detail the entry text
     */
    public static void log(String detail) {
        log(detail, "", (LxLogSource) null, (Throwable) null);
    }

    /**
     * logs a throwable with the process output logger (form used by the
     * older log manager's callers).
     *
     * @param cause the throwable to log
     */
    public static void logException(Throwable cause) {
        log(String.valueOf(cause), "", (LxLogSource) null, cause);
    }

    /**
     * logs a throwable and a text with the process output logger (form used
     * by the older log manager's callers).
     *
     * @param cause the throwable to log
     * @param detail the entry text
     */
    public static void logException(Throwable cause, String detail) {
        log(detail, "", (LxLogSource) null, cause);
    }

    /**
     * logs the specified data with the process output logger.
     *
     * @param detail
     * @param errText
     * @param source
     * @param cause
     */
    public static void log(String detail, String errText, LxLogSource source, Throwable cause)
    {
        log(LxLoggerId.PROCESSOUT, 0, STATUS_UNKNOWN,
                new Date(), source, detail, errText, cause);
    }

    /**
     * logs the specified data with the process output and process error loggers.
     *
     * @param detail
     * @param errText
     */
    public static void logError(String detail, String errText)
    {
        logError(detail, errText, (LxLogSource) null, (Throwable) null);
    }

    /**
     * logs the specified data with the process output and process error loggers.
     *
     * @param detail
     * @param errText
     * @param source
     * @param cause
     */
    public static void logError(String detail, String errText,
                                LxLogSource source, Throwable cause)
    {
        // Two separate entries are created, each with its own Date and sequence number.
        log(LxLoggerId.PROCESSOUT, 0, STATUS_UNKNOWN,
                new Date(), source, detail, errText, cause);

        log(LxLoggerId.PROCESSERR, 0, STATUS_UNKNOWN,
                new Date(), source, detail, errText, cause);
    }


    /**
     * logs the specified text to the trace logger.
     *
     * @param entryText  the text to log
     */
    public static void trace(String entryText)
    {
        log(LxLoggerId.TRACE, 0,
                STATUS_UNKNOWN, new Date(), null, entryText, "", null);
    }


    /**
     * logs the specified data with the specified logger(s).
     *
     * @param loggerId the target logger
     * @param level the log entry level
     * @param errNbr the error number
     * @param date date of log entry
     * @param requestor source of log entry
     * @param detail the entry text
     * @param errText additional error text
     * @param cause throwable error
     */
    public static void log(LxLoggerId loggerId,
                           int level, int errNbr, Date date,
                           LxLogSource requestor, String detail, String errText,
                           Throwable cause)
    {
        // if using install logger, then write to install log and return
        if (useInstallLogger())
        {
            // The install log receives "detail, errText". For example, detail "x" with errText ""
            // gives "x, ". The logger id, level and number are not used.
            invokeInstallLogger(detail, errText, cause);
            return;
        }

        // if using last chance logger, then write to its file and return
        if (useLastChanceLogger())
        {
            // Only detail and cause reach the file. loggerId, level, errNbr and errText are
            // dropped.
            lastChanceLogger(detail, cause);
            return;
        }

        // Lock order is s_workQueue, then s_logWriteSynchronization, which the task takes when it
        // runs. A synchronous entry is written on the caller's thread while s_workQueue is still
        // held, so other submitters wait for it.
        synchronized (s_workQueue) {
            Runnable task =
                    buildLogTask(loggerId,
                            level,
                            errNbr,
                            date,
                            requestor != null ? requestor : new LxLogSource(),
                            detail,
                            errText != null ? errText : "",
                            cause);

            // submit the log task to the work queue unless the logger id is
            // synchronous.  If the log id is type synchronous then log
            // the data and block until complete.

            if (isSyncLoggingEnabled(loggerId))
                task.run();
            else
                submitLogTask(task);
        }
    }

    private static Runnable buildLogTask(LxLoggerId loggerId,
                                         int level, int errNbr, Date date, LxLogSource requestor,
                                         String detail, String errText, Throwable cause)
    {
        return buildLogTask(loggerId,
                new LxLogData(loggerId.getLogEntrySequence(), level,
                        errNbr, date, requestor, detail,
                        errText, cause));
    }

    private static Runnable buildLogTask(final LxLoggerId loggerId,
                                         final LxLogData logData)
    {
        return new Runnable()
        {
            public void run()
            {
                synchronized (s_logWriteSynchronization)
                {
                    // Loggers are looked up when the task runs, not when it is built. A logger
                    // change made while the entry waits in the queue applies to that entry.
                    LxiLogger[] loggers = getState().getLoggers(loggerId);
                    for (int i = 0; i < loggers.length; i++)
                    {
                        // Disabled loggers are skipped when the task runs, not when it is
                        // submitted.
                        if( loggers[i].isEnabled() )
                            loggers[i].writeToLog(loggerId, logData);
                    }
                }
            }
        };
    }

    /**
     * return true if any of the loggers associated with the specified id is
     * synchronous.
     *
     * @return boolean  true if synchronous logging is enabled otherwise false.
     */
    private static boolean isSyncLoggingEnabled(LxLoggerId id)
    {
        boolean enabled = false;

        // Before the plug-in leaves CONSTRUCTED, every entry is queued. In that state getState()
        // may not be usable yet.
        if( isInitialized() ) {
            LxiLogger[] loggers = getState().getLoggers(id);
            for( int i = 0; i < loggers.length; i++ )
            {
                // One synchronous logger is enough to make the whole entry synchronous, for every
                // logger of that id.
                if( loggers[i].isSynchronous() )
                    enabled = true;
            }
        }

        return enabled;
    }

    private static void submitLogTask(Runnable task)
    {
        s_workQueue.invokeLater(task);
    }


    /**
     * Tell the LxLogMgr to always use the install logger for message logging
     *
     */
    public static void setUseInstallLogger( boolean useInstLogger )
    {
        s_useInstallLogger = useInstLogger;
    }

    /**
     * Returns whether the install logger is used for message logging
     *
     */
    public static boolean useInstallLogger()
    {
        return s_useInstallLogger;
    }

    public static void invokeInstallLogger( String detail, String errText, Throwable cause ) {
        LxInstallLog.log(detail + ", " + errText);
        if ( cause != null ) {
            LxInstallLog.log(cause);
        }
    }


    /**
     * Tell the LxLogMgr to always use the last chance logger for message
     * logging
     *
     */
    public static void setUseLastChanceLogger( boolean useLastChanceLogger )
    {
        s_useLastChanceLogger = useLastChanceLogger;
    }

    /**
     * Returns whether the last chance logger is used for message logging
     *
     */
    public static boolean useLastChanceLogger()
    {
        return s_useLastChanceLogger;
    }

    /**
     * Writes a message and/or a Throwable to the process's last chance log file.
     * @param errText A string containing the message to write.
     * @param cause A Throwable to be used in the exception dump.
     */
    public static void lastChanceLogger(String errText, Throwable cause) {
        // A missing "log" subdirectory under the home directory makes the file go into the home
        // directory itself.
        String dirPath = LxFileUtility.getHomeDir() + LxSystem.FILE_SEPARATOR + "log";
        File logDir = new File(dirPath);

        // if we don't have a log directory yet, then write to home directory
        if ( !logDir.exists() )
        {
            logDir = LxFileUtility.getHomeDir();
        }

        // prefix the process name to the file name to avoid collision
        String fileNm = LxSystem.getProcessName() + '_' + s_exceptionFile;

        // when the last chance logger is in use, log to Process.log instead
        // of Process_exception.log
        if (useLastChanceLogger())
        {
            // For a process named "service", the file is "service_exception.log" normally, and
            // "service.log" when last-chance mode is on.
            fileNm = LxSystem.getProcessName() + ".log";
        }
        lastChanceLogger(new File(logDir, fileNm), errText, cause);
    }

    /**
     * Writes a message and/or a Throwable to a file to serve as a 'last chance' log
     * mechanism.
     * @param file The File to which to write the message
     * @param errText A string containing the message to write.
     * @param cause A Throwable to be used in the exception dump.
     */
    public static synchronized void lastChanceLogger( File file,
            String errText,
            Throwable cause )
    {
        try
        {
            // move to a backup file if file size is > 50k
            if ( file.exists() )
                {
                // The file is rotated once it exceeds 51,200 bytes (50 * 1024). For example,
                // "/home/log/service.log" is renamed to "/home/log/service.bak", replacing any
                // older .bak. The FileWriter below then starts a new file.
                if ( file.length() > 50 * 1024 )
                {
                    File bakFile=null;
                    try
                    {
                        String canPath = file.getCanonicalPath();
                        File canFile = new File( canPath);

                        // strip the extension
                        int idx = canPath.lastIndexOf('.');
                        if( idx != -1 )
                            canPath = canPath.substring( 0, idx );

                        canPath += ".bak";
                        bakFile = new File( canPath );

                        if ( bakFile.exists() )
                        {
                            bakFile.delete();
                        }
                        // The result of the rename is ignored. If it fails, writing simply
                        // continues to append to the large file.
                        canFile.renameTo( bakFile );
                    }
                    catch( Exception ex )
                    {
                        // unable to back up; keep appending to the file
                    }
                }
            }

            // open in append mode
            PrintWriter writer =
                new PrintWriter( new FileWriter( file.getCanonicalPath(), true ) );

            // Each entry is a line of '=' characters, an ISO date-time line, the text if any, and
            // the stack trace if any.
            writer.println( "====================" + LxSystem.LINE_SEPARATOR +
                               LxDateFormatter.getDateTimeIsoLong( new Date() ) );
            if ( errText != null )
            {
                writer.println( errText );
            }


            // create exception dump
            if ( cause != null )
            {
                cause.printStackTrace( writer );
            }

            // close writer and ensure file is flushed
            writer.close();

        }
        catch ( IOException ioEx )
        {
            // nothing more can be done
        }
    }



    public static LxiLogger[] getLogWriters(LxLoggerId id)
    {
        return getState().getLoggers(id);
    }

    /**
     * Obtain the readers for the specified logger
     *
     */
    public LxiLogReader[] getLogReaders(LxLoggerId loggerId)
    {
        LxiLogger[] loggers = m_state.getLoggers(loggerId);
        LxiLogReader res[] = new LxiLogReader[loggers.length];
        for (int i = 0; i < loggers.length; i++)
            res[i] = loggers[i].getLogReader();
        return res;
    }

    public Vector getLogText( LxLoggerId loggerId )
    {
        Vector text = new Vector();
        boolean readFailed = false;

        // The write lock keeps loggers from writing or being swapped while their files are read.
        synchronized( s_logWriteSynchronization )
        {
            int ln = 0;
            String line;

            // force id from string to aid in the LxLogServer test suite.
            LxLoggerId lid = LxLoggerId.getLoggerId( loggerId.getName() );

            LxiLogReader[] readers = getLogReaders( lid );

            for (int i = 0; i < readers.length; i++)
            {
                // force named logger in reader.  Again for LxLogServer TestSuite
                ((LxBaseLogger)readers[i]).setLoggerId(lid);

                try
                {
                    Reader src = readers[i].getReader();

                    // Only BufferedReader sources are read; any other reader contributes nothing.
                    // Reading stops as soon as ready() returns false.
                    if( src != null && src instanceof BufferedReader )
                    {
                        while( src.ready() )
                        {
                            line = ((BufferedReader)src).readLine();
                            // skip meta-data line and null lines
                            if( null != line && 0 < ln )
                            {
                                text.addElement( line );
                            }
                            ln++;
                        }
                    }
                }
                catch (IOException e)
                {
                    // Reported after s_logWriteSynchronization is released, because log(...)
                    // locks s_workQueue.
                    readFailed = true;
                }
            }
        }

        if (readFailed)
            logError("Error reading log file!", "LxLogMgr.getLogText");

        return text;
    }


    public String getLogFileName( LxLoggerId loggerId ) throws IOException
    {
        String fullFileName;

        synchronized( s_logWriteSynchronization )
        {
            LxiLogger[] loggers = getState().getLoggers( loggerId );
            StringBuffer fileNames = new StringBuffer();
            for (int i = 0; i < loggers.length; i++)
            {
                if( loggers[i] instanceof LxTextFileLogger )
                {
                    // Paths are appended with no separator. Two files "/a/x.log" and "/b/y.log"
                    // give "/a/x.log/b/y.log". With no LxTextFileLogger the result is an empty
                    // string.
                    fileNames.append((( LxTextFileLogger )  loggers[i] ).getLogFile().getAbsolutePath());
                }
            }
            fullFileName= fileNames.toString();
        }

        return fullFileName;
    }

    public Vector getLogActions (final Integer actionId) {
        Vector actions = new Vector();

        // A null actionId throws NullPointerException here.
        int idNum = actionId.intValue();

        // Ids outside 1..99999 return an empty vector without reading the log.
        if (
            (1 <= idNum) &&
            (99999 >= idNum))
            {
            Vector log = getLogText( LxLoggerId.ACTIONLOG );

            if ((null != log) && (0 < log.size()) ) {
                int lnc = log.size();
                for (int i = 0; i < lnc; i++) {
                    String entry = (String) log.elementAt(i);
                    String idStr = LxStringUtility.getField(entry, 0);

                    try {
                        // The first field is parsed as an int, so "0042" matches 42. A field with
                        // surrounding spaces throws NumberFormatException and the entry is
                        // skipped.
                        if ( actionId.equals( Integer.valueOf(idStr) ) ) {
                            actions.addElement(entry);
                        }
                    } catch (NumberFormatException nfe) {
                      // first field is not a numeric id; skip the entry
                    }
                }
            }
        }

        return actions;
    }

    public void initPlugIn(boolean publishServices, boolean invokeServices) throws Exception {
        LxLogMgr.s_publishServices = publishServices;
        LxLogMgr.s_invokeServices = invokeServices;
        initPlugIn();
    }

    /**
     * initPlugIn
     */
    public void initPlugIn() throws Exception {
        synchronized (getStateTransitionLock()) {
            setPlugInState(LxPlugInState.INITIALIZED);
        }
    }

    private static boolean isInitialized() {
        // Any state other than CONSTRUCTED counts as initialized, STOPPED included.
        if (getPlugIn() != null && getPlugIn().getPlugInState() != LxPlugInState.CONSTRUCTED) {
            return true;
        }
        return false;
    }

    /**
     * start
     */
    public void startPlugIn() throws IllegalStateException {
        // Loggers start before the work queue, so the first queued tasks find running loggers.
        // Publications start last, once logging works.
        synchronized (getStateTransitionLock()) {
            m_state.startLoggers();
            s_workQueue.start();
            startPublications();
        }
        setPlugInState(LxPlugInState.STARTED);
    }

    /**
     * stop
     */
    public void stopPlugIn() throws IllegalStateException {
        synchronized (getStateTransitionLock()) {
            try {
                // Publications stop first. The queue is shut down before the loggers stop, so
                // queued tasks do not run against stopped loggers.
                stopPublications();
                s_workQueue.finishAndKillQueue(5000L, 500L);
                m_state.stopLoggers();
                setPlugInState(LxPlugInState.STOPPED);
            } catch (Exception e) {
                // Failures go to the last chance logger, because the normal loggers may already be
                // stopped. In that case the plug-in state is never set to STOPPED.
                lastChanceLogger("Error stopping LogMgr plugin", e);
            }
        }
    }

    private void startPublications() {
        try {
            // Publications and services exist only in the process named "service". Every other
            // process returns here.
            if (!LxSystem.getProcessName().equals("service"))
                return;

            LxPublicationData data = getMutablePubData();

            LxiPublicationMgr pubMgr = getPublicationMgr();
            if( null != pubMgr )
            {
                m_dataPubId =
                    pubMgr.registerPublication(
                        new LxMutablePublicationDef(PUBLICATION_NAME), data,
                        this);
                pubMgr.publish(m_dataPubId, data);
            }
            else
            {
                logError( s_NoPubMgrMsg, "LxLogMgr.startPublications" );
            }

            LxiServiceMgr svcMgr = getServiceMgr();
            if( null != svcMgr )
            {
                // register the get log file name service
                Method method =
                    this.getClass().getMethod(
                        s_GETLOGFILENAME, new Class[] { LxLoggerId.class });
                m_logFileNameServiceId =
                    svcMgr.registerService(
                        new LxServiceDef(LOG_FILENAME_SERVICE_PUBNAME,
                            method, this));

                // register the get log text service
                method =
                    this.getClass().getMethod(
                        s_GETLOGTEXT, new Class[] { LxLoggerId.class });
                m_logReaderServiceId =
                    svcMgr.registerService(
                        new LxServiceDef(LOG_READER_SERVICE_PUBNAME,
                            method, this));

                method =
                    this.getClass().getMethod(
                        s_GETLOGACTIONS, new Class[] { Integer.class });
                m_logActionsServiceId =
                        svcMgr.registerService(
                                new LxServiceDef(LOG_ACTIONREADER_SERVICE_PUBNAME,
                                        method, this));

            }
            else
            {
                logError( s_NoSvcMgrMsg, "LxLogMgr.startPublications" );
            }

        } catch (Exception e) {
            String msg = "Error starting LogMgr publications";
            lastChanceLogger(msg, e);
            // The cause is folded into the message text, not chained as the exception's cause.
            throw new RuntimeException(msg+e);
        }
    }

    private void stopPublications() {
        try {
            if (!LxSystem.getProcessName().equals("service"))
                return;

            LxiPublicationMgr pubMgr = getPublicationMgr();
            if( null != pubMgr )
                pubMgr.cancelPublication(m_dataPubId);
            else
                logError( s_NoPubMgrMsg, "LxLogMgr.stopPublications" );

            LxiServiceMgr svcMgr = getServiceMgr();
            if( null != svcMgr )
            {
                svcMgr.cancelService(m_logFileNameServiceId);
                svcMgr.cancelService(m_logReaderServiceId);
                svcMgr.cancelService(m_logActionsServiceId);
            }
            else
            {
                logError( s_NoSvcMgrMsg, "LxLogMgr.stopPublications" );
            }

        } catch (Exception e) {
            lastChanceLogger("Error stopping LogMgr publications", e);
        }
    }

    public LxServiceInvocationResult serviceInvocationCb(LxServiceInvocationRequest request) {
        final LxServiceId serviceId = request.getServiceId();
        Object result = null;
        LxiServiceMgr svcMgr = getServiceMgr();
        if( null != svcMgr )
        {
            LxServiceDef serviceDef = svcMgr.getServiceDef(serviceId);
            if (serviceDef == null) {
                logError("ERROR - unknown service for svcId: " + serviceId,
                    "LxLogMgr.serviceInvocationCb");
                return new LxServiceInvocationResult(false, null);
            }
            boolean ok = true;
            result = null;
            try
            {
                Object target = serviceDef.getMethodDeclarer();
                Method method = serviceDef.getMethod();
                if (serviceId.equals(m_logFileNameServiceId))
                {
                    // The method's return value must be Serializable. A ClassCastException is
                    // caught below and reported as ok == false.
                    result = (Serializable) method.invoke(target, (Object[]) request.getParameters());
                }
                else if (serviceId.equals(m_logReaderServiceId)
                         || serviceId.equals(m_logActionsServiceId))
                {
                    result = (Serializable) method.invoke(target, (Object[]) request.getParameters());
                }
                else
                {
                    ok = false;
                    logError("ERROR - unknown service request: " +
                             request, "LxLogMgr.serviceInvocationCb");
                }
            } catch (Exception e) {
                ok = false;
                logError("ERROR invoking service request: " +
                         request, "LxLogMgr.serviceInvocationCb", null, e );
            }
            return new LxServiceInvocationResult(ok, (Serializable)result);
        }
        else
        {
             logError( s_NoSvcMgrMsg, "LxLogMgr.serviceInvocationCb" );
             return new LxServiceInvocationResult( false, null );
        }
    }

    public LxMutableCheckOutResult mutablePublicationCheckOutCb(final LxPublicationId publicationId)
    {
        // Only the log manager's own data publication may be checked out.
        if (publicationId.equals(m_dataPubId)) {
            return new LxMutableCheckOutResult(true, null);
        }
        else
        {
            return new LxMutableCheckOutResult(false, null);
        }
    }

    public LxMutableCheckInResult mutablePublicationCheckInCb(final LxPublicationId publicationId, final Serializable value)
    {
        LxPublicationData publicationData = null;
        try {
            // A value of the wrong type fails here and its exception is returned. A null value
            // passes the cast and is rejected later by updateFromPublicationData.
            publicationData = (LxPublicationData) value;
        } catch (Exception e) {
            logError("ERROR: invalid publication data received.",
                "LxLogMgr.mutablePublicationCheckinCb", null, e);
            return new LxMutableCheckInResult(false, e);
        }

        boolean ok = updateFromPublicationData(publicationData, true);
        if (!ok)
            return new LxMutableCheckInResult(false, null);

        // successful update, so re-publish state data to other clients (LxiPublishers)
        try {
            LxiPublicationMgr pubMgr = getPublicationMgr();
            if( null != pubMgr )
                pubMgr.publish( m_dataPubId, getMutablePubData() );
            else
                logError( s_NoPubMgrMsg, "LxLogMgr.mutablePublicationCheckInCb" );
        } catch (Exception e) {
            logError("LogMgrData re-publish data failed.",
                "LxLogMgr.mutablePublicationCheckinCb", null, e );
        }
        return new LxMutableCheckInResult(true, null);
    }

    /**
     * Lock order here is the state-transition lock, then s_logWriteSynchronization. Loggers are
     * stopped and restarted inside the write lock, so no queued task writes while the logger set
     * is being swapped. Only the user event logger is taken from newState; the rest of the
     * received state is ignored.
     */
    public boolean updateFromPublicationData( final LxPublicationData data,
                                              boolean modify )
    {
        synchronized( getStateTransitionLock() )
        {
            try
            {
                final LxLogMgrData newState = (LxLogMgrData) data.get();
                // A null value from the check-in reaches here as an exception from data.get()
                // rather than as null. That exception is caught below and also returns false.
                if(null == newState)
                {
                    logError("ERROR: publication data not received",
                        "LxLogMgr.updateFromPublicationData");
                    return false;
                }
                synchronized( s_logWriteSynchronization )
                {
                    m_state.stopLoggers();
                    // update logger(s)
                    m_state.setUserEventLogger(
                        newState.getUserEventLogger() );

                    // restart loggers on new datafiles
                    m_state.startLoggers();
                }

                // The check-in path passes modify=true, so an accepted change is saved through
                // persist().
                if(modify) persist();
            }
            catch (Exception e)
            {
                logError("ERROR setting publication data",
                    "LxLogMgr.updateFromPublicationData", null, e);
                return false;
            }
            return true;
        }
    }

    private LxPublicationData getMutablePubData()
    {
        LxPublicationData data = null;
        synchronized( getStateTransitionLock() )
        {
            // Subscribers receive the whole state object, plus the user event logger under the key
            // "userEventLogger".
            data = new LxPublicationData( PUBLICATION_NAME, m_state );
            data.put( "userEventLogger", m_state.getUserEventLogger() );
        }
        return data;
    }

    public void persist() {
        // don't persist in stopped state
        if (getPlugInState() == LxPlugInState.STOPPED)
            return;

        // avoid conflicting with start / stop transitions.
        synchronized (getStateTransitionLock())
        {
            // Order is delete all topics, write this plug-in under m_topicName, then flush.
            // setTopic must have run first; otherwise the NullPointerException is only logged.
            try {
                // remove all existing topics
                m_source.deleteTopic();
                // write configuration to a known topic name
                m_source.createTopic(m_topicName).setValue(this);
                // force new state data in the information source
                m_source.flush();
            } catch (Exception e) {
                logError("Error saving configuration",
                    "LxLogMgr.persist", null, e);
            }
        }
    }

    public final void writeConfiguration(LxiStoredInfoWriter info) throws IOException {
        super.writeConfiguration(info);
        LxLoggerId[] loggerIDs = LxLoggerId.getLoggerIDs();
        for (int j = 0; j < loggerIDs.length; j++) {
            LxLoggerId id = loggerIDs[j];
            // One property is stored per logger id. For example, an id named "foo" is stored as
            // "fooLogger".
            info.setValue(id.getName() + LOGGER_PROPSUFFIX, m_state.getLoggers(id));
        }
        info.setValue(SYS_LOG_DIR_PROPNAME, m_state.getSysLogDir());
    }

    public final void readConfiguration(LxiStoredInfoReader info) throws ObjectStreamException, PropertyVetoException {

        super.readConfiguration(info);


        // get the loggers
        LxLoggerId[] loggerIDs = LxLoggerId.getLoggerIDs();
        // try to set all known loggers.  They may not all be restored here...
        int curPfVersion = getPFVersion();
        try {
            for (int i = 0, n = loggerIDs.length; i < n; i++) {
                String id = loggerIDs[i].getName();
                // configurations older than PF version 2 have no action logger;
                // create one and upgrade the version
                if ( (curPfVersion < 2) &&
                    (LxLoggerId.ACTIONLOG == loggerIDs[i]) )
                {
                    LxiLogger actionLogger =
                        LxLoggerId.createLogger(
                            LxLoggerId.ACTIONLOG);
                    m_state.addLogger(LxLoggerId.ACTIONLOG,
                                      actionLogger);
                    setPFVersion( 2 );
                    continue;
                }
                m_state.setLoggers(loggerIDs[i], (LxiLogger[]) info.getValues(id + LOGGER_PROPSUFFIX));
            }
        } catch (Exception e) {
            LxDebug.out(e);
            logError("Error reading configuration for Log",
                "LxLogMgr.readConfiguration", null, e );
        }
        // The log directory is read even when reading the loggers failed.
        m_state.setSysLogDir( info.getStringValue( SYS_LOG_DIR_PROPNAME ) );
    }



} /* ENDCLASS */
