package com.alvibex.dpg.rs232;

import java.io.IOException;

/**
 * Thrown when the serial port failed in a way no other exception names.
 */
public class LxGenericPortException extends IOException {

    /**
     * Creates the exception without a message.
     */
    public LxGenericPortException() {
        super();
    }

    /**
     * Creates the exception with a message.
     */
    public LxGenericPortException(String message) {
        super(message);
    }
}
