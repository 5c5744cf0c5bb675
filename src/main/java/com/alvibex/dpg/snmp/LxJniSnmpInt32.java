package com.alvibex.dpg.snmp;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/**
 * This class represents a 32-bit SNMP integer: INTEGER (2), Counter32 (65),
 * Gauge32/Unsigned32 (66) or TimeTicks (67).
 */
public class LxJniSnmpInt32 extends LxJniSnmpDataType
{
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param value The value; signed for INTEGER, 0 to 4294967295 for the others.
	 * @param type The syntax code (2, 65, 66 or 67).
	 * @throws LxJniSnmpException Thrown for another type or a value out of range.
	 */
	public LxJniSnmpInt32(long value, short type) throws LxJniSnmpException
	{
		Variable v;
		if (type == 2)
		{
			if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
				throw new LxJniSnmpException("Value out of range: " + value + "!");
			v = new Integer32((int)value);
		}
		else
		{
			if (value < 0 || value > 0xFFFFFFFFL)
				throw new LxJniSnmpException("Value out of range: " + value + "!");
			switch (type)
			{
				case 65:
					v = new Counter32(value);
					break;
				case 66:
					v = new Gauge32(value);
					break;
				case 67:
					v = new TimeTicks(value);
					break;
				default:
					throw new LxJniSnmpException("Invalid integer type: " + type + "!");
			}
		}
		m_type = type;
		m_pointer = newHandle(v);
	}

	/**
	 * This method returns the value of this integer.
	 * @return The value.
	 * @throws LxJniSnmpException Thrown if the object holds no integer.
	 */
	public long getValue() throws LxJniSnmpException
	{
		Object o = getHandle(m_pointer);
		if (o instanceof Integer32)
			return ((Integer32)o).getValue();
		if (o instanceof UnsignedInteger32)
			return ((UnsignedInteger32)o).getValue();
		throw new LxJniSnmpException("Not an integer!");
	}

	/**
	 * This method returns a string representation of this integer.
	 * @return A string representation of this integer.
	 */
	public String toString()
	{
		Object o = getHandle(m_pointer);
		return String.valueOf(o);
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpInt32(int pointer) throws LxJniSnmpException
	{
		Object o = getHandle(pointer);
		if (!(o instanceof Integer32) && !(o instanceof UnsignedInteger32))
			throw new LxJniSnmpException("Error resolving Int32!");
		m_pointer = pointer;
	}

	protected void finalize()
	{
		super.finalize();
		releaseHandle(m_pointer);
	}
}
