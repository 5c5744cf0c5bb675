/*
 * Backs a three-column feature table (name, value, units) built on LxFeatureBaseTableModel. The
 * base model receives the indices of the name and value columns and is asked first for every cell.
 * This class fills in only the cells for which the base returns null, reading the units column
 * from the feature definition and using an empty string for anything else.
 */
package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxEclipseResources;

/**
 * Contains Features to display.  Updates 
 * values as needed.
 */
public class LxFeatureTableModel extends LxFeatureBaseTableModel
{
    /**
     * Indices follow the order of s_columnHeaders; this model has no graph column, so value sits
     * at 1 and units at 2.
     */
    private final static int NAME_COL  = 0;
    private final static int VALUE_COL = 1;
    private final static int UNITS_COL = 2;

    private final static String s_nameColHdr  = LxEclipseResources.rb.getString(LxEclipseResources.NAME_COL_HDR);
    private final static String s_valueColHdr = LxEclipseResources.rb.getString(LxEclipseResources.VALUE_COL_HDR);
    private final static String s_unitsColHdr = LxEclipseResources.rb.getString(LxEclipseResources.UNITS_COL_HDR);

    private final static String [] s_columnHeaders =
    { 
        s_nameColHdr,
        s_valueColHdr, 
        s_unitsColHdr,
    };
    
    /**
     * Constructor.
     *
     */
    public LxFeatureTableModel()
    {
        // The base model is told which indices hold the name and value columns.
        super(NAME_COL, VALUE_COL);
    }

    public int getColumnCount()
    {
        return s_columnHeaders.length;
    }
    
    /**
     * @see AbstractTableModel#getColumnName
     */
    public String getColumnName(int column) 
    {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return s_columnHeaders[column];
    }

    /**
     * Override from LxFeatureBaseTableModel.
     * @see LxFeatureBaseTableModel#getValueAt
     */
    public Object getValueAt(int row, int column)
    {
        // The base result is returned whenever it is non-null, so the units lookup below runs only
        // for cells the base leaves empty.
        Object obj = super.getValueAt(row, column);
        
        // See if the super class can handle it.
        if (null != obj)
        {
            return obj;
        }
        
        // Else, handle the columns managed here.
        try
        {
            LxFeatureId featureId = getFeatureIdAt(row);
            
            // The definition is fetched from LxFeatureFactory by id on every call rather than
            // cached per row.
            LxFeatureDefinition featureDef = LxFeatureFactory.getFeatureDefinition(featureId);
            
            switch (column)
            {
                case UNITS_COL:
                {
                    return featureDef.getUnit();
                }
                
                default:
                {
                    return "";
                }
            }
        }
        catch (Exception e)
        {
            // A failed lookup of the id or definition, or a null definition reached in the units
            // case, becomes an empty cell.
            return "";
        }
    }	
}
