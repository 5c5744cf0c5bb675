package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxiSubscriber;

import java.beans.PropertyChangeEvent;

/**
 * All display panels for a LxGuiFeatureGroup extend this class instead of <code>LxBaseBean</code>.
 * 
 *         <br />
 *         <strong>LxGuiFeatureGroupBaseDisplayPanel.java: </strong>
 */
public abstract class LxGuiFeatureGroupBaseDisplayPanel extends LxBaseDisplayPanel
        implements LxiGuiSubscriber, LxiSubscriber {

    // ////////////////////////////////////////////////////////////////////////////
    // protected methods
    // ////////////////////////////////////////////////////////////////////////////
    /**
     * Helper method to cast the object to the proper class. This eliminates compiler errors when
     * trying to access a sub-class method.
     * 
     * @return Reference to the object associated with this panel.
     */
    protected LxBaseBean getBean() {
        // Throws ClassCastException if the panel's object is not an LxBaseBean. A null object
        // comes back as null.
        return (LxBaseBean) this.getObject();
    }


    /**
     * Method that derived classes needing to receive subscription updates must override.
     *
     * @param feature the new feature data.
     * @return True if the derived class added either a subscription or a startup request using the given feature,
     * otherwise false.
     */
    protected boolean dispatchFeature(LxFeature feature) {
        return false;
    }


    // ///////////////////////////////////////////////////////////////////////////////
    // event handlers
    // ///////////////////////////////////////////////////////////////////////////////
    /**
     * Handler for property changes on the Bean. Passes non-null events to the base class. This
     * method should not be called directly.
     * 
     * @param event The property change event.
     */
    protected void propertyChangeImpl(PropertyChangeEvent event) {
        if (null == event) {
            return;
        }
        
        super.propertyChangeImpl(event);
    }


    // ////////////////////////////////////////////////////////////////////////////
    // LxiSubscriber Methods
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

        Runnable worker = new Runnable() {
            public void run() {
                // Unlike the active object proxy panel, the publication's stale flag is not copied
                // onto the feature here.
                LxFeature feature = (LxFeature) pub.getPublicationData();

                // dispatchFeature runs later on the queue thread, and its boolean result is
                // ignored.
                LxGuiFeatureGroupBaseDisplayPanel.this.dispatchFeature(feature);
            }
        };

        // There is no owner here, so the shared Eclipse subscription queue is always used.
        LxEclipseUtility.getSubscriptionWorkQueue().invokeLater(worker);
    }


    /**
     * Subscription errors are ignored unless a subclass overrides this.
     */
    public void subscriptionErrorCb(LxSubscriptionId id) {
    }

    // ////////////////////////////////////////////////////////////////////////////
    // LxiGuiSubscriber methods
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
