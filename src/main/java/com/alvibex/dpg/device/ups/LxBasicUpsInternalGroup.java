/*
 * Holds the basic UPS internal view group in UI order: set points, temperatures, counts, operating
 * states and nominal ratings, exposed through getDids for the inherited support and alert checks.
 * Several entries are shared with other groups, so one agent feature can mark more than one group
 * as supported. The nominal input values are shared with the input group, the nominal output
 * values with the output group, and the inverter high-temperature warning with the inverter group.
 * getOverview picks eight of the listed IDs for a summary.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Internal group support for basic UPSes.
 * 
 * This is a catch all for set points and configuration items.
 */
public final class LxBasicUpsInternalGroup extends LxBasicUpsFeatureGroup {

	/** Internal view group features sorted for UI order. 
	 *  These are IDs representing individual features or condition/set points.
	 */
	private final static LxDeviceDataId[] s_viewDids = {
			LxDeviceDataId.setpt_BatLowTime,
			LxDeviceDataId.setpt_DCOverVoltage_1, 
			LxDeviceDataId.setpt_DCHiVoltsWarn_1,
			LxDeviceDataId.setpt_DCUnderVoltage_1,
			LxDeviceDataId.setpt_DCLoVoltsWarn_1,
			LxDeviceDataId.setpt_DCOverVoltage_2, 
			LxDeviceDataId.setpt_DCHiVoltsWarn_2,
			LxDeviceDataId.setpt_DCUnderVoltage_2,
			LxDeviceDataId.setpt_DCLoVoltsWarn_2,
			LxDeviceDataId.val_PfcTemp,
			LxDeviceDataId.val_SysTemp_1,
			LxDeviceDataId.val_SysTemp_2,
			LxDeviceDataId.val_TransfrmrTemp,
			LxDeviceDataId.setpt_SysAudibleAlarmEnable,
			LxDeviceDataId.setpt_SysStandby,
			LxDeviceDataId.state_SysRedunCtrlModule,
			LxDeviceDataId.cond_SysFailedRedunControlModule,
			LxDeviceDataId.cond_SysRedunPwrModulesMin,
			LxDeviceDataId.state_SysVoltageConvert,
			LxDeviceDataId.setpt_SysHiTempWarn,
			LxDeviceDataId.setpt_BatHiTempWarn,
			LxDeviceDataId.state_InpDual,
			LxDeviceDataId.state_SysInteractive,
			LxDeviceDataId.state_SysOffline,
			LxDeviceDataId.setpt_SysAutoRestart,
			LxDeviceDataId.setpt_SysAutoRestartPercent,
			LxDeviceDataId.val_BatCount,
			LxDeviceDataId.val_SysBatModuleCount,
			LxDeviceDataId.val_SBSHotCount,
			LxDeviceDataId.setpt_SysAutoRestartDelay,
			LxDeviceDataId.state_SysFreqConversion,
			LxDeviceDataId.val_SysSubModCount,
			LxDeviceDataId.val_OutHotCount,
			LxDeviceDataId.val_InpHotCount,
			LxDeviceDataId.setpt_InvHiTempWarn,
			LxDeviceDataId.nom_BatCap,
			LxDeviceDataId.nom_BatVolts,
			LxDeviceDataId.nom_SBSVoltage,
			LxDeviceDataId.nom_DC1Voltage,
			LxDeviceDataId.nom_DC2Voltage,
			LxDeviceDataId.nom_InpCurrent,
			LxDeviceDataId.nom_InpFreq,
			LxDeviceDataId.nom_InpVoltage,
			LxDeviceDataId.nom_OutVA,
			LxDeviceDataId.nom_OutFreq,
			LxDeviceDataId.nom_OutVoltage,
			LxDeviceDataId.nom_SysPowerFactor,
			LxDeviceDataId.setpt_SysRedunPwrModulesMin
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxDeviceDataId[] getDids() {
		// Hands out the static array directly. isSupported and getSupportedAlerts in the base
		// class walk it from index 0 upward, so its order is also the order in which alerts are
		// collected.
		return s_viewDids;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxFeatureId getFeatureId() {
		return LxFeatureId.D_INT_GROUP;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getOverview( Vector v ) {
		
		/* order is unsorted elements */
		v.add( LxDeviceDataId.setpt_SysStandby );
		// Each entry added here is also a member of s_viewDids, from the redundancy states through
		// the high-temperature warning to the three nominal output ratings.
		v.add( LxDeviceDataId.state_SysRedunCtrlModule );
		v.add( LxDeviceDataId.cond_SysFailedRedunControlModule );
		v.add( LxDeviceDataId.cond_SysRedunPwrModulesMin );
		v.add( LxDeviceDataId.setpt_SysHiTempWarn );
		v.add( LxDeviceDataId.nom_OutVA );
		v.add( LxDeviceDataId.nom_OutFreq );
		v.add( LxDeviceDataId.nom_OutVoltage );
	}
}
