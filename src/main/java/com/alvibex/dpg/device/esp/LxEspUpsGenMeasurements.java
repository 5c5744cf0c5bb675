/*
 * Declares nineteen constant measurement descriptors, each mapping a LxDeviceDataId to an offset
 * and an LxiEspObjectType, and links every instance into a static doubly linked list as class
 * initialization creates them in declaration order. The list is the only registry: size counts
 * constructions, first and last give its ends, and elements or getObjectDefs walk it from the
 * head. A caller holding any descriptor asks getData for its value, which passes the offset and
 * length on to the object type along with the LxEspInterface.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Every instance reports interface id -107, poll weight 1 and version 0 from static constants, so
 * these three values are shared by all nineteen definitions.
 */
final class LxEspUpsGenMeasurements extends LxEspObjectDef {
    private LxDeviceDataId m_did;
    private int m_offset;
    private int m_length;
    private LxiEspObjectType m_espObjType;

    private static final int s_version = 0;
    private static final int s_interfaceId = -107;
    private static final int s_pollWeight = 1;

    // Collection maintenance in doubly-linked list form.
    private static int s_upperBound    = 0;
    /**
     * Java runs static initializers in textual order, so s_upperBound, s_first and s_last get
     * their starting values before any constant below is constructed; moving these declarations
     * after the constants would reset the list the constructors built.
     */
    private static LxEspUpsGenMeasurements s_first = null;
    private static LxEspUpsGenMeasurements s_last  = null;
    private LxEspUpsGenMeasurements m_prev;
    private LxEspUpsGenMeasurements m_next;

    // Constructors. The first uses a length of one.
    // The second takes an explicit length.
    private LxEspUpsGenMeasurements(LxDeviceDataId did,
                                int offset,
                                LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        m_length = 1;
        m_espObjType = espObjType;
        // Collection maintenance
        ++s_upperBound;
        // Only the first constructor call finds s_first null; later calls leave the head alone.
        if (s_first == null) s_first = this;
        // Each new instance is linked after the current tail, so after class loading the order
        // from first() matches the order of the constant declarations below, BATTERY_TIME_REMAIN
        // first and INP_POWER_FACTOR_LDLG last.
        if (s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }
    private LxEspUpsGenMeasurements(LxDeviceDataId did,
                                int offset,
                                int length,
                                LxiEspObjectType espObjType) {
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
            // Each enumeration takes its own cursor from first() at the moment elements() is
            // called, so several walks can run without affecting each other.
            private LxEspUpsGenMeasurements curr = LxEspUpsGenMeasurements.first();
            public boolean hasMoreElements() {
                return curr != null;
            }
            // nextElement returns the current node and advances; called after hasMoreElements is
            // false, curr is null and curr.next() throws NullPointerException.
            public Object nextElement() {
                LxEspUpsGenMeasurements ret = curr;
                curr = curr.next();
                return ret;
            }
        };
    }
    /**
     * Unlike String.valueOf, calling toString directly needs a non-null id; every definition here
     * supplies one.
     */
    public String toString() {
        return m_did.toString();
    }
    /**
     * size returns the count of constructor calls, 19 once the class is initialized, rather than a
     * count found by walking the list.
     */
    public static int size() { return s_upperBound; }
    public static LxEspUpsGenMeasurements first() { return s_first; }
    public static LxEspUpsGenMeasurements last() { return s_last; }
    public LxEspUpsGenMeasurements prev() { return m_prev; }
    public LxEspUpsGenMeasurements next() { return m_next; }

    // Object definition enumeration and data access.
    public Enumeration getObjectDefs() { return elements(); }
    /**
     * getData passes this descriptor's offset and length with the interface to the object type;
     * for BATTERY_VOLTAGE that is offset 2, length 1, and LxEspScaledObjDef.DC_VOLTS.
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
    public static final LxEspUpsGenMeasurements
    BATTERY_TIME_REMAIN    = new LxEspUpsGenMeasurements(LxDeviceDataId.val_BatTimeRem,
                                              1,
                                              LxEspIntegerObjDef.UNSIGNED);
    /**
     * Offsets start at 1 and rise by one per definition through XFRMR_TEMP at 17; every definition
     * here uses length 1.
     */
    public static final LxEspUpsGenMeasurements
    BATTERY_VOLTAGE        = new LxEspUpsGenMeasurements(LxDeviceDataId.val_BatVolts,
                                              2,
                                              LxEspScaledObjDef.DC_VOLTS);
    public static final LxEspUpsGenMeasurements
    BATTERY_CURRENT        = new LxEspUpsGenMeasurements(LxDeviceDataId.val_BatCur,
                                              3,
                                              LxEspScaledObjDef.DC_CURRENT);
    public static final LxEspUpsGenMeasurements
    BATTERY_CAPACITY       = new LxEspUpsGenMeasurements(LxDeviceDataId.val_BatCap,
                                              4,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsGenMeasurements
    LOAD_WATTS             = new LxEspUpsGenMeasurements(LxDeviceDataId.val_OutLoadWatts,
                                              5,
                                              LxEspScaledObjDef.LOAD_WATTS);
    public static final LxEspUpsGenMeasurements
    LOAD_VA                = new LxEspUpsGenMeasurements(LxDeviceDataId.val_OutLoadVA,
                                              6,
                                              LxEspScaledObjDef.LOAD_VA);
    public static final LxEspUpsGenMeasurements
    LOAD_PERCENT           = new LxEspUpsGenMeasurements(LxDeviceDataId.val_OutLoadPercent,
                                              7,
                                              LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspUpsGenMeasurements
    INPUT_FREQUENCY        = new LxEspUpsGenMeasurements(LxDeviceDataId.val_InpFreq,
                                              8,
                                              LxEspScaledObjDef.FREQUENCY);
    public static final LxEspUpsGenMeasurements
    OUTPUT_FREQUENCY       = new LxEspUpsGenMeasurements(LxDeviceDataId.val_OutFreq,
                                              9,
                                              LxEspScaledObjDef.FREQUENCY);
    public static final LxEspUpsGenMeasurements
    BYPASS_FREQUENCY       = new LxEspUpsGenMeasurements(LxDeviceDataId.val_SBSFreq,
                                              10,
                                              LxEspScaledObjDef.FREQUENCY);
    /**
     * The temperature definitions at offsets 11 to 17 all share LxEspScaledObjDef.TEMPERATURE and
     * differ only in offset and data id.
     */
    public static final LxEspUpsGenMeasurements
    INVERTER_TEMP          = new LxEspUpsGenMeasurements(LxDeviceDataId.val_InvTemp,
                                             11,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsGenMeasurements
    BATTERY_TEMP           = new LxEspUpsGenMeasurements(LxDeviceDataId.val_BatTemp,
                                              12,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsGenMeasurements
    PFC_TEMP               = new LxEspUpsGenMeasurements(LxDeviceDataId.val_PfcTemp,
                                              13,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsGenMeasurements
    AMBIENT_TEMP           = new LxEspUpsGenMeasurements(LxDeviceDataId.val_SysTempAmbient,
                                              14,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsGenMeasurements
    TEMP_1            = new LxEspUpsGenMeasurements(LxDeviceDataId.val_SysTemp_1,
                                              15,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsGenMeasurements
    TEMP_2            = new LxEspUpsGenMeasurements(LxDeviceDataId.val_SysTemp_2,
                                              16,
                                              LxEspScaledObjDef.TEMPERATURE);
    public static final LxEspUpsGenMeasurements
    XFRMR_TEMP            = new LxEspUpsGenMeasurements(LxDeviceDataId.val_TransfrmrTemp,
                                              17,
                                              LxEspScaledObjDef.TEMPERATURE);
    /**
     * INP_POWER_FACTOR sits at offset 19, so no definition in this class starts at offset 18.
     */
    public static final LxEspUpsGenMeasurements
    INP_POWER_FACTOR      = new LxEspUpsGenMeasurements(LxDeviceDataId.val_InpPowerFactor,
                                              19,
                                              LxEspScaledFracObjDef.POWER_FACTOR);
    /**
     * Unlike the others, this definition builds its own LxEspLeadLagStatus instance instead of
     * using a shared constant from an object definition class.
     */
    public static final LxEspUpsGenMeasurements
    INP_POWER_FACTOR_LDLG = new LxEspUpsGenMeasurements(LxDeviceDataId.state_InPowerLeadLag,
                                              20,
                                              new LxEspLeadLagStatus());
}
