package com.alvibex.dpg.swing;

import javax.swing.JPanel;

/**
 * Lists available servers
 */
public abstract class LxBaseServerList extends JPanel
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
