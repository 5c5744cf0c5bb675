package com.alvibex.dpg.log;

/**
 * An object (event, action) that can be written to a user log as one
 * complete entry.
 */
public interface LxiLoggable
{
    /**
     * Composes the log entry of this object.
     * @return the entry, ready to be written as one line
     */
    public String composeLogMessage();

    /**
     * Tells whether the object is to be written to its log.
     * @return true if it is to be logged
     */
    public boolean isLoggable();
}
