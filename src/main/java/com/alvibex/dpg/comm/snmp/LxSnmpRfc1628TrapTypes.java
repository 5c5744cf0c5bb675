/*
 * Enumerates the four UPS trap types as a fixed linked list of constants. Each carries a name, a
 * code value, a specific-trap number and the enterprise OID it belongs to. The private constructor
 * appends every constant in declaration order. getTrapOid derives a trap's full OID by appending
 * its specific-trap number to the enterprise.
 */
package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

/**
 * The public enumeration for the list of trap types as defined in RFC 1628.
 * For use along with the enterprise/generic values associated with a normal trapping condition.
 */
final public class LxSnmpRfc1628TrapTypes
{
	/**
	 * Kept above the constants because static initializers run in textual order. These must be 0
	 * and null before the first constructor links itself in.
	 */
	private static int s_upperBound = 0;
	private static LxSnmpRfc1628TrapTypes s_first = null;
	private static LxSnmpRfc1628TrapTypes s_last = null;
	
	//key/important usable OIDs
	public static final String UPSMIB_ENTERPRISE = "1.3.6.1.2.1.33.2";

	
	//Exemplars that will be registered
	public static final LxSnmpRfc1628TrapTypes TRAP_upsTrapOnBattery = 
		new LxSnmpRfc1628TrapTypes( "upsTrapOnBattery", 1, 1, UPSMIB_ENTERPRISE );
	public static final LxSnmpRfc1628TrapTypes TRAP_upsTrapTestCompleted = 
		new LxSnmpRfc1628TrapTypes( "upsTrapTestCompleted", 2, 2, UPSMIB_ENTERPRISE );
	public static final LxSnmpRfc1628TrapTypes TRAP_upsTrapAlarmEntryAdded = 
		new LxSnmpRfc1628TrapTypes( "upsTrapAlarmEntryAdded", 3, 3, UPSMIB_ENTERPRISE );
	public static final LxSnmpRfc1628TrapTypes TRAP_upsTrapAlarmEntryRemoved = 
		new LxSnmpRfc1628TrapTypes( "upsTrapAlarmEntryRemoved", 4, 4, UPSMIB_ENTERPRISE );

	
	
	private String m_id;
	private int m_codeValue;
	/**
	 * In every shown entry the code value and the specific-trap number are equal, but only
	 * m_specificTrap feeds getTrapOid.
	 */
	private int m_specificTrap;
	private String m_enterprise;
	private LxSnmpRfc1628TrapTypes m_prev;
	private LxSnmpRfc1628TrapTypes m_next;
	
	
	public static Enumeration elements()
	{
		return new Enumeration()
		{
			private  LxSnmpRfc1628TrapTypes curr = LxSnmpRfc1628TrapTypes.first();

			public boolean hasMoreElements()
			{
				return curr != null;
			}

			public Object   nextElement()
			{
				LxSnmpRfc1628TrapTypes temp = curr;
				// Call only after hasMoreElements returns true, because past last() curr is null.
				curr = curr.next();
				return temp;
			}
		};
	
	}

	
	public String toString()
	{
		return m_id;
	}
	
	
	public int getCodeValue()
	{
		return m_codeValue;
	}
	
	
	public int getSpecificTrap()
	{
		return m_specificTrap;
	}
	
	
	public String getTrapOid()
	{
		// For TRAP_upsTrapAlarmEntryAdded this gives "1.3.6.1.2.1.33.2" + "." + 3 =
		// "1.3.6.1.2.1.33.2.3".
		return getEnterprise() + "." + getSpecificTrap();
	}
	
	
	public String getEnterprise()
	{
		return m_enterprise;
	}	
		
	
	public static int size()
	{
		return s_upperBound;
	}
	
	
	public static LxSnmpRfc1628TrapTypes first()
	{
		return s_first;
	}
	
	public static LxSnmpRfc1628TrapTypes last()
	{
		return s_last;
	}
	
	
	public LxSnmpRfc1628TrapTypes prev()
	{
		return m_prev;
	}
	
	public LxSnmpRfc1628TrapTypes next()
	{
		return m_next;
	}
	
	
	private LxSnmpRfc1628TrapTypes(
		String inId, 
		int inCodeValue, 
		int inSpecificTrap, 
		String inEnterprise )
	{
		m_id = inId;
		m_codeValue = inCodeValue;
		m_specificTrap = inSpecificTrap;
		m_enterprise = inEnterprise;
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

}//LxSnmpRfc1628TrapTypes
