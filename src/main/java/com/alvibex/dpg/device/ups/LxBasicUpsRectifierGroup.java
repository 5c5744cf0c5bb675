/*
 * Declares the rectifier feature group of a basic UPS: its rectifier data ids in UI order, its
 * feature id and the two ids it adds to an overview.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Rectifier group support for basic UPSes.
 */
public final class LxBasicUpsRectifierGroup extends LxBasicUpsFeatureGroup {

	/** The rectifier group's features listed in group's UI order. */
	private final static LxDeviceDataId[] s_viewDids = {
			LxDeviceDataId.val_PfcTemp,
			LxDeviceDataId.state_SysPfcOn,
			LxDeviceDataId.state_RectDcDcOn,
			LxDeviceDataId.cond_RectFault,
			LxDeviceDataId.cond_RectCurLimit,
			LxDeviceDataId.cond_RectOverTemp,
			LxDeviceDataId.cond_RectInductorOverTemp,
			LxDeviceDataId.cond_RectCommFail,
			LxDeviceDataId.cond_RectStartupFail,
			LxDeviceDataId.setpt_RectHiTempWarn
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxDeviceDataId[] getDids() {
		// Every call returns the same static array, in the UI order above.
		return s_viewDids;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LxFeatureId getFeatureId() {
		return LxFeatureId.D_RECT_GROUP;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getOverview( Vector v ) {
		// Only the PFC temperature and its high-temperature warning setpoint go into the overview,
		// appended after whatever the vector already holds.
		v.add( LxDeviceDataId.val_PfcTemp );
		v.add( LxDeviceDataId.setpt_RectHiTempWarn );
	}
}
