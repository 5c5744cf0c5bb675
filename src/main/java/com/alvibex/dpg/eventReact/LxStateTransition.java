package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.action.LxActionGroup;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxiInetAddressPattern;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxNamedObject;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;
import com.alvibex.dpg.utility.LxiJoinable;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class supports the concept of a state transition with an associated list
 * of one or more Action Groups which will be performed on a state transition.
 */
public class LxStateTransition extends LxNamedObject
{
	// ----- Constants -----

	public static final String COMMASPACE = ", ";

	// ----- Subproperty keys -----

	/**
	 * State transition property for define comma separated list of events
	 * ids.
	 */
	public static final String P_EVENT_IDS = "eventIds";

	/**
	 * State transition property for define comma separated list of event
	 * thresholds. The position in the threshold vector has the following
	 * restrictions: (A) If no threshold is supplied for an Event Id, then it
	 * will be created as either one of the below defaults or -1.
	 */
	public static final String P_EVENT_THOLDS = "thresholds";

	/**
	 * State transition property for define comma separated list of action
	 * group names.
	 */
	public static final String P_ACTION_GROUPS = "actionGroups";

	/**
	 * Define an event type threshold which indicates that the threshold is
	 * inactive.
	 */
	public static final int INACTIVE_THRESHOLD = -1;

	public static final int DEFAULT_BATTERY_PCNT_REMAINING_THRESHOLD = 20;
	public static final int DEFAULT_BATTERY_MIN_REMAINING_THRESHOLD = 3;

	// ----- Members -----

	/** List of the lowest level Event Ids which trigger this state transition. */
	private Vector m_eventTypeIds = new Vector(); // Integer

	/**
	 * The thresholds which are associated with the corresponding eventTypeIds.
	 * Restrictions: (A) The vector size is equal to number of defined event
	 * ids., (B) If no default threshold exists for an Event Id, the threshold
	 * will be set to -1 (inactive).
	 */
	private Vector m_eventTypeTholds = new Vector(); // Integer

	/** Action Groups which are included in this threshold. */
	private Vector m_actionGroups = new Vector();

	/**
	 * This holds the pattern of IP Addresses which can be used to trigger this
	 * action. If it is null, any address is acceptable. */
	private LxiInetAddressPattern m_acceptableAddresses;

	private LxProperties m_properties;
	private LxStateMachine m_stateMachine;

	// -----Methods -----

	LxStateTransition(String name, LxProperties properties, LxStateMachine stateMachine)
	{
		super(name);
		m_properties = properties;
		m_stateMachine = stateMachine;
	}

	/** Returns the properties associated with this state transition. */
	final LxProperties getProperties()
	{
		return m_properties;
	}

	final LxStateMachine getStateMachine()
	{
		return m_stateMachine;
	}

	/**
	 * Builds the parallel id and threshold vectors, then the action groups. For "Entry" the raw
	 * property text must equal the text form of the ESM summary entry ids exactly, spacing
	 * included, or init logs the mismatch and throws before anything is stored.
	 */
	void init(LxEsmSummaryConfig esumCfg) throws LxConfigPropertiesException
	{
		// Initialize Event Ids. The Event Ids must match those in the esm
		// summary if this is an entry!
		String ids = getProperties().getProperty(
				getNameSubKey(P_EVENT_IDS), "");

		// Validate it matches the entry
		if (getName().equals("Entry"))
		{
			String entryEvtIds = LxStringUtility.toString(esumCfg.getEntryEvtIds());
			if (!ids.equals(entryEvtIds))
			{
				String msg = "ERROR: Entry eventIds '" + ids +
					"' do NOT match ESM summary config eventIds '" + entryEvtIds + "'";
				LxLogMgr.logError(msg, "LxStateTransition.init:" + getName());
				throw new LxConfigPropertiesException(msg);
			}
		}

		// Extract the information
		StringTokenizer tok = new StringTokenizer(ids, COMMASPACE);
		while (tok.hasMoreTokens())
		{
			String id = tok.nextToken().trim();
			try
			{
				Integer typeId = new Integer(id);
				LxEventType eventType = LxEventType.getEventType(typeId);
				// Unknown or unparsable ids are logged and skipped without a threshold slot, so
				// threshold positions follow the ids that survive, not the configured list.
				if (eventType != null)
				{
					m_eventTypeIds.addElement(typeId);
					// One default threshold is set per event id.
					int threshold = getDefaultThreshold(typeId.intValue());
					m_eventTypeTholds.addElement(new Integer(threshold));
				}
				else
				{
					LxLogMgr.logError("ERROR: Invalid Event Id" + id
							+ ", continuing.", "LxStateTransition.init:" + getName());
				}
			}
			catch (NumberFormatException ex)
			{
				LxLogMgr.logError("ERROR: Number format error" + id + ", continuing.",
						"LxStateTransition.init:" + getName(), null, ex);
			}
		}

		// Set the thresholds from the event group. This parallels the ids in
		// size, but may have fewer entries; extra entries are appended.
		String threshold = getProperties().getProperty(
				getNameSubKey(P_EVENT_THOLDS), "");
		// Position i of the thresholds property overrides the default for surviving id i. With ids
		// "12, 99, 14" where 99 is unknown, thresholds "25, 5" give 12 -> 25 and 14 -> 5.
		int typeIndex = 0;
		StringTokenizer thTok = new StringTokenizer(threshold, COMMASPACE);
		while (thTok.hasMoreTokens())
		{
			String thresholdStr = thTok.nextToken().trim();
			try
			{
				Integer value = new Integer(thresholdStr);
				if (typeIndex < m_eventTypeTholds.size())
					m_eventTypeTholds.setElementAt(value, typeIndex);
				else
					m_eventTypeTholds.addElement(value);
			}
			catch (NumberFormatException ex)
			{
				LxLogMgr.logError("ERROR: Number format error" + thresholdStr + ", continuing.",
						"LxStateTransition.init:" + getName(), null, ex);
			}
			// The index advances even after a parse error, so a bad threshold token leaves that
			// slot at its default rather than shifting later values.
			typeIndex++;
		}

		// Initialize each action group.
		String ags = getProperties().getProperty(getNameSubKey(P_ACTION_GROUPS),
				getDefaultActionGroups());
		tok = new StringTokenizer(ags, COMMASPACE);
		while (tok.hasMoreTokens())
		{
			String agname = tok.nextToken().trim();
			
			// Only add Action Groups which are enabled!
			if (getProperties().getBoolean(
					agname + '.' + "enabled",
					LxActionGroup.DEFAULT_ENABLED.toString()))
			{
				// Create the action group here!
				LxActionGroup ag = new LxActionGroup(
						agname, getProperties(), this);
				ag.init();
				// A group is added only after its init returns.
				m_actionGroups.addElement(ag);
			}
		}
	}

	/** Set the addresses which can be related to this state transition. */
	final void setAcceptableSourceAddressPattern(LxiInetAddressPattern addresses)
	{
		m_acceptableAddresses = addresses;
	}

	/** Returns the addresses which can be related to this state transition. */
	final LxiInetAddressPattern getAcceptableSourceAddressPattern()
	{
		return m_acceptableAddresses;
	}

	/** Returns the event ids which trigger this action */
	final Vector getEventIds()
	{
		return m_eventTypeIds;
	}

	/** Returns true if the event's type is one of this transition's event ids */
	final boolean isTransitionEvent(LxEvent event)
	{
		// indexOf matches by Integer.equals, so the boxed value is compared, not the reference.
		Integer evtId = new Integer(event.getType().getEventId());
		int idx = getEventIds().indexOf(evtId);
		return idx != -1;
	}

	/** Returns the thresholds of the transition. 
	 *  The threshold is a percentage for battery capacity percent or 
	 *  a value for bettery remaining time.
	 */
	final Vector getThresholds()
	{
		return m_eventTypeTholds;
	}

	/** Return the threshold associated with the given event id */
	final int getEventThreshold(int eventId)
	{
		Integer id = new Integer(eventId);
		// Positional pairing is trusted only while both vectors have the same size; otherwise, or
		// when the id is absent, the static default is returned. With a duplicated id the first
		// match wins.
		if (m_eventTypeIds.size() == m_eventTypeTholds.size())
		{
			for (int evtIndex=0; evtIndex < m_eventTypeIds.size(); ++evtIndex)
			{
				if (id.equals(m_eventTypeIds.elementAt(evtIndex)))
					return ((Integer)m_eventTypeTholds.elementAt(evtIndex)).intValue();
			}
		}			
		return getDefaultThreshold(eventId);
	}

	/** Returns the default threshold for the given event id. */
	static final int getDefaultThreshold(int eventId)
	{
		// Every id other than 14 and 12 gets INACTIVE_THRESHOLD.
		int threshold = INACTIVE_THRESHOLD;
		switch (eventId)
		{
			case 14: // battery minimum remaining event
				threshold = DEFAULT_BATTERY_MIN_REMAINING_THRESHOLD;
				break;
			case 12: // battery low event
				threshold = DEFAULT_BATTERY_PCNT_REMAINING_THRESHOLD;
				break;
		}
		return threshold;
	}

	final boolean isEventActionable(LxEvent event)
	{
		if (!isTransitionEvent(event))
			return false;
		// A null pattern accepts any source address.
		if (getAcceptableSourceAddressPattern() != null)
			return getAcceptableSourceAddressPattern().matches(event.getSourceAddress());
		return true;
	}

	/** Gets the default action groups appropriate for this state machine. */
	private final String getDefaultActionGroups()
	{
		String ags = "";
		if (getName().equals("Runtime"))
			ags = "NotifyAG, EmailAG, PageAG, ShutdownAG, CommandAG, LogAG, SilenceAlarmAG";
		return ags;
	}

	/** Returns the vector of action groups */
	final Vector getActionGroups()
	{
		return m_actionGroups;
	}

	/**
	 * Run this object. Runs a thread object for each action group and calls its
	 * run method.
	 */
	final void run(LxEventReactDatabase eventDatabase, LxStateMachine smStatus,
			LxEvent event, boolean waitForCompletion)
			throws IllegalArgumentException, InterruptedException
	{
		// Run through each action group
		LxiJoinable[] joinables = new LxiJoinable[getActionGroups().size()];
		int index = 0;
		for (Enumeration enuma = getActionGroups().elements(); enuma.hasMoreElements();)
		{
			LxActionGroup actgrp = (LxActionGroup) enuma.nextElement();
			// Every group is started before waiting on any of them; joinables[i] pairs with the
			// i-th group in vector order.
			joinables[index++] = actgrp.run(eventDatabase, smStatus, this, event);
		}

		//--------------------------------------------------------------------
		// Now wait for completion..
		//--------------------------------------------------------------------
		if (waitForCompletion)
		{
			for (int i = 0; i < getActionGroups().size(); ++i)
			{
				// An InterruptedException here leaves the remaining groups unjoined.
				joinables[i].join();
			}
		}
	}

	/** Stop this object. */
	final void stop(LxEvent event)
	throws IllegalArgumentException
	{
		for (Enumeration enuma = getActionGroups().elements(); enuma.hasMoreElements();)
		{
			LxActionGroup actgrp = (LxActionGroup) enuma.nextElement();
			actgrp.stop(event);
		}
	}

	/** Get a representation of this class. */
	public String toString()
	{
		final String LABEL1 =
			"\"" + getClass().getName() + " " + getName() + "\" {EventIds=";
		StringBuffer txt = new StringBuffer();
		txt.append(LABEL1);
		// Lead out the defined events types:-
		{
			Enumeration enuma = getEventIds().elements();
			int index = 0;
			while (enuma.hasMoreElements())
			{
				// Ids with no registered type are left out of the text, while every threshold is
				// still printed, so the two lists can differ in length.
				LxEventType etype = LxEventType.getEventType((Integer) enuma.nextElement());
				if (etype != null)
				{
					if (index > 0)
						txt.append(COMMASPACE);
					txt.append(etype.toString());
					++index;
				}
			}
		}
		txt.append("; EventTholds=");
		{
			Enumeration enuma = getThresholds().elements();
			int index = 0;
			while (enuma.hasMoreElements())
			{
				int th = ((Integer) enuma.nextElement()).intValue();
				if (index > 0)
					txt.append(COMMASPACE);
				txt.append(th);
				++index;
			}
		}
		txt.append("; AcceptableAddressPattern=");
		if (getAcceptableSourceAddressPattern() != null)
			txt.append(" - " + getAcceptableSourceAddressPattern());

		// Lead out the action groups.
		txt.append("; actionGroups=");
		{
			Enumeration enuma = getActionGroups().elements();
			int index = 0;
			while (enuma.hasMoreElements())
			{
				LxActionGroup ag = (LxActionGroup) enuma.nextElement();
				if (index > 0)
					txt.append(COMMASPACE);
				txt.append(ag.toString());
				++index;
			}
		}
		txt.append("}");
		return txt.toString();
	}

}
