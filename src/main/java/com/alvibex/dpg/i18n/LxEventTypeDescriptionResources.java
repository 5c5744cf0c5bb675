/*
 * Maps numeric event-type codes to English sentences that describe UPS and monitoring-software
 * events. A block of int constants names each code, and the contents array holds each sentence at
 * the position equal to its code. getContents exposes the array and getLastIndex exposes its
 * highest valid index. The static rb field obtains the bundle once, when the class is initialized,
 * so callers can look up a description by constant without building a bundle themselves. Locale
 * subclasses provide the same positions in another language by overriding getContents.
 */
package com.alvibex.dpg.i18n;

/**
 * Each constant below is an array index, not a key string. Its value must equal the position of
 * its sentence in contents, and a locale subclass must keep every sentence at the same position,
 * or a lookup returns the description of a different event. New events go at the end with the next
 * free number: existing codes keep their values, and getLastIndex rises by one along with the
 * array.
 */
public class LxEventTypeDescriptionResources extends LxBaseResourceBundle {
    /**
     * Zero is reserved: contents holds null at position 0, so looking up INVALID_INDEX yields no
     * text rather than a real event description.
     */
    static public final int     INVALID_INDEX                        =  0;
    static public final int     E_MONITOR_SOFTWARE_STARTED_DESC      =  1;
    static public final int     E_UPS_COMMS_ESTABLISHED_DESC         =  2;
    static public final int     E_MONITOR_SOFTWARE_STOPPED_DESC      =  3;
    static public final int     E_UPS_COMMS_LOSS_DESC                =  4;
    static public final int     E_UPS_ON_BATTERY_DESC                =  5;
    static public final int     E_UPS_OUTPUT_RET_FROM_BATT_DESC      =  6;
    static public final int     E_UPS_OUTPUT_ON_BYPASS_DESC          =  7;
    static public final int     E_BATTERY_FULLY_CHARGED_DESC         =  8;
    static public final int     E_WEAK_BATTERY_CONDITION_DESC        =  9;
    static public final int     E_BATTERY_CAP_XX_OR_LESS_DESC        = 10;
    static public final int     E_LOW_BATTERY_DESC                    = 11;
    static public final int     E_BATT_TIME_REMAIN_LTE_MIN_DESC      = 12;
    static public final int     E_UPS_OVERTEMP_CONDITION_DESC        = 13;
    static public final int     E_UPS_OUTPUT_IN_BOOST_MODE_DESC      = 14;
    static public final int     E_INPUT_VOLTAGE_HIGH_DESC            = 15;
    static public final int     E_OUTPUT_VOLTAGE_HIGH_DESC           = 16;
    static public final int     E_OUTPUT_VOLTAGE_LOW_DESC            = 17;
    static public final int     E_BATTERY_CHARGER_FAILED_DESC        = 18;
    static public final int     E_OUTPUT_OVERLOAD_DESC               = 19;
    static public final int     E_BYPASS_POWER_OUT_OF_TOL_DESC       = 20;
    static public final int     E_OUTPUT_OVERLOAD_REMOVED_DESC       = 21;
    static public final int     E_BYPASS_POWER_RET_TO_NORM_DESC      = 22;
    static public final int     E_BATTERY_TEST_INITIATED_DESC        = 23;
    static public final int     E_BATTERY_TEST_FAILED_DESC           = 24;
    static public final int     E_UPS_DIAG_TEST_FAILED_DESC          = 25;
    static public final int     E_BATTERY_TEST_PASSED_DESC           = 26;
    static public final int     E_UPS_DIAG_TEST_PASSED_DESC          = 27;
    static public final int     E_SYSTEM_SHUTDOWN_COMMNCNG_DESC      = 28;
    static public final int     E_REPLACE_BATTERY_DESC                = 29;
    static public final int     E_INPUT_FREQ_OUT_OF_RANGE_DESC       = 30;
    /**
     * Its sentence states that it is for internal event generation only, so unlike its neighbours
     * it describes no UPS condition.
     */
    static public final int     E_SCHEDULED_EVENT_DESC               = 31;
    static public final int     E_UPS_OUT_RET_FROM_BYPASS_DESC       = 32;
    static public final int     E_UPS_OUT_RET_FROM_BOOST_DESC        = 33;
    static public final int     E_UPS_OUTPUT_IN_BUCK_MODE_DESC       = 34;
    static public final int     E_UPS_OUTPUT_RET_FROM_BUCK_DESC      = 35;
    static public final int     E_UPS_TEMP_HI_RET_TO_NORMAL_DESC     = 36;
    static public final int     E_INP_VOLT_HI_RET_TO_NORMAL_DESC     = 37;
    static public final int     E_OUT_VOLT_HI_RET_TO_NORMAL_DESC     = 38;
    static public final int     E_INPUT_FREQ_RET_TO_NORMAL_DESC      = 39;
    static public final int     E_UPS_DIAG_TEST_INITIATED_DESC       = 40;
    static public final int     E_AMBIENT_OVERTEMP_DESC              = 41;
    static public final int     E_RET_FROM_AMBIENT_OVERTEMP_DESC     = 42;
    static public final int     E_POWER_MODULE_FAILED_DESC           = 43;
    static public final int     E_BATTERY_MODULE_FAILED_DESC         = 44;
    static public final int     E_INTERNAL_UPS_COMMS_LOSS_DESC       = 45;
    static public final int     E_INTERNAL_UPS_COMMS_RESTRD_DESC     = 46;
    static public final int     E_MAIN_CONTROL_FAILED_DESC           = 47;
    static public final int     E_MAX_LOAD_EXCEEDED_DESC             = 48;
    static public final int     E_MAX_LOAD_RET_TO_NORMAL_DESC        = 49;
    static public final int     E_NETWORK_COMMS_LOSS_DESC            = 50;
    static public final int     E_NETWORK_COMMS_ESTABLISHED_DESC     = 51;
    static public final int     E_REDUNDANT_CONTROL_FAILED_DESC      = 52;
    static public final int     E_UPS_POWER_NOT_REDUNDANT_DESC       = 53;
    static public final int     E_UPS_RET_TO_POWER_REDUND_DESC       = 54;
    static public final int     E_XFORMER_OVERTEMP_CONDITN_DESC      = 55;
    static public final int     E_XFORMER_TEMP_RET_TO_NORM_DESC      = 56;
    static public final int     E_UPS_USER_INTERFACE_FAILED_DESC     = 57;
    static public final int     E_BATT_TEST_CANNOT_PERFORM_DESC      = 58;
    static public final int     E_UPS_DIAG_TEST_CANT_PERFRM_DESC     = 59;
    static public final int     E_OUT_VOLT_LO_RET_TO_NORMAL_DESC     = 60;
    static public final int     E_UPS_BATTERY_NOT_REDUNDANT_DESC     = 61;
    static public final int     E_UPS_RET_TO_BATTERY_REDUND_DESC     = 62;
    static public final int     E_UPS_OUTPUT_OFF_DESC                = 63;
    static public final int     E_UPS_OUTPUT_ON_DESC                 = 64;
    static public final int     E_UPS_OUTPUT_OFF_PENDING_DESC        = 65;
    static public final int     E_DEV_GEN_ALARM_DESC                 = 66;
    static public final int     E_BATTERY_BREAKER_OPEN_DESC          = 67;
    /**
     * This is the highest code. contents has 69 entries (positions 0 through 68), so getLastIndex
     * returns 68 and matches this constant. Adding an event means adding both a constant and an
     * array entry, in the same position in every translation.
     */
    static public final int     E_BATTERY_BREAKER_CLOSED_DESC        = 68;

    /**
     * Built once during static initialization, with this class's fully qualified name as the base
     * name. The bundle returned may be this class or a locale-suffixed subclass such as the
     * Spanish one. Because the lookup runs only when the class first loads, the choice is fixed
     * then and is not redone per lookup. The cast requires the returned bundle to be an
     * LxBaseResourceBundle; otherwise class initialization fails with an error.
     */
    static public  LxBaseResourceBundle rb = 
							(LxBaseResourceBundle) getBundle(LxEventTypeDescriptionResources.class.getName());

    private static final String[] contents = {
		/* 0 */ null,
		/* 1 */ "The {1} background service/daemon has started.",
		/* 2 */ "The {1} software has established communications with the managed UPS.",
		/* 3 */ "The communication service/daemon was stopped by a user, the operating system, or by the {1} software.",
		/* 4 */ "An unexpected loss of communications with the managed UPS.",
		/* 5 */ "The UPS is discharging the battery to supply power to the load.",
		/* 6 */ "The UPS has returned from an abnormal utility input condition.",
		/* 7 */ "The load has transferred to bypass and is unprotected.",
		/* 8 */ "The UPS has reported that the battery is fully charged.",
		/* 9 */ "The UPS has reported that the battery is in a weak condition (with utility present).  This is a contact closure event only.",
		/* 10 */ "User defined event.  The battery capacity is equal to or fallen below the defined level.  This event is enabled only when operating on battery.",
		/* 11 */ "The UPS has reached a Low Battery level.  Time available to remain on battery is very short.",
		/* 12 */ "User defined event.   The battery time remaining has fallen to or below the defined level.  This event is enabled only when operating on battery.",
		/* 13 */ "The temperature of the UPS internal components is operating above the normal temperature range.",
		/* 14 */ "The UPS has reported it is in boost mode.  Boost mode is the correction of output voltage during low input utility  conditions.",
		/* 15 */ "The input voltage is higher than the nominal range of the UPS.",
		/* 16 */ "The output voltage is higher than the nominal range of the UPS.",
		/* 17 */ "The output voltage is lower than the nominal range of the UPS.",
		/* 18 */ "The battery charger in the UPS has failed.",
		/* 19 */ "The output load has exceeded the capacity of the UPS.",
		/* 20 */ "The bypass input power is out of the usable range in terms of frequency or voltage.",
		/* 21 */ "The load has returned to within the output limits of the UPS.",
		/* 22 */ "The bypass input voltage has returned to a usable range in terms of frequency or voltage.",
		/* 23 */ "The UPS has initiated a test of the battery system.",
		/* 24 */ "The UPS has failed a test of the connected battery.",
		/* 25 */ "The UPS has failed an internal diagnostic test.",
		/* 26 */ "The UPS has performed a test of the connected battery and reported the result as passed.",
		/* 27 */ "The UPS has performed an internal test and reported the result as passed.",
		/* 28 */ "The operating system has been instructed to begin an orderly shutdown.",
		/* 29 */ "The UPS has determined that the battery needs to be replaced.",
		/* 30 */ "The input frequency is out of the nominal range of the UPS.",
		/* 31 */ "For internal event generation only.",
		/* 32 */ "The output load has returned to the UPS from bypass and is now protected.",
		/* 33 */ "The UPS output has returned from boost mode.  Boost mode is the correction of output voltage during low input utility conditions.",
		/* 34 */ "The UPS has reported it is in buck mode.  Buck mode is the correction of output voltage during high input utility conditions.",
		/* 35 */ "The UPS output has returned from buck mode.  Buck mode is the correction of output voltage during high input utility conditions.",
		/* 36 */ "The temperature of the UPS internal components has returned to a normal operating range.",
		/* 37 */ "The input voltage has returned from high to the nominal operating range of the UPS.",
		/* 38 */ "The output voltage has returned from high to the nominal operating range of the UPS.",
		/* 39 */ "The input frequency has returned to the nominal range of the UPS.",
		/* 40 */ "The UPS has initiated an internal diagnostic test.",
		/* 41 */ "The ambient temperature inside the UPS has reached a higher level than is recommended.",
		/* 42 */ "The ambient temperature inside the UPS has returned within the normal operating level.",
		/* 43 */ "A power module in the UPS is in a failed state and needs to be replaced.",
		/* 44 */ "A battery module in the UPS is in a failed state and needs to be replaced.",
		/* 45 */ "Communication between UPS internal components has failed.",
		/* 46 */ "Communication between UPS internal components has been restored and is operating properly.",
		/* 47 */ "The UPS main control has failed and the unit is operating on redundant control.",
		/* 48 */ "The UPS maximum load setting has been exceeded.",
		/* 49 */ "The UPS load has receded below the maximum load setting.",
		/* 50 */ "An unexpected loss of communications via the network.",
		/* 51 */ "The {1} software has established communications via the network.  This could be from the starting of the service, or a reestablishment of communication after an interruption.",
		/* 52 */ "The UPS redundant control has failed and the unit is operating on main control.",
		/* 53 */ "The UPS is not operating in a redundant power module configuration based on the user-selectable redundancy setting.",
		/* 54 */ "The UPS is now operating in a redundant power module configuration based on the user-selectable redundancy setting.",
		/* 55 */ "The temperature of the UPS internal transformer is operating above the normal temperature range.",
		/* 56 */ "The UPS internal transformer temperature returned to normal.",
		/* 57 */ "The UPS user interface (display) has failed.",
		/* 58 */ "The battery diagnostic test cannot be performed either because it is inhibited or there is a system problem.",
		/* 59 */ "The UPS diagnostic test cannot be performed either because it is inhibited or there is a system problem.",
		/* 60 */ "The output voltage has returned from low to the nominal operating range of the UPS.",
		/* 61 */ "The UPS in not operating in a redundant battery module configuration based on the user-selectable redundancy setting.",
		/* 62 */ "The UPS has returned to operation in a redundant battery module configuration based on the user-selectable redundancy setting.",
		/* 63 */ "The UPS output is off, the load is not supplied with power",
		/* 64 */ "The UPS output has been turned on, the load is now supplied with power",
		/* 65 */ "The UPS output off is pending, the load will not be supplied with power.",
		/* 66 */ "The device has one or more active alarms.",
		/* 67 */ "The battery breaker is open.",
		/* 68 */ "The battery breaker has returned to its (normal) closed position.",
    };

    /**
     * Returns the shared static array itself, not a copy, so callers must treat it as read-only:
     * writing into it would change the text for every later lookup. Locale subclasses override
     * this method to return their own array.
     */
    public String[] getContents() { return contents; }
    /**
     * Computed from this class's own private contents, which a subclass cannot replace. A subclass
     * that overrides only getContents still gets this value; on the Spanish bundle, for example,
     * it returns 69 - 1 = 68 from the English array. Every translation must therefore have exactly
     * as many entries as this array, or the bound would not fit its text.
     */
    public int getLastIndex() { return contents.length - 1; }
}
