package com.alvibex.dpg.io;

import java.io.IOException;

/**
 * The way from this host to a device: a serial port, a network address or a USB port. A channel
 * makes the portal of the class its properties name, opens it by name and hands it to the
 * protocol driver.
 */
public interface LxiHostCommsPortal
{
    /**
     * Opens the portal; opening it again under the same name while open does nothing.
     * @param name the port name, host name or USB port name
     * @throws IOException if the portal cannot be opened
     */
    public void open(String name) throws IOException;

    /**
     * Closes the portal; it can be opened again.
     */
    public void close();

    /**
     * @return the name given to open (or set), or null
     */
    public String getName();

    /**
     * @return the kind of portal: 1 serial, 2 network, 3 USB
     */
    public int getType();
}
