package com.alvibex.dpg.device;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxProperties;

import java.util.Enumeration;

/**
 * The settings of one type of device, kept as properties keyed by data id name, with the values
 * as text. Read from the managed device by getProperties, written to it by setProperties, and
 * published to viewers as the D_PROP_SPECIFIC feature value.
 */
public abstract class LxDeviceSpecificProps extends LxProperties
{
	static final long serialVersionUID = 1L;

	/**
	 * The device the settings belong to; not sent to viewers.
	 */
	protected transient LxManagedDevice m_managedDevice;

	/**
	 * @return the data ids this type of device keeps as settings
	 */
	protected abstract LxDeviceDataId[] getDataIds();

	/**
	 * @param device the device whose settings are read and written
	 */
	public void setManagedDevice(LxManagedDevice device)
	{
		m_managedDevice = device;
	}

	/**
	 * Reloads the settings from the device's cached values. Ids the device does not have are left
	 * out.
	 * @return this
	 */
	public synchronized LxDeviceSpecificProps getProperties()
	{
		clear();
		if (null != m_managedDevice && null != m_managedDevice.getDidList())
		{
			LxDeviceDataId[] ids = getDataIds();
			for (int i = 0; i < ids.length; i++)
			{
				String value = readValue(ids[i]);
				if (null != value)
					put(ids[i].getName(), value);
			}
		}
		return this;
	}

	/**
	 * Writes each changed setting to the device, then reloads the settings.
	 * @param props the settings asked for, keyed by data id name
	 */
	public synchronized void setProperties(LxProperties props)
	{
		if (null == m_managedDevice || null == props)
			return;

		for (Enumeration e = props.propertyNames(); e.hasMoreElements();)
		{
			String key = (String)e.nextElement();
			LxDeviceDataId did = LxDeviceDataId.getByName(key);
			String value = props.getProperty(key);
			if (null == did || null == value || value.equals(readValue(did)))
				continue;

			try
			{
				LxiDeviceData data = (LxiDeviceData)did.getValueClass().newInstance();
				// The clients write getValue as the code; an LxEnableDisableData gives its label.
				if (data instanceof LxEnableDisableData)
					data = new LxIntegerData();
				data.setValue(parseValue(data, value.trim()));
				if (null == m_managedDevice.writeData(did, data))
					LxLogMgr.logError("Writing " + key + "=" + value + " failed", "LxDeviceSpecificProps.setProperties");
			}
			catch (Exception ex)
			{
				LxLogMgr.logError("ERROR writing " + key + "=" + value, "LxDeviceSpecificProps.setProperties", null, ex);
			}
		}
		getProperties();
	}

	/**
	 * Reloads the settings from the device.
	 * @return true if any setting changed since the last load
	 */
	public synchronized boolean doUpdate()
	{
		LxProperties before = new LxProperties();
		before.putAll(this);
		getProperties();
		return !before.equals(this);
	}

	/**
	 * @return the cached value of the id as text, or null if the device lacks it
	 */
	protected String readValue(LxDeviceDataId did)
	{
		if (null == m_managedDevice.getDidList() || !m_managedDevice.getDidList().containsKey(did))
			return null;

		LxiDeviceData data = (LxiDeviceData)m_managedDevice.getDidList().get(did);
		Object value = null;
		if (data instanceof LxEnableDisableData)
			value = ((LxEnableDisableData)data).getEnumValue();
		else if (null != data)
			value = data.getValue();

		return (null == value) ? null : value.toString();
	}

	/**
	 * Turns the text of a setting into the object the value class takes.
	 */
	protected Object parseValue(LxiDeviceData data, String text)
	{
		if (data instanceof LxFloatData)
			return Float.valueOf(text);
		if (data instanceof LxBooleanData)
			return Boolean.valueOf(text);
		if (data instanceof LxStringData)
			return text;
		return Integer.valueOf(text);
	}
}
