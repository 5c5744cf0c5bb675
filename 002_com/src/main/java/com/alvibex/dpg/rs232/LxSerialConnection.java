package com.alvibex.dpg.rs232;

import com.alvibex.dpg.fnd.LxLogMgr;

import java.io.IOException;

/**
 * LxSerialConnection encapsulates the testing for various types of devices
 * on a serial port including Path1xs, LEM-1xs, modems, etc.
 * 
 * @see LxSerialPort
 */
public class LxSerialConnection {
    // The following constants describe the various devices that were found 
    // on the serial port.
    /** Could not find the requested port. */
    public static final int ERROR_PORT_NOT_FOUND = 0; 
    /** Port is already in use by another application. */
    public static final int ERROR_PORT_IN_USE = 1; 
    /** Error occurred setting the port parameters. */
    public static final int ERROR_PORT_UNCONFIGURABLE = 2;
    /** Unknown error occurred accessing the serial port. */
    public static final int ERROR_PORT_UNKNOWN_ERROR = 3;
    /** No response from the device. */
    public static final int DEV_RESP_NONE = 4;
    /** Unrecognized response (doesn't look like anything we know about). */
    public static final int DEV_RESP_UNRECOGNIZED = 5;
    /** Unrecognized response, but it's our echo. */
    public static final int DEV_RESP_ECHO = 6;
    /** This is a modem. */
    public static final int DEV_MODEM = 7;
    /** This is an ESP1 device. */
    public static final int DEV_ESP1 = 8;
    /** This is an ESP2 device. */
    public static final int DEV_ESP2 = 9;
    
    /** Baud rate */
    private static final int DEF_BAUD = 2400;
        
    /** Data bits setting */
    private static final int DEF_DATABITS = 7;
        
    /** Stop bits setting */
    private static final int DEF_STOPBITS = 8;
    
    /** Parity setting */    
    private static final int DEF_PARITY = 96;
                
    // Timeout used when opening the port
    private static final int TIME_OPEN_TIMEOUT = 10; 
    
    // Time to wait for receipt of data on serial port (in ms)
    private static final int TIME_RECV_WAIT = 500;
    // Time to wait after initializing environment (in ms)
    private static final int TIME_INIT_WAIT = 500;
    
    // Modem reset command
    private static final byte CMD_MODEM_RESET[] = { 'A', 'T', '&', 'F', '\r' };
    // Modem response 
    private static final String RESP_MODEM_OK = "OK";
    
    // Start of message header in ESP device messaging scheme
    private static final byte BYTE_ESP_SOH = (byte)0x01;
    // Start node ID in ESP2 device messaging scheme
    private static final byte BYTE_ESP2_IDID = (byte)0x81;
    // ESP2 host query application id
    private static final byte BYTE_ESP2_QPDL = (byte)0x02;
    // ESP2 Query ID PDU
    private static final byte QUERY_ESP2_IDAP[]
        = {BYTE_ESP_SOH, BYTE_ESP2_IDID, BYTE_ESP2_QPDL, (byte)0x01, (byte)0x00, 
                (byte)0x85};
    
    // ESP1 host query application id
    private static final byte BYTE_ESP1_QPID = (byte)0x03;
    // ESP1 returned application id
    private static final byte BYTE_ESP1_RPID = (byte)0x52;
    // ESP1 Query MNUM PDU
    private static final byte CMD_ESP1_MNUM[]
        = {BYTE_ESP_SOH, BYTE_ESP1_QPID, (byte)0x02, (byte)0x4D, (byte)0x23, 
                (byte)0x76};

    /**
     * Examines the specified port to identify what type of device is on the 
     * other end
     * @param port the name of the port to be examined
     * @return an integer constant describing the type of device on the other 
     * end
     */
    public static int getDeviceType(String port) {
        // Declared outside the try so the configuration handler below can reach a port that opened
        // but rejected its parameters.
        LxSerialPort lxSerialPort = null;
        try {
            // Opening and configuring share one try, so each kind of failure maps to its own error
            // constant and the probes never see a port that is unconfigured.
            lxSerialPort = LxCommPortIdentifier.getPortIdentifier(port)
                .openPort(port, TIME_OPEN_TIMEOUT);
            lxSerialPort.setSerialPortParams(DEF_BAUD, DEF_DATABITS, 
                    DEF_STOPBITS, DEF_PARITY);
        }
        catch (LxNoSuchPortException e) {
            return ERROR_PORT_NOT_FOUND;
        }
        catch (LxPortInUseException e) {
            return ERROR_PORT_IN_USE;
        }
        catch (LxGenericPortException e) {
            // Only this failure is logged, because the returned constant carries no detail beyond
            // "unknown".
            LxLogMgr.logError("Unknown error on serial port: " + e, 
                    "LxSerialConnection.getDeviceType"); 
            return ERROR_PORT_UNKNOWN_ERROR;
        }
        catch (LxUnsupportedCommOperationException e) {
            // The port opened but would not take its parameters, so it is closed here before
            // returning.
            lxSerialPort.closePort();
            return ERROR_PORT_UNCONFIGURABLE;
        }

            
        // There is a lot of sleeping here -- we really just have to wait for 
        // things to happen in a reliable manner
        try {
            // An interrupt only cuts the settling delay short; the probes still run.
            Thread.sleep(TIME_INIT_WAIT);
        }
        catch (InterruptedException e) {} // ignore
        
        // Check if this is a device by running through most common types
        int modemResp = testForModem(lxSerialPort);
        // Probes run in the order modem, ESP2, ESP1, and the first positive match closes the port
        // and returns, so later probes are skipped.
        if (modemResp == DEV_MODEM) {
            lxSerialPort.closePort();
            return DEV_MODEM;
        }
        int esp2Resp = testForEsp2Device(lxSerialPort);
        if (esp2Resp == DEV_ESP2) {
            lxSerialPort.closePort();
            return DEV_ESP2;
        }
        int esp1Resp = testForEsp1Device(lxSerialPort);
        if (esp1Resp == DEV_ESP1) {
            lxSerialPort.closePort();
            return DEV_ESP1;
        }
            
        // Reached only when no probe identified a device; every return after the port opened
        // closes it exactly once.
        lxSerialPort.closePort();
        
        // If none of our tests resulted in a "success", but the results 
        // were consistent, that tells us something
        // Echoes from all -- then that means it is a straight through 
        // connection
        if (modemResp == DEV_RESP_ECHO && esp2Resp == DEV_RESP_ECHO 
                && esp1Resp == DEV_RESP_ECHO) {
            // A straight-through line is assumed only when all three probes saw exactly their own
            // bytes come back.
            return DEV_RESP_ECHO;
        }
        // Nothing from any -- then we are connected to nothing
        if (modemResp == DEV_RESP_NONE && esp2Resp == DEV_RESP_NONE 
                && esp1Resp == DEV_RESP_NONE) {
            // All three probes received nothing at all.
            return DEV_RESP_NONE;
        }
        
        // For all other cases, the responses don't map to a device we 
        // recognize...
        return DEV_RESP_UNRECOGNIZED;
    }
    
    /**
     * Tests the specified port to see if it is a modem
     * @return the response from the device attached to the port
     */
    private static int testForModem(LxSerialPort lxSerialPort) {
        // Each read fills up to 50 bytes, and the loop appends chunks until read returns -1.
        byte readArray[] = new byte[50];
        int bytesRead = -1;
        StringBuffer strBuff = new StringBuffer();
        
        // Send the reset command and wait for a response...
        try {
            // The wait gives the reply time to arrive before the first read.
            lxSerialPort.getOutputStream().write(CMD_MODEM_RESET);
            Thread.sleep(TIME_RECV_WAIT);
            
            // Read characters that we receive in response 
            // (it may take multiple reads to get all the info)
            for (bytesRead = lxSerialPort.getInputStream().read(readArray); 
                    bytesRead != -1;
                    bytesRead = lxSerialPort.getInputStream().read(readArray)) 
                strBuff.append(new String(readArray, 0, bytesRead));
        }
        catch (IOException e) { 
            // An I/O failure is reported as an unrecognized response, not as silence.
            return DEV_RESP_UNRECOGNIZED; 
        }
        catch (InterruptedException e) { 
            // Ignore interrupted exceptions
        }
        
        // "OK" anywhere wins, so an echoed "AT&F\r" followed by "OK" is still a modem. The echo
        // case needs the whole response to equal the command with nothing extra.
        String strRespMsg = new String(strBuff.toString());
        
        // Check the response message to see what it looks like
        if (strRespMsg.indexOf(RESP_MODEM_OK) != -1) {
            // We know this is a modem
            return DEV_MODEM;
        }
        else if (strRespMsg.equals(new String(CMD_MODEM_RESET))) {
            // We know this is a loop back
            return DEV_RESP_ECHO;
        }
        else if (strRespMsg.length() > 0) {
            // We (probably) know this isn't a modem
            return DEV_RESP_UNRECOGNIZED;
        }
        else {
            // No bytes were received.
            return DEV_RESP_NONE;
        }
    }
    
    /**
     * Tests the specified port to see if it is an ESP2 device
     * @return the response from the device attached to the port
     */
    private static int testForEsp2Device(LxSerialPort lxSerialPort) {
        byte readArray[] = new byte[50];
        // Stays -1 if an interrupt skips the read, which then reports DEV_RESP_NONE.
        int bytesRead = -1;
        
        // Send the IDAP query and wait for a response...
        try {
            // Frame is SOH, id, length, data, checksum. Here length 0x02 covers the data bytes
            // 0x01 and 0x00, and 0x01+0x81+0x02+0x01+0x00 = 0x85 is the last byte. Replies are
            // checked the same way: the byte sum, wrapping at 256, over indices x to x+length+2
            // must equal the byte at x+length+3.
            lxSerialPort.getOutputStream().write(QUERY_ESP2_IDAP);
            // The query is sent and then the wait runs before a single read, so only what arrived
            // within TIME_RECV_WAIT is examined.
            Thread.sleep(TIME_RECV_WAIT);
            
            // Read characters that we receive in response 
            bytesRead = lxSerialPort.getInputStream().read(readArray);
        }
        catch (IOException e) { 
            // An I/O failure is reported as an unrecognized response, not as silence.
            return DEV_RESP_UNRECOGNIZED; 
        }
        catch (InterruptedException e) { 
            // Ignore interrupted exceptions
        }
        
        // Check the response to see what it looks like...
        
        // Nothing received
        if (bytesRead == -1) 
            return DEV_RESP_NONE;
        
        // OK, so we can't really know what it is because we received too much
        if (bytesRead == readArray.length) 
            return DEV_RESP_UNRECOGNIZED;
            
        // See if we can recognize an ESP2 device response...
        for (int x = 0; x < bytesRead; x++) {
            // Look for beginning of packet
            if (readArray[x] == BYTE_ESP_SOH) {
                // Next byte should be ESP2/ID           
                if (readArray[x + 1] == BYTE_ESP2_IDID) {
                    // Next byte should be size of remaining packet...
                    if (x + 2 >= bytesRead)
                        return DEV_RESP_UNRECOGNIZED;
                    int dataSize = readArray[x + 2];
                    
                    // Is this an echo?
                    if (dataSize != 2) {
                        // Valid reply packet; check checksum                
                        if (dataSize < 0 || x + dataSize + 3 >= bytesRead)
                            return DEV_RESP_UNRECOGNIZED;
                        byte checksum = 0x00;
                        // checksum of reply = sum of all bytes in packet - last byte
                        for (int y = x; y < x + dataSize + 3; y++) 
                            checksum += (byte)readArray[y];                            
                        // Return ESP2 if checksum is same as last byte of reply
                        if (checksum == readArray[x + dataSize + 3])
                            return DEV_ESP2;
                        // Failure case
                        return DEV_RESP_UNRECOGNIZED;
                    }
                    else {
                        // A length byte of 2 matches our own query, so this is an echo only if
                        // everything read equals the query byte for byte; any extra byte makes it
                        // unrecognized.
                        String strInput = new String(readArray, 0, bytesRead);
                        String strReply = new String(QUERY_ESP2_IDAP);
                        if (strInput.equals(strReply)) return DEV_RESP_ECHO;
                        return DEV_RESP_UNRECOGNIZED;
                    }
                }
                else 
                    return DEV_RESP_UNRECOGNIZED;
            }
        }
        // No SOH byte appeared in what was received.
        return DEV_RESP_UNRECOGNIZED;
    }
    
    /**
     * Tests the specified port to see if it is an ESP1 device
     * @return the response from the device attached to the port
     */
    private static int testForEsp1Device(LxSerialPort lxSerialPort) {
        byte readArray[] = new byte[50];
        int bytesRead = -1;
        
        // Send the MNUM query and wait for a response...
        try {
            // Same frame layout as the ESP2 query: 0x01+0x03+0x02+0x4D+0x23 = 0x76, the last byte.
            lxSerialPort.getOutputStream().write(CMD_ESP1_MNUM);
            // As with ESP2, a single read follows the wait; if an interrupt skips it, bytesRead
            // stays -1 and DEV_RESP_NONE is reported.
            Thread.sleep(TIME_RECV_WAIT);
            
            // Read characters that we receive in response 
            bytesRead = lxSerialPort.getInputStream().read(readArray);
        }
        catch (IOException e) { 
            // An I/O failure is reported as an unrecognized response, not as silence.
            return DEV_RESP_UNRECOGNIZED; 
        }
        catch (InterruptedException e) { 
            // Ignore interrupted exceptions
        }
        
        // Nothing received
        if (bytesRead == -1) 
            return DEV_RESP_NONE;
        
        // OK, so we can't really know what it is because we received too much
        if (bytesRead == readArray.length) 
            return DEV_RESP_UNRECOGNIZED;
            
        // See if we can recognize an ESP1 device response...
        for (int x = 0; x < bytesRead; x++) {
            // Unlike the ESP2 scan, an RPID packet with a bad checksum does not end the search;
            // scanning continues at the next SOH.
            if (readArray[x] == BYTE_ESP_SOH) {
                // Next byte should be RPID                         
                if (readArray[x + 1] == BYTE_ESP1_RPID) {
                    // The sum wraps at 256 because it is kept in a byte.
                    if (x + 2 >= bytesRead || readArray[x + 2] < 0
                            || x + readArray[x + 2] + 3 >= bytesRead)
                        continue;
                    byte checksum = 0x00;
                    // checksum of reply = sum of all bytes in packet - last byte
                    for (int y = x; y < x + readArray[x + 2] + 3; y++) 
                        checksum += (byte)readArray[y];                            
                    // Return ESP1 if checksum is same as last byte of reply
                    if (checksum == readArray[x + readArray[x + 2] + 3])
                        return DEV_ESP1;
                }
                else {
                    // Our own echoed query carries QPID in this position, so it lands here and
                    // only an exact byte-for-byte copy counts as an echo.
                    String strInput = new String(readArray, 0, bytesRead);
                    String strReply = new String(CMD_ESP1_MNUM);
                    if (strInput.equals(strReply)) return DEV_RESP_ECHO;
                    return DEV_RESP_UNRECOGNIZED;
                }
            }
        }
        // Either no SOH was seen, or every RPID packet failed its checksum.
        return DEV_RESP_UNRECOGNIZED;
    }
    
    /**
     * Constructor marked as private to make this an entirely static class.
     */
    private LxSerialConnection() {}
}
