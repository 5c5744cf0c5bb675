package com.alvibex.dpg.comm;

/**
 * The operations a message channel reports to its
 * <code>LxiChannelOperationListener</code>s. The instances are compared by
 * identity.
 */
public final class LxChannelOperation
{
    /** The channel was opened. */
    public static final LxChannelOperation OPEN = new LxChannelOperation("OPEN");

    /** The channel is ready to read and write messages. */
    public static final LxChannelOperation READY = new LxChannelOperation("READY");

    /** A message is being written. */
    public static final LxChannelOperation WRITE = new LxChannelOperation("WRITE");

    /** The channel was closed. */
    public static final LxChannelOperation CLOSE = new LxChannelOperation("CLOSE");

    /** The channel broke. */
    public static final LxChannelOperation BROKEN = new LxChannelOperation("BROKEN");

    /** Another error occurred on the channel. */
    public static final LxChannelOperation ERROR = new LxChannelOperation("ERROR");

    /** The name of the operation. */
    private final String m_name;

    private LxChannelOperation(String name)
    {
        m_name = name;
    }

    /**
     * Gets the name of the operation.
     *
     * @return the name
     */
    public String toString()
    {
        return m_name;
    }
}
