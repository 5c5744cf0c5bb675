package com.alvibex.dpg.nativex;

/**
 * Thrown by the NetWare client calls of {@link LxNWClient} when the NetWare
 * API reports an error.
 */
public class LxNwApiException extends Exception
{
    /**
     * Creates the exception.
     * @param p_message the error the NetWare API reported
     */
    public LxNwApiException(String p_message)
    {
        super(p_message);
    }
}
