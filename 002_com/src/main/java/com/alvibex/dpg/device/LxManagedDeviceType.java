package com.alvibex.dpg.device;

import java.util.Enumeration;

/**
 * The LxManagedDeviceType defines a fixed set of managed device types.
 * 
 * <p> Each type is a static constant, linked in declaration order into a 
 * list that can be traversed with elements(), first(), last(), prev() 
 * and next().
 * 
 * <p> Being static constants, the types can be compared safely by identity.
 * 
 * @see LxManagedDevice   
 */
public final class LxManagedDeviceType {
	
	private String m_id;
	
	private LxManagedDeviceType m_prev;
	
	private LxManagedDeviceType m_next;

	/**
	 * These static initializers must stay above the constants below. Initializers run in textual
	 * order, so moving them after the constants would reset the count and list.
	 */
	private static int m_upperBound = 0;
		
	private static LxManagedDeviceType m_first = null;
	
	private static LxManagedDeviceType m_last = null;
	
	/**
	 * Runs once per constant during class initialization, so list order is declaration order: UPS,
	 * PMP, ECU, CSU, and size() is 4.
	 */
	private LxManagedDeviceType(String p_id) {
		m_id = p_id;
		m_upperBound++;

		// initialize the linkedlist of officially supported device types
		if (m_first == null)
			m_first = this;
		// Links the new type after the current tail. The first type keeps a null m_prev.
		if (m_last != null) {
			m_prev = m_last;
			m_last.m_next = this;
		}
		m_last = this;
	}

	public String toString() {
		return m_id;
	}

	/**
	 * elements() returns an enumeration for traversing the
	 * list of supported device types.
	 * @return An enumeration for traversing the list of supported 
	 * device types.
	 */
	public static Enumeration elements() {
		return new Enumeration() {
			// Starts from first() at the time elements() is called.
			private LxManagedDeviceType curr = first();

			public boolean hasMoreElements() {
				return curr != null;
			}

			public Object nextElement() {
				LxManagedDeviceType tmp = curr;
				curr = curr.next();
				return tmp;
			}
		};
	}
	public static int size() { return m_upperBound; }
	public static LxManagedDeviceType first() { return m_first; }
	public static LxManagedDeviceType last() { return m_last; }
	/**
	 * Null for the first type (prev) and the last type (next).
	 */
	public LxManagedDeviceType prev() { return m_prev; }
	public LxManagedDeviceType next() { return m_next; }

	/** <P>Device type for Uninterruptible Power Supply devices.</P>*/
	public static final LxManagedDeviceType UPS = 
		(new LxManagedDeviceType("Ups"));
	
	/** <P>Device type for Power Meter devices.</P>*/
	public static final LxManagedDeviceType PMP = 
		(new LxManagedDeviceType("Power"));
	
	/** <P>Device type for Environmental Control Unit devices.</P>*/
	public static final LxManagedDeviceType ECU = 
		(new LxManagedDeviceType("Environmental"));
	
	/** <P>Device type for Chiller devices.</P>*/
	public static final LxManagedDeviceType CSU = 
		(new LxManagedDeviceType("Chiller"));
	
}
