package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.action.LxActionGroupBean;
import com.alvibex.dpg.beans.LxBaseConfigPropertiesBean;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class supports the concept of a state transition with an associated list
 * of one or more Action Groups which will be performed on a state transition.
 */
public class LxStateTransitionBean extends LxBaseConfigPropertiesBean
{
	private LxEsmSummaryConfig m_esmSumCfg;
	private LxStateMachineBean m_stateMachine;

	/**
	 * List of the lowest level Event Ids which trigger this state transition.
	 */
	private Vector m_eventTypeIds = new Vector(); // Integer
	/**
	 * The thresholds which are associated with the corresponding
	 * <code>eventTypeIds</code>. If no threshold is supplied for an Event Id,
	 * the default threshold for that Event Id is used.
	 */
	private Vector m_eventTypeTholds = new Vector(); // Integer
	/**
	 * The default thresholds which are associated with the corresponding
	 * <code>eventTypeIds</code>; each one is set to inactive.
	 */
	private Vector m_eventTypeDefaultTholds = new Vector(); // Integer
	/** Action Groups which are applicable to this state transition. */
	private Vector m_actionGroups = new Vector(); // LxActionGroupBean

	// ----- Methods -----

	LxStateTransitionBean(String name, LxEsmSummaryConfig esmSumCfg,
			LxStateMachineBean stateMachineBean)
	{
		super(name);
		m_esmSumCfg = esmSumCfg;
		m_stateMachine = stateMachineBean;
	}

	final LxEsmSummaryConfig getEsmSumCfg()
	{
		return m_esmSumCfg;
	}

	public final LxStateMachineBean getStateMachine() {
		return m_stateMachine;
	}

	/** Returns the event ids which trigger this action. */
	public final Vector getEventIds()
	{
		return m_eventTypeIds;
	}

	/**
	 * The vector is replaced, not mutated, so the change event carries the previous vector as its
	 * old value.
	 */
	public final void setEventIds(Vector eventIds) {
		Vector oldIds = this.m_eventTypeIds;
		this.m_eventTypeIds = eventIds;
		firePropertyChange("eventIds", oldIds, eventIds);
	}

	/** Returns the default event ids this can have. */
	final String getDefaultEventIds()
	{
		String ids = "";
		if (getName().equals("Entry"))
		{
			// The ESM summary entry ids are the default.
			ids = LxStringUtility.toString(getEsmSumCfg().getEntryEvtIds());
		}
		else if (getName().equals("Abort"))
		{
			// "Abort" defaults to the cancelling types of the first entry event; any other name
			// defaults to no ids.
			int entryEvtId = getEsmSumCfg().getEntryEvtIds()[0];
			LxEventType type = LxEventType.getEventType(entryEvtId);
			int[] cancellingIds = type.getCancellingEventTypeIds();
			if (cancellingIds != null)
				ids = LxStringUtility.toString(cancellingIds);
		}
		return ids;
	}

	/** Returns the event types for this state transition. */
	final LxEventType[] getEventTypes()
	{
		LxEventType[] eventTypes = new LxEventType[m_eventTypeIds.size()];
		for (int i =0; i < m_eventTypeIds.size(); ++i)
		{
			Integer id = (Integer)m_eventTypeIds.elementAt(i);
			LxEventType eventType = LxEventType.getEventType(id);
			// An element is null when its id has no registered type.
			eventTypes[i] = eventType;
		}
		return eventTypes;
	}
	
	/** Returns the thresholds of the transition. 
	 *  The threshold is a percentage for battery capacity percent or 
	 *  a value for bettery remaining time.
	 */
	public final Vector getThresholds()
	{
		return m_eventTypeTholds;
	}
	
	public final void setThresholds(Vector tholds) {
		Vector oldThresholds = this.m_eventTypeTholds;
		this.m_eventTypeTholds = tholds;
		firePropertyChange("thresholds", oldThresholds, tholds);
	}

	/** Return the default event type thresholds. */
	final Vector getDefaultThresholds() {
		return m_eventTypeDefaultTholds;
	}

	final void setDefaultThresholds(Vector thresholds) {
		m_eventTypeDefaultTholds = thresholds;
		// Overwrites the passed vector's elements in place with INACTIVE_THRESHOLD, so callers
		// pass a copy. For ids "12, 14" the stored defaults become -1, -1, not 20, 3.
		for (int i =0; i < m_eventTypeDefaultTholds.size(); ++i)
		{
			m_eventTypeDefaultTholds.setElementAt(
				new Integer(LxStateTransition.INACTIVE_THRESHOLD), i);
		}
	}

	/** Return the threshold associated with the given event id */
	final int getEventThreshold(int eventId)
	{
		Integer id = new Integer(eventId);
		if (m_eventTypeIds.size() == m_eventTypeTholds.size())
		{
			for (int evtIndex=0; evtIndex < m_eventTypeIds.size(); ++evtIndex)
			{
				if (id.equals(m_eventTypeIds.elementAt(evtIndex)))
					return ((Integer)m_eventTypeTholds.elementAt(evtIndex)).intValue();
			}
		}			
		return LxStateTransition.getDefaultThreshold(eventId);
	}

	final void setEventThreshold(int eventId, int eventThreshold)
	{
		Integer id = new Integer(eventId);
		// The copy is edited and installed so the change event gets the untouched previous vector
		// as its old value.
		Vector newThresholds = (Vector)m_eventTypeTholds.clone();
		if (m_eventTypeIds.size() == newThresholds.size())
		{
			for (int evtIndex=0; evtIndex < m_eventTypeIds.size(); ++evtIndex)
			{
				if (id.equals(m_eventTypeIds.elementAt(evtIndex)))
				{
					newThresholds.setElementAt(
						new Integer(eventThreshold), evtIndex);
					setThresholds(newThresholds);
					return;
				}
			}
			// Neither failure path changes the thresholds.
			LxLogMgr.logError("ERROR: Unable to find eventId '"
				+ eventId + "' to set its new threshold of '" + eventThreshold + "'",
				"LxStateTransitionBean.setEntryThreshold:" + getName());
		}
		else
		{
			LxLogMgr.logError("ERROR: Mismatched vectors for Event Ids and Thresholds. "
				 + " Unable to find eventId '"
				+ eventId + "' to set its new threshold of '" + eventThreshold + "'",
				"LxStateTransitionBean.setEntryThreshold:" + getName());
		}
	}
	
	/** Returns the action group with this name. */
	final LxActionGroupBean getActionGroup(String name)
	{
		for (Enumeration enuma = getActionGroups().elements(); enuma.hasMoreElements();)
		{
			LxActionGroupBean ag = (LxActionGroupBean) enuma.nextElement();
			// The first group with an equal name wins; null when none matches.
			if (ag.getName().equals(name))
				return ag;
		}
		return null;
	}
	
	public final Vector getActionGroups() {
		return m_actionGroups;
	}

	public final void setActionGroups(Vector actionGroups) {
		Vector oldActionGroups = getActionGroups();
		m_actionGroups = actionGroups;		
		firePropertyChange(
			LxStateTransition.P_ACTION_GROUPS,
			oldActionGroups, actionGroups);
	}

	/** Gets the default action groups appropriate for this state machine. */
	private final String getDefaultActionGroups()
	{
		String ags = "";
		if (getName().equals("Runtime"))
			ags = "NotifyAG, EmailAG, PageAG, ShutdownAG, CommandAG, LogAG, SilenceAlarmAG";
		return ags;
	}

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
				LxEventType etype = LxEventType.getEventType((Integer) enuma.nextElement());
				if (etype != null)
				{
					if (index > 0)
						txt.append(LxStateTransition.COMMASPACE);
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
					txt.append(LxStateTransition.COMMASPACE);
				txt.append(th);
				++index;
			}
		}
		// Lead out the action groups.
		txt.append("; actionGroups=");
		{
			Enumeration enuma = getActionGroups().elements();
			int index = 0;
			while (enuma.hasMoreElements())
			{
				LxActionGroupBean ag = (LxActionGroupBean) enuma.nextElement();
				if (index > 0)
					txt.append(LxStateTransition.COMMASPACE);
				txt.append(ag.toString());
				++index;
			}
		}
		txt.append("}");
		return txt.toString();
	}

	/**
	 * Each value is written only when it differs from its baseline; otherwise the key is removed
	 * so the baseline applies when read back.
	 */
	public void writeConfigProperties(
		LxProperties props, LxProperties orgProps)
		throws LxConfigPropertiesException
	{
		super.writeConfigProperties(props, orgProps);
		String EMPTY = "";

		// Write out the Event Ids.
		//------------------------------------
		String propId = getNameSubKey(LxStateTransition.P_EVENT_IDS);
		String propVal = LxStringUtility.toString(getEventIds());
		// Event ids are compared with the original properties, an absent key counting as "".
		if (!propVal.equals(orgProps.getProperty(propId, EMPTY)))
			props.put(propId, propVal);
		else
			props.remove(propId);

		// Write out the thresholds mapping the event types above
		//------------------------------------
		propId = getNameSubKey(LxStateTransition.P_EVENT_THOLDS);
		propVal = LxStringUtility.toString(getThresholds());
		// The baseline is the all-inactive default vector, so thresholds equal to the built-in
		// defaults are still written. For id 12 with threshold 20, "20" differs from "-1" and is
		// stored.
		if (!propVal.equals(LxStringUtility.toString(getDefaultThresholds())))
			props.put(propId, propVal);
		else
			props.remove(propId);

		// Write out the action groups
		//------------------------------------
		propId = getNameSubKey(LxStateTransition.P_ACTION_GROUPS);
		propVal = EMPTY;
		int index = 0;
		for (Enumeration enuma = getActionGroups().elements(); enuma.hasMoreElements();)
		{
			LxActionGroupBean actgrp = (LxActionGroupBean) enuma.nextElement();
			if (index > 0)
				propVal = propVal + LxStateTransition.COMMASPACE;
			++index;
			propVal = propVal + actgrp.getName();
			// Every action group writes its own properties whether or not the name list matches
			// the default.
			actgrp.writeConfigProperties(props, orgProps);
		}
		// The joined names must match the default text exactly, order and ", " spacing included,
		// for the key to be removed.
		if (!propVal.equals(getDefaultActionGroups()))
			props.put(propId, propVal);
		else
			props.remove(propId);
	}

	/**
	 * Reads properties associated with this object. Also reads in all action
	 * group properties.
	 * 
	 * @param props
	 *            the properties
	 * 
	 * @throws LxConfigPropertiesException
	 * @throws PropertyVetoException
	 */
	public void readConfigProperties(LxProperties props)
		throws LxConfigPropertiesException, PropertyVetoException
	{
		super.readConfigProperties(props);

		//------------------------------------
		// Get the event ids.
		//------------------------------------
		String TOK = LxStateTransition.COMMASPACE;
		String eventIds =
			props.getProperty(
				getNameSubKey(LxStateTransition.P_EVENT_IDS),
				getDefaultEventIds());
		// Check that the event ids match the ESM summary ones for entry
		if (!eventIds.equals(""))
		{
			if (getName().equals("Entry"))
			{
				String entryEvtIds = LxStringUtility.toString(getEsmSumCfg().getEntryEvtIds());
				if (!eventIds.equals(entryEvtIds))
				{
					String msg = "ERROR: Entry eventIds '" + eventIds +
						"' do NOT match ESM summary config eventIds '" + entryEvtIds + "'";
					LxLogMgr.logError(msg, "LxStateTransitionBean.readConfigProperties:" + getName());
					throw new LxConfigPropertiesException(msg);
				}
			}
	
			Vector tmpEventIds = new Vector(); // Integer
			Vector tmpThresholds = new Vector(); // Int
	
			// Extract the information
			StringTokenizer tok = new StringTokenizer(eventIds, TOK);
			while (tok.hasMoreTokens())
			{
				String id = tok.nextToken().trim();
				try
				{
					Integer typeId = new Integer(id);
					LxEventType eventType = LxEventType.getEventType(typeId);
					if (eventType != null)
					{
						tmpEventIds.addElement(typeId);
						// One default threshold is set per event id.
						int threshold = LxStateTransition.getDefaultThreshold(typeId.intValue());
						tmpThresholds.addElement(new Integer(threshold));
					}
					else
					{
						LxLogMgr.logError("ERROR: Invalid Event Id" + id
								+ ", continuing.", "LxStateTransitionBean.readConfigProperties()");
					}
				}
				catch (NumberFormatException ex)
				{
					LxLogMgr.logError("ERROR: Number format error" + id + ", continuing.",
							"LxStateTransitionBean.readConfigProperties:" + getName(), null, ex);
				}
			}
	
			// A copy is passed because setDefaultThresholds overwrites its argument.
			setDefaultThresholds((Vector)tmpThresholds.clone());
				
			// Set the thresholds from the event group. This parallels the ids in
			// size, but may have fewer entries; extra entries are appended.
			String threshold = props.getProperty(
					getNameSubKey(LxStateTransition.P_EVENT_THOLDS), "");
			int typeIndex = 0;
			StringTokenizer thTok = new StringTokenizer(threshold, TOK);
			while (thTok.hasMoreTokens())
			{
				String thresholdStr = thTok.nextToken().trim();
				try
				{
					Integer value = new Integer(thresholdStr);
					if (typeIndex < tmpThresholds.size())
						tmpThresholds.setElementAt(value, typeIndex);
					else
						tmpThresholds.addElement(value);
				}
				catch (NumberFormatException ex)
				{
					LxLogMgr.logError("ERROR: Number format error" + thresholdStr + ", continuing.",
							"LxStateTransitionBean.readConfigProperties:" + getName(), null, ex);
				}
				typeIndex++;
			}
	
			// Assign the values to the vectors
			//------------------------------------
			setEventIds(tmpEventIds);
			setThresholds(tmpThresholds);
		}

		//------------------------------------
		// Get the action groups.
		//------------------------------------
		String agbeans =
			props.getProperty(
				getNameSubKey(LxStateTransition.P_ACTION_GROUPS), getDefaultActionGroups());
		// An empty list leaves the current action groups unchanged.
		if (!agbeans.equals(""))
		{
			Vector tmpActionGroups = new Vector();
			StringTokenizer agToknzr = new StringTokenizer(agbeans, TOK);
			while (agToknzr.hasMoreTokens())
			{
				String agname = agToknzr.nextToken().trim();
				// Unlike LxStateTransition.init, no enabled check is made here; every listed group
				// gets a bean.
				LxActionGroupBean agbean = new LxActionGroupBean(agname,
						getEsmSumCfg(), this);
				agbean.readConfigProperties(props);
				tmpActionGroups.addElement(agbean);
			}
			setActionGroups(tmpActionGroups);
		}

	}
}
