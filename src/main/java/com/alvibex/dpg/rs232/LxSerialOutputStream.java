package com.alvibex.dpg.rs232;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class wraps platform-native code which sends output to an attached
 * serial port.
 *
 */
public class LxSerialOutputStream extends OutputStream {

    /**
     * Write a single byte to the connected receiver.
     *
     */
    private native short write(short deviceID, byte b);

    /**
     * Write an array of bytes to the connected receiver.
     *
     */
    private native short writeBlock(short deviceID, byte[] b, char count);

    /**
     * Since this object is bound tightly to the <code>LxSerialPort</code>
     * object passed to it by the creator, this method does nothing from a
     * platform-native coding standpoint.  It only reports an
     * <code>IOException</code> if the port is already closed.
     *
     */
    public void close() throws IOException {
        if (m_device.getDeviceID() < 0)
            throw new IOException();
    }

    /**
     * Write a single byte out the port.
     *
     */
    public void write(int b) throws IOException {
        int id = m_device.getDeviceID();

        if (id > 0) {
            // Only the low 8 bits of b are sent. The native result is ignored, so a failed write
            // raises nothing.
            write((short)id, (byte)b);
        }
        else
            throw new IOException();
    }

    /**
     * Write an array of bytes out to the port.
     *
     */
    public void write(byte[] b) throws IOException {
        int id = m_device.getDeviceID();

        if (id > 0) {
            // (char) keeps the low 16 bits of the length; the native result is ignored here too.
            writeBlock((short)id, b, (char)b.length);
        }
        else
            throw new IOException();
    }

    /**
     * Write to the port up to <code>len</code> bytes from the array,
     * starting at the <code>off</code> offset.
     *
     */
    public void write(byte[] b, int off, int len) throws IOException {
        int id = m_device.getDeviceID();

        if (id > 0) {
            // len is clamped to the end of the array: length 10, off 8, len 5 sends 2 bytes. An
            // off past the end makes realLen negative and the allocation throws.
            int realLen = (off + len > b.length) ? (b.length - off) : len;
            byte[] dst = new byte[realLen];
            // Copied so the native call always gets the data starting at index 0.
            for (int i = 0; i < realLen; i++, off++)
                dst[i] = b[off];

            writeBlock((short)id, dst, (char)dst.length);
        }
        else
            throw new IOException();
    }

    /**
     * Constructs a new serial output stream that is a proxy for the device
     * passed in as a parameter.
     */
    LxSerialOutputStream(LxSerialPort src) {
        // Every call checks this port's ID, so the stream stops working once the port is closed.
        m_device = src;
    }

    private LxSerialPort m_device;

    static {
        System.loadLibrary("Lx232");
    }
}
