package com.alvibex.dpg.rs232;

import java.io.IOException;

/**
 * Thrown when the port is already owned, by this program or another.
 */
public class LxPortInUseException extends IOException {

    /**
     * Creates the exception without a message.
     */
    public LxPortInUseException() {
        super();
    }

    /**
     * Creates the exception with a message.
     */
    public LxPortInUseException(String message) {
        super(message);
    }
}
