package com.alvibex.dpg.device.usb;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.io.LxUsbCommsPortal;
import com.alvibex.dpg.io.LxiHostCommsPortal;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;

import java.beans.PropertyVetoException;
import java.io.IOException;

/**
 * Implements the interface between the real time client/server subsystems and
 * the USB Port for UPS equipment.
 */
public class LxUsbUpsDriver extends LxBaseExternalizable implements LxiDeviceProtocolDriver {
	private volatile LxUsbCommsPortal m_hostCommsPortal;
	private int m_nameCount;
	private static final String s_nameRoot = "UsbUps";
	private static int s_nameCounter = 0;
	private final byte[] m_lockWrites = new byte[0];
	private volatile boolean m_outputOff;

	/**
	 * Constructor for LxUsbUpsDriver; gives each instance a unique name.
	 */
	public LxUsbUpsDriver() {
		super();
		try {
			// Post-increment, so the first driver is named UsbUps0, the next UsbUps1, and so on
			// for the life of the class.
			m_nameCount = s_nameCounter++;
			setName(s_nameRoot + m_nameCount);
		} catch (PropertyVetoException pve) {
			// RUNTIME ERROR: log
			LxLogMgr.logError("Error instantiating LxUsbUpsDriver", "LxUsbUpsDriver constructor", null, pve);
		}
	}

	public void init(LxiHostCommsPortal portal) {
		try {
			LxUsbCommsPortal usbPortal = (LxUsbCommsPortal) portal;
			// Casting null succeeds, so an absent portal is caught here. Either failure leaves the
			// portal null and isInited false, and the client's connect then does nothing.
			if (null == usbPortal) {
				throw new IOException("Cannot access Host Comms Portal.");
			}
			m_hostCommsPortal = usbPortal;
		}
		catch (ClassCastException cce) {
			// RUNTIME ERROR: log
			LxLogMgr.logError("ERROR init called with other than LxUsbUpsCommsPortal", "LxUsbUpsDriver.init", null, cce);
			m_hostCommsPortal = null;
		} catch (IOException ioe) {
			LxLogMgr.logError("ERROR accessing modem control line", "LxUsbUpsDriver.init", null, ioe);
			m_hostCommsPortal = null;
		}
	}

	/**
	 * @see com.alvibex.dpg.device.LxiDeviceProtocolDriver#isInited()
	 */
	public boolean isInited() {
		return m_hostCommsPortal != null;
	}

	/**
	 * @see com.alvibex.dpg.device.LxiDeviceProtocolDriver#createClient()
	 */
	public LxiDeviceClient createClient() {
		return new LxUsbUpsClient();
	}

	/**
	 * @see com.alvibex.dpg.device.LxiDeviceProtocolDriver#release()
	 */
	public void release() {
		// The volatile field is read once, so the null check and close act on the same portal. The
		// finally block clears it even if close throws.
		LxUsbCommsPortal m_hostCommsPortal = this.m_hostCommsPortal;
		if (m_hostCommsPortal != null) {
			try {
				m_hostCommsPortal.close();
			} finally {
				this.m_hostCommsPortal = null;
			}
		}
	}

	/**
	 * Mechanism to override cable control signal toggle sequence.
	 * 
	 * When this method is called, the DTR control line is set depending on
	 * whether the local driver/client is turning off output or turning back on
	 * output.
	 */
	boolean writeTransaction(LxDeviceDataId did, LxiDeviceData cmdValue) {
		int ontime;
		boolean rc = false;
		// Only cmd_OutOff, matched by name, is handled; every other did returns false without
		// touching DTR.
		if (did.getName().equals(LxDeviceDataId.cmd_OutOff.getName())) {
			try {
				ontime = ((Integer) cmdValue.getValue()).intValue();

				// Holding the lock keeps m_outputOff and the DTR line changed together when writes
				// overlap.
				synchronized (m_lockWrites) {
					// 0 turns output off with DTR raised; any other value, negative included,
					// turns it back on with DTR dropped.
					switch (ontime) {
					case 0: // Request to Turn Off immediately, set flag and DTR
						m_outputOff = true;
						m_hostCommsPortal.setDTR(true);
						break;
					default: // Request to Turn output back on
						m_outputOff = false;
						m_hostCommsPortal.setDTR(false);
						break;
					}
				}

				// Reached only after DTR was set. A non-Integer value or an IOException is logged
				// and false is returned.
				rc = true;
			} catch (IOException ioe) {
				// RUNTIME ERROR: log
				LxLogMgr.logError("ERROR accessing modem control line", "LxUsbUpsDriver.writeTransaction", null, ioe);
			} catch (ClassCastException cce) {
				// RUNTIME ERROR: log
				LxLogMgr.logError("ERROR accessing modem control line", "LxUsbUpsDriver.writeTransaction", null, cce);
			}

		}
		return rc;
	}

	/**
	 * @see com.alvibex.dpg.device.LxiDeviceProtocolDriver#getProperties(LxDeviceProps)
	 */
	public void getProperties(LxDeviceProps deviceProps) {
	}

	/**
	 * @see com.alvibex.dpg.device.LxiDeviceProtocolDriver#setProperties(LxDeviceProps)
	 */
	public void setProperties(LxDeviceProps deviceProps) {
	}
}
