package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * ESP battery statistics object enumeration within interface module ID -106.
 * <UL><LI>Discharge Count</LI>
 * <LI>Cycle Duration</LI>
 * <LI>Amp-Hours Drawn</LI>
 * <LI>kWh Drawn</LI>
 * <LI>Watt-Hours Drawn</LI>
 * <LI>Reset</LI>
 * </UL>
 */
final class LxEspBatStatistics extends LxEspObjectDef
{
    private LxDeviceDataId m_did;
    private int m_offset;
    private int m_length;
    /**
     * getData dereferences this, so every definition needs a non-null object type.
     */
    private LxiEspObjectType m_espObjType;
    /**
     * ESP code version this minimally requires for processing.
     */
    private static final int s_version = 0;
    // BASIS.INSTANCE RETRIEVAL
    /**
     * Retrieves an enumeration of all allocated Load Table Entries.
     */
    public static Enumeration elements()
    {
    	return new Enumeration()
    		{ // Enumerate all entries starting w/ first as initial value.
    			// The head is read when the enumeration is created. The list is filled only by the
    			// six constants at class initialization.
    			private LxEspBatStatistics curr = LxEspBatStatistics.first();
    			// Has current element?
    			public boolean hasMoreElements()
    				{ return curr != null; }
    			// Fetch current & bump pointer.
    			public Object nextElement()
    				{ LxEspBatStatistics curr = this.curr;
    				  // Calling this past the end dereferences null and throws
    				  // NullPointerException, so check hasMoreElements first.
    				  this.curr = this.curr.next();
    			    return curr; }
    		};
    }
    /**
     * Retrieves human readable description of this instance.
     */
    public String toString()
    	{ return m_did.toString(); }
    /**
     * Fetches the count of enumerated instances.
     */
    public static int size()
    	{ return s_upperBound; }
    /**
     * Retrieves the first Enumerated LxEspBatStatistics instance.
     */
    public static LxEspBatStatistics first()
    	{ return s_first; }
    /**
     * Retrieves the last Enumerated LxEspBatStatistics instance.
     */
    public static LxEspBatStatistics last()
    	{ return s_last; }
    /**
     * Retrieves previous (predecessor) Enumerated LxEspBatStatistics instance.
     */
    public LxEspBatStatistics prev()
    	{ return m_prev; }
    /**
     * Retrieves next (successor) Enumerated LxEspBatStatistics instance.
     */
    public LxEspBatStatistics next()
    	{ return m_next; }
    /**
     * Retrieves an enumeration of all battery statistics object definitions.
     */
    public Enumeration getObjectDefs()
    {
    	// The result ignores this instance: any member returns the walk over all six definitions,
    	// DISCHARGE_COUNT through RESET.
    	return elements();
    }
    /**
     * Fetches the data for this object from the ESP interface.
     * @param lei The instance of LxEspInterface for source data and control.
     */
    public LxiDeviceData getData(LxEspInterface lei)
    {
    	// Reads through the stored object type at this definition's offset and length. For
    	// example, CYCLE_DURATION reads offset 2, length 1, as unsigned.
    	return m_espObjType.getData(lei,m_offset,m_length);
    }
    /**
     * Gets the device data ID.
     */
    public LxDeviceDataId getDid()
    	{ return m_did; }
    /**
     * Object offset.
     */
    public int getOffset()
    	{ return m_offset; }
    /**
     * Object length.
     */
    public int getLength()
    	{ return m_length; }
    /// <summary>
    /// The wrapped object type for the current Enumerated instance.
    /// </summary>
    public LxiEspObjectType getObjectType()
    	{ return m_espObjType; }
    /**
     * Gets the ESP network interface Id for the current Enumerated instance.
     */
    public int getIId()
    	{ return s_interfaceId;}
    /**
     * ESP poll weight for batch fetch limiting purposes.
     */
    public int getPollWeight()
        { return s_pollWeight; }
  
    /// ESP code version this minimally requires for processing.
    public int getVersion()
    {
        return s_version;
    }
    /**
     * This form fixes the length at 1. Every constant below uses it, so getLength() is 1 for all
     * six.
     */
    private LxEspBatStatistics(LxDeviceDataId did, int offset, LxiEspObjectType objType)
    {
        m_did = did;
        m_offset = offset;
        m_length = 1;
        m_espObjType = objType;
        /* ENUMERATION MAINTENANCE */
        // Bump instance counter.
        s_upperBound++;
        // Remember initial "first" def.
        if ( s_first == null ) s_first = this;
        // Interlink, if not initial ...
        if ( s_last != null ) 
        { 
            // ... with back pnt to last def.
            m_prev = s_last;
            // ... with forward pnt from last def.
            s_last.m_next = this;
        }
        // Remember "last" def for linking.
        s_last = this;
    }
    
    
    ///
    /// Parameterized length constructor, does intial maintenance.
    ///
    private LxEspBatStatistics(LxDeviceDataId did, int offset, int length, LxiEspObjectType objType)
    {
        // The list maintenance here matches the three-argument form. Keep both in step, since each
        // construction bumps s_upperBound and links at the tail.
        m_did = did;
        m_offset = offset;
        m_length = length;
        m_espObjType = objType;
        /* ENUMERATION MAINTENANCE */
        // Bump instance counter.
        s_upperBound++;
        // Remember initial "first" def.
        if ( s_first == null ) s_first = this;
        // Interlink, if not initial ...
        if ( s_last != null ) 
        { 
            // ... with back pnt to last def.
            m_prev = s_last;
            // ... with forward pnt from last def.
            s_last.m_next = this;
        }
        // Remember "last" def for linking.
        s_last = this;
    }

	// BASIS.INSTANCE PROTECTED (SELF ONLY) CONSTRUCTION
    private static int s_upperBound = 0;
	// The previous Enumerated instance reference.
	private LxEspBatStatistics m_prev;
	// The next Enumerated instance reference.
	private LxEspBatStatistics m_next;

	// Enumeration Access
	// The first Enumerated instance reference.
	private static LxEspBatStatistics s_first = null;
	// The last Enumerated instance reference.
	private static LxEspBatStatistics s_last = null;
	
	private static final int s_interfaceId = -106;
	/**
	 * ESP poll weight for batch fetch limiting purposes.
	 */
	private static final int s_pollWeight = 8;

    // BASIS.INSTANCE ENUMERATED/AFFILIATED INSTANCES DEFINITIONS
    public static final LxEspBatStatistics DISCHARGE_COUNT
        = new LxEspBatStatistics(LxDeviceDataId.val_BatDischargeCount, 1, LxEspIntegerObjDef.UNSIGNED);
    /**
     * Keep these constants below the static counter and list fields. Static initializers run in
     * textual order, so the explicit 0 and null would otherwise reset the list. Offsets run 1 to 6
     * in declaration order, which is also the walk order.
     */
    public static final LxEspBatStatistics CYCLE_DURATION
        = new LxEspBatStatistics(LxDeviceDataId.val_BatCycleDuration, 2, LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspBatStatistics AMP_HOURS_DRAWN
        = new LxEspBatStatistics(LxDeviceDataId.val_BatAmpHours, 3, LxEspIntegerObjDef.UNSIGNED);  
    public static final LxEspBatStatistics KILOWATT_HOURS_DRAWN
        = new LxEspBatStatistics(LxDeviceDataId.val_BatKWattHours, 4, LxEspIntegerObjDef.UNSIGNED);  
    public static final LxEspBatStatistics WATT_HOURS_DRAWN
        = new LxEspBatStatistics(LxDeviceDataId.val_BatWattHours, 5, LxEspIntegerObjDef.UNSIGNED);
    public static final LxEspBatStatistics RESET
         = new LxEspBatStatistics(LxDeviceDataId.cmd_BatStatsReset, 6, LxEspIntegerObjDef.UNSIGNED);

}
