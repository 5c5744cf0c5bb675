package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;

import java.util.Enumeration;

/**
 * Chooses the MIB extension of an SNMP agent from its sysObjectID: the enterprise UPS agent,
 * sysObjectID 1.3.6.1.4.1.476.1.42 itself, gets the lgp power extension; "0.0", used for any agent
 * not recognized (those below 1.3.6.1.4.1.476.1.42 among them), gets the UPS MIB (RFC 1628)
 * extension. Each call makes a new extension.
 */
final class LxSnmpV1Idl
{
    /** The sysObjectID of the enterprise UPS agents. */
    static final String LGP_UPS_SYS_OID = "1.3.6.1.4.1.476.1.42";
    /** The sysObjectID that stands for an agent not recognized. */
    static final String UNKNOWN_SYS_OID = "0.0";
    /** MIB-2 sysObjectID.0 */
    static final String SYS_OBJECT_ID = "1.3.6.1.2.1.1.2.0";

    private LxSnmpV1Idl()
    {
    }

    /**
     * @param sysOid a sysObjectID in dotted form
     * @return the extension for it, or null if none fits
     */
    static LxMibExtensions getMibExtensions(String sysOid)
    {
        if (null == sysOid)
            return null;
        if (sysOid.startsWith("."))
            sysOid = sysOid.substring(1);
        if (LGP_UPS_SYS_OID.equals(sysOid))
            return new LxlgpNpwrExtensions();
        if (UNKNOWN_SYS_OID.equals(sysOid))
            return new LxlgpNxExtensions();
        return null;
    }

    /**
     * @param response the response to a get of sysObjectID.0
     * @return the extension for the sysObjectID it holds, or null
     */
    static LxMibExtensions getMibExtensions(LxSnmpMessage response)
    {
        if (null == response)
            return null;
        for (Enumeration e = response.getVarbinds().elements(); e.hasMoreElements();)
        {
            LxSnmpVarbind varbind = (LxSnmpVarbind)e.nextElement();
            if (SYS_OBJECT_ID.equals(varbind.getOid().toNumberForm())
                && varbind.getValue() instanceof LxSnmpOid)
                return getMibExtensions(((LxSnmpOid)varbind.getValue()).toNumberForm());
        }
        return null;
    }
}
