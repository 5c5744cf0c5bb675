package com.alvibex.dpg.net;

import com.alvibex.dpg.debug.LxDebug;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Some utilities that can be performed with a socket to see if another system
 * is connected to a given port.
 */
public abstract class LxSocketUtility {
    // --------------------- PUBLIC STATIC CONSTANTS ----------------------

    /** Size of PDU (protocol data unit) */
    protected static final int PDU_SIZE = 16;

    /** A built in SO_TIMEOUT value to prevent hanging */
    protected static final int RESP_SO_TIMEOUT = 5000;

    /** Some default stuff to ping the other side */
    protected static final byte[] PDUtest = new byte[] {'T', 'E', 'S', 'T'};
    /**
     * A ping succeeds only if the reply, once trimmed, equals the message that was sent.
     */
    protected static final byte[] PDUstop = new byte[] {'S', 'T', 'O', 'P'};

    // --------------------- PUBLIC STATIC METHODS ----------------------

    /**
     * Determines if the user on this system can access the specified port.
     * This is mostly a test to see if there is something weird stopping us
     * from broadcasting if we are trying to shutdown a system.
     *
     * @param port Port on the local machine being tested
     * @return True if we can send or receive, false if the system thinks
     * this is a bad port.
     */
    public static boolean udpPortAccessible (int port) {
        DatagramSocket pingSocket = null;

        try {
        
            // Binding the port locally is the whole test, and the socket is closed at once. A port
            // in use or not bindable gives false.
            pingSocket = new DatagramSocket (port);
            pingSocket.close();
            return true;        
        }
            catch (SocketException e) {
            LxDebug.err ("Error occurred trying to connect to port " + port);
            return false;
        }
         
    } // udpPortAccessible    

    /**
     * This attempts to invoke a udp ping.  It sends out a covert string to
     * the UDP server the other side is listening and waits for a valid response
     * This will be distinguished internally from any other data.
     *
     * @param addr The address of the server it listens on
     * @param port The port the server should be able to listen on
     * @param askServerToStop Send a special message to the server to test if
     *  they will stop, too
     * @return TRUE if it was a success
     */
    public static boolean udpPortPing (InetAddress addr, int port, boolean
                                            askServerToStop) {
        DatagramPacket sendPacket; 
        DatagramSocket socket;
        // Replies are read into 16 bytes, so longer replies are truncated; unused bytes stay zero.
        byte[] responseData = new byte[PDU_SIZE];

        // use the testVal <=> serverVal relationship to determine if we are
        // connected to the right server
        // If the caller means for us to ask them to stop, then send them a stop
        // message to.

        if (askServerToStop) {
            sendPacket = new DatagramPacket (PDUstop, PDUstop.length, addr, port);
        }
            else {
            // Just ask them to test ok to go
            sendPacket= new DatagramPacket (PDUtest, PDUtest.length, addr, port);
        }

        DatagramPacket responsePacket = new DatagramPacket (responseData, PDU_SIZE);

        try {
            // get a datagram socket on any available port
            socket = new DatagramSocket();

            // Without this limit, receive would block forever when no server answers; after 5000
            // ms the timeout leads to false.
            socket.setSoTimeout (RESP_SO_TIMEOUT);
            
            try {
                socket.send (sendPacket);
                socket.receive (responsePacket);
                // Done with the socket - close it
                socket.close();

                // The whole 16-byte buffer is decoded and trim drops the trailing zero bytes, so a
                // 4-byte TEST reply equals the TEST that was sent.
                if (!(new String (responsePacket.getData()).trim()).equals (
                        new String (sendPacket.getData()).trim())) 
                {
                    return false;
                }
            }
                    catch (Exception e) {
                // Any send or receive failure, including the timeout, closes the socket and gives
                // false.
                socket.close();
                return false;
            }
        }
            catch (SocketException e) {
            // Only a failure to create the socket or set its timeout reaches here.
            return false;
        }
        
        // If we made it this far, it's all ok.
        return true;
    } // udpPortPing

    // ---------- CONSTRUCTORS & DESTRUCTORS & FINALIZERS ---------

    /** Private so it can't be constructed */
    private LxSocketUtility() {}

} // class LxSocketUtility
