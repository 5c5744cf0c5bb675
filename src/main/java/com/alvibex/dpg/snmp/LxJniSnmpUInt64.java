package com.alvibex.dpg.snmp;

import java.math.BigInteger;

/**
 * This class represents an SNMP unsigned Int64 (64 bit integer).
 */

public class LxJniSnmpUInt64 extends LxJniSnmpDataType
{
	/**
	 * The largest and smallest unsigned int64 values legal in SNMP.
	 */
	public static final BigInteger
		MAX_VALUE = new BigInteger("18446744073709551615"),
		MIN_VALUE = BigInteger.valueOf(0);
	
	/**
	 * The two 32-bit halves of the value, each stored in a long and always in the range 0 to
	 * 4294967295.
	 */
	private long m_int64BigEnd, m_int64LittleEnd;
	
	private static final BigInteger
		LITTLE_END_MASK = BigInteger.valueOf(0xFFFFFFFFL);
	
	private static final int END_LENGTH = 32;
	
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param uInt64 The string representation of the unsigned int64 value.
	 * @throws NumberFormatException Thrown if an invalid string representation
	 *  is supplied.
	 * @throws LxJniSnmpException Thrown if the value is out of range or a
	 *  native error occurs. 
	 */
	public LxJniSnmpUInt64(String uInt64) throws NumberFormatException,
	LxJniSnmpException
	{
		// new BigInteger throws NumberFormatException for text that is not decimal. Negative text
		// parses, but then fails the range check.
		this(new BigInteger(uInt64));
	}
	
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param uInt64 The unsigned int64 value stored as a BigInteger.
	 * @throws LxJniSnmpException Thrown if the value is out of range or a
	 *  native error occurs.
	 */
	public LxJniSnmpUInt64(BigInteger uInt64) throws LxJniSnmpException
	{
		m_type = 70;
	
		// Only 0 through 2^64 - 1 is accepted. For example, -1 and 18446744073709551616 both
		// throw.
		if((uInt64.compareTo(MAX_VALUE) > 0)||(uInt64.compareTo
				(MIN_VALUE) < 0))
			throw new LxJniSnmpException("Value out of range: " + uInt64 +
					"!");
		
		// Split example: 4294967297 gives a little end of 1 and a big end of 1.
		m_int64LittleEnd = uInt64.and(LITTLE_END_MASK).longValue();
		// For in-range values the mask changes nothing, but it limits the big end to 32 bits.
		m_int64BigEnd = uInt64.shiftRight(END_LENGTH).and(LITTLE_END_MASK)
			.longValue();
		
		if(!makeInt64(m_int64BigEnd, m_int64LittleEnd))
			throw new LxJniSnmpException("Error creating UINT64!");
	}
	
	/**
	 * This method returns a BigInteger representation of this unsigned int64.
	 * @return a BigInteger representation of this unsigned int64.
	 */
	public BigInteger getBigInt()
	{
		// Rebuilds big * 2^32 + little. For example, big 1 and little 5 give 4294967301.
		return BigInteger.valueOf(m_int64LittleEnd).add(BigInteger.valueOf
			(m_int64BigEnd).shiftLeft(END_LENGTH));
	}
	
	/**
	 * The big end of the int64 returned as a 64-bit long.
	 * @return the big end of the int64.
	 */
	public long bigEnd()
	{
		return m_int64BigEnd;
	}
	
	/**
	 * The little end of the int64 returned as a 64-bit long.
	 * @return the little end of the int64.
	 */
	public long littleEnd()
	{
		return m_int64LittleEnd;
	}
	
	/**
	 * Duplicates this object and returns the copy.
	 * @return The copied object.
	 * @throws CloneNotSupportedException Thrown if an error occurs during
	 *  the cloning process.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		try
		{
			return(new LxJniSnmpUInt64(getBigInt()));
		}
		catch(LxJniSnmpException e)
		{
			throw(new CloneNotSupportedException("An error ocurred while "
					+ "cloning this object"));
		}
	}
	
	/**
	 * This method returns a string representation of this unsigned int64.
	 * @return A string representation of this unsigned int64.
	 */
	public String toString()
	{
		return (new String("" + getBigInt()));
	}
	
	//////////////////////
	// Pacakge Internal //
	//////////////////////
	
	LxJniSnmpUInt64(int pointer) throws LxJniSnmpException
	{
		// resolveInt64 fills both halves from native memory.
		if(!resolveInt64(pointer))
			throw new LxJniSnmpException("Error resolving UInt64!");
	}
	
	////////////
	// Others //
	////////////
	
	protected void finalize()
	{
		super.finalize();
		freeInt64(m_pointer);
	}
}
