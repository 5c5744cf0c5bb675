/*
 * Builds a named group of actions from a properties object and runs them on a background thread
 * for each event. `init` reads the group's comma-separated action list, or falls back to the group
 * name without its "AG" suffix, and creates each action through the static name-to-class table.
 * Each `run` starts a thread that runs the user-cancelable actions once. It then sleeps for
 * `delay`, runs the non-cancelable actions, and repeats that `repeatCount` more times with
 * `repeatDelay` between runs. Running threads are kept in `m_groupThreads` so that `stop` can
 * interrupt them; `init` must be called first, or `run` has no actions to execute.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.eventReact.LxStateMachine;
import com.alvibex.dpg.eventReact.LxStateTransition;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxNamedObject;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxiJoinable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LxActionGroup
extends LxNamedObject
{
   public final static String SIMPLE_NAME = "ActionGroupAG";
   public final static String ACTION_GROUP_SUFFIX = "AG";
   public final static String COMMASPACE = ", ";
   /**
    * Each name ends in the "AG" suffix, so the default-action rule turns, for example, "EmailAG"
    * into "Email", a key of `s_actionClasses`.
    */
   public final static String DEFAULT_RUNTIME_ACTION_GROUPS =
      "NotifyAG, EmailAG, PageAG, ShutdownAG, CommandAG, LogAG, SilenceAlarmAG";

   /**
    * Holds the threads started by `run` that have not finished yet. Every access synchronizes on
    * this vector.
    */
   private final Vector m_groupThreads = new Vector();
   /**
    * Counter appended to thread names so that successive run and stop threads get distinct names.
    */
   private int m_threadIndex;

   public final static String P_ACTIONS = "actions";
   public final static String P_ENABLED = "enabled";
   /**
    * Groups are disabled unless their enabled property is set.
    */
   public final static Boolean DEFAULT_ENABLED = new Boolean(false);
   public final static String P_DELAY = "delay";
   /**
    * Delays are in seconds. A repeat count of 0 means the non-cancelable actions run exactly once.
    */
   public final static int DEFAULT_DELAY = 0;
   public final static String P_REPEAT_COUNT = "repeatCount";
   public final static int DEFAULT_REPEAT_COUNT = 0;
   public final static String P_REPEAT_DELAY = "repeatDelay";
   public final static int DEFAULT_REPEAT_DELAY = 0;

   /**
    * Filled by `init` in the order the action names appear in the properties.
    */
   private Vector m_actions = new Vector();
   private LxProperties m_properties;
   private LxStateTransition m_stateTransition;

   /**
    * Stores its arguments only; no properties are read until `init` or the getters are called.
    */
   public LxActionGroup(String name, LxProperties properties,
      LxStateTransition st)
   {
      super(name);
      m_properties = properties;
      m_stateTransition = st;
   }

   public LxProperties getProperties()
   {
      return m_properties;
   }
   final LxStateTransition getStateTransition()
   {
      return m_stateTransition;
   }

   /**
    * An unknown action name, or an action whose creation or init throws, is logged and skipped, so
    * the remaining actions are still added.
    */
   public void init() throws LxConfigPropertiesException
   {
      // get list of actions for this group or use the default action
      String s = getProperties().getProperty(
         getNameSubKey(P_ACTIONS), getDefaultAction());

      // `StringTokenizer` treats both ',' and ' ' as separators, so "Email, Log" and "Email,Log"
      // each yield "Email" and "Log". An empty value yields no tokens and therefore no actions.
      StringTokenizer st = new StringTokenizer(s, COMMASPACE);
      while (st.hasMoreTokens())
      {
         String action = st.nextToken().trim();
         // Lookup is by exact, case-sensitive key.
         Class actionFac = (Class) s_actionClasses.get(action);
         if (actionFac != null)
         {
            try
            {
               // The class needs an accessible no-argument constructor; any failure falls into the
               // catch below.
               LxBaseAction a = (LxBaseAction) actionFac.newInstance();
               a.setName(action);
               a.setProperties(getProperties());
               a.setActionGroup(this);
               a.init();
               m_actions.addElement(a);
            }
            catch (Exception ex)
            {
               LxLogMgr.logError(
                  "ERROR creating action: " + action,
                  "LxActionGroup.init:" + getName(),
                  null, ex);
            }
         }
         else
         {
            LxLogMgr.logError(
               "ERROR: Unable to find action class for '" + action + "' action",
               "LxActionGroup.init:" + getName());
         }
      }
   }

   /**
    * These getters re-read the properties on every call, so property changes take effect without
    * calling `init` again.
    */
   final boolean isEnabled()
   {
      return getProperties().getBoolean(
         getNameSubKey(P_ENABLED), DEFAULT_ENABLED.toString());
   }
   final int getDelay() // seconds
   {
      return getProperties().getInt(getNameSubKey(P_DELAY), DEFAULT_DELAY);
   }
   final int getRepeatDelay() // seconds
   {
      return getProperties().getInt(
         getNameSubKey(P_REPEAT_DELAY), DEFAULT_REPEAT_DELAY);
   }
   final int getRepeatCount()
   {
      return getProperties().getInt(
         getNameSubKey(P_REPEAT_COUNT), DEFAULT_REPEAT_COUNT);
   }

   /**
    * Cuts the name at the first "AG". For example, "LogAG" gives "Log"; a name without "AG" is
    * returned unchanged.
    */
   private String getDefaultAction()
   {
      String name = getName();
      int partOffset = name.indexOf(ACTION_GROUP_SUFFIX);
      if (partOffset != -1)
      {
         name = name.substring(0, partOffset);
      }
      return name;
   }
 
   /**
    * Returns the shared static table itself, so changes a caller makes to it affect later `init`
    * lookups.
    */
   public static Hashtable getKnownActionClasses()
   {
      return s_actionClasses;
   }

   /**
    * Starts the group and returns without waiting, because the joinable from `run` is dropped.
    */
   protected void doAction(LxEvent event) throws Exception
   {
      run(event);
   }
   final Vector getActions()
   {
      return m_actions;
   }

   /**
    * With no state machine manager, no action class is filtered out.
    */
   public LxiJoinable run(LxEvent event)
   {
      return run((LxEventReactDatabase) null, null, null, event);
   }
   
   public LxiJoinable run(final LxEventReactDatabase esmMgr,
      final LxStateMachine esm,
      final LxStateTransition st,
      final LxEvent event)
   {
      // The event must be non-null because its type name goes into the thread name.
      LxDebug.ASSERT(event != null);
      // A disabled group starts no thread; the returned joinable's `join` returns immediately.
      if (!isEnabled())
      {
         return EMPTY_JOINABLE;
      }
      LxThread t = new LxThread(
         getName() + m_threadIndex++ + ".run " + event.getType().getName())
      {
         protected void doTask()
         {
            try
            {
               // Here `this` is the new `LxThread`, not the group, so this lock only excludes
               // other code locking the same thread object.
               synchronized (this)
               {
                  // First run the cancelable actions once
                  //
                  for (Enumeration eCan = getActions().elements();
                              eCan.hasMoreElements(); )
                  {
                     LxiAction a = (LxiAction) eCan.nextElement();
                     // esmMgr is null when run without a state machine manager
                     //
                     if (esmMgr != null &&
                         !esmMgr.isActionClassEnabled(a.getClass()))
                     {
                        continue;
                     }
                     // Cancelable actions run once, before any delay, and receive the group as
                     // well as the event.
                     if (a.isUserCancelable())
                     {
                        a.run(LxActionGroup.this, event);
                     }
                  }
               }
               int repeatIndex = 0;
               // Runs repeatCount + 1 times, re-reading the count on each pass. For example, with
               // delay=5, repeatCount=2 and repeatDelay=10, it sleeps 5s, runs, sleeps 10s, runs,
               // sleeps 10s, runs.
               for ( ; repeatIndex <= getRepeatCount(); )
               {
                  try
                  {
                     int delay =
                        repeatIndex++ == 0 ? getDelay() : getRepeatDelay();
                     // A negative delay makes `Thread.sleep` throw `IllegalArgumentException`,
                     // which is not caught here and ends the thread through the finally block.
                     Thread.sleep(delay * 1000);
                  }
                  catch (InterruptedException ex1)
                  {
                     LxLogMgr.log (
                        "Event Cancelled the Action Group " +
                           getName() + " " + event.getType().getName(),
                        "LxActionGroup.run:");
                     break;
                  }
                  synchronized (this)
                  {
                     // now run the non-cancelable actions
                     //
                     for (Enumeration eNonCan = getActions().elements();
                                 eNonCan.hasMoreElements(); )
                     {
                        LxiAction a = (LxiAction) eNonCan.nextElement();
                        if (esmMgr != null &&
                            !esmMgr.isActionClassEnabled(a.getClass()))
                        {
                           continue;
                        }
                        if (!a.isUserCancelable())
                        {
                           // Non-cancelable actions use the single-argument `run` overload.
                           a.run(event);
                        }
                     }
                  }
               }
            }
            finally
            {
               // remove this thread from the vector so that the
               // m_groupThreads vector does not grow unbounded.
               synchronized (m_groupThreads)
               {
                  // Runs even when an action throws, so finished threads never stay in the vector.
                  m_groupThreads.removeElement(this);
               }
            }
         }
      };
      // Adding and starting under the lock makes the thread's own removal in finally wait until it
      // has been added, so no stale entry can remain.
      synchronized (m_groupThreads)
      {
         m_groupThreads.addElement(t);
         t.start();
      }
      return t;
   }

   /**
    * Interrupts on a separate thread so the caller does not block on the `m_groupThreads` lock.
    * Only cancelable actions get a direct `stop`; non-cancelable ones are merely kept from further
    * repeats.
    */
   public void stop(final LxEvent event)
   {
      (new Thread(getName() + m_threadIndex++ + ".stop")
      {
         public void run()
         {
            synchronized (m_groupThreads)
            {
               for (int i = 0; i < m_groupThreads.size(); i++)
               {
                  ((Thread) m_groupThreads.elementAt(i)).interrupt();
               }
            }
         }
      }).start();

      for (Enumeration e = getActions().elements(); e.hasMoreElements(); )
      {
         LxiAction a = (LxiAction) e.nextElement();
         if (a.isUserCancelable())
         {
            a.stop(event);
         }
      }
   }

   /**
    * Lists only settings that are nonzero, for example "…LxActionGroup
    * EmailAG(delay=5s,actions=…)".
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append(getClass().getName());
      String name = getName();
      if (name != null && name.length() > 0)
      {
         sb.append(" ").append(name);
      }
      sb.append("(");
      if (getDelay() > 0)
      {
         sb.append("delay=").append(getDelay()).append("s,");
      }
      if (getRepeatCount() > 0)
      {
         sb.append("repeatCount=").append(getRepeatCount()).append(",");
      }
      if (getRepeatDelay() > 0)
      {
         sb.append("repeatDelay=").append(getRepeatDelay()).append("s,");
      }
      sb.append("actions=");
      int i = 0;
      for (Enumeration e = getActions().elements(); e.hasMoreElements(); i++)
      {
         LxiAction a = (LxiAction) e.nextElement();
         if (i > 0)
         {
            sb.append(COMMASPACE);
         }
         sb.append(a.toString());
      }
      sb.append(")");
      return sb.toString();
   }
 
   final String getClassDisplayName()
   {
      return LxEventReactMgrResources.rb.getString(13);
   }

   final String getClassDisplayDescription()
   {
      return LxEventReactMgrResources.rb.getString(12);
   }

   /**
    * Returned for disabled groups.
    */
   private static final LxiJoinable EMPTY_JOINABLE = new LxiJoinable()
   {
      public final void join()
      {
         // do nothing because there is no thread to suspend
      }
   };

   /**
    * Maps each action-name token to its runtime class. "Command" maps to `LxExecAction`, so keys
    * need not match class names.
    */
   static Hashtable s_actionClasses = new Hashtable();
   static
   {
      s_actionClasses.put("Notify", LxNotifyAction.class);
      s_actionClasses.put("Email", LxEmailAction.class);
      s_actionClasses.put("Page", LxPageAction.class);
      s_actionClasses.put("Shutdown", LxShutdownAction.class);
      s_actionClasses.put("Command", LxExecAction.class);
      s_actionClasses.put("Log", LxLogAction.class);
      s_actionClasses.put("SilenceAlarm",
         LxSilenceAlarmAction.class);
      s_actionClasses.put("VMware", LxVMwareShutdownAction.class);
   }
}
