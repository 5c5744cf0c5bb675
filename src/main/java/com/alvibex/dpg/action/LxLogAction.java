package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogSource;
import com.alvibex.dpg.log.LxLoggerId;

/**
 * Event action for performing a logging operation, optionally placing an entry
 * into an operating system log.
 * 
 */
public class LxLogAction extends LxBaseAction {
    public static final String SIMPLE_NAME = "Log";


    public static final String P_OS_LOG_ENABLED = "osLogEnabled";
    public static final Boolean DEFAULT_OS_LOG_ENABLED = new Boolean(false);


    /**
     * Get a display name for the type of action represented by this LxLogAction
     * class. This would be used by an LxBaseActionCustomizer class as part of GUI.
     * 
     * @return Non-empty String. Will not have a return value of null.
     */
    public final String getClassDisplayName() {
        return LxEventReactMgrResources.rb.getString(32);
    }

    /**
     * Get the description used to describe the type of action represented by this
     * LxLogAction class when writing documentation.
     * 
     * @return Non-empty String. Will not have a return value of null.
     */
    public final String getClassDisplayDescription() {
        return LxEventReactMgrResources.rb.getString(33);
    }

    /**
     * Determines the text used as the default value for the argument field.
     * 
     * @return String such as "Enter Log message text here" Will not be null.
     */
    protected final String getDefaultArgumentText() {
        return LxEventReactMgrResources.rb.getString(34);
    }

    final boolean isActionRepeatable() {
        return false;
    }

    /**
     * Is OS logging supported on the local platform of the agent?
     * 
     * @return True if OS logging is supported by this agent, false otherwise.
     */
    final boolean isOsLogSupported() {
        boolean isSupported = false;

        // OS logging is supported only when the local exec platform is 1.
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT) {
            isSupported = true;
        }
        return isSupported;
    }


    /**
     * Whether the contents of the argument field should be written to the operating
     * system log.
     * 
     * @return True if OS logging is supported and enabled, false otherwise.
     */
    final boolean isOsLogEnabled() {
        // Unsupported platforms never log to the OS, whatever the stored property says.
        if (!isOsLogSupported())
            return false;

        // A missing key defaults to the support flag. Here that flag is always true, so an absent
        // entry means enabled.
        return getProperties().getBoolean(getNameSubKey(P_OS_LOG_ENABLED), new Boolean(isOsLogSupported()).toString());

    }

    /**
     * Perform the specific behavior of this action.
     *
     * @param e     Current Event for reference. Used for string
     *       substitution and logging.
     * @throws Exception Any problem preventing normal completion of
     *    the action.
     */
    protected void doAction(LxEvent e) throws Exception {
        // Substitution happens once, before either log write; msg feeds only the system log.
        String msg = stringSubstitutions(e, getArgument());

        // The user-log entry is written only for events that are themselves loggable.
        if (e.isLoggable()) {
            // Write the event to the user log
            LxLogMgr.logObject(e, LxLoggerId.USERLOG);
        }

        // Prevent duplicate log entries.
        setLoggable(false);

        // This step follows setLoggable(false), so only this system-log entry records the action,
        // not a second generic one.
        if (isOsLogEnabled()) {
            // Finally do any logging needed on the agent
            LxLogSource logSrc = new LxLogSource(e.getFeature().getSourceAddr(), e.getFeature().getSourceDevice());
            // The system-log entry carries the event's id and severity and the feature's source
            // address and device.
            LxLogMgr.log(LxLoggerId.SYSTEMLOG, e.getType().getEventId(), e.getType().getSeverity(), logSrc, msg);
        }
    }
}
