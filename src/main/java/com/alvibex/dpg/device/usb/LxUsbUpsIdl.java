/*
 * Defines a fixed set of UPS data entries, each wrapping one LxDeviceDataId, plus string keys used
 * to look up values read from the USB port. Each entry is built once during static initialization,
 * and its constructor appends it to a static doubly linked list, so declaration order is list
 * order. size() returns how many entries were built, and elements() walks the list from first()
 * along next(). The client uses size() to size its feature table and elements() to create one data
 * object per entry.
 */
package com.alvibex.dpg.device.usb;

import com.alvibex.dpg.device.LxDeviceDataId;

import java.util.Enumeration;

final class LxUsbUpsIdl {
	/**
	 * Field initializers run before the constructor body, so each entry takes the count before it
	 * is incremented: the first entry gets 0, the second 1.
	 */
	private int m_id = s_upperBound;
	private LxUsbUpsIdl m_prev, m_next;
	/**
	 * These static initializers run before the entry declarations below; if the entries were
	 * declared above them, these zero and null assignments would wipe the list and count already
	 * built.
	 */
	private static int s_upperBound = 0;
	private static LxUsbUpsIdl s_first = null;
	private static LxUsbUpsIdl s_last = null;
	private LxDeviceDataId m_did;

	static final String OID_CapacityMode = "0x85:0x2C";
	static final String OID_DesignCapacity = "0x85:0x83";
	static final String OID_FullChargeCapacity = "0x85:0x67";
	static final String OID_Rechargable = "0x85:0x8B";
	static final String OID_ConfigVoltage = "0x84:0x40";
	static final String OID_WarningCapacityLimit = "0x85:0x8C";
	static final String OID_RemainingCapacityLimit = "0x85:0x29";
	static final String OID_CapacityGranularity1 = "0x85:0x8D";
	static final String OID_CapacityGranularity2 = "0x85:0x8E";
	static final String OID_iProduct = "0x84:0xFE";
	static final String OID_iSerialNumber = "0x84:0xFF";
	static final String OID_iDeviceChemistry = "0x85:0x89";
	static final String OID_iOEMInformation = "0x85:0x8F";
	static final String OID_Discharging = "0x85:0x45";
	static final String OID_Charging = "0x85:0x44";
	static final String OID_BelowRemainingCapacityLimit = "0x85:0x42";
	static final String OID_Current = "";
	static final String OID_RemainingCapacity = "0x85:0x66";
	static final String OID_Voltage = "0x84:0x30";
	static final String OID_ACPresent = "0x85:0xD0";

	private LxUsbUpsIdl(LxDeviceDataId did) {
		m_did = did;
		++s_upperBound; // always increment
		// the following should be thread safe because of the
		// assumption of singular invocation for initialization
		// of static class variables.
		if (s_first == null) {
			s_first = this;
		}
		// The first entry finds s_last null and gets no predecessor; each later entry links to the
		// current tail before becoming the new tail.
		if (s_last != null) {
			m_prev = s_last;
			s_last.m_next = this;
		}
		s_last = this; // always, doubly linked list used for enumeration
	}

	public static Enumeration elements() {
		return new Enumeration() {
			LxUsbUpsIdl curr = LxUsbUpsIdl.first();

			public boolean hasMoreElements() {
				return (curr != null);
			}

			// Calling this after hasMoreElements returns false throws NullPointerException from
			// curr.next().
			public Object nextElement() {
				LxUsbUpsIdl next = curr;
				curr = curr.next();
				return next;
			}
		};
	}

	public String toString() {
		return m_did.toString();
	}

	public static int size() {
		return s_upperBound;
	}

	public static LxUsbUpsIdl first() {
		return s_first;
	}

	public static LxUsbUpsIdl last() {
		return s_last;
	}

	public LxUsbUpsIdl prev() {
		return m_prev;
	}

	public LxUsbUpsIdl next() {
		return m_next;
	}

	/*
	 * Returns the device data id represented by this entry.
	 */
	public LxDeviceDataId getDid() {
		return m_did;
	}

	public int getId() {
		return m_id;
	}

	// pre-init, instantiate each static instance
	public static final LxUsbUpsIdl D_BAT_VOLT = new LxUsbUpsIdl(LxDeviceDataId.val_BatVolts);
	/**
	 * Together with the entry above, these eight entries get ids 0 to 7 in this order, and size()
	 * then returns 8.
	 */
	public static final LxUsbUpsIdl D_LOW_BAT_WARNING = new LxUsbUpsIdl(LxDeviceDataId.val_LowBatWarning);
	public static final LxUsbUpsIdl MODEL = new LxUsbUpsIdl(LxDeviceDataId.val_SysModelName);
	public static final LxUsbUpsIdl DEVICE_SERIALNO = new LxUsbUpsIdl(LxDeviceDataId.val_SysSerialNum);
	public static final LxUsbUpsIdl LOW_BATTERY = new LxUsbUpsIdl(LxDeviceDataId.cond_BatEOD);
	public static final LxUsbUpsIdl BATTERY_CAPACITY = new LxUsbUpsIdl(LxDeviceDataId.val_BatCap);
	public static final LxUsbUpsIdl D_UTILITY_FAILED = new LxUsbUpsIdl(LxDeviceDataId.cond_InpUtilityFail);
	public static final LxUsbUpsIdl D_OUT_BAT = new LxUsbUpsIdl(LxDeviceDataId.cond_OutOnBat);
}
