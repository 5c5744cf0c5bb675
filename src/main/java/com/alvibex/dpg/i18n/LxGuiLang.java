/*
 * Holds the keys by which GUI text is looked up in a resource bundle; each constant's value is the
 * lookup key, not the text shown. Every field is a public static final String set from a literal,
 * so it is a compile-time constant copied into the code that uses it, and a changed value reaches
 * that code only after it is recompiled. Keys are matched exactly, case included, and a key
 * missing from the bundle makes ResourceBundle.getString throw MissingResourceException.
 */
package com.alvibex.dpg.i18n;

/**
 * Defines the string IDs for GUI string resources.
 */
public class LxGuiLang {

    // Resource value keys.
    public final static String LANGUAGE = "Language";
    /**
     * Even for command words such as OK and Cancel the value is only a key, and the text shown is
     * whatever the bundle maps it to for the active locale.
     */
    public final static String OK = "OK";
    public final static String APPLY = "Apply";
    public final static String CLOSE = "Close";
    public final static String INSTALL = "Install";
    public final static String CANCEL = "Cancel";
    public final static String SAVE = "Save";
    public final static String SAVE_AS = "SaveAs";
    public final static String YES = "Yes";
    public final static String NO = "No";
    public final static String EXIT = "Exit";
    public final static String QUIT = "Quit";
    public final static String HELP = "Help";
    public final static String ABOUT = "About";
    public final static String ADD = "Add";
    public final static String COPY = "Copy";
    public final static String EDIT = "Edit";
    public final static String REPLACE = "Replace";
    public final static String DELETE = "Delete";
    public final static String NOTICE = "Notice";
    public final static String ERROR = "Error";
    /**
     * From here the key strings often differ from the constant names: UPDT_LICENSE, for example,
     * maps to the key Licenses. Lookups go by the quoted string only, so renaming a constant
     * leaves lookups unchanged, while editing a string must be matched in the bundle.
     */
    public final static String UPDT_LICENSE = "Licenses";
    public final static String LIC_AGR = "LicAgr";
    public final static String UPGR_LIC = "Up_Lic";
    public final static String CHOOSE_LIC = "ChLic";
    /**
     * This key starts with a lower-case letter, so a bundle entry spelled LicLbl would not match
     * it.
     */
    public final static String LIC_FILE_LBL = "licLbl";
    public final static String LIC_AGR_NAME = "licAgrNm";
    public final static String BROWSE = "Browse";
    public final static String TEST = "Test";
    public final static String ACCEPT = "Accept";
    /**
     * The time unit keys are all lower case, unlike most keys here, and must be looked up in
     * exactly that form.
     */
    public final static String HOURS = "hours";
    public final static String MINUTES = "minutes";
    public final static String SECONDS = "seconds";
    public final static String FACT_DEFS = "FactDefs";
    public final static String R_U_SURE = "RUSure";
    public final static String KBYTES_ABRV = "KB_Abrv";
    public final static String SETUPNAME = "Setup";
    /**
     * INSTALLNAME has the same key as INSTALL, so both constants resolve to the same bundle entry
     * and cannot be given different text unless one of the strings changes.
     */
    public final static String INSTALLNAME = "Install";
    public final static String UNINSTALLNAME = "Uninstall";
    public final static String ALVIBEX = "Alvibex";
    public final static String MULTILINK = "Multilink";
    public final static String COPYRIGHT = "Copyright";
    public final static String ABOUT_TITL = "AboutTitl";
    public final static String ABOUT_MSG = "AboutMsg";
    public final static String INV_LIC_FILE = "InvLicFile";
    public final static String CFG_EDIT_TITLE = "CfgEditTitl";
    public final static String CFG_EDIT_NAME = "ConfigEditor";
    public final static String INSTALL_COMPLETE = "InstallComplete";
    public final static String CLIENTS = "Clients";
    public final static String UPS = "Ups";
    public final static String SHUTDOWN = "Shutdown";
    public final static String EVENTS = "Events";
    public final static String NETWORK = "Network";
    /**
     * INV_PORT_MSG and REVERSED_PORT_MSG use keys that differ only by a Msg suffix, so they name
     * two separate entries, and swapping them would show one message in place of the other.
     */
    public final static String INV_PORT_MSG = "InvSndPrt";
    public final static String REVERSED_PORT_MSG = "InvSndPrtMsg";
    public final static String INV_COMM_STR_MSG = "InvComStr";
    public final static String PORT_MSG_TITLE = "InvPrt";
    public final static String STR_MSG_TITLE = "InvStr";
    /**
     * Each key in this group has a DEF_ counterpart with its own distinct key string, so the two
     * are separate entries that are looked up independently.
     */
    public final static String PORT_TRAPS = "PrtTraps";
    public final static String DEF_PORT_TRAPS = "DefPrtTraps";
    public final static String PORT_GETS = "PrtGets";
    public final static String DEF_PORT_GETS = "DefPrtGets";
    public final static String COMM_STR = "CommStr";
    public final static String DEF_COMM_STR = "DefCommStr";
    public final static String PRT_CHG_WARN_MSG = "PrtChgWarn";
    public final static String ACTIONS = "Actions";
    public final static String LOGGING = "Logging";
    public final static String UNSAVED_MSG = "UnsavedMsg";
    public final static String CLIENT_NAME_IP_LBL = "ClntNamIpLbl";
    public final static String SD_CLIENTS_LBL = "SdClientsLbl";
    public final static String LIC_INST_LBL = "LicInstLbl";
    public final static String CLIENT_DEL_TITLE = "ClntDelTitl";
    public final static String CLIENT_DEL_MSG = "ClntDelMsg";
    public final static String LCL_HOSTNM_LBL = "LclHostnameLbl";
    public final static String UPS_POLL_RATE_LBL = "UpsPollRtLbl";
    public final static String UPS_POLL_RATE = "UpsPollRt";
    public final static String UPS_SERIAL_PORT = "UpsSerialPort";
    public final static String LCL_HOST_NOTIFY = "LclHostNotify";
    public final static String SYS_CON_NOTIFY = "SysConNotify";
    public final static String EXEC_SCRIPT = "ExecScript";
    public final static String ENA_SHUTDOWN = "EnaShutdown";
    /**
     * These event keys and the delay keys below differ only in their two-letter prefix. A typo in
     * a prefix selects another event's entry if one exists; otherwise the lookup throws.
     */
    public final static String AFTER_OB_EVNT = "AfterObEvnt";
    public final static String AFTER_LB_EVNT = "AfterLbEvnt";
    public final static String AFTER_WB_EVNT = "AfterWbEvnt";
    public final static String AFTER_RN_EVNT = "AfterRnEvnt";
    public final static String OB_SCRIPT_DELAY = "ObScriptDly";
    public final static String LB_SCRIPT_DELAY = "LbScriptDly";
    public final static String WB_SCRIPT_DELAY = "WbScriptDly";
    public final static String RN_SCRIPT_DELAY = "RnScriptDly";
    public final static String OB_SHUTDOWN_DELAY = "ObShutdownDly";
    public final static String LB_SHUTDOWN_DELAY = "LbShutdownDly";
    /**
     * Several keys contain underscores, such as Enabl_Log, and the underscore is part of the key,
     * so the bundle entry must contain it too.
     */
    public final static String ENABL_LOG = "Enabl_Log";
    public final static String FILE_LBL = "File_Lbl";
    public final static String FILENAME_LBL = "Filnam_Lbl";
    public final static String FILESPEC_LBL = "Filspec_Lbl";
    public final static String MAX_SIZE_LBL = "MaxSiz_Lbl";
    public final static String MAX_SIZE = "MaxSiz";
    public final static String BAD_FILESPEC_MSG = "BadFilspec_Msg";
    public final static String BAD_MAX_SIZE_MSG = "BadMaxSiz_Msg";
    public final static String BAD_SER_PORT_MSG = "BadSerPort_Msg";
    public final static String TYPICAL_RANGE_MSG = "TypRang_Msg";
    public final static String BAD_VALUE_MSG = "BadValue_Msg";
    public final static String BAD_CLIENT_MSG = "BadClnt_Msg";
    public final static String CLIENT_SENT_MSG = "ClntSent_Msg";
    public final static String CFG_SAVE_ERROR = "CfgSavErr";
    public final static String UPS_VWR_TITLE = "UpsVwrTitl";
    public final static String UPS_VWR_NAME = "UpsVwr";
    public final static String UPS_STATUS_LBL = "UpsStatusLbl";
    public final static String LAST_UPDATE_LBL = "LastUpdateLbl";
    public final static String UPDATE = "Update";
    public final static String UPDATING = "Updtng";
    public final static String CONFIGURATION = "Configuration";
    public final static String VWR_CONFIG_TITLE = "VwrConfigTitl";
    public final static String UPS_NAME_OR_IP_LBL = "UpsNameOrIpLbl";
    public final static String UPS_VWR_LIST_LBL = "UpsVwrListLbl";
    public final static String UPS_DEL_TITLE = "UpsDelTitl";
    /**
     * These status keys are distinct from the keys in LxAlertLang and LxCommLang.
     * STATUS_SEND_ERROR, for example, uses StatusSendErr, not SendError, so GUI status text comes
     * from its own entries.
     */
    public final static String STATUS_NORMAL = "StatusNormal";
    public final static String STATUS_ONBATT = "StatusOnBatt";
    public final static String STATUS_LOWBATT = "StatusLowBatt";
    public final static String STATUS_WEAKBATT = "StatusWeakBatt";
    public final static String STATUS_ONBYPASS = "StatusOnBypass";
    public final static String STATUS_BUCKMODE = "StatusBuckMode";
    public final static String STATUS_BOOSTMODE = "StatusBoostMode";
    /**
     * This key breaks the Status prefix pattern and the next has no prefix at all, so search for
     * these exact strings when editing the bundle.
     */
    public final static String STATUS_UNKNOWN = "UnknownStatus";
    public final static String STATUS_DEPLETED = "Depleted";
    public final static String STATUS_SEND_ERROR = "StatusSendErr";
    public final static String STATUS_TIMEOUT = "StatusTimeout";
    public final static String STATUS_NO_SUCH_FEATURE = "StatusNoSuchFeat";
    public final static String STATUS_DESTINATION_UNKNOWN = "StatusDestUnknown";
    public final static String ALERT_VWR_TITLE = "AlertVwrTitl";
    public final static String LICENSE_TXT_NOT_FOUND = "LicTxtNF";
    public final static String CLIENT_LICENSE_EXCEED_TITLE = "ClntLicXcdTitl";
    public final static String CLIENT_LICENSE_EXCEED_MSG = "ClntLicXcdMsg";
    /**
     * The three limit-message keys differ only in their final digit, giving three separate
     * entries.
     */
    public final static String CLIENT_LIMIT_ERR_MSG1 = "ClntLicErrMsg1";
    public final static String CLIENT_LIMIT_ERR_MSG2 = "ClntLicErrMsg2";
    public final static String CLIENT_LIMIT_ERR_MSG3 = "ClntLicErrMsg3";
    public final static String CLIENT_DEL_INSTR_MSG = "ClntLicDelMsg";
    public final static String CLIENT_UPG_INSTR_MSG = "ClntLicUpgMsg";
    public final static String CLIENT_INST_INSTR_MSG = "ClntLicInsMsg";
    public final static String CLIENT_ADDR_INVALID = "ClientInvalid";
    /**
     * This is the same string as LxCommLang.REQUEST_SUCCESS, but a key is resolved only within the
     * bundle it is passed to, so this entry and the one in LxCommResources can hold different
     * text.
     */
    public final static String SUCCESS = "Success";
    public final static String CLIENT_INST_SUCC_MSG = "ClntSucInsMsg";
    public final static String INST_LIC_TITLE = "InsLicTtl";
    public final static String INST_LIC_MSG = "InsLicMsg";
    public final static String SVC_CTRL_ERROR_MSG = "SvcCtrlErr";
    /**
     * A new key needs both a constant here and an entry in the bundle; without the entry, every
     * lookup of it throws MissingResourceException.
     */
    public final static String SERIAL_PORT_IN_USE_BY_MOUSE = "SerPortUseMouse";
    
}
