package com.alvibex.dpg.comm;

import java.util.Vector;

/**
 * Base of the threads that monitor message channels: the message clients,
 * which keep a connection to a server up, and the message servers, which
 * accept the connections of clients. It holds the monitor state and tells
 * the <code>LxiChannelMonitorListener</code>s about the channels.
 */
public abstract class LxBaseChannelMonitor
    extends Thread
{
    /** The state of the monitor thread. */
    private LxChannelMonitorState m_state = LxChannelMonitorState.CREATED;

    /** Guards the state; monitors also wait on it for start-up. */
    private Object m_stateLock = new Object();

    /** The registered channel monitor listeners. */
    private Vector m_channelMonitorListeners = new Vector();

    /** When a failed connection was last logged, in milliseconds. */
    private volatile long m_lastConnectionFailureLogTime = 0;

    /**
     * Constructs a monitor thread with the given name.
     *
     * @param name the name of the thread
     */
    protected LxBaseChannelMonitor(String name)
    {
        super(name);
    }

    /**
     * Gets the object that guards the state of this monitor.
     *
     * @return the state lock
     */
    public Object getStateLock()
    {
        return m_stateLock;
    }

    /**
     * Gets the state of this monitor.
     *
     * @return the state
     */
    public final LxChannelMonitorState getChannelState()
    {
        synchronized (getStateLock())
        {
            return m_state;
        }
    }

    /**
     * Sets the state of this monitor.
     *
     * @param state the new state
     */
    protected void setState(LxChannelMonitorState state)
    {
        synchronized (getStateLock())
        {
            m_state = state;
        }
    }

    /**
     * Gets when a failed connection of this monitor was last logged.
     *
     * @return the time in milliseconds, 0 if never
     */
    public long getLastConnectionFailureLogTime()
    {
        return m_lastConnectionFailureLogTime;
    }

    /**
     * Sets when a failed connection of this monitor was last logged.
     *
     * @param time the time in milliseconds
     */
    public void setLastConnectionFailureLogTime(long time)
    {
        m_lastConnectionFailureLogTime = time;
    }

    /**
     * Adds a channel monitor listener, unless it is already registered.
     *
     * @param listener the listener
     */
    public synchronized void addChannelMonitorListener(LxiChannelMonitorListener listener)
    {
        if (!m_channelMonitorListeners.contains(listener))
        {
            m_channelMonitorListeners.addElement(listener);
        }
    }

    /**
     * Removes a channel monitor listener.
     *
     * @param listener the listener
     */
    public synchronized void removeChannelMonitorListener(LxiChannelMonitorListener listener)
    {
        m_channelMonitorListeners.removeElement(listener);
    }

    /**
     * Tells the listeners that this monitor failed to connect.
     *
     * @param monitor the monitor
     * @param error the cause
     */
    protected void notifyChannelMonitorConnectFailedListeners(LxBaseChannelMonitor monitor,
                                                              Throwable error)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelConnectFailedCb(monitor, error);
        }
    }

    /**
     * Tells the listeners that a channel failed the authentication.
     *
     * @param channel the channel
     */
    protected void notifyChannelMonitorAuthenticationFailedListeners(LxMessageChannel channel)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelAuthenticationFailedCb(channel);
        }
    }

    /**
     * Tells the listeners that access was denied on a channel.
     *
     * @param channel the channel
     */
    protected void notifyChannelMonitorAccessDeniedListeners(LxMessageChannel channel)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelAccessDeniedCb(channel);
        }
    }

    /**
     * Tells the listeners that a channel was created.
     *
     * @param channel the channel
     */
    protected void notifyChannelMonitorCreatedListeners(LxMessageChannel channel)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelCreatedCb(channel);
        }
    }

    /**
     * Tells the listeners that a channel is ready.
     *
     * @param channel the channel
     */
    protected void notifyChannelMonitorReadyListeners(LxMessageChannel channel)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelReadyCb(channel);
        }
    }

    /**
     * Tells the listeners that a channel was closed.
     *
     * @param channel the channel
     */
    protected void notifyChannelMonitorClosedListeners(LxMessageChannel channel)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelClosedCb(channel);
        }
    }

    /**
     * Tells the listeners that a channel broke.
     *
     * @param channel the channel
     * @param error the cause
     */
    protected void notifyChannelMonitorBrokenListeners(LxMessageChannel channel, Throwable error)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelBrokenCb(channel, error);
        }
    }

    /**
     * Tells the listeners about any other error of a channel.
     *
     * @param channel the channel, may be null
     * @param error the cause, may be null
     */
    protected void notifyChannelMonitorMiscErrorListeners(LxMessageChannel channel, Throwable error)
    {
        Vector listeners = getListeners();
        for (int i = 0; i < listeners.size(); i++)
        {
            ((LxiChannelMonitorListener)listeners.elementAt(i)).channelMiscErrorCb(channel, error);
        }
    }

    /**
     * Gets a copy of the listener list, so that listeners may add or remove
     * listeners in their callbacks.
     */
    private synchronized Vector getListeners()
    {
        return (Vector)m_channelMonitorListeners.clone();
    }
}
