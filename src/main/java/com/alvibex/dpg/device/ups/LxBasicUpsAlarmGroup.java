/*
 * Defines the alarm feature group: a fixed list of device data ids, mostly conditions plus a few
 * states and one setpoint, tied to the alarm group feature id. When the UPS device builds a panel
 * for a feature whose id equals this group's id, it loads these ids. Each id is then placed in a
 * graph, parameter, state or info table according to its feature definition. The group adds
 * nothing to the overview panel, so its ids appear only in its own panel.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * DPG feature group for a minimalistic alarm display
 **/
public final class LxBasicUpsAlarmGroup extends LxBasicUpsFeatureGroup
{
	/**
	 * Ids are handed to loadGroupDisplayPanel in this order. Any id whose feature is UNKNOWN, or
	 * whose definition lookup throws LxFeatureException, is skipped there without a message.
	 */
	private static final LxDeviceDataId[] s_viewDids = 
	{
            /* alarm */
            LxDeviceDataId.cond_SysAmbientOverTemp,
            LxDeviceDataId.cond_BatChargerFail,
            LxDeviceDataId.cond_BatEOD,
            LxDeviceDataId.cond_BatModuleFailed,
            LxDeviceDataId.cond_BatCbOpen,
            LxDeviceDataId.cond_BatOverTemp,
            LxDeviceDataId.cond_BatWeak,
            LxDeviceDataId.cond_BatOverVoltage,
            LxDeviceDataId.cond_BatUnderVoltage,
            LxDeviceDataId.cond_SBSInpVoltageIntrpt,
            LxDeviceDataId.cond_SysCheckAirFilter,
            LxDeviceDataId.cond_SysOverTempWarn,
            LxDeviceDataId.cond_InpFreqFault,
            LxDeviceDataId.cond_InpOverVoltage,
            LxDeviceDataId.cond_SysInternalCommsFail,
            LxDeviceDataId.state_SysInrushLimitOn,
            LxDeviceDataId.cond_SysFailedMainControlModule,
            LxDeviceDataId.cond_SysOptCardFail_1,
            LxDeviceDataId.cond_SysOptCardFail_2,
            LxDeviceDataId.cond_SysOptCardFail_3,
            LxDeviceDataId.cond_SysOptCardFail_4,
            LxDeviceDataId.cond_SysOptCardFail_5,
            LxDeviceDataId.cond_SysOptCardFail_6,
            LxDeviceDataId.cond_SysOptCardFail_7,
            LxDeviceDataId.cond_SysOptCardFail_8,
            LxDeviceDataId.cond_OutOnBat,
            LxDeviceDataId.cond_SysBoostOn,
            LxDeviceDataId.cond_SysBuckOn,
            LxDeviceDataId.state_OutOnSBS,
            LxDeviceDataId.cond_SysOverload,
            LxDeviceDataId.cond_OutOverVoltage,
            LxDeviceDataId.cond_OutUnderVoltage,
            LxDeviceDataId.cond_PwrModuleFailed,
            LxDeviceDataId.cond_SysFailedRedunControlModule,
            LxDeviceDataId.cond_SysRedunPwrModulesMin,
            LxDeviceDataId.setpt_SysStandby,
            LxDeviceDataId.cond_BatNeedsReplaced,
            LxDeviceDataId.cond_BatCycleBuffWarn,
            LxDeviceDataId.cond_SysShutdownPending,
            LxDeviceDataId.cond_OutOff,
            LxDeviceDataId.cond_TransOverTempWarn,
            LxDeviceDataId.cond_SysFailedUIModule,
            LxDeviceDataId.cond_SysMaxLoad,
            LxDeviceDataId.cond_InpUtilityFail,

        /* global alarm status */
            LxDeviceDataId.cond_SysAlarm,

        /* battery faults */
            LxDeviceDataId.cond_BatBalancerFault,
            LxDeviceDataId.cond_BatBalancerOverCurrent,
            LxDeviceDataId.cond_BatBalancerOverTemp,
            LxDeviceDataId.cond_BatFault,
            LxDeviceDataId.cond_BatConverterFail,
            LxDeviceDataId.cond_BatConverterOverCurrent,
            LxDeviceDataId.cond_BatConverterOverTemp,

        /* Inverter */
            LxDeviceDataId.cond_InvFault,
            LxDeviceDataId.cond_InvCommFail,
            LxDeviceDataId.cond_InvContactorFail,
            LxDeviceDataId.cond_InvDCoffsetOVR,
            LxDeviceDataId.cond_InvCurLimit,
            LxDeviceDataId.cond_InvInductorOverTemp,
            LxDeviceDataId.cond_InvOverTemp,
            LxDeviceDataId.cond_InvDCVtgLowSD,


        /* Other */
            LxDeviceDataId.cond_MainNeutralLost,
            LxDeviceDataId.cond_OutFuseBlown,

        /* Parallel System */
            LxDeviceDataId.cond_ParallelSysFault,
            LxDeviceDataId.cond_ParallelCommFault,
            LxDeviceDataId.cond_ParallelConnErr,
            LxDeviceDataId.cond_LoadShareFault,
            LxDeviceDataId.cond_ParallelLowBattWarn,
            LxDeviceDataId.cond_ParallelSysOverload,
            LxDeviceDataId.cond_ParallelTransfer2SBS,

        /* Rectifier */
            LxDeviceDataId.cond_RectCommFail,
            LxDeviceDataId.cond_RectFault,
            LxDeviceDataId.cond_RectInductorOverTemp,
            LxDeviceDataId.cond_RectCurLimit,
            LxDeviceDataId.cond_RectOverTemp,
            LxDeviceDataId.cond_RectStartupFail,
	};

	/**
	 * Returns the static array itself, so every call yields the same instance;
	 * createFeatureDisplayPanel passes it straight to loadGroupDisplayPanel.
	 */
	public LxDeviceDataId[] getDids()
	{
		return s_viewDids;
	}

	/**
	 * createFeatureDisplayPanel compares this id with the displayed feature's id to choose this
	 * group. createFeatureHierarchy wraps it with the supported alerts when the group is
	 * supported.
	 */
	public LxFeatureId getFeatureId()
	{
		return LxFeatureId.D_ALARM_GROUP;
	}

	/**
	 * Leaves the vector untouched, so createDisplayPanel's loop over all groups collects none of
	 * these ids. On the full-protocol overview the alarm conditions are therefore absent, while
	 * the reduced-protocol overview loads only BatEOD and OutOnBat directly.
	 */
	public void getOverview( Vector rval )
	{
		/**
		 * not shown on the overview panel
		 **/
	}
}
