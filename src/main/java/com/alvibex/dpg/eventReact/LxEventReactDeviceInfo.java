package com.alvibex.dpg.eventReact;

import java.io.Serializable;

/**
 * LxEventReactDeviceInfo describes one event reaction database as it is published to
 * external applications: the device it serves, its display name, the host that runs it
 * and the name of the database publication.
 */
public class LxEventReactDeviceInfo implements Serializable {

	/**
	 * Serialization constant
	 */
	static final long serialVersionUID = 4871523360182949127L;

	private final String	m_deviceName;
	private final String	m_deviceDisplayName;
	private final String	m_hostName;
	private final String	m_dbPubName;

	/**
	 * LxEventReactDeviceInfo Constructor
	 *
	 * @param deviceName		device identifier
	 * @param deviceDisplayName	name of the device shown to the user
	 * @param hostName			host that runs the database
	 * @param dbPubName			name of the database publication
	 */
	public LxEventReactDeviceInfo(String deviceName, String deviceDisplayName,
			String hostName, String dbPubName) {
		m_deviceName = deviceName;
		m_deviceDisplayName = deviceDisplayName;
		m_hostName = hostName;
		m_dbPubName = dbPubName;
	}

	/**
	 * @return the device identifier
	 */
	public final String getDeviceName() {
		return(m_deviceName);
	}

	/**
	 * @return the name of the device shown to the user
	 */
	public final String getDeviceDisplayName() {
		return(m_deviceDisplayName);
	}

	/**
	 * @return the name of the database publication
	 */
	public final String getDbPubName() {
		return(m_dbPubName);
	}

	/**
	 * Two infos name the same database when device, host and publication name match; the
	 * display name may change without making it another database.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return(true);
		}
		if (!(obj instanceof LxEventReactDeviceInfo)) {
			return(false);
		}
		LxEventReactDeviceInfo other = (LxEventReactDeviceInfo) obj;
		return(same(m_deviceName, other.m_deviceName)
			&& same(m_hostName, other.m_hostName)
			&& same(m_dbPubName, other.m_dbPubName));
	}

	public int hashCode() {
		int hash = (null == m_deviceName) ? 0 : m_deviceName.hashCode();
		hash = 31 * hash + ((null == m_hostName) ? 0 : m_hostName.hashCode());
		return(31 * hash + ((null == m_dbPubName) ? 0 : m_dbPubName.hashCode()));
	}

	private static boolean same(String a, String b) {
		return((null == a) ? (null == b) : a.equals(b));
	}
}
