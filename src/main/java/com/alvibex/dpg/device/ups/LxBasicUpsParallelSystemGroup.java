package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Parallel system group support for basic UPSes: the system view of a parallel system (per-phase
 * output of the whole system), the module counts and modes, and the parallel system alarms.
 */
public final class LxBasicUpsParallelSystemGroup extends LxBasicUpsFeatureGroup {

	/** The parallel system group's features listed in group's UI order. */
	private final static LxDeviceDataId[] s_viewDids = {
			LxDeviceDataId.val_SysOutVA_a,
			LxDeviceDataId.val_SysOutVA_b,
			LxDeviceDataId.val_SysOutVA_c,
			LxDeviceDataId.val_SysOutWatts_a,
			LxDeviceDataId.val_SysOutWatts_b,
			LxDeviceDataId.val_SysOutWatts_c,
			LxDeviceDataId.val_SysOutVAR_a,
			LxDeviceDataId.val_SysOutVAR_b,
			LxDeviceDataId.val_SysOutVAR_c,
			LxDeviceDataId.val_ModuleCount,
			LxDeviceDataId.val_RedundantCount,
			LxDeviceDataId.val_SysCurrentMdlID,
			LxDeviceDataId.val_LBSMode,
			LxDeviceDataId.state_ParallelLoadSource,
			LxDeviceDataId.cond_ParallelSysFault,
			LxDeviceDataId.cond_ParallelSysOverload,
			LxDeviceDataId.cond_ParallelTransfer2SBS,
			LxDeviceDataId.cond_ParallelCommFault,
			LxDeviceDataId.cond_ParallelConnErr,
			LxDeviceDataId.cond_ParallelLowBattWarn,
			LxDeviceDataId.cond_LoadShareFault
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
		return LxFeatureId.D_SYSVIEW_GROUP;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getOverview( Vector v ) {
		v.add( LxDeviceDataId.val_SysOutVA_a );
		v.add( LxDeviceDataId.val_SysOutWatts_a );
		v.add( LxDeviceDataId.val_ModuleCount );
		v.add( LxDeviceDataId.val_RedundantCount );
	}
}
