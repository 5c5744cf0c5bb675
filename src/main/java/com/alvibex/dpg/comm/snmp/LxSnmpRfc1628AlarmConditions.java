/*
 * Enumerates the UPS alarm conditions as a fixed list of constants, each carrying a name, a
 * numeric alarm id and its own OID. The private constructor appends each instance to a doubly
 * linked list in declaration order. elements(), first(), next() and size() therefore cover exactly
 * the 24 declared alarms, ids 1 through 24. The plain String constants beside them are standalone
 * OIDs and are not part of that list. The class offers no lookup by code or OID, so callers scan
 * elements() themselves.
 */
package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

/**
 * The public enumeration for the list of alarm conditions as defined in RFC 1628.
 */
final public class LxSnmpRfc1628AlarmConditions
{
	/**
	 * Declared ahead of the constants on purpose, because static fields initialize top to bottom.
	 * These must hold 0 and null before the first constructor runs, or the counts and links
	 * written by the constructors would be overwritten afterwards.
	 */
	private static int s_upperBound = 0;
	private static LxSnmpRfc1628AlarmConditions s_first = null;
	private static LxSnmpRfc1628AlarmConditions s_last = null;
	
	//key/important usable OIDs
	public static final String RFC1628_upsEstimatedMinutesRemaining = "1.3.6.1.2.1.33.1.2.3";
	public static final String RFC1628_upsSecondsOnBattery = "1.3.6.1.2.1.33.1.2.2";
	public static final String RFC1628_upsConfigLowBattTime = "1.3.6.1.2.1.33.1.9.7";
	public static final String RFC1628_upsAlarmId = "1.3.6.1.2.1.33.1.6.2.1.1";
	public static final String RFC1628_upsAlarmDescr = "1.3.6.1.2.1.33.1.6.2.1.2";

	//Exemplars, these are the enums will will be registered
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmBatteryBad = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmBatteryBad", 1, "1.3.6.1.2.1.33.1.6.3.1" );
	/**
	 * In every entry here the code equals the last component of its OID; for example,
	 * upsAlarmOnBattery is 2 and ends in .6.3.2. The list follows declaration order, so a new
	 * constant placed at the end becomes last().
	 */
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmOnBattery = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmOnBattery", 2, "1.3.6.1.2.1.33.1.6.3.2" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmLowBattery = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmLowBattery", 3, "1.3.6.1.2.1.33.1.6.3.3" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmDepletedBattery	= 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmDepletedBattery", 4, "1.3.6.1.2.1.33.1.6.3.4" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmTempBad = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmTempBad", 5, "1.3.6.1.2.1.33.1.6.3.5" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmInputBad = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmInputBad", 6, "1.3.6.1.2.1.33.1.6.3.6" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmOutputBad = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmOutputBad", 7, "1.3.6.1.2.1.33.1.6.3.7" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmOutputOverload	= 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmOutputOverload", 8, "1.3.6.1.2.1.33.1.6.3.8" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmOnBypass = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmOnBypass", 9, "1.3.6.1.2.1.33.1.6.3.9" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmBypassBad = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmBypassBad", 10, "1.3.6.1.2.1.33.1.6.3.10" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmOutputOffAsRequested	= 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmOutputOffAsRequested", 11, "1.3.6.1.2.1.33.1.6.3.11" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmUpsOffAsRequested = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmUpsOffAsRequested", 12, "1.3.6.1.2.1.33.1.6.3.12" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmChargerFailed = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmChargerFailed", 13, "1.3.6.1.2.1.33.1.6.3.13" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmUpsOutputOff = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmUpsOutputOff", 14, "1.3.6.1.2.1.33.1.6.3.14" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmUpsSystemOff = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmUpsSystemOff", 15, "1.3.6.1.2.1.33.1.6.3.15" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmFanFailure = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmFanFailure", 16, "1.3.6.1.2.1.33.1.6.3.16" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmFuseFailure =
		new LxSnmpRfc1628AlarmConditions( "upsAlarmFuseFailure", 17, "1.3.6.1.2.1.33.1.6.3.17" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmGeneralFault	= 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmGeneralFault", 18, "1.3.6.1.2.1.33.1.6.3.18" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmDiagnosticTestFailed = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmDiagnosticTestFailed", 19, "1.3.6.1.2.1.33.1.6.3.19" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmCommunicationsLost = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmCommunicationsLost", 20, "1.3.6.1.2.1.33.1.6.3.20" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmAwaitingPower = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmAwaitingPower", 21, "1.3.6.1.2.1.33.1.6.3.21" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmShutdownPending = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmShutdownPending", 22, "1.3.6.1.2.1.33.1.6.3.22" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmShutdownImminent = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmShutdownImminent", 23, "1.3.6.1.2.1.33.1.6.3.23" );
	public static final LxSnmpRfc1628AlarmConditions ALARM_upsAlarmTestInProgress = 
		new LxSnmpRfc1628AlarmConditions( "upsAlarmTestInProgress", 24, "1.3.6.1.2.1.33.1.6.3.24" );

	
	
	/**
	 * m_id is both the name and the toString value. m_oid is the per-alarm OID returned by
	 * getDescriptionOid.
	 */
	private String m_id;
	private int m_codeValue;
	private String m_oid;
	private LxSnmpRfc1628AlarmConditions m_prev;
	private LxSnmpRfc1628AlarmConditions m_next;
	
	
	public static Enumeration elements()
	{
		return new Enumeration()
		{
			// The walk starts from first() at the moment elements() is called, so each Enumeration
			// covers the whole list independently of any other.
			private  LxSnmpRfc1628AlarmConditions curr = LxSnmpRfc1628AlarmConditions.first();

			public boolean hasMoreElements()
			{
				return curr != null;
			}

			public Object   nextElement()
			{
				LxSnmpRfc1628AlarmConditions temp = curr;
				// Valid only while hasMoreElements is true, because after last() curr is null.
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
	
	
	public int getAlarmId()
	{
		// Returns the same value as the code, so ALARM_upsAlarmTempBad gives 5.
		return getCodeValue();
	}
	
	public String getDescriptionOid()
	{
		return m_oid;
	}
		
	
	public static int size()
	{
		// Counts constructor calls; with the constants above this is 24 once class initialization
		// completes.
		return s_upperBound;
	}
	
	
	public static LxSnmpRfc1628AlarmConditions first()
	{
		return s_first;
	}
	
	public static LxSnmpRfc1628AlarmConditions last()
	{
		return s_last;
	}
	
	
	public LxSnmpRfc1628AlarmConditions prev()
	{
		return m_prev;
	}
	
	public LxSnmpRfc1628AlarmConditions next()
	{
		return m_next;
	}
	
	
	private LxSnmpRfc1628AlarmConditions( String inId, int inCodeValue, String inDescriptionOid )
	{
		m_id = inId;
		m_codeValue = inCodeValue;
		m_oid = inDescriptionOid;
		s_upperBound++;
		
		if( s_first == null )
		{
			s_first = this;
		}
		
		// Links the new instance after the current tail. For the second alarm, s_last is
		// ALARM_upsAlarmBatteryBad, which gets its next set to the new instance and becomes that
		// instance's prev. The first instance skips this branch, so its prev stays null.
		if( s_last != null )
		{
			m_prev = s_last;
			s_last.m_next = this;
		}

		s_last = this;

	}

}//LxSnmpRfc1628AlarmConditions
