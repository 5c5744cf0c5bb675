/*
 * Maps device data ids to the OIDs of UPS-MIB and vendor agents, builds SNMP v1 set requests for
 * writable setpoints and commands, and tracks which alarm conditions an agent reports. The static
 * s_Extensions table is the forward did-to-OID map, and getDidFor inverts it lazily for decoding
 * responses. During an alarm table walk, putAlarmTableEntry is called for each reported row index:
 * it records the condition in m_alarmTable and marks it true in the caller's data table.
 * processAlarmTable must then run once at the end of the walk. It sets every known condition that
 * was not reported to false and clears m_alarmTable so the next walk starts empty.
 */
package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpInteger;
import com.alvibex.dpg.comm.snmp.LxSnmpIntegerType;
import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageVersion;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpSetMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpString;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * LXLGP extensions for UPS-MIB agents.
 *
 */
class LxlgpNpwrExtensions
    extends LxlgpExtensions
{
    //these did entries correspond one to one with alarm conditions as described
    //in the MIB.
    static final LxDeviceDataId[] s_alarmDids = new LxDeviceDataId[] {
        null,   // referenced with 1-based indexing
        null,                                   // 1
        LxDeviceDataId.cond_OutOnBat,           // 2
        LxDeviceDataId.cond_BatEOD,             // 3
        null,                                   // 4
        LxDeviceDataId.cond_SysOverTempWarn,    // 5
        null,                                   // 6
        null,                                   // 7
        LxDeviceDataId.cond_SysOverload,        // 8
        LxDeviceDataId.state_OutOnSBS,          // 9
        LxDeviceDataId.cond_BatCbOpen,          // 10
    };

    /**
     * Inverse of s_Extensions (OID string to did), built on the first getDidFor call. Because
     * cond_OutOnBat and cond_InpUtilityFail share one OID, only one of them survives here,
     * whichever the Hashtable enumerates last.
     */
    static private Hashtable s_Dids = null;

    /**
     * Forward map from did to OID string, filled once by the static block below and returned
     * unchanged by getDefinitions.
     */
    static private final Hashtable s_Extensions = new Hashtable(50);

    /**
     * Besides the OID table, this registers the vendor alarm table column in the inherited alarm
     * walk start list, so walks for this agent begin there.
     */
    static
    {
        // add alarm walk start oids
        s_alarmWalkStartOids.add( "1.3.6.1.4.1.476.1.42.3.2.3.1.2");
        // Vendor Data
        s_Extensions.put( LxDeviceDataId.setpt_SysContact,                "1.3.6.1.2.1.1.4.0");
        s_Extensions.put( LxDeviceDataId.setpt_SysLocation,               "1.3.6.1.2.1.1.6.0");
        s_Extensions.put( LxDeviceDataId.val_SysModelName,                "1.3.6.1.2.1.33.1.1.2.0");
        s_Extensions.put( LxDeviceDataId.val_SysFirmwareRev,              "1.3.6.1.2.1.33.1.1.3.0");
        s_Extensions.put( LxDeviceDataId.val_SysSerialNum,                "1.3.6.1.4.1.476.1.42.2.1.4.0");
        s_Extensions.put( LxDeviceDataId.val_SysMfgDate,                  "1.3.6.1.4.1.476.1.42.2.1.5.0");
        // Nominal Data
        s_Extensions.put( LxDeviceDataId.nom_InpVoltage,                  "1.3.6.1.2.1.33.1.9.1.0");
        s_Extensions.put( LxDeviceDataId.nom_InpFreq,                     "1.3.6.1.2.1.33.1.9.2.0");
        s_Extensions.put( LxDeviceDataId.nom_OutVoltage,                  "1.3.6.1.2.1.33.1.9.3.0");
        s_Extensions.put( LxDeviceDataId.nom_OutFreq,                     "1.3.6.1.2.1.33.1.9.4.0");
        s_Extensions.put( LxDeviceDataId.nom_OutVA,                       "1.3.6.1.2.1.33.1.9.5.0");
        // Conditions
        s_Extensions.put( LxDeviceDataId.cond_OutOnBat,                   "1.3.6.1.2.1.33.1.4.1.0");
        // Deliberately the same OID as cond_OutOnBat above, so one reading feeds both conditions.
        s_Extensions.put( LxDeviceDataId.cond_InpUtilityFail,             "1.3.6.1.2.1.33.1.4.1.0");
        s_Extensions.put( LxDeviceDataId.cond_BatEOD,                     "1.3.6.1.2.1.33.1.2.1.0");

        // Battery Status
        s_Extensions.put( LxDeviceDataId.val_BatTimeRem,                  "1.3.6.1.2.1.33.1.2.3.0");
        s_Extensions.put( LxDeviceDataId.val_BatCap,                      "1.3.6.1.2.1.33.1.2.4.0");
        s_Extensions.put( LxDeviceDataId.val_BatVolts,                    "1.3.6.1.2.1.33.1.2.5.0");
        s_Extensions.put( LxDeviceDataId.val_BatCur,                      "1.3.6.1.2.1.33.1.2.6.0");
        s_Extensions.put( LxDeviceDataId.val_BatTemp,                     "1.3.6.1.2.1.33.1.2.7.0");
        // Input Status
        s_Extensions.put( LxDeviceDataId.val_InpHotCount,                 "1.3.6.1.2.1.33.1.3.2.0");
        // Entries ending in .1, .2 or .3 address rows of a per-line table, so the last
        // sub-identifier selects the phase or line (for example, .3.3.1.3.2 is the voltage of row
        // 2, mapped to the bc reading).
        s_Extensions.put( LxDeviceDataId.val_InpFreq,                     "1.3.6.1.2.1.33.1.3.3.1.2.1");
        s_Extensions.put( LxDeviceDataId.val_InpVoltsRMS_ab,              "1.3.6.1.2.1.33.1.3.3.1.3.1");
        s_Extensions.put( LxDeviceDataId.val_InpVoltsRMS_bc,              "1.3.6.1.2.1.33.1.3.3.1.3.2");
        s_Extensions.put( LxDeviceDataId.val_InpVoltsRMS_ca,              "1.3.6.1.2.1.33.1.3.3.1.3.3");
        s_Extensions.put( LxDeviceDataId.val_InpCurRMS_a,                 "1.3.6.1.2.1.33.1.3.3.1.4.1");
        s_Extensions.put( LxDeviceDataId.val_InpCurRMS_b,                 "1.3.6.1.2.1.33.1.3.3.1.4.2");
        s_Extensions.put( LxDeviceDataId.val_InpCurRMS_c,                 "1.3.6.1.2.1.33.1.3.3.1.4.3");
        // Output Status
        s_Extensions.put( LxDeviceDataId.val_OutFreq,                     "1.3.6.1.2.1.33.1.4.2.0");
        s_Extensions.put( LxDeviceDataId.val_OutHotCount,                 "1.3.6.1.2.1.33.1.4.3.0");
        s_Extensions.put( LxDeviceDataId.val_OutVoltsRMS_ab,              "1.3.6.1.2.1.33.1.4.4.1.2.1");
        s_Extensions.put( LxDeviceDataId.val_OutVoltsRMS_bc,              "1.3.6.1.2.1.33.1.4.4.1.2.2");
        s_Extensions.put( LxDeviceDataId.val_OutVoltsRMS_ca,              "1.3.6.1.2.1.33.1.4.4.1.2.3");
        s_Extensions.put( LxDeviceDataId.val_OutCurRMS_a,                 "1.3.6.1.2.1.33.1.4.4.1.3.1");
        s_Extensions.put( LxDeviceDataId.val_OutCurRMS_b,                 "1.3.6.1.2.1.33.1.4.4.1.3.2");
        s_Extensions.put( LxDeviceDataId.val_OutCurRMS_c,                 "1.3.6.1.2.1.33.1.4.4.1.3.3");
        s_Extensions.put( LxDeviceDataId.val_OutLoadPercent,              "1.3.6.1.2.1.33.1.4.4.1.5.1");
        s_Extensions.put( LxDeviceDataId.val_OutLoadPercent_b,            "1.3.6.1.2.1.33.1.4.4.1.5.2");
        s_Extensions.put( LxDeviceDataId.val_OutLoadPercent_c,            "1.3.6.1.2.1.33.1.4.4.1.5.3");
        // Bypass Power Status
        s_Extensions.put( LxDeviceDataId.val_SBSFreq,                     "1.3.6.1.2.1.33.1.5.1.0");
        s_Extensions.put( LxDeviceDataId.val_SBSHotCount,                 "1.3.6.1.2.1.33.1.5.2.0");
        s_Extensions.put( LxDeviceDataId.val_SBSVoltsInpRMS_ab,           "1.3.6.1.2.1.33.1.5.3.1.2.1");
        s_Extensions.put( LxDeviceDataId.val_SBSVoltsInpRMS_bc,           "1.3.6.1.2.1.33.1.5.3.1.2.2");
        s_Extensions.put( LxDeviceDataId.val_SBSVoltsInpRMS_ca,           "1.3.6.1.2.1.33.1.5.3.1.2.3");
        s_Extensions.put( LxDeviceDataId.val_SBSCurRMS_a,                 "1.3.6.1.2.1.33.1.5.3.1.3.1");
        s_Extensions.put( LxDeviceDataId.val_SBSCurRMS_b,                 "1.3.6.1.2.1.33.1.5.3.1.3.2");
        s_Extensions.put( LxDeviceDataId.val_SBSCurRMS_c,                 "1.3.6.1.2.1.33.1.5.3.1.3.3");
        // Battery Test Control and Action
        s_Extensions.put( LxDeviceDataId.cmd_BatTest,                     "1.3.6.1.2.1.33.1.7.1.0");
        s_Extensions.put( LxDeviceDataId.val_BatTestResult,               "1.3.6.1.2.1.33.1.7.3.0");
        // Operation Control
        s_Extensions.put( LxDeviceDataId.setpt_SysAutoRestart,            "1.3.6.1.2.1.33.1.8.5.0");
        // Threshold Settings
        s_Extensions.put( LxDeviceDataId.setpt_BatLowTime,                "1.3.6.1.2.1.33.1.9.7.0");
        s_Extensions.put( LxDeviceDataId.setpt_SysAudibleAlarmEnable,     "1.3.6.1.2.1.33.1.9.8.0");
    }

    /**
     * Constructor.
     */
    LxlgpNpwrExtensions()
    {
        // Sized like s_alarmDids so that one row index addresses both arrays; with the current
        // table that is 11 slots, and slot 0 is never used.
        m_alarmTable = new LxDeviceDataId[ s_alarmDids.length];
        for (int i = 0; i < m_alarmTable.length; ++i)
        {
            // Every slot starts null, meaning no alarm reported yet in the current walk.
            m_alarmTable[ i] = null;
        }
    }

    // Set the default (false) definitions for the alarm data ids
    void addAlarmDefinitions( final String sysOid, final Hashtable snmpValues)
    {
        // Base definitions come first; adding cond_BatCbOpen as false means the data table holds
        // that key, which putAlarmTableEntry and processAlarmTable require before they touch row
        // 10.
        super.addAlarmDefinitions( sysOid, snmpValues);
        // added definitions
        snmpValues.put( LxDeviceDataId.cond_BatCbOpen, s_false);
    }

    /**
     * Get the definitions .
     */
    Hashtable getDefinitions() { return s_Extensions; }

    /**
     * Get the Did for the snmp oid string.
     */
    LxDeviceDataId getDidFor( final String oid)
    {
        // Built on first use only; later calls reuse the same table.
        if (null == s_Dids)
        {
            // build the inverse table (oid -> did) on first use
            Hashtable dids = new Hashtable( s_Extensions.size());
            for (Enumeration enums = s_Extensions.keys(); enums.hasMoreElements();)
            {
                Object key = enums.nextElement();
                // Key and value are swapped; when two dids share an OID, the later put overwrites
                // the earlier one.
                dids.put( s_Extensions.get( key), key);
            }
            s_Dids = dids;
        }

        // Exact string match, so "1.3.6.1.2.1.33.1.2.4.0" yields val_BatCap, while an unmapped OID
        // or one with a different instance suffix yields null.
        return (LxDeviceDataId)s_Dids.get( oid);
    }

    /**
     * Get a set request to set setpoint data.
     */
    LxSnmpMessage getSetRequest( final LxDeviceDataId did, final LxiDeviceData value)
    {
        // Dids are matched by name in the chain below, not by reference.
        final String didName = did.getName();
        long rtrnValue;
        LxSnmpInteger rtrnObject = null;
        LxSnmpMessage rtrnMessage = null;

        try
        {
            // The message is created before the did is examined, so for unsupported dids or
            // rejected values it is simply dropped and null is returned.
            rtrnMessage = new LxSnmpSetMessage( null, LxSnmpMessageVersion.SNMP_V1);
            if (didName.equals( LxDeviceDataId.setpt_SysAudibleAlarmEnable.getName()))
            {

                // Translate from our value to the vendors enumeration
                // enable(1)
                // disable(2)
                int oldValue = ((Integer)value.getValue()).intValue();
                // Maps our value to the agent's enumeration: 0 becomes 1 (enable) and 1 becomes 2
                // (disable). Any other value returns null and sends nothing. The value must hold
                // an Integer, or the cast above throws ClassCastException, which this method does
                // not catch.
                switch( oldValue)
                {
                    case 0:
                        rtrnValue = (long)1;
                        break;
                    case 1:
                        rtrnValue = (long)2;
                        break;
                    default:
                        return null;
                }

                rtrnObject = new LxSnmpInteger( rtrnValue, LxSnmpIntegerType.INTEGER);
                rtrnMessage.addVarbind(
                    new LxSnmpOid( "1.3.6.1.2.1.33.1.9.8.0"),
                    rtrnObject);
                return rtrnMessage;
            }
            else if (didName.equals( LxDeviceDataId.cmd_SysAlarmSilence.getName()))
            {
                int oldValue = ((Integer)value.getValue()).intValue();
                // Silencing writes 3 to the same audible alarm OID used for the enable setpoint;
                // any value other than 1 yields no request.
                if (oldValue == 1)
                {
                    rtrnValue = (long)3;
                    rtrnObject = new LxSnmpInteger( rtrnValue, LxSnmpIntegerType.INTEGER);
                    rtrnMessage.addVarbind(
                        new LxSnmpOid( "1.3.6.1.2.1.33.1.9.8.0"),
                        rtrnObject);
                    return rtrnMessage;
                }
                else
                {
                    return null;
                }
            }
            else if (didName.equals( LxDeviceDataId.cmd_BatTest.getName()))
            {
                // we only support the quick test
                LxSnmpOid snmpValue = new LxSnmpOid( "1.3.6.1.2.1.33.1.7.7.4");
                // The varbind value here is an OID naming the test to run (.7.7.4) rather than an
                // integer, and the value passed by the caller is ignored.
                rtrnMessage.addVarbind(
                    new LxSnmpOid( "1.3.6.1.2.1.33.1.7.1.0"),
                    snmpValue);
                return rtrnMessage;
            }
            else if (didName.equals( LxDeviceDataId.setpt_SysAutoRestart.getName()))
            {
                int oldValue = ((Integer)value.getValue()).intValue();
                // Our 1 maps to the agent's 1 and our 0 to 2, so a disabled setting is sent as the
                // "do not restart" value. Other inputs return null.
                switch( oldValue)
                {
                    case 1:
                        // Note: Disable is "Do Not Restart"
                        rtrnValue = (long)1;
                        break;
                    case 0:
                        rtrnValue = (long)2;
                        break;
                    default:
                        return null;
                }
                rtrnObject = new LxSnmpInteger( rtrnValue, LxSnmpIntegerType.INTEGER);
                rtrnMessage.addVarbind(
                    new LxSnmpOid( "1.3.6.1.2.1.33.1.8.5.0"),
                    rtrnObject);
                return rtrnMessage;
            }
            else if (didName.equals( LxDeviceDataId.cmd_OutOffWithDelay.getName()) ||
                didName.equals( LxDeviceDataId.cmd_OutOnWithDelay.getName()))
            {
                // not supported
                return null;
            }
            else if (didName.equals( LxDeviceDataId.setpt_SysContact.getName()))
            {
                // The value must be a String; it is sent unchanged as an SNMP string to the MIB-II
                // contact object.
                LxSnmpString snmpValue = new LxSnmpString( (String)value.getValue());
                rtrnMessage.addVarbind( new LxSnmpOid( "1.3.6.1.2.1.1.4.0"), snmpValue);
                return rtrnMessage;
            }
            else if (didName.equals( LxDeviceDataId.setpt_SysLocation.getName()))
            {
                LxSnmpString snmpValue = new LxSnmpString( (String)value.getValue());
                rtrnMessage.addVarbind( new LxSnmpOid( "1.3.6.1.2.1.1.6.0"), snmpValue);
                return rtrnMessage;
            }
            else
            {
                // not found
                return null;
            }
        }
        catch (LxSnmpException e)
        {
            // Only LxSnmpException from building the OID or varbind is caught here; it is logged
            // and the method falls through to return null.
            LxLogMgr.logError( "Error creating set request", "LxlgpExtensions", null, e);
        }
        return null;
    }

    /**
     * Put an entry into the local alarm table.
     */
    void putAlarmTableEntry( final int index, final Hashtable dataTable)
    {
        // Rows past the end of s_alarmDids, rows mapped to null (1, 4, 6, 7), and conditions the
        // data table holds no definition for are ignored. The index must not be negative, because
        // only the upper bound is checked.
        if (index < s_alarmDids.length &&
            s_alarmDids[index] != null &&
            dataTable.containsKey(s_alarmDids[index]))
        {
            // Records that this condition was seen in the current walk, so processAlarmTable keeps
            // it true.
            m_alarmTable[index] = s_alarmDids[index];
            // set device to true
            dataTable.put( s_alarmDids[index], s_true);
        }
    }

    /**
     * Process an alarm table obtained locally and lock in the state.
     */
    void processAlarmTable( final Hashtable dataTable)
    {
        // ignore alarmTableEntry index of 0
        // an alarm that was not reported is set to false

        for (int index = 1; index < s_alarmDids.length; ++index)
        {
            // Row 0 is skipped because the table uses 1-based indexing. For each remaining row, a
            // non-null slot means the agent reported that alarm during this walk.
            if (m_alarmTable[index] != null)    // we have value for this condition
            {
                // make sure we do not have a null value in the data table
                // for this reading from a device that does not report it
                if (dataTable.containsKey( s_alarmDids[index]))
                {
                    // Written only when the key exists, so readings the device never defined are
                    // not added as new entries.
                    dataTable.put( s_alarmDids[index], s_true);
                }
            }
            else
            {
                // reading does not exist here
                if ((s_alarmDids[index] != null) && (dataTable.containsKey( s_alarmDids[index])))
                {
                    // An alarm missing from this walk is forced to false, which clears a condition
                    // that was true on the previous walk. For example, row 2 not reported sets
                    // cond_OutOnBat to false.
                    dataTable.put( s_alarmDids[index], s_false);
                }
            }
        }

        // clean m_alarmTable for subsequent use
        for (int index = 0; index < m_alarmTable.length; ++index)
        {
            // The slots are cleared after processing; otherwise alarms from this walk would carry
            // over as still reported in the next one.
            m_alarmTable[ index] = null;
        }
    }
}
