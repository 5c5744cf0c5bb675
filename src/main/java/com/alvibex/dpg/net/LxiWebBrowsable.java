package com.alvibex.dpg.net;

/**
 * An object (e.g. a device) that has a web interface a browser can be
 * started on.
 */
public interface LxiWebBrowsable
{
    /**
     * Returns the URL of the web interface.
     * @return the URL, or null if there is none (or it is disabled)
     */
    public String getUrlString();
}
