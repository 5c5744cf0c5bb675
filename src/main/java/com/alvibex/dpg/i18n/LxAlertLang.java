package com.alvibex.dpg.i18n;

/**
 * Defines the string keys for localizable alert strings.
 */
public final class LxAlertLang {

    // Resource value keys.
    public final static String UPS_RETURN_TO_NORMAL = "UpsReturnToNormal";
    /**
     * Each value here must match a key in LxAlertResources.contents exactly, including case.
     */
    public final static String UPS_ON_BATTERY = "UpsOnBattery";
    public final static String UPS_LOW_BATTERY = "UpsLowBattery";
    public final static String UPS_WEAK_BATTERY = "UpsWeakBattery";
    public final static String SYSTEM_TEST = "SystemTest";

}
