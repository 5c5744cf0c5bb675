/*
 * Defines a fixed set of feature identifiers as constants of a final class with a private
 * constructor; each constant carries an integer id, a name string and a resource id. Building each
 * constant during class initialization appends it to a doubly linked list threaded through m_prev
 * and m_next, and indexes it by boxed id in a shared Hashtable, so the static bookkeeping fields
 * must be initialized before the first constant is built. Callers walk the set with
 * first()/next(), last()/prev() or elements(), and map a numeric id back to its constant with
 * getFromId, which throws LxFeatureException for unknown ids. size() reports how many constants
 * were built. No shown code changes any of this state after class initialization finishes.
 */
package com.alvibex.dpg.feature;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The private constructor is only called from this class's own static initializers, so the set of
 * instances is closed. For the declared constants, each id maps to exactly one object, so
 * comparing references and comparing ids give the same answer. Because the class is final, no
 * subclass can add constants or change the list wiring.
 */
public final class LxFeatureId
{
    /**
     * Returns a fresh, independent cursor over every constant in declaration order, from first()
     * to last(). Each call starts again at the head, so two enumerations can be walked side by
     * side without affecting each other. The raw Enumeration yields Object, so callers must cast
     * each element to LxFeatureId. Ids strictly increase down the declaration list, so the walk
     * also visits constants in ascending id order, e.g. 1, 2, …, 33, 35, …, 506.
     */
    public static Enumeration elements()
    {
        // The anonymous class keeps its own position in its curr field and follows the next links
        // that the constructor set up. It never touches the static fields, so it cannot disturb
        // the list or the lookup table.
        return new Enumeration() {
            // The head is read when the enumeration is created. Class initialization has already
            // finished by then, so the head is UNKNOWN and never null for this set.
            private LxFeatureId curr = LxFeatureId.first(); 
            // The walk ends when curr falls off the tail, because the last constant's m_next is
            // never assigned and stays null.
            public boolean hasMoreElements() { return curr != null; }
            public Object nextElement() 
            {
                // The local variable deliberately shadows the field. It holds the element to hand
                // back, so the field can move ahead before the return.
                LxFeatureId curr = this.curr;
                // Advancing before the return is what makes the next call yield the following
                // constant. If nextElement is called after hasMoreElements has returned false,
                // this.curr is null and this dereference throws NullPointerException rather than
                // NoSuchElementException.
                this.curr = this.curr.next();
                // Returns the saved element, not the advanced field. For the tail constant this
                // returns D_LOW_BAT_WARNING, and afterwards the field is null.
                return curr; 
            }
        };
    }
    
    /**
     * Checks reference identity first, then falls back to comparing the numeric ids, so two
     * objects with the same m_id count as equal. Because the parameter type is LxFeatureId, this
     * method overloads Object.equals instead of overriding it. Code that calls equals(Object),
     * including Hashtable, still gets Object's identity test. Since the declared constants have
     * unique ids, both tests agree for them.
     */
    public final boolean equals(LxFeatureId id)        
    {
        // Object.equals is a reference comparison here. It is true for the same instance and false
        // for null, so null falls through to the next check.
        if (super.equals(id) == true)
            return true;
        // The null check guards the getId call. Only a non-null argument gets its id compared.
        if (id != null)
            return m_id == id.getId();

        // Reached only for a null argument.
        return false;
    }
    
    /**
     * Combines the name string and the numeric id, not the resource id. For example, UNKNOWN
     * prints as "Unknown[1]" and D_BY_PH_MISS prints as "D_ByPhMiss[35]".
     */
    public final String toString()
    {
        return getName() + "[" + getId() + "]";
    }

    /**
     * This is the value used as the lookup key in getFromId and the value compared in equals.
     */
    public final int getId()
    {
        return m_id;
    }

    /**
     * Returns the name string exactly as it was given to the constructor. It does not always match
     * the constant's field name; for example, D_DISCONNECTED answers "D_CommsStopped".
     */
    public final String getName()
    {
        return m_name;
    }
    
    /**
     * The resource id is stored separately and often differs from getId. It equals the id only
     * from 1 to 33; for D_BY_PH_MISS it is 34 against id 35, and for D_LOW_BAT_WARNING it is 462
     * against id 506.
     */
    public final int getResourceId()
    {
        return m_resourceId;
    }
                                                  
    /**
     * This package-private convenience boxes the primitive and delegates, so both overloads share
     * one lookup path and one failure message. For example, getFromId(35) returns D_BY_PH_MISS,
     * and getFromId(34) throws.
     */
    static LxFeatureId getFromId(int i) throws LxFeatureException
    {
        return getFromId(new Integer(i));
    }
    
    /**
     * Looks the id up in the static table filled by the constructor and returns the single
     * registered instance. Any id with no constant, and a null argument, end in the same
     * LxFeatureException. The lookup works with any Integer instance, not only the one stored,
     * because Integer's equals and hashCode both depend only on the int value.
     */
    public static LxFeatureId getFromId(Integer integer) throws LxFeatureException
    {
        try
        {
            // Hashtable.get throws NullPointerException for a null key. The empty catch swallows
            // that, so getFromId(null) ends in the "not supported" exception with the message
            // "Feature id:null is not supported.". The cast always succeeds because the
            // constructor only ever stores LxFeatureId values.
            LxFeatureId id = (LxFeatureId)s_hashIntToFeatureId.get(integer);
            // A null result means no constant was built with this id. That happens for gaps in the
            // numbering, such as 34, 291 or 505.
            if (null != id)
                return id;
        }
        catch(Exception ex)
        {
        }
        // Every failure path reaches this throw with the code 7. The id is concatenated into the
        // message, so getFromId(34) produces "Feature id:34 is not supported.".
        throw new LxFeatureException(7, "Feature id:" + integer + " is not supported.");
    }
    
    /**
     * Returns how many constructors ran, not the largest id. With the constants declared here it
     * returns 449, while the largest id is 506, because the id numbering has gaps. Code that sizes
     * an array by size() and indexes it by getId would overrun.
     */
    public static final int size() { return s_upperBound; }
    /**
     * Returns the head of the list, which is UNKNOWN because it is the first constant declared.
     */
    public static final LxFeatureId first() { return s_first; }
    /**
     * Returns the tail, which is the most recently constructed constant, D_LOW_BAT_WARNING.
     */
    public static final LxFeatureId last()  { return s_last;  }
    /**
     * Returns null for the head, whose m_prev is never assigned. For every other constant it
     * returns the one declared just above.
     */
    public final LxFeatureId prev() { return  m_prev; }
    /**
     * Returns null for the tail. A constant's m_next is filled in only when the following constant
     * is constructed.
     */
    public final LxFeatureId next() { return  m_next; }

    // Each new id is appended to the static linked list and registered in the lookup table.
    private LxFeatureId(int id, String name, int resourceId)
    {
        // These three values never change after construction, so getters, toString and the lookup
        // key stay stable.
        m_id = id;
        m_name = name;
        m_resourceId = resourceId;

        // Counts every construction, including any that reused an id. The count therefore tracks
        // list length, not the number of table entries.
        ++s_upperBound;
        
        // Only the very first construction sets the head. Later constructions leave it alone, so
        // UNKNOWN stays the head.
        if (s_first == null)
            s_first = this;
        
        // s_last is null only while the first constant is being built. That case skips linking and
        // leaves m_prev null.
        if (s_last != null)
        {
            // Links back to the previous tail before s_last moves on. Otherwise the new constant
            // would point at itself.
            m_prev = s_last;
            // Completes the forward link on the previous tail. This is the only place any m_next
            // is ever assigned.
            s_last.m_next = this;
        }
        // Keys by the boxed id. If two constants ever shared an id, put would replace the earlier
        // mapping and getFromId would return only the later one, while both would stay in the list
        // and in the count. New constants therefore need unused ids.
        s_hashIntToFeatureId.put(new Integer(m_id), this);
        // This must come last: the linking above reads the previous tail from s_last, so moving
        // the tail first would lose that reference.
        s_last = this;
    }

    /**
     * Java runs static initializers in textual order, so these four fields must stay above the
     * constants. If this declaration moved below them, its "= 0" would run after the constructors
     * and reset the count to 0. The same applies to the null initializers of s_first and s_last,
     * which would wipe the list ends.
     */
    private static transient int s_upperBound = 0;
    /**
     * Set once, by the first constructor call, and read by first() and elements().
     */
    private static transient LxFeatureId s_first = null;
    /**
     * Tracks the most recent constant so the next constructor can link to it.
     */
    private static transient LxFeatureId s_last = null;
    /**
     * Must be created before the first constant is built; otherwise the put in the constructor
     * would meet a null table and class initialization would fail. The raw Hashtable maps boxed
     * Integer ids to LxFeatureId instances.
     */
    private static transient Hashtable s_hashIntToFeatureId = new Hashtable();
    
    /**
     * Declared first, so it becomes the list head and the starting point of every elements() walk.
     * Its id 1 and resource id 1 are both the lowest values in the set.
     */
    public static final transient LxFeatureId UNKNOWN = new LxFeatureId(1, "Unknown", 1);
	/**
	 * From here through id 33, each constant's resource id equals its id.
	 */
	public static final transient LxFeatureId D_INP_CURRENT_PH_A = new LxFeatureId(2, "D_InpCurrentPhA", 2);
	public static final transient LxFeatureId D_INP_VOLT_HIGH = new LxFeatureId(3, "D_InpVoltHigh", 3);
	public static final transient LxFeatureId D_INP_FREQ_RANGE_OUT_CLEARED = new LxFeatureId(4, "D_InpFreqRangeOutCleared", 4);
	public static final transient LxFeatureId D_INP_FREQ_RANGE_OUT = new LxFeatureId(5, "D_InpFreqRangeOut", 5);
	public static final transient LxFeatureId D_INP_VOLT_MIN_PH_C = new LxFeatureId(6, "D_InpVoltMinPhC", 6);
	public static final transient LxFeatureId D_INP_VOLT_MAX_PH_C = new LxFeatureId(7, "D_InpVoltMaxPhC", 7);
	public static final transient LxFeatureId D_INP_VOLT_MIN_PH_B = new LxFeatureId(8, "D_InpVoltMinPhB", 8);
	public static final transient LxFeatureId D_INP_VOLT_MAX_PH_B = new LxFeatureId(9, "D_InpVoltMaxPhB", 9);
	public static final transient LxFeatureId D_INP_CUR_UNBAL = new LxFeatureId(10, "D_InpCurUnbal", 10);
	public static final transient LxFeatureId D_RECT_SW_GEAR = new LxFeatureId(11, "D_RectSwGear", 11);
	public static final transient LxFeatureId D_INP_FREQ = new LxFeatureId(12, "D_InpFreq", 12);
	public static final transient LxFeatureId D_INP_CURRENT_PH_C = new LxFeatureId(13, "D_InpCurrentPhC", 13);
	public static final transient LxFeatureId D_INP_VOLT_HIGH_CLEARED = new LxFeatureId(14, "D_InpVoltHighCleared", 14);
	public static final transient LxFeatureId D_INP_CURRENT_PH_B = new LxFeatureId(15, "D_InpCurrentPhB", 15);
	public static final transient LxFeatureId D_INP_VOLT_PH_AB = new LxFeatureId(16, "D_InpVoltPhAB", 16);
	public static final transient LxFeatureId D_INP_VOLT_MAX_PH_A = new LxFeatureId(17, "D_InpVoltMaxPhA", 17);
	public static final transient LxFeatureId D_INP_VOLT_PH_C = new LxFeatureId(18, "D_InpVoltPhC", 18);
	public static final transient LxFeatureId D_INP_VOLT_PH_B = new LxFeatureId(19, "D_InpVoltPhB", 19);
	public static final transient LxFeatureId D_INP_VOLT_PH_A = new LxFeatureId(20, "D_InpVoltPhA", 20);
	public static final transient LxFeatureId D_INP_VOLT_PH_CA = new LxFeatureId(21, "D_InpVoltPhCA", 21);
	public static final transient LxFeatureId D_INP_VOLT_PH_BC = new LxFeatureId(22, "D_InpVoltPhBC", 22);
	public static final transient LxFeatureId D_OUT_RETURN_FROM_BAT = new LxFeatureId(23, "D_OutReturnFromBat", 23);
	public static final transient LxFeatureId D_INP_VOLT_MIN_PH_A = new LxFeatureId(24, "D_InpVoltMinPhA", 24);
	public static final transient LxFeatureId D_UTILITY_FAILED = new LxFeatureId(25, "D_UtilityFailed", 25);
	public static final transient LxFeatureId D_DC_1_VOLT_LOW_FAIL = new LxFeatureId(26, "D_Dc1VoltLowFail", 26);
	public static final transient LxFeatureId D_BY_POWER_OUT_TOL = new LxFeatureId(27, "D_ByPowerOutTol", 27);
	public static final transient LxFeatureId D_BY_POWER_OUT_TOL_CLEARED = new LxFeatureId(28, "D_ByPowerOutTolCleared", 28);
	public static final transient LxFeatureId D_BY_VOLT_HIGH_FAIL = new LxFeatureId(29, "D_ByVoltHighFail", 29);
	public static final transient LxFeatureId D_BY_UNAVAILABLE = new LxFeatureId(30, "D_ByUnavailable", 30);
	public static final transient LxFeatureId D_BY_FREQ = new LxFeatureId(31, "D_ByFreq", 31);
	public static final transient LxFeatureId D_BY_PERM = new LxFeatureId(32, "D_ByPerm", 32);
	public static final transient LxFeatureId D_BY_TFER_INHIBITED = new LxFeatureId(33, "D_ByTferInhibited", 33);
	/**
	 * The id skips from 33 to 35, so no constant has id 34 and getFromId(34) throws. The resource
	 * id does not skip; from here on it stays one less than the id, e.g. id 35 has resource 34.
	 */
	public static final transient LxFeatureId D_BY_PH_MISS = new LxFeatureId(35, "D_ByPhMiss", 34);
	public static final transient LxFeatureId D_MAINT_BY = new LxFeatureId(36, "D_MaintBy", 35);
	public static final transient LxFeatureId D_BY_CURRENT_PH_C = new LxFeatureId(37, "D_ByCurrentPhC", 36);
	public static final transient LxFeatureId D_BAT_NUM_MODULE_FAILED = new LxFeatureId(38, "D_BatNumModFailed", 37);
	public static final transient LxFeatureId D_BY_VOLT_LOW_WARN = new LxFeatureId(39, "D_ByVoltLowWarn", 38);
	public static final transient LxFeatureId D_BY_VOLT_HIGH_WARN = new LxFeatureId(40, "D_ByVoltHighWarn", 39);
	public static final transient LxFeatureId D_BY_CURRENT_PH_B = new LxFeatureId(41, "D_ByCurrentPhB", 40);
	public static final transient LxFeatureId D_BY_CURRENT_PH_A = new LxFeatureId(42, "D_ByCurrentPhA", 41);
	public static final transient LxFeatureId D_BY_VOLT_LOW_FAIL = new LxFeatureId(43, "D_ByVoltLowFail", 42);
	public static final transient LxFeatureId D_BY_VOLTS_PH_AB = new LxFeatureId(44, "D_ByVoltPhAB", 43);
	public static final transient LxFeatureId D_BY_VOLTS_PH_BC = new LxFeatureId(45, "D_ByVoltPhBC", 44);
	public static final transient LxFeatureId D_BY_VOLTS_PH_CA = new LxFeatureId(46, "D_ByVoltPhCA", 45);
	public static final transient LxFeatureId D_BY_VOLTS_PH_A = new LxFeatureId(47, "D_ByVoltPhA", 46);
	public static final transient LxFeatureId D_BY_VOLTS_PH_B = new LxFeatureId(48, "D_ByVoltPhB", 47);
	public static final transient LxFeatureId D_BY_VOLTS_PH_C = new LxFeatureId(49, "D_ByVoltPhC", 48);
	public static final transient LxFeatureId D_BY_SW_GEAR = new LxFeatureId(50, "D_BySwGear", 49);
	public static final transient LxFeatureId D_BY_POWER_STATE = new LxFeatureId(51, "D_ByPowerState", 50);
	public static final transient LxFeatureId D_BAT_MOD_FAILED = new LxFeatureId(52, "D_BatModFailed", 51);
	public static final transient LxFeatureId D_BAT_VOLT_FLOAT = new LxFeatureId(53, "D_BatVoltFloat", 52);
	public static final transient LxFeatureId D_BAT_TEMP_HIGH = new LxFeatureId(54, "D_BatTempHigh", 53);
	public static final transient LxFeatureId D_BAT_POWERING_LOAD = new LxFeatureId(55, "D_BatPoweringLoad", 54);
	public static final transient LxFeatureId D_BAT_TEST_IN_PROGRESS = new LxFeatureId(56, "D_BatTestInProgress", 55);
	public static final transient LxFeatureId D_BAT_VOLT_HIGH_WARN = new LxFeatureId(57, "D_BatVoltHighWarn", 56);
	public static final transient LxFeatureId D_REPLACE_BAT_NOTICE = new LxFeatureId(58, "D_ReplaceBatNotice", 57);
	public static final transient LxFeatureId D_BAT_CHARGER_FAILED = new LxFeatureId(59, "D_BatChargerFailed", 58);
	public static final transient LxFeatureId D_BAT_VOLT_HIGH_FAIL = new LxFeatureId(60, "D_BatVoltHighFail", 59);
	public static final transient LxFeatureId D_BAT_TIME_REMAIN = new LxFeatureId(61, "D_BatTimeRemain", 60);
	public static final transient LxFeatureId D_BAT_CAPACITY_LTE_N_CLEARED = new LxFeatureId(62, "D_BatCapacityLteNCleared", 61);
	public static final transient LxFeatureId D_BAT_AUTO_TEST_START = new LxFeatureId(63, "D_BatAutoTestStart", 62);
	public static final transient LxFeatureId D_BAT_AUTO_TEST_INTERVAL = new LxFeatureId(64, "D_BatAutoTestInterval", 63);
	public static final transient LxFeatureId D_BAT_CAPACITY = new LxFeatureId(65, "D_BatCapacity", 64);
	public static final transient LxFeatureId D_BAT_LOW_CUTOFF_TIME = new LxFeatureId(66, "D_BatLowCutOffTime", 65);
	public static final transient LxFeatureId D_BAT_WEAK = new LxFeatureId(67, "D_BatWeak", 66);
	public static final transient LxFeatureId D_BAT_LOW = new LxFeatureId(68, "D_BatLow", 67);
	public static final transient LxFeatureId D_OUT_BAT = new LxFeatureId(69, "D_OutBat", 68);
	public static final transient LxFeatureId D_BAT_CAPACITY_LTE_N = new LxFeatureId(70, "D_BatCapacityLteN", 69);
	public static final transient LxFeatureId D_BAT_TEMP = new LxFeatureId(71, "D_BatTemp", 70);
	public static final transient LxFeatureId D_BAT_TEST = new LxFeatureId(72, "D_BatTest", 71);
	public static final transient LxFeatureId D_BAT_TEMP_WARN = new LxFeatureId(73, "D_BatTempWarn", 72);
	public static final transient LxFeatureId D_BAT_VOLT = new LxFeatureId(74, "D_BatVolt", 73);
	public static final transient LxFeatureId D_BAT_TEST_FAILED = new LxFeatureId(75, "D_BatTestFailed", 74);
	public static final transient LxFeatureId D_BAT_STATE = new LxFeatureId(76, "D_BatState", 75);
	public static final transient LxFeatureId D_BAT_VOLT_EOD = new LxFeatureId(77, "D_BatVoltEod", 76);
	public static final transient LxFeatureId D_BAT_TEST_ACCESS_DENIED = new LxFeatureId(78, "D_BatTestAccessDenied", 77);
	public static final transient LxFeatureId D_BAT_TEST_PASSED = new LxFeatureId(79, "D_BatTestPassed", 78);
	public static final transient LxFeatureId D_BAT_CURRENT = new LxFeatureId(80, "D_BatCurrent", 79);
	public static final transient LxFeatureId D_REDUN_BAT_ENTER = new LxFeatureId(81, "D_RedunBatEnter", 80);
	public static final transient LxFeatureId D_BAT_TEST_STATUS = new LxFeatureId(82, "D_BatTestStatus", 81);
	public static final transient LxFeatureId D_BAT_AUTO_TEST_ENABLED = new LxFeatureId(83, "D_BatAutoTestEnabled", 82);
	public static final transient LxFeatureId D_BAT_FULL_CHARGE = new LxFeatureId(84, "D_BatFullCharge", 83);
	public static final transient LxFeatureId D_INV_SYNC_FAULT = new LxFeatureId(85, "D_InvSyncFault", 84);
	public static final transient LxFeatureId D_INV_FUSE_BLOWN = new LxFeatureId(86, "D_InvFuseBlown", 85);
	public static final transient LxFeatureId D_BAT_SW_GEAR = new LxFeatureId(87, "D_BatSwGear", 86);
	public static final transient LxFeatureId D_INV_TEMP = new LxFeatureId(88, "D_InvTemp", 87);
	public static final transient LxFeatureId D_OUT_CURRENT_CREST_FCTR_PH_A = new LxFeatureId(89, "D_OutCurrentCrestFactorPhA", 88);
	public static final transient LxFeatureId D_OUT_CURRENT_CREST_FCTR_PH_B = new LxFeatureId(90, "D_OutCurrentCrestFactorPhB", 89);
	public static final transient LxFeatureId D_OUT_CURRENT_TOTAL_HARM_PH_C = new LxFeatureId(91, "D_OutCurrentTotalHarmPhC", 90);
	public static final transient LxFeatureId D_OUT_CURRENT_TOTAL_HARM_PH_B = new LxFeatureId(92, "D_OutCurrentTotalHarmPhB", 91);
	public static final transient LxFeatureId D_OUT_VOLT_MIN_PH_B = new LxFeatureId(93, "D_OutVoltMinPhB", 92);
	public static final transient LxFeatureId D_OUT_CURRENT_K_FACTOR_PH_A = new LxFeatureId(94, "D_OutCurrentKFactorPhA", 93);
	public static final transient LxFeatureId D_OUT_VOLT_MAX_PH_B = new LxFeatureId(95, "D_OutVoltMaxPhB", 94);
	public static final transient LxFeatureId D_OUT_CURRENT_K_FACTOR_PH_B = new LxFeatureId(96, "D_OutCurrentKFactorPhB", 95);
	public static final transient LxFeatureId D_OUT_CURRENT_K_FACTOR_PH_C = new LxFeatureId(97, "D_OutCurrentKFactorPhC", 96);
	public static final transient LxFeatureId D_OUT_CURRENT_CREST_FCTR_PH_C = new LxFeatureId(98, "D_OutCurrentCrestFactorPhC", 97);
	public static final transient LxFeatureId D_OUT_VOLT_PH_C = new LxFeatureId(99, "D_OutVoltPhC", 98);
	public static final transient LxFeatureId D_OUT_LOAD_HIGH = new LxFeatureId(100, "D_OutLoadHigh", 99);
	public static final transient LxFeatureId D_OUT_RETURN_FROM_BY = new LxFeatureId(101, "D_OutReturnFromBy", 100);
	public static final transient LxFeatureId D_OUT_BY = new LxFeatureId(102, "D_OutBy", 101);
	public static final transient LxFeatureId D_OUT_SW_GEAR = new LxFeatureId(103, "D_OutSwGear", 102);
	public static final transient LxFeatureId D_OUT_FREQ = new LxFeatureId(104, "D_OutFreq", 103);
	public static final transient LxFeatureId D_OUT_CURRENT_PH_C = new LxFeatureId(105, "D_OutCurrentPhC", 104);
	public static final transient LxFeatureId D_OUT_BUCK_CLEARED = new LxFeatureId(106, "D_OutBuckCleared", 105);
	public static final transient LxFeatureId D_OUT_CURRENT_PH_A = new LxFeatureId(107, "D_OutCurrentPhA", 106);
	public static final transient LxFeatureId D_OUT_BOOST = new LxFeatureId(108, "D_OutBoost", 107);
	public static final transient LxFeatureId D_OUT_VOLT_PH_B = new LxFeatureId(109, "D_OutVoltPhB", 108);
	public static final transient LxFeatureId D_OUT_VOLT_PH_A = new LxFeatureId(110, "D_OutVoltPhA", 109);
	public static final transient LxFeatureId D_OUT_VOLT_PH_CA = new LxFeatureId(111, "D_OutVoltPhCA", 110);
	public static final transient LxFeatureId D_OUT_VOLT_PH_BC = new LxFeatureId(112, "D_OutVoltPhBC", 111);
	public static final transient LxFeatureId D_OUT_VOLT_PH_AB = new LxFeatureId(113, "D_OutVoltPhAB", 112);
	public static final transient LxFeatureId D_OUT_SOURCE = new LxFeatureId(114, "D_OutSource", 113);
	public static final transient LxFeatureId D_OUT_CURRENT_PH_B = new LxFeatureId(115, "D_OutCurrentPhB", 114);
	public static final transient LxFeatureId D_OUT_VOLT_LOW_CLEARED = new LxFeatureId(116, "D_OutVoltLowCleared", 115);
	public static final transient LxFeatureId D_OUT_VOLT_TOTAL_HARM_PH_B = new LxFeatureId(117, "D_OutVoltTotalHarmPhB", 116);
	public static final transient LxFeatureId D_OUT_VOLT_MAX_PH_A = new LxFeatureId(118, "D_OutVoltMaxPhA", 117);
	public static final transient LxFeatureId D_OUT_VOLT_MIN_PH_A = new LxFeatureId(119, "D_OutVoltMinPhA", 118);
	public static final transient LxFeatureId D_OUT_FREQ_RANGE_OUT_CLEARED = new LxFeatureId(120, "D_OutFreqRangeOutCleared", 119);
	public static final transient LxFeatureId D_OUT_FREQ_RANGE_OUT = new LxFeatureId(121, "D_OutFreqRangeOut", 120);
	public static final transient LxFeatureId D_OUT_VOLT_LOW = new LxFeatureId(122, "D_OutVoltLow", 121);
	public static final transient LxFeatureId D_OUT_BUCK = new LxFeatureId(123, "D_OutBuck", 122);
	public static final transient LxFeatureId D_USER_SPECIFIED_LOAD_HIGH = new LxFeatureId(124, "D_UserSpecifiedLoadHigh", 123);
	public static final transient LxFeatureId D_OUT_CURRENT_TOTAL_HARM_PH_A = new LxFeatureId(125, "D_OutCurrentTotalHarmPhA", 124);
	public static final transient LxFeatureId D_OUT_VOLT_HIGH_CLEARED = new LxFeatureId(126, "D_OutVoltHighCleared", 125);
	public static final transient LxFeatureId D_OUT_VOLT_HIGH = new LxFeatureId(127, "D_OutVoltHigh", 126);
	public static final transient LxFeatureId D_OUT_LOAD_HIGH_CLEARED = new LxFeatureId(128, "D_OutLoadHighCleared", 127);
	public static final transient LxFeatureId D_OUT_VOLT_MAX_PH_C = new LxFeatureId(129, "D_OutVoltMaxPhC", 128);
	public static final transient LxFeatureId D_OUT_BOOST_CLEARED = new LxFeatureId(130, "D_OutBoostCleared", 129);
	public static final transient LxFeatureId D_OUT_VOLT_TOTAL_HARM_PH_C = new LxFeatureId(131, "D_OutVoltTotalHarmPhC", 130);
	public static final transient LxFeatureId D_USER_SPECD_LOAD_HIGH_CLRD = new LxFeatureId(132, "D_UserSpecifiedLoadHighCleared", 131);
	public static final transient LxFeatureId D_OUT_VOLT_LOW_FAIL = new LxFeatureId(133, "D_OutVoltLowFail", 132);
	public static final transient LxFeatureId D_OUT_VOLT_HIGH_WARN = new LxFeatureId(134, "D_OutVoltHighWarn", 133);
	public static final transient LxFeatureId D_OUT_VOLT_HIGH_FAIL = new LxFeatureId(135, "D_OutVoltHighFail", 134);
	public static final transient LxFeatureId D_OUT_VOLT_LOW_WARN = new LxFeatureId(136, "D_OutVoltLowWarn", 135);
	public static final transient LxFeatureId D_OUT_VOLT_TOTAL_HARM_PH_A = new LxFeatureId(137, "D_OutVoltTotalHarmPhA", 136);
	public static final transient LxFeatureId D_OUT_VOLT_MIN_PH_C = new LxFeatureId(138, "D_OutVoltMinPhC", 137);
	public static final transient LxFeatureId D_COMPONENT_TEMP_HIGH = new LxFeatureId(139, "D_ComponentTempHigh", 138);
	public static final transient LxFeatureId D_COMPONENT_TEMP_HIGH_CLEARED = new LxFeatureId(140, "D_ComponentTempHighCleared", 139);
	public static final transient LxFeatureId D_OUT_VA_PH_A = new LxFeatureId(141, "D_OutVAPhA", 140);
	public static final transient LxFeatureId D_OUT_PERCENT_LOAD_PH_A = new LxFeatureId(142, "D_OutPercentLoadPhA", 141);
	public static final transient LxFeatureId D_OUT_VA_PH_B = new LxFeatureId(143, "D_OutVAPhB", 142);
	public static final transient LxFeatureId D_OUT_PERCENT_LOAD_PH_C = new LxFeatureId(144, "D_OutPercentLoadPhC", 143);
	public static final transient LxFeatureId D_OUT_PERCENT_LOAD_PH_B = new LxFeatureId(145, "D_OutPercentLoadPhB", 144);
	public static final transient LxFeatureId D_OUT_WATT_PH_C = new LxFeatureId(146, "D_OutWattPhC", 145);
	public static final transient LxFeatureId D_OUT_WATT_PH_B = new LxFeatureId(147, "D_OutWattPhB", 146);
	public static final transient LxFeatureId D_OUT_WATT_PH_A = new LxFeatureId(148, "D_OutWattPhA", 147);
	public static final transient LxFeatureId D_OUT_VA_PH_C = new LxFeatureId(149, "D_OutVAPhC", 148);
	public static final transient LxFeatureId D_RECT_CURRENT_LIMIT = new LxFeatureId(150, "D_RectCurrentLimit", 149);
	public static final transient LxFeatureId D_RECT_TEMP_HIGH = new LxFeatureId(151, "D_RectTempHigh", 150);
	public static final transient LxFeatureId D_RECT_FUSE_BLOWN = new LxFeatureId(152, "D_RectFuseBlown", 151);
	public static final transient LxFeatureId D_RECT_OUT_VOLT_LOW = new LxFeatureId(153, "D_RectOutputVoltLow", 152);
	public static final transient LxFeatureId D_BAT_TEST_STARTED = new LxFeatureId(154, "D_BatTestStarted", 153);
	public static final transient LxFeatureId D_LOCATION = new LxFeatureId(155, "D_Location", 154);
	public static final transient LxFeatureId D_MMU_5_FAULT = new LxFeatureId(156, "D_Mmu5Fault", 155);
	public static final transient LxFeatureId D_TEST_STATUS = new LxFeatureId(157, "D_TestStatus", 156);
	public static final transient LxFeatureId D_MODULE_COUNT = new LxFeatureId(158, "D_ModuleCount", 157);
	public static final transient LxFeatureId D_FAN_FAIL = new LxFeatureId(159, "D_FanFail", 158);
	public static final transient LxFeatureId D_TEST_PASSED = new LxFeatureId(160, "D_TestPassed", 159);
	public static final transient LxFeatureId D_AIR_FLOW_LOSS = new LxFeatureId(161, "D_AirFlowLoss", 160);
	public static final transient LxFeatureId D_FIRMWARE_VERSION = new LxFeatureId(162, "D_FirmwareVersion", 161);
	public static final transient LxFeatureId D_SERIAL_NUMBER = new LxFeatureId(163, "D_SerialNumber", 162);
	public static final transient LxFeatureId D_MANUFACTURE_DATE = new LxFeatureId(164, "D_ManufactureDate", 163);
	public static final transient LxFeatureId D_TEST_FAILED = new LxFeatureId(165, "D_TestFailed", 164);
	public static final transient LxFeatureId D_BY_STATE = new LxFeatureId(166, "D_ByState", 165);
	public static final transient LxFeatureId D_MODEL_NAME = new LxFeatureId(167, "D_ModelName", 166);
	public static final transient LxFeatureId D_DC_CAP_FUSE_BLOWN = new LxFeatureId(168, "D_DcCapFuseBlown", 167);
	public static final transient LxFeatureId D_EMERG_TFER_TO_BY = new LxFeatureId(169, "D_EmergTferToBy", 168);
	public static final transient LxFeatureId D_TFER_MULTI_LOCKOUT = new LxFeatureId(170, "D_TferMultiLockout", 169);
	public static final transient LxFeatureId D_COOL_FAN_FAIL = new LxFeatureId(171, "D_CoolFanFail", 170);
	public static final transient LxFeatureId D_CONTROL_POWER_FAIL = new LxFeatureId(172, "D_ControlPowerFail", 171);
	public static final transient LxFeatureId D_REVERSE_POWER = new LxFeatureId(173, "D_ReversePower", 172);
	public static final transient LxFeatureId D_DC_GND_FAULT = new LxFeatureId(174, "D_DcGndFault", 173);
	public static final transient LxFeatureId D_MMU_1_FAULT = new LxFeatureId(175, "D_Mmu1Fault", 174);
	public static final transient LxFeatureId D_CUST_ALARM_2 = new LxFeatureId(176, "D_CustAlarm2", 175);
	public static final transient LxFeatureId D_MMU_4_FAULT = new LxFeatureId(177, "D_Mmu4Fault", 176);
	public static final transient LxFeatureId D_INT_COMMS_LOST = new LxFeatureId(178, "D_IntCommsLost", 177);
	public static final transient LxFeatureId D_INT_COMMS_RESTORED = new LxFeatureId(179, "D_IntCommsRestored", 178);
	public static final transient LxFeatureId D_MMU_2_FAULT = new LxFeatureId(180, "D_Mmu2Fault", 179);
	public static final transient LxFeatureId D_TEST_ACCESS_DENIED = new LxFeatureId(181, "D_TestAccessDenied", 180);
	public static final transient LxFeatureId D_TEST_STARTED = new LxFeatureId(182, "D_TestStarted", 181);
	public static final transient LxFeatureId D_MMU_3_FAULT = new LxFeatureId(183, "D_Mmu3Fault", 182);
	public static final transient LxFeatureId D_STAT_SW_DISBLE = new LxFeatureId(184, "D_StatSwDisable", 183);
	public static final transient LxFeatureId D_OUT_REBOOT = new LxFeatureId(185, "D_OutReboot", 184);
	public static final transient LxFeatureId D_MMU_8_FAULT = new LxFeatureId(186, "D_Mmu8Fault", 185);
	public static final transient LxFeatureId D_OPT_CARD_5_FAIL = new LxFeatureId(187, "D_OptCard5Fail", 186);
	public static final transient LxFeatureId D_OPT_CARD_6_FAIL = new LxFeatureId(188, "D_OptCard6Fail", 187);
	public static final transient LxFeatureId D_OPT_CARD_7_FAIL = new LxFeatureId(189, "D_OptCard7Fail", 188);
	public static final transient LxFeatureId D_OPT_CARD_8_FAIL = new LxFeatureId(190, "D_OptCard8Fail", 189);
	public static final transient LxFeatureId D_OUT_CONTROL_OFF = new LxFeatureId(191, "D_OutControlOff", 190);
	public static final transient LxFeatureId D_FEATURE_SUPPORT = new LxFeatureId(192, "D_FeatureSupport", 191);
	public static final transient LxFeatureId D_OPT_CARD_3_FAIL = new LxFeatureId(193, "D_OptCard3Fail", 192);
	public static final transient LxFeatureId D_FEATURE_HIERARCHY = new LxFeatureId(194, "D_FeatureHierarchy", 193);
	public static final transient LxFeatureId D_OPT_CARD_2_FAIL = new LxFeatureId(195, "D_OptCard2Fail", 194);
	public static final transient LxFeatureId D_GUI_IMPL_OBJECT = new LxFeatureId(196, "D_GuiImplementationObject", 195);
	public static final transient LxFeatureId D_DISPLAY_NAME = new LxFeatureId(197, "D_DisplayName", 196);
	public static final transient LxFeatureId D_COMMS_STATE = new LxFeatureId(198, "D_CommsState", 197);
	/**
	 * The field name and the name string differ here and in the next constant: D_DISCONNECTED
	 * answers "D_CommsStopped" and D_CONNECTED answers "D_CommsStarted".
	 */
	public static final transient LxFeatureId D_DISCONNECTED = new LxFeatureId(199, "D_CommsStopped", 198);
	public static final transient LxFeatureId D_CONNECTED = new LxFeatureId(200, "D_CommsStarted", 199);
	public static final transient LxFeatureId D_PROP = new LxFeatureId(201, "D_Prop", 200);
	public static final transient LxFeatureId D_PROP_SPECIFIC = new LxFeatureId(202, "D_PropSpecific", 201);
	public static final transient LxFeatureId D_OVERALL_STATUS = new LxFeatureId(203, "D_OverallStatus", 202);
	public static final transient LxFeatureId D_AUDIBLE_ALARM_SILENCE = new LxFeatureId(204, "D_AudibleAlarmSilence", 203);
	public static final transient LxFeatureId D_CUST_ALARM_5 = new LxFeatureId(205, "D_CustAlarm5", 204);
	public static final transient LxFeatureId D_MMU_7_FAULT = new LxFeatureId(206, "D_Mmu7Fault", 205);
	public static final transient LxFeatureId D_LOAD_WATT = new LxFeatureId(207, "D_LoadWatt", 206);
	public static final transient LxFeatureId D_LOAD_VA = new LxFeatureId(208, "D_LoadVA", 207);
	public static final transient LxFeatureId D_LOAD_PERCENT = new LxFeatureId(209, "D_LoadPercent", 208);
	public static final transient LxFeatureId D_BROWNOUT = new LxFeatureId(210, "D_Brownout", 209);
	public static final transient LxFeatureId D_CUST_ALARM_1 = new LxFeatureId(211, "D_CustAlarm1", 210);
	public static final transient LxFeatureId D_PH_ROT = new LxFeatureId(212, "D_PhRot", 211);
	public static final transient LxFeatureId D_OPT_CARD_4_FAIL = new LxFeatureId(213, "D_OptCard4Fail", 212);
	public static final transient LxFeatureId D_CUST_ALARM_4 = new LxFeatureId(214, "D_CustAlarm4", 213);
	public static final transient LxFeatureId D_MMU_6_FAULT = new LxFeatureId(215, "D_Mmu6Fault", 214);
	public static final transient LxFeatureId D_CUST_ALARM_6 = new LxFeatureId(216, "D_CustAlarm6", 215);
	public static final transient LxFeatureId D_CUST_ALARM_7 = new LxFeatureId(217, "D_CustAlarm7", 216);
	public static final transient LxFeatureId D_CUST_ALARM_8 = new LxFeatureId(218, "D_CustAlarm8", 217);
	public static final transient LxFeatureId D_DC_1_VOLT_LOW_WARN = new LxFeatureId(219, "D_Dc1VoltLowWarn", 218);
	public static final transient LxFeatureId D_REDUN_BAT_LEAVE = new LxFeatureId(220, "D_RedunBatLeave", 219);
	public static final transient LxFeatureId D_DC_2_VOLT_HIGH_FAIL = new LxFeatureId(221, "D_Dc2VoltHighFail", 220);
	public static final transient LxFeatureId D_POWER_MOD_FAILED = new LxFeatureId(222, "D_PowerModFailed", 221);
	public static final transient LxFeatureId D_OPT_CARD_1_FAIL = new LxFeatureId(223, "D_OptCard1Fail", 222);
	public static final transient LxFeatureId D_CUST_ALARM_3 = new LxFeatureId(224, "D_CustAlarm3", 223);
	public static final transient LxFeatureId D_REDUN_BAT_MOD = new LxFeatureId(225, "D_RedunBatMod", 224);
	public static final transient LxFeatureId D_NOM_BAT_VOLT = new LxFeatureId(226, "D_NomBatVolt", 225);
	public static final transient LxFeatureId D_NOM_BY_VOLT = new LxFeatureId(227, "D_NomByVolt", 226);
	public static final transient LxFeatureId D_EMERG_POWER_OFF = new LxFeatureId(228, "D_EmergPowerOff", 227);
	public static final transient LxFeatureId D_NOM_INP_VOLT = new LxFeatureId(229, "D_NomInpVolt", 228);
	public static final transient LxFeatureId D_CHECK_AIR_FILTER = new LxFeatureId(230, "D_CheckAirFilter", 229);
	public static final transient LxFeatureId D_TRANSIENT_CNT = new LxFeatureId(231, "D_TransientCnt", 230);
	public static final transient LxFeatureId D_CUSTOMIZER_LIST = new LxFeatureId(232, "D_CustomizerList", 231);
	public static final transient LxFeatureId D_BROWN_OUT_CNT = new LxFeatureId(233, "D_BownOutCnt", 232);
	public static final transient LxFeatureId D_NOM_OUT_FREQ = new LxFeatureId(234, "D_NomOutFreq", 233);
	public static final transient LxFeatureId D_REDUN_POWER_MOD = new LxFeatureId(235, "D_RedunPowerMod", 234);
	public static final transient LxFeatureId D_OUT_STATE = new LxFeatureId(236, "D_OutState", 235);
	public static final transient LxFeatureId D_DESCRIPTION = new LxFeatureId(237, "D_Description", 236);
	public static final transient LxFeatureId D_CONTACT = new LxFeatureId(238, "D_Contact", 237);
	public static final transient LxFeatureId D_NAME = new LxFeatureId(239, "D_Name", 238);
	public static final transient LxFeatureId D_LOAD_MAX = new LxFeatureId(240, "D_LoadMax", 239);
	public static final transient LxFeatureId D_BLACK_OUT_CNT = new LxFeatureId(241, "D_BlackOutCnt", 240);
	public static final transient LxFeatureId D_NOM_BAT_CAPACITY = new LxFeatureId(242, "D_NomBatCapacity", 241);
	public static final transient LxFeatureId D_AMBIENT_TEMP = new LxFeatureId(243, "D_AmbientTemp", 242);
	public static final transient LxFeatureId D_NOM_BY_FREQ = new LxFeatureId(244, "D_NomByFreq", 243);
	public static final transient LxFeatureId D_TEMP_1 = new LxFeatureId(245, "D_Temp1", 244);
	public static final transient LxFeatureId D_TEMP_2 = new LxFeatureId(246, "D_Temp2", 245);
	public static final transient LxFeatureId D_TRANSFORMER_TEMP = new LxFeatureId(247, "D_TransformerTemp", 246);
	public static final transient LxFeatureId D_NOM_DC_VOLT_1 = new LxFeatureId(248, "D_NomDcVolt1", 247);
	public static final transient LxFeatureId D_NOM_LOAD = new LxFeatureId(249, "D_NomLoad", 248);
	public static final transient LxFeatureId D_TEST = new LxFeatureId(250, "D_Test", 249);
	public static final transient LxFeatureId D_NOM_INP_FREQ = new LxFeatureId(251, "D_NomInpFreq", 250);
	public static final transient LxFeatureId D_AUDIBLE_ALARM_STATE = new LxFeatureId(252, "D_AudibleAlarmState", 251);
	public static final transient LxFeatureId D_INT_GROUP = new LxFeatureId(253, "D_IntGroup", 252);
	public static final transient LxFeatureId D_REDUN_MIN_POWER_MOD = new LxFeatureId(254, "D_RedunMinPowerMod", 253);
	public static final transient LxFeatureId D_REDUN_MIN_BAT_MOD = new LxFeatureId(255, "D_RedunMinBatMod", 254);
	public static final transient LxFeatureId D_NOM_INP_CURRENT = new LxFeatureId(256, "D_NomInpCurrent", 255);
	public static final transient LxFeatureId D_NOM_POWER_FACTOR = new LxFeatureId(257, "D_NomPowerFactor", 256);
	public static final transient LxFeatureId D_SYS_CAPACITY = new LxFeatureId(258, "D_SysCapacity", 257);
	public static final transient LxFeatureId D_NOM_DC_VOLT_2 = new LxFeatureId(259, "D_NomDcVolt2", 258);
	public static final transient LxFeatureId D_AMBIENT_TEMP_HIGH_CLEARED = new LxFeatureId(260, "D_AmbientTempHighCleared", 259);
	public static final transient LxFeatureId D_SERVICES = new LxFeatureId(261, "D_Services", 260);
	public static final transient LxFeatureId D_REDUN_POWER_ENTER = new LxFeatureId(262, "D_RedunPowerEnter", 261);
	public static final transient LxFeatureId D_MAIN_CONTROL_FAILED = new LxFeatureId(263, "D_MainControlFailed", 262);
	public static final transient LxFeatureId D_DCDC_CONVERTER_ON = new LxFeatureId(264, "D_DcDcConverterOn", 263);
	public static final transient LxFeatureId D_DC_1_VOLT_HIGH_WARN = new LxFeatureId(265, "D_Dc1VoltHighWarn", 264);
	public static final transient LxFeatureId D_USER_INTERFACE_FAILED = new LxFeatureId(266, "D_UserInterfaceFailed", 265);
	public static final transient LxFeatureId D_OVER_TEMP_WARN = new LxFeatureId(267, "D_OverTempWarn", 266);
	public static final transient LxFeatureId D_PFC_ON = new LxFeatureId(268, "D_PfcOn", 267);
	public static final transient LxFeatureId D_TEMP_HIGH = new LxFeatureId(269, "D_TempHigh", 268);
	public static final transient LxFeatureId D_TEMP_HIGH_CLEARED = new LxFeatureId(270, "D_TempHighCleared", 269);
	public static final transient LxFeatureId D_TRANSFORMER_TEMP_HIGH = new LxFeatureId(271, "D_TransformerTempHigh", 270);
	public static final transient LxFeatureId D_NOM_OUT_VOLT = new LxFeatureId(272, "D_NomOutVolt", 271);
	public static final transient LxFeatureId D_TRANSFORMER_TEMP_HIGH_CLRD = new LxFeatureId(273, "D_TransformerTempHighCleared", 272);
	public static final transient LxFeatureId D_REDUN_POWER_LEAVE = new LxFeatureId(274, "D_RedunPowerLeave", 273);
	public static final transient LxFeatureId D_IN_RUSH_LIMIT_ON = new LxFeatureId(275, "D_InRushLimitOn", 274);
	public static final transient LxFeatureId D_DC_2_VOLT_HIGH_WARN = new LxFeatureId(276, "D_Dc2VoltHighWarn", 275);
	public static final transient LxFeatureId D_STATUS_BITS = new LxFeatureId(277, "D_StatusBits", 276);
	public static final transient LxFeatureId D_ALARM_GROUP = new LxFeatureId(278, "D_AlarmGroup", 277);
	public static final transient LxFeatureId D_OTHER_GROUP = new LxFeatureId(279, "D_OtherGroup", 278);
	public static final transient LxFeatureId D_RECT_GROUP = new LxFeatureId(280, "D_RectGroup", 279);
	public static final transient LxFeatureId D_REDUN_CTRL_MOD_FAIL = new LxFeatureId(281, "D_RedunCtrlModFail", 280);
	public static final transient LxFeatureId D_INV_GROUP = new LxFeatureId(282, "D_InvGroup", 281);
	public static final transient LxFeatureId D_AMBIENT_TEMP_HIGH = new LxFeatureId(283, "D_AmbientTempHigh", 282);
	public static final transient LxFeatureId D_BAT_GROUP = new LxFeatureId(284, "D_BatGroup", 283);
	public static final transient LxFeatureId D_BY_GROUP = new LxFeatureId(285, "D_ByGroup", 284);
	public static final transient LxFeatureId D_OUT_GROUP = new LxFeatureId(286, "D_OutGroup", 285);
	public static final transient LxFeatureId D_INP_GROUP = new LxFeatureId(287, "D_InpGroup", 286);
	public static final transient LxFeatureId D_SERVICE_LIST = new LxFeatureId(288, "D_ServiceList", 287);
	public static final transient LxFeatureId D_SHUTDOWN_PENDING = new LxFeatureId(289, "D_ShutdownPending", 288);
	public static final transient LxFeatureId D_UPS_OVERLOAD = new LxFeatureId(290, "D_UpsOverload", 289);
	/**
	 * The id jumps from 290 to 293 while the resource id continues at 290, so ids 291 and 292 have
	 * no constant and getFromId throws for them.
	 */
	public static final transient LxFeatureId D_DC_1_VOLT_LOW_WARN_SETPT = new LxFeatureId(293, "D_Dc1VoltLowWarnSetPt", 290);
	/**
	 * The following set-point and temperature constants use ids 295, 297 and 299, leaving 294, 296
	 * and 298 unassigned, while their resource ids stay contiguous from 291 to 293.
	 */
	public static final transient LxFeatureId D_PFC_TEMP = new LxFeatureId(295, "D_PfcTemp", 291);
	public static final transient LxFeatureId D_DC_1_VOLT_LOW_FAIL_SETPT = new LxFeatureId(297, "D_Dc1VoltLowFailSetPt", 292);
	public static final transient LxFeatureId D_DC_2_VOLT_HIGH_WARN_SETPT = new LxFeatureId(299, "D_Dc2VoltHighWarnSetPt", 293);
	public static final transient LxFeatureId D_DC_1_VOLT_HIGH_FAIL_SETPT = new LxFeatureId(300, "D_Dc1VoltHighFailSetPt", 294);
	public static final transient LxFeatureId D_DC_1_VOLT_HIGH_WARN_SETPT = new LxFeatureId(301, "D_Dc1VoltHighWarnSetPt", 295);
	public static final transient LxFeatureId D_OUT_WAVE_FAULT = new LxFeatureId(302, "D_OutWaveFault", 296);
	/**
	 * This name string has no "D_" prefix, and neither do several later ones. getName and toString
	 * return it exactly as written, e.g. "SystemInstanceStatusBits[303]".
	 */
	public static final transient LxFeatureId SYSTEM_INSTANCE_STATUS_BITS = new LxFeatureId(303, "SystemInstanceStatusBits", 297);
	public static final transient LxFeatureId D_DC_2_VOLT_LOW_FAIL_SETPT = new LxFeatureId(304, "D_Dc2VoltLowFailSetPt", 298);
	public static final transient LxFeatureId D_DC_2_VOLT_LOW_WARN_SETPT = new LxFeatureId(305, "D_Dc2VoltLowWarnSetPt", 299);
	public static final transient LxFeatureId D_DC_2_VOLT_HIGH_FAIL_SETPT = new LxFeatureId(306, "D_Dc2VoltHighFailSetPt", 300);
	public static final transient LxFeatureId D_INV_TEMP_WARN = new LxFeatureId(307, "D_InvTempWarn", 301);
	public static final transient LxFeatureId D_AMBIENT_TEMP_WARN = new LxFeatureId(308, "D_AmbientTempWarn", 302);
	public static final transient LxFeatureId SYSTEM_SHUTDOWN_STARTED = new LxFeatureId(309, "SystemShutdownStarted", 303);
	public static final transient LxFeatureId D_BAT_TIME_LTE_N_MIN_CLEARED = new LxFeatureId(310, "D_BatTimeLteNMinCleared", 304);
	public static final transient LxFeatureId D_BAT_TIME_LTE_N_MIN = new LxFeatureId(311, "D_BatTimeLteNMin", 305);
	public static final transient LxFeatureId D_DEVICE_LIST = new LxFeatureId(312, "D_DeviceList", 306);
	public static final transient LxFeatureId D_LIST = new LxFeatureId(313, "D_List", 307);
	public static final transient LxFeatureId SYSTEM_DEVICES = new LxFeatureId(314, "SystemDevices", 308);
	public static final transient LxFeatureId NETWORK_CONNECTED = new LxFeatureId(315, "NetworkCommsStarted", 309);
	public static final transient LxFeatureId NETWORK_DISCONNECTED = new LxFeatureId(316, "NetworkCommsStopped", 310);
	public static final transient LxFeatureId NETWORK_COMMS_STATE = new LxFeatureId(317, "NetworkCommsState", 311);
	public static final transient LxFeatureId SYSTEM_INSTANCE_LIST = new LxFeatureId(318, "SystemInstanceList", 312);
	public static final transient LxFeatureId SCHEDULED_EVENT = new LxFeatureId(319, "ScheduledEvent", 313);
	public static final transient LxFeatureId SYSTEM_INSTANCE_NAME = new LxFeatureId(320, "SystemInstanceName", 314);
	public static final transient LxFeatureId MONITOR_STOPPED = new LxFeatureId(321, "MonitorStopped", 315);
	public static final transient LxFeatureId MONITOR_STARTED = new LxFeatureId(322, "MonitorStarted", 316);
	public static final transient LxFeatureId D_INV_FREQ = new LxFeatureId(323, "D_InvFreq", 317);
	/**
	 * The id jumps from 323 to 333, leaving 324 through 332 unassigned, but the resource id
	 * continues at 318.
	 */
	public static final transient LxFeatureId D_DELAY_AUTO_RESTART = new LxFeatureId(333, "D_DelayAutoRestart", 318);
	/**
	 * The id jumps from 333 to 373, and the resource id jumps from 318 to 332, so resource ids 319
	 * through 331 belong to no constant. Ids 334 through 372 are also unassigned.
	 */
	public static final transient LxFeatureId D_INP_NUM_LINES = new LxFeatureId(373, "D_InpNumLines", 332);
	public static final transient LxFeatureId D_OUT_NUM_LINES = new LxFeatureId(374, "D_OutNumLines", 333);
	public static final transient LxFeatureId D_BY_NUM_LINES = new LxFeatureId(375, "D_ByNumLines", 334);
	public static final transient LxFeatureId D_BY_MAN_SW_CLOSED = new LxFeatureId(376, "D_ByManSwClosed", 335);
	public static final transient LxFeatureId D_REDUN_STANDBY = new LxFeatureId(377, "D_RedunStandby", 336);
	public static final transient LxFeatureId D_TIME = new LxFeatureId(378, "D_Time", 337);
	public static final transient LxFeatureId D_TEMP_FAIL = new LxFeatureId(379, "D_TempFail", 338);
	public static final transient LxFeatureId D_SERVICE_CONTACT_NAME = new LxFeatureId(380, "D_ServiceContactName", 339);
	public static final transient LxFeatureId D_SERVICE_CONTACT = new LxFeatureId(381, "D_ServiceContact", 340);
	public static final transient LxFeatureId D_DUAL_INPUT = new LxFeatureId(382, "D_InpDual", 341);
	public static final transient LxFeatureId D_BAT_COUNT = new LxFeatureId(383, "D_BatCount", 342);
	public static final transient LxFeatureId D_BAT_MOD_COUNT = new LxFeatureId(384, "D_BatModCount", 343);
	public static final transient LxFeatureId D_POWER_MOD_COUNT = new LxFeatureId(385, "D_PowerModCount", 344);
	public static final transient LxFeatureId D_FREQ_CONVERT = new LxFeatureId(386, "D_FreqConvert", 345);
	public static final transient LxFeatureId D_VOLT_CONVERT = new LxFeatureId(387, "D_VoltConvert", 346);
	public static final transient LxFeatureId D_REDUN_CONTROL = new LxFeatureId(388, "D_RedunControl", 347);
	public static final transient LxFeatureId D_OFFLINE = new LxFeatureId(389, "D_Offline", 348);
	public static final transient LxFeatureId D_INTERACTIVE = new LxFeatureId(390, "D_Interactive", 349);
	public static final transient LxFeatureId D_BAT_WATT_HOURS = new LxFeatureId(391, "D_BatWattHours", 350);
	public static final transient LxFeatureId D_BAT_AMP_HOURS = new LxFeatureId(392, "D_BatAmpHours", 351);
	public static final transient LxFeatureId D_BAT_DISCHARGE_CNT = new LxFeatureId(393, "D_BatDischargeCnt", 352);
	public static final transient LxFeatureId D_BAT_DISCHARGE_TIME = new LxFeatureId(394, "D_BatDischargeTime", 353);
	public static final transient LxFeatureId D_BAT_STAT_RESET = new LxFeatureId(395, "D_BatStatReset", 354);
	public static final transient LxFeatureId D_INP_SPLIT = new LxFeatureId(396, "D_InpSplit", 355);
	public static final transient LxFeatureId D_OUT_SPLIT = new LxFeatureId(397, "D_OutSplit", 356);
	public static final transient LxFeatureId D_BY_SPLIT = new LxFeatureId(398, "D_BySplit", 357);
	public static final transient LxFeatureId D_BAT_SW_OPEND = new LxFeatureId(399, "D_BatSwOpen", 358);
	public static final transient LxFeatureId D_BAT_VOLT_HIGH = new LxFeatureId(400, "D_BatVoltHigh", 359);
	public static final transient LxFeatureId D_BAT_VOLT_LOW = new LxFeatureId(401, "D_BatVoltLow", 360);
	public static final transient LxFeatureId D_BAT_LIFE_ENHANCE = new LxFeatureId(402, "D_BatLifeEnhance", 361);
	public static final transient LxFeatureId D_AUTO_RESTART = new LxFeatureId(403, "D_AutoRestart", 362);
	/**
	 * Ids 404 and 405 are skipped here, while the resource id continues from 362 to 363.
	 */
	public static final transient LxFeatureId D_POWER_NUM_MOD_FAIL = new LxFeatureId(406, "D_PowerNumModFail", 363);
	public static final transient LxFeatureId D_BY_ANGLE = new LxFeatureId(407, "D_ByAngle", 364);
	public static final transient LxFeatureId D_INP_ANGLE = new LxFeatureId(408, "D_InpAngle", 365);
	public static final transient LxFeatureId D_OUT_ANGLE = new LxFeatureId(409, "D_OutAngle", 366);
	public static final transient LxFeatureId D_DC_1_VOLT_HIGH_FAIL = new LxFeatureId(410, "D_Dc1VoltHighFail", 367);
	public static final transient LxFeatureId D_DC_2_VOLT_LOW_FAIL = new LxFeatureId(411, "D_Dc2VoltLowFail", 368);
	public static final transient LxFeatureId D_DC_2_VOLT_LOW_WARN = new LxFeatureId(412, "D_Dc2VoltLowWarn", 369);
	public static final transient LxFeatureId D_OUT_OFF = new LxFeatureId(413, "D_OutOff", 370);
	public static final transient LxFeatureId D_BAT_NOT_FULL_CHARGE = new LxFeatureId(414, "D_BatNotFullCharge", 371);
	public static final transient LxFeatureId D_OUT_OFF_PENDING = new LxFeatureId(415, "D_OutOffPending", 372);
	public static final transient LxFeatureId D_BAT_CHARGER_ON = new LxFeatureId(416, "D_BatChargerOn", 373);
	public static final transient LxFeatureId D_BAT_CHARGING = new LxFeatureId(417, "D_BatCharging", 374);
	public static final transient LxFeatureId D_AUTO_RESTART_PERCENT = new LxFeatureId(418, "D_AutoRestartPercent", 375);
	public static final transient LxFeatureId D_BAT_NUM_MODULE_ACTIVE = new LxFeatureId(419, "D_BatNumModActive", 376);
	public static final transient LxFeatureId D_POWER_NUM_MODULE_ACTIVE = new LxFeatureId(420, "D_PowerNumModActive", 377);
	public static final transient LxFeatureId D_CTRL_NUM_MODULE_ACTIVE = new LxFeatureId(421, "D_CtrlNumModActive", 378);
	public static final transient LxFeatureId D_CTRL_MOD_COUNT = new LxFeatureId(422, "D_CtrlModCount", 379);
	public static final transient LxFeatureId D_MANUFACTURER = new LxFeatureId(423, "D_Manufacturer", 380);
	public static final transient LxFeatureId D_AGENT_FIRMWARE_VERSION = new LxFeatureId(424, "D_AgentFirmwareVersion", 381);
	public static final transient LxFeatureId D_BAT_TIME = new LxFeatureId(425, "D_BatTime", 382);
	public static final transient LxFeatureId D_OUT_CONTROL_ON = new LxFeatureId(426, "D_OutControlOn", 383);
	public static final transient LxFeatureId D_OUT_CONTROL_OFF_COUNTDOWN = new LxFeatureId(427, "D_OutControlOffCountdown", 384);
	public static final transient LxFeatureId D_OUT_CONTROL_ON_COUNTDOWN = new LxFeatureId(428, "D_OutControlOnCountdown", 385);
	public static final transient LxFeatureId D_OUT_ON = new LxFeatureId(429, "D_OutOn", 386);
	public static final transient LxFeatureId D_BAT_CYCLE_DUR = new LxFeatureId(430, "D_BatCycleDur", 387);
	public static final transient LxFeatureId D_SYS_ALARM = new LxFeatureId(431, "D_SysAlarm", 388);
	public static final transient LxFeatureId D_BAT_SW_CLOSED = new LxFeatureId(432, "D_BatSwClose", 389);
	public static final transient LxFeatureId D_PARALLEL_MODULE_MODE = new LxFeatureId(433, "D_ParallelModMode", 390);
	public static final transient LxFeatureId D_PARALLEL_MODULE_COUNT = new LxFeatureId(434, "D_ParallelModCount", 391);
	public static final transient LxFeatureId D_PARALLEL_REDUN_COUNT = new LxFeatureId(435, "D_ParallelRedunCount", 392);
	public static final transient LxFeatureId D_PARALLEL_MODULE_ID = new LxFeatureId(436, "D_ParallelModId", 393);
	public static final transient LxFeatureId D_PARALLEL_LBS_MODE = new LxFeatureId(437, "D_ParallelLbsMode", 394);
	public static final transient LxFeatureId D_PARALLEL_ECO_MODE = new LxFeatureId(438, "D_ParallelEcoMode", 395);
	public static final transient LxFeatureId D_INP_POWER_FACTOR = new LxFeatureId(439, "D_InpPowerFactor", 396);
	public static final transient LxFeatureId D_INP_POWER_FACTOR_LDLG = new LxFeatureId(440, "D_InpPowerFactorLeadLag", 397);
	public static final transient LxFeatureId D_OUT_VAR_PH_A = new LxFeatureId(441, "D_OutVARPhA", 398);
	public static final transient LxFeatureId D_OUT_POWER_FACTOR_PH_A = new LxFeatureId(442, "D_OutPowerFactorPhA", 399);
	public static final transient LxFeatureId D_OUT_POWER_FACTOR_LDLG_PH_A = new LxFeatureId(443, "D_OutPowerFactorLdLgPhA", 400);
	public static final transient LxFeatureId D_INP_POWER_FACTOR_PH_A = new LxFeatureId(444, "D_InpPowerFactorPhA", 401);
	public static final transient LxFeatureId D_INP_POWER_FACTOR_LDLG_PH_A = new LxFeatureId(445, "D_InpPowerFactorLdLgPhA", 402);
	public static final transient LxFeatureId D_OUT_VAR_PH_B = new LxFeatureId(446, "D_OutVARPhB", 403);
	public static final transient LxFeatureId D_OUT_POWER_FACTOR_PH_B = new LxFeatureId(447, "D_OutPowerFactorPhB", 404);
	public static final transient LxFeatureId D_OUT_POWER_FACTOR_LDLG_PH_B = new LxFeatureId(448, "D_OutPowerFactorLdLgPhB", 405);
	public static final transient LxFeatureId D_INP_POWER_FACTOR_PH_B = new LxFeatureId(449, "D_InpPowerFactorPhB", 406);
	public static final transient LxFeatureId D_INP_POWER_FACTOR_LDLG_PH_B = new LxFeatureId(450, "D_InpPowerFactorLdLgPhB", 407);
	public static final transient LxFeatureId D_OUT_VAR_PH_C = new LxFeatureId(451, "D_OutVARPhC", 408);
	public static final transient LxFeatureId D_OUT_POWER_FACTOR_PH_C = new LxFeatureId(452, "D_OutPowerFactorPhC", 409);
	public static final transient LxFeatureId D_OUT_POWER_FACTOR_LDLG_PH_C = new LxFeatureId(453, "D_OutPowerFactorLdLgPhC", 410);
	public static final transient LxFeatureId D_INP_POWER_FACTOR_PH_C = new LxFeatureId(454, "D_InpPowerFactorPhC", 411);
	public static final transient LxFeatureId D_INP_POWER_FACTOR_LDLG_PH_C = new LxFeatureId(455, "D_InpPowerFactorLdLgPhC", 412);
	public static final transient LxFeatureId D_RECT_UV_STARTUP_FAIL = new LxFeatureId(456, "D_RectUvStartupFail", 413);
	public static final transient LxFeatureId D_RECT_FAULT = new LxFeatureId(457, "D_RectFault", 414);
	public static final transient LxFeatureId D_RECT_OVER_CURRENT = new LxFeatureId(458, "D_RectOverCurrent", 415);
	public static final transient LxFeatureId D_RECT_OVER_TEMP = new LxFeatureId(459, "D_RectOverTemp", 416);
	public static final transient LxFeatureId D_RECT_INDCTR_OVER_TEMP = new LxFeatureId(460, "D_RectIndctrOverTemp", 417);
	public static final transient LxFeatureId D_RECT_COMM_FAIL = new LxFeatureId(461, "D_RectCommFail", 418);
	public static final transient LxFeatureId D_INV_SHUTDOWN_LOW_DC = new LxFeatureId(462, "D_InvShutDownLowDc", 419);
	public static final transient LxFeatureId D_INV_FAULT = new LxFeatureId(463, "D_InvFault", 420);
	public static final transient LxFeatureId D_INV_OVER_CURRENT = new LxFeatureId(464, "D_InvOverCurrent", 421);
	public static final transient LxFeatureId D_INV_OVER_TEMP = new LxFeatureId(465, "D_InvOverTemp", 422);
	public static final transient LxFeatureId D_INV_INDCTR_OVER_TEMP = new LxFeatureId(466, "D_InvIndctrOverTemp", 423);
	public static final transient LxFeatureId D_INV_COMM_FAIL = new LxFeatureId(467, "D_InvCommFail", 424);
	public static final transient LxFeatureId D_INV_DC_OFFSET_OVR = new LxFeatureId(468, "D_InvDcOffsetOvr", 425);
	public static final transient LxFeatureId D_INV_CONTACTOR_FAIL = new LxFeatureId(469, "D_InvContactorFail", 426);
	public static final transient LxFeatureId D_BAT_CHARGE_STATE = new LxFeatureId(470, "D_BatChargeState", 427);
	public static final transient LxFeatureId D_BAT_FAULT = new LxFeatureId(471, "D_BatFault", 428);
	public static final transient LxFeatureId D_BAT_CONTACTOR_FAIL = new LxFeatureId(472, "D_BatContactorFail", 429);
	public static final transient LxFeatureId D_CONVERTER_OVER_TEMP = new LxFeatureId(473, "D_ConverterOverTemp", 430);
	public static final transient LxFeatureId D_CONVERTER_OVER_AMPS = new LxFeatureId(474, "D_ConverterOverAmps", 431);
	public static final transient LxFeatureId D_CONVERTER_FAIL = new LxFeatureId(475, "D_ConverterFail", 432);
	public static final transient LxFeatureId D_BALANCER_OVER_TEMP = new LxFeatureId(476, "D_BalancerOverTemp", 433);
	public static final transient LxFeatureId D_BALANCER_FAULT = new LxFeatureId(477, "D_BalancerFault", 434);
	public static final transient LxFeatureId D_BALANCER_OVER_CURRENT = new LxFeatureId(478, "D_BalancerOverCurrent", 435);
	public static final transient LxFeatureId D_BY_CB_OPEN = new LxFeatureId(479, "D_ByCbOpen", 436);
	public static final transient LxFeatureId D_LOAD_IMPACT_XFER = new LxFeatureId(480, "D_LoadImpactXfer", 437);
	public static final transient LxFeatureId D_OPERATION_FAULT = new LxFeatureId(481, "D_OperationFault", 438);
	public static final transient LxFeatureId D_OUT_FUSE_BLOWN = new LxFeatureId(482, "D_OutFuseBlown", 439);
	public static final transient LxFeatureId D_ON_JOINT_MODE = new LxFeatureId(483, "D_OnJointMode", 440);
	public static final transient LxFeatureId D_GENERATOR_DISC = new LxFeatureId(484, "D_GeneratorDisc", 441);
	public static final transient LxFeatureId D_ROTARY_BREAKER = new LxFeatureId(485, "D_RotaryBreaker", 442);
	public static final transient LxFeatureId D_MAIN_NEUTRAL_LOST = new LxFeatureId(486, "D_MainNeutralLost", 443);
	public static final transient LxFeatureId D_LOAD_SOURCE = new LxFeatureId(487, "D_LoadSource", 444);
	public static final transient LxFeatureId D_PARALLEL_LOW_BAT_WARN = new LxFeatureId(488, "D_ParallelLowBatWarn", 445);
	public static final transient LxFeatureId D_PARALLEL_LOAD_SHARE_FAULT = new LxFeatureId(489, "D_ParallelLoadShareFault", 446);
	public static final transient LxFeatureId D_PARALLEL_FAULT = new LxFeatureId(490, "D_ParallelFault", 447);
	public static final transient LxFeatureId D_PARALLEL_CONNECT_FAULT = new LxFeatureId(491, "D_ParallelConnectFault", 448);
	public static final transient LxFeatureId D_PARALLEL_COMM_FAIL = new LxFeatureId(492, "D_ParallelCommFault", 449);
	public static final transient LxFeatureId D_PARALLEL_SYS_OVER_LOAD = new LxFeatureId(493, "D_ParallelSysOverLoad", 450);
	public static final transient LxFeatureId D_PARALLEL_SYS_XFER = new LxFeatureId(494, "D_ParallelSysXfer", 451);
	public static final transient LxFeatureId D_SYSVIEW_OUT_WATT_PH_A = new LxFeatureId(495, "D_SysviewOtWattPhA", 452);
	public static final transient LxFeatureId D_SYSVIEW_OUT_VA_PH_A = new LxFeatureId(496, "D_SysviewOtVAPhA", 453);
	public static final transient LxFeatureId D_SYSVIEW_OUT_VAR_PH_A = new LxFeatureId(497, "D_SysviewOtVARPhA", 454);
	public static final transient LxFeatureId D_SYSVIEW_OUT_WATT_PH_B = new LxFeatureId(498, "D_SysviewOtWattPhB", 455);
	public static final transient LxFeatureId D_SYSVIEW_OUT_VA_PH_B = new LxFeatureId(499, "D_SysviewOtVAPhB", 456);
	public static final transient LxFeatureId D_SYSVIEW_OUT_VAR_PH_B = new LxFeatureId(500, "D_SysviewOtVARPhB", 457);
	public static final transient LxFeatureId D_SYSVIEW_OUT_WATT_PH_C = new LxFeatureId(501, "D_SysviewOtWattPhC", 458);
	public static final transient LxFeatureId D_SYSVIEW_OUT_VA_PH_C = new LxFeatureId(502, "D_SysviewOtVAPhC", 459);
	public static final transient LxFeatureId D_SYSVIEW_OUT_VAR_PH_C = new LxFeatureId(503, "D_SysviewOtVARPhC", 460);
	/**
	 * Ids stay contiguous from 406 up to this constant's 504, and resource ids stay contiguous up
	 * to 461.
	 */
	public static final transient LxFeatureId D_SYSVIEW_GROUP = new LxFeatureId(504, "D_SysViewGroup", 461);
	/**
	 * Declared last, so it becomes the list tail that last() returns, and its m_next stays null.
	 * Id 505 is skipped, making 506 the largest id. A constant added below this one would become
	 * the new tail and raise size() to 450.
	 */
	public static final transient LxFeatureId D_LOW_BAT_WARNING = new LxFeatureId(506, "D_LowBatteryWarning", 462);

    /**
     * Serves as the Hashtable key and as the value compared in equals. Uniqueness across the
     * constants is what keeps getFromId unambiguous.
     */
    private int m_id;
    /**
     * Holds the name string returned by getName and printed by toString.
     */
    private String m_name;
    /**
     * Holds the value returned by getResourceId; nothing else in the class reads it.
     */
    private int m_resourceId;
    /**
     * Assigned in the constructor from the tail that existed before this instance. It is null only
     * for the head.
     */
    private transient LxFeatureId m_prev;
    /**
     * Written by the following constant's constructor, not by this instance's own constructor. It
     * stays null on the last constant, which is how both elements() and next() detect the end.
     */
    private transient LxFeatureId m_next;    
}
