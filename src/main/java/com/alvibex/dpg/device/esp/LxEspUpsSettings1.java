/*
 * Declares twenty-four constant descriptors, each binding a LxDeviceDataId to an offset, a length
 * and an LxiEspObjectType, and records every instance in a static doubly linked list as class
 * initialization constructs them in declaration order. Enumeration through elements or
 * getObjectDefs follows that list from the head, and size reports how many were built. getData
 * forwards a descriptor's offset and length with an LxEspInterface to its object type, which
 * yields the LxiDeviceData; only LOCATION uses a length other than 1.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * All twenty-four definitions return interface id -95, poll weight 2 and version 0 from the shared
 * static constants.
 */
final class LxEspUpsSettings1 extends LxEspObjectDef {
    private LxDeviceDataId m_did;
    private int m_offset;
    private int m_length;
    private LxiEspObjectType m_espObjType;

    private static final int s_version = 0;
    private static final int s_interfaceId = -95;
    private static final int s_pollWeight = 2;

    // Collection maintenance in doubly-linked list form.
    private static int s_upperBound    = 0;
    /**
     * Because static fields are initialized top to bottom, these starting values are in place
     * before the first constant's constructor runs; declaring the constants earlier would let
     * these initializers null out the head and tail and zero the count afterward.
     */
    private static LxEspUpsSettings1 s_first = null;
    private static LxEspUpsSettings1 s_last  = null;
    private LxEspUpsSettings1 m_prev;
    private LxEspUpsSettings1 m_next;

    // Constructors. The first uses a length of one.
    // The second takes an explicit length.
    private LxEspUpsSettings1(LxDeviceDataId did,
                                int offset,
                                LxiEspObjectType espObjType) {
        // The three-argument constructor fixes the length at 1; apart from that the two
        // constructors run the same linking steps, so a change to the linking belongs in both.
        m_did = did;
        m_offset = offset;
        m_length = 1;
        m_espObjType = espObjType;
        // Collection maintenance
        ++s_upperBound;
        if (s_first == null) s_first = this;
        // The new node goes after the current tail; for the very first node s_last is null, so
        // m_prev stays null while s_first and s_last both end up pointing at it.
        if (s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }
    private LxEspUpsSettings1(LxDeviceDataId did,
                                int offset,
                                int length,
                                LxiEspObjectType espObjType) {
        // Used only by LOCATION, the one definition here with a length above 1.
        m_did = did;
        m_offset = offset;
        m_length = length;
        m_espObjType = espObjType;
        // Collection maintenance
        ++s_upperBound;
        if (s_first == null) s_first = this;
        if (s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }

    public static Enumeration elements() {
        return new Enumeration() {
            // The cursor is per enumeration and starts at the head when elements() runs, so walks
            // do not share position.
            private LxEspUpsSettings1 curr = LxEspUpsSettings1.first();
            public boolean hasMoreElements() {
                return curr != null;
            }
            public Object nextElement() {
                LxEspUpsSettings1 ret = curr;
                // Advancing past the tail sets curr to null; a further nextElement call would
                // throw NullPointerException, so callers check hasMoreElements first.
                curr = curr.next();
                return ret;
            }
        };
    }
    /**
     * m_did is dereferenced directly, so a null id would throw here; every definition in this
     * class passes a non-null id, REREAD using LxDeviceDataId.unknown.
     */
    public String toString() {
        return m_did.toString();
    }
    /**
     * The count grows once per constructor call and is never decreased, reaching 24 after class
     * initialization.
     */
    public static int size() { return s_upperBound; }
    public static LxEspUpsSettings1 first() { return s_first; }
    public static LxEspUpsSettings1 last() { return s_last; }
    public LxEspUpsSettings1 prev() { return m_prev; }
    public LxEspUpsSettings1 next() { return m_next; }

    // Object definition enumeration and data access.
    public Enumeration getObjectDefs() { return elements(); }
    /**
     * For NOMINAL_INPUT_VOLTAGE this calls LxEspScaledObjDef.INPUT_VOLTAGE with offset 5 and
     * length 1; for LOCATION, the string type with offset 19 and length 15.
     */
    public LxiDeviceData getData(LxEspInterface lei) {
        return m_espObjType.getData(lei, m_offset, m_length);
    }

    // LxEspObjectDef get methods.
    public LxDeviceDataId getDid() { return m_did; }
    public int getOffset() { return m_offset; }
    public int getLength() { return m_length; }
    public LxiEspObjectType getObjectType() { return m_espObjType; }
    public int getIId() { return s_interfaceId; }
    public int getPollWeight() { return s_pollWeight; }
    public int getVersion() { return s_version; }

    // Object definitions.
    public static final LxEspUpsSettings1
    REREAD       = new LxEspUpsSettings1(LxDeviceDataId.unknown,
                                              1,
                                              LxEspIntegerObjDef.UNSIGNED);
    /**
     * Offsets run from 1 at REREAD up to 14 at LOW_BATTERY_TIME in steps of one, each with length
     * 1.
     */
    public static final LxEspUpsSettings1
    CURRENT_MODULE_ID      = new LxEspUpsSettings1(LxDeviceDataId.setpt_SysCurModuleId,
                                              2,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings1
    AUTO_RESTART      = new LxEspUpsSettings1(LxDeviceDataId.setpt_SysAutoRestart,
                                              3,
                                              LxEspIntegerObjDef.UNSIGNED);
    /**
     * AUTO_RESTART_DELAY is the only definition here read through a LxEspTickObjDef type,
     * DECASECOND.
     */
    public static final LxEspUpsSettings1
    AUTO_RESTART_DELAY     = new LxEspUpsSettings1(LxDeviceDataId.setpt_SysAutoRestartDelay,
                                              4,
                                              LxEspTickObjDef.DECASECOND);
    public static final LxEspUpsSettings1
    NOMINAL_INPUT_VOLTAGE  = new LxEspUpsSettings1(LxDeviceDataId.nom_InpVoltage,
                                              5,
                                              LxEspScaledObjDef.INPUT_VOLTAGE);
    public static final LxEspUpsSettings1
    NOMINAL_OUTPUT_VOLTAGE = new LxEspUpsSettings1(LxDeviceDataId.nom_OutVoltage,
                                              6,
                                              LxEspScaledObjDef.OUTPUT_VOLTAGE);
    public static final LxEspUpsSettings1
    NOMINAL_BYPASS_VOLTAGE = new LxEspUpsSettings1(LxDeviceDataId.nom_SBSVoltage,
                                              7,
                                              LxEspScaledObjDef.BYPASS_VOLTAGE);
    public static final LxEspUpsSettings1
    NOMINAL_VA                = new LxEspUpsSettings1(LxDeviceDataId.nom_OutVA,
                                              8,
                                              LxEspScaledObjDef.LOAD_VA);
    public static final LxEspUpsSettings1
    NOMINAL_INPUT_FREQ     = new LxEspUpsSettings1(LxDeviceDataId.nom_InpFreq,
                                              9,
                                              LxEspScaledObjDef.FREQUENCY);
    public static final LxEspUpsSettings1
    NOMINAL_OUTPUT_FREQ    = new LxEspUpsSettings1(LxDeviceDataId.nom_OutFreq,
                                              10,
                                              LxEspScaledObjDef.FREQUENCY);
    /**
     * NOMINAL_POWER_FACTOR is the only definition here read through LxEspFloatObjDef.STANDARD.
     */
    public static final LxEspUpsSettings1
    NOMINAL_POWER_FACTOR   = new LxEspUpsSettings1(LxDeviceDataId.nom_SysPowerFactor,
                                              11,
                                              LxEspFloatObjDef.STANDARD);
    public static final LxEspUpsSettings1
    NOMINAL_INPUT_CURRENT  = new LxEspUpsSettings1(LxDeviceDataId.nom_InpCurrent,
                                              12,
                                              LxEspScaledObjDef.INPUT_CURRENT);
    public static final LxEspUpsSettings1
    NOMINAL_BATTERY_VOLTAGE = new LxEspUpsSettings1(LxDeviceDataId.nom_BatVolts,
                                              13,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings1
    LOW_BATTERY_TIME       = new LxEspUpsSettings1(LxDeviceDataId.setpt_BatLowTime,
                                              14,
                                              LxEspIntegerObjDef.UNSIGNED);
    /**
     * LOCATION uses the four-argument constructor with offset 19 and length 15, and the next
     * definition starts at 19 + 15 = 34; no definition here starts at offsets 15 through 18.
     */
    public static final LxEspUpsSettings1
    LOCATION           = new LxEspUpsSettings1(LxDeviceDataId.setpt_SysLocation,
                                              19,
                                              15,
                                              LxEspStringObjDef.ISO_8859_1);
    /**
     * SYSTEM_CAPACITY and SYSTEM_FRAME_CAPACITY share LxEspScaledObjDef.LOAD_VA with NOMINAL_VA,
     * differing only in offset and data id.
     */
    public static final LxEspUpsSettings1
    SYSTEM_CAPACITY       = new LxEspUpsSettings1(LxDeviceDataId.setpt_SysCapacity,
                                              34,
                                              LxEspScaledObjDef.LOAD_VA);
    public static final LxEspUpsSettings1
    SYSTEM_FRAME_CAPACITY = new LxEspUpsSettings1(LxDeviceDataId.setpt_SysFrameCapacity,
                                              35,
                                              LxEspScaledObjDef.LOAD_VA);
    public static final LxEspUpsSettings1
    AUTO_RESTART_PERCENT   = new LxEspUpsSettings1(LxDeviceDataId.setpt_SysAutoRestartPercent,
                                              36,
                                              LxEspIntegerObjDef.UNSIGNED);
    /**
     * From 34 on, offsets again step by one up to PARALLEL_ECO_MODE at 42, and the three mode
     * definitions use LxEspEnumObjDef types.
     */
    public static final LxEspUpsSettings1
    PARALLEL_MODULE_MODE   = new LxEspUpsSettings1(LxDeviceDataId.val_ModuleMode,
                                              37,
                                              LxEspEnumObjDef.MODULE_MODE);
    public static final LxEspUpsSettings1
    PARALLEL_MODULE_COUNT  = new LxEspUpsSettings1(LxDeviceDataId.val_ModuleCount,
                                              38,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings1
    PARALLEL_REDUN_COUNT   = new LxEspUpsSettings1(LxDeviceDataId.val_RedundantCount,
                                              39,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings1
    PARALLEL_MODULE_ID = new LxEspUpsSettings1(LxDeviceDataId.val_SysCurrentMdlID,
                                              40,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings1
    PARALLEL_LBS_MODE      = new LxEspUpsSettings1(LxDeviceDataId.val_LBSMode,
                                              41,
                                              LxEspEnumObjDef.LBS_MODE);
    public static final LxEspUpsSettings1
    PARALLEL_ECO_MODE      = new LxEspUpsSettings1(LxDeviceDataId.val_ECOMode,
                                              42,
                                              LxEspEnumObjDef.ECO_MODE);
}
