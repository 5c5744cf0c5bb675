package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeatureId;

import javax.swing.JComponent;

/**
 * The owner of GUI features: it knows which features it supports and makes their panels.
 */
public interface LxiGuiFeatureOwner
{
	/**
	 * Returns the panel that shows a feature, or null.
	 *
	 * @param feature the feature
	 * @param cacheKey names the kind of panel wanted
	 */
	public JComponent getFeatureDisplayPanel(LxiGuiFeature feature, String cacheKey);

	/**
	 * Returns true when the owner supports a feature.
	 */
	public boolean isFeatureSupported(LxFeatureId featureId);
}
