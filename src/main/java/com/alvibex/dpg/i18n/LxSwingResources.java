/*
 * Holds the English UI strings as one array indexed by integer constants, and sets the layout that
 * each localized subclass follows. Each constant equals the one before it plus one, so a
 * constant's value is the position of its text in contents, and index 0 stays null. The Spanish
 * and Canadian French subclasses override getContents with their own array in the same order. The
 * constants, rb and getLastIndex stay in this class. rb is looked up once, when the class is
 * initialized.
 */
package com.alvibex.dpg.i18n;

/**
 * Swing resources for english strings in the UI.
 */
public class LxSwingResources extends LxBaseResourceBundle {

    // Main Menu
    public final static int INVALID_INDEX = 0;
    /**
     * Counting starts after INVALID_INDEX, which is 0, so this is 1 and names the entry right
     * after the null slot. Inserting a constant here or anywhere below shifts every later value by
     * one, and every table then needs an entry at that same position.
     */
    public final static int LICENSE_FILENAME = INVALID_INDEX + 1;
    public final static int EXIT = LICENSE_FILENAME + 1;
    public final static int EXIT_SHDESC = EXIT + 1;
    public final static int STATUSBAR = EXIT_SHDESC + 1;
    public final static int STATUSBAR_SHDESC = STATUSBAR + 1;
    public final static int TOOLBAR = STATUSBAR_SHDESC + 1;
    public final static int TOOLBAR_SHDESC = TOOLBAR + 1;
    /**
     * Equals 8. Its entry in contents is labelled ABOUT rather than ABOUT_EL, but only the
     * position ties the two together; the label is a comment.
     */
    public final static int ABOUT_EL = TOOLBAR_SHDESC + 1;
    public final static int ABOUT_EL_SHDESC = ABOUT_EL + 1;

    // Main Menu Edit
    public final static int PROPERTIES_DLGTITLE = ABOUT_EL_SHDESC + 1;
    /**
     * Equals 11. The English text puts its {0} marker before the word, while the Spanish and
     * French tables put it after, so translations may move a marker but must keep it.
     */
    public final static int PROPERTIES_FOR_DLGTITLE = PROPERTIES_DLGTITLE + 1;
    public final static int PROPERTIES = PROPERTIES_FOR_DLGTITLE + 1;
    public final static int PROPERTIES_SHDESC = PROPERTIES + 1;

    // BaseGaugeCustomizer
    public final static int BASE_GAUGE_CUST_METER_COLOR = PROPERTIES_SHDESC + 1;
    public final static int BASE_GAUGE_CUST_RANGE = BASE_GAUGE_CUST_METER_COLOR + 1;
    public final static int BASE_GAUGE_CUST_MINIMUM = BASE_GAUGE_CUST_RANGE + 1;
    public final static int BASE_GAUGE_CUST_MAXIMUM = BASE_GAUGE_CUST_MINIMUM + 1;
    public final static int BASE_GAUGE_CUST_CHANGE = BASE_GAUGE_CUST_MAXIMUM + 1;
    /**
     * Equals 19, the last gauge customizer entry. BASE_CUSTOMIZER_INVALID_VALUE continues the
     * count from it at 20, so the groups form one unbroken run rather than separate ranges.
     */
    public final static int BASE_GAUGE_CUST_PICK_METER_COLOR = BASE_GAUGE_CUST_CHANGE + 1;

    // BaseCustomizer
    public final static int BASE_CUSTOMIZER_INVALID_VALUE = BASE_GAUGE_CUST_PICK_METER_COLOR + 1;
    public final static int BASE_CUSTOMIZER_ENTER_VALUE = BASE_CUSTOMIZER_INVALID_VALUE + 1;
    public final static int BASE_CUSTOMIZER_NAME = BASE_CUSTOMIZER_ENTER_VALUE + 1;

    // BaseExtendedTable
    public final static int BASE_EXT_TBL_NAME_IN_USE = BASE_CUSTOMIZER_NAME + 1;
    public final static int BASE_EXT_TBL_PLEASE_RENAME = BASE_EXT_TBL_NAME_IN_USE + 1;
    /**
     * Equals 25. The English text wraps its {0} marker in escaped double quotes, which end up as
     * literal quote characters in the string.
     */
    public final static int DELETE_CONFIRM_QRY = BASE_EXT_TBL_PLEASE_RENAME + 1;
    public final static int BASE_EXT_TBL_CUST_VERIFY_DELETE = DELETE_CONFIRM_QRY + 1;

    // GaugeList
    public final static int GAUGE_LIST_LIST_OF_GRAPHS = BASE_EXT_TBL_CUST_VERIFY_DELETE + 1;
    public final static int GAUGE_LIST_CUST_EDIT_GRAPH = GAUGE_LIST_LIST_OF_GRAPHS + 1;
    
    // LogManager
    public final static int RESET_TO_DEFAULTS_BTN = GAUGE_LIST_CUST_EDIT_GRAPH + 1;
    public final static int VERIFY_RESET_TTL = RESET_TO_DEFAULTS_BTN + 1;
    public final static int VERIFY_RESET_MSG = VERIFY_RESET_TTL + 1;
    public final static int LOG_MGR_DATA_CUST_REFRESH = VERIFY_RESET_MSG + 1;
    
    // TextFileLogger
    public final static int TEXT_FILE_LOGGER_HEADER = LOG_MGR_DATA_CUST_REFRESH + 1;
    public final static int LOG_FILE_LBL = TEXT_FILE_LOGGER_HEADER + 1;
    public final static int MAX_SIZE_LBL = LOG_FILE_LBL + 1;
    public final static int LOGGING_ENABLED_LBL = MAX_SIZE_LBL + 1;
    public final static int ERROR_READING_TEXT_FILE_LOG = LOGGING_ENABLED_LBL + 1;
    
    // ConnectionList
    public final static int CHOOSE_DESC_CL_DIALOG_TYPE = ERROR_READING_TEXT_FILE_LOG + 1;
    
    // SerialTransport
    public final static int INVALID_SERIALPORT_MSG = CHOOSE_DESC_CL_DIALOG_TYPE + 1;
    /**
     * Equals 40. This entry and the next two each spell out one combination of data bits, parity
     * and stop bits in words, and each table keeps them in the order 8N1, 7E1, 7O1.
     */
    public final static int SERIAL_PARAMS_8N1 = INVALID_SERIALPORT_MSG + 1;
    public final static int SERIAL_PARAMS_7E1 = SERIAL_PARAMS_8N1 + 1;
    public final static int SERIAL_PARAMS_7O1 = SERIAL_PARAMS_7E1 + 1;

    // Service
    public final static int SERVICE_MSG_BOX_TITLE = SERIAL_PARAMS_7O1 + 1;
    public final static int SEARCH_SELECTION_TEXT = SERVICE_MSG_BOX_TITLE + 1;
    public final static int SEARCH_NDS = SEARCH_SELECTION_TEXT + 1;
    public final static int SEARCH_BINDERY = SEARCH_NDS + 1;
    public final static int SEARCH_TREE = SEARCH_BINDERY + 1;
    public final static int SEARCH_CONTEXT = SEARCH_TREE + 1;
    public final static int SEARCH_SERVER_LIST = SEARCH_CONTEXT + 1;
    public final static int SEARCH_REFRESH_LIST = SEARCH_SERVER_LIST + 1;
    public final static int SEARCH_ERROR_INVALID_TREE_CTXT = SEARCH_REFRESH_LIST + 1;
    /**
     * Equals 52, the last of the search dialog texts that begin at SERVICE_MSG_BOX_TITLE, 43.
     */
    public final static int SEARCH_NO_SERVERS_FOUND = SEARCH_ERROR_INVALID_TREE_CTXT + 1;

    // Credential Security Wizard (CSWizard)
    public final static int HOSTNAME_LBL = SEARCH_NO_SERVERS_FOUND + 1;
    public final static int INVALID_IPADDR_ERR_MSG = HOSTNAME_LBL + 1;
    /**
     * Equals 55. Its text takes three markers, {0}, {1} and {2}, and the English, Spanish and
     * French texts each keep all three, with {0} placed before the other two.
     */
    public final static int REMOTE_ACCESS = INVALID_IPADDR_ERR_MSG + 1;
    public final static int PASSWORD_LBL = REMOTE_ACCESS + 1;
    public final static int OLD_PASSWORD_LBL = PASSWORD_LBL + 1;
    public final static int NEW_PASSWORD_LBL = OLD_PASSWORD_LBL + 1;
    public final static int CONFIRM_PASSWORD_LBL = NEW_PASSWORD_LBL + 1;
    /**
     * Equals 60. Its text only describes a password rule: empty, or 1 to 32 alphanumeric
     * characters. The check itself is not part of these tables.
     */
    public final static int VALID_PASSWORD_MSG = CONFIRM_PASSWORD_LBL + 1;
    public final static int INVALID_PASSWORD_MSG = VALID_PASSWORD_MSG + 1;
    public final static int NONMATCH_PASSWORD_MSG = INVALID_PASSWORD_MSG + 1;
    public final static int SAVE_PASSWORD = NONMATCH_PASSWORD_MSG + 1;
    public final static int DEVICE_ON_LBL = SAVE_PASSWORD + 1;
    public final static int DEVICE_AT_LBL = DEVICE_ON_LBL + 1;
    /**
     * Equals 66. Its text in every table starts with two line breaks, so it reads as a separate
     * trailing paragraph when placed after other message text.
     */
    public final static int UNKNOWNHOST_ERROR = DEVICE_AT_LBL + 1;
    public final static int ENTER_OLD_PW_FIRST = UNKNOWNHOST_ERROR + 1;

    // LicenseViewer
    public final static int LICENSE_STATE_NOTINSTALLED = ENTER_OLD_PW_FIRST + 1;
    public final static int LICENSE_STATE_INSTALLED = LICENSE_STATE_NOTINSTALLED + 1;
    public final static int PROPERTIES_NOT_AVAILABLE = LICENSE_STATE_INSTALLED + 1;

    // ControllerAssignProperties
    public final static int TEXTFIELDINT_MAX_RANGE_EXCEEDED = PROPERTIES_NOT_AVAILABLE + 1;
    /**
     * Equals 71. In MessageFormat pattern syntax, the doubled single quotes around {0} in this
     * text and the next give one literal quote each. A single quote there would instead start
     * quoted text and keep {0} from being replaced.
     */
    public final static int TEXTFIELDINT_MIN_RANGE_EXCEEDED = TEXTFIELDINT_MAX_RANGE_EXCEEDED + 1;
    public final static int SPECIFY_DIR_TITLE = TEXTFIELDINT_MIN_RANGE_EXCEEDED + 1;
    /**
     * Equals 74. TRUE and FALSE index translated words rather than Java literals, for example
     * true, cierto and vrai, so their text differs from table to table.
     */
    public final static int TRUE = SPECIFY_DIR_TITLE + 1;
    public final static int FALSE = TRUE + 1;
    public final static int LICENSE_STATE_UNLIMITED = FALSE + 1;
    /**
     * Equals 77, the highest index. It is the value getLastIndex returns, because the English
     * table holds 78 entries.
     */
    public final static int LICENSE_STATE_N_CLIENTS = LICENSE_STATE_UNLIMITED + 1;

    /**
     * Cast to LxBaseResourceBundle; if the lookup returns a bundle of another type, the cast
     * throws ClassCastException during class initialization. Static fields initialize in textual
     * order, so this lookup runs before contents below is assigned.
     */
    public static LxBaseResourceBundle rb =
        (LxBaseResourceBundle) LxBaseResourceBundle.getBundle(LxSwingResources.class.getName());

    /**
     * Index 0 is null, matching INVALID_INDEX. Then comes one string per constant, in constant
     * order, so contents[EXIT] is "Exit". The trailing comma after the last string adds no
     * element, leaving 78 entries.
     */
    private static final String contents[] = {
        null, // default index 0
        // LICENSE_FILENAME
        "LICENSE.TXT",
        // EXIT
        "Exit",
        // EXIT_SHDESC
        "Exit the Application",
        // STATUSBAR
        "StatusBar",
        // STATUSBAR_SHDESC
        "Show/Hide the StatusBar",
        // TOOLBAR
        "ToolBar",
        // TOOLBAR_SHDESC
        "Show/Hide the ToolBar",
        // ABOUT
        "About...",
        // ABOUT_SHDESC
        "Information about this Application",

        // PROPERTIES_DLGTITLE
        "Properties",
        // PROPERTIES_FOR_DLGTITLE
        "{0} Properties",
        // PROPERTIES
        "Properties",
        // PROPERTIES_SHDESC
        "View Properties of the selected item.",

        // BASE_GAUGE_CUST_METER_COLOR
        "Meter Color: ",
        // BASE_GAUGE_CUST_RANGE
        "Range",
        // BASE_GAUGE_CUST_MINIMUM
        "Minimum: ",
        // BASE_GAUGE_CUST_MAXIMUM
        "Maximum: ",
        // BASE_GAUGE_CUST_CHANGE
        "Change",
        // BASE_GAUGE_CUST_PICK_METER_COLOR
        "Pick Meter Color",

        // BASE_CUSTOMIZER_INVALID_VALUE
        "Invalid Value",
        // BASE_CUSTOMIZER_ENTER_VALUE
        "Please enter a value for this field.",
        // BASE_CUSTOMIZER_NAME
        "Name: ",

        // BASE_EXT_TBL_NAME_IN_USE
        "The name \"{0}\" is already in use. Please use another name.",
        // BASE_EXT_TBL_PLEASE_RENAME
        "Please Rename",
        // DELETE_CONFIRM_QRY
        "Are you sure you want to delete \"{0}\"?",
        // BASE_EXT_TBL_CUST_VERIFY_DELETE
        "Verify Delete",

        // GAUGE_LIST_LIST_OF_GRAPHS
        "A list of graphs.",
        // GAUGE_LIST_CUST_EDIT_GRAPH
        "Edit Graph",
        
        // RESET_TO_DEFAULTS_BTN
        "Reset to Defaults",
        // VERIFY_RESET_TTL
        "Verify Reset",
        // VERIFY_RESET_MSG
        "Are you sure you want to reset the log file settings to default values?",
        // LOG_MGR_DATA_CUST_REFRESH
        "Refresh",
        
        // TEXT_FILE_LOGGER_HEADER
        "EventID, TypeID, Severity, Date, Source, Description",
        // LOG_FILE_LBL
        "Log File: ",
        // MAX_SIZE_LBL
        "Max Size: ",
        // LOGGING_ENABLED_LBL
        "Logging Enabled",
        // ERROR_READING_TEXT_FILE_LOG
        "Unable to read the event log file.",
        
        // CHOOSE_DESC_CL_DIALOG_TYPE
        "Type: ",
        
        // INVALID_SERIALPORT_MSG
        "Please specify a valid serial port for your system.",
        // SERIAL_PARAMS_8N1
        "8 data bits, no parity, 1 stop bit",
        // SERIAL_PARAMS_7E1
        "7 data bits, even parity, 1 stop bit",
        // SERIAL_PARAMS_7O1
        "7 data bits, odd parity, 1 stop bit",
        
        // SERVICE_MSG_BOX_TITLE
        "{0} Status",
        // SEARCH_SELECTION_TEXT
        "Type of search to perform:",
        // SEARCH_NDS
        "Novell Directory Services",
        // SEARCH_BINDERY
        "Bindery Services",
        // SEARCH_TREE
        "Tree:",
        // SEARCH_CONTEXT
        "Context:",
        // SEARCH_SERVER_LIST
        "Server List:",
        // SEARCH_REFRESH_LIST
        "Refresh List",
        // SEARCH_ERROR_INVALID_TREE_CTXT
        "Please enter a valid Tree and Context.",
        // SEARCH_NO_SERVERS_FOUND
        "No servers found!",
        
        // HOSTNAME_LBL
        "Hostname or IP address:",
        // INVALID_IPADDR_ERR_MSG
        "Please specify valid hostname or machine IP address.",
        // REMOTE_ACCESS
        "Prevent the {0} software on this host, {1} [{2}], from being remotely monitored and configured.",
        // PASSWORD_LBL
        "Password:",
        // OLD_PASSWORD_LBL
        "Old Password:",
        // NEW_PASSWORD_LBL
        "New Password:",
        // CONFIRM_PASSWORD_LBL
        "Confirm Password:",
        // VALID_PASSWORD_MSG
        "Valid passwords are either empty (none) or 1-32 alphanumeric characters.",
        // INVALID_PASSWORD_MSG
        "The password is not valid. Please enter a valid password.",
        // NONMATCH_PASSWORD_MSG
        "The password was not confirmed. Please ensure that the password and confirmation match exactly.",
        // SAVE_PASSWORD
        "Save password",
        // DEVICE_ON_LBL
        "{0} on {1}",
        // DEVICE_AT_LBL
        "{0} at {1}",
        // UNKNOWNHOST_ERROR
        "\n\nClick OK to continue or Cancel to reenter.",
        // ENTER_OLD_PW_FIRST
        "Enter the old password to enable the fields below.",

        // LICENSE_STATE_NOTINSTALLED
        "Not installed",
        // LICENSE_STATE_INSTALLED
        "Installed",
        // PROPERTIES_NOT_AVAILABLE
        "Properties are not available.",
       
        // TEXTFIELDINT_MAX_RANGE_EXCEEDED
        "The entry for ''{0}'' is above the maximum value of {1}. The entry will be set to the maximum value after clicking OK.",
        // TEXTFIELDINT_MIN_RANGE_EXCEEDED
        "The entry for ''{0}'' is below the minimum value of {1}. The entry will be set to the minimum value after clicking OK.",
        // SPECIFY_DIR_TITLE
        "Select a Directory",
        // TRUE
        "true",
        // FALSE
        "false",
        
        // LICENSE_STATE_UNLIMITED
        "Installed - unlimited clients",
        // LICENSE_STATE_N_CLIENTS
        "Installed - {0} clients",

    };

    /**
     * Returns the static array itself. Subclasses override this method to supply their own table
     * with the same index layout.
     */
    public String[] getContents() {
        return contents;
    }
    
    /**
     * Reads this class's own contents field directly rather than calling getContents, so it
     * returns 77 (78 minus 1) even on a subclass whose getContents is overridden.
     */
    public int getLastIndex() {
        return contents.length - 1;
    }
}
