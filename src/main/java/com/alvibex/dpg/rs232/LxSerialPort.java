package com.alvibex.dpg.rs232;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is tied tightly to the <code>LxCommPortIdentifier</code> to
 * provide serial I/O functionality, including port configuration and
 * control and status of the serial lines.
 *
 */
public class LxSerialPort {

    /**
     * Each group uses its own bits: data bits within 0x07, stop bits within 0x18, parity within
     * 0x60. Adding one value from each group therefore equals OR-ing them, which
     * setSerialPortParams relies on.
     */
    public static final short DATABITS_5 = 0x0001;
    public static final short DATABITS_6 = 0x0002;
    public static final short DATABITS_7 = 0x0004;
    public static final short DATABITS_8 = 0x0007;

    public static final short STOPBITS_1 = 0x0008;
    public static final short STOPBITS_2 = 0x0010;
    public static final short STOPBITS_1_5 = 0x0018; // Applies to 5-bit chars only

    public static final short PARITY_ODD = 0x0040;
    public static final short PARITY_EVEN = 0x0020;
    public static final short PARITY_NONE = 0x0060;

    /**
     * Sets the <code>DTR</code> line on the port.
     *
     */
    private static final short s_DTR = 0;

    /**
     * Sets the <code>RTS</code> line on the port.
     *
     */
    private static final short s_RTS = 1;

    /**
     * The state of the <code>CTS</code> line on the port.
     *
     */
    private static final short s_CTS = 4;

    /**
     * The state of the <code>DSR</code> line on the port.
     *
     */
    private static final short s_DSR = 5;

    /**
     * The state of the <code>RNG</code> line on the port.
     *
     */
    private static final short s_RNG = 6;

    /**
     * The state of the <code>DCD</code> line on the port.
     *
     */
    private static final short s_DCD = 7;

    // Default settings used when the port is opened.
    private static int s_ESP_BAUD = 2400;
    /**
     * 0x07 | 0x08 | 0x60 = 0x6F; openPort applies this with s_ESP_BAUD.
     */
    private static short s_ESP_CFG = DATABITS_8 | STOPBITS_1 | PARITY_NONE;

    /**
     * This method configures the port.
     *
     */
    private native short configure(short deviceID, int rate, short config);

    /**
     * This method performs whatever processing is necessary to open a serial
     * port.
     *
     */
    private native short open(String portName, int rate, short config);

    /**
     * This method takes care of any platform-specific code necessary for
     * closing a serial port that was open.
     *
     */
    private native short close(short deviceID);

    /**
     * This method returns the status of all the serial status lines.
     *
     */
    private native short getStatus(short deviceID);

    /**
     * This method takes care of setting the desired serial status line.
     *
     */
    private native short setStatus(short deviceID, byte line, byte status);

    public void closePort() {
        // An ID of 0 or below counts as not open, so a second call does nothing. Streams held
        // elsewhere fail once the ID becomes -1.
        if (m_deviceID > 0) {
            m_outputStream = null;
            m_inputStream = null;
            close(m_deviceID);
            // Ownership is given back only after the native close.
            m_pid.releasePortOwnership();
            m_deviceID = -1;
        }
    }

    public InputStream getInputStream() throws IOException {
        // Only -1 is rejected here; the stream is created once and reused until closePort drops
        // it.
        if (-1 == m_deviceID) {
            throw new IOException("Cannot open InputStream for " + m_pid.getName());
        }

        if (null == m_inputStream) {
            m_inputStream = new LxSerialInputStream(this);
        }

        return m_inputStream;
    }

    public OutputStream getOutputStream() throws IOException {
        if (-1 == m_deviceID) {
            throw new IOException("Cannot open OutputStream for " + m_pid.getName());
        }

        if (null == m_outputStream) {
            m_outputStream = new LxSerialOutputStream(this);
        }

        return m_outputStream;
    }

    public String getName() {
        return m_pid.getName();
    }

    /**
     * Returns <code>true</code> if the carrier detect line is set, and
     * <code>false</code> if it is not or the status cannot be read.
     *
     */
    public boolean isCD() {

        if (m_deviceID > 0) {
            short result = getStatus(m_deviceID);
            // Status bit 7 (0x0080) matches s_DCD = 7; -1 means the status could not be read.
            if ((result != -1) && (0 != (result & 0x0080)))
                return true;
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the clear-to-send line is set, and
     * <code>false</code> if it is not or the status cannot be read.
     *
     */
    public boolean isCTS() {

        if (m_deviceID > 0) {
            short result = getStatus(m_deviceID);
            // Bit 4 (0x0010), matching s_CTS = 4.
            if ((result != -1) && (0 != (result & 0x0010)))
                return true;
        }
        return false;
    }

    /**
     * Use this method to set or clear the <b>DTR</b> line on the port.
     *
     */
    public void setDTR(boolean status) {
        // On a port that is not open nothing happens, and setStatus results are ignored.
        if (m_deviceID > 0) {
            if (status)
                setStatus(m_deviceID, (byte)s_DTR, (byte)1);
            else
                setStatus(m_deviceID, (byte)s_DTR, (byte)0);
        }
    }

    /**
     * Use this method to set or clear the <b>RTS</b> line on the port.
     *
     */
    public void setRTS(boolean status) {
        if (m_deviceID > 0) {
            if (status)
                setStatus(m_deviceID, (byte)s_RTS, (byte)1);
            else
                setStatus(m_deviceID, (byte)s_RTS, (byte)0);
        }
    }

    public void setSerialPortParams(int rate, int databits,
                                    int stopbits, int parity)
        throws LxUnsupportedCommOperationException {

        // Checked before the port state, so 7 with any parity but PARITY_NONE throws even on a
        // closed port.
        if ((databits == 7) && (parity != PARITY_NONE)) {
            throw new LxUnsupportedCommOperationException();
        }

        if (m_deviceID > 0) {
            // The three values are summed as shorts; a negative configure result means the native
            // layer refused the settings.
            if (0 > configure(m_deviceID, rate, (short)((short)databits + (short)stopbits + (short)parity)))
                throw new LxUnsupportedCommOperationException();
        }
        else
            throw new LxUnsupportedCommOperationException();
    }

    /**
     * Creates a port bound to the given port identifier.  The port is not
     * opened here; it stays closed until <code>openPort()</code> is called.
     */
    LxSerialPort(LxCommPortIdentifier pid) {
        m_pid = pid;
        m_deviceID = -1;
    }

    /**
     * The streams treat a value above 0 as open.
     */
    short getDeviceID() {
        return m_deviceID;
    }

    void openPort() throws LxPortInUseException {

        // Always opens at 2400 baud with 0x6F; other settings need setSerialPortParams afterwards.
        // The returned ID is stored as is.
        m_deviceID = open(getName(), s_ESP_BAUD, s_ESP_CFG);
    }

    /**
     * This method tests whether or not this port is already owned by this
     * application.  If so, then a new <code>LxPortInUseException</code> is
     * thrown.  If not, the caller is informed of this by function's returning.
     *
     */
    static native void chkPort(String portName) throws LxNoSuchPortException,
                                                       LxPortInUseException,
                                                       LxGenericPortException;

    private LxCommPortIdentifier m_pid;    // identifier of the port this object belongs to
    private short m_deviceID;              // open device ID
    /**
     * Created on first request and dropped by closePort.
     */
    private LxSerialInputStream m_inputStream;
    private LxSerialOutputStream m_outputStream;

    /**
     * This block loads in the platform-native implementation of the
     * RS-232 functionality declared in this class.
     *
     */
    static {
        System.loadLibrary("Lx232");
    }
}
