/*
 * Defines the basic UPS inverter view group: its feature ID, the eleven data IDs it covers and
 * three of them for the overview, which the base class matches against an agent's features.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Inverter group support for basic UPSes.
 * 
 *  Nominal output voltage and frequence rendered in Output group
 */
public final class LxBasicUpsInverterGroup extends LxBasicUpsFeatureGroup {

	/**
	 * UI order starts with the inverter temperature. The high-temperature warning set point is
	 * also listed in the internal group.
	 */
	private final static LxDeviceDataId[] s_viewDids = {
			LxDeviceDataId.val_InvTemp,
			LxDeviceDataId.cond_InvDCVtgLowSD, 
			LxDeviceDataId.cond_InvFault, 
			LxDeviceDataId.cond_InvCurLimit,
			LxDeviceDataId.cond_InvOverTemp,
			LxDeviceDataId.cond_InvInductorOverTemp,
			LxDeviceDataId.cond_InvCommFail,
			LxDeviceDataId.cond_InvDCoffsetOVR ,
			LxDeviceDataId.cond_InvContactorFail,
			LxDeviceDataId.setpt_InvHiTempWarn,
			LxDeviceDataId.val_SysPwrModuleCount
	};
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxDeviceDataId[] getDids() {
		return s_viewDids;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxFeatureId getFeatureId() {
		return LxFeatureId.D_INV_GROUP;
	}
	


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getOverview( Vector v ) {
		/* order is unsorted elements */
		v.add( LxDeviceDataId.val_InvTemp );
		// Follows val_InvTemp so the reading and its warning limit sit next to each other in the
		// caller's vector.
		v.add( LxDeviceDataId.setpt_InvHiTempWarn );
		v.add( LxDeviceDataId.val_SysPwrModuleCount );
	}
}
