package com.alvibex.dpg.io;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpGetMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageVersion;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpSession;
import com.alvibex.dpg.comm.snmp.LxSnmpServiceConsts;
import com.alvibex.dpg.comm.snmp.LxiSnmpAlertListener;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;
import java.util.Vector;

/**
 * An SNMP agent (a UPS network card) as comms portal: SNMPv1 requests go to the request port of
 * the host with the community string, and the traps the host sends to the trap port are passed to
 * the trap listeners. Timeouts are given as the driver keeps them, in tenths of a millisecond.
 */
public class LxSnmpCommsPortal extends LxBaseUDPCommsPortal
{
    private String m_community = "public";
    private int m_requestPort = LxSnmpSession.DEFAULT_REQUEST_PORT;
    private int m_trapPort = LxSnmpServiceConsts.DEFAULT_SNMP_TRAP_LISTEN_PORT;
    private volatile LxSnmpSession m_session;
    private final Vector m_trapListeners = new Vector();

    public synchronized void open(String hostName) throws IOException
    {
        super.open(hostName);
        if (null == m_session)
            openSession();
    }

    public synchronized void close()
    {
        closeSession();
        super.close();
    }

    /**
     * @param community the community string requests are sent with
     */
    public synchronized void setCommunityString(String community)
    {
        m_community = community;
        reopenSession();
    }

    /**
     * @param port the agent's request port
     */
    public synchronized void setRequestPort(int port)
    {
        m_requestPort = port;
        reopenSession();
    }

    /**
     * @param port the local port traps are received on
     */
    public synchronized void setTrapPort(int port)
    {
        m_trapPort = port;
        reopenSession();
    }

    /**
     * Passes the traps the host sends to the listener.
     */
    public synchronized void addTrapListener(LxiSnmpAlertListener listener)
    {
        if (!m_trapListeners.contains(listener))
            m_trapListeners.addElement(listener);
        if (null != m_session)
        {
            try
            {
                m_session.addAlertListener(listener, m_trapPort);
            }
            catch (LxSnmpException e)
            {
                LxLogMgr.logError("ERROR: Unable to listen for traps on port " + m_trapPort,
                                  "LxSnmpCommsPortal.addTrapListener", null, e);
            }
        }
    }

    /**
     * Reads one variable.
     * @param oid the variable, in dotted form
     * @param timeout tenths of a millisecond to wait for each try
     * @param retries how often to ask again
     * @return the response, or null if none came or the portal is not open
     */
    public LxSnmpMessage read(String oid, int timeout, int retries)
    {
        try
        {
            LxSnmpGetMessage request = new LxSnmpGetMessage(null, LxSnmpMessageVersion.SNMP_V1);
            request.addVarbind(new LxSnmpOid(oid), null);
            return read(request, timeout, retries);
        }
        catch (LxSnmpException e)
        {
            LxLogMgr.logError("ERROR: Unable to read " + oid, "LxSnmpCommsPortal.read", null, e);
            return null;
        }
    }

    /**
     * Sends a get or get-next request and waits for its response.
     * @param timeout tenths of a millisecond to wait for each try
     * @param retries how often to ask again
     * @return the response, or null if none came or the portal is not open
     */
    public LxSnmpMessage read(LxSnmpMessage request, int timeout, int retries)
    {
        LxSnmpSession session = m_session;
        if (null == session)
            return null;
        try
        {
            return session.sendRequest(request, Math.max(1, timeout / 10), retries);
        }
        catch (LxSnmpException e)
        {
            LxLogMgr.logError("ERROR: SNMP request to " + getName() + " failed",
                              "LxSnmpCommsPortal.read", null, e);
            return null;
        }
    }

    /**
     * Sends a set request and waits for its response.
     * @param timeout tenths of a millisecond to wait for each try
     * @param retries how often to ask again
     * @return the response, or null if none came
     * @throws IOException if the portal is not open or the request cannot be sent
     */
    public LxSnmpMessage write(LxSnmpMessage request, int timeout, int retries) throws IOException
    {
        LxSnmpSession session = m_session;
        if (null == session)
            throw new IOException("SNMP portal " + getName() + " is not open");
        try
        {
            return session.sendRequest(request, Math.max(1, timeout / 10), retries);
        }
        catch (LxSnmpException e)
        {
            throw new IOException("SNMP set request to " + getName() + " failed: " + e);
        }
    }

    private void openSession() throws IOException
    {
        try
        {
            m_session = new LxSnmpSession(getInetAddress(), m_requestPort, 0, null, 0, 0, m_community);
            for (int i = 0; i < m_trapListeners.size(); i++)
                m_session.addAlertListener((LxiSnmpAlertListener)m_trapListeners.elementAt(i), m_trapPort);
        }
        catch (LxSnmpException e)
        {
            closeSession();
            throw new IOException("Unable to open SNMP session to " + getName() + ": " + e);
        }
    }

    private void closeSession()
    {
        if (null != m_session)
        {
            m_session.close();
            m_session = null;
        }
    }

    private void reopenSession()
    {
        if (null != m_session)
        {
            closeSession();
            try
            {
                openSession();
            }
            catch (IOException e)
            {
                LxLogMgr.logError("ERROR: " + e.getMessage(), "LxSnmpCommsPortal", null, e);
            }
        }
    }
}
