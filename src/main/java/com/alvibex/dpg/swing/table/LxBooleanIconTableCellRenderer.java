package com.alvibex.dpg.swing.table;

import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.utility.LxiNamedObject;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Shows Boolean values as a centered check or X icon and any other value as text. A shared label
 * is reused for every cell, so any alignment changed for one cell is restored on the next call.
 */
public class LxBooleanIconTableCellRenderer extends DefaultTableCellRenderer
{
    private static final Boolean TRUE = new Boolean(true);
    private boolean m_displaySelectionWithoutFocus = false;

    //------------------
    // Instance variables
    //------------------
    private boolean m_isDrawX = true;
    /**
     * Alignment the label had before this renderer last changed it, or null if unchanged; restored
     * at the start of the next call.
     */
    private Integer m_previousAlignment = null;

    //------------------
    // Constructors
    //------------------
    public LxBooleanIconTableCellRenderer()
    {
    } // default ctor

    //------------------
    // Icons 
    //------------------
    private static final Icon X_ICON = LxImageUtility.createClassIcon(LxBooleanIconTableCellRenderer.class, "X", 2);
    private static final Icon CHECK_ICON = LxImageUtility.createClassIcon(LxBooleanIconTableCellRenderer.class, "check", 2);

    public static Icon getXIcon()
    {
        return X_ICON;
    }
    
    public static Icon getCheckIcon()
    {
        return CHECK_ICON;
    }

    //------------------
    // Constructors
    //------------------
    public LxBooleanIconTableCellRenderer(boolean isDrawX)
    {
        m_isDrawX = isDrawX;
    }

    public LxBooleanIconTableCellRenderer(boolean isDrawX, boolean displaySelectionWithoutFocus)
    {
        m_isDrawX = isDrawX;
        m_displaySelectionWithoutFocus = displaySelectionWithoutFocus;
    }

    //------------------
    // Implement DefaultTableCellRenderer
    //------------------
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
        boolean isIconDrawn = false;
        
        // When enabled, a cell whose row and column are both selected is drawn as focused even if
        // the table does not have focus.
        if (m_displaySelectionWithoutFocus)
        {
            if (table.isRowSelected(row) && table.isColumnSelected(column))
            {
                hasFocus = true;
            }
        }
        
        // Passing "" stops the superclass from putting the value's text on the label; the text or
        // icon is set below.
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
        // The following code reads & writes the JLabel icon & text from within
        // the JLabel. The icon is set to null so that we don't have to always add the 
        // "draw the icon if non null" code to each custom renderer

        if (null != m_previousAlignment)
        {
            // Undo the previous cell's centering or column alignment before this cell is styled.
            label.setHorizontalAlignment(m_previousAlignment.intValue());
            m_previousAlignment = null;
        }
        
        // Clear any icon left from a previous cell
        label.setIcon(null);

        if (value instanceof java.lang.Boolean)
        {
            // If m_isDrawX is true, then draw either an X or a check, depending
            // upon the value. When m_isDrawX is false, draw the check only if
            // value is true.
            if ( m_isDrawX || TRUE.equals(value) )
            {
                label.setIcon(TRUE.equals(value) ? CHECK_ICON : X_ICON);
                // Remember the alignment before centering so the next cell gets it back.
                m_previousAlignment = new Integer(label.getHorizontalAlignment());
                label.setHorizontalAlignment(SwingConstants.CENTER);
                isIconDrawn = true;
            }
            else // Draw nothing for the cell
            {
                // A false value with m_isDrawX off leaves the cell empty.
                label.setText("");
            }
        }
        else
        {
            label.setText(getText(value));
        }
            
        TableModel model = table.getModel();
        if ( model instanceof LxiFormattedTableModel )
        {
            // Integer.MAX_VALUE means the model has no alignment for this column.
            int alignment = ((LxiFormattedTableModel)model).getHorizontalAlignment(row, column);
            // If it's not set, don't change the cell or the previous value.
            // Cells showing an icon keep their centered alignment.
            if ( alignment != Integer.MAX_VALUE && !isIconDrawn )
            {
                // Recorded before overriding, so the next call restores it.
                m_previousAlignment = new Integer(label.getHorizontalAlignment());
                label.setHorizontalAlignment(alignment);
            }
        }

        return label;
    }

    //------------------
    // Helpers
    //------------------
    protected String getText(Object value)
    {
        // A null value gives an empty string, and a LxiNamedObject shows its name rather than
        // toString().
        String text;
        if ( value instanceof LxiNamedObject )
            text = ((LxiNamedObject)value).getName();
        else if ( value != null )
            text = value.toString();
        else
            text = "";
        return text;
    }
}
