package com.alvibex.dpg.io;

import java.io.InterruptedIOException;

/**
 * Thrown when a thread waiting on a device or modem is interrupted.
 */
public class LxCommunicationInterruptedException extends InterruptedIOException
{
    static final long serialVersionUID = 1L;

    /**
     * @param message where the wait was interrupted
     */
    public LxCommunicationInterruptedException(String message)
    {
        super(message);
    }
}
