/*
 * Constants for the communications package. LxCommService appends "Service" to PROTOCOL_SNMP to
 * form its default service name.
 */
package com.alvibex.dpg.comm;

public final class LxCommServiceConsts {

	public static final String PROTOCOL_SNMP = "snmp";
	public static final String LOCALHOST = "localhost";
	private LxCommServiceConsts() { }
}
