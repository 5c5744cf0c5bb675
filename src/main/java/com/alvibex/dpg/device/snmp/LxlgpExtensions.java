package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpTrapMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the extensions for the UPS agents of the enterprise subtree 1.3.6.1.4.1.476, which also
 * serve the UPS MIB (RFC 1628). Alarms come from an alarm table whose entries name the alarm by
 * an OID ending in its index (the well-known alarms of RFC 1628 by default); each walk notes the
 * indexes present in m_alarmTable, and processAlarmTable then raises those conditions and clears
 * the others.
 */
abstract class LxlgpExtensions extends LxMibExtensions
{
    static final LxBooleanData s_true = LxBooleanData.TRUE;
    static final LxBooleanData s_false = LxBooleanData.FALSE;

    /**
     * The alarm table columns to walk; each subclass adds its own.
     */
    static final Vector s_alarmWalkStartOids = new Vector();

    /**
     * The well-known alarms of RFC 1628 (upsWellKnownAlarms, by index) that map to conditions.
     */
    private static final LxDeviceDataId[] s_wellKnownAlarmDids = new LxDeviceDataId[]
    {
        null,
        null,                                // upsAlarmBatteryBad
        LxDeviceDataId.cond_OutOnBat,        // upsAlarmOnBattery
        LxDeviceDataId.cond_BatEOD,          // upsAlarmLowBattery
        null,                                // upsAlarmDepletedBattery
        LxDeviceDataId.cond_SysOverTempWarn, // upsAlarmTempBad
        null,                                // upsAlarmInputBad
        null,                                // upsAlarmOutputBad
        LxDeviceDataId.cond_SysOverload,     // upsAlarmOutputOverload
        LxDeviceDataId.state_OutOnSBS,       // upsAlarmOnBypass
        LxDeviceDataId.cond_SBSInpVoltageIntrpt // upsAlarmBypassBad
    };

    /**
     * The conditions every agent of this kind reports, false until an alarm raises them.
     */
    private static final LxDeviceDataId[] s_alarmConditions = new LxDeviceDataId[]
    {
        LxDeviceDataId.cond_OutOnBat,
        LxDeviceDataId.cond_InpUtilityFail,
        LxDeviceDataId.cond_BatEOD,
        LxDeviceDataId.cond_SysOverTempWarn,
        LxDeviceDataId.cond_SysOverload,
        LxDeviceDataId.state_OutOnSBS
    };

    /**
     * The data id of each alarm index seen in the current alarm walk, null where none.
     */
    protected LxDeviceDataId[] m_alarmTable;

    void addAlarmDefinitions(String sysOid, Hashtable cache)
    {
        for (int i = 0; i < s_alarmConditions.length; i++)
        {
            if (!cache.containsKey(s_alarmConditions[i]))
                cache.put(s_alarmConditions[i], s_false);
        }
    }

    Vector getAlarmTableOids()
    {
        return s_alarmWalkStartOids;
    }

    /**
     * Notes the alarm index of each varbind under oidStart whose value is an alarm OID.
     */
    void processAlarmTable(LxSnmpMessage response, String oidStart, Hashtable cache)
    {
        for (Enumeration e = response.getVarbinds().elements(); e.hasMoreElements();)
        {
            LxSnmpVarbind varbind = (LxSnmpVarbind)e.nextElement();
            if (!varbind.getOid().toString().startsWith(oidStart + "."))
                continue;
            if (varbind.getValue() instanceof LxSnmpOid)
            {
                try
                {
                    int[] arcs = ((LxSnmpOid)varbind.getValue()).toArray();
                    putAlarmTableEntry(arcs[arcs.length - 1], cache);
                }
                catch (LxSnmpException ex)
                {
                    LxLogMgr.logError("Error processing alarm table", "LxlgpExtensions", null, ex);
                }
            }
        }
    }

    /**
     * Notes a well-known alarm index as present and raises its condition.
     */
    void putAlarmTableEntry(int index, Hashtable cache)
    {
        if (index < s_wellKnownAlarmDids.length && index < m_alarmTable.length
            && null != s_wellKnownAlarmDids[index] && cache.containsKey(s_wellKnownAlarmDids[index]))
        {
            m_alarmTable[index] = s_wellKnownAlarmDids[index];
            cache.put(s_wellKnownAlarmDids[index], s_true);
        }
    }

    /**
     * Raises the conditions of the alarms noted in the last walk, clears the others, and forgets
     * the noted alarms.
     */
    void processAlarmTable(Hashtable cache)
    {
        for (int index = 1; index < s_wellKnownAlarmDids.length && index < m_alarmTable.length; ++index)
        {
            LxDeviceDataId did = s_wellKnownAlarmDids[index];
            if (null != did && cache.containsKey(did))
                cache.put(did, (null != m_alarmTable[index]) ? s_true : s_false);
        }
        for (int index = 0; index < m_alarmTable.length; ++index)
            m_alarmTable[index] = null;
    }

    /**
     * Traps of these agents are not decoded here; their alarms are picked up by the next alarm
     * table walk.
     * @return false
     */
    boolean processSnmpTrap(LxSnmpTrapMessage trap, Hashtable cache)
    {
        return false;
    }
}
