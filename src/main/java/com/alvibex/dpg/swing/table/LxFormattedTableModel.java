package com.alvibex.dpg.swing.table;

import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

/**
 * Base class for table models that supply per-column cell formatting.
 * 
 */
public abstract class LxFormattedTableModel extends AbstractTableModel implements LxiFormattedTableModel
{
    /**
     * Maps a column index to a SwingConstants alignment; created on the first set, so it stays
     * null if no alignment was ever set.
     */
    private Hashtable m_alignments;
    
    /**
     * Set the horizontal alignment of a column. 
     * 
     * @param column The column in the underlying table model to set the alignment on.
     * @param align SwingConstants.LEFT, RIGHT, or CENTER.
     */
    public void setColumnHorizontalAlignment(int column, int align)
    {
        if ( m_alignments == null )
            m_alignments = new Hashtable(5);
        
        // Setting the same column again replaces its earlier alignment.
        m_alignments.put(new Integer(column), new Integer(align));
    }

    /**
     * @see com.alvibex.dpg.swing.table.LxiFormattedTableModel#getHorizontalAlignment(int, int)
     */
    public int getHorizontalAlignment(int row, int column)
    {
        if ( m_alignments != null )
        {
            Integer integer = (Integer)m_alignments.get(new Integer(column));
            if ( integer != null )
                return integer.intValue();
        }
        // Integer.MAX_VALUE means no alignment is set; the row argument is never used.
        return Integer.MAX_VALUE;
    }
    
}
