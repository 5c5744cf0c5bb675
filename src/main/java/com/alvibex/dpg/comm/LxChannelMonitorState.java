package com.alvibex.dpg.comm;

/**
 * The states of a message channel or channel monitor thread. The instances
 * are compared by identity.
 */
public final class LxChannelMonitorState
{
    /** Constructed, the thread is not started yet. */
    public static final LxChannelMonitorState CREATED = new LxChannelMonitorState("CREATED");

    /** The thread runs. */
    public static final LxChannelMonitorState STARTED = new LxChannelMonitorState("STARTED");

    /** A stop was asked for. */
    public static final LxChannelMonitorState STOPPING = new LxChannelMonitorState("STOPPING");

    /** Stopped. */
    public static final LxChannelMonitorState STOPPED = new LxChannelMonitorState("STOPPED");

    /** The name of the state. */
    private final String m_name;

    private LxChannelMonitorState(String name)
    {
        m_name = name;
    }

    /**
     * Gets the name of the state.
     *
     * @return the name
     */
    public String toString()
    {
        return m_name;
    }
}
