package com.alvibex.dpg.comm;

import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.security.LxSecurityKey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

/**
 *  The LxMessageChannel class facilitates high level access to UT messaging 
 *  and communication between UT systems.
 * 
 *  A <code>LxMessageChannel</code> communicates with another <code>LxMessageChannel</code>
 *  over an In/Out stream for asyncronous communications using messages
 *  that generally uses TCP sockets for communications.
 *  The <code>LxMessageChannel</code> implements an Open/Closed design pattern whereby descendent
 *  implementations do not need to be changed when new communications are added as
 *  in SNMP vs TCP.
 *  All explicit details of the the communications protocol are hidden in the underlying
 *  channels themselves.  Since most communications implementations are behavioral (i.e. latency differences,
 *  race conditions), it is unreasonable to always expect negotiated access.
 *  Nonetheless, the <code>LxMessageChannel</code> allows for configuration of
 *  the
 *  target <code>LxMessageHandler</code>
 *  of received network messages.
 *  It is up to the <code>LxMessageChannel LxMessageHandler</code> to
 *  determine whether a send request is appropriate and should be successfully
 *  completed.
 * 
 *  @see LxMessage
 *  @see LxiMessageHandler
 *  @see LxMessageReader
 *  @see LxMessageWriter
 *  @see LxServerSocketChannel
 */
public abstract class LxMessageChannel
	extends Thread
{

/** The Default value allowed for completion of the authentication handshake read operations*/
public static final int HANDSHAKE_READ_TIMEOUT = 60000;

/** The Default value a reasonable timeout */
public static final long REASONABLE_WAIT_TIMEOUT = 10000;

/** The Default maximum number of attempts for attempts at authentication */
public static final long MAX_AUTHENTICATION_ATTEMPTS = 3;
      
/** The message to pass to a client during hello*/
public static final String HELLO_GREETING = "Hello!";
      

/** Client reception of hello response, etc. */
public static final String HELLO_REPLY = "Received your greeting 'Hello!'.  Hello yourself!";

/** The major version number of our current compatibility in communications.
 * An example of compatible versions of 3.x, versus non-compatible version of x.y (i.e 2.0 and 5.x) */
public static final String  COMMS_MAJOR_VERSION="3.";

/** The minor version number of our current compatibility in communications.
 * An example of compatible version minor versions of x.3, versus non-compatible version of x.y (i.e 3.2) */
public static final String  COMMS_MINOR_VERSION="0";

/** The version number of our current compatibility in communications. */
public static final String  COMMS_VERSION_STRING=COMMS_MAJOR_VERSION + COMMS_MINOR_VERSION;

/** Client request to authenticate, but to indicate not ordering the send of the secrets*/
public static final String  AUTHENTICATION_METHOD_EXCHANGE_NONE=
    "No secret to send!";

/** Client request to not require the send of the secrets*/
public static final String  AUTHENTICATION_METHOD_EXCHANGE_REQUIRED=
    "Secret is required!";

/** Client request to authenticate, and to indicate ordering the send of the secrets*/
public static final String  AUTHENTICATION_METHOD_EXCHANGE_SECRET=
    "Sending secret soon!";

/** Server acknowledgement to the client to indicate he can authenticate,
 * and to indicate to send the secrets*/
public static final String  AUTHENTICATION_METHOD_EXCHANGE_SECRET_OK=
    "OK to send secret";

/** Server acknowledgement to indicate not requiring the send of the secrets*/
public static final String  AUTHENTICATION_METHOD_EXCHANGE_NONE_OK=
    "No secret OK!";

/** Server to Client authentication passed message indication*/
public static final String  AUTHENTICATED=
    "Authenticated!";

/** Server to Client authentication failed message indication*/
public static final String  AUTHENTICATION_FAILED=
    "Authentication FAILED!";

/** Result of channel connection access asking about Remote Access (True) */
public static final int ACCESS_ALLOWED = 0;

/** Result of channel connection access asking about Remote Access (False)
 * For example, if expecting to reach a DPG and receive a Projector*/
public static final int ACCESS_DENIED_REMOTE_ACCESS_PREVENTED= 1;

/** Result of channel connection access asking about Remote Access (False).
 *  For example, asked for Versions on Client, and if they don't match,
 *  but we require them to match, then this would occur */
public static final int ACCESS_DENIED_COMMS_VERSION_MISMATCH = 2;

 
/**
 *  Constructs a new message disabled LxMessageChannel with the specified name.
 * 
 *  @param channelName the name for the new channel.
 *  @param messageHandler the message delegate or handler that receives message and state notifications from the underlying network communications.
 *  @param key The communications secret key used for authentication
 *  @see LxMessage
 */
public LxMessageChannel(String channelName, LxiMessageHandler messageHandler,
                        LxSecurityKey key)
{
   // The channel is a Thread. The name given here also feeds getChannelId, and through it the
   // names of both work queues.
   super(channelName);

   m_messageHandler= messageHandler;
   m_key=key;
   // A new channel starts CREATED with access allowed. It stays invalid and unauthenticated until
   // a subclass calls setIsValid or setIsAuthenticated.
   m_channelState=LxChannelMonitorState.CREATED;
   m_channelAccessState=ACCESS_ALLOWED;
}


/**
 *  Constructs a new message disabled LxMessageChannel with the specified name, and
 *  placing the channel (i.e. Thread) within the specified ThreadGroup
 * 
 *  @param group the thread group of the new LxMessageChannel.
 *  @param channelName the name for the new channel.
 *  @param messageHandler the message delegate or handler that receives message and state notifications from the underlying network communications.
 *  @param key The communications secret key used for authentication
 *  @see LxMessage
 */
public LxMessageChannel(ThreadGroup group, String channelName,
	LxiMessageHandler messageHandler,
            LxSecurityKey key)
{
   // Same initial state as the other constructor; only the thread group differs.
   super(group, channelName);

   m_messageHandler= messageHandler;
   m_key=key;
   m_channelState=LxChannelMonitorState.CREATED;
   m_channelAccessState=ACCESS_ALLOWED;
}


/**
 *  Gets the current <code>LxChannelMonitorState</code> of the channel.
 *
 *  @return current <code>LxChannelMonitorState</code> of the channel.
 */
public final LxChannelMonitorState getChannelState()
{
    LxChannelMonitorState state= null;
    // State is read under the same lock that setState writes with, so a change made on another
    // thread is seen here.
    synchronized (getStateLock())
    {
        state= m_channelState;
    }
    return state;
}

   
/** Gets a unique channel id for the channel.
 *
 *  @return the unique channel id.
 */
public Object getChannelId()
{    
    // For a thread named "srv1" this yields "channel:srv1". It is only as unique as the thread
    // name, and it is the prefix of both work queue names.
    return "channel:"+getName();
}


/**
 *  Gets the current up time of the channel.
 *
 *  @return current up time of the channel.
 */
public final long getUptime()
{
   // Measured from m_startDate, which is set when the object is built, not when the thread runs.
   // Built at 1000 ms and read at 61000 ms gives 60000.
   return System.currentTimeMillis()-m_startDate.getTime();
}


/**
 *  Identifies whether the channel is valid.
 *
 *  @return <code>true</code> if the channel is valid.
 */
public boolean isValid()
{
   return m_valid;
}

/**
 *  Identifies whether the channel is not valid.
 *
 *  @return <code>true</code> if the channel is not valid.
 */
public boolean isNotValid()
{
   return (!isValid());
}

/**
 *  Gets the formated string representation of this LxMessageChannel.
 *
 *  @return The formatted <code>String</code> representation of this object.
 */
public abstract String toString();

/**
 *  Gets a Lx Message Handler of <code>LxiMessageHandler</code> instance.
 *
 *  @return <code>LxiMessageHandler</code> The message handler
 */
public LxiMessageHandler getMessageHandler()
{
   return m_messageHandler;
}


 /**
  * Adds a <code>LxiMessageReadListener</code>.
  * Either listeners are informed or received a handle that will
  * cause the listeners to persist within the model layer. <b>NOTE:</b> current
  * implementation makes no guarantee that notifications will be in order.
  *
  * @param listener the listener
  */
 public synchronized void addMessageReadListener(LxiMessageReadListener listener)
 {
    // Duplicates are ignored, so one listener gets each read notification once. The listener lists
    // are guarded by this object's monitor, not by the state lock.
    if (m_readListeners.contains(listener))
    {
       return;
    }
    else
    {
       m_readListeners.addElement(listener);
    }
 }



 /**
  * Removes a <code>LxiMessageReadListener</code>.
  * Either listeners are no longer informed or a handle that will remove
  * the listener from the model layer to no longer persist. <b>NOTE:</b> current
  * implementation makes no guarantee that notifications will be in order.
  *
  * @param listener the listener
  */
 public synchronized void removeMessageReadListener(LxiMessageReadListener listener)
 {
    // Removing a listener that was never added does nothing.
    if (m_readListeners.contains(listener))
    {
      m_readListeners.removeElement(listener);
    }
 }



 /**
  * Adds a <code>LxiRequestMessageListener</code> on the argument
  * request.
  * Either the listener will be informed of response from one of the four
  * possible completions
  * or this listener will be added to receive notification. <b>NOTE:</b> current
  * implementation makes no guarantee that
  * notifications will be in order.
  *
  * @param messageListener the message listener
  */
 public synchronized void addRequestMessageListener(LxiRequestMessageListener messageListener)
 {
    if (m_requestListeners.contains(messageListener))
    {
       return;
    }
    else
    {
       m_requestListeners.addElement(messageListener);
    }
 }



 /**
  * Removes a <code>LxiRequestMessageListener</code> on the argument
  * request.
  * Either the listener will no longer be informed of response from one of the
  * four possible completions or this listener will removed from notification.
  * Some implementaions attribute this method to mean cancellation.
  * <b>NOTE:</b> current implementation makes no guarantee that
  * notifications will be in order.
  *
  * @param messageListener the message listener
  */
 public synchronized void removeRequestMessageListener(LxiRequestMessageListener messageListener)
 {
    if (m_requestListeners.contains(messageListener))
    {

       m_requestListeners.removeElement(messageListener);
    }
    else return;
 }


 /**
  * Adds an <code>LxiChannelOperationListener</code>.
  * Either listeners are informed or received a handle that will
  * cause the listeners to persist within the model layer. <b>NOTE:</b> current
  * implementation makes no guarantee that notifications will be in order.
  *
  * @param listener the listener
  */
 public synchronized void addChannelOperationListener(LxiChannelOperationListener listener)
 {
    if (m_channelOperationListeners.contains(listener))
    {
       return;
    }
    else
    {
       m_channelOperationListeners.addElement(listener);
    }
 }



 /**
  * Removes an <code>LxiChannelOperationListener</code>.
  * Either the listeners are no longer informed on notification or a handle that
  * will remove the listener from the model layer to no longer persist.
  * <b>NOTE:</b> current
  * implementation make no guarantee that notifications will be in order.
  *
  * @param listener the listener to remove
  */
 public synchronized void removeChannelOperationListener(LxiChannelOperationListener listener)
 {
    if (m_channelOperationListeners.contains(listener))
    {
      m_channelOperationListeners.removeElement(listener);
    }
 }



/**
 * Described pure virtual implementation of the <code>LxMessageChannel</code>
 * that will
 * allow the sending of an asynchronous message.
 *
 * @param message the message to send
 *
 */
 public abstract void writeMessageAsync(LxMessage message);



/**
 * Described pure virtual implementation of the <code>LxMessageChannel</code>
 * that will allow
 * the sending of an synchronous message asuming comms are synchronized.
 *
 * @param message the message to send
 *
 * @exception IOException If an I/O error occurs
 *
 */
 public abstract void writeMessageSync(LxMessage message) throws IOException;



/**
 * Described pure virtual implementation of the <code>LxMessageChannel</code>
 * that will synchronously send a request message asuming that the comms are
 * syncronized.  It indicates the wait time as well.
 *
 * @param requestMessage the request message to send
 * @param timeout the timeout (in millisec) to wait
 *
 * @exception IOException If an I/O error occurs
 * @exception IllegalArgumentException If invalid parameters passed
 *
 */
 public abstract LxResponseMessage writeRequestMessageSync(
                                                   LxRequestMessage requestMessage,
                                                   long             timeout)
 throws IOException, IllegalArgumentException;

/**
 * Initializes the channel for further communications
 *
 * @exception IOException If an I/O error occurs
 * @exception LxChannelException If Channel specific error
 *
 */
public void initChannel() throws IOException,LxChannelException
{
    // Each getter builds and starts a missing queue and throws IllegalThreadStateException if its
    // thread is not running. A normal return therefore means both queues are alive. Only missing
    // queues are built, so a repeat call creates nothing new.
    if (null == m_writeWorkQueue)
    {
      getWriteWorkQueue();
    }

    if (null == m_readWorkQueue)
    {
       getReadWorkQueue();
    }
}


   /**
    * Reinitializes the channel for further communications on a new socket
    *
    *  @param newSocket - the socket that will handle i/o operations
    *  @param newKey - the new secret key that will be applied to comm session
    *
    * @exception IOException If an I/O error occurs
    * @exception LxChannelException If Channel specific error
    *
    */
public abstract  void reinitChannel(Socket newSocket,
                          LxSecurityKey newKey)
   throws IOException,LxChannelException;


 /**
  * Checks that the channel can be started.
  * Throws if either work queue is missing or the channel
  * has already been stopped.
  *
  */
 public void startChannel()
 {
   // This does not start the thread. It only rejects a channel whose queues were never built by
   // initChannel or were released by stopChannel, or whose state is STOPPED. All three cases throw
   // with the same message.
   if ((null == m_writeWorkQueue)||
       (null == m_readWorkQueue)||
       (getChannelState()==LxChannelMonitorState.STOPPED))
    {
       String msg = "ERROR: Thread has already been stopped!";
       throw new IllegalThreadStateException(msg);
    }
 }

 /**
  * Stops the channel's work queues.
  * Each existing queue is flushed, finished and killed,
  * and then released.
  *
  */
 public void stopChannel()
 {
   // Stopping the queues does not change the channel state; STOPPED is only set through setState.
   LxWorkQueue writeQueue;
   // Clearing the field lets a later initChannel build a fresh queue and makes a second
   // stopChannel skip the write block. Until the queues are built again, startChannel throws.
   synchronized (m_writeQueueLock)
   {
      writeQueue = m_writeWorkQueue;
      m_writeWorkQueue=null;
   }
   if (null != writeQueue)
   {
      writeQueue.flush();
      writeQueue.finishAndKillQueue(1500, 500);
   }
   if (null != m_readWorkQueue)
   {
      m_readWorkQueue.flush();
      m_readWorkQueue.finishAndKillQueue(1500, 500);
      m_readWorkQueue=null;
   }
 }

//---------------------------------------------------------------------------
//Methods made available to the Client or Server Channel
//
//---------------------------------------------------------------------------

   /** Used to access the state lock for thread safe operations
    *  @return the object that exhibits synchronization for state changes
    */
    public Object getStateLock()
    {
       return m_stateLock;
    }


    /**
    * Gets the writer queue instance.
    * If none exists it is created and returned
    *
    * @return the writer queue instance
    */
   public LxWorkQueue getWriteWorkQueue()
   {
     // Built on first use. The name is the channel id plus a suffix, for example
     // "channel:srv1-writeWorkQueue".
     LxWorkQueue queue;
     synchronized (m_writeQueueLock)
     {
        if (null == m_writeWorkQueue)
        {
           m_writeWorkQueue = new LxWorkQueue(getChannelId()+"-writeWorkQueue");
           m_writeWorkQueue.start();
        }
        queue = m_writeWorkQueue;
     }

     String name = queue.getName();
     // When this check fails the queue stays assigned. Every later call checks the same queue
     // again and throws again rather than building a new one.
     if (!queue.isAliveWithWait(500))
     {
         String msg = "ERROR: WorkQueue Thread '"+name+"' is NOT running!";
         throw new IllegalThreadStateException(msg);
     }

     return queue;
   }

   /**
    * Gets the read queue instance.
    * If none exists it is created and returned
    *
    * @return the read queue instance
    */
   protected LxWorkQueue getReadWorkQueue()
   {
     // Same build-on-first-use and liveness rule as the write queue, with the suffix
     // "-readWorkQueue".
     if (null == m_readWorkQueue)
     {
        m_readWorkQueue = new LxWorkQueue(getChannelId()+"-readWorkQueue");
        m_readWorkQueue.start();
     }

     String name = m_readWorkQueue.getName();
     if (!m_readWorkQueue.isAliveWithWait(500))
     {
         String msg = "ERROR: WorkQueue Thread '"+name+"' is NOT running!";
         throw new IllegalThreadStateException(msg);
     }

     return m_readWorkQueue;
   }


   /**
    * Sets the current channel's message thread state.
    *
    * @param state the current channel's state
    *
    * @see LxChannelMonitorState
    */
   protected void setState(LxChannelMonitorState state)
   {
      // State, key, valid and authenticated writes all share this lock, the one getChannelState
      // reads under.
      synchronized (getStateLock())
      {
         this.m_channelState= state;
      }
   }


   /**
    * Notifies <code>LxMessageChannel</code> listeners which were added for read messages.
    * One can assume that aLxMessage associated
    * with this receipt and its channel have
    * been sent with read operation listener attachment
    * until it completes.
    * <B>Note:</B> current implementation makes no notification ordering
    * guarantees
    *
    * @param channel to notify for responses
    * @param message the message to follow on completion
    */
    protected void notifyMessageReadListeners(LxMessageChannel channel,
                                              LxMessage message)
    {
      // Callbacks run over a copy, so a listener may add or remove listeners inside its callback
      // without disturbing this pass; the change applies from the next notification. A listener
      // that throws keeps the remaining ones from being called.
      Vector listeners=(Vector)m_readListeners.clone();

       for (int i= 0; i < listeners.size(); i++)
       {
          ((LxiMessageReadListener)listeners.elementAt(i)).messageReadCb(channel,
                                                                         message);
       }
    }

   /**
    * Notifies <code>LxMessageChannel</code> listeners which were added for
    * request messages.
    * One can assume that a<code>LxResponseMessage</code> associated
    * with this receipt and its channel have
    * been sent with asynchronous or synchronous operation
    * and are currently
    * blocking.
    * <B>Note:</B> current implementation makes no notification ordering
    * guarantees
    *
    * @param channel to notify for responses
    * @param responseMessage the response message to follow on completion
    */
    protected void notifyRequestMessageListeners(LxMessageChannel channel,
                                                 LxResponseMessage
                                                 responseMessage)
    {
      // Same copy rule as notifyMessageReadListeners. Each listener also receives this channel's
      // own message handler, whatever channel is passed in.
      Vector listeners=(Vector)m_requestListeners.clone();

       for (int i= 0; i < listeners.size(); i++)
       {
          ((LxiRequestMessageListener)listeners.
           elementAt(i)).requestMessageCb(channel,
                                          responseMessage, getMessageHandler());
       }
    }

   /**
    * Notifies <code>LxiChannelOperationListener</code> listeners which were
    * added for
    * higher layer LxModel objects.
    *
    * @param channelOperation to notify.
    * @param channel The channel for the channel operation being served
    */
    protected void notifyChannelOperationListeners(LxChannelOperation
                                                   channelOperation,
                                                   LxMessageChannel channel)
    {
      // Same copy rule. Read, request and operation listeners are separate lists, so an operation
      // listener hears nothing about messages.
      Vector listeners=(Vector)m_channelOperationListeners.clone();

       for (int i= 0; i < listeners.size(); i++)
       {
          ((LxiChannelOperationListener)listeners.
           elementAt(i)).channelOperationCb(channelOperation, channel);
       }
    }

    /**
    * Notifies <code>LxiChannelOperationListener</code> error listeners
    * which were added for
     * higher layer LxModel objects.
    *
    * @param channelOperation to notify.
    * @param invokeException The exception throw by the underlying channel operation
    * @param channel The channel for the channel operation being served
    */
    protected void notifyChannelErrorOperationListeners(LxChannelOperation channelOperation,
                                                        Throwable invokeException,
                                                        LxMessageChannel channel)

    {
      // This shares its list with notifyChannelOperationListeners, so every operation listener
      // gets both success and error callbacks.
      Vector listeners=(Vector)m_channelOperationListeners.clone();

       for (int i= 0; i < listeners.size(); i++)
       {
          ((LxiChannelOperationListener)listeners.
           elementAt(i)).channelErrorOperationCb(channelOperation,invokeException,channel);
       }
    }


   /**
    * Gets the channel thread's classloader.
    * A class loader is used to load classes and resources that are
    * received as messet in
    * messages.
    *
    * @return the class loader
    *
    * @see ClassLoader
    */
   protected ClassLoader getClassLoader()
   {
      return this.m_classLoader;
   }


   /**
    *  Gets the key used by this channel for authentication purposes
    *
    *  @return Security Key used.
    */
   protected LxSecurityKey getSecurityKey()
   {
      return m_key;
   }

   /**
    *  Sets the key used by this channel for authentication purposes.
    *
    *  @param key LxSecurityKey used.
    *
    */
   protected void setSecurityKey(LxSecurityKey key)
   {
      synchronized (getStateLock())
      {
         this.m_key=key;
      }
   }



   /**
    *  Identifies whether the channel has been authenticated
    *
    *  @return <code>true</code> if the channel has been authenticated.
    *
    *  @throws IOException on an I/O error obtaining a stream channel
    */
   protected boolean channelAuthenticated()
        throws IOException
   {

      return m_authenticated;
   }


   /**
    *  sets the channel's valid state.
    *
    *  @param valid the valid state of the channel
    *
    */
   protected void setIsValid(boolean valid)
   {
      synchronized (getStateLock())
      {
         m_valid=valid;
      }
   }


   /**
    *  sets the channel's authenticated state.
    *
    *  @param authenticationState the status of authentication
    *
    */
   protected void setIsAuthenticated(boolean authenticationState)
   {
      synchronized (getStateLock())
      {
         this.m_authenticated= authenticationState;
      }
   }



   /**
    *  sets the channel's access state setting.  It signals the testing
    *  of the connection and whether the connection access requirements pass
    *
    *  @param channelAccessState the state of the channel for access
    *  @see #ACCESS_ALLOWED
    *  @see #ACCESS_DENIED_REMOTE_ACCESS_PREVENTED 
    *  @see #ACCESS_DENIED_COMMS_VERSION_MISMATCH 
    *
    */
   protected void setAccessState(int channelAccessState)
   {
         m_channelAccessState= channelAccessState;
   }

   /**
    *  retrieves the channel's access state setting.  It signals the testing
    *  of the connection and whether the connection access requirements pass
    *
    *  @see #ACCESS_ALLOWED
    *  @see #ACCESS_DENIED_REMOTE_ACCESS_PREVENTED 
    *  @see #ACCESS_DENIED_COMMS_VERSION_MISMATCH 
    *
    */
   public int getAccessState()
   {
      return m_channelAccessState;
   }



   /**
    *  gives subclasses access, but uses internal access for return value
    *  synchronizes on the writes so that writing thread does not
    *  leave the channel is a non-flushed state
    *
    *  @throws IOException on an I/O error obtaining a stream channel
    *
    */
   protected abstract ObjectOutputStream getWriteStream()
       throws IOException;


   /**
    *  gives subclasses access, but uses internal access for return value
    *  synchronizes on the reads so that writing thread does not
    *  leave the channel is a non-flushed state
    *
    *  @throws IOException on an I/O error obtaining a stream channel
    *
    *
    */
   protected abstract ObjectInputStream getReadStream()
       throws IOException;

//---------------------------------------------------------------------------
//Members that are private
//
//-------------------------------------  --------------------------------------

/** Date that the channel was started.*/
private Date  m_startDate= new Date();

/** The flag used to determine whether the channel is valid.*/
private volatile boolean  m_valid= false;

/** The <code>LxMessageChannel</code> class loader.*/
private ClassLoader  m_classLoader;

/** The <code>LxiMessageReadListener</code> collection*/
private Vector  m_readListeners= new Vector();

/** The <code>LxiRequestMessageListener</code> collection */
private Vector  m_requestListeners= new Vector();

/** The <code>LxiChannelOperationListener</code> collection */
private Vector  m_channelOperationListeners= new Vector();

/** The message handler delegate that receives any message or status events */
private LxiMessageHandler  m_messageHandler;

/** The <CODE>LxMessageChannel</CODE> thread status.*/
private LxChannelMonitorState  m_channelState;

/** The <CODE>LxSecurityKey key used for authentication when communications negotiated*/
private LxSecurityKey m_key;

/** The flag used to determine whether the channel has been authenticated*/
private volatile boolean m_authenticated = false; 

/** The <CODE>LxMessageChannel</CODE> access state based on clent connection.*/
private int  m_channelAccessState;

/** The state lock object for communications that maintains synchronization.*/
private Object m_stateLock = new Object();

/** The Write queue instance that is frequently used by this component*/
private LxWorkQueue m_writeWorkQueue=null;

/** The lock guarding creation and release of the write queue.*/
private final Object m_writeQueueLock = new Object();

/** The Read queue instance that is frequently used by this component*/
private LxWorkQueue m_readWorkQueue=null;

}
