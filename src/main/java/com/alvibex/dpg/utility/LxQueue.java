package com.alvibex.dpg.utility;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class implements a FIFO queue.  It is thread-safe, but there is some latitude vis-a-vis
 * blocking and synchronization between functions, depending on your needs.<br>
 *	<br>
 *	<i>This class is a concrete implementation of LxiQueue</i>
 *	<br>
 */
public class LxQueue implements LxiQueue
{
    private Vector m_elements;

    // ============================================================
    // = Constructors
    // ============================================================
    public LxQueue()
    {
        super();
        m_elements = new Vector();
    }
    
    /**
     * Vector.addElement locks the vector itself, the same monitor the synchronized blocks below
     * use, so a push cannot interleave with a pop.
     */
    public void push (Object element)
    {
        m_elements.addElement (element);
    }

    /**
     * Pop the top item off of the queue.  The size check and the
     * removal happen under the same lock, so an empty queue yields
     * null instead of an exception.
     * <br><br>
     * @return the top object from the top of the queue, or null if the queue is empty
     */
	public Object pop()
	{
	    synchronized (m_elements)
	    {
			if (m_elements.size() > 0)
			{
				Object obj = m_elements.elementAt (0);
				m_elements.removeElementAt (0);
				return obj;
			}
			else
			{
				return null;
			}
	    }
	}
	
	/**
	 * Returns the head without removing it. A pushed null cannot be told apart from an empty queue
	 * here or in pop().
	 */
	public Object peek()
	{
	    synchronized (m_elements)
	    {
			if (m_elements.size() > 0)
			{
				return m_elements.elementAt (0);
			}
			else
			{
				return null;
			}
		}
	}
	
	public void flush()
	{
	    synchronized (m_elements)
	    {
	        m_elements.removeAllElements();
	    }
	}

    public int size()
    {
        synchronized (m_elements)
        {
        	return m_elements.size();
        }
    }

	/**
	 * Only creating the Enumeration is locked. Walking it later reads the live vector while other
	 * threads may push or pop.
	 */
	public Enumeration elements()
	{
	    synchronized (m_elements)
	    {
			return m_elements.elements();
		}
	}

    public String toString()
    {
        String rv = this.getClass().getName() + "[";

        synchronized (m_elements)
        {
            // The snapshot is taken under the lock, so the text shows one consistent state of the
            // queue.
            Object[] elements = LxCollectionUtility.toArray (Object.class, m_elements);
            for (int i = 0; i < elements.length; i++)
            {
                if (i > 0)
                {
                    rv += ",";
                }
                rv += ""+elements[i];
            }
            rv += "]";
            return rv;
        }
    }
}
