/*
 * Holds only constant data and no logic. The OIDs under .1.3.6.1.2.1.33 and their integer values
 * follow the RFC 1628 UPS-MIB, while those under .1.3.6.1.4.1.476 are enterprise-specific. Scalar
 * OIDs end in .0 and table-column OIDs do not, so columns can be used only as GET_NEXT walk
 * prefixes.
 */
package com.alvibex.dpg.comm.snmp;

// SNMP service constants: value type names, ports, community string,
// trap identifiers and UPS MIB OIDs.
public final class LxSnmpServiceConsts
{
	static final String INTEGER_TYPE = "INTEGER";
	static final String STRING_TYPE = "STRING";
	static final String GAUGE_TYPE = "GAUGE";
	static final String TIMETICKS_TYPE = "TIMETICKS";
	static final String OPAQUE_TYPE = "OPAQUE";
	static final String IPADDRESS_TYPE = "IPADDRESS";
	static final String COUNTER_TYPE = "COUNTER";
	static final String OID_TYPE = "OID";

	/**
	 * 162 is the standard SNMP trap port.
	 */
	public static final int DEFAULT_SNMP_TRAP_LISTEN_PORT = 162;
	public static final int DEFAULT_SNMP_TRAP_SEND_PORT = 162;
	public static final String DEF_COMM_STR = "AlvibexEM";
	public static final int ALVIBEX_SNMP_TRAP_LISTEN_PORT = 3027;
	public static final int ALVIBEX_SNMP_TRAP_SEND_PORT = 3029;
	public static final int NOVELL_DEFAULT_SNMP_TRAP_LISTEN_PORT = 3027;
	/**
	 * These are the lower and upper limits for a configurable port; 65535 is the largest UDP port
	 * number.
	 */
	public static final int MIN_SNMP_PORT = 1025;
	public static final int MAX_SNMP_PORT = 65535;

	/**
	 * This is the SNMPv1 generic-trap value enterpriseSpecific, under which the enterprise OID and
	 * the specific-trap code identify the trap.
	 */
	static final Integer TRAP_GENERIC_TYPE = new Integer(6);

	static final String s_alvibexColdStartEnterprise = ".1.3.6.1.4.1.476.1.1.2.1";
	/**
	 * 0 is the SNMPv1 generic-trap value coldStart.
	 */
	static final Integer TRAP_COLDSTART_TYPE = new Integer(0);
	static final Integer TRAP_COLD_START = new Integer(0);

	static final String s_alvibexUpsCoreTrapsEnterprise = ".1.3.6.1.4.1.476.1.1.1.1.11";
	static final Integer TRAP_ON_BATTERY_ALVIBEX = new Integer(3);
	static final Integer TRAP_LOW_BATTERY_ALVIBEX = new Integer(4);
	static final Integer TRAP_UTIL_RESTORED_ALVIBEX = new Integer(7);

	/**
	 * This is the RFC 1628 upsTraps subtree. Its specific codes 1, 3 and 4 are upsTrapOnBattery,
	 * upsTrapAlarmEntryAdded and upsTrapAlarmEntryRemoved.
	 */
	static final String s_upsMibTrapEnterprise = ".1.3.6.1.2.1.33.2";
	static final Integer TRAP_ON_BATTERY_1628 = new Integer(1);
	static final Integer TRAP_ADDED_TYPE_1628 = new Integer(3);
	static final Integer TRAP_REMOVED_TYPE_1628 = new Integer(4);

	/**
	 * This is the upsOutputSource instance that the supported-MIBs probe reads. Its enumeration
	 * values follow.
	 */
	static final String s_upsOutputSource = ".1.3.6.1.2.1.33.1.4.1.0";
	static final Integer s_upsOutputSource_other = new Integer(1);
	static final Integer s_upsOutputSource_none = new Integer(2);
	static final Integer s_upsOutputSource_normal = new Integer(3);
	static final Integer s_upsOutputSource_bypass = new Integer(4);
	static final Integer s_upsOutputSource_battery = new Integer(5);
	static final Integer s_upsOutputSource_booster = new Integer(6);
	static final Integer s_upsOutputSource_reducer = new Integer(7);

	/**
	 * This is the upsBatteryStatus instance, followed by its four enumeration values.
	 */
	static final String s_upsBatteryStatus = ".1.3.6.1.2.1.33.1.2.1.0";
	static final Integer s_upsBatteryStatus_unknown = new Integer(1);
	static final Integer s_upsBatteryStatus_batteryNormal = new Integer(2);
	static final Integer s_upsBatteryStatus_batteryLow = new Integer(3);
	static final Integer s_upsBatteryStatus_batteryDepleted = new Integer(4);

	/**
	 * These scalar instances give the seconds spent on battery, the estimated minutes remaining
	 * and the configured low-battery time.
	 */
	static final String s_upsSecondsOnBattery = ".1.3.6.1.2.1.33.1.2.2.0";
	static final String s_upsEstimatedMinutesRemaining = ".1.3.6.1.2.1.33.1.2.3.0";
	static final String s_upsConfigLowBattTime = ".1.3.6.1.2.1.33.1.9.7.0";

	/**
	 * These are the upsAlarmTable columns for alarm ID and alarm description. The ID column holds
	 * integers, which suits the walk in LxSnmpTableRequest.
	 */
	static final String s_upsAlarmId = ".1.3.6.1.2.1.33.1.6.2.1.1";
	static final String s_upsAlarmDescr = ".1.3.6.1.2.1.33.1.6.2.1.2";
	/**
	 * These well-known alarm OIDs appear as upsAlarmDescr values, and each paired Integer equals
	 * the last arc of its OID.
	 */
	static final String s_upsAlarmBatteryBad_Desc = ".1.3.6.1.2.1.33.1.6.3.1";
	static final Integer s_upsAlarmBatteryBad = new Integer(1);
	static final String s_upsAlarmOnBattery_Desc = ".1.3.6.1.2.1.33.1.6.3.2";
	static final Integer s_upsAlarmOnBattery = new Integer(2);
	static final String s_upsAlarmLowBattery_Desc = ".1.3.6.1.2.1.33.1.6.3.3";
	static final Integer s_upsAlarmLowBattery = new Integer(3);
	static final String s_upsAlarmDepletedBattery_Desc = ".1.3.6.1.2.1.33.1.6.3.4";
	static final Integer s_upsAlarmDepletedBattery = new Integer(4);

	/**
	 * This is the MIB-II sysUpTime instance.
	 */
	static final String s_sysUpTime = ".1.3.6.1.2.1.1.3.0";
}
