package com.alvibex.dpg.device;

/**
 * Told of device connections and of changed device values.
 */
public interface LxiDeviceListener
{
	/**
	 * Called when a device on a channel connects or loses its connection.
	 * @param channel the channel of the device
	 * @param device the device
	 * @param connected the new connection state
	 */
	public void deviceConnectionCb(LxDeviceCommsChannel channel, LxManagedDevice device, boolean connected);

	/**
	 * Called for each changed value, then once with a null id and data to close the batch.
	 * @param did the data id, or null
	 * @param data the new value, or null
	 * @param device the device
	 */
	public void deviceDataCb(LxDeviceDataId did, LxiDeviceData data, LxManagedDevice device);
}
