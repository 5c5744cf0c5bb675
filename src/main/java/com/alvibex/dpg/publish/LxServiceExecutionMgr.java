/*
 * Sends service invocation requests to remote service managers over message channels and keeps the
 * clients it has opened. invokeService looks up the service's manager through the broker and asks
 * getValidChannelToProvider for each channel. That method returns a cached client or opens one
 * through establishChannelsToProviders, which registers this object as listener. Channel callbacks
 * report authentication and access failures to the broker and drop closed or broken channels from
 * the cache, so the next request reconnects. An init, start, stop lifecycle is enforced through a
 * plug-in state checked under a shared lock object.
 */
package com.alvibex.dpg.publish;

import com.alvibex.dpg.comm.LxBaseChannelMonitor;
import com.alvibex.dpg.comm.LxChannelException;
import com.alvibex.dpg.comm.LxCommunicationService;
import com.alvibex.dpg.comm.LxMessage;
import com.alvibex.dpg.comm.LxMessageChannel;
import com.alvibex.dpg.comm.LxRequestMessage;
import com.alvibex.dpg.comm.LxResponseMessage;
import com.alvibex.dpg.comm.LxiChannelMonitorListener;
import com.alvibex.dpg.comm.LxiMessageClient;
import com.alvibex.dpg.comm.LxiMessageClientListener;
import com.alvibex.dpg.comm.LxiMessageHandler;
import com.alvibex.dpg.comm.LxiRequestMessageListener;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.utility.LxiNamedObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class LxServiceExecutionMgr implements LxiNamedObject, LxiServiceExecutionMgr,
  LxiMessageClientListener, LxiRequestMessageListener, LxiChannelMonitorListener {
  private String m_name;
  private LxPlugInState m_myPlugInState = null;
  /**
   * Guards the lifecycle state checks and the channel-definition-to-client table. It is a
   * different lock from the object monitor taken by synchronized methods, so holding one does not
   * exclude holders of the other.
   */
  private Object m_serviceExecMgrDBLock = new Object();

  /**
   * Maps each channel definition to its message client; entries are added by
   * establishChannelsToProviders and removed by brokenChannelCleanup.
   */
  private Hashtable m_hashChannelDefToMessageClient = new Hashtable(13);
  private Hashtable m_hashOutstandingRequests = new Hashtable(21);

  /**
   * Created in init and started in start; stop flushes it and then shuts it down.
   */
  private LxWorkQueue m_generalWorkQueue;

  public LxServiceExecutionMgr(String name) {
    m_name = name;
    m_myPlugInState = LxPlugInState.CONSTRUCTED;
  }

  /**
   * Allowed only from CONSTRUCTED; any other state throws IllegalStateException, so a second init
   * fails.
   */
  void init() throws IllegalStateException {
    synchronized(m_serviceExecMgrDBLock) {
      if (m_myPlugInState != LxPlugInState.CONSTRUCTED)
        throw new IllegalStateException();

      m_generalWorkQueue = new LxWorkQueue(m_name + " service execution work queue");

      m_myPlugInState = LxPlugInState.INITIALIZED;
    }
  }

  /**
   * Requires INITIALIZED, so init must come first, and a second start throws because the state is
   * already STARTED.
   */
  void start() throws IllegalStateException {
    synchronized(m_serviceExecMgrDBLock) {
      if (m_myPlugInState != LxPlugInState.INITIALIZED)
        throw new IllegalStateException();

      m_generalWorkQueue.start();

      m_myPlugInState = LxPlugInState.STARTED;
    }
  }

  /**
   * Only the state check runs under the lock; flushing and shutting down the queue happen after it
   * is released, so other users of the lock are not held while queued work drains.
   */
  void stop() throws IllegalStateException {
    synchronized(m_serviceExecMgrDBLock) {
      if (m_myPlugInState != LxPlugInState.STARTED)
        throw new IllegalStateException();
    }
    
    m_generalWorkQueue.flush();
    m_generalWorkQueue.finishAndKillQueue(3000L, 500L);

    m_myPlugInState = LxPlugInState.STOPPED;
  }

  public String getName() {return m_name;}

  /**
   * Both lookups delegate to the broker singleton; this manager keeps no service table of its own.
   */
  public LxServiceDef getServiceDef(LxServiceId serviceId) {
    return LxBroker.getBroker().getServiceDef(serviceId);
  }

  public LxServiceId[] findServiceId(String serviceName, String hostName) {
    return LxBroker.getBroker().getServiceId(serviceName, hostName);
  }

  /**
   * Tries the channel definitions of the service's manager in turn, up to the first answer that
   * carries an LxServiceInvocationResponse. A definition that yields no client or throws
   * LxChannelException is skipped. NO_CHANNELS_TO_TARGET means no channel answered at all.
   * SERVICE_INVOKE_ERROR means a response was null, or no answer carried an
   * LxServiceInvocationResponse.
   */
  public LxServiceInvocationResponse invokeService(LxServiceInvocationRequest request, long timeout)
    throws IllegalArgumentException, LxPSSException {
    if (null == request)
      throw new IllegalArgumentException("INFO: LxServiceExecutionMgr.invokeService: request is null!");

    LxServiceId serviceId = request.getServiceId();

    LxServiceMgrDef serviceMgrDef = LxBroker.getBroker().getServiceMgrDef(serviceId);

    // A null manager from the broker is reported as IllegalArgumentException, not as
    // LxPSSException.
    if (null == serviceMgrDef)
      throw new IllegalArgumentException("INFO: LxServiceExecutionMgr.invokeService: no service manager!");

    LxiChannelDef[] channelDefs = serviceMgrDef.getChannelDefs();
    LxiMessageClient client = null;
    boolean synchronousAvailable = false;
    LxServiceInvocationResponse retVal = null;

    for (int i=0; i<channelDefs.length; i++) {
      client = getValidChannelToProvider(channelDefs[i]);

      if (null == client) {
        LxLogMgr.log("WARN: Comm service provided a null message client for channel:'" + channelDefs[i] +
                                                " continuing...", "LxServiceExecutionMgr.invokeService");
        continue;
      }

      try {
        LxResponseMessage responseMessage = null;
        // Requests go out synchronously on one channel at a time, so time spent on a failing
        // channel adds to the wait before a later channel is tried.
        responseMessage =  client.sendRequestMessageSync(new LxRequestMessage(request), timeout);

        if (null == responseMessage) {
          LxLogMgr.logError("ERROR: Service invocation response was null", "LxServiceExecutionMgr.invokeService", null, null);
          throw new LxPSSException(LxPSSException.SERVICE_INVOKE_ERROR, "Attempted service invoke failed with null response");
        }

        // Marks that at least one channel answered, which separates the NO_CHANNELS_TO_TARGET
        // failure below from SERVICE_INVOKE_ERROR.
        synchronousAvailable = true; //We got a response
        Serializable payload = responseMessage.getPayload();
        if (payload  instanceof LxServiceInvocationResponse) {
          retVal = (LxServiceInvocationResponse)payload;
          break;
        }
        else {
        // A payload of the wrong type is only logged, and the loop moves on to the next
        // definition; if none fits, retVal stays null and SERVICE_INVOKE_ERROR is thrown after the
        // loop.
        String payloadTypeStr = "null";
        if (null != payload) payloadTypeStr = payload.getClass().toString();
        LxLogMgr.logError("ERROR: sendRequestMessageSync returned '" + payloadTypeStr +
                          "' when a LxServiceInvocationResponse instance was " +
                          "expected to request:'" + request + "'",
                          "LxServiceExecutionMgr.invokeService", null, null
                         );
        }
      }
      catch(LxChannelException cex) {
        // A channel failure moves on to the next definition without setting synchronousAvailable,
        // so if every channel fails this way the result is NO_CHANNELS_TO_TARGET.
        continue;
      }
      catch(Throwable t) {
        throw t;
      }
    }

    // Example: with two definitions, where the first throws LxChannelException and the second
    // answers with some other payload type, synchronousAvailable is true and retVal null, giving
    // SERVICE_INVOKE_ERROR; had both thrown, NO_CHANNELS_TO_TARGET.
    if (!synchronousAvailable)
      throw new LxPSSException(LxPSSException.NO_CHANNELS_TO_TARGET, "Attempted invoke a service");

    if (null == retVal)
      throw new LxPSSException(LxPSSException.SERVICE_INVOKE_ERROR, "Attempted service invoke failed");

    return retVal;
  }

  /**
   * Returns the cached client, or makes one attempt to open one. The result is null when no client
   * was stored, for example for a definition that is not an LxSocketChannelDef or has no address.
   */
  protected LxiMessageClient getValidChannelToProvider(LxiChannelDef channelDef)
    throws IllegalArgumentException {
    if (null == channelDef)
      throw new IllegalArgumentException("INFO: LxServiceExectutionMgr.getValidChannelToPublisher: channelDef was null!");

    synchronized(m_serviceExecMgrDBLock) {
      LxiMessageClient msgClient = (LxiMessageClient)m_hashChannelDefToMessageClient.get(channelDef);
      if (null != msgClient) {
        return msgClient;
      }
      else {
        // The single definition is wrapped in a one-element array because
        // establishChannelsToProviders takes an array.
        LxiChannelDef channelDefs[] = new LxiChannelDef[1];
        channelDefs[0] = channelDef;
        establishChannelsToProviders(channelDefs);
        msgClient = (LxiMessageClient)m_hashChannelDefToMessageClient.get(channelDef);
      }
      return msgClient;
    }
  }

  /**
   * Opens clients only for LxSocketChannelDef entries that have an address and are not yet in the
   * table; other entries are passed over. retVal is reset for each entry, so the result reflects
   * only the last one. For example, [A, B], where A starts here and B is already cached, returns
   * false.
   */
  protected synchronized boolean establishChannelsToProviders(LxiChannelDef[] channelDefs) throws IllegalArgumentException {
    boolean retVal = true;
    LxCommunicationService commService = null;

    if (null == channelDefs)
      throw new IllegalArgumentException("INFO: LxServiceExecutionMgr.establishChannelsToProviders: channelDefs was null!");
    if (0 == channelDefs.length)
      throw new IllegalArgumentException("INFO: LxServiceExecutionMgr.establishChannelsToProviders: channelDefs was empty!");

    for (int i=0; i<channelDefs.length; i++) {
      retVal = false;
      if (channelDefs[i] instanceof LxSocketChannelDef) {
        LxSocketChannelDef socketChannelDef = (LxSocketChannelDef)channelDefs[i];
        if (!m_hashChannelDefToMessageClient.containsKey(socketChannelDef)) {
          commService = LxCommunicationService.getCommsService();

          LxiMessageClient msgClient = null;
          LxInetAddress inetAddress = socketChannelDef.getInetAddress();
          if (null != inetAddress) {
            msgClient = commService.getMessageClient(inetAddress, socketChannelDef.getPort());

            if (null == msgClient) {
              LxLogMgr.log("WARN: Comm service provided a null message client for channel" + channelDefs[i] +
                           " continuing","LxServiceExecutionMgr.establishChannelsToProviders", null, null);
              continue;
            }
            else {
              synchronized(m_serviceExecMgrDBLock) {
                // The client is stored before startClient runs, so it stays in the table even if
                // starting throws IOException or leaves it unstarted.
                m_hashChannelDefToMessageClient.put(socketChannelDef, msgClient);
              } //synchronized

              msgClient.addMessageClientListener(this);
              msgClient.addChannelMonitorListener(this);
              try {
                 // The security key comes from the broker for this definition. The request
                 // listener is added to the channel only after isStarted reports true, and an
                 // IOException from starting is swallowed, leaving retVal false for this entry.
                 msgClient.startClient(null, true, LxBroker.getBroker().getSecurityKey(socketChannelDef));
                 if ( msgClient.isStarted() ) {
                   retVal = true;
                   msgClient.getChannel().addRequestMessageListener(this);
                 }
              }catch (IOException e) {
              }
            }
          } //if
        } //if
      } //if
    } //for
    return retVal;
  }

  public void messageClientCb(LxMessageChannel channel, LxMessage message, LxiMessageClient messageClient)  {
    if (null == message) {
      LxLogMgr.logError("ERROR: messageClientCb called with null message", "LxServiceExecutionMgr.messageClientCb", null, null);
      return;
    }

    Serializable payload = message.getPayload();
  }

  public void requestMessageCb(LxMessageChannel channel, LxResponseMessage response, LxiMessageHandler msgHandler) {
    //Should the accepting LxMessageClient accept requests? Not currently.
  }

  public void channelConnectFailedCb(LxBaseChannelMonitor channelMonitor, Throwable t) {
    //Not processed as a broken channel; failures are only logged, at most every 15 minutes.

    long currentTime = System.currentTimeMillis();
    // FAILED_CONNECT_THROTTLE_TIME is 15 minutes. After a failure is logged at time T, later
    // failures are logged again only once more than 15 minutes have passed since T.
    if (currentTime - channelMonitor.getLastConnectionFailureLogTime()
        > LxSubscriptionMgr.FAILED_CONNECT_THROTTLE_TIME) {
      // The time of this log becomes the new reference point. For example, failures at minutes 0,
      // 10 and 16 are logged at 0 and 16 only, since 10 - 0 is not over 15.
      channelMonitor.setLastConnectionFailureLogTime(currentTime);
      LxLogMgr.log("INFO: Channel connection failed on " + channelMonitor,
                   "LxServiceExecutionMgr.channelConnectFailedCb", null, t);
    }
  }

  /* Authentication has failed on a channel; the broker is notified
   * of the offending channel definition.
   */
  public void channelAuthenticationFailedCb(LxMessageChannel channel) {
    LxLogMgr.log("INFO: Channel connection authentication failed on " + channel,
                 "LxServiceExecutionMgr.channelAuthenticationFailedCb", null, null);

    //Find the channel definition whose message client is the channel's message handler
    LxiMessageClient msgHandler = (LxiMessageClient)channel.getMessageHandler();
    LxiChannelDef offendingChannelDef = null;
    synchronized (m_serviceExecMgrDBLock){
      // Hashtable.contains tests values, not keys, so this first checks whether the handler is
      // cached at all before scanning the keys for it. When it is not, the broker is notified with
      // a null definition.
      if (m_hashChannelDefToMessageClient.contains(msgHandler)) {
        Enumeration e = m_hashChannelDefToMessageClient.keys();
        while (e.hasMoreElements()) {
          LxiChannelDef channelDef = (LxiChannelDef)e.nextElement();
          if ((LxiMessageClient)m_hashChannelDefToMessageClient.get(channelDef) == msgHandler) {
            //Found it
            offendingChannelDef = channelDef;
            break;
          }
        } //while
      }
    }
    LxBroker.getBroker().notifyAuthenticationFailed(offendingChannelDef);
  }

  /* Access has been denied on a channel; the broker is notified
   * of the offending channel definition.
   */
  public void channelAccessDeniedCb(LxMessageChannel channel) {
    LxLogMgr.log("INFO: Channel connection access denied on " + channel,
                 "LxServiceExecutionMgr.channelAccessDeniedCb", null, null);

    //Find the channel definition whose message client is the channel's message handler
    LxiMessageClient msgHandler = (LxiMessageClient)channel.getMessageHandler();
    LxiChannelDef offendingChannelDef = null;
    synchronized (m_serviceExecMgrDBLock){
      if (m_hashChannelDefToMessageClient.contains(msgHandler)) {
        Enumeration e = m_hashChannelDefToMessageClient.keys();
        while (e.hasMoreElements()) {
          LxiChannelDef channelDef = (LxiChannelDef)e.nextElement();
          if ((LxiMessageClient)m_hashChannelDefToMessageClient.get(channelDef) == msgHandler) {
            //Found it
            offendingChannelDef = channelDef;
            break;
          }
        } //while
      }
    }
    
    boolean streamingRefused = false;
    // A denial caused by a comms version mismatch reaches the broker as streamingRefused true; any
    // other denial passes false.
    if ( channel.getAccessState() == LxMessageChannel.ACCESS_DENIED_COMMS_VERSION_MISMATCH ) {
        streamingRefused = true;
    }
    LxBroker.getBroker().notifyAccessDenied(offendingChannelDef, streamingRefused);
  }

  public void channelCreatedCb(LxMessageChannel channel) {
  }

  public void channelReadyCb(LxMessageChannel channel) {
  }

  public void channelClosedCb(LxMessageChannel channel) {
    // The table entry is dropped before logging, so the next getValidChannelToProvider call for
    // that definition opens a new client; broken channels follow the same path.
    brokenChannelCleanup(channel, false);
    LxLogMgr.log("INFO: Channel " + channel + " is closed!",
                 "LxServiceExecutionMgr.channelClosedCb", null, null);
  }

  public void channelBrokenCb(LxMessageChannel channel, Throwable t) {
    brokenChannelCleanup(channel, false);
    LxLogMgr.log("INFO: Channel " + channel + " is broken!",
                 "LxServiceExecutionMgr.channelBrokenCb", null, t);
  }

  public void channelMiscErrorCb(LxMessageChannel channel, Throwable t) {
    // Miscellaneous errors are only logged, and the cached client stays in the table.
    LxLogMgr.log("INFO: Miscellaneous error on channel " + channel,
                 "LxServiceExecutionMgr.channelMiscErrorCb", null, t);
  }

  /**
   * Unlike the failure callbacks, which stop at the first match, this scan keeps going and removes
   * every definition whose cached client is the channel's message handler.
   */
  protected void brokenChannelCleanup(LxMessageChannel channel, boolean isOwner) {
    //Have we previously established a connection with this channel?
    LxiMessageClient msgHandler = (LxiMessageClient)channel.getMessageHandler();
    LxiChannelDef offendingChannelDef = null;

    /* Search the channel to message client hash table for the
     * channelDef which has the same message client (ie. value)
     *
     */
    synchronized (m_serviceExecMgrDBLock) {
      if (m_hashChannelDefToMessageClient.contains(msgHandler)) {
        Enumeration e = m_hashChannelDefToMessageClient.keys();
        while (e.hasMoreElements()) {
          LxiChannelDef channelDef = (LxiChannelDef)e.nextElement();
          if ((LxiMessageClient)m_hashChannelDefToMessageClient.get(channelDef) == msgHandler) {
            //Found it
            offendingChannelDef = channelDef;
            m_hashChannelDefToMessageClient.remove(offendingChannelDef);
          }
        } //while
      }
    } //synchronized
  }
}
