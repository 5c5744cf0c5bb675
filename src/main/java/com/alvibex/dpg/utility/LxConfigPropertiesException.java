package com.alvibex.dpg.utility;

/**
 * Thrown when configuration properties cannot be read or written; it
 * generally wraps the message of the underlying cause.
 */
public class LxConfigPropertiesException extends Exception
{
    /**
     * Creates the exception with the given message.
     *
     * @param message the detail message
     */
    public LxConfigPropertiesException(String message)
    {
        super(message);
    }
}
