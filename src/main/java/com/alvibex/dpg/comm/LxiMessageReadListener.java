package com.alvibex.dpg.comm;

/**
 * Receives the messages read from a message channel, other than responses and
 * heartbeats.
 */
public interface LxiMessageReadListener
{
    /**
     * Called when a message was read from the channel.
     *
     * @param channel the channel the message was read from
     * @param message the message
     */
    public void messageReadCb(LxMessageChannel channel, LxMessage message);
}
