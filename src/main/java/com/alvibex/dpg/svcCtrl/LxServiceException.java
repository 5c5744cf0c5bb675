package com.alvibex.dpg.svcCtrl;

/**
 * Thrown when a service (the program's agent, a system service or its
 * start-up script) cannot be installed, started, stopped or queried.
 */
public class LxServiceException extends Exception
{
    /**
     * Creates the exception with no message.
     */
    public LxServiceException()
    {
        super();
    }

    /**
     * Creates the exception.
     * @param p_message what went wrong
     */
    public LxServiceException(String p_message)
    {
        super(p_message);
    }
}
