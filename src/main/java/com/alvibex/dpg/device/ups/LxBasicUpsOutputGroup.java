/*
 * Defines the basic UPS output view group in UI order: per-phase currents, loads, voltages,
 * distortion and power values, output conditions, nominal ratings and set points. The base class
 * walks getDids to decide whether an agent supports the group and which of its features are
 * alerts. getOverview appends thirteen of these IDs for a summary view, in the same relative order
 * they have in s_viewDids.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Output group support for basic UPSes.
 */
public final class LxBasicUpsOutputGroup extends LxBasicUpsFeatureGroup {
	
	/** The output view group features listed in group's UI order. */
	private final static LxDeviceDataId[] s_viewDids = {
			LxDeviceDataId.val_OutCurRMS_a,
			LxDeviceDataId.val_OutCurRMS_b,
			LxDeviceDataId.val_OutCurRMS_c,
			LxDeviceDataId.val_OutLoadPercent,
			LxDeviceDataId.val_OutLoadPercent_b,
			LxDeviceDataId.val_OutLoadPercent_c,
			LxDeviceDataId.val_OutVoltsRMS_an,
			LxDeviceDataId.val_OutVoltsRMS_bn,
			LxDeviceDataId.val_OutVoltsRMS_cn,
			LxDeviceDataId.val_OutVoltsRMS_ab,
			LxDeviceDataId.val_OutVoltsRMS_bc,
			LxDeviceDataId.val_OutVoltsRMS_ca,
			LxDeviceDataId.val_OutCurCrestFactor_a,
			LxDeviceDataId.val_OutCurCrestFactor_b,
			LxDeviceDataId.val_OutCurCrestFactor_c,
			LxDeviceDataId.val_OutCurKFactor_a,
			LxDeviceDataId.val_OutCurKFactor_b,
			LxDeviceDataId.val_OutCurKFactor_c,
			LxDeviceDataId.val_OutCurTHD_a,
			LxDeviceDataId.val_OutCurTHD_b,
			LxDeviceDataId.val_OutCurTHD_c,
			LxDeviceDataId.val_OutVoltsTHD_ab,
			LxDeviceDataId.val_OutVoltsTHD_bc,
			LxDeviceDataId.val_OutVoltsTHD_ca,
			LxDeviceDataId.val_OutLoadWatts,
			LxDeviceDataId.val_OutLoadWatts_b,
			LxDeviceDataId.val_OutLoadWatts_c,
			LxDeviceDataId.val_OutLoadVA,
			LxDeviceDataId.val_OutLoadVA_b,
			LxDeviceDataId.val_OutLoadVA_c,
			LxDeviceDataId.val_OutVAR_a,
			LxDeviceDataId.val_OutVAR_b,
			LxDeviceDataId.val_OutVAR_c,
			LxDeviceDataId.val_OutPowerFactor_a,
			LxDeviceDataId.val_OutPowerFactor_b,
			LxDeviceDataId.val_OutPowerFactor_c,
			LxDeviceDataId.val_OutFreq,
			LxDeviceDataId.cond_OutOnBat,
			LxDeviceDataId.cond_OutOff,
			LxDeviceDataId.cond_SysBoostOn,
			LxDeviceDataId.cond_SysBuckOn,
			LxDeviceDataId.state_OutOnSBS,
			LxDeviceDataId.cond_SysOverload,
			LxDeviceDataId.cond_OutOverVoltage,
			LxDeviceDataId.cond_OutUnderVoltage,
			LxDeviceDataId.state_OutPowerLeadLag_a,
			LxDeviceDataId.state_OutPowerLeadLag_b,
			LxDeviceDataId.state_OutPowerLeadLag_c,
			LxDeviceDataId.nom_OutFreq,
			LxDeviceDataId.nom_OutVoltage,
			LxDeviceDataId.setpt_OutOverVoltage,
			LxDeviceDataId.setpt_OutHiVoltsWarn,
			LxDeviceDataId.setpt_OutUnderVoltage,
			LxDeviceDataId.setpt_OutLoVoltsWarn,
			LxDeviceDataId.val_OutVoltsMax_ab,
			LxDeviceDataId.val_OutVoltsMax_bc,
			LxDeviceDataId.val_OutVoltsMax_ca,
			LxDeviceDataId.val_OutVoltsMin_ab,
			LxDeviceDataId.val_OutVoltsMin_bc,
			LxDeviceDataId.val_OutVoltsMin_ca,
			LxDeviceDataId.setpt_SysMaxLoad
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxDeviceDataId[] getDids() {
		// Returns the one static array, so every caller shares it. nom_OutFreq and nom_OutVoltage
		// are in this array and in the internal group's array, so an agent reporting either
		// feature marks both groups as supported.
		return s_viewDids;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxFeatureId getFeatureId() {
		return LxFeatureId.D_OUT_GROUP;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getOverview( Vector v ) {
		
		// Per-phase load comes first, then phase-to-neutral and then phase-to-phase voltages. Adds
		// go to the end of v, so entries already placed by earlier groups stay ahead of these.
		v.add(LxDeviceDataId.val_OutLoadPercent);
		v.add(LxDeviceDataId.val_OutLoadPercent_b);
		v.add(LxDeviceDataId.val_OutLoadPercent_c);
		
		v.add(LxDeviceDataId.val_OutVoltsRMS_an);
		v.add(LxDeviceDataId.val_OutVoltsRMS_bn);
		v.add(LxDeviceDataId.val_OutVoltsRMS_cn);
		
		v.add(LxDeviceDataId.val_OutVoltsRMS_ab);
		v.add(LxDeviceDataId.val_OutVoltsRMS_bc);
		v.add(LxDeviceDataId.val_OutVoltsRMS_ca);
		
		// Frequency, on-battery, SBS and maximum-load entries close the list. The caller must pass
		// a non-null v, since add on null throws NullPointerException.
		v.add(LxDeviceDataId.val_OutFreq);
		v.add(LxDeviceDataId.cond_OutOnBat);
		v.add(LxDeviceDataId.state_OutOnSBS);
		v.add(LxDeviceDataId.setpt_SysMaxLoad);
	}
}
