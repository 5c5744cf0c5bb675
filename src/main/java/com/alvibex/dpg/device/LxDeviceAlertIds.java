package com.alvibex.dpg.device;

import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Maps the features of one device type onto the alert features derived from them.
 */
public abstract class LxDeviceAlertIds
{
	/**
	 * @param features LxFeature objects of the device
	 * @return the LxFeature alerts derived from them, or null if none
	 */
	public abstract Vector getAlertIdList(Vector features);

	/**
	 * @param id a feature id
	 * @param raised true if the condition is raised, false if cleared
	 * @return the alert to report, or null
	 * @throws LxFeatureException if the feature has no definition
	 */
	public abstract LxFeatureId getAlertId(LxFeatureId id, Boolean raised) throws LxFeatureException;
}
