/*
 * Supplies the English text for event and action screens, dialogs and log lines. Each public int
 * constant is the position of its string in the private contents array, so a constant and its
 * array position must always stay equal. Entry 0 is null, so 1 is the first usable index. Many
 * entries are templates with numbered {n} markers that a caller fills from an argument list; the
 * numbers need not appear in order, and not every number is used. The static rb field holds the
 * bundle found under this class's name, getContents hands out the table and getLastIndex gives its
 * upper bound.
 */
package com.alvibex.dpg.i18n;

public class LxEventReactMgrResources extends LxBaseResourceBundle
{
    /**
     * Positions count from 0, including the null entry. Inserting or removing an array entry
     * without renumbering every later constant makes each following lookup return the wrong text.
     */
    public static final int INVALID_INDEX                      = 0;
    /**
     * Three independent plain labels; DATE_TIME is its own entry and is not built from entries 1
     * and 2.
     */
    public static final int DATE                               = 1;
    public static final int TIME                               = 2;
    public static final int DATE_TIME                          = 3;
    public static final int EVENT_TYPE                         = 4;
    public static final int EVENT_SOURCE                       = 5;
    public static final int EVENT_DESCRIPTION                  = 6;
    public static final int PROPERTIES                         = 7;
    /**
     * Entry 108 (SHUTDOWN_ACTION_SHUTDOWN_ENABLE) has the same English text, "Enable", under its
     * own index, so a translation may word the two differently.
     */
    public static final int ENABLE                             = 8;
    /**
     * Entries 9 to 11 end in a colon and a space, so a value placed right after them is already
     * separated, as in "Initial Delay: 5".
     */
    public static final int INITIAL_DELAY                      = 9;
    public static final int REPEAT_COUNT                      = 10;
    public static final int REPEAT_INTERVAL                   = 11;
    public static final int COLLECTION_OF_ACTIONS             = 12;
    public static final int GROUP                             = 13;
    public static final int SILENCE_ALARM_CLASS_DISPLAY_NAME  = 14;
    public static final int SILENCE_ALARM_CLASS_DISPLAY_DESC  = 15;
    /**
     * The template uses markers 2, 3, 4 and 5 but not 0 or 1, so the argument list needs at least
     * six items to fill them all, and {3} prints first. With items a, b, T, E, D, X it reads E:
     * Occurred on T at device "D". X. Entries 34 and 104 hold the same text without the trailing
     * {5}.
     */
    public static final int EVENT_DEFAULT_MSG                 = 16;
    public static final int SHUTDOWN_ACTION_CLASS_DISPL_NAME  = 17;
    public static final int SHUTDOWN_ACTION_CLASS_DISPL_DESC  = 18;
    /**
     * Entries 19 and 20 each take one argument, {0}, placed at the start of the sentence.
     */
    public static final int SHUTDOWN_ACTION_COUNTDOWN_MSG     = 19;
    public static final int SHUTDOWN_ACTION_IS_SHUTTING_DOWN  = 20;
    /**
     * Entry 21 takes two arguments, {0} before "Countdown to" and {1} after it; for example, A and
     * B give "A Countdown to B".
     */
    public static final int CANCELABLE_ACTION_CNTDWN_TITLE    = 21;  
    public static final int CANCELABLE_ACTION_CANCEL_TITLE    = 22;  
    public static final int CANCELABLE_ACTION_CANCEL_TEXT     = 23; 
    public static final int CANCELABLE_ACTION_PAUSE_BTN       = 24;  
    public static final int CANCELABLE_ACTION_PAUSE_MSG       = 25;  
    public static final int CANCELABLE_ACTION_RESUME_BTN      = 26; 
    /**
     * Entries 27 and 28 are two separate label parts, "Countdown Timer" and "(in seconds)", not
     * one string.
     */
    public static final int CANCELABLE_ACTION_PROG_BAR_LBL1   = 27;  
    public static final int CANCELABLE_ACTION_PROG_BAR_LBL2   = 28; 
    /**
     * Action names and their one-line descriptions sit at adjacent positions: 29/30, 32/33, 35/36,
     * 37/38 and 39/40, plus 14/15 and 17/18 earlier. The virtual server pair at 157/161 is the
     * exception, with other entries between them.
     */
    public static final int NOTIFY_ACTION_CLASS_DISPLAY_NAME  = 29;  
    public static final int NOTIFY_ACTION_CLASS_DISPLAY_DESC  = 30;  
    public static final int NOTIFY_ACTION_POPUP_TITLE         = 31; 
    public static final int LOG_ACTION_CLASS_DISPLAY_NAME     = 32; 
    public static final int LOG_ACTION_CLASS_DISPLAY_DESC     = 33; 
    /**
     * Same text as 104 (EVENT_DEFAULT_MSG_2), needing arguments 2, 3 and 4. Because the two are
     * separate indices, each can be translated without affecting the other.
     */
    public static final int LOG_ACTION_EVENT_DEFAULT_MSG      = 34;
    public static final int EXEC_ACTION_CLASS_DISPLAY_NAME    = 35;  
    public static final int EXEC_ACTION_CLASS_DISPLAY_DESC    = 36;  
    public static final int EMAIL_ACTION_CLASS_DISPLAY_NAME   = 37; 
    public static final int EMAIL_ACTION_CLASS_DISPLAY_DESC   = 38;  
    public static final int PAGE_ACTION_CLASS_DISPLAY_NAME    = 39;  
    public static final int PAGE_ACTION_CLASS_DISPLAY_DESC    = 40;  
    public static final int POPUP_ACTION_EVENT_SEVERITY       = 41; 
    public static final int POPUP_ACTION_EVENT_TIME_RECEIVED  = 42; 
    public static final int POPUP_ACTION_EVENT_ALERT_MESSAGE  = 43; 
    public static final int POPUP_ACTION_ADVICE               = 44; 
    
    public static final int BASE_ACTION_EDIT                  = 45; 
    public static final int BASE_ACTION_DEFAULT               = 46; 
    public static final int BASE_ACTION_ACTION_TYPE           = 47; 
    /**
     * Entry 48 uses markers 2, 3, 4 and 6, so seven arguments (0 to 6) are needed to fill it, and
     * the \n splits it over two lines. With item 6 = S, 2 = T, 4 = D and 3 = E it gives "Message
     * from S at T:" and then "the device at D is E.".
     */
    public static final int BASE_ACTION_DEVICE_DEFAULT_MSG    = 48; 
    /**
     * Entries 49 and 50, like 71, 78, 97 and 99, carry a leading and a trailing space inside the
     * string, and that padding appears wherever the text is drawn.
     */
    public static final int BASE_MSG_ACTION_MESSAGE           = 49;
    public static final int BASE_MSG_ACTION_RECIPIENTS        = 50; 
    public static final int DEVICE_ACTION_DEVICE              = 51; 
    public static final int DEVICE_ACTION_MANIPULATE_DEVICE   = 52;
    /**
     * Entries 53, 61, 62, 65 and 70 also end in ": " so a following value stays separated.
     */
    public static final int EMAIL_ACTION_EMAIL_SUBJECT        = 53; 
    public static final int EMAIL_ACTION_EDIT_GLOBAL_PARAMS   = 54; 
    public static final int EMAIL_ACTION_SMTP_SERVER          = 55; 
    public static final int EMAIL_ACTION_GLOBAL_PARAMS        = 56; 
    public static final int EMAIL_ACTION_ADDRESS_BOOK         = 57; 
    public static final int EMAIL_ACTION_SMTP_SERVICES        = 58; 
    public static final int EMAIL_ACTION_EMAIL_ADDRESSES      = 59; 
    public static final int EMAIL_ACTION_EDIT_EMAIL_ADDRESS   = 60; 
    public static final int EXEC_ACTION_COMMAND_TO_EXECUTE    = 61; 
    public static final int EXEC_ACTION_COMMAND_ARGUMENTS     = 62; 
    public static final int PAGE_ACTION_EDIT_PAGING_PARAMS    = 63; 
    public static final int PAGE_ACTION_EDIT_PAGING_SERVICES  = 64; 
    public static final int PAGE_ACTION_NUMERIC               = 65; 
    /**
     * Entry 66 is display text only: it lists the allowed characters, but nothing in this class
     * checks input against them.
     */
    public static final int PAGE_ACTION_VALID_ENTRIES         = 66; 
    public static final int PAGE_ACTION_PAGER_ADDRESSES       = 67; 
    public static final int PAGE_ACTION_EDIT_PAGER_ADDRESS    = 68; 
    public static final int PAGE_ACTION_GLOBAL_PAGING_PARAMS  = 69; 
    public static final int PAGE_ACTION_ALPHANUMERIC          = 70; 
    public static final int NOTIFY_ACTION_BROADCAST           = 71; 
    public static final int NOTIFY_ACTION_ALL_USERS           = 72; 
    public static final int NOTIFY_ACTION_SPECIFIC_USERS      = 73; 
    public static final int NOTIFY_ACTION_SELECT              = 74; 
    public static final int BASE_ACTION_EDIT_ADDRESS_LIST     = 75; 
    public static final int BASE_ACTION_PREVIEW_MESSAGE       = 76; 
    public static final int BASE_ACTION_PREVIEW_MESSAGE_HELP  = 77; 
    public static final int NOTIFY_ACTION_LOCAL_NOTIFY        = 78; 
    public static final int NOTIFY_ACTION_LOCAL_POPUP         = 79; 
    public static final int NOTIFY_ACTION_LOCAL_CONSOLE       = 80; 
    public static final int ACTION_GROUP_RESET_TO_DEFAULTS    = 81; 
    public static final int ACTION_GROUP_VERIFY_RESET_TITLE   = 82; 
    /**
     * Entry 83 wraps {0} in doubled apostrophes. Under java.text.MessageFormat rules a doubled
     * apostrophe prints as one while the marker between stays live, so Email gives "...reset the
     * 'Email' action settings...".
     */
    public static final int ACTION_GROUP_VERIFY_RESET_MSG     = 83; 
    
    public static final int NOTIFY_ACTION_BCST_DLG_TITLE      = 84; 
    public static final int NOTIFY_ACTION_BCST_DLG_EDT_TITLE  = 85; 
    /**
     * Entries 86 to 89 pair an add prompt with an edit prompt for two kinds of recipient: 86/88
     * for a user or computer name and 87/89 for a user or group name.
     */
    public static final int NOTIFY_ACTION_BCST_DLG_ADD_PR1    = 86; 
    public static final int NOTIFY_ACTION_BCST_DLG_ADD_PR2    = 87; 
    public static final int NOTIFY_ACTION_BCST_DLG_EDT_PR1    = 88; 
    public static final int NOTIFY_ACTION_BCST_DLG_EDT_PR2    = 89;
    public static final int EVENT_REACT_DB_CONFIG_ACTIONS     = 90; 
    public static final int EVENT_REACT_DB_EVENT              = 91;
    public static final int EVENT_REACT_DB_DISABLE            = 92;
    public static final int EVENT_REACT_DB_SORT_PRIORITY      = 93; 
    public static final int EVENT_REACT_DB_SORT_ALPHA         = 94;
    public static final int EVENT_REACT_DB_CANCELING_EV       = 95;

    public static final int LOG_ACTION_LOG_FILE_LABEL           = 96; 
    public static final int LOG_ACTION_PROPERTIES_BORDER        = 97; 
    public static final int LOG_ACTION_ENABLE_MSG_TO_OS_LOG     = 98;
    /**
     * Entries 97 and 99 hold the same " Properties " text under two indices, and both differ from
     * entry 7, "Properties:", which has no padding and ends in a colon.
     */
    public static final int EXEC_ACTION_PROPERTIES_BORDER       = 99; 
    /**
     * Entry 100 puts its single argument between "Enable" and "Action"; for example, Email gives
     * "Enable Email Action".
     */
    public static final int ACTION_GROUP_ENABLE_ACTION          = 100; 
    /**
     * Entries 101 and 102 end in ": " like the other value labels.
     */
    public static final int STATE_MACHINE_TIME_REMAIN_THOLD     = 101;
    public static final int STATE_MACHINE_CAPACITY_THOLD        = 102; 
    public static final int STATE_MACHINE_NO_CANCEL_EVENT       = 103;
    /**
     * The one-line event message without 16's {5} tail; it needs arguments 2, 3 and 4, so at least
     * five items.
     */
    public static final int EVENT_DEFAULT_MSG_2                 = 104;
   
    public static final int SIL_ALARM_ACTION_NOT_AVAIL_MSG      = 105; 
    public static final int SHUTDOWN_ACTION_OS_SHTDWN_TITLE     = 106; 
    public static final int SHUTDOWN_ACTION_UPS_SHTDWN_TITLE    = 107; 
    public static final int SHUTDOWN_ACTION_SHUTDOWN_ENABLE     = 108; 
    public static final int SHUTDOWN_ACTION_SHUTDOWN_DELAY      = 109; 
    public static final int SHUTDOWN_ACTION_UPS_REBOOT_ENA      = 110; 
    public static final int EVENT_NO_HELPFUL_ADVICE             = 111; 
    /**
     * Entries 112 and 113 each take two action names, {0} and {1}, inside escaped double quotes.
     * Both end with a space, so text appended after them stays separated.
     */
    public static final int OS_SD_DISA_UPS_SD_ENA_WARN_MSG      = 112;
    public static final int UPS_SD_ENA_OS_SD_DISA_WARN_MSG      = 113; 
    /**
     * Entry 114 uses {0} once and writes workstation''s with a doubled apostrophe, which
     * MessageFormat rules print as a single one.
     */
    public static final int OS_AND_UPS_COMMON_SD_WARN_MSG       = 114; 
    
    public static final int EVENT_REACT_DB_TEST_EVENT           = 115; 
    public static final int EVENT_REACT_DB_TEST_CANCEL_EVENT    = 116; 
    public static final int EVENT_REACT_DB_EVENT_SIMULATED      = 117;
    /**
     * Entry 118 takes three arguments in order; for example, A, B and 30 give "A will perform B in
     * 30 seconds.".
     */
    public static final int CANCELABLE_ACTION_COUNTDOWN_MSG     = 118; 
    public static final int SHUTDOWN_ACTION_UPS_REBOOT_EINFO    = 119; 
    
    public static final int BASE_MSG_ACTION_MSG_PRVIEW_TITLE    = 120; 
    public static final int BASE_MSG_ACTION_MSG_CHAR_CNT        = 121; 

    /**
     * Entry 122 is one comma-separated line of four column names and has no markers.
     */
    public static final int ACTION_LOGGER_HEADER                = 122; 
    public static final int FAIL                                = 123;
    public static final int SUCCESS                             = 124; 
    
    public static final int CANCELLED_BY_USER                   = 125; 
    public static final int CANCELLED_BY_EVENT                  = 126; 
    /**
     * Entries 127 to 133 are error texts. 131 and 133 take a server {0} and a detail {1} joined by
     * " - ", 127 and 132 take only {0}, and 128 to 130 take no arguments.
     */
    public static final int ERRMSG_PAGE_SEND                    = 127;
    public static final int ERRMSG_PAGE_NOMODEMLIST             = 128; 
    public static final int ERRMSG_PAGE_NOMODEMAVAIL            = 129; 
    public static final int ERRMSG_PAGE_NOACK                   = 130; 
    public static final int ERRMSG_SMTP_CONNECTREFUSED          = 131; 
    public static final int ERRMSG_SMTP_CONNECTERR              = 132; 
    public static final int ERRMSG_SMTP_COMMERR                 = 133; 
    
    /**
     * Entries 134 and 135 each take two arguments; 135 prints them as "result = R, exit = X".
     */
    public static final int ACTIONMSG_SILENCEALARM              = 134; 
    public static final int ACTIONMSG_EXEC                      = 135; 
    public static final int ACTIONMSG_NOTIFY_NOBROADCAST        = 136;

    /**
     * Entry 138 takes two arguments; for example, E and H give "Event E Actions on H".
     */
    public static final int ACTION_DESCRIPTION                  = 137; 
    public static final int EVENT_ACTIONS_TITLE                 = 138; 
    public static final int EVENT_INFO_TITLE                    = 139; 
    public static final int SOURCE_LABEL                        = 140; 
    public static final int SHUTDOWN_ACTION_USER_PAUSE          = 141; 
    public static final int SHUTDOWN_ACTION_USER_RESUME         = 142;
    
    public static final int NO_EMAIL_CONFIGURED                 = 143;
    public static final int NO_PAGE_CONFIGURED                  = 144; 
    public static final int NO_SERVICE_PROVIDER                 = 145; 
    
    /**
     * "Description" with no colon. This is a different index and text from the same-named constant
     * in LxEclipseResources, which holds "Description:" at its index 4.
     */
    public static final int DESCRIPTION_LABEL                   = 146; 
    public static final int INITIATED_SHUTDOWN                  = 147;
    public static final int EVENT_DISABLED                      = 148; 
    /**
     * Entry 149 takes an action name {0} and a reason {1} and adds the final period itself, and
     * 152 likewise puts a period after its {0}. Entries 150 and 151 end without a period, so
     * either one, once filled, fits as {1} here or as 152's {0}. For example, 149 with Email and
     * 150 filled with Email reads: The "Email" action is DISABLED. Right-click on the Email column
     * title to enable.
     */
    public static final int ACTION_DISABLED                     = 149; 
    public static final int ENABLE_DISABLED_ACTION              = 150;
    public static final int UPGRADE_TO_ADVANCED                 = 151;
    public static final int UNLICENSED_ACTION_DISABLED          = 152;
    /**
     * Entry 153 quotes {0} with doubled apostrophes, like entry 83.
     */
    public static final int CANCEL_TEST_EVENT_MSG               = 153;

    /**
     * Entry 154 ends with a question and has no markers; 155 is a plain status text, and 156 takes
     * the seconds count as {0}.
     */
    public static final int FIREWALL_BLOCKING_APP_MSG			= 154;
    public static final int PORT_BUSY_EVENT_MSG					= 155;
	public static final int SHUTDOWN_EVENT_TIME_REMNG_MSG		= 156; 

    /**
     * The virtual server (VMware) action. These are the last positions, and the array ends at
     * 163. A new constant needs its array entry added after 163.
     */
    public static final int VMWARE_ACTION_CLASS_DISPLAY_NAME    = 157;
    /**
     * Entry 158 is an edit button label and 160 a title. Entry 161 is the description that pairs
     * with the name at 157, even though 158 to 160 sit between them.
     */
    public static final int VMWARE_ACTION_EDIT_SERVERS          = 158;
    public static final int VMWARE_ACTION_SHUTDOWN_TITLE        = 159;
    public static final int VMWARE_ACTION_SERVER_PARAMS         = 160;
    public static final int VMWARE_ACTION_CLASS_DISPLAY_DESC    = 161;
    /**
     * Entry 162 takes two arguments, {0} before "is shutting down" and {1} as the server at the
     * end; for example, A and V give "A is shutting down the virtual server V.".
     */
    public static final int VMWARE_ACTION_SHUTTING_DOWN         = 162;
    public static final int NO_VMWARE_CONFIGURED                = 163;


     
    /**
     * Public, static and not final, so any code can replace the shared bundle. It is set once when
     * the class initializes, using this class's name as the lookup key, and the cast throws
     * ClassCastException if the bundle found is not an LxBaseResourceBundle.
     */
    public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle(LxEventReactMgrResources.class
                                                                .getName());

    /**
     * Position in this array is the lookup key: the entry for a constant with value n must sit at
     * index n, and the "= n -" comment above each entry records that pairing. Entry 0 is null, so
     * code reading it must cope with a null string. A template with a high marker, such as {6} in
     * entry 48, needs that many arguments supplied even when lower markers go unused.
     */
    private static final String[] contents = {
		//  = 0 - INVALID_INDEX
		null,
		//  = 1 - DATE
		"Date",
		//  = 2 - TIME
		"Time",
		//  = 3 - DATE_TIME
		"Date and Time",
		//  = 4 - EVENT_TYPE
		"Event Type",
		//  = 5 - EVENT_SOURCE
		"Event Source",
		//  = 6 - EVENT_DESCRIPTION
		"Event Description",
		//  = 7 - PROPERTIES
		"Properties:",
		//  = 8 - ENABLE
		"Enable",
		//  = 9 - INITIAL_DELAY
		"Initial Delay: ",
		//  = 10 - REPEAT_COUNT
		"Repeat Count: ",
		//  = 11 - REPEAT_INTERVAL
		"Repeat Interval: ",
		//  = 12 - COLLECTION_OF_ACTIONS
		"A collection of Actions",
		//  = 13 - GROUP
		"Group",
		//  = 14 - SILENCE_ALARM_CLASS_DISPLAY_NAME,
		"Silence Alarm",
		//  = 15 - SILENCE_ALARM_CLASS_DISPLAY_DESC,
		"Silence the audible alarm of a UPS.",
		//  = 16 - EVENT_DEFAULT_MSG,
		"{3}: Occurred on {2} at device \"{4}\". {5}",
		//  = 17 - SHUTDOWN_ACTION_CLASS_DISPL_NAME,
		"Shutdown",
		//  = 18 - SHUTDOWN_ACTION_CLASS_DISPL_DESC,
		"Shuts down the operating system.",
		//  = 19 - SHUTDOWN_ACTION_COUNTDOWN_MSG,
		"{0} will shut down the operating system when the countdown timer expires.",
		//  = 20 - SHUTDOWN_ACTION_IS_SHUTTING_DOWN,
		"{0} is shutting down this system now.",
		//  = 21 - CANCELABLE_ACTION_CNTDWN_TITLE,
		"{0} Countdown to {1}",
		//  = 22 - CANCELABLE_ACTION_CANCEL_TITLE,
		"Verify Cancellation",
		//  = 23 - CANCELABLE_ACTION_CANCEL_TEXT
		"Are you sure you want to cancel this {0}?",
		//  = 24 - CANCELABLE_ACTION_PAUSE_BTN
		"Pause",
		//  = 25 - CANCELABLE_ACTION_PAUSE_MSG
		"{0} is paused.",
		//  = 26 - CANCELABLE_ACTION_RESUME_BTN
		"Resume",
		//  = 27 - CANCELABLE_ACTION_PROG_BAR_LBL1
		"Countdown Timer",
		//  = 28 - CANCELABLE_ACTION_PROG_BAR_LBL2
		"(in seconds)",
		//  = 29 - NOTIFY_ACTION_CLASS_DISPLAY_NAME
		"Notify",
		//  = 30 - NOTIFY_ACTION_CLASS_DISPLAY_DESC
		"Displays a timestamped message on a popup dialog on the host's display and in a network broadcast.",
		//  = 31 - NOTIFY_ACTION_POPUP_TITLE
		"{0} Notification",
		//  = 32 - LOG_ACTION_CLASS_DISPLAY_NAME
		"Log",
		//  = 33 - LOG_ACTION_CLASS_DISPLAY_DESC
		"Sends a message to the log file(s).",
		//  = 34 - LOG_ACTION_EVENT_DEFAULT_MSG
		"{3}: Occurred on {2} at device \"{4}\".",
		//  = 35 - EXEC_ACTION_CLASS_DISPLAY_NAME
		"Command",
		//  = 36 - EXEC_ACTION_CLASS_DISPLAY_DESC,
		"Executes a command on the running host.",
		//  = 37 - EMAIL_ACTION_CLASS_DISPLAY_NAME
		"Email",
		//  = 38 - EMAIL_ACTION_CLASS_DISPLAY_DESC
		"Sends email messages.",
		//  = 39 - PAGE_ACTION_CLASS_DISPLAY_NAME
		"Page",
		//  = 40 - PAGE_ACTION_CLASS_DISPLAY_DESC
		"Sends alphanumeric or numeric pages.",
		//  = 41 - POPUP_ACTION_EVENT_SEVERITY
		"Severity",
		//  = 42 - POPUP_ACTION_EVENT_TIME_RECEIVED
		"Time Received",
		//  = 43 - POPUP_ACTION_EVENT_ALERT_MESSAGE
		"Alert Message",
		//  = 44 - POPUP_ACTION_ADVICE
		"Advice",
		//  = 45 - BASE_ACTION_EDIT
		"Edit...",
		//  = 46 - BASE_ACTION_DEFAULT
		"Default",
		//  = 47 - BASE_ACTION_ACTION_TYPE
		"Action Type: ",
		//  = 48 - BASE_ACTION_DEVICE_DEFAULT_MSG
		"Message from {6} at {2}:\nthe device at {4} is {3}.",
		//  = 49 - BASE_MSG_ACTION_MESSAGE
		" Message ",
		//  = 50 - BASE_MSG_ACTION_RECIPIENTS
		" Recipients ",
		//  = 51 - DEVICE_ACTION_DEVICE
		"Device",
		//  = 52 - DEVICE_ACTION_MANIPULATE_DEVICE
		"Manipulate a Device",
		//  = 53 - EMAIL_ACTION_EMAIL_SUBJECT
		"Email Subject: ",
		//  = 54 - EMAIL_ACTION_EDIT_GLOBAL_PARAMS
		"Edit Email Parameters...",
		//  = 55 - EMAIL_ACTION_SMTP_SERVER
		"SMTP Server",
		//  = 56 - EMAIL_ACTION_GLOBAL_PARAMS
		"Email Parameters",
		//  = 57 - EMAIL_ACTION_ADDRESS_BOOK
		"Address Book",
		//  = 58 - EMAIL_ACTION_SMTP_SERVICES
		"Email Services",
		//  = 59 - EMAIL_ACTION_EMAIL_ADDRESSES
		"Email Addresses:",
		//  = 60 - EMAIL_ACTION_EDIT_EMAIL_ADDRESS
		"Edit Email Address",
		//  = 61 - EXEC_ACTION_COMMAND_TO_EXECUTE
		"Command: ",
		//  = 62 - EXEC_ACTION_COMMAND_ARGUMENTS
		"Arguments: ",
		//  = 63 - PAGE_ACTION_EDIT_PAGING_PARAMS
		"Edit Paging Parameters...",
		//  = 64 - PAGE_ACTION_EDIT_PAGING_SERVICES
		"Paging Services",
		//  = 65 - PAGE_ACTION_NUMERIC
		"Numeric: ",
		//  = 66 - PAGE_ACTION_VALID_ENTRIES
		"Valid entries are numbers 0-9, '*', and '#' on a Touch-Tone telephone keypad plus space ' ', dash '-', and comma ','.",
		//  = 67 - PAGE_ACTION_PAGER_ADDRESSES
		"Pager Addresses:",
		//  = 68 - PAGE_ACTION_EDIT_PAGER_ADDRESS
		"Edit Pager Address",
		//  = 69 - PAGE_ACTION_GLOBAL_PAGING_PARAMS
		"Paging Parameters",
		//  = 70 - PAGE_ACTION_ALPHANUMERIC
		"Alphanumeric: ",
		//  = 71 - NOTIFY_ACTION_BROADCAST
		" Broadcast Notification ",
		//  = 72 - NOTIFY_ACTION_ALL_USERS
		"All users",
		//  = 73 - NOTIFY_ACTION_SPECIFIC_USERS
		"Specific Users",
		//  = 74 - NOTIFY_ACTION_SELECT
		"Select...",
		//  = 75 - BASE_ACTION_EDIT_ADDRESS_LIST
		"Edit Address List",
		//  = 76 - BASE_ACTION_PREVIEW_MESSAGE
		"Preview...",
		//  = 77 - BASE_ACTION_PREVIEW_MESSAGE_HELP
		"Include Advice",
		//  = 78 - NOTIFY_ACTION_LOCAL_NOTIFY
		" Local Notification ",
		//  = 79 - NOTIFY_ACTION_LOCAL_POPUP
		"Popup",
		//  = 80 - NOTIFY_ACTION_LOCAL_CONSOLE
		"Console",
		//  = 81 - ACTION_GROUP_RESET_TO_DEFAULTS
		"Reset to Defaults",
		//  = 82 - ACTION_GROUP_VERIFY_RESET_TITLE
		"Verify Reset",
		//  = 83 - ACTION_GROUP_VERIFY_RESET_MSG
		"Are you sure you want to reset the ''{0}'' action settings to default values?",
		//  = 84 - NOTIFY_ACTION_BCST_DLG_TITLE
		"Broadcast Notification",
		//  = 85 - NOTIFY_ACTION_BCST_DLG_EDT_TITLE
		"Broadcast Recipient",
		//  = 86 - NOTIFY_ACTION_BCST_DLG_ADD_PR1
		"Enter user or computer name:",
		//  = 87 - NOTIFY_ACTION_BCST_DLG_ADD_PR2
		"Enter user or group name:",
		//  = 88 - NOTIFY_ACTION_BCST_DLG_EDT_PR1
		"Edit user or computer name:",
		//  = 89 - NOTIFY_ACTION_BCST_DLG_EDT_PR2
		"Edit user or group name:",
		//  = 90- EVENT_REACT_DB_CONFIG_ACTIONS
		"Configures Actions in response to events.",
		//  = 91 - EVENT_REACT_DB_EVENT,
		"Event",
        //  = 92 - EVENT_REACT_DB_DISABLE
		"Disable",
		//  = 93 - EVENT_REACT_DB_SORT_PRIORITY
		"Sort by Priority",
		//  = 94 - EVENT_REACT_DB_SORT_ALPHA
		"Sort Alphabetically",
		//  = 95 - EVENT_REACT_DB_CANCELING_EV,
		"Canceling Event: ",

		//  = 96 - LOG_ACTION_LOG_FILE_LABEL,
		"Log File:",
		//  = 97 - LOG_ACTION_PROPERTIES_BORDER,
		" Properties ",
		//  = 98 - LOG_ACTION_ENABLE_MSG_TO_OS_LOG,
		"Send duplicate message to operating system log",
		//  = 99 - EXEC_ACTION_PROPERTIES_BORDER
		" Properties ",
		//  = 100 - ACTION_GROUP_ENABLE_ACTION
		"Enable {0} Action",
		//  = 101 - STATE_MACHINE_TIME_REMAIN_THOLD
		"Time Remaining Threshold: ",
		//  = 102 - STATE_MACHINE_CAPACITY_THOLD
		"Capacity Threshold: ",
		//  = 103 - STATE_MACHINE_NO_CANCEL_EVENT
		"This event does not have a canceling event",
		//  = 104 - EVENT_DEFAULT_MSG_2
		"{3}: Occurred on {2} at device \"{4}\".",
		//  = 105 - SIL_ALARM_ACTION_NOT_AVAIL_MSG
		"The Silence Alarm device functionality is not available for the selected device.",
		//  = 106 - SHUTDOWN_ACTION_OS_SHTDWN_TITLE
		"Operating System Shutdown",
		//  = 107 - SHUTDOWN_ACTION_UPS_SHTDWN_TITLE
		"UPS Output Off",
		//  = 108 - SHUTDOWN_ACTION_SHUTDOWN_ENABLE
		"Enable",
		//  = 109 - SHUTDOWN_ACTION_SHUTDOWN_DELAY
		"Delay: ",
		//  = 110 - SHUTDOWN_ACTION_UPS_REBOOT_ENA
		"Auto reboot UPS output",
		//  = 111 - EVENT_NO_HELPFUL_ADVICE
		"Helpful advice is not available.",
		//  = 112 - OS_SD_DISA_UPS_SD_ENA_WARN_MSG
		"You have disabled the \"{0}\" action but still have the \"{1}\" action enabled. ",
		//  = 113 - UPS_SD_ENA_OS_SD_DISA_WARN_MSG
		"You have enabled the \"{0}\" action but still have the \"{1}\" action disabled. ",
		//  = 114 - OS_AND_UPS_COMMON_SD_WARN_MSG
		"If you are powered by this UPS, you should enable the \"{0}\" action or the UPS may turn off its power and cause an interruption to your workstation''s power that may result in a corrupt file system.",
		//  = 115 - EVENT_REACT_DB_TEST_EVENT
		"Test Event",
		//  = 116 - EVENT_REACT_DB_TEST_CANCEL_EVENT
		"Test Cancel Event",
		//  = 117 - EVENT_REACT_DB_EVENT_SIMULATED
		"Simulated",
		//  = 118 - CANCELABLE_ACTION_COUNTDOWN_MSG
		"{0} will perform {1} in {2} seconds.",
		//  = 119 - SHUTDOWN_ACTION_UPS_REBOOT_EINFO
		"(Requires the 'Enable Autorestart' Device Property to be enabled)",
		//  = 120 - BASE_MSG_ACTION_MSG_PRVIEW_TITLE
		"Message Preview",
		//  = 121 - BASE_MSG_ACTION_MSG_CHAR_CNT
		"Character Count: {0}",
		//  = 122 - ACTION_LOGGER_HEADER
		"EventID, Date, Status, Description",
		//  = 123 - FAIL
		"FAIL",
		//  = 124 - SUCCESS
		"SUCCESS",
		//  = 125 - CANCELLED_BY_USER
		"Cancelled by user",
		//  = 126 - CANCELLED_BY_EVENT
		"Cancelled by event",
		//  = 127 - ERRMSG_PAGE_SEND
		"Error sending page message to {0}",
		//  = 128 - ERRMSG_PAGE_NOMODEMLIST
		"No modem list",
		//  = 129 - ERRMSG_PAGE_NOMODEMAVAIL
		"No modem available",
		//  = 130 - ERRMSG_PAGE_NOACK
		"No acknowledgement",
		//  = 131 - ERRMSG_SMTP_CONNECTREFUSED
		"Connection refused by mail server {0} - {1}",
		//  = 132 - ERRMSG_SMTP_CONNECTERR
		"Error connecting to mail server {0}",
		//  = 133 - ERRMSG_SMTP_COMMERR
		"Error communicating with mail server {0} - {1}",
		//  = 134 - ACTIONMSG_SILENCEALARM
		"for deviceHost {0}, deviceID {1}",
		//  = 135 - ACTIONMSG_EXEC
		"result = {0}, exit = {1}",
		//  = 136 - ACTIONMSG_NOTIFY_NOBROADCAST,
		"Broadcast not supported on this platform",
		//  = 137 - ACTION_DESCRIPTION
		"Action Description",
 		//  = 138 - EVENT_ACTIONS_TITLE
		"Event {0} Actions on {1}",
 		//  = 139 - EVENT_INFO_TITLE
		"Event Information", 
		
 		//  = 140 - SOURCE_LABEL,
		"Source",
 		//  = 141 - SHUTDOWN_ACTION_USER_PAUSE,
		"User-initiated Pause during Shutdown", 
 		//  = 142 - SHUTDOWN_ACTION_USER_RESUME,
		"User-initiated Resume during Shutdown",
 		//  = 143 - NO_EMAIL_CONFIGURED,
		"No email address was configured",
 		//  = 144 - NO_PAGE_CONFIGURED,
		"No page address was configured",
 		//  = 145 - NO_SERVICE_PROVIDER,
		"No service provider was configured",
 		//  = 146 - DESCRIPTION_LABEL,
		"Description", 
 		//  = 147 - INITIATED_SHUTDOWN,
		"shutdown sequence initiated",
 		//  = 148 - EVENT_DISABLED,
		"The \"{0}\" event is DISABLED. Right-click on the Event row title to enable.",
 		//  = 149 - ACTION_DISABLED,
		"The \"{0}\" action is DISABLED. {1}.",
 		//  = 150 - ENABLE_DISABLED_ACTION,
		"Right-click on the {0} column title to enable",
 		//  = 151 - UPGRADE_TO_ADVANCED,
		"Upgrade to {0} to enable this event action",
 		//  = 152 - UNLICENSED_ACTION_DISABLED,
		"DISABLED - {0}.",
 		//  = 153 - CANCEL_TEST_EVENT_MSG,
		"This event must be cancelled with ''{0}'' to make it available for a real device event.",

 		//  = 154 - FIREWALL_BLOCKING_APP_MSG,
		"Windows firewall is currently blocking your application. Do you wish to add the application in the firewall's exception list?",
		
		//  = 155 - PORT_BUSY_EVENT_MSG,
		"Alvibex-registered ports are busy. Service cannot start.",
		
		//  = 156 - SHUTDOWN_EVENT_TIME_REMNG_MSG,
		"Operating system will shut down in {0} seconds.",
		//  = 157 - VMWARE_ACTION_CLASS_DISPLAY_NAME,
		"Virtual Server",
		//  = 158 - VMWARE_ACTION_EDIT_SERVERS,
		"Edit Virtual Servers...",
		//  = 159 - VMWARE_ACTION_SHUTDOWN_TITLE,
		"Virtual Server Shutdown",
		//  = 160 - VMWARE_ACTION_SERVER_PARAMS,
		"Virtual Server Parameters",
		//  = 161 - VMWARE_ACTION_CLASS_DISPLAY_DESC,
		"Shuts down a virtual server.",
		//  = 162 - VMWARE_ACTION_SHUTTING_DOWN,
		"{0} is shutting down the virtual server {1}.",
		//  = 163 - NO_VMWARE_CONFIGURED,
		"No virtual server configured."
	};

 
    /**
     * Returns the array object itself rather than a copy, so a caller that writes into it changes
     * the text every later lookup sees; callers must treat it as read-only.
     */
    public String[] getContents()  {
        return contents;
    }

    /**
     * 164 entries, so this returns 163, which is NO_VMWARE_CONFIGURED. A subclass
     * overriding only getContents still gets this count, since the method reads this class's
     * private array.
     */
    public int getLastIndex()  { 
        // For direct array access, indices 0 to this value are valid, and any higher index throws
        // ArrayIndexOutOfBoundsException.
        return contents.length-1; 
    }
}
