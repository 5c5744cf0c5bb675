/*
 * Supplies English templates for log, popup and console messages as a ListResourceBundle. Its keys
 * are not literal strings but the numeric strings of the LxResourceKey constants in LxLogUtils.
 * Naming a KEY_ constant in contents makes LxLogUtils initialize first, so each key already has
 * its number when this table is built. LxLogUtils.getResource then finds the same constant through
 * getBundle with the caller's locale.
 */
package com.alvibex.dpg.i18n;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 Localizable resources for log messages
 */
public class LxLogResources extends ListResourceBundle
{
    /**
     * Name of this class. Used for ResourceBundle lookups. 
     */
    public static final String CLASSNAME =
        LxLogResources.class.getName();
    /**
     * Bundle for the default locale at class initialization. LxLogUtils.getResource does not use
     * it; it resolves a bundle on each call for the locale it is given.
     */
    public static ResourceBundle rb;

    /**
       Default constructor.
    */
    public LxLogResources()
    {
        // Public no-argument constructor that ResourceBundle.getBundle needs to create this bundle
        // reflectively.
        super();
    }

    /**
     * Runs before contents is assigned, since static initializers follow textual order, so nothing
     * may read from the bundle inside this block.
     */
    static
    {
        rb = ResourceBundle.getBundle( LxLogResources.CLASSNAME );
    }

    /**
     * Each key declared in LxLogUtils has one row here. Row order does not matter, because lookup
     * goes by key text. Numbered placeholders such as {0} are filled by MessageFormat. Named
     * tokens such as {action} or {hostname} make MessageFormat throw IllegalArgumentException, so
     * templates holding them cannot go through the three-argument getResource as they stand; the
     * *_SUB rows hold exactly those token strings. MINUTES_AND_SECONDS1 pads with a zero, so 3 and
     * 7 give "3:07"; MINUTES_AND_SECONDS2 gives "3:42" for 3 and 42.
     */
    static final Object[][] contents =
    {
        // LxLogUtils
        { LxLogUtils.KEY_DATE.toString(), "Date: " },
        { LxLogUtils.KEY_HOSTNAME.toString(), "Host Name:" },
        { LxLogUtils.KEY_HOSTADDRESS.toString(), "Host Address:" },
        { LxLogUtils.KEY_LOGGED_BY.toString(), "Logged by:" },
        { LxLogUtils.KEY_COMM_TEST.toString(), "Communications Test" },
        { LxLogUtils.KEY_UPS_STATE.toString(), "The UPS {0} is in a {1} state." },
        { LxLogUtils.KEY_UPS_STATE2.toString(), "The device is in a {0} state." },
        { LxLogUtils.KEY_ACTION_RAN.toString(), "The {0} executed." },
        { LxLogUtils.KEY_ACTION_ABORTED.toString(), "The {0} was cancelled." },
        { LxLogUtils.KEY_ACTION_RAN_BY_USER.toString(), "The {0} was executed by the user." },
        { LxLogUtils.KEY_ACTION_ABORTED_BY_USER.toString(), "The {0} was cancelled by the user." },
        { LxLogUtils.KEY_SHUTDOWN_CANCEL_TITLE.toString(), "Verify Cancellation"},
        { LxLogUtils.KEY_SHUTDOWN_CANCEL_TEXT.toString(),    "Are you sure you want to cancel this {action}?"},
        { LxLogUtils.KEY_SHUTDOWN_CANCEL_BTN_LABEL.toString(),    "Cancel {action}"},
        { LxLogUtils.KEY_CONSOLE_CANCEL_TEXT.toString(), "Press <c> then <Enter> to cancel shutdown."},
        { LxLogUtils.KEY_CONSOLE_CANCEL_VERIFY.toString(), "Are you sure you want to cancel this {action}? (<[y]|n><Enter>)"},
        { LxLogUtils.KEY_MINUTES_AND_SECONDS2.toString(), "{0,number,integer}:{1,number,integer}"},
        { LxLogUtils.KEY_MINUTES_AND_SECONDS1.toString(), "{0,number,integer}:0{1,number,integer}"},
        { LxLogUtils.KEY_COUNTDOWN_TITLE.toString(), "{prodnamenosym} Countdown to {action}"},
        { LxLogUtils.KEY_COUNTDOWN_HOST_TITLE.toString(), "{prodnamenosym} Countdown to {action} on {hostname}"},
        { LxLogUtils.KEY_COUNTDOWN_TEXT.toString(), "Message from {productname} at {hostname} on {datetime}:\n \n{featurevalue} The {action} will run in {0}." },
        { LxLogUtils.KEY_SHUTDOWN_COUNTDOWN_TEXT.toString(), "Message from {productname} at {hostname} on {datetime}:\n \n{featurevalue} This machine will shut down in {0}." },
        { LxLogUtils.KEY_CONSOLE_COUNT_TEXT.toString(), "This machine will shut down in {0}." },
        { LxLogUtils.KEY_USER_LOG_HDR.toString(), "Date, Source Name, Source Address, Description, Logged By"},
        { LxLogUtils.KEY_SYSTEM_LOG_HDR.toString(), "Process, Index, Date, Source Name, Source Address, Description, Logged By"},
        { LxLogUtils.KEY_POPUP_NOTIFIER.toString(), "popup"},
        { LxLogUtils.KEY_CONSOLE_NOTIFIER.toString(), "console"},
        { LxLogUtils.KEY_SCRIPT_EXEC.toString(), "script executor"},
        { LxLogUtils.KEY_SHUTDOWN_EXEC.toString(), "Shutdown"},
        { LxLogUtils.KEY_POPUP_TITLE.toString(), "{prodnamenosym} Notification" },
        { LxLogUtils.KEY_POPUP_TEXT.toString(), "Message from {productname} at {hostname} on {datetime}:\n\n{featurevalue}\n\nSee event log for a complete history of events." },
        { LxLogUtils.KEY_CONSOLE_TEXT.toString(), "Message from {prodnamenosym} at {hostname} on {datetime}:\n\n{featurevalue}\n\nSee event log for a complete history of events." },
        { LxLogUtils.KEY_ACTION_TOSTRING.toString(), "{0} {1}" },
        { LxLogUtils.KEY_PRODUCTNAME_SUB.toString(), "{productname}" },
        { LxLogUtils.KEY_PRODNAMENOSYM_SUB.toString(), "{prodnamenosym}" },
        { LxLogUtils.KEY_DATE_SUB.toString(), "{date}" },
        { LxLogUtils.KEY_TIME_SUB.toString(), "{time}" },
        { LxLogUtils.KEY_DATETIME_SUB.toString(), "{datetime}" },
        { LxLogUtils.KEY_EVENTID_SUB.toString(), "{eventid}" },
        { LxLogUtils.KEY_EVENT_SRC_HOST_NAME_SUB.toString(), "{hostname}" },
        { LxLogUtils.KEY_EVENT_SRC_ADDRESS_SUB.toString(), "{hostaddress}" },
        { LxLogUtils.KEY_FEATURE_NAME_SUB.toString(), "{feature}" },
        { LxLogUtils.KEY_FEATURE_VALUE_SUB.toString(), "{featurevalue}" },
        { LxLogUtils.KEY_ACTION_VALUE_SUB.toString(), "{action}" }
    };

    /**
       Return the contents of this ResourceBundle.

       @return Array of Objects - Name of property followed by its value.
    */
    @Override
    public Object [][] getContents()
    {
        // Returns the shared static array itself, not a copy; ListResourceBundle builds its key
        // lookup from it.
        return contents;
    }
}
