package com.alvibex.dpg.event;

import com.alvibex.dpg.debug.LxDebug;

import java.util.Vector;

/**
 * This class implements a general queue data structure.
 * Entities are always added to the beginning of the queue and 
 * entities are always removed from the end of the queue.  This means that elements 
 * are extracted in the order of insertion, that is, the queue is "First In First Out."
 * 
 */
public class LxEventQueue
{
	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Default constructor
	 */
	public LxEventQueue()
	{
		m_events = new Vector();
	}

	// Public Methods

	/**
	 * Adds the given event to the queue. Note that this method forces events to always be added
	 * to the front of the queue, while the {@link #getNext()} method removes elements
	 * from the end of the queue.
	 */
	public synchronized void add ( LxBaseEvent event )
	{
		// Null events are not allowed.
		LxDebug.ASSERT(null != event);

		// The newest event goes in at index 0 and the oldest sits at the end, where getNext reads,
		// giving insertion order. Each insert shifts every existing element.
		m_events.insertElementAt(event, 0);
	}

	/**
	 * Return the size of the queue.
	 */
	public final synchronized int size()
	{
		return m_events.size();
	}

	/**
	 * Removes and returns the event at the end of the queue, or null if the queue is empty.
	 */
	public synchronized LxBaseEvent getNext()
	{
		// Reading and removal happen under one lock, so two threads never take the same event. Any
		// subclass overriding add must also synchronize on this.
		int size = m_events.size();
		LxBaseEvent result;
		// An empty queue yields null rather than throwing, so callers must check for null.
		if (size > 0)
		{
			result = (LxBaseEvent)m_events.lastElement();
			// Drops the last element, which is the one just read.
			m_events.setSize(size - 1);
		}
		else
		{
			result = null;
		}
		return result;
	}
	//--------------------------------------------------------------
	// Member Data
	//--------------------------------------------------------------


	protected Vector m_events;

}
