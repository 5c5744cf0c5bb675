package com.alvibex.dpg.io;

import java.awt.event.TextListener;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * A reader that tells its text listeners of the text read through it (as LxIOTextEvent input
 * text).
 */
public class LxObservableReader extends FilterReader
{
    private final Vector m_listeners = new Vector();

    /**
     * @param in the reader to read from
     */
    public LxObservableReader(Reader in)
    {
        super(in);
    }

    /**
     * @param l a listener to tell of text read
     */
    public void addTextListener(TextListener l)
    {
        if (!m_listeners.contains(l))
            m_listeners.addElement(l);
    }

    /**
     * @param l a listener added before
     */
    public void removeTextListener(TextListener l)
    {
        m_listeners.removeElement(l);
    }

    public int read() throws IOException
    {
        int c = in.read();
        if (c != -1)
            notifyListeners(String.valueOf((char)c));
        return c;
    }

    public int read(char[] cbuf, int off, int len) throws IOException
    {
        int n = in.read(cbuf, off, len);
        if (n > 0)
            notifyListeners(new String(cbuf, off, n));
        return n;
    }

    public boolean markSupported()
    {
        return false;
    }

    private void notifyListeners(String text)
    {
        LxIOTextEvent evt = new LxIOTextEvent(this, text, false);
        Vector listeners = (Vector)m_listeners.clone();
        for (int i = 0; i < listeners.size(); i++)
            ((TextListener)listeners.elementAt(i)).textValueChanged(evt);
    }
}
