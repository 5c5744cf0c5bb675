/*
 * Holds the English text for the installer and uninstaller as one String array, and names each
 * entry with an int constant whose value is its position in that array. Many entries are
 * MessageFormat patterns with numbered {n} placeholders, and doubled single quotes stand for one
 * printed apostrophe. During class initialization the static rb field asks
 * ResourceBundle.getBundle for a bundle under this class's own name. getContents and getLastIndex
 * then hand the table and its highest index to the LxBaseResourceBundle parent type. Because each
 * string is found only by its position, the constant list and the array order have to be edited
 * together.
 */
package com.alvibex.dpg.i18n;

/**
 * English text for the installer and uninstaller, kept as one array indexed by the int constants
 * below. Each constant's value is the position of its string in contents, so constants and array
 * entries must always stay in step.
 */
public class LxInstallResources extends LxBaseResourceBundle
{
    /**
     * contents[0] is null, so index 0 has no text.
     */
    public static final int INVALID_INDEX                    =   0;
    /**
     * Constants run from 1 upward with no gaps or duplicates and in the same order as contents.
     * Inserting a string in the middle of contents moves every later string to a new index, so
     * every later constant would need renumbering too.
     */
    public static final int INSTALL                          =   1;
    /**
     * The title pattern takes three arguments, joined by single spaces.
     */
    public static final int UNINSTALL                        =   2;
    /**
     * Indices 3 to 6 hold short titles ("Warning", "Error", "Information", "Setup Error") with no
     * braces and no quotes, so the stored text and its MessageFormat output are identical.
     */
    public static final int WARNING                          =   3;
    public static final int ERROR                            =   4;
    public static final int INFORMATION                      =   5;
    public static final int SETUP_ERROR                      =   6;
    /**
     * Index 7 holds the file name "README.TXT" rather than display text. It sits in the same table
     * and follows the same position rules as every other entry.
     */
    public static final int README_FILENAME                  =   7;
    /**
     * Index 8 is "{0} {1} {2}". For example, arguments "A", "B" and "C" format to "A B C". Under
     * MessageFormat a null argument prints as the word null, and a missing third argument leaves
     * "{2}" in the output.
     */
    public static final int INSTALL_TITLE                    =   8;
    /**
     * The pattern takes three arguments: {0} is the JRE version, {1} follows "from", and {2} is
     * where the reader is sent for more information.
     */
    public static final int README_BTN_LBL                   =   9;
    public static final int ACCEPT_BTN_LBL                   =  10;
    public static final int BROWSE_BTN_LBL                   =  11;
    /**
     * "< Back" and "Next >" carry their arrow characters inside the text, so a translated table
     * decides on which side of the word each arrow appears.
     */
    public static final int BACK_BTN_LBL                     =  12;
    public static final int NEXT_BTN_LBL                     =  13;
    /**
     * Indices 14 and 18 are fixed sentences with no arguments, one for the license file and one
     * for the JRE license file.
     */
    public static final int LICENSE_READ_ERR_MSG             =  14;
    /**
     * Index 15 is four literals joined with +. They make one string with no line breaks, so the
     * trailing space at the end of each literal is what separates the sentences. Its three
     * arguments are the version, the text after "from", and where the reader is told to look.
     */
    public static final int EMBEDDED_JVM_NOTICE              =  15;
    /**
     * Index 16 uses the same first two arguments as the notice at 15. For example, "8" and "X"
     * give "Java Runtime Environment (JRE) version 8 from X".
     */
    public static final int JVM_LICENSE1_HDG                 =  16;
    /**
     * Index 17 is a fixed sentence about the Windows client and takes no arguments.
     */
    public static final int JVM_LICENSE2_HDG                 =  17;
    public static final int JRE_LICENSE_READ_ERR_MSG         =  18;
    public static final int PROD_DEFAULTS_RB_LBL             =  19;
    /**
     * Index 20 ends with a colon and holds no placeholder, so any path shown with it has to come
     * from outside this string.
     */
    public static final int SITE_CFG_RB_LBL                  =  20;
    /**
     * Index 21 takes one argument, the computer name, for example "Serial port on computer host1".
     * The USB label at 166 has the same shape.
     */
    public static final int SERIAL_PORT_CONNECTION_RB_LBL    =  21;
    /**
     * Index 22 takes one argument, printed between "SNMP UPS or" and "on another computer".
     */
    public static final int NETWORK_CONNECTION_RB_LBL        =  22;
    public static final int SERIAL_COMM_RB_LBL               =  23;
    public static final int CC_COMM_RB_LBL                   =  24;
    /**
     * Indices 25 to 27 are field labels ending in a colon. Index 27 differs from 26 only by the
     * "(Board/Port)" suffix.
     */
    public static final int INSTALL_DIR_TF_LBL               =  25;
    public static final int COMM_PORT_TF_LBL                 =  26;
    public static final int BOARD_PORT_TF_LBL                =  27;
    public static final int NET_DEV_DESC_LBL                 =  28;
    public static final int NET_DEV_SRC_LBL                  =  29;
    /**
     * The SNMP label at 30 has its port numbers written into the text as literals and takes no
     * arguments. The label at 31 uses {0} twice, so one argument such as "P" gives "P source
     * (computer with P software using IP ports 3027/3029)".
     */
    public static final int SNMP_UPS_RB_LBL                  =  30;
    public static final int SOFTWARE_RB_LBL                  =  31;
    public static final int CUSTOM_RB_LBL                    =  32;
    /**
     * Index 33 holds "Setup...". The three dots belong to the text itself, not to any pattern
     * syntax.
     */
    public static final int SETUP_EL                         =  33;
    /**
     * {0} appears three times in this pattern. One argument fills all three places.
     */
    public static final int PASSWORD_MSG                     =  34;
    /**
     * Index 35 takes two arguments printed side by side as "{0} {1}". The password text just
     * before it uses its single {0} in two places.
     */
    public static final int VLH_PASSWORD_MSG                 =  35;
    /**
     * Index 36 is a yes/no question with no placeholders, so its text reaches the reader
     * unchanged.
     */
    public static final int RMT_ACCESS_NOAUTH_MSG            =  36;
    /**
     * The summary header ends in a newline, and each summary entry from 38 to 46 also ends in one.
     * Joined in order they give one item per line. For example, the header plus index 40 with
     * "/opt/x" gives "Install Summary:\nInstall Directory:\n    /opt/x\n".
     */
    public static final int INSTALL_SUMMARY_HEADER           =  37;
    /**
     * Indices 38 and 39 start with four spaces and keep the computer name on the same line.
     * Entries 40 to 46 instead put their value on an indented second line.
     */
    public static final int INSTALL_SUMMARY_NEW              =  38;
    public static final int INSTALL_SUMMARY_UPGRADE          =  39;
    public static final int INSTALL_SUMMARY_DIRECTORY        =  40;
    public static final int INSTALL_SUMMARY_SITE_CFG         =  41;
    public static final int INSTALL_SUMMARY_ESP2_COMMS       =  42;
    public static final int INSTALL_SUMMARY_CC_COMMS         =  43;
    public static final int INSTALL_SUMMARY_SNMPV1_DEV       =  44;
    /**
     * In this pattern {1} names the source type and {0} the device. The device must be passed as
     * the first argument even though it is printed second.
     */
    public static final int INSTALL_SUMMARY_SOFTWARE_DEV     =  45;
    /**
     * Index 46 puts its single argument, the remote-configuration value, on an indented line under
     * the heading.
     */
    public static final int INSTALL_SUMMARY_REMOTE_ACCESS    =  46;
    /**
     * Indices 47 to 54 are window titles with no placeholders. Several of them end in "..." as
     * plain text.
     */
    public static final int README_FRAME_TITLE               =  47;
    public static final int UNKNOWN_COMM_PORT_FRAME_TITLE    =  48;
    public static final int INSTALL_PROGRESS_BAR_FRAME_TITLE =  49;
    public static final int START_VIEWER_FRAME_TITLE         =  50;
    public static final int CONFIRM_UNINSTALL_FRAME_TITLE    =  51;
    public static final int UNINSTALL_PROG_BAR_FRAME_TITLE   =  52;
    public static final int CREATE_DIR_FRAME_TITLE           =  53;
    public static final int CFG_READ_ERROR_FRAME_TITLE       =  54;
    /**
     * Index 55 takes one argument, inserted before "UPS systems", for example "A" giving "Power
     * surveillance and shutdown for A UPS systems."
     */
    public static final int SERVICE_DESC                     =  55;
    /**
     * Index 56 splits into four lines at its \n marks, and both arguments share the second line.
     * "A" and "B" give "Welcome to the\nA B\nUPS Monitoring and Shutdown\nSoftware Installation".
     */
    public static final int SPLASH_WELCOME_MSG               =  56;
    public static final int SITE_CFG_MSG                     =  57;
    public static final int INSTALL_DIR_MSG                  =  58;
    /**
     * Index 59 takes one argument that appears once, in the first sentence. The text about the cfg
     * and user subdirectories is fixed.
     */
    public static final int INSTALL_DIR_WARN_MSG             =  59;
    public static final int SELECT_SERVER_DLG_MSG            =  60;
    /**
     * Index 61 takes two arguments on either side of a line break. Passing the same path "/d"
     * twice gives "/d does not exist.\nDo you want to create /d?".
     */
    public static final int CREATE_DIR_MSG                   =  61;
    public static final int SPECIFY_INSTALL_DIR_MSG          =  62;
    /**
     * Index 63 uses doubled quotes, so with "h" and "/d" as {1} and {2} the output reads "on
     * computer 'h' in directory '/d'."
     */
    public static final int INSTALL_DETECTED_MSG             =  63;
    public static final int USE_SETTINGS_MSG                 =  64;
    /**
     * Index 65 puts {0} before "UPS" and quotes the computer name in {1}. USB_PORT_MSG at 170
     * keeps the same two-argument layout for the USB port.
     */
    public static final int COMM_PORT_MSG                    =  65;
    /**
     * Indices 66 to 72 are serial-port results that each take only the port name and print it in
     * single quotes. For example, "COM1" gives "No response received on serial port 'COM1'!".
     */
    public static final int DEV_NO_RESP_MSG                  =  66;
    /**
     * This string and M1_CLIENT_UPGRADE_MSG start with two newlines and have no lead-in of their
     * own.
     */
    public static final int DEV_RESP_ECHO_MSG                =  67;
    /**
     * Index 68 reads as the supported-device result and index 69 as the unsupported-protocol
     * result. Go by the text stored at each index.
     */
    public static final int DEV_ESP2_MSG                     =  68;
    public static final int DEV_ESP1_MSG                     =  69;
    /**
     * Index 70 says an unknown device is connected. Index 72 says an unknown response was
     * received.
     */
    public static final int DEV_RESP_UNRECOGNIZED_MSG        =  70;
    public static final int DEV_MODEM_MSG                    =  71;
    public static final int DEV_UNKNOWN_MSG                  =  72;
    /**
     * Index 73 begins with two newlines and has no subject of its own. Appended straight after a
     * line from 66 to 72, it leaves one blank line before the question.
     */
    public static final int UNKNOWN_COMM_PORT_FRAME_MSG      =  73;
    /**
     * Indices 74 and 76 end with a colon and carry no placeholders, so the choices they lead into
     * come from other text.
     */
    public static final int UPS_COMM_TYPE_MSG                =  74;
    /**
     * Index 75 takes the computer name as its one argument. The "three methods" it mentions is
     * fixed wording, not a count computed here.
     */
    public static final int UPS_MONITOR_TYPE_MSG             =  75;
    public static final int UPS_CONNECTION_TYPE_MSG          =  76;
    public static final int START_INSTALL_MSG                =  77;
    public static final int INSTALL_SUCCESS_MSG              =  78;
    /**
     * Index 79 prints its two arguments side by side, for example "A" and "B" giving "Would you
     * like to start the A B?".
     */
    public static final int START_VIEWER_MSG                 =  79;
    /**
     * Index 80 begins and ends with a newline. It quotes the computer name {0} and prints the
     * directory {1} unquoted after "Install Directory: ".
     */
    public static final int UNINSTALL_MSG                    =  80;
    public static final int CONFIRM_UNINSTALL_FRAME_MSG      =  81;
    public static final int UNINSTALL_PROGRESS_MSG           =  82;
    public static final int UNINSTALL_SUCCESS_MSG            =  83;
    public static final int UNINSTALL_FAIL_MSG               =  84;
    public static final int CANCEL_MSG                       =  85;
    /**
     * Index 86 starts with two newlines and quotes its one argument, the computer name.
     */
    public static final int M1_CLIENT_UPGRADE_MSG            =  86;
    public static final int SUPPORT_MSG                      =  87;
    /**
     * Index 88 takes three arguments. {1} is printed inside parentheses right after {0}'s web
     * site, and {2} ends the sentence.
     */
    public static final int WEBSITE_SUPPORT_MSG              =  88;
    public static final int FATAL_ERR_MSG                    =  89;
    public static final int CFG_FILES_DELETE_ERR_MSG         =  90;
    /**
     * Index 91 quotes both paths and ends with a space after the period, so text joined directly
     * after it is set off by one space.
     */
    public static final int DIR_COPY_ERR_MSG                 =  91;
    public static final int UNSUP_UPG_ERR_MSG                =  92;
    /**
     * Index 93 has the same layout as 94. {0} and {1} each appear twice, and only "upgraded"
     * versus "uninstalled" differs between them.
     */
    public static final int STOP_VIEWERS_BEFORE_UPGRADE      =  93;
    /**
     * {0} and {1} each appear twice in this pattern. The same two arguments fill both places.
     */
    public static final int STOP_VIEWERS_BEFORE_UNINSTALL    =  94;
    public static final int COMM_PORT_USED_BY_MOUSE_ERR_MSG  =  95;
    /**
     * Index 96 covers both "not found" and "in use" in one message. Indices 104 and 106 state each
     * case on its own.
     */
    public static final int PORT_ERROR_MSG                   =  96;
    public static final int INIT_ERR_MSG                     =  97;
    /**
     * Index 98 quotes only {0}. {1} and {2} follow it, each set off by a single space.
     */
    public static final int SCREEN_INIT_ERR_MSG              =  98;
    /**
     * Indices 99 and 100 print the file name unquoted, unlike most path messages in this table.
     */
    public static final int README_EXCEPTION_ERR_MSG         =  99;
    public static final int README_NOT_FOUND_ERR_MSG         = 100;
    public static final int COMM_PORT_UNKNOWN_ERR_MSG        = 101;
    public static final int COMM_PORT_UNSPECIFIED_ERR_MSG    = 102;
    public static final int UNKNOWN_UPS_COMMS_MSG            = 103;
    public static final int PORT_IN_USE_ERR_MSG              = 104;
    public static final int PORT_UNCONFIG_ERR_MSG            = 105;
    public static final int PORT_NOT_FOUND_ERR_MSG           = 106;
    public static final int PREINSTALL_ERR_MSG               = 107;
    /**
     * Index 108 shows the quote escape without a placeholder. ''path'' prints as 'path', so with
     * "X" the result is "No 'path' entry in X file. Unable to continue."
     */
    public static final int UNINSTALL_SETUP_ERR_MSG          = 108;
    public static final int PREUNINSTALL_ERR_MSG             = 109;
    public static final int INSTALL_GROUP_ERR_MSG            = 110;
    /**
     * Indices 111 and 114 hold the same text, "Error loading platform install group {0}.", so the
     * two constants produce output that cannot be told apart.
     */
    public static final int INSTALL_GROUP_LOAD_ERR_MSG       = 111;
    public static final int PLATFORM_LOAD_ERR_MSG            = 112;
    /**
     * Index 113 names a post-install group, and index 115 says that group could not be
     * post-installed. Each takes the group as {0}.
     */
    public static final int PLATFORM_GROUP_LOAD_ERR_MSG      = 113;
    public static final int PLATFORM_INSTALLGRP_LOAD_ERR_MSG = 114;
    public static final int POST_INSTALL_LOAD_ERR_MSG        = 115;
    /**
     * Index 116 quotes the source it read as {0}. Index 117 takes no arguments.
     */
    public static final int INSTALL_CFG_SYSTYPE_LOAD_ERR_MSG = 116;
    public static final int INSTALL_CFG_LOAD_ERR_MSG         = 117;
    public static final int SITE_CFG_FILES_LOAD_ERR_MSG      = 118;
    /**
     * Index 119 takes the expected and actual system as {0} and {1}. Index 120 takes four
     * arguments, printing {0} {1} as the expected pair and {2} {3} as the actual pair.
     */
    public static final int INVALID_PLATFORM_ERR_MSG         = 119;
    public static final int INVALID_PLATFORM_ARCH_ERR_MSG    = 120;
    public static final int UNSUPPORTED_PLATFORM_ERR_MSG     = 121;
    public static final int SERVER_INSTALL_ERR_MSG           = 122;
    public static final int TARG_OS_JAVA_VER_INTRNL_ERR_MSG  = 123;
    /**
     * Index 124 quotes all three arguments: the JVM source, the installed version, and the system.
     */
    public static final int JVM_UNSUPPORTED_ERR_MSG          = 124;
    public static final int GUI_ACCESS_ERR_MSG               = 125;
    /**
     * Index 126 ends with a colon and a space and has no placeholder, so any detail has to be
     * joined after it.
     */
    public static final int INSTALL_PRIVILEGES_ERR_MSG       = 126;
    /**
     * Indices 127 and 128 put {0} right after "In order to", so "install" gives "In order to
     * install this product, ...". In 128, ''su'' prints as 'su'.
     */
    public static final int NT_INSTALL_PRIVILEGES_ERR_MSG    = 127;
    public static final int UNIX_INSTALL_PRIVILEGES_ERR_MSG  = 128;
    public static final int START_SCRIPT_WRITE_ERR_MSG       = 129;
    public static final int START_SCRIPT_SET_EXEC_ERR_MSG    = 130;
    public static final int REG_KEY_OPEN_ERR_MSG             = 131;
    public static final int SYS_REG_OPEN_ERR_MSG             = 132;
    public static final int CUSER_REG_OPEN_ERR_MSG           = 133;
    /**
     * Index 134 puts its one argument after a blank line, below the fixed first sentence.
     */
    public static final int INVALID_CMD_LINE_ARGS_ERR_MSG    = 134;
    public static final int INSTALL_JVM_ERR_MSG              = 135;
    public static final int SET_EXEC_ERR_MSG                 = 136;
    /**
     * Index 137 quotes the source {0} and target {1}, then prints {2} unquoted after "operation =
     * ".
     */
    public static final int INSTALL_FILE_ERR_MSG             = 137;
    public static final int DELETE_FILE_ERR_MSG              = 138;
    /**
     * {1} appears before {0} in this pattern. {0} is the example directory printed at the end, and
     * {1} is the name inside the sentence.
     */
    public static final int INVALID_DIR_ERR_MSG              = 139;
    public static final int CREATE_DIR_ERR_MSG               = 140;
    /**
     * Index 141 is only the quoted path followed by "does not exist." Indices 142 to 145 add a
     * noun in front of the path.
     */
    public static final int DIR_NOT_FOUND_ERR_MSG            = 141;
    public static final int SRC_PATH_NOT_FOUND_ERR_MSG       = 142;
    public static final int INSTALL_FILE_NOT_FOUND_ERR_MSG   = 143;
    public static final int FILE_NOT_FOUND_ERR_MSG           = 144;
    public static final int SITE_CFG_FILES_NOT_FOUND_ERR_MSG = 145;
    public static final int LOG_FILE_ERR_MSG                 = 146;
    /**
     * Indices 147 to 150 share the form "Unable to ... the {0} service." and differ only in the
     * verb.
     */
    public static final int ADD_SERVICE_ERR_MSG              = 147;
    public static final int START_SERVICE_ERR_MSG            = 148;
    public static final int STOP_SERVICE_ERR_MSG             = 149;
    public static final int DELETE_SERVICE_ERR_MSG           = 150;
    public static final int PRODPROP_ACCESS_ERR_MSG          = 151;
    /**
     * Index 152 names only the target {0}. Index 153 adds the word "configuration".
     */
    public static final int SAVE_INSTALL_CFG_ERR_MSG         = 152;
    public static final int SAVE_CFG_ERR_MSG                 = 153;
    public static final int NOVELL_INSTALL_PRIVS_ERR_MSG     = 154;
    /**
     * Index 155 quotes the server name {0} and then adds {1} as a separate sentence after the
     * period.
     */
    public static final int NOVELL_JVM_ERR_MSG               = 155;
    public static final int NOVELL_WRITE_START_CMD_ERR_MSG   = 156;
    public static final int NOVELL_VERIFY_CLIENT_ERR_MSG     = 157;
    public static final int NOVELL_GET_JAVA_INFO_ERR_MSG     = 158;
    /**
     * Index 159 holds the operating-system version message for a server. {0} is the system, {1}
     * the installed version and {2} the server, all quoted.
     */
    public static final int NOVELL_JVM_UNSUPPORTED_ERR_MSG   = 159;
    /**
     * Index 160 holds the JVM version message for a server. It has three quoted arguments and then
     * {3} as trailing text after the period.
     */
    public static final int NOVELL_JVM_REQUIRED_ERR_MSG      = 160;
    public static final int NOVELL_COPY_PORT_TEST_ERR_MSG    = 161;
    /**
     * Index 162 places a blank line before its second paragraph and names CANCEL as fixed text.
     * Its only argument is {0}.
     */
    public static final int CFG_READ_ERR_MSG                 = 162;
    /**
     * Index 163 takes two arguments. {1} is printed inside parentheses after "Service".
     */
    public static final int SERVICE_OPEN_FILES_ERR_MSG       = 163;
    public static final int NOVELL_CONNECTION_FAILED_MSG     = 164;
    /**
     * From here on, entries follow the NetWare block in value order. A new string should be
     * appended after the last entry of contents and given the next value, 172, so that no existing
     * index shifts.
     */
    public static final int SELECT_UPS_COMMS_MSG = 165;
    /**
     * Index 166 mirrors the serial label at 21, with the computer name as its one argument.
     */
    public static final int USB_PORT_CONNECTION_RB_LBL    = 166;
    /**
     * Index 167 has the same heading-plus-indented-value layout as the other summary entries,
     * ending in \n.
     */
    public static final int INSTALL_SUMMARY_USB_DEV     = 167;
    public static final int CONNECTION_ERR_USB_PORT     = 168;
    /**
     * Index 169 contains one \n, so it shows as two lines and takes no arguments.
     */
    public static final int DECISION_ERR_USB_PORT     = 169;
    /**
     * Index 170 takes the same two arguments in the same order as index 65, but names the USB
     * port.
     */
    public static final int USB_PORT_MSG                    = 170;
    /**
     * This is the highest index and must equal contents.length - 1. With 172 strings that is 171,
     * the value getLastIndex reports.
     */
    public static final int DEVICE_SUMMARY_USB = 171;

    /**
     * The bundle is looked up by this class's own name through ResourceBundle.getBundle for the
     * default locale, during class initialization. A locale-suffixed subclass of the same name can
     * therefore supply translated text. If no bundle is found, initialization fails with
     * MissingResourceException. If the bundle found is not an LxBaseResourceBundle, the cast
     * throws ClassCastException. Either failure surfaces as ExceptionInInitializerError the first
     * time the class is used.
     */
    public static LxBaseResourceBundle rb =
            (LxBaseResourceBundle)(getBundle(LxInstallResources.class.getName()));

    /**
     * Entry i is the text for the constant whose value is i. In patterns with {n} placeholders, an
     * apostrophe is written as two single quotes, which is the MessageFormat escape. A lone quote
     * would start a quoted section and hide the placeholders after it. A translated table must
     * keep the same number of entries in the same order, and each pattern must keep the same
     * placeholder numbers as its English entry.
     */
    private static final String[] contents = {
        null,
        "Install",
        "Uninstall",
        "Warning",
        "Error",
        "Information",
        "Setup Error",
        "README.TXT",
        "{0} {1} {2}",
        "View ReadMe...",
        "Accept",
        "Browse...",
        "< Back",
        "Next >",
        "Error reading license file.",
        "This installation includes Java Runtime Environment (JRE) " +
        "version {0} from {1}. This JRE may require patches to the " +
        "operating system in order to function properly. Please " +
        "consult {2} for more information.",
        "Java Runtime Environment (JRE) version {0} from {1}",
        "This license agreement is for the Windows client.",
        "Error reading JRE license file.",
        "Use the standard product defaults.",
        "Use the site-specific configuration files at:",
        "Serial port on computer {0}",
        "Network to an SNMP UPS or {0} on another computer",
        "Serial communications",
        "Contact-closure communications",
        "Install directory:",
        "Enter UPS Monitor Serial Port:",
        "Enter UPS Monitor Serial Port (Board/Port):",
        "We need to know more about the source device.",
        "Source Type",
        "SNMP source (network UPS using SNMP ports 161/162)",
        "{0} source (computer with {0} software using IP ports 3027/3029)",
        "Custom",
        "Setup...",
        "Please enter a password that will be used to protect the " +
        "{0} software on this machine. This password will allow others " +
        "to monitor and control the local UPS and to change the local " +
        "configuration settings using {0} on another computer. " +
        "Such access may also be completely disabled.",
        "NOTE: Remote access must be enabled to successfully run the " +
        "{0} {1} from a Novell client machine.",
        "Remote administration for this installation is enabled, but " +
        "the password fields are blank. In this state the product can " +
        "be remotely configured without a password. Is this correct?",
        "Install Summary:\n",
        "    Installing software on computer {0}\n",
        "    Upgrading software on computer {0}\n",
        "Install Directory:\n    {0}\n",
        "Site Configuration Files Directory:\n    {0}\n",
        "Serial UPS on:\n    {0}\n",
        "Contact-closure UPS on:\n    {0}\n",
        "SNMPv1 device:\n    {0}\n",
        "{1} device:\n    {0}\n",
        "Remote Configuration Enabled:\n    {0}\n",
        "View ReadMe",
        "Confirm Serial Port",
        "Install in progress...",
        "Start Viewer",
        "Confirm Uninstall",
        "Uninstall in progress...",
        "Create Directory",
        "Configuration Error",
        "Power surveillance and shutdown for {0} UPS systems.",
        "Welcome to the\n{0} {1}\nUPS Monitoring and Shutdown\nSoftware Installation",
        "Select the default installation and run-time configuration settings to use for this installation.",
        "You can either upgrade the existing {0} application to the install directory shown below or specify a different installation directory for the application.",
        "WARNING: This installation will replace your existing version of {0}. If installing to a different directory, any files in the existing cfg and user subdirectories will be copied to the new location.",
        "Please select a Server on which to install the application.",
        "{0} does not exist.\nDo you want to create {1}?",
        "Specify the installation directory for the application.",
        "An existing {0} application has been detected on computer ''{1}'' in directory ''{2}''.",
        "The installation and run-time settings of the currently installed application will be used as the configuration settings for this installation.",
        "A {0} UPS must be connected to the serial port on computer ''{1}'' in order for the monitoring software to operate properly.",
        "No response received on serial port ''{0}''!",
        "Echo response received on serial port ''{0}''!",
        "Supported serial device responded on serial port ''{0}''!",
        "A device with unsupported protocol is connected to serial port ''{0}''!",
        "Unknown device connected to serial port ''{0}''!",
        "A modem is connected to serial port ''{0}''!",
        "Unknown response received on serial port ''{0}''!",
        "\n\nAre you sure you want to proceed?",
        "Will the connected UPS use:", // UPS_COMM_TYPE_MSG
        "We need to know how the UPS that is powering computer {0} will be monitored. There are three methods for connecting a UPS that you want to monitor for status.",   // UPS_MONITOR_TYPE_MSG
        "Is the UPS connected via:", // UPS_CONNECTION_TYPE_MSG
        "The software is now being installed.\nThis process may take a few minutes.",
        "The product was successfully installed.",
        "Would you like to start the {0} {1}?",
        "\nThe Software will now be uninstalled from computer ''{0}''.\n\nInstall Directory: {1}\n",
        "Are you sure you want to uninstall the software?",
        "The software is now being removed.\nThis process may take a few minutes.",
        "The software was successfully removed.",
        "The software was NOT removed properly.\nPlease contact your System Administrator.",
        "Are you sure you want to quit?",
        "\n\nYour existing installation does not have a UPS connected to computer ''{0}''. For this case, you should select a Network UPS and then select the proper source type on the next screen.",  // M1_CLIENT_UPGRADE_MSG
        "Please contact {0} Technical Support for assistance.", // SUPPORT_MSG
        "Please refer to the {0} web site ({1}) for more information on Software Requirements to run {2}.", // WEBSITE_SUPPORT_MSG
        "An unexpected error has occurred.",
        "Unable to delete all existing configuration files at ''{0}''.",
        "Unable to copy all files from ''{0}'' to ''{1}''. ",
        "Upgrading from the version you currently have is not supported. Please uninstall the existing version before installing this one.",
        "{0} install has detected that previously invoked {1} processes may still be running. They must all be stopped before the software can be successfully upgraded.\n\nHave all instances of the {0} {1} been stopped?\n",
        "{0} uninstall has detected that previously invoked {1} processes may still be running. They must all be stopped before the software can be successfully uninstalled.\n\nHave all instances of the {0} {1} been stopped?\n",
        "The specified serial port is currently being used by a pointing device (mouse). Please select another port.",
        "Serial port ''{0}'' was not found or is in use!",
        "Initialization Error.",
        "Screen ''{0}'' {1} {2}",
        "Error reading file {0}.",
        "Cannot locate file {0}.",
        "Unknown error received on serial port ''{0}''.",
        "A serial port must be specified.",
        "We were unable to communicate with a UPS connected to serial port ''{0}''.",
        "Serial port ''{0}'' is in use.",
        "Serial port ''{0}'' could not be configured.",
        "Serial port ''{0}'' was not found.",
        "Pre-install actions failed.",
        "No ''path'' entry in {0} file. Unable to continue.",
        "Pre-uninstall actions failed.",
        "Unable to install group: {0}.",
        "Error loading platform install group {0}.",
        "ERROR -- {0} is not supported by this product distribution.",
        "Error loading platform post-install group {0}.",
        "Error loading platform install group {0}.",
        "Unable to post-install group {0}.",
        "Cannot get SystemType from ''{0}''.",
        "Error reading configuration file.",
        "The selected site configuration files cannot be used. Please specify an alternate location for the configuration files or use the standard product defaults.",
        "This product distribution is for a ''{0}'' system and will not be installed on your ''{1}'' system.",
        "This product distribution is for a ''{0} {1}'' system and will not be installed on your ''{2} {3}'' system.",
        "This product distribution requires a more recent version of the ''{0}'' operating system than the version ''{1}'' installed on your system.",
        "Installation on a server for this platform is NOT supported by this distribution.",
        "Internal error while checking Java version.",
        "This product distribution requires a more recent version of the Java Virtual Machine (JVM) from ''{0}'' than the version ''{1}'' installed on your ''{2}'' system.",
        "Cannot access desktop: {0}",
        "Check install privileges exception: ",
        "In order to {0} this product, the user must be a member of the Administrators group.",
        "In order to {0} this product, the user must ''su'' to root, or be logged in as root.",
        "Unable to write start script: {0}",
        "Unable to set execute permission on the Viewer start script: {0}",
        "Unable to open registry key {0}",
        "Unable to open Windows system registry",
        "Unable to open Windows current user registry",
        "Invalid command-line arguments.\n\n{0}",
        "Unable to install the JVM. See the install log file for more information.",
        "Unable to set execute permission on file ''{0}''.",
        "Could not install file ''{0}'' to ''{1}''; operation = {2}",
        "Could not delete file ''{0}''.",
        "You have specified an invalid installation directory. If this is an upgrade, please specify the existing {1} directory or a directory that does not currently exist. If this is a new installation, please specify a directory that does not currently exist. For example, {0}.",
        "Unable to create directory {0}.",
        "''{0}'' does not exist.",
        "The source directory ''{0}'' does not exist.",
        "The install source file ''{0}'' does not exist.",
        "The file ''{0}'' does not exist.",
        "Site-configuration file(s) were not found at ''{0}''.",
        "Unable to create log file ''{0}''.",
        "Unable to add the {0} service.",
        "Unable to start the {0} service.",
        "Unable to stop the {0} service.",
        "Unable to delete the {0} service.",
        "Could not access product properties file.",
        "Unable to write to {0}.",
        "Unable to write configuration to {0}.",
        "This product installation requires Novell's NetWare Client be installed and configured with a valid user connection to the target NetWare Server. Please verify setup of Novell's NetWare Client.",
        "This product distribution requires the Java.nlm to be loaded on the targeted server ''{0}''. {1}",
        "Unable to write start command: {0}",
        "Please verify setup of Novell's NetWare Client.",
        "Unable to get system and Java information from server ''{0}''.",
        "This product distribution requires a more recent version of the ''{0}'' operating system than the version ''{1}'' installed on server ''{2}''.",
        "This product distribution requires a more recent version of the Java Virtual Machine (JVM) from ''{0}'' than the version ''{1}'' installed on Server ''{2}''. {3}",
        "Unable to copy UDP port test daemon to server.",
        "An existing {0} application has been detected and an error has occurred while loading its configuration file(s).\n\nYou may proceed using the default installation settings or select CANCEL to abort this installation.",
        "Unable to replace open files. Make sure the {0} Viewer and Service ({1}) processes are not running and try again.",
        "Error opening connection to NetWare server ''{0}''.", // NOVELL_CONNECTION_FAILED_MSG
        "Please select the cable type for the UPS connected to serial port ''{0}''.",
        "USB port on computer {0}",
        "UPS monitored on:\n    {0}\n",
        "No response received from the USB Port.",
        "Please select Back to change connection method in the previous screen or,\nselect Next to continue with the current selection.",
        "A {0} UPS must be connected to the USB port on computer ''{1}'' in order for the monitoring software to operate properly.",
        "Product ID: {0}\nSerial Number: {1}\n"

    };

    /**
     * This returns the array itself, not a copy. A caller that writes into it changes the text
     * seen by every later lookup.
     */
    @Override
    public String[] getContents()
    {
        // The final modifier stops the contents reference from being reassigned, but the array
        // elements can still be overwritten.
        return contents;
    }

    /**
     * Callers can treat the result as an inclusive upper bound. Looping from 1 to getLastIndex()
     * visits every text entry and skips the null at 0, while getLastIndex() + 1 is already past
     * the end of the array.
     */
    @Override
    public int getLastIndex()
    {
        // This value is derived from the array length, so appending a string raises it
        // automatically, for example from 171 to 172. A matching constant must still be added by
        // hand.
        return contents.length - 1;
    }

}
