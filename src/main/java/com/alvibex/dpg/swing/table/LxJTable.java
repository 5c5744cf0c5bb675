package com.alvibex.dpg.swing.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The program's base table class.
 */
public class LxJTable extends JTable
{
    /**
     * Creates a table over a model.
     */
    public LxJTable(TableModel model)
    {
        super(model);
    }

    /**
     * Returns the preferred pixel width of a column's header.
     *
     * @param column the column index in the view
     */
    public int getHeaderWidth(int column)
    {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        TableCellRenderer renderer = tableColumn.getHeaderRenderer();
        JTableHeader header = getTableHeader();
        if (null == renderer && null != header)
        {
            renderer = header.getDefaultRenderer();
        }
        if (null == renderer)
        {
            return tableColumn.getPreferredWidth();
        }
        Component c = renderer.getTableCellRendererComponent(
            this, tableColumn.getHeaderValue(), false, false, -1, column);
        return c.getPreferredSize().width;
    }

    /**
     * Returns the pixel width of the widest rendered cell of a column (0 without rows).
     *
     * @param column the column index in the view
     */
    public int getMaxElementWidth(int column)
    {
        int max = 0;
        for (int row = 0; row < getRowCount(); row++)
        {
            Component c = prepareRenderer(getCellRenderer(row, column), row, column);
            max = Math.max(max, c.getPreferredSize().width);
        }
        return max;
    }
}
