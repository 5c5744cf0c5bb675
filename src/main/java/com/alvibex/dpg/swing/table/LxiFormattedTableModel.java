package com.alvibex.dpg.swing.table;

import javax.swing.table.TableModel;

/**
 * A table model that also tells how its cells are aligned.
 */
public interface LxiFormattedTableModel extends TableModel
{
    /**
     * Returns the SwingConstants horizontal alignment of a cell, or Integer.MAX_VALUE when
     * the model sets none.
     */
    public int getHorizontalAlignment(int row, int column);
}
