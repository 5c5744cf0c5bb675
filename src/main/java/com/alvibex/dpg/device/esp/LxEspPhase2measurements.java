/*
 * Builds a fixed table of Phase II measurement entries, each pairing a device data id with a
 * register offset, a length and an object type that reads the raw value. Each constant below is
 * created during static initialization, and the constructor appends it to a doubly linked list
 * kept in s_first and s_last and counts it in s_upperBound, so the list order is the textual order
 * of the constants. elements() and getObjectDefs() walk that list from its head, and getData hands
 * the stored offset and length to the entry's object type. Every entry reports the same interface
 * id, poll weight and version.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Phase II measurements.
 */
final class LxEspPhase2measurements extends LxEspObjectDef {
    //members
    private LxEspPhase2measurements m_prev;
    /**
     * Stays null on the tail entry, which is what ends the walk in elements().
     */
    private LxEspPhase2measurements m_next;
    /**
     * These static fields must stay above the instance constants. Static initializers run in
     * textual order, and an "= 0" or "= null" placed after the constants would wipe the list they
     * built.
     */
    private static int s_upperBound = 0;
    /**
     * Set by the first constructor call, so after class initialization it holds
     * INPUT_VOLTAGE_LX_RMS.
     */
    private static LxEspPhase2measurements s_first = null;
    private static LxEspPhase2measurements s_last = null;
    private LxDeviceDataId m_did;
    /**
     * Register index passed to the object type. The constants use 0x01 through 0x1C in order, one
     * register each.
     */
    private int m_offset;
    private int m_length;
    /**
     * Object type instances are shared between entries, so INPUT_VOLTAGE, for example, serves
     * several input voltage constants.
     */
    private LxiEspObjectType m_espObjType;

    private static final int s_version = 0;
    private static final int s_interfaceId = -110;
    /**
     * Returned by getPollWeight for every entry. There is no per-entry weight.
     */
    private static final int s_pollWeight = 2;

    //private constructor
    private LxEspPhase2measurements(LxDeviceDataId did, int offset, LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        // Single-register entries always get length 1, and getLength reports it unchanged.
        m_length = 1;
        m_espObjType = espObjType;

        // The count includes every instance ever built, so size() equals the number of constants.
        ++s_upperBound;

        // Only the first instance ever built becomes the head. Later instances leave s_first
        // alone.
        if(s_first == null)
            s_first = this;

        // The first instance has no predecessor and keeps a null m_prev.
        if(s_last != null) {
            // Links both ways, so prev() and next() stay consistent for every pair of neighbours.
            m_prev = s_last;
            s_last.m_next = this;

        }

        // The newest instance always becomes the tail, so each constant is appended after the one
        // declared above it.
        s_last = this;
    }

    /**
     * Entry spanning several registers. The length is passed to the object type's getData
     * unchanged.
     */
    private LxEspPhase2measurements(LxDeviceDataId did, int offset, int length, LxiEspObjectType espObjType) {
        m_did = did;
        m_offset = offset;
        m_length = length;
        m_espObjType = espObjType;

        ++s_upperBound;

        if(s_first == null)
            s_first = this;

        if(s_last != null) {
            m_prev = s_last;
            s_last.m_next = this;
        }

        s_last = this;
    }

    //class methods
    static public Enumeration elements() {
        return new Enumeration() {
            // The head is read when the enumeration is created, and each call to elements() starts
            // a fresh walk from the first constant.
            private LxEspPhase2measurements curr = LxEspPhase2measurements.first();

            public boolean hasMoreElements() {
                // Becomes false once curr has moved past the tail, whose m_next is null.
                return curr != null ? true : false;
            }

            // Call only while hasMoreElements() is true. Past the end, curr is null and
            // curr.next() throws a NullPointerException.
            public Object nextElement() {
                LxEspPhase2measurements o = curr;
                // Advances before returning, so the next call yields this entry's successor.
                curr = curr.next();
                return o;
            }
        };
    }

    /**
     * Uses the data id, so every instance here needs a non-null did.
     */
    public String toString() {
        return m_did.toString();
    }

    static public int size() {
        // Counts constructor calls. With the 28 constants below, it returns 28 once the class is
        // initialized.
        return s_upperBound;
    }

    static public LxEspPhase2measurements first() {
        // INPUT_VOLTAGE_LX_RMS, the first constant declared.
        return s_first;
    }

    static public LxEspPhase2measurements last() {
        // INP_POWER_FACTOR_LDLG_PH_C, the last constant declared.
        return s_last;
    }

    public LxEspPhase2measurements prev() {
        // Null for the head entry.
        return m_prev;
    }

    public LxEspPhase2measurements next() {
        return m_next;
    }

    //implements getObjectDefs
    public Enumeration getObjectDefs() {
        // Enumerates the whole table from its head, not from this entry, so any instance gives the
        // same sequence.
        return elements();
    }

    //implements getData
    public LxiDeviceData getData(LxEspInterface lei) {
        // The object type decides how the raw value at m_offset is read and scaled.
        return m_espObjType.getData(lei, m_offset, m_length);
    }

    //implements getDid
    public LxDeviceDataId getDid() {
        return m_did;
    }

    //implements getOffset
    public int getOffset() {
        return m_offset;
    }

    //implements getLength
    public int getLength() {
        // 1 for every constant below, since each one uses the three-argument constructor.
        return m_length;
    }

    //implements getObjectType
    public LxiEspObjectType getObjectType() {
        return m_espObjType;
    }

    //implements getIId
    public int getIId() {
        // The same interface id applies to every Phase II entry.
        return s_interfaceId;
    }

    //implements getPollWeight
    public int getPollWeight() {
        return s_pollWeight;
    }

    public int getVersion() {
        // Always 0 for every entry in this table.
        return s_version;
    }

    /*
     * Define instances for objects
     */
    static public final LxEspPhase2measurements  INPUT_VOLTAGE_LX_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_InpVoltsRMS_cx,
            0x01,
            LxEspScaledObjDef.INPUT_VOLTAGE);

    /**
     * Built second, so it becomes the successor of INPUT_VOLTAGE_LX_RMS in the list.
     */
    static public final LxEspPhase2measurements  INPUT_CURRENT_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_InpCurRMS_c,
            0x02,
            LxEspScaledObjDef.INPUT_CURRENT);

    static public final LxEspPhase2measurements  OUTPUT_VOLTAGE_LX_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutVoltsRMS_cx,
            0x03,
            LxEspScaledObjDef.OUTPUT_VOLTAGE);

    static public final LxEspPhase2measurements  OUTPUT_CURRENT_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutCurRMS_c,
            0x04,
            LxEspScaledObjDef.OUTPUT_CURRENT);

    static public final LxEspPhase2measurements  BYPASS_VOLTAGE_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_SBSVoltsInpRMS_cx,
            0x05,
            LxEspScaledObjDef.BYPASS_VOLTAGE);

    static public final LxEspPhase2measurements  BYPASS_CURRENT_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_SBSCurRMS_c,
            0x06,
            LxEspScaledObjDef.BYPASS_CURRENT);

    /**
     * Maximum and minimum readings reuse the same INPUT_VOLTAGE scaling as the RMS reading. Only
     * the data id and offset differ.
     */
    static public final LxEspPhase2measurements  INPUT_VOLTAGE_LL_MAX = new LxEspPhase2measurements(
            LxDeviceDataId.val_InpVoltsMax_ca,
            0x07,
            LxEspScaledObjDef.INPUT_VOLTAGE);

    static public final LxEspPhase2measurements  INPUT_VOLTAGE_LL_MIN = new LxEspPhase2measurements(
            LxDeviceDataId.val_InpVoltsMin_ca,
            0x08,
            LxEspScaledObjDef.INPUT_VOLTAGE);

    static public final LxEspPhase2measurements  OUTPUT_VOLTAGE_LL_MAX = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutVoltsMax_ca,
            0x09,
            LxEspScaledObjDef.OUTPUT_VOLTAGE);

    static public final LxEspPhase2measurements  OUTPUT_VOLTAGE_LL_MIN = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutVoltsMin_ca,
            0x0A,
            LxEspScaledObjDef.OUTPUT_VOLTAGE);

    static public final LxEspPhase2measurements  OUTPUT_VOLTAGE_LN_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutVoltsRMS_cn,
            0x0B,
            LxEspScaledObjDef.OUTPUT_VOLTAGE);

    /**
     * THD entries reuse the plain voltage and current scaling objects. There is no separate THD
     * scale.
     */
    static public final LxEspPhase2measurements  OUTPUT_VOLTAGE_LL_THD = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutVoltsTHD_ca,
            0x0C,
            LxEspScaledObjDef.OUTPUT_VOLTAGE);

    static public final LxEspPhase2measurements  OUTPUT_CURRENT_THD = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutCurTHD_c,
            0x0D,
            LxEspScaledObjDef.OUTPUT_CURRENT);

    /**
     * Crest factor is scaled as a fraction, unlike K factor below, which uses the plain scaled
     * form.
     */
    static public final LxEspPhase2measurements  OUTPUT_CURRENT_C_FACTOR = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutCurCrestFactor_c,
            0x0E,
            LxEspScaledFracObjDef.OUT_CUR_C_FAC);

    static public final LxEspPhase2measurements  OUTPUT_CURRENT_K_FACTOR = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutCurKFactor_c,
            0x0F,
            LxEspScaledObjDef.OUT_CUR_K_FAC);

    static public final LxEspPhase2measurements  OUTPUT_VOLTAGE_LL_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutVoltsRMS_ca,
            0x10,
            LxEspScaledObjDef.OUTPUT_VOLTAGE);

    /**
     * Offsets stay consecutive, so this line-to-neutral entry follows output line-to-line RMS at
     * 0x10.
     */
    static public final LxEspPhase2measurements  INPUT_VOLTAGE_LN_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_InpVoltsRMS_cn,
            0x11,
            LxEspScaledObjDef.INPUT_VOLTAGE);

    static public final LxEspPhase2measurements  INPUT_VOLTAGE_LL_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_InpVoltsRMS_ca,
            0x12,
            LxEspScaledObjDef.INPUT_VOLTAGE);

    static public final LxEspPhase2measurements  BYPASS_VOLTAGE_LN_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_SBSVoltsInpRMS_cn,
            0x13,
            LxEspScaledObjDef.BYPASS_VOLTAGE);

    static public final LxEspPhase2measurements  BYPASS_VOLTAGE_LL_RMS = new LxEspPhase2measurements(
            LxDeviceDataId.val_SBSVoltsInpRMS_ca,
            0x14,
            LxEspScaledObjDef.BYPASS_VOLTAGE);

    /**
     * Load watts and VA each have their own scaling entry, and VAR below shares the VA one.
     */
    static public final LxEspPhase2measurements  OUT_WATT_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutLoadWatts_c,
            0x15,
            LxEspScaledObjDef.LOAD_WATTS);

    static public final LxEspPhase2measurements  OUT_VA_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutLoadVA_c,
            0x16,
            LxEspScaledObjDef.LOAD_VA);

    /**
     * VAR reuses the VA scaling entry. There is no separate VAR scale.
     */
    static public final LxEspPhase2measurements  OUT_VAR_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutVAR_c,
            0x17,
            LxEspScaledObjDef.LOAD_VA);

    /**
     * Percent load is read as an unsigned integer through LxEspIntegerObjDef, with no scaling
     * step.
     */
    static public final LxEspPhase2measurements  OUT_PERCENT_LOAD_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutLoadPercent_c,
            0x18,
            LxEspIntegerObjDef.UNSIGNED);

    /**
     * Uses the same fractional POWER_FACTOR scaling as the input power factor at 0x1B.
     */
    static public final LxEspPhase2measurements  OUT_POWER_FACTOR_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.val_OutPowerFactor_c,
            0x19,
            LxEspScaledFracObjDef.POWER_FACTOR);

    /**
     * Lead/lag entries each get their own status object instead of a shared constant.
     */
    static public final LxEspPhase2measurements  OUT_POWER_FACTOR_LDLG_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.state_OutPowerLeadLag_c,
            0x1A,
            new LxEspLeadLagStatus());

    static public final LxEspPhase2measurements  INP_POWER_FACTOR_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.val_InpPowerFactor_c,
            0x1B,
            LxEspScaledFracObjDef.POWER_FACTOR);


    /**
     * Declared last, so it becomes s_last, and its m_next stays null to end every enumeration.
     */
    static public final LxEspPhase2measurements  INP_POWER_FACTOR_LDLG_PH_C = new LxEspPhase2measurements(
            LxDeviceDataId.state_InPowerLeadLag_c,
            0x1C,
            new LxEspLeadLagStatus());
}
