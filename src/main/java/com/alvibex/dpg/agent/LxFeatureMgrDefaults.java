package com.alvibex.dpg.agent;

/**
 * Data class for the default values used in the Feature Manager.
 *
 */

public class LxFeatureMgrDefaults {

	/** Key for targets / clients */
	public static final String TARGET_KEY = "targets";
	/** Key for devices to be managed */    
	public static final String DEVICE_KEY = "devices";
	/** Key for Managed Device object */    
	public static final String CLASSNAME_KEY = "classname";
	/** Key for port number or virtual port string */    
	public static final String PORT_KEY = "port";
	/** Key to toggle or poll rate for the device in seconds */    
	public static final String RATE_KEY = "rate";
	/** Key to protocol that can be converted into string representation */
	public static final String PROTOCOL_KEY = "protocol";
	
	/** Key for alert repetition */
	public static final String ALERT_REPETITION_KEY = "alertRepetition";
	/** Key for alert repetition delay */
	public static final String ALERT_REPETITION_DELAY_KEY = "alertRepetitionDelay";

	/** Default targets are this machine unless otherwise configured */
	public static final String TARGET_DEFAULT = "localhost";
	/** Default managed ups device name */
	public static final String DEVICE_DEFAULT = "localDevice";
	/** Default managed device class name */
	public static final String CLASSNAME_DEFAULT = "LxManagedUps";
	/** Default protocol name for the device */
	public static final String DEVICE_PROTOCOL_DEFAULT = "ccups";
	/** Default protocol name for the target */
	public static final String TARGET_PROTOCOL_DEFAULT = "snmp";
	/** Default rate at which to toggle or poll in seconds */
	public static final int  RATE_DEFAULT_SECONDS = 4; 
	/** Minimum rate at which to toggle or poll in seconds */
	public static final int  RATE_MINIMUM_SECONDS = 1; 
	/** interval to wait before checking if managed devices are back online */
	public static final int  REINIT_DELAY_SECONDS = 15; 
	/** default number of times to repeat alerts */
	public static final int ALERT_REPETITION_DEFAULT = 0;
	/** default number of milliseconds to delay between repeated alerts */
	public static final int ALERT_REPETITION_DELAY_DEFAULT = 5;

}
