/*
 * Builds a fixed table of UPS status points, each pairing a device data id with an offset, a
 * length and an object type that decodes the value found there. Every instance is created once in
 * the static block, and each constructor appends itself to a static doubly linked list and raises
 * a shared count, so list order is creation order. Callers walk the table through elements(),
 * first() with next(), or getObjectDefs(). getData hands the stored offset and length to the
 * object type, which does the actual decoding against the given interface. All instances report
 * the same interface id, poll weight and version.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * Both constructors are private, so the only instances are the ones built in this class's static
 * block; no caller can add entries to the list or remove them.
 */
final class LxEspUpsStatus extends LxEspObjectDef
{
    /**
     * Previous node in the creation-order list, left null for the first instance created.
     */
    private LxEspUpsStatus m_prev;
    /**
     * Next node in the creation-order list; stays null on the most recent instance until another
     * is created after it.
     */
    private LxEspUpsStatus m_next;
    
    /**
     * Count of instances created, raised once per constructor call and never lowered, so it always
     * equals the list length.
     */
    private static int          s_upperBound;
    /**
     * Head of the list, set only by the first constructor call.
     */
    private static LxEspUpsStatus   s_first;
    /**
     * Tail of the list; each new instance links behind it and then replaces it.
     */
    private static LxEspUpsStatus   s_last;
    
    /**
     * Cursor over the static list that starts at the head and follows next links until it reaches
     * null.
     */
    private static final class UpsDefEnumerator implements Enumeration
    {
        /**
         * Element that the next call to nextElement returns; null once the tail has been passed.
         */
        private LxEspUpsStatus curr;
        /**
         * Reads the head when the enumerator is created, so each enumerator has its own
         * independent position.
         */
        public UpsDefEnumerator()
        {
            curr = first();
        }
        
        /**
         * Gives false only when the cursor has run past the tail, or at once if no instance
         * exists.
         */
        public boolean hasMoreElements()
        {
            return curr != null;
        }
        
        /**
         * Returns the current node and then moves to its successor; callers must check
         * hasMoreElements first, because this dereferences curr without a null test.
         */
        public Object nextElement()
        {
            LxEspUpsStatus prev = curr;
            curr = curr.next();
            return prev;
        }
    }
    
    /**
     * Identifier reported for this status point; toString and getDid both return it.
     */
    private LxDeviceDataId m_did;
    /**
     * Offset passed unchanged to the object type's getData; several instances share one offset and
     * differ only in their object type.
     */
    private int            m_offset;
    /**
     * Length passed to the object type's getData together with the offset.
     */
    private int            m_length;
    
    /**
     * Decoder for the value at this offset, usually a single bit flag, but also a bitfield, an
     * enum or a dedicated status type.
     */
    private LxiEspObjectType m_espObjType;
    
    /**
     * Version, interface id and poll weight are static, so every status point answers with the
     * same values.
     */
    private static final int s_version = 0;
    private static final int s_interfaceId = -108;
    private static final int s_pollWeight = 0;
    
    /**
     * Three-argument form that fixes the length at 1; every instance in the static block is
     * created through it.
     */
    private LxEspUpsStatus(LxDeviceDataId did, int offset, 
	    LxiEspObjectType espObjType)
    {
        // Fields are set before linking, so the instance is fully initialised by the time it
        // becomes reachable from the list.
        m_did = did;
        m_offset = offset;
        m_length = 1;
        
        m_espObjType = espObjType;
        
        // Example of linking: for the first instance A, s_first and s_last are both null, so A
        // becomes the head and the tail with no neighbours; for B, s_last is A, so B.m_prev
        // becomes A, A.m_next becomes B, and s_last moves to B.
        s_upperBound++;
        // Only the very first instance sees a null head; later ones leave s_first alone.
        if ( s_first == null )
        {
            s_first = this;
        }
        // Skipped for the first instance, which has no predecessor to link to.
        if ( s_last != null )
        {
            m_prev = s_last;
            s_last  .m_next = this;
        }
        // Moved on every call, so the tail always ends up on the latest instance.
        s_last = this;
    }
    
    /**
     * Same linking steps as the three-argument form, but with a caller-chosen length.
     */
    private LxEspUpsStatus(LxDeviceDataId did, int offset, 
	    int length, LxiEspObjectType espObjType)
    {
        m_did = did;
        m_offset = offset;
        m_length = length;
        
        m_espObjType = espObjType;
        
        // Raised here as well, so size() stays equal to the list length whichever constructor is
        // used.
        s_upperBound++;
        if ( s_first == null )
        {
            s_first = this;
        }
        if ( s_last != null )
        {
            m_prev = s_last;
            s_last.m_next = this;
        }
        s_last = this;
    }
    
    /**
     * Returns a new enumerator on each call, so concurrent walks do not share a position.
     */
    public static Enumeration elements()
    {
        return new UpsDefEnumerator();
    }
    
    /**
     * Describes the instance by its device data id alone, so two instances with the same id print
     * the same text.
     */
    public String toString()
    {
        return m_did.toString();
    }
    
    /**
     * Reports the constructor count rather than walking the list; the two agree because nodes are
     * never unlinked.
     */
    public static int size()
    {
        return s_upperBound;
    }
    
    /**
     * Head for manual walks with next(); calling any static method triggers the static block
     * first, so the list is already built.
     */
    public static LxEspUpsStatus first()
    {
        return s_first;
    }
    
    /**
     * Tail for backward walks with prev().
     */
    public static LxEspUpsStatus last()
    {
        return s_last;
    }
    
    public LxEspUpsStatus prev()
    {
        return m_prev;
    }
    
    public LxEspUpsStatus next()
    {
        return m_next;
    }
    
    /**
     * Instance method that returns the whole table, not only this entry, so any instance can stand
     * in for the full set.
     */
    public Enumeration getObjectDefs()
    {
        return elements();
    }
    
    /**
     * Reading happens in the object type: it receives the interface together with this entry's
     * offset and length, and its result is returned unchanged.
     */
    public LxiDeviceData getData(LxEspInterface lei)
    {
        return m_espObjType.getData(lei, m_offset, m_length);
    }
    
    public LxDeviceDataId getDid()
    {
        return m_did;
    }
    
    public int getOffset()
    {
        return m_offset;
    }
    
    public int getLength()
    {
        return m_length;
    }
    
    public LxiEspObjectType getObjectType()
    {
        return m_espObjType;
    }

    /**
     * Constant shared by every instance, taken from s_interfaceId.
     */
    public int getIId()
    {
        return s_interfaceId;
    }

    /**
     * Always returns the shared constant 0.
     */
    public int getPollWeight()
    {
        return s_pollWeight;
    }

    /**
     * Always returns the shared constant 0.
     */
    public int getVersion()
    {
        return s_version;
    }
    
    /**
     * Declared without initialisers and assigned in the static block below; the list and
     * enumeration order follow that block's assignment order, not the order of these declarations.
     */
    public static final LxEspUpsStatus PFC_ON;
    public static final LxEspUpsStatus DC_DC_CONVERTER_STATE;
    public static final LxEspUpsStatus ON_INVERTER;
    public static final LxEspUpsStatus UTILITY_STATE;
    public static final LxEspUpsStatus INRUSH_LIMIT_ON;
    public static final LxEspUpsStatus OVERTEMP_WARNING;
    public static final LxEspUpsStatus BATTERY_TEST_STATE;
    public static final LxEspUpsStatus INPUT_OVERVOLTAGE;
    public static final LxEspUpsStatus ON_BATTERY;
    public static final LxEspUpsStatus ON_BYPASS;
    public static final LxEspUpsStatus BATTERY_CHARGED;
    public static final LxEspUpsStatus BATTERY_LIFE_ENHANCER_ON;
    public static final LxEspUpsStatus REPLACE_BATTERY;
    public static final LxEspUpsStatus BOOST_ON;
    public static final LxEspUpsStatus DIAG_LINK_SET;
    public static final LxEspUpsStatus BUCK_ON;
    public static final LxEspUpsStatus UPS_OVERLOAD;
    public static final LxEspUpsStatus BAD_INPUT_FREQ;
    public static final LxEspUpsStatus SHUTDOWN_PENDING;
    public static final LxEspUpsStatus CHARGER_FAIL;
    public static final LxEspUpsStatus LOW_BATTERY;
    public static final LxEspUpsStatus OUTPUT_UNDERVOLTAGE;
    public static final LxEspUpsStatus OUTPUT_OVERVOLTAGE;
    public static final LxEspUpsStatus BAD_BYPASS_PWR;
    public static final LxEspUpsStatus CHECK_AIR_FILTER;
    public static final LxEspUpsStatus AMBIENT_OVERTEMP;
    public static final LxEspUpsStatus BATTERY_TEST_RESULT;
    
    /**
     * Same enum decoder as the battery test result, applied at a different offset.
     */
    public static final LxEspUpsStatus SELF_TEST_RESULT;
    
    /**
     * Both counts come from one offset, split into its lower and upper eight bits.
     */
    public static final LxEspUpsStatus FAILED_POWER_MODULES;
    public static final LxEspUpsStatus FAILED_BATTERY_MODULES;

    public static final LxEspUpsStatus MAIN_CONTROL_MODULE_FAILED;
    public static final LxEspUpsStatus REDUNDANT_CONTROL_MODULE_FAILED;
    public static final LxEspUpsStatus UI_MODULE_FAILED;

    public static final LxEspUpsStatus REDUNDANT_POWER_MODULE_ALARM;
    public static final LxEspUpsStatus REDUNDANT_BATTERY_MODULE_ALARM;
    public static final LxEspUpsStatus USER_MAX_LOAD_ALARM;
    public static final LxEspUpsStatus TRANSFORMER_OVERTEMP_ALARM;
    public static final LxEspUpsStatus INTERNAL_COMMS_LOST;
    public static final LxEspUpsStatus NEW_EVENT_HISTORY;
    public static final LxEspUpsStatus PWR_MOD_FAILED;
    public static final LxEspUpsStatus BAT_MOD_FAILED;

    public static final LxEspUpsStatus OPTION_CARD_FAIL_1;
    public static final LxEspUpsStatus OPTION_CARD_FAIL_2;
    public static final LxEspUpsStatus OPTION_CARD_FAIL_3;
    public static final LxEspUpsStatus OPTION_CARD_FAIL_4;
    public static final LxEspUpsStatus OPTION_CARD_FAIL_5;
    public static final LxEspUpsStatus OPTION_CARD_FAIL_6;
    public static final LxEspUpsStatus OPTION_CARD_FAIL_7;
    public static final LxEspUpsStatus OPTION_CARD_FAIL_8;

    public static final LxEspUpsStatus SUMMARY_ALARM;

    public static final LxEspUpsStatus RECT_UV_STARTUP_FAIL;
    public static final LxEspUpsStatus RECT_FAULT;
    public static final LxEspUpsStatus RECT_OVER_CURRENT;
    public static final LxEspUpsStatus RECT_OVER_TEMP;
    public static final LxEspUpsStatus RECT_INDCTR_OVER_TEMP;
    public static final LxEspUpsStatus RECT_COMM_FAIL;

    public static final LxEspUpsStatus INV_SHUTDOWN_LOW_DC;
    public static final LxEspUpsStatus INV_FAULT;
    public static final LxEspUpsStatus INV_OVER_CURRENT;
    public static final LxEspUpsStatus INV_OVER_TEMP;
    public static final LxEspUpsStatus INV_INDCTR_OVER_TEMP;
    public static final LxEspUpsStatus INV_COMM_FAIL;
    public static final LxEspUpsStatus INV_DC_OFFSET_OVR;
    public static final LxEspUpsStatus INV_CONTACTOR_FAIL;

    public static final LxEspUpsStatus BAT_CHARGE_STATE;
    public static final LxEspUpsStatus BAT_FAULT;
    public static final LxEspUpsStatus BAT_CONTACTOR_FAIL;
    public static final LxEspUpsStatus CONVERTER_OVER_TEMP;
    public static final LxEspUpsStatus CONVERTER_OVER_AMPS;
    public static final LxEspUpsStatus CONVERTER_FAIL;
    public static final LxEspUpsStatus BALANCER_OVER_TEMP;
    public static final LxEspUpsStatus BALANCER_FAULT;
    public static final LxEspUpsStatus BALANCER_OVER_CURRENT;

    public static final LxEspUpsStatus BY_CB_OPEN;
    public static final LxEspUpsStatus LOAD_IMPACT_XFER;
    public static final LxEspUpsStatus OPERATION_FAULT;
    public static final LxEspUpsStatus OUT_FUSE_BLOWN;
    public static final LxEspUpsStatus ON_JOINT_MODE;

    public static final LxEspUpsStatus GENERATOR_DISC;
    public static final LxEspUpsStatus ROTARY_BREAKER;
    public static final LxEspUpsStatus MAIN_NEUTRAL_LOST;

    public static final LxEspUpsStatus LOAD_SOURCE;
    public static final LxEspUpsStatus PARALLEL_LOW_BAT_WARN;
    public static final LxEspUpsStatus PARALLEL_LOAD_SHARE_FAULT;
    public static final LxEspUpsStatus PARALLEL_FAULT;
    public static final LxEspUpsStatus PARALLEL_CONNECT_FAULT;
    public static final LxEspUpsStatus PARALLEL_COMM_FAIL;
    public static final LxEspUpsStatus PARALLEL_SYS_OVER_LOAD;
    public static final LxEspUpsStatus PARALLEL_SYS_XFER;

    // Each instance links itself into the static list, so creation order is enumeration order.
    static
    {
        // Offset 1 carries nine flags, bits 0 through 8, one per instance.
        PFC_ON = new LxEspUpsStatus(
            LxDeviceDataId.state_SysPfcOn, 1, LxEspBitflagObjDef.BIT_0);
    
        DC_DC_CONVERTER_STATE = new LxEspUpsStatus(
            LxDeviceDataId.state_RectDcDcOn, 1, LxEspBitflagObjDef.BIT_1);
        ON_INVERTER = new LxEspUpsStatus(
            LxDeviceDataId.state_OutOnInverter, 1, LxEspBitflagObjDef.BIT_2);

        // Uses the same one-bit decoding as its neighbours at offset 1; whatever the bit reports
        // is passed through as the cond_InpUtilityFail data.
        UTILITY_STATE = new LxEspUpsStatus(
            LxDeviceDataId.cond_InpUtilityFail, 1, LxEspBitflagObjDef.BIT_3);
        INRUSH_LIMIT_ON = new LxEspUpsStatus(
            LxDeviceDataId.state_SysInrushLimitOn, 1, LxEspBitflagObjDef.BIT_4);
        OVERTEMP_WARNING = new LxEspUpsStatus(
                LxDeviceDataId.cond_SysOverTempWarn, 1, LxEspBitflagObjDef.BIT_5);
        BATTERY_TEST_STATE = new LxEspUpsStatus(
            LxDeviceDataId.state_BatTest, 1, LxEspBitflagObjDef.BIT_6);
        INPUT_OVERVOLTAGE = new LxEspUpsStatus(
            LxDeviceDataId.cond_InpOverVoltage, 1, LxEspBitflagObjDef.BIT_7);
        ON_BATTERY = new LxEspUpsStatus(
            LxDeviceDataId.cond_OutOnBat, 1, LxEspBitflagObjDef.BIT_8);

        // Offset 2 holds flags at bits 0, 1, 4, 5, 6, 7 and 9; the bits in between have no entry
        // in this table.
        ON_BYPASS = new LxEspUpsStatus(
            LxDeviceDataId.state_OutOnSBS, 2, LxEspBitflagObjDef.BIT_0);
        BATTERY_CHARGED = new LxEspUpsStatus(
            LxDeviceDataId.state_BatCharged, 2, LxEspBitflagObjDef.BIT_1);
        BATTERY_LIFE_ENHANCER_ON = new LxEspUpsStatus(
            LxDeviceDataId.state_BatLifeEnhance, 2, LxEspBitflagObjDef.BIT_4);
        REPLACE_BATTERY = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatNeedsReplaced, 2, LxEspBitflagObjDef.BIT_5);
        BOOST_ON = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysBoostOn, 2, LxEspBitflagObjDef.BIT_6);
        DIAG_LINK_SET = new LxEspUpsStatus(
            LxDeviceDataId.state_SysDiagLinkSet, 2, LxEspBitflagObjDef.BIT_7);
        BUCK_ON = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysBuckOn, 2, LxEspBitflagObjDef.BIT_9);

        // Offset 3 flags skip bits 4 and 9, so LOW_BATTERY reads bit 5.
        UPS_OVERLOAD = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOverload, 3, LxEspBitflagObjDef.BIT_0);
        BAD_INPUT_FREQ = new LxEspUpsStatus(
            LxDeviceDataId.cond_InpFreqFault, 3, LxEspBitflagObjDef.BIT_1);
        SHUTDOWN_PENDING = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysShutdownPending, 3, LxEspBitflagObjDef.BIT_2);
        CHARGER_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatChargerFail, 3, LxEspBitflagObjDef.BIT_3);

        LOW_BATTERY = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatEOD, 3, LxEspBitflagObjDef.BIT_5);
        OUTPUT_UNDERVOLTAGE = new LxEspUpsStatus(
            LxDeviceDataId.cond_OutUnderVoltage, 3, LxEspBitflagObjDef.BIT_6);
        OUTPUT_OVERVOLTAGE = new LxEspUpsStatus(
            LxDeviceDataId.cond_OutOverVoltage, 3, LxEspBitflagObjDef.BIT_7);
        BAD_BYPASS_PWR = new LxEspUpsStatus(
            LxDeviceDataId.cond_SBSInpVoltageIntrpt, 3, 
            LxEspBitflagObjDef.BIT_8);
        CHECK_AIR_FILTER = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysCheckAirFilter, 3, LxEspBitflagObjDef.BIT_10);
        // Only entry at offset 7 and only bit 2 there.
        AMBIENT_OVERTEMP = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysAmbientOverTemp, 7, LxEspBitflagObjDef.BIT_2);
        // Decoded as an enum value instead of a bit, with its own offset 12.
        BATTERY_TEST_RESULT = new LxEspUpsStatus(
            LxDeviceDataId.val_BatTestResult, 12, LxEspEnumObjDef.TEST_RESULT);
        SELF_TEST_RESULT = new LxEspUpsStatus(
            LxDeviceDataId.val_SysSelfTestResult, 13, LxEspEnumObjDef.TEST_RESULT);
        // Bitfield decoders return a range of bits, here bits 0 to 7, instead of one flag.
        FAILED_POWER_MODULES = new LxEspUpsStatus(
            LxDeviceDataId.val_SysFailedPwrModuleCount, 18, LxEspBitfieldObjDef.BIT_0_THRU_BIT_7);
        FAILED_BATTERY_MODULES = new LxEspUpsStatus(
            LxDeviceDataId.val_SysFailedBatModuleCount, 18, LxEspBitfieldObjDef.BIT_8_THRU_BIT_15);

        // Offset 19 carries eleven flags in bits 0 through 10.
        MAIN_CONTROL_MODULE_FAILED = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysFailedMainControlModule, 19, LxEspBitflagObjDef.BIT_0);
        REDUNDANT_CONTROL_MODULE_FAILED = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysFailedRedunControlModule, 19, LxEspBitflagObjDef.BIT_1);
        UI_MODULE_FAILED = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysFailedUIModule, 19, LxEspBitflagObjDef.BIT_2);
        REDUNDANT_POWER_MODULE_ALARM = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysRedunPwrModulesMin, 19, LxEspBitflagObjDef.BIT_3);
        REDUNDANT_BATTERY_MODULE_ALARM = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysRedunBatModulesMin, 19, LxEspBitflagObjDef.BIT_4);
        USER_MAX_LOAD_ALARM = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysMaxLoad, 19, LxEspBitflagObjDef.BIT_5);
        TRANSFORMER_OVERTEMP_ALARM = new LxEspUpsStatus(
            LxDeviceDataId.cond_TransOverTempWarn, 19, LxEspBitflagObjDef.BIT_6);
        INTERNAL_COMMS_LOST = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysInternalCommsFail, 19, LxEspBitflagObjDef.BIT_7);
        NEW_EVENT_HISTORY = new LxEspUpsStatus(
            LxDeviceDataId.state_SysNewEventHistory, 19, LxEspBitflagObjDef.BIT_8);
        PWR_MOD_FAILED = new LxEspUpsStatus(
            LxDeviceDataId.cond_PwrModuleFailed, 19, LxEspBitflagObjDef.BIT_9);
        BAT_MOD_FAILED = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatModuleFailed, 19, LxEspBitflagObjDef.BIT_10);

        // The eight option card failures use bits 0 to 7 of offset 20 in card order.
        OPTION_CARD_FAIL_1 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_1, 20, LxEspBitflagObjDef.BIT_0);
        OPTION_CARD_FAIL_2 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_2, 20, LxEspBitflagObjDef.BIT_1);
        OPTION_CARD_FAIL_3 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_3, 20, LxEspBitflagObjDef.BIT_2);
        OPTION_CARD_FAIL_4 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_4, 20, LxEspBitflagObjDef.BIT_3);
        OPTION_CARD_FAIL_5 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_5, 20, LxEspBitflagObjDef.BIT_4);
        OPTION_CARD_FAIL_6 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_6, 20, LxEspBitflagObjDef.BIT_5);
        OPTION_CARD_FAIL_7 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_7, 20, LxEspBitflagObjDef.BIT_6);
        OPTION_CARD_FAIL_8 = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysOptCardFail_8, 20, LxEspBitflagObjDef.BIT_7);

        // Sole entry at offset 22, read from bit 0.
        SUMMARY_ALARM = new LxEspUpsStatus(
            LxDeviceDataId.cond_SysAlarm, 22, LxEspBitflagObjDef.BIT_0);

        // Offset 24 holds six rectifier flags in bits 0 to 5 and eight inverter flags in bits 6 to
        // 13.
        RECT_UV_STARTUP_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_RectStartupFail, 24, LxEspBitflagObjDef.BIT_0);
        RECT_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_RectFault, 24, LxEspBitflagObjDef.BIT_1);
        RECT_OVER_CURRENT = new LxEspUpsStatus(
            LxDeviceDataId.cond_RectCurLimit, 24, LxEspBitflagObjDef.BIT_2);
        RECT_OVER_TEMP = new LxEspUpsStatus(
            LxDeviceDataId.cond_RectOverTemp, 24, LxEspBitflagObjDef.BIT_3);
        RECT_INDCTR_OVER_TEMP = new LxEspUpsStatus(
            LxDeviceDataId.cond_RectInductorOverTemp, 24, LxEspBitflagObjDef.BIT_4);
        RECT_COMM_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_RectCommFail, 24, LxEspBitflagObjDef.BIT_5);

        // Inverter flags continue on the same offset as the rectifier flags, starting at bit 6.
        INV_SHUTDOWN_LOW_DC = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvDCVtgLowSD, 24, LxEspBitflagObjDef.BIT_6);
        INV_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvFault, 24, LxEspBitflagObjDef.BIT_7);
        INV_OVER_CURRENT = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvCurLimit, 24, LxEspBitflagObjDef.BIT_8);
        INV_OVER_TEMP = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvOverTemp, 24, LxEspBitflagObjDef.BIT_9);
        INV_INDCTR_OVER_TEMP = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvInductorOverTemp, 24, LxEspBitflagObjDef.BIT_10);
        INV_COMM_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvCommFail, 24, LxEspBitflagObjDef.BIT_11);
        INV_DC_OFFSET_OVR = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvDCoffsetOVR, 24, LxEspBitflagObjDef.BIT_12);
        INV_CONTACTOR_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_InvContactorFail, 24, LxEspBitflagObjDef.BIT_13);

        // Uses a dedicated status object instead of one bit flag; which bits of offset 25 it reads
        // is decided inside that class.
        BAT_CHARGE_STATE = new LxEspUpsStatus(
            LxDeviceDataId.state_BatChargeMode, 25, new LxEspBatChargeStateStatus());
        // Plain flags at offset 25 use bits 1, 2 and 4 through 14, beside the two dedicated
        // decoders for this offset.
        BAT_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatFault, 25, LxEspBitflagObjDef.BIT_1);
        BAT_CONTACTOR_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatContactFail, 25, LxEspBitflagObjDef.BIT_2);
        CONVERTER_OVER_TEMP = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatConverterOverTemp, 25, LxEspBitflagObjDef.BIT_4);
        CONVERTER_OVER_AMPS = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatConverterOverCurrent, 25, LxEspBitflagObjDef.BIT_5);
        CONVERTER_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatConverterFail, 25, LxEspBitflagObjDef.BIT_6);
        BALANCER_OVER_TEMP = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatBalancerOverTemp, 25, LxEspBitflagObjDef.BIT_7);
        BALANCER_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatBalancerFault, 25, LxEspBitflagObjDef.BIT_8);
        BALANCER_OVER_CURRENT = new LxEspUpsStatus(
            LxDeviceDataId.cond_BatBalancerOverCurrent, 25, LxEspBitflagObjDef.BIT_9);

        // Still offset 25, bits 10 to 14.
        BY_CB_OPEN = new LxEspUpsStatus(
            LxDeviceDataId.cond_BypassCBOpen, 25, LxEspBitflagObjDef.BIT_10);
        LOAD_IMPACT_XFER = new LxEspUpsStatus(
            LxDeviceDataId.cond_OverLoadXfer2Bypass, 25, LxEspBitflagObjDef.BIT_11);
        OPERATION_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_OperationFault, 25, LxEspBitflagObjDef.BIT_12);
        OUT_FUSE_BLOWN = new LxEspUpsStatus(
            LxDeviceDataId.cond_OutFuseBlown, 25, LxEspBitflagObjDef.BIT_13);
        ON_JOINT_MODE = new LxEspUpsStatus(
            LxDeviceDataId.cond_UPSLoadJointMode, 25, LxEspBitflagObjDef.BIT_14);

        // Second dedicated decoder on offset 25, created with its own new instance rather than a
        // shared constant.
        GENERATOR_DISC = new LxEspUpsStatus(
            LxDeviceDataId.state_GeneratorDisconnected, 25, new LxEspGeneratorAccessStatus());
        // Offset 26 pairs a dedicated breaker decoder with a plain flag at bit 4.
        ROTARY_BREAKER = new LxEspUpsStatus(
            LxDeviceDataId.state_RotaryBreaker, 26, new LxEspRotaryBreakerStatus());
        MAIN_NEUTRAL_LOST = new LxEspUpsStatus(
            LxDeviceDataId.cond_MainNeutralLost, 26, LxEspBitflagObjDef.BIT_4);

        // Offset 27 starts with a dedicated load source decoder, followed by flags at bits 4
        // through 10.
        LOAD_SOURCE = new LxEspUpsStatus(
            LxDeviceDataId.state_ParallelLoadSource, 27, new LxEspLoadSourceStatus());
        PARALLEL_LOW_BAT_WARN = new LxEspUpsStatus(
            LxDeviceDataId.cond_ParallelLowBattWarn, 27, LxEspBitflagObjDef.BIT_4);
        PARALLEL_LOAD_SHARE_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_LoadShareFault, 27, LxEspBitflagObjDef.BIT_5);
        PARALLEL_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_ParallelSysFault, 27, LxEspBitflagObjDef.BIT_6);
        PARALLEL_CONNECT_FAULT = new LxEspUpsStatus(
            LxDeviceDataId.cond_ParallelConnErr, 27, LxEspBitflagObjDef.BIT_7);
        PARALLEL_COMM_FAIL = new LxEspUpsStatus(
            LxDeviceDataId.cond_ParallelCommFault, 27, LxEspBitflagObjDef.BIT_8);
        PARALLEL_SYS_OVER_LOAD = new LxEspUpsStatus(
            LxDeviceDataId.cond_ParallelSysOverload, 27, LxEspBitflagObjDef.BIT_9);
        // Last entry created, so it ends up as s_last, and its m_next stays null.
        PARALLEL_SYS_XFER = new LxEspUpsStatus(
            LxDeviceDataId.cond_ParallelTransfer2SBS, 27, LxEspBitflagObjDef.BIT_10);
    }
}
