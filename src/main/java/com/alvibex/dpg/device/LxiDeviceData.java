package com.alvibex.dpg.device;

/**
 * One value read from or written to a managed device. Each data id names the implementing class
 * that holds its value (see LxDeviceDataId.getValueClass), which must have a public no-argument
 * constructor.
 */
public interface LxiDeviceData
{
	/**
	 * Compares the values held, not the instances.
	 * @param data the other value, may be null
	 * @return true if data holds the same value
	 */
	public boolean equals(LxiDeviceData data);

	/**
	 * @return the value held, as its Java object (Integer, Float, Boolean, String or a label)
	 */
	public Object getValue();

	/**
	 * @param value the new value, of the type the implementation holds
	 */
	public void setValue(Object value);
}
