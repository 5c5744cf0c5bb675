/*
 * Defines a fixed set of SNMP message versions, each pairing a display id with the numeric code
 * exchanged with the native layer. The private constructor links every constant into a doubly
 * linked list in declaration order. first(), next(), elements() and size() walk or count those
 * four instances. getFromJniNativeCode scans the same list to turn a native code back into a
 * constant.
 */
package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

final public class LxSnmpMessageVersion
{

	/**
	 * These three statics must stay declared above the constants. Static initializers run in
	 * textual order, so moving them below would reset the count and list ends after the
	 * constructors had filled them.
	 */
	private static int s_upperBound = 0;
	private static LxSnmpMessageVersion s_first = null;
	private static LxSnmpMessageVersion s_last = null;
	
	public static final LxSnmpMessageVersion SNMP_V1 = new LxSnmpMessageVersion( "SNMPv1", 0 );
	public static final LxSnmpMessageVersion SNMP_V2C = new LxSnmpMessageVersion( "SNMPv2c", 1 );
	public static final LxSnmpMessageVersion SNMP_V2 = new LxSnmpMessageVersion( "SNMPv2", 2 );
	public static final LxSnmpMessageVersion SNMP_V3 = new LxSnmpMessageVersion( "SNMPv3", 3 );

	private String m_id;
	private int m_nativeCodeValue;
	private LxSnmpMessageVersion m_prev;
	private LxSnmpMessageVersion m_next;
	
	
	 //
	 // Implement a java.util.Enumeration to step through the enum.
	 //
	public static Enumeration elements()
	{
		return new Enumeration()
		{
			private  LxSnmpMessageVersion curr = LxSnmpMessageVersion.first();

			public boolean hasMoreElements()
			{
				return curr != null;
			}

			public Object   nextElement()
			{
				LxSnmpMessageVersion temp = curr;
				// Call only after hasMoreElements returns true, because past the last constant
				// curr is null and this dereference fails.
				curr = curr.next();
				return temp;
			}
		};
	
	}

	
	public String toString()
	{
		return "LxSnmpMessageVersion: id:"+getId()+", code:"+getNativeCodeValue();
	}
	
	
	public String getId()
	{
		return m_id;
	}
	
	
	public int getNativeCodeValue()
	{
		return m_nativeCodeValue;
	}

	
	static LxSnmpMessageVersion getFromJniNativeCode( int inCode ) throws LxSnmpJniNativeApiConversionException
	{
		Enumeration vs = LxSnmpMessageVersion.elements();
		
		while( vs.hasMoreElements() )
		{
			LxSnmpMessageVersion v = (LxSnmpMessageVersion)vs.nextElement();
			
			// The first match in list order wins. For example, code 2 is found on the third step
			// and returns SNMP_V2, while an unknown code such as 9 falls through to the exception.
			if( inCode == v.getNativeCodeValue() )
			{
				return v;
			}
		}
		
		//oops, fell through
		throw new LxSnmpJniNativeApiConversionException( LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_MESSAGE_VERSION, 
			"LxSnmpMessageVersion.getFromJniNativeCode: unknown native version "+inCode );		
	}
	
	public static int size()
	{
		return s_upperBound;
	}
	
	
	public static LxSnmpMessageVersion first()
	{
		return s_first;
	}
	
	public static LxSnmpMessageVersion last()
	{
		return s_last;
	}
	
	
	public LxSnmpMessageVersion prev()
	{
		return m_prev;
	}
	
	public LxSnmpMessageVersion next()
	{
		return m_next;
	}
	
	private LxSnmpMessageVersion( String inId, int inNativeCodeValue )
	{
		m_id = inId;
		m_nativeCodeValue = inNativeCodeValue;
		s_upperBound++;
		
		if( s_first == null )
		{
			s_first = this;
		}
		
		if( s_last != null )
		{
			m_prev = s_last;
			s_last.m_next = this;
		}

		s_last = this;

	}

}//LxSnmpMessageVersion
