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
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;
import com.alvibex.dpg.utility.LxiNamedObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Title: LxSubscriptionMgr
 * Description: A subscription manager provides the public interface
 *              for managing subscriptions to publications.
 */

public class LxSubscriptionMgr implements LxiNamedObject, LxiSubscriptionMgr,
        LxiMessageClientListener, LxiRequestMessageListener,
        LxiChannelMonitorListener {
  //  Constants
  public static final long DEFAULT_PENDING_SUBSCRIPTION_RETRY = 5000;
  /**
   * Pause in milliseconds between passes of the publication-list sender thread.
   */
  public static final long FAKE_PUBLICATION_LIST_RETRY = 3000;
  /**
   * 15 * 60 * 1000 = 900000 ms, the minimum gap between two logged connect failures of one
   * monitor.
   */
  public static final long FAILED_CONNECT_THROTTLE_TIME = 15 * 60 * 1000;

  //  Instance data
  private String m_name;
  private LxPlugInState m_myPlugInState = null;
  private static volatile int s_lastSubId = 0;
  private static Object s_lastSubIdLock = new Object();
  private Object
      m_subMgrDbLock =
      new Object();  // Provide mutex for subscription management structures
  /**
   * Entries are added by establishChannelsToPublishers and subscribePublicationList, and removed
   * by stop and unsubscribePublicationList.
   */
  private Hashtable m_hashChannelDefToMessageClient = new Hashtable(13);
  // Map LxiChannelDef to LxiMessageClient
  private Hashtable m_hashMessageClientToPubIds = new Hashtable(13);
  // Map LxiMessageClient to LxPublicationId
  private static Hashtable m_hashSubIdToSubDbEntry = new Hashtable();
  // Maps SubId to SubDbEntry
  private static Hashtable m_hashMuteSubIdToSubDbEntry = new Hashtable(21);
  // Maps SubId to SubDbEntry (Mutable)
  private static Hashtable m_messageClientToChannelPubDb = new Hashtable();
  // Map LxiMessageClient to Pub database (hashtable)
  private Hashtable m_previousSubCache = new LxHashtable(51);
  /**
   * Holds each subscription id at most once, since every add is preceded by a contains check. The
   * retry thread reads it while other threads add and remove.
   */
  private Vector m_pendingSubscriptionIds = new Vector();
  private Thread m_pendingSubscriptionIdsWorkThread = null;
  private Thread m_reevalSubscriptionIdsWorkThread = null;

  /**
   * Filled by the non-waiting check-out and check-in. requestMessageCb ignores responses whose id
   * is not here.
   */
  private Hashtable
      m_hashOutstandingRequests =
      new Hashtable(21);     // Map LxUniqueId of request message to itself
  private Vector
      m_pendingSubListRequests = new Vector();      // Sub List Request msgs
  private Thread m_pendingSubListRequestWorkThread = null;

  private LxWorkQueue m_generalWorkQueue;
  private LxPublicationListListener m_pubListListener =
      new LxPublicationListListener();   // Listen for changes in pub list

  /**
   * Constructor
   * @param name The name of this subscription manager.
   */
  public LxSubscriptionMgr(String name) {
    m_name = name;
    m_myPlugInState = LxPlugInState.CONSTRUCTED;
  }

  /**
   * returns the next valid subscription id for the systems
   * @return LxSubscriptionId
   */
  public static LxSubscriptionId getSubscriptionId() {
    // The counter and its lock are static, so ids are unique across every manager instance in the
    // process, not just within this one.
    synchronized (s_lastSubIdLock) {
      // Wraparound rule: once the counter reaches Integer.MAX_VALUE it is set to MIN_VALUE and
      // then incremented, so the id after 2147483647 is -2147483647 and MIN_VALUE itself is never
      // issued. Starting from 0, the first id is 1, and values repeat only after 2^32 - 1 calls.
      if (s_lastSubId == Integer.MAX_VALUE) {
        s_lastSubId = Integer.MIN_VALUE;
      }
      s_lastSubId++;
      return new LxSubscriptionId(s_lastSubId);
    }
  }

  /**
   * Implementation of the LxiNamedObject interface
   */
  public String getName() {
    return m_name;
  }

  /**
   * Inner class to hold all data required for long-term
   * management of a subscription.
   */
  class LxSubscriptionDbEntry {
    public LxSubscriptionDbEntry(String pubSpec, String hostSpec,
                                 LxiChannelDef channelDef,
                                 LxSubscriptionId subId, LxSubscriptionDef subDef,
                                 Vector subscribers) {
      m_pubSpec = pubSpec;
      m_hostSpec = hostSpec;
      m_channelDef = channelDef;
      m_subId = subId;
      m_subDef = subDef;
      m_subscribers = subscribers;
    }

    synchronized String getPubSpec() {
      return m_pubSpec;
    }

    synchronized String getHostSpec() {
      return m_hostSpec;
    }

    synchronized LxiChannelDef getChannelDef() {
      return m_channelDef;
    }

    synchronized LxSubscriptionId getSubId() {
      return m_subId;
    }

    synchronized LxSubscriptionDef getSubDef() {
      return m_subDef;
    }

    synchronized Vector getSubscribers() {
      return m_subscribers;
    }

    /**
     * Replays cached publications to one subscriber, looking each pub id up through its client in
     * the static channel pub table. Pub ids without cached data are skipped.
     */
    synchronized void notifySubscriber(LxiSubscriber subscriber) {
      for (Enumeration e = m_pubIdToPubInfo.keys(); e.hasMoreElements(); ) {
        LxPublicationId pubId = (LxPublicationId) e.nextElement();
        LxiMessageClient mc = ( (LxPubInfo) m_pubIdToPubInfo.get(pubId)).
            getClient();

        // NOTE: May be null if listener added before publication data arrives
        Hashtable hashtable = (Hashtable)
            LxSubscriptionMgr.m_messageClientToChannelPubDb.get(mc);
        if (null != hashtable) {
          LxChannelPubDbEntry channelPubInfo = (LxChannelPubDbEntry)
              hashtable.get(pubId);
          if (null == channelPubInfo) {
            LxDebug.out("WARN: Null channelPubInfo for pubId:" + pubId +
                        " 'pub:'" + this.getPubSpec() + "' update");
            continue;
          }
          LxPublication publication = channelPubInfo.getPub();

          // Notify the subscriber if publication data is available
          if (null != publication) {
            subscriber.subscriptionCb(publication);
          }
        }
      }
    }

    synchronized void notifySubscribers(LxPublication publication) {
      if (null == publication) {
        LxLogMgr.log("WARN: Passed LxPublication is null:",
                     "LxSubscriptionMgr.LxSubscriptionDbEntry." +
                     "notifySubscribers", null, null);
        return;
      }

      // Unsubscribe clears out the subscribers vector, but if
      // an LxPublication is cleaned up, this method is reentered
      // because of notifications made as result of the cleanup.
      // On these notifications, the subscribers vector is cleared.
      Vector subscribers = getSubscribers();
      if (null != subscribers) {
        // The clone lets a subscriber callback unsubscribe without disturbing this loop. Such a
        // callback changes the vector on the same thread, since the monitor is reentrant.
        Vector v = (Vector) subscribers.clone();
        for (int i = 0; i < v.size(); i++) {
          (
              (LxiSubscriber) v.elementAt(i)).
              subscriptionCb(publication);
        }
      }
    }

    /**
     * Precondition: the pub id was added with addPubId, otherwise the lookup yields null.
     */
    synchronized void setMessageClient(LxPublicationId p, LxiMessageClient mc) {
      ( (LxPubInfo) m_pubIdToPubInfo.get(p)).setClient(mc);
    }

    synchronized LxiMessageClient getMessageClient(LxPublicationId p) {
      LxPubInfo info = ( (LxPubInfo) m_pubIdToPubInfo.get(p));
      if (null == info) {
        return null;
      }
      return info.getClient();
    }

    synchronized void reevaluateSubscription() {

    }

    /**
     * Same precondition as setMessageClient. setPubInactive, by contrast, tolerates an unknown pub
     * id.
     */
    synchronized void setPubActive(LxPublicationId pubId) {
      ( (LxPubInfo) m_pubIdToPubInfo.get(pubId)).setActive();
    }

    synchronized void setPubInactive(LxPublicationId pubId) {
      LxPubInfo info = ( (LxPubInfo) m_pubIdToPubInfo.get(pubId));
      if (null != info) {
        info.setInactive();
      }
    }

    /**
     * An existing pub id keeps its first client; setMessageClient is the way to change it.
     */
    synchronized void addPubId(LxPublicationId pubId, LxiMessageClient mc) {
      if (!m_pubIdToPubInfo.containsKey(pubId)) {
        LxSubscriptionDbEntry.LxPubInfo pi = new LxSubscriptionDbEntry.
            LxPubInfo(mc);
        m_pubIdToPubInfo.put(pubId, pi);
      }
    }

    synchronized void clearPubId(LxPublicationId pubId) {
      m_pubIdToPubInfo.remove(pubId);
    }

    synchronized LxPublicationId[] getPubIds() {
      return (LxPublicationId[]) LxCollectionUtility.toArray(LxPublicationId.
          class, m_pubIdToPubInfo.keys());
    }

    /**
     * Subscribers are matched by identity. When the last one leaves, an unsubscribe request goes
     * out on each channel the pubs were subscribed on and the pub ids are dropped. The entry stays
     * in the manager's table until the manager removes it.
     */
    public synchronized void unsubscribe(LxiSubscriber subscriber) {
      Vector v = getSubscribers();
      for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
        LxiSubscriber s = (LxiSubscriber) e.nextElement();
        if (s == subscriber) {
          v.removeElement(s);
        }
      }
      // If the last entry is removed, publisher & channel are notified
      if (getSubscribers().size() == 0) {
        for (Enumeration e = m_pubIdToPubInfo.keys(); e.hasMoreElements(); ) {
          LxPublicationId pubId = (LxPublicationId) e.nextElement();
          LxiMessageClient mc = ( (LxPubInfo) m_pubIdToPubInfo.get(pubId)).
              getClient();
          Hashtable hashtable = (Hashtable)
              LxSubscriptionMgr.m_messageClientToChannelPubDb.get(mc);
          if (null != hashtable) {
            LxChannelPubDbEntry channelPubDbEntry = (LxChannelPubDbEntry) hashtable.get(pubId);
            channelPubDbEntry.unsubscribe(this.getSubId(), this.getSubDef());
          }
          m_pubIdToPubInfo.remove(pubId);
        }
      }
    }

    /**
     * After clean() the specs, id and definition are null and both collections are empty; the
     * channel definition is kept. The getPubSpec() null checks elsewhere log this state.
     */
    synchronized void clean() {
      m_pubSpec = null;
      m_hostSpec = null;
      m_subId = null;
      m_subDef = null;
      m_subscribers.removeAllElements();
      for (Enumeration e = m_pubIdToPubInfo.keys(); e.hasMoreElements(); ) {
        LxPublicationId pubId = (LxPublicationId) e.nextElement();
        LxSubscriptionDbEntry.
            LxPubInfo pubInfo = (LxSubscriptionDbEntry.
                                         LxPubInfo)
            m_pubIdToPubInfo.remove(pubId);
        pubInfo.clean();
      }
      m_pubIdToPubInfo.clear();
    }

    private String m_pubSpec;
    private String m_hostSpec;
    private LxiChannelDef m_channelDef;
    private LxSubscriptionId m_subId;
    private LxSubscriptionDef m_subDef;
    private Vector m_subscribers = new Vector();
    private Hashtable m_pubIdToPubInfo = new Hashtable(11);

    /**
     * This inner class exists to maintain publication's 'state'
     * It is subscription DB specific so it is defined as an inner class
     * as opposed to a new class in its own right.
     */
    class LxPubInfo {
      public LxPubInfo(LxiMessageClient mc) {
        m_client = mc;
        m_active = false;
      }

      void setClient(LxiMessageClient mc) {
        m_client = mc;
      }

      final LxiMessageClient getClient() {
        return m_client;
      }

      void setActive() { // indicate that subscription is active
        m_active = true;
      }

      void setInactive() { // indicate that subscription is inactive
        m_active = false;
      }

      boolean getActive() {
        return m_active;
      }

      boolean isActive() {
        return getActive();
      }

      boolean isNotActive() {
        return !isActive();
      }

      void clean() {
        m_client = null;
      }

      private LxiMessageClient m_client;
      private boolean m_active;
    }
  }

  /**
   * Inner class to hold all data required for long-term
   * management of a MUTABLE subscription.
   */
  class LxMutableSubscriptionDbEntry
      extends LxSubscriptionDbEntry {
    private LxMutableCheckOutResponse m_checkOutResponse;
    private LxMutableCheckInResponse m_checkInResponse;

    public LxMutableSubscriptionDbEntry(String pubSpec, String hostSpec,
                                        LxiChannelDef channelDef,
                                        LxSubscriptionId subId,
                                        LxSubscriptionDef subDef,
                                        Vector mutators) {
      super(pubSpec, hostSpec, channelDef, subId, subDef, mutators);
    }

    synchronized LxMutableCheckOutResponse getCheckOutResponse() {
      return this.m_checkOutResponse;
    }

    synchronized void setCheckOutResponse(LxMutableCheckOutResponse cor) {
      this.m_checkOutResponse = cor;
    }

    synchronized LxMutableCheckInResponse getCheckInResponse() {
      return this.m_checkInResponse;
    }

    synchronized void setCheckInResponse(LxMutableCheckInResponse cir) {
      this.m_checkInResponse = cir;
    }

    synchronized void clean() {
      super.clean();
      this.m_checkOutResponse = null;
      this.m_checkInResponse = null;
    }
  }

  /**
   * Inner class that is used to associate a channel and
   * a publication id.  It is used for access to publications
   * by clients.
   */
  class LxChannelPubDbEntry {
    public LxChannelPubDbEntry(LxPublicationId pubId, LxiMessageClient mc) {
      m_pubId = pubId;
      m_client = mc;
    }

    synchronized LxPublicationId getPubId() {
      return m_pubId;
    }

    synchronized LxiMessageClient getClient() {
      return m_client;
    }

    synchronized void updatePub(LxPublication p) {
      m_pub = p;
    }

    synchronized LxPublication getPub() {
      return m_pub;
    }

    synchronized Vector getSubIds() {
      return m_subIds;
    }

    /**
     * Each subscription id is held once, however often it subscribes through this channel/pub
     * pair.
     */
    synchronized void addSubId(LxSubscriptionId subId) {
      if (!m_subIds.contains(subId)) {
        m_subIds.addElement(subId);
      }
    }

    synchronized void clean() {
      m_pubId = null;
      m_pub = null;
      m_subIds.removeAllElements();
    } // NOTE: only a reference to the client is kept

    /**
     * Notify all subscribers interested in the passed publication.
     * Interest is expressed by a subscription being registed with
     * a particular message client for a particular publication spec.
     * Since the client might receive publications for multiple pub
     * specs, this method provides the routing capability for the
     * published data.
     */
    void notifySubscribers() {
      // Lock order here is manager lock first, then each entry's monitor inside notifySubscribers.
      synchronized (m_subMgrDbLock) {
        for (Enumeration e = m_subIds.elements(); e.hasMoreElements(); ) {
          LxSubscriptionId subId = (LxSubscriptionId) e.nextElement();
          LxSubscriptionDbEntry subDbEntry = (LxSubscriptionDbEntry)
              m_hashSubIdToSubDbEntry.
              get(subId);
          if (null != subDbEntry) {
            subDbEntry.notifySubscribers(getPub());
          }
          else {
            LxLogMgr.
                log("WARN: Found no subDbEntry for subId:" + subId,
                    "LxSubscriptionMgr.LxChannelPubDbEntry.notifySubscribers",
                    null, null);
          }
        }
      }
    }

    /**
     * The id is removed locally first, then the unsubscribe is sent without waiting for a reply. A
     * send failure is only logged.
     */
    public void unsubscribe(LxSubscriptionId subId, LxSubscriptionDef subDef) {
      m_subIds.removeElement(subId);
      LxUnsubscribeRequest lxUnsubscribeRequest = new LxUnsubscribeRequest(
          this.getPubId(), subDef, subId);
      try {
        m_client.send(new LxRequestMessage(lxUnsubscribeRequest));
      }
      catch (LxChannelException channelException) {
        LxLogMgr.
            logError("ERROR: sendSync failed",
                     "LxSubscriptionMgr.LxChannelPubDbEntry.unsubscribe", null,
                     channelException);
      }
    }

    private LxPublicationId m_pubId;
    private LxiMessageClient m_client;
    private LxPublication m_pub;
    private Vector m_subIds = new Vector();
  }

  void init() throws IllegalStateException {
    // init does not check the current state. The queue created here carries the delayed
    // notifications from subscribe, so subscribe must not run before init.
    m_generalWorkQueue = new LxWorkQueue(m_name + "-GeneralWorkQueue");

    // Install listener for 'publication state' changes
    LxBroker.getBroker().
        addPropertyChangeListener("PublicationList",
                                  m_pubListListener);

    m_myPlugInState = LxPlugInState.INITIALIZED;
  }

  void start() throws IllegalStateException {
    // start needs init to have run. A second start throws, because the state is then STARTED.
    if (m_myPlugInState != LxPlugInState.INITIALIZED) {
      throw new IllegalStateException();
    }

    m_generalWorkQueue.start();

    m_myPlugInState = LxPlugInState.STARTED;
    if (!m_pendingSubscriptionIds.isEmpty()) {
      initiateSubscriptionRetry();
    }
  }

  void stop() throws IllegalStateException {

    // The listener is detached before the state check, so a stop in the wrong state still removes
    // it before throwing.
    LxBroker.getBroker().
        removePropertyChangeListener("PublicationList",
                                     m_pubListListener);

    synchronized (m_subMgrDbLock) {
      if (m_myPlugInState != LxPlugInState.STARTED) {
        throw new IllegalStateException();
      }

      // NOTE: synchronize on iteration and modification

      //  Close all client comm channels
      for (Enumeration e0 = m_hashChannelDefToMessageClient.keys();
           e0.hasMoreElements(); ) {
        LxiChannelDef channelDef = (LxiChannelDef) e0.nextElement();
        // Each client is detached from this manager and stopped, and its pub-id list is dropped;
        // its entry in the static channel pub table is left.
        LxiMessageClient messageClient = (LxiMessageClient)
            m_hashChannelDefToMessageClient.remove(channelDef);
        messageClient.removeMessageClientListener(this);
        messageClient.removeChannelMonitorListener(this);
        messageClient.stopClient(null);
        m_hashMessageClientToPubIds.remove(messageClient);
      }
    }
    // The work queue is drained and shut down only after the lock is released and the channels are
    // closed.
    m_generalWorkQueue.flush();
    m_generalWorkQueue.finishAndKillQueue(3000, 500);
    m_myPlugInState = LxPlugInState.STOPPED;
    synchronized (m_pendingSubscriptionIds) {
      if (null != m_pendingSubscriptionIdsWorkThread) {
        m_pendingSubscriptionIdsWorkThread.interrupt();
        m_pendingSubscriptionIdsWorkThread = null;
      }
    }
  }

  /**
   * The manager maintains a cache of subscriptions so that the same
   * subscription isn't registered multiple times with the same
   * publication descriptor.
   * @param pubSpec String
   * @param hostSpec String
   * @return LxSubscriptionId
   */
  public LxSubscriptionId getExistingSubscriptionId(String pubSpec,
      String hostSpec) {
    String k = getPubSpec(pubSpec, hostSpec);
    return (LxSubscriptionId) m_previousSubCache.get(k);
  }

  /**
   * Cache key for a pub/host pair, e.g. ("Alarms", "h1") gives "Alarms^h1". Null parts appear as
   * "null".
   */
  public String getPubSpec(String pubSpec, String hostSpec) {
    return (pubSpec + '^' + hostSpec);
  }

  ////////////////////////////////////////////////
  /////////LxiSubscriptionMgr Interface //////////
  ////////////////////////////////////////////////

  /**
   * Use this method to resolve a set of publications prior to
   * performing a subscription.  Interpretation of the pub and host
   * descriptors depends on the publication manager implementation.
   * @param pubSpec String
   * @param hostSpec String
   * @return LxPublicationId
   */
  public LxPublicationId[] findPublicationId(String pubSpec, String hostSpec) {
    return LxBroker.getBroker().getPublicationId(pubSpec, hostSpec);
  }

  /**
   * Return most recent publication descriptor for this publication.
   * @param pubId LxPublicationId
   * @return LxPublicationDef
   */
  public LxPublicationDef getPublicationDef(LxPublicationId pubId) {
    return LxBroker.getBroker().getPublicationDef(pubId);
  }

  /**
   * Return subscription descriptor for this subscription.
   * @param subId LxSubscriptionId
   * @return LxSubscriptionDef
   * @throws IllegalArgumentException
   */
  public LxSubscriptionDef getSubscriptionDef(LxSubscriptionId subId) throws
      IllegalArgumentException {
    LxSubscriptionDbEntry subDbEntry = null;
    LxSubscriptionDef subDef = null;
    synchronized (m_subMgrDbLock) {
      subDbEntry = (LxSubscriptionDbEntry)
          m_hashSubIdToSubDbEntry.get(subId);
      if (null == subDbEntry) {
        throw new
            IllegalArgumentException("ERROR: SubId '" + subId + " is unknown!");
      }
      subDef = subDbEntry.getSubDef();
    }

    return subDef;
  }

  /**
   * Subscribe to the publications matching the pub and host specs.
   * An existing subscription for the same specs is reused.
   * @param pubSpec String
   * @param host String
   * @param subscriber LxiSubscriber
   * @return LxSubscriptionId
   */
  public LxSubscriptionId subscribe(String pubSpec, String host,
                                    final LxiSubscriber subscriber) {
    LxSubscriptionDbEntry subDbEntry = null;
    LxSubscriptionId subId = null;

    ///////////////////////////////////////////////
    ////// Publication Manager Caching logic //////
    ///////////////////////////////////////////////

    // Check for an established subscription to prevent multiple creation
    // of same subscription hashed to same subscription id.
    subId = getExistingSubscriptionId(pubSpec, host);

    if (null != subId) {
      synchronized (m_subMgrDbLock) {
        subDbEntry = (LxSubscriptionDbEntry)
            m_hashSubIdToSubDbEntry.get(subId);
      }

      if (null != subDbEntry) {
        final LxSubscriptionDbEntry existingEntry = subDbEntry;
        // Add this subscriber to subscription only if it isn't already included
        if (!existingEntry.getSubscribers().contains(subscriber)) {
          // getSubscribers returns the entry's own vector, so the subscriber is added to the entry
          // itself.
          existingEntry.getSubscribers().addElement(subscriber);
        }
        // Notify the newly added subscriber with a 'full subscription notify'
        // This is a low priority and does not have to happen instantly
        m_generalWorkQueue.invokeLater(new Runnable() {
          public void run() {
            try {
              // Runs on the general work queue after a 100 ms pause. It delivers whatever
              // publications are already cached for this entry; if none have arrived, the
              // subscriber waits for the next update.
              Thread.currentThread().sleep(100);
            }
            catch (InterruptedException e) {
            }
            existingEntry.notifySubscriber(subscriber);
          }
        });
        return subId;
      }
    }
    else {
      //  Set up first 'transient' subscription structures
      subId = getSubscriptionId();
      String pubSub = getPubSpec(pubSpec, host);
      // The id is cached before any publication is resolved. A second subscribe for the same pair
      // therefore reuses it even while this one is still pending.
      m_previousSubCache.put(pubSub, subId);      // Searchable map
    }

    // Reached either for a brand-new pair or when the cached id's entry has gone, for example
    // after brokenChannelCleanup removed a ServiceList subscription. In the second case the entry
    // is rebuilt under the same subscription id, so callers holding the old id keep a usable
    // handle.
    subDbEntry = registerSub(pubSpec, host, null,
                             subId, subscriber);                 // call to protected version of method
    //  Try to resolve subscription.  Subscription could fail to resolve
    //  because of non-existent pub or because of inactive publisher
    LxPublicationId[] pubIds = LxBroker.getBroker().getPublicationId(pubSpec,
        host);
    // Nothing matches yet, but the subscription is kept, and the retry thread resolves it later
    // through resubscribe.
    if (null == pubIds || 0 == pubIds.length) {
      if (null == subDbEntry.getPubSpec()) {
        LxLogMgr.logError(
            "ERROR: Problem, subDbEntry.getPubSpec() == null",
            "LxSubscriptionMgr.subscribe", null,
            null);
      }
      if (!m_pendingSubscriptionIds.contains(subId)) {
        m_pendingSubscriptionIds.addElement(subId);
      }

      // Regardless of return code, a retry will be processed.
      // Retry will stop on subscription cancellation.
      initiateSubscriptionRetry();
    }
    else {
      //  Check each pub to see if it meets the subscription request
      //  Separate subscription must be sent for each pub id
      if (!subscribeToEachPubId(subId, subDbEntry, pubIds) &&
          !m_pendingSubscriptionIds.contains(subId)) {
        if (!m_pendingSubscriptionIds.contains(subId)) {
          m_pendingSubscriptionIds.addElement(subId);
        }
        initiateSubscriptionRetry();
      }
    }

    return subId;
  }

  /**
   * Attempts to resubscribe to publications using passed
   * subscription id.  Subscription info must be present in
   * subscription database for this to work. This gets called
   * as a result of scheduled subscriptions retries.
   * @param subId LxSubscriptionId
   * @return boolean true if subscription was successfully
   *         processed
   */
  protected boolean resubscribe(LxSubscriptionId subId) {
    LxSubscriptionDbEntry subDbEntry = null;
    LxPublicationId pubIds[] = null;
    synchronized (m_subMgrDbLock) {
      subDbEntry = (LxSubscriptionDbEntry)
          m_hashSubIdToSubDbEntry.get(subId);
      if (null == subDbEntry) {
        // An id without an entry reports false and so stays in the pending list.
        return false;
      }
    }

    pubIds = subDbEntry.getPubIds();
    if (null == pubIds || 0 == pubIds.length) {
      //  Likely case of a pending subscription issued prior to a
      //  connection
      pubIds = LxBroker.getBroker().getPublicationId(subDbEntry.getPubSpec(),
          subDbEntry.getHostSpec());
      if (null == pubIds || 0 == pubIds.length) {
        return false;
      }
    }

    return subscribeToEachPubId(subId, subDbEntry, pubIds);
  }

  /**
   * This method sends subscription messages for each pub id in the
   * array.  Subscription messages are routed to valid channels.
   * @param subId LxSubscriptionId
   * @param subDbEntry LxSubscriptionDbEntry
   * @param pubIds LxPublicationId[]
   * @return boolean true if at least one subscription request was sent
   */
  protected boolean subscribeToEachPubId(LxSubscriptionId subId,
                                         LxSubscriptionDbEntry subDbEntry,
                                         LxPublicationId[] pubIds) {

    LxSubscribeRequest request;
    boolean requestSent = false;
    for (int i = 0; i < pubIds.length; i++) {
      LxPublicationMgrDef pubMgrDef =
          LxBroker.getBroker().getPublicationMgrDef(pubIds[i]);

      //  Likely that a pub manager went away
      if (null == pubMgrDef) {
        // A pub id whose manager is gone is dropped from the entry, and the whole subscription is
        // queued for retry. The remaining pub ids are still processed.
        subDbEntry.clearPubId(pubIds[i]);
        if (null == subDbEntry.getPubSpec()) {
          LxLogMgr.logError(
              "ERROR: Problem, subDbEntry.getPubSpec() == null",
              "LxSubscriptionMgr.subscribeToEachPubId", null,
              null);
        }
        if (!m_pendingSubscriptionIds.contains(subId)) {
          m_pendingSubscriptionIds.addElement(subId);
        }
        initiateSubscriptionRetry();
        continue;
      }
      LxiChannelDef[] channelDefs = pubMgrDef.getChannelDefs();
      if (null == channelDefs || 0 == channelDefs.length) {
        if (null == subDbEntry.getPubSpec()) {
          LxLogMgr.logError(
              "ERROR: Problem, subDbEntry.getPubSpec() == null",
              "LxSubscriptionMgr.subscribeToEachPubId", null,
              null);
        }
        if (!m_pendingSubscriptionIds.contains(subId)) {
          m_pendingSubscriptionIds.addElement(subId);
        }
        initiateSubscriptionRetry();
        // Unlike the case above, an empty channel list ends the method with false, even if a
        // request was already sent for an earlier pub id.
        return false;
      }
      // NOTE: Even if channel establishment does not succeed, method continues
      try {
        establishChannelsToPublishers(channelDefs);
      }
      catch (IllegalArgumentException illegalArgumentException) {
        // establishChannelsToPublishers throws only for a null or empty array, which the check
        // above already excludes.
        return false;
      }
      for (int j = 0; j < channelDefs.length; j++) {
        LxiMessageClient mc = getValidChannelToPublisher(channelDefs[j]);
        if (null == mc) {
          LxLogMgr.log(
              "WARN: message client is null for channel def:'" +
              channelDefs[j] + " continuing...",
              "LxSubscriptionMgr.subscribeToEachPubId");
        }
        else {
          // A client that is not ready is skipped and nothing is recorded for it. If no channel
          // sends, the false return makes the caller queue the subscription for retry.
          if (mc.isReady()) {
            // Bookkeeping is done before the request goes out. A publication that arrives right
            // after the send then already finds this subId on the channel/pub entry and is routed
            // by notifySubscribers. The pub is marked active here even if the send below fails.
            synchronized (m_subMgrDbLock) {
              request = new LxSubscribeRequest(pubIds[i],
                                               subDbEntry.getSubDef(),
                                               subId);

              // Record relationship of messageClient to Publication Id
              Vector vector = (Vector) m_hashMessageClientToPubIds.get(mc);
              // This vector and the table below exist for mc only because the client was
              // registered by establishChannelsToPublishers or subscribePublicationList. Those
              // methods fill m_hashChannelDefToMessageClient together with these maps.
              if (!vector.contains(pubIds[i])) {
                vector.addElement(pubIds[i]);
              }

              //  Add subId to list of subIds attached to channel/pub
              //  pair (creating and adding an entry if necessary)
              Hashtable hashtable = (Hashtable)
                  m_messageClientToChannelPubDb.get(mc);
              if (!hashtable.containsKey(pubIds[i])) {
                LxSubscriptionMgr.LxChannelPubDbEntry channelPubDbEntry =
                    new
                    LxSubscriptionMgr.LxChannelPubDbEntry(pubIds[i], mc);
                hashtable.put(pubIds[i], channelPubDbEntry);
              }
              LxChannelPubDbEntry channelPubDbEntry = (LxChannelPubDbEntry)
                  hashtable.get(pubIds[i]);
              channelPubDbEntry.addSubId(subId);
              subDbEntry.addPubId(pubIds[i], mc);

              // Mark this publication as 'connected' & 'active' (see LxPubInfo)
              subDbEntry.setPubActive(pubIds[i]);
            }

            //  Send subscription request
            try {
              mc.sendSync(new LxMessage(request), 0);
              // requestSent becomes true on the first successful send, and later failures do not
              // reset it.
              requestSent = true;
            }
            catch (LxChannelException channelException) {
              // Failures of category 8 are not reported as errors
              if (8 != channelException.getCategory()) {
                LxLogMgr.
                    logError("ERROR: sendSync subscription request failed" +
                             " for: '" + subDbEntry.getPubSpec() + " on " +
                             subDbEntry.getHostSpec() + "'",
                             "LxSubscriptionMgr.subscribeToEachPubId()",
                             null, channelException);
              }
            }
          }
        }
      }
    }

    return requestSent;
  }

  /**
   * Indicate need to perform a subscription retry.  If a retry
   * thread is active, the new subscription retry request is
   * ignored.  The retry thread will handle this subscription.
   */
  protected void initiateSubscriptionRetry() {
    synchronized (m_pendingSubscriptionIds) {
      if (m_myPlugInState == LxPlugInState.STOPPED) {
        return;
      }
      if (null != m_pendingSubscriptionIdsWorkThread &&
          m_pendingSubscriptionIdsWorkThread.isAlive()) {
        //  Retry thread is already active
        return;
      }
      m_pendingSubscriptionIdsWorkThread = new Thread(
          "SubMgr:PendingSubscriptionThread") {
        public void run() {
          // The loop runs until stop() interrupts this thread or clears it as the work thread.
          // While it runs, the isAlive check above makes every later call return at once.
          while (this == m_pendingSubscriptionIdsWorkThread) {
            Thread.currentThread().yield();
            try {
              // Each pass sleeps DEFAULT_PENDING_SUBSCRIPTION_RETRY (5000 ms) first, so a newly
              // pending id is retried no sooner than 5 s after it was queued.
              Thread.currentThread().sleep(DEFAULT_PENDING_SUBSCRIPTION_RETRY);
            }
            catch (InterruptedException e) {
              return;
            }
            Enumeration e = m_pendingSubscriptionIds.elements();
            while (e.hasMoreElements()) {
              LxSubscriptionId subId = (LxSubscriptionId) e.nextElement();
              // Only ids for which resubscribe sent at least one request leave the list; the rest
              // are tried again on the next pass.
              if (resubscribe(subId)) {
                m_pendingSubscriptionIds.removeElement(subId);
              }
            }
          }
        }
      };

      //  Schedule subscription task for pend retry
      m_pendingSubscriptionIdsWorkThread.start();
    }
  }

  /**
   *  Indicate that a change has occurred in the repository that suggests one
   *  or more subscriptions should be reevaluated.  This method is called
   *  when the publication list changes.  If a reval thread is active, the
   *  new subscription reval request is ignored.
   */
  protected void initiateReevaluationOfSubs() {
    if (null != m_reevalSubscriptionIdsWorkThread &&
        m_reevalSubscriptionIdsWorkThread.isAlive()) {
      //  Reval thread is already active
      return;
    }
    m_reevalSubscriptionIdsWorkThread = new Thread(
        "SubMgr:ReevalSubscriptionThread") {
      // One pass over every entry under the manager lock, after which the thread ends. The next
      // publication-list change can then start a new pass.
      public void run() {
        synchronized (m_subMgrDbLock) {
          Enumeration e = m_hashSubIdToSubDbEntry.keys();
          while (e.hasMoreElements()) {
            LxSubscriptionId subId = (LxSubscriptionId) e.nextElement();
            LxSubscriptionDbEntry subDbEntry = (LxSubscriptionDbEntry)
                m_hashSubIdToSubDbEntry.get(subId);
            subDbEntry.reevaluateSubscription();
          }
        }
      }
    };

    //  Schedule subscription task for immediate reval
    m_reevalSubscriptionIdsWorkThread.start();
  }

  /**
   * This method is exposed so that subclasses can perform common
   * registration of a subscription.
   * @param pubSpec String
   * @param host String
   * @param channelDef LxiChannelDef
   * @param subId LxSubscriptionId
   * @param subscriber LxiSubscriber
   * @return LxSubscriptionDbEntry
   */
  protected LxSubscriptionDbEntry registerSub(String pubSpec, String host,
                                              LxiChannelDef channelDef,
                                              LxSubscriptionId subId,
                                              LxiSubscriber subscriber) {
    // Without an explicit definition, the subscription gets a default LxSubscriptionDef.
    return registerSub(pubSpec, host, channelDef, subId,
                       new LxSubscriptionDef(),
                       subscriber);
  }

  protected LxSubscriptionDbEntry registerSub(String pubSpec, String host,
                                              LxiChannelDef channelDef,
                                              LxSubscriptionId subId,
                                              LxSubscriptionDef subDef,
                                              LxiSubscriber subscriber) {
    Vector subscribers = new Vector();
    subscribers.addElement(subscriber);
    LxSubscriptionDbEntry subDbEntry = new LxSubscriptionDbEntry(pubSpec, host,
        channelDef, subId, subDef, subscribers);
    synchronized (m_subMgrDbLock) {
      // An entry already stored under this id is replaced.
      m_hashSubIdToSubDbEntry.put(subId, subDbEntry);
    }
    return subDbEntry;
  }

  protected LxMutableSubscriptionDbEntry registerMutableSub(LxSubscriptionId subId,
      LxPublicationId pubId,
      LxiMutator mutator) {
    LxMutableSubscriptionDef subDef = new LxMutableSubscriptionDef();
    Vector mutators = new Vector();
    // A null mutator leaves the list empty. Responses for such an entry are then stored on it by
    // messageClientCb instead of being called back.
    if (null != mutator) {
      mutators.addElement(mutator);
    }
    LxPublicationId[] pubIds = { pubId };
    // Mutable entries use host "*" and no channel definition, and they live in their own table,
    // apart from normal subscriptions.
    LxMutableSubscriptionDbEntry subDbEntry = new
        LxMutableSubscriptionDbEntry(
        pubId.getPublicationName(), "*", null, subId, subDef, mutators);

    synchronized (m_subMgrDbLock) {
      m_hashMuteSubIdToSubDbEntry.put(subId, subDbEntry);
    }
    return subDbEntry;
  }

  /**
   * Returns a valid channel or <CODE>null</CODE>.
   * NOTE: System canNot guarantee that the returned channel is 'valid'
   * by the time the caller attempts to use the channel.  This is
   * especially true given a muti-threaded environment.
   * @param channelDef LxiChannelDef
   * @return LxiMessageClient
   * @throws IllegalArgumentException
   */
  protected synchronized LxiMessageClient getValidChannelToPublisher(LxiChannelDef
      channelDef) throws IllegalArgumentException {
    if (null == channelDef) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.getValidChannelToPublisher: channelDef was null!");
    }
    // Lock order is this monitor (from the synchronized method), then m_subMgrDbLock;
    // establishChannelsToPublishers re-enters both. The result is null when no client could be
    // created: a non-socket definition, a null address, or a null client from the comm service.
    synchronized (m_subMgrDbLock) {
      // Attempt to find channel
      LxiMessageClient mc = (LxiMessageClient)
          m_hashChannelDefToMessageClient.get(channelDef);
      if (null != mc) {
        return mc;
      }
      LxiChannelDef[] channelDefs = new LxiChannelDef[1];
      channelDefs[0] = channelDef;
      establishChannelsToPublishers(channelDefs);
      return (LxiMessageClient)
          m_hashChannelDefToMessageClient.get(channelDef);
    }
  }

  /**
   * Iterate through array of channel definitions, establishing
   * channels for each one that is viable.  Only socket channel
   * definitions without an existing channel are processed.
   * @param channelDefs LxiChannelDef[]
   * @return boolean true if a channel was established for the last
   *         channel definition in the array.
   */
  protected synchronized boolean establishChannelsToPublishers(LxiChannelDef[]
      channelDefs) throws
      IllegalArgumentException {
    boolean result = true;
    if (null == channelDefs) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.establishChannelsToPublishers: channelDefs was null!");
    }

    if (0 == channelDefs.length) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.establishChannelsToPublishers: channelDefs was empty!");
    }

    // result is reset for each definition, so only the last one decides the return value. Example:
    // [socket def that starts, non-socket def] returns false, and a definition that already has a
    // client also yields false.
    for (int i = 0; i < channelDefs.length; i++) {
      result = false;
      if (channelDefs[i] instanceof LxSocketChannelDef) {
        LxSocketChannelDef channelDef =
            (LxSocketChannelDef)
            channelDefs[i];
        //  Check for existing channel
        if (!m_hashChannelDefToMessageClient.containsKey(channelDef)) {
          LxiMessageClient messageClient = null;
          LxCommunicationService commsService = LxCommunicationService.
              getCommsService();
          LxInetAddress address = channelDef.getInetAddress();
          //  Address could be null if a message channel is dormant but
          //  the registry entry now contains persistent external
          //  information
          if (null == address) {
            continue;
          }
          messageClient = commsService.
              getMessageClient(address, channelDef.getPort());
          if (null == messageClient) {
            LxLogMgr.log(
                "WARN: Comm service provided a null message client" +
                " for channel:'" + channelDef + " continuing...",
                "LxSubscriptionMgr.establishChannelsToPublishers");
            continue;
          }
          else {
            synchronized (m_subMgrDbLock) {
              // The client is mapped before it is started. It stays mapped if startClient throws
              // or leaves it unstarted, and later lookups through getValidChannelToPublisher
              // return it as is. That is why senders test isReady or rely on the send failing.
              m_hashChannelDefToMessageClient.put(channelDef, messageClient);
              // A fresh, empty pub-id vector is stored for this client, replacing any vector
              // already held for it.
              m_hashMessageClientToPubIds.put(messageClient, new Vector());
              // This table is static and shared by all managers. An existing table for the client
              // is kept, so publications already cached on it survive.
              if (!m_messageClientToChannelPubDb.containsKey(
                  messageClient)) {
                m_messageClientToChannelPubDb.put(
                    messageClient, new Hashtable());
              }
            }
            //  This is to channel traffic
            messageClient.addMessageClientListener(this);

            //  This is to monitor commstate of channel
            messageClient.addChannelMonitorListener(this);
            try {
              if (!messageClient.isStarted()) {
                messageClient.startClient(null, true,
                                          LxBroker.getBroker().
                                          getSecurityKey(channelDef));
              }
              // Only a started client with a channel counts as established
              if (messageClient.isStarted() &&
                  null != messageClient.getChannel()) {
                result = true;
                messageClient.getChannel().addRequestMessageListener(this);
              }
            }
            catch (IOException ioe) {
            }
          }
        }
      }
    }

    return result;

  }

  /**
   * Subscribe to a single publication id using the passed
   * subscription definition.
   * @param pubId LxPublicationId
   * @param subDef LxSubscriptionDef
   * @param subscriber LxiSubscriber
   * @return LxSubscriptionId
   * @throws IllegalArgumentException
   */
  public LxSubscriptionId subscribe(LxPublicationId pubId,
                                    LxSubscriptionDef subDef,
                                    LxiSubscriber subscriber) throws
      IllegalArgumentException {
    // Create a subscription id
    LxSubscriptionId subId = getSubscriptionId();
    String host = "";
    LxiChannelDef channelDef = null;
    LxPublicationMgrDef pubMgrDef =
        LxBroker.getBroker().getPublicationMgrDef(pubId);
    LxiChannelDef[] channelDefs = (null == pubMgrDef) ?
        new LxiChannelDef[0] : pubMgrDef.getChannelDefs();

    // host starts as "", so the first channel definition whose host name is not "" is taken and
    // the loop stops. With no such definition, channelDef stays null and host stays "".
    for (int i = 0; i < channelDefs.length; i++) {
      LxiChannelDef testChannelDef = channelDefs[i];

      //  Only process channel if host name differs
      String testHost = testChannelDef.getHostName();
      if (!host.equals(testHost)) {
        host = testHost;
        channelDef = testChannelDef;
        break;
      }
    }
    // This subscription is not put in m_previousSubCache, so the spec-based subscribe never reuses
    // it.
    LxSubscriptionDbEntry subDbEntry = registerSub(pubId.
        getPublicationName(),
        host,
        channelDef,
        subId,
        subDef,
        subscriber);
    LxPublicationId[] pubIds = new LxPublicationId[1];
    pubIds[0] = pubId;
    synchronized (m_subMgrDbLock) {
      m_hashSubIdToSubDbEntry.put(subId, subDbEntry);
    }
    // Regardless of return code, a retry will be processed.
    // Retry will stop on subscription cancellation.
    if (!subscribeToEachPubId(subId, subDbEntry, pubIds)) {
      //  Add new subscription to retry cache
      if (null == subDbEntry.getPubSpec()) {
        LxLogMgr.logError(
            "ERROR: Problem, subDbEntry.getPubSpec() == null",
            "LxSubscriptionMgr.subscribe()", null, null);
      }
      if (!m_pendingSubscriptionIds.contains(subId)) {
        m_pendingSubscriptionIds.addElement(subId);
      }
      initiateSubscriptionRetry();
    }
    return subId;
  }

  /**
   * Allow calling module to cancel a subscription.
   * Once canceled, the subscriber will no longer
   * receive subscription callbacks.  When the last subscriber
   * is removed from a particular subscription, the subscription
   * itself is removed from the subscription caches.
   * @param subId LxSubscriptionId
   * @param subscriber LxiSubscriber
   * @throws IllegalArgumentException
   */
  public void unsubscribe(LxSubscriptionId subId,
                          LxiSubscriber subscriber) throws
      IllegalArgumentException {
    LxSubscriptionDbEntry subDbEntry = null;

    synchronized (m_subMgrDbLock) {
      subDbEntry = (LxSubscriptionDbEntry)
          m_hashSubIdToSubDbEntry.get(subId);
      // An unknown id is ignored and no exception is thrown.
      if (null == subDbEntry) {
        return;
      }
      // The entry sends unsubscribe requests only when its last subscriber leaves.
      subDbEntry.unsubscribe(subscriber);

      // If there are no more subscribers to this subscription
      // Remove subscription from pending cache and master cache
      if (subDbEntry.getSubscribers().size() == 0) {
        // Remove from subscription 'transient' closed cache (for retry)
        String key = getPubSpec(subDbEntry.getPubSpec(), subDbEntry.getHostSpec());
        m_previousSubCache.remove(key);          // Clear from previous cache

        // Remove from subscription 'transient' open cache (for retry)
        if (m_pendingSubscriptionIds.contains(subId)) {
          m_pendingSubscriptionIds.removeElement(subId);
        }

        // Remove from ID mapped master subscription database
        m_hashSubIdToSubDbEntry.remove(subId);

        subDbEntry.clean();
      }
    }
  }

  /****************************************************
   * This method will process a 'mutable check out' request.  It will attempt
   * to locate at least one active comm channel following the routing
   * defined in the channel def for the supplied publication id.
   * @param pubId LxPublicationId
   * @param mutator LxiMutator
   * @return LxSubscriptionId
   * @throws IllegalArgumentException
   * @throws LxPSSException
   */
  public LxSubscriptionId checkOutMutablePublication(LxPublicationId pubId,
      final LxiMutator mutator) throws
      IllegalArgumentException, LxPSSException {

    // Check for existence of publication manager
    LxPublicationMgrDef pubMgrDef =
        LxBroker.getBroker().getPublicationMgrDef(pubId);
    if (null == pubMgrDef) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.checkOutMutablePublication: no publication manager!");
    }

    LxSubscriptionId subId = getSubscriptionId();
    LxMutableSubscriptionDbEntry subDbEntry = registerMutableSub(
        subId,
        pubId,
        mutator);

    LxMutableCheckOutRequest request =
        new LxMutableCheckOutRequest(pubId, subDbEntry.getSubDef(), subId);

    LxiChannelDef[] channelDefs = pubMgrDef.getChannelDefs();
    LxiMessageClient mc = null;
    boolean requestSent = false;
    // Channels are tried in the order the publication manager lists them, and the loop stops at
    // the first successful send.
    for (int i = 0; i < channelDefs.length; i++) {
      mc = getValidChannelToPublisher(channelDefs[i]);
      if (null == mc) {
        LxLogMgr.log(
            "WARN: Comm service provided a null message client" +
            " for channel:'" + channelDefs[i] + " continuing...",
            "LxSubscriptionMgr.checkOutMutablePublication");
        continue;
      }
      else {
        try {
          // addPubId keeps the first client given for a pub id. If the send on this client fails
          // and a later channel succeeds, the entry still names this first client.
          subDbEntry.addPubId(pubId, mc);
          // The request is recorded as outstanding before it is sent. Its response, delivered
          // through requestMessageCb, is then recognized even if it arrives before sendSync
          // returns.
          LxRequestMessage requestMessage = new LxRequestMessage(request);
          // Put request into outstanding request hashtable
          m_hashOutstandingRequests.put(requestMessage.getId(),
                                        requestMessage);

          //  Send new subscription checkout request
          mc.sendSync(requestMessage, 0);
          requestSent = true;
          break;
        }
        catch (LxChannelException channelException) {
          LxLogMgr.
              logError("ERROR: sendSync failed",
                       "LxSubscriptionMgr.checkOutMutablePublication",
                       null, channelException);
        }
      }
    }

    // The mutable entry registered above stays in its table even when no send succeeded.
    if (!requestSent) {
      throw new
          LxPSSException(LxPSSException.NO_CHANNELS_TO_TARGET,
                         "Attempted send of MutableCheckOutRequest");
    }
    return subId;
  }

  /**
   * This method will process a 'mutable check in' request.
   * @param subId LxSubscriptionId
   * @param mutatedPub Serializable
   * @throws IllegalArgumentException
   * @throws LxPSSException
   */
  public void checkInMutablePublication(LxSubscriptionId subId,
                                        Serializable mutatedPub) throws
      IllegalArgumentException, LxPSSException {

    // Check the validity of the received subscription id
    LxSubscriptionDbEntry subDbEntry =
        (LxSubscriptionDbEntry) m_hashMuteSubIdToSubDbEntry.get(subId);
    // The entry was put in the mutable table by a check-out with this id. The non-waiting check-in
    // does not remove it; a check-in response does.
    if (null == subDbEntry) {
      throw new
          IllegalArgumentException("WARNING: subId no longer exists.");
    }
    // Relies on the check-out having added its single pub id to this entry.
    LxPublicationId pubId = subDbEntry.getPubIds()[0];

    // Check for existence of publication manager
    LxPublicationMgrDef pubMgrDef =
        LxBroker.getBroker().getPublicationMgrDef(pubId);
    if (null == pubMgrDef) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.checkInMutablePublication: no publication manager!");
    }

    LxMutableCheckInRequest request = new LxMutableCheckInRequest(pubId,
        subDbEntry.getSubDef(), subId, mutatedPub);

    LxiChannelDef[] channelDefs = pubMgrDef.getChannelDefs();
    LxiMessageClient mc = null;
    boolean requestSent = false;
    for (int i = 0; i < channelDefs.length; i++) {
      mc = getValidChannelToPublisher(channelDefs[i]);
      if (null == mc) {
        LxLogMgr.log(
            "WARN: Comm service provided a null message client" +
            " for channel:'" + channelDefs[i] + " continuing...",
            "LxSubscriptionMgr.checkInMutablePublication");
        continue;
      }
      else {
        try {
          LxRequestMessage requestMessage = new LxRequestMessage(request);

          // Put request into outstanding request hashtable
          synchronized (m_subMgrDbLock) {
            m_hashOutstandingRequests.put(requestMessage.getId(),
                                          requestMessage);
          }

          //  Send new subscription checkin request
          mc.sendSync(requestMessage, 0);
          requestSent = true;
          break;
        }
        catch (LxChannelException lce) {
          LxLogMgr.
              logError("ERROR: sendSync failed",
                       "LxSubscriptionMgr.checkInMutablePublication",
                       null, lce);
        }
      }
    }

    if (!requestSent) {
      throw new LxPSSException(LxPSSException.NO_CHANNELS_TO_TARGET,
                               "Attempted send of MutableCheckInRequest");
    }
  }

  /****************************************************
   * This method will process a 'mutable check out' request and wait
   * for the response.
   * @param pubId LxPublicationId
   * @param waitTime long
   * @return LxMutableCheckOutResponse
   * @throws IllegalArgumentException
   * @throws LxPSSException
   */
  public LxMutableCheckOutResponse checkOutMutablePublicationWait(
      LxPublicationId pubId, long waitTime) throws
      IllegalArgumentException, LxPSSException {

    // Check for existence of publication manager
    LxPublicationMgrDef pubMgrDef =
        LxBroker.getBroker().getPublicationMgrDef(pubId);
    if (null == pubMgrDef) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.checkoutMutablePublication: no publication manager!");
    }

    LxSubscriptionId subId = getSubscriptionId();
    LxMutableSubscriptionDbEntry subDbEntry = registerMutableSub(
        subId,
        pubId,
        null);

    LxMutableCheckOutRequest request =
        new LxMutableCheckOutRequest(pubId, subDbEntry.getSubDef(), subId);

    long waitOutTime = 0;
    LxMutableCheckOutResponse mutableCheckOutResponse = null;
    LxiChannelDef[] channelDefs = pubMgrDef.getChannelDefs();
    boolean requestSent = false;
    LxiMessageClient mc = null;
    LxMessage reply = null;
    // The loop stops at the first channel that returns a reply, and that reply's check-out
    // response is the one returned.
    for (int i = 0; i < channelDefs.length; i++) {
      mc = getValidChannelToPublisher(channelDefs[i]);
      if (null == mc) {
        LxLogMgr.log(
            "WARN: Comm service provided a null message client" +
            " for channel:'" + channelDefs[i] + " continuing...",
            "LxSubscriptionMgr.checkOutMutablePublicationWait");
        continue;
      }
      else {
        try {
          subDbEntry.addPubId(pubId, mc);
          reply = mc.sendRequestMessageSync(
              new LxRequestMessage(request), waitTime);

          // reply should not be null, unless it was not possible
          // to be put into outStandingRequests (maybe an acknowledge bug)
          if (null == reply) {
            LxLogMgr.logError(
                "ERROR: ***** - NOTIFY QX IMMEDIATELY **** Mutable checkout request response was null " +
                " AND there was no SubscriptionDbEntry",
                "LxSubscriptionMgr.checkOutMutablePublicationWait",
                null, null);
            // LxPSSException is not a channel exception, so it leaves the loop at once and is not
            // caught below.
            throw new
                LxPSSException(LxPSSException.MUTABLE_CHECKOUT_ERROR,
                               "Attempted MutableCheckOut failed");
          }

          requestSent = true;
          Serializable payload = reply.getPayload();
          if (payload instanceof LxMutableCheckOutResponse) {
            mutableCheckOutResponse = (LxMutableCheckOutResponse)
                payload;
          }
          break;
        }
        catch (LxChannelException channelException) {
        }
      }
    }

    // A channel exception only moves on to the next channel. The method throws with
    // NO_CHANNELS_TO_TARGET when no channel returned a reply, and with MUTABLE_CHECKOUT_ERROR when
    // the reply carried no check-out response.
    if (!requestSent) {
      throw new
          LxPSSException(LxPSSException.NO_CHANNELS_TO_TARGET,
                         "Attempted send of MutableCheckOutRequest");
    }
    else if (null == mutableCheckOutResponse) {
      throw new
          LxPSSException(LxPSSException.MUTABLE_CHECKOUT_ERROR,
                         "Attempted MutableCheckOut failed with null response.");
    }

    return mutableCheckOutResponse;
  }

  /****************************************************
   * This method will process a 'mutable check in' request and wait
   * for the response.
   * @param subId LxSubscriptionId
   * @param mutatedPub Serializable
   * @param waitTime long
   * @return LxMutableCheckInResponse
   * @throws IllegalArgumentException
   * @throws LxPSSException
   */
  public LxMutableCheckInResponse checkInMutablePublicationWait(
      LxSubscriptionId subId, Serializable mutatedPub, long waitTime) throws
      IllegalArgumentException, LxPSSException {

    // Check the validity of the received subscription id
    LxSubscriptionDbEntry subDbEntry =
        (LxSubscriptionDbEntry) m_hashMuteSubIdToSubDbEntry.get(subId);
    if (null == subDbEntry) {
      throw new
          IllegalArgumentException("WARNING: subId no longer exists.");
    }
    LxPublicationId[] pubIds = subDbEntry.getPubIds();
    // An entry whose check-out never recorded a pub id is rejected here, before the index below is
    // used.
    if (0 == pubIds.length) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.checkInMutablePublicationWait: no pubIds!");
    }
    LxPublicationId pubId = pubIds[0];

    // Check for existence of publication manager
    LxPublicationMgrDef pubMgrDef =
        LxBroker.getBroker().getPublicationMgrDef(pubId);
    if (null == pubMgrDef) {
      throw new
          IllegalArgumentException(
          "INFO: LxSubscriptionMgr.checkInMutablePublicationWait: no publication manager!");
    }

    LxMutableCheckInRequest request = new LxMutableCheckInRequest(pubId,
        subDbEntry.getSubDef(),
        subId, mutatedPub);

    long waitOutTime = 0;
    LxMutableCheckInResponse mutableCheckInResponse = null;
    boolean requestSent = false;
    LxiChannelDef[] channelDefs = pubMgrDef.getChannelDefs();
    LxiMessageClient mc = null;
    LxMessage reply = null;
    for (int i = 0; i < channelDefs.length; i++) {
      mc = getValidChannelToPublisher(channelDefs[i]);
      if (null == mc) {
        LxLogMgr.log(
            "WARN: Comm service provided a null message client" +
            " for channel:'" + channelDefs[i] + " continuing...",
            "LxSubscriptionMgr.checkInMutablePublicationWait");
        continue;
      }
      else {
        try {
          reply = mc.sendRequestMessageSync(
              new LxRequestMessage(request), waitTime);

          // reply should not be null, unless it was not possible
          // to be put into outStandingRequests (maybe an acknowledge bug)
          if (null == reply) {
            LxLogMgr.logError(
                "ERROR: ***** - NOTIFY QX IMMEDIATELY **** Mutable checkin request response was null " +
                " AND there was no SubscriptionDbEntry",
                "LxSubscriptionMgr.checkInMutablePublicationWait",
                null, null);
            throw new
                LxPSSException(LxPSSException.MUTABLE_CHECKIN_ERROR,
                               "Attempted MutableCheckIn failed");
          }

          requestSent = true;
          Serializable payload = reply.getPayload();
          if (payload instanceof LxMutableCheckInResponse) {
            // Got final reply - remove mutator from database
            synchronized (m_subMgrDbLock) {
              // The entry is removed once a check-in response arrives, so a second check-in with
              // the same id throws IllegalArgumentException.
              m_hashMuteSubIdToSubDbEntry.remove(subId);
            }
            mutableCheckInResponse = (LxMutableCheckInResponse)
                payload;
          }
          break;
        }
        catch (LxChannelException channelException) {
        }
      }
    }

    if (!requestSent) {
      throw new
          LxPSSException(LxPSSException.NO_CHANNELS_TO_TARGET,
                         "Attempted send of MutableCheckInRequest");
    }
    else if (null == mutableCheckInResponse) {
      throw new
          LxPSSException(LxPSSException.MUTABLE_CHECKIN_ERROR,
                         "Attempted MutableCheckIn failed with null response.");
    }

    return mutableCheckInResponse;
  }

  /************************************************************
   * Change the security key for communication channel
   * definitions matching the host's address.
   * @param hostDef LxHostDef
   * @param securityKey LxSecurityKey
   */
  public void securityKeyModified(final LxHostDef hostDef,
                                  final LxSecurityKey securityKey) {
    synchronized (m_subMgrDbLock) {
      for (Enumeration e = m_hashChannelDefToMessageClient.keys();
           e.hasMoreElements(); ) {
        LxiChannelDef channelDef = (LxiChannelDef) e.nextElement();
        // Only socket channel definitions are compared. Every client whose address equals the
        // host's is reset with the new key, and the mapping itself stays in place.
        if (channelDef instanceof LxSocketChannelDef &&
            ( (LxSocketChannelDef) channelDef).getInetAddress().equals(
            hostDef.getInetAddress())) {
          LxiMessageClient messageClient = (LxiMessageClient)
              m_hashChannelDefToMessageClient.get(channelDef);
          if (null != messageClient) {
            messageClient.resetClient(securityKey);
          }
        }
      }
    }
  }

  //////////////////////////////////////////////////////////
  ////// LxiMessageClientListener Implementation ///////////
  //////////////////////////////////////////////////////////

  /**
   * When a publication arrives, the message is delivered to
   * subscribers through their previously registered listeners.
   * @param messageChannel LxMessageChannel
   * @param message LxMessage
   * @param messageClient LxiMessageClient
   */
  public void messageClientCb(LxMessageChannel messageChannel,
      LxMessage message,
      LxiMessageClient messageClient) {
    if (null == message) {
      LxLogMgr.logError(
          "ERROR: messageClientCb called with null message",
          "LxSubscriptionMgr.messageClientCb", null,
          null);
      return;
    }

    Serializable payload = message.getPayload();

    //////////////////////////
    ////// PUBLICATION ///////
    //////////////////////////

    if (payload instanceof LxPublication) {
      LxPublication publication = (LxPublication) payload;
      if (null != publication.getPublicationData()) {
        LxPublicationId pubId = publication.getPublicationId();

        // Update channel pub db with pub info
        messageClient = (LxiMessageClient) messageChannel.getMessageHandler();
        Hashtable hashtable = (Hashtable)
            m_messageClientToChannelPubDb.get(messageClient);
        // A publication is cached even when no subscription is registered for it yet, and a
        // subscriber added later receives it through notifySubscriber. The lookup relies on the
        // client having been registered, which creates its table.
        if (!hashtable.containsKey(pubId)) {
          hashtable.put(pubId,
                        new LxChannelPubDbEntry(pubId, messageClient));
        }
        LxChannelPubDbEntry channelPubDbEntry = (LxChannelPubDbEntry)
            hashtable.get(pubId);
        // Update publication data
        channelPubDbEntry.updatePub(publication);
        channelPubDbEntry.notifySubscribers();
      }
      else {
        // A publication without data is dropped after logging, so the previously cached value
        // stays in place.
        LxLogMgr.log(
            "WARN: Publication '" + publication.
            getPublicationId().toString() +
            "' arrived with null data from channel " + messageChannel,
            "LxSubscriptionMgr.messageClientCb", null, null);
      }
    }

    ////////////////////////////////
    ////// CHECK OUT RESPONSE //////
    ////////////////////////////////

    else if (payload instanceof LxMutableCheckOutResponse) {
      LxMutableCheckOutResponse checkOutResponse = (LxMutableCheckOutResponse)
          payload;
      LxSubscriptionId subId = checkOutResponse.getPublication().
          getSubscriptionId();

      LxMutableSubscriptionDbEntry subDbEntry =
          (LxMutableSubscriptionDbEntry) m_hashMuteSubIdToSubDbEntry.get(subId);
      if (null == subDbEntry) {
        LxLogMgr.
            log("WARN: MuteCheckOutResponse - found no subDbEntry for subId:" + subId,
                "LxSubscriptionMgr.messageClientCb", null, null);
        return;
      }

      Vector subscribers = subDbEntry.getSubscribers();

      // No mutators to call back: keep the response on the entry
      if (null == subscribers || 0 == subscribers.size()) {
        subDbEntry.setCheckOutResponse(checkOutResponse);
        return;
      }
      else {
        // Clone the subscribers vector so there is less lock time
        // during notification.
        Vector v = (Vector) subscribers.clone();
        // After check-out callbacks the mutable entry stays in the table, because the check-in
        // that follows looks it up by the same id.
        for (int i = 0; i < v.size(); i++) {
          (
              (LxiMutator) v.elementAt(i)).
              mutablePublicationCheckOutCb(
              checkOutResponse.getResult(),
              checkOutResponse.getPublication());
        }
      }
    }

    //////////////////////////////////
    ///// MUTABLE CHECK IN RESPONSE //
    //////////////////////////////////

    else if (payload instanceof LxMutableCheckInResponse) {
      LxMutableCheckInResponse checkInResponse = (LxMutableCheckInResponse)
          payload;
      LxSubscriptionId subId = checkInResponse.getSubscriptionId();

      LxMutableSubscriptionDbEntry subDbEntry =
          (LxMutableSubscriptionDbEntry) m_hashMuteSubIdToSubDbEntry.get(subId);
      if (null == subDbEntry) {
        LxLogMgr.
            log("WARN: MuteCheckInResponse - found no subDbEntry for subId:" + subId,
                "LxSubscriptionMgr.messageClientCb", null, null);
        return;
      }

      Vector subscribers = subDbEntry.getSubscribers();

      // No mutators to call back: keep the response on the entry
      if (null == subscribers || 0 == subscribers.size()) {
        subDbEntry.setCheckInResponse(checkInResponse);
        return;
      }
      else {
        Vector v = (Vector) subscribers.clone();
        for (int i = 0; i < v.size(); i++) {
          (
              (LxiMutator) v.elementAt(i)).
              mutablePublicationCheckInCb(subId,
                                          checkInResponse.getResult());
        }

        // Remove mutator from database
        synchronized (m_subMgrDbLock) {
          // The entry is removed only after mutators were called back. When there were none, the
          // response is stored on the entry above and the entry stays.
          m_hashMuteSubIdToSubDbEntry.remove(subId);
        }
      }
    }
  }

  //////////////////////////////////////////////////
  ///// LxiRequestMessageListener Implementation ///
  //////////////////////////////////////////////////

  /***************************************************
   * This is how mutable publications handle
   * responses.
   * @param messageChannel LxMessageChannel
   * @param responseMessage LxResponseMessage
   * @param messageHandler LxiMessageHandler
   */
  public void requestMessageCb(LxMessageChannel
                               messageChannel,
                               LxResponseMessage
                               responseMessage,
                               LxiMessageHandler
                               messageHandler) {
    // Check for existence of message according to its id
    if (m_hashOutstandingRequests.containsKey(
        responseMessage.getId())) {
      Serializable responsePayload = responseMessage.getPayload();
      if (responsePayload instanceof LxMutableCheckOutResponse ||
          responsePayload instanceof LxMutableCheckInResponse) {
        m_hashOutstandingRequests.remove(responseMessage.getId());
      }
      // Only responses to requests recorded by the non-waiting check-out and check-in are handled;
      // any other response message is ignored here.
      LxiMessageClient messageClient = null;
      if (messageHandler instanceof LxiMessageClient) {
        messageClient = (LxiMessageClient) messageHandler;
        messageClientCb(messageChannel, responseMessage,
                        messageClient);
      }
      else {
        messageClientCb(messageChannel, responseMessage, null);
      }
    }
  }

  //////////////////////////////////////////////////
  //// LxiChannelMonitorListener Implementation ////
  //////////////////////////////////////////////////

  /**
   * Connection failures are logged at most once per
   * FAILED_CONNECT_THROTTLE_TIME for each monitor.
   * @param monitor LxBaseChannelMonitor
   * @param e Throwable
   */
  public void channelConnectFailedCb(LxBaseChannelMonitor monitor, Throwable e) {
    long now = System.currentTimeMillis();
    // The throttle only limits logging. With failures every few seconds, a monitor logs at most
    // one line per 900000 ms (15 minutes), while the broker below is still notified on every
    // failure.
    if (now - monitor.getLastConnectionFailureLogTime() >
        this.FAILED_CONNECT_THROTTLE_TIME) {
      // Log connection failure
      monitor.setLastConnectionFailureLogTime(now);
      LxLogMgr.
          log("INFO: Channel CONNECT failed on " + monitor,
              "LxSubscriptionMgr.channelConnectFailedCb", null,
              e);
    }
    if (monitor instanceof LxiMessageClient) {
      // Get channel definition
      LxiChannelDef channelDef = null;
      synchronized (m_subMgrDbLock) {
        // Hashtable.contains tests values, not keys. So this asks whether the monitor is one of
        // the registered clients before searching for its channel definition by identity.
        if (m_hashChannelDefToMessageClient.contains(monitor)) {
          for (Enumeration e2 =
               m_hashChannelDefToMessageClient.keys(); e2.
               hasMoreElements(); ) {
            LxiChannelDef candidate = (LxiChannelDef) e2.nextElement();
            LxiMessageClient client = (LxiMessageClient)
                m_hashChannelDefToMessageClient.get(
                candidate);
            if (client == monitor) {
              channelDef = candidate;
              break;
            }
          }
        }
      }

      // Notify broken channel
      LxBroker.getBroker().notifyConnectFailed(channelDef);
    }
  }

  /**
   * An authentication failure has occurred on a channel.  Log output
   * strings and notify the broker.
   * @param channel LxMessageChannel
   */
  public void channelAuthenticationFailedCb(LxMessageChannel channel) {
    LxLogMgr.log("INFO: Channel connection authentication failed on " +
                 channel, "LxBroker.channelAuthenticationFailedCb", null, null);
    LxiMessageClient messageClient =
        (LxiMessageClient) channel.getMessageHandler();

    //  Get channel definition
    LxiChannelDef channelDef = null;
    synchronized (m_subMgrDbLock) {
      if (m_hashChannelDefToMessageClient.contains(messageClient)) {
        for (Enumeration e = m_hashChannelDefToMessageClient.keys();
             e.hasMoreElements(); ) {
          LxiChannelDef candidate = (LxiChannelDef) e.nextElement();
          LxiMessageClient client = (LxiMessageClient)
              m_hashChannelDefToMessageClient.get(candidate);
          if (client == messageClient) {
            channelDef = candidate;
            break;
          }
        }
      }
    }

    // Unlike the access-denied case, the broker is told only when the client maps to a known
    // channel definition.
    if (channelDef != null) {
      LxBroker.getBroker().notifyAuthenticationFailed(channelDef);
    }
  }

  /**
   * Access was denied on a channel.  Log output strings and
   * notify the broker.
   * @param channel LxMessageChannel
   */
  public void channelAccessDeniedCb(LxMessageChannel channel) {
    LxLogMgr.log("INFO: Channel connection access denied on " + channel,
                 "LxBroker.channelAccessDeniedCb", null, null);
    LxiMessageClient messageClient = (LxiMessageClient) channel.
        getMessageHandler();

    //  Get channel definition
    LxiChannelDef channelDef = null;
    synchronized (m_subMgrDbLock) {
      if (m_hashChannelDefToMessageClient.contains(messageClient)) {
        for (Enumeration e = m_hashChannelDefToMessageClient.keys();
             e.hasMoreElements(); ) {
          LxiChannelDef candidate = (LxiChannelDef) e.nextElement();
          LxiMessageClient client = (LxiMessageClient)
              m_hashChannelDefToMessageClient.get(candidate);
          if (client == messageClient) {
            channelDef = candidate;
            break;
          }
        }
      }
    }

    // killSubscriptions is true only for ACCESS_DENIED_COMMS_VERSION_MISMATCH. channelDef may still
    // be null here and is passed on as is.
    boolean killSubscriptions =
        (channel.getAccessState() == LxMessageChannel.ACCESS_DENIED_COMMS_VERSION_MISMATCH);

    // Notify broken channel
    LxBroker.getBroker().notifyAccessDenied(channelDef, killSubscriptions);
  }

  public void channelCreatedCb(LxMessageChannel channel) {

  }

  public void channelReadyCb(LxMessageChannel channel) {

  }

  /**
   * If a close happens other than authenticate / access denied,
   * don't kill subscriptions, just free up connection
   * @param channel LxMessageChannel
   */
  public void channelClosedCb(LxMessageChannel channel) {
    // Closed and broken channels pass false, so PublicationList subscriptions survive and only
    // their cached data is cleared.
    brokenChannelCleanup(channel, false);
    LxLogMgr.log("INFO: Channel " + channel + " is closed!",
                 "LxSubscriptionMgr.channelClosedCb", null, null);
  }

  public void channelBrokenCb(LxMessageChannel channel, Throwable e) {
    brokenChannelCleanup(channel, false);
    LxLogMgr.log("INFO: Channel " + channel + " is broken!",
                 "LxSubscriptionMgr.channelBrokenCb", null, e);
  }

  public void channelMiscErrorCb(LxMessageChannel channel, Throwable e) {
    LxLogMgr.log("INFO: Miscellaneous error on " + channel,
                 "LxSubscriptionMgr.channelMiscErrorCb", null, e);
  }

  /**
   * removeSubscription matters only for PublicationList subscriptions. ServiceList subscriptions
   * are always removed, and all others go back to the pending retry list.
   */
  protected void brokenChannelCleanup(LxMessageChannel channel, boolean
                                      removeSubscription) {
    LxiMessageClient messageClient = (LxiMessageClient) channel.
        getMessageHandler();
    synchronized (m_subMgrDbLock) {
      // Get the 'pub database' for the channel.
      Hashtable hashtable = (Hashtable)
          m_messageClientToChannelPubDb.get(messageClient);
      if (null == hashtable) {
        // No publications recorded for this client
        return;
      }
      boolean pendingSubscription = false;

      // Get the keys from the 'pub database'
      Enumeration enumeration = hashtable.keys();
      while (enumeration.hasMoreElements()) {
        LxPublicationId pubId = (LxPublicationId) enumeration.nextElement();
        LxChannelPubDbEntry channelPubDbEntry = (LxChannelPubDbEntry)
            hashtable.get(pubId);

        // Mark the last received publication as stale
        if (null != channelPubDbEntry.getPub()) {
          // Ordinary subscriptions keep their last data, flagged stale, and see it on the notify
          // at the end of this pass.
          channelPubDbEntry.getPub().setStale(true);
        }

        // A single channel is likely to have multiple subscriptions registered
        // on a single publisher with a single set of subscription DB entries.
        Enumeration subIdEnum = channelPubDbEntry.getSubIds().elements();
        while (subIdEnum.hasMoreElements()) {
          LxSubscriptionId subId = (LxSubscriptionId) subIdEnum.
              nextElement();
          // Taking the lock already held here is harmless, since Java monitors are reentrant.
          synchronized (m_subMgrDbLock) {
            LxSubscriptionDbEntry subDbEntry =
                (LxSubscriptionDbEntry) m_hashSubIdToSubDbEntry.get(subId);
            if (null != subDbEntry) {
              subDbEntry.setPubInactive(pubId);
              if (subDbEntry.getPubSpec().equals("PublicationList")) {
                // Subscribers get the stale publication once more before the pair is cleared. A
                // later publication on this client then starts a new channel/pub entry.
                hashtable.remove(pubId);
                // Clear client database of any remaining info from this device
                channelPubDbEntry.notifySubscribers();
                channelPubDbEntry.clean();
                // Do not re-establish comm for now - state listener will do that for us
                if (removeSubscription) {
                  subDbEntry.clean();
                  m_hashSubIdToSubDbEntry.remove(subId);
                }
              }
              else if (subDbEntry.getPubSpec().equals("ServiceList")) {
                hashtable.remove(pubId);
                // Clear client database of any remaining info from this device
                channelPubDbEntry.notifySubscribers();
                channelPubDbEntry.clean();
                subDbEntry.clean();
                m_hashSubIdToSubDbEntry.remove(subId);
              }
              else {
                if (!m_pendingSubscriptionIds.contains(subId)) {
                  m_pendingSubscriptionIds.addElement(subId);
                }
                pendingSubscription = true;
              }
            }
            else {
              LxLogMgr.
                  log("WARN: subDbEntry is null for pubId:'" + pubId +
                      "'!", "LxSubscriptionMgr.brokenChannelCleanUp",
                      null, null);
              continue;
            }
          }
        }

        // MUST notify to keep list stale!
        channelPubDbEntry.notifySubscribers();
      }
      // The retry thread is started once, after all pubs are handled, not once per subscription.
      if (pendingSubscription) {
        initiateSubscriptionRetry();
      }
    }
  }

  /***************************************************
   * Subscribes to the publication list of the host described by the
   * channel definition without going through the LxBroker (which would
   * create a circular dependency).  The subscription request is sent by
   * a worker thread once the message client is ready.
   * @param channelDef LxSocketChannelDef
   * @param pubId LxPublicationId
   * @param subscriber LxiSubscriber
   * @throws LxChannelException
   * @return LxSubscriptionId
   */
  LxSubscriptionId subscribePublicationList(LxSocketChannelDef channelDef,
                                            LxPublicationId pubId,
                                            LxiSubscriber subscriber) throws
      LxChannelException {
    LxInetAddress address = channelDef.getInetAddress();
    if (null == address) {
      return null;
    }
    //  Establish a message client to the device hosting the publication list
    LxiMessageClient messageClient =
        LxCommunicationService.getCommsService().
        getMessageClient(address, channelDef.getPort());
    if (null == messageClient) {
      LxLogMgr.
          log("WARN: Comm service provided a null message client for" +
              " channel:'" + channelDef + "' continuing...",
              "LxSubscriptionMgr.subscribePublicationList", null,
              null);
      return null;
    }

    //  Put the channelDef in the hashtable to allow the things like authentication to work
    synchronized (this.m_subMgrDbLock) {
      // Mapped under the manager lock so that authentication and access callbacks can map this
      // client back to its channel definition.
      m_hashChannelDefToMessageClient.put(channelDef, messageClient);
      if (!m_hashMessageClientToPubIds.containsKey(messageClient)) {
        m_hashMessageClientToPubIds.put(messageClient, new Vector());
      }
    }
    //  This is to channel traffic
    messageClient.addMessageClientListener(this);

    //  This is to monitor commstate of channel
    messageClient.addChannelMonitorListener(this);

    // An existing table for this client is kept.
    if (!m_messageClientToChannelPubDb.containsKey(messageClient)) {
      m_messageClientToChannelPubDb.put(messageClient, new Hashtable());
    }

    //  Create subscription definition
    LxSubscriptionDef subDef = new LxSubscriptionDef();

    //  Create new subscription
    LxSubscriptionId subId = getSubscriptionId();
    LxSubscriptionDbEntry subDbEntry = registerSub(pubId.getPublicationName(),
        channelDef.getHostName(),
        channelDef,
        subId,
        subDef,
        subscriber);

    // The client is recorded on the entry, so the sender thread finds it through getMessageClient.
    subDbEntry.addPubId(pubId, messageClient);

    //  Send new pub list subscription request
    LxSubscribeRequest request = new LxSubscribeRequest(pubId, subDef, subId);

    // Queue the request; the worker thread sends it once the client is ready
    LxMessage message = new LxMessage(request);
    // Only queued here. The send happens on the sender thread once the client reports ready.
    synchronized (m_pendingSubListRequests) {
      m_pendingSubListRequests.addElement(message);

      // Only one sender thread runs at a time; a request queued while it is alive is picked up on
      // its next pass. The thread's name carries the host and port of the channel it was first
      // started for, even when it serves others.
      if (null != m_pendingSubListRequestWorkThread &&
          m_pendingSubListRequestWorkThread.isAlive()) {
        return subId;
      }
    }

    m_pendingSubListRequestWorkThread = new Thread(
        "SubMgr:PendingSubListThread-" + channelDef.getHostName() + "[" +
        channelDef.getHostAddress() + "]:" +
        channelDef.getPort()) {
      public void run() {
        boolean wait = true;
        while (wait) {
          // The queue is copied to an array each pass so entries can be removed while iterating. A
          // request stays queued while it has no entry, its client is not ready, or its send
          // fails, and it is retried every 3000 ms. The thread ends only when the queue is empty.
          Object[] objArray = m_pendingSubListRequests.toArray();
          for (int y = 0; y < objArray.length; y++) {
            if (!(objArray[y] instanceof LxMessage)) {
              LxLogMgr.logError("ERROR: Entry is not a LxMessage!",
                                "LxSubscriptionMgr.subscribePublicationList");
              m_pendingSubListRequests.removeElement(
                  objArray[y]);
              continue;
            }
            LxMessage currMessage = (LxMessage) objArray[y];
            Serializable payload = currMessage.getPayload();
            if (!(payload instanceof LxSubscribeRequest)) {
              LxLogMgr.logError("ERROR: Entry is not a LxSubscribeRequest!",
                                "LxSubscriptionMgr.subscribePublicationList");
              m_pendingSubListRequests.removeElement(
                  currMessage);
              continue;
            }

            // Entry appears to be a valid subscription request!
            LxSubscribeRequest request = (LxSubscribeRequest) payload;

            // Get the database info for this subscription request (there should be one!)
            LxSubscriptionId subId = request.getSubscriptionId();
            LxSubscriptionDbEntry subDbEntry = (LxSubscriptionDbEntry)
                m_hashSubIdToSubDbEntry.get(subId);
            if (null == subDbEntry) {
              LxLogMgr.log(
                  "WARN: Found no subDbEntry for subId:" + subId,
                  "LxSubscriptionMgr.subscribePublicationList", null, null);
              continue;
            }
            LxPublicationId pubId = request.getPublicationId();

            // Request Message contains the pub id to request - get the client
            // for that publication
            LxiMessageClient messageClient =
                subDbEntry.getMessageClient(pubId);
            if (null != messageClient) {
              try {
                // NOTE:  Must supply security key
                messageClient.startClient(null, true,
                                          LxBroker.getBroker().getSecurityKey(
                    subDbEntry.getChannelDef()));
              }
              catch (IOException ioe) {
                LxLogMgr.
                    logError(
                    "ERROR: problem starting pubList client:" +
                    messageClient + "'!",
                    "LxSubscriptionMgr.subscribePublicationList", null, ioe);
              }
              catch (IllegalThreadStateException itse) {
                LxLogMgr.
                    logError(
                    "ERROR: problem starting pubList client:" +
                    messageClient + "'!",
                    "LxSubscriptionMgr.subscribePublicationList", null, itse);
              }
              if (messageClient.isReady()) {
                //  Add new subscription to LxChannelPubDbEntry
                synchronized (m_subMgrDbLock) {
                  Hashtable hashtable = (Hashtable)
                      m_messageClientToChannelPubDb.
                      get(messageClient);
                  // A missing table means the client's channel pub table was removed, as
                  // unsubscribePublicationList does. The request is then dropped instead of
                  // retried.
                  if (null == hashtable) {
                    // The comm channel appears to be breaking some how
                    m_pendingSubListRequests.removeElement(
                        currMessage);
                    continue;
                  }
                  if (!hashtable.containsKey(pubId)) {
                    LxSubscriptionMgr.LxChannelPubDbEntry channelPubDbEntry =
                        new
                        LxChannelPubDbEntry(pubId, messageClient);
                    channelPubDbEntry.addSubId(subId);
                    hashtable.put(pubId,
                                  channelPubDbEntry);
                  }
                  ( (LxChannelPubDbEntry) hashtable.get(pubId)).addSubId(subId);
                }
                try {
                  messageClient.sendSync(currMessage, 0);
                  m_pendingSubListRequests.removeElement(
                      currMessage);
                }
                catch (LxChannelException channelException) {
                  // Failures of category 8 are not reported as errors
                  if (8 != channelException.getCategory()) {
                    LxLogMgr.
                        logError("ERROR: sendSync failed",
                                 "LxSubscriptionMgr.subscribePublicationList",
                                 null, channelException);
                  }
                  //  Keep message in queue until the next round
                }
              }
            }
          }
          synchronized (m_pendingSubListRequests) {
            if (m_pendingSubListRequests.size() == 0) {
              wait = false;
              m_pendingSubListRequestWorkThread = null;
            }
          }
          if (wait) {
            Thread.currentThread().yield();
            try {
              Thread.currentThread().sleep(FAKE_PUBLICATION_LIST_RETRY);
            }
            catch (InterruptedException e) {
            }
          }
        }
      }
    };
    m_pendingSubListRequestWorkThread.start();
    return subId;
  }

  /**
   * Unsubscribe the publication list subscription.
   * @param subId LxSubscriptionId
   */
  void unsubscribePublicationList(LxSubscriptionId subId,
                                  LxiSubscriber subscriber) {
    LxDebug.ASSERT(subId != null);
    // The entry leaves the master table first. A sender pass running at the same time then finds
    // no entry and leaves the request alone until it is removed below.
    LxSubscriptionDbEntry dbEntry =
        (LxSubscriptionDbEntry) m_hashSubIdToSubDbEntry.remove(subId);
    if (dbEntry != null) {
      // Remove request from queue
      for (Enumeration e = m_pendingSubListRequests.elements();
           e.hasMoreElements(); ) {
        LxMessage message = (LxMessage) e.nextElement();
        Serializable payload = message.getPayload();
        if (payload instanceof LxSubscribeRequest) {
          LxSubscribeRequest request = (LxSubscribeRequest) payload;
          // Ids are compared by reference. A match needs the caller to pass back the same object
          // that subscribePublicationList returned, because the queued request holds that object.
          if (request.getSubscriptionId() == subId) {
            m_pendingSubListRequests.remove(message);
          }
        }
      }

      // Remove channel from hashtables
      LxiChannelDef channelDef = dbEntry.getChannelDef();
      if (channelDef != null) {
        LxiMessageClient messageClient =
            (LxiMessageClient) m_hashChannelDefToMessageClient.remove(
            channelDef);
        if (messageClient != null) {
          messageClient.removeMessageClientListener(this);
          messageClient.removeChannelMonitorListener(this);
          messageClient.stopClient(null);
          // The whole channel pub table of this client is discarded, so any other subscription
          // carried by the same client loses its cached publications as well.
          Hashtable hashtable = (Hashtable)
              m_messageClientToChannelPubDb.remove(messageClient);
          if (hashtable != null) {
            hashtable.clear();
          }
          m_hashMessageClientToPubIds.remove(messageClient);

          LxLogMgr.
              log("Unsubscribe to publication list " + subId +
                  " succeeded!",
                  "LxSubscriptionMgr.unsubscribePublicationList");
        }
        else {
          LxDebug.out("Message Client for " + channelDef +
                      " not found!");
        }
      }
      else {
        LxDebug.out("ChannelDef for " + dbEntry + " not found!");
      }
      dbEntry.clean();
    }
    else {
      LxDebug.out("SubscriptionDbEntry for " + subId + " not found!");
    }
  }

  private class LxPublicationListListener
      implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent event) {
      // A publication-list change may make pending subscriptions resolvable. Both calls return at
      // once if their thread is already running.
      initiateSubscriptionRetry();
      // some services may have changed state from offline to online
      initiateReevaluationOfSubs();
    }
  }
}
