/*
 * Backs a four-column feature table (name, bar graph, value, units) and keeps one bar gauge per
 * row in a list that runs alongside the rows held by LxFeatureBaseTableModel. addFeature and
 * removeAllFeatures call the base model with event firing turned off. They then bring the gauge
 * list into line and fire one event themselves, so listeners hear about a change only after the
 * gauge list has been updated. updateFeatureForRow pushes numeric values into a row's gauge and
 * marks the graph cell as changed. getValueAt asks the base model first and answers the units and
 * graph columns only when the base returns null.
 */
package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxEclipseResources;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.Serializable;
import java.util.Vector;

/**
 * Contains Features to display.  Updates 
 * values as needed.
 */
public class LxFeatureGraphTableModel extends LxFeatureBaseTableModel
{
    /**
     * Column indices must match the order of s_columnHeaders; NAME_COL and VALUE_COL are also
     * passed to the base constructor.
     */
    private final static int NAME_COL  = 0;
    private final static int GRAPH_COL = 1;
    private final static int VALUE_COL = 2;
    private final static int UNITS_COL = 3;

    private final static String s_nameColHdr   = LxEclipseResources.rb.getString(LxEclipseResources.NAME_COL_HDR);
    private final static String s_graphColHdr  = LxEclipseResources.rb.getString(LxEclipseResources.GRAPH_COL_HDR);
    private final static String s_valueColHdr  = LxEclipseResources.rb.getString(LxEclipseResources.VALUE_COL_HDR);
    private final static String s_unitsColHdr  = LxEclipseResources.rb.getString(LxEclipseResources.UNITS_COL_HDR);

    /**
     * The order of the headers sets the column order, and the array length is the column count
     * that getColumnCount reports.
     */
    private final static String [] s_columnHeaders =
    { 
        s_nameColHdr, 
        s_graphColHdr, 
        s_valueColHdr, 
        s_unitsColHdr
    }; 

    /**
     * Holds one entry per added feature, in insertion order: a LxFeatureBarGauge, or null when the
     * gauge could not be built. updateFeatureForRow and getValueAt index it by row.
     */
    private Vector m_gauges = new Vector();

    public LxFeatureGraphTableModel()
    {
        super(NAME_COL, VALUE_COL);
    }

    /**
     * @see LxFeatureBaseTableModel#addFeature
     */
    public synchronized int addFeature(LxFeatureId featureId, boolean fireEvent)
    {
    	// The base model is told not to fire, so the insert event below goes out only after the
    	// gauge list has grown to match.
    	int row = super.addFeature(featureId, false);
        
        try
        {
            LxFeatureBarGauge gauge = new LxFeatureBarGauge(featureId);
            m_gauges.addElement(gauge);
        }
        catch(LxFeatureException e)
        {
            LxLogMgr.logError("Unable to create bar graph for Feature.  " + e.getDescription() + "  " + e,
                              "LxFeatureGraphTableModel.addFeature", null, e);
            
            // The null placeholder keeps each later gauge at the same index as its row;
            // updateFeatureForRow and resetAllFeatures skip null entries, and getValueAt returns
            // null for them.
            m_gauges.addElement(null);
        }
        
        if (fireEvent)
        {
            fireTableRowsInserted(row, row);
        }

        return row;
    }

    /**
     * @see LxFeatureBaseTableModel#removeAllFeatures
     */
    public synchronized int removeAllFeatures(boolean fireEvent)
    {
        // Gauges are cleared along with the base rows so that the indices of features added later
        // stay aligned; one data-changed event then covers the whole removal.
        int numRowsRemoved = super.removeAllFeatures(false);

        m_gauges.removeAllElements();

        if (fireEvent)
        {
            fireTableDataChanged();
        }

        return numRowsRemoved;
    }

	/**
	 * Update this feature at the given row.
	 */
    protected void updateFeatureForRow(LxFeature feature, int row)
    {
        super.updateFeatureForRow(feature, row);

        // The row must already have a gauge entry from addFeature; an index past the end makes
        // Vector.elementAt throw ArrayIndexOutOfBoundsException.
        LxFeatureBarGauge gauge = (LxFeatureBarGauge) m_gauges.elementAt(row);
        if (null == gauge)
        {
            return;
        }

		// A stale feature resets its gauge and fires a cell update for the graph.
		if (feature.isStale())
		{
			gauge.reset();
			fireTableCellUpdated(row, GRAPH_COL);
			return;
		}
		else
		{
			// Set the value in the gauge.
			Serializable value = feature.getFeatureValue();
			// Only Double, Integer and Float values move the gauge; any other type leaves the
			// gauge at its last value, yet the graph cell is still marked as updated below.
			if ( value instanceof Double)
			{
				gauge.setValue(((Double)value).doubleValue());
			}
			else if ( value instanceof Integer)
			{
				gauge.setValue(((Integer)value).intValue());
			}
			else if ( value instanceof Float)
			{
				gauge.setValue(((Float)value).floatValue());
			}
		}
        // Update the gauge.
        fireTableCellUpdated(row, GRAPH_COL);
    }

	public synchronized void resetAllFeatures()
	{
		
        Object obj = null;
        
        // Every gauge is reset before the base reset runs, and null entries left by failed gauge
        // creation are skipped.
        for (int i=0; i<m_gauges.size(); i++)
        {
			obj = m_gauges.elementAt(i);
            LxFeatureBarGauge gauge = (LxFeatureBarGauge)obj;
        	
            if (null != gauge)
            {
               gauge.reset();
            }
        }
		super.resetAllFeatures();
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
        return s_columnHeaders[column];
    }
    
    /**
     * @see AbstractTableModel#getColumnClass
     */
    public Class getColumnClass(int column)
    { 
        // Reporting LxFeatureBarGauge as the class of the graph column lets the table pick a
        // renderer for the gauge objects it receives.
        switch(column)
        {
            case GRAPH_COL:
            {
                return LxFeatureBarGauge.class;
            }
            
            default:
            {
                return super.getColumnClass(column);
            }
        }
    }
    
    /**
     * Override from LxFeatureBaseTableModel.
     * @see LxFeatureBaseTableModel#getValueAt
     */
    public Object getValueAt(int row, int column)
    {
        // A non-null result from the base model always wins. Only cells the base leaves null reach
        // the switch; for example, column 3 returns the unit from the feature definition.
        Object obj = super.getValueAt(row, column);
        
        // See if the super class can handle it.
        if (null != obj)
        {
            return obj;
        }
        
        // Else, handle the columns managed here.
        try
        {
            LxFeatureId featureId = 
            getFeatureIdAt(row);
            
            LxFeatureDefinition featureDef = LxFeatureFactory.getFeatureDefinition(featureId);
            
            switch (column)
            {
                case UNITS_COL:
                {
                    return featureDef.getUnit();
                }
                
                case GRAPH_COL:
                {
                    return (LxFeatureBarGauge) m_gauges.elementAt(row);
                }
                
                default:
                {
                    return "";
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while looking up the feature id or its definition, including a bad row,
            // shows up as an empty cell instead of reaching the table.
            return "";
        }

    }
}
