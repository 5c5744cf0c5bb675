/*
 * Runnable that does a blocking reverse lookup of one address when run and holds the name, which
 * is null until run finishes.
 */
package com.alvibex.dpg.net;

import java.net.InetAddress;

class LxGetHostNameTask implements Runnable
{
    private final InetAddress m_address;
    private String m_hostName;
    
    public LxGetHostNameTask( InetAddress address )
    {
        m_address = address;
    }
    
    public void run()
    {
        m_hostName = m_address.getHostName( );
    }
    
    public String getHostName( )
    {
        return m_hostName;
    }
}
