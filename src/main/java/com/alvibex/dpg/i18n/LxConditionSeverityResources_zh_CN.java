/*
 * Gives Chinese (China) severity labels as Unicode escapes, laid out in the same six slots the
 * base class indexes.
 */
package com.alvibex.dpg.i18n;

// The Chinese bundle
public class LxConditionSeverityResources_zh_CN
	extends LxConditionSeverityResources {
	private static final String[] contents = {
		null, //0
		"\u6b63\u5e38", //1
		"\u4fe1\u606f", //2
		"\u964d\u7ea7", //3
		"\u4e34\u754c", //4
		"\u672a\u5b9a\u4e49" //5
	};

	public String[] getContents() {
		return contents;
	}
}
