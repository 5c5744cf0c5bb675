package com.alvibex.dpg.gui;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * An object that the GUI can show: a name, a description, an icon, a tool tip and a panel.
 */
public interface LxiGuiItem
{
	/**
	 * Returns the name shown for this item.
	 */
	public String getDisplayName();

	/**
	 * Returns the description shown for this item.
	 */
	public String getDisplayDescription();

	/**
	 * Returns the icon of this item in a size from 1 (tiny) to 5 (huge), or null.
	 */
	public Icon getDisplayIcon(int size);

	/**
	 * Returns the panel that shows this item, or null.
	 *
	 * @param key names the kind of panel wanted (null for the default one)
	 */
	public JComponent getDisplayPanel(String key);

	/**
	 * Returns the tool tip text of this item, or null.
	 */
	public String getDisplayToolTipText();
}
