/*
 * Canadian French version of the LxEclipseResources table; it replaces only the strings through
 * getContents, while the constants, rb and getLastIndex come from the parent.
 */
package com.alvibex.dpg.i18n;

public class LxEclipseResources_fr_CA extends LxEclipseResources 
{
    private static final String[] contents = {
		// 0 - INVALID_INDEX
		null,
		// 1 - UNASSIGNED_GROUP
		"Non affect\u00e9",
		// 2 - ALARM_FEATURES_VISIBLE
		"Afficher toutes les alarmes",
		// 3 - NAME_LABEL
		"Nom:",
		// 4 - DESCRIPTION_LABEL
		"Description:",
		// 5 - NAME_COL_HDR
		"Nom",
		// 6 - VALUE_COL_HDR
		"Valeur",
		// 7 - UNITS_COL_HDR
		"Unit\u00e9s",
		// 8 - INFO_GBTITLE
		"Info",
		// 9 - NOMINALS_GBTITLE
		"Nominales/\u00c9valuation",
		// 10 - PARAMETERS_GBTITLE
		"Param\u00e8tres",
		// 11 - STATE_COL_HDR
		"\u00c9tat",
		// 12 - STATES_GBTITLE
		"\u00c9tats",
		// 13 - GRAPH_COL_HDR,
		"Diagramme",
		// 14 - GRAPHS_GBTITLE,
		"Diagrammes",
		// 15 - NODATA_VALUE,
		"actualisation...",
        //16 - DEVICE_STATUS_TOOLTIPTEXT,
        "\u00c9tat du p\u00e9riph\u00e9rique",
        //17 - EMPTY_DISPLAY_CACHE,
        "Vider cache d\u2019affichage",
        //18 - RECONNECT
        "Reconnecter \u00e0 l\u2019h\u00f4te distant"
	};

public String[] getContents()  {
   		return contents;
}

}
