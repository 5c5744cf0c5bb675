package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Other group support for basic UPSes.
 * 
 * This is a catch all for miscellaneous items; mostly these are constants.
 */
public final class LxBasicUpsOtherGroup extends LxBasicUpsFeatureGroup {
	
	/** The other view group features listed in group's UI order. */
	private final static LxDeviceDataId[] s_viewDids = {
			LxDeviceDataId.val_SysTempAmbient,
			LxDeviceDataId.cond_SysFailedUIModule,
			LxDeviceDataId.state_GeneratorDisconnected,
			LxDeviceDataId.state_RotaryBreaker,
			LxDeviceDataId.val_ModuleMode,
			LxDeviceDataId.val_ECOMode,
			LxDeviceDataId.val_SysFirmwareRev,
			LxDeviceDataId.val_SysModelName,
			LxDeviceDataId.val_SysMfgDate,
			LxDeviceDataId.val_SysSerialNum,
			LxDeviceDataId.setpt_SysTempFail,
			LxDeviceDataId.setpt_SysCapacity
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxDeviceDataId[] getDids() {
		// This is the shared static array and must not be modified by callers.
		return s_viewDids;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxFeatureId getFeatureId() {
		return LxFeatureId.D_OTHER_GROUP;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getOverview( Vector v ) {
		
		// The overview takes five of the twelve listed features. Firmware revision, serial number
		// and the mode and state items stay out of it.
		v.add(LxDeviceDataId.val_SysTempAmbient);
		v.add(LxDeviceDataId.val_SysModelName);
		v.add(LxDeviceDataId.val_SysMfgDate);
		v.add(LxDeviceDataId.setpt_SysTempFail);
		v.add(LxDeviceDataId.setpt_SysCapacity);
	}
}
