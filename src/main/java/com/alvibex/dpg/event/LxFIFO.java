package com.alvibex.dpg.event;

/**
 * Class that causes events in the queue to be processed in a
 * "First In First Out" order.
 */
class LxFIFO implements LxiEventComparator
{
	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Constructor
	 */
	public LxFIFO()
	{

	}

	/**
	 * Method that always takes first event.
	 */
	public LxBaseEvent compare(LxBaseEvent firstEvent, LxBaseEvent secondEvent)
	{
		// Returning the queued event makes LxSortedEventQueue.add insert at index 0, so removal
		// follows insertion order.
		return firstEvent;
	}

}
