package com.alvibex.dpg.rs232;

import java.io.IOException;

/**
 * Thrown when the port refused the requested settings or operation.
 */
public class LxUnsupportedCommOperationException extends IOException {

    /**
     * Creates the exception without a message.
     */
    public LxUnsupportedCommOperationException() {
        super();
    }

    /**
     * Creates the exception with a message.
     */
    public LxUnsupportedCommOperationException(String message) {
        super(message);
    }
}
