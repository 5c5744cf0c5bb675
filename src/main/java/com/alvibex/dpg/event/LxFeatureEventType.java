package com.alvibex.dpg.event;

import java.util.Enumeration;

/**
 * Use this class to indicate the various types of events associated with feature.
 */
public final class LxFeatureEventType
{
	//**************************************************************************
	//  List of LxFeatureEventTypes defined in this application.
	//**************************************************************************
	public static final LxFeatureEventType ALERT;
	public static final LxFeatureEventType VALUE_CHANGE;


	//**************************************************************************
	//  The following master enumeration mechanism is not intended for public use!
	//**************************************************************************

	public static Enumeration elements()
	{
		return new Enumeration()
				{
					// Starts at whatever head exists when elements() is called. Call nextElement
					// only while hasMoreElements is true.
					private LxFeatureEventType curr = first();
					public boolean hasMoreElements() { return null != curr; }
					public Object nextElement()
					{
						LxFeatureEventType result = curr;
						curr = curr.next();
						return result;
					}
				};
	}

	public String toString() {return m_id;}

	public static int size() { return s_upperBound; }
	public static LxFeatureEventType first() { return s_first; }
	public static LxFeatureEventType last() { return s_last; }
	public LxFeatureEventType prev() { return m_prev; }
	public LxFeatureEventType next() { return m_next; }

	// Do not attempt to use the following methods outside this class.
	private LxFeatureEventType(String id)
	{
		// Unlike LxEventID, ids are not checked for uniqueness.
		m_id = id;

		s_upperBound++;
		if (null == s_first) s_first = this;
		if (null != s_last)
		{
			m_prev = s_last;
			s_last.m_next = this;
		}
		s_last = this;
	}

	/**
	 * These initializers must stay above the static block, which runs after them in textual order.
	 * Moved below it, they would reset the list.
	 */
	private static int s_upperBound = 0;
	private static LxFeatureEventType s_first = null;
	private static LxFeatureEventType s_last = null;
	private String m_id;
	private LxFeatureEventType m_prev;
	private LxFeatureEventType m_next;

	/**
	 * Statement order is enumeration order, so ALERT is first() and VALUE_CHANGE is last().
	 */
	static
	{
		// This is where the actual instances of Lx feature event types are initialized.
		ALERT = new LxFeatureEventType("Alert");
		VALUE_CHANGE = new LxFeatureEventType("ValueChange");
	}
}
