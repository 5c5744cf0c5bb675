package com.alvibex.dpg.swing.event;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A document listener that reports every kind of change (insert, remove, attributes) through
 * one method, documentChanged.
 */
public abstract class LxDocumentAdapter implements DocumentListener
{
    /**
     * Called for every change of the document.
     *
     * @param event the change, or null when called directly
     */
    public abstract void documentChanged(DocumentEvent event);

    /**
     * Reports an insert through documentChanged.
     */
    public void insertUpdate(DocumentEvent event)
    {
        documentChanged(event);
    }

    /**
     * Reports a removal through documentChanged.
     */
    public void removeUpdate(DocumentEvent event)
    {
        documentChanged(event);
    }

    /**
     * Reports an attribute change through documentChanged.
     */
    public void changedUpdate(DocumentEvent event)
    {
        documentChanged(event);
    }
}
