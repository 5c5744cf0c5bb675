package com.alvibex.dpg.fnd;

/**
 * Thrown when something (e.g. a registry key) cannot be written to.
 */
public class LxNowriteException extends Exception
{
    /**
     * Creates the exception.
     * @param p_message what could not be written
     */
    public LxNowriteException(String p_message)
    {
        super(p_message);
    }
}
