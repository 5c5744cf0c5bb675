/*
 * Lists the device data IDs that make up a basic UPS input view group. The inherited isSupported
 * and getSupportedAlerts checks read them through getDids, getFeatureId names the group, and
 * getOverview appends a short subset for a summary view. The three nominal input entries also
 * appear in the internal group's list, so an agent that reports one of their features makes both
 * groups count as supported.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Input group support for basic UPSes.
 */
public final class LxBasicUpsInputGroup extends LxBasicUpsFeatureGroup {

	/** Input group features in priority order. The order supports UI order. */
	private final static LxDeviceDataId[] s_viewDids = {
			LxDeviceDataId.val_InpCurRMS_a,
			LxDeviceDataId.val_InpCurRMS_b,
			LxDeviceDataId.val_InpCurRMS_c,
			LxDeviceDataId.val_InpVoltsRMS_an,
			LxDeviceDataId.val_InpVoltsRMS_bn,
			LxDeviceDataId.val_InpVoltsRMS_cn,
			LxDeviceDataId.val_InpVoltsRMS_ab,
			LxDeviceDataId.val_InpVoltsRMS_bc,
			LxDeviceDataId.val_InpVoltsRMS_ca,
			LxDeviceDataId.val_InpFreq,
			LxDeviceDataId.val_InpVoltsMax_ab,
			LxDeviceDataId.val_InpVoltsMax_bc,
			LxDeviceDataId.val_InpVoltsMax_ca,
			LxDeviceDataId.val_InpVoltsMin_ab,
			LxDeviceDataId.val_InpVoltsMin_bc,
			LxDeviceDataId.val_InpVoltsMin_ca,
			LxDeviceDataId.val_InpPowerFactor,
			LxDeviceDataId.val_InpPowerFactor_a,
			LxDeviceDataId.val_InpPowerFactor_b,
			LxDeviceDataId.val_InpPowerFactor_c,
			LxDeviceDataId.cond_InpFreqFault,
			LxDeviceDataId.cond_InpOverVoltage,
			LxDeviceDataId.state_SysPfcOn,
			LxDeviceDataId.cond_InpUtilityFail,
			LxDeviceDataId.state_InPowerLeadLag,
			LxDeviceDataId.state_InPowerLeadLag_a,
			LxDeviceDataId.state_InPowerLeadLag_b,
			LxDeviceDataId.state_InPowerLeadLag_c,
			LxDeviceDataId.nom_InpCurrent,
			LxDeviceDataId.nom_InpFreq,
			LxDeviceDataId.nom_InpVoltage
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxDeviceDataId[] getDids() {
		// Returns the shared static array itself, not a copy, so a caller that writes into it
		// changes the list for every later call.
		return s_viewDids;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxFeatureId getFeatureId() {
		return LxFeatureId.D_INP_GROUP;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getOverview( Vector v ) {
		// Appends the three phase-to-neutral RMS input voltages after whatever v already holds,
		// without clearing it.
		v.add( LxDeviceDataId.val_InpVoltsRMS_an );
		v.add( LxDeviceDataId.val_InpVoltsRMS_bn);
		v.add( LxDeviceDataId.val_InpVoltsRMS_cn);
	}
}
