/*
 * Maps integer message keys to English user-interface text for device setup, UPS control, network
 * clients, data logging and the device list. Each key constant is the one before it plus one,
 * starting from INVALID_INDEX at 0, so the keys form an unbroken run 0, 1, 2 and so on. The
 * contents array holds the text for key n at position n, with null at position 0. getContents
 * returns that array and getLastIndex its highest position, both overriding LxBaseResourceBundle
 * methods, while the static rb field holds a bundle looked up by this class's name. Declaration
 * order alone ties each key to its text.
 */
package com.alvibex.dpg.i18n;

public class LxDeviceResources
    extends com.alvibex.dpg.i18n.LxBaseResourceBundle
{
    /**
     * Key 0 is reserved. The contents array stores null at position 0, so no message text comes
     * from this key and every real key is at least 1.
     */
    public static final int INVALID_INDEX = 0;

    /**
     * Each later key is the previous key plus one, so a key's value comes from its place in
     * declaration order: SERIAL is 1, NETWORK 2, CCUPS 3, BASICUPS 4 and FULLUPS 5. Inserting or
     * removing a constant anywhere shifts every key after it by one, and the contents array must
     * then gain or lose a string at the same position, or every later key resolves to its
     * neighbour's text.
     */
    public static final int SERIAL = INVALID_INDEX + 1;
    public static final int NETWORK = SERIAL + 1;
    public static final int CCUPS = NETWORK + 1;
    public static final int BASICUPS = CCUPS + 1;
    public static final int FULLUPS = BASICUPS + 1;

    /**
     * Device property-page keys continue the run. SETUP is 6 and DEVNAME 7, up to
     * MIN_PWR_MODULE_REDUND at 21. Position 7 of contents therefore holds "Device Name:", and
     * position 6 holds "Setup".
     */
    public static final int SETUP = FULLUPS + 1;
    public static final int DEVNAME = SETUP + 1;
    public static final int SERPORT = DEVNAME + 1;
    public static final int LOCATION = SERPORT + 1;
    public static final int DEVTYPE = LOCATION + 1;
    public static final int CONTACT = DEVTYPE + 1;
    public static final int DESCR = CONTACT + 1;
    public static final int UPS_SETTINGS = DESCR + 1;
    public static final int UPS_AUD_ALARM_TITLE = UPS_SETTINGS + 1;
    public static final int ENABLE_UPS_AUD_ALARM = UPS_AUD_ALARM_TITLE + 1;
    public static final int BAT_TEST_TITLE = ENABLE_UPS_AUD_ALARM + 1;
    public static final int ENABLE_AUTO_BAT_TEST = BAT_TEST_TITLE + 1;
    public static final int AUTO_BAT_TEST_INTERVAL = ENABLE_AUTO_BAT_TEST + 1;
    public static final int ALARM_SET_POINTS_TITLE = AUTO_BAT_TEST_INTERVAL + 1;
    public static final int MAX_LOAD_WARN = ALARM_SET_POINTS_TITLE + 1;
    public static final int MIN_PWR_MODULE_REDUND = MAX_LOAD_WARN + 1;

    /**
     * Control-dialog keys run from 22 at CONTROL_DLGTITLE to 45 at CONTROL_SILENCE_ALARM_LABEL.
     * The text for CONTROL_FOR_DLGTITLE carries a {0} placeholder, so the caller must supply the
     * value that fills it. The output-off and output-reboot confirmation texts state a two-minute
     * delay as literal wording, so that figure lives in the text itself and is not passed in as an
     * argument.
     */
    public static final int CONTROL_DLGTITLE = MIN_PWR_MODULE_REDUND + 1;
    public static final int CONTROL_FOR_DLGTITLE = CONTROL_DLGTITLE + 1;
    public static final int CONTROL_MENUITEM = CONTROL_FOR_DLGTITLE + 1;
    public static final int CONTROL_FAIL_POPUP_TITLE = CONTROL_MENUITEM + 1;
    public static final int CONTROL_FAIL_POPUP_TEXT = CONTROL_FAIL_POPUP_TITLE + 1;
    public static final int CONTROL_OUT_OFF_CONFIRM_TITLE = CONTROL_FAIL_POPUP_TEXT + 1;
    public static final int CONTROL_OUT_OFF_CONFIRM_QUES = CONTROL_OUT_OFF_CONFIRM_TITLE + 1;
    public static final int CONTROL_OUT_OFF_CONFIRM_EXPLAIN = CONTROL_OUT_OFF_CONFIRM_QUES + 1;
    public static final int CONTROL_OUT_CONFIRM_SUGGESTION = CONTROL_OUT_OFF_CONFIRM_EXPLAIN + 1;
    public static final int CONTROL_OUT_REBOOT_CONFIRM_TITLE = CONTROL_OUT_CONFIRM_SUGGESTION + 1;
    public static final int CONTROL_OUT_REBOOT_CONFIRM_QUES = CONTROL_OUT_REBOOT_CONFIRM_TITLE + 1;
    public static final int CONTROL_OUT_REBOOT_CONFIRM_MSG = CONTROL_OUT_REBOOT_CONFIRM_QUES + 1;
    public static final int CONTROL_UNSUPPORTED = CONTROL_OUT_REBOOT_CONFIRM_MSG + 1;
    public static final int CONTROL_DIAG_GROUPBOX = CONTROL_UNSUPPORTED + 1;
    public static final int CONTROL_TEST_BAT_BUTTON = CONTROL_DIAG_GROUPBOX + 1;
    public static final int CONTROL_TEST_UPS_BUTTON = CONTROL_TEST_BAT_BUTTON + 1;
    public static final int CONTROL_OUT_CONTROL_GROUPBOX = CONTROL_TEST_UPS_BUTTON + 1;
    public static final int CONTROL_OUT_OFF_BUTTON = CONTROL_OUT_CONTROL_GROUPBOX + 1;
    public static final int CONTROL_OUT_OFF_LABEL = CONTROL_OUT_OFF_BUTTON + 1;
    public static final int CONTROL_OUT_REBOOT_BUTTON = CONTROL_OUT_OFF_LABEL + 1;
    public static final int CONTROL_OUT_REBOOT_LABEL = CONTROL_OUT_REBOOT_BUTTON + 1;
    public static final int CONTROL_UPS_ALARM_GROUPBOX = CONTROL_OUT_REBOOT_LABEL + 1;
    public static final int CONTROL_SILENCE_ALARM_BUTTON = CONTROL_UPS_ALARM_GROUPBOX + 1;
    public static final int CONTROL_SILENCE_ALARM_LABEL = CONTROL_SILENCE_ALARM_BUTTON + 1;

    /**
     * Client-panel keys start at 46 with CLIENTS_TAB_LABEL. Several of their texts take {0}.
     * CLIENTS_REQ_PORT_QUAL_LABEL and CLIENTS_INVALID_PORT_DLG_TEXT take both {0} and {1}, the low
     * and high ends of a range, as in "(Valid values: {0} - {1})". The caller therefore passes two
     * values for these keys.
     */
    public static final int CLIENTS_TAB_LABEL = CONTROL_SILENCE_ALARM_LABEL + 1;
    public static final int CLIENTS_PANEL_ADD_BUTTON = CLIENTS_TAB_LABEL + 1;
    public static final int CLIENTS_PANEL_EDIT_BUTTON = CLIENTS_PANEL_ADD_BUTTON + 1;
    public static final int CLIENTS_PANEL_DELETE_BUTTON = CLIENTS_PANEL_EDIT_BUTTON + 1;
    public static final int CLIENTS_PANEL_TEST_BUTTON = CLIENTS_PANEL_DELETE_BUTTON + 1;
    public static final int CLIENTS_PANEL_ADD_DIALOG_TITLE = CLIENTS_PANEL_TEST_BUTTON + 1;
    public static final int CLIENTS_PANEL_HOST_ENTRY_LABEL = CLIENTS_PANEL_ADD_DIALOG_TITLE + 1;
    public static final int CLIENTS_COMMUNITY_LABEL = CLIENTS_PANEL_HOST_ENTRY_LABEL + 1;
    public static final int CLIENTS_TRAP_LABEL = CLIENTS_COMMUNITY_LABEL + 1;
    public static final int CLIENTS_PANEL_EDIT_DIALOG_TITLE = CLIENTS_TRAP_LABEL + 1;
    public static final int CLIENTS_REQUEST_HANDLER_LABEL = CLIENTS_PANEL_EDIT_DIALOG_TITLE + 1;
    public static final int CLIENTS_TEST_DIALOG_TITLE = CLIENTS_REQUEST_HANDLER_LABEL + 1;
    public static final int CLIENTS_TEST_SUCCESS_TEXT = CLIENTS_TEST_DIALOG_TITLE + 1;
    public static final int CLIENTS_TEST_FAILED_TEXT = CLIENTS_TEST_SUCCESS_TEXT + 1;
    /**
     * Despite their CONTROL_ prefix, these test-status keys get their values from their place
     * inside the client block, 60 for PASSED through 65 for UNKNOWN. They do not follow the
     * earlier control block that ended at 45.
     */
    public static final int CONTROL_TEST_STATUS_PASSED = CLIENTS_TEST_FAILED_TEXT + 1;
    public static final int CONTROL_TEST_STATUS_FAILED = CONTROL_TEST_STATUS_PASSED + 1;
    public static final int CONTROL_TEST_STATUS_IN_PROGRESS = CONTROL_TEST_STATUS_FAILED + 1;
    public static final int CONTROL_TEST_STATUS_SYS_FAILURE = CONTROL_TEST_STATUS_IN_PROGRESS + 1;
    public static final int CONTROL_TEST_STATUS_INHIBITED = CONTROL_TEST_STATUS_SYS_FAILURE + 1;
    public static final int CONTROL_TEST_STATUS_UNKNOWN = CONTROL_TEST_STATUS_INHIBITED + 1;
    /**
     * The radio-button labels are keys 66, 67 and 68. The texts for LABEL_1 and LABEL_2 each
     * expect a port number in {0}. The text for LABEL_3 has no placeholder.
     */
    public static final int CLIENTS_RADIO_BUTTON_LABEL_1 = CONTROL_TEST_STATUS_UNKNOWN + 1;
    public static final int CLIENTS_RADIO_BUTTON_LABEL_2 = CLIENTS_RADIO_BUTTON_LABEL_1 + 1;
    public static final int CLIENTS_RADIO_BUTTON_LABEL_3 = CLIENTS_RADIO_BUTTON_LABEL_2 + 1;
    public static final int CLIENTS_TARGETS_LABEL = CLIENTS_RADIO_BUTTON_LABEL_3 + 1;
    public static final int CLIENTS_REQ_PORT_QUAL_LABEL = CLIENTS_TARGETS_LABEL + 1;
    public static final int CLIENTS_INVALID_PORT_DLG_TITLE = CLIENTS_REQ_PORT_QUAL_LABEL + 1;
    public static final int CLIENTS_INVALID_PORT_DLG_TEXT = CLIENTS_INVALID_PORT_DLG_TITLE + 1;
    public static final int CLIENTS_INV_HOSTNAME_DLG_TITLE = CLIENTS_INVALID_PORT_DLG_TEXT + 1;
    public static final int CLIENTS_INV_COMMUNITY_DLG_TITLE = CLIENTS_INV_HOSTNAME_DLG_TITLE + 1;
    public static final int CLIENTS_INV_COMMUNITY_DLG_TEXT = CLIENTS_INV_COMMUNITY_DLG_TITLE + 1;

    /**
     * The invalid-device-name title and text are keys 76 and 77, directly after the client block
     * ends at 75 with CLIENTS_INV_COMMUNITY_DLG_TEXT.
     */
    public static final int INVALID_DEVICE_NAME_DIALOG_TITLE = CLIENTS_INV_COMMUNITY_DLG_TEXT + 1;
    public static final int INVALID_DEVICE_NAME_DIALOG_TEXT = INVALID_DEVICE_NAME_DIALOG_TITLE + 1;

    /**
     * Autorestart keys are 78, 79 and 80. AUTO_RESTART_PERCENT, which belongs to the same
     * settings, sits much later at 139 because keys follow declaration order, not topic.
     */
    public static final int AUTO_RESTART_TITLE = INVALID_DEVICE_NAME_DIALOG_TEXT + 1;
    public static final int ENABLE_AUTO_RESTART = AUTO_RESTART_TITLE + 1;
    public static final int AUTO_RESTART_DELAY = ENABLE_AUTO_RESTART + 1;

    /**
     * UPS is key 81. Its text is the bare abbreviation, kept apart from the device-type texts at
     * keys 3 to 5.
     */
    public static final int UPS = AUTO_RESTART_DELAY + 1;

    /**
     * The three client-limit messages, keys 82 to 84, number their placeholders from {1} rather
     * than {0}. MSG1 uses {1} to {3}, MSG2 uses {4} twice, and MSG3 uses none. Any formatter
     * applied to them must receive arguments at those positions: one argument array with entries
     * up to index 4 covers both MSG1 and MSG2, and its slot 0 is never read.
     */
    public static final int CLIENT_LIMIT_ERR_MSG1 = UPS + 1;

    public static final int CLIENT_LIMIT_ERR_MSG2 = CLIENT_LIMIT_ERR_MSG1 + 1;

    public static final int CLIENT_LIMIT_ERR_MSG3 = CLIENT_LIMIT_ERR_MSG2 + 1;

    /**
     * Instruction messages are keys 85, 86 and 87. Only CLIENT_UPG_INSTR_MSG has a placeholder,
     * {0}.
     */
    public static final int CLIENT_DEL_INSTR_MSG = CLIENT_LIMIT_ERR_MSG3 + 1;
    public static final int CLIENT_UPG_INSTR_MSG = CLIENT_DEL_INSTR_MSG + 1;
    public static final int CLIENT_INST_INSTR_MSG = CLIENT_UPG_INSTR_MSG + 1;

    /**
     * Overall-status keys run from 88 to 96, followed by UPS_STATUS_LABEL at 97. Only
     * OVERALL_STATUS_ON_BATT_TIME_REM has a placeholder, {0} for the minutes remaining.
     * OVERALL_STATUS_UNKNOWN and CONTROL_TEST_STATUS_UNKNOWN both read "Unknown" but keep separate
     * slots, 96 and 65, so either can be reworded without changing the other.
     */
    public static final int OVERALL_STATUS_COMMS_LOSS = CLIENT_INST_INSTR_MSG + 1;
    public static final int OVERALL_STATUS_NORMAL = OVERALL_STATUS_COMMS_LOSS + 1;
    public static final int OVERALL_STATUS_CHECK_UPS = OVERALL_STATUS_NORMAL + 1;
    public static final int OVERALL_STATUS_ON_BATTERY = OVERALL_STATUS_CHECK_UPS + 1;
    public static final int OVERALL_STATUS_ON_BATT_TIME_REM = OVERALL_STATUS_ON_BATTERY + 1;
    public static final int OVERALL_STATUS_LOW_BATTERY = OVERALL_STATUS_ON_BATT_TIME_REM + 1;
    public static final int OVERALL_STATUS_ON_BYPASS = OVERALL_STATUS_LOW_BATTERY + 1;
    public static final int OVERALL_STATUS_OUTPUT_OFF = OVERALL_STATUS_ON_BYPASS + 1;
    public static final int OVERALL_STATUS_UNKNOWN = OVERALL_STATUS_OUTPUT_OFF + 1;
    public static final int UPS_STATUS_LABEL = OVERALL_STATUS_UNKNOWN + 1;
    
    /**
     * ENABLED is 98 and DISABLED is 99, general on/off words shared by any screen that shows a
     * toggle's state.
     */
    public static final int ENABLED = UPS_STATUS_LABEL + 1;
    public static final int DISABLED = ENABLED + 1;

    /**
     * Data-logging keys run from 100 at DATALOGGING_TAB_LABEL to 110 at DATALOGGING_LABEL_VERS.
     * DATALOGGING_LABEL_DIR and DATALOGGING_LABEL_INTERVAL repeat the wording of LOCATION (9) and
     * AUTO_BAT_TEST_INTERVAL (18) but have their own positions.
     */
    public static final int DATALOGGING_TAB_LABEL = DISABLED + 1;
    public static final int DATALOGGING_PANEL_PARAMETERS = DATALOGGING_TAB_LABEL + 1;
    public static final int DATALOGGING_TOOLTIP_ADDSEL = DATALOGGING_PANEL_PARAMETERS + 1;
    public static final int DATALOGGING_TOOLTIP_REMOVESEL = DATALOGGING_TOOLTIP_ADDSEL + 1;
    public static final int DATALOGGING_LIST_AVAIL = DATALOGGING_TOOLTIP_REMOVESEL + 1;
    public static final int DATALOGGING_LIST_SEL = DATALOGGING_LIST_AVAIL + 1;
    public static final int DATALOGGING_PANEL_FILE = DATALOGGING_LIST_SEL + 1;
    public static final int DATALOGGING_LABEL_DIR = DATALOGGING_PANEL_FILE + 1;
    public static final int DATALOGGING_LABEL_INTERVAL = DATALOGGING_LABEL_DIR + 1;
    public static final int DATALOGGING_LABEL_RECORDS = DATALOGGING_LABEL_INTERVAL + 1;
    public static final int DATALOGGING_LABEL_VERS = DATALOGGING_LABEL_RECORDS + 1;

    /**
     * Device-type and port keys run from 111 to 121. MLBASICNOTIFICATION and the two trap-port
     * keys at 114 and 115 each take {0}, which the caller supplies, such as a port number for the
     * trap-port labels.
     */
    public static final int SNMPV1 = DATALOGGING_LABEL_VERS + 1;
    public static final int MLBASICNOTIFICATION = SNMPV1 + 1;
    public static final int TYPESPECIFICPROPERTIES = MLBASICNOTIFICATION + 1;
    public static final int STANDARD_SNMP_TRAP_PORT = TYPESPECIFICPROPERTIES + 1;
    public static final int ALVIBEX_INTERNIC_TRAP_PORT = STANDARD_SNMP_TRAP_PORT + 1;
    public static final int TRAP_LISTEN_PORT = ALVIBEX_INTERNIC_TRAP_PORT + 1;
    public static final int REQUEST_SEND_PORT = TRAP_LISTEN_PORT + 1;
    public static final int NEW_DEVICE_TEMPORARY_NAME = REQUEST_SEND_PORT + 1;
    public static final int EVENTSOURCE_ENABLE = NEW_DEVICE_TEMPORARY_NAME + 1;
    public static final int STATUS_RATE_LBL = EVENTSOURCE_ENABLE + 1;
    public static final int DATA_RATE_LBL = STATUS_RATE_LBL + 1;

    /**
     * Device-list keys run from 122 to 130 here. DEVICELIST_DESCR uses placeholders {0} through
     * {6}, and {3} appears twice. The caller therefore supplies seven values, and the value at {3}
     * is shown in both places.
     */
    public static final int DEVICELIST_DESCR = DATA_RATE_LBL + 1;
    public static final int DEVICELIST_GBTITLE = DEVICELIST_DESCR + 1;
    public static final int DEVICELIST_DEVNAME = DEVICELIST_GBTITLE + 1;
    public static final int DEVICELIST_DEVSTATE = DEVICELIST_DEVNAME + 1;
    public static final int DEVICELIST_DEVACTION = DEVICELIST_DEVSTATE + 1;
    public static final int DEVICELIST_DEVTYPE = DEVICELIST_DEVACTION + 1;
    public static final int DEVICELIST_ADDERROR = DEVICELIST_DEVTYPE + 1;
    public static final int DEVICELIST_DEV_EXISTS = DEVICELIST_ADDERROR + 1;
    public static final int DEVICELIST_LICENSE_LIMIT = DEVICELIST_DEV_EXISTS + 1;
    
    /**
     * This message value is displayed when adding a device and
     * the device host label is incorrect.
     */
    public static final int DEVICELIST_UNKNOWN_HOST = DEVICELIST_LICENSE_LIMIT + 1;
    /**
     * Keys 132 to 139. The text for DEVICELIST_MOD_WHILE_DISC_ERR embeds escaped double quotes
     * around a state name. That state name is literal wording in the text, not a placeholder.
     */
    public static final int DEVICELIST_DELCONFIRM = DEVICELIST_UNKNOWN_HOST + 1;
    public static final int DEVICELIST_DELERROR = DEVICELIST_DELCONFIRM + 1;
    public static final int DEVICE_STATUS_CONNECTED = DEVICELIST_DELERROR + 1;
    public static final int DEVICE_STATUS_DISCONNECTED = DEVICE_STATUS_CONNECTED + 1;
    public static final int DEVICELIST_MOD_WHILE_DISC_ERR = DEVICE_STATUS_DISCONNECTED + 1;
    public static final int DEVICELIST_ADD_DLG_TITLE = DEVICELIST_MOD_WHILE_DISC_ERR + 1;
    public static final int DEVICE_EVENTSRC_DELCONFIRM = DEVICELIST_ADD_DLG_TITLE + 1;
    public static final int AUTO_RESTART_PERCENT = DEVICE_EVENTSRC_DELCONFIRM + 1;

    /**
     * Keys 140 to 146. The text for DEVICE_CABLE_WARNING is built from several literals joined
     * with + and uses {0}, {1} and {2}, with {2} appearing twice. Because the joined literals form
     * one array element, the whole warning still occupies a single index, 144. The same holds for
     * the multi-line texts at 145 and 146.
     */
    public static final int CONTROL_OUT_ON_BUTTON = AUTO_RESTART_PERCENT + 1;
    public static final int CONTROL_OUT_ON_LABEL = CONTROL_OUT_ON_BUTTON + 1;
    public static final int DEVICELIST_IDNAME = CONTROL_OUT_ON_LABEL + 1;
    public static final int DEVICE_CABLE_WARNING = DEVICELIST_IDNAME + 1;
    public static final int DEVICE_ENABLE_TEXT = DEVICE_CABLE_WARNING + 1;
    public static final int DEVICE_EVENTSRC_ARMCONFIRM = DEVICE_ENABLE_TEXT + 1;
    public static final int SERIALPORT_OPEN_ERR = DEVICE_EVENTSRC_ARMCONFIRM + 1;

    /**
     * Invalid host name message.
     */
    public static final int UNKNOWNHOST_OPEN_ERR = SERIALPORT_OPEN_ERR + 1;
    /**
     * Keys 148 to 153. PROPERTIES_CHANGE_ERR numbers its placeholders {1} and {2}, skipping {0} as
     * the client-limit messages do. M1CLIENT_TEST_RECVD uses {0} and {1}.
     */
    public static final int PROPERTIES_CHANGE_ERR = UNKNOWNHOST_OPEN_ERR + 1;
    public static final int M1CLIENT_TEST_RECVD = PROPERTIES_CHANGE_ERR + 1;
    public static final int NETWORK_ADMIN_LIC_MSG = M1CLIENT_TEST_RECVD + 1;
    public static final int CLIENTS_TEST_TIMEOUT_TEXT = NETWORK_ADMIN_LIC_MSG + 1;
    public static final int DEVICE_COMMAND_ERR_MSG = CLIENTS_TEST_TIMEOUT_TEXT + 1;
    public static final int WEB_TAB_LABEL = DEVICE_COMMAND_ERR_MSG + 1;
    
    /***
     * {0} = a count; {1} = an installed license number as a string
     */
    public static final int CLIENT_LICENSE_COUNT = WEB_TAB_LABEL + 1;
    /**
     * CLIENT_LICENSE_UNLIMITED is 155. It directly follows CLIENT_LICENSE_COUNT at 154, which
     * takes a count and a license number.
     */
    public static final int CLIENT_LICENSE_UNLIMITED = CLIENT_LICENSE_COUNT + 1;
    
    /***
     * {0} = device name
     */
	public static final int DATALOGGING_ERR_START = CLIENT_LICENSE_UNLIMITED + 1;
	
	/**
	 * UNKNOWN_HOST is 157. It is a separate text from DEVICELIST_UNKNOWN_HOST at 131 and
	 * UNKNOWNHOST_OPEN_ERR at 147, so three distinct messages exist for an unresolvable host, and
	 * only 147 takes the host name in {0}.
	 */
	public static final int UNKNOWN_HOST = DATALOGGING_ERR_START + 1;

	/**
	 * OVERALL_STATUS_NO_PROTECTION is 158. It is declared far from the other overall-status keys
	 * at 88 to 96, yet it resolves correctly as long as its string keeps the same position in
	 * contents.
	 */
	public static final int OVERALL_STATUS_NO_PROTECTION = UNKNOWN_HOST + 1;
	
    /*** the license tier of Advanced */
	public static final int DATALOGGING_LICENSE_TOOLTIP = OVERALL_STATUS_NO_PROTECTION + 1;
	
    /**
     * Mode and state labels run from SINGLE at 160 to LAG at 181. GENERATOR_CONN and
     * GENERATOR_DISC, 169 and 170, read the same as DEVICE_STATUS_CONNECTED and
     * DEVICE_STATUS_DISCONNECTED at 134 and 135 but keep their own slots. NORMAL at 173 and
     * ECO_MODE_ECO at 174 sit between the load-sharing modes and the generator states.
     */
    public static final int SINGLE = DATALOGGING_LICENSE_TOOLTIP + 1;
    public static final int PARALLEL = SINGLE + 1;
    public static final int HOTMASTER = PARALLEL + 1;
    public static final int HOTSLAVE = HOTMASTER + 1;
    public static final int LBS_MODE_NONE = HOTSLAVE + 1;
    public static final int LBS_MODE_MASTER = LBS_MODE_NONE + 1;
    public static final int LBS_MODE_SLAVE = LBS_MODE_MASTER + 1;
    public static final int NORMAL = LBS_MODE_SLAVE + 1;
    public static final int ECO_MODE_ECO = NORMAL + 1;
    public static final int GENERATOR_CONN = ECO_MODE_ECO + 1;
    public static final int GENERATOR_DISC = GENERATOR_CONN + 1;
    public static final int ROTARY_CLOSED = GENERATOR_DISC + 1;
    public static final int ROTARY_BYPASS = ROTARY_CLOSED + 1;
    public static final int ROTARY_MAINTENANCE = ROTARY_BYPASS + 1;
    public static final int ONUTILITY = ROTARY_MAINTENANCE + 1;
    public static final int ONBATTERY = ONUTILITY + 1;
    public static final int ONBYPASS = ONBATTERY + 1;
    public static final int NOOUTPUT = ONBYPASS + 1;
    public static final int FLOAT_CHARGING = NOOUTPUT + 1;
    public static final int EQUALIZE_CHARGING = FLOAT_CHARGING + 1;
    public static final int LEAD = EQUALIZE_CHARGING + 1;
    public static final int LAG = LEAD + 1;
	
	/**
	 * OVERALL_STATUS_BYPASS_OUT_OF_TOL is 182. In contents, a blank line separates its label
	 * comment from its string, which has no effect on the string's position.
	 */
	public static final int OVERALL_STATUS_BYPASS_OUT_OF_TOL = LAG + 1;
	
	/**
	 * USBUPS is 183 and USBPORT 184, the highest keys. Their array entries are the last two, and
	 * the comments above them do not name the constants. With one entry per key from 0 through
	 * USBPORT, contents holds 185 strings and getLastIndex returns 184.
	 */
	public static final int USBUPS = OVERALL_STATUS_BYPASS_OUT_OF_TOL + 1;
	public static final int USBPORT = USBUPS + 1;
	

    /**
     * A shared bundle looked up by this class's fully qualified name and cast to
     * LxBaseResourceBundle. Being public and static, it lets callers reach the messages without
     * creating an instance. The cast requires the lookup to yield an LxBaseResourceBundle, or a
     * ClassCastException is raised while the class initializes.
     */
    public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle( LxDeviceResources.class.getName());

    /**
     * Position n holds the text for key n, with null at 0 for INVALID_INDEX. The comment above
     * each entry names its key but does not bind it, so only order matters. Literals joined with +
     * form a single entry. Placeholders such as {0} stay in the text for the caller to fill. The
     * trailing comma before the closing brace adds no element. A new message needs its constant
     * appended after USBPORT and its string appended at the end of this array, so both runs stay
     * the same length.
     */
    private static final String[] contents = {
        null,
        // SERIAL
        "Serial",
        // NETWORK
        "Network",
        // CCUPS
        "Contact Closure",
        // BASICUPS
        "Basic UPS",
        // FULLUPS
        "Serial UPS",
        // SETUP
        "Setup",
        // DEVNAME
        "Device Name:",
        // SERPORT
        "Serial Port:",
        // LOCATION
        "Location:",
        // DEVTYPE
        "Device Type:",
        // CONTACT
        "Contact:",
        // DESCR
        "Description:",
        // UPS_SETTINGS
        "UPS Settings",
        // UPS_AUD_ALARM_TITLE
        "UPS Audible Alarm",
        // ENABLE_UPS_AUD_ALARM
        "Enable UPS Audible Alarm",
        // BAT_TEST_TITLE
        "Battery Test",
        // ENABLE_AUTO_BAT_TEST
        "Enable Automatic Battery Test",
        // AUTO_BAT_TEST_INTERVAL
        "Interval:",
        // ALARM_SET_POINTS_TITLE
        "Alarm Setpoints",
        // MAX_LOAD_WARN
        "Maximum load warning:",
        // MIN_PWR_MODULE_REDUND
        "Minimum power module redundancy:",
        // CONTROL_DLGTITLE
        "Control",
        // CONTROL_FOR_DLGTITLE
        "{0} Control",
        // CONTROL_MENUITEM
        "UPS Control",
        // CONTROL_FAIL_POPUP_TITLE
        "Output Control Request Failed",
        // CONTROL_FAIL_POPUP_TEXT
        "The UPS must be operating in the ON BATTERY state for the selected output control request to be valid.",
        // CONTROL_OUT_OFF_CONFIRM_TITLE
        "WARNING: Output Off Confirmation",
        // CONTROL_OUT_OFF_CONFIRM_QUES
        "Warning: Are you sure you want to turn the output of the UPS off?",
        // CONTROL_OUT_OFF_CONFIRM_EXPLAIN
        "Selecting OK will turn the output of the UPS off in 2 minutes. There will be no opportunity to cancel this action.",
        //CONTROL_OUT_CONFIRM_SUGGESTION
        "If the UPS is powering this workstation, a manual OS shutdown should be performed immediately after selecting OK.",
        // CONTROL_OUT_REBOOT_CONFIRM_TITLE
        "WARNING: Output Reboot Confirmation",
        // CONTROL_OUT_REBOOT_CONFIRM_QUES
        "Warning: Are you sure you want to turn the output of the UPS off then back on?",
        // CONTROL_OUT_REBOOT_CONFIRM_MSG
        "Selecting OK will turn the output of the UPS off in 2 minutes. There will be no opportunity to cancel this action. After the output is off, the UPS will then return power to the output.",
        // CONTROL_UNSUPPORTED
        "There are no control features supported by this device.",
        // CONTROL_DIAG_GROUPBOX
        "Diagnostics",
        // CONTROL_TEST_BAT_BUTTON
        "Test Battery",
        // CONTROL_TEST_UPS_BUTTON
        "Test UPS",
        // CONTROL_OUT_CONTROL_GROUPBOX
        "Output Control",
        // CONTROL_OUT_OFF_BUTTON
        "Turn UPS Output Off",
        // CONTROL_OUT_OFF_LABEL
        "Turn off power to critical load.",
        // CONTROL_OUT_REBOOT_BUTTON
        "Turn UPS Output Off/On",
        // CONTROL_OUT_REBOOT_LABEL
        "Cycle critical load power off/on.",
        // CONTROL_UPS_ALARM_GROUPBOX
        "UPS Audible Alarm",
        // CONTROL_SILENCE_ALARM_BUTTON
        "Silence",
        // CONTROL_SILENCE_ALARM_LABEL
        "Turn off audible alarm for current condition.",
        // CLIENTS_TAB_LABEL
        "Clients",
        // CLIENTS_PANEL_ADD_BUTTON
        "Add...",
        // CLIENTS_PANEL_EDIT_BUTTON
        "Edit...",
        // CLIENTS_PANEL_DELETE_BUTTON
        "Delete",
        // CLIENTS_PANEL_TEST_BUTTON
        "Test",
        // CLIENTS_PANEL_ADD_DIALOG_TITLE
        "Add {0} Target",
        // CLIENTS_PANEL_HOST_ENTRY_LABEL
        "Client Hostname or IP Address:",
        // CLIENTS_COMMUNITY_LABEL
        "SNMP Community String:",
        // CLIENTS_TRAP_LABEL
        "Event Trap Port:",
        // CLIENTS_PANEL_EDIT_DIALOG_TITLE
        "Edit {0} Target",
        // CLIENTS_REQUEST_HANDLER_LABEL
        "{0} Request Status Port",
        // CLIENTS_TEST_DIALOG_TITLE
        "{0} Client Test",
        // CLIENTS_TEST_SUCCESS_TEXT
        "Test message sent to {0} client(s).",
        // CLIENTS_TEST_FAILED_TEXT
        "Invalid client hostname or IP address: {0}",
        // CONTROL_TEST_STATUS_PASSED
        "Passed",
        // CONTROL_TEST_STATUS_FAILED
        "Failed",
        // CONTROL_TEST_STATUS_IN_PROGRESS
        "In Progress",
        // CONTROL_TEST_STATUS_SYS_FAILURE
        "System Failure",
        // CONTROL_TEST_STATUS_INHIBITED
        "Inhibited",
        // CONTROL_TEST_STATUS_UNKNOWN
        "Unknown",
        // CLIENTS_RADIO_BUTTON_LABEL_1
        "{0} (Standard SNMP request port)",
        // CLIENTS_RADIO_BUTTON_LABEL_2
        "{0} (Private InterNIC-assigned request port)",
        // CLIENTS_RADIO_BUTTON_LABEL_3
        "Other:",
        // CLIENTS_TARGETS_LABEL
        "{0} Network Shutdown Clients",
        // CLIENTS_REQ_PORT_QUAL_LABEL
        "(Valid values: {0} - {1})",
        // CLIENTS_INVALID_PORT_DLG_TITLE
        "Invalid port value",
        // CLIENTS_INVALID_PORT_DLG_TEXT
        "Valid values are integers {0} - {1}.",
        // CLIENTS_INV_HOSTNAME_DLG_TITLE
        "Invalid Host Name",
        // CLIENTS_INV_COMMUNITY_DLG_TITLE
        "Invalid Community String",
        // CLIENTS_INV_COMMUNITY_DLG_TEXT
        "Please enter a valid community string.",
        // INVALID_DEVICE_NAME_DIALOG_TITLE
        "Invalid Device Name",
        // INVALID_DEVICE_NAME_DIALOG_TEXT
        "Please enter a valid device name.",
        // AUTO_RESTART_TITLE
        "Autorestart",
        // ENABLE_AUTO_RESTART
        "Enable Autorestart",
        // AUTO_RESTART_DELAY
        "Delay:",
        // UPS
        "UPS",
        // CLIENT_LIMIT_ERR_MSG1
        "{1} has determined that device {2} currently has {3} target event clients configured.",
        // CLIENT_LIMIT_ERR_MSG2
        "Your current license allows {4} clients. In this condition, only the first {4} clients in the list will receive shutdown notifications.",
        // CLIENT_LIMIT_ERR_MSG3
        "You may either add additional license capability or use the Device Properties dialog to delete nonessential clients.",
        // CLIENT_DEL_INSTR_MSG
        "To delete clients, right-click on the device, select Properties, and then select the Clients tab.",
        // CLIENT_UPG_INSTR_MSG
        "To upgrade your license, contact your {0} representative or distributor.",
        // CLIENT_INST_INSTR_MSG
        "If you have already purchased a client license, see the README with it for installation instructions.",
        // OVERALL_STATUS_COMMS_LOSS
        "Communications Loss - Not Protected",
        // OVERALL_STATUS_NORMAL
        "Load Protected - Normal Status",
        // OVERALL_STATUS_CHECK_UPS
        "Check UPS Status",
        // OVERALL_STATUS_ON_BATTERY
        "Load On Battery",
        // OVERALL_STATUS_ON_BATT_TIME_REM
        "Load On Battery - {0} Minutes Remaining",
        // OVERALL_STATUS_LOW_BATTERY
        "Load On Battery - Low Reserve",
        // OVERALL_STATUS_ON_BYPASS
        "Load On Bypass - Not Protected",
        // OVERALL_STATUS_OUTPUT_OFF
        "UPS Output Off",
        // OVERALL_STATUS_UNKNOWN
        "Unknown",
        // UPS_STATUS_LABEL
        "UPS Status:",
        // ENABLED
        "Enabled",
        // DISABLED
        "Disabled",
        // DATALOGGING_TAB_LABEL
        "Data Logging",
        // DATALOGGING_PANEL_PARAMETERS
        "Parameters",
        // DATALOGGING_TOOLTIP_ADDSEL
        "Click to select highlighted available parameter",
        // DATALOGGING_TOOLTIP_REMOVESEL
        "Click to remove selected parameter",
        // DATALOGGING_LIST_AVAIL
        "Available",
        // DATALOGGING_LIST_SEL
        "Selected",
        // DATALOGGING_PANEL_FILE
        "File logging",
        // DATALOGGING_LABEL_DIR
        "Location:",
        // DATALOGGING_LABEL_INTERVAL
        "Interval:",
        // DATALOGGING_LABEL_RECORDS
        "Records:",
        // DATALOGGING_LABEL_VERS
        "Historical files:",
        // SNMPV1
        "SNMPv1 Device",
        // MLBASICNOTIFICATION
        "{0} Basic Notification Source",
        // TYPESPECIFICPROPERTIES
        "Type-specific properties",
        // STANDARD_SNMP_TRAP_PORT
        "{0} (Standard SNMP trap port)",
        // ALVIBEX_INTERNIC_TRAP_PORT
        "{0} (Private InterNIC-assigned trap port)",
        // TRAP_LISTEN_PORT
        "Trap Listen Port:",
        // REQUEST_SEND_PORT
        "Request Send Port:",
        // NEW_DEVICE_TEMPORARY_NAME
        "New Device",
        // EVENTSOURCE_ENABLE
        "Enable actions",
        // STATUS_RATE_LBL
        "Status rate:",
        // DATA_RATE_LBL
        "Data rate:",
        // DEVICELIST_DESCR
        "The devices below will be displayed in your viewer. You can monitor and control these devices from {1} on the {2} tab.\n\nThe device you select as your {3} should be the UPS that is powering this computer. This device will be displayed in {4} on the {5} tab and you can configure automated {6}, like shutdown, that you want {0} to perform for status or condition changes of your {3} device.",
        // DEVICELIST_GBTITLE
        "Locally known devices",
        // DEVICELIST_DEVNAME
        "Name",
        // DEVICELIST_DEVSTATE
        "State",
        // DEVICELIST_DEVACTION
        "Event Source",
        // DEVICELIST_DEVTYPE
        "Type",
        // DEVICELIST_ADDERROR
        "There was a problem adding the specified device.",
        // DEVICELIST_DEV_EXISTS
        "The specified device already exists.",
        // DEVICELIST_LICENSE_LIMIT
        "The maximum number of devices (as prescribed by the Network Administration license) has been reached. No more devices may be added.",
        // DEVICELIST_UNKNOWN_HOST
        "The host name provided could not be found!",
        // DEVICELIST_DELCONFIRM
        "Are you sure you want to delete the specified device?",
        // DEVICELIST_DELERROR
        "There was a problem deleting the specified device.",
        // DEVICE_STATUS_CONNECTED
        "Connected",
        // DEVICE_STATUS_DISCONNECTED
        "Disconnected",
        // DEVICELIST_MOD_WHILE_DISC_ERR
        "A device whose state is \"Discovering...\" may not be edited or deleted.",
        // DEVICELIST_ADD_DLG_TITLE
        "Add Device",
        // DEVICE_EVENTSRC_DELCONFIRM
        "The requested operation will remove your event source. Are you sure you want to remove your event source?",
        // AUTO_RESTART_PERCENT
        "Percent of Charge:",
        // CONTROL_OUT_ON_BUTTON
        "Turn UPS Output On",
        // CONTROL_OUT_ON_LABEL
        "Turn on power to critical load.",
        // DEVICELIST_IDNAME
        "ID",
        // DEVICE_CABLE_WARNING
        "Please note that the cables used for Contact Closure and Serial UPS are different "
        + "from each other.\n\n"
        + "If your current serial device on port {0} is cabled for a {1} device and you now "
        + "intend to change to a {2} device, then you must replace the existing cable with one "
        + "designed for a {2} device.\n\n"
        + "Do you wish to continue?",
        // DEVICE_ENABLE_TEXT
        "Enabling actions will designate this device as an event source.",
        // DEVICE_EVENTSRC_ARMCONFIRM
        "Please note that there can only be one event source per host.\n\n"
         +"By setting the {0} checkbox you are changing the {1} status from a previous device to this device.\n\n"
         +"Do you want to continue?",
        // SERIALPORT_OPEN_ERR
        "Warning: The serial port \"{0}\" cannot be opened for use.\n\n"
        +"Please verify that it is entered correctly and that it is not already in use.",
        // UNKNOWNHOST_OPEN_ERR
        "Warning: The host name \"{0}\" cannot be resolved.\n\n"
        + "Please verify that the name matches an entry in DNS or HOSTS file!",
        // PROPERTIES_CHANGE_ERR
        "{1} was unable to change the properties for device {2} as requested. All settings were reverted to their previous values.",
        // M1CLIENT_TEST_RECVD
        "Message from {0} on {1}:  This is a system test message. In the event of an actual alert some action would occur at the receiving computer based on its configuration.",
        // NETWORK_ADMIN_LIC_MSG
        "To add more than one device, you need to install the {0} Network Administration License.",
        // CLIENTS_TEST_TIMEOUT_TEXT
        "Test Failed. Please retry with a smaller selection of clients.",
        // DEVICE_COMMAND_ERR_MSG
        "The requested device command failed.",
        // WEB_TAB_LABEL
        "Web",
        // CLIENT_LICENSE_COUNT
        "Count: {0}, Installed License: {1}",
        // CLIENT_LICENSE_UNLIMITED
        "Unlimited",
		//DATALOGGING_ERR_START
        "Datalogging startup error! Check Device Properties Datalogging tab for device: {0}",
		//UNKNOWN_HOST
        "Unknown Host",
        //OVERALL_STATUS_NO_PROTECTION
        "Load Not Protected - Check UPS Status",
        //DATALOGGING_LICENSE_TOOLTIP
        "DISABLED - Upgrade to {0} Advanced to enable Data Logging.",
		// SINGLE
		"Single",
		// PARALLEL
		"Parallel",
		// HOTMASTER
		"HotMaster",
		// HOTSLAVE
		"HotSlave",
		// LBS_MODE_NONE
		"none",
		// LBS_MODE_MASTER
		"Master",
		// LBS_MODE_SLAVE
		"Slave",
		// NORMAL
		"Normal",
		// ECO_MODE_ECO
		"ECO",
		// GENERATOR_CONN
		"Connected",
		// GENERATOR_DISC
		"Disconnected",
		// ROTARY_CLOSED
		"Closed",
		// ROTARY_BYPASS
		"Bypass",
		// ROTARY_MAINTENANCE
		"Maintenance",
		// ONUTILITY
		"On Utility",
		// ONBATTERY
		"On Battery",
		// ONBYPASS
		"On Bypass",
		// NOOUTPUT
		"No Output",
		// FLOAT_CHARGING
		"Float Charging",
		// EQUALIZE_CHARGING
		"Equalize Charging",
		// LEAD
		"Lead",
		// LAG
		"Lag",
		//OVERALL_STATUS_BYPASS_OUT_OF_TOL
                
        "Bypass power out of tolerance",
		
		// The USB Device type label
		"USB Device",
		
		// The USB port label
		"USB Port",
		
		};

    /**
     * Returns the array field itself, not a copy, so a caller that writes into the result changes
     * the text every user of this bundle sees.
     */
    @Override
    public String[] getContents() {
        return contents;
    }

    /**
     * Gives the highest valid index into contents: for n entries it returns n - 1. With key 0
     * reserved, the usable message keys are 1 through this value, and a key above it has no text.
     */
    @Override
    public int getLastIndex() {
        return contents.length - 1;
    }
}
