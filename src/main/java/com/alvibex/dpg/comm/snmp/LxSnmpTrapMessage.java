package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpIpAddress;
import com.alvibex.dpg.snmp.LxJniSnmpOctetString;
import com.alvibex.dpg.snmp.LxJniSnmpOid;
import com.alvibex.dpg.snmp.LxJniSnmpTrapPdu;
import com.alvibex.dpg.snmp.LxJniSnmpV1Message;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * SNMP version 1 trap. The agent address, enterprise, trap types and time stamp are held here and
 * encoded into a native trap pdu. The other varbinds come from the base class.
 */
public class LxSnmpTrapMessage extends LxSnmpMessage {

    //--------------------------------------------------------------------------
    /** Constructs a new instance of a LxSnmpTrapMessage.
        @param session The session that created the message if it originated the
               trap -- null otherwise.
        @param agentAddress The agent address -- this is the address from which
                the message originated.  If null is specified then the
                address defaults to the local host.
        @param enterprise The enterprise oid.
        @param genericTrapType The generic trap type value.
        @param specificCode The value of the specific trap code.
        @param timeStamp The time in hundredths of seconds since the last
               reinitialization of the network management system.  If 0 is
               specified then the service's sysUpTime is used.
    //--------------------------------------------------------------------------
    */
    public LxSnmpTrapMessage(LxSnmpSession session,
                             InetAddress agentAddress,
                             LxSnmpOid enterprise,
                             LxSnmpGenericTrapType genericTrapType,
                             int specificCode,
                             long timeStamp) {
        // Traps are always version 1 here, whatever session is given. A null session marks a trap
        // this process did not originate.
        super(1, LxSnmpMessageVersion.SNMP_V1, session);
        m_agentAddress = agentAddress;
        m_enterprise = enterprise;
        m_genericTrapType = genericTrapType;
        m_specificCode = specificCode;
        m_timeStamp = timeStamp;
        // Perform defaulting
        if (null == m_agentAddress) {
            // Set the agent address
            try {
                // Any caller that passes a null agent address gets the local host's address
                // instead, and that includes the pdu-based constructor.
                m_agentAddress = InetAddress.getLocalHost();
            }
            catch (UnknownHostException e) {
                // leave the agent address unset
                m_agentAddress = null;
                // If the local host cannot be resolved, the address stays null. The trap is still
                // built, and the failure is only logged.
                LxLogMgr.logError("ERROR: Unable to get local host address, setting to null instead.",
                  "LxSnmpTrapMessage", null, e);
            }
        }
        // 0 means "use the service uptime". A received trap keeps its own time stamp, even when
        // that is 0.
        if (0 == m_timeStamp) {
            // Set the time stamp
            try {
                // If the service cannot supply the uptime, the exception is logged and the time
                // stamp stays 0.
                m_timeStamp = LxSnmpService.getSnmpService().getSysUptime();
            }
            catch (LxSnmpException e) {
                LxLogMgr.logError("ERROR: Unable to get service sysUpTime, time stamp left at 0.",
                  "LxSnmpTrapMessage", null, e);
            }
        }
    }

    //--------------------------------------------------------------------------
    /** Constructs a new instance of a LxSnmpTrapMessage.  Convenience
        constructor -- same as the other signature with the agent address
        and time stamp passed null and 0 respectively (defaults these).
    //--------------------------------------------------------------------------
    */
    public LxSnmpTrapMessage(LxSnmpSession session,
                             LxSnmpOid enterprise,
                             LxSnmpGenericTrapType genericTrapType,
                             int specificCode) {
        this(session, null, enterprise, genericTrapType, specificCode, 0);
    }

    //--------------------------------------------------------------------------
    /** Constructs a new instance of a LxSnmpTrapMessage.  Convenience
        constructor -- same as the other signature with the agent address
        and time stamp passed null and 0 respectively (defaults these), and the
        session passed as null as well (not originated by this session).
    //--------------------------------------------------------------------------
    */
    public LxSnmpTrapMessage(LxSnmpOid enterprise,
                             LxSnmpGenericTrapType genericTrapType,
                             int specificCode) {
        this(null, null, enterprise, genericTrapType, specificCode, 0);
    }

    //--------------------------------------------------------------------------
    /** Constructs a new instance of an SNMP trap message from the passed
        native trap pdu.
    //--------------------------------------------------------------------------
    */
    LxSnmpTrapMessage(LxJniSnmpTrapPdu trapPdu) throws LxSnmpException {
        // Source address and source port are not set here.
        this(null,
             trapPdu.getAgentAddress().getInetAddress(),
             new LxSnmpOid(trapPdu.getEnterprise().toString()),
             LxSnmpGenericTrapType.getByCodeValue(trapPdu.getGenericTrap()),
             trapPdu.getSpecificTrap(),
             trapPdu.getSysUpTime()
        );
        // Keep the agent's own time stamp, even when it is 0.
        m_timeStamp = trapPdu.getSysUpTime();
    }

    //--------------------------------------------------------------------------
    /** Returns the agent address.
    //--------------------------------------------------------------------------
    */
    public final InetAddress getAgentAddress() {
        return (m_agentAddress);
    }

    //--------------------------------------------------------------------------
    /** Returns the enterprise.
    //--------------------------------------------------------------------------
    */
    public final LxSnmpOid getEnterprise() {
        return (m_enterprise);
    }

    //--------------------------------------------------------------------------
    /** Returns the generic trap type.
    //--------------------------------------------------------------------------
    */
    public final LxSnmpGenericTrapType getGenericTrapType() {
        return (m_genericTrapType);
    }

    //--------------------------------------------------------------------------
    /** Returns the specific code.
    //--------------------------------------------------------------------------
    */
    public final int getSpecificCode() {
        return (m_specificCode);
    }

    //--------------------------------------------------------------------------
    /** Returns the time stamp.
    //--------------------------------------------------------------------------
    */
    public final long getTimeStamp() {
        return (m_timeStamp);
    }

    //--------------------------------------------------------------------------
    /** Returns a string representation of this object.
    //--------------------------------------------------------------------------
    */
    public String toString() {
        String s = null;
        s = "LxSnmpTrapMessage:\n";
        s = s + "\tagentAddress[" + getAgentAddress() + "]\n";
        s = s + "\tenterprise[" + getEnterprise() + "]\n";
        s = s + "\tgenericTrapType[" + getGenericTrapType() + "]\n";
        s = s + "\tspecificCode[" + getSpecificCode() + "]\n";
        s = s + "\ttimeStamp[" + getTimeStamp() + "]\n";
        s = s + super.toString();
        return (s);
    }

    //--------------------------------------------------------------------------
    /** Get a byte array suitable for placing on the wire.
    //--------------------------------------------------------------------------
    */
    protected byte[] getMessageByteArray() throws LxSnmpException, LxSnmpJniNativeApiConversionException {
        // Create a pdu
        LxJniSnmpTrapPdu pdu = null;
        try {
            // The enterprise must convert to a native oid; the cast fails for any other native
            // type. The agent address may be null here if the local host lookup failed.
            pdu = new LxJniSnmpTrapPdu((LxJniSnmpOid)m_enterprise.toSnmpNativeApiType(),
                                                           new LxJniSnmpIpAddress(getAgentAddress()),
                                                           m_genericTrapType.getCodeValue(),
                                                           m_specificCode,
                                                           getTimeStamp());
        }
        catch (LxJniSnmpException e) {
            LxLogMgr.logError("ERROR: Unable to create a Jni native trap pdu.",
              "LxSnmpTrapMessage.getMessageByteArray()", null, e);
            // Native errors are logged and turned into a conversion exception with code 1. Callers
            // only ever see that single exception type.
            throw new LxSnmpJniNativeApiConversionException(1,
                    "ERROR: Unable to create a Jni native trap pdu.");
        }
        

        // Add vars to the pdu
        linkVarbinds(pdu);
        
        // Create a message
        LxJniSnmpOctetString community = getCommunityOctetString();
        // Order matters: the pdu gets its varbinds before it is wrapped with the community string.
        // The message then builds its packet before the bytes are read out.
        LxJniSnmpV1Message message = null;
        try {
            message = new LxJniSnmpV1Message(community, pdu);
            // The packet is built here, before getPacket() is read in the return below.
            message.buildPacket();
        }
        catch (LxJniSnmpException e) {
            LxLogMgr.logError("ERROR: Unable to create a Jni native v1 message.",
              "LxSnmpTrapMessage.getMessageByteArray()", null, e);
            throw new LxSnmpJniNativeApiConversionException(1,
                    "ERROR: Unable to create a Jni native v1 message.");
        }

        // Get the packet
        return(message.getPacket().toByteArray());
    }

    /*\
    // Member variables
    \*/

    private InetAddress m_agentAddress;
    private LxSnmpOid m_enterprise;
    private LxSnmpGenericTrapType m_genericTrapType;
    private int m_specificCode;
    /**
     * Hundredths of a second. For traps built here, 0 is replaced in the constructor whenever the
     * service uptime is available.
     */
    private long m_timeStamp;
}
