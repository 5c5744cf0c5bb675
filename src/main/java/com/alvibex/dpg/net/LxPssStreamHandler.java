package com.alvibex.dpg.net;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * An extended version of a URLStreamHandler for dealing with
 * <code>pss:/</code> URLs.
 */
public class LxPssStreamHandler extends URLStreamHandler 
{
    /** 
     * Does nothing for this extended version but return null.
     *
     * @param url The pssURL to open
     * @return Null always
     */
    protected URLConnection openConnection( URL url )
    {
        // Do nothing currently.
        return null;
    }
} // LxPssStreamHandler
