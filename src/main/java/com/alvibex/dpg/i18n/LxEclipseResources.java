/*
 * Holds the English labels, column headers and group titles for display screens, keyed by int
 * constants whose values are positions in the private contents array. The _es, _fr_CA and _zh_CN
 * subclasses reuse these constants and supply their own arrays through getContents.
 */
package com.alvibex.dpg.i18n;

public class LxEclipseResources extends LxBaseResourceBundle 
{
	/**
	 * A constant's value must equal its string's position in contents and in every subclass array,
	 * and 0 maps to the null entry.
	 */
	public static final int INVALID_INDEX = 0;
	public static final int UNASSIGNED_GROUP = 1;
	public static final int ALARM_FEATURES_VISIBLE = 2;
	public static final int NAME_LABEL = 3;
	public static final int DESCRIPTION_LABEL = 4;
	public static final int NAME_COL_HDR = 5;
	public static final int VALUE_COL_HDR = 6;
	public static final int UNITS_COL_HDR = 7;
	public static final int INFO_GBTITLE = 8;
	public static final int NOMINALS_GBTITLE = 9;
	public static final int PARAMETERS_GBTITLE = 10;
	public static final int STATE_COL_HDR = 11;
	public static final int STATES_GBTITLE = 12;
	public static final int GRAPH_COL_HDR = 13;
	public static final int GRAPHS_GBTITLE = 14;
	public static final int NODATA_VALUE = 15;
    public static final int DEVICE_STATUS_TOOLTIPTEXT = 16;
    public static final int EMPTY_DISPLAY_CACHE = 17;
    public static final int RECONNECT=18;
     
    /**
     * Found under this class's fully qualified name, which is the base name the subclasses extend
     * with their locale suffixes. The cast throws ClassCastException if the bundle found is not an
     * LxBaseResourceBundle.
     */
    public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle(LxEclipseResources.class
                                                                    .getName());

    private static final String[] contents = {
		// 0 - INVALID_INDEX
		null,
		// 1 - UNASSIGNED_GROUP
		"Unassigned",
		// 2 - ALARM_FEATURES_VISIBLE
		"Show All Alarms",
		// 3 - NAME_LABEL
		"Name:",
		// 4 - DESCRIPTION_LABEL
		"Description:",
		// 5 - NAME_COL_HDR
		"Name",
		// 6 - VALUE_COL_HDR
		"Value",
		// 7 - UNITS_COL_HDR
		"Units",
		// 8 - INFO_GBTITLE
		"Info",
		// 9 - NOMINALS_GBTITLE
		"Nominals/Ratings",
		// 10 - PARAMETERS_GBTITLE
		"Parameters",
		// 11 - STATE_COL_HDR
		"State",
		// 12 - STATES_GBTITLE
		"States",
		// 13 - GRAPH_COL_HDR,
		"Graph",
		// 14 - GRAPHS_GBTITLE,
		"Graphs",
		// 15 - NODATA_VALUE,
		"refreshing...",
        //16 - DEVICE_STATUS_TOOLTIPTEXT,
        "Device Status",
        //17 - EMPTY_DISPLAY_CACHE,
        "Empty Display Cache",
        //18 - RECONNECT
        "Reconnect to Remote Host"
    };

    public String[] getContents()  {
       return contents;
    }
    
    /**
     * 19 entries give 18, which is RECONNECT. Subclasses inherit this method unchanged, so they
     * report the same bound.
     */
    public int getLastIndex() {
        return contents.length-1;
    }
}
