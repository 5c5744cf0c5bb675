/*
 * Holds the help texts shown for UPS events and conditions, one English string per event, looked
 * up by integer index. Each public int constant is the position of its text in the private
 * contents array, so constant values and array order must change together: slot 0 is a null for
 * INVALID_INDEX and the last slot, 64, holds the DEFAULT_HELP text. The two overrides at the
 * bottom expose the array and its highest valid index to the parent bundle class. The static rb
 * field loads a bundle by this class's own name when the class is initialized, giving callers one
 * shared instance to read texts from.
 */
package com.alvibex.dpg.i18n;

/**
 * The only data this subclass adds is the static contents table; the parent reaches it through
 * getContents and getLastIndex. No per-instance state is kept here, so every instance serves the
 * same strings.
 */
public class LxCondHelpfulInstrResources extends LxBaseResourceBundle
{


    /**
     * Value 0 selects the null first entry of contents, so a lookup with this index yields no text
     * rather than a help message. Real help indexes start at 1 and run without gaps up to
     * DEFAULT_HELP at 64.
     */
    public static final int INVALID_INDEX = 0;
    /**
     * Each constant's value is the position of its text in contents, counted from the null at 0.
     * Inserting, removing or reordering a string without renumbering every later constant makes
     * every following event show the wrong help; for example, dropping the string at 5 would move
     * the text meant for 6 into slot 5 and leave 64 past the end of the array.
     */
    public static final int E_POWER_MODULE_FAILED_HELP = 1;
    /**
     * The text at index 2 contains {1}, which the header comment above the array marks as the
     * product name or full UPS identifier. The string is therefore a pattern rather than finished
     * text, and whoever displays it has to substitute that argument.
     */
    public static final int E_SYSTEM_SHUTDOWN_COMMNCNG_HELP =  2;
    public static final int E_UPS_ON_BATTERY_HELP =  3;
    public static final int E_LOW_BATTERY_HELP =  4;
    /**
     * The texts at 5 and 6 describe thresholds that the user sets, and point through {1} to where
     * they are configured. The threshold value itself is not in the string, so the text reads the
     * same whatever level was chosen.
     */
    public static final int E_BATTERY_CAP_XX_OR_LESS_HELP =  5;
    public static final int E_BATT_TIME_REMAIN_LTE_MIN_HELP =  6;
    public static final int E_UPS_OUTPUT_RET_FROM_BATT_HELP =  7;
    public static final int E_UPS_COMMS_ESTABLISHED_HELP =  8;
    /**
     * The texts at 9, 10 and 13 end with a phrase built from {0} followed by {2}. The header
     * comment describes only {0} and {1}, so formatting these three needs an argument list that
     * reaches index 2.
     */
    public static final int E_UPS_COMMS_LOSS_HELP =  9;
    public static final int E_INTERNAL_UPS_COMMS_RESTRD_HELP =  10;
    public static final int E_INTERNAL_UPS_COMMS_LOSS_HELP =  11;
    public static final int E_BATTERY_FULLY_CHARGED_HELP =  12;
    public static final int E_WEAK_BATTERY_CONDITION_HELP =  13;
    /**
     * Many conditions come as adjacent pairs, a fault constant followed by its return-to-normal
     * constant: 14 on bypass and 15 back from bypass, 16 and 17 for bypass power, 18 and 19 for
     * input frequency. Keeping each pair adjacent is a convention of the table only; nothing in
     * the code links the two values.
     */
    public static final int E_UPS_OUTPUT_ON_BYPASS_HELP =  14;
    public static final int E_UPS_OUT_RET_FROM_BYPASS_HELP =  15;
    public static final int E_BYPASS_POWER_OUT_OF_TOL_HELP =  16;
    public static final int E_BYPASS_POWER_RET_TO_NORM_HELP =  17;
    /**
     * The strings at 18 and 20 are word for word the same. Each event still has its own slot, so
     * the one-to-one mapping from constant to position holds and either text can be changed
     * without affecting the other.
     */
    public static final int E_INPUT_FREQ_OUT_OF_RANGE_HELP =  18;
    public static final int E_INPUT_FREQ_RET_TO_NORMAL_HELP =  19;
    public static final int E_INPUT_VOLTAGE_HIGH_HELP =  20;
    public static final int E_INP_VOLT_HI_RET_TO_NORMAL_HELP =  21;
    /**
     * Indexes 22 to 25 cover the buck and boost modes, each followed by its return text. The boost
     * text at 24 notes that constant operation in that state is acceptable, unlike the buck text
     * at 22, which points to a utility problem.
     */
    public static final int E_UPS_OUTPUT_IN_BUCK_MODE_HELP =  22;
    public static final int E_UPS_OUTPUT_RET_FROM_BUCK_HELP =  23;
    public static final int E_UPS_OUTPUT_IN_BOOST_MODE_HELP =  24;
    public static final int E_UPS_OUT_RET_FROM_BOOST_HELP =  25;
    /**
     * The overload at 26 and its removal at 27 form a pair. The removal text also covers the case
     * where both events keep recurring.
     */
    public static final int E_OUTPUT_OVERLOAD_HELP =  26;
    public static final int E_OUTPUT_OVERLOAD_REMOVED_HELP =  27;
    /**
     * Low output voltage at 28 has no return-to-normal constant next to it; its counterpart is
     * E_OUT_VOLT_LO_RET_TO_NORMAL_HELP at 63, declared further down.
     */
    public static final int E_OUTPUT_VOLTAGE_LOW_HELP =  28;
    public static final int E_OUTPUT_VOLTAGE_HIGH_HELP =  29;
    /**
     * The text at 30 is identical to the one at 63; one covers the return from high output
     * voltage, the other the return from low.
     */
    public static final int E_OUT_VOLT_HI_RET_TO_NORMAL_HELP =  30;
    public static final int E_AMBIENT_OVERTEMP_HELP =  31;
    public static final int E_RET_FROM_AMBIENT_OVERTEMP_HELP =  32;
    /**
     * The strings at 33 and 35, for UPS and transformer overtemperature, are identical. Each is
     * followed by its own return-to-normal text, at 34 and 36.
     */
    public static final int E_UPS_OVERTEMP_CONDITION_HELP =  33;
    public static final int E_UPS_TEMP_HI_RET_TO_NORMAL_HELP =  34;
    public static final int E_XFORMER_OVERTEMP_CONDITN_HELP =  35;
    public static final int E_XFORMER_TEMP_RET_TO_NORM_HELP =  36;
    /**
     * Redundancy loss at 37 pairs with its return at 38.
     */
    public static final int E_UPS_POWER_NOT_REDUNDANT_HELP =  37;
   public static final int E_UPS_RET_TO_POWER_REDUND_HELP =  38;
   /**
    * The max load alarm at 39 fires against a user-defined level, and its text states that this is
    * not necessarily an overload. It should not be confused with the overload at 26; its return is
    * at 40.
    */
   public static final int E_MAX_LOAD_EXCEEDED_HELP =  39;
   public static final int E_MAX_LOAD_RET_TO_NORMAL_HELP =  40;
   /**
    * Indexes 41 to 46 are two test sequences of three steps each, initiated, passed and failed:
    * battery test first, then the electronics self-test. The separate cannot-perform texts sit
    * apart, at 47 for the battery and 54 for the diagnostic test.
    */
   public static final int E_BATTERY_TEST_INITIATED_HELP =  41;
   public static final int E_BATTERY_TEST_PASSED_HELP =  42;
   public static final int E_BATTERY_TEST_FAILED_HELP =  43;
   public static final int E_UPS_DIAG_TEST_INITIATED_HELP =  44;
   public static final int E_UPS_DIAG_TEST_PASSED_HELP =  45;
   public static final int E_UPS_DIAG_TEST_FAILED_HELP =  46;
   public static final int E_BATT_TEST_CANNOT_PERFORM_HELP =  47;
   /**
    * Indexes 48 to 53 are hardware failure notices, and all six texts open with the same sentence
    * about the UPS detecting potential problems. The text at 52 also refers to the software
    * through {1}.
    */
   public static final int E_REPLACE_BATTERY_HELP =  48;
   public static final int E_REDUNDANT_CONTROL_FAILED_HELP =  49;
   public static final int E_MAIN_CONTROL_FAILED_HELP =  50;
   public static final int E_BATTERY_MODULE_FAILED_HELP =  51;
   public static final int E_UPS_USER_INTERFACE_FAILED_HELP =  52;
   public static final int E_BATTERY_CHARGER_FAILED_HELP =  53;
   public static final int E_UPS_DIAG_TEST_CANT_PERFRM_HELP =  54;
   /**
    * The texts at 55 and 58 cover the monitoring software starting and stopping. Only 58 uses a
    * placeholder, and it uses {1} twice, so one argument fills both spots.
    */
   public static final int E_MONITOR_SOFTWARE_STARTED_HELP =  55;
   /**
    * Indexes 56, 57 and 59 describe the output being off, on and pending off. The off-pending
    * entry at 59 comes after the monitor-stopped entry at 58, so the table order here does not
    * follow the event's logical order.
    */
   public static final int E_UPS_OUTPUT_OFF_HELP =  56;
   public static final int E_UPS_OUTPUT_ON_HELP =  57;
   public static final int E_MONITOR_SOFTWARE_STOPPED_HELP =  58;
   public static final int E_UPS_OUTPUT_OFF_PENDING_HELP =  59;
   /**
    * The text at 60 is a generic message saying at least one alarm or warning is active. It names
    * no specific condition.
    */
   public static final int E_DEV_GEN_ALARM_HELP =  60;
   /**
    * The battery breaker open and closed texts at 61 and 62 form a pair.
    */
   public static final int E_BATTERY_BREAKER_OPEN_HELP =  61;
   public static final int E_BATTERY_BREAKER_CLOSED_HELP =  62;
   /**
    * Declared after the breaker constants because its text is the second-to-last array entry. It
    * was not placed next to the low output voltage constant at 28, whose return it reports.
    */
   public static final int E_OUT_VOLT_LO_RET_TO_NORMAL_HELP = 63;
   /**
    * The final array entry uses {0} together with {3}, the highest placeholder number in the
    * table, which the header comment does not describe. It is the only text here with no specific
    * event; the slot index equals getLastIndex while this string stays last.
    */
   public static final int DEFAULT_HELP = 64;
   
    /**
     * Assigned once, during class initialization, from a lookup keyed by this class's fully
     * qualified name. The cast means a bundle of any other type fails with ClassCastException at
     * that point. The field is public, static and not final, so any code can reassign the shared
     * reference.
     */
    public static LxBaseResourceBundle rb =
        (LxBaseResourceBundle) getBundle(LxCondHelpfulInstrResources.class.getName());
//{0} - company name
//{1} - product name / full UPS identifier

    private static final String[] contents =
    {
    null,
    //    E_POWER_MODULE_FAILED_HELP
    "The UPS has been designed to detect potential problems.  A power module connected to the UPS has failed and the UPS has taken the module offline.  This may prevent the UPS from working properly, as capacity/redundancy may have been lost.  The power module should be replaced.",
    // E_SYSTEM_SHUTDOWN_COMMNCNG_HELP
    "The operating system has been instructed to shutdown by the {1} event manager.  Typically this occurs when the UPS is on battery, and an unattended orderly shutdown of the operating system needs to take place in order to avoid data corruption during a complete loss of power.",
    // E_UPS_ON_BATTERY_HELP
    "The UPS has detected a power outage or momentary disturbance and is now providing battery power to your computer.  If you anticipate an extended power problem, you should save your work and log out now.",
    //E_LOW_BATTERY_HELP
    "Save your work and log out now as system shutdown will begin shortly.  The UPS is running out of battery capacity and minimal battery backup runtime remains.",
    //E_BATTERY_CAP_XX_OR_LESS_HELP
    "The battery capacity has fallen below a user-defined level.  Depending on where this level is, you will want to take appropriate action such as saving your work and logging off.  The Battery Capacity level notification is user configurable and can be modified in the Event Configuration tab in {1}.",
    // E_BATT_TIME_REMAIN_LTE_MIN_HELP
    "The battery runtime remaining has fallen below a user-defined level.  Depending on where this level is set, you will want to take appropriate action such as saving your work and logging off.   The Battery Time Remaining notification is user configurable and can be modified in the Event Configuration tab in {1}.",
    // // E_UPS_OUTPUT_RET_FROM_BATT_HELP
    "The UPS is receiving good utility power, and is in the normal mode of operation.  You may continue working.",
    // // E_UPS_COMMS_ESTABLISHED_HELP
    "The {1} software has established communication with the UPS and is now monitoring status.  This could be from the starting of the service, or a reestablishment of communication after an interruption.",
    //E_UPS_COMMS_LOSS_HELP
    "Please verify that {1} is correctly configured and that the physical connection between the computer (or server) and UPS is properly installed.\n\nIf you need further assistance, please call {0} {2}.",
    // // E_INTERNAL_UPS_COMMS_RESTRD_HELP
    "The internal components within the UPS are communicating normally now.  No further action is required at this time.\n\nIf you need further assistance, please call {0} {2}.",
    // // E_INTERNAL_UPS_COMMS_LOSS_HELP
        "The internal components within the UPS are not communicating properly.  There is something wrong inside the UPS that needs to be investigated.",
    // // E_BATTERY_FULLY_CHARGED_HELP
    "The UPS battery is fully charged.  You now have the maximum amount of battery runtime available for any future power outages.",
    // // E_WEAK_BATTERY_CONDITION_HELP
    "The UPS is reporting a weak battery condition which indicates there currently is little capacity left in the battery, or there is possibly a bad battery.  If this condition persists, the UPS battery may need to be replaced.\n\nIf you need further assistance, please call {0} {2}.",
    // // E_UPS_OUTPUT_ON_BYPASS_HELP
    "The UPS is on bypass and will be unable to power your load in the event of a power failure.  When a UPS experiences an internal failure, the load is switched to bypass as a protective measure.  The UPS may have been manually switched to bypass by a user.  If a non-user initiated bypass condition occurred, you should investigate the condition of the UPS.",
    // // E_UPS_OUT_RET_FROM_BYPASS_HELP
    "The UPS is no longer on bypass and has returned to normal mode of operation.",
    // // E_BYPASS_POWER_OUT_OF_TOL_HELP
    "The utility voltage or frequency is not adequate to support your load on the bypass circuit.  Do not switch to bypass until utility power returns to normal.",
    // // E_BYPASS_POWER_RET_TO_NORM_HELP
    "The utility voltage and frequency are now adequate to support your load on the bypass circuit.  It is safe to switch to bypass power if required.",
    // // E_INPUT_FREQ_OUT_OF_RANGE_HELP
    "Your UPS will correct this problem, however if this condition is persistent, it may be indicative of a utility problem.",
    // // E_INPUT_FREQ_RET_TO_NORMAL_HELP
    "The utility frequency is now within a normal range and can be utilized by the UPS.",
    // // E_INPUT_VOLTAGE_HIGH_HELP
    "Your UPS will correct this problem, however if this condition is persistent, it may be indicative of a utility problem.",
    // // E_INP_VOLT_HI_RET_TO_NORMAL_HELP
    "The utility voltage is now within a normal range and is supplying the UPS with adequate power.",
    // // E_UPS_OUTPUT_IN_BUCK_MODE_HELP
    "To conserve battery power your UPS corrects an over voltage condition by using a buck circuit.  If this over voltage condition is persistent and the UPS continually operates in buck mode, it may be indicative of a utility problem.",
    // // E_UPS_OUTPUT_RET_FROM_BUCK_HELP
    "The utility voltage is within a normal range and the UPS is no longer operating on the buck circuit.",
    // // E_UPS_OUTPUT_IN_BOOST_MODE_HELP
   "To conserve battery power your UPS corrects an under voltage condition by using a boost circuit.  If this under voltage condition is persistent and the UPS continually operates in boost mode and you do not experience intermittent power failures, you may be experiencing an extended brownout.  It is acceptable for the UPS to operate constantly in this state.",
   // // E_UPS_OUT_RET_FROM_BOOST_HELP
   "The utility voltage is within a normal range and the UPS is no longer operating on the boost circuit.",
   // // E_OUTPUT_OVERLOAD_HELP
   "The size of the load on the UPS is greater than the rating on the UPS.  If the UPS experiences a power failure, it will be unable to continue powering the load.  Review equipment which may have been recently plugged into the UPS and remove any non-critical items.  You may also need a larger capacity UPS to handle your current requirements.",
   // // E_OUTPUT_OVERLOAD_REMOVED_HELP
   "The size of the load being powered by the UPS is now within the acceptable range of the UPS.  If you have taken steps to correct an overload condition, you have been successful.  If you are frequently receiving this notification along with an Output Overload warning, you should confirm the UPS is only powering intended equipment and that an unauthorized device has not been connected to the UPS.",
   // // E_OUTPUT_VOLTAGE_LOW_HELP
   "The output voltage is lower than the nominal range of the UPS.  This condition needs to be investigated further.",
   // // E_OUTPUT_VOLTAGE_HIGH_HELP
   "The output voltage is higher than the nominal range of the UPS.  This condition is serious and needs to be investigated further.",
   // // E_OUT_VOLT_HI_RET_TO_NORMAL_HELP
   "The output voltage has returned to the nominal operating range of the UPS and is supplying voltage that will properly support the load.",
   // // E_AMBIENT_OVERTEMP_HELP
   "If the air temperature inside the UPS goes above the maximum level, this alarm will occur.  Ensure that the UPS has adequate ventilation and that environmental conditions where the UPS is located have not changed adversely.  Check to see that the ventilation openings in the UPS are not blocked and that there is adequate clearance around the unit.",
   // // E_RET_FROM_AMBIENT_OVERTEMP_HELP
   "The internal air temperature of the UPS has returned to the normal range.",
   // // E_UPS_OVERTEMP_CONDITION_HELP
   "If this condition persists, the UPS will shut off without further warning.  Save your work and log out now.  Check to be sure that ventilation openings to the UPS are not blocked and that the temperature outside the UPS does not exceed the maximum value listed in the manual for your unit.  Some UPS models have air filters, which may be clogged.  Also, be sure that the UPS is not overloaded.",
   // // E_UPS_TEMP_HI_RET_TO_NORMAL_HELP
   "Internal components of the UPS have returned to a normal operating temperature.",
   // // E_XFORMER_OVERTEMP_CONDITN_HELP
  "If this condition persists, the UPS will shut off without further warning.  Save your work and log out now.  Check to be sure that ventilation openings to the UPS are not blocked and that the temperature outside the UPS does not exceed the maximum value listed in the manual for your unit.  Some UPS models have air filters, which may be clogged.  Also, be sure that the UPS is not overloaded.",
  // // E_XFORMER_TEMP_RET_TO_NORM_HELP
  "The transformer component in the UPS has returned to a normal operating temperature.",
  // // E_UPS_POWER_NOT_REDUNDANT_HELP
  "The UPS is currently no longer in redundant mode.  Redundant mode is when your UPS has one or more power modules installed than is necessary to operate the current load.  This condition could have occurred because load has been added beyond intended levels or because a power module was removed from the system.   To operate in a redundant mode, review load requirements and either replace power modules or add additional power modules.",
  // // E_UPS_RET_TO_POWER_REDUND_HELP
  "Redundant power modules permit the UPS to continue operating when one or more modules have failed.",
  // // E_MAX_LOAD_EXCEEDED_HELP
  "This alarm is to annunciate when the UPS load has exceeded a user-defined level.  This level can be set for many reasons, one of which is to ensure that additional unauthorized load is not added to the UPS which can decrease available battery runtime.  This alarm may not necessarily indicate an overload condition.",
  // // E_MAX_LOAD_RET_TO_NORMAL_HELP
  "The UPS load level has returned below the user-defined level.",
  // // E_BATTERY_TEST_INITIATED_HELP
  "The UPS is beginning a test of the battery. Some UPS models automatically start a test of the battery on a periodic basis. The battery test can also be manually initiated by the {1} software.",
  // // E_BATTERY_TEST_PASSED_HELP
  "The UPS finished a test of the battery and has not found any problems.  No additional steps are required at this time.  The battery test should be run on a periodic basis to ensure the battery is in good condition.",
  // // E_BATTERY_TEST_FAILED_HELP
  "The UPS finished a test of the battery and found a problem with the battery.  It is possible that the UPS battery is failing, in which it should be replaced as soon as possible.  If the battery was recently discharged, you may wish to allow it to recharge for 12 hours and try the test again to verify the results.",
  // // E_UPS_DIAG_TEST_INITIATED_HELP
  "The UPS is performing a self-test of its electronics.  The result will be issued shortly.",
  // // E_UPS_DIAG_TEST_PASSED_HELP
  "The UPS finished a test of its electronics and has not found any problems.  No additional steps are required at this time.",
  // // E_UPS_DIAG_TEST_FAILED_HELP
  "The UPS diagnostic test has found a problem.  Further inspection of the UPS by a qualified individual should be conducted as soon as possible.",
  // // E_BATT_TEST_CANNOT_PERFORM_HELP
  "The battery diagnostic test cannot be performed if the UPS is currently on battery power, or if there is some other unknown system problem.  Verify the state of the UPS and try the test again.",
  // // E_REPLACE_BATTERY_HELP
  "The UPS has been designed to detect potential problems.  The UPS has detected a bad battery and the battery should be replaced as soon as possible.",
  // // E_REDUNDANT_CONTROL_FAILED_HELP
  "The UPS has been designed to detect potential problems.  The redundant control module of the UPS has failed. The UPS is fully functional, however system redundancy has been compromised.  We recommend replacing the module to restore redundancy of the controls.",
  // // E_MAIN_CONTROL_FAILED_HELP
  "The UPS has been designed to detect potential problems.  The main control module of the UPS has failed. The UPS is fully functional, however system redundancy has been compromised.  We recommend replacing the module to restore redundancy of the controls.",
  // // E_BATTERY_MODULE_FAILED_HELP
  "The UPS has been designed to detect potential problems.  A battery connected to the UPS has failed and the UPS has taken the module offline.  This may prevent the UPS from working properly.  The battery module should be replaced.",
  // // E_UPS_USER_INTERFACE_FAILED_HELP
  "The UPS has been designed to detect potential problems.  The front panel of the UPS is not working properly, however the UPS continues to protect your equipment.  You may continue to monitor the system status with the {1} software.  We recommend replacing the display.",
  // // E_BATTERY_CHARGER_FAILED_HELP
  "The UPS has been designed to detect potential problems.  The battery charging circuit of the UPS is not working and the UPS should be replaced or serviced immediately.",
  // // E_UPS_DIAG_TEST_CANT_PERFRM_HELP
  "The diagnostic self test cannot be performed  This may be due to some unknown system problem.  Verify the state of the UPS and try the test again.",
  // // E_MONITOR_SOFTWARE_STARTED_HELP
  "The software that constantly monitors the UPS and protects your computer has started.  This is the background portion of the software, and is not normally visible.",
  // // E_UPS_OUTPUT_OFF_HELP
  "The UPS output has been turned off.  There is no power to the load.  To receive this message, this computer must be receiving power from a source other than the UPS, otherwise this event will never occur.",
  // // E_UPS_OUTPUT_ON_HELP
  "The UPS output has been turned on. There is power to the load. To receive this message, this computer must have been signaled to turn its output on, otherwise this event will never occur.",
  // // E_MONITOR_SOFTWARE_STOPPED_HELP
  "The {1} background process has been stopped.  Ups monitoring is disabled and {1} can no longer protect your computer.", 
  // E_UPS_OUTPUT_OFF_PENDING_HELP
  "The UPS has received a command to turn its output off.  This will power down the load.",
  // E_DEV_GEN_ALARM_HELP
  "There is at least one alarm or warning active in the system.",
  // E_BATTERY_BREAKER_OPEN_HELP
  "The battery breaker is open and the UPS will be unable to power your load in the event of a power failure.",
  // E_BATTERY_BREAKER_CLOSED_HELP
  "The battery breaker is closed. This is the normal operating position, allowing the battery to provide power to the load on loss of utility.",
  // E_OUT_VOLT_LO_RET_TO_NORMAL_HELP
  "The output voltage has returned to the nominal operating range of the UPS and is supplying voltage that will properly support the load.",
  // DEFAULT HELP
  "Contact your local {0} representative or email {3} for more information.",    
    };

    /**
     * Required by parent.
     */
    @Override
    public String[] getContents()
    {
        // Returns the static array itself, not a copy, so every caller shares one table and must
        // treat it as read-only. Entry i is the text for the constant whose value is i, and entry
        // 0 is null.
        return contents;
    }

    /**
     * Required by parent.
     */
    @Override
    public int getLastIndex()
    {
        // Derived from the array length rather than from DEFAULT_HELP: 65 entries give 65 - 1 =
        // 64, which equals DEFAULT_HELP. The two agree only while the default text stays the final
        // entry, and appending a string after it would move the last index past the default.
        return (contents.length - 1);
    }
}
