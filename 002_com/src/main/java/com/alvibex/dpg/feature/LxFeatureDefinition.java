/*
 * Defines a fixed set of feature definitions as a typesafe enumeration. Each constant's
 * constructor appends it to a static doubly linked list, and elements(), size() and lookup by id
 * walk or count that list. Each definition also turns a value string into the matching value
 * object. The constants must stay below the static list fields, because static initializers run
 * top to bottom and would otherwise reset the list after the constants are built.
 */
package com.alvibex.dpg.feature;

import java.util.Enumeration;

public final class LxFeatureDefinition {
    private String m_id;

    private LxFeatureDefinition m_prev;

    private LxFeatureDefinition m_next;

    private static int m_upperBound = 0;

    private static LxFeatureDefinition m_first = null;

    private static LxFeatureDefinition m_last = null;
    private String m_classType;
    
    private boolean m_setPoint;

	/**
	 * Links this instance after the current tail. Building UPS_OUTPUT_SOURCE and then
	 * UPS_BATTERY_STATE makes the former first and the latter last, with size 2.
	 */
	private LxFeatureDefinition(String id, String valueClassType, boolean isSetPoint) 
    {
    	m_setPoint = isSetPoint;
    	m_classType = valueClassType;
        m_id = id;
        m_upperBound++;
        if (m_first == null)
            m_first = this;
        if (m_last != null) {
            m_prev = m_last;
            m_last.m_next = this;
        }
        m_last = this;
    }

    public static Enumeration elements() {
        return new Enumeration() {
            private LxFeatureDefinition curr = LxFeatureDefinition.first();

            public boolean hasMoreElements() {
                return (curr != null);
            }

            // Returns the current node and advances. A call past the end throws
            // NullPointerException because curr is null.
            public Object nextElement() {
                LxFeatureDefinition next = curr;
                curr = curr.next();
                return next;
            }
        };
    }

    public String toString() {
        return m_id;
    }

    public static int size() {
        return m_upperBound;
    }

    public static LxFeatureDefinition first() {
        return m_first;
    }

    public static LxFeatureDefinition last() {
        return m_last;
    }

    public LxFeatureDefinition prev() {
        return m_prev;
    }

    public LxFeatureDefinition next() {
        return m_next;
    }

    /**
     * Linear search by id using equals. Returns null if no id matches, and a null id also gives
     * null.
     */
    public final static LxFeatureDefinition getLxFeatureDefinition(
            String featureId) {
        Enumeration e = LxFeatureDefinition.elements();
        while (e.hasMoreElements()) {
        	LxFeatureDefinition feature = (LxFeatureDefinition) e.nextElement();
            if (feature.toString().equals(featureId)) {
                return feature;
            }
        }

        return null;
    }
	
	/**
	 * Only these two ids map to value classes. Any other id, or text that no value carries, gives
	 * null.
	 */
	public Object getValueFor(String strval)
	{
		Object val = null;
		
		if(m_id.equals("UpsOutputSource"))
		{
		    val = LxUpsOutputSourceValue.valueOf(strval);
		}
		else if(m_id.equals("UpsBatteryState"))
		{
		    val = LxUpsBatteryStateValue.valueOf(strval);
		}
		return val;
	}	

    public boolean isSetPoint()
    {	
    	return m_setPoint;
    }
    
	public String valueClassName()
	{
		return m_classType;
	}
	
	/* --------------------------------------------- */
	/*             EDIT FEATURE LIST HERE            */
	/* --------------------------------------------- */

	public static final LxFeatureDefinition UPS_OUTPUT_SOURCE = new LxFeatureDefinition("UpsOutputSource", "LxUpsOutputSourceValue", false);
	public static final LxFeatureDefinition UPS_BATTERY_STATE = new LxFeatureDefinition("UpsBatteryState", "LxUpsBatteryStateValue", false);
	
}
