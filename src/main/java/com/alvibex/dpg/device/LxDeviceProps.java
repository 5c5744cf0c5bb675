package com.alvibex.dpg.device;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.device.snmp.LxSnmpEntity;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxSerialPortComboBox;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The properties that define the communications and other attributes of an LxDevice.
 * <p>This class has methods representing some of the name/value pairs assigned
 * as attributes.  The set and get methods provide a more "strongly-typed" access to
 * the properties.
 */
public class LxDeviceProps extends LxProperties {
	/**
	 * Changing this value makes previously serialized property sets fail to deserialize.
	 */
	static final long serialVersionUID = -504760591715635080L;

	/**
	 * Property value to represent that the device protocol type is
	 * not yet known.
	 */
	static public final int PROTOCOL_ID_UNKNOWN = 0;

	/**
	 * Property value the indicates the device uses the
	 * ccUPS Protocol, a serial protocol
	 */
	static public final int PROTOCOL_ID_CCUPS = 3;

	/**
	 * Property value the indicates the device uses the
	 * ESP Protocol, a serial protocol
	 */
	static public final int PROTOCOL_ID_FULLUPS = 5;

	/**
	 * Property value the indicates the device uses the SNMP V1
	 * protocol
	 */
	static public final int PROTOCOL_ID_SNMPV1 = 119;

	/**
	 * Property value the indicates the device uses the
	 * Multi Link Bridge Node protocol
	 */
	static public final int PROTOCOL_ID_MLBN = 120;

	/**
	 * Property value the indicates the device uses the USB Protocol
	 */
	public final static int PROTOCOL_ID_USBUPS = 184;

	/**
	 * Name of a property of the LxDeviceProps class that represents the name of the
	 * network or serial port that is used for device communications.
	 */
	static public final String COMMS_PORTAL_PROPNAME = "commsPortalName";

	/**
	 * Name of a property of the LxDeviceProps class that represents the kind of
	 * network or serial port that is used for device communications.
	 */
	static public final String COMMS_PORTAL_CLASS_PROPNAME = "commsPortalClass";

	/**
	 * Name of a property of the LxDeviceProps class that represents the protocol
	 * used for device communications.
	 */
	static public final String DEVICE_PROTOCOL_PROPNAME = "deviceProtocol";

	/**
	 * Name of a property of the LxDeviceProps class that represents the state polling
	 * interval for this device.
	 */
	static public final String SCAN_INTERVAL_PROPNAME = "scanInterval";

	/**
	 * Name of the property representing the Unique Id for this device
	 */
	public final static String MANAGED_DEVICE_ID = "deviceId";

	/**
	 * Property used to display the device name.
	 */
	public final static String MANAGED_DEVICE_NAME = "displayName";

	/**
	 * Name of property which contains description of managed device
	 */
	public final static String MANAGED_DEVICE_DESCRIPTION = "description";

	/**
	 * Name of property which contains int values for allowed protocols of managed device
	 */
	public final static String MANAGED_DEVICE_PROTOCOLS = "protcolTypes";

	/**
	 * Name of property which contains threshold strings for managed device
	 */
	public final static String MANAGED_DEVICE_THRESHOLDS = "thresholds";

	/**
	 * Managed device property name for turning the device: alerts on or off
	 */
	public final static String MANAGED_DEVICE_ALERT_ENABLE = "alertsEnabled";

	/**
	 * Managed device property name for turning the device: web access on or off
	 */
	public final static String MANAGED_DEVICE_WEB_ENABLE = "webEnabled";

	/**
	 * Managed device property name for web server url
	 */
	public final static String MANAGED_DEVICE_WEB_URL = "webUrl";

	/**
	 * Name of a property of the LxDeviceProps class that represents a thresholds
	 * data item for this device.  This is the name of a property whose value is
	 * set by some external actor.
	 */
	static public final String SRC_DATAID_PROPNAME = "did";

	/**
	 * Name of a property of the LxDeviceProps class that represents a thresholds
	 * feature group for this device.  This is the name of a property whose value is
	 * set by some external actor.
	 */
	static public final String FEATUREID_GROUP_PROPNAME = "fidGroup";

	/**
	 * Name of a property of the LxDeviceProps class that represents a thresholds
	 * high durection limit.  This is the name of a property whose value is
	 * set by some external actor.
	 */
	static public final String HIGH_THRESHOLD_LIMIT_PROPNAME = "upper";

	/**
	 * Name of a property of the LxDeviceProps class that represents a thresholds
	 * low durection limit.  This is the name of a property whose value is
	 * set by some external actor.
	 */
	static public final String LOW_THRESHOLD_LIMIT_PROPNAME = "lower";

	/**
	 * Name of a property of the LxDeviceProps class that represents a thresholds
	 * step increment/decrement limit.  This is the name of a property whose value is
	 * set by some external actor.
	 */
	static public final String THRESHOLD_STEP_PROPNAME = "delta";

	/**
	 * Name of the 'servicePort' property that is part of the LxDeviceProps class
	 */
	static public final String PROXY_AGENT_PORT_PROPNAME = "servicePort";

	/**
	 * Name of the default 'readCommunity' property that is part of the LxDeviceProps class
	 */
	static public final String PROXY_AGENT_RDCOMSTR_PROPNAME = "readCommunity";

	/**
	 * Name of the 'mib' property that is part of the LxDeviceProps class
	 */
	static public final String PROXY_AGENT_MIB_PROPNAME = "mib";

	/**
	 * Name of the 'm1Clients' property that is part of the LxDeviceProps class
	 */
	static public final String M1_TARGET_CLIENTS_PROPNAME = "m1Clients";

	/**
	 * Name of the 'm1Licenses' property that is part of the LxDeviceProps class
	 */
	static public final String M1_TARGET_LICENSES_PROPNAME = "m1Licenses";
	
	static public final String M1_TARGET_CLIENT_SEPARATOR = ",";



	/**
	 * Name of the property that holds the name of a directory where this device's data log(s)
	 * reside (or would reside if not already created).
	 */
	static public final String DATALOG_DIR_PROPNAME = "dataLogDir";

	/**
	 * Name of the property that holds the name of a file in which this device's data log
	 * resides.  This is just the file name and does not include path information.
	 */
	static public final String DATALOG_FILE_PROPNAME = "dataLogFile";

	/**
	 * Name of the property that holds the interval used
	 * for data logging for this device.
	 */
	static public final String DATALOG_INTERVAL_PROPNAME = "dataLogInterval";

	/**
	 * Name of the property that holds the maximum size of the data log
	 * file.
	 */
	static public final String DATALOG_MAXFILESIZE_PROPNAME = "dataLogMaxFileSize";

	/**
	 * Name of the property that holds the number of rotating data log files.
	 */
	static public final String DATALOG_FILECOUNT_PROPNAME = "dataLogFileCount";

	/**
	 * Name of the property that holds device parameters to be used when data logging for this device.
	 */
	static public final String DATALOG_PARAMDATA_PROPNAME = "dataLogParamData";

	/**
	 * Name of the default 'communityStr' property that is part of the LxDeviceProps class
	 */
	static public final String COMMUNITY_STRING_PROPNAME = "communityStr";

	/**
	 * Name of the 'requestPort' network port property that is part of the LxDeviceProps class
	 */
	static public final String REQUEST_PORT_PROPNAME = "requestPort";

	/**
	 * Name of the default 'trapPort' network port property that is part of the LxDeviceProps class
	 */
	static public final String TRAP_PORT_PROPNAME = "trapPort";

	/**
	 * Name of the default 'hostName' property that is part of the LxDeviceProps class
	 */
	static public final String HOST_NAME_PROPNAME = "hostName";

	/**
	 * Name of the property that notes whether a device is "active" or not.
	 */
	static public final String ENTITY_STATE_PROPNAME = "active";

	/**
	 * Standard SNMP agent request (161) and trap (162) ports.
	 */
	static public final int SNMP_DEFAULT_TRAPPORT = 162;
	static public final int SNMP_DEFAULT_REQPORT = 161;

	/**
	 * The default group interval in seconds.
	 */
	static public final int RATE_DEFAULT_SECONDS = 4;

	/**
	 * The smallest group interval in seconds.
	 */
	static public final int RATE_MINIMUM_SECONDS = 1;

	/**
	 * Property indicating the number of retries to perform when a request to a device times out.
	 */
	static public final String REQUEST_RETRIES_PROPNAME = "retries";

	/**
	 * Property indicating the response timeout.
	 */
	static public final String RESPONSE_TIMEOUT_PROPNAME = "timeout";

	/**
	 * Property indicating the device discovery interval.
	 */
	static public final String DISCOVERY_INTERVAL_PROPNAME = "discover";

	/**
	 * Property indicating the device polling interval.
	 */
	static public final String POLL_INTERVAL_PROPNAME = "pRate";

	/**
	 * Property indicating the status interval.
	 */
	static public final String STATUS_INTERVAL_PROPNAME = "sRate";

	// All device protocols
	static final int[] s_allProtocols = {
		PROTOCOL_ID_CCUPS, 
		PROTOCOL_ID_FULLUPS, 
		PROTOCOL_ID_SNMPV1, 
		PROTOCOL_ID_MLBN, 
		PROTOCOL_ID_USBUPS
	};
	
	/**
	 * @return the first inactive M1 client name, or a new client name that
	 * is appended to the client list
	 */
	public String createM1Target() {

		// A missing client list is treated as empty when the new name is appended below.
		String allClients = (String)get(M1_TARGET_CLIENTS_PROPNAME);
		Vector clientVector = LxStringUtility.toVector(allClients);
		String newClient;
		int i;
		for (i = 0; i < clientVector.size(); i++) {
			newClient = (String)clientVector.elementAt(i);
			// A client with no "<name>.active" entry counts as active, so only an explicit false
			// lets its name be reused.
			if (!getBoolean(newClient + "." + ENTITY_STATE_PROPNAME, "true")) {
				return newClient;
			}
		} // end for
			// i is now equal to the size of the vector

		newClient = LxSnmpEntity.getRootName() + i;
		StringBuffer sb = new StringBuffer(allClients == null ? "" : allClients);
		// The ", " prefix is added only to a non-empty list, so an empty list becomes just the new
		// name.
		sb.append( ((sb.length() > 0) ? ", " : "") + newClient);
		put(M1_TARGET_CLIENTS_PROPNAME, sb.toString());

		return newClient;

	}

	/**
	 * These subsets become the allowed-protocol list that getDefaultPropsFor writes for each
	 * protocol family.
	 */
	static final int[] s_serialProtocols = {
		PROTOCOL_ID_CCUPS, 
		PROTOCOL_ID_FULLUPS
	};

	static final int[] s_netProtocols = {
		PROTOCOL_ID_SNMPV1, 
		PROTOCOL_ID_MLBN
	};

	static final int[] s_usbProtocols = {
		PROTOCOL_ID_USBUPS
	};
	
	/**
	 * Indexed in parallel with s_allProtocols and filled by the static block at the end of the
	 * class.
	 */
	static private String[] s_protocolNames;
	
	/**
	 * @return Default device properties for the given protocol type
	 */
	static public LxDeviceProps getDefaultPropsFor(int protocolType) {
		// Portal class codes written here (1 serial, 2 network, 3 USB) must match
		// getCommsPortalClass and getCommsPortalType. Alerts are enabled for every known protocol.
		StringBuffer allProtocols = new StringBuffer();
		int[] defaults;
		LxDeviceProps props = new LxDeviceProps();
		props.putInteger(MANAGED_DEVICE_ALERT_ENABLE, 1);
		props.putInteger(SCAN_INTERVAL_PROPNAME, 1);
		switch (protocolType) {
			case PROTOCOL_ID_CCUPS:
				defaults = s_serialProtocols;
				props.putInteger(COMMS_PORTAL_CLASS_PROPNAME, 1);
				props.putInteger(DEVICE_PROTOCOL_PROPNAME, PROTOCOL_ID_CCUPS);
				break;
			case PROTOCOL_ID_FULLUPS:
				defaults = s_serialProtocols;
				props.putInteger(COMMS_PORTAL_CLASS_PROPNAME, 1);
				props.putInteger(DEVICE_PROTOCOL_PROPNAME, PROTOCOL_ID_FULLUPS);
				break;
			case PROTOCOL_ID_SNMPV1:
				defaults = s_netProtocols;
				props.putInteger(COMMS_PORTAL_CLASS_PROPNAME, 2);
				props.put(COMMUNITY_STRING_PROPNAME, "AlvibexEM");
				props.putInteger(DEVICE_PROTOCOL_PROPNAME, PROTOCOL_ID_SNMPV1);
				props.putInteger(REQUEST_PORT_PROPNAME, SNMP_DEFAULT_REQPORT);
				props.putInteger(TRAP_PORT_PROPNAME, SNMP_DEFAULT_TRAPPORT);
				break;
			case PROTOCOL_ID_MLBN:
				defaults = s_netProtocols;
				props.putInteger(COMMS_PORTAL_CLASS_PROPNAME, 2);
				props.put(COMMUNITY_STRING_PROPNAME, "AlvibexEM");
				props.putInteger(DEVICE_PROTOCOL_PROPNAME, PROTOCOL_ID_MLBN);
				// Multi Link Bridge Node uses its own request and trap ports instead of the SNMP
				// defaults, plus a status interval.
				props.putInteger(REQUEST_PORT_PROPNAME, 3027);
				props.putInteger(TRAP_PORT_PROPNAME, 3029);
				props.putInteger(STATUS_INTERVAL_PROPNAME, 600);
				break;
			case PROTOCOL_ID_USBUPS:
				defaults = s_usbProtocols;
				props.putInteger(COMMS_PORTAL_CLASS_PROPNAME, 3);
				props.putInteger(DEVICE_PROTOCOL_PROPNAME, PROTOCOL_ID_USBUPS);
				break;
			default:
				// An unknown protocol gets SNMP V1 settings with alerts off and every protocol
				// allowed.
				props.putInteger(MANAGED_DEVICE_ALERT_ENABLE, 0);
				defaults = getProtocols();
				props.putInteger(COMMS_PORTAL_CLASS_PROPNAME, 2);
				props.put(COMMUNITY_STRING_PROPNAME, "AlvibexEM");
				props.putInteger(DEVICE_PROTOCOL_PROPNAME, PROTOCOL_ID_SNMPV1);
				props.putInteger(REQUEST_PORT_PROPNAME, SNMP_DEFAULT_REQPORT);
				props.putInteger(TRAP_PORT_PROPNAME, SNMP_DEFAULT_TRAPPORT);
				break;			
		}
		// Joins the allowed ids with ", ". For a serial protocol the result is "3, 5".
		for (int k=0; k < defaults.length; k++) {
			allProtocols.append((k>0 ? ", " : "") + Integer.toString(defaults[k]));
		}
		props.put(MANAGED_DEVICE_PROTOCOLS, allProtocols.toString());

		return props;
	}
	
	/** 
	 * @param portalClass
	 * @return class for the types that we support at the moment - returns null if unknown
	 */
	public static Class getCommsPortalClass(int portalClass) {
		String className = null;
		// Returns null for any code other than 1, 2 or 3.
		switch (portalClass) {
			case 1 :
				className = "com.alvibex.dpg.io.LxSerialCommsPortal";
				break;
			case 2 :
				className = "com.alvibex.dpg.io.LxSnmpCommsPortal";
				break;
			case 3 :
				className = "com.alvibex.dpg.io.LxUsbCommsPortal";
				break;
		}
		if (null != className) {
			try {
				// A missing class is logged and yields null rather than an exception.
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				LxLogMgr.logError("Error getting class " + className, "LxDeviceProps.getCommsPortalClass", null, e);
			}
		}
		return null;
	}
	
	public JComponent getCommsPortalNames(int category, LxServiceInfo serviceInfo) {
		JComponent  returnObj = null;
		// Only category 1 produces a component; every other category returns null.
		if (1 == category) {
			// The saved portal name is preselected only when the stored portal class is serial
			// (1). Otherwise the combo box gets no initial name.
			if (1 == getInt(COMMS_PORTAL_CLASS_PROPNAME, 0)) {
				returnObj = new LxSerialPortComboBox((String)get(COMMS_PORTAL_PROPNAME), serviceInfo);
			}
			else {
				returnObj = new LxSerialPortComboBox(null, serviceInfo);
			}
		}
		return returnObj;
	}
	
	/** 
	 * @param cl
	 * @return enum for the types that we support at the moment
	 */
	public static int getCommsPortalType(Class cl) {
		int type = 0;
		// Matches the exact class name, so a subclass maps to 0. Both the UDP base portal and the
		// SNMP portal map to the network code 2. A null class throws NullPointerException.
		if (cl.getName().equals("com.alvibex.dpg.io.LxSerialCommsPortal")) {
			type = 1;
		} else if (cl.getName().equals("com.alvibex.dpg.io.LxBaseUDPCommsPortal")) {
			type = 2;
		} else if (cl.getName().equals("com.alvibex.dpg.io.LxSnmpCommsPortal")) {
			type = 2;
		} else if (cl.getName().equals("com.alvibex.dpg.io.LxUsbCommsPortal")) {
			type = 3;
	}
		return type;
	}
	
	/**
	 * @return all protocols types
	 */
	static public int[] getProtocols() {
		// Returns the shared array itself. Callers must not modify it, because getProtocolName
		// looks up names by position in this array.
		return s_allProtocols;
	}

	
	/** 
	 * @param protocolType
	 * @return class for the types that we support at the moment - returns null if unknown
	 */
	public static Class getProtocolClass(int protocolType) {
		String className = null;
		// Must stay the inverse of getProtocolType. An unknown id, or a driver class missing at
		// runtime, yields null.
		switch (protocolType) {
			case PROTOCOL_ID_FULLUPS :
				className = "com.alvibex.dpg.device.esp.LxEspDriver";
				break;
			case PROTOCOL_ID_CCUPS :
				className = "com.alvibex.dpg.device.ccups.LxCcUpsDriver";
				break;
			case PROTOCOL_ID_USBUPS:
				className = "com.alvibex.dpg.device.usb.LxUsbUpsDriver";
				break;
			case PROTOCOL_ID_SNMPV1 :
				className = "com.alvibex.dpg.device.snmp.LxSnmpV1Driver";
				break;
			case PROTOCOL_ID_MLBN :
				className = "com.alvibex.dpg.device.snmp.LxMultiLinkDriver";
				break;
		}
		if (null != className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				LxLogMgr.logError("Error getting class " + className, "LxDeviceProps.getProtocolClass", null, e);
			}
		}
		return null;
	}
	
	/** 
	 * @param cl
	 * @return int for the types that we support at the moment
	 */
	public static int getProtocolType(Class cl) {
		// Matches exact class names only. Anything else, including subclasses, gives
		// PROTOCOL_ID_UNKNOWN.
		int type = PROTOCOL_ID_UNKNOWN;
		if (cl.getName().equals("com.alvibex.dpg.device.ccups.LxCcUpsDriver")) {
			type = PROTOCOL_ID_CCUPS;
		} else if (cl.getName().equals("com.alvibex.dpg.device.esp.LxEspDriver")) {
			type = PROTOCOL_ID_FULLUPS;
		} else if (cl.getName().equals("com.alvibex.dpg.device.snmp.LxSnmpV1Driver")) {
			type = PROTOCOL_ID_SNMPV1;
		} else if (cl.getName().equals("com.alvibex.dpg.device.snmp.LxMultiLinkDriver")) {
			type = PROTOCOL_ID_MLBN;
		} else if (cl.getName().equals("com.alvibex.dpg.device.usb.LxUsbUpsDriver")) {
			type = PROTOCOL_ID_USBUPS;
		}
		return type;
	}
	
	/**
	 * @return protocol name
	 */
	static public String getProtocolName(int protocolType) {
		// Looks up by position in s_allProtocols. Unknown ids, including PROTOCOL_ID_UNKNOWN,
		// throw IllegalStateException rather than returning null.
		for (int k=0; k < s_allProtocols.length; k++) {
			if (s_allProtocols[k] == protocolType && s_protocolNames[k] != null) {
				return s_protocolNames[k];
			}
		}
		throw new IllegalStateException("Undefined protocol type: " + protocolType);
	}
	
	/**
	 * Static initializers run in textual order, so this block must stay after the s_allProtocols
	 * declaration or that array is still null here.
	 */
	static
	{
		s_protocolNames = new String[s_allProtocols.length];
		String productName = LxProductResources.rb.getString(6);
		// Index order must follow s_allProtocols: CCUPS, FULLUPS, SNMPV1, MLBN, USBUPS. The
		// product name is passed as the format argument of each resource pattern.
		s_protocolNames[0] = MessageFormat.format(LxDeviceResources.rb.getString(3), new Object[]{productName});
		s_protocolNames[1] = MessageFormat.format(LxDeviceResources.rb.getString(5), new Object[]{productName});
		s_protocolNames[2] = MessageFormat.format(LxDeviceResources.rb.getString(111), new Object[]{productName});
		s_protocolNames[3] = MessageFormat.format(LxDeviceResources.rb.getString(112), new Object[]{productName});
		s_protocolNames[4] = MessageFormat.format(LxDeviceResources.rb.getString(183), new Object[]{productName});
	}
}
