package com.alvibex.dpg.io;

import java.awt.event.TextListener;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A writer that tells its text listeners of the text written through it (as LxIOTextEvent
 * output text).
 */
public class LxObservableWriter extends FilterWriter
{
    private final Vector m_listeners = new Vector();

    /**
     * @param out the writer to write to
     */
    public LxObservableWriter(Writer out)
    {
        super(out);
    }

    /**
     * @param l a listener to tell of text written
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

    public void write(int c) throws IOException
    {
        out.write(c);
        notifyListeners(String.valueOf((char)c));
    }

    public void write(char[] cbuf, int off, int len) throws IOException
    {
        out.write(cbuf, off, len);
        notifyListeners(new String(cbuf, off, len));
    }

    public void write(String str, int off, int len) throws IOException
    {
        out.write(str, off, len);
        notifyListeners(str.substring(off, off + len));
    }

    private void notifyListeners(String text)
    {
        if (text.length() == 0)
            return;
        LxIOTextEvent evt = new LxIOTextEvent(this, text, true);
        Vector listeners = (Vector)m_listeners.clone();
        for (int i = 0; i < listeners.size(); i++)
            ((TextListener)listeners.elementAt(i)).textValueChanged(evt);
    }
}
