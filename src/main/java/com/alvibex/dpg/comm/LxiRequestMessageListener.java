package com.alvibex.dpg.comm;

/**
 * Receives the response messages read from a message channel.
 */
public interface LxiRequestMessageListener
{
    /**
     * Called when a response message was read from the channel.
     *
     * @param channel the channel the response was read from
     * @param response the response
     * @param handler the message handler of the channel
     */
    public void requestMessageCb(LxMessageChannel channel,
                                 LxResponseMessage response,
                                 LxiMessageHandler handler);
}
