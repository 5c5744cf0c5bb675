package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.snmp.LxJniSnmpNormPdu;
import com.alvibex.dpg.snmp.LxJniSnmpPdu;

/**
 * SNMPv2 trap. Its sysUpTime and trap oid travel as the first two varbinds, not as separate pdu
 * fields.
 */
public class LxSnmpV2TrapMessage extends LxSnmpMessage {

    //--------------------------------------------------------------------------
    /** Constructs a new instance of a LxSnmpV2TrapMessage.
        @param session The session that created the message if it originated the
               trap -- null otherwise.
        @param version The version to create.
        @param trapOid The oid representing the notification.
    //--------------------------------------------------------------------------
    */
    public LxSnmpV2TrapMessage(LxSnmpSession session,
                               LxSnmpMessageVersion version,
                               LxSnmpOid trapOid) {
        super(8, version, session);
        m_trapOid = trapOid;
        try {
            // If the service fails, the exception is dropped and m_sysUpTime stays 0. Even so, the
            // first varbind is added with that 0.
            m_sysUpTime = LxSnmpService.getSnmpService().getSysUptime();
        }
        catch (LxSnmpException e) {
        }
        // The sysUpTime varbind comes first
        try {
            // Must be added first. getSysUptime() looks for it at index 0.
            addVarbind(new LxSnmpOid(LxSnmpMibOid.OID_sysUpTime.getOidInstance()), new LxSnmpInteger(m_sysUpTime, LxSnmpIntegerType.TIMETICKS));
        }
        catch (LxSnmpException e) {
        }
        // The snmpTrapOID varbind comes second
        try {
            // Must be added second. getTrapOid() looks for it at index 1. If the first add failed,
            // this varbind moves to index 0, and the getter then finds nothing.
            addVarbind(new LxSnmpOid(LxSnmpMibOid.OID_snmpTrapOID.getOidInstance()), m_trapOid);
         }
         catch (LxSnmpException e) {
         }
    }

    //--------------------------------------------------------------------------
    /** Returns the trap oid.
    //--------------------------------------------------------------------------
    */
    public final LxSnmpOid getTrapOid() {
        // Only a message built from a native pdu starts with a null trap oid. Once found in the
        // varbinds, the value is cached and the list is not searched again.
        if (null == m_trapOid) {
            // For V2C messages, the "snmpTrapOID.0" oid will be the second
            // varbind.
            try {
                LxSnmpVarbind varbind = (LxSnmpVarbind) getVarbinds().elementAt(1);
                String varbindOidString = varbind.getOid().toString();
                // Matches either the exact oid or any oid that contains it. For example, the base
                // oid followed by ".0" matches through indexOf.
                if ((LxSnmpMibOid.OID_snmpTrapOID.getOid().equals(varbindOidString)) ||
                    (varbindOidString.indexOf(LxSnmpMibOid.OID_snmpTrapOID.getOid()) >= 0))
                {
                    // found varbind corresponding to this oid -- return its value
                    LxiSnmpJniNativeApiConversion value = varbind.getValue();
                    // A matching varbind whose value is not an oid leaves the result null.
                    if (value instanceof LxSnmpOid)
                    {
                        m_trapOid = (LxSnmpOid)value;
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                // we'll simply return null if this happens.
            }
        }
        return (m_trapOid);
    }

    //--------------------------------------------------------------------------
    /** Returns the sysUpTime value.  Returns 0 if the value can't be
        retrieved.
    //--------------------------------------------------------------------------
    */
    public final long getSysUptime() {
        // 0 counts as "not yet known". A real uptime of 0 is looked up again on every call.
        if (0 == m_sysUpTime) {
            // For V2C messages, the sysUpTime value will be the first
            // varbind.
            try {
                // Vector.elementAt throws ArrayIndexOutOfBoundsException when there are fewer
                // varbinds than needed. That case is caught below and yields 0.
                LxSnmpVarbind varbind = (LxSnmpVarbind) getVarbinds().elementAt(0);
                String varbindOidString = varbind.getOid().toString();
                if ((LxSnmpMibOid.OID_sysUpTime.getOid().equals(varbindOidString)) ||
                    (varbindOidString.indexOf(LxSnmpMibOid.OID_sysUpTime.getOid()) >= 0))
                {
                    // found varbind corresponding to this oid -- return its value
                    LxiSnmpJniNativeApiConversion value = varbind.getValue();
                    // A matching varbind whose value is not an integer leaves the result 0.
                    if (value instanceof LxSnmpInteger)
                    {
                        m_sysUpTime = ((LxSnmpInteger)value).getValue();
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                // we'll simply return 0 if this happens.
            }
        }
        return (m_sysUpTime);
    }

    //--------------------------------------------------------------------------
    /** Returns a string representation of this object.
    //--------------------------------------------------------------------------
    */
    public String toString() {
        String s = null;
        s = "LxSnmpV2TrapMessage:\n";
        s = s + "\tsysUpTime[" + getSysUptime() + "]\n";
        s = s + "\ttrapOid[" + getTrapOid() + "]\n";
        s = s + super.toString();
        return (s);
    }

    //--------------------------------------------------------------------------
    /** Get a byte array suitable for placing on the wire.
    //--------------------------------------------------------------------------
    */
    protected byte[] getMessageByteArray() throws LxSnmpException, LxSnmpJniNativeApiConversionException {
        // Passes this type's fixed short to the base encoder. Every v2 trap is encoded with this
        // same value.
        return getMessageByteArray(LxJniSnmpPdu.SNMPv2_TRAP_TYPE);
    }

    //--------------------------------------------------------------------------
    /** Constructs an instance of this object for the passed in native pdu.
    //--------------------------------------------------------------------------
    */
    LxSnmpV2TrapMessage(LxJniSnmpNormPdu pdu) throws LxSnmpException {
        // Both fields start unset, so the getters fall back to reading the first two varbinds.
        super(8, null, null);
        // values of the native pdu are not read
    }

    /*\
    // Member variables
    \*/

    private LxSnmpOid m_trapOid;
    private long m_sysUpTime;
}
