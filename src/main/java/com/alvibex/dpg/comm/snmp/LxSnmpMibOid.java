/*
 * Holds a fixed list of well-known MIB object identifiers, each kept as its dotted string. The
 * private constructor appends each constant to a doubly linked list in declaration order.
 * elements(), getByOid and getByOidInstance walk that list linearly and return the first constant
 * whose string matches.
 */
package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

/**
 * Enumerate SNMP OID known MIB OID's and instances.
 */
final public class LxSnmpMibOid
{
	/**
	 * These statics are declared before the constants because static fields initialize top to
	 * bottom. Declared later, they would overwrite the count and links the constructors already
	 * set.
	 */
	private static int s_upperBound = 0;
	private static LxSnmpMibOid s_first = null;
	private static LxSnmpMibOid s_last = null;
	
	public static final LxSnmpMibOid OID_sysDescr =
		new LxSnmpMibOid( "1.3.6.1.2.1.1.1" );
	public static final LxSnmpMibOid OID_sysObjectID =
		new LxSnmpMibOid( "1.3.6.1.2.1.1.2" );
	public static final LxSnmpMibOid OID_sysUpTime =
		new LxSnmpMibOid( "1.3.6.1.2.1.1.3" );
	public static final LxSnmpMibOid OID_sysContact =
		new LxSnmpMibOid( "1.3.6.1.2.1.1.4" );
	public static final LxSnmpMibOid OID_sysName =
		new LxSnmpMibOid( "1.3.6.1.2.1.1.5" );
	public static final LxSnmpMibOid OID_sysLocation =
		new LxSnmpMibOid( "1.3.6.1.2.1.1.6" );
	public static final LxSnmpMibOid OID_snmpTrapOID =
		new LxSnmpMibOid( "1.3.6.1.6.3.1.1.4.1" );

	private String m_id;
	private LxSnmpMibOid m_prev;
	private LxSnmpMibOid m_next;
	
	
	public static Enumeration elements()
	{
		return new Enumeration()
		{
			private LxSnmpMibOid curr = LxSnmpMibOid.first();

			public boolean hasMoreElements()
			{
				return curr != null;
			}

			public Object   nextElement()
			{
				LxSnmpMibOid temp = curr;
				curr = curr.next();
				return temp;
			}
		};	
	}

	public String getOid()
	{
		return m_id;
	}
	
	public String getOidInstance()
	{
		// The scalar instance form appends ".0", so OID_sysName becomes "1.3.6.1.2.1.1.5.0".
		return getOid() + ".0";
	}
	
	public String toString()
	{
		return m_id;
	}
	

	public static LxSnmpMibOid getByOid( String inId ) throws LxSnmpException
	{
		Enumeration vs = LxSnmpMibOid.elements();
		
		while( vs.hasMoreElements() )
		{
			LxSnmpMibOid v = (LxSnmpMibOid)vs.nextElement();
			
			// inId must be non-null, since equals is called on it. A string carrying an instance
			// suffix does not match here and needs getByOidInstance instead.
			if( inId.equals( v.getOid() ) )
			{
				return v;
			}
		}
		
		//oops, fell through
		throw new LxSnmpException( 
			LxSnmpException.UNKNOWN_MIBOID_TYPE, 
			"attempted oid string:'"+inId+ "'" );		
	}
	
	
	public static LxSnmpMibOid getByOidInstance( String inId ) throws LxSnmpException
	{
		Enumeration vs = LxSnmpMibOid.elements();
		
		while( vs.hasMoreElements() )
		{
			LxSnmpMibOid v = (LxSnmpMibOid)vs.nextElement();
			
			// Compares against the ".0" form, so "1.3.6.1.2.1.1.3.0" returns OID_sysUpTime,
			// whereas the bare "1.3.6.1.2.1.1.3" throws UNKNOWN_MIBOID_TYPE.
			if( inId.equals( v.getOidInstance() ) )
			{
				return v;
			}
		}
		
		//oops, fell through
		throw new LxSnmpException( 
			LxSnmpException.UNKNOWN_MIBOID_TYPE, 
			"attempted oid instance string:'"+inId+"'" );		
	}
	
	
	public static int size()
	{
		return s_upperBound;
	}
	
	
	public static LxSnmpMibOid first()
	{
		return s_first;
	}
	
	public static LxSnmpMibOid last()
	{
		return s_last;
	}
	
	
	public LxSnmpMibOid prev()
	{
		return m_prev;
	}
	
	public LxSnmpMibOid next()
	{
		return m_next;
	}
	
	private LxSnmpMibOid( String inId )
	{
		m_id = inId;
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

}
