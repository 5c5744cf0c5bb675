package com.alvibex.dpg.comm;

import java.util.Vector;

/**
 * A thread group for message channels. The exceptions that a channel thread
 * of the group does not catch are handed to the group's
 * <code>LxiChannelGroupExceptionListener</code>s.
 */
public class LxChannelGroup
    extends ThreadGroup
{
    /** The registered exception listeners. */
    private Vector m_exceptionListeners = new Vector();

    /**
     * Constructs a channel group with the given name.
     *
     * @param name the name of the group
     */
    public LxChannelGroup(String name)
    {
        super(name);
    }

    /**
     * Adds a listener for uncaught channel exceptions, unless it is already
     * registered.
     *
     * @param listener the listener
     */
    public synchronized void addChannelGroupExceptionListener(LxiChannelGroupExceptionListener listener)
    {
        if (!m_exceptionListeners.contains(listener))
        {
            m_exceptionListeners.addElement(listener);
        }
    }

    /**
     * Hands an uncaught exception of a channel thread to the listeners. The
     * exceptions of other threads, and ThreadDeath, go the default way.
     *
     * @param thread the thread that ended
     * @param error the uncaught exception
     */
    public void uncaughtException(Thread thread, Throwable error)
    {
        if (!(thread instanceof LxMessageChannel) || (error instanceof ThreadDeath))
        {
            super.uncaughtException(thread, error);
            return;
        }

        Vector listeners;
        synchronized (this)
        {
            listeners = (Vector)m_exceptionListeners.clone();
        }

        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelGroupExceptionListener)listeners.elementAt(i)).
                uncaughtExceptionCb((LxMessageChannel)thread, error);
        }
    }
}
