package com.alvibex.dpg.io;

import com.alvibex.dpg.rs232.LxCommPortIdentifier;
import com.alvibex.dpg.rs232.LxSerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port as comms portal, opened at 2400 baud, 8 data bits, 1 stop bit, no parity (the
 * settings of the ESP and contact-closure UPSs).
 */
public class LxSerialCommsPortal implements LxiHostCommsPortal
{
    /** The owner name the port is opened under. */
    private static final String OWNER = "LxSerialCommsPortal";
    /** Milliseconds to wait for another owner to release the port. */
    private static final int OPEN_TIMEOUT = 2000;
    private static final int BAUD_RATE = 2400;

    private String m_name;
    private volatile LxSerialPort m_port;

    public synchronized void open(String name) throws IOException
    {
        if (null != m_port)
        {
            if (name.equals(m_name))
                return;
            close();
        }
        m_name = name;

        LxSerialPort port = LxCommPortIdentifier.getPortIdentifier(name).openPort(OWNER, OPEN_TIMEOUT);
        try
        {
            port.setSerialPortParams(BAUD_RATE, LxSerialPort.DATABITS_8, LxSerialPort.STOPBITS_1,
                                     LxSerialPort.PARITY_NONE);
        }
        catch (IOException e)
        {
            port.closePort();
            throw e;
        }
        m_port = port;
    }

    public synchronized void close()
    {
        if (null != m_port)
        {
            m_port.closePort();
            m_port = null;
        }
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return 1;
    }

    /**
     * @return the stream of bytes received; a read returns -1 or 0 when nothing has arrived
     * @throws IOException if the portal is not open
     */
    public InputStream getInputStream() throws IOException
    {
        return port().getInputStream();
    }

    /**
     * Reads the bytes that have arrived, without waiting.
     * @param buffer where to put them
     * @return the number of bytes read, 0 or -1 if none
     * @throws IOException if the portal is not open or the read fails
     */
    public int read(byte[] buffer) throws IOException
    {
        return port().getInputStream().read(buffer);
    }

    /**
     * Sends the bytes.
     * @throws IOException if the portal is not open or the write fails
     */
    public void write(byte[] buffer) throws IOException
    {
        OutputStream out = port().getOutputStream();
        out.write(buffer);
        out.flush();
    }

    /**
     * Sets or clears the DTR line.
     * @throws IOException if the portal is not open
     */
    public void setDTR(boolean on) throws IOException
    {
        port().setDTR(on);
    }

    /**
     * Sets or clears the RTS line.
     * @throws IOException if the portal is not open
     */
    public void setRTS(boolean on) throws IOException
    {
        port().setRTS(on);
    }

    /**
     * @return true if the carrier detect line is set
     * @throws IOException if the portal is not open
     */
    public boolean isCD() throws IOException
    {
        return port().isCD();
    }

    public String toString()
    {
        return "LxSerialCommsPortal[" + m_name + (null == m_port ? ", closed]" : ", open]");
    }

    private LxSerialPort port() throws IOException
    {
        LxSerialPort port = m_port;
        if (null == port)
            throw new IOException("Serial port " + m_name + " is not open");
        return port;
    }
}
