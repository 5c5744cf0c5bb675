/*
 * Implements an SNMP protocol service plug-in that sends UPS alarm traps, asks remote hosts for
 * UPS battery state and output source, and turns received traps and GET requests into events for
 * the service's interrupt listeners. initPlugIn reads configuration that decides which sessions
 * startPlugIn opens: an optional trap listener, an optional request server, and a client session
 * that is always present and carries traps, outbound GETs and replies built by send. Outbound
 * requests first probe each destination address once to record which UPS MIB it answers to. They
 * then run either a single-OID GET or an alarm-table request on a thread in m_requestThreadGroup,
 * and the completion callbacks turn the SNMP result into an LxRequestResponse. Incoming GETs are
 * kept in m_pendingGetRequests until send(LxRequestResponse) builds the reply with the saved
 * request id. Calls must go initPlugIn, then startPlugIn, then stopPlugIn, and the configuration
 * setters throw while the state is STARTED.
 */
package com.alvibex.dpg.comm.snmp;

import Snmp.LeafSyntax;
import Snmp.SnmpAPI;
import Snmp.SnmpClient;
import Snmp.SnmpException;
import Snmp.SnmpInt;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;

import com.alvibex.dpg.comm.LxProtocolService;
import com.alvibex.dpg.comm.LxRequest;
import com.alvibex.dpg.comm.LxRequestResponse;
import com.alvibex.dpg.comm.LxRequestStatus;
import com.alvibex.dpg.comm.LxRequestType;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.event.LxFeatureAlertType;
import com.alvibex.dpg.event.LxFeatureEvent;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxUpsBatteryStateValue;
import com.alvibex.dpg.feature.LxUpsOutputSourceValue;
import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxiPlugIn;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * LxSnmpService
 *
 */

public class LxSnmpService extends LxProtocolService
            implements SnmpClient, LxiSnmpGetRequestCompleteListener, 
                       LxiTableRequestCompleteListener, LxiPlugIn
{
    /**
     * Priority given to every LxFeatureAlert built by the three trap decoders.
     */
    private static final int s_DEFAULT_EVENT_PRIORITY = 4;
    /**
     * Keys into m_snmpSession. startPlugIn stores one session under each enabled key, and every
     * other method looks sessions up by the same key, so the strings only need to be distinct.
     */
    private static final String s_TRAP_LISTENER 
                                        = "trapL";
    private static final String s_REQUEST_SERVER 
                                        = "requestServer";
    private static final String s_REQUEST_CLIENT
                                        = "requestClient";
    /**
     * Values for m_mibMode. The field starts as undefined, but the constructor sets the 1628 mode
     * at once. send(LxFeatureAlert) uses the vendor trap builder whenever the mode is anything
     * other than 1628.
     */
    private static final int s_SPEAK_UNDEFINED_MIB    = 0;
    private static final int s_SPEAK_ALVIBEX_UPS_MIB  = 1;
    private static final int s_SPEAK_1628_MIB         = 2;

    /**
     * LxSnmpService().
     *
     * 
     */
    public LxSnmpService()
    {
        // The plug-in starts out CONSTRUCTED, so the configuration setters are accepted.
        // startPlugIn still refuses to run until initPlugIn has moved the state to INITIALIZED.
        m_state = LxPlugInState.CONSTRUCTED;

        // Default to speak 1628 mib.
        m_mibMode
                = s_SPEAK_1628_MIB;        

        // Create the API object
        m_snmpApi = new SnmpAPI();

        // The API object is created and started once per service instance. Every SnmpSession,
        // SnmpPDU and SnmpOID built later is handed this same instance, and the stop and reinit
        // paths keep it.
        m_snmpApi.start();        
    }

    /**
     * setTrapListener().
     *
     * Set to true to enable the snmpService to listen for traps.
     */
    public void setTrapListener(boolean listener)
        throws IllegalStateException
    {
        // Only the STARTED state is refused. That lets reInitPlugIn reach this setter through
        // initPlugIn after stopPlugIn has set STOPPED. startPlugIn reads the flag when it decides
        // whether to create and open the trap listener session.
        if (m_state == LxPlugInState.STARTED)
        {
            throw new IllegalStateException
            (
             "ERROR: SNMP Communications service already started!"
            );
        }   
    
        m_trapListener = listener;
    }

    /**
     * trapListener().
     *
     * 
     */
    public boolean trapListener()
    {
        return m_trapListener;
    }

    /**
     * setRequestServer().
     *
     * Set to true to enable the snmpService to behave as a server for snmp
     * GET requests.
     */
    public void setRequestServer(boolean server)
        throws IllegalStateException
    {
        // Same guard as setTrapListener. The flag decides whether startPlugIn creates a session
        // bound locally to m_requestPort to receive GET requests.
        if (m_state == LxPlugInState.STARTED)
        {
            throw new IllegalStateException
            (
             "ERROR: SNMP Communications service already started!"
            );
        }   
    
        m_requestServer = server;    
    }

    /**
     * requestServer().
     *
     * 
     */
    public boolean requestServer()
    {
        return m_requestServer;
    }

    /**
     * setSpeak1628().
     *
     * Use the RFC 1628 mib rather than the alvibex mib.  This overrides the
     * speak alvibex mib setting.
     */
    public void setSpeak1628()
                    throws IllegalStateException
    {
        // initPlugIn calls this for every recognised mode, so it overrides an earlier
        // setSpeakAlvibexUpsMib.
        if (m_state == LxPlugInState.STARTED)
        {
            throw new IllegalStateException
            (
             "ERROR: SNMP Communications service already started!"
            );
        }   

        m_mibMode = s_SPEAK_1628_MIB;    

        return;
    }

    /**
     * speak1628().
     *
     * 
     */
    public boolean speak1628()
    {
        // True only in the 1628 mode. send(LxFeatureAlert) branches on this to choose between
        // create1628TrapPdu and createAlvibexTrapPdu.
        return s_SPEAK_1628_MIB == m_mibMode;
    }

    /**
     * setSpeakAlvibexUpsMib().
     *
     * Use the ALVIBEX mib rather than the rfc 1628 mib.
     */
    public void setSpeakAlvibexUpsMib()
                    throws IllegalStateException
    {
        // For this setting to take effect it must be called after initPlugIn and before
        // startPlugIn. Any of the four recognised mode strings in initPlugIn resets the mode, and
        // the guard below rejects calls once the plug-in is STARTED.
        if (m_state == LxPlugInState.STARTED)
        {
            throw new IllegalStateException
            (
             "ERROR: SNMP Communications service already started!"
            );
        }   

        m_mibMode = s_SPEAK_ALVIBEX_UPS_MIB;

        return;    
    }

    /**
     * speakAlvibexUpsMib().
     *
     * 
     */
    public boolean speakAlvibexUpsMib()
    {
        return s_SPEAK_ALVIBEX_UPS_MIB == m_mibMode;
    }
  
    /**
     * getPlugInName().
     *
     * @see com.alvibex.dpg.fnd.LxiPlugIn#getPlugInName()
     */
    public String getPlugInName()
    {
        // The name passed to initPlugIn. Every configuration key is built as this name plus a dot
        // plus the key, so a plug-in named snmp reads snmp.requestPort.
        return m_name;
    }
    
    /**
     * getPlugInState().
     *
     * @see com.alvibex.dpg.fnd.LxiPlugIn#getPlugInState()
     */
    public LxPlugInState getPlugInState()
    {
        return m_state;
    }

    /**
     * initPlugIn().
     *
     * @see com.alvibex.dpg.fnd.LxiPlugIn#initPlugIn(java.lang.String)
     */
    public synchronized boolean initPlugIn(String plugInName)
    {
        // The name is stored first because every LxConfigMgr key below is built from it.
        m_name = plugInName;
    
        // Get the address of this machine
        try
        {
            // The local address is resolved once and reused as agent_addr in every PDU this
            // service sends, and as the host of the target URL in decodeRequest. If it cannot be
            // resolved, false is returned and the state stays as it was.
            m_localHost = InetAddress.getLocalHost();
        } 
        catch (UnknownHostException e) 
        {
            LxLogMgr.logException(e, "Failed to get local host InetAddress!");
            return false;
        }

        // Get some configurations parameters that are necessary to proceed
        String snmpMode = LxConfigMgr.getString(m_name
                                                + "."
                                                + "mode",
                                                "generic");

        // The mode string chooses which sessions startPlugIn opens. server adds the request
        // server, client adds the trap listener, both adds both, and generic adds neither. Each of
        // the four also selects the 1628 MIB. Any other string changes neither flag nor the MIB
        // mode.
        if (snmpMode.equals("server"))
        {
            setRequestServer(true);
            setSpeak1628();
        }
        else if (snmpMode.equals("client"))
        {
            setTrapListener(true);
            setSpeak1628();
        }
        else if (snmpMode.equals("both"))
        {
            setTrapListener(true);
            setRequestServer(true);
            setSpeak1628();
        }
        else if (snmpMode.equals("generic"))
        {
            setSpeak1628();
        }        
        
        // This community is set on every session startPlugIn builds. checkForPortChange compares a
        // fresh read of the same key against this stored value.
        m_defaultCommunity 
                 = LxConfigMgr.getString(m_name
                                         + "."
                                         + "defaultCommunity",
                                         "AlvibexEM");

        // Retries and timeout are read with the defaults shown and copied unchanged onto each
        // session in startPlugIn.
        m_defaultRetries
                 = LxConfigMgr.getInteger
                                 (m_name
                                  + "."
                                  + "defaultRetries",
                                  2);
    
        m_defaultTimeout  
                  = LxConfigMgr.getInteger
                                 (m_name
                                  + "."
                                  + "defaultTimeout",
                                  1000);
    
        // Local port of the trap listener session, used only when the trap listener flag is on.
        m_trapListenPort   
                  = LxConfigMgr.getInteger
                                 (m_name
                                  + "."
                                  + "trapListenPort",
                                  3027); 

        // Destination port for outgoing traps. sendToDestinations uses it only when a destination
        // URL has no explicit port.
        m_trapSendPort   
                  = LxConfigMgr.getInteger
                                 (m_name
                                  + "."
                                  + "trapSendPort",
                                  3029); 

        // Used as both the local and the remote port of the request server session, and as the
        // remote port of the client session.
        m_requestPort   
                  = LxConfigMgr.getInteger
                                 (m_name
                                  + "."
                                  + "requestPort",
                                  3027); 

 
        // Set the state to initialized.
        m_state = LxPlugInState.INITIALIZED;

        // Returning true with the state INITIALIZED is the precondition that startPlugIn checks.
        return true;
    }

    /**
     * reInitPlugIn().
     *
     * @see com.alvibex.dpg.fnd.LxiPlugIn#reInitPlugIn()
     */
    public final synchronized boolean reInitPlugIn()
        throws IllegalStateException		
    {
        // Only a running plug-in can be reinitialised. Only changes to the three ports or the
        // community cause a restart. Other keys such as mode, retries and timeout are read again
        // only when a restart happens for that reason.
        if (getPlugInState() != LxPlugInState.STARTED)
        {   
            throw new IllegalStateException("state = " + getPlugInState());
        }
        
        // The order matters. stopPlugIn closes the sessions and sets STOPPED, initPlugIn rereads
        // the configuration and sets INITIALIZED, and only then does startPlugIn accept the call.
        // If initPlugIn fails, the plug-in is left STOPPED and false is returned.
        if (checkForPortChange())
        {
            stopPlugIn();
            if(initPlugIn(getPlugInName()))
            {
                startPlugIn();
                return true;
            }
            return false;
        }
        
        return false;
    }

    /**
     * checkForPortChange().
     * 
     * Checks if the port/community string config has changed
     */
    private boolean checkForPortChange()
    {
        // The four keys are read again with the same defaults initPlugIn used, so a key that is
        // still absent compares equal to the default stored at init.
        int newTrapSendPort, newRequestPort, newTrapListenPort;
        String newCommunityString;
        
        newTrapSendPort   
            = LxConfigMgr.getInteger
                            (m_name
                            + "."
                            + "trapSendPort",
                            3029);
        
        newRequestPort   
            = LxConfigMgr.getInteger
                            (m_name
                            + "."
                            + "requestPort",
                            3027); 
        
        newTrapListenPort   
            = LxConfigMgr.getInteger
                            (m_name
                            + "."
                            + "trapListenPort",
                            3027); 
       
        newCommunityString 
            = LxConfigMgr.getString
                            (m_name
                            + "."
                            + "defaultCommunity",
                            "AlvibexEM");
        
        // A difference in any one of the four counts as a change. The community is compared by
        // value and handles a null on either side. For example, a stored request port of 3027 and
        // a new value of 3028 returns true.
        if(    newTrapSendPort    == m_trapSendPort
            && newRequestPort     == m_requestPort
            && newTrapListenPort  == m_trapListenPort
            && (newCommunityString == null
                    ? m_defaultCommunity == null
                    : newCommunityString.equals(m_defaultCommunity)) )
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * startPlugIn().
     *
     * @see com.alvibex.dpg.fnd.LxiPlugIn#startPlugIn()
     */
    public synchronized void startPlugIn()
        throws IllegalStateException
    {
        // Make sure we are in the initialized state
        if (m_state != LxPlugInState.INITIALIZED)
        {
            // A second call to start fails here, because the first call leaves the state STARTED
            // rather than INITIALIZED.
            throw new IllegalStateException
                   ("ERROR: Communications service not initialized!");
        }

        // A fixed half-second pause comes before sessions are created. An interrupt during the
        // pause is only logged, and start carries on.
        try
        {
            Thread.sleep(500);
        }
        catch (InterruptedException ex)
        {
            LxDebug.out(ex);
        }

        // Create the trap listener session if necessary
        if (trapListener())
        {
            // The listener session has a local port but no remote port. Setting client to this
            // object makes this service the session's SnmpClient, which is how callback and
            // authenticate come into play.
            SnmpSession snmpSession = new SnmpSession(m_snmpApi);
            snmpSession.peername    = "localhost";
            snmpSession.community   = m_defaultCommunity;
            snmpSession.local_port  = m_trapListenPort;
            snmpSession.retries     = m_defaultRetries;
            snmpSession.timeout     = m_defaultTimeout;
            snmpSession.client      = this;

            m_snmpSession.put(s_TRAP_LISTENER, snmpSession);
        }

        // Create the request server session if necessary
        if (requestServer())
        {
            // The request server binds m_requestPort locally and also uses it as its remote port.
            // Like the listener, it has this object as its SnmpClient.
            SnmpSession snmpSession = new SnmpSession(m_snmpApi);
            snmpSession.peername    = "localhost";
            snmpSession.community   = m_defaultCommunity;
            snmpSession.local_port  = m_requestPort;
            snmpSession.remote_port = m_requestPort;
            snmpSession.retries     = m_defaultRetries;
            snmpSession.timeout     = m_defaultTimeout;
            snmpSession.client      = this;

            m_snmpSession.put(s_REQUEST_SERVER, snmpSession);
        }

        // Create a request client object and data.
        SnmpSession snmpSession = new SnmpSession(m_snmpApi);
        // Unlike the other two sessions, the client session has no local port and no SnmpClient.
        // Traps, outbound GETs, MIB probes and replies from send(LxRequestResponse) all go through
        // it.
        snmpSession.peername    = "localhost";
        snmpSession.community   = m_defaultCommunity;
        snmpSession.remote_port = m_requestPort;
        snmpSession.retries     = m_defaultRetries;
        snmpSession.timeout     = m_defaultTimeout;

        // All sessions are stored before any of them is opened. The open steps below and the send
        // methods find them by key.
        m_snmpSession.put(s_REQUEST_CLIENT, snmpSession);

        // The start date recorded just after this is the basis for getSysUpTime, so the time
        // values in traps count from roughly zero after each start.
        m_state = LxPlugInState.STARTED;

        // Create a date to save.
        m_startDate = new Date();

        // Start the session(s)
        if (trapListener())
        { 
            // If a session fails to open, the error is logged and the remaining sessions are still
            // opened. The plug-in still ends up STARTED.
            SnmpSession snmpSession1 
                                = (SnmpSession)m_snmpSession.get(s_TRAP_LISTENER);

            try
            {
                snmpSession1.open();
            }
            catch (SnmpException ex)
            {
                LxLogMgr.logException(ex, "ERROR: Cannot open trap listener session");
            }
        }

        if (requestServer())
        { 
            SnmpSession snmpSession1 
                                = (SnmpSession)m_snmpSession.get(s_REQUEST_SERVER);

            try
            {
                snmpSession1.open();
            }
            catch (SnmpException ex)
            {
                LxLogMgr.logException(ex, "ERROR: Cannot open request server session");
            }
        }

        // Open this always.
        SnmpSession snmpSession2
                                = (SnmpSession)m_snmpSession.get(s_REQUEST_CLIENT);

        try
        {
            // The client session is opened in every mode, because every outbound path reads it
            // from m_snmpSession.
            snmpSession2.open();
        }
        catch (SnmpException ex)
        {
            LxLogMgr.logException(ex, "ERROR: Cannot open request server session");
        }

        m_state = LxPlugInState.STARTED;
    }

    /**
     * stopPlugIn().
     *
     * @see com.alvibex.dpg.fnd.LxiPlugIn#stopPlugIn
     */
    public synchronized void stopPlugIn()
    {
        // Stop any outstanding per host requests
        m_requestThreadGroup.stop(); 

        // Each session is closed on its own thread. The calling thread object serves as the
        // monitor both for the counter updates and for the wait and notify between the threads.
        final Thread stopPlugInThread = Thread.currentThread();

        // m_sessionsToStop counts the sessions found in m_snmpSession. m_sessionsStopped counts
        // closes that have finished, whether or not they succeeded.
        m_sessionsToStop = 0;
        m_sessionsStopped = 0;
        
        Enumeration enums = m_snmpSession.elements();
        while (enums.hasMoreElements())
        {
            m_sessionsToStop++;
            
            final SnmpSession session = (SnmpSession)enums.nextElement();
            
            Runnable stopRunnable = new Runnable()
            {
                public void run()
                {
                    // Close each SnmpSession so no events are received.
                    try
                    {
                        // Close errors are caught as Throwable so the counter below is still
                        // incremented and the waiting thread can still be woken.
                        session.close();
                    }
                    catch (Throwable x)
                    {
                        LxLogMgr.logException(x, "ERROR closing SNMP session");
                    }

                    synchronized(stopPlugInThread)
                    {
                        m_sessionsStopped++;

                        // Only the increment that reaches the total sends the notify to the
                        // stopping thread.
                        if (m_sessionsStopped >= m_sessionsToStop)
                        {
                            // This Runnable has stopped the last SnmpSession,
                            // wake up the stopPlugIn thread so it can return.
                            stopPlugInThread.notify();
                        }
                    }
                }
            };
            
            // The thread name carries the running count, so the third session found is closed on a
            // thread named session.close() #3.
            new Thread(stopRunnable, "session.close() #" + m_sessionsToStop).start();
        }

        // Wait for the closing threads, but no longer than 4 seconds.
        if (m_sessionsStopped < m_sessionsToStop)
        {
            try
            {
                // The counter is checked again while holding the monitor, so a notify sent between
                // the outer check and the wait is not missed. wait(4000) limits the stop to about
                // four seconds.
                synchronized(stopPlugInThread)
                {
                    if (m_sessionsStopped < m_sessionsToStop)
                        stopPlugInThread.wait(4000);
                }
            }
            catch (InterruptedException x)
            {
                // Ignore this.
            }                

            // Sessions still closing after the timeout are left to finish on their own threads.
            // The plug-in is marked STOPPED either way.
            if (m_sessionsStopped < m_sessionsToStop)
                LxLogMgr.log("WARNING: Not all SNMP sessions were stopped in the allotted time. LxSnmpService.stopPlugIn() continuing...");
        }
       
        // m_snmpSession is not cleared here. The next startPlugIn replaces the entries stored
        // under the same keys.
        m_state = LxPlugInState.STOPPED;
    }

    /**
     * authenticate().
     *
     * @see Snmp.SnmpClient#authenticate
     */
    public boolean authenticate(SnmpPDU pdu, 
                                String community)
    {
        // The PDU's community must match the expected one exactly, including case. On a mismatch,
        // the sender address, enterprise and received community are logged and false is returned.
        if (community.equals(pdu.community))
        {
            return true;
        }
    
        String msg = "ERROR: Authentication failed from ";
        msg += pdu.address.getHostAddress();
        msg += " enterprise:" + pdu.enterprise;
        msg += " pdu community string: '" + pdu.community + "'";
        
        LxLogMgr.log(msg);
    
        return false;
    }

    /**
     * callback().
     *
     * @see Snmp.SnmpClient
     */
    public boolean callback(SnmpSession snmpSession, 
                            SnmpPDU     pdu,
                            int         pduNumber)
    {
        // Save the Date that this callback was called.
        Date receivedDate = new Date();

        // Prepare for receipt of Get and Trap operations, each requiring a different event
        Object requestEvent = null;
        
        // Only GET requests expect a reply. A trap sets this to false, so a trap that cannot be
        // decoded is dropped without a reply. Any other command, such as a SET, falls through to
        // the NOSUCHNAME reply below.
        boolean responseNeeded = true;
        
        // Decide what kind of operation occurred, and create a LxFeatureEvent.
        if (pdu.command == -96) // GET request
        {
            // This is a callback because a GET request was received
            // and we need to call the event listeners now.

            requestEvent = decodeRequest(snmpSession, pdu, pduNumber);
            
            // The original PDU is kept, keyed by the decoded LxRequest, so send(LxRequestResponse)
            // can copy its reqid into the reply. Entries leave the table only when that reply is
            // sent.
            if (null != requestEvent)
            {
                m_pendingGetRequests.put(requestEvent, pdu);
                LxLogMgr.log("...There are now " 
                             + m_pendingGetRequests.size() 
                             + " pending getRequests (1 was added)");
            }
        } 
        else if (pdu.command == -92) // trap
        {
            // A trap is decoded into an LxFeatureAlert. A null result means the enterprise,
            // specific type or a needed varbind was not recognised.
            requestEvent = decodeTrap(pdu, receivedDate);
            responseNeeded = false;
        }

        // Listeners receive the LxRequest for a GET or the LxFeatureAlert for a trap, both passed
        // as plain Objects.
        if (null != requestEvent)
        {
            notifyServiceInterruptListeners(requestEvent);
        }
        else if (responseNeeded)
        {
            // Log the unknown information from the request PDU.
            String msg = "Unknown SNMP Request received - " + receivedDate;
            msg += " from:" + pdu.address.getHostAddress();
            msg += " enterprise:" + pdu.enterprise;
            msg += " agent:" + pdu.agent_addr;
            msg += " time:" + pdu.time;

            if (pdu.command == -96) // GET request
            {
                msg += " GET:";
                msg += " generic type:" + pdu.trap_type;
            }
            else if (pdu.command == -93) // SET request
            {
                msg += " SET:";
                msg += " generic type:" + pdu.trap_type;
            }
            else if (pdu.command == -92) // trap
            {
                msg += " TRAP:";
                msg += " generic type:" + pdu.trap_type;
                msg += " specific type:" + pdu.specific_type;
            }

            msg += " varbinds[";
            Enumeration enums = pdu.variables.elements();
    
            while (enums.hasMoreElements())
            {
                SnmpVarBind varBind  = (SnmpVarBind)enums.nextElement();
            
                msg += " " + varBind.toTagString();
            }
    
            msg += " [Sending NOSUCHNAME response]";
            
            LxLogMgr.log(msg);

            // Try to send an ERROR response to the sender:
            pdu.command    = -94; // GET response
            // The received PDU object is made into the reply in place. Its request id and variable
            // bindings go back unchanged, and only the command, the error fields and the agent
            // address are set.
            pdu.errstat    = 2;   // No such name
            pdu.errindex   = 1;   // First varbind
            // pdu.address still holds the sender, so the reply goes back to it.
            pdu.agent_addr = m_localHost;

            try
            {
                // The error reply goes out on the session that received the request, not on the
                // client session.
                snmpSession.send(pdu);
            }
            catch (SnmpException ex)
            {
                LxLogMgr.logException(ex, "ERROR: Sending Get response [NOSUCHNAME] -" + pdu);
            }
        }

        // Returns true in every case: handled, unknown, and failed reply alike.
        return true;
    }

    /**
     * debugPrint().
     *
     * @see Snmp.SnmpClient#debugPrint
     */
    public void debugPrint(String message)
    {
        // Nothing...
    }

    
    /**
     * snmpGetRequestCompleteCb()
     * 
     * @See LxiSnmpGetRequestCompleteListener
     */
    public void snmpGetRequestCompleteCb(final LxSnmpGetRequest getRequest)
    {
        // A null request cannot be matched to an LxRequest, so no listener event is raised for it.
        if (null == getRequest)
        {   
            LxLogMgr.log("ERROR: snmpGetRequestCompleteCb called with null object");
            LxDebug.ASSERT(false);
            return;
        }

        // Handle any errors or exceptions
        LxRequestStatus requestStatus = LxRequestStatus.SEND_ERROR;
        
        // The status starts as SEND_ERROR and becomes SUCCESS only when the response varbind
        // carries one of the two recognised OIDs. A timeout or any other non-success status from
        // the GET reaches listeners as SEND_ERROR.
        LxRequest requestID = getRequest.getRequest();
        LxDebug.out("\nrequest = " +  requestID);
        
        // Notify APP that the request was successful	
        if (getRequest.getStatus() == LxSnmpRequestStatus.SUCCESS)
        {
            // Only the first varbind of the response is examined. This matches the single OID that
            // send(LxRequest) puts in the GET.
            SnmpPDU responsePdu          = getRequest.getResponsePdu();
			SnmpVarBind snmpVarBinder = 
                        (SnmpVarBind)responsePdu.variables.firstElement();
			
            // Check the output source response
			if((snmpVarBinder != null) && (snmpVarBinder.oid.toString().equals(".1.3.6.1.2.1.33.1.4.1.0")) )
			{
				// The OID string checked here is the one send(LxRequest) uses for
				// UPS_OUTPUT_SOURCE. The integer is compared with the LxSnmpServiceConsts values
				// to pick an LxUpsOutputSourceValue name. The checks are separate ifs, so a later
				// match overrides an earlier one, and a value that matches none leaves
				// outputSource null.
				int requiredOutputResponse = 0;
				requiredOutputResponse = ((SnmpInt) snmpVarBinder.variable).intValue();
				String outputSource = null;
				LxDebug.out("\nChecking the value of outsource");
				if (requiredOutputResponse == LxSnmpServiceConsts.s_upsOutputSource_normal.intValue()) 
				{
					outputSource = LxUpsOutputSourceValue.NORMAL.toString();
				}
				if (requiredOutputResponse == LxSnmpServiceConsts.s_upsOutputSource_battery.intValue()) 
				{
					outputSource =  LxUpsOutputSourceValue.ON_BATTERY.toString();
				}
				if (requiredOutputResponse == LxSnmpServiceConsts.s_upsOutputSource_bypass.intValue()) 
				{
					outputSource = LxUpsOutputSourceValue.ONBYPASS.toString();
				}
				if (requiredOutputResponse == LxSnmpServiceConsts.s_upsOutputSource_booster.intValue()) 
				{
					outputSource = LxUpsOutputSourceValue.BOOSTMODE.toString();
				}
				if (requiredOutputResponse == LxSnmpServiceConsts.s_upsOutputSource_reducer.intValue()) 
				{
					outputSource = LxUpsOutputSourceValue.BUCKMODE.toString();
				}
				if (requiredOutputResponse == LxSnmpServiceConsts.s_upsOutputSource_other.intValue()) 
				{
					outputSource = LxUpsOutputSourceValue.OTHER.toString();
				}
				if (requiredOutputResponse == LxSnmpServiceConsts.s_upsOutputSource_none.intValue()) 
				{
					outputSource = LxUpsOutputSourceValue.NONE.toString();
				}
				
				// The feature is set on the original LxRequest object. Listeners read the answer
				// from the request carried inside the LxRequestResponse sent at the end.
				requestID.setFeature(LxFeature.getLxFeature(
						LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
						outputSource));
				requestStatus = LxRequestStatus.SUCCESS;			
			}

            else if ((snmpVarBinder != null) && (snmpVarBinder.oid.toString().equals(".1.3.6.1.2.1.33.1.2.1.0" )))
			{
				// This OID is the one send(LxRequest) uses for UPS_BATTERY_STATE. Normal maps to
				// NORMAL, low to LOW, depleted to WEAK and unknown to NORMAL. Any other value
				// asserts and leaves the state null.
				int batteryStatus = ((SnmpInt) snmpVarBinder.variable).intValue();
				LxDebug.out("batteryStatus = " + batteryStatus);
			    String requestedBatteryState = null;
				if (batteryStatus == LxSnmpServiceConsts.s_upsBatteryStatus_batteryNormal.intValue()) 
				{
					requestedBatteryState  = LxUpsBatteryStateValue.NORMAL.toString();
				} 
				else if (batteryStatus == LxSnmpServiceConsts.s_upsBatteryStatus_batteryLow.intValue()) 
				{
					requestedBatteryState  = LxUpsBatteryStateValue.LOW.toString();
				}
			    else if (batteryStatus == LxSnmpServiceConsts.s_upsBatteryStatus_batteryDepleted.intValue())
			    {
			    	requestedBatteryState  = LxUpsBatteryStateValue.WEAK.toString();
			    }
			    else if (batteryStatus== LxSnmpServiceConsts.s_upsBatteryStatus_unknown.intValue())
			    {
			    	requestedBatteryState  = LxUpsBatteryStateValue.NORMAL.toString();
			    }
			    else
			    {
			    	LxDebug.ASSERT(false);
			    }
				requestID.setFeature(LxFeature.getLxFeature(
								LxFeatureDefinition.UPS_BATTERY_STATE.toString(),
								requestedBatteryState));
				requestStatus = LxRequestStatus.SUCCESS;
				
			}	
			else
			{
				// A response for any other OID asserts, and the status stays SEND_ERROR.
				LxDebug.ASSERT(false);
			}		
        }

        // Listeners are notified whenever a non-null request completes, including failures, so the
        // requester always gets a response event from here.
        notifyServiceInterruptListeners(new LxRequestResponse(requestID, requestStatus));
    }
    
    /**
     * tableRequestCompleteCb()
     * 
     * @See LxiTableRequestCompleteListener
     */
    public void tableRequestCompleteCb(LxSnmpTableRequest tableRequest)
    {
        // Find the associated request, if there isn't one, we can't do too much
        LxRequest request = null;
        // The LxRequest is recovered from m_pendingRequests, where send(LxRequest) stored it keyed
        // by this table request. Removing both the entry and the listener means a repeated
        // callback for the same table request finds nothing and only asserts.
        if (m_pendingRequests.containsKey(tableRequest))
        {
            tableRequest.removeTableRequestCompleteListener(this);
            
            request = (LxRequest) m_pendingRequests.remove(tableRequest);
        }
            
        // A table request with no pending entry produces no listener event.
        if (null == request)
        {   
            LxLogMgr.log("ERROR: tableRequestCompleteCb called with null object");
            LxDebug.ASSERT(false);
            return;
        }
        
        LxRequestStatus requestStatus;
        
        // Notify APP that the request was successful	
        if (tableRequest.getStatus() == LxSnmpRequestStatus.SUCCESS
            && LxSnmpAlvibexUpsAlarmTableRequest.class.isInstance(tableRequest))
        {
        	// If the returned table entries are set at either index 10 or index 3, the result is
        	// ON_BATTERY. Otherwise it is NORMAL. In both cases the feature set is
        	// UPS_OUTPUT_SOURCE.
        	if (tableRequest.getTableEntries().get(10) || tableRequest.getTableEntries().get(3))
        	{
                // This is a utility power failure
                request.setFeature(LxFeature.getLxFeature(
                                     LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
                                     LxUpsOutputSourceValue.ON_BATTERY.toString()));
        	}
        	else
        	{
                // This request must have been sent to determine UPS_OUTPUT_SOURCE, and not
                // UPS_BATTERY_STATE, since the UPS is not running on battery.
                // So, our conclusion will be that the ouput source must be normal.
                request.setFeature(LxFeature.getLxFeature(
                                     LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
                                     LxUpsOutputSourceValue.NORMAL.toString()));            		
        	}
    	
            requestStatus = LxRequestStatus.SUCCESS;
        }
        else if (tableRequest.getStatus() == LxSnmpRequestStatus.TIMEOUT)
        {
            // The remaining statuses are mapped across. ERROR and SEND_ERROR both become
            // SEND_ERROR. A success from any table request type other than the alarm table falls
            // to the final else and is also reported as SEND_ERROR.
            requestStatus = LxRequestStatus.TIMEOUT;
        }
        else if (tableRequest.getStatus() == LxSnmpRequestStatus.ERROR)
        {
            requestStatus = LxRequestStatus.SEND_ERROR;
        }
        else if (tableRequest.getStatus() == LxSnmpRequestStatus.SEND_ERROR)
        {
            requestStatus = LxRequestStatus.SEND_ERROR;
        }
        else
        {
            LxDebug.ASSERT(false);            
            requestStatus = LxRequestStatus.SEND_ERROR;
        }

        notifyServiceInterruptListeners
        (
            new LxRequestResponse(request, requestStatus)
        );
    }
    
    /**
     * send()
     * 
     * @see com.alvibex.dpg.comm.LxProtocolService#send(com.alvibex.dpg.event.LxFeatureAlert, java.util.Vector)
     */
    public void send(LxFeatureAlert featureAlert, Vector destinations)
    {
        // Create a PDU buffer
        SnmpPDU pdu = null;

        // mibName only labels the log lines written at the end.
        String mibName  = null;
        
        // The MIB mode decides the trap format. A null PDU means the alert type has no trap in
        // that format, and then nothing is sent or logged.
        if (speak1628())
        {
            // Create the trap
            pdu = create1628TrapPdu(featureAlert);
			if ( pdu == null )
			{
			    return;
			}
    
            // Set the SnmpSession to use.
            SnmpSession snmpSession  
                               = (SnmpSession)m_snmpSession.get(s_REQUEST_CLIENT);
    
            // The same PDU object serves every destination. sendToDestinations overwrites its
            // address and port for each one.
            sendToDestinations(snmpSession, pdu, destinations);

            mibName = "RFC-1628";
        }
        else
        {
            // Create the trap
            pdu = createAlvibexTrapPdu(featureAlert);
			if ( pdu == null )
			{
			    return;
			}
    
            // Set the SnmpSession to use.
            SnmpSession snmpSession  
                               = (SnmpSession)m_snmpSession.get(s_REQUEST_CLIENT);
    
            sendToDestinations(snmpSession, pdu, destinations);

            mibName = "Alvibex";
        }

        // Every element of destinations must be a URL, cast the same way sendToDestinations casts
        // it. One log line is written per destination.
        Enumeration enums = destinations.elements();
        while (enums.hasMoreElements())
        {
            URL dest  = (URL)enums.nextElement();
            LxLogMgr.log("...Sent SNMP " + mibName + " Trap for:" + featureAlert.getType().toString() + " to '" + dest + "'.");
        }
    }
    
    /**
     * send()
     * 
     * @see com.alvibex.dpg.comm.LxProtocolService#send
     */
    public synchronized void send(LxRequest request)
    {
        // Throttle when too many requests are pending
        if (m_pendingRequests.size() > 10)
        {
            // Throttling depends only on the number of pending table requests in
            // m_pendingRequests, since GET requests never enter that table. Because this method is
            // synchronized, the sleep also holds back every other synchronized call on this
            // object, including startPlugIn and stopPlugIn.
            LxLogMgr.log("...yielding/sleeping (" + m_throttlingSleepTime + "ms)...");
            
            Thread.currentThread().yield();
            
            // If we are complaining, then we are already too slow and should be a bit slower...
            try { Thread.currentThread().sleep(m_throttlingSleepTime); }
            catch (InterruptedException e) { LxLogMgr.logException(e);}
        }

        // For example, with 11 pending the call sleeps m_throttlingSleepTime, 150 ms at first.
        // With 16 pending it sleeps that, then another 1000 ms, and doubles the sleep to 300 ms
        // for later calls.
        if (m_pendingRequests.size() > 15)
        {
            LxLogMgr.log("...YIELDING/SLEEPING(1000ms) (" + m_throttlingSleepTime + ")...");
            
            Thread.currentThread().yield();
            
            // If we are complaining, then we are already too slow and should be a bit slower...
            try { Thread.currentThread().sleep(1000); }
            catch (InterruptedException e) { LxLogMgr.logException(e);}

            // Since we have fallen behind, lets put a bit more distance behind us...
            m_throttlingSleepTime *= 2;
        }        
    
        // Get URL + destination url string
        String host = request.getDestination().getHost();
        
        InetAddress addr = null;
    
        try
        {
            // The host is resolved to a numeric address string, which is the key into
            // m_hostMibSupport. determineMibSupport stores under the same getHostAddress form, so
            // a host name and its IP address share one entry.
            addr = InetAddress.getByName(new String(host));
    
            if (addr.getHostAddress() != null)
            {
                host = addr.getHostAddress();
            }
        }
        catch (UnknownHostException uhe) 
        {
            // A destination that cannot be resolved ends the request with DESTINATION_UNKNOWN.
            LxLogMgr.logException(uhe, "ERROR: Unable to get find a name for address: '" + host);
    
            notifyServiceInterruptListeners
            (
                new LxRequestResponse(request, LxRequestStatus.DESTINATION_UNKNOWN)
            );
    
            return;
        }
        
        // The MIB probe runs at most once per successfully recorded address. It runs synchronously
        // on this thread, so the calling thread waits for it while holding the object lock.
        if (!m_hostMibSupport.containsKey(host))
        {
            // Determine the supported mibs - this is accomplished by checking what exists at the
            // specified port for each one of the two mibs.  If the port is responding, then we
            // assume that the mib is supported.
            LxSnmpRequestStatus requestStatus
                                    = determineMibSupport(addr, "AlvibexEM", request.getDestination().getPort());
            
            // On probe failure the request is answered at once: NOSUCHNAME becomes NO_SUCH_FEATURE
            // and anything else becomes TIMEOUT. A timeout that found neither MIB stores nothing,
            // so the next request probes again. Any other failure has already stored a support
            // entry, so later requests skip the probe.
            if (requestStatus != LxSnmpRequestStatus.SUCCESS)
            {
                LxRequestStatus requestStatusResponse = LxRequestStatus.TIMEOUT;
                if (requestStatus == LxSnmpRequestStatus.NOSUCHNAME)
                {
                    requestStatusResponse = LxRequestStatus.NO_SUCH_FEATURE;
                }
                notifyServiceInterruptListeners
                (
                    new LxRequestResponse(request, requestStatusResponse)
                );
        
                return;            
            }
        }
       
        // Get capabilities for the host in question.
        LxSnmpMibSupport hostMibSupport = (LxSnmpMibSupport)m_hostMibSupport.get(host);
        
        // Now that we have he MIB and host info, determine what request to send.
        SnmpSession snmpSession 
                               = (SnmpSession)m_snmpSession.get(s_REQUEST_CLIENT);

        // The RFC 1628 MIB is used when a host supports both MIBs.
        if (hostMibSupport.supportsRfc1628UpsMib())
        {
            // Create a PDU buffer
            SnmpPDU pdu         = new SnmpPDU(m_snmpApi);
    
            pdu.address         = addr;
    
            // A port of -1 means the destination URL has no port, so remotePort keeps whatever the
            // PDU constructor set.
            if (request.getDestination().getPort() != -1)
            {
                pdu.remotePort = request.getDestination().getPort();
            }
    
            if (request.getType() == LxRequestType.GET)
            {
                pdu.command = -96;    // GET request
            }
            else if (request.getType() == LxRequestType.SET)
            {
                pdu.command = -93;    // SET request
            
                // not supported yet...
                LxDebug.ASSERT(false);
    
                return;
            }
    
            pdu.agent_addr = m_localHost;
        
            // Set the oid to be the register.
            SnmpOID oid = null;
            
            // The feature tag chooses one of two OIDs. These are the same strings that
            // snmpGetRequestCompleteCb and decodeRequest match, and the GET carries a single
            // null-valued varbind for the chosen OID.
            if (request.getFeature().getTag().equals(LxFeatureDefinition.UPS_BATTERY_STATE.toString()))
            {
                oid = new SnmpOID(".1.3.6.1.2.1.33.1.2.1.0", m_snmpApi);                
            }
            else if (request.getFeature().getTag().equals(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString()))
            {
                oid = new SnmpOID(".1.3.6.1.2.1.33.1.4.1.0", m_snmpApi);
            }
        
            pdu.addNull(oid); 
    
            LxSnmpGetRequest snmpRequest = new LxSnmpGetRequest(m_snmpApi,
                                                                snmpSession,
                                                                pdu,
                                                                request,
                                                                request.getDestination().getPort());
    
            // Completion arrives through snmpGetRequestCompleteCb, which reads the LxRequest back
            // from the request object, so no pending-table entry is needed on this path.
            snmpRequest.addSnmpGetRequestCompleteListener(this);

            // Run in the request thread group so stopPlugIn() can stop it.
            Thread requestThread = new Thread(m_requestThreadGroup, snmpRequest, getClass().getName() + ": " + snmpRequest.toString());
            requestThread.start();

        }
        else if (hostMibSupport.supportsAlvibexUpsMib())
        {
            // For the vendor MIB, both features are answered from one alarm-table fetch.
            // tableRequestCompleteCb maps the result back to the request through
            // m_pendingRequests.
            if (   request.getFeature().getTag().equals(LxFeatureDefinition.UPS_BATTERY_STATE.toString())
                || request.getFeature().getTag().equals(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString()))
            {
                // We can accomplish this by obtaining the alarm table.
                LxSnmpAlvibexUpsAlarmTableRequest tableRequest = 
                    new LxSnmpAlvibexUpsAlarmTableRequest
                            (m_snmpApi,
                             snmpSession,
                             addr,
                             request.getDestination().getPort());

                tableRequest.addTableRequestCompleteListener(this);
                
                // The entry is registered before the thread starts, so it exists whenever
                // tableRequestCompleteCb runs. That callback drops any result it cannot find in
                // the table.
                m_pendingRequests.put(tableRequest, request);
                
                // Run in the request thread group so stopPlugIn() can stop it.
                Thread tableThread = new Thread(m_requestThreadGroup, tableRequest, getClass().getName() + ": " + tableRequest.toString());
                tableThread.start();
			}
			else
			{
			    // need to support this.
        		LxDebug.ASSERT(false);
			}
        }
        else
        {
            // Reached when the host answered the probe but supports neither MIB. Listeners get
            // NO_SUCH_FEATURE.
            LxLogMgr.log("The request cannot be sent - host "
                         + host 			
                         + "["
                         + addr.getHostAddress()
                         + "]"
                         + " supports neither Alvibex UPS nor RFC1628 UPS mibs!");
            
            notifyServiceInterruptListeners
            (
                new LxRequestResponse(request, LxRequestStatus.NO_SUCH_FEATURE)
            );
    
            return;            
        }
    }

    /**
     * send(Vector)
     * 
     * @see com.alvibex.dpg.comm.LxProtocolService#send(java.util.Vector)
     */
    public void send(Vector requests)
    {
        // Each element must be an LxRequest. They go through the synchronized single-request send
        // one after another, so throttling applies between elements.
        Enumeration enums = requests.elements();
        while (enums.hasMoreElements())
        {
            send((LxRequest)enums.nextElement());
        }
    }
    
    /**
     * send()
     * 
     * @see com.alvibex.dpg.comm.LxProtocolService#send(com.alvibex.dpg.comm.LxRequestResponse)
     */
    public void send(LxRequestResponse requestResponse)
    {
        // Get the pduID from the request, so we know which one to respond to:
		SnmpPDU pdu = new SnmpPDU(m_snmpApi);
		
		// Only responses to GET requests can be answered. Any other type is logged and dropped
		// before the pending table is looked at.
		if (requestResponse.getRequest().getType() != LxRequestType.GET)
		{
		    LxLogMgr.log("ERROR: Invalid request to send a response.");
		    return;
		}
		
		// The saved reqid ties this reply to the GET that callback received, and removing the
		// entry keeps the table from growing. If the request is not in the table, the reply still
		// goes out with the reqid the new PDU was created with.
		if (m_pendingGetRequests.containsKey(requestResponse.getRequest()))
		{
		    pdu.reqid = ((SnmpPDU)m_pendingGetRequests.get(requestResponse.getRequest())).reqid;
		    
		    m_pendingGetRequests.remove(requestResponse.getRequest());

            LxLogMgr.log("...There are now " 
                         + m_pendingGetRequests.size() 
                         + " pending getRequests (1 was removed)");
		}

        pdu.command      = -94; // GET response
        
        if (requestResponse.getStatus() == LxRequestStatus.NO_SUCH_FEATURE)
        {
            pdu.errstat = 2; // NOSUCHNAME
        }
        else if (requestResponse.getStatus() == LxRequestStatus.SUCCESS)
        {
            pdu.errstat = 0; // NOERROR
        }
        else 
        {
            pdu.errstat = 5; // General error encountered.
        }
        
        pdu.agent_addr = m_localHost;

        // Get destination
        String host = requestResponse.getRequest().getSource().getHost();
        
        try
        {
            // The reply address and port come from the request's source URL. decodeRequest built
            // that URL from the sending host and port of the incoming GET.
            pdu.address    = InetAddress.getByName(host);
            pdu.remotePort = requestResponse.getRequest().getSource().getPort();
        }
        catch (UnknownHostException e)
        {
            notifyServiceInterruptListeners(new LxRequestResponse(requestResponse.getRequest(), 
                                            LxRequestStatus.DESTINATION_UNKNOWN));
            
            return;
        }

        // Handle any errors or exceptions
        LxRequest request = requestResponse.getRequest();       
        
        try
        {
    
            // The feature's value string is mapped back to the integer constants that
            // snmpGetRequestCompleteCb decodes. A battery value other than NORMAL, LOW or WEAK is
            // sent as unknown, and an output source other than NORMAL or ON_BATTERY is sent as
            // other.
            if (request.getFeature().getTag().equals(LxFeatureDefinition.UPS_BATTERY_STATE.toString()))
            {
                SnmpOID oid = new SnmpOID(".1.3.6.1.2.1.33.1.2.1.0", m_snmpApi);
                
                if (request.getFeature().getValueString().equals(LxUpsBatteryStateValue.NORMAL.toString()))
                {
                    addVarBind(pdu,
                               oid,
                               "INTEGER",
                               LxSnmpServiceConsts.s_upsBatteryStatus_batteryNormal.toString());
                }
                else if (request.getFeature().getValueString().equals(LxUpsBatteryStateValue.LOW.toString()))
                {
                    addVarBind(pdu,
                               oid,
                               "INTEGER",
                               LxSnmpServiceConsts.s_upsBatteryStatus_batteryLow.toString());                    
                }
                else if (request.getFeature().getValueString().equals(LxUpsBatteryStateValue.WEAK.toString()))
                {
                    addVarBind(pdu,
                               oid,
                               "INTEGER",
                               LxSnmpServiceConsts.s_upsBatteryStatus_batteryDepleted.toString());                    
                }
                else 
                {
                    addVarBind(pdu,
                               oid,
                               "INTEGER",
                               LxSnmpServiceConsts.s_upsBatteryStatus_unknown.toString());                
                }
            }
			else if (request.getFeature().getTag().equals(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString()))
			{
                SnmpOID oid = new SnmpOID(".1.3.6.1.2.1.33.1.4.1.0", m_snmpApi);
                
                if (request.getFeature().getValueString().equals(LxUpsOutputSourceValue.NORMAL.toString()))
                {
                    addVarBind(pdu,
                            oid,
                            "INTEGER",
                            LxSnmpServiceConsts.s_upsOutputSource_normal.toString());
                }
                else if (request.getFeature().getValueString().equals(LxUpsOutputSourceValue.ON_BATTERY.toString()))
                {
                    addVarBind(pdu,
                            oid,
                            "INTEGER",
                            LxSnmpServiceConsts.s_upsOutputSource_battery.toString());                    
                }
                else
                {
                    // make it other
                    addVarBind(pdu,
                            oid,
                            "INTEGER",
                            LxSnmpServiceConsts.s_upsOutputSource_other.toString());                    
                }				
			}
        }
        catch(NumberFormatException N)
        {
            LxLogMgr.logException(N, "Unable to format a static value to a string '" + request.getFeature().getValueString() + "'");
            LxDebug.ASSERT(false);
        }
    
        // Set the SnmpSession to use.
        SnmpSession snmpSession  
                   = (SnmpSession)m_snmpSession.get(s_REQUEST_CLIENT);
    
        try
        {
            // The reply is sent on the client session rather than on the session that received the
            // GET.
            snmpSession.send(pdu);
        }
        catch (SnmpException ex)
        {
            LxLogMgr.logException(ex, "ERROR: Sending Get request for feature '" + request.getFeature().getTag() + "'");
        }
    }
    
    /**
     * determineMibSupport()
     *
     */
    protected LxSnmpRequestStatus determineMibSupport(InetAddress host, 
                                                      String community,
                                                      int port)
    {
        // Get an instance of request that we can send, then see what kind of response that we got.

        // Set the SnmpSession to use.
        SnmpSession snmpSession = (SnmpSession)m_snmpSession.get(s_REQUEST_CLIENT);
        
        // The probe object is run directly on the caller's thread, so send(LxRequest) waits until
        // the probe finishes or times out.
        LxSnmpSupportedMibsRequest request 
                                    = new LxSnmpSupportedMibsRequest(m_snmpApi,
                                                                     snmpSession,
                                                                     host,
                                                                     port);

        request.run();
        
        // A timeout that detected neither MIB is the only case that records nothing for the host.
        // For example, a timeout that had already seen the 1628 MIB is stored as 1628-only, and
        // TIMEOUT is returned.
        if 
        (
            request.getStatus() == LxSnmpRequestStatus.TIMEOUT 
         && !request.supportsAlvibexUpsMib() 
         && !request.supportsRfc1628UpsMib()
        )
        {
            return request.getStatus();
        }
        
        LxSnmpMibSupport mibSupport = new LxSnmpMibSupport
                                            (request.supportsAlvibexUpsMib(),
                                             request.supportsRfc1628UpsMib());
        
        // Put the mib support in the hashtable of all hosts and their mib support.
        String hostAddress = host.getHostAddress();
        
        if (request.supportsRfc1628UpsMib())
        {
            LxLogMgr.log("Host: '" 
                         + hostAddress
                         + "' supports the RFC1628 UPS mib");
        }
        
        if (request.supportsAlvibexUpsMib())
        {
            LxLogMgr.log("Host: '" 
                         + hostAddress
                         + "' supports the Alvibex UPS mib");
        }             

        // Stored under the numeric address, matching the lookup in send(LxRequest).
        m_hostMibSupport.put(hostAddress, mibSupport);
        
        // Return the request status    
        if (request.getStatus() != LxSnmpRequestStatus.SUCCESS)
        {
            return request.getStatus();
        }
        
        return LxSnmpRequestStatus.SUCCESS;
    }
    
    /**
     * createAlvibexTrapPdu().
     *
     * Create a trap PDU given an LxFeatureAlert.  
     * 
     */
    protected SnmpPDU createAlvibexTrapPdu(LxFeatureAlert featureAlert)
    {
        SnmpPDU pdu;
        
        pdu = new SnmpPDU(m_snmpApi);
    
        // Command must be "snmpv1trap" (-92)
        pdu.command = -92; 
    
        // Specify myself.
        pdu.agent_addr = m_localHost;
    
        // Time since the service was started
        pdu.time = getSysUpTime(); 
    
        // Every alert starts with these defaults. SYSTEM_TEST replaces the enterprise and generic
        // type with the cold-start values below, and decodeTrap dispatches on the same enterprise
        // strings.
        pdu.trap_type = LxSnmpServiceConsts.TRAP_GENERIC_TYPE;
        pdu.enterprise = new SnmpOID(".1.3.6.1.4.1.476.1.1.1.1.11");
    
        // Determine the specific type of the trap.
        if (featureAlert.getType() == LxFeatureAlertType.UPS_RETURN_TO_NORMAL)
        {
            pdu.specific_type = LxSnmpServiceConsts.TRAP_UTIL_RESTORED_ALVIBEX;
        }
        else if (featureAlert.getType() == LxFeatureAlertType.UPS_ON_BATTERY)
        {
            pdu.specific_type = LxSnmpServiceConsts.TRAP_ON_BATTERY_ALVIBEX;
        }
        else if (featureAlert.getType() == LxFeatureAlertType.UPS_LOW_BATTERY)
        {
            pdu.specific_type = LxSnmpServiceConsts.TRAP_LOW_BATTERY_ALVIBEX;
        }
        else if (featureAlert.getType() == LxFeatureAlertType.UPS_WEAK_BATTERY)
        {
            // We don't support this
            LxDebug.ASSERT(false);
            // Weak battery has no trap in this format. The null return makes send(LxFeatureAlert)
            // skip sending.
            return null;
        }
        else if (featureAlert.getType() == LxFeatureAlertType.SYSTEM_TEST)
        {
            pdu.enterprise = new SnmpOID(".1.3.6.1.4.1.476.1.1.2.1");
            pdu.trap_type = LxSnmpServiceConsts.TRAP_COLDSTART_TYPE;
            pdu.specific_type = LxSnmpServiceConsts.TRAP_COLD_START;
        }
    
        // Add the sysUpTime varbind
        SnmpOID oid = new SnmpOID(".1.3.6.1.2.1.1.3.0", m_snmpApi);
    
        if (null == oid.toValue())
        {
            LxLogMgr.log("Invalid OID argument: '" + oid.toValue() + "'");
        }
    
        // Uptime goes both into the PDU time field and into a TIMETICKS varbind, in hundredths of
        // a second from getSysUpTime. decodeTrap looks for this varbind's OID.
        addVarBind(pdu,
                   oid,
                   "TIMETICKS",
                   Long.toString(pdu.time));
    
        return pdu;
    }
    
    /**
     * create1628TrapPdu().
     *
     * Create an RFC1628 trap PDU given an LxFeatureAlert.  
     * 
     */
    protected SnmpPDU create1628TrapPdu(LxFeatureAlert featureAlert)
    {
        SnmpPDU pdu;
        
        pdu = new SnmpPDU(m_snmpApi);
    
        // Command must be "snmpv1trap" (-92)
        pdu.command = -92; 
    
        // Specify myself.
        pdu.agent_addr = m_localHost;
    
        // Time since the service was started
        pdu.time = getSysUpTime(); 
    
        // The enterprise is set to the string that decodeTrap routes to decode1628Trap.
        pdu.trap_type = LxSnmpServiceConsts.TRAP_GENERIC_TYPE;
        pdu.enterprise = null;
        pdu.enterprise = new SnmpOID(".1.3.6.1.2.1.33.2");
        
        // Determine the specific type of the trap.
        if (featureAlert.getType() == LxFeatureAlertType.UPS_ON_BATTERY)
        {
            // The on-battery trap carries three INTEGER varbinds, each with the value 0.
            // decode1628Trap reads only the specific type for this trap.
            pdu.specific_type = LxSnmpServiceConsts.TRAP_ON_BATTERY_1628;
    
            // Add the varbinds
            addVarBind(pdu,
                       new SnmpOID(".1.3.6.1.2.1.33.1.2.3.0", m_snmpApi),
                       "INTEGER",
                       "0"); 

            addVarBind(pdu,
                       new SnmpOID(".1.3.6.1.2.1.33.1.2.2.0", m_snmpApi),
                       "INTEGER",
                       "0"); 
            
            addVarBind(pdu,
                       new SnmpOID(".1.3.6.1.2.1.33.1.9.7.0", m_snmpApi),
                       "INTEGER",
                       "0");             
        }
        else if (featureAlert.getType() == LxFeatureAlertType.UPS_RETURN_TO_NORMAL)
        {
            // Generic ups return to normal trap is removal of the 
            // upsAlarmOnBattery alarm.
             pdu.specific_type 
                        = LxSnmpServiceConsts.TRAP_REMOVED_TYPE_1628;

             // With the alarm on battery id
             addVarBind(pdu,
                        new SnmpOID(".1.3.6.1.2.1.33.1.6.2.1.1", m_snmpApi),
                        "INTEGER",
                        "2");

             // Add the varbinds

             addVarBind(pdu,
                        new SnmpOID(".1.3.6.1.2.1.33.1.6.2.1.2", m_snmpApi),
                        "OID",
                        ".1.3.6.1.2.1.33.1.6.3.2"); // upsAlarmOnBattery
        }
        else if (featureAlert.getType() == LxFeatureAlertType.UPS_LOW_BATTERY)
        {
            // Alarm-added and alarm-removed traps carry two varbinds: an INTEGER alarm id first
            // and the alarm descriptor OID second. decode1628Trap reads the second varbind, at
            // index 1, and compares its value with these descriptor strings, so the order of the
            // two addVarBind calls matters.
            pdu.specific_type 
                    = LxSnmpServiceConsts.TRAP_ADDED_TYPE_1628;

            // With the alarm low battery id
            addVarBind(pdu,
                       new SnmpOID(".1.3.6.1.2.1.33.1.6.2.1.1", m_snmpApi),
                       "INTEGER",
                       "3");

            // Add the varbinds
            addVarBind(pdu,
                       new SnmpOID(".1.3.6.1.2.1.33.1.6.2.1.2", m_snmpApi),
                       "OID",                                   // Type
                       ".1.3.6.1.2.1.33.1.6.3.3"); // Value alarm low battery    
        }
        else if (featureAlert.getType() == LxFeatureAlertType.UPS_WEAK_BATTERY)
        {
            // Weak battery uses the same added-trap type as low battery. Only the id and the
            // descriptor OID differ, and decode1628Trap tells the two apart by the descriptor.
            pdu.specific_type 
                    = LxSnmpServiceConsts.TRAP_ADDED_TYPE_1628;

            // With the alarm battery bad id
            addVarBind(pdu,
                       new SnmpOID(".1.3.6.1.2.1.33.1.6.2.1.1", m_snmpApi),
                       "INTEGER",
                       "4");

            // Add the varbinds
            addVarBind(pdu,
                       new SnmpOID(".1.3.6.1.2.1.33.1.6.2.1.2", m_snmpApi),
                       "OID",                                   // Type
                       ".1.3.6.1.2.1.33.1.6.3.4"); // Value alarm battery bad    
        }
        else if (featureAlert.getType() == LxFeatureAlertType.SYSTEM_TEST)
        {
            // System test uses the same enterprise and types as createAlvibexTrapPdu, so
            // decodeTrap routes it to decodeTestTrap whichever MIB mode the sender uses.
            pdu.enterprise = new SnmpOID(".1.3.6.1.4.1.476.1.1.2.1");
            pdu.trap_type = LxSnmpServiceConsts.TRAP_COLDSTART_TYPE;
            pdu.specific_type = LxSnmpServiceConsts.TRAP_COLD_START;
        }
        else
        {
            // Can't do anything.
            pdu = null;
        }
    
        // Null for any alert type not listed above, which send(LxFeatureAlert) treats as nothing
        // to send.
        return pdu;
    }
    
    /**
     * sendToDestinations()
     * 
     */
    protected boolean sendToDestinations(SnmpSession snmpSession,
                                         SnmpPDU     pdu,
                                         Vector      destinations)
    {
        // One PDU object is changed for each destination: address and remotePort are overwritten
        // on every pass.
        Enumeration enums = destinations.elements();
    
        while (enums.hasMoreElements())
        {
            URL dest  = (URL)enums.nextElement();
            
            try
            {
                // Each destination is resolved separately. An unknown host is logged and skipped
                // without affecting later destinations.
                pdu.address     = InetAddress.getByName(dest.getHost());

                // An explicit port in the URL wins. For example, a URL with port 162 sends to 162,
                // while a URL without a port (getPort returns -1) uses m_trapSendPort.
                if(dest.getPort() != -1)
                {
                    pdu.remotePort  = dest.getPort();
                }
                else
                {
                    pdu.remotePort  = m_trapSendPort;
                }             

                // Multicast destinations are logged and skipped.
                if (pdu.address.isMulticastAddress())
                {
                    LxLogMgr.log
                    (
                        "Did not send trap to '" 
                        + pdu.address 
                        + "'. Destination is a multicast address."
                    );

                    continue;
                }

                // The first four address bytes are compared against all-ones and all-zeros. A
                // match on either skips the destination.
                byte [] addrBytes = pdu.address.getAddress();

                if 
                (
                    addrBytes[0] == (byte)0xff
                 && addrBytes[1] == (byte)0xff
                 && addrBytes[2] == (byte)0xff
                 && addrBytes[3] == (byte)0xff
                 ||   
                    addrBytes[0] == (byte)0
                 && addrBytes[1] == (byte)0
                 && addrBytes[2] == (byte)0
                 && addrBytes[3] == (byte)0
                )
                {
                    LxLogMgr.log
                    (
                        "Did not send trap to '" 
                        + pdu.address 
                        + "'. Destination is invalid."
                    );

                    continue;
                }

                try
                {
                    // A send failure is logged for that destination and the loop moves on to the
                    // next.
                    snmpSession.send(pdu);
                }
                catch (SnmpException ex)
                {
                    LxLogMgr.logException(ex, "ERROR: Attempting to send pdu - '" + pdu + "' to '" + dest + "'.");
                }
            }
            catch (UnknownHostException uhe) 
            {
                LxLogMgr.logException(uhe);
            }
        }

        // Returns true no matter how many destinations were skipped or failed.
        return true;
    }

    /**
     * decodeTrap().
     *
     * Decode a trap pdu.  The appropriate ups condition is determined from
     * the specific trap number.
     * 
     */
    protected LxFeatureEvent decodeTrap(SnmpPDU pdu, 
                                        Date receivedDate)
    {
        // Dispatch is by the enterprise OID's string form, which must match the text used in
        // createAlvibexTrapPdu and create1628TrapPdu character for character. Any other enterprise
        // returns null without a log.
        LxFeatureAlert featureAlert = null;

        // Now let's interpret the received pdu (trap).
        if (pdu.enterprise.toString().equals(".1.3.6.1.4.1.476.1.1.1.1.11"))
        {
            featureAlert = decodeAlvibexTrap(pdu);
        }
        else if (pdu.enterprise.toString().equals(".1.3.6.1.4.1.476.1.1.2.1"))
        {
            featureAlert = decodeTestTrap(pdu);
        }
        else if (pdu.enterprise.toString().equals(".1.3.6.1.2.1.33.2"))
        {
            featureAlert = decode1628Trap(pdu);
        }
        
        if (null == featureAlert)
        {
            // Not handled.
            return null;
        }
        
        // Only recognised traps are logged here. Unrecognised ones are logged, if at all, by the
        // specific decoder.
        LxLogMgr.log("SNMP Service received:" + featureAlert.getType().toString());
    
        // Read the sysUpTime varbind
        long upTime = 0;  // Work value
        Enumeration enums = pdu.variables.elements();
    
        while (enums.hasMoreElements())
        {
            SnmpVarBind varBind  
                            = (SnmpVarBind)enums.nextElement();
    
            if (varBind.oid.toString().equals(".1.3.6.1.2.1.1.3.0"))
            {
                upTime = ((Long)varBind.variable.toValue()).longValue();
            }
        }
        
        return featureAlert;
    }


    /**
     * decodeAlvibexTrap()
     * 
     */
    protected LxFeatureAlert decodeAlvibexTrap(SnmpPDU pdu)
    {
        LxFeature feature = null;
        LxFeatureAlertType type = null;
    
        // The specific type chooses the feature and alert type. These are the same constants
        // createAlvibexTrapPdu writes, so a trap built there decodes back to the alert type it
        // came from.
        if (pdu.specific_type == LxSnmpServiceConsts.TRAP_UTIL_RESTORED_ALVIBEX.intValue())
        {
            // This trap is a util power restored trap
            feature = LxFeature.getLxFeature(
                            LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
                            LxUpsOutputSourceValue.NORMAL.toString());            
    
            type = LxFeatureAlertType.UPS_RETURN_TO_NORMAL;
        }
        else if (pdu.specific_type == LxSnmpServiceConsts.TRAP_ON_BATTERY_ALVIBEX.intValue())
        {
            // This trap is an on battery trap
            feature = LxFeature.getLxFeature(
                            LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
                            LxUpsOutputSourceValue.ON_BATTERY.toString());            
    
            type = LxFeatureAlertType.UPS_ON_BATTERY;
        }
        else if (pdu.specific_type == LxSnmpServiceConsts.TRAP_LOW_BATTERY_ALVIBEX.intValue())
        {
            // This trap is a low battery trap
            feature = LxFeature.getLxFeature(
                            LxFeatureDefinition.UPS_BATTERY_STATE.toString(),
                            LxUpsBatteryStateValue.LOW.toString());            
    
            type = LxFeatureAlertType.UPS_LOW_BATTERY;
        }
        else
        {
            LxLogMgr.log
            (
                "Unknown trap:" 
                + pdu.specific_type 
                + " from source " 
                + pdu.agent_addr.getHostAddress()
            ); 
    
            return null;
        }
        
        LxFeatureAlert featureEvent = null;
        try
        {
            // The alert's URL uses the sender's address and port, with the feature value string as
            // the file part. If the URL cannot be built, the exception is logged and null is
            // returned, and callback then treats the trap as unrecognised.
            featureEvent 
                    = new LxFeatureAlert(
                    			feature,
                    			s_DEFAULT_EVENT_PRIORITY,
                    			new URL("snmp",
                    					pdu.address.getHostAddress(),
                    					pdu.remotePort,
                    					feature.getValueString()),
                                type);
        }
        catch (MalformedURLException e)
        {
           LxLogMgr.logException(e);
        }
        
        return featureEvent;
    }
    
    /**
     * decodeTestTrap
     * 
     */
    protected LxFeatureAlert decodeTestTrap(SnmpPDU pdu)
    {
        LxFeature feature = null;
        LxFeatureAlertType type = null;
    
        // Only the cold-start specific type is accepted under the test enterprise. The attached
        // feature is always a NORMAL output source, whatever the trap carries.
        if (pdu.specific_type == LxSnmpServiceConsts.TRAP_COLD_START.intValue())
        {
            // This trap is a system test trap
            feature = LxFeature.getLxFeature(
                            LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
                            LxUpsOutputSourceValue.NORMAL.toString()); // whatever
    
            type = LxFeatureAlertType.SYSTEM_TEST;
        }
        else
        {
            LxLogMgr.log
            (
                "Unknown trap:" 
                + pdu.specific_type 
            ); 
    
            return null;
        }
        
        LxFeatureAlert featureEvent = null;
        try
        {
            featureEvent 
                    = new LxFeatureAlert(
                    			feature,
                    			s_DEFAULT_EVENT_PRIORITY,
                    			new URL("snmp",
                    					pdu.address.getHostAddress(),
                    					pdu.remotePort,
                    					feature.getValueString()),
                                type);
        }
        catch (MalformedURLException e)
        {
           LxLogMgr.logException(e);
        }
        
        return featureEvent;
    }
     
    
    /**
     * decode1628Trap().
     *
     * Decode an RFC1628 trap pdu.  The appropriate ups condition is 
     * determined from the specific trap number.
     * 
     */
    protected LxFeatureAlert decode1628Trap(SnmpPDU pdu)
    {
       LxFeature feature = null;
       LxFeatureAlertType type = null;
    
        // The on-battery trap needs no varbind inspection. Added and removed traps are told apart
        // by the alarm descriptor in their second varbind.
        if (pdu.specific_type == LxSnmpServiceConsts.TRAP_ON_BATTERY_1628.intValue())
        {
            // This trap is an on battery trap
            feature = LxFeature.getLxFeature(
                            LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
                            LxUpsOutputSourceValue.ON_BATTERY.toString());            
    
            type = LxFeatureAlertType.UPS_ON_BATTERY;
        }
        else if (pdu.specific_type == LxSnmpServiceConsts.TRAP_ADDED_TYPE_1628.intValue())
        {
            // Check the mib type in the second varbind to determine if this is a
            // low battery trap
            SnmpVarBind varBind = (SnmpVarBind)pdu.variables.elementAt(1);
            
            // The second varbind must start with the descriptor column OID that create1628TrapPdu
            // writes. Otherwise the trap asserts and is dropped.
            if
            ( 
                null == varBind 
             || !varBind.oid.toString().startsWith(".1.3.6.1.2.1.33.1.6.2.1.2")
            )
            {
                LxDebug.ASSERT(false);
                return null;
            }
            
            String varBindValue = varBind.variable.toString();
            String batteryState = "";
            
            // The low descriptor maps to LOW and UPS_LOW_BATTERY, and the bad descriptor maps to
            // WEAK and UPS_WEAK_BATTERY. These match what create1628TrapPdu sends for those
            // alerts, and any other alarm is ignored without a log.
            if (varBindValue.equals(".1.3.6.1.2.1.33.1.6.3.3"))
            {
                batteryState = LxUpsBatteryStateValue.LOW.toString();
                type = LxFeatureAlertType.UPS_LOW_BATTERY;
            }
            
            else if (varBindValue.equals(".1.3.6.1.2.1.33.1.6.3.4"))
            {
                batteryState = LxUpsBatteryStateValue.WEAK.toString();
                type = LxFeatureAlertType.UPS_WEAK_BATTERY;
            }
            else
            {
                // It is irrelevant - not in our ups mib
                return null;
            }
            
            // This event is either a low or weak battery - extract UPS_BATTERY_STATE
            feature = LxFeature.getLxFeature(
                            LxFeatureDefinition.UPS_BATTERY_STATE.toString(),
                            batteryState);
            

        }
        else if (pdu.specific_type == LxSnmpServiceConsts.TRAP_REMOVED_TYPE_1628.intValue())
        {
            // Check the mib type in the second varbind to determine if this is a
            // utility power restored trap.
            SnmpVarBind varBind = (SnmpVarBind)pdu.variables.elementAt(1);
            
            if
            ( 
                null == varBind 
             || !varBind.oid.toString().startsWith(".1.3.6.1.2.1.33.1.6.2.1.2")
            )
            {
                LxDebug.ASSERT(false);
                return null;
            }
            
            String varBindValue = varBind.variable.toString();
            
            // Only removal of the on-battery alarm is decoded, as a return to normal. Removal of
            // any other alarm yields null.
            if (varBindValue.equals(".1.3.6.1.2.1.33.1.6.3.2"))
            {
                // This trap is a util power restored trap
                feature = LxFeature.getLxFeature(
                                LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
                                LxUpsOutputSourceValue.NORMAL.toString());
        
                type = LxFeatureAlertType.UPS_RETURN_TO_NORMAL;
            }
            else
            {
                return null;
            }
        
        
        }
        else
        {
            LxLogMgr.log
            (
                "Unknown trap:" 
                + pdu.specific_type 
            ); 
    
            return null;
        }
        
        LxFeatureAlert featureEvent = null;
        
        try
        {
            // Built the same way as in the other decoders, with the same null result if the URL
            // cannot be formed.
            featureEvent 
                    = new LxFeatureAlert(
                			    feature,
                			    s_DEFAULT_EVENT_PRIORITY,
                			    new URL("snmp",
                			            pdu.address.getHostAddress(),
                			            pdu.remotePort,
                			            feature.getValueString()),
                                type);
        }
        catch (MalformedURLException e)
        {
           LxLogMgr.logException(e);
        }
        
        return featureEvent;
    }

    
    /**
     * decodeRequest
     * 
     */
    protected Object decodeRequest(SnmpSession snmpSession, SnmpPDU pdu, int index)
    {
    	LxRequest requestReceived = null;

		// Go through all of the varbinds:
		Enumeration enums = pdu.variables.elements();
		
		// Every varbind is checked, and any unrecognised OID rejects the whole request with null,
		// which makes callback send NOSUCHNAME. A PDU with no varbinds also yields null. When
		// there are several recognised varbinds, only the last one's request is returned; for
		// example, a GET for battery state and then output source yields only the output-source
		// request.
		while (enums.hasMoreElements())
		{ 
			SnmpVarBind varBind = (SnmpVarBind) enums.nextElement();
			
			if (null == varBind)
			{
				continue;
			}
    
		    SnmpOID oid = varBind.oid;
		    
		    LxFeature reqFeature = null;
			
		    // Match oid with feature.
			if (oid.toString().equals(".1.3.6.1.2.1.33.1.2.1.0"))
			{
				// The feature is created with a null value. send(LxRequestResponse) later reads
				// the value string from the feature on the response's request.
				reqFeature = LxFeature.getLxFeature(
									LxFeatureDefinition.UPS_BATTERY_STATE.toString(),
								    null);            
			}

			else if (oid.toString().equals(".1.3.6.1.2.1.33.1.4.1.0"))
			{
				reqFeature = LxFeature.getLxFeature(
								LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(),
							    null);         
			}			
			else
			{
				return null;
			}
			
			// Create a new request
		    try
		    {		    	
    			// Two URLs are built: one from the sender's address and port, and one from this
    			// host and the receiving session's local port. Both use the definition name as the
    			// file part. send(LxRequestResponse) replies to the request's source. A
    			// MalformedURLException is logged and leaves the previous value, which is null for
    			// the first varbind.
    			requestReceived = new LxRequest(reqFeature,
		       								new URL ("snmp",
		       										pdu.address.getHostAddress(),
		       										pdu.remotePort,
		       										reqFeature.getDefinition().toString()),
		       								LxRequestType.GET,
		       								new URL ("snmp", 
		       										m_localHost.getHostAddress(),
		       										snmpSession.local_port,
		       										reqFeature.getDefinition().toString()));
		    }
		    catch (MalformedURLException e)
		    {
		    	LxLogMgr.logException(e);
		    }
		
		}
	
		return requestReceived;
    }

    /**
     * addVarBind()
     * 
     */
    protected static void addVarBind(SnmpPDU    pdu,
                                     SnmpOID    oid,
                                     String     typeStr,
                                     String     varStr)
    {
        LeafSyntax leafSyntax = null;
    
        // The type name chooses a LeafSyntax with the tag byte shown beside it. An unknown type
        // name, or a value that createVariable rejects, is logged, and the PDU is left without the
        // varbind.
        if (typeStr.equals("INTEGER")) 
        {
            leafSyntax = new LeafSyntax("INTEGER", (byte) 2);	
        }
        else if (typeStr.equals("STRING"))
        {
            leafSyntax = new LeafSyntax("STRING", (byte) 4);
        }
        else if (typeStr.equals("GAUGE"))
        {
            leafSyntax = new LeafSyntax("GAUGE", (byte) 66);
        }
        else if (typeStr.equals("TIMETICKS"))
        {
            leafSyntax = new LeafSyntax("TIMETICKS", (byte) 67);
        }
        else if (typeStr.equals("OPAQUE"))
        {
            leafSyntax = new LeafSyntax("OPAQUE", (byte) 68);
        }
        else if (typeStr.equals("IPADDRESS"))
        {
            leafSyntax = new LeafSyntax("IPADDRESS", (byte) 64);
        }
        else if (typeStr.equals("COUNTER"))
        {
            leafSyntax = new LeafSyntax("COUNTER", (byte) 65);
        }   
        else if (typeStr.equals("OID"))
        {
            leafSyntax = new LeafSyntax("OID", (byte) 6);
        }
        else
        {
            LxLogMgr.log("Invalid variable type: " + typeStr);
    
            return;
        }
    
        SnmpVarBind varBind = new SnmpVarBind();
        
        varBind.oid = oid;
    
        try
        {
            // The value arrives as text and is parsed by the chosen syntax; for example,
            // createAlvibexTrapPdu passes Long.toString(pdu.time) with TIMETICKS.
            varBind.variable = leafSyntax.createVariable(varStr);            
        }
        catch (SnmpException sne)
        {
            LxLogMgr.logException(sne, "Cannot create variable: " + oid + " with value: " + varStr);
            
            return;
        }
    
        // Add this varbind into vector
        pdu.variables.addElement(varBind);
    
        return;
    }

    /**
     * getSysUpTime()
     * 
     * Hundredths of a second since the service was started.
     */
    protected long getSysUpTime()
    {
        // Milliseconds since startPlugIn, divided by 10 with integer division. For example, 12,345
        // ms after start gives 1234.
        return (System.currentTimeMillis() - m_startDate.getTime())/10;
    }

    private final int  m_defTrapListenPort 
                                    = 3027;    // Default port for connections (send & receive)

    private final int  m_defTrapSendPort 
                                    = 3029;    // Default port for trap sending

    /**
     * Read from configuration by initPlugIn, applied to every session startPlugIn builds, and
     * compared by checkForPortChange.
     */
    private String     m_defaultCommunity;             // Default community pass
    private int        m_defaultRetries;               // Default transmission retries
    private int        m_defaultTimeout;               // Default transmission timeout

    /**
     * Reset on each start and used as the base for getSysUpTime.
     */
    private Date       m_startDate;
    /**
     * Resolved in initPlugIn and used as agent_addr in outgoing PDUs and as the host in
     * decodeRequest's target URL.
     */
    private InetAddress    
                       m_localHost;                    // My InetAddress

    /**
     * Moves from CONSTRUCTED to INITIALIZED, STARTED and STOPPED. It is written under the object
     * lock by initPlugIn, startPlugIn and stopPlugIn, but read without the lock by the setters and
     * getPlugInState.
     */
    private LxPlugInState
                       m_state;
    
    private String     m_name;

    private SnmpAPI    m_snmpApi;                      // My SNMP API object
    
    /**
     * Maps session key to SnmpSession. startPlugIn fills it, every send path reads it, and
     * stopPlugIn closes every session in it.
     */
    private Hashtable  m_snmpSession 
                                        = new Hashtable();  
    /**
     * Maps numeric host address string to LxSnmpMibSupport. determineMibSupport adds entries and
     * none are removed, so a recorded host is not probed again, even across restarts.
     */
    private Hashtable  m_hostMibSupport
                                        = new Hashtable();
    
    /**
     * Starting sleep, in milliseconds, for throttling in send(LxRequest). It doubles each time
     * more than 15 table requests are pending.
     */
    private int        m_throttlingSleepTime
                                        = 150;

    private int        m_mibMode        = s_SPEAK_UNDEFINED_MIB;
    
    // Whether or not this Snmp Service will listen for traps.
    private boolean    m_trapListener   = false;
    private int        m_trapListenPort;
    private int        m_trapSendPort;
    
    // Whether or not this Snmp Service will server snmp requests.
    private boolean    m_requestServer  = false;
    private int        m_requestPort;
    
    /**
     * Maps the LxRequest decoded from an incoming GET to its original SnmpPDU. callback fills it
     * and send(LxRequestResponse) drains it.
     */
    private Hashtable  m_pendingGetRequests
                                        = new Hashtable();
    /**
     * Maps each LxSnmpTableRequest to the LxRequest it answers. send(LxRequest) fills it and
     * tableRequestCompleteCb drains it. Its size drives throttling.
     */
    private Hashtable  m_pendingRequests
                                        = new Hashtable();
    
    /**
     * Holds every outbound GET and table request thread that send(LxRequest) creates.
     */
    private ThreadGroup m_requestThreadGroup 
                                        = new ThreadGroup("Requests");

    /**
     * Shared between stopPlugIn and its closing threads. The closing threads update the stopped
     * count under the stopping thread's monitor.
     */
    private int         m_sessionsToStop;
    private int         m_sessionsStopped;
    
    /**
     * Record of which UPS MIBs a host answered to during the probe, set once in the constructor.
     * send(LxRequest) checks the 1628 flag first.
     */
    class LxSnmpMibSupport
    {    
        private boolean m_alvibexUpsMib;   // Whether or not this host speaks it
        private boolean m_rfc1628UpsMib;   // Whether or not this host speaks it
        
        LxSnmpMibSupport(boolean alvibexUpsMib, boolean rfc1628UpsMib)
        {
            m_alvibexUpsMib = alvibexUpsMib;
            m_rfc1628UpsMib = rfc1628UpsMib;
        }
        
        boolean supportsAlvibexUpsMib()
        {
            return m_alvibexUpsMib;
        }
        
        boolean supportsRfc1628UpsMib()
        {
            return m_rfc1628UpsMib;
        }
        
        
    }
}
