/*
 * Builds the fixed set of object definitions for interface -94 and hands each caller the decoder
 * for one word of that interface's cache. Java runs the static initializers top to bottom, so each
 * constant's constructor links it onto the class-wide list as it is created. elements() then walks
 * that list from first() through next(). Each instance pairs its own data id, offset and object
 * type with interface-wide values (id, poll weight, version) that are the same for every
 * definition. getData passes the offset and a length of 1 to the object type, which reads the
 * value from the interface it is given.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Definitions for interface -94 (0xA2), the second UPS settings interface: battery test, the
 * alarm setpoints of battery, DC bus, output, bypass and temperatures, and the DC nominals. It is
 * refreshed at green rate only after interface -95 reports REREAD. Each constant is appended to a
 * class-wide doubly linked list as it is constructed, so the list follows declaration order; the
 * offsets run one word each from 1.
 */
final class LxEspUpsSettings2 extends LxEspObjectDef {
    /**
     * The data id this definition supplies, set once by the constructor and returned by getDid and
     * toString.
     */
    private LxDeviceDataId m_did;
    private int m_offset;
    /**
     * Always 1: the constructor takes no length, so every definition in this class covers exactly
     * one word.
     */
    private int m_length;
    private LxiEspObjectType m_espObjType;

    /**
     * These three statics belong to the interface, not to one object, so every constant returns
     * the same values from getVersion, getIId and getPollWeight.
     */
    private static final int s_version = 0;
    private static final int s_interfaceId = -94;
    private static final int s_pollWeight = 2;

    // Collection maintenance in doubly-linked list form; keep above the constants.
    private static int s_upperBound    = 0;
    /**
     * Head and tail of the list. The constructor updates both, and first(), last() and elements()
     * read them.
     */
    private static LxEspUpsSettings2 s_first = null;
    private static LxEspUpsSettings2 s_last  = null;
    private LxEspUpsSettings2 m_prev;
    private LxEspUpsSettings2 m_next;

    /**
     * Private, so the constants below are the only instances and the list holds exactly those. The
     * static initializers run in source order, so the count and list heads must be declared above
     * the constants. If they sat below, their own initializers would run after every constant had
     * been linked and reset the count to 0 and both heads to null.
     */
    private LxEspUpsSettings2(LxDeviceDataId did,
                                int offset,
                                LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        m_length = 1;
        m_espObjType = espObjType;
        // Collection maintenance
        ++s_upperBound;
        // Only the first constant built, BAT_AUTO_TEST_ENABLE, finds the head empty. Every later
        // constant leaves s_first alone.
        if (s_first == null) s_first = this;
        // Appends after the current tail. After the first two constants, ENABLE.m_next is
        // INTERVAL, INTERVAL.m_prev is ENABLE, s_last is INTERVAL and s_upperBound is 2. The first
        // constant's m_prev and the last constant's m_next stay null, which ends walks in either
        // direction.
        if (s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }

    /**
     * Each call begins a fresh walk at first().
     */
    public static Enumeration elements() {
        // Each enumerator keeps its own cursor, so separate walks do not disturb one another.
        // Callers must check hasMoreElements before each nextElement: once the walk passes the
        // end, curr is null and curr.next() throws.
        return new Enumeration() {
            // The cursor is taken from first() when the enumerator is created. Both run only after
            // class initialization, when all 36 constants are already linked.
            private LxEspUpsSettings2 curr = LxEspUpsSettings2.first();
            public boolean hasMoreElements() {
                return curr != null;
            }
            public Object nextElement() {
                LxEspUpsSettings2 ret = curr;
                curr = curr.next();
                return ret;
            }
        };
    }
    /**
     * Identifies a definition by its data id's text, not by the constant's field name.
     */
    public String toString() {
        return m_did.toString();
    }
    /**
     * Counts the constructor calls. Once the class is initialized this is 36, one per offset from
     * 1 to 36.
     */
    public static int size() { return s_upperBound; }
    public static LxEspUpsSettings2 first() { return s_first; }
    public static LxEspUpsSettings2 last() { return s_last; }
    public LxEspUpsSettings2 prev() { return m_prev; }
    public LxEspUpsSettings2 next() { return m_next; }

    // Object definition enumeration and data access.
    public Enumeration getObjectDefs() { return elements(); }
    /**
     * The object type does the decoding. For BAT_EOD_VOLTAGE this calls DC_VOLTS.getData(lei, 4,
     * 1), which reads word 4 of the cache held by lei.
     */
    public LxiDeviceData getData(LxEspInterface lei) {
        return m_espObjType.getData(lei, m_offset, m_length);
    }

    // LxEspObjectDef get methods.
    public LxDeviceDataId getDid() { return m_did; }
    public int getOffset() { return m_offset; }
    public int getLength() { return m_length; }
    public LxiEspObjectType getObjectType() { return m_espObjType; }
    /**
     * Returns -94 for every definition, matching the interface this class describes.
     */
    public int getIId() { return s_interfaceId; }
    public int getPollWeight() { return s_pollWeight; }
    public int getVersion() { return s_version; }

    // Object definitions.
    public static final LxEspUpsSettings2
    BAT_AUTO_TEST_ENABLE = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatAutoTestEnable,
                                              1,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings2
    BAT_AUTO_TEST_INTERVAL = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatAutoTestInterval,
                                              2,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings2
    BAT_AUTO_TEST_START_TIME = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatAutoTestStartTime,
                                              3,
                                              LxEspIntegerObjDef.UNSIGNED);
    /**
     * The first definition decoded with a scale rather than as a plain unsigned integer. All DC
     * voltage setpoints from here to offset 16 share the DC_VOLTS scale.
     */
    public static final LxEspUpsSettings2
    BAT_EOD_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatEODVoltage,
                                              4,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    BAT_FLOAT_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatFloatVoltage,
                                              5,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    BAT_OVER_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatOverVoltage,
                                              6,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    BAT_HI_VOLTS_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatHiVoltsWarn,
                                              7,
                                              LxEspScaledObjDef.DC_VOLTS);
    /**
     * Temperature setpoints use the TEMPERATURE scale. That includes this one at offset 8 and
     * those at offsets 25 to 28.
     */
    public static final LxEspUpsSettings2
    BAT_HI_TEMP_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_BatHiTempWarn,
                                              8,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsSettings2
    DC_OVER_VOLTAGE_1 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCOverVoltage_1,
                                              9,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    DC_HI_VOLTS_WARN_1 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCHiVoltsWarn_1,
                                              10,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    DC_UNDER_VOLTAGE_1 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCUnderVoltage_1,
                                              11,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    DC_LO_VOLTS_WARN_1 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCLoVoltsWarn_1,
                                              12,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    DC_OVER_VOLTAGE_2 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCOverVoltage_2,
                                              13,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    DC_HI_VOLTS_WARN_2 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCHiVoltsWarn_2,
                                              14,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    DC_UNDER_VOLTAGE_2 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCUnderVoltage_2,
                                              15,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    DC_LO_VOLTS_WARN_2 = new LxEspUpsSettings2(LxDeviceDataId.setpt_DCLoVoltsWarn_2,
                                              16,
                                              LxEspScaledObjDef.DC_VOLTS);
    /**
     * Output and bypass voltage setpoints, offsets 17 to 24, use their own scales instead of
     * DC_VOLTS, so they are decoded differently even though they are all voltages.
     */
    public static final LxEspUpsSettings2
    OUT_OVER_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.setpt_OutOverVoltage,
                                              17,
                                              LxEspScaledObjDef.OUTPUT_VOLTAGE);
    public static final LxEspUpsSettings2
    OUT_HI_VOLTS_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_OutHiVoltsWarn,
                                              18,
                                              LxEspScaledObjDef.OUTPUT_VOLTAGE);
    public static final LxEspUpsSettings2
    OUT_UNDER_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.setpt_OutUnderVoltage,
                                              19,
                                              LxEspScaledObjDef.OUTPUT_VOLTAGE);
    public static final LxEspUpsSettings2
    OUT_LO_VOLTS_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_OutLoVoltsWarn,
                                              20,
                                              LxEspScaledObjDef.OUTPUT_VOLTAGE);
    public static final LxEspUpsSettings2
    SBS_OVER_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.setpt_SBSOverVoltage,
                                              21,
                                              LxEspScaledObjDef.BYPASS_VOLTAGE);
    public static final LxEspUpsSettings2
    SBS_HI_VOLTS_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_SBSHiVoltsWarn,
                                              22,
                                              LxEspScaledObjDef.BYPASS_VOLTAGE);
    public static final LxEspUpsSettings2
    SBS_UNDER_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.setpt_SBSUnderVoltage,
                                              23,
                                              LxEspScaledObjDef.BYPASS_VOLTAGE);
    public static final LxEspUpsSettings2
    SBS_LO_VOLTS_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_SBSLoVoltsWarn,
                                              24,
                                              LxEspScaledObjDef.BYPASS_VOLTAGE);
    public static final LxEspUpsSettings2
    INV_HI_TEMP_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_InvHiTempWarn,
                                              25,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsSettings2
    RECT_HI_TEMP_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_RectHiTempWarn,
                                              26,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsSettings2
    SYS_HI_TEMP_WARN = new LxEspUpsSettings2(LxDeviceDataId.setpt_SysHiTempWarn,
                                              27,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsSettings2
    SYS_TEMP_FAIL = new LxEspUpsSettings2(LxDeviceDataId.setpt_SysTempFail,
                                              28,
                                              LxEspScaledObjDef.TEMPERATURE);
    /**
     * The only definition decoded with the LOAD_VA scale.
     */
    public static final LxEspUpsSettings2
    SYS_MAX_LOAD = new LxEspUpsSettings2(LxDeviceDataId.setpt_SysMaxLoad,
                                              29,
                                              LxEspScaledObjDef.LOAD_VA);
    public static final LxEspUpsSettings2
    SYS_REDUN_BAT_MODULES_MIN = new LxEspUpsSettings2(LxDeviceDataId.setpt_SysRedunBatModulesMin,
                                              30,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings2
    SYS_REDUN_PWR_MODULES_MIN = new LxEspUpsSettings2(LxDeviceDataId.setpt_SysRedunPwrModulesMin,
                                              31,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsSettings2
    SYS_AUDIBLE_ALARM_ENABLE = new LxEspUpsSettings2(LxDeviceDataId.setpt_SysAudibleAlarmEnable,
                                              32,
                                              LxEspIntegerObjDef.UNSIGNED);
    /**
     * The only bitflag definition. It yields bit 0 of word 33 as its value, not the whole word.
     */
    public static final LxEspUpsSettings2
    SYS_STANDBY = new LxEspUpsSettings2(LxDeviceDataId.setpt_SysStandby,
                                              33,
                                              LxEspBitflagObjDef.BIT_0);
    public static final LxEspUpsSettings2
    NOMINAL_DC1_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.nom_DC1Voltage,
                                              34,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsSettings2
    NOMINAL_DC2_VOLTAGE = new LxEspUpsSettings2(LxDeviceDataId.nom_DC2Voltage,
                                              35,
                                              LxEspScaledObjDef.DC_VOLTS);
    /**
     * Built last, so after initialization it is s_last and its m_next ends every walk.
     */
    public static final LxEspUpsSettings2
    NOMINAL_BATTERY_CAPACITY = new LxEspUpsSettings2(LxDeviceDataId.nom_BatCap,
                                              36,
                                              LxEspIntegerObjDef.UNSIGNED);
}
