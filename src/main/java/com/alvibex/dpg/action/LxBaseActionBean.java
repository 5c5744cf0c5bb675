package com.alvibex.dpg.action;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.beans.LxBaseConfigPropertiesBean;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEsmSummaryConfig;
import com.alvibex.dpg.fnd.LxiDescriptiveClass;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogSource;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;
import com.alvibex.dpg.utility.LxiComparator;

import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.Vector;

/**
 * A base class for the Bean representations of actions
 * 
 */
public abstract class LxBaseActionBean extends LxBaseConfigPropertiesBean implements  LxiDescriptiveClass {
  /**
   * Must be set before getServiceInfo is called.
   */
  private   LxEsmSummaryConfig   m_esmSumCfg;
  private   LxActionGroupBean    m_actionGroup;
  private   static int          s_threadIndex;
  private final   Vector        m_actionThreads = new Vector();
  private   String              m_argument;
  /**
   * Starts true until readConfigProperties or setAdviceEnabled replaces it.
   */
  private   boolean             m_adviceEnabled = true;

  public static final String    P_LOCALIZED_ARGUMENT = "localizedArgument";
  public static final String      RESET_GUI_TO_DEFAULTS = "resetActionGUI";


  /*-[LxBaseActionBean]-------------------------------------------------------- *
  /* constructor
  /* --------------------------------------------------------------------------*/
  public LxBaseActionBean() {}

  /*-[LxBaseActionBean]-------------------------------------------------------- *
  /* constructor with params
  /*
  /* @param name the name of the action
  /*
  /* @param esmSumCfg the ESM summary configuration
  /*
  /* @param agp the action group this action belongs to
  /* --------------------------------------------------------------------------*/
  LxBaseActionBean(
    String              name,
    LxEsmSummaryConfig  esmSumCfg,
    LxActionGroupBean   agp 
  ) {
    super(name);
    m_esmSumCfg       = esmSumCfg;
    m_actionGroup   = agp;
  } // constructor with params

  /*-[setEsmSumCfg]------------------------------------------------------------ *
  /* Sets the new ESM summary configuration
  /*
  /* @param esmSumCfg the new ESM summary configuration
  /* --------------------------------------------------------------------------*/
  final void setEsmSumCfg(LxEsmSummaryConfig esmSumCfg) { 
    m_esmSumCfg = esmSumCfg; 
  }
  
  /*-[getEsmSumCfg]------------------------------------------------------------ *
  /* @return the ESM summary configuration
  /* --------------------------------------------------------------------------*/
  final LxEsmSummaryConfig getEsmSumCfg() { 
    return m_esmSumCfg; 
  }
  
  /*-[getServiceInfo]---------------------------------------------------------- *
  /* Convenience method to get service info from the event reaction database
  /* --------------------------------------------------------------------------*/
  final LxServiceInfo getServiceInfo() { 
    // Requires a non-null summary configuration with an event-reaction database.
    return m_esmSumCfg.getEventReactDb().getServiceInfo(); 
  }

  /*-[setActionGroup]---------------------------------------------------------- *
  /* Sets the new action group
  /*
  /* @param actGrp the new action group
  /* --------------------------------------------------------------------------*/
  final void setActionGroup(LxActionGroupBean actGrp) { 
    m_actionGroup = actGrp; 
  }

  /*-[getActionGroup]---------------------------------------------------------- *
  /* @return the current action group
  /* --------------------------------------------------------------------------*/
  final LxActionGroupBean getActionGroup() { 
    return m_actionGroup; 
  }

  /*-[setArgument]------------------------------------------------------------- *
  /*
  /* Sets the argument string and fires a property change.
  /*
  /* @param strArgument argument string value
  /* --------------------------------------------------------------------------*/
  public void setArgument(String strArgument) {
    String strOldValue = m_argument;
    m_argument = strArgument;
    // Fired under the same "argument" key that is used as the config sub-key.
    firePropertyChange(LxBaseAction.P_ARGUMENT, strOldValue, m_argument);
  } // setArgument

  /*-[getArgument]------------------------------------------------------------- *
  /*
  /* @return the argument
  /* --------------------------------------------------------------------------*/
  public String getArgument() {
    // Null means "use default", so setArgument(null) reverts to the default text.
    return null!=m_argument ? m_argument : getDefaultArgumentText();
  } // getArgument

  public String getLocalizedArgument(){
    return LxStringUtility.substitute(getArgument(), getSubstitutionStrings());
  }
  /**
   * Turns user-visible labels back into tokens, so the stored argument holds tokens and
   * getLocalizedArgument can expand them again.
   */
  public void setLocalizedArgument(String strArgument){
    // The inverse table is built once and shared by all beans of this class.
    if(null == s_invertedSubstitutionStrings) {
      String strSubstitionStrings [][] = getSubstitutionStrings();
      s_invertedSubstitutionStrings = new String[strSubstitionStrings.length][];
      for(
        int intLastIndex = 0;
        intLastIndex < strSubstitionStrings.length;
        intLastIndex++
      ) {
        // Each row becomes {label, token}. The sorted order is kept, so a label containing another
        // is still replaced first.
        s_invertedSubstitutionStrings[intLastIndex] = new String[] {strSubstitionStrings[intLastIndex][1],
                                                                    strSubstitionStrings[intLastIndex][0]   };
      }
    }
    setArgument(
      LxStringUtility.substitute(strArgument, s_invertedSubstitutionStrings)
    );
  }
  
  protected String getDefaultArgumentText() {
    return LxEventReactMgrResources.rb.getString(16);
  } // getDefaultArgumentText

  protected boolean getDefaultAdviceEnabled() { return false; }
  
  public boolean isAdviceEnabled() { return m_adviceEnabled; }
  /**
   * Wrapped in Boolean because property change events carry objects.
   */
  public void setAdviceEnabled(boolean flag) {
    Boolean boolOldAdviceEnabled = new Boolean(m_adviceEnabled);
    m_adviceEnabled = flag;
    firePropertyChange(
      LxBaseAction.P_ADVICE_ENABLED,
      boolOldAdviceEnabled,
      new Boolean(m_adviceEnabled)
    );
  } // setAdviceEnabled

  /**
   * Same token expansion as the action. The event's first entry threshold must exist for {3}.
   */
  protected String stringSubstitutions(
    LxEvent evt,
    String  strArg
  ) {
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
  } // stringSubstitutions

  /**
   * Rows of {token, localized label}, reordered by the static block below.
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
    // Transposed so the sort keys on the label row (index 1) and moves tokens with it.
    s_substitutionStrings = 
      (String[][])LxCollectionUtility.transpose(s_substitutionStrings);
    
    // Sort the substitution texts so that a text containing another one comes first
    LxStringUtility.sortInPlace(
      s_substitutionStrings, 1,
      new LxiComparator() {
        public int compare(Object obj1, Object obj2) {
          String label1 = (String)obj1;
          String label2 = (String)obj2;
          // A text that contains the other sorts first. This lets longer labels be inverted before
          // shorter ones inside them.
          if(label1.indexOf(label2) != -1) {
            return -1;
          } else if (label2.indexOf(label1) != -1) {
            return 1;
          } else {
            return label2.length() - label1.length();
          }
        }
      }
    );
    
    // Transposed back so each entry is again {token, label}.
    s_substitutionStrings = 
      (String[][])LxCollectionUtility.transpose(s_substitutionStrings);
  } // LxBaseActionBean.static

  private static String[][] s_invertedSubstitutionStrings = null;

  final String[][] getSubstitutionStrings(
  ) {
    // Shallow copy: the outer array is new and the rows are shared, so callers must not write into
    // them.
    return s_substitutionStrings.clone();
  } // getSubstitutionStrings

  public String toString(
  ) {
    return getName() + "(" + getArgument() + ")";
  } // toString

  public boolean isUserCancelable(
  ){ return false; }
  public boolean isActionGroupDelayable(
  ){ return true; }
  public boolean isActionRepeatable(
  ){ return true; }
  

  /*-[resetToDefaults]--------------------------------------------------------- *
  /* Notifies listeners to reset the GUI and resets the action group to defaults
  /*
  /* @param i an int value passed on to the action group
  /* --------------------------------------------------------------------------*/
  public void resetToDefaults(
    int i
  ) {
    // Listeners reset the GUI before the group resets. An action group must be set.
    firePropertyChange(RESET_GUI_TO_DEFAULTS, null, null);
    getActionGroup().resetToDefaults(i);
  } // resetToDefaults

  public void notifyResetGuiToDefaults(
  ) {
    firePropertyChange(RESET_GUI_TO_DEFAULTS, null, null);
  }

  /*-[writeConfigProperties]--------------------------------------------------- *
  /* Write the advice flag and the argument to the properties object.
  /*
  /* @param ppsParent properties object to write to
  /* @param pps       second properties object, passed on to the superclass
  /* --------------------------------------------------------------------------*/
  public void writeConfigProperties(
    LxProperties ppsParent, LxProperties pps
  ) throws LxConfigPropertiesException {
    super.writeConfigProperties(ppsParent, pps);

    String  strNullDefault = "";

    // If the current advice value is different than default, write it out
    // If not, the remove any old entry.
    boolean flagDefaultSemantics = LxBaseAction.DEFAULT_ADVICE_ENABLED.booleanValue();
    String  strConfigAdviceFlag  = getNameSubKey(LxBaseAction.P_ADVICE_ENABLED);
    if (isAdviceEnabled() != flagDefaultSemantics) {
      ppsParent.putBoolean(strConfigAdviceFlag, isAdviceEnabled());
    } else {
      ppsParent.remove(strConfigAdviceFlag);
    }

    String strConfigArgName = getNameSubKey(LxBaseAction.P_ARGUMENT);
    // An argument equal to the default text is not stored. With the key removed, reading falls
    // back to that same default.
    if(!getDefaultArgumentText().equals(getArgument())) {
      ppsParent.put(strConfigArgName, getArgument());
    } else {
      ppsParent.remove(strConfigArgName);
    }
  } // writeConfigProperties

  /*-[readConfigProperties]---------------------------------------------------- *
  /* Read the advice flag and the argument from the properties object.
  /*
  /* @param ppsConfig properties object
  /* --------------------------------------------------------------------------*/
  public void readConfigProperties(
    LxProperties ppsConfig
  ) throws LxConfigPropertiesException, PropertyVetoException {
    // The superclass reads its own properties first.
    super.readConfigProperties(ppsConfig);
    boolean flagDefaultSemantics = false;
    // Goes through the setter so listeners see the change. A missing key falls back to
    // getDefaultAdviceEnabled.
    setAdviceEnabled(
      ppsConfig.getBoolean(
        getNameSubKey(LxBaseAction.P_ADVICE_ENABLED),
        (new Boolean(getDefaultAdviceEnabled())).toString()
      )
    );
    // A missing key gives the default argument text, via setArgument so a change event fires.
    setArgument(ppsConfig.getProperty(getNameSubKey(LxBaseAction.P_ARGUMENT), getDefaultArgumentText()));
  } // readConfigProperties

} // LxBaseActionBean
