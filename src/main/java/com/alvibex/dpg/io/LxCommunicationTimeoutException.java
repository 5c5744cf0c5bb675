package com.alvibex.dpg.io;

import java.io.IOException;

/**
 * Thrown when a device or modem does not answer within the time allowed.
 */
public class LxCommunicationTimeoutException extends IOException
{
    static final long serialVersionUID = 1L;

    /**
     * @param message what timed out
     */
    public LxCommunicationTimeoutException(String message)
    {
        super(message);
    }
}
