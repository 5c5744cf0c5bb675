/*
 * Probes a named serial port to classify what is attached to it, and returns one int code drawn
 * from the public constants. getDeviceType opens and configures the port, then runs three probes
 * in a fixed order on the same open port: a modem reset command, an ESP2 query and an ESP1
 * command. Each probe writes its bytes, sleeps half a second and then reads the reply. The first
 * probe that recognizes its device ends the search. Otherwise the three results are combined into
 * echo, no response or unrecognized, and the port is closed before any code is returned once the
 * probes have begun.
 */
package com.alvibex.dpg.rs232;

import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;

/**
 * The <code>LxSerialConnection</code> class is a utility class designed to
 * streamline and simplify the connection process for Alvibex devices attached
 * via a serial port.  It detects which kind of device answers on a given
 * serial port.
 *
 */
public class LxSerialConnection {

    /**
     * The error, response and device codes all have distinct values, so one int return can carry a
     * failure, a reply class or a device type.
     */
    public static final int ERROR_PORT_NOT_FOUND = 0;
    public static final int ERROR_PORT_IN_USE = 1;
    public static final int ERROR_PORT_UNCONFIGURABLE = 2;
    public static final int ERROR_PORT_UNKNOWN_ERROR = 3;

    public static final int DEV_RESP_NONE = 4;
    public static final int DEV_RESP_UNRECOGNIZED = 5;
    public static final int DEV_RESP_ECHO = 6;

    public static final int DEV_MODEM = 7;
    public static final int DEV_ESP1 = 8;
    public static final int DEV_ESP2 = 9;

    /**
     * Probe settings: 2400 baud, 7 data bits, 1 stop bit, no parity; setSerialPortParams rejects 7
     * data bits with any other parity.
     */
    private static final int DEF_BAUD = 2400;
    private static final int DEF_DATABITS = 7;
    private static final int DEF_STOPBITS = LxSerialPort.STOPBITS_1;
    private static final int DEF_PARITY = LxSerialPort.PARITY_NONE;

    private static final int TIME_OPEN_TIMEOUT = 10;
    /**
     * Both waits are passed to Thread.sleep, so they are milliseconds.
     */
    private static final int TIME_RECV_WAIT = 500;
    private static final int TIME_INIT_WAIT = 500;

    private static final byte[] CMD_MODEM_RESET = { 'A', 'T', '&', 'F', '\r' };
    private static final String RESP_MODEM_OK = "OK";

    private static final byte BYTE_ESP_SOH = 1;

    private static final byte BYTE_ESP2_IDID = -127;
    private static final byte BYTE_ESP2_QPDL = 2;

    private static final byte[] QUERY_ESP2_IDAP = { BYTE_ESP_SOH, BYTE_ESP2_IDID, BYTE_ESP2_QPDL, (byte)1, (byte)0, (byte)-123 };

    private static final byte BYTE_ESP1_QPID = 3;
    private static final byte BYTE_ESP1_RPID = 82;

    private static final byte[] CMD_ESP1_MNUM = { BYTE_ESP_SOH, BYTE_ESP1_QPID, 2, (byte)77, (byte)35, (byte)118 };

    /**
     * This method takes as a parameter the name of a port attached to the
     * system and returns the type of device it is deemed by this method to be
     * connected to.  The numbers returned by this method are defined by the
     * constants of the same kind above.
     *
     */
    public static int getDeviceType(String portName) {

        LxSerialPort port = null;

        try {
            LxCommPortIdentifier pid = LxCommPortIdentifier.getPortIdentifier(portName);
            port = pid.openPort(portName, TIME_OPEN_TIMEOUT);
            port.setSerialPortParams(DEF_BAUD, DEF_DATABITS, DEF_STOPBITS, DEF_PARITY);
        }
        catch (LxNoSuchPortException nspe) {
            return ERROR_PORT_NOT_FOUND;
        }
        catch (LxPortInUseException piue) {
            return ERROR_PORT_IN_USE;
        }
        catch (LxGenericPortException ge) {
            LxLogMgr.logError("Unknown error on serial port: " + ge, "LxSerialConnection.getDeviceType");
            return ERROR_PORT_UNKNOWN_ERROR;
        }
        catch (LxUnsupportedCommOperationException uoe) {
            port.closePort();
            return ERROR_PORT_UNCONFIGURABLE;
        }

        try {
            // Gives the freshly configured port time to settle before the first command is
            // written.
            Thread.sleep(TIME_INIT_WAIT);
        }
        catch (InterruptedException ie) {
            /* Ignore exception - just do the next step in the procedure */
        }

        int result = testForModem(port);
        if (DEV_MODEM == result) {
            port.closePort();
            return DEV_MODEM;
        }

        // Test for ESP2 device
        int result2 = testForEsp2Device(port);
        if (DEV_ESP2 == result2) {
            port.closePort();
            return DEV_ESP2;
        }

        // Test for ESP1 device
        int result1 = testForEsp1Device(port);
        if (DEV_ESP1 == result1) {
            port.closePort();
            return DEV_ESP1;
        }

        port.closePort();
        // The port counts as an echo, or as silent, only when all three probes agree; a mix such
        // as a modem echo with a silent ESP2 probe gives DEV_RESP_UNRECOGNIZED.
        if (result == DEV_RESP_ECHO && result2 == DEV_RESP_ECHO && result1 == DEV_RESP_ECHO) {
            return DEV_RESP_ECHO;
        }
        else if (result == DEV_RESP_NONE && result2 == DEV_RESP_NONE && result1 == DEV_RESP_NONE) {
            return DEV_RESP_NONE;
        }
        else {
            return DEV_RESP_UNRECOGNIZED;
        }
    }

    private static int testForModem(LxSerialPort port) {

        String modemReset = new String(CMD_MODEM_RESET);
        byte buffer[] = new byte[50];
        StringBuffer reply = new StringBuffer();

        int numBytes = -1;

        try {
            // Reads repeat until read returns -1. If the sleep is interrupted, the reads are
            // skipped, the reply stays empty and DEV_RESP_NONE results.
            port.getOutputStream().write(CMD_MODEM_RESET);

            Thread.sleep((long)TIME_RECV_WAIT);

            numBytes = port.getInputStream().read(buffer);
            while (-1 != numBytes) {
                reply.append(new String(buffer, 0, numBytes));
                numBytes = port.getInputStream().read(buffer);
            }
        }
        catch (IOException ioe) {
            return DEV_RESP_UNRECOGNIZED;
        }
        catch (InterruptedException ie) {
            /* Ignore exception - just evaluate what has been received so far */
        }

        String modemReply = new String(reply.toString());
        // "OK" anywhere in the reply wins, and it is checked before the echo test.
        if (-1 != modemReply.indexOf(RESP_MODEM_OK)) {
            return DEV_MODEM;
        }

        // A reply that is byte-for-byte the command that was sent is taken as a line that only
        // echoes.
        if (modemReply.equals(modemReset)) {
            return DEV_RESP_ECHO;
        }

        if (modemReply.length() > 0) {
            return DEV_RESP_UNRECOGNIZED;
        }

        return DEV_RESP_NONE;
    }

    private static int testForEsp2Device(LxSerialPort port) {

        byte buffer[] = new byte[50];

        int numBytes = -1;

        try {
            port.getOutputStream().write(QUERY_ESP2_IDAP);

            Thread.sleep((long)TIME_RECV_WAIT);

            // Only one read is made. An interrupted sleep leaves numBytes at -1, so DEV_RESP_NONE
            // is returned.
            numBytes = port.getInputStream().read(buffer);
        }
        catch (IOException ioe) {
            return DEV_RESP_UNRECOGNIZED;
        }
        catch (InterruptedException ie) {
            /* Ignore exception - just do the next step in the procedure */
        }

        if (-1 == numBytes) {
            return DEV_RESP_NONE;
        }

        // A full 50-byte buffer may hold only part of a longer reply, so it is not parsed.
        if (numBytes == buffer.length) {
            return DEV_RESP_UNRECOGNIZED;
        }

        /* Is this an ESP2 device? */
        byte checksum = 0;
        // The first SOH byte found decides the outcome, because every branch inside returns. A
        // reply with no SOH is unrecognized.
        for (int i = 0; i < numBytes; i++) {
            if (BYTE_ESP_SOH == buffer[i]) {
                if (i + 2 >= numBytes) {
                    return DEV_RESP_UNRECOGNIZED;
                }
                if (BYTE_ESP2_IDID != buffer[i+1]) {
                    return DEV_RESP_UNRECOGNIZED;
                }
                // A third byte equal to the query's own one means the bytes may be our query
                // coming back, so only an exact match counts as an echo.
                if (BYTE_ESP2_QPDL == buffer[i+2]) {
                    String query = new String(QUERY_ESP2_IDAP);
                    String resp = new String(buffer, 0, numBytes);
                    if (query.equals(resp)) {
                        return DEV_RESP_ECHO;
                    }
                    else {
                        return DEV_RESP_UNRECOGNIZED;
                    }
                }
                else {

                    // The third byte is the data length L, and the checksum sits at i+L+3, which
                    // must lie inside the received bytes. A byte above 127 reads as negative and
                    // is rejected.
                    if (buffer[i+2] < 0 || i + buffer[i+2] + 3 >= numBytes) {
                        return DEV_RESP_UNRECOGNIZED;
                    }
                    // The checksum is the wrapping byte sum of SOH, id, L and the L data bytes.
                    // For example, 01 81 01 05 sums to 1-127+1+5 = -120, so the next byte must be
                    // -120.
                    for (int j = i; j < (i + (buffer[i+2] + 3)); j++) {
                        checksum += buffer[j];
                    }
                    if (checksum != buffer[i+buffer[i+2]+3]) {
                        return DEV_RESP_UNRECOGNIZED;
                    }
                    return DEV_ESP2;
                }
            }
        }

        return DEV_RESP_UNRECOGNIZED;
    }

    private static int testForEsp1Device(LxSerialPort port) {

        byte buffer[] = new byte[50];

        int numBytes = -1;

        try {
            port.getOutputStream().write(CMD_ESP1_MNUM);

            Thread.sleep((long)TIME_RECV_WAIT);

            numBytes = port.getInputStream().read(buffer);
        }
        catch (IOException ioe) {
            return DEV_RESP_UNRECOGNIZED;
        }
        catch (InterruptedException ie) {
            /* Ignore exception - just do the next step in the procedure */
        }

        if (-1 == numBytes) {
            return DEV_RESP_NONE;
        }

        if (numBytes == buffer.length) {
            return DEV_RESP_UNRECOGNIZED;
        }

        // Unlike the ESP2 probe, the ESP1 probe skips stray bytes and retries at later SOH bytes
        // after an incomplete frame or a bad checksum.
        for (int i = 0; i < numBytes; i++) {
            if (BYTE_ESP_SOH != buffer[i])
                continue;

            // An SOH with no reply id after it ends the scan. The whole reply is then compared
            // with the command, whose second byte is not the reply id, to spot an echo.
            if (i + 1 >= numBytes || BYTE_ESP1_RPID != buffer[i+1]) {
                String command = new String(CMD_ESP1_MNUM);
                String resp = new String(buffer, 0, numBytes);
                if (command.equals(resp))
                    return DEV_RESP_ECHO;
                else
                    return DEV_RESP_UNRECOGNIZED;
            }

            // A truncated frame or a negative length is skipped rather than rejected, so a later
            // SOH may still match.
            if (i + 2 >= numBytes || buffer[i+2] < 0 || i + buffer[i+2] + 3 >= numBytes)
                continue;

            byte checksum = 0;

            // Same frame rule as ESP2: the byte sum over SOH, id, length and data must equal the
            // byte after the data.
            for (int j = i; j < (i + (buffer[i+2] + 3)); j++)
                checksum += buffer[j];

            if (checksum == buffer[i+buffer[i+2]+3])
                return DEV_ESP1;
        }

        return DEV_RESP_UNRECOGNIZED;
    }

    /**
     * Everything here is static, so no instances are needed.
     */
    private LxSerialConnection() {
    }
}
