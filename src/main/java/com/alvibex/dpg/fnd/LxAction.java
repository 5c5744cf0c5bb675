/*
 * Runs one configured action on its own thread after a delay, optionally showing a cancelable
 * countdown, and reports progress to registered listeners. run() stores the triggering feature
 * alert and starts a logging thread around LxActionRunnable. That runnable reloads base and
 * subclass configuration and waits out the delay, either by a plain sleep or behind a countdown
 * window or console. It then calls logActionRun and doAction, or logActionCancelled if stop()
 * marked the worker to exit. stop() may be called from outside or from the countdown's cancel
 * handling: it disposes any countdown, sets the exit flag and interrupts the worker. Text for
 * dialogs and logs goes through stringSubstitutions, which needs the alert set by run().
 */
package com.alvibex.dpg.fnd;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.event.LxEventID;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.fnd.logmgr.LxSingleEventLogWriter;
import com.alvibex.dpg.gui.proxy.LxGuiProxyFactory;
import com.alvibex.dpg.gui.proxy.LxiProxyCancelableActionDialog;
import com.alvibex.dpg.i18n.LxLocaleMgr;
import com.alvibex.dpg.i18n.LxLogUtils;
import com.alvibex.dpg.key.LxActionKeys;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.remoteObj.LxProxyException;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public abstract class LxAction implements LxiLocalizable
{
  private static boolean s_configDataLoaded = false;
  protected Locale m_locale;

  /**
   * Delay before the action, in milliseconds; it is replaced from configuration (seconds times
   * 1000) at the start of every run, so a value given earlier through setDelay lasts only until
   * then.
   */
  private long m_delay = 0;
  protected static final boolean DEFAULT_COUNTDOWN_CANCELABLE = true;
  protected static final boolean DEFAULT_COUNTDOWN_DISPLAYED = false;
  /**
   * In seconds, like the configured value; m_countdownDuration holds it scaled to milliseconds,
   * 121 s giving 121000 ms.
   */
  protected static final int DEFAULT_COUNTDOWN_DURATION = 121; //seconds
  /**
   * The closing part of the delay during which the countdown is shown; any delay beyond it passes
   * silently first, as worked out in displayCountdownAction.
   */
  private long m_countdownDuration = DEFAULT_COUNTDOWN_DURATION * 1000; //ms
  /** flag indicating whether the countdown displayed during the delay is cancelable */
  private boolean m_isCountdownCancelable = DEFAULT_COUNTDOWN_CANCELABLE;

  /**
   * Read from configuration on each run; when true the delay ends with a countdown dialog,
   * otherwise the worker only sleeps.
   */
  private boolean m_isCountdownDisplayedDuringDelay = DEFAULT_COUNTDOWN_DISPLAYED;

  /**
   * Read from the state key on each run; when false the runner returns before any delay and
   * listeners are told the action did not run.
   */
  private boolean m_enabled;
  /**
   * Set only by stop(); the runner checks it after the delay to choose between doAction and
   * logActionCancelled, and the countdown helper thread checks it to skip showing a window that is
   * no longer wanted.
   */
  private boolean m_exitThread = false;

  /**
   * Reset at the start of each run and set only when the user cancels the window or console
   * countdown; it is what logActionCancelled receives.
   */
  private boolean m_isCancelledByUser = false; 

  /**
   * The alert that triggered the current run, set by run(); stringSubstitutions and both countdown
   * variants read its date, ID, host and description, so they need run() to have been called
   * first.
   */
  protected LxFeatureAlert m_featureAlert;
  private String m_name;

  /**
   * Non-null from run() until stop(); while it is set, run() refuses to start a second worker.
   */
  private LxThread m_thread;


  /**
   * Listeners are kept in insertion order; a listener added twice is notified twice, and
   * removeElement drops only its first occurrence.
   */
  private Vector m_ActionCompleteListeners = new Vector();
  //-----------[ The interface to the action window ]-----------------
  private LxiProxyCancelableActionDialog m_remoteCountdown = null;

  public LxAction(String name)
  {
//## begin LxAction.LxAction.body preserve=yes
    m_name = name;
    // The locale configured for this action name wins; only when that lookup yields null does the
    // action fall back to the global locale. This locale drives the dialog and log text built by
    // stringSubstitutions.
    m_locale = LxLocaleMgr.getLocaleFromConfig(m_name);
    if(null == m_locale)
      m_locale = LxLocaleMgr.getLocale();
//## end LxAction.LxAction.body
  }

//## Other Operations (implementation)
  public final long getCountdownDuration()
  {
//## begin LxAction.getCountdownDuration.body preserve=yes
    return m_countdownDuration;
//## end LxAction.getCountdownDuration.body
  }

  /**
   * Milliseconds, unlike the configured value in seconds; like the delay, it is replaced from
   * configuration when the next run starts.
   */
  public final void setCountdownDuration(long milliseconds)
  {
//## begin LxAction.setCountdownDuration.body preserve=yes
    m_countdownDuration = milliseconds;
//## end LxAction.setCountdownDuration.body
  }

  /**
  Retrieves the toggle indicating whether the countdown dialog displays during a delay before executing
  the action.
  @return                            true iff countdown is displayed prior to action execution.
  */
  public final boolean isCountdownDisplayedDuringDelay()
  {
//## begin LxAction.isCountdownDisplayedDuringDelay.body preserve=yes
    return m_isCountdownDisplayedDuringDelay;
//## end LxAction.isCountdownDisplayedDuringDelay.body
  }

  /**
  Toggle for displaying a delay and a countdown before executing the action.
  If the action is subsequently canceled, the countdown dialog (if any) is also removed.
  @param                   isDisplayed/yes iff countdown is displayed prior to action execution.
  */
  public final void setCountdownDisplayedDuringDelay(boolean isDisplayed)
  {
//## begin LxAction.setCountdownDisplayedDuringDelay.body preserve=yes
    m_isCountdownDisplayedDuringDelay = isDisplayed; 
//## end LxAction.setCountdownDisplayedDuringDelay.body
  }


  /**
  Sets whether the user is allowed to cancel the delay/countdown.
  @param                   flag; true if it can be canceled.
  */
  public final void setCountdownCancelable(boolean isCancelable)
  {
//## begin LxAction.setCountdownCancelable.body preserve=yes
    m_isCountdownCancelable = isCancelable; 
//## end LxAction.setCountdownCancelable.body
  }

  /**
  Retrieves whether the user is allowed to cancel the delay/countdown.
  @return                   true iff countdown is cancelable.
  */
  public final boolean isCountdownCancelable()
  {
//## begin LxAction.isCountdownCancelable.body preserve=yes
    return m_isCountdownCancelable; 
//## end LxAction.isCountdownCancelable.body
  }


//## begin module.implementation 
  public final long getDelay()
  {
    return m_delay;
  }
//## end module.implementation 

  public final synchronized void setDelay(long delay)
  {
//## begin LxAction.setDelay.body preserve=yes
    m_delay = delay;
//## end LxAction.setDelay.body
  }

  public final String getName()
  {
//## begin LxAction.getName.body preserve=yes
    return m_name;
//## end LxAction.getName.body
  }

  /**
   * Localized type name, used by toString(Locale), as the action value placeholder and as an
   * argument to the countdown dialog.
   */
  public abstract String getType(Locale locale);

  /**
   * Uses the global locale from LxLocaleMgr, not this action's own m_locale.
   */
  public String getType()
  {
//## begin LxAction.getType.body preserve=yes
    return getType(LxLocaleMgr.getLocale());
//## end LxAction.getType.body
  }

  /**
   * Fills the localized action description pattern with the type for the same locale and with the
   * action name.
   */
  public String toString(Locale locale)
  {
//## begin LxAction.toString.body preserve=yes
    return LxLogUtils.getResource(locale, LxLogUtils.KEY_ACTION_TOSTRING, new Object[] {getType(locale), getName()});
//## end LxAction.toString.body
  }

  /**
   * Uses the JVM default locale and appends the per-instance index, so two actions with the same
   * name still print differently; the third instance built, for example, ends in "(#2)".
   */
  public final String toString()
  {
//## begin LxAction.toString.body preserve=yes
    return toString(Locale.getDefault()) + "(#" + m_index + ")";
//## end LxAction.toString.body
  }

//## Operation: run%3F837558856
  public synchronized void run(LxFeatureAlert associatedFeature) throws IllegalThreadStateException
  {
//## begin Action.run%3F837558856.body preserve=yes
    LxDebug.ASSERT(null != associatedFeature);

    m_featureAlert = associatedFeature;

    // Only one worker per action: a second run() before stop() clears m_thread throws. A worker
    // that finishes on its own leaves m_thread set, so stop() must be called before the action can
    // run again.
    if(null != m_thread)
      throw new IllegalThreadStateException();


    // The thread name joins the concrete class name and the quoted toString() text, so the index
    // shows which instance's worker it is.
    m_thread = new LxLoggingThread(new LxActionRunnable(), this.getClass().getName() + '\"' + toString() + '\"');
    m_thread.start();
//## end Action.run%3F837558856.body
  }

//## Operation: stop%3F824E530000
  public synchronized void stop()
  {
//## begin Action.stop%3F824E530000.body preserve=yes
    if (m_remoteCountdown != null)
    {
        // The countdown is disposed before the worker is interrupted so it disappears first; both
        // platform branches make the same call.
        try
        {
            // OS_INTRANETWARE shows a console countdown
            if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE)
            {
                // On OS_INTRANETWARE the console countdown is disposed as well.
                m_remoteCountdown.dispose();
            } else
            {
                m_remoteCountdown.dispose();
            }
        } catch (LxProxyException e)
        {
            // A proxy failure is only traced; the finally block still drops the reference, so a
            // later stop or the deadline handling does not dispose it again.
            LxDebug.out(e.toString());
        } catch (InterruptedException e)
        {
        } finally
        {
            m_remoteCountdown = null;
            System.gc();
        }
    }

    // Nothing more to do when no worker was started or stop() already ran.
    if (null == m_thread)
        return;

    // The flag is set before the interrupt, so when the worker wakes from its sleep it already
    // sees m_exitThread and logs a cancellation instead of running doAction.
    synchronized (m_thread)
    {
        //Mark the thread to exit.  It will notify its listeners when it realizes that it should exit.
        m_exitThread = true;

        // Interrupt the thread rather than stopping it from outside.
        m_thread.interrupt();
        // Clearing m_thread lets run() start a new worker later.
        m_thread = null;
    }
//## end Action.stop%3F824E530000.body
  }

//## Operation: addActionCompleteListener%3ED1D79301C6
  public final void addActionCompleteListener(LxiActionCompleteListener listener)
  {
//## begin Action.addActionCompleteListener%3ED1D79301C6.body preserve=yes
    LxDebug.ASSERT(null != listener);
    LxDebug.out("adding Listener " + listener.toString());
    m_ActionCompleteListeners.addElement(listener);
//## end Action.addActionCompleteListener%3ED1D79301C6.body
  }

//## Operation: removeActionCompleteListener%3ED1D7A100AE
  public final void removeActionCompleteListener(LxiActionCompleteListener listener)
  {
//## begin Action.removeActionCompleteListener%3ED1D7A100AE.body preserve=yes
    LxDebug.ASSERT(null != listener);
    LxDebug.out("removing Listener " + listener.toString());
    m_ActionCompleteListeners.removeElement(listener);
//## end Action.removeActionCompleteListener%3ED1D7A100AE.body
  }

//## Operation: loadConfiguration%3ECDFB78004B
  protected abstract boolean loadConfiguration();

//## Operation: loadBaseConfiguration%3ECCB3130047
  private final boolean loadBaseConfiguration()
  {
//## begin Action.loadBaseConfiguration%3ECCB3130047.body preserve=yes
    setDelay(LxConfigMgr.getInteger(LxActionKeys.delayKey(getName()), 0).intValue() * 1000);
    // Configured values are in seconds and scaled to milliseconds; a missing delay key gives 0,
    // and a missing state key gives 0, which leaves the action disabled.
    m_enabled = (LxConfigMgr.getInteger(LxActionKeys.stateKey(getName()), 0).intValue() != 0);

    // Countdown settings fall back to the class defaults, e.g. 121 s becomes 121000 ms; booleans
    // are stored as integers, where any nonzero value means true.
    m_countdownDuration = LxConfigMgr.getInteger(
      LxActionKeys.countdownDurationKey(getName()), DEFAULT_COUNTDOWN_DURATION).intValue() * 1000;
    m_isCountdownCancelable = LxConfigMgr.getInteger(
      LxActionKeys.countdownCancelableKey(getName()), (DEFAULT_COUNTDOWN_CANCELABLE ? 1 : 0)).intValue() != 0;
    m_isCountdownDisplayedDuringDelay = LxConfigMgr.getInteger(
      LxActionKeys.countdownDisplayedKey(getName()), (DEFAULT_COUNTDOWN_DISPLAYED ? 1 : 0)).intValue() != 0;

    // Subclass configuration is loaded last, so it can read the base values just set; a false
    // result makes the runner skip the action.
    return loadConfiguration();
//## end Action.loadBaseConfiguration%3ECCB3130047.body
  }

//## Operation: doAction%3ECB7BAF00F5
  protected abstract void doAction();

//## Operation: logActionRun%3ECDF8680377
  protected abstract void logActionRun();

//## Operation: logActionCancelled%3ECDEFB8007B
  protected abstract void logActionCancelled(boolean cancelledByUser);

//## Operation: notifyActionCompleteListeners%3ED1E1D101F8
  protected final void notifyActionCompleteListeners(boolean actionRan, boolean actionFinished)
  {
//## begin Action.notifyActionCompleteListeners%3ED1E1D101F8.body preserve=yes
    LxiActionCompleteListener listener;
    // Each listener gets callbacks by case: not run gives actionStartingCb(false) followed by
    // actionFinishedCb; ran and finished gives only actionFinishedCb; ran but not finished gives
    // actionStartingCb(true). When actionRan is false, the actionFinished argument is ignored.
    Enumeration actionCompleteListeners = m_ActionCompleteListeners.elements();
    while(actionCompleteListeners.hasMoreElements())
    {
      if (! actionRan)
      {
        listener = (LxiActionCompleteListener)actionCompleteListeners.nextElement();
        listener.actionStartingCb(this, false);
        listener.actionFinishedCb(this);
      }
      else if (actionFinished)
      {
        listener = (LxiActionCompleteListener)actionCompleteListeners.nextElement();
        listener.actionFinishedCb(this);
      }
      else
      {
        listener = (LxiActionCompleteListener)actionCompleteListeners.nextElement();
        listener.actionStartingCb(this, actionRan);
      }
    }
//## end Action.notifyActionCompleteListeners%3ED1E1D101F8.body
  }

//## Operation: stringSubstitutions%3ED3BF6D0255
  protected String stringSubstitutions(String rawText)
  {
//## begin Action.stringSubstitutions%3ED3BF6D0255.body preserve=yes

    
    LxDebug.ASSERT(null != m_featureAlert);

    // All date and time placeholders use the default time zone and are formatted in medium style
    // for this action's locale.
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), m_locale);
    // The alert's creation time is used, not the current time, so every text in one run shows the
    // same moment.
    calendar.setTime(m_featureAlert.getCreateDate());

    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, m_locale);
    df.setCalendar(calendar);

    DateFormat tf = DateFormat.getTimeInstance(DateFormat.MEDIUM, m_locale);
    tf.setCalendar(calendar);

    DateFormat dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, m_locale);
    dtf.setCalendar(calendar);

    
    // Each row pairs a localized placeholder token with its value, so which tokens a text may
    // contain depends on m_locale. The action value comes from getType(), which uses the global
    // locale instead.
    String[][] replacements = 
    {
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_DATE_SUB), 
        df.format(calendar.getTime())
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_TIME_SUB), 
        tf.format(calendar.getTime())
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_DATETIME_SUB), 
        dtf.format(calendar.getTime())
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_EVENTID_SUB), 
        m_featureAlert.getID().toString()
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_EVENT_SRC_HOST_NAME_SUB),
        m_featureAlert.getSourceHostName()
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_FEATURE_VALUE_SUB),
        m_featureAlert.getDescription(m_locale)
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_PRODUCTNAME_SUB),
        LxProductResources.rb.getString(10)
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_PRODNAMENOSYM_SUB),
        LxProductResources.rb.getString(11)
      },
      {LxLogUtils.getResource(m_locale, LxLogUtils.KEY_ACTION_VALUE_SUB),
        getType()
      }
    };
    return LxStringUtils.substitute(rawText, replacements);
  
    
//## end Action.stringSubstitutions%3ED3BF6D0255.body
  }

  /**
   * Configured text for configKey overrides the localized default, and the placeholders are filled
   * in either way, so this also needs m_featureAlert set by run().
   */
  protected final String getConfigText(String configKey, LxLogUtils.LxResourceKey defaultKey)
  {
//## begin Action.getConfigText%3F2F5BAF039D.body preserve=yes
    String text = LxConfigMgr.getString(configKey);
    // Only a null lookup falls back to the resource; an empty configured string is used as it is.
    if (text == null)
    {
      text = LxLogUtils.getResource(m_locale, defaultKey);
    }
    return stringSubstitutions(text);
//## end Action.getConfigText%3F2F5BAF039D.body
  }

//## Operation: getCountdownText%3F2F5BD701BE
  protected String getCountdownText()
  {
//## begin Action.getCountdownText%3F2F5BD701BE.body preserve=yes
    return stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_COUNTDOWN_TEXT));
//## end Action.getCountdownText%3F2F5BD701BE.body
  }

//## Operation: getActionCompleteListeners%3F35BED00118
  protected final Enumeration getActionCompleteListeners()
  {
//## begin Action.getActionCompleteListeners%3F35BED00118.body preserve=yes
    return m_ActionCompleteListeners.elements();
//## end Action.getActionCompleteListeners%3F35BED00118.body
  }

//## begin module.implementation 
  private static int s_index = 0;
  /**
   * Field initializers run before the constructor body, so each instance takes the next counter
   * value, starting at 0.
   */
  private int m_index = s_index++;
//## end module.implementation 

//## Class: ActionStateChangeEvent%3ED50EF9021C
  public class LxActionStateChangeEvent extends LxBaseEvent
  {
//## begin LxAction.ActionStateChangeEvent.declarations preserve=yes
    boolean m_isRunning;
    /**
     * Running and aborted are two views of one flag: isActionAborted is simply the negation of
     * m_isRunning.
     */
    boolean m_isInitiatedByUser;
//## end LxAction.ActionStateChangeEvent.declarations

//## Constructors (implementation)
//## Operation: ActionStateChangeEvent%3ED51174019E
    public LxActionStateChangeEvent(boolean isRunning, LxEventID id)
    {
      // Defaults to a change not started by the user.
      this(isRunning, false, id);
    }

//## Operation: ActionStateChangeEvent%3ED515D000E9
    public LxActionStateChangeEvent(boolean isRunning, boolean isInitiatedByUser, LxEventID id)
    {
      // The action itself is reached through the enclosing instance (LxAction.this), which is why
      // the event is an inner, non-static class.
      super( 0,
             id,
             getLocalHostURL("")
            );
      m_isRunning = isRunning;
      m_isInitiatedByUser = isInitiatedByUser;
    }


//## Other Operations (implementation)
//## Operation: getActionClass%3EEB109801E0
    public final Class getActionClass()
    {
//## begin LxAction.LxActionStateChangeEvent.getActionClass%3EEB109801E0.body preserve=yes
        return LxAction.this.getClass();
//## end LxAction.LxActionStateChangeEvent.getActionClass%3EEB109801E0.body
    }

//## Operation: isActionRunning%3ED522DE0143
    public final boolean isActionRunning()
    {
//## begin LxAction.LxActionStateChangeEvent.isActionRunning%3ED522DE0143.body preserve=yes
        return m_isRunning;
//## end LxAction.LxActionStateChangeEvent.isActionRunning%3ED522DE0143.body
    }

//## Operation: isActionAborted%3ED522F2007A
    public final boolean isActionAborted()
    {
//## begin LxAction.LxActionStateChangeEvent.isActionAborted%3ED522F2007A.body preserve=yes
        return !m_isRunning;
//## end LxAction.LxActionStateChangeEvent.isActionAborted%3ED522F2007A.body
    }

//## Operation: isChangeInitiatedByUser%3ED0832A0113
    public final boolean isChangeInitiatedByUser()
    {
//## begin LxAction.LxActionStateChangeEvent.isChangeInitiatedByUser%3ED0832A0113.body preserve=yes
        return m_isInitiatedByUser;
//## end LxAction.LxActionStateChangeEvent.isChangeInitiatedByUser%3ED0832A0113.body
    }

//## Operation: getEventMessage%659597609
    public String getEventMessage()
    {
//## begin LxAction.LxActionStateChangeEvent.getEventMessage%659597609.body preserve=yes
        return getActionStateText(LxAction.this.m_locale);
//## end LxAction.LxActionStateChangeEvent.getEventMessage%659597609.body
    }

//## Operation: getActionStateText%661277562
    public String getActionStateText(Locale locale)
    {
//## begin LxAction.LxActionStateChangeEvent.getActionStateText%661277562.body preserve=yes
        LxLogUtils.LxResourceKey key;
        // Two flags select one of four messages: running and user-initiated picks
        // KEY_ACTION_RAN_BY_USER, while not running and not user-initiated picks
        // KEY_ACTION_ABORTED. The action's localized toString fills the message.
        if (isActionRunning())
        {
            if (isChangeInitiatedByUser())
                key = LxLogUtils.KEY_ACTION_RAN_BY_USER;
            else
                key = LxLogUtils.KEY_ACTION_RAN;
        }
        else
        {
            if (isChangeInitiatedByUser())
                key = LxLogUtils.KEY_ACTION_ABORTED_BY_USER;
            else
                key = LxLogUtils.KEY_ACTION_ABORTED;
        }
        
        return LxLogUtils.getResource(locale, key, new Object[] { LxAction.this.toString(locale) });
//## end LxAction.LxActionStateChangeEvent.getActionStateText%661277562.body
    }

//## Operation: writeMoreDetails%661277563
    protected void writeMoreDetails(Locale locale, LxSingleEventLogWriter writer) throws IOException
    {
//## begin LxAction.LxActionStateChangeEvent.writeMoreDetails%661277563.body preserve=yes
        writer.write(getActionStateText(locale), EVENT_DATA);
        // The state text is written as event data before the base class adds its own details.
        super.writeMoreDetails(locale, writer);
//## end LxAction.LxActionStateChangeEvent.writeMoreDetails%661277563.body
    }

  }

//## Class: ActionRunnable%3ED2030102BD
  protected class LxActionRunnable
  implements java.lang.Runnable
  {
  //## Other Operations
  //## Operation: run%3ED202E103E7
    public void run()
    {
  //## begin LxAction.ActionRunnable.run%3ED202E103E7.body preserve=yes
        boolean actionRan = false;

        // Cleared per run so a cancel from an earlier countdown is not reported again.
        m_isCancelledByUser = false; 

        // Configuration is reloaded on every run, so changes made between runs take effect. On
        // failure, or when the action is disabled, listeners hear that it did not run, and no
        // delay, log or doAction follows.
        if(! loadBaseConfiguration())
        {
        LxDebug.out("invalid configuration -- exiting.");
        notifyActionCompleteListeners(false, false);  
        return;
        }

        if(! m_enabled)
        {
        LxDebug.out("Action Disabled -- exiting.");
        notifyActionCompleteListeners(false, false);
        return;
        }

        try
        {
          // With a countdown, the delay is spent inside displayCountdownAction, which catches its
          // own exceptions and returns whether the action ran. Otherwise one plain sleep covers
          // the whole delay, and an interrupt from stop() lands in the catch below.
          if(isCountdownDisplayedDuringDelay())
          {
            actionRan = displayCountdownAction();
          }
          else
          {
            long ms = getDelay();
            Thread.currentThread().sleep(ms , 0);
            actionRan = true;
          }
        }
        catch (Exception e)
        {
          // Interrupts come from stop() and are expected, so only other exceptions are logged.
          if (!(e instanceof InterruptedException))
          {
            LxLogMgr.logException(e);
          }
          // The return does not skip the finally block: listeners are still notified and, unless
          // m_exitThread is set, doAction still runs.
          return;
        }
        finally
        {
          // The first call tells listeners whether the action is about to run; the second, in the
          // inner finally, fires even if doAction throws.
          notifyActionCompleteListeners(actionRan, false);
          try
          {
            // The exit flag, not actionRan, decides between running and logging a cancellation. A
            // user cancel in the window countdown, for example, returns true from the countdown
            // yet still ends in logActionCancelled(true).
            if(! m_exitThread)
            {
                logActionRun();
                doAction();
            }
            else
                logActionCancelled(m_isCancelledByUser);
          }
          finally
          {
            notifyActionCompleteListeners(actionRan, true);
          }
        }
  //## end LxAction.ActionRunnable.run%3ED202E103E7.body
    }

  //## Operation: displayCountdownAction%3F2EB23C0169
    private boolean displayCountdownAction()
    {
  //## begin LxAction.ActionRunnable.displayCountdownAction%3F2EB23C0169.body preserve=yes
        boolean result = true;
        try
        {
            long fullDelay = getDelay();
            // For example, a 300 s delay with the default 121 s countdown sleeps 179 s silently
            // and then shows 121 s of countdown. A 60 s delay gives a negative hidden part, so the
            // countdown covers all 60 s.
            long hiddenDelay = fullDelay - getCountdownDuration();
            long displayedDelay;
            if (hiddenDelay < 0)
            {
              hiddenDelay = 0;
              displayedDelay = fullDelay;
            }
            else
            {
              displayedDelay = getCountdownDuration();
            }

            // The end time is fixed before the hidden sleep, so the countdown targets the moment
            // the full delay ends, however long the hidden sleep really took.
            long timeToStartAction = System.currentTimeMillis() + fullDelay;
            LxLogMgr.log("Delaying " + LxAction.this.toString() + " for " + (hiddenDelay / 1000) 
                            + " seconds before bringing up the countdown.");
            // No dialog exists yet; an interrupt here skips the countdown entirely and makes the
            // method return false.
            Thread.currentThread().sleep(hiddenDelay, 0);
            LxLogMgr.log("Delaying " + LxAction.this.toString() + " for " + (displayedDelay / 1000)
                            + " seconds during the countdown.");
            // The displayed delay is zero when either the delay or the countdown duration is 0.
            // With a duration of 0, for instance, the hidden sleep takes the whole delay and the
            // sleep below lasts 0 ms.
            if (displayedDelay > 0)
            {
                // OS_INTRANETWARE uses a console countdown; the others use a countdown window.
                if(LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE)
				{
                    // The console variant blocks this thread in showAndWait itself, while the
                    // window variant shows its window on a helper thread and sleeps here.
                    result = displayConsoleCountdownAction(
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_COUNTDOWN_HOST_TITLE)),
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_CONSOLE_TEXT)),
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_CONSOLE_COUNT_TEXT)),
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_CONSOLE_CANCEL_VERIFY)),
                        displayedDelay,
                        timeToStartAction,
                        isCountdownCancelable());
				} else
                    result = displayWindowCountdownAction(
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_COUNTDOWN_TITLE)),
                        getCountdownText(),
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_SHUTDOWN_CANCEL_TITLE)),
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_SHUTDOWN_CANCEL_TEXT)),
                        displayedDelay,
                        timeToStartAction,
                        isCountdownCancelable(),
                        stringSubstitutions(LxLogUtils.getResource(m_locale, LxLogUtils.KEY_SHUTDOWN_CANCEL_BTN_LABEL)));
                }
            else
            {
                LxLogMgr.log("Delaying " + LxAction.this.toString() + " for " + (fullDelay / 1000) + " seconds.");
                Thread.currentThread().sleep(displayedDelay, 0);
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt, normally from stop(), means the action should not proceed; other
            // failures are logged and treated the same way.
            result = false;
        }
        catch (Exception e)
        {
            LxLogMgr.logException(e);
            result = false;
        }

        return result;
  //## end LxAction.ActionRunnable.displayCountdownAction%3F2EB23C0169.body
    }

  //## Operation: displayWindowCountdownAction%3F2F8C4E0357
    private boolean displayWindowCountdownAction(final String title, final String text, final String verifyCancelTitle, final String verifyCancelText, final long msDelay, final long t_countdownTo, final boolean isCancelable, final String cancelBtnLabel)
    {
  //## begin LxAction.ActionRunnable.displayWindowCountdownAction%3F2F8C4E0357.body preserve=yes
        try
        {
            // Thread that creates and shows the countdown window.
			LxThread newCountdownThread = new LxThread("Show Countdown for " + LxAction.this.toString())
			{
			  // The helper thread creates the window and blocks in showAndWait, leaving the action
			  // thread free to sleep until the deadline and to be interrupted.
			  protected void doTask()
				throws InterruptedException, LxProxyException
			  {	
			    // The window labels its cancel button "Cancel <action>", as cancelBtnLabel reads.
			    m_remoteCountdown = LxGuiProxyFactory.newCountdownWindow(title, text, verifyCancelTitle, verifyCancelText, getType(), m_featureAlert.getID().toString(), msDelay, t_countdownTo, isCancelable, false);
			    // If stop() ran while the window was being created, the reference is dropped
			    // without showing the window.
			    if (m_exitThread == false)
                {
				    checkResult(m_remoteCountdown.showAndWait());
                }
                else {
                    m_remoteCountdown = null;
                }
			  }
			  // The null check ignores a button result that arrives after the action thread has
			  // already disposed the window at the deadline.
			  private synchronized void checkResult(int button)
				  throws InterruptedException, LxProxyException
			  {
				  if (m_remoteCountdown != null)
				  {
					  // button 2 is the cancel button
					  if (button == 2)
					  {
						  LxDebug.out("User cancelled shutdown");
						  m_isCancelledByUser = true;
						  // stop() disposes the window, sets m_exitThread and interrupts the
						  // action thread sleeping below, which then leaves through the
						  // InterruptedException handler.
						  LxAction.this.stop();
                      }
				  }
			  }
			};
			// Started before this thread sleeps so the window appears right away.
			newCountdownThread.start();

            // wait until time for action to proceed
            long timeToWaitUntil = t_countdownTo - System.currentTimeMillis();
            // The sleep covers only what remains until the deadline set in displayCountdownAction;
            // a remainder of zero or less means it has already passed.
            if (timeToWaitUntil > 0){
                Thread.sleep(timeToWaitUntil);
            }

            //Close the window gracefully
            if (m_remoteCountdown != null)
            {
                try
                {
                    // At the deadline the window is closed from this thread, and the helper thread
                    // is interrupted afterwards.
                    m_remoteCountdown.dispose();
                }
                catch (LxProxyException e)
                {
                    LxDebug.out(e);
                }
                finally
                {
                    // Cleared so a later stop() does not dispose the same window again.
                    m_remoteCountdown = null;
                }
            }
            newCountdownThread.interrupt();
            // Reaching the deadline without a cancel means the action proceeds.
            return true;
        }
        catch (InterruptedException e)
        {
            // Locking the action waits for a synchronized stop() in progress to finish before
            // m_exitThread is read. A cancel returns true, so the runner still reaches its
            // exit-flag check and logs the cancellation.
            synchronized (LxAction.this)
            {
                if(m_exitThread) //if we got interrupted for cancelling
                    return true;
                else
                    LxLogMgr.logException(e);
            }
            // An interrupt without the exit flag is logged, and listeners are then told the action
            // did not run.
            return false;
        }
        catch (Exception e)
        {
            LxLogMgr.logException(e);
            return false;
        }
  //## end LxAction.ActionRunnable.displayWindowCountdownAction%3F2F8C4E0357.body
    }

  //## Operation: displayConsoleCountdownAction%3F2F90580398
    private boolean displayConsoleCountdownAction(String title, String text, String countText, String verifyCancelText, long msDelay, long t_countdownTo, boolean isCancelable)
    {
  //## begin LxAction.ActionRunnable.displayConsoleCountdownAction%3F2F90580398.body preserve=yes
        boolean result = true;

        try
        {
            // Unlike the window path, the console countdown is created and awaited on the action
            // thread, so showAndWait blocks until it returns an exit code.
            m_remoteCountdown = LxGuiProxyFactory.newCountdownWindow(title, text, countText, verifyCancelText, getType(), m_featureAlert.getID().toString(), msDelay, t_countdownTo, isCancelable, false);

            int exitCode = m_remoteCountdown.showAndWait();

            // 2: the user cancelled the countdown
            if (exitCode == 2)
            {
                // Exit code 2 is the user's cancel: the countdown is disposed here, so stop()
                // finds none left and only sets m_exitThread and interrupts this same thread.
                // Returning false makes the runner report the action as not run and log the
                // cancellation.
                m_isCancelledByUser = true;
                if (m_remoteCountdown != null)
                {
                    try
                    {
                        m_remoteCountdown.dispose();
                    }
                    catch (LxProxyException e)
                    {
                        LxDebug.out(e);
                    }
                    finally
                    {
                        m_remoteCountdown = null;
                    System.gc();
                    }
                }

                stop();
                return false;
            }

            // On exit code -3 every countdown argument is traced; the method still waits until the
            // original deadline before returning false.
            if (exitCode == -3)
            {
              // The arguments are joined only for the debug trace, each preceded by a space.
              String [] args = new String[7];
              args[0] = title;
              args[1] = text;
              args[2] = countText;
              args[3] = verifyCancelText;
              args[4] = String.valueOf(msDelay);
              args[5] = String.valueOf(t_countdownTo);
              args[6] = String.valueOf(isCancelable);

              String strArgs = "";
              for(int idx = 0; idx < args.length; idx++)
                strArgs += " " + args[idx];

              LxDebug.out("Error on LxConsoleCountdown.exec:" + strArgs);

              LxDebug.out("  process exit status: " + exitCode);
              result = false;
              // wait until time for action to proceed
              long timeToWaitUntil = t_countdownTo - System.currentTimeMillis();
              if (timeToWaitUntil > 0)
              {
                Thread.sleep(timeToWaitUntil);
              }
            }

        }
        catch (Exception e)
        {
            // Any failure, including an interrupt during that wait, is logged and gives false.
            LxLogMgr.logException(e);
            result = false;
        }

        // Any exit code other than 2 or -3 counts as success.
        return result;
  //## end LxAction.ActionRunnable.displayConsoleCountdownAction%3F2F90580398.body
    }

  }
}
