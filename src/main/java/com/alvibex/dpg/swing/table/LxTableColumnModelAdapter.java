package com.alvibex.dpg.swing.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Listens to a table's column model and row selection model; a change of the row or of the
 * column selection is reported through columnOrListSelectionChanged. The other column model
 * events do nothing unless overridden.
 */
public abstract class LxTableColumnModelAdapter implements TableColumnModelListener, ListSelectionListener
{
    /**
     * Called when the row or the column selection changes.
     */
    public abstract void columnOrListSelectionChanged(ListSelectionEvent event);

    /**
     * Reports a row selection change.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        columnOrListSelectionChanged(event);
    }

    /**
     * Reports a column selection change.
     */
    public void columnSelectionChanged(ListSelectionEvent event)
    {
        columnOrListSelectionChanged(event);
    }

    /**
     * Called when a column is added.
     */
    public void columnAdded(TableColumnModelEvent event)
    {
    }

    /**
     * Called when a column is removed.
     */
    public void columnRemoved(TableColumnModelEvent event)
    {
    }

    /**
     * Called when a column is moved.
     */
    public void columnMoved(TableColumnModelEvent event)
    {
    }

    /**
     * Called when a column margin changes.
     */
    public void columnMarginChanged(ChangeEvent event)
    {
    }
}
