package com.alvibex.dpg.log;

import java.io.Reader;

/**
 * A log reader that provides no Reader.
 */
class LxNullLogReader implements LxiLogReader
{
    public Reader getReader()
    {
        // Callers receive null and must cope with having no reader.
        return null;
    }
}
