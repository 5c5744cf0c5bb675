package com.alvibex.dpg.util;

import com.alvibex.dpg.debug.LxDebug;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * LxSocketUtils contains useful routines for UDP socket operations.
 */
public abstract class LxSocketUtils
{
    /**
     * The size of the response PDU buffer.
     */
    protected static final int PDU_SIZE = 16;
    
    /**
     * The response socket SO_TIMEOUT in milliseconds.
     */
    protected static final int RESP_SO_TIMEOUT = 5*1000;
    
    /**
     * Test PDU
     */
    protected static final byte[] PDUtest  = {(byte)'T',(byte)'E',(byte)'S',(byte)'T'};

    /**
     * Stop PDU
     */
    protected static final byte[] PDUstop  = {(byte)'S',(byte)'T',(byte)'O',(byte)'P'};
    
/**
 * Checks whether a UDP socket can be bound to the given local port.
 * 
 * @param port the local port
 * @return <code>true</code> if the port could be bound
 */
public static boolean udpPortAccessible(int port)
{
    DatagramSocket datagramSocket = null;
    
    try {
        // Binding and closing at once only shows the port was free at that moment, and it may be
        // taken before the caller uses it.
        datagramSocket = new DatagramSocket(port);
        datagramSocket.close();
        datagramSocket = null;
    }
    catch (SocketException sEx) 
    {
        LxDebug.out("Error occurred trying to connect to port " + port);
        return false;       
    }   
    return true;
}

/**
 * Sends a test or stop PDU to the given address and port and waits for a
 * response.
 * 
 * @param addr the destination address
 * @param port the destination port
 * @param commandStop <code>true</code> to send the stop PDU instead of the
 *                    test PDU
 * @return <code>true</code> if a response was received
 */
public static boolean udpPortPing(InetAddress addr, int port, boolean commandStop)
{
    DatagramPacket sendPDU, respPDU;
    DatagramSocket datagramSocket;
    byte[] respData = new byte[PDU_SIZE];
    String respStr;
    
    LxDebug.out("\nLxSocketUtils using port " + 
            String.valueOf(port) + "for checking the port");
    
    // Only the 4-byte payload differs between the two commands; the address and port are the same.
    if (commandStop)
        sendPDU = new DatagramPacket(PDUstop, PDUstop.length, addr, port);
    else
        sendPDU = new DatagramPacket(PDUtest, PDUtest.length, addr, port);  
         
    // A reply longer than 16 bytes is cut to 16.
    respPDU = new DatagramPacket(respData, PDU_SIZE) ;
    
    LxDebug.out("respPDU port = " + String.valueOf(respPDU.getPort()));
    
    try {
        datagramSocket = new DatagramSocket();
        // receive blocks at most 5 s and then throws, which the inner handler turns into false.
        datagramSocket.setSoTimeout(RESP_SO_TIMEOUT);
        try {   
            datagramSocket.send(sendPDU);
            // Any datagram that reaches this socket counts as a reply, whatever it contains.
            datagramSocket.receive(respPDU);
            datagramSocket.close();
            respStr = new String(respPDU.getData()).trim();
            return true;
        }
        catch (Exception ex)
        {
            // Closed on send or receive failure too, so the socket is released on every path after
            // it is created.
            datagramSocket.close();
            LxDebug.out(ex);
        }
    }
    catch (  SocketException sEx ) 
    {
        // The socket could not be created, so there is nothing to close.
        LxDebug.out(sEx);
    }
    
    LxDebug.out("udpPortPing of '" + addr.getHostName() + ":" + port + "' failed.");
    return false;
}

/**
 * LxSocketUtils constructor
 * <p>
 * The constructor has been marked as private to make this an entirely static
 * class.
 */
private LxSocketUtils() {}
}
