/*
 * Type-safe enumeration of request kinds, built the same way as LxRequestStatus. Each constant is
 * appended to a doubly linked list and counted as it is constructed during class initialization.
 * Afterwards size() is 2, first() is GET, GET.next() is SET, SET.prev() is GET and SET.next() is
 * null. elements() yields GET, then SET.
 */
package com.alvibex.dpg.comm;

import java.util.Enumeration;

public final class LxRequestType
{
	// class methods
	public static Enumeration elements()
	{
		// This Enumeration open codes the base Enumeration.
		return new Enumeration()
		{
			private LxRequestType curr = LxRequestType.first();

			public boolean hasMoreElements()
			{
				return (curr != null);
			}

			public Object nextElement()
			{
				LxRequestType val = curr;
				curr = curr.next();
				return val;
			}
		};
	}
	
	
	// Accessors
	public String toString() { return m_id; }

	public static int size() { return s_upperBound; }

	public static LxRequestType first() { return s_first; }
	public static LxRequestType last() { return s_last; }

	public LxRequestType prev() { return m_prev; }
	public LxRequestType next() { return m_next; }


	// Constructor/Destructor
	private LxRequestType(String id)
	{
		m_id = id;
		// Each construction increments the count, so size() matches the constants declared below.
		s_upperBound++;

		if (s_first == null) s_first = this;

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
	 * These statics must stay above GET and SET so their initializers run before the constructors
	 * use them.
	 */
	private static LxRequestType s_first = null;
	private static LxRequestType s_last = null;

	public static final LxRequestType GET = new LxRequestType("Get");
	public static final LxRequestType SET = new LxRequestType("Set");
	
	private String m_id;
	private LxRequestType m_prev;
	private LxRequestType m_next;
}
