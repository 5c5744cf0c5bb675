package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.swing.tree.LxiGuiTreeItem;

/**
 * A feature of a device or host as the GUI shows it.
 */
public interface LxiGuiFeature extends LxiGuiTreeItem
{
	/**
	 * Returns the definition of the feature.
	 */
	public LxFeatureDefinition getFeatureDefinition();

	/**
	 * Returns the object that owns the feature.
	 */
	public LxiGuiFeatureOwner getFeatureOwner();
}
