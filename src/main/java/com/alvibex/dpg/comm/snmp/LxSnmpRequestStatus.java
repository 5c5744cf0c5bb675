/*
 * Five fixed client-side outcomes are built in declaration order: SUCCESS, ERROR, SEND_ERROR,
 * TIMEOUT and NOSUCHNAME. The constructor counts each one and links it after the previous one,
 * which size(), first(), last() and elements() read back.
 */
package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

// Client-side SNMP request status
final class LxSnmpRequestStatus
{
	/**
	 * These statics must be declared before the constants, or their initializers would run later
	 * and wipe the count and the list ends.
	 */
	private static int s_upperBound = 0;
	static int size()
	{
		return s_upperBound;
	}

	private static LxSnmpRequestStatus s_first = null;
	static LxSnmpRequestStatus first()
	{
		return s_first;
	}

	private static LxSnmpRequestStatus s_last = null;
	static LxSnmpRequestStatus last()
	{
		return s_last;
	}

	static final LxSnmpRequestStatus SUCCESS = new LxSnmpRequestStatus("Success");
	static final LxSnmpRequestStatus ERROR = new LxSnmpRequestStatus("Error");
	static final LxSnmpRequestStatus SEND_ERROR =
		new LxSnmpRequestStatus("SendError");
	static final LxSnmpRequestStatus TIMEOUT = new LxSnmpRequestStatus("Timeout");
	static final LxSnmpRequestStatus NOSUCHNAME = new LxSnmpRequestStatus("NoSuchName");

	private String id = null;
	public String toString() { return id; }

	private LxSnmpRequestStatus prev = null;
	LxSnmpRequestStatus prev()
	{
		return prev;
	}

	private LxSnmpRequestStatus next = null;
	LxSnmpRequestStatus next()
	{
		return next;
	}

	static Enumeration elements()
	{
		return new Enumeration()
		{
			private LxSnmpRequestStatus curr = first();

			public boolean hasMoreElements()
			{
				return (curr != null);
			}

			public Object nextElement()
			{
				LxSnmpRequestStatus val = curr;
				curr = curr.next();
				return val;
			}
		};
	}

	/**
	 * The private constructor means only the five constants exist, so statuses can be compared
	 * with ==.
	 */
	private LxSnmpRequestStatus(String id)
	{
		this.id = id;
		s_upperBound++;
		if (s_first == null)
		{
			s_first = this;
		}
		if (s_last != null)
		{
			prev = s_last;
			s_last.next = this;
		}
		s_last = this;
	}
}
