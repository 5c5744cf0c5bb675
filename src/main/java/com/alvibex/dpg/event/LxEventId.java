/*
 * Holds integer event identifiers as public constants in a final class that cannot be
 * instantiated, grouped under headings for UPS status, alarms, diagnostics, shutdown and output
 * conditions. The values run from 1 to 84 with no gaps, and each value is used once. Names
 * starting with "unused_" still take up their numbers in that run. Because every field is a static
 * final int set from a literal, it is a compile-time constant that is copied into any class that
 * refers to it, so changing a value has no effect on those classes until they are recompiled.
 */
package com.alvibex.dpg.event;

/**
 * This class contains a list of event IDs.
 */

public final class LxEventId
{
	/** Default Constructor */
	private LxEventId()
	{
		// The constructor is private, so no instance can be created from outside the class, and
		// this class never creates one itself. The super() call only runs Object's constructor.
		super();
	}

    /** start of UPS definitions */

    /*******************************************************************************
    * UPS Status Data
     ******************************************************************************/
    public static final	/**
     * TRAPS are indeed a hard API.	!!! If you change this file, the results can be
     * devastating.	You *have* to communicate the changes to all developers.
     * Please make sure you fully understand what you do.
     */
                        int EVENT_UPS_MONITOR_SOFTWARE_STARTED					=1;
    /**
     * Start and stop, and established and loss, come in pairs: 1 and 3 are started and stopped,
     * and 2 and 4 are established and loss. The same pattern appears for network communication at
     * 66 and 65.
     */
    public static final int EVENT_UPS_COMMUNICATION_ESTABLISHED					=2;
    public static final int EVENT_UPS_MONITOR_SOFTWARE_STOPPED					=3;
    public static final int EVENT_UPS_COMMUNICATION_LOSS						=4;
    public static final int EVENT_UPS_OPERATING_ON_BATTERY						=5;
    public static final int EVENT_UPS_OUTPUT_RETURNED_FROM_BATTERY				=6;
    public static final int EVENT_UPS_OUTPUT_OPERATING_ON_BYPASS				=7;
    
    /**
     * This reserved entry keeps 8 taken, between 7 and 9. The same holds for 10 and 15, so the
     * values around them stay contiguous without renumbering.
     */
    public static final int unused_BATTERY_STATE_CHARGING						=8;

    public static final int EVENT_BATTERY_FULLY_CHARGED							=9;

    public static final int unused_BATTERY_STATE_DISCHARGING					=10;

    public static final int EVENT_WEAK_BATTERY_CONDITION						=11; // low time which causes battery to
                                                                                            // fall under tspecced value
    public static final int EVENT_BATTERY_CAPACITY_XX_OR_LESS					=12;
    public static final int EVENT_LOW_BATTERY									=13; // battery falls under minimum epo/
                                                                                            // adfi time U/Cs event
    public static final int EVENT_BATTERY_TIME_XXX_MIN_OR_LESS_WHILE_ON_BATTERY	=14; // ssm value, battery falls under
                                                                                            // epo/adfi time time power module
                                                                                            // takes over
    public static final int unused_BATTERY_STATE_FLOATING						=15;
    
    /*******************************************************************************
    * UPS Alarms
     ******************************************************************************/
    public static final int EVENT_UPS_OVERTEMPERATURE_CONDITION				=16;
    /**
     * Alarms 16 to 26 include condition and clear pairs, such as output overload at 23 with its
     * removal at 25, and bypass power out of tolerance at 24 with its return to normal at 26.
     */
    public static final int EVENT_UPS_OUTPUT_IN_BOOST_MODE					=17;
    public static final int EVENT_INPUT_VOLTAGE_HIGH						=18;
    public static final int EVENT_OUTPUT_VOLTAGE_HIGH						=19;
    public static final int unused_INPUT_VOLTAGE_LOW						=20;
    public static final int EVENT_OUTPUT_VOLTAGE_LOW						=21;
    public static final int EVENT_BATTERY_CHARGER_FAILED					=22;
    public static final int EVENT_OUTPUT_OVERLOAD							=23;
    public static final int EVENT_BYPASS_POWER_OUT_OF_TOLERANCE				=24;
    public static final int EVENT_OUTPUT_OVERLOAD_REMOVED					=25;
    public static final int EVENT_BYPASS_POWER_RETURNED_TO_NORMAL			=26;
    
    /*******************************************************************************
    * UPS - Diagnostics Test Data
     ******************************************************************************/
    public static final int EVENT_BATTERY_TEST_INITIATED					=27;
    /**
     * The test outcomes pair by subject: battery test failed and passed are 28 and 30, and UPS
     * diagnostic failed and passed are 29 and 31. The UPS diagnostic "initiated" id is not in this
     * block but at 55.
     */
    public static final int EVENT_BATTERY_TEST_FAILED						=28;
    public static final int EVENT_UPS_DIAGNOSTIC_TEST_FAILED				=29;
    public static final int EVENT_BATTERY_TEST_PASSED						=30;
    public static final int EVENT_UPS_DIAGNOSTIC_TEST_PASSED				=31;

    /*******************************************************************************
    * UPS Shutdown/Startup Data
     ******************************************************************************/
    public static final int unused_PENDING_UPS_SHUTDOWN						=32; // equates to a system pending shutdown event
    /**
     * Both ids here are reserved under the unused_ prefix, and their trailing notes name the
     * system events they correspond to.
     */
    public static final int unused_SYSTEM_UP_FOLLOWING_SHUTDOWN			=33; // equates to a system start up event
    public static final int EVENT_SYSTEM_SHUTDOWN_COMMENCING				=34; // shutdown from monitor software, has
                                                                                            // command file premade
    public static final int unused_EVENT_UPS_FAULT							=35;
    public static final int EVENT_REPLACE_BATTERY							=36; // has placeholder for time prediction

    /*******************************************************************************
    * UPS - Low Bypass Data
     ******************************************************************************/
    public static final int unused_EVENT_BYPASS_NOT_AVAILABLE				=37; // should be renamed UPS Not Redundant

    /*******************************************************************************
    * UPS Status Data
     ******************************************************************************/
    public static final int EVENT_INPUT_FREQUENCY_IS_OUT_OF_RANGE			=38;

    /*******************************************************************************
    * UPS Parsed from Output and User Request Conditions
     ******************************************************************************/
    public static final int unused_POWER_FAILURE							=39;
    /**
     * In the run from 39 to 46, only 43 has the EVENT_ prefix. The others are reserved unused_
     * numbers.
     */
    public static final int unused_POWER_RESTORED							=40;
    public static final int unused_OPERATOR_SYSTEM_SHUTDOWN					=41;
    public static final int unused_SIMULATED_POWER_FAILURE					=42;
    public static final int EVENT_SCHEDULED_EVENT							=43; /* Scheduled Shutdown */
    public static final int unused_USER_REQUEST								=44;
    public static final int unused_CONTROL_OUTPUT_ON						=45;
    public static final int unused_CONTROL_OUTPUT_OFF						=46;

    /**
     * From 47 upward the ids follow on after 46, whatever the heading above them says. Many are
     * the clearing counterparts of earlier ids: 47 ends bypass (7), 48 ends boost (17), and 51
     * ends UPS overtemperature (16).
     */
    public static final int EVENT_UPS_OUTPUT_RETURNED_FROM_BYPASS			=47;
    public static final int EVENT_UPS_OUTPUT_RETURNED_FROM_BOOST_MODE		=48;
    public static final int EVENT_UPS_OUTPUT_IN_BUCK_MODE					=49;
    public static final int EVENT_UPS_OUTPUT_RETURNED_FROM_BUCK_MODE		=50;
    public static final int EVENT_UPS_TEMPERATURE_HAS_RETURNED_TO_A_NORMAL_RANGE =51;
    public static final int EVENT_INPUT_VOLTAGE_RETURN_TO_NORMAL_RANGE		=52;
    public static final int EVENT_OUTPUT_VOLTAGE_RETURN_FROM_HIGH_TO_NORMAL_RANGE =53;
    public static final int EVENT_INPUT_FREQUENCY_RETURN_TO_NORMAL_RANGE	=54;
    public static final int EVENT_UPS_DIAGNOSTIC_TEST_INITIATED				=55;
    public static final int EVENT_AMBIENT_OVERTEMPERATURE					=56;
    public static final int EVENT_RETURN_FROM_AMBIENT_OVERTEMPERATURE		=57;
    public static final int EVENT_POWER_MODULE_FAILED						=58;
    public static final int EVENT_BATTERY_MODULE_FAILED						=59;
    public static final int EVENT_INTERNAL_UPS_COMMUNICATION_LOSS			=60;
    public static final int EVENT_INTERNAL_UPS_COMMUNICATION_RESTORED		=61;
    public static final int EVENT_MAIN_CONTROL_FAILED						=62;
    public static final int EVENT_MAXIMUM_LOAD_EXCEEDED						=63;
    public static final int EVENT_MAXIMUM_LOAD_RETURNED_TO_NORMAL			=64;
    public static final int EVENT_NETWORK_COMMUNICATION_LOSS				=65;
    public static final int EVENT_NETWORK_COMMUNICATION_ESTABLISHED			=66;
    public static final int EVENT_REDUNDANT_CONTROL_FAILED					=67;
    public static final int EVENT_UPS_POWER_NOT_REDUNDANT					=68;
    public static final int EVENT_UPS_RETURN_TO_POWER_REDUNDANT				=69;
    public static final int EVENT_TRANSFORMER_OVERTEMPERATURE_CONDITION		=70;
    public static final int EVENT_TRANSFORMER_TEMPERATURE_HAS_RETURNED_TO_NORMAL_RANGE =71;
    public static final int EVENT_UPS_USER_INTERFACE_FAILED					=72;
    public static final int EVENT_BATTERY_TEST_CANNOT_BE_PERFORMED			=73;
    public static final int EVENT_UPS_DIAGNOSTIC_TEST_CANNOT_BE_PERFORMED	=74;
    public static final int EVENT_OUTPUT_VOLTAGE_RETURN_FROM_LOW_TO_NORMAL_RANGE=75;
    public static final int EVENT_UPS_BATTERY_NOT_REDUNDANT					=76;
    public static final int EVENT_UPS_RETURN_TO_BATTERY_REDUNDANT			=77;

    /**
     * 78 is reserved in the middle of otherwise active ids, so 79 to 82 keep their values.
     */
    public static final int unused_EVENT_INPUT_VOLTAGE_RETURN_FROM_LOW_TO_NORMAL_RANGE =78;
    public static final int EVENT_UPS_OUTPUT_OFF							=79;
    public static final int EVENT_UPS_OUTPUT_ON								=80;
    public static final int EVENT_UPS_OUTPUT_OFF_PENDING					=81;
    public static final int EVENT_DEV_GEN_ALARM								=82;	
    
    /**
     * 83 and 84 are the open and closed states of the battery breaker. 84 is the highest value.
     * The compiler does not check that these constants differ, so a new id stays unique only if
     * its number is outside 1 to 84.
     */
    public static final int EVENT_BATTERY_BREAKER_OPEN						=83;
    public static final int EVENT_BATTERY_BREAKER_CLOSED					=84;
}
