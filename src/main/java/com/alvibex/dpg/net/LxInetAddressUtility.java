/*
 * Resolves an address to a host name within a time limit. The lookup runs as an LxGetHostNameTask
 * on the shared thread pool queue, while a timer interrupts the waiting caller, which then falls
 * back to the numeric address.
 */
package com.alvibex.dpg.net;

import com.alvibex.dpg.fnd.LxThreadPoolQueue;
import com.alvibex.dpg.utility.LxTimer;
import com.alvibex.dpg.utility.LxiJoinable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

public class LxInetAddressUtility
{
    public static final int MAX_DNS_TIMEOUT = Integer.MAX_VALUE;
    public static final int DEFAULT_DNS_TIMEOUT = 3 * 1000;

    public static String getHostName( InetAddress address )
    {
        return getHostName( address, DEFAULT_DNS_TIMEOUT );
    }
    
    public static String getHostName( InetAddress address,
                                      int timeout )
                            throws SecurityException
    {
        // A timeout of Integer.MAX_VALUE skips the pool and the timer and blocks on the lookup
        // directly.
        if ( timeout == MAX_DNS_TIMEOUT )
        {
            return address.getHostName( );
        }
        LxGetHostNameTask hostNameTask = new LxGetHostNameTask( address );
        LxiJoinable joinable = LxThreadPoolQueue.getQueue( ).invokeLater( hostNameTask,
                                                                          "getHostName" );
        LxTimer timer = LxTimer.createTimer( timeout,
                                             new ActionListener( )
                                             {
                                                 // Captured when the listener is built, so the timer
                                                 // interrupts the calling thread rather than the
                                                 // thread that fires the timer.
                                                 final Thread m_addressThread = Thread.currentThread( );
                                                 public void actionPerformed( ActionEvent e )
                                                 {
                                                     m_addressThread.interrupt( );
                                                 }
                                             });
        timer.start( );
        try
        {
            try
            {
                joinable.join( );
            }
            finally
            {
                timer.stop( );
            }
        }
        catch ( InterruptedException e1 )
        {
            // On interruption the lookup is abandoned and the numeric address string is returned
            // instead of a name.
            return address.getHostAddress( );
        }
        return hostNameTask.getHostName( );
    }
}
