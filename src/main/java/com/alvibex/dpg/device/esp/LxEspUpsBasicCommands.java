/*
 * Builds a fixed table of basic UPS commands and setpoints in the same linked-list form. Each
 * instance maps a device data id to an offset and an object type. Command entries use executable,
 * test or validated-executable types, while the delay and mode setpoints and the load key use
 * unsigned integers. Every entry is built with the three-argument constructor, so each length is
 * 1, and the offsets run from 0x01 to 0x0F in declaration order. Once the class is initialized,
 * size() is 15 and the enumeration walks the entries in that same order.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

final class LxEspUpsBasicCommands extends LxEspObjectDef {

/** constructor */
private LxEspUpsBasicCommands(LxDeviceDataId did, int offset, LxiEspObjectType ot) {
	// Fixes the length at 1, then appends the entry to the static list the same way the
	// architecture table does.
	m_did = did;
	m_offset = offset;
	m_length = 1;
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
/** constructor */
private LxEspUpsBasicCommands(LxDeviceDataId did, int offset,
						 int length, LxiEspObjectType ot) {
	// Links the entry exactly as the other constructor does; the two bodies must stay in step.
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
		// Captures the head at creation, so an enumeration made during static initialization would
		// see only the entries built so far.
		private LxEspUpsBasicCommands curr = LxEspUpsBasicCommands.first();
		public boolean hasMoreElements() {
			return (curr != null);
		}

		public Object nextElement() {
			LxEspUpsBasicCommands retval = curr;
			curr = curr.next();
			return (retval);
		}
	};
}

public String toString() {
	return m_did.toString();
}

/** get upper bound */
public static int size() {
	return(s_upperBound);
}

/** get first object */
public static LxEspUpsBasicCommands first() {
	return(s_first);
}
/** get last object */
public static LxEspUpsBasicCommands last() {
	return(s_last);
}

/** get prev object */
public LxEspUpsBasicCommands prev() {
	return(m_prev);
}
/** get next object */
public LxEspUpsBasicCommands next() {
	return(m_next);
}

/** get enumeration of object definitions */
public Enumeration getObjectDefs() {
	// Any entry returns the whole class list, not just itself.
	return elements();
}
/** get data */
public LxiDeviceData getData(LxEspInterface lei) {
	// For example, BATTERY_TEST calls LxEspTestObjDef.STANDARD.getData(lei, 0x02, 1), which
	// ignores the length and returns lei.getUnsignedInt(0x02).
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
public static final LxEspUpsBasicCommands ALARM_SILENCE	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysAlarmSilence,
															0x01,
															LxEspExecutableObjDef.VALUE);
/**
 * All three test commands share the single STANDARD test type, so each one reads as an unsigned
 * integer at its own offset.
 */
public static final LxEspUpsBasicCommands BATTERY_TEST	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_BatTest,
															0x02,
															LxEspTestObjDef.STANDARD);
/**
 * CANCEL, OUTPUT_OFF, OUTPUT_ON and both transfer commands share the LOAD_KEY validated type.
 */
public static final LxEspUpsBasicCommands CANCEL	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysCancelPending,
															0x03,
															LxEspValidatedExecObjDef.LOAD_KEY);
public static final LxEspUpsBasicCommands OUTPUT_ON_DELAY	= new LxEspUpsBasicCommands(
															LxDeviceDataId.setpt_OutOnDelay,
															0x04,
															LxEspIntegerObjDef.UNSIGNED);
public static final LxEspUpsBasicCommands OUTPUT_OFF_DELAY	= new LxEspUpsBasicCommands(
															LxDeviceDataId.setpt_OutOffDelay,
															0x05,
															LxEspIntegerObjDef.UNSIGNED);
public static final LxEspUpsBasicCommands OUTPUT_OFF_MODE	= new LxEspUpsBasicCommands(
															LxDeviceDataId.setpt_OutOffMode,
															0x06,
															LxEspIntegerObjDef.UNSIGNED);
public static final LxEspUpsBasicCommands LOAD_KEY	= new LxEspUpsBasicCommands(
															LxDeviceDataId.val_SysLoadKey,
															0x07,
															LxEspIntegerObjDef.UNSIGNED);
public static final LxEspUpsBasicCommands OUTPUT_OFF	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_OutOff,
															0x08,
															LxEspValidatedExecObjDef.LOAD_KEY);
public static final LxEspUpsBasicCommands OUTPUT_ON	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_OutOn,
															0x09,
															LxEspValidatedExecObjDef.LOAD_KEY);
public static final LxEspUpsBasicCommands XFER_TO_BYPASS	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysXfer2SBS,
															0x0A,
															LxEspValidatedExecObjDef.LOAD_KEY);
public static final LxEspUpsBasicCommands XFER_TO_INVERTER	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysXfer2Inv,
															0x0B,
															LxEspValidatedExecObjDef.LOAD_KEY);
public static final LxEspUpsBasicCommands SELF_TEST	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysSelfTest,
															0x0C,
															LxEspTestObjDef.STANDARD);
public static final LxEspUpsBasicCommands FRONT_PANEL_TEST	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysTestPanel,
															0x0D,
															LxEspTestObjDef.STANDARD);
/**
 * Both reset commands share the AA55 validated type instead of LOAD_KEY.
 */
public static final LxEspUpsBasicCommands RESET_COUNTERS	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysResetCounters,
															0x0E,
															LxEspValidatedExecObjDef.AA55);
public static final LxEspUpsBasicCommands RESET_SETTINGS	= new LxEspUpsBasicCommands(
															LxDeviceDataId.cmd_SysResetSettings,
															0x0F,
															LxEspValidatedExecObjDef.AA55);

/**
 * This is the id returned by getDid and printed by toString.
 */
private LxDeviceDataId m_did;
private int m_offset;
/**
 * Always 1 here, because only the three-argument constructor is used.
 */
private int m_length;
/**
 * The decoder that getData delegates to; entries sharing a type share the same instance.
 */
private LxiEspObjectType m_espObjType;

/** version */
private static final int s_version = 0;
/** indicate which interface definition we're using */
private static final int s_interfaceId = -100;
/** relative importance of polling for this data item */
private static final int s_pollWeight = 2;
/** previous data item information */
private LxEspUpsBasicCommands m_prev = null;
/** next data item information */
private LxEspUpsBasicCommands m_next = null;
/** upper bound of data items; set by the constructors, so no initializer that would run after the instances above */
private static int s_upperBound;
/** first data item information */
private static LxEspUpsBasicCommands s_first;
/** last data item information */
private static LxEspUpsBasicCommands s_last;
}
