package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * One definition per phase-b measurement in ESP interface record -111. The constructors build a
 * static doubly linked list whose order is the declaration order of the constants below. It is
 * complete and unchanging once class initialization finishes.
 */
final class LxEspPhase1measurements extends LxEspObjectDef {

    private LxEspPhase1measurements m_prev;
    private LxEspPhase1measurements m_next;

    /**
     * Keep these above the constants. Static initialization runs top to bottom, so moving them
     * lower would reset the count and list pointers after the constants had linked in.
     */
    private static int s_upperBound = 0;
    private static LxEspPhase1measurements s_first = null;
    private static LxEspPhase1measurements s_last = null;

    private LxDeviceDataId  m_did;
    private int             m_offset;
    private int             m_length;
    private LxiEspObjectType m_espObjType;

    /**
     * Class-wide values returned by getVersion, getIId and getPollWeight for every instance.
     */
    private final static int s_version = 0;
    private final static int s_interfaceId = -111;
    private final static int s_pollWeight = 2;


    /**
     * Constructor
     * @param did
     * @param offset
     * @param objType
     */
    private LxEspPhase1measurements( LxDeviceDataId did, int offset, LxiEspObjectType objType ) {
        m_did = did;
        m_offset = offset;
        // All constants here use this constructor, giving each entry a length of one.
        m_length = 1;
        m_espObjType = objType;
        // Grows once per constant and never shrinks, so size() ends at 28.
        s_upperBound++;

        // Set only by the first constant, whose m_prev remains null.
        if ( s_first == null ) s_first = this;
        // Link after the current tail. m_next of the newest node is null until another is
        // appended.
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
    private LxEspPhase1measurements( LxDeviceDataId did, int offset, int len, LxiEspObjectType objType ) {
        // Same linking as the one-unit constructor, but no constant below calls it.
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
        // Returns a fresh cursor from the head on every call. Because this is a static call, the
        // class and its list are initialized before first() runs.
        return new Enumeration () {
            private LxEspPhase1measurements curr = LxEspPhase1measurements.first();
            public boolean hasMoreElements() { return curr != null; }
            public Object nextElement() {
                LxEspPhase1measurements retVal = curr;
                // Valid only while hasMoreElements is true. Once curr is null this dereference
                // throws NullPointerException.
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
        // Uses the data ID alone, so definitions with equal data IDs show the same text.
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
    public static LxEspPhase1measurements first() { return s_first; }


    /**
     * Get the last LxEspObjectDef object
     */
    public static LxEspPhase1measurements last() { return s_last; }


    /**
     * Both ends of the list return null here.
     */
    public LxEspPhase1measurements prev() { return m_prev; }
    public LxEspPhase1measurements next() { return m_next; }

    /**
     * Delegate calls to the elements() method
     */
    public Enumeration getObjectDefs() {
        // Yields all phase-b definitions, independent of which instance is asked.
        return elements();
    }

    /**
     * Delegate calls to the object type for the data
     * @param espIface
     * @return The device data read by the object type
     */
    public LxiDeviceData
    getData ( LxEspInterface espIface ) {
        // Only offset and length come from this definition, and the shared object type interprets
        // the data. OUTPUT_VOLTAGE, for instance, serves offsets 3, 9, 10, 11, 12 and 16.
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
     * MEASUREMENTS PHASE 1
     */

    // LINE TO NEUTRAL OR TO LOWER PHASE
    // Input Voltage Phase b
    public final static LxEspPhase1measurements  INPUT_VOLTAGE_LX_RMS  = new LxEspPhase1measurements( LxDeviceDataId.val_InpVoltsRMS_bx,        1, LxEspScaledObjDef.INPUT_VOLTAGE);
    // Input Current
    public final static LxEspPhase1measurements  INPUT_CURRENT_RMS    = new LxEspPhase1measurements( LxDeviceDataId.val_InpCurRMS_b,             2, LxEspScaledObjDef.INPUT_CURRENT);    
    // Output Voltage Phase b
    public final static LxEspPhase1measurements  OUTPUT_VOLTAGE_LX_RMS = new LxEspPhase1measurements( LxDeviceDataId.val_OutVoltsRMS_bx,        3, LxEspScaledObjDef.OUTPUT_VOLTAGE);
    // Output Current
    public final static LxEspPhase1measurements  OUTPUT_CURRENT_RMS    = new LxEspPhase1measurements( LxDeviceDataId.val_OutCurRMS_b,             4, LxEspScaledObjDef.OUTPUT_CURRENT);    
    // Static Bypass Voltage
    public final static LxEspPhase1measurements  BYPASS_VOLTAGE_RMS    = new LxEspPhase1measurements( LxDeviceDataId.val_SBSVoltsInpRMS_bx,       5, LxEspScaledObjDef.BYPASS_VOLTAGE);   
    // Static Bypass Current
    public final static LxEspPhase1measurements  BYPASS_CURRENT_RMS   = new LxEspPhase1measurements( LxDeviceDataId.val_SBSCurRMS_b,             6, LxEspScaledObjDef.BYPASS_CURRENT);   
    // Input Voltage Max
    public final static LxEspPhase1measurements  INPUT_VOLTAGE_LL_MAX = new LxEspPhase1measurements( LxDeviceDataId.val_InpVoltsMax_bc,         7, LxEspScaledObjDef.INPUT_VOLTAGE);   
    // Input Voltage Min
    public final static LxEspPhase1measurements  INPUT_VOLTAGE_LL_MIN = new LxEspPhase1measurements( LxDeviceDataId.val_InpVoltsMin_bc,         8, LxEspScaledObjDef.INPUT_VOLTAGE);   
    // Output Voltage Max
    public final static LxEspPhase1measurements  OUTPUT_VOLTAGE_LL_MAX = new LxEspPhase1measurements( LxDeviceDataId.val_OutVoltsMax_bc,        9, LxEspScaledObjDef.OUTPUT_VOLTAGE);   
    // Output Voltage Min
    public final static LxEspPhase1measurements  OUTPUT_VOLTAGE_LL_MIN = new LxEspPhase1measurements( LxDeviceDataId.val_OutVoltsMin_bc,          10, LxEspScaledObjDef.OUTPUT_VOLTAGE);   
    // Output Voltage Phase b-n
    public final static LxEspPhase1measurements  OUTPUT_VOLTAGE_LN_RMS = new LxEspPhase1measurements( LxDeviceDataId.val_OutVoltsRMS_bn,         11, LxEspScaledObjDef.OUTPUT_VOLTAGE);
    // Output Voltage Phase b-c THD
    public final static LxEspPhase1measurements  OUTPUT_VOLTAGE_LL_THD = new LxEspPhase1measurements( LxDeviceDataId.val_OutVoltsTHD_bc,         12, LxEspScaledObjDef.OUTPUT_VOLTAGE);       
    // Output Current THD
    public final static LxEspPhase1measurements  OUTPUT_CURRENT_THD    = new LxEspPhase1measurements( LxDeviceDataId.val_OutCurTHD_b,             13, LxEspScaledObjDef.OUTPUT_CURRENT);
    // Output Current Crest Factor
    public final static LxEspPhase1measurements  OUTPUT_CURRENT_C_FACTOR  = new LxEspPhase1measurements( LxDeviceDataId.val_OutCurCrestFactor_b,   14, LxEspScaledFracObjDef.OUT_CUR_C_FAC);
    // K-Factor
    public final static LxEspPhase1measurements  OUTPUT_CURRENT_K_FACTOR = new LxEspPhase1measurements( LxDeviceDataId.val_OutCurKFactor_b,         15, LxEspScaledObjDef.OUT_CUR_K_FAC);   

    // LINE TO LINE VOLTAGES (LL = LINE TO LINE)
    public final static LxEspPhase1measurements  OUTPUT_VOLTAGE_LL_RMS = new LxEspPhase1measurements( LxDeviceDataId.val_OutVoltsRMS_bc,       16,  LxEspScaledObjDef.OUTPUT_VOLTAGE);   
    /**
     * Offsets keep counting on from the line-to-line block. The whole table covers 1 to 28 with
     * one unit per entry.
     */
    public final static LxEspPhase1measurements  INPUT_VOLTAGE_LN_RMS = new LxEspPhase1measurements( LxDeviceDataId.val_InpVoltsRMS_bn,         17,  LxEspScaledObjDef.INPUT_VOLTAGE);
    public final static LxEspPhase1measurements  INPUT_VOLTAGE_LL_RMS = new LxEspPhase1measurements( LxDeviceDataId.val_InpVoltsRMS_bc,         18,  LxEspScaledObjDef.INPUT_VOLTAGE);
    public final static LxEspPhase1measurements  BYPASS_VOLTAGE_LN_RMS = new LxEspPhase1measurements( LxDeviceDataId.val_SBSVoltsInpRMS_bn,      19,  LxEspScaledObjDef.BYPASS_VOLTAGE);
    public final static LxEspPhase1measurements  BYPASS_VOLTAGE_LL_RMS = new LxEspPhase1measurements( LxDeviceDataId.val_SBSVoltsInpRMS_bc,      20,  LxEspScaledObjDef.BYPASS_VOLTAGE);

    // OUTPUT Loads, etc.
    public final static LxEspPhase1measurements OUT_WATT_PH_B            = new LxEspPhase1measurements( LxDeviceDataId.val_OutLoadWatts_b, 21, LxEspScaledObjDef.LOAD_WATTS);
    public final static LxEspPhase1measurements OUT_VA_PH_B             = new LxEspPhase1measurements( LxDeviceDataId.val_OutLoadVA_b, 22, LxEspScaledObjDef.LOAD_VA);
    public final static LxEspPhase1measurements OUT_VAR_PH_B            = new LxEspPhase1measurements( LxDeviceDataId.val_OutVAR_b, 23, LxEspScaledObjDef.LOAD_VA);
    /**
     * Plain unsigned integer, unlike the scaled watt, VA and VAR entries beside it.
     */
    public final static LxEspPhase1measurements OUT_PERCENT_LOAD_PH_B   = new LxEspPhase1measurements( LxDeviceDataId.val_OutLoadPercent_b, 24, LxEspIntegerObjDef.UNSIGNED );        
    public final static LxEspPhase1measurements OUT_POWER_FACTOR_PH_B   = new LxEspPhase1measurements( LxDeviceDataId.val_OutPowerFactor_b, 25, LxEspScaledFracObjDef.POWER_FACTOR );
    /**
     * A separate LxEspLeadLagStatus instance is created for each lead/lag entry.
     */
    public final static LxEspPhase1measurements OUT_POWER_FACTOR_LDLG_PH_B = new LxEspPhase1measurements( LxDeviceDataId.state_OutPowerLeadLag_b, 26, new LxEspLeadLagStatus());
    public final static LxEspPhase1measurements INP_POWER_FACTOR_PH_B   = new LxEspPhase1measurements( LxDeviceDataId.val_InpPowerFactor_b, 27, LxEspScaledFracObjDef.POWER_FACTOR);
    public final static LxEspPhase1measurements INP_POWER_FACTOR_LDLG_PH_B = new LxEspPhase1measurements( LxDeviceDataId.state_InPowerLeadLag_b, 28, new LxEspLeadLagStatus());

}
