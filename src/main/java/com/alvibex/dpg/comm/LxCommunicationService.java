package com.alvibex.dpg.comm;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.comm.socket.LxSocketCommunicationService;
import com.alvibex.dpg.net.LxInetAddress;

import java.util.Hashtable;

/**
 * The communication service of the process. It hands out the message servers
 * that listen for clients and the message clients that connect to servers,
 * one of each per port and address, and keeps them for later requests.
 */
public abstract class LxCommunicationService
{
    /** The service of this process. */
    private static LxCommunicationService s_commsService = null;

    /** The message servers, by server key. */
    private Hashtable m_servers = new Hashtable();

    /** The message clients, by client key. */
    private Hashtable m_clients = new Hashtable();

    /** Guards the server and client tables. */
    private Object m_stateLock = new Object();

    /**
     * Gets the communication service of this process; the service talks over
     * TCP sockets. It is created on first use.
     *
     * @return the communication service
     */
    public static synchronized LxCommunicationService getCommsService()
    {
        if (null == s_commsService)
        {
            s_commsService = new LxSocketCommunicationService();
        }

        return s_commsService;
    }

    /**
     * Gets the message server that listens on the given port.
     *
     * @param port the port
     * @return the message server
     */
    public abstract LxiMessageServer getMessageServer(int port);

    /**
     * Gets the message client that connects to the given address and port.
     *
     * @param address the address of the server
     * @param port the port of the server
     * @return the message client
     */
    public abstract LxiMessageClient getMessageClient(LxInetAddress address, int port);

    /**
     * Tells whether the configuration prevents remote access, so that only
     * clients on this host may connect.
     *
     * @return true when remote access is prevented
     */
    public boolean isRemoteAccessPrevented()
    {
        return LxExecutorCfg.isRemoteAccessPrevented();
    }

    /**
     * Gets the object that guards the server and client tables.
     *
     * @return the state lock
     */
    protected Object getStateLock()
    {
        return m_stateLock;
    }

    /**
     * Gets the message servers, by server key.
     *
     * @return the server table
     */
    protected Hashtable getServers()
    {
        return m_servers;
    }

    /**
     * Gets the message clients, by client key.
     *
     * @return the client table
     */
    protected Hashtable getClients()
    {
        return m_clients;
    }

    /**
     * Gets the key of the server of a port, for example "3028".
     *
     * @param port the port
     * @return the server key
     */
    protected String getServerKey(int port)
    {
        return Integer.toString(port);
    }

    /**
     * Gets the key of the client of an address and port, for example
     * "10.0.0.1:3028".
     *
     * @param address the address of the server
     * @param port the port of the server
     * @return the client key
     */
    protected String getClientKey(LxInetAddress address, int port)
    {
        return address.getHostAddress() + ":" + port;
    }
}
