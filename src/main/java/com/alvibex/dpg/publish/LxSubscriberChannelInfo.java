package com.alvibex.dpg.publish;

import com.alvibex.dpg.comm.LxMessageChannel;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.utility.LxHashtable;

/**
A data structure for a PS Client side keeping track of the
communication channel with a PS Server and the subscription
contexts that use it.
*/
class LxSubscriberChannelInfo
{
	//---- non-static member variables --------------------

	private LxMessageChannel m_msgChannel;

    /**
    Flag to track if this channel is open (ready to be
    used to talk to the PS Server).
    */
	private transient boolean m_bChannelReady = false;

    /**
    This hashtable maps subscription ids to local subscription contexts.
    */
	private LxHashtable m_hashSubIdToSubCtx;

	//---- construction -----------------------------------

	public LxSubscriberChannelInfo(LxMessageChannel msgChannel)
	{
		// Keyed by subscription id. 13 is the initial capacity handed to LxHashtable.
		m_hashSubIdToSubCtx = new LxHashtable(13);

		m_msgChannel = msgChannel;
	}

	//---- package protected methods ----------------------

	/** Not public access */
	LxMessageChannel getMessageChannel()
	{
		return m_msgChannel;
	}

	boolean isChannelReady()
	{
		return m_bChannelReady;
	}

	void setChannelReady(boolean ready)
	{
		// Readiness is tracked apart from the channel object. It starts false until a caller sets
		// it.
		m_bChannelReady = ready;
	}

	/**
	Hide the fact we're passing through to the message channel
	objects
	*/
	LxWorkQueue getPublishWorkQueue()
	{
		// Returns null instead of throwing when this info was built without a message channel.
		return (null == getMessageChannel())
					? null : getMessageChannel().getWriteWorkQueue();
	}

	/** Not public access */
	LxHashtable getSubCtxHashtable()
	{
		return m_hashSubIdToSubCtx;
	}

	//---- public methods ---------------------------------

    public String toString()
    {
        String s = super.toString();
        s += "; Channel=" + m_msgChannel;
        return s;
    }
}
