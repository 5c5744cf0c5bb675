package com.alvibex.dpg.event;

import com.alvibex.dpg.debug.LxDebug;

/**
 * This class is an extension of the LxEventQueue class.
 * This implements a pluggable queue data structure.
 *
 * The LxiEventComparator object is used to determine the
 * next element removed from the queue. See the LxPrioritySorter
 * class for an example of one such class.
 */
public class LxSortedEventQueue extends LxEventQueue
{
	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Constructor.
	 * @param evtQueueSorter the object responsible sorting this queue.
	 */
	public LxSortedEventQueue(LxiEventComparator evtQueueSorter)
	{
		// The comparator is not checked for null. A null comparator makes the first add to a
		// non-empty queue throw NullPointerException.
		m_comparator = evtQueueSorter;
	}

	// Public Methods

	/**
	 * Adds the given event to the queue.
	 */
	public synchronized void add ( LxBaseEvent event )
	{
		LxDebug.ASSERT(null != event);

		// Scans from the end, where getNext removes, toward the front. An empty queue skips the
		// loop.
		for (int i = m_events.size() - 1; i >= 0; i--)
		{
			LxBaseEvent currEvent = (LxBaseEvent)m_events.elementAt(i);
			// Relies on equals of the returned event, so the comparator must return one of its two
			// arguments. A null return throws NullPointerException.
			if ( (m_comparator.compare(currEvent, event)).equals(event))
			{
				// Inserting at i + 1 puts the new event just behind currEvent, so it is
				// removed before currEvent.
				m_events.insertElementAt(event, i + 1);
				return;
			}
		}

		// If we didn't find a place to insert the new event, insert it in the first position.
		m_events.insertElementAt(event, 0);
	}

	//--------------------------------------------------------------
	// Member Data
	//--------------------------------------------------------------

	/**
	 * This object is responsible for sorting this queue based on the algorithm
	 * implemented in it.
	 */
	protected LxiEventComparator m_comparator;

}
