package com.alvibex.dpg.rs232;

import java.util.Hashtable;

/**
 * Names one serial port and keeps track of which part of this program owns it. A port is opened
 * through openPort, which hands out an LxSerialPort; closing that port gives the ownership back.
 *
 */
public class LxCommPortIdentifier {

    /**
     * Returns the identifier of the named port (for example "/dev/ttyS0" or "COM1").
     *
     * @throws LxNoSuchPortException if the platform knows no port of that name
     */
    public static LxCommPortIdentifier getPortIdentifier(String portName)
        throws LxNoSuchPortException {

        if (null == portName || 0 == portName.trim().length()) {
            throw new LxNoSuchPortException("No port name given");
        }

        try {
            LxSerialPort.chkPort(portName);
        }
        catch (LxPortInUseException piue) {
            // The port exists; who owns it is decided when it is opened.
        }
        catch (LxGenericPortException ge) {
            throw new LxNoSuchPortException(portName + ": " + ge.getMessage());
        }

        synchronized (s_identifiers) {
            LxCommPortIdentifier pid = (LxCommPortIdentifier)s_identifiers.get(portName);
            if (null == pid) {
                pid = new LxCommPortIdentifier(portName);
                s_identifiers.put(portName, pid);
            }
            return pid;
        }
    }

    /**
     * Opens the port for the named owner. If another owner holds the port, waits up to timeout
     * milliseconds for it to be released.
     *
     * @throws LxPortInUseException if the port stays owned or cannot be opened
     * @throws LxNoSuchPortException if the port has gone away
     * @throws LxGenericPortException on any other failure of the port
     */
    public synchronized LxSerialPort openPort(String owner, int timeout)
        throws LxPortInUseException, LxNoSuchPortException, LxGenericPortException {

        long deadline = System.currentTimeMillis() + Math.max(0, timeout);
        while (null != m_owner) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                throw new LxPortInUseException(m_name + " is owned by " + m_owner);
            }
            try {
                wait(left);
            }
            catch (InterruptedException ie) {
                throw new LxPortInUseException(m_name + " is owned by " + m_owner);
            }
        }

        LxSerialPort.chkPort(m_name);

        LxSerialPort port = new LxSerialPort(this);
        port.openPort();
        if (port.getDeviceID() <= 0) {
            throw new LxPortInUseException("Unable to open " + m_name);
        }

        m_owner = (null == owner) ? "" : owner;
        return port;
    }

    /**
     * Returns the name of the port.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Called by LxSerialPort when it is closed.
     */
    synchronized void releasePortOwnership() {
        m_owner = null;
        notifyAll();
    }

    private LxCommPortIdentifier(String name) {
        m_name = name;
    }

    private static final Hashtable s_identifiers = new Hashtable();

    private final String m_name;
    private String m_owner;
}
