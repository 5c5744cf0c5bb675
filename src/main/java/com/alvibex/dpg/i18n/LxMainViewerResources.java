/*
 * Holds the English texts of the main viewer, each addressed by a public int key that is its
 * position in the private contents array. Keys run from 0 to VIRTUAL_SERVERS with no gaps or
 * repeats, so the array needs exactly one entry per key, in key order. The labels in the array are
 * only comments, so the mapping depends on position alone. When the class loads, its static block
 * asks the inherited getBundle for the bundle named after this class and keeps the result in the
 * public static rb. getContents and getLastIndex give the base class the table and its highest
 * valid index. Many texts hold numbered {0}-style placeholders, which callers fill in argument
 * order.
 */
package com.alvibex.dpg.i18n;

/**
 * This class contains no lookup code of its own. It only supplies the string table through
 * getContents and the highest usable key through getLastIndex, which is contents.length-1, so that
 * value follows the array length rather than any constant.
 */
public class LxMainViewerResources extends LxBaseResourceBundle
{
/****************************************************************************/
/*                              Public definitions */
/****************************************************************************/
public static final int INVALID_INDEX                   =  0;
/**
 * Real keys start at 1 because slot 0, INVALID_INDEX, holds null, so fetching key 0 yields null
 * rather than text. A menu label and its short description, such as SAVE here and SAVE_SHDESC at
 * 28, are separate entries so that each can be worded and translated on its own.
 */
public static final int SAVE                            =  1;
/**
 * In this table every key ending in _EL has text ending in "..." (for example "Save As..." and
 * "Exiting..."). The reverse does not hold: START_BROWSER, SHOW_ACTIONS and
 * VIEW_MENU_SETUP_VIRTUAL_SERVER also end in "..." without the suffix.
 */
public static final int SAVE_AS_EL                      =  2;
public static final int EXIT                            =  3;
public static final int ABOUT_EL                        =  4;
/**
 * EDIT ("Edit") and EDIT_EL ("Edit...") are two keys for nearly the same word, and COPY/COPY_EL
 * and ADD/ADD_EL follow the same pattern. A screen that needs the ellipsis form must use the _EL
 * key, because the two forms are never derived from each other.
 */
public static final int EDIT                            =  5;
public static final int COPY                            =  6;
public static final int CUT                             =  7;
public static final int PASTE                           =  8;
public static final int NEW_EL                          =  9;
public static final int ADD_EL                          = 10;
public static final int COPY_EL                         = 11;
public static final int EDIT_EL                         = 12;
public static final int DELETE                          = 13;
public static final int CONFIGURE                       = 14;
/**
 * The five configure items at 15 to 19 each have a short description and a dialog title at 29 to
 * 38, but in a different order. The menu keys run address book, paging, email, modem, local
 * device, while the description pairs put modem second. For example, MODEM_EL is 18, yet
 * MODEM_SHDESC is 31 and MODEM_DLGTITLE is 32. Fetch each text by its own constant, never by
 * adding an offset.
 */
public static final int ADDRBOOK_EL                     = 15;
public static final int PAGESRV_EL                      = 16;
public static final int EMAILSRV_EL                     = 17;
public static final int MODEM_EL                        = 18;
public static final int LCLDEV_EL                       = 19;
/**
 * Keys 20 to 24 are the five tab titles. The key names do not match the shown text: TAB_ALARM
 * reads "Event Actions" and TAB_EVTREACT reads "Event Configuration". LOGGING_DISP_PNL_LOGGING at
 * 50 repeats the text of TAB_EVTLOG but is a separate key, so a translation may give them
 * different wording.
 */
public static final int TAB_OVERVIEW                    = 20;
public static final int TAB_EVTLOG                      = 21;
public static final int TAB_EVTREACT                    = 22;
public static final int TAB_GRAPH                       = 23;
public static final int TAB_ALARM                       = 24;
public static final int COPYRIGHT                       = 25;
/**
 * Two arguments fill the title in order. For example, {0}="P" and {1}="N" produce "About P N".
 */
public static final int ABOUT_TITL                      = 26;
/**
 * Needs eleven arguments, {0} to {10}, joined by compile-time concatenation into one constant. The
 * \n breaks group the output into product, license, operating system and Java blocks. {3} already
 * has a scheme in front of it, so its argument must be a bare host. {4} and {5} use the same two
 * license labels as INSTALLED_LICENSE_INFO.
 */
public static final int ABOUT_MSG                       = 27;
public static final int SAVE_SHDESC                     = 28;
public static final int ADDRBOOK_SHDESC                 = 29;
/**
 * Has no placeholders. TAB_SAVE_CHANGES_QUESTION at 77 is the version that names what is being
 * saved and where.
 */
public static final int ADDRBOOK_DLGTITLE               = 30;
public static final int MODEM_SHDESC                    = 31;
/**
 * LOGICAL_DEVICE_LIST_NAME, LIEB_WORLD_ENTERPR and LOGICAL_WORKSTATION_LIST_NAME each put their
 * single argument in front of fixed words. For example, {0}="P" gives "P Network".
 */
public static final int MODEM_DLGTITLE                  = 32;
public static final int PAGESRV_SHDESC                  = 33;
public static final int PAGESRV_DLGTITLE                = 34;
public static final int EMAILSRV_SHDESC                 = 35;
/**
 * The two _EXIT texts end in a question so they can serve as exit-anyway prompts, while the plain
 * versions only report. CANT_SAVE_IO_EXIT and CANT_SAVE have a fixed I/O reason, whereas
 * COULDNT_SAVE_EXIT and COULDNT_SAVE take the reason as {0}.
 */
public static final int EMAILSRV_DLGTITLE               = 36;
public static final int LCLDEV_SHDESC                   = 37;
public static final int LCLDEV_DLGTITLE                 = 38;
public static final int SAVE_CHANGES_ASK                = 39;
public static final int MASTER_DEVICE_LIST              = 40;
public static final int LOGICAL_DEVICE_LIST_NAME        = 41;
public static final int LIEB_WORLD_ENTERPR              = 42;
public static final int MASTER_WORKSTATION_LIST_NAME    = 43;
/**
 * The text starts with two apostrophes. Under MessageFormat quoting rules, '' stands for one
 * literal apostrophe, so formatting the text shows a single one, while showing it raw shows both.
 */
public static final int LOGICAL_WORKSTATION_LIST_NAME   = 44;
public static final int CANT_SAVE_IO_EXIT               = 45;
/**
 * The device and workstation groups do not sit next to each other: LOCAL_DEVICES_GROUP is 55,
 * while NONLOCAL_DEVICES_GROUP and the two workstation groups are 88 to 90. Code that pairs local
 * with non-local keys must name each constant.
 */
public static final int SAVING_DATA_EL                  = 46;
public static final int CANT_SAVE                       = 47;
public static final int COULDNT_SAVE_EXIT               = 48;
public static final int COULDNT_SAVE                    = 49;
/**
 * Keys 59 to 67 cover the license upgrade. UPGRADE_LIC_DESC takes one argument, and
 * LIC_FILE_INVALID_MSG takes two in order. The read, copy and load errors have no placeholders, so
 * they do not say which file failed.
 */
public static final int LOGGING_DISP_PNL_LOGGING        = 50;
public static final int MAIN_VIEWER_NAME                = 51;
public static final int MAIN_VIEWER_LAUNCH_ERROR_MSG    = 52;
public static final int PROCESS_ID_ILLEGAL_BACKSLASH    = 53;
public static final int PROCESS_ID_ILLEGAL_CHARACTER    = 54;
public static final int LOCAL_DEVICES_GROUP             = 55;
public static final int OVERVIEW_ROOT_STATUS_ICON_TOOLTP= 56;
public static final int OVERVIEW_ROOT_STATUS_ICON_SHDESC= 57;
public static final int EXITING_EL                      = 58;
public static final int UPGRADE_LIC_EL                  = 59;
public static final int UPGRADE_LIC_SHDESC              = 60;
/**
 * SERVICE_ISRUN_MSG and SERVICE_NORUN_MSG both take the service name as {0} and differ only in
 * their wording. The caller picks one according to the state it finds.
 */
public static final int UPGRADE_LIC_DLGTITLE            = 61;
public static final int UPGRADE_LIC_DESC                = 62;
public static final int LIC_FILE_LBL                    = 63;
public static final int LIC_FILE_READ_ERR_MSG           = 64;
public static final int LIC_FILE_INVALID_MSG            = 65;
public static final int LIC_FILE_COPY_ERR_MSG           = 66;
/**
 * TAB_SAVE_CHANGES_QUESTION needs two arguments, and its {0} comes before its {1} in the sentence.
 * For example, {0}="Settings" and {1}="Host" give "Do you want to save changes to Settings for
 * Host?".
 */
public static final int LIC_FILE_LOAD_ERR_MSG           = 67;
public static final int LICENSE_AGREEMNT_TITLE          = 68;
public static final int LICENSE_AGREEMNT_ERR_MSG        = 69;
public static final int SERVICE_CTRL_EL                 = 70;
public static final int SERVICE_CTRL_SHDESC             = 71;
public static final int SERVICE_CTRL_DLGTITLE           = 72;
/**
 * The six EDITPUBHELPER_ keys are parameterized forms of the fixed texts at 78 to 81. Each takes
 * what is being handled as {0}, so {0}="Address Book" turns LOADING_XXX into "Loading the Address
 * Book...".
 */
public static final int SERVICE_ISRUN_MSG               = 73;
public static final int SERVICE_NORUN_MSG               = 74;
public static final int SERVICE_CTRL_ERR_MSG            = 75;
public static final int TAB_SAVE_CHANGES_TITLE          = 76;
public static final int TAB_SAVE_CHANGES_QUESTION       = 77;
public static final int TAB_LOADING_DATA_EL             = 78;
public static final int ERROR_LOADING_CFG_DATA          = 79;
public static final int ERROR_SAVING_CFG_DATA           = 80;
public static final int ERROR_EDITING_CFG_DATA          = 81;
/**
 * MAINFRAME_TITLE and VIEWER_SHORTCUT_NAME at 159 currently read the same, "{0} Viewer", but they
 * are separate keys. Changing one leaves the other as it is.
 */
public static final int EDITPUBHELPER_LOADING_XXX       = 82;
/**
 * The short description and the dialog title of this item share the same words, and only the _EL
 * form adds the ellipsis. INSTALLATION_LIST_SHDESC at 96 is the description in this group that
 * takes an argument.
 */
public static final int EDITPUBHELPER_SAVING_XXX        = 83;
public static final int EDITPUBHELPER_EDIT_XXX_DLG_TITLE= 84;
public static final int EDITPUBHELPER_ERROR_LOADING_XXX = 85;
public static final int EDITPUBHELPER_ERROR_SAVING_XXX  = 86;
public static final int EDITPUBHELPER_ERROR_EDITING_XXX = 87;
public static final int NONLOCAL_DEVICES_GROUP          = 88;
/**
 * MODIFY_SECRET_DLGTITLE takes one argument for the title, while the menu text and the description
 * have no placeholders.
 */
public static final int LOCAL_WORKSTATIONS_GROUP        = 89;
public static final int NONLOCAL_WORKSTATIONS_GROUP     = 90;
public static final int MAINFRAME_TITLE                 = 91;
/**
 * INSTALLATION_LIST_DESCLABEL needs five arguments. {0} appears three times, so one value fills
 * all three places. {1} to {4} each appear once, in the order tree, tab, tree, tab.
 */
public static final int DEVICE_LIST_EL                  = 92;
public static final int DEVICE_LIST_SHDESC              = 93;
public static final int DEVICE_LIST_DLGTITLE            = 94;
public static final int INSTALLATION_LIST_EL            = 95;
public static final int INSTALLATION_LIST_SHDESC        = 96;
public static final int INSTALLATION_LIST_DLGTITLE      = 97;
/**
 * REMOTE_INSTALLATION_PW_PROMPT ends in a colon and REMOTE_INSTALLATION_PW_TITLE in a colon and a
 * space, and neither has a placeholder. Both are built to have a host name appended after them,
 * while REMOTE_INSTALLATION_PW_FAIL puts the host in through {0}.
 */
public static final int MODIFY_SECRET_EL                = 98;
public static final int MODIFY_SECRET_SHDESC            = 99;
public static final int MODIFY_SECRET_DLGTITLE          = 100;
public static final int INSTALLATION_LIST_DESCLABEL     = 101;
/**
 * Uses {0} twice, so a single product-name argument fills both places in the sentence.
 */
public static final int INSTALLATION_LIST_PANELTITLE    = 102;
public static final int INSTALLATION_MODIFY_DLGTITLE    = 103;
/**
 * WEB_BROWSER_DESC quotes the visible text of START_BROWSER in escaped double quotes. If that
 * label changes, this sentence must be changed to match, because it is not built from the other
 * key.
 */
public static final int ADD                             = 104;
public static final int INSTALLATION_ADDEDIT_DESC       = 105;
public static final int LIC_UPG_SUCCESS                 = 106;
public static final int REMOTE_INSTALLATION_PW_PROMPT   = 107;
public static final int REMOTE_INSTALLATION_PW_TITLE    = 108;
public static final int REMOTE_INSTALLATION_PW_FAIL     = 109;
public static final int GUI_ACCESS_ERR_MSG              = 110;
/**
 * WEB_SPEC_INVALID_URL_DESCR gives two sample forms and fills the one after the scheme with {0}.
 * WEB_SPEC_GB_DESC also takes one {0}.
 */
public static final int NETWORK_ADMIN_LIC_MSG           = 111;
public static final int DUP_HOST_ERR_MSG                = 112;
public static final int WEB_BROWSER_MENU_EL             = 113;
public static final int WEB_BROWSER_SHDESC              = 114;
public static final int WEB_BROWSER_DLGTITLE            = 115;
public static final int WEB_BROWSER_DESC                = 116;
public static final int WEB_BROWSER_LBL                 = 117;
public static final int WEB_BROWSER_NOT_FOUND_ERR_MSG   = 118;
/**
 * Keys 128 to 134 are connection states. Only WS_ML_VERSION_MISMATCH, WS_UNREACHABLE and
 * WS_UNREACHABLE_REFERRAL take arguments, and the referral needs three in order.
 */
public static final int WEB_BROWSER_WINDOWS_DEFAULT_LBL = 119;
public static final int WEB_SPEC_GB_TITLE               = 120;
public static final int WEB_SPEC_GB_DESC                = 121;
public static final int WEB_SPEC_GB_CB                  = 122;
public static final int WEB_SPEC_GB_URL                 = 123;
public static final int WEB_SPEC_INVALID_URL_TITLE      = 124;
public static final int WEB_SPEC_INVALID_URL_DESCR      = 125;
/**
 * Keys 135 to 146 label the options dialog. POWERDOWN_LBL2 is a separate second line for
 * POWERDOWN_LBL rather than part of that text, and DISABLE_POPUPS takes one {0}.
 */
public static final int OPTIONS_CMD_LINE_OPTIONAL       = 126;
public static final int START_BROWSER                   = 127;
public static final int WS_CONNECTING                   = 128;
public static final int WS_CONNECTED                    = 129;
public static final int WS_INVALID_PASSWORD             = 130;
public static final int WS_REMOTE_ACCESS_DENIED         = 131;
public static final int WS_ML_VERSION_MISMATCH          = 132;
public static final int WS_UNREACHABLE                  = 133;
public static final int WS_UNREACHABLE_REFERRAL         = 134;
public static final int OPTIONS                         = 135;
public static final int OPTIONS_SHDESC                  = 136;
public static final int NOTIFICATION_OPTIONS            = 137;
/**
 * Both product-name texts take the base name as {0}. With {0}="P", ADVANCED_PRODUCT_NAME gives "P
 * Advanced", while BASIC_PRODUCT_NAME gives back "P" unchanged.
 */
public static final int DISABLE_POPUPS                  = 138;
public static final int COUNTDOWN_LBL                   = 139;
/**
 * INSTALLED_LICENSE_INFO takes two values on two lines, using the same labels as ABOUT_MSG.
 * UNLICENSED_MENU_ITEM_TOOL_TIP takes the name of the edition to upgrade to as {0}.
 */
public static final int SHOW_CD_WINDOW                  = 140;
public static final int ENABLE_PAUSE                    = 141;
/**
 * Keys 151 to 158 drive the language change. None of them has a placeholder, so the chosen
 * language is never put into these texts.
 */
public static final int ENABLE_CANCEL                   = 142;
public static final int SHUTDOWN_OPTIONS                = 143;
public static final int POWERDOWN_LBL                   = 144;
public static final int POWERDOWN_LBL2                  = 145;
public static final int SHOW_ACTIONS                    = 146;
public static final int ADVANCED_PRODUCT_NAME           = 147;
public static final int BASIC_PRODUCT_NAME              = 148;
public static final int INSTALLED_LICENSE_INFO          = 149;
public static final int UNLICENSED_MENU_ITEM_TOOL_TIP   = 150;
public static final int LANGUAGE_EL                     = 151;
/**
 * Keys 161 to 163 serve the virtual-server item. Its menu text and VIRTUAL_SERVERS share the same
 * words, except that the menu form ends in an ellipsis.
 */
public static final int LANGUAGE_SHDESC                 = 152;
public static final int LANGUAGE_DLGTITLE               = 153;
public static final int LANGUAGE_SELECT_LBL             = 154;
public static final int LANGUAGE_SELECT_DESC            = 155;
public static final int LANGUAGE_RESTART_CAPTION        = 156;
public static final int LANGUAGE_RESTART_MSG            = 157;
public static final int LANGUAGE_RESTARTING_STATMSG     = 158;
public static final int VIEWER_SHORTCUT_NAME            = 159;
public static final int ADMIN_PRVLG_REQUIRED_MSG        = 160;
public static final int VIEW_MENU_SETUP_VIRTUAL_SERVER  = 161;
public static final int MODIFY_VIRTUAL_SERVERS          = 162;
/**
 * This is the last index and equals getLastIndex. A new text takes 164 and needs an entry appended
 * at the end of every locale array. Otherwise a locale array ends one slot short while
 * getLastIndex still reports the English length.
 */
public static final int VIRTUAL_SERVERS                 = 163;

/****************************************************************************/
/*                              Public variables                            */
/****************************************************************************/

public static LxBaseResourceBundle rb = null;
/****************************************************************************/
/****************************************************************************/
static
{
  // Static initializers run in the order they appear in the source, so the contents array declared
  // below has not been assigned yet while this line runs. If getBundle returns something that is
  // not an LxBaseResourceBundle, the cast throws, and loading the class then fails with an
  // ExceptionInInitializerError.
  rb = (LxBaseResourceBundle) getBundle( LxMainViewerResources.class.getName() );
}
/****************************************************************************/
private static final String[] contents =
{
  /*INVALID_INDEX                    */ null,
  /*SAVE                             */ "Save Event Configuration",
  /*SAVE_AS_EL                       */ "Save As...",
  /*EXIT                             */ "Exit",
  /*ABOUT_EL                         */ "About...",
  /*EDIT                             */ "Edit",
  /*COPY                             */ "Copy",
  /*CUT                              */ "Cut",
  /*PASTE                            */ "Paste",
  /*NEW_EL                           */ "New...",
  /*ADD_EL                           */ "Add...",
  /*COPY_EL                          */ "Copy...",
  /*EDIT_EL                          */ "Edit...",
  /*DELETE                           */ "Delete",
  /*CONFIGURE                        */ "Configure",
  /*ADDRBOOK_EL                      */ "Address Book...",
  /*PAGESRV_EL                       */ "Paging Services...",
  /*EMAILSRV_EL                      */ "Email Services...",
  /*MODEM_EL                         */ "Modem...",
  /*LCLDEV_EL                        */ "Local Device...",
  /*TAB_OVERVIEW                     */ "Overview",
  /*TAB_EVTLOG                       */ "Event Log",
  /*TAB_EVTREACT                     */ "Event Configuration",
  /*TAB_GRAPH                        */ "Graphs",
  /*TAB_ALARM                        */ "Event Actions",
  /*COPYRIGHT                        */ "Copyright \u00A9 1997-2008 {0}. All rights reserved.",
  /*ABOUT_TITL                       */ "About {0} {1}",
  /*ABOUT_MSG                        */ "{0}\nVersion: {1}\n{2}\nhttp://{3}\n\nNetwork Administration License: {4}\n"
                                          + "Network Shutdown License: {5}\n\nOperating System: {6}\nVersion: {7}\n\n"
                                          + "Java Vendor: {8}\nVersion: {9}\nHome: {10}",
  /*SAVE_SHDESC                      */ "Save the Configuration",
  /*ADDRBOOK_SHDESC                  */ "Edit the Address Book",
  /*ADDRBOOK_DLGTITLE                */ "Address Book",
  /*MODEM_SHDESC                     */ "Configure the Modem",
  /*MODEM_DLGTITLE                   */ "Modem Configuration",
  /*PAGESRV_SHDESC                   */ "Edit the Paging Service Provider List",
  /*PAGESRV_DLGTITLE                 */ "Paging Service Providers",
  /*EMAILSRV_SHDESC                  */ "Edit the Email Service Provider List",
  /*EMAILSRV_DLGTITLE                */ "Email Service Providers",
  /*LCLDEV_SHDESC                    */ "Configure the local device",
  /*LCLDEV_DLGTITLE                  */ "Device Configuration",
  /*SAVE_CHANGES_ASK                 */ "Do you want to save changes?",
  /*MASTER_DEVICE_LIST               */ "Master Device List",
  /*LOGICAL_DEVICE_LIST_NAME         */ "{0} Network",
  /*LIEB_WORLD_ENTERPR               */ "{0} World Enterprises",
  /*MASTER_WORKSTATION_LIST_NAME     */ "Master Workstation List",
  /*LOGICAL_WORKSTATION_LIST_NAME    */ "{0} Workstation Network",
  /*CANT_SAVE_IO_EXIT                */ "Could not save : I/O Error. Exit Anyway?",
  /*SAVING_DATA_EL                   */ "Saving the Configuration Data...",
  /*CANT_SAVE                        */ "Could not save: I/O Error.",
  /*COULDNT_SAVE_EXIT                */ "Could not save: {0}. Exit Anyway?",
  /*COULDNT_SAVE                     */ "Could not save: {0}.",
  /*LOGGING_DISP_PNL_LOGGING         */ "Event Log",
  /*MAIN_VIEWER_NAME                 */ "Viewer",
  /*MAIN_VIEWER_LAUNCH_ERROR_MSG     */ "Unable to launch the Viewer\n",
  /*PROCESS_ID_ILLEGAL_BACKSLASH     */ "'' is not a legal character in machine names.",
  /*PROCESS_ID_ILLEGAL_CHARACTER     */ "Illegal character",
  /*LOCAL_DEVICES_GROUP              */ "My Device List",
  /*OVERVIEW_ROOT_STATUS_ICON_TOOLTP */ "Overall System Condition",
  /*OVERVIEW_ROOT_STATUS_ICON_SHDESC */ "Shows the Condition of the entire Overview Tree",
  /*EXITING_EL                       */ "Exiting...",
  /*UPGRADE_LIC_EL                   */ "Upgrade License...",
  /*UPGRADE_LIC_SHDESC               */ "Upgrade the Capabilities License",
  /*UPGRADE_LIC_DLGTITLE             */ "Upgrade License",
  /*UPGRADE_LIC_DESC                 */ "This will install a new Capabilities License for this {0} installation.",
  /*LIC_FILE_LBL                     */ "License file",
  /*LIC_FILE_READ_ERR_MSG            */ "Error reading the specified license file.",
  /*LIC_FILE_INVALID_MSG             */ "The specified file is not a valid license for {0} {1}.",
  /*LIC_FILE_COPY_ERR_MSG            */ "Error copying the license file.",
  /*LIC_FILE_LOAD_ERR_MSG            */ "Error loading the license file.",
  /*LICENSE_AGREEMNT_TITLE           */ "License Agreement",
  /*LICENSE_AGREEMNT_ERR_MSG         */ "Unable to read the License Agreement file; cannot proceed.",
  /*SERVICE_CTRL_EL                  */ "Service...",
  /*SERVICE_CTRL_SHDESC              */ "Start or stop the service",
  /*SERVICE_CTRL_DLGTITLE            */ "Service Control",
  /*SERVICE_ISRUN_MSG                */ "The local service {0} is currently running.",
  /*SERVICE_NORUN_MSG                */ "The local service {0} is currently NOT running.",
  /*SERVICE_CTRL_ERR_MSG             */ "Error performing the service operation.",
  /*TAB_SAVE_CHANGES_TITLE           */ "Save Changes",
  /*TAB_SAVE_CHANGES_QUESTION        */ "Do you want to save changes to {0} for {1}?",
  /*TAB_LOADING_DATA_EL              */ "Loading the Configuration Data...",
  /*ERROR_LOADING_CFG_DATA           */ "Unable to load the configuration data.",
  /*ERROR_SAVING_CFG_DATA            */ "Unable to save the configuration data.",
  /*ERROR_EDITING_CFG_DATA           */ "Unable to edit the configuration data.",
  /*EDITPUBHELPER_LOADING_XXX        */ "Loading the {0}...",
  /*EDITPUBHELPER_SAVING_XXX         */ "Saving the {0}...",
  /*EDITPUBHELPER_EDIT_XXX_DLG_TITLE */ "Edit {0}",
  /*EDITPUBHELPER_ERROR_LOADING_XXX  */ "Unable to load the {0}.",
  /*EDITPUBHELPER_ERROR_SAVING_XXX   */ "Unable to save the {0}.",
  /*EDITPUBHELPER_ERROR_EDITING_XXX  */ "Unable to edit the {0}.",
  /*NONLOCAL_DEVICES_GROUP           */ "Network Device List",
  /*LOCAL_WORKSTATIONS_GROUP         */ "My Event Actions",
  /*NONLOCAL_WORKSTATIONS_GROUP      */ "Network Event Actions",
  /*MAINFRAME_TITLE                  */ "{0} Viewer",
  /*DEVICE_LIST_EL                   */ "Edit My Device List...",
  /*DEVICE_LIST_SHDESC               */ "Edit My Device List",
  /*DEVICE_LIST_DLGTITLE             */ "Edit My Device List",
  /*INSTALLATION_LIST_EL             */ "Edit Network Device List...",
  /*INSTALLATION_LIST_SHDESC         */ "Edit the list of {0} Installations to be monitored.",
  /*INSTALLATION_LIST_DLGTITLE       */ "Edit Network Device List",
  /*MODIFY_SECRET_EL                 */ "Local password...",
  /*MODIFY_SECRET_SHDESC             */ "Modify password of this installation.",
  /*MODIFY_SECRET_DLGTITLE           */ "Modify {0} Password",
  /*INSTALLATION_LIST_DESCLABEL      */ "The {0} network installations below will be displayed in your viewer. "+
                                         "You can monitor remote {0} installations from "+
                                          "{1} on the {2} tab and you can edit "+
                                         "the configuration settings of remote {0} installations from {3} on the {4} tab.",
  /*INSTALLATION_LIST_PANELTITLE     */ "Network Device Hosts",
  /*INSTALLATION_MODIFY_DLGTITLE     */ "{0} Network Device Host",
  /*ADD                              */ "Add",
  /*INSTALLATION_ADDEDIT_DESC        */ "Specify the network name (either hostname or IP address) and the password " +
                                         "for the {0} installation",
  /*LIC_UPG_SUCCESS                  */ "The license installation has succeeded.",
  /*REMOTE_INSTALLATION_PW_PROMPT    */ "Incorrect password specified for network device host:",
  /*REMOTE_INSTALLATION_PW_TITLE     */ "Connect to: ",
  /*REMOTE_INSTALLATION_PW_FAIL      */ "Incorrect password specified for connection to {0}",
  /*GUI_ACCESS_ERR_MSG               */ "Cannot access desktop: {0}",
  /*NETWORK_ADMIN_LIC_MSG            */ "To add {0} network installations, you need to install the {0} Network Administration License.",
  /*DUP_HOST_ERR_MSG                 */ "The specified host is already in the Network Device list.",
  /*WEB_BROWSER_MENU_EL              */ "Specify Web Browser...",
  /*WEB_BROWSER_SHDESC               */ "Specify Web Browser to Start",
  /*WEB_BROWSER_DLGTITLE             */ "Specify Web Browser",
  /*WEB_BROWSER_DESC                 */ "This web browser will be started by {0} when a user selects \"Start Browser...\".",
  /*WEB_BROWSER_LBL                  */ "Web Browser:",
  /*WEB_BROWSER_NOT_FOUND_ERR_MSG    */ "Unable to locate specified web browser.",
  /*WEB_BROWSER_WINDOWS_DEFAULT_LBL  */ "Use Windows default browser.",
  /*WEB_SPEC_GB_TITLE                */ "Web-specific properties",
  /*WEB_SPEC_GB_DESC                 */ "Enabling this allows {0} to provide access to the following "+
                                         "web page for more information on this device.",
  /*WEB_SPEC_GB_CB                   */ "Enable web access",
  /*WEB_SPEC_GB_URL                  */ "URL:",
  /*WEB_SPEC_INVALID_URL_TITLE       */ "Invalid URL",
  /*WEB_SPEC_INVALID_URL_DESCR       */ "Please enter a valid URL (e.g., \"192.168.1.1\" or \"http://{0}\").",
  /*OPTIONS_CMD_LINE_OPTIONAL        */ "Command-line options (if needed):",
  /*START_BROWSER                    */ "Start Browser...",
  /*WS_CONNECTING                    */ "Connecting...",
  /*WS_CONNECTED                     */ "Connected",
  /*WS_INVALID_PASSWORD              */ "Unable to connect - invalid password",
  /*WS_REMOTE_ACCESS_DENIED          */ "Unable to connect - remote access prevented",
  /*WS_ML_VERSION_MISMATCH           */ "Unable to connect - {0} version mismatch",
  /*WS_UNREACHABLE                   */ "Unable to connect - {0} host not responding",
  /*WS_UNREACHABLE_REFERRAL          */ "{0} Please refer to the {1} tree on the {2} tab for host connection status.",
  /*OPTIONS                          */ "Options",
  /*OPTIONS_SHDESC                   */ "Modifies global product settings",
  /*NOTIFICATION_OPTIONS             */ "Notification Options",
  /*DISABLE_POPUPS                   */ "Disable all {0} popup windows",
  /*COUNTDOWN_LBL                    */ "Countdown to Shutdown",
  /*SHOW_CD_WINDOW                   */ "Display countdown window",
  /*ENABLE_PAUSE                     */ "Enable Pause button",
  /*ENABLE_CANCEL                    */ "Enable Cancel button",
  /*SHUTDOWN_OPTIONS                 */ "Shutdown Options",
  /*POWERDOWN_LBL                    */ "Power down computer after shutdown",
  /*POWERDOWN_LBL2                   */ "(if supported by OS and hardware)",
  /*SHOW_ACTIONS                     */ "Show actions...",
  /*ADVANCED_PRODUCT_NAME            */ "{0} Advanced",
  /*BASIC_PRODUCT_NAME               */ "{0}",
  /*INSTALLED_LICENSE_INFO           */ "Network Administration License: {0}\nNetwork Shutdown License: {1}",
  /*UNLICENSED_MENU_ITEM_TOOL_TIP    */ "DISABLED - Upgrade to {0} to enable this menu item.",
  /*LANGUAGE_EL                      */ "Set Language...",
  /*LANGUAGE_SHDESC                  */ "Sets Language for Viewer and Service.",
  /*LANGUAGE_DLGTITLE                */ "Set Language",
  /*LANGUAGE_SELECT_LBL              */ "Language Selection: ",
  /*LANGUAGE_SELECT_DESC             */ "The Service and Viewer must be restarted for changes to take effect.",
  /*LANGUAGE_RESTART_CAPTION         */ "Restart In New Language",
  /*LANGUAGE_RESTART_MSG             */ "Restart Service and Viewer now?",
  /*LANGUAGE_RESTARTING_STATMSG      */ "Restarting Service and Viewer in new language.",
  /*VIEWER_SHORTCUT_NAME             */ "{0} Viewer",
  /*ADMIN_PRVLG_REQUIRED_MSG         */ "Administrator privileges are required to perform the following action.",
  /*VIEW_MENU_SETUP_VIRTUAL_SERVER   */ "Virtual Servers...",
  /*MODIFY_VIRTUAL_SERVERS           */ "Modify the list of virtual servers",
  /*VIRTUAL_SERVERS                  */ "Virtual Servers"
};
/****************************************************************************/
public String[] getContents() { return contents; }
/****************************************************************************/
public int getLastIndex() { return contents.length-1; }
/****************************************************************************/

} // END PUBLIC INTERFACE
