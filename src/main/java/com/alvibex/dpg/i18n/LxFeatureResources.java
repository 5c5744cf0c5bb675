/*
 * Maps integer feature codes for UPS and device-monitoring features to English display strings.
 * Each public int constant is a position in the private contents array, so finding a feature's
 * text is a direct array index: FR_D_BAT_LOW is 67, and contents[67] is "Low battery". getContents
 * hands that array to callers that reach this class through its LxBaseResourceBundle type, and
 * getLastIndex reports the highest code that has a string, 462 here. Position 0 holds null and is
 * reserved for INVALID_INDEX. The constants and the strings must stay in step, because inserting
 * or removing one string shifts the meaning of every code after it.
 */
package com.alvibex.dpg.i18n;

/**
 * Defines resources for UPS Feature names.
 * 
 */
public class LxFeatureResources extends LxBaseResourceBundle {

    /**
     * Code 0 indexes the null first element of contents, so a lookup with this value gives null
     * rather than text. Real feature codes therefore start at 1, and a caller that receives 0 has
     * no display name to show.
     */
    public static final int INVALID_INDEX = 0;

    /**
     * Index 1 gives "Unknown feature", which is real text, unlike INVALID_INDEX. This makes it a
     * usable fallback label for a feature that has a code but no more specific name.
     */
    public static final int FR_UNKNOWN = 1;

    /**
     * Several phase A constants map to a string with no phase suffix. This code gives "Input
     * current", while phase B (15) and phase C (13) give "Input current phase B" and "Input
     * current phase C". The same pattern appears for bypass current 41, output current 106 and the
     * output crest factor, K factor and harmonic entries.
     */
    public static final int FR_D_INP_CURRENT_PH_A = 2;

    /**
     * Codes 16 (phase AB) and 20 (phase A) both give the identical text "Input voltage". A lookup
     * by code still tells them apart, but the text alone cannot be turned back into a unique code.
     * The bypass pair 43/46 and the output pair 109/112 repeat this.
     */
    public static final int FR_D_INP_VOLT_HIGH = 3;

    /**
     * Alarm and cleared states are separate codes with separate strings. This one, 4, gives "Input
     * frequency returned to normal range", and its raised counterpart FR_D_INP_FREQ_RANGE_OUT is
     * 5. The two numbers are not always adjacent: the voltage-high pair here is 3 and 14.
     */
    public static final int FR_D_INP_FREQ_RANGE_OUT_CLEARED = 4;

    public static final int FR_D_INP_FREQ_RANGE_OUT = 5;

    public static final int FR_D_INP_VOLT_MIN_PH_C = 6;

    public static final int FR_D_INP_VOLT_MAX_PH_C = 7;

    /**
     * Index 26 gives "DC 1 voltage low failure". FR_D_DC_1_VOLT_LOW_FAIL_SETPT at 292 gives the
     * same text, so the setpoint and the alarm show the same label even though their codes differ.
     */
    public static final int FR_D_INP_VOLT_MIN_PH_B = 8;

    public static final int FR_D_INP_VOLT_MAX_PH_B = 9;

    public static final int FR_D_INP_CUR_UNBAL = 10;

    public static final int FR_D_RECT_SW_GEAR = 11;

    public static final int FR_D_INP_FREQ = 12;

    public static final int FR_D_INP_CURRENT_PH_C = 13;

    public static final int FR_D_INP_VOLT_HIGH_CLEARED = 14;

    public static final int FR_D_INP_CURRENT_PH_B = 15;

    public static final int FR_D_INP_VOLT_PH_AB = 16;

    public static final int FR_D_INP_VOLT_MAX_PH_A = 17;

    public static final int FR_D_INP_VOLT_PH_C = 18;

    public static final int FR_D_INP_VOLT_PH_B = 19;

    public static final int FR_D_INP_VOLT_PH_A = 20;

    public static final int FR_D_INP_VOLT_PH_CA = 21;

    public static final int FR_D_INP_VOLT_PH_BC = 22;

    public static final int FR_D_OUT_RETURN_FROM_BAT = 23;

    public static final int FR_D_INP_VOLT_MIN_PH_A = 24;

    public static final int FR_D_UTILITY_FAILED = 25;

    /**
     * Despite the name, index 62 gives "Time to next battery automatic test". The displayed label
     * comes only from the string at this position, so a maintainer checking what users see must
     * read contents and not the constant name.
     */
    public static final int FR_D_DC_1_VOLT_LOW_FAIL = 26;

    public static final int FR_D_BY_POWER_OUT_TOL = 27;

    public static final int FR_D_BY_POWER_OUT_TOL_CLEARED = 28;

    public static final int FR_D_BY_VOLT_HIGH_FAIL = 29;

    public static final int FR_D_BY_UNAVAILABLE = 30;

    public static final int FR_D_BY_FREQ = 31;

    public static final int FR_D_BY_PERM = 32;

    public static final int FR_D_BY_TFER_INHIBITED = 33;

    public static final int FR_D_BY_PH_MISS = 34;

    /**
     * Entering redundant battery mode (80) pairs with leaving it at FR_D_REDUN_BAT_LEAVE, 219. The
     * leave code gives "UPS battery not redundant", so the pair is far apart in numbering and
     * cannot be derived from one another by offset.
     */
    public static final int FR_D_MAINT_BY = 35;

    public static final int FR_D_BY_CURRENT_PH_C = 36;

    public static final int FR_D_BAT_NUM_MODULE_FAILED = 37;

    public static final int FR_D_BY_VOLT_LOW_WARN = 38;

    /**
     * Crest factor codes are 88 for phase A, 89 for B and 97 for C. Only B and C carry a phase in
     * their text; 88 reads "Output current crest factor".
     */
    public static final int FR_D_BY_VOLT_HIGH_WARN = 39;

    public static final int FR_D_BY_CURRENT_PH_B = 40;

    public static final int FR_D_BY_CURRENT_PH_A = 41;

    public static final int FR_D_BY_VOLT_LOW_FAIL = 42;

    public static final int FR_D_BY_VOLTS_PH_AB = 43;

    public static final int FR_D_BY_VOLTS_PH_BC = 44;

    public static final int FR_D_BY_VOLTS_PH_CA = 45;

    public static final int FR_D_BY_VOLTS_PH_A = 46;

    public static final int FR_D_BY_VOLTS_PH_B = 47;

    public static final int FR_D_BY_VOLTS_PH_C = 48;

    public static final int FR_D_BY_SW_GEAR = 49;

    public static final int FR_D_BY_POWER_STATE = 50;

    public static final int FR_D_BAT_MOD_FAILED = 51;

    public static final int FR_D_BAT_VOLT_FLOAT = 52;

    public static final int FR_D_BAT_TEMP_HIGH = 53;

    public static final int FR_D_BAT_POWERING_LOAD = 54;

    public static final int FR_D_BAT_TEST_IN_PROGRESS = 55;

    public static final int FR_D_BAT_VOLT_HIGH_WARN = 56;

    public static final int FR_D_REPLACE_BAT_NOTICE = 57;

    public static final int FR_D_BAT_CHARGER_FAILED = 58;

    public static final int FR_D_BAT_VOLT_HIGH_FAIL = 59;

    public static final int FR_D_BAT_TIME_REMAIN = 60;

    public static final int FR_D_BAT_CAPACITY_LTE_N_CLEARED = 61;

    public static final int FR_D_BAT_AUTO_TEST_START = 62;

    public static final int FR_D_BAT_AUTO_TEST_INTERVAL = 63;

    public static final int FR_D_BAT_CAPACITY = 64;

    /**
     * The output power codes 140 to 148 interleave three measures over three phases: VA at 140,
     * 142 and 148, percent load at 141, 144 and 143, and watts at 147, 146 and 145. Their texts
     * use "Apparent", "Percent" and "Real", and phase A again has no suffix.
     */
    public static final int FR_D_BAT_LOW_CUTOFF_TIME = 65;

    public static final int FR_D_BAT_WEAK = 66;

    public static final int FR_D_BAT_LOW = 67;

    public static final int FR_D_OUT_BAT = 68;

    public static final int FR_D_BAT_CAPACITY_LTE_N = 69;

    public static final int FR_D_BAT_TEMP = 70;

    public static final int FR_D_BAT_TEST = 71;

    public static final int FR_D_BAT_TEMP_WARN = 72;

    public static final int FR_D_BAT_VOLT = 73;

    public static final int FR_D_BAT_TEST_FAILED = 74;

    public static final int FR_D_BAT_STATE = 75;

    public static final int FR_D_BAT_VOLT_EOD = 76;

    public static final int FR_D_BAT_TEST_ACCESS_DENIED = 77;

    public static final int FR_D_BAT_TEST_PASSED = 78;

    public static final int FR_D_BAT_CURRENT = 79;

    public static final int FR_D_REDUN_BAT_ENTER = 80;

    public static final int FR_D_BAT_TEST_STATUS = 81;

    public static final int FR_D_BAT_AUTO_TEST_ENABLED = 82;

    public static final int FR_D_BAT_FULL_CHARGE = 83;

    public static final int FR_D_INV_SYNC_FAULT = 84;

    public static final int FR_D_INV_FUSE_BLOWN = 85;

    public static final int FR_D_BAT_SW_GEAR = 86;

    public static final int FR_D_INV_TEMP = 87;

    public static final int FR_D_OUT_CURRENT_CREST_FCTR_PH_A = 88;

    public static final int FR_D_OUT_CURRENT_CREST_FCTR_PH_B = 89;

    public static final int FR_D_OUT_CURRENT_TOTAL_HARM_PH_C = 90;

    public static final int FR_D_OUT_CURRENT_TOTAL_HARM_PH_B = 91;

    public static final int FR_D_OUT_VOLT_MIN_PH_B = 92;

    public static final int FR_D_OUT_CURRENT_K_FACTOR_PH_A = 93;

    /**
     * Device communication loss and restoration are 198 and 199, with UPS-specific texts. The
     * network-level equivalents are the separate codes 309 and 310 further down, whose texts say
     * "Network communication".
     */
    public static final int FR_D_OUT_VOLT_MAX_PH_B = 94;

    public static final int FR_D_OUT_CURRENT_K_FACTOR_PH_B = 95;

    /**
     * Index 202 gives the single word "Status". This is one of several short generic labels, along
     * with "Description", "Contact", "Location" and "Time", whose meaning depends on where the
     * caller displays them.
     */
    public static final int FR_D_OUT_CURRENT_K_FACTOR_PH_C = 96;

    public static final int FR_D_OUT_CURRENT_CREST_FCTR_PH_C = 97;

    public static final int FR_D_OUT_VOLT_PH_C = 98;

    public static final int FR_D_OUT_LOAD_HIGH = 99;

    public static final int FR_D_OUT_RETURN_FROM_BY = 100;

    public static final int FR_D_OUT_BY = 101;

    public static final int FR_D_OUT_SW_GEAR = 102;

    public static final int FR_D_OUT_FREQ = 103;

    public static final int FR_D_OUT_CURRENT_PH_C = 104;

    public static final int FR_D_OUT_BUCK_CLEARED = 105;

    public static final int FR_D_OUT_CURRENT_PH_A = 106;

    public static final int FR_D_OUT_BOOST = 107;

    public static final int FR_D_OUT_VOLT_PH_B = 108;

    public static final int FR_D_OUT_VOLT_PH_A = 109;

    public static final int FR_D_OUT_VOLT_PH_CA = 110;

    public static final int FR_D_OUT_VOLT_PH_BC = 111;

    public static final int FR_D_OUT_VOLT_PH_AB = 112;

    public static final int FR_D_OUT_SOURCE = 113;

    public static final int FR_D_OUT_CURRENT_PH_B = 114;

    public static final int FR_D_OUT_VOLT_LOW_CLEARED = 115;

    public static final int FR_D_OUT_VOLT_TOTAL_HARM_PH_B = 116;

    public static final int FR_D_OUT_VOLT_MAX_PH_A = 117;

    public static final int FR_D_OUT_VOLT_MIN_PH_A = 118;

    public static final int FR_D_OUT_FREQ_RANGE_OUT_CLEARED = 119;

    public static final int FR_D_OUT_FREQ_RANGE_OUT = 120;

    /**
     * This grouping code gives "Hardware Info group", while the other group names cluster at 277
     * to 286 (alarm, other, rectifier, inverter, battery, bypass, output, input). The parallel
     * system group is at 461.
     */
    public static final int FR_D_OUT_VOLT_LOW = 121;

    public static final int FR_D_OUT_BUCK = 122;

    public static final int FR_D_USER_SPECIFIED_LOAD_HIGH = 123;

    public static final int FR_D_OUT_CURRENT_TOTAL_HARM_PH_A = 124;

    public static final int FR_D_OUT_VOLT_HIGH_CLEARED = 125;

    public static final int FR_D_OUT_VOLT_HIGH = 126;

    public static final int FR_D_OUT_LOAD_HIGH_CLEARED = 127;

    public static final int FR_D_OUT_VOLT_MAX_PH_C = 128;

    public static final int FR_D_OUT_BOOST_CLEARED = 129;

    public static final int FR_D_OUT_VOLT_TOTAL_HARM_PH_C = 130;

    public static final int FR_D_USER_SPECD_LOAD_HIGH_CLRD = 131;

    public static final int FR_D_OUT_VOLT_LOW_FAIL = 132;

    public static final int FR_D_OUT_VOLT_HIGH_WARN = 133;

    public static final int FR_D_OUT_VOLT_HIGH_FAIL = 134;

    public static final int FR_D_OUT_VOLT_LOW_WARN = 135;

    public static final int FR_D_OUT_VOLT_TOTAL_HARM_PH_A = 136;

    public static final int FR_D_OUT_VOLT_MIN_PH_C = 137;

    public static final int FR_D_COMPONENT_TEMP_HIGH = 138;

    public static final int FR_D_COMPONENT_TEMP_HIGH_CLEARED = 139;

    /**
     * The DC setpoint codes 290 to 300 reuse the exact strings of the DC alarm codes. For example,
     * 290 gives "DC 1 voltage low warning" like 218, and 294 gives "DC 1 voltage high failure"
     * like 367. The label alone does not show whether a value is a threshold or an alarm.
     */
    public static final int FR_D_OUT_VA_PH_A = 140;

    public static final int FR_D_OUT_PERCENT_LOAD_PH_A = 141;

    public static final int FR_D_OUT_VA_PH_B = 142;

    public static final int FR_D_OUT_PERCENT_LOAD_PH_C = 143;

    public static final int FR_D_OUT_PERCENT_LOAD_PH_B = 144;

    public static final int FR_D_OUT_WATT_PH_C = 145;

    public static final int FR_D_OUT_WATT_PH_B = 146;

    /**
     * This pair, 304 (cleared) and 305 (raised), carries a literal "xxx minutes" inside its text.
     * It is returned unchanged, like the "xx%" strings at 61 and 69.
     */
    public static final int FR_D_OUT_WATT_PH_A = 147;

    /**
     * Three list codes sit close together with different wording. Index 306 gives "Monitored
     * devices on a particular host", 307 gives "Device list" and 308 gives "System device list".
     */
    public static final int FR_D_OUT_VA_PH_C = 148;

    public static final int FR_D_RECT_CURRENT_LIMIT = 149;

    public static final int FR_D_RECT_TEMP_HIGH = 150;

    public static final int FR_D_RECT_FUSE_BLOWN = 151;

    public static final int FR_D_RECT_OUT_VOLT_LOW = 152;

    public static final int FR_D_BAT_TEST_STARTED = 153;

    public static final int FR_D_LOCATION = 154;

    public static final int FR_D_MMU_5_FAULT = 155;

    public static final int FR_D_TEST_STATUS = 156;

    public static final int FR_D_MODULE_COUNT = 157;

    public static final int FR_D_FAN_FAIL = 158;

    public static final int FR_D_TEST_PASSED = 159;

    public static final int FR_D_AIR_FLOW_LOSS = 160;

    public static final int FR_D_FIRMWARE_VERSION = 161;

    public static final int FR_D_SERIAL_NUMBER = 162;

    public static final int FR_D_MANUFACTURE_DATE = 163;

    public static final int FR_D_TEST_FAILED = 164;

    public static final int FR_D_BY_STATE = 165;

    public static final int FR_D_MODEL_NAME = 166;

    public static final int FR_D_DC_CAP_FUSE_BLOWN = 167;

    public static final int FR_D_EMERG_TFER_TO_BY = 168;

    public static final int FR_D_TFER_MULTI_LOCKOUT = 169;

    public static final int FR_D_COOL_FAN_FAIL = 170;

    public static final int FR_D_CONTROL_POWER_FAIL = 171;

    public static final int FR_D_REVERSE_POWER = 172;

    public static final int FR_D_DC_GND_FAULT = 173;

    public static final int FR_D_MMU_1_FAULT = 174;

    public static final int FR_D_CUST_ALARM_2 = 175;

    public static final int FR_D_MMU_4_FAULT = 176;

    public static final int FR_D_INT_COMMS_LOST = 177;

    public static final int FR_D_INT_COMMS_RESTORED = 178;

    public static final int FR_D_MMU_2_FAULT = 179;

    public static final int FR_D_TEST_ACCESS_DENIED = 180;

    public static final int FR_D_TEST_STARTED = 181;

    /**
     * Index 374 gives "Battery charger on", the same text as FR_D_BAT_CHARGER_ON at 373. The
     * charger-on state and the charging state therefore display identically.
     */
    public static final int FR_D_MMU_3_FAULT = 182;

    public static final int FR_D_STAT_SW_DISBLE = 183;

    public static final int FR_D_OUT_REBOOT = 184;

    public static final int FR_D_MMU_8_FAULT = 185;

    public static final int FR_D_OPT_CARD_5_FAIL = 186;

    public static final int FR_D_OPT_CARD_6_FAIL = 187;

    public static final int FR_D_OPT_CARD_7_FAIL = 188;

    public static final int FR_D_OPT_CARD_8_FAIL = 189;

    /**
     * The parallel-operation settings run from 390 to 395 with title-case texts such as "Device
     * Module Mode" and "Economode". This is a different capitalisation style from the
     * sentence-case entries before them.
     */
    public static final int FR_D_OUT_CONTROL_OFF = 190;

    public static final int FR_D_FEATURE_SUPPORT = 191;

    public static final int FR_D_OPT_CARD_3_FAIL = 192;

    public static final int FR_D_FEATURE_HIERARCHY = 193;

    /**
     * From 398 the per-phase power-factor codes form a fixed stride of five per phase, using L1,
     * L2 and L3 in the text. The order within each phase is output VAR, output PF, output
     * lead/lag, input PF, then input lead/lag. For example, output power factor for phase C is 399
     * + 2 × 5 = 409, giving "Output Power Factor L3".
     */
    public static final int FR_D_OPT_CARD_2_FAIL = 194;

    public static final int FR_D_GUI_IMPL_OBJECT = 195;

    public static final int FR_D_DISPLAY_NAME = 196;

    public static final int FR_D_COMMS_STATE = 197;

    public static final int FR_D_DISCONNECTED = 198;

    public static final int FR_D_CONNECTED = 199;

    public static final int FR_D_PROP = 200;

    public static final int FR_D_PROP_SPECIFIC = 201;

    public static final int FR_D_OVERALL_STATUS = 202;

    public static final int FR_D_AUDIBLE_ALARM_SILENCE = 203;

    public static final int FR_D_CUST_ALARM_5 = 204;

    public static final int FR_D_MMU_7_FAULT = 205;

    public static final int FR_D_LOAD_WATT = 206;

    public static final int FR_D_LOAD_VA = 207;

    public static final int FR_D_LOAD_PERCENT = 208;

    public static final int FR_D_BROWNOUT = 209;

    public static final int FR_D_CUST_ALARM_1 = 210;

    public static final int FR_D_PH_ROT = 211;

    public static final int FR_D_OPT_CARD_4_FAIL = 212;

    public static final int FR_D_CUST_ALARM_4 = 213;

    public static final int FR_D_MMU_6_FAULT = 214;

    public static final int FR_D_CUST_ALARM_6 = 215;

    public static final int FR_D_CUST_ALARM_7 = 216;

    /**
     * The parallel-system status codes span 444 to 451. The text for 444 is "Parallel Load
     * Source", and the shorter "Load Share Fault" at 446 lacks the "Parallel" prefix that the
     * others carry.
     */
    public static final int FR_D_CUST_ALARM_8 = 217;

    public static final int FR_D_DC_1_VOLT_LOW_WARN = 218;

    public static final int FR_D_REDUN_BAT_LEAVE = 219;

    public static final int FR_D_DC_2_VOLT_HIGH_FAIL = 220;

    /**
     * The system-view power codes use a stride of three per phase, in the order watts, VA, VAR.
     * For example, reactive power on phase B is 452 + 1 × 3 + 2 = 457, which gives "System Output
     * Reactive Power L2".
     */
    public static final int FR_D_POWER_MOD_FAILED = 221;

    public static final int FR_D_OPT_CARD_1_FAIL = 222;

    public static final int FR_D_CUST_ALARM_3 = 223;

    public static final int FR_D_REDUN_BAT_MOD = 224;

    public static final int FR_D_NOM_BAT_VOLT = 225;

    /**
     * This is the highest code, and it equals getLastIndex(), because contents holds 463 elements,
     * from 0 to 462. A new feature must take 463 and have its string appended at the end of
     * contents in the same step, or the two will fall out of step.
     */
    public static final int FR_D_NOM_BY_VOLT = 226;

    public static final int FR_D_EMERG_POWER_OFF = 227;

    public static final int FR_D_NOM_INP_VOLT = 228;

    public static final int FR_D_CHECK_AIR_FILTER = 229;

    public static final int FR_D_TRANSIENT_CNT = 230;

    public static final int FR_D_CUSTOMIZER_LIST = 231;

    public static final int FR_D_BROWN_OUT_CNT = 232;

    public static final int FR_D_NOM_OUT_FREQ = 233;

    public static final int FR_D_REDUN_POWER_MOD = 234;

    public static final int FR_D_OUT_STATE = 235;

    public static final int FR_D_DESCRIPTION = 236;

    public static final int FR_D_CONTACT = 237;

    public static final int FR_D_NAME = 238;

    public static final int FR_D_LOAD_MAX = 239;

    public static final int FR_D_BLACK_OUT_CNT = 240;

    public static final int FR_D_NOM_BAT_CAPACITY = 241;

    public static final int FR_D_AMBIENT_TEMP = 242;

    public static final int FR_D_NOM_BY_FREQ = 243;

    public static final int FR_D_TEMP_1 = 244;

    public static final int FR_D_TEMP_2 = 245;

    public static final int FR_D_TRANSFORMER_TEMP = 246;

    public static final int FR_D_NOM_DC_VOLT_1 = 247;

    public static final int FR_D_NOM_LOAD = 248;

    public static final int FR_D_TEST = 249;

    public static final int FR_D_NOM_INP_FREQ = 250;

    public static final int FR_D_AUDIBLE_ALARM_STATE = 251;

    public static final int FR_D_INT_GROUP = 252;

    public static final int FR_D_REDUN_MIN_POWER_MOD = 253;

    public static final int FR_D_REDUN_MIN_BAT_MOD = 254;

    public static final int FR_D_NOM_INP_CURRENT = 255;

    public static final int FR_D_NOM_POWER_FACTOR = 256;

    public static final int FR_D_SYS_CAPACITY = 257;

    public static final int FR_D_NOM_DC_VOLT_2 = 258;

    public static final int FR_D_AMBIENT_TEMP_HIGH_CLEARED = 259;

    public static final int FR_D_SERVICES = 260;

    public static final int FR_D_REDUN_POWER_ENTER = 261;

    public static final int FR_D_MAIN_CONTROL_FAILED = 262;

    public static final int FR_D_DCDC_CONVERTER_ON = 263;

    public static final int FR_D_DC_1_VOLT_HIGH_WARN = 264;

    public static final int FR_D_USER_INTERFACE_FAILED = 265;

    public static final int FR_D_OVER_TEMP_WARN = 266;

    public static final int FR_D_PFC_ON = 267;

    public static final int FR_D_TEMP_HIGH = 268;

    public static final int FR_D_TEMP_HIGH_CLEARED = 269;

    public static final int FR_D_TRANSFORMER_TEMP_HIGH = 270;

    public static final int FR_D_NOM_OUT_VOLT = 271;

    public static final int FR_D_TRANSFORMER_TEMP_HIGH_CLRD = 272;

    public static final int FR_D_REDUN_POWER_LEAVE = 273;

    public static final int FR_D_IN_RUSH_LIMIT_ON = 274;

    public static final int FR_D_DC_2_VOLT_HIGH_WARN = 275;

    public static final int FR_D_STATUS_BITS = 276;

    public static final int FR_D_ALARM_GROUP = 277;

    public static final int FR_D_OTHER_GROUP = 278;

    public static final int FR_D_RECT_GROUP = 279;

    public static final int FR_D_REDUN_CTRL_MOD_FAIL = 280;

    public static final int FR_D_INV_GROUP = 281;

    public static final int FR_D_AMBIENT_TEMP_HIGH = 282;

    public static final int FR_D_BAT_GROUP = 283;

    public static final int FR_D_BY_GROUP = 284;

    public static final int FR_D_OUT_GROUP = 285;

    public static final int FR_D_INP_GROUP = 286;

    public static final int FR_D_SERVICE_LIST = 287;

    public static final int FR_D_SHUTDOWN_PENDING = 288;

    public static final int FR_D_UPS_OVERLOAD = 289;

    public static final int FR_D_DC_1_VOLT_LOW_WARN_SETPT = 290;

    public static final int FR_D_PFC_TEMP = 291;

    public static final int FR_D_DC_1_VOLT_LOW_FAIL_SETPT = 292;

    public static final int FR_D_DC_2_VOLT_HIGH_WARN_SETPT = 293;

    public static final int FR_D_DC_1_VOLT_HIGH_FAIL_SETPT = 294;

    public static final int FR_D_DC_1_VOLT_HIGH_WARN_SETPT = 295;

    public static final int FR_D_OUT_WAVE_FAULT = 296;

    public static final int FR_SYSTEM_INSTANCE_STATUS_BITS = 297;

    public static final int FR_D_DC_2_VOLT_LOW_FAIL_SETPT = 298;

    public static final int FR_D_DC_2_VOLT_LOW_WARN_SETPT = 299;

    public static final int FR_D_DC_2_VOLT_HIGH_FAIL_SETPT = 300;

    public static final int FR_D_INV_TEMP_WARN = 301;

    public static final int FR_D_AMBIENT_TEMP_WARN = 302;

    public static final int FR_SYSTEM_SHUTDOWN_STARTED = 303;

    public static final int FR_D_BAT_TIME_LTE_N_MIN_CLEARED = 304;

    public static final int FR_D_BAT_TIME_LTE_N_MIN = 305;

    public static final int FR_D_DEVICE_LIST = 306;

    public static final int FR_D_LIST = 307;

    public static final int FR_SYSTEM_DEVICES = 308;

    public static final int FR_NETWORK_CONNECTED = 309;

    public static final int FR_NETWORK_DISCONNECTED = 310;

    public static final int FR_NETWORK_COMMS_STATE = 311;

    public static final int FR_SYSTEM_INSTANCE_LIST = 312;

    public static final int FR_SCHEDULED_EVENT = 313;

    public static final int FR_SYSTEM_INSTANCE_NAME = 314;

    public static final int FR_MONITOR_STOPPED = 315;

    public static final int FR_MONITOR_STARTED = 316;

    public static final int FR_D_INV_FREQ = 317;

    public static final int FR_D_DELAY_AUTO_RESTART = 318;

    public static final int FR_D_OPERATING = 319;

    public static final int FR_D_TEMP = 320;

    public static final int FR_D_TEMP_UNIT = 321;

    public static final int FR_D_NO_FAULT = 322;

    public static final int FR_D_TEMP_LOW_CLEARED = 323;

    public static final int FR_D_TEMP_LOW = 324;

    public static final int FR_D_MAIN_FAN_OVERLOAD = 325;

    public static final int FR_D_SMOKE_DETECT = 326;

    public static final int FR_D_OVERRIDE_MANUAL = 327;

    public static final int FR_D_STANDBY_FAN_ON = 328;

    public static final int FR_D_EMERG_POWER_LOSS = 329;

    public static final int FR_D_STANDBY_UNIT_ON = 330;

    public static final int FR_D_ECON_CYCLE = 331;

    public static final int FR_D_INP_NUM_LINES = 332;

    public static final int FR_D_OUT_NUM_LINES = 333;

    public static final int FR_D_BY_NUM_LINES = 334;

    public static final int FR_D_BY_MAN_SW_CLOSED = 335;

    public static final int FR_D_REDUN_STANDBY = 336;

    public static final int FR_D_TIME = 337;

    public static final int FR_D_TEMP_FAIL = 338;

    public static final int FR_D_SERVICE_CONTACT_NAME = 339;

    public static final int FR_D_SERVICE_CONTACT = 340;

    public static final int FR_D_DUAL_INPUT = 341;

    public static final int FR_D_BAT_COUNT = 342;

    public static final int FR_D_BAT_MOD_COUNT = 343;

    public static final int FR_D_POWER_MOD_COUNT = 344;

    public static final int FR_D_FREQ_CONVERT = 345;

    public static final int FR_D_VOLT_CONVERT = 346;

    public static final int FR_D_REDUN_CONTROL = 347;

    public static final int FR_D_OFFLINE = 348;

    public static final int FR_D_INTERACTIVE = 349;

    public static final int FR_D_BAT_WATT_HOURS = 350;

    public static final int FR_D_BAT_AMP_HOURS = 351;

    public static final int FR_D_BAT_DISCHARGE_CNT = 352;

    public static final int FR_D_BAT_DISCHARGE_TIME = 353;

    public static final int FR_D_BAT_STAT_RESET = 354;

    public static final int FR_D_INP_SPLIT = 355;

    public static final int FR_D_OUT_SPLIT = 356;

    public static final int FR_D_BY_SPLIT = 357;

    public static final int FR_D_BAT_SW_OPEND = 358;

    public static final int FR_D_BAT_VOLT_HIGH = 359;

    public static final int FR_D_BAT_VOLT_LOW = 360;

    public static final int FR_D_BAT_LIFE_ENHANCE = 361;

    public static final int FR_D_AUTO_RESTART = 362;

    public static final int FR_D_POWER_NUM_MOD_FAIL = 363;

    public static final int FR_D_BY_ANGLE = 364;

    public static final int FR_D_INP_ANGLE = 365;

    public static final int FR_D_OUT_ANGLE = 366;

    public static final int FR_D_DC_1_VOLT_HIGH_FAIL = 367;

    public static final int FR_D_DC_2_VOLT_LOW_FAIL = 368;

    public static final int FR_D_DC_2_VOLT_LOW_WARN = 369;

    public static final int FR_D_OUT_OFF = 370;

    public static final int FR_D_BAT_NOT_FULL_CHARGE = 371;

    public static final int FR_D_OUT_OFF_PENDING = 372;

    public static final int FR_D_BAT_CHARGER_ON = 373;

    public static final int FR_D_BAT_CHARGING = 374;

    public static final int FR_D_AUTO_RESTART_PERCENT = 375;

    public static final int FR_D_BAT_NUM_MODULE_ACTIVE = 376;

    public static final int FR_D_POWER_NUM_MODULE_ACTIVE = 377;

    public static final int FR_D_CTRL_NUM_MODULE_ACTIVE = 378;

    public static final int FR_D_CTRL_MOD_COUNT = 379;

    public static final int FR_D_MANUFACTURER = 380;

    public static final int FR_D_AGENT_FIRMWARE_VERSION = 381;

    public static final int FR_D_BAT_TIME = 382;

    public static final int FR_D_OUT_CONTROL_ON = 383;

    public static final int FR_D_OUT_CONTROL_OFF_COUNTDOWN = 384;

    public static final int FR_D_OUT_CONTROL_ON_COUNTDOWN = 385;

    public static final int FR_D_OUT_ON = 386;

    public static final int FR_D_BAT_CYCLE_DUR = 387;

    public static final int FR_D_SYS_ALARM = 388;

    public static final int FR_D_BAT_SW_CLOSED = 389;

    public static final int FR_D_PARALLEL_MODULE_MODE = 390;

    public static final int FR_D_PARALLEL_MODULE_COUNT = 391;

    public static final int FR_D_PARALLEL_REDUN_COUNT = 392;

    public static final int FR_D_PARALLEL_MODULE_ID = 393;

    public static final int FR_D_PARALLEL_LBS_MODE = 394;

    public static final int FR_D_PARALLEL_ECO_MODE = 395;

    public static final int FR_D_INP_POWER_FACTOR = 396;

    public static final int FR_D_INP_POWER_FACTOR_LDLG = 397;

    public static final int FR_D_OUT_VAR_PH_A = 398;

    public static final int FR_D_OUT_POWER_FACTOR_PH_A = 399;

    public static final int FR_D_OUT_POWER_FACTOR_LDLG_PH_A = 400;

    public static final int FR_D_INP_POWER_FACTOR_PH_A = 401;

    public static final int FR_D_INP_POWER_FACTOR_LDLG_PH_A = 402;

    public static final int FR_D_OUT_VAR_PH_B = 403;

    public static final int FR_D_OUT_POWER_FACTOR_PH_B = 404;

    public static final int FR_D_OUT_POWER_FACTOR_LDLG_PH_B = 405;

    public static final int FR_D_INP_POWER_FACTOR_PH_B = 406;

    public static final int FR_D_INP_POWER_FACTOR_LDLG_PH_B = 407;

    public static final int FR_D_OUT_VAR_PH_C = 408;

    public static final int FR_D_OUT_POWER_FACTOR_PH_C = 409;

    public static final int FR_D_OUT_POWER_FACTOR_LDLG_PH_C = 410;

    public static final int FR_D_INP_POWER_FACTOR_PH_C = 411;

    public static final int FR_D_INP_POWER_FACTOR_LDLG_PH_C = 412;

    public static final int FR_D_RECT_UV_STARTUP_FAIL = 413;

    public static final int FR_D_RECT_FAULT = 414;

    public static final int FR_D_RECT_OVER_CURRENT = 415;

    public static final int FR_D_RECT_OVER_TEMP = 416;

    public static final int FR_D_RECT_INDCTR_OVER_TEMP = 417;

    public static final int FR_D_RECT_COMM_FAIL = 418;

    public static final int FR_D_INV_SHUTDOWN_LOW_DC = 419;

    public static final int FR_D_INV_FAULT = 420;

    public static final int FR_D_INV_OVER_CURRENT = 421;

    public static final int FR_D_INV_OVER_TEMP = 422;

    public static final int FR_D_INV_INDCTR_OVER_TEMP = 423;

    public static final int FR_D_INV_COMM_FAIL = 424;

    public static final int FR_D_INV_DC_OFFSET_OVR = 425;

    public static final int FR_D_INV_CONTACTOR_FAIL = 426;

    public static final int FR_D_BAT_CHARGE_STATE = 427;

    public static final int FR_D_BAT_FAULT = 428;

    public static final int FR_D_BAT_CONTACTOR_FAIL = 429;

    public static final int FR_D_CONVERTER_OVER_TEMP = 430;

    public static final int FR_D_CONVERTER_OVER_AMPS = 431;

    public static final int FR_D_CONVERTER_FAIL = 432;

    public static final int FR_D_BALANCER_OVER_TEMP = 433;

    public static final int FR_D_BALANCER_FAULT = 434;

    public static final int FR_D_BALANCER_OVER_CURRENT = 435;

    public static final int FR_D_BY_CB_OPEN = 436;

    public static final int FR_D_LOAD_IMPACT_XFER = 437;

    public static final int FR_D_OPERATION_FAULT = 438;

    public static final int FR_D_OUT_FUSE_BLOWN = 439;

    public static final int FR_D_ON_JOINT_MODE = 440;

    public static final int FR_D_GENERATOR_DISC = 441;

    public static final int FR_D_ROTARY_BREAKER = 442;

    public static final int FR_D_MAIN_NEUTRAL_LOST = 443;

    public static final int FR_D_LOAD_SOURCE = 444;

    public static final int FR_D_PARALLEL_LOW_BAT_WARN = 445;

    public static final int FR_D_PARALLEL_LOAD_SHARE_FAULT = 446;

    public static final int FR_D_PARALLEL_FAULT = 447;

    public static final int FR_D_PARALLEL_CONNECT_FAULT = 448;

    public static final int FR_D_PARALLEL_COMM_FAIL = 449;

    public static final int FR_D_PARALLEL_SYS_OVER_LOAD = 450;

    public static final int FR_D_PARALLEL_SYS_XFER = 451;

    public static final int FR_D_SYSVIEW_OUT_WATT_PH_A = 452;

    public static final int FR_D_SYSVIEW_OUT_VA_PH_A = 453;

    public static final int FR_D_SYSVIEW_OUT_VAR_PH_A = 454;

    public static final int FR_D_SYSVIEW_OUT_WATT_PH_B = 455;

    public static final int FR_D_SYSVIEW_OUT_VA_PH_B = 456;

    public static final int FR_D_SYSVIEW_OUT_VAR_PH_B = 457;

    public static final int FR_D_SYSVIEW_OUT_WATT_PH_C = 458;

    public static final int FR_D_SYSVIEW_OUT_VA_PH_C = 459;

    public static final int FR_D_SYSVIEW_OUT_VAR_PH_C = 460;

    public static final int FR_D_SYSVIEW_GROUP = 461;

    public static final int FR_D_LOW_BAT_WARNING = 462;

    /**
     * Built once during class initialisation through the inherited static getBundle, using this
     * class's fully qualified name as the bundle name. The cast requires the returned bundle to be
     * an LxBaseResourceBundle; if it is any other type, initialisation throws ClassCastException
     * and the class cannot be used.
     */
    public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle("com.alvibex.dpg.i18n.LxFeatureResources");

    /**
     * The index of each string is its feature code, so order is significant and entries must never
     * be reordered or removed. Element 0 is null to back INVALID_INDEX. Identical strings appear
     * at several positions, which is allowed, because lookups go by position and not by text.
     */
    private static final String[] contents = { null, "Unknown feature", "Input current", "Input voltage high",
            "Input frequency returned to normal range", "Input frequency is out of range",
            "Input minimum voltage phase C", "Input maximum voltage phase C", "Input minimum voltage phase B",
            "Input maximum voltage phase B", "Input current is unbalanced", "Input(rectifier) switch gear state",
            "Input frequency", "Input current phase C", "Input voltage returned to normal range",
            "Input current phase B", "Input voltage", "Input maximum voltage", "Input voltage phase C",
            "Input voltage phase B", "Input voltage", "Input voltage phase CA", "Input voltage phase BC",
            "UPS output has returned from battery", "Input minimum voltage", "Utility failed",
            "DC 1 voltage low failure", "Bypass power out of tolerance", "Bypass power returned to normal",
            "Bypass voltage high failure", "Bypass not available", "Bypass frequency", "Permanently on bypass",
            "Transfer to bypass is inhibited", "Bypass is missing one or more phases", "UPS is on maintenance bypass",
            "Bypass current phase C", "Number of failed battery modules", "Bypass voltage low warning",
            "Bypass voltage high warning", "Bypass current phase B", "Bypass current", "Bypass voltage low failure",
            "Bypass voltage", "Bypass voltage phase BC", "Bypass voltage phase CA", "Bypass voltage",
            "Bypass voltage phase B", "Bypass voltage phase C", "Bypass switch gear state", "Bypass power state",
            "Battery module has failed", "Battery float voltage", "Battery over-temperature", "Battery powering load",
            "Battery test in progress", "Battery voltage high warning", "Replace battery", "Battery charger failed",
            "Battery voltage high failure", "Battery time remaining", "Battery capacity xx% or less alarm cleared",
            "Time to next battery automatic test", "Battery automatic test interval", "Battery capacity",
            "Low battery warning setting", "Weak battery condition", "Low battery", "UPS operating on battery",
            "Battery capacity xx% or less", "Battery temperature", "Battery test command",
            "Battery temperature warning", "Battery voltage", "Battery test failed", "Battery state",
            "Battery voltage end-of-discharge", "Battery test cannot be performed", "Battery test passed",
            "Battery current", "UPS returned to redundant mode - battery",
            "Status of the current/last device battery test", "Automatic battery test", "Battery is fully charged",
            "Inverter output frequency not synchronized with bypass", "Inverter fuse blown",
            "Battery switch gear state", "Inverter temperature", "Output current crest factor",
            "Output current crest factor phase B", "Output current total harmonic phase C",
            "Output current total harmonic phase B", "Output minimum voltage phase B", "Output current K factor",
            "Output maximum voltage phase B", "Output current K factor phase B", "Output current K factor phase C",
            "Output current crest factor phase C", "Output voltage phase C", "Output overload",
            "UPS output returned from  bypass", "Output switched to bypass", "Output switch gear state",
            "Output frequency", "Output current phase C", "UPS output returned from buck mode", "Output current",
            "UPS output in boost mode", "Output voltage phase B", "Output voltage", "Output voltage phase CA",
            "Output voltage phase BC", "Output voltage", "Output source", "Output current phase B",
            "Output voltage returned to normal range", "Output voltage total harmonic phase B",
            "Output maximum voltage", "Output minimum voltage", "Output frequency return to normal range",
            "Output frequency is out of range", "Output voltage low", "UPS output in buck mode",
            "Maximum load exceeded", "Output current total harmonic", "Output voltage returned to normal range",
            "Output voltage high", "Output overload removed", "Output maximum voltage phase C",
            "UPS output returned from boost mode", "Output voltage total harmonic phase C",
            "Maximum load returned to normal", "Output voltage low failure", "Output voltage high warning",
            "Output voltage high failure", "Output voltage low warning", "Output voltage total harmonic",
            "Output minimum voltage phase C", "UPS over-temperature condition",
            "UPS temperature has returned to a normal range", "Apparent Output Power", "Percent Output load",
            "Apparent Output Power phase B", "Percent Output load phase C", "Percent Output load phase B",
            "Real Output Power phase C", "Real Output Power phase B", "Real Output Power",
            "Apparent Output Power phase C", "Rectifier current limit has been exceeded", "Rectifier over-temperature",
            "Rectifier input fuse blown", "Rectifier output voltage is less than nominal", "Battery test initiated",
            "Location", "MMU #5 fault", "Status of the current/last device test", "Number of device modules",
            "Device fan failure", "Device diagnostic test passed", "Loss of proper air flow", "Device firmware version",
            "Device serial number", "Manufacture date of the device", "Device diagnostic test failed",
            "Device bypass state", "Model name of the device", "DC capacitor fuse blown",
            "Emergency transfer to bypass occurred", "Transfer lockout - too many transfers to bypass",
            "Cooling fan failed", "Control power failed", "Reverse power", "DC ground fault", "MMU #1 fault",
            "Customer alarm #2", "MMU #4 fault", "Internal UPS communication loss",
            "Internal UPS communication restored", "MMU #2 fault", "Device diagnostic test cannot be performed",
            "Device diagnostic test initiated", "MMU #3 fault", "Static switch disabled",
            "Reboot the output of the UPS", "MMU #8 fault", "Option card #5 failed", "Option card #6 failed",
            "Option card #7 failed", "Option card #8 failed", "Output power control off", "Supported features",
            "Option card #3 failed", "Device feature hierarchy", "Option card #2 failed",
            "Device graphic user interface implementation object", "Display name (I18N)", "Device communications state",
            "UPS communication loss", "UPS communication established", "Device properties",
            "Device specific properties", "Status", "Silence sounding audible alarm", "Customer alarm #5",
            "MMU #7 fault", "Output load (Watt)", "Output load (VA)", "Output load percentage", "Brownout",
            "Customer alarm #1", "Phase rotation error on input or bypass", "Option card #4 failed",
            "Customer alarm #4", "MMU #6 fault", "Customer alarm #6", "Customer alarm #7", "Customer alarm #8",
            "DC 1 voltage low warning", "UPS battery not redundant", "DC 2 voltage high failure",
            "Power module has failed", "Option card #1 failed", "Customer alarm #3", "Redundant battery modules",
            "Nominal battery voltage", "Nominal bypass voltage", "EPO switch activated", "Nominal input voltage",
            "Check the device air filter", "Transient count", "Customizer list", "Brownout count",
            "Nominal output frequency", "Redundant power modules", "State of the UPS output", "Description", "Contact",
            "Device name", "Maximum load alarm setpoint", "Blackout count", "Nominal battery capacity",
            "Ambient temperature", "Nominal bypass frequency", "Temperature 1", "Temperature 2",
            "Transformer temperature", "Nominal (Internal) DC bus voltage #1", "Nominal load",
            "Device diagnostic test command", "Nominal input frequency", "Audible alarm state", "Hardware Info group",
            "Minimum redundant power modules", "Minimum redundant battery modules", "Nominal input current",
            "Nominal power factor", "System capacity", "Nominal (Internal) DC bus voltage #2",
            "UPS Returned from ambient over-temperature", "Services provided by the device",
            "UPS returned to redundant mode - power", "Main control failed", "DC-DC converter on",
            "DC 1 voltage high warning", "UPS user interface failed", "Over-temperature warning", "PFC on",
            "Over-temperature condition", "Temperature has returned to a normal range",
            "Transformer over-temperature condition", "Nominal output voltage",
            "Transformer temperature has returned to a normal range", "UPS power not redundant", "In-rush limit on",
            "DC 2 voltage high warning", "Status bits", "Alarm group", "Other group", "Rectifier group",
            "Redundant control module failed", "Inverter group", "Ambient over-temperature", "Battery group",
            "Bypass group", "Output group", "Input group", "Device service list", "Shutdown pending", "UPS overload",
            "DC 1 voltage low warning", "PFC temperature", "DC 1 voltage low failure", "DC 2 voltage high warning",
            "DC 1 voltage high failure", "DC 1 voltage high warning", "Output waveform fault",
            "System instance status bits", "DC 2 voltage low failure", "DC 2 voltage low warning",
            "DC 2 voltage high failure", "Inverter temperature warning", "Ambient temperature warning",
            "System shutdown commencing", "Battery time remaining - more than xxx minutes",
            "Battery time remaining - xxx minutes or less", "Monitored devices on a particular host", "Device list",
            "System device list", "Network communication established", "Network communication loss",
            "Network communications state", "System instance", "Scheduled event", "System instance name",
            "Device monitor software stopped", "Device monitor software started", "Inverter frequency",
            "Automatic restart delay", "Device is operating", "Current temperature", "Temperature unit (C, F, K, etc)",
            "No faults", "Temperature has returned to a normal range", "Low-temperature condition", "Main fan overload",
            "Smoke detected", "Manual override", "Standby fan on", "Loss of emergency power", "Standby unit on",
            "Economy cycle", "Input number of lines", "Output number of lines", "Bypass number of lines",
            "Manual bypass switch closed", "Redundant standby", "Time", "Temperature failure value",
            "Service contact name", "Service contact (phone, address, other)", "Dual input", "Battery count",
            "Battery module count", "Power module count", "Frequency conversion", "Voltage conversion",
            "Redundant control module present", "Offline type device", "Interactive type device", "Battery watt hours",
            "Battery amp hours", "Battery discharges", "Battery discharge time", "Reset battery statistics",
            "Split input", "Split output", "Split bypass", "Battery breaker open", "Battery overvoltage",
            "Battery undervoltage", "Battery life enhance mode", "Automatic restart mode",
            "Number of failed power modules", "Bypass phase angle", "Input phase angle", "Output phase angle",
            "DC 1 voltage high failure", "DC 2 voltage low failure", "DC 2 voltage low warning", "UPS output is off",
            "Battery is not fully charged", "Output off command is pending", "Battery charger on", "Battery charger on",
            "Automatic restart percent", "Number of active battery modules", "Number of active power modules",
            "Number of active control modules", "Control module count", "Manufacturer", "Agent firmware version",
            "Time on battery", "Output power control on", "Delayed output power control off",
            "Delayed output power control on", "UPS output is on", "Battery cycle duration", "Summary alarm",
            "Battery breaker closed", "Device Module Mode", "Device Module Count", "Device Redundant Count",
            "Module Number", "Load Bus Sync Mode", "Economode", "Input Power Factor", "Input Power Lead/Lag",
            "Reactive Output Power L1", "Output Power Factor L1", "Output Power Lead/Lag L1", "Input Power Factor L1",
            "Input Power Lead/Lag L1", "Reactive Output Power L2", "Output Power Factor L2", "Output Power Lead/Lag L2",
            "Input Power Factor L2", "Input Power Lead/Lag L2", "Reactive Output Power L3", "Output Power Factor L3",
            "Output Power Lead/Lag L3", "Input Power Factor L3", "Input Power Lead/Lag L3", "Rectifier Startup Failure",
            "Rectifier Fault", "Rectifier Current Limit", "Rectifier Over Temperature",
            "Rectifier Inductor Over Temperature", "Rectifier Communication Failure",
            "Inverter DC Voltage Low Shutdown", "Inverter Fault", "Inverter Current Limit", "Inverter Over Temperature",
            "Inverter Inductor Over Temperature", "Inverter Communication Fail", "Inverter DC Offset Overload",
            "Inverter Contactor Fail", "Battery Charge Mode", "Battery Fault", "Battery Contact Fail",
            "Battery Converter Over Temperature", "Battery Converter Over Current", "Battery Converter Fail",
            "DC Bus Balancer Over Temperature", "DC Bus Balancer Fault", "DC Bus Balancer Over Current",
            "Bypass CB Open", "Overload Transfer To Bypass", "Operation Fault", "Output Fuse Blown",
            "UPS Load Joint Mode", "Generator Disconnected", "Rotary Breaker", "Main Neutral Lost",
            "Parallel Load Source", "Parallel Low Battery Warning", "Load Share Fault", "Parallel System Fault",
            "Parallel Connection Error", "Parallel Communication Fault", "Parallel System Overload",
            "Parallel Transfer To Static Bypass Switch", "System Output Power L1", "System Output Apparent Power L1",
            "System Output Reactive Power L1", "System Output Power L2", "System Output Apparent Power L2",
            "System Output Reactive Power L2", "System Output Power L3", "System Output Apparent Power L3",
            "System Output Reactive Power L3", "Parallel System group", "Low battery warning setpoint" };

    /**
     * Returns the shared static array itself, not a copy. Every caller therefore sees the same 463
     * elements, including the null at index 0, and any element a caller overwrites changes that
     * text for all later lookups through this class.
     */
    @Override
    public String[] getContents() {
        return contents;
    }

    /**
     * Gives the highest valid feature code, computed from the array so it follows the data without
     * a separate constant to maintain.
     */
    @Override
    public int getLastIndex() {
        // With 463 elements, this yields 462, matching FR_D_LOW_BAT_WARNING. An empty array would
        // yield -1, meaning no valid code exists.
        return contents.length - 1;
    }

}
