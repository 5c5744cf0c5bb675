package com.alvibex.dpg.beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

/**
 * A property veto that carries a title for the dialog that reports it.
 */
public class LxPropertyVetoException extends PropertyVetoException
{
    /**
     * Title of the dialog that reports this veto.
     */
    private final String m_title;

    /**
     * Creates a veto.
     *
     * @param message the text shown to the user
     * @param title the title of the dialog that shows it
     * @param event the vetoed change
     */
    public LxPropertyVetoException(String message, String title, PropertyChangeEvent event)
    {
        super(message, event);
        m_title = title;
    }

    /**
     * Returns the title of the dialog that reports this veto.
     */
    public String getTitle()
    {
        return m_title;
    }
}
