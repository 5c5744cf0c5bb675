package com.alvibex.dpg.snmp;

/**
 * This class represents a community-based SNMP message: version 1, or version 2c when made with
 * the version 1.
 */
public class LxJniSnmpV1Message extends LxJniSnmpMessage
{
	/**
	 * Constructor that initializes this version 1 message.
	 * @param community The community string.
	 * @param pdu The PDU to be embedded in this message.
	 * @throws LxJniSnmpException Thrown if any of the arguments are invalid.
	 */
	public LxJniSnmpV1Message(LxJniSnmpOctetString community, LxJniSnmpPdu pdu)
	throws LxJniSnmpException
	{
		this(community, pdu, 0);
	}

	/**
	 * Constructor that initializes this message with the supplied version.
	 * @param community The community string.
	 * @param pdu The PDU to be embedded in this message.
	 * @param version The version field: 0 for SNMPv1, 1 for SNMPv2c.
	 * @throws LxJniSnmpException Thrown if any of the arguments are invalid.
	 */
	public LxJniSnmpV1Message(LxJniSnmpOctetString community, LxJniSnmpPdu pdu, int version)
	throws LxJniSnmpException
	{
		super(pdu);
		if (community == null)
			throw new LxJniSnmpException("Null community!");
		if (version != 0 && version != 1)
			throw new LxJniSnmpException("Invalid version: " + version + "!");
		if (version == 0 && (pdu.getPduType() == LxJniSnmpPdu.GET_BULK_REQUEST_TYPE
				|| pdu.getPduType() > LxJniSnmpPdu.TRAP_TYPE))
			throw new LxJniSnmpException("PDU type not allowed in SNMPv1!");

		m_snmpVersion = version;
		Data data = new Data();
		data.version = version;
		data.community = community.toByteArray();
		m_pointer = newHandle(data);
	}

	/**
	 * This method returns the community string of this message.
	 * @return The community string.
	 * @throws LxJniSnmpException Thrown if the string cannot be made.
	 */
	public LxJniSnmpOctetString getCommunity() throws LxJniSnmpException
	{
		return new LxJniSnmpOctetString(getData().community);
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpV1Message(int msgPointer) throws LxJniSnmpException
	{
		super(msgPointer);
	}
}
