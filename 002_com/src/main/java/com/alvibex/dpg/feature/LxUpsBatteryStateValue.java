/*
 * Holds a fixed set of UPS battery state values as a typesafe enumeration. The constants link
 * themselves into a static doubly linked list when the class initializes. valueOf walks that list
 * to map text back to its constant, and elements(), first(), next() and size() expose the list in
 * declaration order. The list fields must be declared above the constants, because static
 * initializers run top to bottom.
 */
package com.alvibex.dpg.feature;

import java.util.Enumeration;

public final class LxUpsBatteryStateValue {
    private String m_id;

    private LxUpsBatteryStateValue m_prev;

    private LxUpsBatteryStateValue m_next;

    private static int m_upperBound = 0;

    private static LxUpsBatteryStateValue m_first = null;

    private static LxUpsBatteryStateValue m_last = null;

    /**
     * Appends to the list tail. After class initialization NORMAL is first, UNKNOWN is last, and
     * size() returns 5.
     */
    private LxUpsBatteryStateValue(String id) {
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
            private LxUpsBatteryStateValue curr = LxUpsBatteryStateValue.first();

            public boolean hasMoreElements() {
                return (curr != null);
            }

            // Returns the current node and advances. A call past the end throws
            // NullPointerException.
            public Object nextElement() {
                LxUpsBatteryStateValue next = curr;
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
	 * Exact, case-sensitive match on the id. "BatteryLow" returns LOW, while "batterylow" or null
	 * returns null.
	 */
	public static Object valueOf(String strval)
	{
		Enumeration e = LxUpsBatteryStateValue.elements();
        while (e.hasMoreElements()) {
        	Object val = e.nextElement();
            if (val.toString().equals(strval)) {
                return val;
            }
        }

        return null;
	}
	
	/* ---------------------------------------------- */
	/*             EDIT VALUE LIST HERE               */
	/* ---------------------------------------------- */

	/*
	 * LITERAL          strval
	 * ======================================
	 * NORMAL 			BatteryNormal
	 * LOW 				BatteryLow
	 * WEAK				BatteryWeak
     * DEPLETED			BatteryDepleted
	 * UNKNOWN			Unknown
	 */

	public static final LxUpsBatteryStateValue NORMAL = new LxUpsBatteryStateValue("BatteryNormal");
	public static final LxUpsBatteryStateValue LOW = new LxUpsBatteryStateValue("BatteryLow");
	public static final LxUpsBatteryStateValue WEAK = new LxUpsBatteryStateValue("BatteryWeak");
	public static final LxUpsBatteryStateValue DEPLETED = new LxUpsBatteryStateValue("BatteryDepleted");
	public static final LxUpsBatteryStateValue UNKNOWN = new LxUpsBatteryStateValue("Unknown");
}
