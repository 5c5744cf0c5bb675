/*
 * Six fixed instances pair a name with an SNMP error-status code from 0 to 5. Each constructor
 * call counts itself and appends itself to a doubly linked list. As a result, first(), next() and
 * elements() visit the instances in declaration order, and size() returns 6.
 */
package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

// Type-safe enumeration of SNMP error status codes
final class LxSnmpErrorType
{
	/**
	 * These statics must stay above the constants. If they were declared below them, their
	 * initializers would run afterwards and reset the count and the list ends.
	 */
	private static int s_upperBound = 0;
	static int size()
	{
		return s_upperBound;
	}
	
	private static LxSnmpErrorType s_first = null;
	static LxSnmpErrorType first()
	{
		return s_first;
	}

	private static LxSnmpErrorType s_last = null;
	static LxSnmpErrorType last()
	{
		return s_last;
	}
	
	static final LxSnmpErrorType NO_ERROR = new LxSnmpErrorType("NoError", 0);
	static final LxSnmpErrorType TOO_BIG = new LxSnmpErrorType("TooBig", 1);
	static final LxSnmpErrorType NO_SUCH_NAME = new LxSnmpErrorType("NoSuchName", 2);
	static final LxSnmpErrorType BAD_VALUE = new LxSnmpErrorType("BadValue", 3);
	static final LxSnmpErrorType READ_ONLY = new LxSnmpErrorType("ReadOnly", 4);
	static final LxSnmpErrorType GEN_ERR = new LxSnmpErrorType("GeneralError", 5);
	
	private String m_id = null;
	public String toString() { return m_id; }
	
	private int m_codeValue = -1;
	int getCodeValue()
	{
		return m_codeValue;
	}

	private LxSnmpErrorType m_prev = null;
	LxSnmpErrorType prev()
	{
		return m_prev;
	}

	private LxSnmpErrorType m_next = null;
	LxSnmpErrorType next()
	{
		return m_next;
	}

	static Enumeration elements()
	{
		return new Enumeration()
		{
			private LxSnmpErrorType curr = first();

			public boolean hasMoreElements()
			{
				return (curr != null);
			}

			public Object nextElement()
			{
				LxSnmpErrorType val = curr;
				// After the last value curr becomes null, so hasMoreElements() must be checked
				// before each call.
				curr = curr.next();
				return val;
			}
		};
	}

	private LxSnmpErrorType(String id, int codeValue)
	{
		m_id = id;
		m_codeValue = codeValue;
		s_upperBound++;
		if (s_first == null)
		{
			s_first = this;
		}
		if (s_last != null)
		{
			m_prev = s_last;
			s_last.m_next = this;
		}
		s_last = this;
	}
}
