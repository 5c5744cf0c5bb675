package com.alvibex.dpg.comm;

/**
 * The object that a message channel hands its messages and state events to:
 * the message client or message server that owns the channel.
 *
 * @see LxMessageChannel#getMessageHandler
 */
public interface LxiMessageHandler
{
}
