/*
 * Answers SNMP get-next and get requests for three values (system object id, UPS battery status
 * and UPS output source), and turns on-battery and end-of-discharge device conditions into RFC
 * 1628 traps. processData updates the battery status and output source fields from boolean device
 * data, then calls doAlarm to build the trap messages. setVarbindValue reads those same fields, so
 * what a manager reads follows the latest conditions. getNextVarbind only picks the next OID and
 * leaves the value empty for setVarbindValue to fill. init sets the counts carried in the
 * on-battery trap; until it runs they stay zero.
 */
package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpGenericTrapType;
import com.alvibex.dpg.comm.snmp.LxSnmpInteger;
import com.alvibex.dpg.comm.snmp.LxSnmpIntegerType;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpTrapMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Vector;

/**
 * This class acts as the proxy for the rfc 1628 device agent.
 **/
public class LxRfc1628Proxy implements LxiProxyAgentMib {

	// Battery status
	private int m_batteryStatus;
	/**
	 * Reported as fixed values in the on-battery trap; only init sets them, so they are zero until
	 * it has run.
	 */
	private int m_configLowBatTime;
	private int m_minutesRemaining;
	/**
	 * Holds ON_BATTERY or ON_UTILITY once processData has seen the on-battery condition, and zero
	 * before that.
	 */
	private int m_outputSource;
	private int m_secondsOnBat;	

	/**
	 * The three instance OIDs answered here are in ascending order (sysObjectId, then
	 * upsBatteryStatus, then upsOutputSource), and getNextVarbind depends on that order.
	 */
	private static final String OID_sysObjectId = "1.3.6.1.2.1.1.2.0";
	private static final String s_MLBNdeviceSysOid = "1.3.6.1.4.1.476.1.42.4.7.1";
	
	//battery statuses
	private static final String OID_upsBatteryStatus = "1.3.6.1.2.1.33.1.2.1.0";
	
	/**
	 * processData only ever stores NORM_BATTERY or LOW_BATTERY in m_batteryStatus.
	 */
	private static final int NORM_BATTERY = 2;
	private static final int LOW_BATTERY = 3;
	private static final int WEAK_BATTERY = 4;

	//output sources
	private static final String OID_upsOutputSource = "1.3.6.1.2.1.33.1.4.1.0";
	/**
	 * processData only ever stores ON_UTILITY or ON_BATTERY in m_outputSource.
	 */
	private static final int ON_UTILITY = 3;
	private static final int ON_BYPASS = 4;
	private static final int ON_BATTERY = 5;
	private static final int ON_BOOST = 6;
	private static final int ON_BUCK = 7;

	/**
	 * Every trap built in doAlarm uses this enterprise with ENTERPRISE_SPECIFIC and one of these
	 * specific trap numbers.
	 */
	private static final String OID_rfc1628TrapEnterprise = "1.3.6.1.2.1.33.2"; 
	private static final int s_upsTrapOnBattery = 1;
	private static final int s_upsTrapAlarmAdded = 3;
	private static final int s_upsTrapAlarmRemoved = 4;

	private static final String OID_secondsOnBattery = "1.3.6.1.2.1.33.1.2.2";
	private static final String OID_minutesRemaining = "1.3.6.1.2.1.33.1.2.3";
	private static final String OID_configLowBatTime = "1.3.6.1.2.1.33.1.9.7";
	private static final String OID_alarmId = "1.3.6.1.2.1.33.1.6.2.1.1";	
	private static final String OID_alarmDescr = "1.3.6.1.2.1.33.1.6.2.1.2"; 
	/**
	 * Joined with an alarm number to form the alarm description OID, e.g. alarm 2 gives
	 * .1.3.6.1.2.1.33.1.6.3.2.
	 */
	private static final String s_upsWellKnownAlarms = ".1.3.6.1.2.1.33.1.6.3."; 
	private static final int s_upsAlarmBatteryBad = 1;
	private static final int s_upsAlarmOnBattery = 2;
	private static final int s_upsAlarmLowBattery = 3;
	private static final int s_upsAlarmDepletedBattery = 4;
	
	// Sets the fixed values reported in the on-battery trap
	public void init()
	{
		m_configLowBatTime = 2;
		m_minutesRemaining = 2;
		m_secondsOnBat = 2;
	}

	/**
	 *  getNextVarbind returns a varbind for the first supported OID that follows
	 *  the given one, or null if there is none. 
	 */
	public LxSnmpVarbind getNextVarbind(LxSnmpVarbind in)
	{	
		LxSnmpVarbind vb = null;
		if( in != null )
		{
			LxSnmpOid oid = in.getOid();
			try
			{
				// Each test finds the first supported OID greater than the request. A request for
				// the battery status OID itself fails the first two tests and yields the output
				// source OID. A request at or past the output source OID yields null, which ends
				// the walk.
				if(     oid.compareTo(OID_sysObjectId) < 0 ) {
					vb = new LxSnmpVarbind(new LxSnmpOid(OID_sysObjectId), null);
				} else if (oid.compareTo(OID_upsBatteryStatus) < 0  ) {
					vb = new LxSnmpVarbind(new LxSnmpOid(OID_upsBatteryStatus), null);
				} else if (oid.compareTo(OID_upsOutputSource) < 0 ) {
					vb = new LxSnmpVarbind(new LxSnmpOid(OID_upsOutputSource), null);
				}
			}
			catch (LxSnmpException snmpEx)
			{
				LxLogMgr.logError( "Error getting varbind for getResponse", 
						"LxRfc1628Proxy.getNextVarbind", null, snmpEx  );
			}
		}
		
		return vb;
	
	}

	public boolean setVarbindValue(LxSnmpVarbind vb) {

		if (vb != null)
		{
			// Matching is on the exact number form, so only the three instance OIDs (with the
			// trailing .0) get a value, and any other OID falls through to false.
			String oidStr = vb.getOid().toNumberForm();
				 
			try {
				
				if( oidStr.equals(OID_sysObjectId) ) {
					
					vb.setValue(new LxSnmpOid(s_MLBNdeviceSysOid));      		                    
					return true;
					
				} else if( oidStr.equals(OID_upsBatteryStatus) ) {
					
					vb.setValue(new LxSnmpInteger( m_batteryStatus, LxSnmpIntegerType.INTEGER) );
					return true;
											
				} else if( oidStr.equals(OID_upsOutputSource) ) {
			
					vb.setValue(new LxSnmpInteger( m_outputSource, LxSnmpIntegerType.INTEGER) );
					return true;
				}
				
			} catch (LxSnmpException snmpEx) {
				LxLogMgr.logError( "Error setting varbind for getResponse", 
						"LxRfc1628Proxy.setVarbindValue", null, snmpEx );
				return false;
			}        
		}

		//if we get here then we must have an unmapped value
		return false;
	}
	
	public Vector processData( LxDeviceDataId id, LxiDeviceData dataVal, 
            LxManagedDevice dev )	{
		
		String dataId = id.toString();
		int upsAlarmNum = 0;
		
		boolean cond = false;
		  
        synchronized(dataId) {
            try {
            	// A value that is not a Boolean throws here and is ignored. upsAlarmNum then stays
            	// 0, and the method returns null without changing any state.
            	cond = ((Boolean)dataVal.getValue()).booleanValue();
            	if (dataId.equals(LxDeviceDataId.cond_OutOnBat.toString()) )
            	{
            		upsAlarmNum = s_upsAlarmOnBattery;
            		// The state field is set before the trap is built, so doAlarm and later get
            		// requests both see the new value.
            		m_outputSource = cond ? ON_BATTERY : ON_UTILITY ;
            	}
            	else if (dataId.equals(LxDeviceDataId.cond_BatEOD.toString()) )
            	{
            		upsAlarmNum = s_upsAlarmLowBattery;
            		m_batteryStatus = cond ? LOW_BATTERY : NORM_BATTERY;
            	}
            }            	            	
            catch (ClassCastException castEx){}; // It wasn't a boolean
             
            // Data ids other than the two conditions also leave upsAlarmNum at 0, so they produce
            // no traps.
            if (upsAlarmNum != 0)
            	return doAlarm(upsAlarmNum, cond, dev) ;
            
        }  // end synchronized block
		return null;
	}
	
	private Vector doAlarm(int upsAlarmNum, boolean cond, LxManagedDevice dev)
	{
		try{
			
			Vector returnVector = new Vector();
			LxSnmpTrapMessage trapMsg;
			
			// Only entering battery uses the on-battery trap. Leaving battery, and either change
			// of end-of-discharge, sends an alarm-added trap (cond true) or an alarm-removed trap
			// (cond false).
			if( cond && (upsAlarmNum == s_upsAlarmOnBattery) )
			{
				trapMsg = new LxSnmpTrapMessage(new LxSnmpOid(OID_rfc1628TrapEnterprise), 
						LxSnmpGenericTrapType.ENTERPRISE_SPECIFIC, s_upsTrapOnBattery);
				
				trapMsg.addVarbind(new LxSnmpOid(OID_minutesRemaining), 
						new LxSnmpInteger(m_minutesRemaining, LxSnmpIntegerType.INTEGER));
				
				trapMsg.addVarbind( new LxSnmpOid(OID_secondsOnBattery),
						new LxSnmpInteger(m_secondsOnBat, LxSnmpIntegerType.INTEGER) );
				
				trapMsg.addVarbind(new LxSnmpOid(OID_configLowBatTime),
						new LxSnmpInteger(m_configLowBatTime, LxSnmpIntegerType.INTEGER));				
			}
			else
			{
				trapMsg = 
				new LxSnmpTrapMessage(new LxSnmpOid(OID_rfc1628TrapEnterprise), 
						LxSnmpGenericTrapType.ENTERPRISE_SPECIFIC, 
						(cond ? s_upsTrapAlarmAdded: s_upsTrapAlarmRemoved));
			
				
				trapMsg.addVarbind( new LxSnmpOid(OID_alarmId),
						new LxSnmpInteger(upsAlarmNum, LxSnmpIntegerType.INTEGER) );
				
				trapMsg.addVarbind(new LxSnmpOid(OID_alarmDescr),
						new LxSnmpOid(s_upsWellKnownAlarms + upsAlarmNum ));
				
				// Leaving battery while battery status is low also clears the low-battery
				// alarm. That trap is placed ahead of the on-battery removal trap.
				if( (!cond) && (upsAlarmNum == s_upsAlarmOnBattery) && (
						m_batteryStatus == LOW_BATTERY ) )
				{
					
					// Example: with m_batteryStatus at LOW_BATTERY and on-battery cleared, the
					// vector holds this low-battery removal first and then the on-battery removal,
					// and the status drops back to NORM_BATTERY.
					LxSnmpTrapMessage lowBatTrap =  
						new LxSnmpTrapMessage(new LxSnmpOid(OID_rfc1628TrapEnterprise), 
								LxSnmpGenericTrapType.ENTERPRISE_SPECIFIC, s_upsTrapAlarmRemoved);
					lowBatTrap.addVarbind( new LxSnmpOid(OID_alarmId),
							new LxSnmpInteger( LOW_BATTERY, LxSnmpIntegerType.INTEGER) );
					
					lowBatTrap.addVarbind(new LxSnmpOid(OID_alarmDescr),
							new LxSnmpOid(s_upsWellKnownAlarms + s_upsAlarmLowBattery));
					
					returnVector.addElement( lowBatTrap );
					m_batteryStatus = NORM_BATTERY ;
					
				}
			}

			returnVector.addElement( trapMsg );
			
			return returnVector;
			
		}catch (LxSnmpException snmpEx){
			// On an SNMP error the partly built vector is dropped and null is returned.
			LxLogMgr.logError("Error setting varbind for trap", 
					dev.getName(), null, snmpEx);	
		}
		
		return null;
	}

}
