package com.alvibex.dpg.license;

import java.util.Enumeration;

/**
 * <p>
 * Title: LxLicensedCapability.java
 * </p>
 * <p>
 * Description: These objects encapsulate capability names and values that will
 * determine which functionality should be provided for a license. A set of
 * values for these capabilities is stored in a license along with a growing
 * collection of other descriptive items. This code should interact with the
 * LxLicensedCapabilityMgr.java's mode of use. All interactions with a license
 * and with license keys should use the LxLicensedCapabilityMgr.java at a high
 * level. Interactions with the collected name-value pairs should use this
 * object.
 * </p>
 */
public final class LxLicensedCapability {
	// ///////////////////////////////////////////
	// Statics Section
	private static int s_upperBound = 0;

	private static LxLicensedCapability s_first = null;

	private static LxLicensedCapability s_last = null;

	// ///////////////////////////////////////////
	// Enumeration Section
	/**
	 * 
	 * @return Enumeration
	 */
	public static Enumeration elements() {
		return new Enumeration() {
			private LxLicensedCapability curr = LxLicensedCapability.first();

			public boolean hasMoreElements() {
				return (curr != null);
			}

			public Object nextElement() {
				LxLicensedCapability oldCurr = curr;
				curr = curr.next();
				return oldCurr;
			}
		};
	}

	// ///////////////////////////////////////////
	// Dump/Debug Section
	public String toString() {
		String retVal = "";
		retVal += "id:" + getId();
		retVal += ",";
		retVal += "name:" + getName();
		retVal += ",";
		retVal += "value:" + getValue();

		return retVal;
	}

	// ///////////////////////////////////////////
	// Access Section
	/**
	 * Numeric key of this instance.
	 * 
	 * @see #getName
	 * @return int
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * Particular name of this instance.
	 * 
	 * @return String
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Value for this instance based on a particular license.
	 * 
	 * @return String
	 */
	public String getValue() {
		return m_value;
	}

	public static LxLicensedCapability getFromName(String capabilityName)
			throws LxLicensedCapabilityException {
		Enumeration e = LxLicensedCapability.elements();
		while (e.hasMoreElements()) {
			LxLicensedCapability capability = (LxLicensedCapability) e
					.nextElement();
			if (capabilityName.equals(capability.getName())) {
				return capability;
			}
		}
		throw new LxLicensedCapabilityException(
				LxLicensedCapabilityException.LICENSE_CAPABILITY_UNKNOWN,
				"Capability '" + capabilityName + "' is unknown.");
	}

	public static LxLicensedCapability getFromId(int capabilityId)
			throws LxLicensedCapabilityException {
		Enumeration e = LxLicensedCapability.elements();
		while (e.hasMoreElements()) {
			LxLicensedCapability capability = (LxLicensedCapability) e
					.nextElement();
			if (capability.getId() == capabilityId) {
				return capability;
			}
		}
		throw new LxLicensedCapabilityException(
				LxLicensedCapabilityException.LICENSE_CAPABILITY_UNKNOWN,
				"Capability '" + capabilityId + "' is unknown.");
	}

	/**
	 * Number of defined capabilities.
	 * 
	 * @return int
	 */
	public static int size() {
		return s_upperBound;
	}

	/**
	 * First instance in creation order.
	 * 
	 * @return LxLicensedCapability
	 */
	public static LxLicensedCapability first() {
		return s_first;
	}

	/**
	 * Last instance in creation order.
	 * 
	 * @return LxLicensedCapability
	 */
	public static LxLicensedCapability last() {
		return s_last;
	}

	/**
	 * Previous linked instance.
	 * 
	 * @return LxLicensedCapability
	 */
	public LxLicensedCapability prev() {
		return m_prev;
	}

	/**
	 * Next linked instance.
	 * 
	 * @return LxLicensedCapability
	 */
	public LxLicensedCapability next() {
		return m_next;
	}

	// ///////////////////////////////////////////
	// Update/Manipulate Section
	/**
	 * Used to move a new string value "into" a pre-defined instance.
	 * 
	 * @param string
	 *            String
	 */
	void setValue(String string) {
		m_value = string;
	}

	// ///////////////////////////////////////////
	// Instance Section
	private int m_id;

	private String m_name;

	private String m_value;

	private LxLicensedCapability m_prev;

	private LxLicensedCapability m_next;

	private LxLicensedCapability(int id, String name, String value) {
		// Initialize instance
		m_id = id;
		m_name = name;
		m_value = value;

		// Increment instance count
		s_upperBound++;

		// Maintain the linked list
		if (s_first == null) {
			s_first = this;
		}
		if (s_last != null) {
			m_prev = s_last;
			s_last.m_next = this;
		}
		s_last = this;
	}

	// ///////////////////////////////////////////
	// Predefined Instances Section. If new features are added this area is how
	// to add new ones to the system

	/**
	 * Key "id" for LicensedFor instance.
	 */
	public static final int CAPABILITY_ID_LICENSED_FOR = 1;

	public static final int CAPABILITY_ID_COMM_SNMPV3 = CAPABILITY_ID_LICENSED_FOR + 1;

	public static final int CAPABILITY_ID_COMM_M1_TARGETS = CAPABILITY_ID_COMM_SNMPV3 + 1;

	public static final int CAPABILITY_ID_COMM_DEVICE_MONITOR_SOURCES = CAPABILITY_ID_COMM_M1_TARGETS + 1;

	public static final int CAPABILITY_ID_CONFIG_REMOTE = CAPABILITY_ID_COMM_DEVICE_MONITOR_SOURCES + 1;

	public static final int CAPABILITY_ID_VIEWER_VISIBLE_NETWORK = CAPABILITY_ID_CONFIG_REMOTE + 1;

	public static final int CAPABILITY_ID_DEVMGR_MONITOR_SOURCES = CAPABILITY_ID_VIEWER_VISIBLE_NETWORK + 1;
	
	public static final int CAPABILITY_ID_PUBLISHER_SOURCES = CAPABILITY_ID_DEVMGR_MONITOR_SOURCES + 1;

	public static final int CAPABILITY_ID_ADVANCED_FEATURES = CAPABILITY_ID_PUBLISHER_SOURCES + 1;

	/**
	 * Key "id" to LicensedFor instance.
	 */
	public static final LxLicensedCapability LICENSED_FOR = new LxLicensedCapability(
			CAPABILITY_ID_LICENSED_FOR, "LicensedFor", "Single user only");

	public static final LxLicensedCapability COMM_SNMPV3 = new LxLicensedCapability(
			CAPABILITY_ID_COMM_SNMPV3, "Communications_SNMPv3", "false");

	public static final LxLicensedCapability COMM_M1_TARGETS = new LxLicensedCapability(
			CAPABILITY_ID_COMM_M1_TARGETS, "Communications_MultiLinkTargets",
			"0");

	public static final LxLicensedCapability COMM_DEVICE_MONITOR_SOURCES = new LxLicensedCapability(
			CAPABILITY_ID_COMM_DEVICE_MONITOR_SOURCES,
			"Communications_MonitorSources", "1");

	public static final LxLicensedCapability CONFIG_REMOTE = new LxLicensedCapability(
			CAPABILITY_ID_CONFIG_REMOTE, "Configuration_Remote", "false");

	public static final LxLicensedCapability VIEWER_VISIBLE_NETWORK = new LxLicensedCapability(
			CAPABILITY_ID_VIEWER_VISIBLE_NETWORK, "Viewer_VisibleNetwork",
			"false");

	public static final LxLicensedCapability DEVMGR_MONITOR_SOURCES = new LxLicensedCapability(
			CAPABILITY_ID_DEVMGR_MONITOR_SOURCES,
			"DeviceManager_MonitorSources", "1");

	public static final LxLicensedCapability PUBLISHER_SOURCES = new LxLicensedCapability(
			CAPABILITY_ID_PUBLISHER_SOURCES, "Publisher_Sources", "1");
	
	public static final LxLicensedCapability ADVANCED_FEATURES = new LxLicensedCapability(
			CAPABILITY_ID_ADVANCED_FEATURES, "Advanced_Management", "false");
}
