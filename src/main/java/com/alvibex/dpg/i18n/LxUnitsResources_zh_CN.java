package com.alvibex.dpg.i18n;

/**
 * Simplified Chinese abbreviations. The time units from seconds upward are translated, and both
 * second entries share "秒".
 */
public class LxUnitsResources_zh_CN extends LxUnitsResources {

  /**
   * The degree sign here is a plain letter "o", not "º". Bracketed numbers give each entry's
   * index.
   */
  private static final String contents[] = {
    null, // dummy item
    "VA", // APP_PWR_VA_ABBR [1]
    "kVA", // APP_PWR_KVA_ABBR [2]
    "KB", // DATA_KB_ABBR [3]
    "MB", // DATA_MB_ABBR [4]
    "Ah", // CHARGE_AH_ABBR [5]
    "A", // CURRENT_A_ABBR [6]
    "V", // POTENTIAL_V_ABBR [7]
    "Vac", // POTENTIAL_VAC_ABBR [8]
    "Vdc", // POTENTIAL_VDC_ABBR [9]
    "Wh", // ENERGY_WH_ABBR [10]
    "kWh", // ENERGY_KWH_ABBR [11]
    "Hz", // FREQUENCY_HZ_ABBR [12]
    "%", // PERCENTAGE_ABBR [13]
    "rad", // ANGLE_RAD_ABBR [14]
    "o", // ANGLE_DEG_ABBR [15]
    "W", // POWER_W_ABBR [16]
    "kW", // POWER_KW_ABBR [17]
    "bps", // COMM_SPEED_BPS_ABBR [18]
    "ms", // TIME_MS_ABBR [19]
    "秒", // TIME_SEC_ABBR [20]
    "秒", // TIME_SEC_NONSI_ABBR [21]
    "分钟", // TIME_MIN_ABBR [22]
    "小时", // TIME_H_ABBR [23]
    "o C", // TEMP_C_ABBR [24]
    "o F", // TEMP_F_ABBR [25]
    "VAR", // REACT_PWR_VAR_ABBR [26]
    "kVAR", // REACT_PWR_KVAR_ABBR [27]
  };

  public String[] getContents() {
    return contents;
  }
}
