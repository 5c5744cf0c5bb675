/*
 * Supplies a locale-specific string table in which each string's array index is its position, with
 * slot 0 null and entries 1 to 18 under the constant names in their comments.
 */
package com.alvibex.dpg.i18n;

public class LxEclipseResources_ja extends LxEclipseResources 
{
    /**
     * Nineteen entries at indexes 0 to 18. Inserting one mid-array shifts every later position, so
     * a new string belongs at the end.
     */
    private static final String[] contents = {
		// 0 - INVALID_INDEX
		null,
		// 1 - UNASSIGNED_GROUP
		"\u5272\u308a\u5f53\u3066\u306a\u3057",
		// 2 - ALARM_FEATURES_VISIBLE
		"\u8b66\u5831\u3092\u3059\u3079\u3066\u8868\u793a",
		// 3 - NAME_LABEL
		"\u540d\u79f0:",
		// 4 - DESCRIPTION_LABEL
		"\u5185\u5bb9:",
		// 5 - NAME_COL_HDR
		"\u540d\u79f0",
		// 6 - VALUE_COL_HDR
		"\u5024",
		// 7 - UNITS_COL_HDR
		"\u5358\u4f4d",
		// 8 - INFO_GBTITLE
		"\u60c5\u5831",
		// 9 - NOMINALS_GBTITLE
		"\u516c\u79f0\u5024/\u5b9a\u683c",
		// 10 - PARAMETERS_GBTITLE
		"\u30d1\u30e9\u30e1\u30fc\u30bf",
		// 11 - STATE_COL_HDR
		"\u72b6\u614b",
		// 12 - STATES_GBTITLE
		"\u72b6\u614b",
		// 13 - GRAPH_COL_HDR,
		"\u30b0\u30e9\u30d5",
		// 14 - GRAPHS_GBTITLE,
		"\u30b0\u30e9\u30d5",
		// 15 - NODATA_VALUE,
		"\u66f4\u65b0\u4e2d...",
        //16 - DEVICE_STATUS_TOOLTIPTEXT,
        "\u30c7\u30d0\u30a4\u30b9\u306e\u30b9\u30c6\u30fc\u30bf\u30b9",
        //17 - EMPTY_DISPLAY_CACHE,
        "\u30c7\u30a3\u30b9\u30d7\u30ec\u30a4\uff65\u30ad\u30e3\u30c3\u30b7\u30e5\u3092\u7a7a\u306b\u3059\u308b",
        //18 - RECONNECT
        "\u30ea\u30e2\u30fc\u30c8\u30db\u30b9\u30c8\u306b\u518d\u63a5\u7d9a"
	};

/**
 * Returns the array itself, not a copy, so writing into it changes the table for every later
 * lookup.
 */
public String[] getContents()  {
   		return contents;
}

}
