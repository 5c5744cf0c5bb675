package com.alvibex.dpg.log;

import java.io.IOException;
import java.io.Reader;

/**
 * Gives read access to what a logger has written.
 */
public interface LxiLogReader
{
    /**
     * Opens a reader over the log.
     * @return the reader, or null if the log cannot be read back
     * @exception IOException if the log cannot be opened
     */
    public Reader getReader() throws IOException;
}
