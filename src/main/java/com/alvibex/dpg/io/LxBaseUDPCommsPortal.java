package com.alvibex.dpg.io;

import java.io.IOException;
import java.net.InetAddress;

/**
 * A network host reached over UDP as comms portal. Opening it resolves the host name.
 */
public class LxBaseUDPCommsPortal implements LxiHostCommsPortal
{
    private String m_hostName;
    private volatile InetAddress m_address;

    /**
     * Names the host without opening the portal.
     * @param hostName a host name or IP address
     */
    public synchronized void setHostName(String hostName)
    {
        if (null == m_hostName || !m_hostName.equals(hostName))
            m_address = null;
        m_hostName = hostName;
    }

    /**
     * Resolves the host.
     * @throws IOException (UnknownHostException) if the host cannot be resolved
     */
    public synchronized void open(String hostName) throws IOException
    {
        setHostName(hostName);
        if (null == m_address)
            m_address = InetAddress.getByName(hostName);
    }

    public synchronized void close()
    {
        m_address = null;
    }

    public String getName()
    {
        return m_hostName;
    }

    public int getType()
    {
        return 2;
    }

    /**
     * @return the resolved address, or null while not open
     */
    protected InetAddress getInetAddress()
    {
        return m_address;
    }

    public String toString()
    {
        return getClass().getName() + "[" + m_hostName + (null == m_address ? ", closed]" : ", " + m_address + "]");
    }
}
