package com.alvibex.dpg.event;

/**
 * Interface to an object that can compare two LxBaseEvent objects to determine which should take priority.
 * See the LxSortedEventQueue class for details.
 */
public interface LxiEventComparator
{

	/**
	 * Returns the given event that should take priority.
	 *
	 * @param firstEvent an event
	 * @param secondEvent another event
	 * @return the event that should take priority.
	 */
	public LxBaseEvent compare (LxBaseEvent firstEvent, LxBaseEvent secondEvent );

	// Constants
	/**
	 * Static object that represents a priority ordering for processing events off of a queue.
	 * Note that the Priority of an event is determined by the value associated with that event.
	 * The greater the value the greater the priority of that event.
	 */
	public static final LxiEventComparator PRIORITY = new LxPrioritySorter();
	/** Static object that represents a "First In First Out" processing order for queued events */
	public static final LxiEventComparator FIFO = new LxFIFO();
	/** Static object that represents a "Last In First Out" processing order for queued events */
	public static final LxiEventComparator LIFO = new LxLIFO();

}
