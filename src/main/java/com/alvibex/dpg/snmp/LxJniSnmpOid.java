package com.alvibex.dpg.snmp;

/**
 * This class represents an object identifier.
 */

public class LxJniSnmpOid extends LxJniSnmpDataType
{
	/**
	 * Separator between subIDs in the dotted form read by intArrayFromString and written by
	 * stringFromIntArray.
	 */
	private static final char OID_DELIMITER = '.';
	
	/**
	 * The int[] constructor stores the caller's array itself and getIntArray returns it, so later
	 * changes by either side show up in this object.
	 */
	private int [] m_oidIntAr;

	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param oidString The object identifier (OID) as a string.
	 * @throws LxJniSnmpException Thrown if any of the arguments are invalid or
	 * a native error occurs.
	 */
	public LxJniSnmpOid(String oidString) throws LxJniSnmpException
	{
		// The string is parsed before it is validated. For example "1.3.6" becomes {1, 3, 6},
		// while "1" has no delimiter and is rejected.
		this(intArrayFromString(oidString));
	}
	
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param oidIntAr An array of the OID subIDs.
	 * @throws LxJniSnmpException Thrown if any of the arguments are invalid or
	 * a native error occurs.
	 */
	public LxJniSnmpOid(int [] oidIntAr) throws LxJniSnmpException
	{
		// Validation runs before the native call, so makeOid only ever gets non-null arrays of two
		// or more subIDs that start with 1 or 2 and have a non-negative second subID, below 40 under 1.
		verifyOidIntArray(oidIntAr);

		m_oidIntAr = oidIntAr;
		m_type = 6;

		if(!makeOid(m_oidIntAr))
			throw new LxJniSnmpException("Error Creating OID!");
	}
	
	/**
	 * This method accepts a string representation of an object identifier (OID) and creates an
	 * array of integers representing the subIdentifiers (Subids). The OID is contained in the
	 * string in dotted notation: such as "1.3.6.1.4.1.1520".
	 * @param oidString The string representation of the object identifier (OID).
	 * @return The OID as an array of integers.
	 * @throws LxJniSnmpException Thrown if an invalid OID string is supplied.
	 */
	public static int [] intArrayFromString(String oidString) throws LxJniSnmpException
	{
		int offset, index, next;
		int tempInt;
		String tempString;
		
		next = 0;
		// This count sizes the result array. A string with no delimiter at all, or just ".",
		// counts as 0.
		tempInt = getNumOfSubIDs(oidString);
		
		if(tempInt <= 0)
			throw new LxJniSnmpException("Invalid OID string: \"" + oidString + "\"!");
		
		int [] retArray = new int[tempInt];
		
		index = oidString.indexOf(OID_DELIMITER);
		
		if(index < 0)
			throw new LxJniSnmpException("Invalid OID string: \"" + oidString + "\"!");
		
		// A leading delimiter skips the empty first field, so ".1.3.6" parses to {1, 3, 6}.
		if(index != 0)
		{
			tempString = oidString.substring(0, index);

			try
			{
				retArray[next++] = Integer.parseInt(tempString);
			}
			catch(NumberFormatException e)
			{
				throw new LxJniSnmpException("Invalid OID string: \""
						+ oidString + "\"!");
			}
		}
		
		do
		{
			offset = index + 1;

			index = oidString.indexOf(OID_DELIMITER, offset);

			if(index > 0)
			{
				// Two delimiters in a row leave an empty subID
				if(index <= offset)
					throw new LxJniSnmpException("Invalid OID string: \""
							+ oidString + "\"!");

				tempString = oidString.substring(offset, index);

				try
				{
					retArray[next++] = Integer.parseInt(tempString);
				}
				catch(NumberFormatException e)
				{
					throw new LxJniSnmpException("Invalid OID string: \""
							+ oidString + "\"!");
				}
			}
			else
			{
				tempInt = oidString.length();

				// A trailing delimiter leaves nothing after it, so "1.3." yields {1, 3} and no
				// third subID.
				if(tempInt > offset)
				{
					tempString = oidString.substring(offset, tempInt);

					try
					{
						retArray[next++] = Integer.parseInt(tempString);
					}
					catch(NumberFormatException e)
					{
						throw new LxJniSnmpException("Invalid OID string: \""
								+ oidString + "\"!");
					}
				}
			}
		}
		while(index > 0);

		return retArray;
	}

	/**
	 * This method returns the structural OID as an array of integers.
	 * @return The OID as an array of integers.
	 */
	public int [] getIntArray()
	{
		return m_oidIntAr;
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
			return(new LxJniSnmpOid(m_oidIntAr));
		}
		catch(LxJniSnmpException e)
		{
			throw(new CloneNotSupportedException("An error ocurred while "
					+ "cloning this object"));
		}
	}
	
	/**
	 * This method returns a string representation of this object identifier.
	 * @return A string representation of this object identifier.
	 */
	public String toString()
	{
		return stringFromIntArray(m_oidIntAr);
	}

	///////////////////////
	// Package Protected //
	///////////////////////
	
	LxJniSnmpOid(int oidPtr) throws LxJniSnmpException
	{
		// resolveOid fills m_oidIntAr from native memory. Its length is checked only after the
		// resolve succeeds.
		if(!resolveOid(oidPtr))
			throw new LxJniSnmpException("Error resolving OID!");
		else if(m_oidIntAr.length < 1)
			throw new LxJniSnmpException("Resolved OID length < 1!");
	}
	
	////////////
	// Others //
	////////////
	
	protected void finalize()
	{
		super.finalize();
		freeOid(m_pointer);
	}

	////////////////////
	// Static Methods //
	////////////////////
	
	private static void verifyOidIntArray(int [] oid) throws LxJniSnmpException
	{
		if(oid == null)
			throw new LxJniSnmpException("Null OID array!");
		else if((oid.length < 2))
			throw new LxJniSnmpException("OIDs must have at least two subIDs!");
		else if((oid[0] != 1)&&(oid[0] != 2))
			throw new LxJniSnmpException("One or both of the first two subIDs "
					+ "(" + oid[0] + " and " + oid[1] + " respectively) are "
					+ "invalid!");
		else if((oid[1] < 0)||((oid[0] == 1)&&(oid[1] >= 40)))
			throw new LxJniSnmpException("The second subID ("+ oid[1] + ") is "
					+ "invalid!");
	}
	
	/**
	 * oid[0] is read unconditionally, so the array must not be empty. Both constructors reject
	 * empty arrays.
	 */
	private static String stringFromIntArray(int [] oid)
	{
		StringBuffer buff = new StringBuffer(String.valueOf(oid[0]));
		
		for(int i = 1; i < oid.length; i++)
		{
			buff.append(OID_DELIMITER);
			buff.append(String.valueOf(oid[i]));
		}
		
		return buff.toString();
	}
	
	/**
	 * Must agree with intArrayFromString on how many subIDs it reads: "1.3.6" gives 3, ".1.3"
	 * gives 2 and "1.3." gives 2.
	 */
	private static int getNumOfSubIDs(String oidString)
	{
		int i, retVal;
		
		i = oidString.indexOf(OID_DELIMITER);
		
		if(i < 0)
			return 0;
		
		if(i == 0)
			retVal = 0;
		else
			retVal = 1;
		
		do
		{
			i = oidString.indexOf(OID_DELIMITER, i + 1);
			if((i > 0)||(oidString.charAt(oidString.length() - 1)
					!= OID_DELIMITER))
				++retVal;
		}
		while(i > 0);
		
		return retVal;
	}
}
