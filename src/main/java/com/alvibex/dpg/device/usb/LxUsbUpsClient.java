package com.alvibex.dpg.device.usb;

import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxIntegerData;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.device.LxStringData;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.usb.LxUsbPortComm;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * LxUsbUpsClient is a LxiDeviceClient for USB UPS units
 *
 */
public class LxUsbUpsClient implements LxiDeviceClient
{
	/**
	 * USB UPS client. open() must succeed and connect() must run before the polling and read
	 * methods, because they use the driver and both tables.
	 */
	private Hashtable        m_deviceFeatureList = new Hashtable();

	private LxUsbUpsDriver 	 m_driver;
	private boolean    		 m_connected;
	private byte[]           m_cache;
	private Hashtable        m_deviceDataCache;

   /**
	*  Open this client by first casting the protocol driver as USB UPS driver.
	* @param driver USB UPS protocol driver instance.
	*/
	public void open(LxiDeviceProtocolDriver driver) throws IOException
	{
		m_connected = false;
		try
		{
			// Any other driver type is logged and reported as an IOException.
			m_driver = (LxUsbUpsDriver)driver;
		}
		catch (ClassCastException cExc)
		{
			LxLogMgr.logError("ERROR: invalid driver", "LxUsbUpsClient.open", null, cExc);
			throw new IOException("LxUsbUpsClient opened with other than LxUsbUpsDriver.");
		}
	}

   /**
	*  Connect will attempt a request for a UPS using the LxiDeviceProtocolDriver
	* passed in the open method and return true if the device responds
	* appropriately.
	*/
	public boolean connect()
	{
		if (!m_connected && m_driver.isInited())
		{
			// Fill list from table
			int listSize = LxUsbUpsIdl.size();
			m_deviceFeatureList = new Hashtable(listSize);
			m_cache = new byte[listSize];

			// Initialize device data cache
			for (int i = 0; i < m_cache.length; i++)
			{
				m_cache[i] = 0;
			}

			// wrap device data ids in device data and initialize the cache too
			Enumeration table = LxUsbUpsIdl.elements();
			while (table.hasMoreElements())
			{
				LxUsbUpsIdl dataId = (LxUsbUpsIdl)table.nextElement();
				LxDeviceDataId id = dataId.getDid();

				try
				{
					// Each data id gets a fresh instance made by its no-argument constructor. Ids
					// whose class cannot be instantiated are logged and left out, so getDidList
					// never returns them.
					LxiDeviceData data = (LxiDeviceData)id.getValueClass().newInstance();

					m_deviceFeatureList.put(id, data);
				}
				catch (InstantiationException iExc)
				{
					LxLogMgr.logError("ERROR instantiating did data", "LxUsbUpsClient.connect", null, iExc);
				}
				catch (IllegalAccessException aExc)
				{
					LxLogMgr.logError("Access error", "LxUsbUpsClient.connect", null, aExc);
				}
			}

			// Initialize cache
			m_deviceDataCache = new Hashtable(m_deviceFeatureList.size());
			updateCache(LxManagedDevice.DATASET_ALL);

			// The final state comes from the port check, not from the side effect of the read.
			m_connected = isResponseOk();
		}

		return m_connected;
	}

	// LxiDeviceClient methods

   /**
	* Get the type of managed device.
	*
	* @return Type of managed device, UPS 
	*/
	public LxManagedDeviceType getDeviceType()
	{
		return LxManagedDeviceType.UPS;
	}

   /**
	* Build a list of didz from list of LxDeviceDataIds
	*
	* @return Enumeration of DIDs for the managed device.
	*/
	public Enumeration getDidList()
	{
		return m_deviceFeatureList.keys();
	}

	// LxiDeviceClient methods
   /**
	* Is there a connection established?
	*
	* @return true if connected
	*/
	public boolean isConnected()
	{
		return m_connected;
	}

   /**
	* Polling, invoking isResponseOk since everything is always consistent
	*
	* @return true if re-connecting
	*/
	public boolean isReconnecting()
	{
		m_connected = isResponseOk();
		if (false == m_connected)
		{
		    // Both tables are emptied so connect() rebuilds them. The return value is true only
		    // when a lost connection was restored.
		    m_deviceFeatureList.clear();
		    m_deviceDataCache.clear();
		   	return connect();
		}
		else
		{
			// still connected, so this is false
			return !m_connected;
		}
	}

	public LxiDeviceData readCacheData(LxDeviceDataId id)
	{
		// Every call reads the device again before the lookup.
		updateCache(LxManagedDevice.DATASET_ALL);
		return (LxiDeviceData)m_deviceDataCache.get(id);
	}

	public LxiDeviceData readData(LxDeviceDataId id)
	{
		// Returns null unless the id has both a cached value and a feature-list entry. This method
		// does no device read.
		return ((m_deviceDataCache.get(id) == null) ||
		    (m_deviceFeatureList.get(id) == null)) ? null : (LxiDeviceData)m_deviceDataCache.get(id);
	}

   /**
	* Launch a write
	*
	* @param id Object identifier for a parameter, typically a write operation.
	* @param datum Object to write.
	*/
	public LxiDeviceData writeData(LxDeviceDataId id, LxiDeviceData datum)
	{
		// @todo Write to setting on device
		return null;
	}

   /**
	* Clear data
	*
	* @param id Object identifier for a parameter, typically a write operation.
	*/
	public boolean clearData(LxDeviceDataId id)
	{
		// No writes for USB presently
		return false;
	}

   /**
	* Update the cache of data for transmission to server.
	*
	* @param type Which data set to refresh; this client reads all data each time.
	*/
	public void updateCache(int type)
	{
		readUSBData();
	}

   /**
	* Check to see whether a response has been received from the gateway.
	*
	* @return true if indication is present, false otherwise.
	*/
	private boolean isResponseOk()
	{
		// Open the port for communication
		LxUsbPortComm usbPort = LxUsbPortComm.getUsbPort();
		usbPort.openPort();

		// See if the port contains list of USB devices
		if (0 == usbPort.getUPSList().length)
		{
		    m_deviceFeatureList.clear();
		    m_deviceDataCache.clear();
			// Indicate device is not connected
			m_connected = false;
		}
		else
		{
			// Set connected flag
			m_connected = true;
		}
		
		return m_connected;
	}

   /**
	* Read device values from the USB port adapter into the data cache.
	* @todo  Need to massage the DataIds/alarms to conform to complete idl table.  
	*/
	private void readUSBData()
	{
		// Open the port for communication
		LxUsbPortComm usbPort = LxUsbPortComm.getUsbPort();
		usbPort.openPort();

		// See if the port contains list of USB devices
		int[] serialNumbers = usbPort.getUPSList();
		int deviceCount = serialNumbers.length;
		Hashtable upsValues = new Hashtable(); // container for retrieved data

		if (0 == deviceCount)
		{
		    m_deviceFeatureList.clear();
		    m_deviceDataCache.clear();
			// Indicate device is not connected
			m_connected = false;
		}
		else
		{
			// Set connected flag
			m_connected = true;
			
			// Initialize data cache
 			for (int i = 0; i < deviceCount; i++)
			{
				// Query the device associated with this serial number
				upsValues = usbPort.getDeviceValues(serialNumbers[i]);
				
				String dataStr; // helper to hold flag value conversions
				
				// Fill in device data cache
				//  Battery Volts
				if (upsValues.containsKey("0x84:0x40"))
				{
				    dataStr = (String)upsValues.get("0x84:0x40");
				    // A blank value becomes "0". Any other text must parse as an integer, or a
				    // NumberFormatException ends the read.
				    if ((0 >= dataStr.trim().length()) || (null == (dataStr.trim())))
				    	dataStr = "0";
					LxIntegerData id331b2 = new LxIntegerData(new Integer(dataStr.trim()));
					m_deviceDataCache.put(LxDeviceDataId.val_BatVolts, id331b2);
				}
				//  Low Battery Warning
				if (upsValues.containsKey("0x85:0x8C"))
				{
				    dataStr = (String)upsValues.get("0x85:0x8C");
				    if ((0 >= dataStr.trim().length()) || (null == (dataStr.trim())))
				    	dataStr = "0";
					LxIntegerData id331b5 = new LxIntegerData(new Integer(dataStr.trim()));
					m_deviceDataCache.put(LxDeviceDataId.val_LowBatWarning, id331b5);
				}
				//  Model Name
				if (upsValues.containsKey("0x84:0xFE"))
				{
				    dataStr = (String)upsValues.get("0x84:0xFE");
				    if ((0 >= dataStr.trim().length()) || (null == (dataStr.trim())))
				    	dataStr = "N/A";
			    	LxStringData id328b2 = new LxStringData(new String(dataStr));
					m_deviceDataCache.put(LxDeviceDataId.val_SysModelName, id328b2);
				}
				//  Serial Number
				if (upsValues.containsKey("0x84:0xFF"))
				{
				    dataStr = (String)upsValues.get("0x84:0xFF");
				    if ((0 >= dataStr.trim().length()) || (null == (dataStr.trim())))
				    	dataStr = "N/A";
					LxStringData id328b3 = new LxStringData(new String(dataStr));
					m_deviceDataCache.put(LxDeviceDataId.val_SysSerialNum, id328b3);
				}
				//  Battery End Of Discharge Flag
				if (upsValues.containsKey("0x85:0x42"))
				{
				    dataStr = (String)upsValues.get("0x85:0x42");
				    // A blank flag leaves the earlier cached entry in place. "TRUE" and "FALSE" in
				    // any case map to 1 and 0, any other text is parsed as an integer, and a
				    // nonzero value gives TRUE.
				    if (0 < dataStr.trim().length())
				    {
						if (dataStr.trim().equalsIgnoreCase("TRUE"))
							dataStr = "1";
						else if (dataStr.trim().equalsIgnoreCase("FALSE"))
							dataStr = "0";
						LxBooleanData id331b3 = ((Integer.parseInt(dataStr.trim()) != 0) ? LxBooleanData.TRUE
								: LxBooleanData.FALSE);
						m_deviceDataCache.put(LxDeviceDataId.cond_BatEOD, id331b3);
				    }
				}
				//  Battery Capacity
				if (upsValues.containsKey("0x85:0x66"))
				{
				    dataStr = (String)upsValues.get("0x85:0x66");
				    if ((0 >= dataStr.trim().length()) || (null == (dataStr.trim())))
				    	dataStr = "0";
					LxIntegerData id331b1 = new LxIntegerData(new Integer(dataStr.trim()));
					m_deviceDataCache.put(LxDeviceDataId.val_BatCap, id331b1);
				}
				//  Inverted flag feeding the utility fail and on-battery conditions
				if (upsValues.containsKey("0x85:0xD0"))
				{
				    dataStr = (String)upsValues.get("0x85:0xD0");
				    if (0 < dataStr.trim().length())
				    {
						if (dataStr.trim().equalsIgnoreCase("TRUE"))
							dataStr = "1";
						else if (dataStr.trim().equalsIgnoreCase("FALSE"))
							dataStr = "0";
						// This flag is inverted: nonzero gives FALSE. The same object is stored
						// under both condition ids.
						LxBooleanData id335b1 = ((Integer.parseInt(dataStr.trim()) != 0) ? LxBooleanData.FALSE
									: LxBooleanData.TRUE);
						m_deviceDataCache.put(LxDeviceDataId.cond_InpUtilityFail, id335b1);
						m_deviceDataCache.put(LxDeviceDataId.cond_OutOnBat, id335b1);
				    }
				}
			}
		}
	}
}
