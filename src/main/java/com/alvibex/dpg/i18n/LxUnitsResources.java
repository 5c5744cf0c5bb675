/*
 * Maps each unit constant to its abbreviation text at the same array position: the int constants 0
 * through 27 are indexes into contents, and index 0 holds null. Locale subclasses supply their own
 * 28-entry tables through getContents. getLastIndex reports the top index of this base table, and
 * the static rb holds a bundle looked up under this class's name when the class loads.
 */
package com.alvibex.dpg.i18n;

/**
 * This class represents Electrical units that are used throughout the
 * applications codebase.
 * 
 * 
 */
public class LxUnitsResources extends LxBaseResourceBundle {

	/**
	 * Index 0 maps to a null entry, so looking up this constant yields null rather than text.
	 */
	public static final int INVALID_INDEX        = 0;
	public static final int APP_PWR_VA_ABBR      = 1;
	public static final int APP_PWR_KVA_ABBR     = 2;
	public static final int DATA_KB_ABBR         = 3;
	public static final int DATA_MB_ABBR         = 4;
	public static final int CHARGE_AH_ABBR       = 5;
	public static final int CURRENT_A_ABBR       = 6;
	public static final int POTENTIAL_V_ABBR     = 7;
	public static final int POTENTIAL_VAC_ABBR   = 8;
	public static final int POTENTIAL_VDC_ABBR   = 9;
	public static final int ENERGY_WH_ABBR       = 10;
	public static final int ENERGY_KWH_ABBR      = 11;
	public static final int FREQUENCY_HZ_ABBR    = 12;
	public static final int PERCENTAGE_ABBR      = 13;
	public static final int ANGLE_RAD_ABBR       = 14;
	public static final int ANGLE_DEG_ABBR       = 15;
	public static final int POWER_W_ABBR         = 16;
	public static final int POWER_KW_ABBR        = 17;
	public static final int COMM_SPEED_BPS_ABBR  = 18;
	public static final int TIME_MS_ABBR         = 19;
	public static final int TIME_SEC_ABBR        = 20;
	public static final int TIME_SEC_NONSI_ABBR  = 21;
	public static final int TIME_MIN_ABBR        = 22;
	public static final int TIME_H_ABBR          = 23;
	public static final int TEMP_C_ABBR          = 24;
	public static final int TEMP_F_ABBR          = 25;
	public static final int REACT_PWR_VAR_ABBR   = 26;
	public static final int REACT_PWR_KVAR_ABBR  = 27;
	
	/**
	 * Filled once at class load by a getBundle lookup keyed on this class's fully qualified name.
	 * It is public and not final, so other code can replace it. The cast throws ClassCastException
	 * if the lookup returns some other type.
	 */
	public static LxBaseResourceBundle rb = (LxBaseResourceBundle)getBundle( LxUnitsResources.class.getName() );
	
	private static final String[] contents = {
		//UNITS
		null,      //INVALID_INDEX //0
		"VA",      //APP_PWR_VA_ABBR //1
		"kVA",     //APP_PWR_KVA_ABBR
		"KB",      //DATA_KB_ABBR
		"MB",      //DATA_MB_ABBR
		"Ah",      //CHARGE_AH_ABBR
		"A",       //CURRENT_A_ABBR
		"V",       //POTENTIAL_V_ABBR
		"Vac",     //POTENTIAL_VAC_ABBR
		"Vdc",     //POTENTIAL_VDC_ABBR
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
		"\u00ba C", //TEMP_C_ABBR
		"\u00ba F", //TEMP_F_ABBR
		"VAR",      //REACT_PWR_VAR_ABBR
		"kVAR"      //REACT_PWR_KVAR_ABBR
	};

	@Override
	public String[] getContents() {
		return contents;
	}
	@Override
	public int getLastIndex() {
		// Reads this class's own private table, 28 entries long, giving 27. Subclasses inherit
		// this method unchanged, so their tables must keep 28 entries for the value to hold.
		return contents.length-1;
	}
	
}
