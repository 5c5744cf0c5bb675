package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.feature.LxFeatureId;

/**
 * Device panel implementation customized for a generic device.
 */
public class LxGuiDeviceDisplayPanel extends LxGuiDeviceBaseDisplayPanelLayout1
{
	/**
	 * Default list of INFO tab driver features
	 */
	private static final LxFeatureId[] s_infoTableFeatures = new LxFeatureId[] {LxFeatureId.D_BAT_CAPACITY};

	/**
	 * Default list of nominal tab driver features
	 */
	private static final LxFeatureId[] s_nominalsTableFeatures = new LxFeatureId[] {LxFeatureId.D_SYS_CAPACITY};

	/**
	 * No-arg constructor.
	 */
	public LxGuiDeviceDisplayPanel()
	{
		super();
	}

	/**
	 * Returns the list of features supporting the INFO table.
	 */
	@Override
	protected LxFeatureId[] getInfoTableFeatures()
	{
		// Returns the shared static array, so any change to it would affect every panel instance.
		return s_infoTableFeatures;
	}

	/**
	 * Returns the list of features supporting the nominals table
	 */
	@Override
	protected LxFeatureId[] getNominalsTableFeatures()
	{
		// This is the same shared static array for every instance, so callers must not change it.
		return s_nominalsTableFeatures;
	}
}
