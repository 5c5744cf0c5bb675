package com.alvibex.dpg.gui;

import java.awt.Panel;

/**
 * Lists available servers
 */
public abstract class LxBaseServerList extends Panel
{
    /**
     * Implementations set up their contents here; nothing in this class calls it.
     */
    public abstract void initialize();

    /**
     * Get the TCP/IP host name or Address (e.g. "192.168.1.2") of the selected server
     */
    public abstract String getSelectedServer();
}
