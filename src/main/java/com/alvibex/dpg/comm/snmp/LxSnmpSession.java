package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.snmp.LxJniSnmpV3User;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Vector;

/**
 * One SNMP conversation partner: the target agent (address, port, community or v3 user) that
 * messages go to, and the ports on which requests and notifications are received. Requests that
 * wait for their response use the session's own socket; requests and notifications from others
 * arrive through the service's socket listeners.
 */
public class LxSnmpSession implements LxiSnmpMessageListener
{
    /** The standard SNMP request port. */
    public static final int DEFAULT_REQUEST_PORT = 161;

    private final InetAddress m_target;
    private final int m_targetPort;
    private final int m_timeout;
    private final LxJniSnmpV3User m_user;
    private final int m_listenPort;
    private final int m_retries;
    private final String m_community;

    private DatagramSocket m_socket;
    private final Vector m_requestListeners = new Vector();
    private final Vector m_alertListeners = new Vector();
    private int m_alertPort = -1;

    /**
     * A session with no target and no listening port; each message names its target with the
     * override setters.
     * @throws LxSnmpException if the SNMP service cannot start
     */
    public LxSnmpSession() throws LxSnmpException
    {
        this(null, DEFAULT_REQUEST_PORT, 0, null, 0, 0, "public");
    }

    /**
     * @param target the agent messages go to, or null
     * @param targetPort the agent's port (0 for 161)
     * @param timeout hundredths of a second to wait for a response (0 for 1 second)
     * @param user the v3 user, or null for the service's default user
     * @param listenPort the port on which requests are received (0 for none)
     * @param retries how often a request is sent again without response
     * @param community the community messages are sent with, and requests must carry
     * @throws LxSnmpException if the SNMP service cannot start
     */
    public LxSnmpSession(InetAddress target, int targetPort, int timeout, LxJniSnmpV3User user,
                         int listenPort, int retries, String community) throws LxSnmpException
    {
        LxSnmpService.getSnmpService();
        m_target = target;
        m_targetPort = (targetPort > 0) ? targetPort : DEFAULT_REQUEST_PORT;
        m_timeout = (timeout > 0) ? timeout : 100;
        m_user = user;
        m_listenPort = listenPort;
        m_retries = retries;
        m_community = community;
    }

    /**
     * @return the v3 user of the session, or null
     */
    public final LxJniSnmpV3User getUser()
    {
        return m_user;
    }

    /**
     * Starts passing the requests received on the listen port to the listener.
     */
    public synchronized void addRequestListener(LxiSnmpRequestListener listener)
    {
        if (!m_requestListeners.contains(listener))
        {
            m_requestListeners.addElement(listener);
        }
        if (1 == m_requestListeners.size() && 0 != m_listenPort)
        {
            try
            {
                LxSnmpService.getSnmpService().addMessageListener(this, m_listenPort);
            }
            catch (LxSnmpException e)
            {
                LxLogMgr.logError("ERROR: Unable to listen on port " + m_listenPort,
                                  "LxSnmpSession.addRequestListener", null, e);
                m_requestListeners.removeElement(listener);
            }
        }
    }

    /**
     * Stops passing requests to the listener.
     */
    public synchronized void removeRequestListener(LxiSnmpRequestListener listener)
    {
        m_requestListeners.removeElement(listener);
        if (m_requestListeners.isEmpty() && 0 != m_listenPort)
        {
            try
            {
                LxSnmpService.getSnmpService().removeMessageListener(this, m_listenPort);
            }
            catch (LxSnmpException e)
            {
                LxLogMgr.logError("ERROR: Unable to stop listening on port " + m_listenPort,
                                  "LxSnmpSession.removeRequestListener", null, e);
            }
        }
    }

    /**
     * Starts passing the notifications received on the trap port to the listener. With a target
     * set, only those the target sent are passed.
     */
    public synchronized void addAlertListener(LxiSnmpAlertListener listener, int trapPort)
        throws LxSnmpException
    {
        if (m_alertListeners.isEmpty() || trapPort != m_alertPort)
        {
            if (-1 != m_alertPort)
            {
                LxSnmpService.getSnmpService().removeMessageListener(this, m_alertPort);
            }
            m_alertPort = trapPort;
            LxSnmpService.getSnmpService().addMessageListener(this, m_alertPort);
        }
        if (!m_alertListeners.contains(listener))
        {
            m_alertListeners.addElement(listener);
        }
    }

    /**
     * Sends the message without waiting for an answer. A request gets a new request id; a
     * response keeps the id of its request.
     * @throws LxSnmpException if it has no target or cannot be encoded or sent
     */
    public void send(LxSnmpMessage message) throws LxSnmpException
    {
        message.setRequestId(message.generateRequestId());
        DatagramPacket packet = makePacket(message);
        try
        {
            // a response leaves from the port its request came to
            DatagramSocket socket = (message instanceof LxSnmpResponseMessage && 0 != m_listenPort)
                ? LxSnmpService.getSnmpService().getListenSocket(m_listenPort) : null;
            ((null != socket) ? socket : getSocket()).send(packet);
        }
        catch (IOException e)
        {
            throw new LxSnmpException(LxSnmpException.ADDRESS_NOT_RESOLVED,
                                      "send to " + packet.getAddress() + ": " + e.getMessage());
        }
    }

    /**
     * Sends a request and waits for its response, sending it again (retries times) when the
     * timeout passes without one.
     * @param request the request
     * @param timeout milliseconds to wait for each try (0 for the session's timeout)
     * @param retries how often to send it again (-1 for the session's)
     * @return the response, or null if none came
     * @throws LxSnmpException if the request cannot be encoded or sent
     */
    public LxSnmpMessage sendRequest(LxSnmpMessage request, int timeout, int retries)
        throws LxSnmpException
    {
        int waitMs = (timeout > 0) ? timeout : m_timeout * 10;
        int tries = 1 + ((retries >= 0) ? retries : m_retries);

        synchronized (this)
        {
            request.setRequestId(request.generateRequestId());
            DatagramPacket packet = makePacket(request);
            byte[] buffer = new byte[LxSnmpSocketListener.MAXIMUM_PACKET_SIZE * 16];
            try
            {
                DatagramSocket socket = getSocket();
                for (int i = 0; i < tries; i++)
                {
                    socket.send(packet);
                    long deadline = System.currentTimeMillis() + waitMs;
                    long left;
                    while ((left = deadline - System.currentTimeMillis()) > 0)
                    {
                        DatagramPacket received = new DatagramPacket(buffer, buffer.length);
                        socket.setSoTimeout((int)left);
                        try
                        {
                            socket.receive(received);
                        }
                        catch (InterruptedIOException timedOut)
                        {
                            break;
                        }
                        LxSnmpMessage response;
                        try
                        {
                            byte[] data = new byte[received.getLength()];
                            System.arraycopy(received.getData(), 0, data, 0, data.length);
                            response = LxSnmpMessage.getMessageFromByteArray(data);
                        }
                        catch (Exception e)
                        {
                            LxLogMgr.logError("ERROR: Unable to decode SNMP response.",
                                              "LxSnmpSession.sendRequest", null, e);
                            continue;
                        }
                        if (response instanceof LxSnmpResponseMessage
                            && response.getRequestId() == request.getRequestId())
                        {
                            response.setSourceAddress(received.getAddress());
                            response.setSourcePort(received.getPort());
                            response.setSession(this);
                            return response;
                        }
                    }
                }
            }
            catch (IOException e)
            {
                throw new LxSnmpException(LxSnmpException.ADDRESS_NOT_RESOLVED,
                                          "request to " + packet.getAddress() + ": " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Closes the session's socket and stops all listening.
     */
    public synchronized void close()
    {
        try
        {
            if (!m_requestListeners.isEmpty() && 0 != m_listenPort)
            {
                LxSnmpService.getSnmpService().removeMessageListener(this, m_listenPort);
            }
            if (-1 != m_alertPort)
            {
                LxSnmpService.getSnmpService().removeMessageListener(this, m_alertPort);
            }
        }
        catch (LxSnmpException e)
        {
            // the service exists once a session does
        }
        m_requestListeners.removeAllElements();
        m_alertListeners.removeAllElements();
        m_alertPort = -1;
        if (null != m_socket)
        {
            m_socket.close();
            m_socket = null;
        }
    }

    /**
     * Passes requests (with the session's community) to the request listeners, and traps and
     * informs (from the target, if one is set) to the alert listeners.
     */
    public void messageCb(LxSnmpMessage message)
    {
        Vector listeners;
        if (message instanceof LxSnmpGetMessage || message instanceof LxSnmpGetNextMessage
            || message instanceof LxSnmpSetMessage)
        {
            if (null != m_community && null != message.getCommunity()
                && !m_community.equals(message.getCommunity()))
            {
                return;
            }
            message.setSession(this);
            synchronized (this)
            {
                listeners = (Vector)m_requestListeners.clone();
            }
            for (int i = 0; i < listeners.size(); i++)
            {
                ((LxiSnmpRequestListener)listeners.elementAt(i)).requestListenerCb(message);
            }
        }
        else if (message instanceof LxSnmpTrapMessage || message instanceof LxSnmpV2TrapMessage
                 || message instanceof LxSnmpInformMessage)
        {
            if (null != m_target && !m_target.equals(message.getSourceAddress()))
            {
                return;
            }
            message.setSession(this);
            synchronized (this)
            {
                listeners = (Vector)m_alertListeners.clone();
            }
            for (int i = 0; i < listeners.size(); i++)
            {
                ((LxiSnmpAlertListener)listeners.elementAt(i)).alertListenerCb(message);
            }
        }
    }

    public String toString()
    {
        return "LxSnmpSession: target[" + m_target + ":" + m_targetPort + "] listen[" + m_listenPort + "]";
    }

    private DatagramPacket makePacket(LxSnmpMessage message) throws LxSnmpException
    {
        InetAddress target = message.getOverrideTarget();
        if (null == target)
        {
            target = m_target;
        }
        if (null == target)
        {
            throw new LxSnmpException(LxSnmpException.ADDRESS_NOT_RESOLVED, "no target for " + message);
        }
        int port = message.getOverridePort();
        if (0 >= port)
        {
            port = m_targetPort;
        }
        if (null == message.getOverrideCommunity())
        {
            message.setCommunity(m_community);
        }

        byte[] bytes;
        try
        {
            bytes = message.getMessageByteArray();
        }
        catch (LxSnmpJniNativeApiConversionException e)
        {
            throw new LxSnmpException(LxSnmpException.FAILED_CONVERSION_TO_JNI, e.getDescription());
        }
        return new DatagramPacket(bytes, bytes.length, target, port);
    }

    private synchronized DatagramSocket getSocket() throws SocketException
    {
        if (null == m_socket)
        {
            m_socket = new DatagramSocket();
        }
        return m_socket;
    }
}
