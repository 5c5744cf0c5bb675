/*
 * Holds a fixed set of UPS output source values as a typesafe enumeration. Each constant links
 * itself into a static doubly linked list during class initialization. valueOf scans that list to
 * turn incoming text into the matching constant, and elements(), first(), next() and size() walk
 * or count it in declaration order. The list fields sit above the constants so that their static
 * initializers run before any constant is appended.
 */
package com.alvibex.dpg.feature;

import java.util.Enumeration;

public final class LxUpsOutputSourceValue {
    private String m_id;

    private LxUpsOutputSourceValue m_prev;

    private LxUpsOutputSourceValue m_next;

    private static int m_upperBound = 0;

    private static LxUpsOutputSourceValue m_first = null;

    private static LxUpsOutputSourceValue m_last = null;

    /**
     * Appends to the list tail. After initialization NORMAL is first, NONE is last, and size()
     * returns 7.
     */
    private LxUpsOutputSourceValue(String id) {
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
            private LxUpsOutputSourceValue curr = LxUpsOutputSourceValue.first();

            public boolean hasMoreElements() {
                return (curr != null);
            }

            // Returns the current node and advances. A call past the end throws
            // NullPointerException.
            public Object nextElement() {
                LxUpsOutputSourceValue next = curr;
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
	 * Exact match on the id, spaces included. "On Bypass" returns ONBYPASS, while "OnBypass" or
	 * null returns null. Ids are distinct, so list order does not change the result.
	 */
	public static Object valueOf(String strval)
	{
		Enumeration e = LxUpsOutputSourceValue.elements();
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
	 * ================================
	 * NORMAL			Normal
	 * ON_BATTERY		OnBattery
	 * ONBYPASS			On Bypass
	 * BOOSTMODE		Boost Mode
	 * BUCKMODE			Buck Mode
	 * OTHER			Other
	 * NONE				None
	 */

	public static final LxUpsOutputSourceValue NORMAL = new LxUpsOutputSourceValue("Normal");
	public static final LxUpsOutputSourceValue ON_BATTERY = new LxUpsOutputSourceValue("OnBattery");
	/**
	 * Some ids contain spaces and others do not, so text passed to valueOf must match these
	 * spellings exactly.
	 */
	public static final LxUpsOutputSourceValue ONBYPASS = new LxUpsOutputSourceValue("On Bypass");
	public static final LxUpsOutputSourceValue BOOSTMODE = new LxUpsOutputSourceValue("Boost Mode");
	public static final LxUpsOutputSourceValue BUCKMODE = new LxUpsOutputSourceValue("Buck Mode");
	public static final LxUpsOutputSourceValue OTHER = new LxUpsOutputSourceValue("Other");
    public static final LxUpsOutputSourceValue NONE = new LxUpsOutputSourceValue("None");
}
