/*
 * Defines a fixed set of SNMP error statuses, each pairing a name with its wire code, and chains
 * them into a singly linked list as they are built. The private constructor appends each new
 * instance after s_last, so first() and next() walk them in declaration order, and elements()
 * wraps that walk as an Enumeration. getFromJniNativeCode scans the list to turn a decoded code
 * back into the shared instance, so callers can compare statuses with ==.
 */
package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

/**
 * The error status of an SNMP message (RFC 3416), with the code carried on the wire.
 */
final public class LxSnmpMessageStatus
{
	/**
	 * These must stay above the constants: static initializers run in textual order, so an
	 * explicit null assignment placed after them would wipe the list the constructors build.
	 */
	private static LxSnmpMessageStatus s_first = null;
	private static LxSnmpMessageStatus s_last = null;

	/**
	 * Declaration order sets list order, and the codes here rise from 0 to 18, so elements()
	 * yields them in ascending code order; a status declared at the end joins the list without
	 * other changes.
	 */
	public static final LxSnmpMessageStatus NO_ERROR = new LxSnmpMessageStatus( "noError", 0 );
	public static final LxSnmpMessageStatus TOO_BIG = new LxSnmpMessageStatus( "tooBig", 1 );
	public static final LxSnmpMessageStatus NO_SUCH_NAME = new LxSnmpMessageStatus( "noSuchName", 2 );
	public static final LxSnmpMessageStatus BAD_VALUE = new LxSnmpMessageStatus( "badValue", 3 );
	public static final LxSnmpMessageStatus READ_ONLY = new LxSnmpMessageStatus( "readOnly", 4 );
	public static final LxSnmpMessageStatus GEN_ERR = new LxSnmpMessageStatus( "genErr", 5 );
	public static final LxSnmpMessageStatus NO_ACCESS = new LxSnmpMessageStatus( "noAccess", 6 );
	public static final LxSnmpMessageStatus WRONG_TYPE = new LxSnmpMessageStatus( "wrongType", 7 );
	public static final LxSnmpMessageStatus WRONG_LENGTH = new LxSnmpMessageStatus( "wrongLength", 8 );
	public static final LxSnmpMessageStatus WRONG_ENCODING = new LxSnmpMessageStatus( "wrongEncoding", 9 );
	public static final LxSnmpMessageStatus WRONG_VALUE = new LxSnmpMessageStatus( "wrongValue", 10 );
	public static final LxSnmpMessageStatus NO_CREATION = new LxSnmpMessageStatus( "noCreation", 11 );
	public static final LxSnmpMessageStatus INCONSISTENT_VALUE = new LxSnmpMessageStatus( "inconsistentValue", 12 );
	public static final LxSnmpMessageStatus RESOURCE_UNAVAILABLE = new LxSnmpMessageStatus( "resourceUnavailable", 13 );
	public static final LxSnmpMessageStatus COMMIT_FAILED = new LxSnmpMessageStatus( "commitFailed", 14 );
	public static final LxSnmpMessageStatus UNDO_FAILED = new LxSnmpMessageStatus( "undoFailed", 15 );
	public static final LxSnmpMessageStatus AUTHORIZATION_ERROR = new LxSnmpMessageStatus( "authorizationError", 16 );
	public static final LxSnmpMessageStatus NOT_WRITABLE = new LxSnmpMessageStatus( "notWritable", 17 );
	public static final LxSnmpMessageStatus INCONSISTENT_NAME = new LxSnmpMessageStatus( "inconsistentName", 18 );

	private String m_id;
	private int m_nativeCodeValue;
	/**
	 * Link to the status declared next; it stays null on the last one, which ends the walk in
	 * elements().
	 */
	private LxSnmpMessageStatus m_next;

	/**
	 * @return all statuses, in code order
	 */
	public static Enumeration elements()
	{
		return new Enumeration()
		{
			// Each call to elements() makes a fresh cursor starting at the head, so separate
			// enumerations do not disturb each other.
			private LxSnmpMessageStatus curr = LxSnmpMessageStatus.first();

			public boolean hasMoreElements()
			{
				return curr != null;
			}

			public Object nextElement()
			{
				LxSnmpMessageStatus temp = curr;
				// Advances before returning the current one; call it only while hasMoreElements is
				// true, since curr is null once the last status is passed.
				curr = curr.next();
				return temp;
			}
		};
	}

	public String toString()
	{
		return "LxSnmpMessageStatus: id:"+getId()+", code:"+getNativeCodeValue();
	}

	/**
	 * @return the name of the status
	 */
	public String getId()
	{
		return m_id;
	}

	/**
	 * @return the error status code on the wire
	 */
	public int getNativeCodeValue()
	{
		return m_nativeCodeValue;
	}

	/**
	 * @param inCode an error status code
	 * @return the status with that code
	 */
	static LxSnmpMessageStatus getFromJniNativeCode( int inCode ) throws LxSnmpJniNativeApiConversionException
	{
		// Linear search: a code of 5 returns GEN_ERR on the sixth step, while a code such as 19 or
		// -1 matches nothing and reaches the throw, which LxSnmpMessage's decoding lets propagate.
		Enumeration vs = LxSnmpMessageStatus.elements();
		while( vs.hasMoreElements() )
		{
			LxSnmpMessageStatus v = (LxSnmpMessageStatus)vs.nextElement();
			if( inCode == v.getNativeCodeValue() )
			{
				return v;
			}
		}
		throw new LxSnmpJniNativeApiConversionException( LxSnmpJniNativeApiConversionException.CONVERSION_ERROR_MESSAGE_STATUS,
			"LxSnmpMessageStatus.getFromJniNativeCode: unknown error status "+inCode );
	}

	public static LxSnmpMessageStatus first()
	{
		return s_first;
	}

	public LxSnmpMessageStatus next()
	{
		return m_next;
	}

	private LxSnmpMessageStatus( String inId, int inNativeCodeValue )
	{
		m_id = inId;
		m_nativeCodeValue = inNativeCodeValue;
		// The first status built becomes the head; later ones only move the tail.
		if( s_first == null )
		{
			s_first = this;
		}

		if( s_last != null )
		{
			// Links the previous tail to this one before this one becomes the new tail.
			s_last.m_next = this;
		}

		s_last = this;
	}
}//LxSnmpMessageStatus
