package com.alvibex.dpg.log;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationData;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriber;

import java.util.Hashtable;

//===========================================================================
//Purpose:  Manages subscriptions to and caching of LogMgrData instances
//          for other components.
//===========================================================================
public class LxLogMgrDataSubscriber extends LxBaseBean implements LxiSubscriber
{
    /**
     * subscriptionCb fires this with a null old value and the host name as the new value.
     */
    public static final String LOGMGRDATA_UPDATED_PROPNAME = "logMgrDataUpdated";
    public static final String LOGMGRDATA_EDITING_DONE_PROPNAME = "logMgrDataEditingDone";

    // Maps each LxSubscriptionId to its LxSubscriptionInfo, and each LxSubscriptionInfo to itself
    // while waiting for the initial publication, then to the received LogMgrData.
    private static Hashtable s_logMgrDataCache = new Hashtable(6);

    private static LxLogMgrDataSubscriber s_logMgrDataSubscriber;

    /**
     * Created on first use; the callbacks of every subscription reach this single instance.
     */
    public static final synchronized LxLogMgrDataSubscriber getLogMgrDataSubscriber()
    {
        if (s_logMgrDataSubscriber == null)
            s_logMgrDataSubscriber =  new LxLogMgrDataSubscriber();
        return s_logMgrDataSubscriber;
    }

    protected static final Hashtable getLogMgrDataCache()
    {
        return s_logMgrDataCache;
    }

    /**
     * Blocks the caller for up to about 45 seconds, polling once a second, then logs an error and
     * returns null. An interrupted sleep does not count as a retry.
     */
    public static final LxLogMgrData getLogMgrData(LxSubscriptionInfo subInfo)
    {
        // Try for 45 seconds to get a LogMgrData object.

        int retryCnt = 45;
        while (retryCnt > 0)
        {
            // The cache holds no entry until the subscription is started, and holds the subscription info
            // itself until the initial publication for that host has been received.
            Object lmData = s_logMgrDataCache.get(subInfo);
            if (lmData != null)
            {
                // If the value is the subscription info itself, the subscription has started but
                // no publication has arrived yet, so waiting continues.
                if (lmData instanceof LxLogMgrData)
                    return (LxLogMgrData)lmData;
            }
            else
            {
                // Initiate subscription to the LogMgrData for this host.
                startSubscription(subInfo);
            }

            // The LogMgrData for the specified host is not yet available.
            // Wait one second for the initial publication to be received by the subscription.
            try
            {
                Thread.sleep(1000);
                retryCnt--;
            }
            catch (InterruptedException e)
            {
                // Ignore
            }
        }

        LxLogMgr.logError("ERROR getting LogMgrData for " + subInfo, "LxLogMgrDataSubscriber.getLogMgrData");
        return null;
    }

    public static final void startSubscription(LxSubscriptionInfo subInfo)
    {
        // The unlocked check skips the lock once the subscription is started. The manager and
        // listener are set before the lock is taken.
        if (s_logMgrDataCache.get(subInfo) == null)
        {
            subInfo.setSubscriptionMgr(LxBroker.getSubscriptionMgr());
            subInfo.setSubscriptionListener(getLogMgrDataSubscriber());

            synchronized (s_logMgrDataCache)
            {
                // Recheck hashtable since another thread could have started the subscription while we were waiting for
                // the synchronized block.
                if (s_logMgrDataCache.get(subInfo) == null)
                {
                    // If this yields no subscription id, nothing is cached, and the next poll in
                    // getLogMgrData tries to start it again.
                    LxSubscriptionUtility.startSubscription(subInfo);

                    // Map the subId to the subInfo, and the subInfo to itself to mark the subscription as started.
                    // The subId is only valid after the subInfo is "started".
                    if (subInfo.getSubscriptionId() != null)
                    {
                        // The id key lets subscriptionCb find the subscription info from a
                        // publication.
                        s_logMgrDataCache.put(subInfo.getSubscriptionId(), subInfo);
                        s_logMgrDataCache.put(subInfo, subInfo);
                    }
                    else
                        LxLogMgr.logError("ERROR starting subscription for " + subInfo,
                            "LxLogMgrDataSubscriber.startSubscription");
                }
            }
        }
    }

    public static final void stopSubscription(LxSubscriptionInfo subInfo)
    {
        // A subscription that never got an id was never cached, so nothing is removed or stopped.
        if (subInfo.getSubscriptionId() != null)
        {
            synchronized (s_logMgrDataCache)
            {
                s_logMgrDataCache.remove(subInfo.getSubscriptionId());
                s_logMgrDataCache.remove(subInfo);
                // The cache entries are removed first, so a publication arriving for this id
                // afterwards finds no info and is only logged.
                LxSubscriptionUtility.stopSubscription(subInfo);
            }
        }
    }

    //======================================================================================
    //NAME:       subscriptionCb()
    //METHOD:     Subscription callback
    //======================================================================================
    public void subscriptionCb(LxPublication publication)
    {
        LxSubscriptionId subscriptionId = publication.getSubscriptionId();
        LxSubscriptionInfo subInfo;
        LxLogMgrData logMgrData = null;

        try
        {
            // Any failure to extract or cast the data is logged, and the publication is dropped;
            // the cached value stays as it was.
            logMgrData = (LxLogMgrData)((LxPublicationData)publication.getPublicationData()).get();
        }
        catch (Exception e)
        {
            LxLogMgr.logError("ERROR: invalid publication data received", "LxLogMgrDataSubscriber.subscriptionCb",
                null, e);
            return;
        }

        if (logMgrData == null)
        {
            LxLogMgr.logError("ERROR: publication data not received", "LxLogMgrDataSubscriber.subscriptionCb");
            return;
        }

        synchronized (s_logMgrDataCache)
        {
            // The id maps to the info, and the info's entry is then replaced with the data, which
            // ends a pending getLogMgrData wait. Later publications overwrite it.
            subInfo = (LxSubscriptionInfo) getLogMgrDataCache().get(subscriptionId);

            if (subInfo != null)
            {
                getLogMgrDataCache().put(subInfo, logMgrData);
                firePropertyChange(LOGMGRDATA_UPDATED_PROPNAME, null, subInfo.getHostName());
            }
            else
            {
                LxLogMgr.logError("ERROR: Unable to find subscriptionInfo for subId: " + subscriptionId,
                    "LxLogMgrDataSubscriber.subscriptionCb");
            }
        }
    }
    //======================================================================================
    //NAME      subscriptionErrorCb()
    //METHOD    Subscription callback in event of an error
    //======================================================================================
    public void subscriptionErrorCb(LxSubscriptionId subscriptionId)
    {
        LxLogMgr.logError("Subscription error occurred for subId: " + subscriptionId,
            "LxLogMgrDataSubscriber.subscriptionErrorCb");
    }

    //======================================================================================
    //NAME:        firePropertyChange()
    //WHAT IT DO:  Overrides superclass method to make it public.
    //RC:          None
    //======================================================================================
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

}//END class LxLogMgrDataSubscriber
