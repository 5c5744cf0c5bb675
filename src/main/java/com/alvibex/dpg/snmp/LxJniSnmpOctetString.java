package com.alvibex.dpg.snmp;

import java.io.UnsupportedEncodingException;

import org.snmp4j.smi.OctetString;

/**
 * This class represents an SNMP OCTET STRING (4); Opaque values (68) are held the same way.
 */
public class LxJniSnmpOctetString extends LxJniSnmpDataType
{
	/**
	 * Constructor that initializes this object with the supplied bytes.
	 * @param bytes The bytes of the string.
	 * @throws LxJniSnmpException Thrown if bytes is null.
	 */
	public LxJniSnmpOctetString(byte[] bytes) throws LxJniSnmpException
	{
		if (bytes == null)
			throw new LxJniSnmpException("Null octet string!");
		m_type = 4;
		m_pointer = newHandle(new OctetString(bytes));
	}

	/**
	 * Constructor that initializes this object with the ISO 8859-1 bytes of a string.
	 * @param string The string.
	 * @throws LxJniSnmpException Thrown if string is null.
	 */
	public LxJniSnmpOctetString(String string) throws LxJniSnmpException
	{
		this(toBytes(string));
	}

	/**
	 * This method returns the bytes of this string.
	 * @return A copy of the bytes.
	 */
	public byte[] toByteArray()
	{
		Object o = getHandle(m_pointer);
		return (o instanceof OctetString) ? ((OctetString)o).toByteArray() : new byte[0];
	}

	/**
	 * This method returns the bytes of this string read as ISO 8859-1 text.
	 * @return The text.
	 */
	public String toString()
	{
		try
		{
			return new String(toByteArray(), "8859_1");
		}
		catch (UnsupportedEncodingException e)
		{
			return new String(toByteArray());
		}
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpOctetString(int pointer) throws LxJniSnmpException
	{
		if (!(getHandle(pointer) instanceof OctetString))
			throw new LxJniSnmpException("Error resolving octet string!");
		m_type = 4;
		m_pointer = pointer;
	}

	protected void finalize()
	{
		super.finalize();
		freeOctetString(m_pointer);
	}

	private static byte[] toBytes(String string) throws LxJniSnmpException
	{
		if (string == null)
			throw new LxJniSnmpException("Null octet string!");
		try
		{
			return string.getBytes("8859_1");
		}
		catch (UnsupportedEncodingException e)
		{
			return string.getBytes();
		}
	}
}
