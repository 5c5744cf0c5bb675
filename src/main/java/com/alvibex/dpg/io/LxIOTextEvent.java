package com.alvibex.dpg.io;

import java.awt.event.TextEvent;

/**
 * Tells text listeners of text that passed through an observable reader or writer.
 */
public class LxIOTextEvent extends TextEvent
{
    static final long serialVersionUID = 1L;

    private final String m_text;
    private final boolean m_outputText;

    /**
     * @param source the reader or writer
     * @param text the text that passed
     * @param outputText true for text written, false for text read
     */
    public LxIOTextEvent(Object source, String text, boolean outputText)
    {
        super(source, TEXT_VALUE_CHANGED);
        m_text = text;
        m_outputText = outputText;
    }

    /**
     * @return the text that passed
     */
    public String getText()
    {
        return m_text;
    }

    /**
     * @return true for text written, false for text read
     */
    public boolean isOutputText()
    {
        return m_outputText;
    }

    public String paramString()
    {
        return (m_outputText ? "output: " : "input: ") + m_text;
    }
}
