/*
 * Gives Spanish severity labels in the base array's six-slot order, so each severity constant
 * still picks its label.
 */
package com.alvibex.dpg.i18n;

// The Spanish bundle
public class LxConditionSeverityResources_es
	extends LxConditionSeverityResources {
	private static final String[] contents = {
		null, //0
		"NORMAL", //1
		"INFORMATIVO", //2
		"IMPEDIDO", //3
		"CR\u00cdTICO", //4
		"NO DEFINIDO" //5
	};

	public String[] getContents() {
		return contents;
	}
}
