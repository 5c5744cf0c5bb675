/*
 * Describes the bypass feature group of a UPS: the device data ids to request and the group's
 * feature id. The requested ids cover per-phase current and voltage readings, frequency,
 * conditions and voltage setpoints. Its overview is the single frequency reading, which is also in
 * the request list.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * Class that defines the Bypass Group of a UPS.
 *
 */
public final class LxBasicUpsBypassGroup extends LxBasicUpsFeatureGroup {
    // These are all of the device data IDs that we need to request for this feature group
    private static final LxDeviceDataId[] s_viewDids =
    { LxDeviceDataId.val_SBSCurRMS_a, LxDeviceDataId.val_SBSCurRMS_b,
      LxDeviceDataId.val_SBSCurRMS_c, LxDeviceDataId.val_SBSVoltsInpRMS_an,
      LxDeviceDataId.val_SBSVoltsInpRMS_bn, LxDeviceDataId.val_SBSVoltsInpRMS_cn,
      LxDeviceDataId.val_SBSVoltsInpRMS_ab, LxDeviceDataId.val_SBSVoltsInpRMS_bc,
      LxDeviceDataId.val_SBSVoltsInpRMS_ca,
      LxDeviceDataId.val_SBSFreq, LxDeviceDataId.cond_SBSInpVoltageIntrpt,
      LxDeviceDataId.cond_BypassCBOpen, LxDeviceDataId.cond_OverLoadXfer2Bypass,
      LxDeviceDataId.setpt_SBSOverVoltage, LxDeviceDataId.setpt_SBSHiVoltsWarn,
      LxDeviceDataId.setpt_SBSUnderVoltage, LxDeviceDataId.setpt_SBSLoVoltsWarn,     
      LxDeviceDataId.nom_SBSVoltage,
    };

    public LxBasicUpsBypassGroup() {}

    @Override
    public LxDeviceDataId[] getDids() {
        // The static array is returned directly and is shared by all callers.
        return s_viewDids;
    }

    @Override
    public LxFeatureId getFeatureId() {
        return LxFeatureId.D_BY_GROUP;
    }

    /**
     * Adds val_SBSFreq to the caller's vector on every call, without clearing the vector first.
     */
    @Override
    public void getOverview(final Vector list) {
        list.add(LxDeviceDataId.val_SBSFreq);
    }
}
