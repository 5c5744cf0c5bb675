package com.alvibex.dpg.event;

/**
 * Interface that allows classes that want to be notified of a new feature alert event to do so.
 */
public interface LxiFeatureAlertListener
{
	/**
	 * Takes an LxFeatureAlert, so getType and getDescription need no cast.
	 */
	public void featureAlertCb(LxFeatureAlert e);
}
