package com.alvibex.dpg.security;

/**
 * Thrown when a stored (persistable) security key cannot be parsed.
 */
public class LxSecurityKeyException extends Exception
{
    /**
     * Creates the exception.
     * @param p_message what was wrong with the key
     */
    public LxSecurityKeyException(String p_message)
    {
        super(p_message);
    }
}
