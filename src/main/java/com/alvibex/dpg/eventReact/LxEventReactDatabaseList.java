package com.alvibex.dpg.eventReact;

import java.io.Serializable;

/**
 * LxEventReactDatabaseList is the publication of the event reaction manager that lists its
 * databases: the publication name of the workstation database and the infos of the device
 * databases.
 */
public class LxEventReactDatabaseList implements Serializable {

	/**
	 * Serialization constant
	 */
	static final long serialVersionUID = -3120954718269331724L;

	private String						m_workstationDatabasePubName;
	private LxEventReactDeviceInfo[]	m_deviceInfoArray = new LxEventReactDeviceInfo[0];

	/**
	 * LxEventReactDatabaseList Default Constructor
	 */
	public LxEventReactDatabaseList() {
	}

	/**
	 * @return the publication name of the workstation database, null if there is none
	 */
	public final String getWorkstationDatabasePubName() {
		return(m_workstationDatabasePubName);
	}

	/**
	 * Sets the publication name of the workstation database.
	 */
	public final void setWorkstationDatabasePubName(String pubName) {
		m_workstationDatabasePubName = pubName;
	}

	/**
	 * @return the infos of the device databases, never null
	 */
	public final LxEventReactDeviceInfo[] getDeviceInfoArray() {
		return(m_deviceInfoArray);
	}

	/**
	 * Sets the infos of the device databases; null stands for none.
	 */
	public final void setDeviceInfoArray(LxEventReactDeviceInfo[] deviceInfoArray) {
		m_deviceInfoArray = (null == deviceInfoArray) ? new LxEventReactDeviceInfo[0] : deviceInfoArray;
	}
}
