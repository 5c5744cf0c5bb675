package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.i18n.LxEclipseResources;

/**
 * LxStateFeatureTableModel
 *
 *  Data model for a table containing the name, and value of each
 *  feature for this tools state list.
 *
 */

public class LxStateFeatureTableModel 
	extends LxFeatureBaseTableModel
{
    // Columns...
    private static final int NAME_COL = 0;
    /**
     * Column indices are passed to the base model; they must match the order of s_columnHeaders.
     */
    private static final int VALUE_COL = 1;
    
    // Column Titles...
    private static final String s_nameColHdr = LxEclipseResources.rb.getString(LxEclipseResources.NAME_COL_HDR);
    /**
     * Headers come from the resource bundle by index, so they follow the active locale.
     */
    private static final String s_valueColHdr = LxEclipseResources.rb.getString(LxEclipseResources.STATE_COL_HDR);
    
	private static final String [] s_columnHeaders = 
	{
        s_nameColHdr,
        s_valueColHdr
	};

    /**
     * Constructor
     */
    public LxStateFeatureTableModel()
    {
        super(NAME_COL, VALUE_COL);
    };


	/////////////////////////////////////////////////// Interface javax.swing.table.TableModel
	public int getColumnCount()
	{
		return s_columnHeaders.length;
	} // end getColumnCount()

	/**
	 * An out-of-range column throws ArrayIndexOutOfBoundsException.
	 */
	public String getColumnName(int col) { return s_columnHeaders[col]; }

	/*
	 * Empty cells are shown as an empty string.
	 */
	public Object getValueAt(int row, int col)
	{
		Object value = super.getValueAt(row, col);
		if (null != value)
			return value;
		
		// Null cells become "", so the renderer never shows "null".
		return ""; 
	} // end getValueAt(r,c)

} // end LxStateFeatureTableModel
