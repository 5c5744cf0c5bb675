/*
 * Builds and holds a fixed registry of event types. Each type is created once in the static
 * initializer through defineEventType and stored in a shared Hashtable keyed by name. A type
 * carries a numeric id, indices into several resource bundles for its localized name, description
 * and helpful instructions, a sort priority, a feature id and the event types that cancel it.
 * Cancelling types are first given as event ids, queued during construction and resolved to
 * objects only after every type exists, because many refer to ids defined further down. Lookups
 * scan the table by name, id or feature id, and getTypes keeps a lazily built sorted array that
 * each registration clears.
 */
package com.alvibex.dpg.event;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.feature.LxConditionFeatureDefinition;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.fnd.LxiDescriptiveClass;
import com.alvibex.dpg.i18n.LxCondHelpfulInstrResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.i18n.LxEventTypeDescriptionResources;
import com.alvibex.dpg.i18n.LxEventTypeResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxStringUtility;
import com.alvibex.dpg.utility.LxiNamedObject;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

/**
 * Equality and hashing go by name only, so two instances with the same name are interchangeable as
 * keys and in lookups.
 */
public final class LxEventType
implements LxiNamedObject,LxiDescriptiveClass
{
    /**
     * The single registry, mapping each type's name to its instance; getType, getTypeFromFeature
     * and getTypes all read from it, and the constructor and getTypes lock on it.
     */
    private static final Hashtable s_types = new Hashtable();
    /**
     * Cached sorted copy of the registry's values; null means stale, and getTypes rebuilds it
     * under the s_types lock.
     */
    private static LxEventType[] s_typeObjs;

    /**
     * Numeric id used by getType(int) and inside cancelling id lists; the ids in the static block
     * run from 1 to 84 with gaps (8, 10, 15 and others are unused) and are all distinct.
     */
    private int m_eventId;
    /**
     * Index into LxEventTypeResources, read by getClassDisplayName.
     */
    private int m_i18nNameId;
    /**
     * Index into LxEventTypeDescriptionResources, read by getClassDisplayDescription.
     */
    private int m_i18nDescId;
    /**
     * Index into LxCondHelpfulInstrResources; several types share one, for example 64 is used by
     * E_ScheduledEvent, E_RedunBatLeave and E_RedunBatEnter, so they show the same instructions.
     */
    private int m_i18nHelpId;
    private String m_name;
    /**
     * Compared by its numeric id in getTypeFromFeature and passed to the feature factory in
     * getSeverity.
     */
    private LxFeatureId m_featureId;
    /**
     * Not unique: E_PowerModFailed and E_BatModFailed both use 57, and E_ScheduledEvent uses 9998.
     */
    private int m_sortPriority;
    /**
     * Stays null until the static initializer resolves it, and stays null for types defined
     * without a cancelling id list.
     */
    private LxEventType[] m_cancellingEventTypes;
    /**
     * Queue of {type, int[] ids} pairs appended by the constructor; it starts as an empty array so
     * construction records entries, and is set to null once resolution ends so later constructions
     * skip recording.
     */
    private static Object[][] s_unresolvedCancellingEventTypes = new Object[0][];
    // the following is to return an empty array
    private final LxEventType[] EMPTY_EVENT_TYPE_LIST = new LxEventType[0];

    /**
     * OEM formatting args.
     */
    private final static Object[] s_eventOemFmtArgs = new Object[] {
        LxProductResources.rb.getString(2)
        ,LxProductResources.rb.getString(11)
        ,LxProductResources.rb.getString(19)
        ,LxProductResources.rb.getString(20)
    };

    /**
     * Assigned in the static block below; each holds the instance registered under its name.
     */
    public  static LxEventType E_MONITOR_STARTED;
    public  static LxEventType E_CONNECTED;
    public  static LxEventType E_MONITOR_STOPPED;
    public  static LxEventType E_DISCONNECTED;
    public  static LxEventType E_OUT_BAT;
    public  static LxEventType E_OUT_RETURN_FROM_BAT;
    public  static LxEventType E_OUT_BY;
    public  static LxEventType E_BAT_FULL_CHARGE;
    public  static LxEventType E_BAT_WEAK;
    public  static LxEventType E_BAT_CAPACITY_LTE_N;
    public  static LxEventType E_BAT_LOW;
    public  static LxEventType E_BAT_TIME_LTE_N_MIN;
    public  static LxEventType E_TEMP_HIGH;
    public  static LxEventType E_OUT_BOOST_START;
    public  static LxEventType E_INP_VOLTAGE_HIGH;
    public  static LxEventType E_OUT_VOLTAGE_HIGH;
    public  static LxEventType E_OUT_VOLTAGE_LOW;
    public  static LxEventType E_BAT_CHARGER_FAILED;
    public  static LxEventType E_OUT_LOAD_HIGH;
    public  static LxEventType E_BY_POWER_OUT_TOL;
    public  static LxEventType E_OUT_LOAD_HIGH_CLEARED;
    public  static LxEventType E_BY_POWER_OUT_TOL_CLEARED;
    public  static LxEventType E_BAT_TEST_STARTED;
    public  static LxEventType E_BAT_TEST_FAILED;
    public  static LxEventType E_TEST_FAILED;
    public  static LxEventType E_BAT_TEST_PASSED;
    public  static LxEventType E_TEST_PASSED;
    public  static LxEventType E_SYSTEM_SHUTDOWN_STARTED;
    public  static LxEventType E_REPLACE_BAT_NOTICE;
    public  static LxEventType E_INP_FREQ_RANGE_OUT;
    public  static LxEventType E_SCHEDULED_EVENT;
    public  static LxEventType E_OUT_RETURN_FROM_BY;
    public  static LxEventType E_OUT_BOOST_END;
    public  static LxEventType E_OUT_BUCK_START;
    public  static LxEventType E_OUT_BUCK_END;
    public  static LxEventType E_TEMP_HIGH_CLEARED;
    public  static LxEventType E_INP_VOLTAGE_HIGH_CLEARED;
    public  static LxEventType E_OUT_VOLTAGE_HIGH_CLEARED;
    public  static LxEventType E_INP_FREQ_RANGE_OUT_CLEARED;
    public  static LxEventType E_TEST_STARTED;
    public  static LxEventType E_AMBIENT_TEMP_HIGH;
    public  static LxEventType E_AMBIENT_TEMP_HIGH_CLEARED;
    public  static LxEventType E_POWER_MOD_FAILED;
    public  static LxEventType E_BAT_MOD_FAILED;
    public  static LxEventType E_INT_COMMS_LOST;
    public  static LxEventType E_INT_COMMS_RESTORED;
    public  static LxEventType E_MAIN_CONTROL_FAILED;
    public  static LxEventType E_USER_SPECIFIED_LOAD_HIGH;
    public  static LxEventType E_USER_SPECIFIED_LOAD_HIGH_CLEARED;
    public  static LxEventType E_REDUN_CTRL_MOD_FAIL;
    public  static LxEventType E_REDUN_POWER_LEAVE;
    public  static LxEventType E_REDUN_POWER_ENTER;
    public  static LxEventType E_TRANSFORMER_TEMP_HIGH;
    public  static LxEventType E_TRANSFORMER_TEMP_HIGH_CLEARED;
    public  static LxEventType E_USER_INTERFACE_FAILED;
    public  static LxEventType E_BAT_TEST_ACCESS_DENIED;
    public  static LxEventType E_TEST_ACCESS_DENIED;
    public  static LxEventType E_OUT_VOLTAGE_LOW_CLEARED;
    public  static LxEventType E_REDUN_BAT_LEAVE;
    public  static LxEventType E_REDUN_BAT_ENTER;
    public  static LxEventType E_OUT_OFF;
    public  static LxEventType E_OUT_ON;
    public  static LxEventType E_OUT_OFF_PENDING;
    public  static LxEventType E_DEV_GEN_ALARM;
    public  static LxEventType E_BAT_SW_OPEND;
    public  static LxEventType E_BAT_SW_CLOSED;

    //-------------------------------------------------------------------------
    //
    public LxEventType()
    {
    }

    //-------------------------------------------------------------------------
    //
    private LxEventType(int p_eventId,
                        int p_i18nNameId,
                        int p_i18nDescId,
                        int p_i18nHelpId,
                        String p_name,
                        int p_sortPriority,
                        LxFeatureId p_featureId,
                        int[] p_cancelledByEventIds)
    {
        // Only defineEventType reaches this constructor, after it has checked that the name is not
        // yet registered.
        m_eventId = p_eventId;
        m_i18nNameId = p_i18nNameId;
        m_i18nDescId = p_i18nDescId;
        m_i18nHelpId = p_i18nHelpId;
        m_name = p_name;
        m_featureId = p_featureId;
        m_sortPriority = p_sortPriority;

        // keep track of events whose cancelling event types must be resolved
        if (s_unresolvedCancellingEventTypes != null) {
            // Every type is queued, even with null ids, so the resolution loop sees each one and
            // simply skips those without a list.
            s_unresolvedCancellingEventTypes =
                (Object[][])LxCollectionUtility.append(
                    s_unresolvedCancellingEventTypes,
                    new Object[]{this,p_cancelledByEventIds});
        }
        // Registration and cache reset happen together under the lock, so getTypes cannot keep
        // returning an array that lacks the new type.
        synchronized (s_types) {
            // put replaces any earlier entry with the same name, which is why defineEventType
            // checks first.
            s_types.put(p_name,this);
            s_typeObjs = null; // reset cached types
        }
    } // end of LxEventType

    /** Factory method to avoid re-creating event types.
     */
    private static LxEventType defineEventType(int p_eventId
                                              ,int p_i18nNameId
                                              ,int p_i18nDescId
                                              ,int p_i18nHelpId
                                              ,String p_name
                                              ,int p_sortPriority
                                              ,LxFeatureId p_featureId
                                              ,int[] p_cancelledByEventIds)
    {
        // A name already registered wins: the existing instance is returned unchanged and the new
        // id, indices, priority, feature and cancel list are ignored.
        LxEventType existing = (LxEventType) s_types.get(p_name);
        if (existing == null) {
            LxEventType rv = null;
            rv = new LxEventType(p_eventId
                                 ,p_i18nNameId
                                 ,p_i18nDescId
                                 ,p_i18nHelpId
                                 ,p_name
                                 ,p_sortPriority
                                 ,p_featureId
                                 ,p_cancelledByEventIds);
            existing = rv;
        }
        return existing;
    } // end of defineEventType

    //-------------------------------------------------------------------------
    //
    public int getEventId()
    {
        return m_eventId;
    }

    //-------------------------------------------------------------------------
    //
    public static LxEventType getType(String p_name) throws LxUnknownEventTypeException
    {
        // Direct hash lookup by the exact registered name, for example "E_OutVoltLowCleared"
        // rather than a name built from the field E_OUT_VOLTAGE_LOW_CLEARED.
        LxEventType rv;
        rv = (LxEventType)s_types.get(p_name);
        if (rv == null) {
            // The unknown name itself becomes the exception message.
            throw new LxUnknownEventTypeException(p_name);
        }
        return rv;
    }

    //-------------------------------------------------------------------------
    //
    public static LxEventType getType(int p_eventId) throws LxUnknownEventTypeException
    {
        LxEventType rv = null;
        // Linear scan over all registered types, returning the first id match; since the ids in
        // the static block are distinct, at most one type can match.
        for (Enumeration types=s_types.elements(); types.hasMoreElements();) {
            LxEventType type = (LxEventType)types.nextElement();
            if (p_eventId == type.getEventId()) {
                rv = type;
                break;
            }
        }
        if (rv == null) {
            // The message reads like "EventId=8" for an id with no type.
            throw new LxUnknownEventTypeException("EventId=" + p_eventId);
        }
        return rv;
    }

    /** Get event types with no exception thrown in case of error
     * @returns The event type with the given id or null if event
     *          type id is not found.
     */
    public static LxEventType getEventType(int p_eventId)
    {
        LxEventType rv = null;
        try {
            // Converts the checked exception into a null result, so callers must test for null.
            rv = getType(p_eventId);
        } catch (LxUnknownEventTypeException luete) {
            rv = null;
        }
        return rv;
    }

    /** Get all LxEventType objects.
     *
     * @return A sorted array of all LxEventType objects.
     */
    public static LxEventType[] getTypes()
    {
        // The cache is built and sorted at most once per registration; the same array object is
        // then handed to every caller until the next registration, so writing into it changes what
        // later callers receive.
        synchronized (s_types) {
            if (s_typeObjs == null) {
                s_typeObjs = (LxEventType[]) LxCollectionUtility.toArray(LxEventType.class,s_types.elements());
                // Ordering comes from LxStringUtility.sortInPlace and is applied to the cached
                // array itself.
                LxStringUtility.sortInPlace(s_typeObjs);
            }
        }
        return s_typeObjs;
    } // end of getTypes

    /**
     * Return the event types that cancel this event
     */
    public LxEventType[] getCancellingEventTypes()
    {
        // Unresolved or empty cancel lists yield the shared zero-length array instead of null.
        LxEventType[] rv = EMPTY_EVENT_TYPE_LIST;
        if (m_cancellingEventTypes != null) {
            // The array is cloned so callers cannot reorder or replace the stored list, but the
            // elements are the same registered instances.
            rv = m_cancellingEventTypes.clone(); // shallow copy only
        }
        return rv;
    }

    public int[] getCancellingEventTypeIds()
    {
        // Unlike getCancellingEventTypes, this returns null rather than an empty array when there
        // is no list; for E_BatTestStarted it returns {30, 28}, keeping the order given in the
        // static block.
        int[] rv = null;
        if (m_cancellingEventTypes != null) {
            rv = new int[m_cancellingEventTypes.length];
            for (int i=0; i<m_cancellingEventTypes.length; i++) {
                rv[i] = m_cancellingEventTypes[i].getEventId();
            }
        }
        return rv;
    } // end of getCancellingEventTypeIds
    /**
     * Returns whether the given event type cancels this event type or not.
     * @param p_t Some event type.
     * @return whether the given event type cancels this type.
     */
    public boolean isCancellingEventType(LxEventType p_t)
    {
        // False when the type has no cancel list; for example
        // E_OUT_BAT.isCancellingEventType(E_OUT_RETURN_FROM_BAT) is true, because E_OutBat was
        // defined with {6} and id 6 is E_OutReturnFromBat.
        boolean rv = false;
        if (m_cancellingEventTypes != null) {
            rv = (LxCollectionUtility.indexOf(m_cancellingEventTypes,p_t) != -1);
        }
        return rv;
    }
    /**
     * Set the name of this event type.
     */
    public void setName(String p_name)
    {
        // Only the field changes; the registry key stays the old name, so getType(String) still
        // finds the instance by its old name while equals, hashCode and toString use the new one.
        m_name = p_name;
    } // end of setName

    /** implements LxiNamedObject
    */
    @Override
    public String getName()
    {
        return m_name;
    } // end of getName

    /** override
    */
    @Override
    public int hashCode()
    {
        // must guarantee that hash code is the same for two equal (see equals())
        // objects
        return getName().hashCode();
    } // end of hashCode

    /**
     * override parent implementation.
     * NOTE: all event types with the same name (which should be unique anyway)
     *       are considered equal.
     */
    @Override
    public boolean equals(Object p_o)
    {
        // calls equals for two instances of this class to see if they are equal
        return ((p_o != null) &&
                (p_o.getClass() == LxEventType.class) && // DO NOT COMPARE USING THIS INSTANCE!
                ((LxEventType)p_o).getName().equals(this.getName()));
    } // end of equals

    /** override
    */
    @Override
    public String toString()
    {
        // Returns the internal name such as "E_OutBat", not the localized display name.
        return getName();
    } // end of toString

    /** Returns the localized class display name.
     *
     * The <code>arg</code>, if not -1, is used to format the result
     * using <code>MessageFormat</code>.
     *
     * @param arg A value used for message formatting, or -1 for none.
     *
     * @return The localized display name of this Class object.
     *
     * @see #getClassDisplayName()
     *
     * @see MessageFormat
     */
    public String getClassDisplayName(int arg)
    {
        // With arg 5, a {0} placeholder in the localized name becomes "5"; with -1 the name is
        // returned unformatted, so a pattern with braces is left as written.
        String result = getClassDisplayName();
        if (arg != -1) {
            // MessageFormat formats the number with the default locale, so 1000 may come out as
            // "1,000".
            result = MessageFormat.format(result,new Integer(arg));
        }
        return result;
    }

    /**
     * implements LxiDescriptiveClass
     */
    @Override
    public String getClassDisplayName()
    {
        // The resource index, not the event id, selects the string; for E_BatFullCharge that is
        // index 8 while its id is 9.
        return LxEventTypeResources.rb.getString(m_i18nNameId);
    } // end of getClassDisplayName

    /**
     * implements LxiDescriptiveClass
     */
    @Override
    public String getClassDisplayDescription()
    {
        // The four product strings from s_eventOemFmtArgs fill placeholders {0} to {3} in the
        // description pattern.
        return MessageFormat.format(LxEventTypeDescriptionResources.rb.getString(m_i18nDescId),s_eventOemFmtArgs);
    } // end of getClassDisplayDescription

    /**
     * get the sort priority used to support sorting events by priority.
     */
    public int getPriority()
    {
        // Used to order events by priority; ties are possible, for example E_OutVoltageHighCleared
        // and E_OutVoltLowCleared both have 34.
        return m_sortPriority;
    }

    /**
     * get the feature id for this item.
     */
    public LxFeatureId getFeatureId()
    {
        return m_featureId;
    } // end of getFeatureId

    /**
     * get the LxEventType from the given feature
     * @exception LxUnknownEventTypeException - the given feature is not
     *            associated with an event type.
     */
    public static LxEventType getTypeFromFeature(LxFeature p_feature) throws LxUnknownEventTypeException
    {
        // Matching is by numeric feature id, not by object identity, so a different LxFeatureId
        // object with the same id still finds the type.
        LxFeatureId featureId = p_feature.getFeatureId();
        LxEventType rv = null;
        // Linear scan that stops at the first match; if two types had features with equal ids,
        // which one is returned would depend on the Hashtable's enumeration order.
        for (Enumeration types=s_types.elements(); types.hasMoreElements();) {
            LxEventType type = (LxEventType)types.nextElement();
            if (featureId.getId() == type.getFeatureId().getId()) {
                rv = type;
                break;
            }
        }
        if (rv == null) {
            // The message carries the feature's numeric id, for example "FeatureId:12".
            throw new LxUnknownEventTypeException("FeatureId:" + featureId.getId());
        }
        return rv;
    } // end of getTypeFromFeature

    /**
     * get the event severity.
     * Event types that do not have a condition as a feature
     * have a severity of 0.
     * @return the id value of the condition severity.
     */
    public int getSeverity()
    {
        // Default for features whose definition is not a condition definition, and for features
        // the factory cannot resolve.
        int rv = 0;
        // get the feature id and if it is a condition feature, get the severity.
        try {
            LxFeatureDefinition featureDef =
                LxFeatureFactory.getFeatureDefinition(getFeatureId());
            // Only condition feature definitions carry a severity; for any other definition the
            // result stays 0.
            if (featureDef instanceof LxConditionFeatureDefinition) {
                rv = ((LxConditionFeatureDefinition)featureDef).
                    getSeverity().getId();
            }
        } catch (LxFeatureException lfex) {
            // A failed lookup is logged and the method still returns 0 instead of propagating the
            // exception.
            LxLogMgr.logError("WARNING: Attempt to get condition severity from an unknown/unsupported feature #:"+
                              getFeatureId().getId(),"LxEventType.getSeverity",
                              null,lfex);
        }
        return rv;
    } // end of getSeverity

    /** get the helpful Instructions for this event type.
     */
    public String getHelpfulInstructions()
    {
        // The generic fallback text is fetched before the try block, so it is returned whenever
        // the specific instructions are missing from the bundle.
        String rv = LxEventReactMgrResources.rb.getString(111);
        try {
            // Same placeholder arguments as the description; only MissingResourceException is
            // caught here, so any other failure from the lookup or formatting reaches the caller.
            rv = MessageFormat.format(LxCondHelpfulInstrResources.rb.getString(m_i18nHelpId),
                                      s_eventOemFmtArgs);
        } catch (MissingResourceException mrex) {
            // Logging uses the internal name so the missing entry can be traced to its type.
            LxLogMgr.logError("WARNING: Unable to get helpful instructions for "+getName(),
                              "LxEventType.getHelpfulInstructions",null,mrex);
        }
        return rv;
    } // end of getHelpfulInstructions
    // INIT

    static {
        // Static fields initialize in textual order, so s_types, the pending queue and
        // s_eventOemFmtArgs already exist when this block runs; the arguments are id, name index,
        // description index, help index, registry name, sort priority, feature id and cancelling
        // event ids.
        E_MONITOR_STARTED = defineEventType(1,1,1,55,"E_MonitorStarted",7,LxFeatureId.MONITOR_STARTED,null);
        E_CONNECTED = defineEventType(2,2,2,8,"E_Connected",9,LxFeatureId.D_CONNECTED,null);
        E_MONITOR_STOPPED = defineEventType(3,3,3,58,"E_MonitorStopped",8,LxFeatureId.MONITOR_STOPPED,null);
        // E_Disconnected is cancelled by id 2, E_Connected, which is already defined one line
        // above.
        E_DISCONNECTED = defineEventType(4,4,4,9,"E_Disconnected",10,LxFeatureId.D_DISCONNECTED,new int[]{2});
        // E_OutBat lists id 6, E_OutReturnFromBat, which is only defined on the next line; this
        // forward reference is why cancel lists are resolved after the last definition.
        E_OUT_BAT = defineEventType(5,5,5,3,"E_OutBat",1,LxFeatureId.D_OUT_BAT,new int[]{6});
        E_OUT_RETURN_FROM_BAT = defineEventType(6,6,6,7,"E_OutReturnFromBat",5,LxFeatureId.D_OUT_RETURN_FROM_BAT,null);
        // Id 47 (E_OutReturnFromBy) is defined far below, another forward reference handled by the
        // deferred resolution.
        E_OUT_BY = defineEventType(7,7,7,14,"E_OutBy",17,LxFeatureId.D_OUT_BY,new int[]{47});
        E_BAT_FULL_CHARGE = defineEventType(9,8,8,12,"E_BatFullCharge",15,LxFeatureId.D_BAT_FULL_CHARGE,null);
        E_BAT_WEAK = defineEventType(11,9,9,13,"E_BatWeak",16,LxFeatureId.D_BAT_WEAK,null);
        E_BAT_CAPACITY_LTE_N = defineEventType(12,10,10,5,"E_BatCapacityLteN",3,LxFeatureId.D_BAT_CAPACITY_LTE_N,new int[]{6});
        E_BAT_LOW = defineEventType(13,11,11,4,"E_BatLow",2,LxFeatureId.D_BAT_LOW,new int[]{6});
        E_BAT_TIME_LTE_N_MIN = defineEventType(14,12,12,6,"E_BatTimeLteNMin",4,LxFeatureId.D_BAT_TIME_LTE_N_MIN,new int[]{6});
        E_TEMP_HIGH = defineEventType(16,13,13,33,"E_TempHigh",37,LxFeatureId.D_COMPONENT_TEMP_HIGH,new int[]{51});
        E_OUT_BOOST_START = defineEventType(17,14,14,24,"E_OutBoostStart",28,LxFeatureId.D_OUT_BOOST,new int[]{48});
        E_INP_VOLTAGE_HIGH = defineEventType(18,15,15,20,"E_InpVoltageHigh",24,LxFeatureId.D_INP_VOLT_HIGH,new int[]{52});
        E_OUT_VOLTAGE_HIGH = defineEventType(19,16,16,29,"E_OutVoltageHigh",33,LxFeatureId.D_OUT_VOLT_HIGH,new int[]{53});
        E_OUT_VOLTAGE_LOW = defineEventType(21,17,17,28,"E_OutVoltageLow",32,LxFeatureId.D_OUT_VOLT_LOW,new int[]{75});
        E_BAT_CHARGER_FAILED = defineEventType(22,18,18,53,"E_BatChargerFailed",59,LxFeatureId.D_BAT_CHARGER_FAILED,null);
        E_OUT_LOAD_HIGH = defineEventType(23,19,19,26,"E_OutLoadHigh",30,LxFeatureId.D_OUT_LOAD_HIGH,new int[]{25});
        E_BY_POWER_OUT_TOL = defineEventType(24,20,20,16,"E_ByPowerOutTol",20,LxFeatureId.D_BY_POWER_OUT_TOL,new int[]{26});
        E_OUT_LOAD_HIGH_CLEARED = defineEventType(25,21,21,27,"E_OutLoadHighCleared",31,LxFeatureId.D_OUT_LOAD_HIGH_CLEARED,null);
        E_BY_POWER_OUT_TOL_CLEARED = defineEventType(26,22,22,17,"E_ByPowerOutTolCleared",21,LxFeatureId.D_BY_POWER_OUT_TOL_CLEARED,null);
        // Two cancellers, passed and then resolved in this order: E_BatTestPassed (30), then
        // E_BatTestFailed (28).
        E_BAT_TEST_STARTED = defineEventType(27,23,23,41,"E_BatTestStarted",45,LxFeatureId.D_BAT_TEST_STARTED,new int[]{30,28});
        E_BAT_TEST_FAILED = defineEventType(28,24,24,43,"E_BatTestFailed",47,LxFeatureId.D_BAT_TEST_FAILED,null);
        E_TEST_FAILED = defineEventType(29,25,25,46,"E_TestFailed",51,LxFeatureId.D_TEST_FAILED,null);
        E_BAT_TEST_PASSED = defineEventType(30,26,26,42,"E_BatTestPassed",46,LxFeatureId.D_BAT_TEST_PASSED,null);
        E_TEST_PASSED = defineEventType(31,27,27,45,"E_TestPassed",50,LxFeatureId.D_TEST_PASSED,null);
        E_SYSTEM_SHUTDOWN_STARTED = defineEventType(34,28,28,2,"E_SystemShutdownStarted",6,LxFeatureId.SYSTEM_SHUTDOWN_STARTED,null);
        E_REPLACE_BAT_NOTICE = defineEventType(36,29,29,48,"E_ReplaceBatNotice",54,LxFeatureId.D_REPLACE_BAT_NOTICE,null);
        E_INP_FREQ_RANGE_OUT = defineEventType(38,30,30,18,"E_InpFreqRangeOut",22,LxFeatureId.D_INP_FREQ_RANGE_OUT,new int[]{54});
        // The scheduled event uses the UNKNOWN feature and priority 9998, a much higher sort value
        // than any other type here.
        E_SCHEDULED_EVENT = defineEventType(43,31,31,64,"E_ScheduledEvent",9998,LxFeatureId.UNKNOWN,null);
        E_OUT_RETURN_FROM_BY = defineEventType(47,32,32,15,"E_OutReturnFromBy",18,LxFeatureId.D_OUT_RETURN_FROM_BY,null);
        E_OUT_BOOST_END = defineEventType(48,33,33,25,"E_OutBoostEnd",29,LxFeatureId.D_OUT_BOOST_CLEARED,null);
        E_OUT_BUCK_START = defineEventType(49,34,34,22,"E_OutBuckStart",26,LxFeatureId.D_OUT_BUCK,new int[]{50});
        E_OUT_BUCK_END = defineEventType(50,35,35,23,"E_OutBuckEnd",27,LxFeatureId.D_OUT_BUCK_CLEARED,null);
        E_TEMP_HIGH_CLEARED = defineEventType(51,36,36,34,"E_TempHighCleared",38,LxFeatureId.D_COMPONENT_TEMP_HIGH_CLEARED,null);
        E_INP_VOLTAGE_HIGH_CLEARED = defineEventType(52,37,37,21,"E_InpVoltageHighCleared",25,LxFeatureId.D_INP_VOLT_HIGH_CLEARED,null);
        E_OUT_VOLTAGE_HIGH_CLEARED = defineEventType(53,38,38,30,"E_OutVoltageHighCleared",34,LxFeatureId.D_OUT_VOLT_HIGH_CLEARED,null);
        E_INP_FREQ_RANGE_OUT_CLEARED = defineEventType(54,39,39,19,"E_InpFreqRangeOutCleared",23,LxFeatureId.D_INP_FREQ_RANGE_OUT_CLEARED,null);
        // Three cancellers: E_TestAccessDenied (74), E_TestFailed (29) and E_TestPassed (31).
        E_TEST_STARTED = defineEventType(55,40,40,44,"E_TestStarted",49,LxFeatureId.D_TEST_STARTED,new int[]{74,29,31});
        E_AMBIENT_TEMP_HIGH = defineEventType(56,41,41,31,"E_AmbientTempHigh",35,LxFeatureId.D_AMBIENT_TEMP_HIGH,new int[]{57});
        E_AMBIENT_TEMP_HIGH_CLEARED = defineEventType(57,42,42,32,"E_AmbientTempHighCleared",36,LxFeatureId.D_AMBIENT_TEMP_HIGH_CLEARED,null);
        E_POWER_MOD_FAILED = defineEventType(58,43,43,1,"E_PowerModFailed",57,LxFeatureId.D_POWER_MOD_FAILED,null);
        E_BAT_MOD_FAILED = defineEventType(59,44,44,51,"E_BatModFailed",57,LxFeatureId.D_BAT_MOD_FAILED,null);
        E_INT_COMMS_LOST = defineEventType(60,45,45,11,"E_IntCommsLost",14,LxFeatureId.D_INT_COMMS_LOST,new int[]{61});
        E_INT_COMMS_RESTORED = defineEventType(61,46,46,10,"E_IntCommsRestored",13,LxFeatureId.D_INT_COMMS_RESTORED,null);
        E_MAIN_CONTROL_FAILED = defineEventType(62,47,47,50,"E_MainControlFailed",56,LxFeatureId.D_MAIN_CONTROL_FAILED,null);
        E_USER_SPECIFIED_LOAD_HIGH = defineEventType(63,48,48,39,"E_UserSpecifiedLoadHigh",43,LxFeatureId.D_USER_SPECIFIED_LOAD_HIGH,new int[]{64});
        E_USER_SPECIFIED_LOAD_HIGH_CLEARED = defineEventType(64,49,49,40,"E_UserSpecifiedLoadHighCleared",44,LxFeatureId.D_USER_SPECD_LOAD_HIGH_CLRD,null);
        E_REDUN_CTRL_MOD_FAIL = defineEventType(67,52,52,49,"E_RedunCtrlModFail",55,LxFeatureId.D_REDUN_CTRL_MOD_FAIL,null);
        E_REDUN_POWER_LEAVE = defineEventType(68,53,53,37,"E_RedunPowerLeave",41,LxFeatureId.D_REDUN_POWER_LEAVE,new int[]{69});
        E_REDUN_POWER_ENTER = defineEventType(69,54,54,38,"E_RedunPowerEnter",42,LxFeatureId.D_REDUN_POWER_ENTER,null);
        E_TRANSFORMER_TEMP_HIGH = defineEventType(70,55,55,35,"E_TransformerTempHigh",39,LxFeatureId.D_TRANSFORMER_TEMP_HIGH,new int[]{71});
        E_TRANSFORMER_TEMP_HIGH_CLEARED = defineEventType(71,56,56,36,"E_TransformerTempHighCleared",40,LxFeatureId.D_TRANSFORMER_TEMP_HIGH_CLRD,null);
        E_USER_INTERFACE_FAILED = defineEventType(72,57,57,52,"E_UserInterfaceFailed",58,LxFeatureId.D_USER_INTERFACE_FAILED,null);
        E_BAT_TEST_ACCESS_DENIED = defineEventType(73,58,58,47,"E_BatTestAccessDenied",48,LxFeatureId.D_BAT_TEST_ACCESS_DENIED,null);
        E_TEST_ACCESS_DENIED = defineEventType(74,59,59,54,"E_TestAccessDenied",52,LxFeatureId.D_TEST_ACCESS_DENIED,null);
        // Registered as "E_OutVoltLowCleared", and its id 75 is the canceller of E_OutVoltageLow
        // defined earlier.
        E_OUT_VOLTAGE_LOW_CLEARED = defineEventType(75,60,60,63,"E_OutVoltLowCleared",34,LxFeatureId.D_OUT_VOLT_LOW_CLEARED,null);
        E_REDUN_BAT_LEAVE = defineEventType(76,61,61,64,"E_RedunBatLeave",44,LxFeatureId.D_REDUN_BAT_LEAVE,new int[]{77});
        // Shares name index, priority 44 and help index 64 values with nearby entries, so it sorts
        // and describes alongside them.
        E_REDUN_BAT_ENTER = defineEventType(77,62,62,64,"E_RedunBatEnter",44,LxFeatureId.D_REDUN_BAT_ENTER,null);
        E_OUT_OFF = defineEventType(79,63,63,56,"E_OutOff",79,LxFeatureId.D_OUT_OFF,new int[]{80});
        E_OUT_ON = defineEventType(80,64,64,57,"E_OutOn",80,LxFeatureId.D_OUT_ON,null);
        E_OUT_OFF_PENDING = defineEventType(81,65,65,59,"E_OutOffPending",81,LxFeatureId.D_OUT_OFF_PENDING,null);
        E_DEV_GEN_ALARM = defineEventType(82,66,66,60,"E_DevGenAlarm",82,LxFeatureId.D_SYS_ALARM,null);
        E_BAT_SW_OPEND = defineEventType(83,67,67,61,"E_BatSwOpend",83,LxFeatureId.D_BAT_SW_OPEND,new int[]{84});
        // Last definition; after this every id referenced in a cancel list is registered.
        E_BAT_SW_CLOSED = defineEventType(84,68,68,62,"E_BatSwClosed",84,LxFeatureId.D_BAT_SW_CLOSED,null);
        // resolve cancelling event types once all event types are defined
        try {
            // Each queued pair is resolved in definition order; getType(int) rescans the whole
            // registry for each id.
            for (int i=0; i<s_unresolvedCancellingEventTypes.length; i++) {
                LxEventType et = ((LxEventType)s_unresolvedCancellingEventTypes[i][0]);
                int[] cancellingEventIds = (int[])s_unresolvedCancellingEventTypes[i][1];
                // Types defined with null ids are skipped and keep a null cancel list.
                if (cancellingEventIds != null) {
                    LxEventType[] cancellers = new LxEventType[cancellingEventIds.length];
                    for (int j=0; j<cancellingEventIds.length; j++) {
                        // An id with no registered type throws here, which stops the loop and
                        // leaves this and all later entries unresolved.
                        cancellers[j] = getType(cancellingEventIds[j]);
                    }
                    // The array is stored only after all its ids resolve, so a type never holds a
                    // partly filled list.
                    et.m_cancellingEventTypes = cancellers;
                }
            }
        } catch (LxUnknownEventTypeException uetex) {
            // Reports the unknown id through LxDebug; static initialization continues instead of
            // failing.
            LxDebug.ASSERT(false,uetex.toString());
        } catch (Throwable tt) {
            // unexpected
        } finally {
            // Runs on every path, so the constructor stops queuing and the pending pairs can be
            // garbage collected; defineEventType is private and called only in this block.
            s_unresolvedCancellingEventTypes = null;
        }
    } // end of static init
} // end of LxEventType
