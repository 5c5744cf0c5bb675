package com.alvibex.dpg.comm.socket;

import com.alvibex.dpg.comm.LxBaseChannelMonitor;
import com.alvibex.dpg.comm.LxChannelException;
import com.alvibex.dpg.comm.LxChannelGroup;
import com.alvibex.dpg.comm.LxChannelMonitorState;
import com.alvibex.dpg.comm.LxChannelOperation;
import com.alvibex.dpg.comm.LxCommunicationService;
import com.alvibex.dpg.comm.LxMessage;
import com.alvibex.dpg.comm.LxMessageChannel;
import com.alvibex.dpg.comm.LxiChannelGroupExceptionListener;
import com.alvibex.dpg.comm.LxiChannelOperationListener;
import com.alvibex.dpg.comm.LxiMessageReadListener;
import com.alvibex.dpg.comm.LxiMessageServer;
import com.alvibex.dpg.comm.LxiMessageServerListener;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.utility.LxThreadUtility;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.StreamCorruptedException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This object listens for incoming socket connections on a specific port and handles setting up the
 * incoming connection.
 *
 * <p>
 * When channels that have connected to the port go down, the monitor continues to listen so that
 * new incoming connection requests can be accepted. If the server socket itself fails, all channels
 * are abandoned and the server socket is reopened after a pause.
 *
 * <p>
 * The monitor also handles the channel operations of its channels. Any Message that arrives via a
 * <b>ServerSocketChannel</b> will be sent to the registered LxiMessageServerListeners.
 */
public class LxServerSocketChannelMonitor
    extends LxBaseChannelMonitor
    implements LxiMessageServer,
               LxiMessageReadListener,
               LxiChannelOperationListener,
               LxiChannelGroupExceptionListener
{

    private LxChannelGroup m_channelGroup;    // Channels off this ChannelMonitor
    private int m_port;                       // Port this monitor is listening on
    private ServerSocket m_serverSocket;      // The ServerSocket

    /**
     * Constructor
     *
     * <p>
     * @param aPort - TCP port on which this monitor listens
     * @param aThreadGroupName - The name for the thread group
     */
    public LxServerSocketChannelMonitor
        (
            int aPort,
            String aThreadGroupName
        )
    {
        super(aThreadGroupName);

        m_port = aPort;

        m_channelGroup = new LxChannelGroup
                              (
                                  "ServerSocket[" + m_port + "] channel group"
                              );
        m_channelGroup.addChannelGroupExceptionListener(this);
    }

   /**
    * Gets the TCP port on which this monitor listens
    *
    * <p>
    * @return The TCP port on which this monitor listens
    *
    * @see #setSocket
    */
    public int getPort()
    {
        return m_port;
    }

    /**
     * Sends <i>aMessage</i> asynchronously on the destination channel.  Doesn't wait for the
     * message to be delivered.
     *
     * <p>
     * @param aMessage - message to send
     *<p>
     * @throws LxChannelException - a channel exception
     */
    @Override
    public void send(LxMessage aMessage)
        throws LxChannelException
    {
        LxMessageChannel channel = getDestinationChannel(aMessage);
        if (null == channel)
        {
            throw new LxChannelException
                (
                  8,
                  "ERROR: No channel to the destination exists.",
                  null
                );
        }
        else
            channel.writeMessageAsync(aMessage);
    }


    /**
     * Sends <i>aMessage</i> synchronously on the destination channel.
     *
     *
     * <p>
     * @param aMessage - message to send
     * @param aTicksToWait - timeouts
     *
     * @throws LxChannelException - exception from channel
     */
    @Override
    public void sendSync(LxMessage aMessage, long aTicksToWait)
        throws LxChannelException
    {
        LxMessageChannel channel = getDestinationChannel(aMessage);
        if (null == channel)
            throw new LxChannelException
                (
                  8,
                  "ERROR: No channel to the destination exists.",
                  null
                );

        try
        {
            // aTicksToWait is not used; the write blocks until it completes.
            channel.writeMessageSync(aMessage);
        }
        catch(StreamCorruptedException broken)
        {
            throw new LxChannelException
                (
                  3,
                  "ERROR: Channel was corrupted.",
                  broken
                );
        }
        catch(SocketException broken)
        {
            throw new LxChannelException
                (
                  0,
                  "ERROR: Channel is closed.",
                  broken
                );
        }
        catch(IOException broken)
        {
            throw new LxChannelException
                (
                  7,
                  "ERROR: Other exception thrown",
                  broken
                );
        }
        catch(Throwable t)
        {
            if (t instanceof ThreadDeath)
                throw (ThreadDeath)t;

            throw new LxChannelException
                (
                  7,
                  "ERROR: Other exception thrown",
                  t
                );
        }
    }


   /**
    * Adds the specified MessageServerListener to receive messages from this
    * monitor's channels, unless it is already registered.
    *
    * <p>
    * @param aMessageServerListener - the LxiMessageServerListener to add
    *
    * @see LxiMessageServerListener
    * @see #removeMessageServerListener
    */
    @Override
    public void addMessageServerListener(LxiMessageServerListener aMessageServerListener)
    {
        if (!m_messageServerListeners.contains(aMessageServerListener))
            m_messageServerListeners.addElement(aMessageServerListener);
    }

   /**
    * Removes the specified MessageServerListener so that it no longer
    * receives messages from this monitor's channels. If <i>aMessageServerListener</i>
    * is not registered, no action is performed.
    *
    * <p>
    * @param aMessageServerListener - the LxiMessageServerListener to remove
    *
    * @see LxiMessageServerListener
    * @see #addMessageServerListener
    */
    @Override
    public void removeMessageServerListener(LxiMessageServerListener aMessageServerListener)
    {
        if (m_messageServerListeners.contains(aMessageServerListener))
            m_messageServerListeners.removeElement(aMessageServerListener);
    }

    /**
     * Get an enumeration of all the channels that this channel monitor owns.
     *
     *  <p>
     * @return An enumeration of all the connections this channel monitor owns
     */
    @Override
    public Enumeration getChannels()
    {
        return m_channels.elements();
    }


    /**
     * Starts the monitor thread if it is not running.  This method waits
     * until the monitor thread signals that it is listening before returning.
     *
     * <p>
     * @param anObject - user data
     * @param aKey - security key
     */
    @Override
    public void startServer
        (Object   anObject,
         LxSecurityKey aKey)
    {
        m_userdata = anObject;              /** Remember, this is a single user data only. */
        synchronized(getStateLock())
        {
            m_key = aKey;                   /** the atomic operation of setting password */
        }

        if ((getChannelState() == LxChannelMonitorState.CREATED)
                 || (getChannelState() == LxChannelMonitorState.STOPPED))
        {
            synchronized (getStateLock())
            {
                start();

                try
                {
                    interrupted();
                    getStateLock().wait();  // Prevents race condition if caller
                                             // immediately does a stop
                }
                catch (InterruptedException ie)
                {
                    // Do nothing
                }
                catch (IllegalMonitorStateException imse)
                {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Reset server (drop all channels and close the ServerSocket so that it is reopened).
     */
    @Override
    public void resetServer()
    {
        try
        {
            Enumeration channelEnum = ((Vector)m_channels.clone()).elements();
            while (channelEnum.hasMoreElements())
            {
                LxServerSocketChannel channel
                        = (LxServerSocketChannel)channelEnum.nextElement();

                abandonChannel(channel);
            }
            m_serverSocket.close();
        }
        catch (IOException ioe)
        {
            ;  // No need to do anything
        }
    }

    /**
     * Reset server (drop all channels and close the ServerSocket so that it is reopened).
     *
     * <p>
     * @param aKey - new key to be used for subsequent channels.
     */
    @Override
    public void resetServer
            (
                LxSecurityKey aKey
            )
    {
        synchronized(getStateLock())
        {
            m_key = aKey;                  /** the atomic operation of resetting */
        }

        resetServer();
    }

    /**
     * Stop a server from listening for new messages and from booting up new
     * channels.
     *
     * <p>
     * @param anObject - server data (only used durning start server)
     */
    @Override
    public void stopServer(Object anObject)
    {
        // Have we alread request the monitor be stopped?
        if (   (getChannelState() != LxChannelMonitorState.STOPPING)
            && (getChannelState() != LxChannelMonitorState.STOPPED))
        {
            setState(LxChannelMonitorState.STOPPING);

            // Abandon all open channels
            synchronized(getStateLock())
            {
                if (m_channels.size() > 0)
                {
                    Enumeration channelEnum = ((Vector)m_channels.clone()).elements();
                    while (true == channelEnum.hasMoreElements())
                    {
                        LxServerSocketChannel channel = (LxServerSocketChannel)channelEnum.nextElement();
                        abandonChannel(channel);
                    }
                }
            }

            try
            {
                Thread threadList[] = new Thread[m_channelGroup.activeCount()];
                int count = m_channelGroup.enumerate(threadList, true);
                for (int i = 0; i < count; i++)
                    threadList[i].interrupt();

                LxCommunicationService cs = LxCommunicationService.getCommsService();
                if (cs instanceof LxSocketCommunicationService)
                    ((LxSocketCommunicationService)cs).removeMessageServer(this);

                setState(LxChannelMonitorState.STOPPED);

                if (null != getSocket())
                    setSocket(null);
            }
            catch (SecurityException sex)
            {
                /* guess there isn't anything to be done in this case */
            }
        }
    }

    /**
     * Get the user data for this server
     *
     * <p>
     * @return user data
     */
    @Override
    public Object getUserdata()
    {
        return m_userdata;
    }

    /**
     * Set the user data for this server
     *
     * <p>
     * @param anObject - new user data
     */
    @Override
    public void setUserdata(Object anObject)
    {
        m_userdata = anObject;
    }

    /**
     * The purpose of this method is to setup a ServerSocket to
     * listen on a specified port for client connections.   When socket errors are encountered,
     * all channels are abandoned and the ServerSocket is reopened after a pause.
     *
     */
    @Override
    public void run()
    {
        Exception miscException;
        setState(LxChannelMonitorState.STARTED);

        while (LxChannelMonitorState.STARTED == getChannelState())
        {
            miscException = null;
            LxServerSocketChannel serverChannel = null;

            try
            {
                //Server gets socket, waits for connections on the server's published port
                if (null == m_serverSocket)
                {
                    setSocket(new ServerSocket(m_port));
                    LxLogMgr.log
                        (
                            "INFO: Accepting connections on port: " + getSocket().getLocalPort(),
                            "LxServerSocketChannelMonitor.run"
                        );
                }

                synchronized(getStateLock())
                {
                    getStateLock().notifyAll(); // this tells startServer that it's ok to proceed
                }

                while (LxChannelMonitorState.STARTED == getChannelState())
                {
                    try
                    {
                        Socket clientSocket = null;

                        clientSocket = getSocket().accept();
                        if (    LxCommunicationService.getCommsService().isRemoteAccessPrevented()
                             && !LxInetAddress.isLocalHost(clientSocket.getInetAddress()))
                        {
                            String whoIsIt = clientSocket.getInetAddress().getHostAddress()
                                                + ":" + clientSocket.getPort();

                            // Refuse the remote connection
                            clientSocket.close();
                            clientSocket = null;

                            LxLogMgr.log
                                (
                                    "WARN: Server[" + m_port + "] channel from: "
                                      + whoIsIt + ": ACCESS DENIED!",
                                    "LxServerSocketChannelMonitor.run"
                                );

                            // Don't be too hard on the CPU and don't accept
                            // any new connections for a bit.
                            Thread.yield();
                            Thread.sleep(250);
                        }
                        else
                        {
                            serverChannel = new LxServerSocketChannel
                                                (
                                                    getThreadGroup(),
                                                    clientSocket,
                                                    this,
                                                    getSecurityKey()
                                                );
                            m_channels.addElement(serverChannel);

                            // Add this as a channel operation listener (errors, etc)
                            serverChannel.addChannelOperationListener(this);
                            // Add this as a Message Receiver so that it can receive the message
                            serverChannel.addMessageReadListener(this);

                            // Perform the handshake with the client and start the channel up
                            try
                            {
                                try
                                {
                                    serverChannel.initChannel();
                                }
                                catch (EOFException roarRoarRoar)
                                {
                                    // Retry the handshake once if the stream ended prematurely.
                                    serverChannel.initChannel();
                                }

                                notifyChannelMonitorCreatedListeners(serverChannel);

                                serverChannel.start();  // Now that it has been initialized, it may be started!
                                LxLogMgr.log
                                    (
                                        "INFO: Server[" + m_port + "] accepted channel from ["
                                          + clientSocket.getInetAddress().getHostAddress()
                                          + ":" + clientSocket.getPort() + "] comms channel started!",
                                        "LxServerSocketChannelMonitor.run"
                                    );
                                if (3028 == m_port)
                                {
                                  LxThreadUtility.checkThreadWarningCountExceeded(true);
                                }
                            }
                            catch (LxChannelException incomplete)
                            {
                                String whoIsIt = "WARN: Server[" + m_port + "] channel from ["
                                                   + clientSocket.getInetAddress().getHostAddress()
                                                   + ":" + clientSocket.getPort() + "]: ";

                                if (   10
                                         == incomplete.getCategory())
                                {
                                    LxLogMgr.log(whoIsIt + "FAILED authentication!",
                                                 "LxServerSocketChannelMonitor.run");

                                    // Notify of the authentication error
                                    notifyChannelMonitorAuthenticationFailedListeners(serverChannel);

                                    // The channel is closed and tossed as unusable
                                    abandonChannel(serverChannel);
                                    // We don't even start the channel so we have to free this reference
                                    serverChannel = null;
                                }
                                else if (   9
                                             == incomplete.getCategory()
                                         || 12
                                             == incomplete.getCategory())
                                {
                                    LxLogMgr.log(whoIsIt + "DENIED ACCESS!", "LxServerSocketChannelMonitor.run");

                                    // Notify the listeners of a denied to access error
                                    notifyChannelMonitorAccessDeniedListeners(serverChannel);
                                    // The channel is closed and tossed as unusable
                                    abandonChannel(serverChannel);
                                    // We don't even start the channel so we have to free this reference
                                    serverChannel = null;
                                }
                                else
                                {
                                    abandonChannel(serverChannel);
                                    serverChannel = null;

                                    throw incomplete;
                                }
                            }
                        }
                    }
                    catch (BindException be)
                    {
                        miscException = be;
                    }
                    catch (InterruptedIOException iioe)
                    {
                        miscException = iioe;
                    }
                    catch (SocketException se)
                    {
                        if (    (getChannelState() != LxChannelMonitorState.STOPPING)
                             && (getChannelState() != LxChannelMonitorState.STOPPED))
                        {
                            miscException = se;
                            LxLogMgr.logError("ERROR: Exception thrown", "LxServerSocketChannelMonitor.run", null, se);
                            break; // break inner loop to reopen the socket
                        }
                    }
                    catch (IOException ioe)
                    {
                        miscException = ioe;
                        LxLogMgr.logError("WARN: Exception thrown", "LxServerSocketChannelMonitor.run", null, ioe);
                        break; // break inner loop to reopen the socket
                    }
                }
            }
            // Handle the case in which the socket can't be obtained on a server port.
            catch (ConnectException ce)
            {
                miscException = ce;
            }
            catch (NoRouteToHostException nrthe)
            {
                miscException = nrthe;
            }
            catch (BindException be)
            {
                miscException = be;
            }
            catch (SocketException se)
            {
                miscException = se;
            }
            catch (ProtocolException pe)
            {
                miscException = pe;
            }
            catch (UnknownHostException uhe)
            {
                miscException = uhe;
            }
            catch (Exception ex)
            {
                miscException = ex;
            }
            catch (Throwable t)
            {
                if (t instanceof ThreadDeath)
                    throw (ThreadDeath)t;
            }

            // Problem in inner loop of threadRun so notify and try it all over again.
            notifyChannelMonitorMiscErrorListeners(serverChannel, miscException);

            // Determine if a reconnect even should occur.
            try
            {
                synchronized (getStateLock())
                {
                    if (m_channels.size() > 0)
                    {
                        Enumeration channelEnum = ((Vector)m_channels.clone()).elements();
                        while (channelEnum.hasMoreElements())
                            abandonChannel((LxServerSocketChannel)channelEnum.nextElement());
                    }
                    if (null != getSocket())
                        setSocket(null);
                }

                // If the channel is being stopped or it is stopped then don't try to restart it.
                if (   (getChannelState() != LxChannelMonitorState.STOPPING)
                    && (getChannelState() != LxChannelMonitorState.STOPPED))
                {
                    LxLogMgr.log
                        (
                            "INFO: Sleeping for " + 5000
                                + "ms prior to reattempting to open a server socket "
                                + " on port:" + m_port,
                            "LxServerSocketChannelMonitor.run"
                        );

                    Thread.currentThread().yield();
                    Thread.currentThread().sleep(5000L);
                }
            }
            catch (InterruptedException e)
            {

            }
        } // End of Outer while loop thats exits when stopServer is called
    }

    /**
     * This is the callback that will receive all Messages that are
     * received through the server channels to this channel monitor.
     *
     * <p>
     * @param aChannel - the channel that received the message
     * @param aMessage - the message that was sent
     * <p>
     * @see LxMessage
     */
    @Override
    public void messageReadCb
        (
            LxMessageChannel aChannel,
            LxMessage aMessage
        )
    {
        // This is where the calling service will receive all incomming messages and responses. It will
        // be like the ChannelMonitor is calling back to the calling service.
        notifyMessageServerListeners(aChannel, aMessage);
    }

    /**
     * This callback is a channel operation that doesn't indicate any error
     * condition.
     *
     * <p>
     * @param aChannelOp - Channel operation performed
     * @param aChannel - Channel
     *<p>
     * @see LxChannelOperation
     */
    @Override
    public void channelOperationCb
        (
            LxChannelOperation aChannelOp,
            LxMessageChannel aChannel
        )
    {
        logChannelOpsCount();

        if (LxChannelOperation.READY == aChannelOp)
            notifyChannelMonitorReadyListeners(aChannel);
        else if (LxChannelOperation.CLOSE == aChannelOp)
        {
            notifyChannelMonitorClosedListeners(aChannel);
            abandonChannel(aChannel);
        }
    }

    /**
     * This callback is a channel operation that indicates an error condition.
     * The channel operation in which the error occurred and the
     * channel exception (<i>aException</i>) describing the death of the
     * channel will be notified to all listeners on this channel's event notifier.
     *
     * <p>
     * @param aChannelOp - Channel operation performed
     * @param aException - Exception
     * @param aChannel - Channel
     *<p>
     * @see #channelOperationCb
     * @see LxChannelOperation
     * @see LxChannelException
     */
    @Override
    public void channelErrorOperationCb
        (
            LxChannelOperation aChannelOp,
            Throwable aException,
            LxMessageChannel aChannel
        )
    {
        logChannelOpsCount();

        // If the channel event is BROKEN, then abandon the channel
        if (LxChannelOperation.BROKEN == aChannelOp)
        {
            // Notify this channel is broken
            notifyChannelMonitorBrokenListeners(aChannel, aException);
            abandonChannel(aChannel);
        }
        else if (LxChannelOperation.ERROR == aChannelOp)
            notifyChannelMonitorMiscErrorListeners(aChannel, aException);
    }

   /**
    * Uncaught exception has been thrown.  The error is reported to the
    * listeners and the channel is abandoned.
    *<p>
    * @param aChannel - the channel in operation at the time of the error
    * @param aThrowable - throwable/exception
    */
    @Override
    public void uncaughtExceptionCb
        (
            LxMessageChannel aChannel,
            Throwable aThrowable
        )
    {
        if (aThrowable instanceof OutOfMemoryError)
        {
            String msg = "\n\n**********************************\n"
                         + "**********************************\n"
                         + "ERROR: OutOfMemoryError:" + aThrowable + "\n"
                         + "**********************************\n"
                         + "**********************************\n"
                         + "\n\n";

            LxLogMgr.logError(msg, "LxServerSocketChannelMonitor.uncaughtExceptionCb", null, aThrowable);
        }

        // Report this channel is broken
        notifyChannelMonitorMiscErrorListeners(aChannel, aThrowable);
        abandonChannel(aChannel);
        notifyChannelMonitorBrokenListeners(aChannel, aThrowable);
    }

    /**
     * This is an internal utility method to get the server socket.
     *
     * <p>
     * @return the server socket
     *
     * @see #setSocket
     */
    protected ServerSocket getSocket()
    {
        return m_serverSocket;
    }

    /**
     * This is an internal utility method to set the socket, closing the previous one.
     *
     * <p>
     * @param aSocket - a new server socket
     *
     * @see #getSocket
     */
    protected void setSocket(ServerSocket aSocket)
    {
        // Don't want to interfere with a running channel (i.e. one that has been started)
        synchronized (getStateLock())
        {
            if (null != m_serverSocket)
            {
                try
                {
                    m_serverSocket.close();
                }
                catch (IOException ioe)
                {
                    LxLogMgr.logError
                        (
                            "ERROR: Closing server socket on port:" + m_port,
                            "LxServerSocketChannelMonitor.setSocket",
                            null,
                            ioe
                        );
                }
            }

            m_serverSocket = aSocket;
        }
    }

    /**
     * This is an internal utility method to get the channel group
     *
     * <p>
     * @return channel group
     */
    protected LxChannelGroup getChannelGroup()
    {
        return m_channelGroup;
    }

    /**
     * This is an internal utility method to determine the right channel to which to send Messages.
     * It returns the first channel, or null if there is none.
     *
     * <p>
     * @param aMessage - message to send
     * <p>
     * @return message channel
     */
    protected LxMessageChannel getDestinationChannel(LxMessage aMessage)
    {
        LxMessageChannel channel = null;

        if (!m_channels.isEmpty())
            channel = (LxMessageChannel)m_channels.firstElement();

        return channel;
    }

    /**
     * This is an internal utility method to stop a channel and remove it
     * from this monitor.
     *
     * <p>
     * @param aChannel - Channel which should be abandoned in this monitor
     */
    protected void abandonChannel(LxMessageChannel aChannel)
    {
        // Don't want to interfere with a running channel (i.e. one that has been started)
        synchronized (getStateLock())
        {
            aChannel.stopChannel();
            m_channels.removeElement(aChannel);
        }
    }

   /**
    * Gets the security key of this server.
    *
    * <p>
    * @return the security key for this server
    */
    protected LxSecurityKey getSecurityKey()
    {
        return m_key;
    }

    /**
     * This method dispatches Messages to the registered
     * LxiMessageServerListeners on this channel monitor
     *
     * <p>
     * @param aChannel - the channel that received the message
     * @param aMessage - the message that was sent
     * <p>
     * @see LxMessage
     */
    protected final void notifyMessageServerListeners
        (
            LxMessageChannel aChannel,
            LxMessage aMessage
        )
    {
        Vector clone = null;
        clone = (Vector)m_messageServerListeners.clone();

        for (int nI = 0; nI < clone.size(); nI++)
            ((LxiMessageServerListener)(clone.elementAt(nI))).messageServerCb( aChannel, aMessage, this);
    }

    /**
     * @see Object#finalize
     *
     * @throws Throwable - hopefully not
     */
    @Override
    protected void finalize()
        throws Throwable
    {
        // Make an attempt to stop this nightmare
        if (getChannelState() != LxChannelMonitorState.STOPPED)
            stopServer(null);

        super.finalize();

        if (null != m_serverSocket)
        {
            Thread threadList[] = new Thread[m_channelGroup.activeCount()];
            int count = m_channelGroup.enumerate(threadList, true);
            for (int i = 0; i < count; i++)
                threadList[i].interrupt();
            m_channelGroup = null;
        }

        m_port = 0;

        if (null != m_serverSocket)
        {
            m_serverSocket.close();
            m_serverSocket = null;
        }
        m_channels = null;
        m_messageServerListeners = null;

        m_channelOps = 0;

        m_userdata = null;

        m_started = false;

    }

    /**
     * Increments the channel ops and at every period of time prints the total
     * number of channel operations that have occurred on this channel monitor.
     * The getlogChannelOpsInterval method determines this period of time.
     */
    protected void logChannelOpsCount()
    {
        // Output the channel ops count
        synchronized(m_channelOpsLock)
        {
            m_channelOps ++;
            long diff = System.currentTimeMillis() - m_lastLogChannelOpsTime;
            if (diff >= getlogChannelOpsInterval())
            {
                LxLogMgr.log("INFO: " + m_channelOps + " channel operations in past " + (diff/(60*1000))
                                    + " minutes on " + getName(),
                                    "LxServerSocketChannelMonitor.logChannelOpsCount");
                m_lastLogChannelOpsTime = System.currentTimeMillis();
                m_channelOps = 0;
            }
        }
    }

    /**
     * Get the time period in miliseconds between logging the channel-ops count
     * for a particular channel monitor.
     *
     * <p>
     * @return time period between logging channel operations in miliseconds
     */
    private final long getlogChannelOpsInterval()
    {
        return s_logChannelOpsInterval;
    }

    private Vector m_channels       = new Vector();      // Vector of channels serviced by this ChannelMonitor
    private Vector m_messageServerListeners = new Vector();  // The registered Message Servers

    private volatile int m_channelOps = 0; // Keeps track of the cumulative channel ops
    private Object m_channelOpsLock = new Object();
    private volatile long m_lastLogChannelOpsTime = System.currentTimeMillis();
    private static volatile long s_logChannelOpsInterval  = 28800000L;
    private static volatile long s_dbgLogChannelOpsInterval = 1800000L;

    private Object m_userdata;                // Arbitrary userdata
    private LxSecurityKey m_key;

    private boolean m_started;               // Have we started processing

}
