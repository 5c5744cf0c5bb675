/*
 * Builds a fixed, ordered set of event IDs as constants. Each instance created in the static block
 * gets a decimal string ID from its category's ID plus an index, is checked against those already
 * made, and is appended to a static doubly linked list. elements(), first(), last(), prev() and
 * next() walk that list in creation order, and size() counts its entries.
 */
package com.alvibex.dpg.event;

import com.alvibex.dpg.debug.LxDebug;

import java.util.Enumeration;

public final class LxEventID
{
	//**************************************************************************
	//  List of LxEventIDs defined in this application.
	//**************************************************************************
	public static final LxEventID FEATURE_ALERT;
	public static final LxEventID POPUP_ACTION_STARTED;
	public static final LxEventID POPUP_ACTION_STOPPED;
	public static final LxEventID SCRIPT_EXECUTOR_ACTION_STARTED;
	public static final LxEventID SCRIPT_EXECUTOR_ACTION_STOPPED;
	public static final LxEventID SHUTDOWN_ACTION_STARTED;
	public static final LxEventID SHUTDOWN_ACTION_STOPPED;
	public static final LxEventID CONSOLE_ACTION_STARTED;
	public static final LxEventID CONSOLE_ACTION_STOPPED;
	public static final LxEventID COMM_TEST;
	public static final LxEventID UNHANDLED_EXCEPTION;
	public static final LxEventID SYSTEM_LOG_EVENT;


	//**************************************************************************
	//  The following master enumeration mechanism is not intended for public use!
	//**************************************************************************

	public static Enumeration elements()
	{
		return new Enumeration()
				{
					// The enumeration starts from m_first as it stands when elements() is called,
					// so during construction it sees only the instances made so far.
					private LxEventID curr = m_first;
					public boolean hasMoreElements() { return null != curr; }
					public Object nextElement()
					{
						LxEventID result = curr;
						curr = curr.next();
						return result;
					}
				};
	}

	public String toString() { return m_id; }

	public static int size() { return m_upperBound; }
	public static LxEventID first() { return m_first; }
	public static LxEventID last() { return m_last; }
	public LxEventID prev() { return m_prev; }
	public LxEventID next() { return m_next; }

	// Do not attempt to use the following methods outside this class.
	private LxEventID(LxEventCategory category, int index)
	{
		LxDebug.ASSERT(index >= 0);
		LxDebug.ASSERT(index < 1000);
		// The ID is a sum, not a concatenation: if a category's ID were 2000, index 3 would give
		// "2003".
		m_id = Integer.toString(category.getID() + index);

		// Guarantee uniqueness.
		for (Enumeration e = elements(); e.hasMoreElements(); )
			if (((LxEventID)e.nextElement()).toString().equals(m_id))
				throw new IllegalArgumentException(m_id);

		// The count rises only after the uniqueness check passes, so a rejected ID leaves size()
		// and the list unchanged.
		m_upperBound++;

		if (null == m_first) m_first = this;
		if (null != m_last)
		{
			// Links go both ways so prev() and next() agree; the first instance keeps a null
			// m_prev and the last a null m_next.
			m_prev = m_last;
			m_last.m_next = this;
		}
		m_last = this;
	}

	/**
	 * These initializers must stay above the static block, because static initialization runs in
	 * textual order and would otherwise reset the count and list built there.
	 */
	protected static int m_upperBound = 0;
	protected static LxEventID m_first = null;
	protected static LxEventID m_last = null;
	protected String m_id;
	protected LxEventID m_prev;
	protected LxEventID m_next;

	/**
	 * A duplicate ID here throws during class initialization, so the class fails to load.
	 */
	static
	{
		// This is where the actual instances of Lx event IDs are initialized.
		FEATURE_ALERT = new LxEventID(LxEventCategory.FEATURE_ALERT, 0);
		POPUP_ACTION_STARTED = new LxEventID(LxEventCategory.ACTION_EVENT, 0);
		POPUP_ACTION_STOPPED = new LxEventID(LxEventCategory.ACTION_EVENT, 1);
		SCRIPT_EXECUTOR_ACTION_STARTED = new LxEventID(LxEventCategory.ACTION_EVENT, 2);
		SCRIPT_EXECUTOR_ACTION_STOPPED = new LxEventID(LxEventCategory.ACTION_EVENT, 3);
		SHUTDOWN_ACTION_STARTED = new LxEventID(LxEventCategory.ACTION_EVENT, 4);
		SHUTDOWN_ACTION_STOPPED = new LxEventID(LxEventCategory.ACTION_EVENT, 5);
		CONSOLE_ACTION_STARTED = new LxEventID(LxEventCategory.ACTION_EVENT, 6);
		CONSOLE_ACTION_STOPPED = new LxEventID(LxEventCategory.ACTION_EVENT, 7);
		COMM_TEST = new LxEventID(LxEventCategory.COMMUNICATIONS, 0);
		UNHANDLED_EXCEPTION = new LxEventID(LxEventCategory.RUNTIME, 0);
		SYSTEM_LOG_EVENT = new LxEventID(LxEventCategory.SYSTEM_EVENT, 0);
	}
}
