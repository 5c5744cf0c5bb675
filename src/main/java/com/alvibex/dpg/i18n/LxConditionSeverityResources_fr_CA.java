/*
 * Gives French (Canada) severity labels in the base array's order: slot 0 null, then constants 1
 * through 5.
 */
package com.alvibex.dpg.i18n;

// The French Canada bundle
public class LxConditionSeverityResources_fr_CA
	extends LxConditionSeverityResources {
	private static final String[] contents = {
		null, //0
		"NORMAL", //1
		"INFORMATIONNEL", //2
		"D\u00c9GRAD\u00c9", //3
		"CRITIQUE", //4
		"NON D\u00c9FINI" //5
	};

	public String[] getContents() {
		return contents;
	}
}
