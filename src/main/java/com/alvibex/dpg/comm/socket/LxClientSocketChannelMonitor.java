/*
 * Keeps one client connection to a server alive from its own run loop and relays channel events to
 * listeners. startClient records userdata, key and connect mode, starts the loop and blocks on the
 * state lock until the loop signals; run then opens a socket, creates or reinitialises an
 * LxClientSocketChannel, starts it, marks the monitor ready and waits on the channel's state lock.
 * Flags shared between callers and the loop (reconnect, authentication failure, access denied,
 * ready) decide whether the next pass connects, and resetClient and stopClient wake the loop
 * through a separate reset lock. Sends go straight to the current channel and map I/O errors to
 * LxChannelException categories.
 */
package com.alvibex.dpg.comm.socket;

import com.alvibex.dpg.comm.LxBaseChannelMonitor;
import com.alvibex.dpg.comm.LxChannelException;
import com.alvibex.dpg.comm.LxChannelMonitorState;
import com.alvibex.dpg.comm.LxChannelOperation;
import com.alvibex.dpg.comm.LxCommunicationService;
import com.alvibex.dpg.comm.LxMessage;
import com.alvibex.dpg.comm.LxMessageChannel;
import com.alvibex.dpg.comm.LxRequestMessage;
import com.alvibex.dpg.comm.LxResponseMessage;
import com.alvibex.dpg.comm.LxiChannelGroupExceptionListener;
import com.alvibex.dpg.comm.LxiChannelOperationListener;
import com.alvibex.dpg.comm.LxiMessageClient;
import com.alvibex.dpg.comm.LxiMessageClientListener;
import com.alvibex.dpg.comm.LxiMessageReadListener;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.security.LxSecurityKey;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

/** Implements the interface to a LX communication service monitoring a
 * dedicated connection for a LX client
 */
public class LxClientSocketChannelMonitor extends LxBaseChannelMonitor implements LxiMessageClient,
                                  LxiMessageReadListener, 
                                  LxiChannelOperationListener,
                                  LxiChannelGroupExceptionListener {
    private LxInetAddress m_host;
    private int m_port;
    /**
     * Listener list for incoming messages; duplicates are rejected by addMessageClientListener.
     */
    private Vector m_messageClientListeners = new Vector();
    /**
     * Created on the first successful socket connect and reused for later reconnects; read and
     * written under the state lock.
     */
    private LxSocketChannel m_channel = null;
    /**
     * Counts callbacks since the last periodic log or channel replacement; reset by setChannel and
     * logChannelOpsCount.
     */
    private volatile int m_channelOps = 0;
    private Object m_channelOpsLock = new Object();
    /**
     * Start of the current counting window for logChannelOpsCount.
     */
    private volatile long m_lastLogChannelOpsTime = System.currentTimeMillis();
    private static volatile long s_logChannelOpsInterval = 1000 * 60 * 60 * 8L;      //8 hours
    private static volatile long s_dbgLogChannelOpsInterval = 1000 * 60 * 30L;      //30 minutes
    private Object m_userdata;
    private LxSecurityKey m_key;
    /**
     * True when startClient was called with keepConnected false; then a connect happens only while
     * m_reconnect is set.
     */
    private volatile boolean m_oneshotConnectAttempt = false;
    /**
     * In one-shot mode, a pending connect request; set by startClient or resetClient and cleared
     * after the connect or when the socket is closed.
     */
    private volatile boolean m_reconnect = false;
    /**
     * Set on a category 10 failure; while set, the keep-connected loop does not connect until
     * startClient with a new key or resetClient(key) clears it.
     */
    private volatile boolean m_authenticationFailure = false;
    /**
     * Set on a category 11 or 12 failure; it stops the keep-connected loop from connecting and
     * makes startClient return early until resetClient(key) clears it.
     */
    private volatile boolean m_accessDenied = false;
    /**
     * True from the moment run has started the channel until the channel signals its state lock or
     * reports itself broken.
     */
    private volatile boolean m_isReady = false;

    /**
     * Separate from the state lock so the loop can sleep after an authentication failure without
     * blocking callers that read state.
     */
    private Object m_connectionResetLock = new Object();

    public LxClientSocketChannelMonitor(String name, LxInetAddress address, int port) {
        super(name);
        m_host = address;
        m_port = port;
    }

    //******
    //***** Class Query Methods
    //******
    /** Address of the server to which this client is monitoring a channel */
    public LxInetAddress getAddress() {
        return m_host;
    }
    /** Port of the server to which this client is monitoring a channel */
    public int getPort() {
        return m_port;
    }
    /** Total number of channel operations -- for statistical output */
    public int getChannelOps() {
        return m_channelOps;
    }

    
    //*****
    //***** LxMessageClient methods
    //*****
    /** Send the supplied LxBaseMessage through the channel to the server */
    @Override
    public void send(LxMessage msg)
            throws LxChannelException {
        // Only a null channel is rejected here; validity is left to the channel's asynchronous
        // write.
        LxMessageChannel channel = getChannel();
        if (null == channel) {
            throw new LxChannelException(8,
                     "ERROR: No channel to the destination exists.",
                     null);
        }
        channel.writeMessageAsync(msg);
    }
    /** synchronously send the supplied LxBaseMessage through the channel to the server
     * @throws LxChannelException
     */
    @Override
    public void sendSync(LxMessage msg, long timeout)
            throws LxChannelException {
        LxMessageChannel channel = getChannel();
        // Unlike send, an invalid channel is also rejected, so a broken connection fails fast with
        // category 8.
        if (null == channel || (null != channel && channel.isNotValid())) {
            throw new LxChannelException(8,
                     "ERROR: No channel to the destination exists.",
                     null);
        }
        try {
            // Failures are mapped to categories: 3 for a corrupted stream, 0 for a closed socket,
            // 7 for any other I/O error or throwable.
            channel.writeMessageSync(msg);
        }
        catch (StreamCorruptedException e) {
            throw new LxChannelException(3, 
                                         "ERROR: Channel was corrupted.", e);
        }
        catch (SocketException e) {
            throw new LxChannelException(0, 
                                         "ERROR: Channel is closed.", e);
        }
        catch (IOException e) {
            throw new LxChannelException(7, "ERROR: Other exception thrown", e);
        }
        catch (Throwable e) {
            // ThreadDeath is rethrown unwrapped so thread termination is not turned into a channel
            // error.
            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
            throw new LxChannelException(7, "ERROR: Other exception thrown", e);
        }
    }
    /** Send the supplied LxRequestMessage through the
     * channel to the server and synchronously wait for a reply.
     * @return LxResponseMessage
     * @exception LxChannelException
     */
    @Override
    public LxResponseMessage sendRequestMessageSync(LxRequestMessage msg, long timeout) 
            throws LxChannelException {
        LxMessageChannel channel = getChannel();
        if (null == channel) {
            throw new LxChannelException(8,
                     "ERROR: No channel to the destination exists.",
                     null);
        }
        try {
            // Waits for the reply up to timeout through the channel; exceptions are mapped to the
            // same categories as sendSync.
            return channel.writeRequestMessageSync(msg, timeout);
        }
        catch (StreamCorruptedException e) {
            throw new LxChannelException(3, 
                                         "ERROR: Channel was corrupted.", e);
        }
        catch (SocketException e) {
            throw new LxChannelException(0, 
                                         "ERROR: Channel is closed.", e);
        }
        catch (IOException e) {
            throw new LxChannelException(7, "ERROR: Other exception thrown", e);
        }
        catch (Throwable e) {
            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
            throw new LxChannelException(7, "ERROR: Other exception thrown", e);
        }
    }
    /** Register LxiMessageClientListener for callbacks */
    @Override
    public void addMessageClientListener(LxiMessageClientListener l) {
        if(! m_messageClientListeners.contains(l)) {
            m_messageClientListeners.addElement(l);
        }
    }
    /** Unregister LxiMessageClientListener for callbacks */
    @Override
    public void removeMessageClientListener(LxiMessageClientListener l) {
        if(m_messageClientListeners.contains(l)) {
            m_messageClientListeners.removeElement(l);
        }
    }
    
    /** Get the LxMessageChannel associated with this client */
    @Override
    public LxMessageChannel getChannel() {
        synchronized (getStateLock()) {
            return m_channel;
        }
    }

    /** Set the LxMessageChannel associated with this client */
    protected void setChannel(LxSocketChannel channel) {
        synchronized (getStateLock()) {
            m_channel = channel;
            // A new channel starts its operations count from zero.
            resetChannelOps();
        }
    }
    /** Check to see the LxClientSocketChannelMonitor has started */
    @Override
    public boolean isStarted() {
        return getChannelState() == LxChannelMonitorState.STARTED;
    }
    /** Check to see the LxClientSocketChannelMonitor is ready to
     * send and receive messages
     */
    @Override
    public boolean isReady() {
        return getChannelState() == LxChannelMonitorState.STARTED && m_isReady;
    }
    /** Starts the Channel Monitor and attempts to connect to
     * the server.  Keeps track of the passed in "userdata"
     * If "keepConnected" is "false", only one attempt to
     * reconnect is made (and e.g. a reset won't reconnect)
     * The authenticationFailure state is retained
     * UNLESS no key was set yet or the supplied key is different.
     * In that case, authenticationFailure is reset.
     */
    @Override
    public void startClient(Object userdata, boolean keepConnected, LxSecurityKey key)
            throws IOException, IllegalThreadStateException {

        synchronized(getStateLock()) {
            m_userdata = userdata;
            // A null or different key replaces the stored key and clears an earlier authentication
            // failure; calling again with an equal key keeps the failure flag.
            if (null == m_key || (null != m_key && ! m_key.equals(key))) {
                m_key = key;
                m_authenticationFailure = false;
            }
            m_oneshotConnectAttempt = ! keepConnected;
        }
        
        // A monitor that was denied access does nothing, not even start its loop, until
        // resetClient(key) clears the flag.
        if (m_accessDenied) return;
        
        // In one-shot mode this queues exactly one connect attempt for the loop.
        if (m_oneshotConnectAttempt) {
            if (! m_reconnect) {
                m_reconnect = true;
            }
        }
        
        if (getChannelState() == LxChannelMonitorState.STOPPED) {
            throw new IllegalThreadStateException("ERROR: Thread has already been stopped!");
        }

        // The loop is started only once, from the CREATED state; later calls just update key,
        // userdata and mode.
        if (getChannelState() == LxChannelMonitorState.CREATED) {
            synchronized(getStateLock()) {
                start();

                try {
                    // Clears the calling thread's interrupt flag so the wait below is not cut
                    // short by an earlier interrupt.
                    interrupted();     //Clear any interrupt flag
                    // Blocks until run signals the state lock: after a successful connect, after
                    // an authentication failure, or at the end of any loop pass.
                    getStateLock().wait();
                }
                catch (InterruptedException e) {
                    // Ignore
                }
                catch (IllegalMonitorStateException e) {
                    // Ignore
                }
            }
        }
    }
    /** Reset to attempt a reconnect */
    @Override
    public void resetClient() {
        //If we've not exhausted our connect attempts
        if (! m_oneshotConnectAttempt || (m_oneshotConnectAttempt && ! m_reconnect)) {
            // In one-shot mode, a reset only queues a new attempt when none is pending; in
            // keep-connected mode it always wakes the loop.
            m_reconnect = true;
            synchronized (getResetLock()) {
                // Wakes the loop if it is parked on the reset lock after an authentication
                // failure.
                getResetLock().notifyAll();
            }
        }
    }
    /** Reset to attempt a reconnect after updating security key */
    @Override
    public void resetClient(LxSecurityKey key) {
        // Clearing both failure flags is what lets the keep-connected loop try again; resetClient
        // alone leaves them set.
        synchronized(getStateLock()) {
            m_key = key;
            m_authenticationFailure = false;
            m_accessDenied = false;
        }
        resetClient();
    }
    

    @Override
    public void run() {
        // The loop runs until stopClient moves the state away from STARTED.
        setState(LxChannelMonitorState.STARTED);

        try {
            while (LxChannelMonitorState.STARTED == getChannelState()) {
                boolean sentNotify = false;
                
                try {
                    // Connect when a one-shot attempt is pending, or in keep-connected mode when
                    // no failure flag is set and the channel is missing, invalid or has no socket.
                    if ((m_oneshotConnectAttempt && m_reconnect) ||
                        (! m_oneshotConnectAttempt && ! m_authenticationFailure && ! m_accessDenied &&
                                (null == getChannel() ||
                                    (null != getChannel() && getChannel().isNotValid()) ||
                                    null == ((LxSocketChannel)getChannel()).getSocket())))
                    { 
                        Socket socket;

                        // A local address is connected through the loopback literal instead of its
                        // host name.
                        String targetHost = getAddress().isLocalHost()?"127.0.0.1":getAddress().getHostName();
                            
                        // The Socket constructor connects immediately, so connection failures
                        // surface here as ConnectException or similar.
                        socket = new Socket(targetHost, getPort());
                        // The first connection builds the channel and registers this monitor as
                        // its read and operation listener; later connections reuse the same
                        // channel through reinitChannel.
                        if (null == getChannel()) {
                            LxClientSocketChannel channel = 
                                new LxClientSocketChannel(socket, this, getSecurityKey());
                            channel.addMessageReadListener(this);
                            channel.addChannelOperationListener(this);
        
                            setChannel(channel);
                            // OPEN is reported before initChannel, so listeners learn of the
                            // channel even if the handshake then fails.
                            channelOperationCb(LxChannelOperation.OPEN, channel);
                            getChannel().initChannel();
                        }
                        else {
                            getChannel().reinitChannel(socket, getSecurityKey());
                        }
                        
                        try {
                            LxLogMgr.log("INFO: Connection established: " + (String)getChannel().getChannelId(), 
                                         "LxClientSocketChannelMonitor.run()", null, null);
                            getChannel().startChannel();
                        }
                        catch (IllegalThreadStateException e) {
                            LxLogMgr.log("INFO: Channel is now bad - cannot be restarted: " + (String)getChannel().getChannelId(), 
                                         "LxClientSocketChannelMonitor.run()", null, e);
                            // A channel that cannot be restarted is stopped and dropped, so the
                            // next pass builds a new one.
                            getChannel().stopChannel();
                            setChannel(null);
                        }

                        try {
                            // Success clears the failure flags and the pending one-shot request,
                            // marks the monitor ready, then wakes startClient callers.
                            synchronized(getStateLock()) {
                                m_authenticationFailure = false;
                                m_accessDenied = false;
                                m_reconnect = false;
                                m_isReady = true;
                                getStateLock().notifyAll();
                            }
                            
                            if (null != getChannel()) {
                                synchronized (getChannel().getStateLock()) {
                                    // The loop parks here for the life of the connection, until
                                    // the channel signals its own state lock.
                                    getChannel().getStateLock().wait();
                                    // Marks that this pass ended through the channel's signal, so
                                    // the finally at the bottom skips its extra notify.
                                    sentNotify = true;
                                    m_isReady = false;
                                }
                            }
                        }
                        catch (InterruptedException e) {
                        }
                        finally {
                            if (null != getChannel()) {
                                if (null != ((LxSocketChannel)getChannel()).getSocket()) {
                                    // Closing the socket also consumes a one-shot request set
                                    // during the connection, so it does not reconnect by itself.
                                    if (m_oneshotConnectAttempt && m_reconnect) {
                                        m_reconnect = false;    //reset the 'one shot' reconnect
                                    }

                                    ((LxSocketChannel)getChannel()).closeSocket();
                                }
                            }
                        }
                    }
                }
                catch (LxChannelException e) {
                    // Category 10: authentication failed; 11 and 12: access denied or version mismatch
                    if (10 == e.getCategory()) {
                        // Category 10 comes from initChannel when the server rejects the key.
                        String address = getAddress().getHostAddress() + ":" + getPort();
                        LxLogMgr.log("WARN: Client FAILED authentication of channel to "+ address,
                               "LxClientSocketChannelMonitor.run()");
                        m_authenticationFailure = true;
                        // Listeners are told, the socket is closed and startClient callers are
                        // woken before the loop parks on the reset lock.
                        notifyChannelMonitorAuthenticationFailedListeners(getChannel());
                        ((LxSocketChannel)getChannel()).closeSocket();
                        synchronized(getStateLock()) {
                            getStateLock().notifyAll();
                        }
                        // Wait until a reset allows a new connection attempt
                        synchronized (getResetLock()) {
                            try {
                                // The state is checked first so a stop that already happened does
                                // not leave the loop waiting forever.
                                if (LxChannelMonitorState.STARTED == getChannelState()) {
                                    getResetLock().wait();
                                }
                            }
                            catch (InterruptedException e2) {
                            }
                        }
                    }
                    else if (11 == e.getCategory() ||
                             12 == e.getCategory()) {
                        // Categories 11 and 12 are handled alike: the failure is recorded and
                        // listeners are notified, with no wait, so later passes skip connecting
                        // while the flag stays set.
                        String address = getAddress().getHostAddress() + ":" + getPort();
                        LxLogMgr.log("WARN: Client was DENIED ACCESS to " + address, 
                               "LxClientSocketChannelMonitor.run()");
                        m_accessDenied = true;
                        notifyChannelMonitorAccessDeniedListeners(getChannel());
                        ((LxSocketChannel)getChannel()).closeSocket();
                    }
                    else {
                        ((LxSocketChannel)getChannel()).closeSocket();
                    }
                    ((LxSocketChannel)getChannel()).closeSocket();
                }
                catch (BindException e) {
                    //handle connection failure
                    notifyChannelMonitorConnectFailedListeners(this, e);
                }
                catch (ConnectException e) {
                    //handle connection failure
                    notifyChannelMonitorConnectFailedListeners(this, e);
                }
                catch (NoRouteToHostException e) {
                    //handle connection failure
                    notifyChannelMonitorConnectFailedListeners(this, e);
                }
                catch (SocketException e) {
                }
                catch (ProtocolException e) {
                }
                catch (IOException e) {
                }
                catch (Throwable e) {
                    // ThreadDeath is rethrown so the loop can be ended; any other throwable is
                    // logged and the loop continues.
                    if (e instanceof ThreadDeath) {
                        throw (ThreadDeath)e;
                    }
                    LxLogMgr.log("WARN: Unexpected exception while monitoring channel to " +
                                 getAddress() + ":" + getPort(),
                                 "LxClientSocketChannelMonitor.run()", null, e);
                }
                finally {
                    //wake up threads waiting in startClient() unless the channel closed normally
                    if (! sentNotify) {
                        synchronized(getStateLock()) {
                            getStateLock().notifyAll();
                        }
                    }
                }
    
                //Pause before checking the connection again
                try {
                    Thread.currentThread().yield();
                    // Every pass, successful or not, waits 5 seconds before the connect condition
                    // is checked again.
                    Thread.currentThread().sleep(5000);
                }
                catch (InterruptedException e) {
                }
            }
        }
        finally {
              // Reached whenever the loop exits, normally when stopClient has moved the state off
              // STARTED.
              LxDebug.err("WARN: **** LxClientSocketChannelMonitor.run() TERMINATING");
        }
    }
    
    /** get the optional userdata object associated with this monitor */
    @Override
    public Object getUserdata() {
        return m_userdata;
    }
    /** set the optional userdata object associated with this monitor */
    public void setUserdata(Object obj) {
        m_userdata = obj;
    }
    
    //***********
    //********** Overrideable Channel Methods 
    //***********
    /** Stops the Channel Monitor */
    @Override
    public void stopClient(Object userdata) {

        // Repeat or concurrent stops return at once once STOPPING or STOPPED has been set.
        if (getChannelState() == LxChannelMonitorState.STOPPING ||
            getChannelState() == LxChannelMonitorState.STOPPED) {
            return;
        }
        setState(LxChannelMonitorState.STOPPING);
        // Wakes the loop if it is parked after an authentication failure so it can see the new
        // state and exit.
        synchronized (getResetLock()) {
            getResetLock().notifyAll();
        }

        try {
            // Stops and drops the channel, then removes this client from the communication service
            // when that service is socket based.
            stopChannel();

            LxCommunicationService cs = 
                LxCommunicationService.getCommsService();
            if (cs instanceof LxSocketCommunicationService) {
                ((LxSocketCommunicationService)cs).removeMessageClient(this);
            }
            
            setState(LxChannelMonitorState.STOPPED);
        }
        catch (Throwable e) {
            LxLogMgr.log("WARN: Attempting to stop client channel " + 
                                     getChannel() + "threw exception:",
                                     "LxClientSocketChannelMonitor.stopClient()",
                                     null, e);
            if (e instanceof ThreadDeath) {
                throw (ThreadDeath)e;
            }
        }
    }
    
    
    //*********** Message Client Callback Implementations **************
    /** LxiMessageReadListener Implementation to alert on message read */
    @Override
    public void messageReadCb(LxMessageChannel ch, LxMessage msg) {
        // Every message read from the channel is passed straight on to the registered message
        // client listeners.
        notifyMessageClientListeners(ch, msg);
    }
    /** Updates the operations count and notifies ready/closed listeners */
    @Override
    public void channelOperationCb(LxChannelOperation ch_op, LxMessageChannel ch) {
        // Every callback, of any kind, counts as one channel operation.
        logChannelOpsCount();
        if (LxChannelOperation.READY == ch_op) {

            notifyChannelMonitorReadyListeners(ch);
        }
        else if (LxChannelOperation.CLOSE == ch_op) {
            notifyChannelMonitorClosedListeners(ch);
        }
    }

    /** Detect and handle disconnections and generate disconnect notifications
     * when appropriate
     */
    @Override
    public void channelErrorOperationCb(LxChannelOperation ch_op, Throwable e, LxMessageChannel ch) {
        logChannelOpsCount();
        if (LxChannelOperation.BROKEN == ch_op) {
            // A broken channel is no longer ready even before the loop notices and reconnects.
            m_isReady = false;
            notifyChannelMonitorBrokenListeners(ch, e);
        }
        else if (LxChannelOperation.ERROR == ch_op) {
            notifyChannelMonitorMiscErrorListeners(ch, e);
        }
    }
    @Override
    public void uncaughtExceptionCb(LxMessageChannel ch, Throwable e) {
        // OutOfMemoryError gets a banner-framed error log; every uncaught exception is then
        // reported both as a miscellaneous error and as a broken channel.
        if (e instanceof OutOfMemoryError) {
            String msg = "\n\n**********************************\n" +
                         "**********************************\n" +
                         "ERROR: OutOfMemoryError:" + e + "\n" +
                         "**********************************\n" +
                         "**********************************\n" +
                         "\n\n";
            LxLogMgr.logError(msg, "LxClientSocketChannelMonitor.uncaughtExceptionCb:", null, e);
        }

        notifyChannelMonitorMiscErrorListeners(ch, e);
        notifyChannelMonitorBrokenListeners(ch, e);
    }

    /** Output something coherent for users to see */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("LxClientSocketChannelMonitor: localhost to [");
        buf.append(getAddress()).append(':');
        buf.append(getPort()).append(']');
        return buf.toString();
    }


    //*******************
    //******************* Private Helpers **********
    //*******************
    protected final void notifyMessageClientListeners(LxMessageChannel ch, LxMessage msg) {
        // Listeners are called on a copy, so a listener may add or remove listeners during the
        // callback without disturbing this loop.
        Vector clones = (Vector)m_messageClientListeners.clone();
        for (int i=0; i<clones.size(); i++) {
            ((LxiMessageClientListener)clones.elementAt(i)).messageClientCb(ch, msg, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // A monitor that was never stopped is stopped on finalisation, and its references are
        // dropped afterwards.
        if (getChannelState() != LxChannelMonitorState.STOPPED) {
            stopClient(null);
        }
        m_host = null;
        m_port = 0;
        m_messageClientListeners = null;
        m_channel = null;
        m_channelOps = 0;
        m_userdata = null;
        super.finalize();
    }


    protected Object getResetLock() {
        return m_connectionResetLock;
    }

    protected LxSecurityKey getSecurityKey() {
        synchronized (getStateLock()) {
            return m_key;
        }
    }

    protected void incrementChannelOps() {
        // Not atomic by itself; logChannelOpsCount calls it under m_channelOpsLock.
        ++m_channelOps;
    }
    protected void resetChannelOps() {
        m_channelOps = 0;
    }
    /** Output the number of channel operations once in a while */
    protected void logChannelOpsCount() {
        // Counts one operation and logs the total once the window reaches the 8-hour interval:
        // e.g. 28,800,000 ms elapsed prints 480 minutes, then the count and window restart.
        synchronized (m_channelOpsLock) {
            incrementChannelOps();
            long timeDelt = System.currentTimeMillis() - m_lastLogChannelOpsTime;
            if (timeDelt >= getlogChannelOpsInterval()) {
                LxLogMgr.log("INFO: " + getChannelOps() + " channel operations in past " +
                       timeDelt/(1000*60) + " minutes on " + getName(),
                       "LxClientSocketChannelMonitor.logChannelOpsCount");
                m_lastLogChannelOpsTime = System.currentTimeMillis();
                resetChannelOps();
            }
        }
    }

    private final long getlogChannelOpsInterval() {
        return s_logChannelOpsInterval;
    }
    
    /** Stop the underlying channel object */
    private void stopChannel() {
        // The unlocked null check skips locking when there is no channel; the second check under
        // the lock prevents stopping the same channel twice.
        if (m_channel != null) {
            synchronized(getStateLock()) {
                if (m_channel != null) {
                    m_channel.stopChannel();
                    m_channel = null;
                }
            }
        }
    }
}
