/*
 * Provides the Spanish Swing UI strings by replacing only the text table of LxSwingResources.
 * Entries sit at the same positions as the English ones, so each inherited constant, such as EXIT
 * at 2, selects the Spanish text here. The constants, rb and getLastIndex come from the parent
 * unchanged. Only getContents is overridden, and it returns this array.
 */
package com.alvibex.dpg.i18n;

/**
 * The _es suffix on the parent's class name follows the base name plus locale pattern that
 * ResourceBundle uses to name a locale's bundle class.
 */
public class LxSwingResources_es extends LxSwingResources {

    /**
     * A separate private array, since the parent's private field is not inherited. It keeps the
     * same 78 positions with null at index 0, and the labels above each string are only a guide.
     * Accented letters such as those in aplicación are written directly rather than as Unicode
     * escapes, so they come out right only if the file is compiled with its own encoding.
     * DEVICE_ON_LBL and DEVICE_AT_LBL both hold "{0} en {1}" here. LICENSE_FILENAME names
     * LICENSE_es.TXT instead of the English LICENSE.TXT.
     */
    private static final String contents[] = {
        null,
        // LICENSE_FILENAME
        "LICENSE_es.TXT",
        // EXIT
        "Salida",
        // EXIT_SHDESC
        "Salir de la aplicación",
        // STATUSBAR
        "Barra de estado",
        // STATUSBAR_SHDESC
        "Mostrar/Esconder la Barra de Estado",
        // TOOLBAR
        "Barra de herramientas",
        // TOOLBAR_SHDESC
        "Mostrar/Esconder la barra de herramientas",
        // ABOUT
        "Acerca de...",
        // ABOUT_SHDESC
        "Información sobre esta aplicación",
        
        // PROPERTIES_DLGTITLE
        "Propiedades",
        // PROPERTIES_FOR_DLGTITLE
        "Propiedades de {0}",
        // PROPERTIES
        "Propiedades",
        // PROPERTIES_SHDESC
        "Ver propiedades del elemento seleccionado.",

        // BASE_GAUGE_CUST_METER_COLOR
        "Color de la barra de gráficos: ",
        // BASE_GAUGE_CUST_RANGE
        "Rango",
        // BASE_GAUGE_CUST_MINIMUM
        "Mínimo: ",
        // BASE_GAUGE_CUST_MAXIMUM
        "Máximo: ",
        // BASE_GAUGE_CUST_CHANGE
        "Cambiar",
        // BASE_GAUGE_CUST_PICK_METER_COLOR
        "Seleccionar color de la barra de gráficos",

        // BASE_CUSTOMIZER_INVALID_VALUE
        "Valor inválido",
        // BASE_CUSTOMIZER_ENTER_VALUE
        "Favor ingresar un valor para este campo.",
        // BASE_CUSTOMIZER_NAME
        "Nombre: ",

        // BASE_EXT_TBL_NAME_IN_USE
        "El nombre \"{0}\" ya está en uso.  Favor usar otro nombre.",
        // BASE_EXT_TBL_PLEASE_RENAME
        "Favor dar otro nombre",
        // DELETE_CONFIRM_QRY
        "¿Está seguro de que desea eliminar \"{0}\"?",
        // BASE_EXT_TBL_CUST_VERIFY_DELETE
        "Verificar eliminación",

        // GAUGE_LIST_LIST_OF_GRAPHS
        "Una lista de gráficos.",
        // GAUGE_LIST_CUST_EDIT_GRAPH
        "Editar gráfico",

        // RESET_TO_DEFAULTS_BTN
        "Restablecer valores predeterminados",
        // VERIFY_RESET_TTL
        "Verificar restablecimiento de valores",
        // VERIFY_RESET_MSG
        "¿Está seguro de que desea restablecer los valores del archivo de registro a los valores predeterminados?",
        // LOG_MGR_DATA_CUST_REFRESH
        "Actualizar",
        
        // TEXT_FILE_LOGGER_HEADER
        "No. de identificación del evento, tipo de identificación, severidad, fecha, origen, descripción",
        // LOG_FILE_LBL
        "Archivo de registro: ",
        // MAX_SIZE_LBL
        "Tamaño máximo: ",
        // LOGGING_ENABLED_LBL
        "Conexión activada",
        // ERROR_READING_TEXT_FILE_LOG
        "Imposibilidad de leer archivo de registro del evento.",
        
        // CHOOSE_DESC_CL_DIALOG_TYPE
        "Tipo: ",
        
        // INVALID_SERIALPORT_MSG
        "Favor especificar un puerto serial válido de su sistema.",
        // SERIAL_PARAMS_8N1
        "8 bits de datos, no hay paridad, 1 bit de parada",
        // SERIAL_PARAMS_7E1
        "7 bits de datos, paridad par, 1 bit de parada",
        // SERIAL_PARAMS_7O1
        "7 bits de datos, paridad impar, 1 bit de parada",
        
        // SERVICE_MSG_BOX_TITLE
        "Estado de {0}",
        // SEARCH_SELECTION_TEXT
        "Tipo de búsqueda a realizar:",
        // SEARCH_NDS
        "Servicios de directorio Novell",
        // SEARCH_BINDERY
        "Servicios de encuadernación",
        // SEARCH_TREE
        "Árbol:",
        // SEARCH_CONTEXT
        "Contexto:",
        // SEARCH_SERVER_LIST
        "Lista de servidores:",
        // SEARCH_REFRESH_LIST
        "Actualizar lista",
        // SEARCH_ERROR_INVALID_TREE_CTXT
        "Ingresar un árbol y contexto válidos",
        // SEARCH_NO_SERVERS_FOUND
        "¡No se ha encontrado ningún servidor!",
        
        // HOSTNAME_LBL
        "Nombre del anfitrión o dirección de IP:",
        // INVALID_IPADDR_ERR_MSG
        "Favor especificar un nombre de anfitrión válido o la dirección de IP de la computadora.",
        // REMOTE_ACCESS
        "Impedir la configuración y el control remotos del software {0} de este anfitrión, {1} [{2}].",
        // PASSWORD_LBL
        "Contraseña:",
        // OLD_PASSWORD_LBL
        "Contraseña vieja:",
        // NEW_PASSWORD_LBL
        "Contraseña nueva:",
        // CONFIRM_PASSWORD_LBL
        "Confirmar contraseña:",
        // VALID_PASSWORD_MSG
        "Las contraseñas válidas están vacías (ninguna) o tienen 1-32 caracteres alfanuméricos.",
        // INVALID_PASSWORD_MSG
        "La contraseña no es válida.  Favor ingresar una contraseña valida.",
        // NONMATCH_PASSWORD_MSG
        "La contraseña no fue confirmada.  Favor asegurar que la contraseña y la confirmación correspondan exactamente.",
        // SAVE_PASSWORD
        "Guardar contraseña",
        // DEVICE_ON_LBL
        "{0} en {1}",
        // DEVICE_AT_LBL
        "{0} en {1}",
        // UNKNOWNHOST_ERROR
        "\n\nHaga clic en OK para continuar o Cancelar para reingresar",
        // ENTER_OLD_PW_FIRST
        "Ingresar la contraseña vieja para activar los siguientes campos.",

        // LICENSE_STATE_NOTINSTALLED
        "No instalado",
        // LICENSE_STATE_INSTALLED
        "Instalado",
        // PROPERTIES_NOT_AVAILABLE
        "Las propiedades no están disponibles.",

        // TEXTFIELDINT_MAX_RANGE_EXCEEDED
        "La entrada de ''{0}'' está por encima del valor máximo de {1}.  La entrada será fijada en el valor máximo al hacer clic en OK.",
        // TEXTFIELDINT_MIN_RANGE_EXCEEDED
        "La entrada de ''{0}'' está por debajo del valor mínimo de {1}.  La entrada será fijada en el valor mínimo al hacer clic en OK.",
        // SPECIFY_DIR_TITLE
        "Seleccionar un directorio",
        // TRUE
        "cierto",
        // FALSE
        "falso",
        
        // LICENSE_STATE_UNLIMITED
        "Instalado - clientes ilimitados",
        // LICENSE_STATE_N_CLIENTS
        "Instalado - {0} clientes",

    };


    /**
     * Overrides the parent's method so that reads through getContents see this array. getLastIndex
     * is not overridden and measures the parent's table, which also has 78 entries, giving 77.
     */
    public String[] getContents() {
        return contents;
    }
}
