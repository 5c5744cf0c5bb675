/*
 * Editable bean copy of an action group's configuration, paired with `LxActionGroup` through the
 * same property keys and defaults. Every setter fires a property change. `readConfigProperties`
 * loads the settings, takes the default enabled state from the summary config, and rebuilds the
 * action beans from its own name-to-bean-class table. `writeConfigProperties` writes back only
 * values that differ from their defaults and removes the keys of values that match, then lets each
 * action bean write its own keys. Changes to the enabled state are also recorded in the summary
 * config under the group's name, and that record seeds the next read.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseConfigPropertiesBean;
import com.alvibex.dpg.eventReact.LxEsmSummaryConfig;
import com.alvibex.dpg.eventReact.LxStateTransitionBean;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LxActionGroupBean
extends LxBaseConfigPropertiesBean
{
   /**
    * Remembers the enabled state of each action group by name.
    */
   private LxEsmSummaryConfig m_esmSumCfg;
   private LxStateTransitionBean m_stateTransition;

   /**
    * These hold placeholder values until `readConfigProperties` fills them.
    */
   private boolean m_enabled = false;
   private int m_delay;
   private int m_repeatDelay;
   private int m_repeatCount;
   private int m_threadIndex;
   private Vector m_actions = new Vector();

   /**
    * Uses the same keys as `LxActionGroup.s_actionClasses`, but maps them to bean classes, so both
    * read the same action lists.
    */
   static Hashtable s_actionClasses = new Hashtable();

   static
   {
      s_actionClasses.put("Notify",
         LxNotifyActionBean.class);
      s_actionClasses.put("Email",
         LxEmailActionBean.class);
      s_actionClasses.put("Page",
         LxPageActionBean.class);
      s_actionClasses.put("Shutdown",
         LxShutdownActionBean.class);
      s_actionClasses.put("Command",
         LxExecActionBean.class);
      s_actionClasses.put("Log",
         LxLogActionBean.class);
      s_actionClasses.put("SilenceAlarm",
         LxSilenceAlarmActionBean.class);
      s_actionClasses.put("VMware",
         LxVMwareShutdownActionBean.class);
   }

   public LxActionGroupBean(String name, LxEsmSummaryConfig sumCfg,
      LxStateTransitionBean stateTransition)
   {
      super(name);
      m_esmSumCfg = sumCfg;
      m_stateTransition = stateTransition;
   }
   final LxEsmSummaryConfig getEsmSumCfg()
   {
      return m_esmSumCfg;
   }
   final LxStateTransitionBean getStateTransition()
   {
      return m_stateTransition;
   }

   /**
    * Points GUI builders to `LxActionGroupCustomizer` for editing this bean.
    */
   public BeanDescriptor getBeanDescriptor()
   {
      return new BeanDescriptor(
         LxActionGroupBean.class, LxActionGroupCustomizer.class);
   }

   public final void setDelay(int d)
   {
      // The old value is captured before assignment so that listeners receive both the old and new
      // values.
      Integer oldValue = new Integer(m_delay);
      m_delay = d;
      firePropertyChange("delay", oldValue, new Integer(m_delay));
   }
   public final int getDelay()
   {
      return m_delay;
   }

   public final void setRepeatDelay(int d)
   {
      Integer oldValue = new Integer(m_repeatDelay);
      m_repeatDelay = d;
      firePropertyChange("repeatDelay", oldValue, new Integer(m_repeatDelay));
   }
   public final int getRepeatDelay()
   {
      return m_repeatDelay;
   }

   public final void setRepeatCount(int c)
   {
      Integer oldValue = new Integer(m_repeatCount);
      m_repeatCount = c;
      firePropertyChange("repeatCount", oldValue, new Integer(m_repeatCount));
   }
   public final int getRepeatCount()
   {
      return m_repeatCount;
   }

   /**
    * Runs on every set, including during `readConfigProperties`, so the summary config always
    * tracks the latest enabled value.
    */
   public final void setEnabled(boolean enabled)
   {
      // remember the enabled state under this action group's name
      getEsmSumCfg().setEsmActionGroupEnabled(getName(), enabled);
      Boolean oldValue = new Boolean(m_enabled);
      m_enabled = enabled;
      firePropertyChange("enabled", oldValue, new Boolean(m_enabled));
   }
   public final boolean isEnabled()
   {
      return m_enabled;
   }

   // retrieve remembered default enabled status based on this action
   // group's name
   final boolean getAgDefaultEnabled()
   {
      return getEsmSumCfg().isEsmActionGroupEnabled(getName());
   }

   public final Vector getActions()
   {
      return m_actions;
   }
   // PropertyChangeListener hook
   public void setActions(Vector v)
   {
      // The vector is replaced, not copied, and listeners receive the previous vector as the old
      // value.
      Vector oldValue = getActions();
      m_actions = v;
      firePropertyChange("actions", oldValue, m_actions);
   }

   /**
    * Same rule as the runtime group, for example "EmailAG" gives "Email", so an omitted actions
    * key means the same thing in both classes.
    */
   private final String getDefaultAction()
   {
      String name = getName();
      int partOffset = name.indexOf(LxActionGroup.ACTION_GROUP_SUFFIX);
      if (partOffset != -1)
      {
         name = name.substring(0, partOffset);
      }
      return name;
   }

   // will reset the entire associated state machine, including all other
   // action groups
   public void resetToDefaults(int resetMode)
   {
      getStateTransition().getStateMachine().resetToDefaults(resetMode);
      firePropertyChange(RESET_GUI_TO_DEFAULTS, null, null);
   }
   public final static String RESET_GUI_TO_DEFAULTS = "resetActionGroupGUI";

   public static Hashtable getKnownActionClasses()
   {
      return s_actionClasses;
   }

   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append(getClass().getName());
      String name = getName();
      if (name != null && name.length() > 0)
      {
         sb.append(" ").append(getName());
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
         LxBaseActionBean a = (LxBaseActionBean) e.nextElement();
         if (i > 0)
         {
            sb.append(LxActionGroup.COMMASPACE);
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
    * The enabled flag is compared with its value in `cp`, using false when `cp` lacks it; the
    * numeric settings are compared with the `LxActionGroup` constants. For example, enabled=true
    * with no key in `cp` writes true, while a matching value removes the key from `p`.
    */
   public void writeConfigProperties(LxProperties p, LxProperties cp)
   throws LxConfigPropertiesException
   {
      super.writeConfigProperties(p, cp);
      int i;
      String key;

      String configProp;
      boolean configBool;
      configProp = LxActionGroup.DEFAULT_ENABLED.toString();
      key = getNameSubKey(LxActionGroup.P_ENABLED);
      configBool = cp.getBoolean(key, configProp);
      if (isEnabled() != configBool)
      {
         p.putBoolean(key, isEnabled());
      }
      else
      {
         p.remove(key);
      }

      key = getNameSubKey(LxActionGroup.P_DELAY);
      if (getDelay() != LxActionGroup.DEFAULT_DELAY)
      {
         p.putInteger(key, getDelay());
      }
      else
      {
         p.remove(key);
      }

      key = getNameSubKey(LxActionGroup.P_REPEAT_COUNT);
      if (getRepeatCount() != LxActionGroup.DEFAULT_REPEAT_COUNT)
      {
         p.putInteger(key, getRepeatCount());
      }
      else
      {
         p.remove(key);
      }

      key = getNameSubKey(LxActionGroup.P_REPEAT_DELAY);
      if (getRepeatDelay() != LxActionGroup.DEFAULT_REPEAT_DELAY)
      {
         p.putInteger(key, getRepeatDelay());
      }
      else
      {
         p.remove(key);
      }

      // write out actions list
      key = getNameSubKey(LxActionGroup.P_ACTIONS);
      // Joins the action names with ", ". For example, [Email, Log] gives "Email, Log". An empty
      // list gives "", which is written as an empty value and reads back as no actions.
      String configValue = "";
      i = 0;
      for (Enumeration e = getActions().elements(); e.hasMoreElements(); i++)
      {
         LxBaseActionBean a = (LxBaseActionBean) e.nextElement();
         if (i > 0)
         {
            configValue += LxActionGroup.COMMASPACE;
         }
         configValue += a.getName();

         // properties are written directly by the action
         a.writeConfigProperties(p, cp);
      }
      // A list equal to the default action is removed, because reading the group falls back to
      // that value anyway.
      if (!configValue.equals(getDefaultAction()))
      {
         p.put(key, configValue);
      }
      else
      {
         p.remove(key);
      }
   }
   public void readConfigProperties(LxProperties p)
   throws LxConfigPropertiesException, PropertyVetoException
   {
      super.readConfigProperties(p);

      // retrieve remembered default enabled status based on this action
      // group's name
      String propName =  getNameSubKey(LxActionGroup.P_ENABLED);
      // Missing enabled keys default to the remembered summary state, not to `DEFAULT_ENABLED`.
      Boolean agDefaultEnabled = new Boolean(getAgDefaultEnabled());
      setEnabled(p.getBoolean(propName, agDefaultEnabled.toString()));

      setDelay(p.getInt(getNameSubKey(LxActionGroup.P_DELAY),
         LxActionGroup.DEFAULT_DELAY)); // seconds

      setRepeatCount(p.getInt(getNameSubKey(LxActionGroup.P_REPEAT_COUNT),
         LxActionGroup.DEFAULT_REPEAT_COUNT));

      setRepeatDelay(p.getInt(getNameSubKey(LxActionGroup.P_REPEAT_DELAY),
         LxActionGroup.DEFAULT_REPEAT_DELAY)); // seconds
         
      // get list of actions for this group or use the default action
      String s = p.getProperty(
         getNameSubKey(LxActionGroup.P_ACTIONS), getDefaultAction());

      // The list is built separately and installed with a single `setActions`, so listeners see
      // one change. Unknown or failing actions are logged and left out.
      Vector newList = new Vector();
      for (StringTokenizer st =
         new StringTokenizer(s, LxActionGroup.COMMASPACE); st.hasMoreTokens();)
      {
         String action = st.nextToken().trim();
         Class actionFac = (Class) s_actionClasses.get(action);
         if (actionFac != null)
         {
            try
            {
               LxBaseActionBean a = (LxBaseActionBean) actionFac.newInstance();
               a.setName(action);
               a.setEsmSumCfg(getEsmSumCfg());
               a.setActionGroup(this);
               // Each action bean reads its own settings from the same properties.
               a.readConfigProperties(p);
               newList.addElement(a);
            }
            catch (Exception ex)
            {
               LxLogMgr.logError(
                  "ERROR creating action: " + action,
                  "LxActionGroupBean.readConfigProperties:" + getName(),
                  null, ex);
            }
         }
         else
         {
            LxLogMgr.logError(
               "ERROR: Unable to find action class for '" + action + "' action",
               "LxActionGroupBean.readConfigProperties:"  + getName());
         }
      }
      setActions(newList);
   }
}
