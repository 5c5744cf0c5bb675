package com.alvibex.dpg.device.usb;

import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxIntegerData;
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
 * Implements the interface between the real time client/server subsystems and
 * the USB protocol driver specific for UPS equipment.
 */
public class LxUsbUpsClient implements LxiDeviceClient {
	private Hashtable m_deviceFeatureList = new Hashtable();
	private LxUsbUpsDriver m_driver;
	private boolean m_connected;
	private Hashtable m_deviceDataCache = new Hashtable(); // LxDeviceDataId-keyed values

	public LxUsbUpsClient() {
		super();
	}

	/**
	 * Associates this client with its USB UPS driver.
	 * 
	 */
	public void open(LxiDeviceProtocolDriver driver) throws IOException {
		// Cleared first, so a client reopened on a new driver must connect again before it reports
		// connected.
		m_connected = false;
		try {
			// Only LxUsbUpsDriver is accepted. Any other driver type is logged and turned into an
			// IOException, and the failed cast leaves m_driver as it was.
			m_driver = (LxUsbUpsDriver) driver;
		} catch (ClassCastException cce) {
			// RUNTIME ERROR
			LxLogMgr.logError("ERROR: invalid driver", "LxUsbUpsClient.open", null, cce);
			throw new IOException("LxUsbUpsClient opened with " + "other than LxCcUpsDriver.");
		}
	}

	/**
	 * Validate framework connection to the USB driver. Initialize
	 * characteristics of the attached device.
	 * 
	 */
	public boolean connect() {
		// before a connection can be established
		// initialization of the driver needs to be
		// done
		// only initialized ports' call connect()
		if (!m_connected && m_driver.isInited()) {
			// Runs only when not yet connected and the driver has a portal; otherwise the current
			// m_connected is returned unchanged. One default-valued data object is made per IDL
			// entry, from its did's value class.
			int size = LxUsbUpsIdl.size();
			m_deviceFeatureList = new Hashtable(size);
			Enumeration enumeration = LxUsbUpsIdl.elements();
			while (enumeration.hasMoreElements()) {
				LxDeviceDataId did = ((LxUsbUpsIdl) enumeration.nextElement()).getDid();
				LxiDeviceData data;
				try {
					// A did whose value class cannot be instantiated is logged and left out, so
					// getDidList and readData never report it.
					data = (LxiDeviceData) did.getValueClass().newInstance();
					m_deviceFeatureList.put(did, data);
				} catch (InstantiationException ie) {
					// RUNTIME ERROR: log
					LxLogMgr.logError("ERROR instantiating did data", "LxUsbUpsClient.connect", null, ie);
				} catch (IllegalAccessException iae) {
					// RUNTIME ERROR: log
					LxLogMgr.logError("Access error", "LxUsbUpsClient.connect", null, iae);
				}
			}

			// The cache exists only from here on, so isReconnecting, readCacheData and readData
			// need connect to have got this far. The updateCache call below decides m_connected.
			m_deviceDataCache = new Hashtable(m_deviceFeatureList.size());
			// read in the initial values
			updateCache(0);
		}
		return m_connected;
	}

	/**
	 * @return LxManagedDeviceType.UPS
	 */
	public LxManagedDeviceType getDeviceType() {
		return LxManagedDeviceType.UPS;
	}

	/**
	 * Return data id's supported by this client.
	 * 
	 * @return an Enumeration of LxDeviceDataId's
	 */
	public Enumeration getDidList() {
		return m_deviceFeatureList.keys();
	}

	public boolean isConnected() {
		return m_connected;
	}

	public boolean isReconnecting() {
		// When disconnected, both tables are emptied and rebuilt by connect, so the result is true
		// only if that reconnect succeeds. When connected this returns false.
		if (false == m_connected) {
			// if not connected then clear the cache and try to connect again
			m_deviceFeatureList.clear();
			m_deviceDataCache.clear();
			return connect();
		} else {
			return !m_connected;
		}
	}

	/**
	 * Retrieve LxiDeviceData from the device client cache.
	 * 
	 * @param id
	 * @return LxiDeviceData or null
	 */
	public LxiDeviceData readCacheData(LxDeviceDataId id) {
		return (LxiDeviceData) (LxiDeviceData) m_deviceDataCache.get(id);
	}

	/**
	 * Retrieve LxiDeviceData from the device. Returns null no such device data
	 * id is supported.
	 * 
	 * @param id
	 * @return LxiDeviceData or null
	 */
	public LxiDeviceData readData(LxDeviceDataId id) {
		// Both tables must hold the id, so a supported did with no value received yet, or one
		// dropped by a failed port open, yields null.
		if (m_deviceDataCache.get(id) != null && m_deviceFeatureList.get(id) != null) {
			return (LxiDeviceData) (LxiDeviceData) m_deviceDataCache.get(id);
		} else {
			return null;
		}
	}

	/**
	 * Writing is not supported; always returns null.
	 * 
	 * @param id
	 * @param data
	 * @return null
	 */
	public LxiDeviceData writeData(LxDeviceDataId id, LxiDeviceData data) {
		return null;
	}

	/**
	 * Clearing is not supported; always returns false.
	 * 
	 * @param id
	 * @return false
	 */
	public boolean clearData(LxDeviceDataId id) {
		return false;
	}

	/**
	 * Update cached LxiDeviceData from device.
	 */
	public void updateCache(int i) {
		System.gc();
		// m_connected follows each read, so a failed read marks the client disconnected and the
		// next isReconnecting rebuilds it.
		m_connected = readUSBData();
	}

	/**
	 * Reads the current values from the USB port and stores them in the device
	 * data cache.
	 * 
	 */
	private boolean readUSBData() {
		LxUsbPortComm usbPort = LxUsbPortComm.getUsbPort();
		// open the usb port
		if (0 == usbPort.openPort()) {
			// no data to parse
			m_deviceFeatureList.clear();
			m_deviceDataCache.clear();
			m_connected = false;
			return m_connected;
		}

		m_connected = true;
		Hashtable table = new Hashtable();
		table = usbPort.getDeviceValues();
		// With no values the client is disconnected, but cached values from earlier reads are
		// kept.
		if (null == table) {
			// no data to parse
			m_connected = false;
			return m_connected;
		}

		// Values are only ever added here, so a key missing from this read keeps its previous
		// cached value. Blank numeric fields become 0 and blank string fields "N/A". Non-numeric
		// text makes new Integer throw NumberFormatException out of updateCache.
		LxiDeviceData data = null;
		String value = null;

		// step 0 - check if ConfigurationVoltage value is passed
		if (table.containsKey(LxUsbUpsIdl.OID_ConfigVoltage)) {
			value = (String) table.get(LxUsbUpsIdl.OID_ConfigVoltage);
			if ((value.trim().length() <= 0) || (null == value.trim())) {
				value = "0";
			}
			data = new LxIntegerData(new Integer(value.trim()));
			m_deviceDataCache.put(LxDeviceDataId.val_BatVolts, data);
		}

		// step 1 - check if WarningCapacityLimit value is passed
		if (table.containsKey(LxUsbUpsIdl.OID_WarningCapacityLimit)) {
			value = (String) table.get(LxUsbUpsIdl.OID_WarningCapacityLimit);
			if ((value.trim().length() <= 0) || (null == value.trim())) {
				value = "0";
			}
			data = new LxIntegerData(new Integer(value.trim()));
			m_deviceDataCache.put(LxDeviceDataId.val_LowBatWarning, data);
		}

		// step 2 - check is iProduct is passed
		if (table.containsKey(LxUsbUpsIdl.OID_iProduct)) {
			value = (String) table.get(LxUsbUpsIdl.OID_iProduct);
			if ((value.trim().length() <= 0) || (null == value.trim())) {
				value = "N/A";
			}
			data = new LxStringData(new String(value));
			m_deviceDataCache.put(LxDeviceDataId.val_SysModelName, data);
		}

		// step 3 - check is iSerialNumber is passed
		if (table.containsKey(LxUsbUpsIdl.OID_iSerialNumber)) {
			value = (String) table.get(LxUsbUpsIdl.OID_iSerialNumber);
			if ((value.trim().length() <= 0) || (null == value.trim())) {
				value = "N/A";
			}
			data = new LxStringData(new String(value));
			m_deviceDataCache.put(LxDeviceDataId.val_SysSerialNum, data);
		}

		// Step 4 - check if BelowRemainingCapacityLimit value is passed
		// ... this attribute is a system flag:
		if (table.containsKey(LxUsbUpsIdl.OID_BelowRemainingCapacityLimit)) {
			value = (String) table.get(LxUsbUpsIdl.OID_BelowRemainingCapacityLimit);
			// Flags accept TRUE or FALSE in any case, matched on the trimmed text, or an integer
			// where nonzero means set. A blank value leaves the cached flag as it was.
			if (value.trim().length() > 0) {
				if (value.trim().equalsIgnoreCase("TRUE")) {
					value = "1";
				}
				if (value.trim().equalsIgnoreCase("FALSE")) {
					value = "0";
				}
				data = Integer.parseInt(value.trim()) != 0 ? LxBooleanData.TRUE : LxBooleanData.FALSE;
				m_deviceDataCache.put(LxDeviceDataId.cond_BatEOD, data);
			}
		}

		// Step 5 - check if RemainingCapacity value is passed
		if (table.containsKey(LxUsbUpsIdl.OID_RemainingCapacity)) {
			value = (String) table.get(LxUsbUpsIdl.OID_RemainingCapacity);
			if ((value.trim().length() <= 0) || (null == value.trim())) {
				value = "0";
			}
			data = new LxIntegerData(new Integer(value.trim()));
			m_deviceDataCache.put(LxDeviceDataId.val_BatCap, data);
		}

		// Step 6 - check if ACPresent value is passed
		// ...this attribute is a system flag, meaning: if AC-present is 'false'
		// then utility fail is true and output "on-bat" is set to 'true'
		if (table.containsKey(LxUsbUpsIdl.OID_ACPresent)) {
			value = (String) table.get(LxUsbUpsIdl.OID_ACPresent);
			if (value.trim().length() > 0) {// if value is "true" then
											// utility fail is 'false'
				if (value.trim().equalsIgnoreCase("TRUE")) {
					value = "1";
				}
				if (value.trim().equalsIgnoreCase("FALSE")) {
					value = "0";
				}
				// Inverted, so AC present gives utility fail FALSE and on-battery FALSE. For
				// example "false" becomes 0 and sets both TRUE. The same object is stored under
				// both ids.
				data = Integer.parseInt(value.trim()) != 0 ? LxBooleanData.FALSE : LxBooleanData.TRUE;
				m_deviceDataCache.put(LxDeviceDataId.cond_InpUtilityFail, data);
				m_deviceDataCache.put(LxDeviceDataId.cond_OutOnBat, data);
			}
		}
		return m_connected;
	}
}
