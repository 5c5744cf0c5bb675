/*
 * Builds a fixed, ordered registry of named device data points, each created once as a static
 * final constant that carries a text name, a feature identifier, a value container class found by
 * reflection, and an access code. The private constructor appends each new entry to a doubly
 * linked list held in static head and tail fields and bumps a static counter, so list order is
 * declaration order. Callers walk the list with elements(), first()/next() or last()/prev(), find
 * an entry by exact name with getByName(), and read its feature, value class and access code. All
 * of this state is built during class initialisation, and no code here changes it afterwards.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Enumeration;

/**
 * The class is final and its only constructor is private, so no subclass and no outside code can
 * create entries. The static fields declared below are therefore the complete set that size(),
 * elements(), first(), last() and getByName() can ever see.
 */
public final class LxDeviceDataId
{
  //	Access flags
  public static final int READONLY = 0;
  /**
   * The three access codes are compile-time int constants, which lets toString() use them directly
   * as switch case labels. Each entry stores one of them in m_access, and getAccess() returns it
   * unchanged.
   */
  public static final int WRITEABLE = 1;
  /**
   * Every cmd_ entry below uses EXECUTABLE, and no other entry declared here does. toString()
   * renders this code as the letter x.
   */
  public static final int EXECUTABLE = 2;
  
  //	Identifier
  private String m_id;
  
  //	Linked List storage
  private LxDeviceDataId m_prev;
  /**
   * m_prev and m_next are written only inside the constructor, partly by the constructor call for
   * the next entry. After class initialisation the first entry keeps a null m_prev and the last
   * keeps a null m_next, and that null is what ends a walk through elements() or through next() or
   * prev() loops.
   */
  private LxDeviceDataId m_next;
  /**
   * Java runs static initialisers top to bottom, so these three get their 0 and null values before
   * the first constant below is constructed. If they were declared after the constants, their
   * explicit initialisers would run after every entry had been linked, resetting the count to 0
   * and the head and tail to null and leaving the list unreachable.
   */
  private static int s_upperBound = 0;
  /**
   * s_first is set only once, by the constructor call for the first constant declared (unknown),
   * and first() and each new enumeration start from it.
   */
  private static LxDeviceDataId s_first = null;
  /**
   * s_last points at the most recently built entry. The constructor reads it to link the new entry
   * before replacing it, so once initialisation ends it is the last constant declared,
   * val_TransfrmrTemp.
   */
  private static LxDeviceDataId s_last = null;
  
  //	Feature for this parmaeter
  private LxFeatureId m_feature;
  
  //	Java class for this parameters data
  private Class m_classType; //what class type to use for value container
  
  //	READONLY, EXECUTABLE, WRITEABLE
  private int m_access;
  
  //========================================================================
  //    Creates and stores the name of a device data member.
  //========================================================================
  private LxDeviceDataId(String name, LxFeatureId feature, String valueClassName, int access)
  {
  	// The feature is stored as passed, with no null check, so getFeature() can return null;
  	// val_SysLoadKey is built that way.
  	m_feature = feature;
  	// The access code is stored without checking that it is one of READONLY, WRITEABLE or
  	// EXECUTABLE. toString() is the only method here that branches on the value, and it prints u
  	// for anything else.
  	m_access = access;
    try
    {
      // The value class name is resolved only inside com.alvibex.dpg.device. For example,
      // "LxFloatData" becomes "com.alvibex.dpg.device.LxFloatData". A fully qualified name passed
      // here would get the prefix added a second time and would fail to resolve. Class.forName
      // also initialises the class it loads. That happens while this class is still initialising,
      // so a value class whose static initialiser reads these constants sees the ones not yet
      // created as null.
      m_classType = Class.forName("com.alvibex.dpg.device." + valueClassName);
    }
    catch (ClassNotFoundException ex)
    {
      // A class name that does not resolve does not stop construction: the entry is still named,
      // counted and linked like any other, and the only trace is a null from getValueClass().
      m_classType = null;
    }
  
  	//	Store text identifier
    m_id = name;
    
    //	sequential linked list
    s_upperBound++;
    // This holds only for the very first entry built; every later call leaves the head untouched.
    if (s_first == null)
      s_first = this;
    // Appends at the tail. Example: after unknown is built, s_first and s_last both point to it.
    // Building cmd_BatStatsReset then finds s_last non-null, sets its m_prev to unknown and
    // unknown.m_next to it, and moves s_last to it below, while s_first still points at unknown.
    if (s_last != null)
    {
      m_prev = s_last;
      // Back link and forward link are set together, so walking forward from first() and backward
      // from last() visit exactly the same entries in opposite order.
      s_last.m_next = this;
    }
    // This must come after the linking step above, which needs the previous tail. Assigning it
    // first would make the new entry its own predecessor and lose the link from the old tail.
    s_last = this;
  }

  //==========================================================================
  //    Returns an enumeration of values of this class
  //==========================================================================
  public static Enumeration elements()
  {
    // Each call returns a fresh cursor of its own over the shared list. It holds no copy of the
    // entries and just follows the next() links, so every caller sees them in declaration order
    // starting with unknown.
    return new Enumeration()
    {
      // The start point is read when the enumeration is created. If elements() runs while this
      // class is still initialising, for example from a value class loaded by the constructor,
      // s_first may still be null or the list partial, and the cursor sees only the entries built
      // up to that moment.
      private LxDeviceDataId curr = LxDeviceDataId.first();
      
      public boolean hasMoreElements()
      {
        // A null cursor means the null m_next of the last entry has been reached, or that the list
        // was empty when the enumeration was created.
        return (curr != null);
      }
      
      public Object nextElement()
      {
        // The current entry is saved before the cursor moves, so the entry returned is the one
        // that hasMoreElements() has just reported.
        LxDeviceDataId temp = curr;
        // This line needs a non-null cursor, so callers must check hasMoreElements() before each
        // nextElement() call; past the last entry there is nothing to advance from.
        curr = curr.next();
        return temp;
      }
    };
  }
  
  //==========================================================================
  //    Returns the device parameter that matches the string name provided.
  //==========================================================================
  public static LxDeviceDataId getByName(String name)
  {
  	// The lookup is a linear scan from the head of the list with no index by name, so its cost
  	// grows with the number of constants and a miss walks the whole list.
  	Enumeration enu = elements();
  	while (enu.hasMoreElements())
  	{
  		// The cast is needed because elements() returns a raw Enumeration; every element it yields
  		// is an LxDeviceDataId taken from the linked list.
  		LxDeviceDataId id = (LxDeviceDataId)enu.nextElement();
  		// Matching is exact and case-sensitive through String.equals against the constructor's
  		// name string. A null argument never matches, because equals(null) is false, so the loop
  		// runs to the end and null comes back instead of an exception. If two entries carried the
  		// same name, the one declared earlier would be returned.
  		if (id.getName().equals(name))
  			return id;
  	}
  	// Null means no entry carries that exact name, so callers must check the result before calling
  	// any method on it.
  	return null;
  }

  //==========================================================================
  //    Returns the enum class's string identification
  //==========================================================================
  public final String getName()
  {
    // The name is the string passed to the constructor, which is what getByName() and toString()
    // use. It is not derived from the Java field name, so the field name is not a dependable key
    // for getByName().
    return m_id;
  }

  //==========================================================================
  //    Returns an identifier for enum class, name and access
  //==========================================================================
  public final String toString()
  {
    // Builds the name, a colon, and one access letter. Example: nom_BatCap, built with WRITEABLE,
    // gives nom_BatCap:w; cmd_OutOn gives cmd_OutOn:x; val_BatTemp gives val_BatTemp:r.
    StringBuffer sb = new StringBuffer();
    
    sb.append(getName() + ":");
    
    // The stored code 0, 1 or 2 selects r, w or x; getAccess() is used so the letter matches what
    // callers read.
    switch (getAccess())
    {
    case LxDeviceDataId.READONLY: sb.append('r'); break;
    case LxDeviceDataId.WRITEABLE: sb.append('w'); break;
    case LxDeviceDataId.EXECUTABLE: sb.append('x'); break;
    // Any other stored code lands here and prints u, so toString() does not throw on an access
    // value outside the three constants.
    default: sb.append('u'); break;
    }
    
    return sb.toString();
  }



  //========================================================================
  //    Returns the number of values of this enum class
  //========================================================================
  public static int size()
  {
    // Returns the number of constructor calls made so far. After initialisation it equals the
    // number of entries elements() yields, because each call both increments the counter and links
    // exactly one entry; read during initialisation it counts only the entries built so far.
    return s_upperBound;
  }
  
  //========================================================================
  //    Returns the first member of linked list
  //========================================================================
  public static LxDeviceDataId first()
  {
    // Head of the list, which is unknown once initialisation is done; null only if read before any
    // entry has been constructed.
    return s_first;
  }
  
  //========================================================================
  //    Returns the last member of linked list
  //========================================================================
  public static LxDeviceDataId last()
  {
    // Tail of the list. Walking prev() from here reaches every entry in reverse declaration order
    // and ends at unknown, whose prev() is null.
    return s_last;
  }
  
  //========================================================================
  //    Returns the previous member of linked list
  //========================================================================
  public LxDeviceDataId prev()
  {
    // Null for the first entry, unknown; every other entry returns the constant declared just
    // before it.
    return m_prev;
  }

  //========================================================================
  //    Returns the next member of linked list
  //========================================================================
  public LxDeviceDataId next()
  {
    // Null for the last entry, which is how loops of the form e = first() while e != null, e =
    // e.next() know to stop.
    return m_next;
  }
  
  //==========================================================================
  //    Get feature id that is associated to this parameter
  //==========================================================================
  public LxFeatureId getFeature()
  {
  	// Many entries return LxFeatureId.UNKNOWN, val_SysLoadKey returns null, and some features are
  	// shared by two entries, so a feature value does not identify a single data id.
  	return m_feature;
  }
  
  //==========================================================================
  //    Gets value class type for this enum
  //==========================================================================
  public Class getValueClass()
  {
  	// Returns null when the value class name given to the constructor did not resolve in
  	// com.alvibex.dpg.device.
  	return m_classType;
  }

  //	returns (READONLY, WRITEABLE, EXECUTABLE)
  public int getAccess()
  {
  	// Returns the code given to the constructor; every entry declared in this class was built with
  	// READONLY, WRITEABLE or EXECUTABLE.
  	return m_access;
  }
 
  //==========================================================================
  //    Enumeration of exposed features/properties implemented in the domain
  //==========================================================================
  public static final LxDeviceDataId unknown = 
  		new LxDeviceDataId("unknown", LxFeatureId.UNKNOWN, "LxIntegerData", READONLY);

  /**
   * The cmd_ entries are all EXECUTABLE and all use LxIntegerData as their container. Several of
   * them carry LxFeatureId.UNKNOWN, so getFeature() gives no specific feature for those commands.
   */
  public static final LxDeviceDataId cmd_BatStatsReset = 
  		new LxDeviceDataId("cmd_BatStatsReset", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_BatTest = 
  		new LxDeviceDataId("cmd_BatTest", LxFeatureId.D_BAT_TEST, "LxIntegerData", EXECUTABLE);
  /**
   * cmd_OutOff and cmd_OutOn pair with the delayed variants below; each has its own feature, so
   * the four are separate entries and lookups must name the exact one.
   */
  public static final LxDeviceDataId cmd_OutOff = 
  		new LxDeviceDataId("cmd_OutOff", LxFeatureId.D_OUT_CONTROL_OFF, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_OutOffWithDelay = 
  		new LxDeviceDataId("cmd_OutOffWithDelay", LxFeatureId.D_OUT_CONTROL_OFF_COUNTDOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_OutOn = 
  		new LxDeviceDataId("cmd_OutOn", LxFeatureId.D_OUT_CONTROL_ON, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_OutOnWithDelay = 
  		new LxDeviceDataId("cmd_OutOnWithDelay", LxFeatureId.D_OUT_CONTROL_ON_COUNTDOWN, "LxIntegerData", EXECUTABLE);
  /**
   * cmd_OutRebootWithDelay shares D_OUT_REBOOT with setpt_OutOffMode, declared further down. Any
   * walk from first() that stops at the first entry with that feature finds this command, not the
   * setting.
   */
  public static final LxDeviceDataId cmd_OutRebootWithDelay = 
  		new LxDeviceDataId("cmd_OutRebootWithDelay", LxFeatureId.D_OUT_REBOOT, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysAlarmSilence = 
  		new LxDeviceDataId("cmd_SysAlarmSilence", LxFeatureId.D_AUDIBLE_ALARM_SILENCE, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysCancelPending = 
  		new LxDeviceDataId("cmd_SysCancelPending", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysResetCounters = 
  		new LxDeviceDataId("cmd_SysResetCounters", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysResetSettings = 
  		new LxDeviceDataId("cmd_SysResetSettings", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysSelfTest = 
  		new LxDeviceDataId("cmd_SysSelfTest", LxFeatureId.D_TEST, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysShutdown = 
  		new LxDeviceDataId("cmd_SysShutdown", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysTestPanel = 
  		new LxDeviceDataId("cmd_SysTestPanel", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysXfer2Inv = 
  		new LxDeviceDataId("cmd_SysXfer2Inv", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);
  public static final LxDeviceDataId cmd_SysXfer2SBS = 
  		new LxDeviceDataId("cmd_SysXfer2SBS", LxFeatureId.UNKNOWN, "LxIntegerData", EXECUTABLE);

  /**
   * The cond_ entries are READONLY and, apart from cond_BatModuleFailed below, all use
   * LxBooleanData as their container.
   */
  public static final LxDeviceDataId cond_BatBalancerFault = 
  		new LxDeviceDataId("cond_BatBalancerFault", LxFeatureId.D_BALANCER_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatBalancerOverCurrent = 
  		new LxDeviceDataId("cond_BatBalancerOverCurrent", LxFeatureId.D_BALANCER_OVER_CURRENT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatBalancerOverTemp = 
  		new LxDeviceDataId("cond_BatBalancerOverTemp", LxFeatureId.D_BALANCER_OVER_TEMP, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatCbOpen = 
  		new LxDeviceDataId("cond_BatCbOpen", LxFeatureId.D_BAT_SW_OPEND, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatChargerFail = 
  		new LxDeviceDataId("cond_BatChargerFail", LxFeatureId.D_BAT_CHARGER_FAILED, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatContactFail = 
  		new LxDeviceDataId("cond_BatContactFail", LxFeatureId.D_BAT_CONTACTOR_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatConverterFail = 
  		new LxDeviceDataId("cond_BatConverterFail", LxFeatureId.D_CONVERTER_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatConverterOverCurrent = 
  		new LxDeviceDataId("cond_BatConverterOverCurrent", LxFeatureId.D_CONVERTER_OVER_AMPS, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatConverterOverTemp = 
  		new LxDeviceDataId("cond_BatConverterOverTemp", LxFeatureId.D_CONVERTER_OVER_TEMP, "LxBooleanData", READONLY);
  /**
   * cond_BatCycleBuffWarn and cond_BatInpFuseFail carry LxFeatureId.UNKNOWN, so getFeature() gives
   * no specific feature for them.
   */
  public static final LxDeviceDataId cond_BatCycleBuffWarn = 
  		new LxDeviceDataId("cond_BatCycleBuffWarn", LxFeatureId.UNKNOWN, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatEOD = 
  		new LxDeviceDataId("cond_BatEOD", LxFeatureId.D_BAT_LOW, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatFault = 
  		new LxDeviceDataId("cond_BatFault", LxFeatureId.D_BAT_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatInpFuseFail = 
  		new LxDeviceDataId("cond_BatInpFuseFail", LxFeatureId.UNKNOWN, "LxBooleanData", READONLY);
  /**
   * This condition uses LxIntegerData, unlike its boolean neighbours, so code that assumes every
   * cond_ entry holds a boolean must check getValueClass() first.
   */
  public static final LxDeviceDataId cond_BatModuleFailed = 
  		new LxDeviceDataId("cond_BatModuleFailed", LxFeatureId.D_BAT_MOD_FAILED, "LxIntegerData", READONLY);
  public static final LxDeviceDataId cond_BatNeedsReplaced = 
  		new LxDeviceDataId("cond_BatNeedsReplaced", LxFeatureId.D_REPLACE_BAT_NOTICE, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatWeak = 
  		new LxDeviceDataId("cond_BatWeak", LxFeatureId.D_BAT_WEAK, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatOverTemp = 
  		new LxDeviceDataId("cond_BatOverTemp", LxFeatureId.D_BAT_TEMP_HIGH, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatOverVoltage = 
  		new LxDeviceDataId("cond_BatOverVoltage", LxFeatureId.D_BAT_VOLT_HIGH, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BatUnderVoltage = 
  		new LxDeviceDataId("cond_BatUnderVoltage", LxFeatureId.D_BAT_VOLT_LOW, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_BypassCBOpen = 
  		new LxDeviceDataId("cond_BypassCBOpen", LxFeatureId.D_BY_CB_OPEN, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InpFreqFault = 
  		new LxDeviceDataId("cond_InpFreqFault", LxFeatureId.D_INP_FREQ_RANGE_OUT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InpOverVoltage = 
  		new LxDeviceDataId("cond_InpOverVoltage", LxFeatureId.D_INP_VOLT_HIGH, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InpUtilityFail = 
  		new LxDeviceDataId("cond_InpUtilityFail", LxFeatureId.D_UTILITY_FAILED, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvCommFail = 
  		new LxDeviceDataId("cond_InvCommFail", LxFeatureId.D_INV_COMM_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvContactorFail = 
  		new LxDeviceDataId("cond_InvContactorFail", LxFeatureId.D_INV_CONTACTOR_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvCurLimit = 
  		new LxDeviceDataId("cond_InvCurLimit", LxFeatureId.D_INV_OVER_CURRENT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvDCoffsetOVR = 
  		new LxDeviceDataId("cond_InvDCoffsetOVR", LxFeatureId.D_INV_DC_OFFSET_OVR, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvDCVtgLowSD = 
  		new LxDeviceDataId("cond_InvDCVtgLowSD", LxFeatureId.D_INV_SHUTDOWN_LOW_DC, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvFault = 
  		new LxDeviceDataId("cond_InvFault", LxFeatureId.D_INV_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvInductorOverTemp = 
  		new LxDeviceDataId("cond_InvInductorOverTemp", LxFeatureId.D_INV_INDCTR_OVER_TEMP, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_InvOverTemp = 
  		new LxDeviceDataId("cond_InvOverTemp", LxFeatureId.D_INV_OVER_TEMP, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_LoadShareFault = 
  		new LxDeviceDataId("cond_LoadShareFault", LxFeatureId.D_PARALLEL_LOAD_SHARE_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_MainNeutralLost = 
  		new LxDeviceDataId("cond_MainNeutralLost", LxFeatureId.D_MAIN_NEUTRAL_LOST, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_OperationFault = 
  		new LxDeviceDataId("cond_OperationFault", LxFeatureId.D_OPERATION_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_OutFuseBlown = 
  		new LxDeviceDataId("cond_OutFuseBlown", LxFeatureId.D_OUT_FUSE_BLOWN, "LxBooleanData", READONLY);
  /**
   * cond_OutOff and cmd_OutOff differ only in their prefix and in access code; getByName() needs
   * the full string, prefix included, to tell them apart.
   */
  public static final LxDeviceDataId cond_OutOff = 
  		new LxDeviceDataId("cond_OutOff", LxFeatureId.D_OUT_OFF, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_OutOnBat = 
  		new LxDeviceDataId("cond_OutOnBat", LxFeatureId.D_OUT_BAT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_OutOverVoltage = 
  		new LxDeviceDataId("cond_OutOverVoltage", LxFeatureId.D_OUT_VOLT_HIGH, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_OutUnderVoltage = 
  		new LxDeviceDataId("cond_OutUnderVoltage", LxFeatureId.D_OUT_VOLT_LOW, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_OverLoadXfer2Bypass = 
  		new LxDeviceDataId("cond_OverLoadXfer2Bypass", LxFeatureId.D_LOAD_IMPACT_XFER, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_ParallelCommFault = 
  		new LxDeviceDataId("cond_ParallelCommFault", LxFeatureId.D_PARALLEL_COMM_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_ParallelConnErr = 
  		new LxDeviceDataId("cond_ParallelConnErr", LxFeatureId.D_PARALLEL_CONNECT_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_ParallelLowBattWarn = 
  		new LxDeviceDataId("cond_ParallelLowBattWarn", LxFeatureId.D_PARALLEL_LOW_BAT_WARN, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_ParallelSysFault = 
  		new LxDeviceDataId("cond_ParallelSysFault", LxFeatureId.D_PARALLEL_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_ParallelSysOverload = 
  		new LxDeviceDataId("cond_ParallelSysOverload", LxFeatureId.D_PARALLEL_SYS_OVER_LOAD, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_ParallelTransfer2SBS = 
  		new LxDeviceDataId("cond_ParallelTransfer2SBS", LxFeatureId.D_PARALLEL_SYS_XFER, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_PwrModuleFailed = 
  		new LxDeviceDataId("cond_PwrModuleFailed", LxFeatureId.D_POWER_MOD_FAILED, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_RectCommFail = 
  		new LxDeviceDataId("cond_RectCommFail", LxFeatureId.D_RECT_COMM_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_RectCurLimit = 
  		new LxDeviceDataId("cond_RectCurLimit", LxFeatureId.D_RECT_OVER_CURRENT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_RectFault = 
  		new LxDeviceDataId("cond_RectFault", LxFeatureId.D_RECT_FAULT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_RectInductorOverTemp = 
  		new LxDeviceDataId("cond_RectInductorOverTemp", LxFeatureId.D_RECT_INDCTR_OVER_TEMP, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_RectOverTemp = 
  		new LxDeviceDataId("cond_RectOverTemp", LxFeatureId.D_RECT_OVER_TEMP, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_RectStartupFail = 
  		new LxDeviceDataId("cond_RectStartupFail", LxFeatureId.D_RECT_UV_STARTUP_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SBSInpVoltageIntrpt = 
  		new LxDeviceDataId("cond_SBSInpVoltageIntrpt", LxFeatureId.D_BY_POWER_OUT_TOL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysAlarm = 
  		new LxDeviceDataId("cond_SysAlarm", LxFeatureId.D_SYS_ALARM, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysAmbientOverTemp = 
  		new LxDeviceDataId("cond_SysAmbientOverTemp", LxFeatureId.D_AMBIENT_TEMP_HIGH, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysBoostOn = 
  		new LxDeviceDataId("cond_SysBoostOn", LxFeatureId.D_OUT_BOOST, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysBuckOn = 
  		new LxDeviceDataId("cond_SysBuckOn", LxFeatureId.D_OUT_BUCK, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysCheckAirFilter = 
  		new LxDeviceDataId("cond_SysCheckAirFilter", LxFeatureId.D_CHECK_AIR_FILTER, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysFailedMainControlModule = 
  		new LxDeviceDataId("cond_SysFailedMainControlModule", LxFeatureId.D_MAIN_CONTROL_FAILED, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysFailedRedunControlModule = 
  		new LxDeviceDataId("cond_SysFailedRedunControlModule", LxFeatureId.D_REDUN_CTRL_MOD_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysFailedUIModule = 
  		new LxDeviceDataId("cond_SysFailedUIModule", LxFeatureId.D_USER_INTERFACE_FAILED, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysInternalCommsFail = 
  		new LxDeviceDataId("cond_SysInternalCommsFail", LxFeatureId.D_INT_COMMS_LOST, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysMaxLoad = 
  		new LxDeviceDataId("cond_SysMaxload", LxFeatureId.D_USER_SPECIFIED_LOAD_HIGH, "LxBooleanData", READONLY);
  /**
   * The eight option card entries differ only in the numeric suffix of their name and feature, and
   * are linked in ascending order from 1 to 8.
   */
  public static final LxDeviceDataId cond_SysOptCardFail_1 = 
  		new LxDeviceDataId("cond_SysOptCardFail_1", LxFeatureId.D_OPT_CARD_1_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOptCardFail_2 = 
  		new LxDeviceDataId("cond_SysOptCardFail_2", LxFeatureId.D_OPT_CARD_2_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOptCardFail_3 = 
  		new LxDeviceDataId("cond_SysOptCardFail_3", LxFeatureId.D_OPT_CARD_3_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOptCardFail_4 = 
  		new LxDeviceDataId("cond_SysOptCardFail_4", LxFeatureId.D_OPT_CARD_4_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOptCardFail_5 = 
  		new LxDeviceDataId("cond_SysOptCardFail_5", LxFeatureId.D_OPT_CARD_5_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOptCardFail_6 = 
  		new LxDeviceDataId("cond_SysOptCardFail_6", LxFeatureId.D_OPT_CARD_6_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOptCardFail_7 = 
  		new LxDeviceDataId("cond_SysOptCardFail_7", LxFeatureId.D_OPT_CARD_7_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOptCardFail_8 = 
  		new LxDeviceDataId("cond_SysOptCardFail_8", LxFeatureId.D_OPT_CARD_8_FAIL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOverload = 
  		new LxDeviceDataId("cond_SysOverload", LxFeatureId.D_OUT_LOAD_HIGH, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysOverTempWarn = 
  		new LxDeviceDataId("cond_SysOverTempWarn", LxFeatureId.D_COMPONENT_TEMP_HIGH, "LxBooleanData", READONLY);
  /**
   * This entry and setpt_SysRedunBatModulesMin share a name suffix but carry different features,
   * containers and access codes; the same holds for the power module pair below.
   */
  public static final LxDeviceDataId cond_SysRedunBatModulesMin = 
  		new LxDeviceDataId("cond_SysRedunBatModulesMin", LxFeatureId.D_REDUN_BAT_LEAVE, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysRedunPwrModulesMin = 
  		new LxDeviceDataId("cond_SysRedunPwrModulesMin", LxFeatureId.D_REDUN_POWER_LEAVE, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_SysShutdownPending = 
  		new LxDeviceDataId("cond_SysShutdownPending", LxFeatureId.D_OUT_OFF_PENDING, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_TransOverTempWarn = 
  		new LxDeviceDataId("cond_TransOverTempWarn", LxFeatureId.D_TRANSFORMER_TEMP_HIGH, "LxBooleanData", READONLY);
  public static final LxDeviceDataId cond_UPSLoadJointMode = 
  		new LxDeviceDataId("cond_UPSLoadJointMode", LxFeatureId.D_ON_JOINT_MODE, "LxBooleanData", READONLY);
  
  /**
   * The nom_ entries are WRITEABLE except nom_InpCurrent and nom_SysPowerFactor, which are
   * READONLY. nom_BatCap uses LxIntegerData and the rest LxFloatData.
   */
  public static final LxDeviceDataId nom_BatCap = 
  		new LxDeviceDataId("nom_BatCap", LxFeatureId.D_NOM_BAT_CAPACITY, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId nom_BatVolts = 
  		new LxDeviceDataId("nom_BatVolts", LxFeatureId.D_NOM_BAT_VOLT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_DC1Voltage = 
  		new LxDeviceDataId("nom_DC1Voltage", LxFeatureId.D_NOM_DC_VOLT_1, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_DC2Voltage = 
  		new LxDeviceDataId("nom_DC2Voltage", LxFeatureId.D_NOM_DC_VOLT_2, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_InpCurrent = 
  		new LxDeviceDataId("nom_InpCurrent", LxFeatureId.D_NOM_INP_CURRENT, "LxFloatData", READONLY);
  public static final LxDeviceDataId nom_InpFreq = 
  		new LxDeviceDataId("nom_InpFreq", LxFeatureId.D_NOM_INP_FREQ, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_InpVoltage = 
  		new LxDeviceDataId("nom_InpVoltage", LxFeatureId.D_NOM_INP_VOLT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_OutFreq = 
  		new LxDeviceDataId("nom_OutFreq", LxFeatureId.D_NOM_OUT_FREQ, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_OutVA = 
  		new LxDeviceDataId("nom_OutVA", LxFeatureId.D_NOM_LOAD, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_OutVoltage = 
  		new LxDeviceDataId("nom_OutVoltage", LxFeatureId.D_NOM_OUT_VOLT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_SBSVoltage = 
  		new LxDeviceDataId("nom_SBSVoltage", LxFeatureId.D_NOM_BY_VOLT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId nom_SysPowerFactor = 
  		new LxDeviceDataId("nom_SysPowerFactor", LxFeatureId.D_NOM_POWER_FACTOR, "LxFloatData", READONLY);
  /**
   * The setpt_ entries are all WRITEABLE. Their containers vary: LxEnableDisableData for on/off
   * settings, LxStringData for contact and location text, LxBooleanData for setpt_SysStandby, and
   * integer or float containers for the rest.
   */
  public static final LxDeviceDataId setpt_BatAutoTestEnable = 
  		new LxDeviceDataId("setpt_BatAutoTestEnable", LxFeatureId.D_BAT_AUTO_TEST_ENABLED, "LxEnableDisableData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatAutoTestInterval = 
  		new LxDeviceDataId("setpt_BatAutoTestInterval", LxFeatureId.D_BAT_AUTO_TEST_INTERVAL, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatAutoTestStartTime = 
  		new LxDeviceDataId("setpt_BatAutoTestStartTime", LxFeatureId.D_BAT_AUTO_TEST_START, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatEODVoltage = 
  		new LxDeviceDataId("setpt_BatEODVoltage", LxFeatureId.D_BAT_VOLT_EOD, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatFloatVoltage = 
  		new LxDeviceDataId("setpt_BatFloatVoltage", LxFeatureId.D_BAT_VOLT_FLOAT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatHiTempWarn = 
  		new LxDeviceDataId("setpt_BatHiTempWarn", LxFeatureId.D_BAT_TEMP_WARN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatHiVoltsWarn = 
  		new LxDeviceDataId("setpt_BatHiVoltsWarn", LxFeatureId.D_BAT_VOLT_HIGH_WARN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatLowTime = 
  		new LxDeviceDataId("setpt_BatLowTime", LxFeatureId.D_BAT_LOW_CUTOFF_TIME, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_BatOverVoltage = 
  		new LxDeviceDataId("setpt_BatOverVoltage", LxFeatureId.D_BAT_VOLT_HIGH_FAIL, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCHiVoltsWarn_1 = 
  		new LxDeviceDataId("setpt_DCHiVoltsWarn_1", LxFeatureId.D_DC_1_VOLT_HIGH_WARN_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCHiVoltsWarn_2 = 
  		new LxDeviceDataId("setpt_DCHiVoltsWarn_2", LxFeatureId.D_DC_2_VOLT_HIGH_WARN_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCLoVoltsWarn_1 = 
  		new LxDeviceDataId("setpt_DCLoVoltsWarn_1", LxFeatureId.D_DC_1_VOLT_LOW_WARN_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCLoVoltsWarn_2 = 
  		new LxDeviceDataId("setpt_DCLoVoltsWarn_2", LxFeatureId.D_DC_2_VOLT_LOW_WARN_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCOverVoltage_1 = 
  		new LxDeviceDataId("setpt_DCOverVoltage_1", LxFeatureId.D_DC_1_VOLT_HIGH_FAIL_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCOverVoltage_2 = 
  		new LxDeviceDataId("setpt_DCOverVoltage_2", LxFeatureId.D_DC_2_VOLT_HIGH_FAIL_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCUnderVoltage_1 = 
  		new LxDeviceDataId("setpt_DCUnderVoltage_1", LxFeatureId.D_DC_1_VOLT_LOW_FAIL_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_DCUnderVoltage_2 = 
  		new LxDeviceDataId("setpt_DCUnderVoltage_2", LxFeatureId.D_DC_2_VOLT_LOW_FAIL_SETPT, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_InvHiTempWarn = 
  		new LxDeviceDataId("setpt_InvHiTempWarn", LxFeatureId.D_INV_TEMP_WARN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_OutHiVoltsWarn = 
  		new LxDeviceDataId("setpt_OutHiVoltsWarn", LxFeatureId.D_OUT_VOLT_HIGH_WARN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_OutLoVoltsWarn = 
  		new LxDeviceDataId("setpt_OutLoVoltsWarn", LxFeatureId.D_OUT_VOLT_LOW_WARN, "LxFloatData", WRITEABLE);
  /**
   * setpt_OutOffDelay and setpt_OutOnDelay carry LxFeatureId.UNKNOWN, while the
   * cmd_OutOffWithDelay and cmd_OutOnWithDelay commands above have their own countdown features.
   */
  public static final LxDeviceDataId setpt_OutOffDelay = 
  		new LxDeviceDataId("setpt_OutOffDelay", LxFeatureId.UNKNOWN, "LxIntegerData", WRITEABLE);
  /**
   * Shares D_OUT_REBOOT with cmd_OutRebootWithDelay; because the command is declared earlier, a
   * first-match search by feature never returns this setting.
   */
  public static final LxDeviceDataId setpt_OutOffMode = 
  		new LxDeviceDataId("setpt_OutOffMode", LxFeatureId.D_OUT_REBOOT, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_OutOnDelay = 
  		new LxDeviceDataId("setpt_OutOnDelay", LxFeatureId.UNKNOWN, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_OutOverVoltage = 
  		new LxDeviceDataId("setpt_OutOverVoltage", LxFeatureId.D_OUT_VOLT_HIGH_FAIL, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_OutUnderVoltage = 
  		new LxDeviceDataId("setpt_OutUnderVoltage", LxFeatureId.D_OUT_VOLT_LOW_FAIL, "LxFloatData", WRITEABLE);
  /**
   * setpt_RectHiTempWarn carries LxFeatureId.UNKNOWN, unlike the battery, inverter and system
   * temperature warning setpoints around it.
   */
  public static final LxDeviceDataId setpt_RectHiTempWarn = 
  		new LxDeviceDataId("setpt_RectHiTempWarn", LxFeatureId.UNKNOWN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SBSHiVoltsWarn = 
  		new LxDeviceDataId("setpt_SBSHiVoltsWarn", LxFeatureId.D_BY_VOLT_HIGH_WARN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SBSLoVoltsWarn = 
  		new LxDeviceDataId("setpt_SBSLoVoltsWarn", LxFeatureId.D_BY_VOLT_LOW_WARN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SBSOverVoltage = 
  		new LxDeviceDataId("setpt_SBSOverVoltage", LxFeatureId.D_BY_VOLT_HIGH_FAIL, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SBSUnderVoltage = 
  		new LxDeviceDataId("setpt_SBSUnderVoltage", LxFeatureId.D_BY_VOLT_LOW_FAIL, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysAudibleAlarmEnable = 
  		new LxDeviceDataId("setpt_SysAudibleAlarmEnable", LxFeatureId.D_AUDIBLE_ALARM_STATE, "LxEnableDisableData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysAutoRestart = 
  		new LxDeviceDataId("setpt_SysAutoRestart", LxFeatureId.D_AUTO_RESTART, "LxEnableDisableData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysAutoRestartDelay = 
  		new LxDeviceDataId("setpt_SysAutoRestartDelay", LxFeatureId.D_DELAY_AUTO_RESTART, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysAutoRestartPercent = 
  		new LxDeviceDataId("setpt_SysAutoRestartPercent", LxFeatureId.D_AUTO_RESTART_PERCENT, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysCapacity = 
  		new LxDeviceDataId("setpt_SysCapacity", LxFeatureId.D_SYS_CAPACITY, "LxFloatData", WRITEABLE);
  /**
   * setpt_SysContact and setpt_SysLocation are the only setpoints holding text, through
   * LxStringData.
   */
  public static final LxDeviceDataId setpt_SysContact = 
  		new LxDeviceDataId("setpt_SysContact", LxFeatureId.D_CONTACT, "LxStringData", WRITEABLE);
  /**
   * setpt_SysCurModuleId carries LxFeatureId.UNKNOWN; val_SysCurrentMdlID further down is also
   * WRITEABLE and does carry a feature.
   */
  public static final LxDeviceDataId setpt_SysCurModuleId = 
  		new LxDeviceDataId("setpt_SysCurModuleId", LxFeatureId.UNKNOWN, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysFrameCapacity = 
  		new LxDeviceDataId("setpt_SysFrameCapacity", LxFeatureId.UNKNOWN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysHiTempWarn = 
  		new LxDeviceDataId("setpt_SysHiTempWarn", LxFeatureId.D_AMBIENT_TEMP_WARN, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysLocation = 
  		new LxDeviceDataId("setpt_SysLocation", LxFeatureId.D_LOCATION, "LxStringData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysMaxLoad = 
  		new LxDeviceDataId("setpt_SysMaxLoad", LxFeatureId.D_LOAD_MAX, "LxFloatData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysRedunBatModulesMin = 
  		new LxDeviceDataId("setpt_SysRedunBatModulesMin", LxFeatureId.D_REDUN_MIN_BAT_MOD, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysRedunPwrModulesMin = 
  		new LxDeviceDataId("setpt_SysRedunPwrModulesMin", LxFeatureId.D_REDUN_MIN_POWER_MOD, "LxIntegerData", WRITEABLE);
  /**
   * setpt_SysStandby is a WRITEABLE entry with a plain LxBooleanData container rather than
   * LxEnableDisableData.
   */
  public static final LxDeviceDataId setpt_SysStandby = 
  		new LxDeviceDataId("setpt_SysStandby", LxFeatureId.D_REDUN_STANDBY, "LxBooleanData", WRITEABLE);
  public static final LxDeviceDataId setpt_SysTempFail = 
  		new LxDeviceDataId("setpt_SysTempFail", LxFeatureId.D_TEMP_FAIL, "LxFloatData", WRITEABLE);
  /**
   * State entries are READONLY. Several use their own enum container classes, which must exist in
   * com.alvibex.dpg.device or getValueClass() returns null for them.
   */
  public static final LxDeviceDataId state_BatCharged = 
  		new LxDeviceDataId("state_BatCharged", LxFeatureId.D_BAT_FULL_CHARGE, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_BatChargeMode = 
  		new LxDeviceDataId("state_BatChargeMode", LxFeatureId.D_BAT_CHARGE_STATE, "LxBatChargeStateEnumData", READONLY);
  public static final LxDeviceDataId state_BatLifeEnhance = 
  		new LxDeviceDataId("state_BatLifeEnhance", LxFeatureId.D_BAT_LIFE_ENHANCE, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_BatTest = 
  		new LxDeviceDataId("state_BatTest", LxFeatureId.D_BAT_TEST_IN_PROGRESS, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_GeneratorDisconnected = 
  		new LxDeviceDataId("state_GeneratorDisconnected", LxFeatureId.D_GENERATOR_DISC, "LxGeneratorAccessEnumData", READONLY);
  /**
   * The unsuffixed, _a, _b and _c input lead/lag entries share LxLeadLagEnumData but each has its
   * own feature, so they are four separate list entries.
   */
  public static final LxDeviceDataId state_InPowerLeadLag = 
  		new LxDeviceDataId("state_InPowerLeadLag", LxFeatureId.D_INP_POWER_FACTOR_LDLG, "LxLeadLagEnumData", READONLY);
  public static final LxDeviceDataId state_InPowerLeadLag_a = 
  		new LxDeviceDataId("state_InPowerLeadLag_a", LxFeatureId.D_INP_POWER_FACTOR_LDLG_PH_A, "LxLeadLagEnumData", READONLY);
  public static final LxDeviceDataId state_InPowerLeadLag_b = 
  		new LxDeviceDataId("state_InPowerLeadLag_b", LxFeatureId.D_INP_POWER_FACTOR_LDLG_PH_B, "LxLeadLagEnumData", READONLY);
  public static final LxDeviceDataId state_InPowerLeadLag_c = 
  		new LxDeviceDataId("state_InPowerLeadLag_c", LxFeatureId.D_INP_POWER_FACTOR_LDLG_PH_C, "LxLeadLagEnumData", READONLY);
  public static final LxDeviceDataId state_InpDual = 
  		new LxDeviceDataId("state_InpDual", LxFeatureId.D_DUAL_INPUT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_InpSplit = 
  		new LxDeviceDataId("state_InpSplit", LxFeatureId.D_INP_SPLIT, "LxBooleanData", READONLY);
  /**
   * state_OutOnInverter, state_RectDcDcOn, state_SysDiagLinkSet and state_SysNewEventHistory carry
   * LxFeatureId.UNKNOWN.
   */
  public static final LxDeviceDataId state_OutOnInverter = 
  		new LxDeviceDataId("state_OutOnInverter", LxFeatureId.UNKNOWN, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_OutOnSBS = 
  		new LxDeviceDataId("state_OutOnSBS", LxFeatureId.D_OUT_BY, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_OutSplit = 
  		new LxDeviceDataId("state_OutSplit", LxFeatureId.D_OUT_SPLIT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_ParallelLoadSource = 
  		new LxDeviceDataId("state_ParallelLoadSource", LxFeatureId.D_LOAD_SOURCE, "LxLoadSourceEnumData", READONLY);
  public static final LxDeviceDataId state_RectDcDcOn = 
  		new LxDeviceDataId("state_RectDcDcOn", LxFeatureId.UNKNOWN, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_RotaryBreaker = 
  		new LxDeviceDataId("state_RotaryBreaker", LxFeatureId.D_ROTARY_BREAKER, "LxRotaryBreakerEnumData", READONLY);
  public static final LxDeviceDataId state_SBSSplit = 
  		new LxDeviceDataId("state_SBSSplit", LxFeatureId.D_BY_SPLIT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysDiagLinkSet = 
  		new LxDeviceDataId("state_SysDiagLinkSet", LxFeatureId.UNKNOWN, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysFreqConversion = 
  		new LxDeviceDataId("state_SysFreqConversion", LxFeatureId.D_FREQ_CONVERT, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysInrushLimitOn = 
  		new LxDeviceDataId("state_SysInrushLimitOn", LxFeatureId.D_IN_RUSH_LIMIT_ON, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysInteractive = 
  		new LxDeviceDataId("state_SysInteractive", LxFeatureId.D_INTERACTIVE, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysOffline = 
  		new LxDeviceDataId("state_SysOffline", LxFeatureId.D_OFFLINE, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysNewEventHistory = 
  		new LxDeviceDataId("state_SysNewEventHistory", LxFeatureId.UNKNOWN, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysPfcOn = 
  		new LxDeviceDataId("state_SysPfcOn", LxFeatureId.D_PFC_ON, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysRedunCtrlModule = 
  		new LxDeviceDataId("state_SysRedunCtrlModule", LxFeatureId.D_REDUN_CONTROL, "LxBooleanData", READONLY);
  public static final LxDeviceDataId state_SysVoltageConvert = 
  		new LxDeviceDataId("state_SysVoltageConvert", LxFeatureId.D_VOLT_CONVERT, "LxBooleanData", READONLY);
  /**
   * The val_ entries are mostly READONLY readings. The WRITEABLE ones are val_ECOMode,
   * val_LBSMode, val_ModuleCount, val_ModuleMode, val_RedundantCount and val_SysCurrentMdlID, so
   * the prefix alone does not tell a caller whether a value may be written.
   */
  public static final LxDeviceDataId val_BatAmpHours = 
  		new LxDeviceDataId("val_BatAmpHours", LxFeatureId.D_BAT_AMP_HOURS, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_BatCap = 
  		new LxDeviceDataId("val_BatCap", LxFeatureId.D_BAT_CAPACITY, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_BatCount = 
  		new LxDeviceDataId("val_BatCount", LxFeatureId.D_BAT_COUNT, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_BatCur = 
  		new LxDeviceDataId("val_BatCur", LxFeatureId.D_BAT_CURRENT, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_BatCycleDuration = 
  		new LxDeviceDataId("val_BatCycleDuration", LxFeatureId.D_BAT_DISCHARGE_TIME, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_BatDischargeCount = 
  		new LxDeviceDataId("val_BatDischargeCount", LxFeatureId.D_BAT_DISCHARGE_CNT, "LxIntegerData", READONLY);
  /**
   * val_BatKWattHours and val_BatWattHours both carry D_BAT_WATT_HOURS; a walk that stops at the
   * first entry with that feature finds val_BatKWattHours, declared earlier.
   */
  public static final LxDeviceDataId val_BatKWattHours = 
  		new LxDeviceDataId("val_BatKWattHours", LxFeatureId.D_BAT_WATT_HOURS, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_BatTemp = 
  		new LxDeviceDataId("val_BatTemp", LxFeatureId.D_BAT_TEMP, "LxFloatData", READONLY);
  /**
   * LxTestResultEnumData also backs val_SysSelfTestResult further down, so both test results share
   * one container class.
   */
  public static final LxDeviceDataId val_BatTestResult = 
  		new LxDeviceDataId("val_BatTestResult", LxFeatureId.D_BAT_TEST_STATUS, "LxTestResultEnumData", READONLY);
  public static final LxDeviceDataId val_BatTimeRem = 
  		new LxDeviceDataId("val_BatTimeRem", LxFeatureId.D_BAT_TIME_REMAIN, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_BatVolts = 
  		new LxDeviceDataId("val_BatVolts", LxFeatureId.D_BAT_VOLT, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_BatWattHours = 
  		new LxDeviceDataId("val_BatWattHours", LxFeatureId.D_BAT_WATT_HOURS, "LxIntegerData", READONLY);
  /**
   * val_ECOMode is one of the WRITEABLE val_ entries and uses its own enum container, resolved
   * like the others inside com.alvibex.dpg.device.
   */
  public static final LxDeviceDataId val_ECOMode = 
  		new LxDeviceDataId("val_ECOMode", LxFeatureId.D_PARALLEL_ECO_MODE, "LxEcoModeEnumData", WRITEABLE);
  /**
   * Per-phase readings are separate entries with _a, _b and _c suffixes and one feature each,
   * linked in phase order.
   */
  public static final LxDeviceDataId val_InpCurRMS_a = 
  		new LxDeviceDataId("val_InpCurRMS_a", LxFeatureId.D_INP_CURRENT_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpCurRMS_b = 
  		new LxDeviceDataId("val_InpCurRMS_b", LxFeatureId.D_INP_CURRENT_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpCurRMS_c = 
  		new LxDeviceDataId("val_InpCurRMS_c", LxFeatureId.D_INP_CURRENT_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpFreq = 
  		new LxDeviceDataId("val_InpFreq", LxFeatureId.D_INP_FREQ, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpHotCount = 
  		new LxDeviceDataId("val_InpHotCount", LxFeatureId.D_INP_NUM_LINES, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_InpPowerFactor = 
  		new LxDeviceDataId("val_InpPowerFactor", LxFeatureId.D_INP_POWER_FACTOR, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpPowerFactor_a = 
  		new LxDeviceDataId("val_InpPowerFactor_a", LxFeatureId.D_INP_POWER_FACTOR_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpPowerFactor_b = 
  		new LxDeviceDataId("val_InpPowerFactor_b", LxFeatureId.D_INP_POWER_FACTOR_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpPowerFactor_c = 
  		new LxDeviceDataId("val_InpPowerFactor_c", LxFeatureId.D_INP_POWER_FACTOR_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsMax_ab = 
  		new LxDeviceDataId("val_InpVoltsMax_ab", LxFeatureId.D_INP_VOLT_MAX_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsMax_bc = 
  		new LxDeviceDataId("val_InpVoltsMax_bc", LxFeatureId.D_INP_VOLT_MAX_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsMax_ca = 
  		new LxDeviceDataId("val_InpVoltsMax_ca", LxFeatureId.D_INP_VOLT_MAX_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsMin_ab = 
  		new LxDeviceDataId("val_InpVoltsMin_ab", LxFeatureId.D_INP_VOLT_MIN_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsMin_bc = 
  		new LxDeviceDataId("val_InpVoltsMin_bc", LxFeatureId.D_INP_VOLT_MIN_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsMin_ca = 
  		new LxDeviceDataId("val_InpVoltsMin_ca", LxFeatureId.D_INP_VOLT_MIN_PH_C, "LxFloatData", READONLY);
  /**
   * The line-to-line _ab, _bc and _ca and line-to-neutral _an, _bn and _cn input voltages have
   * their own features, while the _ax, _bx and _cx entries carry LxFeatureId.UNKNOWN.
   */
  public static final LxDeviceDataId val_InpVoltsRMS_ab = 
  		new LxDeviceDataId("val_InpVoltsRMS_ab", LxFeatureId.D_INP_VOLT_PH_AB, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_an = 
  		new LxDeviceDataId("val_InpVoltsRMS_an", LxFeatureId.D_INP_VOLT_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_ax = 
  		new LxDeviceDataId("val_InpVoltsRMS_ax", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_bc = 
  		new LxDeviceDataId("val_InpVoltsRMS_bc", LxFeatureId.D_INP_VOLT_PH_BC, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_bn = 
  		new LxDeviceDataId("val_InpVoltsRMS_bn", LxFeatureId.D_INP_VOLT_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_bx = 
  		new LxDeviceDataId("val_InpVoltsRMS_bx", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_ca = 
  		new LxDeviceDataId("val_InpVoltsRMS_ca", LxFeatureId.D_INP_VOLT_PH_CA, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_cn = 
  		new LxDeviceDataId("val_InpVoltsRMS_cn", LxFeatureId.D_INP_VOLT_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InpVoltsRMS_cx = 
  		new LxDeviceDataId("val_InpVoltsRMS_cx", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_InvTemp = 
  		new LxDeviceDataId("val_InvTemp", LxFeatureId.D_INV_TEMP, "LxFloatData", READONLY);
  /**
   * val_LBSMode, val_ModuleCount and val_ModuleMode are WRITEABLE; the two modes use their own
   * enum containers.
   */
  public static final LxDeviceDataId val_LBSMode = 
  		new LxDeviceDataId("val_LBSMode", LxFeatureId.D_PARALLEL_LBS_MODE, "LxLbsModeEnumData", WRITEABLE);
  public static final LxDeviceDataId val_LowBatWarning = 
  		new LxDeviceDataId("val_LowBatWarning", LxFeatureId.D_LOW_BAT_WARNING, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_ModuleCount = 
  		new LxDeviceDataId("val_ModuleCount", LxFeatureId.D_PARALLEL_MODULE_COUNT, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId val_ModuleMode = 
  		new LxDeviceDataId("val_ModuleMode", LxFeatureId.D_PARALLEL_MODULE_MODE, "LxModuleModeEnumData", WRITEABLE);
  public static final LxDeviceDataId val_OutCurCrestFactor_a = 
  		new LxDeviceDataId("val_OutCurCrestFactor_a", LxFeatureId.D_OUT_CURRENT_CREST_FCTR_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurCrestFactor_b = 
  		new LxDeviceDataId("val_OutCurCrestFactor_b", LxFeatureId.D_OUT_CURRENT_CREST_FCTR_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurCrestFactor_c = 
  		new LxDeviceDataId("val_OutCurCrestFactor_c", LxFeatureId.D_OUT_CURRENT_CREST_FCTR_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurKFactor_a = 
  		new LxDeviceDataId("val_OutCurKFactor_a", LxFeatureId.D_OUT_CURRENT_K_FACTOR_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurKFactor_b = 
  		new LxDeviceDataId("val_OutCurKFactor_b", LxFeatureId.D_OUT_CURRENT_K_FACTOR_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurKFactor_c = 
  		new LxDeviceDataId("val_OutCurKFactor_c", LxFeatureId.D_OUT_CURRENT_K_FACTOR_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurRMS_a = 
  		new LxDeviceDataId("val_OutCurRMS_a", LxFeatureId.D_OUT_CURRENT_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurRMS_b = 
  		new LxDeviceDataId("val_OutCurRMS_b", LxFeatureId.D_OUT_CURRENT_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurRMS_c = 
  		new LxDeviceDataId("val_OutCurRMS_c", LxFeatureId.D_OUT_CURRENT_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurTHD_a = 
  		new LxDeviceDataId("val_OutCurTHD_a", LxFeatureId.D_OUT_CURRENT_TOTAL_HARM_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurTHD_b = 
  		new LxDeviceDataId("val_OutCurTHD_b", LxFeatureId.D_OUT_CURRENT_TOTAL_HARM_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutCurTHD_c = 
  		new LxDeviceDataId("val_OutCurTHD_c", LxFeatureId.D_OUT_CURRENT_TOTAL_HARM_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutFreq = 
  		new LxDeviceDataId("val_OutFreq", LxFeatureId.D_OUT_FREQ, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutHotCount = 
  		new LxDeviceDataId("val_OutHotCount", LxFeatureId.D_OUT_NUM_LINES, "LxIntegerData", READONLY);
  /**
   * The phase A load percent, VA and watts entries have no phase suffix in their names, while the
   * B and C entries do, so getByName() needs the unsuffixed name for phase A.
   */
  public static final LxDeviceDataId val_OutLoadPercent = 
  		new LxDeviceDataId("val_OutLoadPercent", LxFeatureId.D_OUT_PERCENT_LOAD_PH_A, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_OutLoadPercent_b = 
  		new LxDeviceDataId("val_OutLoadPercent_B", LxFeatureId.D_OUT_PERCENT_LOAD_PH_B, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_OutLoadPercent_c = 
  		new LxDeviceDataId("val_OutLoadPercent_C", LxFeatureId.D_OUT_PERCENT_LOAD_PH_C, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_OutLoadVA = 
  		new LxDeviceDataId("val_OutLoadVA", LxFeatureId.D_OUT_VA_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutLoadVA_b = 
  		new LxDeviceDataId("val_OutLoadVA_b", LxFeatureId.D_OUT_VA_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutLoadVA_c = 
  		new LxDeviceDataId("val_OutLoadVA_c", LxFeatureId.D_OUT_VA_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVAR_a = 
  		new LxDeviceDataId("val_OutVAR_a", LxFeatureId.D_OUT_VAR_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVAR_b = 
  		new LxDeviceDataId("val_OutVAR_b", LxFeatureId.D_OUT_VAR_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVAR_c = 
  		new LxDeviceDataId("val_OutVAR_c", LxFeatureId.D_OUT_VAR_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutLoadWatts = 
  		new LxDeviceDataId("val_OutLoadWatts", LxFeatureId.D_OUT_WATT_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutLoadWatts_b = 
  		new LxDeviceDataId("val_OutLoadWatts_b", LxFeatureId.D_OUT_WATT_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutLoadWatts_c = 
  		new LxDeviceDataId("val_OutLoadWatts_c", LxFeatureId.D_OUT_WATT_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutPowerFactor_a = 
  		new LxDeviceDataId("val_OutPowerFactor_a", LxFeatureId.D_OUT_POWER_FACTOR_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutPowerFactor_b = 
  		new LxDeviceDataId("val_OutPowerFactor_b", LxFeatureId.D_OUT_POWER_FACTOR_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutPowerFactor_c = 
  		new LxDeviceDataId("val_OutPowerFactor_c", LxFeatureId.D_OUT_POWER_FACTOR_PH_C, "LxFloatData", READONLY);
  /**
   * These three state_ entries are declared among the val_ entries. Since list order is
   * declaration order, enumeration yields them between val_OutPowerFactor_c and
   * val_OutVoltsMax_ab, not next to the other state_ entries.
   */
  public static final LxDeviceDataId state_OutPowerLeadLag_a = 
  		new LxDeviceDataId("state_OutPowerLeadLag_a", LxFeatureId.D_OUT_POWER_FACTOR_LDLG_PH_A, "LxLeadLagEnumData", READONLY);
  public static final LxDeviceDataId state_OutPowerLeadLag_b = 
  		new LxDeviceDataId("state_OutPowerLeadLag_b", LxFeatureId.D_OUT_POWER_FACTOR_LDLG_PH_B, "LxLeadLagEnumData", READONLY);
  public static final LxDeviceDataId state_OutPowerLeadLag_c = 
  		new LxDeviceDataId("state_OutPowerLeadLag_c", LxFeatureId.D_OUT_POWER_FACTOR_LDLG_PH_C, "LxLeadLagEnumData", READONLY);
  public static final LxDeviceDataId val_OutVoltsMax_ab = 
  		new LxDeviceDataId("val_OutVoltsMax_ab", LxFeatureId.D_OUT_VOLT_MAX_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsMax_bc = 
  		new LxDeviceDataId("val_OutVoltsMax_bc", LxFeatureId.D_OUT_VOLT_MAX_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsMax_ca = 
  		new LxDeviceDataId("val_OutVoltsMax_ca", LxFeatureId.D_OUT_VOLT_MAX_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsMin_ab = 
  		new LxDeviceDataId("val_OutVoltsMin_ab", LxFeatureId.D_OUT_VOLT_MIN_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsMin_bc = 
  		new LxDeviceDataId("val_OutVoltsMin_bc", LxFeatureId.D_OUT_VOLT_MIN_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsMin_ca = 
  		new LxDeviceDataId("val_OutVoltsMin_ca", LxFeatureId.D_OUT_VOLT_MIN_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_ab = 
  		new LxDeviceDataId("val_OutVoltsRMS_ab", LxFeatureId.D_OUT_VOLT_PH_AB, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_an = 
  		new LxDeviceDataId("val_OutVoltsRMS_an", LxFeatureId.D_OUT_VOLT_PH_A, "LxFloatData", READONLY);
  /**
   * As on the input side, the _ax, _bx and _cx output voltage entries carry LxFeatureId.UNKNOWN.
   */
  public static final LxDeviceDataId val_OutVoltsRMS_ax = 
  		new LxDeviceDataId("val_OutVoltsRMS_ax", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_bc = 
  		new LxDeviceDataId("val_OutVoltsRMS_bc", LxFeatureId.D_OUT_VOLT_PH_BC, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_bn = 
  		new LxDeviceDataId("val_OutVoltsRMS_bn", LxFeatureId.D_OUT_VOLT_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_bx = 
  		new LxDeviceDataId("val_OutVoltsRMS_bx", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_ca = 
  		new LxDeviceDataId("val_OutVoltsRMS_ca", LxFeatureId.D_OUT_VOLT_PH_CA, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_cn = 
  		new LxDeviceDataId("val_OutVoltsRMS_cn", LxFeatureId.D_OUT_VOLT_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsRMS_cx = 
  		new LxDeviceDataId("val_OutVoltsRMS_cx", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsTHD_ab = 
  		new LxDeviceDataId("val_OutVoltsTHD_ab", LxFeatureId.D_OUT_VOLT_TOTAL_HARM_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsTHD_bc = 
  		new LxDeviceDataId("val_OutVoltsTHD_bc", LxFeatureId.D_OUT_VOLT_TOTAL_HARM_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_OutVoltsTHD_ca = 
  		new LxDeviceDataId("val_OutVoltsTHD_ca", LxFeatureId.D_OUT_VOLT_TOTAL_HARM_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_PfcTemp = 
  		new LxDeviceDataId("val_PfcTemp", LxFeatureId.D_PFC_TEMP, "LxFloatData", READONLY);
  /**
   * val_RedundantCount is WRITEABLE with an integer container, like val_ModuleCount above.
   */
  public static final LxDeviceDataId val_RedundantCount = 
  		new LxDeviceDataId("val_RedundantCount", LxFeatureId.D_PARALLEL_REDUN_COUNT, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId val_SBSCurRMS_a = 
  		new LxDeviceDataId("val_SBSCurRMS_a", LxFeatureId.D_BY_CURRENT_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSCurRMS_b = 
  		new LxDeviceDataId("val_SBSCurRMS_b", LxFeatureId.D_BY_CURRENT_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSCurRMS_c = 
  		new LxDeviceDataId("val_SBSCurRMS_c", LxFeatureId.D_BY_CURRENT_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSFreq = 
  		new LxDeviceDataId("val_SBSFreq", LxFeatureId.D_BY_FREQ, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSHotCount = 
  		new LxDeviceDataId("val_SBSHotCount", LxFeatureId.D_BY_NUM_LINES, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_ab = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_ab", LxFeatureId.D_BY_VOLTS_PH_AB, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_bc = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_bc", LxFeatureId.D_BY_VOLTS_PH_BC, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_ca = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_ca", LxFeatureId.D_BY_VOLTS_PH_CA, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_an = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_an", LxFeatureId.D_BY_VOLTS_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_bn = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_bn", LxFeatureId.D_BY_VOLTS_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_cn = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_cn", LxFeatureId.D_BY_VOLTS_PH_C, "LxFloatData", READONLY);
  /**
   * The _ax, _bx and _cx bypass input voltage entries carry LxFeatureId.UNKNOWN, unlike the six
   * phase entries above them.
   */
  public static final LxDeviceDataId val_SBSVoltsInpRMS_ax = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_ax", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_bx = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_bx", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SBSVoltsInpRMS_cx = 
  		new LxDeviceDataId("val_SBSVoltsInpRMS_cx", LxFeatureId.UNKNOWN, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysBatModuleCount = 
  		new LxDeviceDataId("val_SysBatModuleCount", LxFeatureId.D_BAT_MOD_COUNT, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_SysCurrentMdlID = 
  		new LxDeviceDataId("val_SysCurrentMdlID", LxFeatureId.D_PARALLEL_MODULE_ID, "LxIntegerData", WRITEABLE);
  public static final LxDeviceDataId val_SysFailedBatModuleCount = 
  		new LxDeviceDataId("val_SysFailedBatModuleCount", LxFeatureId.D_BAT_NUM_MODULE_FAILED, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_SysFailedPwrModuleCount = 
  		new LxDeviceDataId("val_SysFailedPwrModuleCount", LxFeatureId.D_POWER_NUM_MOD_FAIL, "LxIntegerData", READONLY);
  /**
   * Firmware revision, manufacture date, model name and serial number are READONLY text values
   * held in LxStringData.
   */
  public static final LxDeviceDataId val_SysFirmwareRev = 
  		new LxDeviceDataId("val_SysFirmwareRev", LxFeatureId.D_FIRMWARE_VERSION, "LxStringData", READONLY);
  /**
   * Built with a null feature rather than LxFeatureId.UNKNOWN, so getFeature() returns null here
   * and callers comparing features must handle null.
   */
  public static final LxDeviceDataId val_SysLoadKey = 
  		new LxDeviceDataId("val_SysLoadKey", null, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_SysMfgDate = 
  		new LxDeviceDataId("val_SysMfgDate", LxFeatureId.D_MANUFACTURE_DATE, "LxStringData", READONLY);
  public static final LxDeviceDataId val_SysModelName = 
  		new LxDeviceDataId("val_SysModelName", LxFeatureId.D_MODEL_NAME, "LxStringData", READONLY);
  /**
   * val_SysOutletMap carries LxFeatureId.UNKNOWN and an integer container.
   */
  public static final LxDeviceDataId val_SysOutletMap = 
  		new LxDeviceDataId("val_SysOutletMap", LxFeatureId.UNKNOWN, "LxIntegerData", READONLY);
  /**
   * The val_SysOut VA, VAR and watts entries map to the D_SYSVIEW_ features, separate from the
   * D_OUT_ features used by the per-phase output entries above.
   */
  public static final LxDeviceDataId val_SysOutVA_a = 
  		new LxDeviceDataId("val_SysOutVA_a", LxFeatureId.D_SYSVIEW_OUT_VA_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutVA_b = 
  		new LxDeviceDataId("val_SysOutVA_b", LxFeatureId.D_SYSVIEW_OUT_VA_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutVA_c = 
  		new LxDeviceDataId("val_SysOutVA_c", LxFeatureId.D_SYSVIEW_OUT_VA_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutVAR_a = 
  		new LxDeviceDataId("val_SysOutVAR_a", LxFeatureId.D_SYSVIEW_OUT_VAR_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutVAR_b = 
  		new LxDeviceDataId("val_SysOutVAR_b", LxFeatureId.D_SYSVIEW_OUT_VAR_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutVAR_c = 
  		new LxDeviceDataId("val_SysOutVAR_c", LxFeatureId.D_SYSVIEW_OUT_VAR_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutWatts_a = 
  		new LxDeviceDataId("val_SysOutWatts_a", LxFeatureId.D_SYSVIEW_OUT_WATT_PH_A, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutWatts_b = 
  		new LxDeviceDataId("val_SysOutWatts_b", LxFeatureId.D_SYSVIEW_OUT_WATT_PH_B, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysOutWatts_c = 
  		new LxDeviceDataId("val_SysOutWatts_c", LxFeatureId.D_SYSVIEW_OUT_WATT_PH_C, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysPwrModuleCount = 
  		new LxDeviceDataId("val_SysPwrModuleCount", LxFeatureId.D_POWER_MOD_COUNT, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_SysSelfTestResult = 
  		new LxDeviceDataId("val_SysSelfTestResult", LxFeatureId.D_TEST_STATUS, "LxTestResultEnumData", READONLY);
  public static final LxDeviceDataId val_SysSerialNum = 
  		new LxDeviceDataId("val_SysSerialNum", LxFeatureId.D_SERIAL_NUMBER, "LxStringData", READONLY);
  public static final LxDeviceDataId val_SysSubModCount = 
  		new LxDeviceDataId("val_SysSubModCount", LxFeatureId.D_MODULE_COUNT, "LxIntegerData", READONLY);
  public static final LxDeviceDataId val_SysTemp_1 = 
  		new LxDeviceDataId("val_SysTemp_1", LxFeatureId.D_TEMP_1, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysTemp_2 = 
  		new LxDeviceDataId("val_SysTemp_2", LxFeatureId.D_TEMP_2, "LxFloatData", READONLY);
  public static final LxDeviceDataId val_SysTempAmbient = 
  		new LxDeviceDataId("val_SysTempAmbient", LxFeatureId.D_AMBIENT_TEMP, "LxFloatData", READONLY);
  /**
   * The last constant built, so after initialisation it is last(), its next() is null, and
   * elements() ends with it.
   */
  public static final LxDeviceDataId val_TransfrmrTemp = 
  		new LxDeviceDataId("val_TransfrmrTemp", LxFeatureId.D_TRANSFORMER_TEMP, "LxFloatData", READONLY);
  
}
