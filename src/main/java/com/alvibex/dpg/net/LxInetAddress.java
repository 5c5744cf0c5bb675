package com.alvibex.dpg.net;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class LxInetAddress implements LxiInetAddress, Serializable
{
    public static final String LOCALHOST = "localhost";
    public static final String LOCALHOST_ADDRESS = "127.0.0.1";
    
    private InetAddress m_address;
    /**
     * Lazy cache for isLocalHost(); null means not yet computed. Being transient, it is recomputed
     * after deserialization.
     */
    private transient Boolean m_isLocalHost;
    /**
     * Set only after a successful lookup, so the loopback fallback is never cached and later calls
     * retry.
     */
    private static LxInetAddress s_localHost;
    
    public LxInetAddress( InetAddress address )
    {
        LxDebug.ASSERT( address != null );
        m_address = address;
    }
    
    public static LxInetAddress getByName( String hostName ) throws UnknownHostException
    {
        InetAddress address = null;
        
        // Try the host name first
        if ( LOCALHOST.equals( hostName ))
        {
            try
            {
                address = InetAddress.getByName( LOCALHOST );
            }
            catch ( UnknownHostException e1 )
            {
                // Try the IP address next
                address = InetAddress.getByName( LOCALHOST_ADDRESS );
            }
        }
        else
        {
            address = InetAddress.getByName( hostName );
        }
        return new LxInetAddress( address );
    }
    
    public static LxInetAddress getLocalHost( )
    {
        // The cache is read without synchronization, so concurrent first calls may each do the
        // lookup and store their own result.
        LxInetAddress localHost = s_localHost;

        // Get the local host
        if ( localHost == null )
        {

            // The local address is looked up again by its text form, so its host name later comes
            // from a reverse lookup.
            try
            {
                // Ask the system what it's local host name is
                localHost = getByName( InetAddress.getLocalHost( ).getHostAddress() );
                s_localHost = localHost;
            }
            catch ( Exception e )
            {
                LxLogMgr.logError( "ERROR: Unable to obtain the local host address. Defaulting to '" +
                               LOCALHOST_ADDRESS + "'.", "LxInetAddress.getLocalHost" );

                // Default to the loopback address, without caching it
                try { localHost = getByName( LOCALHOST_ADDRESS ); }
                catch ( Exception e1 )
                {
                    // Don't worry for this should always work
                }
            }
        }
        // May return null if even the loopback lookup fails.
        return localHost;
    }
    
    public static String getLocalHostName( )
    {
        return getLocalHost().getHostName( );
    }
    
    public static String getLocalComputerName( )
    {
        String retval = getLocalHostName( );
        
        // Don't do any of this if the host name is based on the IP
        if ( !retval.equals( getLocalHostAddress( )))
        {
            // Check for the first period
            int index = retval.indexOf( '.' );
            if ( index > 0 )
            {
                retval = retval.substring( 0, index );
            }
        }
        return retval;
    } // getLocalComputerName
     
    public static String getLocalHostAddress( )
    {
        return getLocalHost().getHostAddress( );
    }
    
    public static boolean isLocalHost( InetAddress address )
    {
        // Can't check if null
        if ( address == null ) return false;
        
        // Only this exact text returns early without a lookup; other loopback addresses go on to
        // name matching.
        boolean retval = address.getHostAddress().equals( LOCALHOST_ADDRESS );
        if ( retval ) return retval;

        InetAddress[] addresses = null;

        // Extract the addresses for the local host and match them
        try
        {
            // Matches any address that the local host name resolves to. A failed lookup gives
            // false.
            addresses = InetAddress.getAllByName( getLocalHost( ).getHostName( ));
        }
        catch ( Exception e )
        {
            // This should always work, if it doesn't then it must be on the
            // loopback
            return retval;
        }
        // Loop trying to auto detecting matches
        for ( int i = 0; i < addresses.length; ++i )
        {
            if ( address.equals( addresses[ i ] ))
            {
                retval = true;
                break;
            }
        }
        return retval;
    } // isLocalHost

    public static boolean isLocalHost( LxInetAddress address )
    {
        boolean retval = false;
        
        if ( address != null )
        {
            retval = isLocalHost( address.getInetAddress( ));
        }
        return retval;
    }

    public static boolean isLocalHost( String hostName )
    {
        // Can't check if null
        if ( hostName == null ) return false;
        
        // Can't check if null length
        if ( hostName.length() == 0 ) return false;
        
        // The name match ignores case and the address match is exact. Anything else is resolved,
        // and a resolution failure gives false.
        boolean retval = hostName.equalsIgnoreCase( LOCALHOST );
        // Ask is the host name is the IP of the loopback address
        if ( !retval )
        {
            retval = hostName.equals( LOCALHOST_ADDRESS );
        }

        // Ask is the host name is based on the same machine
        if ( !retval )
        {
            try { retval = isLocalHost( InetAddress.getByName( hostName )); }
            catch ( Exception ignore ) { }
        }
        return retval;
    } // isLocalHost 

    public static String translateLocalHostName( String hostName )
    {
        String retval = null;
        if ( hostName == null )
        {
            return null;
        }
        // Both loopback spellings are replaced by the local host name; other names pass through
        // unchanged.
        if ( hostName.equalsIgnoreCase( LOCALHOST ) ||
             hostName.equalsIgnoreCase( LOCALHOST_ADDRESS ))
        {
            retval = getLocalHostName( );
        }
        else
        {
            retval = hostName;
        }
        return retval;
    } // translateLocalHostName
    
    /**
     * Accepts an InetAddress, an LxInetAddress or a host-name String, while hashCode follows the
     * wrapped InetAddress, with all local host addresses sharing one hash.
     */
    public final boolean equals( Object obj )
    {
        // If it's null then it isn't equal
        if ( obj == null ) return false;

        // If it's the same object then it is equal
        if ( obj == this ) return true;

        InetAddress myAddress = getInetAddress( );
        InetAddress otherAddress = null;
        if ( obj instanceof InetAddress )
        {
            otherAddress = (InetAddress) obj;
        }
        else if ( obj instanceof LxInetAddress )
        {
            otherAddress = ((LxInetAddress)obj).getInetAddress( );
        }
        else if ( obj instanceof String )
        {
            String objHost = (String)obj;

            // A match by name is better than any other
            if ( LxInetAddress.this.getHostName( ).equals( objHost ))
            {
                return true;
            }
            // Try to create the InetAddress and accept if the host matches
            try { otherAddress = getByName( objHost ).getInetAddress( ); }
            catch ( Exception ignore ) { return false; }
        }
        else
        {
            return false;
        }
        
        boolean retval = myAddress.equals( otherAddress );
        
        if ( !retval )
        {
            // Check if both resolve as being the local host.
            if ( isLocalHost( ))
            {
                retval = isLocalHost( otherAddress );
            }
        }
        return retval;
    } // equals

    public final String getHostName( )
    {
        return getInetAddress( ).getHostName();
    }
    
    public final String getHostAddress( )
    {
        return getInetAddress( ).getHostAddress();
    }
    
    public final byte[] getAddress( )
    {
        return getInetAddress( ).getAddress( );
    }
    
    public final int hashCode( )
    {
        // Local host addresses compare equal to each other, so they share one hash
        if ( isLocalHost( )) return LOCALHOST.hashCode( );
        return getInetAddress( ).hashCode( );
    }
    
    public final boolean isMulticastAddress( )
    {
        return getInetAddress( ).isMulticastAddress( );
    }
    
    public final String toString( )
    {
        return getInetAddress( ).toString( );
    }

    public final InetAddress getInetAddress( )
    {
        return m_address;
    }

    public final String getLocalOrHostName( )
    {
        // Local addresses are reported as "localhost" rather than by their resolved name.
        if ( isLocalHost( )) return LOCALHOST;
        
        return getHostName( );
    }

    public String getComputerName( )
    {
        String retval = getHostName( );
        
        // Don't do any of this if the host name is based on the IP
        if ( !retval.equals( getHostAddress( )))
        {
            // Check for the first period
            int index = retval.indexOf( '.' );
            // Example: host.example.com gives host; a name equal to the address text is returned
            // unchanged.
            if ( index > 0 )
            {
                retval = retval.substring( 0, index );
            }
        }
        return retval;
    } // getComputerName

    /**
     * Synchronized so the cache is filled once per instance; the lookup can block while the lock
     * is held.
     */
    public synchronized boolean isLocalHost( )
    {
        if ( m_isLocalHost == null )
        {
            m_isLocalHost = new Boolean( isLocalHost( getInetAddress( )));
        }
        return m_isLocalHost.booleanValue( );
    } // isLocalHost
    
    public boolean matches( LxiInetAddressPattern addr )
    {
        // Can't check if null
        if ( addr == null ) return false;
        
        boolean retval = false;
        // Only LxInetAddress patterns can match; any other pattern type gives false.
        if ( addr instanceof LxInetAddress )
        {
            LxInetAddress address = (LxInetAddress)addr;

            // Reduce the two addresses to their inetAddress and compare them.
            retval = getInetAddress( ).equals( address.getInetAddress( ));
        }
        return retval;
    } // matches
} // LxInetAddress
