/*
 * Keeps, for each logger id, an array of loggers and a separate array of logging-service
 * subscriptions, plus a system log directory and a cached user event logger. Every add or remove
 * reads the current array (an empty one when none is stored), passes it through
 * LxCollectionUtility, and stores the result back under the same id. The first logger stored under
 * USERLOG stands in for the user event logger whenever the cache is empty. startLoggers and
 * stopLoggers walk every stored array to notify each logger, and the stored configuration holds
 * only the user event logger.
 */
package com.alvibex.dpg.log;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Contains the information necessary to manage all loggers.
 */
public final class LxLogMgrData extends LxBaseExternalizableBean
{
    // Shared
    static final long serialVersionUID = 2591895927686600188L;
    static final String LOGGER_PROPSUFFIX = "Logger";
    static final String SERVICE_PROPSUFFIX = "Service";
    /**
     * Property name carried by the change event that setSysLogDir fires.
     */
    static final String SYS_LOG_DIR_PROPNAME = "sysLogDir";
    /**
     * Key under which writeConfiguration and readConfiguration store the user event logger.
     */
    public static final String USER_EVENT_LOGGER_PROPNAME = "userEventLogger";

    // Locals
    // Hashtable(LxLoggerId, LxiLogger[])
    private Hashtable m_loggers = new Hashtable(13);
    // Hashtable(LxLoggerId, LxSubscriptionInfo[])
    private Hashtable m_loggingServiceSubInfos = new Hashtable(13);

    private String m_sysLogDir;
    /**
     * Cache checked first by getUserEventLogger; when null, the first USERLOG entry is used
     * instead.
     */
    private LxTextFileLogger m_userEventLogger;

    public LxLogMgrData()
    {
    }

    /**
     * Gets the system log directory.
     */
    public String getSysLogDir()
    {
        return m_sysLogDir;
    }

    /**
     * Sets the system log directory.
     */
    public void setSysLogDir(String sysLogDir)
    {
        // The old value is captured before assignment so the event carries both the old and the
        // new directory.
        String oldSysLogDir = m_sysLogDir;
        m_sysLogDir = sysLogDir;
        firePropertyChange(SYS_LOG_DIR_PROPNAME, oldSysLogDir, m_sysLogDir);
    }

    /**
     * Gets the primary logger for this id.
     */
    public LxiLogger getLogger(LxLoggerId loggerId)
    {
        LxiLogger primaryLogger = null;

        // Hashtable rejects a null key with NullPointerException, so loggerId must not be null.
        LxiLogger[] loggers =(LxiLogger[]) m_loggers.get(loggerId);
        // An absent or empty array yields null; only index 0 counts as the primary logger.
        if (loggers != null && loggers.length > 0)
            primaryLogger = loggers[0];

        return primaryLogger;
    }

    public LxTextFileLogger getUserEventLogger()
    {
        if (m_userEventLogger != null)
            return m_userEventLogger;

        // The first USERLOG entry is cast, so a logger of another type there throws
        // ClassCastException.
        LxiLogger[] loggers =(LxiLogger[]) m_loggers.get(LxLoggerId.USERLOG);
        if (loggers != null && loggers.length > 0)
            return (LxTextFileLogger)loggers[0];

        return null;
    }

    public void setUserEventLogger(LxTextFileLogger userEventLogger)
    {
        m_userEventLogger = userEventLogger;

        // Update the logger array.
        LxiLogger[] loggers =(LxiLogger[]) m_loggers.get(LxLoggerId.USERLOG);
        // Only the first entry is replaced, and the new logger is appended after any others: with
        // [A, B] and C, the array becomes [B, C], so getLogger(USERLOG) returns B while the cached
        // field makes getUserEventLogger return C.
        if (loggers != null && loggers.length > 0)
            removeLogger(LxLoggerId.USERLOG, loggers[0]);
        // A null argument clears the cache and drops the first entry without adding anything.
        if (userEventLogger != null)
            addLogger(LxLoggerId.USERLOG, userEventLogger);
    }

    /**
     * Adds a logger.
     * @param loggerId The logger ID to associate the logger with.
     */
    public void addLogger(LxLoggerId loggerId, LxiLogger logger)
    {
        // Loggers and subscriptions share the addLogger and removeLogger names; the argument type
        // selects which table is changed.
        setLoggers(loggerId, (LxiLogger[])LxCollectionUtility.append(getLoggers(loggerId), logger));
    }

    /**
     * Removes a logger.
     */
    public void removeLogger(LxLoggerId loggerId, LxiLogger logger)
    {
        setLoggers(loggerId, (LxiLogger[])LxCollectionUtility.remove(getLoggers(loggerId), logger));
    }

    /**
     * Adds a LoggingService subscription.
     */
    public void addLogger(LxLoggerId loggerId, LxSubscriptionInfo subInfo)
    {
        // Subscriptions live in their own table, so they are never notified by startLoggers or
        // stopLoggers.
        setLogServices(loggerId, (LxSubscriptionInfo[])LxCollectionUtility.append(getLogServices(loggerId), subInfo));
    }

    /**
     * Removes a LoggingService subscription.
     */
    public void removeLogger(LxLoggerId loggerId, LxSubscriptionInfo subInfo)
    {
        setLogServices(loggerId, (LxSubscriptionInfo[])LxCollectionUtility.remove(getLogServices(loggerId), subInfo));
    }

    LxiLogger[] getLoggers(LxLoggerId loggerId)
    {
        // Never returns null, so callers can pass the result straight to the collection utility.
        LxiLogger[] loggers =(LxiLogger[]) m_loggers.get(loggerId);
        if (loggers == null)
            loggers = new LxiLogger[0];
        return loggers;
    }

    void setLoggers(LxLoggerId loggerId, LxiLogger[] loggers)
    {
        // Hashtable rejects null values, so the array must not be null.
        m_loggers.put(loggerId, loggers);
    }

    LxSubscriptionInfo[] getLogServices(LxLoggerId loggerId)
    {
        LxSubscriptionInfo[] subInfos = (LxSubscriptionInfo[])m_loggingServiceSubInfos.get(loggerId);
        if (subInfos == null)
            subInfos = new LxSubscriptionInfo[0];
        return subInfos;
    }

    void setLogServices(LxLoggerId loggerId, LxSubscriptionInfo[] subInfos)
    {
        m_loggingServiceSubInfos.put(loggerId, subInfos);
    }

    /**
     * Calls addNotify() on all Loggers.
     */
    synchronized void startLoggers()
    {
        // Each table value is a whole array, so every logger of every id receives addNotify.
        Enumeration enumeration = m_loggers.elements();
        while (enumeration.hasMoreElements())
        {
            LxiLogger[] loggers = (LxiLogger[]) enumeration.nextElement();
            for (int i = 0; i < loggers.length; i++)
                loggers[i].addNotify();
        }

        // Setup fast access to user event logger.
        LxiLogger[] userLoggers = LxLogMgr.getLogWriters(LxLoggerId.USERLOG);
        // The cache is refreshed from what LxLogMgr reports for USERLOG; a length of 0 clears it.
        m_userEventLogger = (userLoggers.length > 0) ? (LxTextFileLogger) userLoggers[0] : null;
    }

    /**
     * Calls removeNotify() on all Loggers.
     */
    synchronized void stopLoggers()
    {
        // Mirrors startLoggers, sending removeNotify to every stored logger of every id.
        Enumeration enumeration = m_loggers.elements();
        while (enumeration.hasMoreElements())
        {
            LxiLogger[] loggers = (LxiLogger[]) enumeration.nextElement();
            for (int i = 0; i < loggers.length; i++)
                loggers[i].removeNotify();
        }
    }

    /**
     * Writes the configuration information. Currently only the UserEventLogger is saved.
     */
    public final void writeConfiguration(LxiStoredInfoWriter storedInfoWriter) throws IOException
    {
        // Saves the cached logger, or else the first USERLOG entry, which may be null.
        storedInfoWriter.setValue(USER_EVENT_LOGGER_PROPNAME, getUserEventLogger());
    }

    /**
     * Reads the configuration information and installs the stored LxTextFileLogger as the user event logger.
     */
    public final void readConfiguration(LxiStoredInfoReader storedInfoReader) throws ObjectStreamException
    {
        // The stored value must be an LxTextFileLogger or null, or the cast throws
        // ClassCastException.
        setUserEventLogger((LxTextFileLogger)storedInfoReader.getValue(USER_EVENT_LOGGER_PROPNAME));
    }
}
