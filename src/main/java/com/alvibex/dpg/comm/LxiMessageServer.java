package com.alvibex.dpg.comm;

import com.alvibex.dpg.security.LxSecurityKey;

import java.util.Enumeration;

/**
 * The server end of the connections: it accepts the clients that connect,
 * authenticates them and hands the messages they send to its listeners.
 */
public interface LxiMessageServer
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
     * Adds a listener for the messages that arrive.
     *
     * @param listener the listener
     */
    public void addMessageServerListener(LxiMessageServerListener listener);

    /**
     * Removes a listener added by addMessageServerListener.
     *
     * @param listener the listener
     */
    public void removeMessageServerListener(LxiMessageServerListener listener);

    /**
     * Adds a listener for the state changes of the channels.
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
     * Gets the channels of the connected clients.
     *
     * @return an enumeration of <code>LxMessageChannel</code>s
     */
    public Enumeration getChannels();

    /**
     * Starts the server, if it does not run yet, and waits until it listens.
     *
     * @param userdata data kept with the server
     * @param key the key clients must authenticate with, may be null
     */
    public void startServer(Object userdata, LxSecurityKey key);

    /**
     * Drops all channels and listens again.
     */
    public void resetServer();

    /**
     * Drops all channels and listens again with a new key.
     *
     * @param key the key clients must authenticate with
     */
    public void resetServer(LxSecurityKey key);

    /**
     * Stops the server and drops its channels.
     *
     * @param userdata not used by the socket server
     */
    public void stopServer(Object userdata);

    /**
     * Gets the data given to startServer.
     *
     * @return the user data
     */
    public Object getUserdata();

    /**
     * Sets the data kept with the server.
     *
     * @param userdata the user data
     */
    public void setUserdata(Object userdata);
}
