package com.alvibex.dpg.action;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.device.ups.LxBasicUpsCommands;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.eventReact.LxEventReactMgr;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.feature.LxFeaturePublisher;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxStringUtility;

import java.text.MessageFormat;

/**
 * This class performs Shutdown action functions.
 */
public class LxShutdownAction extends LxCancelableAction {

    public static final String SIMPLE_NAME = "Shutdown";

    /**
     * Each key is stored under this action's name sub-key; LxShutdownActionBean writes and reads
     * the same keys, so renaming one orphans values already saved.
     */
    public static final String P_OS_SHUTDOWN_ENABLED = "osSdEnabled";
    public static final Boolean DEFAULT_OS_SHUTDOWN_ENABLED = new Boolean(false);

    public static final String P_OS_SHUTDOWN_DELAY = "osSdDelay";
    /**
     * Fallback OS delay when a property is missing, also the bean's default for events with no
     * specific default; the 60 and 30 variants are picked per initializing event in
     * LxShutdownActionBean.getDefaultOsSdDelay.
     */
    public static final int DEFAULT_OS_SHUTDOWN_DELAY = 300;
    public static final int DEFAULT_OS_SHUTDOWN_60SEC_DELAY = 60;
    public static final int DEFAULT_OS_SHUTDOWN_30SEC_DELAY = 30;

    public static final String P_DEVICE_SHUTDOWN_ENABLED = "deviceSdEnabled";
    public static final Boolean DEFAULT_DEVICE_SHUTDOWN_ENABLED = new Boolean(false);

    public static final String P_DEVICE_SHUTDOWN_DELAY = "deviceSdDelay";
    public static final int DEFAULT_DEVICE_SHUTDOWN_DELAY = 120;

    public static final String P_DEVICE_REBOOT_ENABLED = "deviceRebootEnabled";
    public static final Boolean DEFAULT_DEVICE_REBOOT_ENABLED = new Boolean(false);

    /**
     * These stay zero because any configured OS delay has already been counted down in doAction
     * before a command is built, so the commands carry "+0", "-y 0" or "-g0".
     */
    private static final int SHUTDOWN_DELAY_SEC = 0;
    private static final int SHUTDOWN_DELAY_MIN = 0;

    /**
     * When set, doShutdown runs this action instead of the device shutdown; the OS shutdown still
     * follows if enabled.
     */
    private LxiAction m_scheduledAction = null;

    /**
     * Get the descriptive class-level display name of this action type.
     * This is a class-level and not an instance-level method, i.e. this method
     * can be called before an instance of this action exists.
     *
     * @return String representing the descriptive class-level display name of
     *      this action type.
     */
    public final String getClassDisplayName() {
        return LxEventReactMgrResources.rb.getString(17);
    }

    /**
     * Get the descriptive class-level display description of this action type.
     *
     * @return String representing the descriptive class-level display
     *      description of this action type.
     */
    public final String getClassDisplayDescription() {
        return LxEventReactMgrResources.rb.getString(18);
    }

    /**
     * Get the action internal specific count-down message, if any.
     *
     * @return string representing the count-down message for this action type.
     */
    protected final String getCountDownActionMsg() {
        String retMsg = LxEventReactMgrResources.rb.getString(19);
        String prdName = LxProductResources.rb.getString(6);
        retMsg = MessageFormat.format(retMsg, new Object[] { prdName });
        return retMsg;
    }

    /**
     * Each getter reads this action's sub-key and falls back to the class default (disabled, 300
     * or 120) when the key is absent.
     */
    final boolean isOsSdEnabled() {
        return getProperties().getBoolean(
            getNameSubKey(P_OS_SHUTDOWN_ENABLED),
            DEFAULT_OS_SHUTDOWN_ENABLED.toString());
    }

    final int getOsSdDelay() {
        return getProperties().getInt(
            getNameSubKey(P_OS_SHUTDOWN_DELAY),
            DEFAULT_OS_SHUTDOWN_DELAY);
    }

    final boolean isDeviceSdEnabled() {
        return getProperties().getBoolean(
            getNameSubKey(P_DEVICE_SHUTDOWN_ENABLED),
            DEFAULT_DEVICE_SHUTDOWN_ENABLED.toString());
    }

    final int getDeviceSdDelay() {
        return getProperties().getInt(
            getNameSubKey(P_DEVICE_SHUTDOWN_DELAY),
            DEFAULT_DEVICE_SHUTDOWN_DELAY);
    }

    final boolean isDeviceRebootEnabled() {
        return getProperties().getBoolean(
            getNameSubKey(P_DEVICE_REBOOT_ENABLED),
            DEFAULT_DEVICE_REBOOT_ENABLED.toString());
    }

    /**
     * A Shutdown action is not repeatable.
     */
    boolean isActionRepeatable() {
        return false;
    }

    /**
     * Determine if an (Complex)Action of this type IS an Action Group delayable.
     *
     * @return boolean that is true if a (Complex)Action of this type IS an Action
     * Group delayable: an Action Group must be disabled with a total delay of
     * zero before a (Complex)Action of this type is allowed to be enabled.
     */
    public boolean isActionGroupDelayable() {
        return false;
    }

    final void setScheduledAction(LxiAction scheduledAction) {
        m_scheduledAction = scheduledAction;
    }

    final LxiAction getScheduledAction() {
        return m_scheduledAction;
    }

    /**
     * Only records act; runActGrpsAfterSec is not used here. The stored action runs later, from
     * doShutdown.
     */
    public void doScheduledAction(int runActGrpsAfterSec, LxiAction act)
        throws Exception {
        setScheduledAction(act);
    }

    /**
     * Execute the action.
     * This method is overriden for the shutdown action to execute as follows:
     *  1. Call the method to perform the (delayable) OS shutdown.
     *  2. Start a new thread to execute the shutdown while the current thread
     *      continues "thread-completion processing".
     *
     * @param event  Event data structure including initializing Action name,
     *          asynchronous next action runner thread, and other data.
     */
    protected void doAction(final LxEvent event) throws Exception {
        // Clear any earlier cancel so a previous run cannot suppress this one.
        setActionCancelled(false);
        if (isOsSdEnabled()) {
            // The countdown happens only when OS shutdown is enabled; a cancel during it is caught
            // by the check below. With OS shutdown disabled the shutdown thread starts at once, so
            // the device shutdown is not delayed here.
            super.doAction(getOsSdDelay(), event);
        }
        // The shutdown runs on its own thread so the caller can finish its completion processing;
        // exceptions there are logged, never thrown back.
        if (!isActionCancelled()) {
            (new LxThread("LxShutdownAction.run") {
                protected void doTask() {
                    try {
                        doShutdown(event);
                    } catch (Exception ex) {
                        LxLogMgr.log("Error running Shutdown action for "
                            + event.getType().getName(),
                            "LxShutdownAction.doAction", null, ex);
                    }
                }
            }).start();
            //Note: do not log the Shutdown here because it is logged in the
            //      shutdown thread.
            setLoggable(false);
        }
    }

    /**
     * Run the scheduled action or the device shutdown, then shut down the
     * local OS if enabled.
     *
     * @param event Event data structure including Action data for this event.
     */
    protected void doShutdown(LxEvent event) throws Exception {
        // The scheduled action takes precedence, so it and the device shutdown never both run for
        // one event.
        if (getScheduledAction() != null) {
            getScheduledAction().run(event);
        } else if (isDeviceSdEnabled()) {
            LxEventReactDatabase erDb =
                event.getEsmSumCfg().getEventReactDb();
            String deviceName = erDb
                .getSrcDeviceSubInfo().getHostName();
            String deviceHost =
                LxInetAddress.translateLocalHostName(deviceName);
            String deviceId = erDb.getDeviceId();
            int delay = getDeviceSdDelay();
            // doOutputOff gets 1 when device reboot is enabled, 0 otherwise.
            int rebootMode = (isDeviceRebootEnabled()) ? 1 : 0;
            LxLogMgr.log("LxBasicUpsCommands.doOutputOff (deviceHost="
                + deviceHost + ", deviceId=" + deviceId
                + ", delay=" + delay
                + ", rebootMode=" + rebootMode
                + ") for event " + event.getType().getName(),
                "LxShutdownAction.doShutdown");
            // The result is logged on a clone so this instance's description and status stay free
            // for the OS shutdown entry below.
            boolean isStatusSuccess = LxBasicUpsCommands.doOutputOff(
                deviceHost, deviceId, delay, rebootMode);
            //Log the action completion status.
            LxShutdownAction customDoneAction = (LxShutdownAction) cloneAction();
            customDoneAction.setCurrentEvent(event); // a later run may have reset the shared one
            customDoneAction.setDescription(LxEventReactMgrResources.rb.getString(107));
            customDoneAction.setCompletionStatus(isStatusSuccess);
            LxLogMgr.logObject(customDoneAction, LxLoggerId.ACTIONLOG);
        }

        // With OS shutdown disabled the work ends here; this action itself is not written to
        // ACTIONLOG because doAction turned logging off.
        if (isOsSdEnabled() == false) {
            return;
        }

        //Announce the start of the system shutdown and shut down the
        //workstation locally. (Any delay has already been applied.)
        LxConditionFeature feature =
            new LxConditionFeature(LxFeatureId.SYSTEM_SHUTDOWN_STARTED,
                "", new Boolean(true));
        // Publish the shutdown start before any OS command runs, while subscribers can still
        // react.
        LxFeaturePublisher.getPublisherFor("workstation").doPublication(
            "status", feature);

        //**** Output the in-progress event message to the User Event Log here.
        String eventMsg = LxEventReactMgrResources.rb.getString(20);
        // eventMsg carries the product name and version; it becomes this action's description and
        // the message text in most shutdown commands. The user log entry gets resource 147
        // instead.
        String prdName = LxProductResources.rb.getString(2);
        prdName += " " + LxProductResources.rb.getString(11)
            + " " + LxEMProperties.getVersion();
        eventMsg = MessageFormat.format(eventMsg, new Object[] { prdName });
        event.setMessage(LxEventReactMgrResources.rb.getString(147));
        LxLogMgr.logObject(event, LxLoggerId.USERLOG);

        // Platform 2 gets no MONITOR_STOPPED; in the -2 group branch below that platform exits the
        // executor instead.
        if (LxPlatform.getExecPlatform() != LxPlatform.OS_WINDOWS_9X) {
            feature = new LxConditionFeature(
                LxFeatureId.MONITOR_STOPPED, "", new Boolean(true));
            LxFeaturePublisher.getPublisherFor("workstation").doPublication(
                "status", feature);
        }

        String[] shutdownCmdWords = null;
        String cmd = null;
        // True keeps a quoted message as a single word when the command is split; the /bin/sh form
        // clears it.
        boolean isParseQuoteMarks = true;
        boolean isPowerdownMode =
            LxEventReactMgr.getOptions().isOsShutdownPowerdown();

        if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
            //Windows: run the bundled Shutdown.exe.
            String shutDnExe = LxFileUtility.getHomeDir() + LxSystem.FILE_SEPARATOR
                + "bin" + LxSystem.FILE_SEPARATOR + "Shutdown.exe";
            // " /-p" is appended only when powerdown mode is off, giving "/c /e 15 /-p" in that
            // case.
            String shutDownPowerOpt = isPowerdownMode ? "" : " /-p";
            String shutdownParms = "/c /e 15" + shutDownPowerOpt;            
            // cmd is only logged; shellExec receives the executable and parameters separately.
            cmd = shutDnExe + " " + shutdownParms;
            LxLogMgr.log(cmd, "LxShutdownAction.doShutdown");
            LxWin32Process shdnProc = new LxWin32Process();
            boolean isResult = shdnProc.shellExec(shutDnExe, shutdownParms, false);
            LxLogMgr.log("Result=" + isResult,
                "LxShutdownAction.doShutdown");
            setCompletionStatus(isResult);
            setDescription(eventMsg);
            //Write to the ACTION LOG before the system is shut down.
            LxLogMgr.logObject(this, LxLoggerId.ACTIONLOG);
            if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_9X) {
                LxExecutor.getExecutor().exit();
            }
            return;
        } else if (LxPlatform.getExecPlatform() == LxPlatform.OS_AIX) {
            String powerarg = isPowerdownMode ? "" : " -p";
            // Example with powerdown off: /usr/sbin/shutdown -h +0 -p "<eventMsg>" > /dev/null
            // 2>&1.
            cmd = new StringBuilder("/usr/sbin/shutdown -h +")
                .append(SHUTDOWN_DELAY_MIN)
                .append(powerarg)
                .append(" \"")
                .append(eventMsg)
                .append("\"")
                .append(" > /dev/null 2>&1")
                .toString();
        } else if (LxPlatform.getExecPlatform() == LxPlatform.OS_HPUX) {
            // The whole script is a single quoted argument to sh and carries no message. Example:
            // /bin/sh -c "cd /;/usr/sbin/shutdown -h -y 0 > /dev/null 2>&1".
            cmd = "/bin/sh -c \"cd /;/usr/sbin/shutdown -h -y "
                + SHUTDOWN_DELAY_SEC + " > /dev/null 2>&1\"";
            isParseQuoteMarks = false;
        } else if (LxPlatform.getExecPlatform() == LxPlatform.OS_LINUX) {
            cmd = new StringBuilder("/sbin/shutdown -h +")
                .append(SHUTDOWN_DELAY_MIN)
                .append(" \"")
                .append(eventMsg)
                .append("\"")
                .append(" > /dev/null 2>&1")
                .toString();
        } else if (LxPlatform.getExecPlatform() == LxPlatform.OS_SOLARIS) {
            // Example in powerdown mode: /usr/sbin/shutdown -y -g0 -i5 "<eventMsg>" > /dev/null
            // 2>&1; otherwise -i0.
            String powerOpt = isPowerdownMode ? " -i5" : " -i0";
            cmd = new StringBuilder("/usr/sbin/shutdown -y -g")
                .append(SHUTDOWN_DELAY_SEC)
                .append(powerOpt)
                .append(" \"")
                .append(eventMsg)
                .append("\"")
                .append(" > /dev/null 2>&1")
                .toString();
        } else if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) {
            cmd = "load LxNWDown 20";
        } else {
            //Unsupported platform: only log the action.
            LxLogMgr.logObject(this, LxLoggerId.ACTIONLOG);
            return;
        }
        LxLogMgr.log(cmd, "LxShutdownAction.doShutdown");
        shutdownCmdWords = LxStringUtility.parseWords(cmd, "\"", isParseQuoteMarks);
        LxProcess shdnProc = new LxProcess();
        boolean isResult = shdnProc.exec(shutdownCmdWords);
        LxLogMgr.log("Result=" + isResult, "LxShutdownAction.doShutdown");
        // The status reflects only whether the process could be started.
        setCompletionStatus(isResult);
        setDescription(eventMsg);
        //Write to the ACTION LOG before the system is shut down.
        LxLogMgr.logObject(this, LxLoggerId.ACTIONLOG);
    }

    /**
     * Pause or resume the configured action for this action type when the
     * monitor is paused or resumed, respectively.
     *
     * @param isPause Boolean that is true for a pause and false for a resume.
     */
    protected void doPauseResumeAction(boolean isPause) {
        //**** Output the pause/resume event message to the Shutdown Action Log here.
        LxShutdownAction customDoneAction = (LxShutdownAction) cloneAction();
        // Pause is logged with status false, resume with true, on a clone so this instance stays
        // unchanged.
        int msgKey = isPause ? 141 : 142;
        customDoneAction.setDescription(LxEventReactMgrResources.rb.getString(msgKey));
        customDoneAction.setCompletionStatus(!isPause);
        LxLogMgr.logObject(customDoneAction, LxLoggerId.ACTIONLOG);
    }
}
