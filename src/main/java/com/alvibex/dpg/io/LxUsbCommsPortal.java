package com.alvibex.dpg.io;

import com.alvibex.dpg.usb.LxUsbPortComm;

import java.io.IOException;

/**
 * The USB HID port of a UPS as comms portal. Opening it initializes the USB HID layer and checks
 * that a UPS is attached; the client then reads the values through LxUsbPortComm.
 */
public class LxUsbCommsPortal implements LxiHostCommsPortal
{
    private String m_name;
    private volatile LxUsbPortComm m_port;
    private volatile boolean m_dtr;

    public synchronized void open(String name) throws IOException
    {
        if (null != m_port && name.equals(m_name))
            return;
        m_name = name;
        m_port = null;

        LxUsbPortComm port = LxUsbPortComm.getUsbPort();
        port.openPort();
        int[] upsList = port.getUPSList();
        if (null == upsList || 0 == upsList.length)
            throw new IOException("No USB UPS found on " + name);
        m_port = port;
    }

    public synchronized void close()
    {
        m_port = null;
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return 3;
    }

    /**
     * Records the output request the driver signals with the DTR line; a USB HID UPS has no
     * modem-control line, so the state is only kept.
     * @throws IOException if the portal is not open
     */
    public void setDTR(boolean on) throws IOException
    {
        if (null == m_port)
            throw new IOException("USB port " + m_name + " is not open");
        m_dtr = on;
    }

    public String toString()
    {
        return "LxUsbCommsPortal[" + m_name + (null == m_port ? ", closed" : ", open") + (m_dtr ? ", DTR]" : "]");
    }
}
