package com.alvibex.dpg.log;

import java.util.Date;

/**
 * One log entry as the log manager hands it to the loggers.
 */
public final class LxLogData
{
    /** Sequence number of the entry within its logger id. */
    public final int m_seqNumber;

    /** Severity level (1 to 4: N, I, W, C; others unknown). */
    public final int m_severity;

    /** Event (error) number. */
    public final int m_eventId;

    /** When the entry was made. */
    public final Date m_dateTime;

    /** Where the entry comes from. */
    public final LxLogSource m_source;

    /** The entry text. */
    public final String m_msgText;

    /** The module (method) that made the entry, or additional error text. */
    public final String m_module;

    /** The error logged with the entry, or null. */
    public final Throwable m_err;

    /** The object logged as a whole (user logs), or null. */
    private final LxiLoggable m_loggable;

    /**
     * Creates an entry.
     * @param seqNumber sequence number of the entry
     * @param severity severity level
     * @param eventId event (error) number
     * @param dateTime when the entry was made
     * @param source where the entry comes from
     * @param msgText the entry text
     * @param module the module that made the entry
     * @param err the error logged, or null
     */
    public LxLogData(int seqNumber, int severity, int eventId, Date dateTime,
                     LxLogSource source, String msgText, String module, Throwable err)
    {
        m_seqNumber = seqNumber;
        m_severity = severity;
        m_eventId = eventId;
        m_dateTime = dateTime;
        m_source = source;
        m_msgText = msgText;
        m_module = module;
        m_err = err;
        m_loggable = null;
    }

    /**
     * Creates the entry of an object logged as a whole (user logs).
     * @param loggable the object
     */
    public LxLogData(LxiLoggable loggable)
    {
        m_seqNumber = 0;
        m_severity = 0;
        m_eventId = 0;
        m_dateTime = new Date();
        m_source = new LxLogSource();
        m_msgText = "";
        m_module = "";
        m_err = null;
        m_loggable = loggable;
    }

    /**
     * Returns the object logged as a whole.
     * @return the object, or null for a plain entry
     */
    public LxiLoggable getLoggableObject()
    {
        return m_loggable;
    }
}
