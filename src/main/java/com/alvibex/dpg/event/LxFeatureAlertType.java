package com.alvibex.dpg.event;

import java.util.Enumeration;

/**
 * Use this class to indicate the various types of alerts.
 * IMPORTANT: Lx feature alert types are not checked for uniqueness.
 * When you must ensure uniqueness, then you must use both the feature and
 * feature alert type explicitly when determining what action to take upon
 * receipt of an alert.
 */
public final class LxFeatureAlertType
{
	//**************************************************************************
	//  List of LxFeatureAlertTypes defined in this application.
	//**************************************************************************
	public static final LxFeatureAlertType UPS_RETURN_TO_NORMAL;
	public static final LxFeatureAlertType UPS_ON_BATTERY;
	public static final LxFeatureAlertType UPS_LOW_BATTERY;
	public static final LxFeatureAlertType UPS_WEAK_BATTERY;
	public static final LxFeatureAlertType SYSTEM_TEST;


	//**************************************************************************
	//  The following master enumeration mechanism is not intended for public use!
	//**************************************************************************

	public static Enumeration elements()
	{
		return new Enumeration()
				{
					// Starts at whatever head exists when elements() is called. Call nextElement
					// only while hasMoreElements is true.
					private LxFeatureAlertType curr = first();
					public boolean hasMoreElements() { return null != curr; }
					public Object nextElement()
					{
						LxFeatureAlertType result = curr;
						curr = curr.next();
						return result;
					}
				};
	}
	/**
	 * Linear search in construction order. With duplicate ids the earliest one wins, and an
	 * unknown or null id returns null.
	 */
	public static LxFeatureAlertType valueOf(String id)
	{
		for (Enumeration e = LxFeatureAlertType.elements(); e.hasMoreElements(); )
		{
			LxFeatureAlertType type = (LxFeatureAlertType)e.nextElement();
			if (type.toString().equals(id)) return type;
		}
		return null;
	}

	public String toString() {return m_id;}

	public static int size() { return s_upperBound; }
	public static LxFeatureAlertType first() { return s_first; }
	public static LxFeatureAlertType last() { return s_last; }
	public LxFeatureAlertType prev() { return m_prev; }
	public LxFeatureAlertType next() { return m_next; }

	// Do not attempt to use the following methods outside this class.
	private LxFeatureAlertType(String id)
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
	 * These initializers must stay above the static block. Static initialization runs in textual
	 * order, so moved below it they would wipe out the list built there.
	 */
	private static int s_upperBound = 0;
	private static LxFeatureAlertType s_first = null;
	private static LxFeatureAlertType s_last = null;
	private String m_id;
	private LxFeatureAlertType m_prev;
	private LxFeatureAlertType m_next;

	/**
	 * Each id is also the resource key that LxFeatureAlert.getDescription looks up, so renaming
	 * one needs a matching resource entry. Statement order is enumeration order.
	 */
	static
	{
		// This is where the actual instances of Lx feature alert types are initialized.
		UPS_RETURN_TO_NORMAL = new LxFeatureAlertType("UpsReturnToNormal");
		UPS_ON_BATTERY = new LxFeatureAlertType("UpsOnBattery");
		UPS_LOW_BATTERY = new LxFeatureAlertType("UpsLowBattery");
		UPS_WEAK_BATTERY = new LxFeatureAlertType("UpsWeakBattery");
		SYSTEM_TEST = new LxFeatureAlertType("SystemTest");
	}
}
