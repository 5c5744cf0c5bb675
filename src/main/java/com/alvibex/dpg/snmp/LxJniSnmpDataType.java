package com.alvibex.dpg.snmp;

/**
 * Base of the SNMP values a varbind can carry. The type is the BER syntax code: 2 INTEGER,
 * 4 OCTET STRING, 5 NULL, 6 OBJECT IDENTIFIER, 64 IpAddress, 65 Counter32, 66 Gauge32/Unsigned32,
 * 67 TimeTicks, 68 Opaque, 70 Counter64.
 */
public abstract class LxJniSnmpDataType extends LxJniSnmpNativeData
{
	/**
	 * The BER syntax code of this value.
	 */
	protected short m_type;

	/**
	 * This method returns the syntax code of this value.
	 * @return The syntax code.
	 */
	public short getType()
	{
		return m_type;
	}

	/**
	 * Wraps the value behind a handle in the data type object of its syntax. The new object owns
	 * the handle.
	 * @param dataPtr The handle of the value.
	 * @param type The syntax code of the value.
	 * @return The data object, or null for NULL and the no-such exceptions.
	 * @throws LxJniSnmpException Thrown for an unknown syntax or a bad handle.
	 */
	static LxJniSnmpDataType fromPointer(int dataPtr, short type) throws LxJniSnmpException
	{
		LxJniSnmpDataType data;
		switch (type)
		{
			case 2:
			case 65:
			case 66:
			case 67:
				data = new LxJniSnmpInt32(dataPtr);
				break;
			case 4:
			case 68:
				data = new LxJniSnmpOctetString(dataPtr);
				break;
			case 6:
				data = new LxJniSnmpOid(dataPtr);
				break;
			case 64:
				data = new LxJniSnmpIpAddress(dataPtr);
				break;
			case 70:
				data = new LxJniSnmpUInt64(dataPtr);
				break;
			case 5:
			case 128:
			case 129:
			case 130:
				// NULL, noSuchObject, noSuchInstance and endOfMibView carry no value
				releaseHandle(dataPtr);
				return null;
			default:
				releaseHandle(dataPtr);
				throw new LxJniSnmpException("Unknown data type: " + type);
		}
		data.m_type = type;
		return data;
	}
}
