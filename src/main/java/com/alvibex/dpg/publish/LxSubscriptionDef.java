package com.alvibex.dpg.publish;

import java.io.Serializable;

/**
 * Publication subscriptions describe the attributes of
 * the subscription - were the updates driven by destination resource
 * changes, or on a strict time interval basis, etc.
 */
public class LxSubscriptionDef implements Cloneable, Serializable
{
	static final long serialVersionUID = -6477176085105760084L;
    
    /**
    Flag to notify when the destination was changed.
    */
	private boolean m_byException = true;

    /**
    Cycle time to notify destination update.
    */
	private int m_interval = 30000; // millisecs between updates

	//---- construction -----------------------------------

    public LxSubscriptionDef()
	{
		// Event-driven delivery is the default. m_interval keeps its 30000 ms (30 s) default
		// either way.
		m_byException = true; // blank slate, default attribute
	}    

	//---- public methods ---------------------------------

	public boolean getByException()
	{
		return m_byException;
	}

	public boolean getOnInterval()
	{
		// The two modes are exclusive: a definition is either by exception or on interval, never
		// both.
		return !getByException();
	}

    public int getInterval()
    {
        return m_interval;
    }

	public String toString()
	{
		String s = super.toString();
		s += "; byException=" + m_byException;
		s += "; interval=" + m_interval;
		return s;
	}

	public Object clone()
	{
		LxSubscriptionDef copy = null;
		try
		{
			// Only primitives are held, so the shallow copy from super.clone() is complete. The
			// class implements Cloneable, so the catch is never reached.
			copy = (LxSubscriptionDef)super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			// Won't occur
		}
		return copy;
	}
	
}
