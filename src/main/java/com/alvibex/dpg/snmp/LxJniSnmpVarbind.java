package com.alvibex.dpg.snmp;

/**
 * This class represents a variable binding supported in SNMP.
 */

public class LxJniSnmpVarbind extends LxJniSnmpNativeData
{
	private LxJniSnmpOid m_oid;
	private LxJniSnmpDataType m_data;
	/**
	 * Stays 0 only if the native resolve does not set it. The value comes from the data object,
	 * from native code, or is the fixed code set for a value-less varbind.
	 */
	private short m_dataType = 0;
	
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param oid The variable portion of this variable binding.
	 * @throws LxJniSnmpException Thrown if a native error occurs.
	 */
	public LxJniSnmpVarbind(LxJniSnmpOid oid) throws LxJniSnmpException
	{
		m_oid = oid;
		m_dataType = 5;
		
		// A null oid throws NullPointerException before the native call.
		if(!makeVBwithNull(m_oid.getPointer()))
			throw new LxJniSnmpException("Error creating VarBind!");
	}
	
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param oid The variable portion of this variable binding.
	 * @param dataValue The data associated with the OID in this variable
	 *  binding.
	 * @throws LxJniSnmpException Thrown if a native error occurs.
	 */
	public LxJniSnmpVarbind(LxJniSnmpOid oid, LxJniSnmpDataType dataValue) throws
	LxJniSnmpException
	{
		m_oid = oid;
		m_data = dataValue;
		// The type is taken from the data value. A null dataValue throws NullPointerException
		// here.
		m_dataType = m_data.getType();

		if(!makeVBwithValue(m_oid.getPointer(), m_dataType, m_data.getPointer()))
			throw new LxJniSnmpException("Error making VarBind!");
	}
	
	/**
	 * This method returns the OID associated with this variable binding.
	 * @return The OID associated with this variable binding.
	 */
	public LxJniSnmpOid getVariable()
	{
		return m_oid;
	}
	
	/**
	 * This method returns the data associated with this variable binding. If
	 * no data is associated with this variable binding, the data reference
	 * will be null.
	 * @return The data associated with this variable binding or null if no
	 *         data is associated with this variable binding.
	 */
	public LxJniSnmpDataType getDataValue()
	{
		return m_data;
	}
	
	/**
	 * Returns the data type associated with this variable binding.
	 * @return the data type associated with this variable binding.
	 */
	public short getDataType()
	{
		return m_dataType;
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
			LxJniSnmpVarbind vb;
			
			// The clone shares the same OID and data objects. Only the native varbind is new.
			if(m_data == null)
				vb = new LxJniSnmpVarbind(m_oid);
			else
				vb = new LxJniSnmpVarbind(m_oid, m_data);
			
			return vb;
		}
		catch(LxJniSnmpException e)
		{
			throw(new CloneNotSupportedException("An error ocurred while "
					+ "cloning this object"));
		}
	}
	
	/**
	 * This method returns a string representation of this variable binding.
	 * @return A string representation of this variable binding.
	 */
	public String toString()
	{
		// A varbind with no data prints "null" after the OID.
		return(new String("" + m_oid + "    " + m_data));
	}
	
	////////////
	// Others //
	////////////
	
	protected void finalize()
	{
		super.finalize();
		freeVarbind(m_pointer);
	}
	
	//////////////////////
	// Package-Internal //
	//////////////////////
	
	LxJniSnmpVarbind(int vbPointer) throws LxJniSnmpException
	{
		// resolveVarbind fills m_oidPtr, m_dataPtr and m_dataType. The pointers are wrapped and
		// then cleared.
		if(!resolveVarbind(vbPointer))
			throw new LxJniSnmpException("Error resolving VarBind!");
		
		m_oid = new LxJniSnmpOid(m_oidPtr);
		m_data = LxJniSnmpDataType.fromPointer(m_dataPtr, m_dataType);
		
		m_oidPtr = 0;
		m_dataPtr = 0;
	}
	
	//////////////////////////////
	// Filled in by native code //
	//////////////////////////////
	
	private volatile int
		m_oidPtr,
		m_dataPtr;
}
