/*
 * Spanish version of the LxEclipseResources table: it inherits the index constants, rb and
 * getLastIndex, and replaces only the strings, through getContents.
 */
package com.alvibex.dpg.i18n;

public class LxEclipseResources_es extends LxEclipseResources
{
    private static final String[] contents = {
    // 0 - INVALID_INDEX
    null,
    // 1 - UNASSIGNED_GROUP
    "No asignado",
    // 2 - ALARM_FEATURES_VISIBLE
    "Mostrar todas las alarmas",
    // 3 - NAME_LABEL
    "Nombre:",
    // 4 - DESCRIPTION_LABEL
    "Descripci\u00f3n:",
    // 5 - NAME_COL_HDR
    "Nombre",
    // 6 - VALUE_COL_HDR
    "Valor",
    // 7 - UNITS_COL_HDR
    "Unidades",
    // 8 - INFO_GBTITLE
    "Informaci\u00f3n",
    // 9 - NOMINALS_GBTITLE
    "Nominales/clasificaciones",
    // 10 - PARAMETERS_GBTITLE
    "Par\u00e1metros",
    // 11 - STATE_COL_HDR
    "Estado",
    // 12 - STATES_GBTITLE
    "Estados",
    // 13 - GRAPH_COL_HDR,
    "Gr\u00e1fico",
    // 14 - GRAPHS_GBTITLE,
    "Gr\u00e1ficos",
    // 15 - NODATA_VALUE,
    "Refrescando...",
    //16 - DEVICE_STATUS_TOOLTIPTEXT,
    "Estado del dispositivo",
    //17 - EMPTY_DISPLAY_CACHE,
    "Cache de presentaci\u00f3n vac\u00edo",
    //18 - RECONNECT
    "Conectar de nuevo al hu\u00e9sped remoto"
   };

/**
 * Returns this class's own private array, not the parent's field of the same name.
 */
public String[] getContents()  {
        return contents;
}
}
