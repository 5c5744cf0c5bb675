package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * One definition per phase-a measurement in ESP interface record -112. Each instance links itself
 * into a static doubly linked list as it is built. The list therefore holds exactly the constants
 * declared below, in declaration order, and does not change once class initialization ends.
 */
final class LxEspPhase0measurements extends LxEspObjectDef {

    private LxEspPhase0measurements m_prev;
    private LxEspPhase0measurements m_next;

    /**
     * These static fields must stay above the constant declarations. Static initializers run in
     * textual order. If the constants came first, these "= 0" and "= null" assignments would run
     * afterwards and discard the count and the list.
     */
    private static int s_upperBound = 0;
    private static LxEspPhase0measurements s_first = null;
    private static LxEspPhase0measurements s_last = null;

    private LxDeviceDataId  m_did;
    private int             m_offset;
    private int             m_length;
    private LxiEspObjectType m_espObjType;

    /**
     * Shared by every definition in this class. getVersion, getIId and getPollWeight return them
     * whatever the instance.
     */
    private final static int s_version = 0;
    private final static int s_interfaceId = -112;
    private final static int s_pollWeight = 2;


    /**
     * Constructor
     * @param did
     * @param offset
     * @param objType
     */
    private LxEspPhase0measurements( LxDeviceDataId did, int offset, LxiEspObjectType objType ) {
        // Every constant below uses this constructor, so each entry spans one unit at its offset.
        m_did = did;
        m_offset = offset;
        m_length = 1;
        m_espObjType = objType;
        // Counts instances and is never decremented. After initialization size() returns 28.
        s_upperBound++;

        // Only the first constant built becomes the head, and its m_prev stays null.
        if ( s_first == null ) s_first = this;
        // Append at the tail. The new node's m_next stays null until the next constant is built.
        if ( s_last != null ) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }


    /**
     * Constructor
     * @param did
     * @param offset
     * @param len
     * @param objType
     */
    private LxEspPhase0measurements( LxDeviceDataId did, int offset, int len, LxiEspObjectType objType ) {
        // Links the same way as the one-unit constructor. No constant in this class uses it.
        m_did = did;
        m_offset = offset;
        m_length = len;
        m_espObjType = objType;
        s_upperBound++;

        if ( s_first == null ) s_first = this;
        if ( s_last != null ) {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }


    /**
     * Get the objects currently defined as LxEspObjectDef
     */
    public static Enumeration elements() {
        // Each call returns a new cursor starting at the head, so separate enumerations never
        // share position. Calling this static method initializes the class first, so the list is
        // already complete.
        return new Enumeration () {
            private LxEspPhase0measurements curr = LxEspPhase0measurements.first();
            public boolean hasMoreElements() { return curr != null; }
            public Object nextElement() {
                LxEspPhase0measurements retVal = curr;
                // Callers must check hasMoreElements first. Past the tail, curr is null and this
                // line throws NullPointerException.
                curr = curr.next();
                return retVal;
            }
        };
    }

    
    /**
     * String representation of the object
     * @return m_did.toString();
     */
    public String toString() {
        // The text comes only from the data ID, so two definitions sharing a data ID print alike.
        return m_did.toString();
    }


    /**
     * Get the current number of objects
     * @return s_upperBound;
     */
    public static int size() { return s_upperBound; }


    /**
     * Get the first LxEspObjectDef object
     */
    public static LxEspPhase0measurements first() { return s_first; }


    /**
     * Get the last LxEspObjectDef object
     */
    public static LxEspPhase0measurements last() { return s_last; }


    /**
     * prev() is null on the first definition and next() is null on the last.
     */
    public LxEspPhase0measurements prev() { return m_prev; }
    public LxEspPhase0measurements next() { return m_next; }

    /**
     * Delegate calls to the elements() method
     */
    public Enumeration getObjectDefs() {
        // Returns every definition in this class, not only this one.
        return elements();
    }

    /**
     * Delegate calls to the object type for the data
     * @param espIface
     * @return The device data read by the object type
     */
    public LxiDeviceData
    getData ( LxEspInterface espIface ) {
        // The object type does the reading, and this definition only says where. One object type
        // serves several entries; INPUT_VOLTAGE, for example, is read at offsets 1, 7, 8, 17 and
        // 18.
        return m_espObjType.getData(espIface, m_offset, m_length);
    }


    /**
     * Get the object type for this definition
     */
    public LxiEspObjectType getObjectType() {
        return m_espObjType;
    }


    /**
     * Get the Device Data ID for this object
     */
    public LxDeviceDataId getDid() { return m_did; }


    /**
     * Get the offset of the data within the ESP interface record
     */
    public int getOffset() { return m_offset; }


    /**
     * Get the length of the data within the ESP interface record
     */
    public int getLength() { return m_length; }


    /**
     * Get the ESP interface Id this object definition is in
     */
    public int getIId() { return s_interfaceId; }


    /**
     * Get the poll weight
     */
    public int getPollWeight () { return s_pollWeight; }


    /**
     * Get the earliest version of ESP the object type is supported in
     */
    public int getVersion() { return s_version; }


    /**
     * MEASUREMENTS PHASE 0
     */

    // LINE TO NEUTRAL OR TO LOWER PHASE
    // Input Voltage Phase a
    public final static LxEspPhase0measurements  INPUT_VOLTAGE_LX_RMS  = new LxEspPhase0measurements( LxDeviceDataId.val_InpVoltsRMS_ax,        1, LxEspScaledObjDef.INPUT_VOLTAGE);
    // Input Current
    public final static LxEspPhase0measurements  INPUT_CURRENT_RMS    = new LxEspPhase0measurements( LxDeviceDataId.val_InpCurRMS_a,             2, LxEspScaledObjDef.INPUT_CURRENT);    
    // Output Voltage Phase a
    public final static LxEspPhase0measurements  OUTPUT_VOLTAGE_LX_RMS = new LxEspPhase0measurements( LxDeviceDataId.val_OutVoltsRMS_ax,        3, LxEspScaledObjDef.OUTPUT_VOLTAGE);
    // Output Current
    public final static LxEspPhase0measurements  OUTPUT_CURRENT_RMS    = new LxEspPhase0measurements( LxDeviceDataId.val_OutCurRMS_a,             4, LxEspScaledObjDef.OUTPUT_CURRENT);    
    // Static Bypass Voltage
    public final static LxEspPhase0measurements  BYPASS_VOLTAGE_RMS    = new LxEspPhase0measurements( LxDeviceDataId.val_SBSVoltsInpRMS_ax,       5, LxEspScaledObjDef.BYPASS_VOLTAGE);   
    // Static Bypass Current
    public final static LxEspPhase0measurements  BYPASS_CURRENT_RMS   = new LxEspPhase0measurements( LxDeviceDataId.val_SBSCurRMS_a,             6, LxEspScaledObjDef.BYPASS_CURRENT);   
    // Input Voltage Max
    public final static LxEspPhase0measurements  INPUT_VOLTAGE_LL_MAX = new LxEspPhase0measurements( LxDeviceDataId.val_InpVoltsMax_ab,         7, LxEspScaledObjDef.INPUT_VOLTAGE);   
    // Input Voltage Min
    public final static LxEspPhase0measurements  INPUT_VOLTAGE_LL_MIN = new LxEspPhase0measurements( LxDeviceDataId.val_InpVoltsMin_ab,         8, LxEspScaledObjDef.INPUT_VOLTAGE);   
    // Output Voltage Max
    public final static LxEspPhase0measurements  OUTPUT_VOLTAGE_LL_MAX = new LxEspPhase0measurements( LxDeviceDataId.val_OutVoltsMax_ab,        9, LxEspScaledObjDef.OUTPUT_VOLTAGE);   
    // Output Voltage Min
    public final static LxEspPhase0measurements  OUTPUT_VOLTAGE_LL_MIN = new LxEspPhase0measurements( LxDeviceDataId.val_OutVoltsMin_ab,          10, LxEspScaledObjDef.OUTPUT_VOLTAGE);   
    // Output Voltage Phase a-n
    public final static LxEspPhase0measurements  OUTPUT_VOLTAGE_LN_RMS = new LxEspPhase0measurements( LxDeviceDataId.val_OutVoltsRMS_an,         11, LxEspScaledObjDef.OUTPUT_VOLTAGE);
    // Output Voltage Phase a-b THD
    public final static LxEspPhase0measurements  OUTPUT_VOLTAGE_LL_THD = new LxEspPhase0measurements( LxDeviceDataId.val_OutVoltsTHD_ab,         12, LxEspScaledObjDef.OUTPUT_VOLTAGE);       
    // Output Current THD
    public final static LxEspPhase0measurements  OUTPUT_CURRENT_THD    = new LxEspPhase0measurements( LxDeviceDataId.val_OutCurTHD_a,             13, LxEspScaledObjDef.OUTPUT_CURRENT);
    // Output Current Crest Factor
    public final static LxEspPhase0measurements  OUTPUT_CURRENT_C_FACTOR  = new LxEspPhase0measurements( LxDeviceDataId.val_OutCurCrestFactor_a,   14, LxEspScaledFracObjDef.OUT_CUR_C_FAC);
    // K-Factor
    public final static LxEspPhase0measurements  OUTPUT_CURRENT_K_FACTOR = new LxEspPhase0measurements( LxDeviceDataId.val_OutCurKFactor_a,         15, LxEspScaledObjDef.OUT_CUR_K_FAC);   

    // LINE TO LINE VOLTAGES (LL = LINE TO LINE)
    public final static LxEspPhase0measurements  OUTPUT_VOLTAGE_LL_RMS = new LxEspPhase0measurements( LxDeviceDataId.val_OutVoltsRMS_ab,       16,  LxEspScaledObjDef.OUTPUT_VOLTAGE);   
    /**
     * Offsets continue the sequence above. Across the table they run from 1 to 28, one unit each,
     * with no gaps or repeats.
     */
    public final static LxEspPhase0measurements  INPUT_VOLTAGE_LN_RMS = new LxEspPhase0measurements( LxDeviceDataId.val_InpVoltsRMS_an,         17,  LxEspScaledObjDef.INPUT_VOLTAGE);
    public final static LxEspPhase0measurements  INPUT_VOLTAGE_LL_RMS = new LxEspPhase0measurements( LxDeviceDataId.val_InpVoltsRMS_ab,         18,  LxEspScaledObjDef.INPUT_VOLTAGE);
    public final static LxEspPhase0measurements  BYPASS_VOLTAGE_LN_RMS = new LxEspPhase0measurements( LxDeviceDataId.val_SBSVoltsInpRMS_an,      19,  LxEspScaledObjDef.BYPASS_VOLTAGE);
    public final static LxEspPhase0measurements  BYPASS_VOLTAGE_LL_RMS = new LxEspPhase0measurements( LxDeviceDataId.val_SBSVoltsInpRMS_ab,      20,  LxEspScaledObjDef.BYPASS_VOLTAGE);

    // OUTPUT Loads, etc.
    public final static LxEspPhase0measurements OUT_WATT_PH_A            = new LxEspPhase0measurements( LxDeviceDataId.val_OutLoadWatts, 21, LxEspScaledObjDef.LOAD_WATTS);
    public final static LxEspPhase0measurements OUT_VA_PH_A             = new LxEspPhase0measurements( LxDeviceDataId.val_OutLoadVA, 22, LxEspScaledObjDef.LOAD_VA);
    public final static LxEspPhase0measurements OUT_VAR_PH_A            = new LxEspPhase0measurements( LxDeviceDataId.val_OutVAR_a, 23, LxEspScaledObjDef.LOAD_VA);
    /**
     * Read as a plain unsigned integer, without the scaled types used by the neighbouring power
     * entries.
     */
    public final static LxEspPhase0measurements OUT_PERCENT_LOAD_PH_A   = new LxEspPhase0measurements( LxDeviceDataId.val_OutLoadPercent, 24, LxEspIntegerObjDef.UNSIGNED );        
    public final static LxEspPhase0measurements OUT_POWER_FACTOR_PH_A   = new LxEspPhase0measurements( LxDeviceDataId.val_OutPowerFactor_a, 25, LxEspScaledFracObjDef.POWER_FACTOR );
    /**
     * Each lead/lag entry gets its own LxEspLeadLagStatus instance rather than a shared constant.
     */
    public final static LxEspPhase0measurements OUT_POWER_FACTOR_LDLG_PH_A = new LxEspPhase0measurements( LxDeviceDataId.state_OutPowerLeadLag_a, 26, new LxEspLeadLagStatus());
    public final static LxEspPhase0measurements INP_POWER_FACTOR_PH_A   = new LxEspPhase0measurements( LxDeviceDataId.val_InpPowerFactor_a, 27, LxEspScaledFracObjDef.POWER_FACTOR);
    public final static LxEspPhase0measurements INP_POWER_FACTOR_LDLG_PH_A = new LxEspPhase0measurements( LxDeviceDataId.state_InPowerLeadLag_a, 28, new LxEspLeadLagStatus());

}
