package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEventReactMgr;
import com.alvibex.dpg.eventReact.LxStateMachine;
import com.alvibex.dpg.eventReact.LxStateTransition;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogSource;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxNamedObject;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;
import com.alvibex.dpg.utility.LxiComparator;
import com.alvibex.dpg.utility.LxiJoinable;

import java.util.Date;
import java.util.Vector;

/**
 * The abstract class which provides the generic features of the ESM actions. It is
 * extended by the classes which implement the individual actions.
 * 
 */
public abstract class LxBaseAction extends LxNamedObject implements LxiAction {
  /**
   * Shared by all actions and bumped on every run and stop, so each worker thread gets a different
   * name suffix.
   */
  private static int s_threadIndex;

  /**
   * Worker threads started by run() that have not yet left doTask. Guarded by locking on the
   * vector itself; stop() walks it to interrupt each one.
   */
  private final Vector                            m_actionThreads     = new Vector();

  public static final String P_ARGUMENT                 = "argument";
  public static final String P_ADVICE_ENABLED           = "adviceEnabled";
  public static final Boolean DEFAULT_ADVICE_ENABLED     = new Boolean(false);

  private String                                         m_argument;
  private LxProperties                               m_properties;
  private LxActionGroup                                  m_actionGroup;
  /** Current event that triggered this action. May be null. */
  private LxEvent                                          m_curEvent;

  /** Flag set by stopAction() indicating that the running action should be cancelled */
  private volatile boolean                               m_stopAction;

  /**
   * Zero means "not yet stamped". setTimeStamp relies on this and sets the stamp only while it is
   * still 0.
   */
  private long                                           m_completionTimeStamp;
  private boolean                                        m_completionStatus;

 /**
  * This is final version of whatever the derived action has indicated during its editing
  * as to it being committed to ActionLog or not. Since this is going to be accessed by
  * outside routines when the action is completed, we maintain a local copy here.
  */
  private boolean m_flagLoggable = true;

  /**
   * Short description of what action did, as computed localized and with environment-
   * specific substitutions.
   */
  private String m_strActionLogDescription;

  /*-[LxBaseAction]------------------------------------------------------------------*/
  protected LxBaseAction() {
  } // LxBaseAction.LxBaseAction

  /*-[LxBaseAction]---------------------------------------------------------+--------+
  /* Constructor
  /*------------------------------------------------------------------------+-------*/
  protected LxBaseAction(
    String         strName,
    LxProperties   ppsConfig,
    LxActionGroup  agpParent
  ) {
    super(strName);
    m_properties  = ppsConfig;
    m_actionGroup = agpParent;
  } // LxBaseAction.LxBaseAction

  /*-[getProperties]----------------------------------------------------------- *
  /*
  /* @return the action Properties
  /* --------------------------------------------------------------------------*/
  final LxProperties getProperties() {
    return m_properties;
  } // LxBaseAction.getProperties
  
  final void setProperties(LxProperties props) {
    m_properties = props;
  } // LxBaseAction.setProperties

  /*-[getActionGroup]---------------------------------------------------------- *
  /*
  /* @return the action group this action belongs to
  /* --------------------------------------------------------------------------*/
  final LxActionGroup getActionGroup() {
    return m_actionGroup;
  } // LxBaseAction.getActionGroup
  
  final void setActionGroup(LxActionGroup actGrp) {
    m_actionGroup = actGrp;
  } // LxBaseAction.setActionGroup

  /*-[init]-------------------------------------------------------------------- *
  /* Initialize the action. This default implementation does nothing; this method
  /* is provided so that subclasses can do additional work.
  /*
  /* @throws LxConfigPropertiesException thrown if a configuration error occurs
  /* --------------------------------------------------------------------------*/
  public void init() throws LxConfigPropertiesException {}

  /*-[isSvcGuiEnabled]--------------------------------------------------------- *
  /*
  /* @return true if the GUI is available, false otherwise
  /* --------------------------------------------------------------------------*/
  protected static final synchronized boolean isSvcGuiEnabled() {
    return LxEventReactMgr.isSvcGuiEnabled();
  } // LxBaseAction.isSvcGuiEnabled

  /*-[getArgument]------------------------------------------------------------- *
  /*
  /* Gets the configured argument of this action, or the default argument text
  /* if none is configured.
  /*
  /* @return             the argument value as a string
  /* --------------------------------------------------------------------------*/
  String getArgument() {
    // Reads the "argument" sub-key of this action's name. Falls back to the default text when it
    // is absent. Properties must be set, or this dereferences null.
    return getProperties().getProperty(getNameSubKey(P_ARGUMENT), getDefaultArgumentText());
  } // LxBaseAction.getArgument

  String getLocalizedArgument() {
    // Replaces each placeholder token ({0}..{6}) with its localized label text from the shared
    // table.
    return LxStringUtility.substitute(getArgument(), getSubstitutionStrings());
  }

  protected String getDefaultArgumentText() {
    return LxEventReactMgrResources.rb.getString(16);
  }

  protected boolean getDefaultAdviceEnabled() { return false; }
  
  /**
   * The fallback is passed as the string "true" or "false", taken from the subclass default, when
   * the sub-key is absent.
   */
  boolean isAdviceEnabled() {
    return
      getProperties().getBoolean
      (
        getNameSubKey(P_ADVICE_ENABLED),
        (new Boolean(getDefaultAdviceEnabled())).toString()
      );
  } // LxBaseAction.isAdviceEnabled

  /*-[setCurrentEvent]--------------------------------------------------------- *
  /* Sets the current event that triggered the action. May be null, and may be reset
  /* to null.
  /*
  /* @param evtCurrent  current event
  /* --------------------------------------------------------------------------*/
  final void setCurrentEvent(LxEvent evtCurrent){
    m_curEvent = evtCurrent;
  } // LxBaseAction.setCurrentEvent

  /*-[getCurrentEvent]--------------------------------------------------------- *
  /* Returns the current event that triggered this action. May be null.
  /*
  /* @return the current event that triggered this action
  /* --------------------------------------------------------------------------*/
  public final LxEvent getCurrentEvent(){
    return m_curEvent;
  } // LxBaseAction.getCurrentEvent

  /*-[isLoggable]------------------------------------------------------------+-------*/
  /* The action is loggable only if its current event (if any) is loggable and the
  /* action itself has not been marked as not loggable.
  /*------------------------------------------------------------------------+-------*/
  public final boolean isLoggable() {
    // With no current event the result is always true, even if setLoggable(false) was called. With
    // an event, both the event and the flag must allow logging.
    boolean fIsLoggable = true;
    if (null != m_curEvent) {
      if (m_curEvent.isLoggable()) {
        fIsLoggable = m_flagLoggable;
      } else {
        fIsLoggable = false;
      }
    }
    return fIsLoggable;
  } // LxBaseAction.isLoggable

  protected void setLoggable(boolean fVal) {
    m_flagLoggable = fVal;
  } // LxBaseAction.setLoggable

  
  /*-[run]--------------------------------------------------------------------- *
  /* Runs the action in its own thread.
  /*
  /* @param evt   trigger event
  /* --------------------------------------------------------------------------*/
  public LxiJoinable run(
    LxEvent evt
  ) {
    // A null state machine and transition just leave the transition name out of the logged text.
    return run(null, null, null, evt);
  } // LxBaseAction.run    

  /*-[run]--------------------------------------------------------------------- *
  /* Runs the action in its own thread.
  /*
  /* @param agp  action group
  /* @param evt  trigger event
  /* --------------------------------------------------------------------------*/
  public LxiJoinable run(
    LxActionGroup agp,
    LxEvent       evt
  ) {
    return run(null, null, agp, evt);
  } // LxBaseAction.run    

  /*-[run]--------------------------------------------------------------------- *
  /* Runs the action in its own thread, logging its start and completion.
  /*
  /* @param stm  state machine
  /* @param str  state transition
  /* @param agp  action group
  /* @param evt  trigger event
  /* --------------------------------------------------------------------------*/
 final LxiJoinable run(
    final LxStateMachine      stm,
    final LxStateTransition   str,
    final LxActionGroup       agp, 
    final LxEvent             evt
  ) {
    // Set action's temporary current event
    setCurrentEvent(evt);

    // Filled in only once. Later runs keep whatever value is already held.
    if (null==m_argument) {
      m_argument = getDefaultArgumentText();
    }

    // The event must be non-null: its type is read here on the caller's thread. For example,
    // action "Beep" with counter 7 and event type "Alarm" gives the thread name "Beep7.run Alarm".
    LxThread thdAction = new LxThread(
      getName() + s_threadIndex++ + ".run " + evt.getType().getName()
    ) {
      ////////////////////////////////////////////////////////////////////////
      protected void doTask(
      ) {       
        // Example: transition "T1" and action "Beep" give Event:"<event>", doAction:"T1:Beep".
        String strActionEvt =
          "Event:\"" + evt + "\", " + "doAction:\""                                                            
        ;
        if (str!=null) strActionEvt += str.getName() + ":";        
        strActionEvt += LxBaseAction.this.getName() + "\""
        ; 

        try {
        // The flag is checked only before doAction starts. A stop arriving later reaches the
        // worker only through the interrupt.
        if(m_stopAction) {
          // Marks failure and stamps the completion time, so the cancellation is recorded.
          setCompletionStatus(false);
          String strText = strActionEvt + " was cancelled by another event";
          LxLogMgr.log(
            LxLoggerId.PROCESSOUT, evt.getType().getEventId(),
            evt.getType().getSeverity(), new Date(), null, strText,
            "LxBaseAction.run", null
          );
          return;
        }

          try {
            // The start is logged before doAction, so every later error entry has a matching start
            // entry.
            LxLogMgr.log(
              LxLoggerId.PROCESSOUT, evt.getType().getEventId(),
              evt.getType().getSeverity(), new Date(), null, strActionEvt,
              "LxBaseAction.run", null
            );
            // Call the specific action implementation
            
            /////////////////////////////////
            doAction(agp, evt);
            /////////////////////////////////
            
          } catch(Throwable t) {
            // Catches Errors as well as Exceptions. Success is never set here; doAction must call
            // setCompletionStatus(true) itself.
            setCompletionStatus(false);
            LxLogMgr.logError("Error running " + strActionEvt, "LxAction.run", null, t);
            // ThreadDeath is logged and then rethrown so the thread really terminates. The finally
            // block still runs first.
            if(t instanceof ThreadDeath){
              LxLogMgr.logError("Thread Death Error running " + strActionEvt, "LxAction.run", null, t);
              throw (ThreadDeath)t;
            }
            return;
          }

        } finally {

          // Runs after success, failure and a rethrown ThreadDeath. Keeps the stamp if
          // setCompletionStatus already set one.
          setTimeStamp();
          // The entry is a copy that keeps this run's event: a later run for another event sets
          // the shared current event, and the log queue composes the entry only afterwards.
          LxBaseAction actRun = LxBaseAction.this;
          try {
            actRun = (LxBaseAction)LxBaseAction.this.clone();
            actRun.m_curEvent = evt;
          } catch (CloneNotSupportedException e) {}
          if(actRun.isLoggable()) {
            LxLogMgr.logObject(actRun, LxLoggerId.ACTIONLOG);
          } 

          // Remove the thread from the list regardless of what happened (otherwise
          // if the thread threw a ThreadDeath, we'd never close down)
          synchronized(m_actionThreads) {
            // Here "this" is the worker thread, not the action, which is what the vector holds.
            m_actionThreads.removeElement(this);
            if(m_actionThreads.isEmpty()) {
              m_stopAction = false;
            }
          }
        }
      } // doTask

      ////////////////////////////////////////////////////////////////////////
    };
    // Adding and starting under the same lock means the worker cannot reach its own removal before
    // it is in the list. Its finally block waits for this lock.
    synchronized(m_actionThreads) {
      m_actionThreads.addElement(thdAction);
      thdAction.start();
    }

    // The worker thread itself is the joinable handle given to callers.
    return thdAction;
  } // LxBaseAction.run

  /*-[stop]-------------------------------------------------------------------- *
  /* If the action is user-cancelable, stops all threads created for this action.
  /* --------------------------------------------------------------------------*/
  public void stop(
    final LxEvent evt
  ) {
    // The base class is never cancelable, so this does nothing unless a subclass overrides
    // isUserCancelable. The event must be non-null because its type names the stopper thread.
    if(isUserCancelable()) {
      // A separate thread keeps the caller from blocking on the vector lock. While the loop holds
      // that lock, finishing workers wait in their finally block.
      new Thread(
        getName() + s_threadIndex++ + ".stop " + evt.getType().getName()
      ){
        public void run(
        ) {
          synchronized(m_actionThreads) {
            for(
                int intLastIndex = 0;
                intLastIndex < m_actionThreads.size();
                intLastIndex++
            ) {            
              Thread thd = (Thread)m_actionThreads.elementAt(intLastIndex);
              stopAction(thd, evt);
            }
          }
        }
      }.start();
    }
  } // LxBaseAction.stop

  /**
   * Sets one flag for the whole action, not just for thd. doAction must react to the interrupt to
   * stop part way; overrides should keep both steps.
   */
  protected void stopAction(
    Thread thd, LxEvent evt
  ) {
    m_stopAction = true;
    thd.interrupt();
  } // LxBaseAction.stopAction

  /**
   * Expands the tokens from the event's own data, for example "At {1}: {5}" becomes the event's
   * local time and class description. Token {3} reads the first entry threshold, so that array
   * must not be empty.
   */
  protected String stringSubstitutions(LxEvent evt, String strArg) {
    Date        datEvent  = evt.getCreationDate();
    LxLogSource logsource = new LxLogSource(evt.getFeature().getSourceAddr(), 
                                              evt.getFeature().getSourceDevice());
    return LxStringUtility.substitute(
      strArg,
      new String[][] {
        {"{0}", LxDateFormatter.getDateLocal(datEvent)},
        {"{1}", LxDateFormatter.getTimeLocal(datEvent)},
        {"{2}", LxDateFormatter.getDateTimeLocal(datEvent)},
        {"{3}", evt.getType().getClassDisplayName(evt.getEsmSumCfg().getEntryEvtTholds()[0])},
        {"{4}", logsource.toString()},
        {"{5}", evt.getType().getClassDisplayDescription()},
        {"{6}", LxProductResources.rb.getString(6)}
      }
    );
  } // LxBaseAction.stringSubstitutions

  /**
   * Rows of {token, localized label}. The static block reorders them and keeps this row shape.
   */
  private static String[][] s_substitutionStrings = {
    { "{0}", LxEventReactMgrResources.rb.getString(1) },
    { "{1}", LxEventReactMgrResources.rb.getString(2) },
    { "{2}", LxEventReactMgrResources.rb.getString(3) },
    { "{3}", LxEventReactMgrResources.rb.getString(4) },
    { "{4}", LxEventReactMgrResources.rb.getString(5) },
    { "{5}", LxEventReactMgrResources.rb.getString(6) },
    { "{6}", LxProductResources.rb.getString(6)}
  };

  static {
    // Transposed into a row of tokens and a row of labels so the sort can key on the label row
    // (index 1) and move tokens along with it.
    s_substitutionStrings = 
      (String[][])LxCollectionUtility.transpose(s_substitutionStrings);
    
    // Sort the substitution texts so that a text containing another one comes first
    LxStringUtility.sortInPlace(
      s_substitutionStrings, 1,
      new LxiComparator() {
        public int compare(Object obj1, Object obj2) {
          String label1 = (String)obj1;
          String label2 = (String)obj2;
          // If label1 contains label2, label1 goes first. When labels are turned back into tokens,
          // a label "AB" must be replaced before "B", or "B" would consume part of it.
          if(label1.indexOf(label2) != -1) {
            return -1;
          } else if (label2.indexOf(label1) != -1) {
            return 1;
          } else {
            return -1;
          }
        }
      }
    );
    
    // Transposed back so each entry is again {token, label}.
    s_substitutionStrings = 
      (String[][])LxCollectionUtility.transpose(s_substitutionStrings);
  } // LxBaseAction.static

  private static String[][] s_invertedSubstitutionStrings = null;

  final String[][] getSubstitutionStrings(
  ) {
    // An array clone is shallow: the outer array is new, but the inner rows are shared. Callers
    // must not write into the rows.
    return s_substitutionStrings.clone();
  } // LxBaseAction.getSubstitutionStrings

  /*-[toString]----------------------------------------------------------------------*/
  public String toString(
  ) {
    // Uses getArgument, so the properties must be set before this is called.
    return getName() + "(" + getArgument() + ")";
  } // LxBaseAction.toString

  /*-[getDescription]---------------------------------------------------------- *
  /* Returns whatever description was last set on the object. Subclasses may
  /* override to output more info.
  /* --------------------------------------------------------------------------*/
  public String getDescription() { return m_strActionLogDescription; }
  public void   setDescription(String strVal) {
    m_strActionLogDescription = strVal;
  }

  /*-[getClassDisplayName]----------------------------------------------------- *
  /*
  /* Gets the name of this class of objects, suitable for display to the user.
  /*
  /* @return a localized string describing the action
  /* --------------------------------------------------------------------------*/
  public abstract String getClassDisplayName(
  );

  /*-[doAction]---------------------------------------------------------------- *
  /*  Performs the action.
  /* --------------------------------------------------------------------------*/
  protected abstract void doAction(
    LxEvent evt
  ) throws Exception;

  /*-[doAction]---------------------------------------------------------------- *
  /* Performs the action.  The default implementation ignores the action group
  /* and calls doAction(LxEvent). Actions which are ActionGroup-aware may
  /* override it.
  /* --------------------------------------------------------------------------*/
  protected void doAction(
    LxActionGroup agp, 
    LxEvent       evt
  ) throws Exception, ThreadDeath {
    // The group is dropped here. Group-aware actions override this two-argument form.
    doAction(evt);
  } // LxBaseAction.doAction

  /*-[isUserCancelable]-------------------------------------------------------- *
  /*
  /* @return true if the user is allowed to cancel the action, false otherwise
  /* --------------------------------------------------------------------------*/
  public boolean isUserCancelable(
  ){
    return false; 
  } // LxBaseAction.isUserCancelable

  /*-[isActionGroupDelayable]-------------------------------------------------- *
  /*
  /* @return true if the action group can be delayed based on the action times,
  /* false otherwise
  /* --------------------------------------------------------------------------*/
  public boolean isActionGroupDelayable(
  ){
    return true;
  } // LxBaseAction.isActionGroupDelayable

  /*-[getCompletionDate]------------------------------------------------------- *
  /*
  /* @return the date that the action was completed
  /* --------------------------------------------------------------------------*/
  public final Date getCompletionDate(
  ){
    // Before any stamp this is the epoch (time 0).
    return new Date(m_completionTimeStamp);
  } // LxBaseAction.getCompletionDate

  /*-[getCompletionStatus]----------------------------------------------------- *
  /*
  /* @return true if the action was completed successfully, false otherwise
  /* --------------------------------------------------------------------------*/
  public final boolean getCompletionStatus(
  ){
    return m_completionStatus;
  } // LxBaseAction.getCompletionStatus

  /*-[setCompletionStatus]----------------------------------------------------- *
  /*
  /* @param bSuccess true if the action was completed successfully, false otherwise
  /* --------------------------------------------------------------------------*/
  public final void setCompletionStatus(
    boolean bSuccess
  ) {
    // Status and time are set together, overwriting any earlier stamp.
    m_completionStatus    = bSuccess;
    m_completionTimeStamp = System.currentTimeMillis();
  } // LxBaseAction.setCompletionStatus

  /*-[setTimeStamp]------------------------------------------------------------ *
  /* The first call after the action completes sets the timestamp; later calls
  /* leave it unchanged.
  /* ---------------------------------------------------------------------------*/
  public final void setTimeStamp(
  ) {
    // Keeps a time already set by setCompletionStatus, so finishing or composing the log does not
    // move it.
    if(0L == m_completionTimeStamp) {
      m_completionTimeStamp = System.currentTimeMillis();
    }
  } // LxBaseAction.setTimeStamp

  /*-[cloneAction]------------------------------------------------------------- *
  /*
  /* @return a clone of this action
  /* --------------------------------------------------------------------------*/
  public LxiAction cloneAction(
  ) {
    try{
      // Object.clone is shallow: the copy shares the thread vector, properties, group, event and
      // argument.
      LxBaseAction act = (LxBaseAction)clone();
      act.initClone();
      return act;
    } catch (CloneNotSupportedException exception) {
      return null;
    }
  } // LxBaseAction.cloneAction

  /*-[initClone]--------------------------------------------------------------- *
  /*  Initialize data values in the clone to their defaults.
  /* --------------------------------------------------------------------------*/
  protected void initClone(
  ){
    // Only completion state and the log flag are reset, so the copy stamps its own completion. The
    // current event and argument are kept.
    m_completionTimeStamp     = 0L;
    m_completionStatus        = false;
    m_flagLoggable            = true; // Leave prepared for rejection by its parent event
  } // LxBaseAction.initClone

  /*-[getLogHeader]------------------------------------------------------------ *
  /* @return the localized column header of the action log
  /* --------------------------------------------------------------------------*/
  public static final String getLogHeader(
  ) {
    return LxEventReactMgrResources.rb.getString(122);

  } // LxBaseAction.getLogHeader

  /*--------------------------------------------------------------------------*
  /* Column indices where getLogHeader fields within the composeLogMessage
  /* notion are located.
  /* --------------------------------------------------------------------------*/
  public  static final String DELIMITER                     = ",";
  /**
   * Column order of composeLogMessage: event UID, completion time, status text, quoted
   * description.
   */
  public  static final int EVENT_ID_COL_ACTION_LOG    = 0;
  public  static final int TIMESTAMP_COL_ACTION_LOG   = 1;
  public  static final int STATUS_COL_ACTION_LOG      = 2;
  public  static final int DESCRIPTION_COL_ACTION_LOG = 3;

 /*-[composeLogMessage]-------------------------------------------------------- *
  /* Composes the action log entry: event UID, completion date, status and
  /* quoted description.
  /* -------------------------------------------------------------------------- */
 public final String composeLogMessage(
  ) {
    // Stamps the time now if the action never did, so the date column is not the epoch.
    setTimeStamp();

    StringBuffer      strBuffAction = new StringBuffer(120);
    LxEvent             evtcurrent    = getCurrentEvent();
    int               uid           = 0;
    int               idActionLogEntryType;

    // 0 stands in the UID column when no event triggered the action.
    strBuffAction.append(null==evtcurrent ? uid : evtcurrent.getEventUID());
    strBuffAction.append(DELIMITER);

    strBuffAction.append(LxDateFormatter.getDateTimeIso(getCompletionDate()));
    strBuffAction.append(DELIMITER);
    
    // Resource 124 is the text for success and 123 for failure.
    idActionLogEntryType = getCompletionStatus() ? 124 : 123;

    strBuffAction.append(LxEventReactMgrResources.rb.getString( idActionLogEntryType));
    strBuffAction.append(DELIMITER);
    
    // Quoted because the field separator is a comma, which a description may contain.
    strBuffAction.append('"');
    strBuffAction.append(getClassDisplayName());
    strBuffAction.append(": "); // distinguish this field
    
    String strActionLogDescription = getDescription();
    if(null != strActionLogDescription) {
      strBuffAction.append(strActionLogDescription);
    }
    strBuffAction.append('"');
    return strBuffAction.toString();
  } // LxBaseAction.composeLogMessage

} // LxBaseAction
