package com.alvibex.dpg.net;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * The factory for dealing with URL streams.
 */
public class LxURLStreamHandlerFactory implements URLStreamHandlerFactory
{   
    /**
     * This is the protocol coming in.
     *
     * @param protocol The stream protocol
     * @return The stream handler for it, default is null
     */
    public URLStreamHandler createURLStreamHandler(String protocol)
    {        
        URLStreamHandler retval = null;
        // Only "pss", in any case, gets a handler; returning null for other protocols leaves them
        // to the built-in URL handlers.
        if (protocol.equalsIgnoreCase("pss"))
        {
            retval = new LxPssStreamHandler( );
        }
        
        return retval;
    }
}
