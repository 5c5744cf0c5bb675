/*
 * Holds a text message, its target address list and an action, and keeps one delivery status and
 * description for each target in an array that matches the list's entries by index. The
 * constructor and setAddressList build that array, senders record outcomes through setStatus, and
 * logAction then writes one action-log record per target. cloneMessage gives each send its own
 * address list, status array and action copy. Properties hold arbitrary named values beside the
 * message.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.action.LxiAction;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.utility.LxHashtable;

/**
 * LxTextMessage is a text-based message, including the message text itself and the intended
 * targets. A delivery status and description is kept for each target.
 */

public class LxTextMessage implements LxiMessage, Cloneable
{
	private       LxiAction             m_action;
	private       LxAddressBookEntryList m_targets;
	private       String         m_message;
	/**
	 * Rebuilt by setAddressList, so index i corresponds to entries[i] of m_targets as they were at
	 * the last call.
	 */
	private       MyTargetStatus[]      m_targetStatus;
	private final LxHashtable    m_properties;

	/**
	  <p>Constructor</p>
  */
	public LxTextMessage(String message, LxAddressBookEntryList targets, LxiAction action)
	{
		LxDebug.ASSERT(message != null);
		LxDebug.ASSERT(targets != null);

		m_properties = new LxHashtable(3);
		m_message = message;
		m_action = action;
		// Goes through setAddressList so the status array is created together with the targets;
		// every status starts false with a null description.
		setAddressList(targets);
	}

	/**
	  <p>Get the message text</p>
  */
	public String getMessageText()
	{
		return m_message;
	}

	/**
	  <p>Get the list of addresses to which this message will be sent</p>
  */
	public LxAddressBookEntryList getAddressList()
	{
		return m_targets;
	}

	/**
	  <p>Set the address list for the message</p>
  */
	public void setAddressList(LxAddressBookEntryList targets)
	{
		int i, len;
		LxiAddressBookEntry[] entries;
		LxiAddressBookEntry e;
		MyTargetStatus ts;

		// Replacing the list discards every status recorded so far, because the status array is
		// reallocated below.
		m_targets = targets;

		entries = m_targets.getEntries();
		len = entries.length;
		m_targetStatus = new MyTargetStatus[len];
		for (i=0; i < len; i++)
		{
			e = entries[i];
			ts = new MyTargetStatus(e);

			m_targetStatus[i] = ts;
		}
	}

	/**
	  <p>Clone the message, for example, when sending the message</p>
  */
	public LxiMessage cloneMessage()
	{
		try
		{
			// Object.clone copies fields shallowly, so the next two steps replace the address
			// list, the status array and the action with copies of their own.
			LxTextMessage result = (LxTextMessage) clone();
			// Calling setAddressList on the cloned list also gives the clone fresh statuses, all
			// false with null descriptions, instead of the original's recorded outcomes.
			result.setAddressList((LxAddressBookEntryList) this.getAddressList().clone());
			result.m_action = this.m_action.cloneAction();
			return result;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	/**
	  <p>Get a property associated with the message</p>
  */
	public Object getProperty(String name)
	{
		return m_properties.get(name);
	}

	/**
	  <p>Associate a property with the message. Returns the previous value, if any.</p>
  */
	public Object setProperty(String name, Object value)
	{
		return m_properties.put(name, value);
	}

	/**
	  <p>Set the status</p>
  */
	public void setStatus(LxiAddressBookEntry target, boolean status, String description)
	{
		MyTargetStatus ts;
		int i, len;
		boolean done;

		// A null target applies the status and description to every target.
		if (null == target)
		{
			len = m_targetStatus.length;
			for (i=0; i < len; i++)
			{
				ts = m_targetStatus[i];
				ts.setStatus(status);
				ts.setDescription(description);
			}
		}
		else
		{
			done = false;
			len = m_targetStatus.length;
			for (i=0; i < len && !done; i++)
			{
				ts = m_targetStatus[i];
				// Matches by reference identity, not equals, so only the entry object held in this
				// message's list qualifies; the loop stops at the first match, and a target not in
				// the list changes nothing.
				if (ts.getTarget() == target)
				{
					ts.setStatus(status);
					ts.setDescription(description);
					done = true;
				}
			}
		}
	}

	/**
	  <p>Log the action</p>
  */
	public void logAction()
	{
		MyTargetStatus ts;
		LxiAction a;
		LxiAddressBookEntry et;
		LxiTransportProvider tp;
		StringBuffer sb;
		int i, len;

		len = m_targetStatus.length;
		for (i=0; i < len; i++)
		{
			ts = m_targetStatus[i];
			// Each target gets its own action copy, so the completion status and description set
			// here are not overwritten by the next target's.
			a = m_action.cloneAction();
			a.setCompletionStatus(ts.getStatus());

			if (a.isLoggable())
			{
				et = ts.getTarget();
				tp = et.getTransportProvider();

				// Builds "provider - entry" and appends " - description" when one was recorded;
				// for example provider "Mail", entry "Ops" and description "timeout" give "Mail -
				// Ops - timeout".
				sb = new StringBuffer(tp.getName());
				sb.append(" - ");
				sb.append(et.getName());

				String descr = ts.getDescription();
				if (null != descr)
				{
					sb.append(" - ");
					sb.append(descr);
				}

				a.setDescription(sb.toString());

				LxLogMgr.logObject(a, LxLoggerId.ACTIONLOG);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////

	private class MyTargetStatus
	{
		private boolean m_status;
		private String m_description;
		private final LxiAddressBookEntry m_target;

		public MyTargetStatus(LxiAddressBookEntry target)
		{
			m_target = target;
		}

		public final void setStatus(boolean status) { m_status = status; }
		public final boolean getStatus() { return m_status; }

		public final void setDescription(String d) { m_description = d; }
		public final String getDescription() { return m_description; }

		public final LxiAddressBookEntry getTarget() { return m_target; }
	}
}
