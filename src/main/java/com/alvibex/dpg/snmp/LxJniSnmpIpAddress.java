package com.alvibex.dpg.snmp;

import java.net.InetAddress;

import org.snmp4j.smi.IpAddress;

/**
 * This class represents an SNMP IpAddress (64).
 */
public class LxJniSnmpIpAddress extends LxJniSnmpDataType
{
	/**
	 * Constructor that initializes this object with the supplied address.
	 * @param address An IPv4 address.
	 * @throws LxJniSnmpException Thrown if the address is null or not IPv4.
	 */
	public LxJniSnmpIpAddress(InetAddress address) throws LxJniSnmpException
	{
		if (address == null || address.getAddress().length != 4)
			throw new LxJniSnmpException("Invalid IP address: " + address + "!");
		m_type = 64;
		m_pointer = newHandle(new IpAddress(address));
	}

	/**
	 * This method returns the address.
	 * @return The address.
	 */
	public InetAddress getInetAddress()
	{
		Object o = getHandle(m_pointer);
		return (o instanceof IpAddress) ? ((IpAddress)o).getInetAddress() : null;
	}

	/**
	 * This method returns the address in dotted form.
	 * @return The address.
	 */
	public String toString()
	{
		return String.valueOf(getHandle(m_pointer));
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpIpAddress(int pointer) throws LxJniSnmpException
	{
		if (!(getHandle(pointer) instanceof IpAddress))
			throw new LxJniSnmpException("Error resolving IP address!");
		m_type = 64;
		m_pointer = pointer;
	}

	protected void finalize()
	{
		super.finalize();
		releaseHandle(m_pointer);
	}
}
