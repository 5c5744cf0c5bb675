package com.alvibex.dpg.action;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEventReactMgr;
import com.alvibex.dpg.eventReact.LxEventReactOptions;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.proxy.LxGuiProxyFactory;
import com.alvibex.dpg.gui.proxy.LxiProxyCancelableActionDialog;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.remoteObj.LxProxyException;

import java.text.MessageFormat;

/**
 * Base class for all shutdown-type actions
 * 
 * 
 */
public abstract class LxCancelableAction extends LxBaseAction {
    /** The simple name for attribute display purposes */
    public static final String SIMPLE_NAME = "Cancelable";

    /**
     * Default countdown to shutdown
     * 
     * Set to 2 minutes
     */
    protected static final int DEFAULT_COUNTDOWN_DURATION = 1000 * 60 * 2;

    /**
     * Default value for whether countdown view is cancelable
     */
    protected static final boolean DEFAULT_COUNTDOWN_CANCELABLE = true;

    /**
     * Default for whether the countdown dialog is even displayed or not.
     * 
     */
    protected static final boolean DEFAULT_COUNTDOWN_DISPLAYED = true;

    /**
     * Default value for whether countdown dialog is pauseable
     */
    protected static final boolean DEFAULT_COUNTDOWN_PAUSEABLE = true;

    /**
     * The minimum length shutdown countdown, in milliseconds
     */
    protected static final int MIN_COUNTDOWN_DURATION = 20000;

    /** The duration of the shutdown countdown in milliseconds */
    private int m_countdownDuration = DEFAULT_COUNTDOWN_DURATION;

    /** Whether this action is entirely user cancelable */
    private boolean m_isCountdownCancelable = DEFAULT_COUNTDOWN_CANCELABLE;

    /** Whether the user can pause of resume this action */
    private boolean m_isCountdownPauseable = DEFAULT_COUNTDOWN_PAUSEABLE;

    /** Whether the countdown dialog is displayed during the delay. */
    private boolean m_isCountdownDisplayedDuringDelay = DEFAULT_COUNTDOWN_DISPLAYED;

    /** Whether or not the API is cancelling the shutdown or not */
    private boolean m_isActionCancelled = false;

    /**
     * Whether or not the event action was aborted or not because of other forces like timeout,etc.
     */
    private boolean m_isEventActionAborted = false;

    /** The count down window shown to the user. */
    private LxiProxyCancelableActionDialog m_cntDwnWindow;

    /** A thread that does the monitoring */
    private LxThread m_pauseButtonMonitor;

    /**
     * Is the action cancelable by the user or not.
     * 
     * @return true it is user cancelable, default is essentially true unless this is overriden to
     *         say it is not
     */
    @Override
    public boolean isUserCancelable() {
        // Always true, whatever m_isCountdownCancelable holds. That flag only governs the
        // countdown dialog.
        return true;
    }

    /**
     * @return Returns the countdownDuration.
     */
    public final int getCountdownDuration() {
        return m_countdownDuration;
    }

    /**
     * @param countdownDuration
     *            The countdownDuration to set.
     */
    public final void setCountdownDuration(int countdownDuration) {
        // Not checked against MIN_COUNTDOWN_DURATION. doAction applies that minimum only when the
        // total delay is shorter than this duration.
        this.m_countdownDuration = countdownDuration;
    }

    /**
     * @return Returns the isCountdownDisplayedDuringDelay.
     */
    public final boolean isCountdownDisplayedDuringDelay() {
        return m_isCountdownDisplayedDuringDelay;
    }

    /**
     * @param displayed
     *            The isCountdownDisplayedDuringDelay to set.
     */
    public final void setCountdownDisplayedDuringDelay(boolean displayed) {
        this.m_isCountdownDisplayedDuringDelay = displayed;
    }

    /**
     * @param cancelable
     *            whether this action is fully user cancelable.
     */
    public final void setCountdownCancelable(boolean cancelable) {
        this.m_isCountdownCancelable = cancelable;
    }

    /**
     * @return true if this is full user-cancelable false otherwise.
     * 
     */
    public final boolean isCountdownCancelable() {
        return m_isCountdownCancelable;
    }

    /**
     * Whether or not the action is pauseable
     * 
     * @param pauseable
     *            if you want to allow pause/resume options for this action
     */
    public final void setCountdownPauseable(boolean pauseable) {
        m_isCountdownPauseable = pauseable;
    }

    /**
     * @return Returns the isCountdownPauseableByUser.
     */
    public final boolean isCountdownPauseable() {
        // On exec platform 6 the countdown is never pauseable, whatever was set.
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) {
            return false;
        }
        return m_isCountdownPauseable;
    }

    /**
     * @return Returns true if the API itself cancelled the shutdown. False otherwise.
     */
    public final boolean isActionCancelled() {
        // True for a cancel and also for an abort from stopAction.
        return m_isActionCancelled || m_isEventActionAborted;
    }

    /**
     * @param userCancelled
     *            The userCancelled to set.
     */
    public final void setActionCancelled(boolean userCancelled) {
        this.m_isActionCancelled = userCancelled;
    }

    /**
     * init method required by super class. does nothing
     */
    @Override
    public void init() {
    }

    /**
     * Perform the action requested.
     * 
     * Waits until it is time to bring up the countdown, then shows the countdown dialog (if
     * enabled) and waits for it to complete or be cancelled. Errors are rethrown; other exceptions
     * are only logged.
     * 
     * @param customArg
     *            the total delay before the action, in seconds
     * @param event
     *            the event that triggered this action
     */
    protected void doAction(int customArg, LxEvent event) throws Exception {

        // Get event reaction options at the time this action is triggered
        // instead of pulling what options are available at customization time.
        LxEventReactOptions options = LxEventReactMgr.getOptions();
        // These settings are re-read on every run and overwrite whatever was set on this bean
        // before.
        setCountdownDisplayedDuringDelay(options.isOsShutdownShowCountdown());
        setCountdownCancelable(options.isOsShutdownCancelable());
        setCountdownPauseable(options.isOsShutdownPauseable());

        // The action starts out cancelled. Only the completion paths below clear the flag, so an
        // interrupt leaves it set.
        m_isActionCancelled = true;
        m_isEventActionAborted = false;
        long targetShutdownTime = 0;
        try {
            // Substitution uses the triggering event and happens before any waiting.
            final String argument = stringSubstitutions(event, getArgument());
            // customArg is in seconds. For example, 300 gives a 180000 ms delay plus the 120000 ms
            // countdown. 60 gives no delay and a 60000 ms countdown. 10 is raised to the 20000 ms
            // minimum for both the total and the countdown.
            int totalMilliseconds = customArg * 1000;
            int delayMilliseconds = totalMilliseconds - m_countdownDuration;
            int countdownMilliseconds = m_countdownDuration;
            if (delayMilliseconds < 0) {
                delayMilliseconds = 0;
                countdownMilliseconds = totalMilliseconds;
                // The countdown never runs shorter than the minimum
                if (countdownMilliseconds < MIN_COUNTDOWN_DURATION) {
                    totalMilliseconds = MIN_COUNTDOWN_DURATION;
                    countdownMilliseconds = MIN_COUNTDOWN_DURATION;
                }
            }
            // Computed after the minimum is applied, so the target includes any extension.
            targetShutdownTime = System.currentTimeMillis() + totalMilliseconds;
            // Sleep until it's time to bring up the countdown window
            String delayMsg = "Delaying " + (delayMilliseconds / 1000) + " seconds before bringing up the "
                    + getClassDisplayName() + " countdown for " + event.getType().getName();
            LxLogMgr.log(delayMsg, "LxCancelableAction.doAction");
            LxDebug.out(delayMsg);
            // An interrupt here, from stopAction, skips to the InterruptedException handler and
            // leaves the action cancelled.
            Thread.sleep(delayMilliseconds);
            delayMsg = "Delaying " + (countdownMilliseconds / 1000) + " seconds during the " + getClassDisplayName() + " countdown for "
                    + event.getType().getName();
            LxLogMgr.log(delayMsg, "LxCancelableAction.doAction");
            LxDebug.out(delayMsg);

            // The window is shown only when display is on and either the service GUI is enabled or
            // the exec platform is 6. Otherwise the countdown is just slept through.
            if (isCountdownDisplayedDuringDelay() && (isSvcGuiEnabled() || LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE)) {
                
                // Zero or less only when the countdown duration was set that way.
                if(countdownMilliseconds > 0) { 
                    String prodName = LxProductResources.rb.getString(6);
                    // Bring up the countdown window and wait for it to finish or be canceled
                    String className = getClassDisplayName();
                    m_cntDwnWindow = LxGuiProxyFactory
                            .newCountdownWindow(MessageFormat.format(LxEventReactMgrResources.rb.getString(21), 
                                                prodName, className),
                                                argument + "\n\n" + getCountDownActionMsg(),
                                                LxEventReactMgrResources.rb.getString(22), 
                                                MessageFormat.format(LxEventReactMgrResources.rb.getString(23),
                                                                     className), 
                                                className, 
                                                event.getType().getName(),
                                                countdownMilliseconds, targetShutdownTime, 
                                                isCountdownCancelable(),
                                                isCountdownPauseable());

                    // The monitor must start before showAndWait, which blocks this thread until
                    // the window ends.
                    if(isCountdownPauseable()) { 
                        startPauseButtonMonitor(event);
                    }

                    int cntDwnWinRetStatus = m_cntDwnWindow.showAndWait();

                    // 1: completed, 2: closed by the user, otherwise cancelled by another event
                    String endDwnWinLogMsg = null;
                    // Only a completed countdown clears the cancel flag.
                    if (cntDwnWinRetStatus == 1) {
                        m_isActionCancelled = false;
                        endDwnWinLogMsg = " has COMPLETED";
                    }
                    else if (cntDwnWinRetStatus == 2) {
                        endDwnWinLogMsg = " was CANCELLED by user";
                    } else {
                        endDwnWinLogMsg = " was CANCELLED by another event";
                    }
                    LxLogMgr.log(getClassDisplayName() + " countdown for " + event.getType().getName()
                            + endDwnWinLogMsg, "LxCancelableAction.doAction");
                } else {
                    // No countdown time, perform the action right away
                    m_isActionCancelled = false;
                }
            } else {
                // there is no countdown dialog, sleep the entire countdown period
                Thread.sleep(countdownMilliseconds);
                // Sleeping the full countdown without an interrupt counts as completion.
                m_isActionCancelled = false;
            }
        } catch (InterruptedException e) {
            // The cancel flag stays true, so the cancel description is set below.
            LxLogMgr.log(getClassDisplayName() + " countdown for "  + event.getType().getName() + " was CANCELLED by another event", 
                         "LxCancelableAction.doAction");
        } catch (LxProxyException e) {
            // No GUI proxy available; log and clean up without rethrowing
            m_isActionCancelled = false;
            // With no windowing proxy the action is treated as not cancelled. It still waits until
            // the target time below.
            LxLogMgr.log("Proxy error performing cancelable action for " + event.getType().getName()
                    + " - unable to access windowing environment", "LxCancelableAction.doAction");
        } catch (Throwable t) {
            // Errors are rethrown; other exceptions are only logged
            m_isActionCancelled = false;
            // Errors leave the method here, before the monitor is stopped and before the remaining
            // wait.
            LxLogMgr.logError("Error performing cancelable action for " + event.getType().getName(),
                    "LxCancelableAction.doAction", null, t);
            if (t instanceof Error) {
                throw (Error) t;
            }
        } finally {
            // The countdown window is released here, also when an exception ended the countdown.
            // Checked again because stopAction, on another thread, may already have disposed and
            // cleared the window.
            if (m_cntDwnWindow != null) {
                try {
                    m_cntDwnWindow.dispose();
                } catch (Exception e) {
                    // ignored; the window reference is released below
                } finally {
                    m_cntDwnWindow = null;
                    System.gc();
                }
            }
        }

        // we want to stop the pause button checking thread.
        if (m_pauseButtonMonitor != null && m_pauseButtonMonitor.isAlive()) {
            // The monitor loop also ends on its own once m_cntDwnWindow becomes null.
            m_pauseButtonMonitor.interrupt();
            m_pauseButtonMonitor = null;
        }

        // If the action was not cancelled, wait out whatever remains of the scheduled time.
        if (!m_isActionCancelled && !m_isEventActionAborted) {
            // Waits out what is left of the total. If the countdown window ends early, the action
            // still fires at the target time. If an exception occurred before the target was set,
            // the value stays 0, the difference is negative and there is no wait.
            long pauseDuration = targetShutdownTime - System.currentTimeMillis();
            if (pauseDuration > 0) {
                try {
                    Thread.sleep(pauseDuration);
                } catch (InterruptedException e) {
                    // stop waiting for the remainder and go on
                }
            } 
        }

        // Only flag the description if the action was canceled (user, service, or event)
        if (isActionCancelled()) {
            // Uses 126 for an abort from stopAction and 125 for any other cancellation.
            int descId = m_isEventActionAborted ? 126 : 125;
            // Generate a cancelation reason
            setDescription(LxEventReactMgrResources.rb.getString(descId));
            setCompletionStatus(false);
        }

    }

    /**
     * Return the description of this count down action. Each action can describe what is n the
     * process of doing before it times out. Contrast this to the description field which is used to
     * describe the state of the action after the completion is over. (succesful or unsuccessful)
     * 
     * @return the localizable string describing the action's message
     */
    protected abstract String getCountDownActionMsg();

    /**
     * Perform necessary task before or after a pause event occurs
     * 
     * @param pause
     *            if true, the task performed is a result of a pause, otherwise, it results of a
     *            resume
     */
    protected abstract void doPauseResumeAction(boolean pause);

    /**
     * Watch the pause button state of the countdown window and pause or resume the action at each
     * change
     */
    private void startPauseButtonMonitor(final LxEvent event) {
        // The monitor reads m_cntDwnWindow on each pass. It stops when the window is cleared, when
        // the state becomes -1, or on LxProxyException.
        m_pauseButtonMonitor = new LxThread(new Runnable() {

            @Override
            public void run() {
                try {
                    String logEventResult = getClassDisplayName() + " countdown for " + event.getType().getName()
                            + " was {0} by user";
                    // Starting from 0 means the first non-zero state is treated as a change.
                    int lastState = 0;

                    // -1 means the window is gone
                    while (m_cntDwnWindow != null && lastState != -1) {
                        int state = m_cntDwnWindow.getPauseButtonStateChange();
                        if (state != lastState) {
                            lastState = state;
                            if (state != -1) {
                                // 3 marks a change to paused, anything else a resume
                                boolean pause = state == 3;
                                doPauseResumeAction(pause);
                                String actionStr = pause ? "PAUSED" : "RESUMED";
                                LxLogMgr.log(MessageFormat.format(logEventResult, actionStr),
                                        "LxCancelableAction.pauseButtonMonitor");
                            }
                        }
                    }
                } catch (LxProxyException e) {
                    // do nothing, we are out.
                } catch (Exception e) {
                    LxLogMgr.log(getClassDisplayName() + " countdown for " + event.getType().getName()
                            + " exception", "LxCancelableAction.pauseButtonMonitor", null, e);
                }
            }
        }, "pauseButtonMonitor");
        m_pauseButtonMonitor.start();
    }

    /**
     * this will stop the running thread associated to the running event This is done by signaling
     * the stop and either disposing the countdown window or interrupting the running thread. The
     * logging of the STOP event is performed by base class.
     */
    @Override
    protected void stopAction(Thread actionThread, LxEvent event) {
        // Set first, so that doAction, once woken, sees an abort: it skips the remaining wait and
        // uses description 126.
        m_isEventActionAborted = true;
        try {
            // An open window is disposed, which ends showAndWait. Otherwise the action thread is
            // sleeping and is interrupted.
            if (m_cntDwnWindow != null) {
                m_cntDwnWindow.dispose();
                m_cntDwnWindow = null;
            } else {
                // interrupt regardless of whether it is paused or not.
                actionThread.interrupt();
            }
        } catch (Exception e) {
            LxLogMgr.logError("Error aborting action for " + event.getType().getName(), "LxCancelableAction.stopAction", null, e);
        }
    }
}
