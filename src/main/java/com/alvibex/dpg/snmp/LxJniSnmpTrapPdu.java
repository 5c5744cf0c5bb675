package com.alvibex.dpg.snmp;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;

/**
 * This class represents an SNMP version 1 trap PDU.
 */
public class LxJniSnmpTrapPdu extends LxJniSnmpPdu
{
	private LxJniSnmpOid m_enterprise;
	private LxJniSnmpIpAddress m_agentAddress;

	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param enterprise The enterprise OID.
	 * @param agentAddress The address of the agent sending the trap.
	 * @param genericTrap The generic trap type (0 to 6).
	 * @param specificTrap The specific trap code.
	 * @param timeStamp The agent's sysUpTime in hundredths of seconds.
	 * @throws LxJniSnmpException Thrown if any of the arguments are invalid.
	 */
	public LxJniSnmpTrapPdu(LxJniSnmpOid enterprise, LxJniSnmpIpAddress agentAddress,
			int genericTrap, int specificTrap, long timeStamp) throws LxJniSnmpException
	{
		if (enterprise == null || agentAddress == null)
			throw new LxJniSnmpException("Enterprise and agent address must both be non-null!");
		if (genericTrap < 0 || genericTrap > 6)
			throw new LxJniSnmpException("Invalid generic trap: " + genericTrap + "!");

		PDUv1 pdu = new PDUv1();
		pdu.setType(PDU.V1TRAP);
		pdu.setEnterprise((OID)getHandle(enterprise.getPointer()));
		pdu.setAgentAddress((IpAddress)getHandle(agentAddress.getPointer()));
		pdu.setGenericTrap(genericTrap);
		pdu.setSpecificTrap(specificTrap);
		pdu.setTimestamp(timeStamp);

		m_pduType = TRAP_TYPE;
		m_pointer = newHandle(pdu);
		m_enterprise = enterprise;
		m_agentAddress = agentAddress;
	}

	/**
	 * This method returns the enterprise OID.
	 * @return The enterprise OID.
	 */
	public LxJniSnmpOid getEnterprise()
	{
		return m_enterprise;
	}

	/**
	 * This method returns the agent address.
	 * @return The agent address.
	 */
	public LxJniSnmpIpAddress getAgentAddress()
	{
		return m_agentAddress;
	}

	/**
	 * This method returns the generic trap type.
	 * @return The generic trap type.
	 */
	public int getGenericTrap()
	{
		return pdu().getGenericTrap();
	}

	/**
	 * This method returns the specific trap code.
	 * @return The specific trap code.
	 */
	public int getSpecificTrap()
	{
		return pdu().getSpecificTrap();
	}

	/**
	 * This method returns the time stamp.
	 * @return The agent's sysUpTime in hundredths of seconds.
	 */
	public long getSysUpTime()
	{
		return pdu().getTimestamp();
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpTrapPdu(int pduPtr) throws LxJniSnmpException
	{
		super(pduPtr);
		if (!(getHandle(pduPtr) instanceof PDUv1))
			throw new LxJniSnmpException("Not a trap PDU!");
		m_pduType = TRAP_TYPE;
		m_enterprise = new LxJniSnmpOid(pdu().getEnterprise().getValue());
		m_agentAddress = new LxJniSnmpIpAddress(pdu().getAgentAddress().getInetAddress());
	}

	private PDUv1 pdu()
	{
		return (PDUv1)getHandle(m_pointer);
	}
}
