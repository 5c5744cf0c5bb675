package com.alvibex.dpg.i18n;

/**
 * This class represents Electrical units used throughout the Japanese codebase.
 * 
 * 
 */

public class LxUnitsResources_ja extends LxUnitsResources {

	/**
	 * This array must keep 28 entries in the base order, since the inherited getLastIndex reads
	 * the base array. The literal Japanese characters need a matching source encoding when this
	 * file is compiled.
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
		"VAC",     //POTENTIAL_VAC_ABBR
		"VDC",     //POTENTIAL_VDC_ABBR
		"WH",      //ENERGY_WH_ABBR
		"kWH",     //ENERGY_KWH_ABBR
		"Hz",      //FREQUENCY_HZ_ABBR
		"%",       //PERCENTAGE_ABBR
		"rad",     //ANGLE_RAD_ABBR
		"\u00b0", //ANGLE_DEG_ABBR
		"W",       //POWER_W_ABBR
		"kW",      //POWER_KW_ABBR
		"bps",     //COMM_SPEED_BPS_ABBR
		"ms",      //TIME_MS_ABBR
		"s",       //TIME_SEC_ABBR
		"秒",       //TIME_SEC_NONSI_ABBR
		"分",       //TIME_MIN_ABBR
		"時間",     //TIME_H_ABBR
		"\u2103",  //TEMP_C_ABBR
		"\u00b0F",  //TEMP_F_ABBR
		"VAR",     //REACT_PWR_VAR_ABBR     
		"kVAR"     //REACT_PWR_KVAR_ABBR        
	};

	@Override
	public String[] getContents() {
		return contents;
	}
}
