package com.alvibex.dpg.device.ccups;

import com.alvibex.dpg.device.LxDeviceDataId;

import java.util.Enumeration;

/**
 * Basis class: "CCups Instance Data Load".
 */
final class LxCcUpsIdl
{
	// BASIS.INSTANCE DATA LOAD HANDLING
	/**
	 * Retrieves an enumeration of all allocated CCUPS instance data loads.
	 */
	public static Enumeration elements()
	{
		return new Enumeration()
			{ // Enumerate all entries starting w/ first as initial value.
				// The head is read when the enumeration is created. Instances are made only by the
				// four constants during class initialization, so a walk always sees all of them.
				private LxCcUpsIdl curr = LxCcUpsIdl.first();
				// Has current element?
				public boolean hasMoreElements()
					{ return curr != null; }
				// Fetch current & bump pointer.
				public Object nextElement()
					{ LxCcUpsIdl curr = this.curr;
					  // Calling this past the end dereferences null and throws
					  // NullPointerException, so check hasMoreElements first.
					  this.curr = this.curr.next();
					  return curr; }
			};
	}
	// PROTECTED AND EXT'L ACCESSIBLE TO BASIS.INSTANCE
	/**
	 * Retrieves human readable description of this  DataLoad instance.
	 */
	public String toString()
		{ return m_did.toString(); }
	/**
	 * toString dereferences this, so a null id makes toString throw.
	 */
	private LxDeviceDataId m_did;
	/* Private next-pointer */
	private LxCcUpsIdl m_next;
	/* Private prev-pointer */
	private LxCcUpsIdl m_prev;
	/* Current instance counter */
	private static int s_upperBound = 0;
	/* First instance */
	private static LxCcUpsIdl s_first = null;
	/* Last instance */
	private static LxCcUpsIdl s_last = null;
	// BASIS.INSTANCE PROTECTED (SELF-ONLY) CONSTRUCTION
	/* Basis is an "instance encapsulating" pattern, so */
	/* the constructor is necessarily declared private. */
	/**
	 * Create an enumeration instance for specified CCUPS device data load.
	 */
	private LxCcUpsIdl(LxDeviceDataId did)
	{
		// Ids follow declaration order: UTILITY_STATE 0, ON_BATTERY 1, LOW_BATTERY 2, UPS_SHUTDOWN
		// 3, and size() then returns 4.
		m_did = did;
		/* ENUMERATOR DEFINITION INFOS */
		m_id = s_upperBound;  s_upperBound++;

		/* ENUMERATION INTERLINKING */
		// Remember initial "first" instance.
		if ( s_first == null ) s_first = this;
		// Interlink, if not initial ...
		if ( s_last != null ) { 
			// ... with back pnt to last def.
			m_prev = s_last;
			// ... with forward pnt from last def.
			s_last.m_next = this; }
		// Remember "last" def for linking.
		s_last = this;
	}
	// BASIS.INSTANCE QUERY & FETCH SIMULATED STATICS
	/**
	 * Retrieves the maximum instance count value.
	 */
	public static int size()
		{ return s_upperBound; }
	/**
	 * Retrieve the first enumerated device data load instance.
	 */
	public static LxCcUpsIdl first()
		{ return s_first; }
	/**
	 * Retrieve the last enumerated device data load instance.
	 */
	public static LxCcUpsIdl last()
		{ return s_last; }
	/**
	 * Fetch previous (predecessor) CCUPS instance data load.
	 */
	public LxCcUpsIdl prev()
		{ return m_prev; }
	/**
	 * Fetch next (successor) CCUPS Instance data load.
	 */
	public LxCcUpsIdl next()
		{ return m_next; }
	/**
	 * Get the enumerated CCUPS Device Data ID for current CCUPS Instance data load.
	 */
	public LxDeviceDataId getDid()
		{ return m_did; }
	// BASIS.INSTANCE INSTANCED DATA LOAD CONSTANT FIELD DEFINITIONS (NON-STATIC)
	private int m_id;
	
	
	/**
	 * Retrieve the Id of the current instanced data load for this CCUPS device.
	 */
	public int getId()					// BASIS.INSTANCE INTERFACE.DIRECT ACCESS
		{ return m_id; }

    /**
     * Keep these constants below the static counter and list fields. Static initializers run in
     * textual order, so the explicit 0 and null would otherwise reset what the constructors
     * linked.
     */
    public static final LxCcUpsIdl 
    	UTILITY_STATE = new LxCcUpsIdl(LxDeviceDataId.cond_InpUtilityFail);
    public static final LxCcUpsIdl
        ON_BATTERY = new LxCcUpsIdl(LxDeviceDataId.cond_OutOnBat);
    public static final LxCcUpsIdl
    	LOW_BATTERY = new LxCcUpsIdl(LxDeviceDataId.cond_BatEOD);
    public static final LxCcUpsIdl
        UPS_SHUTDOWN = new LxCcUpsIdl(LxDeviceDataId.cmd_OutOff);
    
}
