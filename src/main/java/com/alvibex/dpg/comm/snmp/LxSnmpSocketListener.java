package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Vector;

/* Class retrieves SNMP byte arrays from a network socket and constructs
 * message objects from them. It informs any listening objects of each message
 * it detects.
 */
class LxSnmpSocketListener implements Runnable {

    //--------------------------------------------------------------------------
    /** Provides the maximum size of a packet which can be received.
    //--------------------------------------------------------------------------
    */
    final static int MAXIMUM_PACKET_SIZE = 512;

    //--------------------------------------------------------------------------
    /** Get the port on which this object is listening.
    //--------------------------------------------------------------------------
    */
    final int getPort() {
        return (m_listenPort);
    }

    /** The socket this object receives on; null before run() opens it. */
    final DatagramSocket getSocket() {
        return (m_socket);
    }

    //--------------------------------------------------------------------------
    /** Place a listener to be notified when any messages are retrieved. Note
        that multiple of the same listener cannot be registered.
    //--------------------------------------------------------------------------
    */
    synchronized void addMessageListener(LxiSnmpMessageListener messageListener) {
        // A listener already in the list is ignored, so each one receives a given message at most
        // once.
        if (false == m_messageListeners.contains(messageListener)) {
            m_messageListeners.addElement(messageListener);
        }
    }
    //--------------------------------------------------------------------------
    /** Removes a listener.  Returns the number of listeners remaining.
    //--------------------------------------------------------------------------
    */    synchronized int removeMessageListener(LxiSnmpMessageListener messageListener) {
        // Removing a listener that was never added does nothing and still returns the current
        // count.
        if (true == m_messageListeners.contains(messageListener)) {
            m_messageListeners.removeElement(messageListener);
        }
        return (m_messageListeners.size());
    }

    //--------------------------------------------------------------------------
    /** Constructor.
        @param listenPort The port on which to listen, -1 signifies an unbound
                          socket where any available port will be used.
    //--------------------------------------------------------------------------
    */
    LxSnmpSocketListener(int listenPort) {
        // -1 is the only value that makes run() bind to a free port. Any other value, including 0,
        // is passed straight to the socket constructor.
        m_listenPort = listenPort;
    }

    //--------------------------------------------------------------------------
    /** Implementation for the runnable interface.
    //--------------------------------------------------------------------------
    */
    public void run() {
        try {
            // listen on the socket
            if (-1 != getPort()) {
                m_socket = new DatagramSocket(getPort());
            }
            else {
                // bind to any available port and record it
                m_socket = new DatagramSocket();
                // The port the system chose is stored so that getPort() reports the real port
                // after binding. Before binding it still reports -1.
                setPort(m_socket.getLocalPort());
            }
            // The loop runs until requestStop() sets the flag and closes the socket. The close
            // makes the blocked receive throw, which ends the loop through the catch blocks below.
            DatagramSocket socket = m_socket;
            while (false == m_stopRequested) {
                // A fresh buffer for each packet means bytes handed to one message are never
                // overwritten by the next receive. Datagrams longer than 512 bytes are cut to 512
                // by the socket.
                byte[] pucBuffer = new byte[MAXIMUM_PACKET_SIZE];
        		DatagramPacket receivedPacket = new DatagramPacket(pucBuffer, pucBuffer.length);
        		m_socket.receive(receivedPacket);
        		// create a message from the packet
        		try {
                    // getData() returns the whole 512-byte buffer, not just the received length.
                    // Bytes past the datagram's end stay zero.
                    LxSnmpMessage message = LxSnmpMessage.getMessageFromByteArray(receivedPacket.getData());
                    message.setSourceAddress(receivedPacket.getAddress());
                    message.setSourcePort(receivedPacket.getPort());
                    // A packet that fails to parse, or a listener that throws, is only logged. The
                    // loop goes on to the next packet and the thread keeps running.
                    notifyMessageListeners(message);
        		}
        		catch (Exception e) {
                    // ignore error and get the next packet
                    LxLogMgr.logError("ERROR: Unable to create SNMP message from network packet.",
                      "LxSnmpSocketListener.run: -->'" + receivedPacket.getData() + "'<--", null, e);
                }
            }
            // A stop requested before the socket was opened skips the loop, so close it here.
            socket.close();
        }
        catch (SocketException e) {
            // A socket error caused by requestStop() closing the socket is expected and is not
            // logged. Only failures while still running are reported.
            if (false == m_stopRequested) {
                LxLogMgr.logError("ERROR: Unable to create an SNMP listener on port " + getPort(),
                  "LxSnmpSocketListener.run", null, e);            
            }
        }
        catch (IOException e) {
            if (false == m_stopRequested) {
                LxLogMgr.logError("ERROR: Unable to create an SNMP listener on port " + getPort(),
                  "LxSnmpSocketListener.run", null, e);
            }        
        }
    }

    //--------------------------------------------------------------------------
    /** Request that the thread stop ASAP.
    //--------------------------------------------------------------------------
    */
    public void requestStop() {
        if (null != m_listenThread) {
            // The flag must be set before the socket is closed. Otherwise the exception from the
            // interrupted receive would be logged as an error.
            m_stopRequested = true;
            m_listenThread.interrupt();
            closeSocket();
            // Clearing the thread lets start() be called again. The next run() opens a new socket.
            m_listenThread = null;
        }
    }

    //--------------------------------------------------------------------------
    /** Start executing for this object.
    //--------------------------------------------------------------------------
    */
    public void start() {
        // Only one listening thread exists at a time, so a second start() while running does
        // nothing.
        if (null == m_listenThread) {
            m_listenThread = new Thread(this, "SNMP Listener:" + getPort());
            // The flag is reset here because an earlier requestStop() leaves it true.
            m_stopRequested = false;
            m_listenThread.start();
        }
    }

    //--------------------------------------------------------------------------
    /** Close the socket.
    //--------------------------------------------------------------------------
    */
    void closeSocket() {
        if (m_socket != null) {
            m_socket.close();
        }
    }
    //--------------------------------------------------------------------------
    /** Set the port on which this object is listening.
    //--------------------------------------------------------------------------
    */
    protected void setPort(int newPort) {
        m_listenPort = newPort;
    }

    //--------------------------------------------------------------------------
    /** Notify all listeners of a message.
    //--------------------------------------------------------------------------
    */
    private void notifyMessageListeners(LxSnmpMessage message) {
        // clone vector and then iterate in order to avoid deadlocks
        Vector listeners = (Vector)m_messageListeners.clone();
        // Iterates over a copy, so listeners added or removed during a callback take effect only
        // from the next message.
        for (int i = 0; i < listeners.size(); i++) {
            ((LxiSnmpMessageListener)listeners.elementAt(i)).messageCb(message);
        }
    }

    /*\
    // Member variables
    \*/
    private Vector m_messageListeners = new Vector();
    private int m_listenPort = 0;
    private DatagramSocket m_socket;
    private Thread m_listenThread;
    /**
     * Volatile because the flag is written by the caller of requestStop() and read by the
     * listening thread.
     */
    private volatile boolean m_stopRequested;
}
