package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpMessage;
import com.alvibex.dpg.snmp.LxJniSnmpNormPdu;
import com.alvibex.dpg.snmp.LxJniSnmpOctetString;
import com.alvibex.dpg.snmp.LxJniSnmpPdu;
import com.alvibex.dpg.snmp.LxJniSnmpTrapPdu;
import com.alvibex.dpg.snmp.LxJniSnmpV1Message;
import com.alvibex.dpg.snmp.LxJniSnmpV3Message;
import com.alvibex.dpg.snmp.LxJniSnmpV3User;
import com.alvibex.dpg.snmp.LxJniSnmpVarbind;

import java.net.InetAddress;
import java.util.Random;
import java.util.Vector;

/**
 * Base of the SNMP messages: the varbinds, request id, error status and index, the version and
 * the session that sends or received it. A received message also knows its source address and
 * port and its community (or v3 user). The override target, port, community and user, when set,
 * take the place of the session's for the next send.
 */
public abstract class LxSnmpMessage
{
    /**
     * The LxSnmpVarbind objects of the message, in order.
     */
    protected Vector m_varbinds = new Vector();

    private final int m_messageType;
    private LxSnmpMessageVersion m_version;
    private LxSnmpSession m_session;
    private int m_requestId;
    private LxSnmpMessageStatus m_status = LxSnmpMessageStatus.NO_ERROR;
    private int m_errorIndex;

    private InetAddress m_sourceAddress;
    private int m_sourcePort;
    private String m_community;
    private LxJniSnmpV3User m_user;

    private InetAddress m_overrideTarget;
    private int m_overridePort;
    private String m_overrideCommunity;
    private LxJniSnmpV3User m_overrideUser;

    private static final Random s_random = new Random();
    private static int s_lastRequestId = s_random.nextInt(0x7FFF) + 1;

    /**
     * @param messageType the kind of message: 1 trap, 2 get, 3 get-next, 5 response, 6 set,
     *        7 inform, 8 v2 trap
     * @param version the version to send it as; null for a received message until decoded
     * @param session the session that sends it, or null
     */
    protected LxSnmpMessage(int messageType, LxSnmpMessageVersion version, LxSnmpSession session)
    {
        m_messageType = messageType;
        m_version = version;
        m_session = session;
    }

    /**
     * @return the version of the message
     */
    public final LxSnmpMessageVersion getVersion()
    {
        return m_version;
    }

    /**
     * @return the session that sends or received the message, or null
     */
    public final LxSnmpSession getSession()
    {
        return m_session;
    }

    final void setSession(LxSnmpSession session)
    {
        m_session = session;
    }

    /**
     * @return the LxSnmpVarbind objects of the message (the list itself)
     */
    public Vector getVarbinds()
    {
        return m_varbinds;
    }

    /**
     * Appends a varbind.
     * @param varbind the varbind
     */
    public void addVarbind(LxSnmpVarbind varbind)
    {
        m_varbinds.addElement(varbind);
    }

    /**
     * Appends a varbind made of an oid and a value (null for none).
     * @param value an LxiSnmpJniNativeApiConversion value other than a varbind, or null
     * @throws LxSnmpException if the value is a varbind or no SNMP value
     */
    public void addVarbind(LxSnmpOid oid, Object value) throws LxSnmpException
    {
        if (null != value && !(value instanceof LxiSnmpJniNativeApiConversion))
        {
            throw new LxSnmpException(LxSnmpException.IMPROPER_ARGUMENT,
                                      "not an SNMP value: " + value.getClass().getName());
        }
        addVarbind(new LxSnmpVarbind(oid, (LxiSnmpJniNativeApiConversion)value));
    }

    /**
     * @return the error status
     */
    public LxSnmpMessageStatus getStatus()
    {
        return m_status;
    }

    protected void setStatus(LxSnmpMessageStatus status)
    {
        m_status = status;
    }

    protected void setErrorIndex(int errorIndex)
    {
        m_errorIndex = errorIndex;
    }

    /**
     * @return the request id of the message
     */
    public int getRequestId()
    {
        return m_requestId;
    }

    protected void setRequestId(int requestId)
    {
        m_requestId = requestId;
    }

    /**
     * Makes the request id for the next send: one more than the last one made, from a random
     * start, wrapping within the positive ints.
     */
    protected int generateRequestId()
    {
        synchronized (LxSnmpMessage.class)
        {
            s_lastRequestId = (s_lastRequestId >= Integer.MAX_VALUE - 1) ? 1 : s_lastRequestId + 1;
            return s_lastRequestId;
        }
    }

    /**
     * @return the address a received message came from
     */
    public InetAddress getSourceAddress()
    {
        return m_sourceAddress;
    }

    void setSourceAddress(InetAddress address)
    {
        m_sourceAddress = address;
    }

    /**
     * @return the UDP port a received message came from
     */
    public int getSourcePort()
    {
        return m_sourcePort;
    }

    void setSourcePort(int port)
    {
        m_sourcePort = port;
    }

    /**
     * @return the community of a received message, or the one it was last sent with
     */
    public String getCommunity()
    {
        return m_community;
    }

    void setCommunity(String community)
    {
        m_community = community;
    }

    /**
     * @return the v3 user of a received message, or null
     */
    public LxJniSnmpV3User getUser()
    {
        return m_user;
    }

    /**
     * Sends the message to this address instead of the session's target.
     * @throws LxSnmpException if the address is null
     */
    public void setOverrideTarget(InetAddress target) throws LxSnmpException
    {
        if (null == target)
        {
            throw new LxSnmpException(LxSnmpException.ADDRESS_NOT_RESOLVED, "null override target");
        }
        m_overrideTarget = target;
    }

    final InetAddress getOverrideTarget()
    {
        return m_overrideTarget;
    }

    /**
     * Sends the message to this port instead of the session's.
     */
    public void setOverridePort(int port)
    {
        m_overridePort = port;
    }

    final int getOverridePort()
    {
        return m_overridePort;
    }

    /**
     * Sends the message with this community instead of the session's.
     */
    public void setOverrideCommunity(String community)
    {
        m_overrideCommunity = community;
    }

    final String getOverrideCommunity()
    {
        return m_overrideCommunity;
    }

    /**
     * Sends a v3 message as this user instead of the session's.
     */
    public void setOverrideUser(LxJniSnmpV3User user)
    {
        m_overrideUser = user;
    }

    public String toString()
    {
        String s = "\tversion[" + m_version + "]\n";
        s += "\trequestId[" + m_requestId + "]\n";
        s += "\tstatus[" + m_status + "]\n";
        s += "\terrorIndex[" + m_errorIndex + "]\n";
        if (null != m_sourceAddress)
        {
            s += "\tsource[" + m_sourceAddress + ":" + m_sourcePort + "]\n";
        }
        for (int i = 0; i < m_varbinds.size(); i++)
        {
            s += m_varbinds.elementAt(i);
        }
        return s;
    }

    /**
     * @return the message encoded for the wire
     */
    protected abstract byte[] getMessageByteArray()
        throws LxSnmpException, LxSnmpJniNativeApiConversionException;

    /**
     * Encodes the message with a normal PDU of the given tag, in the message's version.
     * @param pduType the PDU tag (0xA0 get ... 0xA7 v2 trap)
     * @return the message encoded for the wire
     */
    protected byte[] getMessageByteArray(short pduType)
        throws LxSnmpException, LxSnmpJniNativeApiConversionException
    {
        LxJniSnmpNormPdu pdu;
        try
        {
            pdu = new LxJniSnmpNormPdu(pduType, getRequestId(), m_status.getNativeCodeValue(),
                                       m_errorIndex);
        }
        catch (LxJniSnmpException e)
        {
            LxLogMgr.logError("ERROR: Unable to create a Jni native pdu.",
                              "LxSnmpMessage.getMessageByteArray", null, e);
            throw new LxSnmpJniNativeApiConversionException(
                LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_MESSAGE_TO_NETWORK, "pdu");
        }
        linkVarbinds(pdu);

        LxSnmpMessageVersion version = (null == m_version) ? LxSnmpMessageVersion.SNMP_V1 : m_version;
        try
        {
            LxJniSnmpMessage message;
            if (version == LxSnmpMessageVersion.SNMP_V1 || version == LxSnmpMessageVersion.SNMP_V2C)
            {
                message = new LxJniSnmpV1Message(getCommunityOctetString(), pdu,
                                                 version.getNativeCodeValue());
            }
            else if (version == LxSnmpMessageVersion.SNMP_V3)
            {
                LxSnmpService service = LxSnmpService.getSnmpService();
                LxJniSnmpV3User user = m_overrideUser;
                if (null == user && null != m_session)
                {
                    user = m_session.getUser();
                }
                if (null == user)
                {
                    user = service.getDefaultJniV3User();
                }
                message = new LxJniSnmpV3Message(user, service.getEngineIdOctetString(),
                                                 new LxJniSnmpOctetString(""), pdu);
            }
            else
            {
                throw new LxSnmpException(LxSnmpException.UNSUPPORTED_VERSION, version.toString());
            }
            message.buildPacket();
            return message.getPacket().toByteArray();
        }
        catch (LxJniSnmpException e)
        {
            LxLogMgr.logError("ERROR: Unable to create a Jni native message.",
                              "LxSnmpMessage.getMessageByteArray", null, e);
            throw new LxSnmpJniNativeApiConversionException(
                LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_MESSAGE_TO_NETWORK, "message");
        }
    }

    /**
     * Adds the native form of every varbind to the PDU, in order.
     */
    protected void linkVarbinds(LxJniSnmpPdu pdu)
        throws LxSnmpException, LxSnmpJniNativeApiConversionException
    {
        for (int i = 0; i < m_varbinds.size(); i++)
        {
            LxSnmpVarbind varbind = (LxSnmpVarbind)m_varbinds.elementAt(i);
            if (!pdu.linkVarbind((LxJniSnmpVarbind)varbind.toSnmpNativeApiType()))
            {
                throw new LxSnmpJniNativeApiConversionException(
                    LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_VARBIND,
                    "varbind " + varbind.getOid());
            }
        }
    }

    /**
     * @return the community to send with: the override, else the one set, else "public"
     */
    protected LxJniSnmpOctetString getCommunityOctetString()
        throws LxSnmpJniNativeApiConversionException
    {
        String community = m_overrideCommunity;
        if (null == community)
        {
            community = (null == m_community) ? "public" : m_community;
        }
        try
        {
            return new LxJniSnmpOctetString(community);
        }
        catch (LxJniSnmpException e)
        {
            throw new LxSnmpJniNativeApiConversionException(
                LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_STRING, "community");
        }
    }

    /**
     * Decodes a received packet into the message of its PDU type.
     * @param packet the bytes received; bytes after the message are ignored
     * @return the message
     * @throws LxSnmpException if the PDU type has no message class
     * @throws LxSnmpJniNativeApiConversionException if the packet cannot be decoded
     */
    static LxSnmpMessage getMessageFromByteArray(byte[] packet)
        throws LxSnmpException, LxSnmpJniNativeApiConversionException
    {
        try
        {
            LxJniSnmpMessage nativeMessage = LxJniSnmpMessage.fromPacket(packet);
            LxJniSnmpPdu pdu = nativeMessage.getPdu();
            LxSnmpMessage message;
            switch (pdu.getPduType())
            {
                case LxJniSnmpPdu.GET_REQUEST_TYPE:
                    message = new LxSnmpGetMessage((LxJniSnmpNormPdu)pdu);
                    break;
                case LxJniSnmpPdu.GET_NEXT_REQUEST_TYPE:
                    message = new LxSnmpGetNextMessage((LxJniSnmpNormPdu)pdu);
                    break;
                case LxJniSnmpPdu.GET_RESPONSE_TYPE:
                    message = new LxSnmpResponseMessage((LxJniSnmpNormPdu)pdu);
                    break;
                case LxJniSnmpPdu.SET_REQUEST_TYPE:
                    message = new LxSnmpSetMessage((LxJniSnmpNormPdu)pdu);
                    break;
                case LxJniSnmpPdu.INFORM_REQUEST_TYPE:
                    message = new LxSnmpInformMessage((LxJniSnmpNormPdu)pdu);
                    break;
                case LxJniSnmpPdu.SNMPv2_TRAP_TYPE:
                    message = new LxSnmpV2TrapMessage((LxJniSnmpNormPdu)pdu);
                    break;
                case LxJniSnmpPdu.TRAP_TYPE:
                    message = new LxSnmpTrapMessage((LxJniSnmpTrapPdu)pdu);
                    break;
                default:
                    throw new LxSnmpException(LxSnmpException.MESSAGE_NOT_SUPPORTED,
                                              "pdu type " + pdu.getPduType());
            }

            message.m_version = LxSnmpMessageVersion.getFromJniNativeCode(nativeMessage.getVersion());
            if (nativeMessage instanceof LxJniSnmpV1Message)
            {
                message.m_community = ((LxJniSnmpV1Message)nativeMessage).getCommunity().toString();
            }
            else if (nativeMessage instanceof LxJniSnmpV3Message)
            {
                message.m_user = ((LxJniSnmpV3Message)nativeMessage).getUser();
            }
            if (pdu instanceof LxJniSnmpNormPdu)
            {
                LxJniSnmpNormPdu normPdu = (LxJniSnmpNormPdu)pdu;
                message.m_requestId = normPdu.getRequestId();
                message.m_status = LxSnmpMessageStatus.getFromJniNativeCode(normPdu.getErrorStatus());
                message.m_errorIndex = normPdu.getErrorIndex();
            }

            LxJniSnmpVarbind[] varbinds = pdu.getVarbinds();
            for (int i = 0; null != varbinds && i < varbinds.length; i++)
            {
                if (varbinds[i].getDataType() >= 128)
                {
                    // noSuchObject, noSuchInstance, endOfMibView: the variable has no value
                    message.addVarbind(new LxSnmpVarbind(
                        new LxSnmpOid(varbinds[i].getVariable().toString()), null));
                }
                else
                {
                    message.addVarbind(LxSnmpVarbind.createFromNativeVarbind(varbinds[i]));
                }
            }
            return message;
        }
        catch (LxJniSnmpException e)
        {
            throw new LxSnmpJniNativeApiConversionException(
                LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_MESSAGE_FROM_NETWORK,
                e.getMessage());
        }
    }
}
