package com.alvibex.dpg.comm;

/**
 * Receives the exceptions that a channel of an <code>LxChannelGroup</code>
 * did not catch.
 */
public interface LxiChannelGroupExceptionListener
{
    /**
     * Called when a channel thread ended on an uncaught exception.
     *
     * @param channel the channel
     * @param error the uncaught exception
     */
    public void uncaughtExceptionCb(LxMessageChannel channel, Throwable error);
}
