package com.alvibex.dpg.event;

/**
 * Class that causes messages in the LxEvent queue to be processed in a
 * "Last In First Out" ordering.
 */
class LxLIFO implements LxiEventComparator
{
	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Constructor
	 */
	public LxLIFO()
	{

	}

	/**
	 * Method that always takes the second event
	 */
	public LxBaseEvent compare (LxBaseEvent firstEvent, LxBaseEvent secondEvent )
	{
		// LxSortedEventQueue.add then inserts the new event just behind the last element, so the
		// new event leaves first.
		return secondEvent;
	}
}
