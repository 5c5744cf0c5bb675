/*
 * Holds a serializable snapshot of one device's names, identifier, event-source settings and
 * local-group flag, taken from the constructor arguments or copied field by field from another
 * item. The device state starts at 0 and no method in the class changes it. equals matches items
 * by identifier, name and type name, and makeGuid builds the identifier string from a comms
 * channel's host portal name.
 */
package com.alvibex.dpg.device;

import com.alvibex.dpg.io.LxBaseUDPCommsPortal;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class LxDeviceListItem implements Serializable {
	static final long serialVersionUID = -6832072968768965632L;

	private String m_deviceName;
	private String m_deviceDisplayName;
	private String m_devTypeName;
	private String m_guid;
	private int m_deviceState;
	private int m_eventSourceType;
	private boolean m_isEventSource;
	private boolean m_bLocalGroupMembership;
	
	public LxDeviceListItem(String pDeviceName, String pDeviceDisplayName, String pDevTypeName, 
							String pGuid, int pEventSourceType, boolean pIsEventSource, boolean pbLocalGroupMembership) {
		m_deviceName = pDeviceName;
		m_deviceDisplayName = pDeviceDisplayName;
		m_devTypeName = pDevTypeName;
		m_guid = pGuid;
		m_deviceState = 0;
		m_eventSourceType = pEventSourceType;
		m_isEventSource = pIsEventSource;
		m_bLocalGroupMembership = pbLocalGroupMembership;
	}

	public LxDeviceListItem(LxDeviceListItem item) {
		m_deviceName = item.m_deviceName;
		m_deviceDisplayName = item.m_deviceDisplayName;
		m_devTypeName = item.m_devTypeName;
		m_guid = item.m_guid;
		m_deviceState = item.m_deviceState;
		m_eventSourceType = item.m_eventSourceType;
		m_isEventSource = item.m_isEventSource;
		m_bLocalGroupMembership = item.m_bLocalGroupMembership;
	
	}
	
	
	public boolean equals(LxDeviceListItem item) {
		boolean bEqual = false; 
		
		// A null identifier here or a null argument gives false; the name is compared ignoring
		// case, so "UPS1" matches "ups1". This item's device name and type name must be non-null
		// once the identifiers match.
		if ((m_guid != null) && (item != null) && (m_guid.equals(item.m_guid))
			&& ( m_deviceName.equalsIgnoreCase(item.m_deviceName) )
			&& ( m_devTypeName.equals(item.m_devTypeName) )) {
			bEqual = true;
		}
		return bEqual;
	}
	
	public String getDeviceName() {
		return m_deviceName;
	}
	

	public String getDevTypeName() {
		return m_devTypeName;
	}

	public String getDeviceDisplayName() {
		return m_deviceDisplayName;
	}

	/**
	 * Returns the stored event source type even when the item is not an event source.
	 */
	public int getDeviceType() {
		return m_eventSourceType;
	}
	

	/**
	 * Unlike getDeviceType, this returns 0 when the item is not an event source.
	 */
	public int getEventSourceType() {
		int eventSourceType = 0;
		if (m_isEventSource) {
			eventSourceType = m_eventSourceType;
		}
		return eventSourceType;
	}
	
	public boolean isEventSource() {
		return m_isEventSource;
	}
	
	public String getGuid() {
		return m_guid;
	}
	
	public int getDeviceState() {
		return m_deviceState;
	}

	public boolean isMemberLocalGroup() {
		return m_bLocalGroupMembership;
	}

	/**
	 * For a UDP-based host portal the result is the portal name alone. Otherwise the local host
	 * name is prefixed, so host "ws1" with portal "COM1" gives "ws1:COM1". If the local host name
	 * cannot be resolved, it falls back to the portal name alone.
	 */
	public static String makeGuid(LxDeviceCommsChannel pChannel) {
    	String name = null;
    	if (pChannel.getHostCommsPortal() instanceof LxBaseUDPCommsPortal) {
    		name = pChannel.getHostCommsPortal().getName();
        } else {
        	try {
				name = InetAddress.getLocalHost().getHostName()
					+ ":" + pChannel.getHostCommsPortal().getName();
			} catch (UnknownHostException e) {
				name = pChannel.getHostCommsPortal().getName();
			}
        }
    	return name;
    }
}
