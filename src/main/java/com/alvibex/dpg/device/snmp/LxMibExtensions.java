package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpGetMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpInteger;
import com.alvibex.dpg.comm.snmp.LxSnmpInteger64;
import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageVersion;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpString;
import com.alvibex.dpg.comm.snmp.LxSnmpTrapMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.comm.snmp.LxiSnmpJniNativeApiConversion;
import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxFloatData;
import com.alvibex.dpg.device.LxStringData;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * What the SNMP client knows of one kind of agent: the OID of each data id (getDefinitions), how
 * the MIB is discovered, which requests poll the status and the parametric data, how responses,
 * alarm tables and traps turn into device data, and how a data id is written.
 */
abstract class LxMibExtensions
{
    /** Varbinds per poll request. */
    static final int VARBINDS_PER_REQUEST = 10;

    /**
     * @return the data ids of the agent, each mapped to its OID (String)
     */
    abstract Hashtable getDefinitions();

    /**
     * @param oid an OID of the agent
     * @return the data id it stands for, or null
     */
    abstract LxDeviceDataId getDidFor(String oid);

    /**
     * @param did a writeable or executable data id
     * @param value the value to write
     * @return the set request, or null if the agent cannot take it
     */
    abstract LxSnmpMessage getSetRequest(LxDeviceDataId did, LxiDeviceData value);

    /**
     * @return the root OID a discovery walk starts at, or null to read each defined OID instead
     */
    String getMibWalkStartOid()
    {
        return null;
    }

    /**
     * @return the OID prefix a discovery walk stays under
     */
    String getMibWalkThruOid()
    {
        return getMibWalkStartOid();
    }

    /**
     * Adds the alarm conditions the agent reports through its alarm table or traps.
     * @param sysOid the agent's sysObjectID
     * @param cache the device data, keyed by data id
     */
    abstract void addAlarmDefinitions(String sysOid, Hashtable cache);

    /**
     * @return the OIDs of the alarm tables to walk each status interval, or null
     */
    abstract Vector getAlarmTableOids();

    /**
     * Notes the alarms of one response of an alarm table walk.
     */
    abstract void processAlarmTable(LxSnmpMessage response, String oidStart, Hashtable cache);

    /**
     * Sets the alarm conditions from the alarms noted since the last call.
     */
    abstract void processAlarmTable(Hashtable cache);

    /**
     * Applies a trap to the device data.
     * @return true if the trap changed the data
     */
    abstract boolean processSnmpTrap(LxSnmpTrapMessage trap, Hashtable cache);

    /**
     * @return the get requests that poll the status data in the cache, or null if none
     */
    Vector getStatusRequests(Hashtable cache)
    {
        return makeRequests(cache, true);
    }

    /**
     * @return the get requests that poll the other (parametric) data in the cache, or null
     */
    Vector getParametricRequests(Hashtable cache)
    {
        return makeRequests(cache, false);
    }

    /**
     * Stores the value of each varbind whose OID is defined in the cache, as the data class of
     * each data id that OID stands for.
     * @return true if any value was stored
     */
    boolean processSnmpResponse(LxSnmpMessage response, Hashtable cache)
    {
        boolean stored = false;
        Hashtable definitions = getDefinitions();
        for (Enumeration e = response.getVarbinds().elements(); e.hasMoreElements();)
        {
            LxSnmpVarbind varbind = (LxSnmpVarbind)e.nextElement();
            if (null == varbind.getValue())
                continue;
            String oid = varbind.getOid().toNumberForm();
            for (Enumeration d = definitions.keys(); d.hasMoreElements();)
            {
                LxDeviceDataId did = (LxDeviceDataId)d.nextElement();
                if (!oid.equals(definitions.get(did)))
                    continue;
                LxiDeviceData data = convert(did, oid, varbind.getValue());
                if (null != data)
                {
                    cache.put(did, data);
                    stored = true;
                }
            }
        }
        return stored;
    }

    /**
     * Turns an SNMP value into the data class of the data id. Values given in tenths by the
     * UPS MIB (battery voltage and current, frequencies, input, output and bypass currents) are
     * scaled to units.
     * @return the data, or null if the value does not fit the data class
     */
    LxiDeviceData convert(LxDeviceDataId did, String oid, LxiSnmpJniNativeApiConversion value)
    {
        try
        {
            LxiDeviceData data = (LxiDeviceData)did.getValueClass().newInstance();
            if (data instanceof LxStringData)
            {
                if (value instanceof LxSnmpString)
                    data.setValue(((LxSnmpString)value).getValue());
                else if (value instanceof LxSnmpInteger)
                    data.setValue(String.valueOf(((LxSnmpInteger)value).getValue()));
                else
                    data.setValue(String.valueOf(value));
                return data;
            }

            long number;
            if (value instanceof LxSnmpInteger)
                number = ((LxSnmpInteger)value).getValue();
            else if (value instanceof LxSnmpInteger64)
                number = ((LxSnmpInteger64)value).getValue().longValue();
            else if (value instanceof LxSnmpOid)
            {
                int[] arcs = ((LxSnmpOid)value).toArray();
                number = arcs[arcs.length - 1];
            }
            else if (value instanceof LxSnmpString)
                number = Long.parseLong(((LxSnmpString)value).getValue().trim());
            else
                return null;

            if (data instanceof LxFloatData)
            {
                float f = number;
                if (isTenths(oid))
                    f = f / 10.0f;
                data.setValue(new Float(f));
            }
            else if (data instanceof LxBooleanData)
                data.setValue(Boolean.valueOf(toCondition(oid, number)));
            else
                data.setValue(new Integer(toEnumeration(oid, number)));
            return data;
        }
        catch (Exception e)
        {
            LxLogMgr.logError("ERROR converting " + oid + " for " + did, "LxMibExtensions.convert", null, e);
            return null;
        }
    }

    /**
     * @return true for the UPS MIB values given in tenths
     */
    static boolean isTenths(String oid)
    {
        return oid.startsWith("1.3.6.1.2.1.33.1.2.5.")      // upsBatteryVoltage
            || oid.startsWith("1.3.6.1.2.1.33.1.2.6.")      // upsBatteryCurrent
            || oid.startsWith("1.3.6.1.2.1.33.1.3.3.1.2.")  // upsInputFrequency
            || oid.startsWith("1.3.6.1.2.1.33.1.3.3.1.4.")  // upsInputCurrent
            || oid.startsWith("1.3.6.1.2.1.33.1.4.2.")      // upsOutputFrequency
            || oid.startsWith("1.3.6.1.2.1.33.1.4.4.1.3.")  // upsOutputCurrent
            || oid.startsWith("1.3.6.1.2.1.33.1.5.1.")      // upsBypassFrequency
            || oid.startsWith("1.3.6.1.2.1.33.1.5.3.1.3.")  // upsBypassCurrent
            || oid.startsWith("1.3.6.1.2.1.33.1.9.2.")      // upsConfigInputFreq
            || oid.startsWith("1.3.6.1.2.1.33.1.9.4.");     // upsConfigOutputFreq
    }

    /**
     * Turns a UPS MIB value into a condition: on battery for upsOutputSource battery(5), battery
     * low for upsBatteryStatus batteryLow(3) or batteryDepleted(4), a test in progress for a
     * upsTestId other than upsTestNoTestsInitiated(1); otherwise any nonzero value.
     */
    static boolean toCondition(String oid, long value)
    {
        if (oid.startsWith("1.3.6.1.2.1.33.1.4.1."))
            return 5 == value;
        if (oid.startsWith("1.3.6.1.2.1.33.1.2.1."))
            return 3 == value || 4 == value;
        if (oid.startsWith("1.3.6.1.2.1.33.1.7.1."))
            return 1 != value;
        return 0 != value;
    }

    /**
     * Turns a UPS MIB enumeration into the value the data id keeps: upsConfigAudible
     * disabled(1) is 0, enabled(2) and muted(3) are 1; upsAutoRestart on(1) is 1, off(2) is 0.
     * Other values are kept as they are.
     */
    static int toEnumeration(String oid, long value)
    {
        if (oid.startsWith("1.3.6.1.2.1.33.1.9.8."))
            return (1 == value) ? 0 : 1;
        if (oid.startsWith("1.3.6.1.2.1.33.1.8.5."))
            return (1 == value) ? 1 : 0;
        return (int)value;
    }

    /**
     * Status data are the conditions and states and the battery time and capacity; the rest is
     * parametric.
     */
    static boolean isStatus(LxDeviceDataId did)
    {
        String name = did.getName();
        return name.startsWith("cond_") || name.startsWith("state_")
            || did.equals(LxDeviceDataId.val_BatTimeRem) || did.equals(LxDeviceDataId.val_BatCap);
    }

    private Vector makeRequests(Hashtable cache, boolean status)
    {
        Hashtable definitions = getDefinitions();
        Vector oids = new Vector();
        for (Enumeration e = cache.keys(); e.hasMoreElements();)
        {
            LxDeviceDataId did = (LxDeviceDataId)e.nextElement();
            String oid = (String)definitions.get(did);
            if (null != oid && isStatus(did) == status && !oids.contains(oid))
                oids.addElement(oid);
        }
        if (oids.isEmpty())
            return null;

        Vector requests = new Vector();
        try
        {
            LxSnmpGetMessage request = null;
            for (int i = 0; i < oids.size(); i++)
            {
                if (0 == i % VARBINDS_PER_REQUEST)
                {
                    request = new LxSnmpGetMessage(null, LxSnmpMessageVersion.SNMP_V1);
                    requests.addElement(request);
                }
                request.addVarbind(new LxSnmpOid((String)oids.elementAt(i)), null);
            }
        }
        catch (LxSnmpException e)
        {
            LxLogMgr.logError("Error creating get request", "LxMibExtensions.makeRequests", null, e);
            return null;
        }
        return requests;
    }
}
