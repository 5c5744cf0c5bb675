package com.alvibex.dpg.device;

import com.alvibex.dpg.io.LxiHostCommsPortal;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

/**
 * A protocol driver of one device: it speaks the device's protocol over a comms portal and makes
 * the client that reads and writes the device data. Drivers are persisted with the channel.
 */
public interface LxiDeviceProtocolDriver extends LxiExternalizable
{
	/**
	 * @return a new client for the device behind this driver
	 */
	public LxiDeviceClient createClient();

	/**
	 * Binds the driver to an opened comms portal.
	 * @param hostCommsPortal the portal of the channel
	 */
	public void init(LxiHostCommsPortal hostCommsPortal);

	/**
	 * @return true once init has bound a usable portal
	 */
	public boolean isInited();

	/**
	 * Drops the portal; the driver needs init again before use.
	 */
	public void release();

	/**
	 * Copies the driver's settings into the device properties.
	 * @param deviceProps the properties to fill
	 */
	public void getProperties(LxDeviceProps deviceProps);

	/**
	 * Takes the driver's settings from the device properties.
	 * @param deviceProps the properties to read
	 */
	public void setProperties(LxDeviceProps deviceProps);
}
