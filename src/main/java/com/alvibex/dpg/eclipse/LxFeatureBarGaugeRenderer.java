/*
 * Draws table cells by copying the range, tick, caption, label style, units, value and color of a
 * cell's LxFeatureBarGauge onto this one renderer gauge, then returning the renderer itself.
 */
package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.graph.LxHorizontalBarGauge;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that draws LxFeatureBarGauge cell values.
 */
class LxFeatureBarGaugeRenderer extends LxHorizontalBarGauge implements TableCellRenderer
{
/**
 * Constructor
 */
public LxFeatureBarGaugeRenderer()
	{
	super();
	setOpaque(true); //MUST do this for background to show up.
	}

public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
	{
	// Any other value type keeps the settings copied for the previous cell.
	if(value instanceof LxFeatureBarGauge)
        {
    	LxFeatureBarGauge bar=(LxFeatureBarGauge)value;
    	setMinimum(bar.getGauge().getMinimum());
    	setMaximum(bar.getGauge().getMaximum());
    	setTick(bar.getGauge().getTick());
    	setCaption(bar.getGauge().getCaption());
    	setIntegerLabels(bar.getGauge().isIntegerLabels());
    	setUnits(bar.getGauge().getUnits());
    	setValue(bar.getGauge().getValue());
    	setValueColor(bar.getGauge().getValueColor());
    	
    	//sets rowheight based on graph height
    	int rowheight= bar.getGauge().getMinimumSize().height;
    	// The table's row height only grows here; a shorter gauge never lowers it.
    	if(rowheight > table.getRowHeight())
    		table.setRowHeight(rowheight);
        }

    return(this);
	}
}
