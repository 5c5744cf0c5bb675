package com.alvibex.dpg.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A reader that passes each character read through a character map.
 */
public class LxCharMapReader extends FilterReader
{
    private volatile LxiCharacterMap m_charMap;
    /** Mapped characters not yet delivered. */
    private String m_pending = "";

    /**
     * @param in the reader to read from
     * @param charMap the map to apply
     */
    public LxCharMapReader(Reader in, LxiCharacterMap charMap)
    {
        super(in);
        m_charMap = charMap;
    }

    /**
     * @param charMap the map to apply from now on
     */
    public void setCharacterMap(LxiCharacterMap charMap)
    {
        m_charMap = charMap;
    }

    public int read() throws IOException
    {
        synchronized (lock)
        {
            while (m_pending.length() == 0)
            {
                int c = in.read();
                if (c == -1)
                    return -1;
                m_pending = m_charMap.mapInput((char)c);
            }
            char c = m_pending.charAt(0);
            m_pending = m_pending.substring(1);
            return c;
        }
    }

    /**
     * Delivers at most the characters available from one read of the underlying reader.
     */
    public int read(char[] cbuf, int off, int len) throws IOException
    {
        if (len == 0)
            return 0;
        int c = read();
        if (c == -1)
            return -1;
        cbuf[off] = (char)c;
        int n = 1;
        synchronized (lock)
        {
            while (n < len && m_pending.length() > 0)
            {
                cbuf[off + n++] = m_pending.charAt(0);
                m_pending = m_pending.substring(1);
            }
        }
        return n;
    }

    public boolean markSupported()
    {
        return false;
    }
}
