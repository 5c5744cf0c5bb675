package com.alvibex.dpg.event;

/**
 * This class implements an interface for comparing event priorities.
 */
class LxPrioritySorter implements LxiEventComparator
{

	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Constructor
	 */
	public LxPrioritySorter()
	{
	}

	// Public Methods

	/**
	 * Method that returns the higher priority event.
	 * If the priorities of the events are the same then the second event is returned.
	 */
	public LxBaseEvent compare (LxBaseEvent firstEvent, LxBaseEvent secondEvent )
	 {
		LxBaseEvent result;

		// Equal priorities return the second event, which in LxSortedEventQueue.add is the new
		// one. A null event throws NullPointerException here.
		if(firstEvent.getPriority() > secondEvent.getPriority())
			result = firstEvent;
		else
			result = secondEvent;

		return result;
	 }

}
