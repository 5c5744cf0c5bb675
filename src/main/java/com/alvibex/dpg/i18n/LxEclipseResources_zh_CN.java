/*
 * Version of the LxEclipseResources table for the zh_CN locale; it replaces only the strings
 * through getContents and inherits the constants, rb and getLastIndex.
 */
package com.alvibex.dpg.i18n;

public class LxEclipseResources_zh_CN extends LxEclipseResources
{
private static final String[] contents = {
// 0 - INVALID_INDEX
null,
// 1 - UNASSIGNED_GROUP
"\u672a\u5206\u914d",
// 2 - ALARM_FEATURES_VISIBLE
"\u663e\u793a\u6240\u6709\u8b66\u62a5",
// 3 - NAME_LABEL
"\u540d\u79f0\uff1a",
// 4 - DESCRIPTION_LABEL
"\u63cf\u8ff0\uff1a",
// 5 - NAME_COL_HDR
"\u540d\u79f0",
// 6 - VALUE_COL_HDR
"\u503c",
// 7 - UNITS_COL_HDR
"\u5355\u4f4d",
// 8 - INFO_GBTITLE
"\u4fe1\u606f",
// 9 - NOMINALS_GBTITLE
"\u6807\u79f0/\u7b49\u7ea7",
// 10 - PARAMETERS_GBTITLE
"\u53c2\u6570",
// 11 - STATE_COL_HDR
"\u72b6\u6001",
// 12 - STATES_GBTITLE
"\u72b6\u6001",
// 13 - GRAPH_COL_HDR,
"\u56fe\u5f62",
// 14 - GRAPHS_GBTITLE,
"\u56fe\u5f62",
// 15 - NODATA_VALUE,
"\u6b63\u5728\u5237\u65b0...",
//16 - DEVICE_STATUS_TOOLTIPTEXT,
"\u8bbe\u5907\u72b6\u6001",
//17 - EMPTY_DISPLAY_CACHE,
"\u7a7a\u7684\u663e\u793a\u7f13\u5b58",
//18 - RECONNECT
"\u91cd\u65b0\u8fde\u63a5\u5230\u8fdc\u7a0b\u4e3b\u673a"
};

    public String[] getContents()  {
   		return contents;
      
    }
}
