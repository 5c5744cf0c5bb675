/*
 * Acts as the single process-wide broker plug-in: it records local publications and services,
 * creates and caches named managers on demand, and follows remote brokers through their published
 * PublicationList and ServiceList. initPlugIn must run first, since it builds the manager
 * definitions, the default subscription manager and the work queue the rest depends on. The first
 * publication or service manager request also creates the list manager, whose delayed publishers
 * republish both lists after registration changes. Host-set changes and incoming remote lists all
 * pass through that one work queue. Several methods call out to managers from snapshots taken
 * under m_brokerDBLock.
 */
package com.alvibex.dpg.publish;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.beans.LxPropertyChangeSupport;
import com.alvibex.dpg.comm.LxChannelException;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.debug.LxDebugFlags;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.fnd.LxiPlugIn;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.security.LxSecurityKeyException;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Broker implements communications among publication, subscription, and
 * service providers.
 */
public class LxBroker extends LxBaseExternalizable implements LxiPlugIn
{
    //*********************
    //  Member variables  *
    //*********************

    private static LxBroker     s_this      = null;
    /**
     * Passed to the superclass constructor so every broker carries the same name, and reused in
     * log messages and in the work queue name.
     */
    private static final String s_thisName  = "Broker";

    /**
     * Port a socket channel must use for notifyAuthenticationFailed to count it against a remote
     * host; socket channels on any other port are ignored there.
     */
    public static final int BROKER_PORT     = 3028;
    /**
     * Port given to the three built-in manager channel definitions that initPlugIn creates on the
     * local host name; it has the same value as BROKER_PORT.
     */
    public static final int DEFAULT_PORT    = 3028;

    /**
     * Lifecycle state moved through CONSTRUCTED, INITIALIZED, STARTED and STOPPED by the plug-in
     * methods; after construction it is read and written under m_brokerDBLock.
     */
    private LxPlugInState m_myPlugInState   = null;
    /**
     * Monitor guarding the manager and definition caches, the local publication and service maps,
     * the publisher security key and the snapshots taken of the host table.
     * setPublisherSecurityKey and setHostDefSecurityKey release it before calling into managers.
     */
    private Object        m_brokerDBLock    = new Object();

    //Aggregated maps.
    private LxHashtable m_pubMgrDefCache    = new LxHashtable(5); //<String,LxPublicationMgrDef>
    /**
     * Live publication managers keyed by manager name; getPubMgr adds to it, while
     * removePublicationMgr and stopPlugIn take entries out. The list manager is kept in
     * m_listPubMgr instead, not here.
     */
    private LxHashtable m_pubMgrCache       = new LxHashtable(5); //<String,LxPublicationMgr>
    /**
     * Subscription managers by name, created by getSubMgr with no definition needed; a non-empty
     * table makes toString report Subscriber=true.
     */
    private LxHashtable m_subMgrCache       = new LxHashtable(5); //<String,LxSubscriptionMgr>
    private LxHashtable m_servMgrDefCache   = new LxHashtable(5); //<String,LxServiceMgrDef>
    private LxHashtable m_servMgrCache      = new LxHashtable(5); //<String,LxServiceMgr>
    /**
     * Service-execution managers by name; getServExecMgr locks this table itself rather than
     * m_brokerDBLock.
     */
    private LxHashtable m_servExecMgrCache  = new LxHashtable(5); //<String,LxServiceExecutionMgr>

    // available local publications
    private LxHashtable m_hashNameToPubId   = new LxHashtable(13); //<String,LxPublicationId>
    /**
     * Local publication registry: the id map holds each registered definition and the name map
     * points a publication name at its current id. Both tables are handed to the LxPublicationList
     * built in createListPubMgr, and dumpPublicationList reads the name keys.
     */
    private LxHashtable m_hashPubIdToPubDef = new LxHashtable(13); //<LxPublicationId,LxPublicationDef>

    // managers and publications
    private LxPublicationMgrDef[] m_pubMgrDefArray  = null;
    /**
     * Built-in definitions indexed by each definition's array index: publication slot 0 is the
     * list manager, slot 1 the default manager, and the single service slot the default service
     * manager. initPlugIn fills them and createListPubMgr reads publication slot 0.
     */
    private LxServiceMgrDef[]     m_servMgrDefArray = null;

    /**
     * Manager that carries the PublicationList and ServiceList publications; null until the first
     * getPubMgr or getServMgr creates it, and set back to null if a creation step fails so the
     * next request tries again.
     */
    private LxPublicationMgr m_listPubMgr               = null;

    /**
     * Delayed publishers that republish the local publication and service lists; register and
     * cancel calls trigger them once they exist, and stopPlugIn stops and clears them.
     */
    private LxDelayedPublisher m_pubListPublisher       = null;
    private LxDelayedPublisher m_serviceListPublisher   = null;

    // available local services
    private LxHashtable m_hashNameToServiceId       = new LxHashtable(13); //<String,LxServiceId>
    /**
     * Local service registry, kept in step like the publication maps and wrapped by the
     * LxServiceList built in createListPubMgr.
     */
    private LxHashtable m_hashServiceIdToServiceDef = new LxHashtable(13); //<LxServiceId,LxServiceDef>

    // given subscriptions, how are they dispatched?
    private LxWorkQueue          m_subscriptionWorkQueue    = null;
    /**
     * The queue runs host-list updates, restarts and remote list callbacks one after another; the
     * default subscription manager subscribes to and unsubscribes from each remote broker's lists.
     * Both are set by initPlugIn.
     */
    private LxSubscriptionMgr    m_defSubMgr                = null;

    // desired publisher list
    private LxHostDef[]                     m_publisherList             = null;
    /**
     * One LxBrokerInfo per tracked remote host. processNewPublishers adds entries, while
     * removeBrokers and stale publication lists drop them; the keys are also the fallback search
     * space for getHostDef.
     */
    private LxHashtable                     m_hashHostDefToBrokerInfo   = new LxHashtable(13); //<LxHostDef,LxBrokerInfo>

    // LxiSecurityMonitor support
    private java.util.Vector                m_securityMonitorVec        = null;

    // LxiSecurity support
    private LxSecurityKey                   m_publisherSecurityKey      = null;

    //*****************
    //  Constructors  *
    //*****************

    public LxBroker()
    {
        // Always use the same name for the static instance
        super(s_thisName);

        // Set before registration, so the state is in place by the time other code can reach this
        // instance through getBroker.
        m_myPlugInState = LxPlugInState.CONSTRUCTED;

        // A second construction throws IllegalStateException here, after the superclass
        // constructor and field initializers have run, and leaves the first broker registered.
        registerStaticBroker(this);

        LxDebug.ASSERT(s_this == this);
    }

    /**
     * Static synchronized, so the null check and the assignment happen under the class monitor and
     * two concurrent constructions cannot both find s_this null; the later one gets
     * IllegalStateException.
     */
    private static synchronized void registerStaticBroker(LxBroker aBroker)
    {
        if (null != s_this)
        {
            throw (new IllegalStateException("An instance already exists."));
        }

        s_this = aBroker;

        return;
    }

    //***************
    //  Accessors  *
    //***************

    public static LxBroker getBroker()
    {
        // Returns null until the first LxBroker has been constructed; the static manager getters
        // log an error and return null in that case.
        return (s_this);
    }

    //*********************************************************
    //  Implement the Java Beans distribution model          *
    //                                                       *
    // It is a simple delegate model.                        *
    //*********************************************************

    // Source Bean - this is us.
    private Object m_sourceBean = this;

    /**
     * The dispatch delegate
     * @see #getPropertyChangeDelegate
     */
    private LxPropertyChangeSupport m_propertyChangeDelegate;

    /**
     * Null listeners are ignored; adding the first listener is what creates the delegate, and
     * until then the fire methods do nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener aListener)
    {
        if (null == aListener)
        {
            return;
        }

        getPropertyChangeDelegate().addPropertyChangeListener(aListener);
    }

    /**
     * With no delegate yet, no listener can have been added, so there is nothing to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener aListener)
    {
        if (null == aListener)
        {
            return;
        }

        if (null == m_propertyChangeDelegate)
        {
            return;
        }

        m_propertyChangeDelegate.removePropertyChangeListener(aListener);
    }

    public void addPropertyChangeListener(String aPropertyName, PropertyChangeListener aListener)
    {
        if (null == aPropertyName)
        {
            return;
        }

        if (null == aListener)
        {
            return;
        }

        getPropertyChangeDelegate().addPropertyChangeListener(aPropertyName, aListener);
    }

    public void removePropertyChangeListener(String aPropertyName, PropertyChangeListener aListener)
    {
        if (null == aPropertyName)
        {
            return;
        }

        if (null == aListener)
        {
            return;
        }

        if (null == m_propertyChangeDelegate)
        {
            return;
        }

        m_propertyChangeDelegate.removePropertyChangeListener(aPropertyName, aListener);
    }

    /**
     * False until a listener has been added, because the delegate does not exist before then.
     */
    public boolean hasPropertyChangeListeners(String aPropertyName)
    {
        if (null == m_propertyChangeDelegate)
        {
            return (false);
        }

        return (m_propertyChangeDelegate.hasListeners(aPropertyName));
    }

    /**
     * Skips all work when no listener has ever been added; the int and boolean overloads below
     * follow the same rules.
     */
    private void firePropertyChange(String aPropertyName, Object aOldValue, Object aNewValue)
    {
        if (null == aPropertyName)
        {
            return;
        }

        if (null == m_propertyChangeDelegate)
        {
            return;
        }

        m_propertyChangeDelegate.firePropertyChange(aPropertyName, aOldValue, aNewValue);
    }

    private void firePropertyChange(String aPropertyName, int aOldValue, int aNewValue)
    {
        if (null == aPropertyName)
        {
            return;
        }

        if (null == m_propertyChangeDelegate)
        {
            return;
        }

        m_propertyChangeDelegate.firePropertyChange(aPropertyName, aOldValue, aNewValue);
    }

    private void firePropertyChange(String aPropertyName, boolean aOldValue, boolean aNewValue)
    {
        if (null == aPropertyName)
        {
            return;
        }

        if (null == m_propertyChangeDelegate)
        {
            return;
        }

        m_propertyChangeDelegate.firePropertyChange(aPropertyName, aOldValue, aNewValue);
    }

    private void firePropertyChange(PropertyChangeEvent aPCE)
    {
        if (null == aPCE)
        {
            return;
        }

        m_propertyChangeDelegate.firePropertyChange(aPCE);
    }

    /**
     *  Utility method to manage the dispatcher.
     *
     *  @return The allocated PropertyChangeEvent dispatcher.
     */
    private synchronized LxPropertyChangeSupport getPropertyChangeDelegate()
    {
        // Synchronized on this broker, not on m_brokerDBLock, so two threads adding their first
        // listeners at once share one delegate, whose events name m_sourceBean as their source.
        if (null == m_propertyChangeDelegate)
        {
            m_propertyChangeDelegate = new LxPropertyChangeSupport(m_sourceBean);
        }

        return (m_propertyChangeDelegate);
    }

    //********************************************************
    //  LxiSecurityMonitor methods                          *
    //********************************************************

    public final void addSecurityMonitor(LxiSecurityMonitor aSM)
    {
        // Null monitors are ignored.
        if (null == aSM)
        {
            return;
        }

        // The vector is created on first use and a monitor already present is not added again, so
        // registering one monitor twice still yields a single callback per event.
        synchronized(m_brokerDBLock)
        {
            if (null == m_securityMonitorVec)
            {
                m_securityMonitorVec = new java.util.Vector();
            }

            if (!m_securityMonitorVec.contains(aSM))
            {
                m_securityMonitorVec.addElement(aSM);
            }
        }

        return;
    }

    /**
     * Before any monitor has been added there is no vector, so the call returns at once.
     */
    public final void removeSecurityMonitor(LxiSecurityMonitor aSM)
    {
        if (null == m_securityMonitorVec)
        {
            return;
        }

        if (null == aSM)
        {
            return;
        }

        synchronized(m_brokerDBLock)
        {
            m_securityMonitorVec.removeElement(aSM);
        }

        return;
    }

    /**
     * Called when a channel fails authentication. A local host def is brought back into line with
     * the publisher key instead of being reported; a remote one is marked as failed and, if it has
     * a key, flagged as having an invalid key before the registered security monitors hear of it.
     */
    protected final void notifyAuthenticationFailed(LxiChannelDef aChannelDef)
    {
        if (null == aChannelDef)
        {
            return;
        }

        // getHostDef may return null; the warning below is logged anyway, naming null, before the
        // method gives up.
        LxHostDef pHostDef = getHostDef(aChannelDef);

        LxLogMgr.log("WARN: Authentication failed for '" + pHostDef + "'", "LxBroker.notifyAuthenticationFailed");

        if (null == pHostDef)
        {
            return;
        }

        // Example: the publisher key was changed through setPublisherSecurityKey while this host
        // def kept an older key; the mismatch is seen, the host def takes the current key and the
        // subscription managers are told of it.
        if (pHostDef.isLocalHost())
        {
            // This is a problem for a Broker, the Broker should never have the wrong security key.
            // See if the keys were modified, they are not invalid in that case.
            if (!getPublisherSecurityKey().equals(pHostDef.getSecurityKey()))
            {
                pHostDef.setSecurityKey(getPublisherSecurityKey());
                setHostDefSecurityKey(pHostDef, getPublisherSecurityKey());
            }

            return;
        }

        // if this is a socket channel def, we only care about the one
        // for the Broker port.
        if (aChannelDef instanceof LxSocketChannelDef)
        {
            // Socket channels to other ports on a remote host are not reported; channel defs of
            // other types go on to the checks below.
            if (BROKER_PORT != ((LxSocketChannelDef)aChannelDef).getPort())
            {
                return;
            }
        }

        pHostDef.reconnectFailed();

        // The key is flagged only once; a host def without a key is not flagged at all, but the
        // monitors are still notified.
        if (null != pHostDef.getSecurityKey())
        {
            if (!pHostDef.securityKeyInvalid())
            {
                pHostDef.setSecurityKeyInvalid(true);
            }
        }

        // notify those who care
        if (null == m_securityMonitorVec)
        {
            return;
        }

        // Monitors are called from the array built out of the vector, without m_brokerDBLock held;
        // null slots are skipped.
        LxiSecurityMonitor[] securityMonitorArray = (LxiSecurityMonitor[])LxCollectionUtility.toArray(LxiSecurityMonitor.class, m_securityMonitorVec);

        for(int p = 0; p < securityMonitorArray.length; p++)
        {
            if (null != securityMonitorArray[p])
            {
                securityMonitorArray[p].authenticationFailed(pHostDef);
            }
        }

        return;
    }

    /**
     * Reports denied access on a remote host to each security monitor, passing aSetPsr through
     * unchanged; a local host def or an unmatched channel stops after the log line.
     */
    protected final void notifyAccessDenied(LxiChannelDef aChannelDef, boolean aSetPsr)
    {
        if (null == aChannelDef)
        {
            return;
        }

        LxHostDef pHostDef = getHostDef(aChannelDef);

        LxLogMgr.log("WARN: Access denied for '" + pHostDef + "'", "LxBroker.notifyAccessDenied");

        if (null == pHostDef)
        {
            return;
        }

        if (pHostDef.isLocalHost())
        {
            // This is not a problem for a Broker, the Broker will always have the correct security key
            return;
        }

        // notify those who care
        if (null == m_securityMonitorVec)
        {
            return;
        }

        LxiSecurityMonitor[] securityMonitorArray = (LxiSecurityMonitor[])LxCollectionUtility.toArray(LxiSecurityMonitor.class, m_securityMonitorVec);

        for(int p = 0; p < securityMonitorArray.length; p++)
        {
            if (null != securityMonitorArray[p])
            {
                securityMonitorArray[p].accessDenied(pHostDef, aSetPsr);
            }
        }

        return;
    }

    /**
     * Same path as access denied but with no log line and no local-host exemption: any channel
     * that maps to a host def reaches the monitors' connectFailed.
     */
    protected final void notifyConnectFailed(LxiChannelDef aChannelDef)
    {
        if (null == aChannelDef)
        {
            return;
        }

        LxHostDef pHostDef = getHostDef(aChannelDef);

        if (null == pHostDef)
        {
            return;
        }

        // notify those who care
        if (null == m_securityMonitorVec)
        {
            return;
        }

        LxiSecurityMonitor[] securityMonitorArray = (LxiSecurityMonitor[])LxCollectionUtility.toArray(LxiSecurityMonitor.class, m_securityMonitorVec);

        for(int p = 0; p < securityMonitorArray.length; p++)
        {
            if (null != securityMonitorArray[p])
            {
                securityMonitorArray[p].connectFailed(pHostDef);
            }
        }

        return;
    }

    /**
     * Stores the key under the lock and snapshots the publication managers, then, with the lock
     * released, pushes the effective key to the local host defs in the desired publisher list and
     * to each snapshotted manager. Passing null stores null, so getPublisherSecurityKey falls back
     * to the local key from LxExecutorCfg and that fallback is what gets pushed.
     */
    public void setPublisherSecurityKey(LxSecurityKey aSecurityKey)
    {
        LxPublicationMgr[]  pubMgrArray = null;

        synchronized(m_brokerDBLock)
        {
            m_publisherSecurityKey = aSecurityKey;

            // snapshot publication managers
            Enumeration enPubMgrs = m_pubMgrCache.elements();
            pubMgrArray = (LxPublicationMgr[])LxCollectionUtility.toArray(LxPublicationMgr.class, enPubMgrs);
        }

        // We cannot hold the broker brokerDBLock while the publisher/subscriber brokerDBLocks
        // are held because we are engaging publisher/subscriber brokerDBLock out of sequence
        // with how the publisher/subscriber brokerDBLock for channel def is engaged. Doing so
        // could result in deadlock. Instead, copy everything we need and then engage the
        // publisher/subscriber brokerDBLocks.

        if (null != m_publisherList)
        {
            // Local entries take the key through setHostDefSecurityKey, which also informs the
            // subscription managers.
            for(int p = 0; p < m_publisherList.length; p++)
            {
                LxHostDef pHostDef = m_publisherList[p];
                if (pHostDef.isLocalHost())
                {
                    setHostDefSecurityKey(pHostDef, getPublisherSecurityKey());
                }
            }
        }

        // If we are using this key on any outgoing channels, we need to update them too
        for(int q = 0; q < pubMgrArray.length; q++)
        {
            if (null != pubMgrArray[q])
            {
                pubMgrArray[q].setSecurityKey(getPublisherSecurityKey());
            }
        }
    }

// getPublisherSecurityKey
    LxSecurityKey getPublisherSecurityKey()
    {
        // A stored publisher key wins; when none has been set, the key is fetched from
        // LxExecutorCfg on each call.
        synchronized(m_brokerDBLock)
        {
            if (null != m_publisherSecurityKey)
            {
                return (m_publisherSecurityKey);
            }

            return (LxExecutorCfg.getLocalSecurityKey());
        }
    }

// getSecurityKey
    LxSecurityKey getSecurityKey(LxiChannelDef aChannelDef)
    {
        // Resolves the key for an outgoing channel: non-socket channel defs and channels with no
        // known host get null, the local host gets the publisher key, and a remote host gets its
        // own key. A remote host with no key gets a key parsed from an empty persistable string
        // instead, and null only if that parse throws.
        if (!(aChannelDef instanceof LxSocketChannelDef))
        {
            // only socket channel defs use a security key
            return (null);
        }

        LxHostDef pHostDef = getHostDef(aChannelDef);

        if (null == pHostDef)
        {
            return (null);
        }

        if (pHostDef.isLocalHost())
        {
            return (getPublisherSecurityKey());
        }

        if (null == pHostDef.getSecurityKey())
        {
            try //to return an empty key
            {
                return (LxSecurityKey.fromPersistableString(""));
            }
            catch(LxSecurityKeyException e)
            {
                return (null);
            }
        }

        return (pHostDef.getSecurityKey());
    }

// setHostDefSecurityKey
    public void setHostDefSecurityKey(LxHostDef aHostDef, LxSecurityKey aSecurityKey)
    {
        // any modifications must be done before the brokerDBLock is engaged
        if ((null == aHostDef.getSecurityKey()) || (!aHostDef.getSecurityKey().equals(aSecurityKey)))
        {
            // aHostDef must be non-null because its key is read before any check. The host def is
            // updated only when its key is missing or differs, before the lock is taken; the
            // subscription managers are then notified from a snapshot outside the lock whether or
            // not the key changed.
            aHostDef.setSecurityKey(aSecurityKey);
        }

        Enumeration enMgrs = null;

        LxSubscriptionMgr[] subMgrArray = null;

        synchronized(m_brokerDBLock)
        {
            // snapshot subscription managers
            enMgrs = m_subMgrCache.elements();
            subMgrArray = (LxSubscriptionMgr[])LxCollectionUtility.toArray(LxSubscriptionMgr.class, enMgrs);
        }

        // Tell each subscription manager that the security key of this host was modified
        for(int p = 0; p < subMgrArray.length; p++)
        {
            if (null != subMgrArray[p])
            {
                subMgrArray[p].securityKeyModified(aHostDef, aSecurityKey);
            }
        }

        return;
    }

    //****************************************************************
    //  Public locator utility methods                               *
    //                                                               *
    //  These methods insulate our clients from client-server         *
    //  maintenance.                                                  *
    //****************************************************************

    // Publication Managers
    public LxPublicationMgrDef getPublicationMgrDef(LxPublicationId aPublicationId)
    {
        // Uses the id's manager index into its publication list's definition array; null when the
        // id carries no list or the list has no array. The index must lie inside that array.
        LxPublicationList pubList = aPublicationId.getPublicationList();
        if (null == pubList)
        {
            return (null);
        }

        if (null == pubList.getPubMgrDefArray())
        {
            return (null);
        }

        return (pubList.getPubMgrDefArray()[aPublicationId.getPublicationMgrIdx()]);
    }

    /**
     * Uses the manager named DefaultPubMgr, the only publication manager definition initPlugIn
     * puts in the definition cache.
     */
    public static LxiPublicationMgr getPublicationMgr()
    {
        return (getPublicationMgr("DefaultPubMgr"));
    }

    /**
     * Static entry point: logs and returns null before a broker exists, otherwise delegates to
     * getPubMgr, which creates the manager on first request.
     */
    public static LxiPublicationMgr getPublicationMgr(String aPublicationMgrName)
    {
        if (null == s_this)
        {
            LxLogMgr.logError("Error: The Broker doesn't exist yet.", "LxBroker.getPublicationMgr");
            return (null);
        }

        return (s_this.getPubMgr(aPublicationMgrName));
    }

    // Subscription Managers
    public static LxiSubscriptionMgr getSubscriptionMgr()
    {
        // DefaultSubMgr is the manager initPlugIn already requested, so this normally returns the
        // cached one.
        return (getSubscriptionMgr("DefaultSubMgr"));
    }

    /**
     * Any name works here, because getSubMgr creates subscription managers without needing a
     * definition.
     */
    public static LxiSubscriptionMgr getSubscriptionMgr(String aSubMgrName)
    {
        if (null == s_this)
        {
            LxLogMgr.logError("Error: The Broker doesn't exist yet.", "LxBroker.getSubscriptionMgr");
            return (null);
        }

        return (s_this.getSubMgr(aSubMgrName));
    }

    // Service Managers
    public LxServiceMgrDef getServiceMgrDef(LxServiceId aServiceId)
    {
        // Like getPublicationMgrDef but reads the id's service list; null when that list has no
        // definition array.
        LxServiceList serviceList = aServiceId.getServiceList();

        if (null == serviceList.getServiceMgrDefArray())
        {
            return (null);
        }

        return (serviceList.getServiceMgrDefArray()[aServiceId.getServiceMgrIdx()]);
    }

    public static LxiServiceMgr getServiceMgr()
    {
        // DefaultServMgr is the one service manager definition initPlugIn registers.
        return (getServiceMgr("DefaultServMgr"));
    }

    public static LxiServiceMgr getServiceMgr(String aServiceMgrName)
    {
        if (null == s_this)
        {
            LxLogMgr.logError("Error: The Broker doesn't exist yet.", "LxBroker.getServiceMgr");
            return (null);
        }

        return (s_this.getServMgr(aServiceMgrName));
    }

    public static LxiServiceExecutionMgr getServiceExecutionMgr()
    {
        return (getServiceExecutionMgr("DefaultServExecMgr"));
    }

    /**
     * Service-execution managers also need no definition; any name gets a new manager on first
     * use.
     */
    public static LxiServiceExecutionMgr getServiceExecutionMgr(String aServiceExecutionMgrName)
    {
        if (null == s_this)
        {
            LxLogMgr.logError("Error: The Broker doesn't exist yet.", "LxBroker.getServiceMgr");
            return (null);
        }

        return (s_this.getServExecMgr(aServiceExecutionMgrName));
    }

    // get a LxPublicationId by matching on the serialized localhost and publication names
    LxPublicationId[] getPublicationId(String aPubName, String aLocalHostName)
    {
        // Collects ids from each tracked broker whose broker def matches aLocalHostName, asking
        // that broker's publication list for ids under aPubName. The host table is enumerated
        // without m_brokerDBLock, and the result is null rather than an empty array when nothing
        // matches.
        java.util.Vector pubIdList = new java.util.Vector();

        Enumeration pList = m_hashHostDefToBrokerInfo.elements();

        while(pList.hasMoreElements())
        {
            LxBrokerInfo pInfo = (LxBrokerInfo)pList.nextElement();

            if (null != pInfo)
            {
                if (pInfo.compareHost(aLocalHostName))
                {
                    LxPublicationList pubList = pInfo.getPubList();
                    if (null != pubList)
                    {
                        java.util.Vector pubIds = pubList.getPublicationIds(aPubName, aLocalHostName);
                        if ((null != pubIds) && (pubIds.size() > 0))
                        {
                            for(Enumeration enListElements = pubIds.elements(); enListElements.hasMoreElements(); )
                            {
                                LxPublicationId id = (LxPublicationId)enListElements.nextElement();
                                pubIdList.addElement(id);
                            }
                        }
                    }
                }
            }
        }

        if (pubIdList.size() > 0)
        {
            return ((LxPublicationId[])LxCollectionUtility.toArray(LxPublicationId.class, pubIdList));
        }

        return (null);
    }

    // get publication definition from a publication id
    public LxPublicationDef getPublicationDef(LxPublicationId aPubId)
    {
        // Covers local registrations only; null for an unknown or cancelled id.
        return ((LxPublicationDef)m_hashPubIdToPubDef.get(aPubId));
    }

    // get a LxServiceId by matching on the serialized localhost and service names
    LxServiceId[] getServiceId(String aServiceName, String aLocalHostName)
    {
        // Same search as getPublicationId, run over each matching broker's service list.
        java.util.Vector servIdLst = new java.util.Vector();
        Enumeration pLst = m_hashHostDefToBrokerInfo.elements();

        while(pLst.hasMoreElements())
        {
            LxBrokerInfo pInfo = (LxBrokerInfo)pLst.nextElement();

            if (null != pInfo)
            {
                if (pInfo.compareHost(aLocalHostName))
                {
                    LxServiceList pList = pInfo.getServiceList();
                    if (null != pList)
                    {
                        java.util.Vector pIds = pList.getServiceIds(aServiceName, aLocalHostName);
                        if ((null != pIds) && (pIds.size() > 0))
                        {
                            for(Enumeration enListElements = pIds.elements(); enListElements.hasMoreElements(); )
                            {
                                LxServiceId id = (LxServiceId)enListElements.nextElement();

                                servIdLst.addElement(id);
                            }
                        }
                    }
                }
            }
        }

        if (servIdLst.size() > 0)
        {
            return ((LxServiceId[])LxCollectionUtility.toArray(LxServiceId.class, servIdLst));
        }

        return (null);
    }

    // get service definition from a service id
    public LxServiceDef getServiceDef(LxServiceId aServiceId)
    {
        // Covers local registrations only; null when the id is not registered.
        return ((LxServiceDef)m_hashServiceIdToServiceDef.get(aServiceId));
    }

    //****************************************************************
    //  Private locator utility methods                              *
    //****************************************************************

    // Publication Managers
    private LxPublicationMgr getPubMgr(String aPubMgrName)
    {
        // The lookup and creation run under m_brokerDBLock, so concurrent first requests for one
        // name create a single manager. Only names present in m_pubMgrDefCache can be created;
        // after initPlugIn that is DefaultPubMgr, so a request for ListPubMgr logs a missing
        // definition and returns null.
        Object pPubMgr  = null;
        Object pPubMgrDef   = null;
        LxPublicationMgr pPubMgr2 = null;

        synchronized(m_brokerDBLock)
        {
            // Is there already such a publication manager?
            pPubMgr = m_pubMgrCache.get(aPubMgrName);

            // If any object exists stored under this name
            if (null != pPubMgr)
            {
                // An entry of another type under this name is logged and reported as null rather
                // than replaced.
                if (!(pPubMgr instanceof LxPublicationMgr))
                {
                    LxLogMgr.logError("Error: Retrieved Publication Manager \"" + aPubMgrName + "\" is not an LxPublicationMgr", "LxBroker.getPubMgr");

                    return (null);
                }

                return ((LxPublicationMgr)pPubMgr);
            }

            // Must create a new publication manager instead.

            // What is the definition of the new publication manager?
            pPubMgrDef = (LxPublicationMgrDef)m_pubMgrDefCache.get(aPubMgrName);

            if (null == pPubMgrDef)
            {
                LxLogMgr.logError("Error: Definition not found for new Publication Manager \"" + aPubMgrName + "\".  ", "LxBroker.getPubMgr");

                return (null);
            }

            // Has the list PublicationManager been created yet?
            if (null == m_listPubMgr)
            {
                // A new publication manager needs the list manager first; if createListPubMgr
                // cannot build it, nothing is created or cached.
                createListPubMgr();

                if (null == m_listPubMgr)
                {
                    return (null);
                }
            }

            // Just do it.
            pPubMgr2 = createPubMgr((LxPublicationMgrDef)pPubMgrDef, getPublisherSecurityKey());

            if (null != pPubMgr2)
            {
                // A null result from createPubMgr leaves the cache unchanged, so a later request
                // retries; the key is the definition's own name.
                m_pubMgrCache.put(((LxPublicationMgrDef)pPubMgrDef).getPubMgrName(), pPubMgr2);
            }

            return (pPubMgr2);
        }
    }

    // Service Managers
    private LxServiceMgr getServMgr(String aServMgrName)
    {
        Object pServMgr = null;
        Object pServMgrDef = null;
        LxServiceMgr pServMgr2 = null;

        // Mirrors getPubMgr for service managers: cached entry first, then definition lookup, list
        // manager creation, and a new manager cached under the definition's name.
        synchronized(m_brokerDBLock)
        {
            // Is there already such a service manager?
            pServMgr = m_servMgrCache.get(aServMgrName);

            // If any object exists stored under this name
            if (null != pServMgr)
            {
                if (!(pServMgr instanceof LxServiceMgr))
                {
                    LxLogMgr.logError("Error: Retrieved Service Manager \"" + aServMgrName + "\" is not an LxServiceMgr", "LxBroker.getServMgr");

                    return (null);
                }

                return ((LxServiceMgr)pServMgr);
            }

            // Must create a new service manager instead.

            // What is the definition of the new service manager?
            pServMgrDef = (LxServiceMgrDef)m_servMgrDefCache.get(aServMgrName);

            if (null == pServMgrDef)
            {
                LxLogMgr.logError("Error: Definition not found for new service manager \"" + aServMgrName + "\".  ", "LxBroker.getServiceMgr");

                return (null);
            }

            // Has the list PublicationManager been created yet?
            if (null == m_listPubMgr)
            {
                createListPubMgr();

                if (null == m_listPubMgr)
                {
                    return (null);
                }
            }

            // Just do it.
            pServMgr2 = createServMgr((LxServiceMgrDef)pServMgrDef, getPublisherSecurityKey());

            if (null != pServMgr2)
            {
                m_servMgrCache.put(((LxServiceMgrDef)pServMgrDef).getServiceMgrName(), pServMgr2);
            }

            return (pServMgr2);
        }
    }

    // Subscription Managers
    private LxSubscriptionMgr getSubMgr(String aSubMgrName)
    {
        Object pSubMgr = null;
        LxSubscriptionMgr pSubMgr2 = null;

        // Subscription managers need no definition; a new one is constructed, initialized and
        // started under the lock and cached only if all three steps succeed.
        synchronized(m_brokerDBLock)
        {
            // Is there already such a subscription manager?
            pSubMgr = m_subMgrCache.get(aSubMgrName);

            // If any object exists stored under this name
            if (null != pSubMgr)
            {
                if (!(pSubMgr instanceof LxSubscriptionMgr))
                {
                    LxLogMgr.logError("Error: Retrieved Subscription Manager \"" + aSubMgrName + "\" is not an LxSubscriptionMgr", "LxBroker.getSubMgr");

                    return (null);
                }

                return ((LxSubscriptionMgr)pSubMgr);
            }

            // Must create a new subscription manager instead.
            try
            {
                pSubMgr2 = new LxSubscriptionMgr(aSubMgrName);
                pSubMgr2.init();
                pSubMgr2.start();
            }
            catch(Exception e)
            {
                // A constructor failure leaves pSubMgr2 null and is logged as create; a failure in
                // init or start is logged as initialize.
                String pVerbed = ((null == pSubMgr2) ? "create " : "initialize ");
                LxLogMgr.logError("Error: Unable to " + pVerbed + "new Subscription Manager \"" + aSubMgrName + "\".  ", "LxBroker.getSubMgr", null, e);
                return (null);
            }

            m_subMgrCache.put(aSubMgrName, pSubMgr2);

            return (pSubMgr2);
        }
    }

    // Service Execution Managers
    private LxServiceExecutionMgr getServExecMgr(String aServExecMgrName)
    {
        Object pServExecMgr = null;
        LxServiceExecutionMgr pServExecMgr2 = null;

        // Synchronized on the table itself, so lookups here do not contend with m_brokerDBLock;
        // stopPlugIn empties this table while holding m_brokerDBLock instead.
        synchronized(m_servExecMgrCache)
        {
            // Is there already such a service manager?
            pServExecMgr = m_servExecMgrCache.get(aServExecMgrName);

            // If any object exists stored under this name
            if (null != pServExecMgr)
            {
                if (!(pServExecMgr instanceof LxServiceExecutionMgr))
                {
                    LxLogMgr.logError("Error: Retrieved Service Execution Manager \"" + aServExecMgrName + "\" is not an LxServiceMgr", "LxBroker.getServExecMgr");

                    return (null);
                }

                return ((LxServiceExecutionMgr)pServExecMgr);
            }

            // Must create a new service manager instead.
            try
            {
                pServExecMgr2 = new LxServiceExecutionMgr(aServExecMgrName);
                pServExecMgr2.init();
                pServExecMgr2.start();
            }
            catch(Exception e)
            {
                String pVerbed = ((null == pServExecMgr2) ? "create " : "initialize ");
                LxLogMgr.logError("Error: Unable to " + pVerbed + "new Service Execution Manager \"" + aServExecMgrName + "\".  ", "LxBroker.getServExecMgr", null, e);
                return (null);
            }

            m_servExecMgrCache.put(aServExecMgrName, pServExecMgr2);

            return (pServExecMgr2);
        }
    }

    //****************************************************************
    //  Manager/Publication/Service implementation                   *
    //****************************************************************

// createListPubMgr
    private void createListPubMgr()
    {
        // Reached from getPubMgr and getServMgr with m_brokerDBLock held; returns at once when the
        // list manager already exists.
        if (null != m_listPubMgr)
        {
            return;
        }

        // Use the list manager def to construct it.
        m_listPubMgr = createPubMgr(m_pubMgrDefArray[0], getPublisherSecurityKey());

        // When createPubMgr returned null, no later step is attempted and the next manager request
        // retries.
        if (null == m_listPubMgr)
        {
            return;
        }

        // Create a publication list.
        LxPublicationList pubList = new LxPublicationList(m_pubMgrDefArray, m_hashNameToPubId, m_hashPubIdToPubDef);

        // Now register publication list with the PublicationManager
        try
        {
            // Register the Publication List as part of the Publication List
            LxPublicationDef pubListPubDef = new LxPublicationDef(LxBroker.PUBLIST_PUBNAME);
            // The id returned here becomes m_pubListPubId, the id the delayed publisher below
            // publishes under.
            m_pubListPubId = m_listPubMgr.registerPublication(pubListPubDef, pubList);

            LxDebug.ASSERT(null != m_pubListPubId);
        }
        catch(Exception e)
        {
            LxLogMgr.logError("Error: Unable to register the \"" + LxBroker.PUBLIST_PUBNAME + "\" Publication.", "LxBroker.createListPubMgr", null, e);
            // On failure the manager is stopped, any error from stop is ignored, and the field is
            // cleared so a later call starts over.
            try
            {
                m_listPubMgr.stop();
            }
            catch (Exception dropException)
            {
                // ignore
            }
            m_listPubMgr = null;
            return;
        }

        // Create and publish the list
        if (null == m_pubListPublisher)
        {
            try
            {
                m_pubListPublisher = new LxDelayedPublisher(LxBroker.PUBLIST_PUBNAME + " Publisher", m_listPubMgr, m_pubListPubId, pubList, null, REASONABLE_PUBLIST_PUB_DELAY);
                // Starting the publisher while holding its monitor means any code of the publisher
                // that synchronizes on the same object cannot run before the wait below begins;
                // wait releases the monitor and returns on notify or after REASONABLE_WAIT_TIMEOUT
                // milliseconds.
                synchronized(m_pubListPublisher)
                {
                    m_pubListPublisher.start();

                    try
                    {
                        // An interrupt ends the wait silently, like the timeout; setup carries on
                        // either way.
                        m_pubListPublisher.wait(REASONABLE_WAIT_TIMEOUT);
                    }
                    catch (Exception dropException)
                    {
                        // Ignore exception
                    }
                }
            }
            catch (Exception e)
            {
                LxLogMgr.logError("Error: Unable to start the delayed-action pub list publisher.  " + e, "LxBroker.createListPubMgr", null, e);
                // Clearing the list manager makes the next manager request run this method again.
                m_listPubMgr = null;
                return;
            }
        }

        // Now do the same for the ServiceList
        LxServiceList serviceList = null;
        if (null == m_serviceListPublisher)
        {
            // The service list wraps the service definition array and both service maps; its
            // publisher is given the fixed m_serviceListPubId before that publication is
            // registered below.
            serviceList = new LxServiceList(m_servMgrDefArray, m_hashNameToServiceId, m_hashServiceIdToServiceDef);
            try
            {
                m_serviceListPublisher = new LxDelayedPublisher(LxBroker.SERVICELIST_PUBNAME + " Publisher", m_listPubMgr, m_serviceListPubId, serviceList, null, REASONABLE_SERVICELIST_PUB_DELAY);
                synchronized(m_serviceListPublisher)
                {
                    m_serviceListPublisher.start();

                    try
                    {
                        m_serviceListPublisher.wait(REASONABLE_WAIT_TIMEOUT);
                    }
                    catch (Exception dropException)
                    {
                        // Ignore exception
                    }
                }
            }
            catch (Exception e)
            {
                LxLogMgr.logError("Error: Unable to start the delayed-action service list publisher.  " + e, "LxBroker.createListPubMgr", null, e);
                m_listPubMgr = null;
                return;
            }
        }

        try
        {
            // The registration is the argument of ASSERT, so it runs whatever ASSERT does with the
            // result; the check compares the returned id with the fixed m_serviceListPubId.
            LxDebug.ASSERT(m_listPubMgr.registerPublication(new LxPublicationDef(LxBroker.SERVICELIST_PUBNAME), m_serviceListPublisher.getPubData()).equals(m_serviceListPubId))
;        }
        catch(Exception e)
        {
            LxLogMgr.logError("Error: Unable to register the \"" + LxBroker.SERVICELIST_PUBNAME + "\" Publication.", "LxBroker.createListPubMgr", null, e);
            m_listPubMgr = null;
            return;
        }

        return;
    }

    // createPubMgr - Creates and initializes a new publication manager. Throws no exceptions.
    private LxPublicationMgr createPubMgr(LxPublicationMgrDef aPubMgrDef, LxSecurityKey aPublisherSecurityKey)
    {
        // Returns null if the constructor throws; if init or start throws, the logged verb comes
        // from the manager's state, where CONSTRUCTED means init failed and anything else means
        // start failed.
        LxPublicationMgr pPubMgr = null;

        try
        {
            pPubMgr = new LxPublicationMgr(aPubMgrDef, aPublisherSecurityKey);

            // First PubMgr in the list is the ListPubMgr
            if (aPubMgrDef.getPubMgrName().equals("ListPubMgr"))
            {
                // The flag is set before init and start run, and only for the manager named
                // ListPubMgr.
                pPubMgr.setMasterListPublisher(true);
            }

            pPubMgr.init();
            pPubMgr.start();
        }
        catch (Exception e)
        {
            String pMgrName = aPubMgrDef.getPubMgrName();
            String pVerbed = null;
            if (null == pPubMgr)
            {
                pVerbed = "create ";
            }
            else
            {
                pVerbed = ((pPubMgr.getState() == LxPlugInState.CONSTRUCTED) ? "initialize " : "start ");
            }
            LxLogMgr.logError("Error: Unable to " + pVerbed + "new Publication Manager \"" + pMgrName + "\".  ", "LxBroker.createPubMgr", null, e);
        }

        return (pPubMgr);
    }

    // createServMgr - Creates and initializes a new service manager. Throws no exceptions.
    private LxServiceMgr createServMgr(LxServiceMgrDef aServMgrDef, LxSecurityKey aPublisherSecurityKey)
    {
      // Same error handling as createPubMgr, without the master-list flag.
      LxServiceMgr pServMgr = null;

      try
      {
          pServMgr = new LxServiceMgr(aServMgrDef, aPublisherSecurityKey);
          pServMgr.init();
          pServMgr.start();
      }
      catch(Exception e)
      {
          String pMgrName = aServMgrDef.getServiceMgrName();
          String pVerbed = null;
          if (null == pServMgr)
          {
              pVerbed = "create ";
          }
          else
          {
              pVerbed = ((pServMgr.getState() == LxPlugInState.CONSTRUCTED) ? "initialize " : "start ");
          }
          LxLogMgr.logError("Error: Unable to " + pVerbed + "new Service Manager \"" + pMgrName + "\".  ", "LxBroker.createServMgr", null, e);
      }

      return (pServMgr);
    }

    /**
     * Only the cache entry is dropped, without m_brokerDBLock and without stopping the manager, so
     * the next getPubMgr for this name builds a fresh one from its definition.
     */
    void removePublicationMgr(String aMgrName)
    {
        // Drops the manager from the manager cache so a new one can be created.
        m_pubMgrCache.remove(aMgrName);
    }

    //*****************************************************
    //  changing desired publishers in the Broker
    //*****************************************************

    public void setDesiredPublishers(final LxHostDef[] aDesiredPublisherList)
    {
        // Queues the update instead of running it, so it is applied in order with restarts and
        // remote list callbacks; the queue is set by initPlugIn and cleared by stopPlugIn.
        m_subscriptionWorkQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                updatePublisherList(aDesiredPublisherList);
            }
        });
    }

    /**
     * Snapshots the tracked host defs under the lock and returns the first one flagged local;
     * hashtable order decides which if several are local, and null means none is tracked.
     */
    public LxHostDef getLocalHostDef()
    {
        LxHostDef[] hostDefs = null;
        synchronized(m_brokerDBLock)
        {
            Enumeration enumValues = m_hashHostDefToBrokerInfo.keys();
            hostDefs = (LxHostDef[])LxCollectionUtility.toArray(LxHostDef.class, enumValues);
        }

        if (null == hostDefs)
        {
            return (null);
        }

        Object hostDef = null;

        for(int p = 0; p < hostDefs.length; p++)
        {
            hostDef = hostDefs[p];
            if (null == hostDef)
            {
                continue;
            }
            if (((LxHostDef)hostDef).isLocalHost())
            {
                return ((LxHostDef)hostDef);
            }
        }

        return (null);
    }

    /**
     * Queued like setDesiredPublishers. Dropping this host's entry first means
     * updatePublisherList, fed the current list, finds the host untracked and subscribes to it
     * again, while the other hosts stay as they are because they are still tracked.
     */
    public void restartPublisher(final LxHostDef aToRestart)
    {
        m_subscriptionWorkQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                java.util.Vector v = new java.util.Vector(1);
                v.addElement(aToRestart); // pass this one in

                // Remove the monitor
                removeBrokers(v);

                // Restart all the publishers
                LxHostDef[] desiredPublishers = m_publisherList; // copy const ref
                updatePublisherList(desiredPublishers);
            }
        });
    }

// getHostDef
    private LxHostDef getHostDef(LxiChannelDef aChannelDef)
    {
        // First see if we have a copy of the desired publisher list here
        // and if so, simply compare names. Otherwise, enumerate the broker info
        synchronized(m_brokerDBLock)
        {
            // With a desired publisher list, matching is by host name alone, and an unmatched
            // channel returns null without trying the host table. Only when no list has been set
            // is each tracked broker def asked whether it contains this channel def.
            if (null != m_publisherList)
            {
                LxHostDef pDesiredPublisher = null;

                for(int p = 0; p < m_publisherList.length; p++)
                {
                    pDesiredPublisher = m_publisherList[p];
                    if (aChannelDef.compareHost(m_publisherList[p].getHostName()))
                    {
                        return (pDesiredPublisher);
                    }
                }
                return (null);
            }

            // We don't have a saved desired publisher list, so we do it the ugly way...

            // Snapshot the existing hashtable into an array
            Enumeration enHostDef = m_hashHostDefToBrokerInfo.keys();
            // The keys are turned into an array under the lock, then each key's broker info is
            // looked up.
            LxHostDef[] hostDefArray = (LxHostDef[])LxCollectionUtility.toArray(LxHostDef.class, enHostDef);

            // Enumerate the array
            if (null == hostDefArray)
            {
                return (null);
            }

            Object hostDef = null;
            LxBrokerInfo pBrokerInfo = null;
            LxBrokerDef  pBrokerDef  = null;

            for(int p = 0; p < hostDefArray.length; p++)
            {
                hostDef = hostDefArray[p];
                if (null == hostDef)
                {
                    continue;
                }

                // Get the Broker Info for the host and see if it points to the channel def
                pBrokerInfo = (LxBrokerInfo)m_hashHostDefToBrokerInfo.get(hostDef);
                if (null != pBrokerInfo)
                {
                    pBrokerDef = pBrokerInfo.getBrokerDef();
                    if (null != pBrokerDef)
                    {
                        if (pBrokerDef.isChannelDefPresent(aChannelDef))
                        {
                            return ( (LxHostDef)hostDef);
                        }
                    }
                }
            }

            // Not found.
            return (null);
        }
    }

// updatePublisherList
    private void updatePublisherList(LxHostDef[] aDesiredPublisherList)
    {
        // Runs on the work queue, or directly from stopPlugIn. Example: a tracked list of A and B
        // replaced by B and C tears down A, keeps B, and lets processNewPublishers subscribe C,
        // since B is already tracked. Disabled entries are filtered out first, so a host switched
        // to disabled counts as removed.
        LxHostDef[] oldList = m_publisherList;

        m_publisherList = removeDisabledHostDefs(aDesiredPublisherList);

        // A null or empty old list means there is nothing to tear down.
        if (oldList != null && oldList.length > 0)
        {
            // We need to tear down the outgoing channels for each of these
            // broker-related host defs.
            java.util.Vector oldHosts = new java.util.Vector();

            for (int i = 0; i < oldList.length; i++)
            {
                LxHostDef hostDef = oldList[i];

                boolean found = false;

                // m_publisherList is null when the given list was null, so the inner loop never
                // runs and every old host is torn down.
                for (int j = 0; null != m_publisherList && j < m_publisherList.length; j++)
                {
                    if (hostDef.equals(m_publisherList[j]))
                    {
                        found = true;
                        break;
                    }
                }

                if (!found)
                {
                    oldHosts.addElement(hostDef);
                }
            }

            removeBrokers(oldHosts);
        }

        // Hosts not yet tracked are subscribed, then PublisherList listeners get the old array and
        // the filtered new one.
        processNewPublishers(m_publisherList);

        // Notify anyone who cares
        firePropertyChange(PUBLISHERLIST_PROPNAME, oldList, m_publisherList);

        return;
    }

// removeBrokers
    private void removeBrokers(java.util.Vector aHostDefs)
    {
        // For each host with a tracked entry, cancels the service-list subscription and then the
        // publication-list subscription when their ids exist, and drops the entry; hosts without
        // an entry are skipped. Runs without m_brokerDBLock.
        if (aHostDefs != null)
        {
            for (int i = 0; i < aHostDefs.size(); i++)
            {
                LxHostDef hostDef = (LxHostDef)aHostDefs.elementAt(i);


                Object plugin = m_hashHostDefToBrokerInfo.get(hostDef);

                if (plugin != null && plugin instanceof LxBrokerInfo)
                {
                    LxBrokerInfo brokerInfo = (LxBrokerInfo)plugin;

                    LxSubscriptionId svcSubId = brokerInfo.getServiceListSubId();

                    if (svcSubId != null)
                    {
                        m_defSubMgr.unsubscribe(svcSubId, brokerInfo.getServiceListSubscriber());
                    }

                    LxSubscriptionId pubSubId = brokerInfo.getPubListSubId();

                    if (pubSubId != null)
                    {
                        m_defSubMgr.unsubscribePublicationList(pubSubId, brokerInfo.getPubListSubscriber());
                    }

                    m_hashHostDefToBrokerInfo.remove(hostDef);
                }
            }
        }
    }

// removeDisabledHostDefs
    private LxHostDef[] removeDisabledHostDefs(LxHostDef[] aHostDefs)
    {
        // Keeps entries that are non-null, not disabled and for which hasEnabledPrl holds; a null
        // input gives null.
        if (null == aHostDefs)
        {
            return (null);
        }

        java.util.Vector vHostDefs = new java.util.Vector();

        Object ohd = null;

        for(int p = 0; p < aHostDefs.length; p++)
        {
            ohd = aHostDefs[p];
            if (null == ohd)
            {
                continue;
            }

            if (!((LxHostDef)ohd).isDisabled() && ((LxHostDef)ohd).hasEnabledPrl())
            {
                vHostDefs.addElement(ohd);
            }
        }

        return ((LxHostDef[])LxCollectionUtility.toArray(LxHostDef.class, vHostDefs));
    }

// processNewPublishers
    private void processNewPublishers(LxHostDef[] aHostDefArray)
    {
        if (null == aHostDefArray)
        {
            return;
        }

        Object oHd      = null;

        LxBrokerInfo    pBrokerInfo         = null;
        LxBrokerDef     pBrokerDef          = null;
        LxPublicationId pPublicationId      = null;
        LxSocketChannelDef pSocketChannelDef = null;

        // Enforce the licensed maximum number of publishers.
        int maxPublisherSources = aHostDefArray.length;
        // A negative licensed maximum means no cap; otherwise the cap applies when it does not
        // exceed the array length. Example: five hosts with a maximum of 3 give three loop passes,
        // while -1 or 7 give all five. The cap counts array positions, so already-tracked hosts in
        // the first positions use up slots.
        if ((LxLicensedCapabilityUtils.getMaxPublisherSources() >= 0) &&
                (LxLicensedCapabilityUtils.getMaxPublisherSources() <= aHostDefArray.length))
        {
            maxPublisherSources = LxLicensedCapabilityUtils.getMaxPublisherSources();
        }

        for(int p = 0; p < maxPublisherSources; p++)
        {
            oHd = aHostDefArray[p];

            // Already-tracked hosts keep their existing entry and subscription.
            if (m_hashHostDefToBrokerInfo.containsKey(oHd))
            {
                continue;
            }

            // Create the send-only publication id
            pPublicationId = new LxPublicationId(0, LxBroker.PUBLIST_PUBNAME);

            // This is an unresolved broker def.
            pBrokerDef = LxBrokerDef.createBrokerDefFromHostDef((LxHostDef)oHd, false);

            // Create the broker Info delegate that associates the broker def with a
            // publication subscriber and sub id.
            pBrokerInfo = new LxBrokerInfo((LxHostDef)oHd, pBrokerDef, pPublicationId);

            // Create the subscriber that will handle publications with our info
            LxPublicationListSubscriber pPublicationListSubscriber = new LxPublicationListSubscriber(pBrokerInfo);
            // The subscriber is attached to the broker info before subscribing, so removeBrokers
            // can later pass it to unsubscribePublicationList.
            pBrokerInfo.setPubListSubscriber(pPublicationListSubscriber);

            // Subscribe to the publication list
            try
            {
                // Uses the first channel def of the broker def built from the host, cast to a
                // socket channel def.
                pSocketChannelDef = (LxSocketChannelDef)pBrokerDef.getChannelDefs()[0];
                try
                {
                    // A channel failure still keeps the broker info, tracked without a
                    // subscription id; removeBrokers then skips the unsubscribe.
                    LxSubscriptionId pubListSubId = m_defSubMgr.subscribePublicationList(pSocketChannelDef, pPublicationId, pPublicationListSubscriber);
                    pBrokerInfo.setPubListSubId(pubListSubId);
                }
                catch (LxChannelException ce)
                {
                    // the broker info is kept without a subscription id
                }
            }
            catch(Exception dropException)
            {
                // Any other failure, such as a cast or index error on the channel defs, skips this
                // host without tracking it, so a later update tries it again.
                continue;
            }

            // Only the table insert is under the lock; the subscribe call above runs without it.
            synchronized(m_brokerDBLock)
            {
                // Put the pBrokerInfo in the list.
                m_hashHostDefToBrokerInfo.put(oHd, pBrokerInfo);
            }
        }

        return;
    }

    //*****************************************************
    //  manage local publications in the Broker
    //*****************************************************

    // register a known publication; must be unique
// registerPublication
    void registerPublication(LxPublicationDef aPubDef, LxPublicationId aPubId)
        throws IllegalArgumentException, LxPSSException
    {
        // A duplicate publication id throws LxPSSException with PUB_REGISTERED and changes nothing. A
        // second id under an existing name replaces the name entry.
        synchronized(m_brokerDBLock)
        {
            if (m_hashPubIdToPubDef.containsKey(aPubId))
            {
                String excMsg = "Publication \"" + aPubDef.getPubName() + "\" is already registered.";
                LxLogMgr.logError(excMsg, "LxBroker.registerPublication");
                throw (new LxPSSException(LxPSSException.PUB_REGISTERED, excMsg));
            }

            m_hashPubIdToPubDef.put(aPubId, aPubDef);
            m_hashNameToPubId.put(aPubDef.getPubName(), aPubId);
        }

        // The list is republished only after the lock is released; before createListPubMgr has run
        // there is no publisher and the change is only recorded in the maps.
        if (null != m_pubListPublisher)
        {
            // publish the updated list
            m_pubListPublisher.publish();
        }

        return;
    }

    // undo registration of a known publication
// cancelPublication
    void cancelPublication(LxPublicationId aPubId)
    {
        // Null ids are ignored; an unknown id changes nothing in the maps but still triggers a
        // republish.
        if (null == aPubId)
        {
            return;
        }

        // The name entry is removed using the cancelled definition's name before the id entry
        // goes.
        synchronized(m_brokerDBLock)
        {
            LxPublicationDef oldPubDef = (LxPublicationDef)m_hashPubIdToPubDef.get(aPubId);

            if (null != oldPubDef)
            {
                m_hashNameToPubId.remove(oldPubDef.getPubName());
            }

            m_hashPubIdToPubDef.remove(aPubId);
        }

        if (null != m_pubListPublisher)
        {
            // publish the updated list
            m_pubListPublisher.publish();
        }

        return;
    }

    //*****************************************************
    //  manage local Services in the Broker
    //*****************************************************

    // register a known service; must be unique
// registerService
    void registerService(LxServiceDef aServiceDef, LxServiceId aServiceId)
        throws IllegalArgumentException, LxPSSException
    {
        synchronized(m_brokerDBLock)
        {
            // A duplicate service id throws LxPSSException with SERVICE_REGISTERED and changes nothing.
            if (m_hashServiceIdToServiceDef.containsKey(aServiceId))
            {
                String excMsg = "Service \"" + aServiceDef.getServiceName() + "\" is already registered.";
                LxLogMgr.logError(excMsg, "LxBroker.registerService");
                throw (new LxPSSException(LxPSSException.SERVICE_REGISTERED, excMsg));
            }

            m_hashServiceIdToServiceDef.put(aServiceId, aServiceDef);
            m_hashNameToServiceId.put(aServiceDef.getServiceName(), aServiceId);
        }

        // Republished after the lock is released, and only once createListPubMgr has created the
        // service list publisher.
        if (null != m_serviceListPublisher)
        {
            // publish the updated list
            m_serviceListPublisher.publish();
        }

        return ;
    }

    // undo registration of a known service
// cancelService
    void cancelService(LxServiceId aServiceId)
    {
        // Null ids are ignored; an unknown id still triggers a republish of the service list.
        if (null == aServiceId)
        {
            return;
        }

        synchronized(m_brokerDBLock)
        {
            LxServiceDef oldServDef = (LxServiceDef)m_hashServiceIdToServiceDef.get(aServiceId);

            if (null != oldServDef)
            {
                m_hashNameToServiceId.remove(oldServDef.getServiceName());
            }

            m_hashServiceIdToServiceDef.remove(aServiceId);
        }

        if (null != m_serviceListPublisher)
        {
            // publish the updated list
            m_serviceListPublisher.publish();
        }

        return ;
    }

    //*****************************************************
    //  LxiSubscriber implementations
    //*****************************************************

// updatePublicationList
    private void updatePublicationList(final LxBrokerInfo aBrokerInfo, final LxPublication aPublication)
    {
        // Runs on the work queue, queued by LxPublicationListSubscriber. Data that is not an
        // LxPublicationList, null included, is ignored without touching the broker info.
        final Serializable oPublicationData = aPublication.getPublicationData();

        if (! (oPublicationData instanceof LxPublicationList))
        {
           // publication is probably null
           return ;
        }

        LxPublicationList oldList = aBrokerInfo.getPubList();
        LxPublicationList newList = (LxPublicationList)oPublicationData;

        // Clear pubmgrdefarray
        if (aPublication.isStale())
        {
            // A stale publication discards its list: the broker info will hold null and the
            // previous list is cleared; a fresh list is prepared through setPubList instead.
            newList = null;
            if (null != oldList)
            {
                oldList.clearPubList();
            }
        }
        else
        {
            newList.setPubList();
        }

        // The broker info, the received publication-list id and any service-list id are all
        // pointed at the new list, or at null when stale, under the lock.
        synchronized(m_brokerDBLock)
        {
            // Set the new list
            aBrokerInfo.setPubList(newList);

            // First set the pub list pub id
            LxPublicationId pubListPubId = aPublication.getPublicationId();
            pubListPubId.setPublicationList(newList);

            // Establish it as the pub list pub id.
            aBrokerInfo.setPubListPubId(pubListPubId);
            LxPublicationId serviceListPubId = aBrokerInfo.getServiceListPubId();

            if (null != serviceListPubId)
            {
                serviceListPubId.setPublicationList(newList);
            }
        }

        // Fire the new list, no matter what
        firePropertyChange(PUBLIST_PUBNAME, oldList, newList);

        // After a stale publication the host's entry is dropped and processNewPublishers runs for
        // that host alone, building a fresh broker info and subscribing again.
        if (aPublication.isStale())
        {
            m_hashHostDefToBrokerInfo.remove(aBrokerInfo.getHostDef());

            LxHostDef[] oneHost = new LxHostDef[1];
            oneHost[0] = aBrokerInfo.getHostDef();
            processNewPublishers(oneHost);
        }

        // If the old list was null and the new list is not, this is the first time we
        // got the publication list for this Broker. Establish service monitoring too.
        if (null == oldList && null != newList)
        {
            // Fires only on the first list for this broker info, when oldList was null; the
            // service-list subscription is queued rather than made inline, and a broker info
            // rebuilt after a stale list goes through this again.
            m_subscriptionWorkQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Subscribe to the service-list publication of the named host.
                    String hostName = aBrokerInfo.getHostName();

                    // Create the subscriber that will handle publications with our related info.
                    LxServiceListSubscriber serviceListSubscriber = null;

                    serviceListSubscriber = new LxServiceListSubscriber(aBrokerInfo);

                    aBrokerInfo.setServiceListSubscriber(serviceListSubscriber);

                    // Subscribe to the service-list publication.
                    LxSubscriptionId serviceListSubId = m_defSubMgr.subscribe(SERVICELIST_PUBNAME, hostName, serviceListSubscriber);

                    aBrokerInfo.setServiceListSubId(serviceListSubId);
                }
            });
        }
    }

// updateServiceList
    private void updateServiceList(LxBrokerInfo aBrokerInfo, LxPublication aPublication)
    {
        // Also runs on the work queue. Stale handling matches updatePublicationList, but the list
        // is stored without m_brokerDBLock and no host entry is rebuilt.
        Serializable oPublicationData = aPublication.getPublicationData();

        if (! (oPublicationData instanceof LxServiceList))
        {
           // pub is probably null
           return ;
        }

        LxServiceList oldList = aBrokerInfo.getServiceList();
        LxServiceList newList = (LxServiceList)oPublicationData;

        // Clear servicemgrdefarray
        if (aPublication.isStale())
        {
            newList = null;
            if (null != oldList)
            {
                oldList.clearServiceList();
            }
        }
        else
        {
            newList.setServiceList();
        }

        aBrokerInfo.setServiceList(newList);

        // Just in case the PublicationList hasn't been received yet,
        // the service list pub id has both list ids pointing to the
        // target publication. We need to keep the semantics of the
        // LxPublicationID as straight as possible.
        if (null == aBrokerInfo.getServiceListPubId())
        {
            // The first service-list publication to arrive supplies the id; later ones keep it.
            aBrokerInfo.setServiceListPubId(aPublication.getPublicationId());
        }

        // The id is re-pointed at whatever publication list the broker info holds now, which may
        // be null.
        aBrokerInfo.getServiceListPubId().setPublicationList(aBrokerInfo.getPubList());

        // Fire the new list, no matter what
        firePropertyChange(SERVICELIST_PUBNAME, oldList, newList);

        return;
    }

    //*****************************************************
    //  miscellaneous utility methods
    //*****************************************************

    // generate a useful debug string
    public String toString()
    {
        // Publisher and ServiceProvider report whether the delayed list publishers exist;
        // Subscriber is true once any subscription manager is cached.
        return (super.toString() + "; Publisher=" + ((null != m_pubListPublisher) ? "true" : "false") +
                "; ServiceProvider=" + ((null != m_serviceListPublisher) ? "true" : "false") +
                "; Subscriber=" + ((0 < m_subMgrCache.size()) ? "true" : "false") );
    }

// dumpPublicationList
    String[] dumpPublicationList()
    {
        // Names of the current local registrations in hashtable order, read without the lock.
        Enumeration enumKeys = m_hashNameToPubId.keys();

        return ((String[])LxCollectionUtility.toArray(String.class, enumKeys));
    }

// dumpServiceList
    String[] dumpServiceList()
    {
        Enumeration enumKeys = m_hashNameToServiceId.keys();

        return ((String[])LxCollectionUtility.toArray(String.class, enumKeys));
    }

    //*****************************************************
    //  miscellaneous utility classes
    //*****************************************************

// LxBrokerInfo
    private class LxBrokerInfo
    {
        /**
         * State kept per tracked remote host: its host and broker defs, the ids and subscribers of
         * its publication-list and service-list subscriptions, and the last lists received.
         * Created in processNewPublishers and updated from the work queue.
         */
        private LxHostDef               m_hostDef               = null;
        private LxBrokerDef             m_brokerDef             = null;
        private LxPublicationId         m_pubListPubId          = null;
        private LxSubscriptionId        m_pubListSubId          = null;
        private LxiSubscriber           m_pubListSubscriber     = null;
        /**
         * Volatile, so threads that read the list without m_brokerDBLock, such as
         * getPublicationId, see the value last stored.
         */
        private volatile LxPublicationList       m_pubList               = null;
        private LxPublicationId         m_serviceListPubId      = null;
        private LxSubscriptionId        m_serviceListSubId      = null;
        private LxiSubscriber           m_svcListSubscriber     = null;
        // Simple Java Object Publications
        private LxHashtable             m_hashPubNameToPublication = new LxHashtable(5); //<String,java.io.Serializable>
        private LxServiceList           m_serviceList           = null;

        /**
         * The publication-list id starts as the send-only id made in processNewPublishers and is
         * replaced by the received publication's id in updatePublicationList.
         */
        private LxBrokerInfo(LxHostDef aHostDef, LxBrokerDef aBrokerDef, LxPublicationId aPubListPubId)
        {
            m_hostDef = aHostDef;
            m_brokerDef = aBrokerDef;
            m_pubListPubId = aPubListPubId;
        }

        private LxHostDef getHostDef() { return (m_hostDef); }
        private LxBrokerDef getBrokerDef() { return (m_brokerDef); }
        private LxPublicationId getPubListPubId() { return (m_pubListPubId); }
        private void setPubListPubId(LxPublicationId aPubListPubId) { m_pubListPubId = aPubListPubId; }
        private LxSubscriptionId getPubListSubId() { return (m_pubListSubId); }
        private void setPubListSubId(LxSubscriptionId aPubListSubId) { m_pubListSubId = aPubListSubId; }
        private LxiSubscriber getPubListSubscriber() { return (m_pubListSubscriber); }
        private void setPubListSubscriber(LxiSubscriber aPubListSubscriber) { m_pubListSubscriber = aPubListSubscriber; }
        private LxPublicationList getPubList() { return (m_pubList); }
        private void setPubList(LxPublicationList aPubList) { m_pubList = aPubList; }
        private LxPublicationId getServiceListPubId() { return (m_serviceListPubId); }
        private void setServiceListPubId(LxPublicationId aServiceListPubId) { m_serviceListPubId = aServiceListPubId; }
        private LxSubscriptionId getServiceListSubId() { return (m_serviceListSubId); }
        private void setServiceListSubId(LxSubscriptionId aServiceListSubId) { m_serviceListSubId = aServiceListSubId; }
        private LxiSubscriber getServiceListSubscriber() { return (m_svcListSubscriber); }
        private void setServiceListSubscriber(LxiSubscriber aServiceListSubscriber) { m_svcListSubscriber = aServiceListSubscriber; }
        private LxServiceList getServiceList() { return (m_serviceList); }
        private void setServiceList(LxServiceList aServiceList) { m_serviceList = aServiceList; }

        // Simple Java Object Publications
        private void setPublication(String aName, Serializable oPublication)
        {
            if (null != aName)
            {
                m_hashPubNameToPublication.put(aName, oPublication);
            }
        }

        // Simple Java Object Publications
        private Serializable getPublication(String aName)
        {
            if (null == aName)
            {
                return (null);
            }

            return ((Serializable)m_hashPubNameToPublication.get(aName));
        }

// getHostName
        private String getHostName()
        {
            // Prefers the host def's name, falls back to the broker def's, and gives null when
            // neither is set.
            if (null != m_hostDef)
            {
                return (m_hostDef.getHostName());
            }

            if (null != m_brokerDef)
            {
                return (m_brokerDef.getHostName());
            }

            return (null);
        }

        // Under the circumstances, we don't want to do equals on the host names.
        private boolean compareHost(String aHostName)
        {
            // Without a broker def no host matches.
            if (null == m_brokerDef)
            {
                return (false);
            }

            return (m_brokerDef.compareHost(aHostName));
        }

    }

// LxPublicationListSubscriber
    private class LxPublicationListSubscriber implements LxiSubscriber
    {
        /**
         * Bound to one broker info, so each tracked host has its own publication-list subscriber.
         */
        private LxBrokerInfo    m_brokerInfo = null;

        LxPublicationListSubscriber(LxBrokerInfo aBrokerInfo)
        {
            LxDebug.ASSERT(null != aBrokerInfo);

            m_brokerInfo = aBrokerInfo;
        }

        /**
         * Callbacks are not handled on the delivering thread; they are queued so list updates run
         * in order with host-list changes.
         */
        public void subscriptionCb(final LxPublication aPublication)
        {
            m_subscriptionWorkQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    updatePublicationList(m_brokerInfo, aPublication);
                }
            });
        }

        /**
         * Subscription errors are ignored.
         */
        public void subscriptionErrorCb(LxSubscriptionId aSubId)
        {
        }
    }

// LxServiceListSubscriber
    private class LxServiceListSubscriber implements LxiSubscriber
    {
        /**
         * Service-list counterpart of the publication-list subscriber, created when the first
         * publication list of a host arrives.
         */
        private LxBrokerInfo             m_brokerInfo = null;

        LxServiceListSubscriber(LxBrokerInfo aBrokerInfo)
        {
            LxDebug.ASSERT(null != aBrokerInfo);

            m_brokerInfo = aBrokerInfo;
        }

        public void subscriptionCb(final LxPublication aPublication)
        {
            m_subscriptionWorkQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    updateServiceList(m_brokerInfo, aPublication);
                }
            });
        }

        public void subscriptionErrorCb(LxSubscriptionId aSubId)
        {
        }
    }

    //********************************************************
    //  LxiPlugIn methods
    //********************************************************

// initPlugIn
    public void initPlugIn()
        throws IllegalStateException, Exception
    {
        // Valid only from CONSTRUCTED; any other state throws IllegalStateException, and the setup
        // below runs under m_brokerDBLock.
        synchronized(m_brokerDBLock)
        {
            if (m_myPlugInState != LxPlugInState.CONSTRUCTED)
            {
                throw (new IllegalStateException());
            }

            LxLogMgr.log("Info: Initializing PlugIn \"" + s_thisName + "\"", "LxBroker.initPlugIn");

            m_subscriptionWorkQueue = new LxWorkQueue(s_thisName + " Subscription Work Queue");

            // Set up the built-in list and service pubmgr/pubmgrdefs
            m_pubMgrDefArray    = new LxPublicationMgrDef[2];
            // Both publication manager definitions and the service definition point at a socket
            // channel on the local host name and DEFAULT_PORT. The list definition goes into the
            // array at index 0 but not into the name cache, so it is reached only through
            // createListPubMgr.
            LxPublicationMgrDef listPubMgrDef = new LxPublicationMgrDef("ListPubMgr", new LxSocketChannelDef(LxInetAddress.getLocalHostName(), DEFAULT_PORT), 0);
            m_pubMgrDefArray[listPubMgrDef.getArrayIndex()] = listPubMgrDef;
            LxPublicationMgrDef defaultPubMgrDef = new LxPublicationMgrDef("DefaultPubMgr", new LxSocketChannelDef(LxInetAddress.getLocalHostName(), DEFAULT_PORT), 1);
            m_pubMgrDefArray[defaultPubMgrDef.getArrayIndex()] = defaultPubMgrDef;
            m_pubMgrDefCache.put(defaultPubMgrDef.getPubMgrName(), defaultPubMgrDef);

            m_servMgrDefArray   = new LxServiceMgrDef[1];
            LxServiceMgrDef defaultServMgrDef = new LxServiceMgrDef("DefaultServMgr", new LxSocketChannelDef(LxInetAddress.getLocalHostName(), DEFAULT_PORT), 0);
            m_servMgrDefArray[defaultServMgrDef.getArrayIndex()] = defaultServMgrDef;
            m_servMgrDefCache.put(defaultServMgrDef.getServiceMgrName(), defaultServMgrDef);

            // Create a default subscription manager near the beginning because it will be likely that
            // we will need one immediately after being constructed
            m_defSubMgr = getSubMgr("DefaultSubMgr");

            // The queue starts once the default subscription manager has been requested, since
            // queued host updates subscribe and unsubscribe through it.
            m_subscriptionWorkQueue.start();

            m_myPlugInState = LxPlugInState.INITIALIZED;
        }
    }

// reInitPlugIn
    public void reInitPlugIn()
        throws IllegalStateException, Exception
    {
        // Reinit is only allowed once the plugin is started.

        synchronized(m_brokerDBLock)
        {
            // Allowed only in STARTED and leaves the state unchanged; nothing is reloaded.
            if (m_myPlugInState != LxPlugInState.STARTED)
            {
                throw (new IllegalStateException());
            }

            m_myPlugInState = LxPlugInState.STARTED;
        }
    }

// startPlugIn
    public void startPlugIn()
        throws IllegalStateException
    {
        synchronized(m_brokerDBLock)
        {
            // Moves INITIALIZED to STARTED; no managers are started here, since they are created
            // on first request.
            if (m_myPlugInState != LxPlugInState.INITIALIZED)
            {
                throw (new IllegalStateException());
            }

            LxLogMgr.log("Info: Starting PlugIn \"" + s_thisName + "\"", "LxBroker.startPlugIn");

            m_myPlugInState = LxPlugInState.STARTED;
        }
    }

// stopPlugIn
    public void stopPlugIn()
        throws SecurityException, IllegalStateException
    {
        synchronized(m_brokerDBLock)
        {
            // Allowed only from STARTED.
            if (m_myPlugInState != LxPlugInState.STARTED)
            {
                throw (new IllegalStateException());
            }

            LxLogMgr.log("Info: Stopping PlugIn \"" + s_thisName + "\"", "LxBroker.stopPlugIn");

            // Stop the subscriptions so that soon enough I will be able to flush
            // the subscription work queue.
            LxHostDef[] noHosts = new LxHostDef[0];
            // Runs updatePublisherList directly, not through the queue, while holding
            // m_brokerDBLock; the empty list tears down the subscriptions of each host in the
            // current desired list before the managers stop.
            updatePublisherList(noHosts);

            LxDebugFlags.s_showPubSubHighMsg = true;

            // The list manager is held outside m_pubMgrCache, so it is stopped separately.
            if (null != m_listPubMgr)
            {
                LxLogMgr.log("Info: Stopping PubMgr \"" + m_listPubMgr.getName() + "\"", "LxBroker.stopPlugIn");
                m_listPubMgr.stop();
                m_listPubMgr = null;
            }

            Enumeration eList = null;

            // Entries are removed while their keys are being enumerated, and an exception from one
            // manager is ignored so the rest still stop. The same pattern follows for service,
            // service-execution and subscription managers, with subscription managers last.
            for(eList = m_pubMgrCache.keys(); eList.hasMoreElements();)
            {
                try
                {
                    LxPublicationMgr pPubMgr = (LxPublicationMgr)m_pubMgrCache.remove(eList.nextElement());
                    if (null != pPubMgr)
                    {
                        LxLogMgr.log("Info: Stopping PubMgr \"" + pPubMgr.getName() + "\"", "LxBroker.stopPlugIn");
                        pPubMgr.stop();
                    }
                }
                catch (Exception dropException)
                {
                    // ignore
                }
            }

            for(eList = m_servMgrCache.keys(); eList.hasMoreElements();)
            {
                try
                {
                    LxServiceMgr pServMgr = (LxServiceMgr)m_servMgrCache.remove(eList.nextElement());
                    if (null != pServMgr)
                    {
                        LxLogMgr.log("Info: Stopping ServiceMgr \"" + pServMgr.getName() + "\"", "LxBroker.stopPlugIn");
                        pServMgr.stop();
                    }
                }
                catch (Exception dropException)
                {
                    // ignore
                }
            }

            for(eList = m_servExecMgrCache.keys(); eList.hasMoreElements();)
            {
                try
                {
                    LxServiceExecutionMgr pServExecMgr = (LxServiceExecutionMgr)m_servExecMgrCache.remove(eList.nextElement());
                    if (null != pServExecMgr)
                    {
                        LxLogMgr.log("Info: Stopping ServiceExecutionMgr \"" + pServExecMgr.getName() + "\"", "LxBroker.stopPlugIn");
                        pServExecMgr.stop();
                    }
                }
                catch (Exception dropException)
                {
                    // ignore
                }
            }

            for(eList = m_subMgrCache.keys(); eList.hasMoreElements();)
            {
                try
                {
                    LxSubscriptionMgr pSubMgr = (LxSubscriptionMgr)m_subMgrCache.remove(eList.nextElement());
                    if (null != pSubMgr)
                    {
                        LxLogMgr.log("Info: Stopping SubMgr \"" + pSubMgr.getName() + "\"", "LxBroker.stopPlugIn");
                        pSubMgr.stop();
                    }
                }
                catch (Exception dropException)
                {
                    // ignore
                }
            }
        }

        // After the lock is released, pending queued work is flushed before the queue is shut down
        // and the delayed publishers are stopped.
        if (null != m_subscriptionWorkQueue)
        {
            m_subscriptionWorkQueue.flush();
            m_subscriptionWorkQueue.finishAndKillQueue(3000, 500);
        }

        if (null != m_pubListPublisher)
        {
            m_pubListPublisher.stopWork();
        }

        if (null != m_serviceListPublisher)
        {
            m_serviceListPublisher.stopWork();
        }

        // The fields are cleared and the state set to STOPPED; nothing here moves it back to
        // CONSTRUCTED, so initPlugIn cannot run again on this instance.
        synchronized(m_brokerDBLock)
        {
            m_subscriptionWorkQueue = null;
            m_pubListPublisher  = null;
            m_serviceListPublisher = null;

            m_myPlugInState = LxPlugInState.STOPPED;
        }
    }

// getPlugInState
    public LxPlugInState getPlugInState()
    {
        synchronized(m_brokerDBLock)
        {
            return (m_myPlugInState);
        }
    }

    //********************************************************
    //  LxiStoredInfoProvider methods                       *
    //********************************************************

// writeConfiguration
    public void writeConfiguration(LxiStoredInfoWriter aWriter)
        throws IOException
    {
        // Only the superclass state is written; the broker adds no stored fields of its own.
        super.writeConfiguration(aWriter);
    }

// readConfiguration
    public void readConfiguration(LxiStoredInfoReader aReader)
        throws ObjectStreamException, PropertyVetoException
    {
        // Only the superclass state is read, matching writeConfiguration.
        super.readConfiguration(aReader);
    }

    //********************************************************
    //  static strings                                       *
    //********************************************************

    public static final long REASONABLE_WAIT_TIMEOUT            = 10000;

    /**
     * The wait timeout above is passed to Object.wait, so it is in milliseconds; this delay and
     * the next are passed to the LxDelayedPublisher constructors for the two lists.
     */
    public static final long REASONABLE_PUBLIST_PUB_DELAY       = 2000;

    public static final long REASONABLE_SERVICELIST_PUB_DELAY   = 2000;

    /**
     * Names of the built-in managers; createPubMgr, initPlugIn and the no-argument getters use the
     * same literals.
     */
    public static final String LIST_PUBLICATION_MGR_NAME        = "ListPubMgr";
    public static final String DEFAULT_PUBLICATION_MGR_NAME     = "DefaultPubMgr";
    public static final String DEFAULT_SUBSCRIPTION_MGR_NAME    = "DefaultSubMgr";
    public static final String DEFAULT_SERVICE_MGR_NAME         = "DefaultServMgr";
    public static final String DEFAULT_SERVICE_EXECUTION_MGR_NAME= "DefaultServExecMgr";

    public static final String PUBLIST_PUBNAME                  = "PublicationList";
    /**
     * Id returned when createListPubMgr registers the PublicationList; null until then.
     */
    private LxPublicationId    m_pubListPubId                       = null;

    /**
     * The service-list id is fixed at construction with index 0 and this name, given to its
     * delayed publisher before the publication is registered, and compared with the registration
     * result in createListPubMgr.
     */
    public static final String SERVICELIST_PUBNAME              = "ServiceList";
    // A thorny little psuedo publication id all under control of the Broker.
    private final LxPublicationId m_serviceListPubId                = new LxPublicationId(0, SERVICELIST_PUBNAME);

    /**
     * Property fired by updatePublisherList with the old and filtered new host arrays.
     */
    public static final String PUBLISHERLIST_PROPNAME           = "PublisherList";

    private final static String s_NoBrokerMsg                   = "Error: The Broker doesn't exist yet.";
    private final static String s_InitPlugInMsg                 = "Info: Initializing PlugIn ";
    private final static String s_StartPlugInMsg                = "Info: Starting PlugIn ";
    private final static String s_StopPlugInMsg                 = "Info: Stopping PlugIn ";
    private final static String s_StopPubMgrMsg                 = "Info: Stopping PubMgr ";
}
