package com.alvibex.dpg.rs232;

import java.io.IOException;

/**
 * Thrown when no serial port of the given name exists.
 */
public class LxNoSuchPortException extends IOException {

    /**
     * Creates the exception without a message.
     */
    public LxNoSuchPortException() {
        super();
    }

    /**
     * Creates the exception with a message.
     */
    public LxNoSuchPortException(String message) {
        super(message);
    }
}
