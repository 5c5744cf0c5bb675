package com.alvibex.dpg.log;

import com.alvibex.dpg.storedInfo.LxiExternalizable;

/**
 * A destination of log entries (text file, console, system log). The log
 * manager hands each entry to every enabled logger of the entry's logger id.
 * Loggers are stored in the log manager's configuration.
 */
public interface LxiLogger extends LxiExternalizable
{
    /**
     * Tells whether this logger writes entries.
     * @return true if enabled
     */
    public boolean isEnabled();

    /**
     * Enables or disables this logger.
     * @param isEnabled true to enable
     */
    public void setEnabled(boolean isEnabled);

    /**
     * Tells whether entries are written on the caller's thread.
     * @return true if synchronous
     */
    public boolean isSynchronous();

    /**
     * Sets whether entries are written on the caller's thread.
     * @param isSync true for synchronous writing
     */
    public void setSynchronous(boolean isSync);

    /**
     * Writes one entry.
     * @param loggerId the id the entry was logged under
     * @param data the entry
     */
    public void writeToLog(LxLoggerId loggerId, LxLogData data);

    /**
     * Tells the logger it has been put in use (balanced by removeNotify).
     */
    public void addNotify();

    /**
     * Tells the logger one use has ended; the last one closes its output.
     */
    public void removeNotify();

    /**
     * Returns a reader over what this logger wrote.
     * @return the log reader
     */
    public LxiLogReader getLogReader();
}
