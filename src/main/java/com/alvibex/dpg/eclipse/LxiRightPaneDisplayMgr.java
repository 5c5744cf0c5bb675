package com.alvibex.dpg.eclipse;

/**
 * Manages the right pane of a tree view: the panel of the selected tree item.
 */
public interface LxiRightPaneDisplayMgr
{
	/**
	 * Builds the panel of the selected item anew and shows it.
	 */
	public void reloadCurrentDisplay();
}
