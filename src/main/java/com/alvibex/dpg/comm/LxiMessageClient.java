package com.alvibex.dpg.comm;

import com.alvibex.dpg.security.LxSecurityKey;

import java.io.IOException;

/**
 * The client end of a connection to a message server: it connects to the
 * server, keeps the connection up and sends messages over its channel.
 */
public interface LxiMessageClient
    extends LxiMessageHandler
{
    /**
     * Sends a message without waiting for it to be written.
     *
     * @param message the message
     * @throws LxChannelException if there is no channel
     */
    public void send(LxMessage message) throws LxChannelException;

    /**
     * Sends a message and waits until it is written.
     *
     * @param message the message
     * @param timeout the time to wait in milliseconds
     * @throws LxChannelException if the channel is missing or fails
     */
    public void sendSync(LxMessage message, long timeout) throws LxChannelException;

    /**
     * Sends a request and waits for its response.
     *
     * @param message the request
     * @param timeout the time to wait in milliseconds
     * @return the response; its payload is null when none came in time
     * @throws LxChannelException if the channel is missing or fails
     */
    public LxResponseMessage sendRequestMessageSync(LxRequestMessage message, long timeout)
        throws LxChannelException;

    /**
     * Adds a listener for the messages that arrive.
     *
     * @param listener the listener
     */
    public void addMessageClientListener(LxiMessageClientListener listener);

    /**
     * Removes a listener added by addMessageClientListener.
     *
     * @param listener the listener
     */
    public void removeMessageClientListener(LxiMessageClientListener listener);

    /**
     * Adds a listener for the state changes of the channel.
     *
     * @param listener the listener
     */
    public void addChannelMonitorListener(LxiChannelMonitorListener listener);

    /**
     * Removes a listener added by addChannelMonitorListener.
     *
     * @param listener the listener
     */
    public void removeChannelMonitorListener(LxiChannelMonitorListener listener);

    /**
     * Gets the channel to the server.
     *
     * @return the channel, or null when not connected yet
     */
    public LxMessageChannel getChannel();

    /**
     * Tells whether the client has been started.
     *
     * @return true when started
     */
    public boolean isStarted();

    /**
     * Tells whether the client is connected and can send messages.
     *
     * @return true when ready
     */
    public boolean isReady();

    /**
     * Starts the client and waits for its first connection attempt.
     *
     * @param userdata data kept with the client
     * @param keepConnected false to attempt one connection only
     * @param key the key to authenticate with, may be null
     * @throws IOException on an I/O error
     * @throws IllegalThreadStateException if the client was stopped
     */
    public void startClient(Object userdata, boolean keepConnected, LxSecurityKey key)
        throws IOException, IllegalThreadStateException;

    /**
     * Asks the client to connect again.
     */
    public void resetClient();

    /**
     * Asks the client to connect again with a new key.
     *
     * @param key the key to authenticate with
     */
    public void resetClient(LxSecurityKey key);

    /**
     * Gets the data given to startClient.
     *
     * @return the user data
     */
    public Object getUserdata();

    /**
     * Stops the client and closes its channel.
     *
     * @param userdata not used by the socket client
     */
    public void stopClient(Object userdata);
}
