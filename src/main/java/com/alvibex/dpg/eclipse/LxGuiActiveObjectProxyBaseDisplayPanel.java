package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriber;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

/**
 * LxGuiActiveObjectProxy display panels extend this class instead of <code>LxBaseBean</code>.
 * 
 *         <br />
 *         <strong>LxGuiActiveObjectProxyBaseDisplayPanel.java: </strong>
 */
public abstract class LxGuiActiveObjectProxyBaseDisplayPanel extends LxBaseDisplayPanel
        implements LxiGuiSubscriber, LxiSubscriber {

    // /////////////////////////////////////////////////////////////////////////////
    // members
    // /////////////////////////////////////////////////////////////////////////////
    /** Reference to the object that created the display panel. */
    private transient LxGuiActiveObjectProxy m_owner = null;


    // /////////////////////////////////////////////////////////////////////////////
    // accessors
    // /////////////////////////////////////////////////////////////////////////////
    /**
     * Accessor for the owner field.
     * 
     * @return Reference to the owner.
     */
    public final LxGuiActiveObjectProxy getOwner() {
        // May be null until setOwner is called. subscriptionCb then falls back to the shared
        // queue.
        return m_owner;
    }

    /**
     * Accessor for the owner field.
     *
     * @param owner
     */
    public final void setOwner(LxGuiActiveObjectProxy owner) {
        this.m_owner = owner;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // private and protected methods
    // ////////////////////////////////////////////////////////////////////////////
    /**
     * Helper method to cast the object to the proper class. This eliminates compiler errors when
     * trying to access a sub-class method.
     * 
     * @return Reference to the object associated with this panel.
     */
    private LxiGuiActiveObjectProxy getBean() {
        // Throws ClassCastException if the panel's object is not an LxiGuiActiveObjectProxy. A
        // null object comes back as null.
        return (LxiGuiActiveObjectProxy) this.getObject();
    }


    // /////////////////////////////////////////////////////////////////////////////
    // protected methods: UI
    // /////////////////////////////////////////////////////////////////////////////
    protected void initialize() {
        super.initialize();
    }
    
    // ////////////////////////////////////////////////////////////////////////////
    // protected methods: Subscription/Callback Helpers
    // ////////////////////////////////////////////////////////////////////////////
    /**
     * Helper method that allows features to be added to the subscription list.
     * 
     * @param featureId Feature to use as a subscription reference.
     * @param subList List to add feature to.
     * @return Newly-created subscription information instance.
     */
    protected LxSubscriptionInfo addFeature(LxFeatureId featureId, Vector subList) {
        // make sure we were passed a valid id
        if (null == featureId) {
            // A null id adds nothing to subList and returns null.
            return null;
        }

        // make sure we have a valid bean reference
        LxiGuiActiveObjectProxy bean = getBean();
        // Without a bean there is no host name or publication prefix to build the subscription
        // from, so nothing is added. The subscription name is the bean's publication prefix
        // followed directly by the feature name.
        if (null == bean) {
            return null;
        }

        // add the new subscription and return it
        return LxSubscriptionUtility.addSubscriptionInfo(subList, bean.getHostName(),
            bean.getPublicationPrefix() + featureId.getName(), LxBroker.getSubscriptionMgr(), this);
    }


    /**
     * Method that derived classes needing to receive feature updates must override.
     *
     * @param feature the new feature data.
     *
     * @return True if the derived class added either a subscription or startup request using the
     *         given feature, otherwise false.
     */
    protected boolean dispatchFeature(LxFeature feature) {
        return false;
    }


    // ///////////////////////////////////////////////////////////////////////////////
    // event handlers
    // ///////////////////////////////////////////////////////////////////////////////
    protected void propertyChangeImpl(PropertyChangeEvent event) {
        if (null == event) {
            return;
        }

        super.propertyChangeImpl(event);
    }


    // ////////////////////////////////////////////////////////////////////////////
    // LxiSubscriber Methods (Derived classes should override these where necessary)
    // ////////////////////////////////////////////////////////////////////////////
    /**
     * Method called when the subscription receives information. The feature is dispatched on the
     * subscription work queue.
     * 
     * @param pub Reference to the latest publication.
     */
    public void subscriptionCb(final LxPublication pub) {
        // The assertion flags a null publication while debugging. The check below still returns
        // early, so no worker is queued.
        LxDebug.ASSERT(null != pub);

        if (null == pub) {
            return;
        }

        // dispatchFeature runs later on a work queue thread, not on the thread that delivered the
        // publication. Subclasses must not expect it to run synchronously.
        Runnable worker = new Runnable() {
            public void run() {
                LxFeature feature = (LxFeature) pub.getPublicationData();
                // Staleness is copied from the publication onto the feature so dispatchFeature can
                // see it. It is only ever set to true here, never cleared.
                if (pub.isStale()) {
                    feature.setStale(true);
                }
                
                // The boolean result is ignored here.
                LxGuiActiveObjectProxyBaseDisplayPanel.this.dispatchFeature(feature);
            }
        };

        LxWorkQueue subscriptionWorkQueue;
        // The owner's queue is preferred. With no owner set, the shared Eclipse subscription queue
        // is used.
        if ((null != getOwner())) {
            subscriptionWorkQueue = getOwner().getSubscriptionWorkQueue();
        }
        else {
            subscriptionWorkQueue = LxEclipseUtility.getSubscriptionWorkQueue();
        }
        
        subscriptionWorkQueue.invokeLater(worker);
    }


    /**
     * Subscription errors are ignored unless a subclass overrides this.
     */
    public void subscriptionErrorCb(LxSubscriptionId id) {
    }

    // ////////////////////////////////////////////////////////////////////////////
    // LxiGuiSubscriber Methods (Derived classes should override these where necessary)
    // ////////////////////////////////////////////////////////////////////////////
    public void initSubscriber() {
    }

    public void startSubscriptions() {
    }

    public void stopSubscriptions() {
    }

    public void shutdownSubscriber() {
        // Shutdown always goes through stopSubscriptions, so a subclass override of
        // stopSubscriptions also runs on shutdown.
        stopSubscriptions();
    }

}
