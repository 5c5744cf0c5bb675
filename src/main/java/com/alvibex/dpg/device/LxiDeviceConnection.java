package com.alvibex.dpg.device;

import java.io.IOException;

/**
 * The LxiDeviceConnection abstracts the protocol specifics needed to 
 * manage a remote device.
 * 
 * In brief, this consists of a get/put across a homogenous collection 
 * of smart elements whose addressing scheme transparently abstracts 
 * implementation specifics for the hosting device.
 */
public interface LxiDeviceConnection
{
	/**
	 * This establishes a target platform specific connection to the device.
	 *
	 * @exception java.io.IOException thrown when the connection cannot be 
	 * established.
	 */
	public void connect() throws IOException;
	
	/**
	 * This terminates a target platform specific connection to the device.
	 */
	public void disconnect();
	
	/**
	 * This method returns the string key associated with the 
	 * smart element of this device at the given index.
	 * 
	 */
	public String getHeaderFieldKey(int p_device_table_index);

	/**
	 * This method reads the value of the smart element identified by
	 * the given lookup key.
	 *
	 * @return String value associated with the current property of the 
	 * device smart element.
	 */
	public String getDeviceData(String p_smart_element_lookup_key);
	 	
	/**
	 * This method writes the given value to the smart element identified
	 * by the given lookup key.
	 *
	 * @return Current value on the device.
	 */
	public String setDeviceData(String p_smart_element_lookup_key, String p_value);
}
