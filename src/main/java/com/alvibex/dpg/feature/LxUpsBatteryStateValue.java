package com.alvibex.dpg.feature;

import java.io.Serializable;
import java.util.Enumeration;

// Type-safe list of UPS battery states, linked in creation order.
public final class LxUpsBatteryStateValue implements Serializable {
	private String m_id;

    /**
    The previous one in the list.
    */
    private LxUpsBatteryStateValue m_prev;

    /**
    The next one in the list.
    */
    private LxUpsBatteryStateValue m_next;

    /**
    Number of values created.
    */
    private static int m_upperBound = 0;

    /**
    First member in the list.  This will be the member created first.
    */
    private static LxUpsBatteryStateValue m_first = null;

    /**
    Last member in the list.  This will be the member created last.
    */
    private static LxUpsBatteryStateValue m_last = null;

    /**
     * The counter and list heads are declared above the constants, so their initializers run
     * before the constructors; moved below, they would reset the list afterwards. List order is
     * NORMAL, LOW, WEAK, so size() is 3.
     */
    private LxUpsBatteryStateValue(String id) {
		m_id = id;
	
		m_upperBound++;
		if (m_first == null) {
	    	m_first = this;
		}

		if (m_last != null) {
	    	m_prev = m_last;
	    	m_last.m_next = this;
		}
		m_last = this;
    }

    /**
     * Call nextElement only after hasMoreElements returns true; past the end curr is null and it
     * throws NullPointerException.
     */
    public static Enumeration elements() {
		return new Enumeration() {
			private LxUpsBatteryStateValue curr = first();
		
			public boolean hasMoreElements() {
		    	return curr != null;
			}

			public Object nextElement() {
		    	LxUpsBatteryStateValue rval = curr;
		    	curr = curr.next();
		    	return rval;
			}
		};
    }

    public String toString() {
		return m_id;
    }

    public static int size() {
		return m_upperBound;
    }

    public static LxUpsBatteryStateValue first() {
		return m_first;
    }

    public static LxUpsBatteryStateValue last() {
		return m_last;
    }

    public LxUpsBatteryStateValue prev() {
		return m_prev;
    }
	
    public LxUpsBatteryStateValue next() {
		return m_next;
    }

    /**
     * Matches on the id string, e.g. "BatteryLow" gives LOW; an unknown id gives null.
     */
    public static Object valueOf(String id) {
		Enumeration values = elements();
		while (values.hasMoreElements()) {
	    	Object item = values.nextElement();
	   		if (item.toString().equals(id)) {
	   		    return item;
	    	}
		}
	
		return null;
    }

    /**
    UPS Battery Normal.
    */
    public static final LxUpsBatteryStateValue NORMAL = new LxUpsBatteryStateValue("BatteryNormal");
    /**
    UPS Battery Low.
    */
    public static final LxUpsBatteryStateValue LOW = new LxUpsBatteryStateValue("BatteryLow");
    /**
    UPS Battery Weak.
    */
    public static final LxUpsBatteryStateValue WEAK = new LxUpsBatteryStateValue("BatteryWeak");
}
