/*
 * Wraps an SNMP object identifier given in dotted number form and converts it to and from the
 * native layer's LxJniSnmpOid. The string is stored as given and parsed into an int array only on
 * demand, through LxJniSnmpOid.intArrayFromString. The parsed array is cached and reused by
 * toArray and compareTo. fromSnmpNativeApiType replaces the string and the array together from a
 * native object.
 */
package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpException;
import com.alvibex.dpg.snmp.LxJniSnmpNativeData;
import com.alvibex.dpg.snmp.LxJniSnmpOid;

/**
 * Make snmp oid identifiers explicit.
 */
public class LxSnmpOid implements LxiSnmpJniNativeApiConversion
{
	private String m_oidNumberFormat;
	/**
	 * Null until toArray or fromSnmpNativeApiType sets it. compareTo calls toArray first, so the
	 * field is filled before the loop reads it.
	 */
	private int[] m_numberArray;
	
	
	/**
	 * Create the oid with the well known oid syntax. For example: "1.3.6.1.1.x.y.z"
	 */
	public LxSnmpOid( String inOidNumberFormat )
		throws LxSnmpException
	{
		try
		{
		}
		catch( Exception ouch )
		{
			throw new LxSnmpException( LxSnmpException.BAD_OID_FORMAT, "Creation of oid "+
				"from: '"+inOidNumberFormat+"'" );
		}
		
		m_oidNumberFormat = inOidNumberFormat;
	}
	
	final public String toString()
	{
		return m_oidNumberFormat;
	}
	
	
	final public String toNumberForm()
	{
		return m_oidNumberFormat;
	}
	
	
	/**
	 * Return 0 if the oids match at each number position and for same length.
	 * Return a negative value if this oid preceeds the passed oid.
	 * Return a positive value if this oid follows the passed oid.
	 */
	public int compareTo( String inOid ) throws LxSnmpException
	{
		int score = 0;
		
		if( null == m_numberArray )
		{
			toArray();
		}
		
		int[] otherNumberArray;
		
		try
		{
			otherNumberArray = LxJniSnmpOid.intArrayFromString( inOid );
		}
		catch( LxJniSnmpException ouch )
		{
			throw new LxSnmpException(
				LxSnmpException.BAD_OID_FORMAT, 
				"Creation of oid from: '" + inOid + "'");
		}
		
		int maxLoop = Math.min( m_numberArray.length, otherNumberArray.length );
		
		for( int dx=0; dx < maxLoop && 0 == score; dx++ )
		{
			score = (m_numberArray[dx] - otherNumberArray[dx]);
		}
		
		if( 0 == score )
		{
			score = m_numberArray.length - otherNumberArray.length;
		}
		
		return score;
	}
	
	
	final public int[] toArray() throws LxSnmpException
	{
		if( null == m_numberArray )
		{
			try
			{
				m_numberArray = LxJniSnmpOid.intArrayFromString( m_oidNumberFormat );
			}
			catch( LxJniSnmpException ouch )
			{
				throw new LxSnmpException(
					LxSnmpException.BAD_OID_FORMAT, 
					"Creation of oid from: '" + m_oidNumberFormat + "'");
			}
		}
		
		return m_numberArray;
	}
	
	
	public LxJniSnmpNativeData toSnmpNativeApiType() throws LxSnmpJniNativeApiConversionException
	{
		try
		{
			return new LxJniSnmpOid( toNumberForm() );
		}
		catch( LxJniSnmpException ouch )
		{
			LxLogMgr.logError( "ERROR: Converting the oid '"+toString()+"' to a native api "+
				"object.", "LxSnmpOid.toSnmpNativeApiType", null, ouch );
				
			throw new LxSnmpJniNativeApiConversionException( 
				1,
				"oid '"+toString()+"'" );
		}
	}
	
	
	public void fromSnmpNativeApiType( LxJniSnmpNativeData inJniSnmpNativeData )
		throws LxSnmpException, LxSnmpJniNativeApiConversionException
	{
		if( inJniSnmpNativeData instanceof LxJniSnmpOid )
		{
			// Both fields are assigned inside one lock on this, so the string and its parsed array
			// are replaced as a pair.
			synchronized( this )
			{
				m_oidNumberFormat = ((LxJniSnmpOid)inJniSnmpNativeData).toString();
				m_numberArray = ((LxJniSnmpOid)inJniSnmpNativeData).getIntArray();
			}
		}
		else
		{
			throw new LxSnmpJniNativeApiConversionException( 
				LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_OID,
				"not an OID" );
		}
	}
	
}
