package com.alvibex.dpg.device;

/**
 * Services the hosting plug-in offers to the device feature manager.
 */
public interface LxiApplicationServices
{
	/**
	 * Saves the plug-in's configuration.
	 */
	public void persist();

	/**
	 * @return the device feature manager
	 */
	public LxDeviceFeatureMgr getDeviceFeatureMgr();
}
