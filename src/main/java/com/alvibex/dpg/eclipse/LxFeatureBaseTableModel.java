package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.utility.LxHashtable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A table model that can display sets of features. A subclass must
 * cause features to be added to the table via a span of addFeature()
 * method calls. Unless addFeature() is asked to fire the event,
 * subclasses must then call fireTableRowsInserted() for each feature
 * added. The effect of <code>addFeature()</code> can be reversed with the
 * <code>removeAllFeatures()</code> method.
 */
public abstract class LxFeatureBaseTableModel
	extends AbstractTableModel
	{
	/**
	 * Constructs. Does <B>not</B> call <CODE>fireTableDataChanged()</CODE>
	 * Must call <CODE>fireTableDataChanged()</CODE> to make data visible
	 * 
	 * @param nameCol the column number used to display the feature name;
	 *                 set to -1 for no display
	 * @param valueCol the column number used to display the feature value;
	 *                  set to -1 for no display
	 */
	public LxFeatureBaseTableModel(int nameCol, int valueCol)
		{
		m_nameCol= nameCol;
		m_valueCol= valueCol;
		}

	/**
	 * Appends a new feature to the tables. Keeps track of which rows in the
	 * table will need updating as feature values change.
	 * 
	 * @param featureId the id of the feature to add
	 * @param fireEvent if <B>true</B> call <code>fireTableRowsInserted()</code>
	 *                   after adding the feature. If <B>false</B> such calls
	 *                   must be handled by subclasses.
	 * 
	 * @return an index into the list of known features. If <code>fireEvent</code>
	 *          was <B>true</B> then this value is also passed as the
	 *          <code>fireTableRowsInserted()</code> argument
	 * 
	 * @see #removeAllFeatures(boolean)
	 */
	public synchronized int addFeature(LxFeatureId featureId,boolean fireEvent)
		{
		// The index is the new row number; the same id may be added more than once, and each
		// occurrence gets its own row.
		int index= m_featureIdVec.size();
		m_featureIdVec.addElement(featureId);

		// Stores null only when the id is absent, so a value already received for a repeated id is
		// kept.
		if(!m_features.containsKey(featureId))
            m_features.put(featureId,null);
		
		// update map of features to rows
		Vector fRows= (Vector)m_featureRows.get(featureId);
		if(null == fRows)
			{
			fRows= new Vector();
			m_featureRows.put(featureId,fRows);
			}

		// Every row showing this id is recorded, so updateFeature can refresh all of them.
		fRows.addElement(new Integer(index));
	
		if(fireEvent)
			fireTableRowsInserted(index,index);
		
		return(index);
		}

	/**
	 * Completely reverses the <CODE>addFeature()</CODE> method. Causes
	 * an empty table to be shown when a <CODE>fireTableDataChanged()</CODE>
	 * call occurs.
	 * 
	 * @param fireEvent if <B>true</B> call <code>fireTableDataChanged()</code>
	 *                   after removing the features. If <B>false</B> such calls
	 *                   must be handled by subclasses.
	 * 
	 * @return the number of removed features; this is generally used as the
	 *          argument to <CODE>fireTableRowsDeleted()</CODE> if
	 *          <code>fireEvent</code> was set to <B>false</B>
	 */
	public synchronized int removeAllFeatures(boolean fireEvent)
		{
		// The count is taken before the clear so callers can report the deleted rows.
		int count= m_featureIdVec.size();

		m_featureIdVec.removeAllElements();
        m_features.clear();
		m_featureRows.clear();

		if(fireEvent)
			fireTableDataChanged();

		return(count);
		}

	/**
	 * Sets the value of a feature. This method will cause all
	 * table rows affected by the new feature value to be updated;
	 * <CODE>fireTableCellUpdated()</CODE> will be called for each
	 * affected row.
	 * 
	 * @param feature the LxFeature to set the new value into
	 */
	public void updateFeature(LxFeature feature)
		{
		if(null == feature)
			return;
			
		LxFeatureId id= feature.getFeatureId();

		// Features for ids that were never added are ignored.
		if(m_features.containsKey(id))
			{
			// Stored before the rows are notified, so updateFeatureForRow sees the new value.
			m_features.put(id,feature);
		
			// update all affected rows in this table.
			Vector fRows= (Vector)m_featureRows.get(id);
		
			if(null==fRows)
				return;

			for(int i=0;i<fRows.size();i++)
				{
				updateFeatureForRow(feature,((Integer)fRows.elementAt(i)).intValue());
				}
			}
		}

	/**
	 * Updates the given feature in the given row. Called from
	 * <CODE>updateFeature()</CODE>. Subclasses that want to
	 * perform special processing may override this method. When
	 * this method is invoked, <code>feature</code> has already
	 * been installed in the feature container for the table model.
	 * <br>
	 * If overridden, the superclass method must be called when
	 * the override is complete.
	 * 
	 * @param feature the new feature value to be set
	 * @param row the row affected by the feature value change
	 */
	protected void updateFeatureForRow(LxFeature feature,int row)
		{
		// indicate update
		if(feature.isStale())
			m_features.put(feature.getFeatureId(),null);
		
		// Only the value column is repainted; a value column of -1 equals
		// TableModelEvent.ALL_COLUMNS, which refreshes the whole row.
		fireTableCellUpdated(row,m_valueCol);
		}

	/**
	 * Returns the id of a feature given its row.
	 *
	 * @param row  The row index to look up
	 * @return The LxFeatureId used in that row
	 */
	protected LxFeatureId getFeatureIdAt(int row)
		{
		// Throws ArrayIndexOutOfBoundsException for a row outside the table.
		return((LxFeatureId)m_featureIdVec.elementAt(row));
		}

    /**
     * reset all stored features<br>
     * All entries are replaced with a null value.
     */
    public synchronized void resetAllFeatures()
        {
        // Ids are kept but each stored feature is replaced by null, so every value cell then shows
        // the no-data text.
        Enumeration e= m_features.keys();

        while(e.hasMoreElements())
            {
            LxFeatureId id= (LxFeatureId)e.nextElement();
            m_features.put(id,null);
            }

        fireTableDataChanged();
        }

	/**
	 * Returns the shared number formatting utility.
	 * 
	 * @return the shared DecimalFormat instance
	 */
	protected static DecimalFormat getNumberFormatter()
		{
		// One formatter is shared by every model and every call to getValueAt.
		return(s_numberFormat);
		}

	/**
	 * Retrieves the most recently set feature for a given feature ID.
	 * Subclasses can use this method when displaying data.
	 * 
	 * @param id the feature ID of the desired feature
	 * 
	 * @return the feature for the ID or <B>null</B> if there is no such
	 *         feature. Note that this method effectively calls
	 *         <CODE>Hashtable.get()</CODE> on the underlying
	 *         features and so is available for fast access to the
	 *         most recent versions of managed features.
	 */
	protected LxFeature getFeature(LxFeatureId id)
		{
		return((LxFeature)m_features.get(id));
		}

    /**
     * {@inheritDoc} <br>
     * This implementation returns <code>m_featureIdVec.size()</code>
     */
    public int getRowCount()
        {
        return m_featureIdVec.size();
        }

    /**
     * {@inheritDoc} <br>
     * This implementation returns false for all cell locations
     */
    public boolean isCellEditable(int row, int column)
        {
        return false;
        }

	/**
	 * Returns the feature display name for the name column, the formatted
	 * feature value for the value column, and <B>null</B> for other columns.
	 * Does not invoke <CODE>getRowCount()</CODE>. Subclasses that only
	 * support certain columns should override this method.
	 * 
	 * @param row the row number for the cell value
	 * @param column the column number for the cell value
	 * 
	 * @return the cell value
	 */
	public Object getValueAt(int row, int column)
		{
		Object value= null;
		try
			{
			// An invalid row lands in the outer catch and returns null.
			LxFeatureId id= (LxFeatureId)m_featureIdVec.elementAt(row);

			// The name column is checked first, so if both columns are the same number the name is
			// shown.
			if(column == m_nameCol)
				{
				LxFeatureDefinition fd= LxFeatureFactory.getFeatureDefinition(id);
				return(fd.getDisplayName());
				}
			else if(column != m_valueCol)
				return(null);
	
			try
				{
				// A feature that has not arrived yet, or was reset or stale, is null here; isStale
				// then throws and the inner catch shows the no-data text.
				LxFeature f= (LxFeature)m_features.get(id);
	
				if(f.isStale())
					value= LxEclipseUtility.getNoDataValue();
				else
					{
					Serializable featureValue= f.getFeatureValue();
	
					// Numbers are formatted with the default DecimalFormat pattern for the current
					// locale.
					if(featureValue instanceof Number)
						value= s_numberFormat.format(featureValue);
					else if(featureValue instanceof Boolean)
						{
						// Booleans show localized resource strings instead of true or false.
						if((Boolean)featureValue)
							 value= LxSwingResources.rb.getString(LxSwingResources.TRUE);
						else
							 value= LxSwingResources.rb.getString(LxSwingResources.FALSE);
						}
					else 
						value= featureValue.toString();
					}
				}
			catch(Exception ex)
				{
				value= LxEclipseUtility.getNoDataValue();
				}
			}
		catch(Exception ex)
			{
			value= null;
			}

		return(value);
		}

    /** the column to display names */
	private int m_nameCol= -1;
	/** the column to display values */
	private int m_valueCol= -1;
	/** our vector, used for index-based lookups */
	private Vector m_featureIdVec= new Vector();
	/** all features, used by updates */
	private LxHashtable m_features= new LxHashtable();
	/** features to row hashtables, used to quickly find affected rows */
	private LxHashtable m_featureRows= new LxHashtable();

    /** static instance of DecimalFormat */
    private static DecimalFormat s_numberFormat= new DecimalFormat();
	}
