package com.alvibex.dpg.io;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A writer that passes each character through a character map before writing it on.
 */
public class LxCharMapWriter extends FilterWriter
{
    private volatile LxiCharacterMap m_charMap;

    /**
     * @param out the writer to write to
     * @param charMap the map to apply
     */
    public LxCharMapWriter(Writer out, LxiCharacterMap charMap)
    {
        super(out);
        m_charMap = charMap;
    }

    /**
     * @param charMap the map to apply from now on
     */
    public void setCharacterMap(LxiCharacterMap charMap)
    {
        m_charMap = charMap;
    }

    public void write(int c) throws IOException
    {
        String mapped = m_charMap.mapOutput((char)c);
        out.write(mapped, 0, mapped.length());
    }

    public void write(char[] cbuf, int off, int len) throws IOException
    {
        for (int i = off; i < off + len; i++)
            write(cbuf[i]);
    }

    public void write(String str, int off, int len) throws IOException
    {
        for (int i = off; i < off + len; i++)
            write(str.charAt(i));
    }
}
