/*
 * Type-safe enumeration of request outcomes. Each constant is built once during class
 * initialization, in declaration order, and the private constructor links it onto a doubly linked
 * list while counting it. elements(), first/last and next/prev all walk that list. After
 * initialization, size() is 5, first() is SUCCESS, last() is DESTINATION_UNKNOWN, and
 * SUCCESS.prev() is null.
 */
package com.alvibex.dpg.comm;

import java.util.Enumeration;

public final class LxRequestStatus
{
	// class methods
	public static Enumeration elements()
	{
		// This Enumeration open codes the base Enumeration.
		return new Enumeration()
		{
			// The walk starts at the head of the list and stops once next() returns null past the
			// last constant.
			private LxRequestStatus curr = LxRequestStatus.first();

			public boolean hasMoreElements()
			{
				return (curr != null);
			}

			public Object nextElement()
			{
				LxRequestStatus val = curr;
				curr = curr.next();
				return val;
			}
		};
	}
	
	
	// Accessors
	public String toString() { return m_id; }

	public static int size() { return s_upperBound; }

	public static LxRequestStatus first() { return s_first; }
	public static LxRequestStatus last() { return s_last; }

	public LxRequestStatus prev() { return m_prev; }
	public LxRequestStatus next() { return m_next; }


	// Constructor/Destructor
	private LxRequestStatus(String id)
	{
		m_id = id;
		// Counting during construction makes size() equal the number of constants declared below.
		s_upperBound++;

		if (s_first == null) s_first = this;

		// Links the new constant after the current tail. For TIMEOUT, prev is SEND_ERROR, and
		// SEND_ERROR.next becomes TIMEOUT.
		if (s_last != null)
		{
			m_prev = s_last;
			s_last.m_next = this;
		}

		s_last = this;
	}
	
	// Data Members
	private static int s_upperBound = 0;
	/**
	 * These statics must stay declared above the constants. Static initializers run top to bottom,
	 * so placing them after the constants would reset the count and links to zero and null.
	 */
	private static LxRequestStatus s_first = null;
	private static LxRequestStatus s_last = null;

	public static final LxRequestStatus SUCCESS = new LxRequestStatus("Success");
	public static final LxRequestStatus SEND_ERROR = new LxRequestStatus("SendError");
	public static final LxRequestStatus TIMEOUT = new LxRequestStatus("Timeout");
	public static final LxRequestStatus NO_SUCH_FEATURE = new LxRequestStatus("NoSuchFeature");
	public static final LxRequestStatus DESTINATION_UNKNOWN = new LxRequestStatus("DestinationUnknown");
	
	private String m_id;
	private LxRequestStatus m_prev;
	private LxRequestStatus m_next;
}
