package com.alvibex.dpg.device;

import java.io.IOException;
import java.util.Enumeration;

/**
 * The client side of a protocol driver: it keeps a cache of the device values, keyed by data id.
 */
public interface LxiDeviceClient
{
	/**
	 * Associates the client with its driver.
	 * @param driver the driver that made this client
	 * @throws IOException if the driver is not of the client's kind
	 */
	public void open(LxiDeviceProtocolDriver driver) throws IOException;

	/**
	 * Connects to the device (if not yet connected) and learns the data ids it supports.
	 * @return true if connected
	 */
	public boolean connect();

	/**
	 * @return the type of the device
	 */
	public LxManagedDeviceType getDeviceType();

	/**
	 * @return the LxDeviceDataId keys the device supports
	 */
	public Enumeration getDidList();

	/**
	 * @return true while connected
	 */
	public boolean isConnected();

	/**
	 * @return true while the client is re-establishing its connection
	 */
	public boolean isReconnecting();

	/**
	 * @param id the data id
	 * @return the cached value, or null
	 */
	public LxiDeviceData readCacheData(LxDeviceDataId id);

	/**
	 * Reads the value from the device now.
	 * @param id the data id
	 * @return the value, or null on failure
	 */
	public LxiDeviceData readData(LxDeviceDataId id);

	/**
	 * Writes (or executes) a value on the device.
	 * @param id the data id
	 * @param data the value
	 * @return the resulting value, or null on failure
	 */
	public LxiDeviceData writeData(LxDeviceDataId id, LxiDeviceData data);

	/**
	 * Clears the data of an id, where the device supports it.
	 * @param id the data id
	 * @return true if cleared
	 */
	public boolean clearData(LxDeviceDataId id);

	/**
	 * Refreshes the cache from the device.
	 * @param type which data set to refresh (0 all, 1 fast rate, other slow rate)
	 */
	public void updateCache(int type);
}
