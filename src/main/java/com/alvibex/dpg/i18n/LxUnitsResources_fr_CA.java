package com.alvibex.dpg.i18n;

/**
 * This class represents Electrical units used throughout the French-Canadian
 * codebase.
 * 
 * 
 */
public class LxUnitsResources_fr_CA extends LxUnitsResources {

	/**
	 * This array must keep 28 entries in the base order. The inherited getLastIndex reads the base
	 * array, not this one, so a shorter or longer list here goes unnoticed there.
	 */
	private static final String[] contents = {
		//UNITS
		null,      //INVALID_INDEX // 0
		"VA",      //APP_PWR_VA_ABBR
		"kVA",     //APP_PWR_KVA_ABBR
		"KB",      //DATA_KB_ABBR
		"MB",      //DATA_MB_ABBR
		"Ah",      //CHARGE_AH_ABBR
		"A",       //CURRENT_A_ABBR
		"V",       //POTENTIAL_V_ABBR
		"VCA",     //POTENTIAL_VAC_ABBR
		"VCC",     //POTENTIAL_VDC_ABBR
		"Wh",      //ENERGY_WH_ABBR
		"kWh",     //ENERGY_KWH_ABBR
		"Hz",      //FREQUENCY_HZ_ABBR
		"%",       //PERCENTAGE_ABBR
		"rad",     //ANGLE_RAD_ABBR
		"\u00ba", //ANGLE_DEG_ABBR
		"W",       //POWER_W_ABBR
		"kW",      //POWER_KW_ABBR
		"bps",     //COMM_SPEED_BPS_ABBR
		"ms",      //TIME_MS_ABBR
		"s",       //TIME_SEC_ABBR
		"sec",     //TIME_SEC_NONSI_ABBR
		"min",     //TIME_MIN_ABBR
		"hr",      //TIME_H_ABBR
		"\u00ba C", // TEMP_C_ABBR
		"\u00ba F", // TEMP_F_ABBR
		"VAR",     //REACT_PWR_VAR_ABBR
		"kVAR"     //REACT_PWR_KVAR_ABBR
	};

	@Override
	public String[] getContents() {
		return contents;
	}
}
