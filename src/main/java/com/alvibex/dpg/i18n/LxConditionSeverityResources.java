/*
 * Defines five condition severity levels as the index constants 1 to 5, plus a default English
 * label array whose positions match them. Slot 0 of the array is null, in line with INVALID_INDEX.
 */
package com.alvibex.dpg.i18n;

// This is an internal object used only for storing internationalized strings.
public class LxConditionSeverityResources
	extends LxBaseResourceBundle {
	
	public static final int INVALID_INDEX = 0;

	public static final int	CONDITION_SEVERITY_NORMAL = 1;
	public static final int	CONDITION_SEVERITY_INFORMATIONAL = 2;
	public static final int	CONDITION_SEVERITY_IMPAIRED = 3;
	public static final int	CONDITION_SEVERITY_CRITICAL = 4;
	public static final int	CONDITION_SEVERITY_NOT_DEFINED = 5;

	/**
	 * Created once, at class load, by a lookup under this class's full name, which the _es,
	 * _fr_CA, _ja and _zh_CN subclasses extend with locale suffixes.
	 */
	public static LxBaseResourceBundle rb = (LxBaseResourceBundle) LxBaseResourceBundle.getBundle(
				LxConditionSeverityResources.class.getName());

	private static final String[] contents = {
		null, //0
		"NORMAL", //1
		"INFORMATIONAL", //2
		"IMPAIRED", //3
		"CRITICAL", //4
		"NOT DEFINED" //5
	};

	public String[] getContents() {
		return contents;
	}

	/**
	 * Reads this class's own array, so it returns 5 in every locale. Subclass arrays therefore
	 * need six slots.
	 */
	public int getLastIndex() {
		return contents.length -1;
	}
}
