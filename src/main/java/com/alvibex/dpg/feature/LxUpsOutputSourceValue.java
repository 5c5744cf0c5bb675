package com.alvibex.dpg.feature;

import java.io.Serializable;
import java.util.Enumeration;

// Type-safe list of UPS output sources, linked in creation order.
public final class LxUpsOutputSourceValue implements Serializable {
 private String m_id;

    /**
    The previous one in the list.
    */
    private LxUpsOutputSourceValue m_prev;

    /**
    The next one in the list.
    */
    private LxUpsOutputSourceValue m_next;

    /**
    Number of values created.
    */
    private static int m_upperBound = 0;

    /**
    First member in the list.  This will be the member created first.
    */
    private static LxUpsOutputSourceValue m_first = null;

    /**
    Last member in the list.  This will be the member created last.
    */
    private static LxUpsOutputSourceValue m_last = null;

    /**
     * The counter and list heads are declared above the constants, so their initializers run first
     * and do not reset the list. List order is NORMAL, ON_BATTERY, so size() is 2.
     */
    private LxUpsOutputSourceValue(String id) {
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
		private LxUpsOutputSourceValue curr = first();
		
		public boolean hasMoreElements() {
		    return curr != null;
		}

		public Object nextElement() {
		    LxUpsOutputSourceValue rval = curr;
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

    public static LxUpsOutputSourceValue first() {
	return m_first;
    }

    public static LxUpsOutputSourceValue last() {
	return m_last;
    }

    public LxUpsOutputSourceValue prev() {
	return m_prev;
    }
	
    public LxUpsOutputSourceValue next() {
	return m_next;
    }

    /**
     * Matches on the id string, e.g. "OnBattery" gives ON_BATTERY; an unknown id gives null.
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
    UPS Output Source is Normal. Eg., Not On Battery.
    */
    public static final LxUpsOutputSourceValue NORMAL = new LxUpsOutputSourceValue("Normal");
    /**
    UPS Output Source is Battery.
    */
    public static final LxUpsOutputSourceValue ON_BATTERY = new LxUpsOutputSourceValue("OnBattery");
}
