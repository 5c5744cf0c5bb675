package com.alvibex.dpg.rs232;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class wraps platform-native code which receives input from an attached
 * serial port.
 *
 */
public class LxSerialInputStream extends InputStream {

    /**
     * Read a single byte off of the connected receiver.
     *
     */
    private native short read(short deviceID);

    /**
     * Read an array of bytes off of the connected receiver.
     *
     */
    private native short readBlock(short deviceID, byte[] b, char count);

    /**
     * This method overrides that from the super class and will return '1' if
     * the stream is ready for reading.
     *
     */
    public int available() throws IOException {
        // Reports 1 whenever the port is open, not the number of bytes waiting; an ID of 0 or
        // below throws.
        if (m_device.getDeviceID() > 0)
            return 1;
        else
            throw new IOException();
    }

    /**
     * Since this object is bound tightly to the <code>LxSerialPort</code>
     * object passed to it by the creator, this method does nothing from a
     * platform-native coding standpoint.  It only reports an
     * <code>IOException</code> if the port is already closed.
     *
     */
    public void close() throws IOException {
        // Only a negative ID counts as closed here; closePort sets -1.
        if (m_device.getDeviceID() < 0)
            throw new IOException();
    }

    /**
     * Read a single byte from the port.
     *
     */
    public int read() throws IOException {
        int id = m_device.getDeviceID();

        if (id > 0)
            return read((short)id);
        else
            throw new IOException();
    }

    /**
     * Read up to a block of bytes from the port.
     *
     */
    public int read(byte[] b) throws IOException {
        int id = m_device.getDeviceID();

        if (id > 0)
            return readBlock((short)id, b, (char)b.length);
        else
            throw new IOException();
    }

    /**
     * Read up to a block of bytes from the port.  With a non-zero offset, up
     * to <code>len</code> bytes are read into a temporary array and then
     * copied into the array starting at <code>off</code>.
     *
     */
    public int read(byte[] b, int off, int len) throws IOException {
        // A negative len throws NegativeArraySizeException here, before the port is checked.
        byte[] dst = new byte[len];
        int id = m_device.getDeviceID();

        if (id > 0) {
            if (0 == off)
                return readBlock((short)id, b, (char)len);

            int bytesOffered = readBlock((short)id, dst, (char)dst.length);
            // If the read yields nothing, -1 is returned and nothing is copied into b.
            if (bytesOffered > 0) {
                System.arraycopy(dst, 0, b, off, bytesOffered);
                return bytesOffered;
            }
            else
                return -1;
        }
        else
            throw new IOException();
    }

    /**
     * Constructs a new serial input stream that is a proxy for the device
     * passed in as a parameter.
     */
    LxSerialInputStream(LxSerialPort src) {
        // The stream holds only the port and checks its ID on every call, so it fails once the
        // port is closed.
        m_device = src;
    }

    private LxSerialPort m_device;

    static {
        // Must run before any native method of this class; System.loadLibrary ignores a repeat in
        // the same class loader.
        System.loadLibrary("Lx232");
    }
}
