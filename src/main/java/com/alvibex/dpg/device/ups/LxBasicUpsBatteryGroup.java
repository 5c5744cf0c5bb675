/*
 * Describes the battery feature group of a UPS: which device data ids to request, which feature id
 * names the group, and which few of those ids make up its short overview. getDids hands back the
 * whole request list. getOverview appends a four-id subset to a vector the caller supplies, and
 * all four ids also appear in the request list.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Class that defines the Battery Group of a UPS.
 *
 */
public final class LxBasicUpsBatteryGroup extends LxBasicUpsFeatureGroup {
    // These are all of the device data IDs that we need to request for this feature group
    private static final LxDeviceDataId[] s_viewDids =
    { LxDeviceDataId.val_BatCap, LxDeviceDataId.val_BatTimeRem,
      LxDeviceDataId.val_BatVolts, LxDeviceDataId.val_BatCur,
      LxDeviceDataId.val_BatTemp, LxDeviceDataId.val_LowBatWarning,
      LxDeviceDataId.state_BatTest, LxDeviceDataId.cond_BatChargerFail,
      LxDeviceDataId.state_BatCharged, LxDeviceDataId.state_BatLifeEnhance,
      LxDeviceDataId.cond_BatEOD,
      LxDeviceDataId.cond_BatModuleFailed,
      LxDeviceDataId.cond_BatCbOpen,
      LxDeviceDataId.cond_BatOverTemp,
      LxDeviceDataId.cond_BatOverVoltage,
      LxDeviceDataId.cond_BatUnderVoltage,
      LxDeviceDataId.cond_BatNeedsReplaced,
      LxDeviceDataId.cond_BatWeak,
      LxDeviceDataId.cond_BatInpFuseFail,
      LxDeviceDataId.cond_BatCycleBuffWarn,
      LxDeviceDataId.state_BatChargeMode,
      LxDeviceDataId.cond_BatFault,
      LxDeviceDataId.cond_BatContactFail,
      LxDeviceDataId.cond_BatConverterOverTemp,
      LxDeviceDataId.cond_BatConverterOverCurrent,
      LxDeviceDataId.cond_BatConverterFail,
      LxDeviceDataId.cond_ParallelLowBattWarn,
      LxDeviceDataId.setpt_BatAutoTestEnable,
      LxDeviceDataId.setpt_BatAutoTestInterval,
      LxDeviceDataId.setpt_BatAutoTestStartTime,
      LxDeviceDataId.val_BatDischargeCount,
      LxDeviceDataId.val_BatCycleDuration,
      LxDeviceDataId.setpt_BatLowTime,
      LxDeviceDataId.setpt_BatHiTempWarn,
      LxDeviceDataId.val_BatTestResult,
      LxDeviceDataId.setpt_BatEODVoltage,
      LxDeviceDataId.setpt_BatFloatVoltage,
      LxDeviceDataId.setpt_BatOverVoltage,
      LxDeviceDataId.setpt_BatHiVoltsWarn,
      LxDeviceDataId.nom_BatCap,
      LxDeviceDataId.nom_BatVolts,
      LxDeviceDataId.setpt_SysRedunBatModulesMin,
    };

    /**
     * Holds no state, since all data lives in static arrays shared by every instance.
     */
    public LxBasicUpsBatteryGroup() {}

    @Override
    public LxDeviceDataId[] getDids() {
        // Returns the shared static array itself, so every caller sees the same array and any
        // change made to it reaches all of them.
        return s_viewDids;
    }

    @Override
    public LxFeatureId getFeatureId() {
        return LxFeatureId.D_BAT_GROUP;
    }

    /**
     * Appends to list without clearing it, so calling twice leaves each id in list twice. A null
     * list throws NullPointerException.
     */
    @Override
    public void getOverview(final Vector list) {
        list.add(LxDeviceDataId.val_BatCap);
        list.add(LxDeviceDataId.val_BatTimeRem);
        list.add(LxDeviceDataId.val_LowBatWarning);
        list.add(LxDeviceDataId.cond_BatEOD);
    }
}
