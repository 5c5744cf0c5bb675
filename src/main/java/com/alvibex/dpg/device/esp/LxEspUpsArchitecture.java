/*
 * Builds a fixed table of UPS architecture data items. Each static instance pairs a device data id
 * with an offset, a length and an object type that decodes that slot from an LxEspInterface. Every
 * constructor appends its new instance to a static doubly linked list, so the order of the static
 * declarations below is the order seen by elements(), first(), next() and size(). getData passes
 * the interface plus the stored offset and length to the object type, which does the decoding. The
 * interface id, poll weight and version are class-wide constants returned by every item.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

final class LxEspUpsArchitecture extends LxEspObjectDef {

/** constructor */
private LxEspUpsArchitecture(LxDeviceDataId did, int offset, LxiEspObjectType ot) {
	// This form covers single-slot items, so the length is fixed at 1.
	m_did = did;
	m_offset = offset;
	m_length = 1;
	m_espObjType = ot;
	// Counts the item, then links it. The first instance becomes s_first, and each later one is
	// chained behind the current s_last. After INPUT_HOT_COUNT and INPUT_SPLIT, for example,
	// s_first is INPUT_HOT_COUNT, its m_next is INPUT_SPLIT, s_last is INPUT_SPLIT and size() is
	// 2. The m_prev and m_next initializers run before this body, so they do not undo the links.
	s_upperBound++;
	if (s_first == null)
		s_first = this;
	if (s_last != null) {
		m_prev = s_last;
		s_last.m_next = this;
	}
	s_last = this;
}
/** constructor */
private LxEspUpsArchitecture(LxDeviceDataId did, int offset,
						 int length, LxiEspObjectType ot) {
	// This multi-slot form is used by the string items. Its linking must stay identical to the
	// other constructor's, or traversal and size() would disagree.
	m_did = did;
	m_offset = offset;
	m_length = length;
	m_espObjType = ot;
	s_upperBound++;
	if (s_first == null)
		s_first = this;
	if (s_last != null) {
		m_prev = s_last;
		s_last.m_next = this;
	}
	s_last = this;
}

/** object enumeration */
public static Enumeration elements() {
	return new Enumeration() {
		// Takes the list head when the enumeration is created. Calling nextElement after
		// hasMoreElements returns false calls next() on a null curr.
		private LxEspUpsArchitecture curr = LxEspUpsArchitecture.first();
		public boolean hasMoreElements() {
			return (curr != null);
		}

		public Object nextElement() {
			LxEspUpsArchitecture retval = curr;
			curr = curr.next();
			return (retval);
		}
	};
}

public String toString() {
	// The text comes from the data id, so items print under their device id names.
	return m_did.toString();
}

/** get upper bound */
public static int size() {
	return(s_upperBound);
}

/** get first object */
public static LxEspUpsArchitecture first() {
	return(s_first);
}
/** get last object */
public static LxEspUpsArchitecture last() {
	return(s_last);
}

/** get prev object */
public LxEspUpsArchitecture prev() {
	return(m_prev);
}
/** get next object */
public LxEspUpsArchitecture next() {
	return(m_next);
}

/** get enumeration of object definitions */
public Enumeration getObjectDefs() {
	// Returns the class-wide list, so any single item yields every item of this class.
	return elements();
}
/** get data */
public LxiDeviceData getData(LxEspInterface lei) {
	// The object type does all the decoding. For example, INPUT_SPLIT calls
	// LxEspBitflagObjDef.BIT_2.getData(lei, 0x01, 1).
	return(m_espObjType.getData(lei, m_offset, m_length));
}

/** get LxDeviceDataId */
public LxDeviceDataId getDid() {
	return(m_did);
}

/** get offset */
public int getOffset() {
	return(m_offset);
}

/** get length */
public int getLength() {
	return(m_length);
}

/** get object type */
public LxiEspObjectType getObjectType() {
	return(m_espObjType);
}

/** get interface id */
public int getIId() {
	return(s_interfaceId);
}

/** get poll weight */
public int getPollWeight() {
	return(s_pollWeight);
}

/** get version */
public int getVersion() {
	return(s_version);
}

// datadef instances
public static final LxEspUpsArchitecture INPUT_HOT_COUNT	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_InpHotCount,
															0x01,
															LxEspBitfieldObjDef.BIT_0_THRU_BIT_1);

/**
 * Several items share offset 0x01 and differ only in the bit or bit range their object type picks
 * out.
 */
public static final LxEspUpsArchitecture INPUT_SPLIT	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_InpSplit,
															0x01,
															LxEspBitflagObjDef.BIT_2);

public static final LxEspUpsArchitecture OUTPUT_HOT_COUNT	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_OutHotCount,
															0x01,
															LxEspBitfieldObjDef.BIT_4_THRU_BIT_5);

public static final LxEspUpsArchitecture OUTPUT_SPLIT	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_OutSplit,
															0x01,
															LxEspBitflagObjDef.BIT_6);

public static final LxEspUpsArchitecture BYPASS_HOT_COUNT	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SBSHotCount,
															0x01,
															LxEspBitfieldObjDef.BIT_8_THRU_BIT_9);

public static final LxEspUpsArchitecture BYPASS_SPLIT	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_SBSSplit,
															0x01,
															LxEspBitflagObjDef.BIT_10);

public static final LxEspUpsArchitecture OFFLINE_UPS	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_SysOffline,
															0x01,
															LxEspBitflagObjDef.BIT_12);

public static final LxEspUpsArchitecture INTERACTIVE_UPS	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_SysInteractive,
															0x01,
															LxEspBitflagObjDef.BIT_13);
public static final LxEspUpsArchitecture DUAL_INPUT_UPS	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_InpDual,
															0x01,
															LxEspBitflagObjDef.BIT_14);

public static final LxEspUpsArchitecture UPS_SUB_MODULE_COUNT	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysSubModCount,
															0x02,
															LxEspBitfieldObjDef.BIT_0_THRU_BIT_4);
public static final LxEspUpsArchitecture OUTLET_MAP	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysOutletMap,
															0x03,
															LxEspIntegerObjDef.UNSIGNED);
/**
 * The string items sit back to back: 0x04 plus 15 is 0x13, 0x13 plus 8 is 0x1B, 0x1B plus 10 is
 * 0x25, and 0x25 plus 4 is 0x29, where BATTERY_COUNT starts. Changing a length shifts every later
 * string offset.
 */
public static final LxEspUpsArchitecture UPS_MODEL_NAME	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysModelName,
															0x04,
															15,
															LxEspStringObjDef.ISO_8859_1);
public static final LxEspUpsArchitecture UPS_FIRMWARE_REV	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysFirmwareRev,
															0x13,
															8,
															LxEspStringObjDef.ISO_8859_1);
public static final LxEspUpsArchitecture UPS_SERIAL_NUMBER	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysSerialNum,
															0x1B,
															10,
															LxEspStringObjDef.ISO_8859_1);
public static final LxEspUpsArchitecture UPS_MFG_DATE	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysMfgDate,
															0x25,
															4,
															LxEspStringObjDef.ISO_8859_1);
public static final LxEspUpsArchitecture BATTERY_COUNT	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_BatCount,
															0x29,
															LxEspIntegerObjDef.UNSIGNED);
/**
 * The power and battery module counts read the same slot, taking bits 0 to 7 and bits 8 to 15.
 */
public static final LxEspUpsArchitecture POWER_MODULE_COUNT	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysPwrModuleCount,
															0x2A,
															LxEspBitfieldObjDef.BIT_0_THRU_BIT_7);
public static final LxEspUpsArchitecture BATTERY_MODULE_COUNT	= new LxEspUpsArchitecture(
															LxDeviceDataId.val_SysBatModuleCount,
															0x2A,
															LxEspBitfieldObjDef.BIT_8_THRU_BIT_15);
/**
 * Three flags share offset 0x2B and are told apart by bits 0, 1 and 2.
 */
public static final LxEspUpsArchitecture REDUNDANT_CONTROL_MODULE_PRESENT	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_SysRedunCtrlModule,
															0x2B,
															LxEspBitflagObjDef.BIT_0);
public static final LxEspUpsArchitecture FREQUENCY_CONVERSION	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_SysFreqConversion,
															0x2B,
															LxEspBitflagObjDef.BIT_1);
public static final LxEspUpsArchitecture VOLTAGE_CONVERSION	= new LxEspUpsArchitecture(
															LxDeviceDataId.state_SysVoltageConvert,
															0x2B,
															LxEspBitflagObjDef.BIT_2);

/**
 * This is the id returned by getDid, and its toString is used for this item.
 */
private LxDeviceDataId m_did;
private int m_offset;
/**
 * The number of slots handed to the object type; it is 1 unless the four-argument constructor was
 * used.
 */
private int m_length;
/**
 * The decoder that getData delegates to; many items share the same object-type instance.
 */
private LxiEspObjectType m_espObjType;

/** version */
private static final int s_version = 0;
/** indicate which interface definition we're using */
private static final int s_interfaceId = -120;
/** relative importance of polling for this data item */
private static final int s_pollWeight = 8;
/** previous data item information */
private LxEspUpsArchitecture m_prev = null;
/** next data item information */
private LxEspUpsArchitecture m_next = null;
/** upper bound of data items; set by the constructors, so no initializer that would run after the instances above */
private static int s_upperBound;
/** first data item information */
private static LxEspUpsArchitecture s_first;
/** last data item information */
private static LxEspUpsArchitecture s_last;
}
