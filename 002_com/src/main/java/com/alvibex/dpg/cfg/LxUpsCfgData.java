/*
 * Keeps the poll rate, its display units and a serial port name for the localDevice keys of
 * LxConfigMgr, loading them when constructed and writing them back in save. The rate is always
 * held in seconds; getPollRate and setPollRate convert to and from minutes when the units value is
 * 1. m_pollRateState links the setters to validate and save: setPollRate marks a rate modified or
 * invalid, validatePollRate reports errors or asks about atypical values through the parent
 * editor, and save skips an invalid rate.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.i18n.LxGuiResources;

import java.util.ResourceBundle;

/* =========================================================================  
 *  class LxUpsCfgData
 * 
****** */
public class LxUpsCfgData extends LxBaseCfgData {
  /**
   * Supplies errorMessageBox, queryMessageBox and the m_unitsArray labels.
   */
  private LxCfgEditor  m_parent;
  private int          m_pollRate;                  // rate is always in secs
  /**
   * 0 unchanged, 1 modified, 2 atypical but accepted by the user, 3 invalid; only 1 triggers the
   * typical-range query, and 3 blocks saving the rate.
   */
  private int          m_pollRateState;
  /**
   * Index into m_parent.m_unitsArray; 1 selects minutes, and any other value means seconds.
   */
  private int          m_pollRateUnits;
  private String       m_serialPort;

  // --------------------------------------------------------------------
  protected LxUpsCfgData(LxCfgEditor parent) {
    m_parent = parent;
    load();
  }

  // ----load------------------------------------------------------------
  protected void load() {
    String  deviceName;

    deviceName = "localDevice";
    // Reads key localDevice.rate, defaulting to 4 seconds when absent.
    m_pollRate = LxConfigMgr.getInteger(deviceName + "." +
                                        "rate", 4);
    m_pollRateState = 0;   // unchanged
    m_pollRateUnits = LxConfigMgr.getInteger(deviceName + "." +
                                             "displayunits",
                                             0);

    // An absent port gives an empty name, which validate rejects.
    m_serialPort =
        LxConfigMgr.getString(deviceName + "." + "port",
                              "");
  }

  // ----validate--------------------------------------------------------
  protected boolean validate() {
    boolean  ok = true;
    
    //---- validate poll rate
    if (!validatePollRate()) {
      ok = false;
    }

    //---- validate serial port name
    if (0 == m_serialPort.length()) {
      // No early return: a bad rate and an empty port both show their messages in one call.
      m_parent.errorMessageBox("BadSerPort_Msg", null);
      ok = false;
    }

    return ok;
  }

  // ----save------------------------------------------------------------
  protected boolean save() {
    boolean  ok = true;
    String   deviceName;

    deviceName = "localDevice";
    
    //---- save polling rate unless it is invalid
    if (m_pollRateState != 3) {
      LxConfigMgr.setInteger(deviceName + "." + "rate",
                             m_pollRate);
      // Back to unchanged so that a saved atypical rate is not queried again.
      m_pollRateState = 0;
    }
    // Units and port are written even when the rate is skipped.
    LxConfigMgr.setInteger(deviceName + "." + "displayunits",
                           m_pollRateUnits);
    
    //---- save serial port name
    LxConfigMgr.setString(deviceName + "." + "port",
                          m_serialPort);

    return ok;
  }

  // ----factoryDefaults------------------------------------------------
  protected void factoryDefaults() {
    // The serial port is left as it is.
    m_pollRate      = 4;
    m_pollRateState = 0;
    m_pollRateUnits = 0;   // seconds
  }

  // ----getPollRate-----------------------------------------------------
  protected int getPollRate() {
    int  pollRate;

    pollRate = m_pollRate;
    if (m_pollRateUnits == 1) {   // minutes
      // Integer division truncates, so 90 seconds shows as 1 minute.
      pollRate = pollRate / 60;
    }

    return pollRate;
  }

  // ----setPollRate-----------------------------------------------------
  protected boolean setPollRate(String value) {
    boolean  ok = true;
    int      newPollRate;
    int      convFact;

    newPollRate = m_pollRate;
    convFact = 1;
    
    if (m_pollRateUnits == 1) {
      convFact = 60;
    }
    
    try {
      if (value.length() == 0) {
        newPollRate = 0;
      } else {
        // In minutes the text is scaled to seconds, so "3" becomes 180. Empty text becomes 0,
        // which validation rejects as below the minimum. On a parse failure m_pollRate keeps its
        // old value.
        newPollRate = Integer.parseInt(value) * convFact;
      }
    }
    catch (NumberFormatException ex) { // invalid value
      m_pollRateState = 3;
      ok = false;
    }

    // A valid value equal to the current rate leaves the state as it was, unless it was invalid.
    if (ok && (newPollRate != m_pollRate || m_pollRateState == 3)) {
      m_pollRate = newPollRate;
      m_pollRateState = 1;   // modified
    }

    return ok;
  }

  // ----validatePollRate------------------------------------------------
  protected boolean validatePollRate() {
    // Limits are in seconds; for the messages they are divided by the units factor, so in minutes
    // the range shows as 0 to 16 and the typical range as 0 to 1.
    final int   MIM_POLL = 1;     // minimum poll time, in seconds
    final int   MAX_POLL = 999;   // maximum poll time, in seconds
    final int   TYP_MIM_POLL = 2; // typical minimum poll time, in sec.
    final int   TYP_MAX_POLL = 60; // typical maximum poll time, in sec.

    int         convFact;         // conversion factor
    Object[]    tokens;
    boolean     ok           = true;
    ResourceBundle rb;
    rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
    convFact                 = 1;
    
    if (m_pollRateUnits == 1) {
      convFact = 60;
    }

    //---- check for invalid value
    if (m_pollRateState == 3 || m_pollRate < MIM_POLL
                  || m_pollRate > MAX_POLL) {
      tokens = new Object[4];
      tokens[0] = rb.getString ( "UpsPollRt");
      tokens[1] = new Integer(MIM_POLL / convFact);
      tokens[2] = new Integer(MAX_POLL / convFact);
      tokens[3] = m_parent.m_unitsArray[m_pollRateUnits];

      // show the error
      m_parent.errorMessageBox("BadValue_Msg", tokens);
      // Marking it invalid makes save skip the rate until a new valid value is set.
      m_pollRateState = 3;
      ok = false;
    } else if ((m_pollRateState == 1) &&
               ((m_pollRate < TYP_MIM_POLL) || m_pollRate > TYP_MAX_POLL)) {
      //---- out of typical range
      tokens = new Object[5];
      tokens[0] = rb.getString ( "UpsPollRt");
      tokens[1] = new Integer(TYP_MIM_POLL / convFact);
      tokens[2] = new Integer(TYP_MAX_POLL / convFact);
      tokens[3] = m_parent.m_unitsArray[m_pollRateUnits];
      tokens[4] = new Integer(m_pollRate / convFact);

      //---- query ok:continue, cancel:reenter data
      ok = m_parent.queryMessageBox("TypRang_Msg", tokens);
      if (ok) {
        m_pollRateState = 2;   // out of range, accepted by the user
      }
    }

    return ok;
  }

  // ----getPollRateUnits------------------------------------------------
  protected int getPollRateUnits() { return m_pollRateUnits; }
  
  // ----setPollRateUnits------------------------------------------------
  protected boolean setPollRateUnits(int newPollRateUnits) {
    boolean  ok = true;
    // m_pollRate stays in seconds, so only its displayed value changes; always returns true.
    m_pollRateUnits = newPollRateUnits;
    return ok;
  }

  // ----getSerialPort-----------------------------------------------
  protected String getSerialPort() { return m_serialPort; }
  
  // ----setSerialPort-----------------------------------------------
  protected boolean setSerialPort(String newSerialPort) {
    boolean  ok = true;
    // Stored as given; emptiness is checked in validate.
    m_serialPort = newSerialPort;
    return ok;
  }
}
