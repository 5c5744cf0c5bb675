/*
 * Gives Japanese severity labels as Unicode escapes, in the base array's order, with slot 0 null
 * and slots 1 to 5.
 */
package com.alvibex.dpg.i18n;

// The Japanese bundle
public class LxConditionSeverityResources_ja
	extends LxConditionSeverityResources {
	private static final String[] contents = {
		null, //0
		"\u6b63\u5e38", //1
		"\u60c5\u5831", //2
		"\u969c\u5bb3", //3
		"\u91cd\u5ea6", //4
		"\u672a\u5b9a\u7fa9" //5
	};

	public String[] getContents() {
		return contents;
	}
}
