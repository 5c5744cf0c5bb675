package com.alvibex.dpg.gui;

/**
 * A GUI component that shows a list.
 */
public interface LxiListGui
{
	/**
	 * Sets how many rows of the list are visible without scrolling.
	 */
	public void setVisibleRowCount(int visibleRowCount);
}
