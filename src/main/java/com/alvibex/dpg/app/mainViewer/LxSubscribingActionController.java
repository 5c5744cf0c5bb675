package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriber;

import javax.swing.Action;

/**
 * This class is intended to be a base class for controlling the status of an Action based on receiving subscriptions.
 * The Action is disabled initially, enabled when a non-stale publication is received, and disabled again when a
 * stale publication is received or the subscriptions are started or stopped.
 */
public abstract class LxSubscribingActionController extends LxBaseBean implements LxiGuiSubscriber
{
    private Action m_action;
    private LxSubscriptionInfo m_subInfo;
    private boolean m_bSubscriptionsStarted;
    private LxPublication m_publication;

    public LxSubscribingActionController()
    {
        // defineAction() runs from this constructor, before a derived class's own field
        // initializers and constructor body, so an implementation must not rely on them.
        m_action = defineAction();
        disableAction();
    }
    //-----------------------------------------------------------------------------------------------------------
    // Interface, abstract methods
    //-----------------------------------------------------------------------------------------------------------

    /*  This method must be implemented by any derived class to specify the actual action to be controlled. */
    abstract protected Action defineAction();


    //-----------------------------------------------------------------------------------------------------------
    // Routines to be called by derived class, if desired
    //-----------------------------------------------------------------------------------------------------------
    protected void enableAction()
    {
        enableAction(true);
    }

    protected void enableAction(boolean bEnable)
    {
        // A null Action from defineAction() is allowed, and every enable or disable call then does
        // nothing.
        if (null != m_action)
            m_action.setEnabled(bEnable);
    }

    protected void disableAction()
    {
        enableAction(false);
    }

    protected boolean doActionControl()
    {
        boolean bEnable = false;
        // The Action is enabled only once a publication has arrived and is not stale. Before the
        // first callback m_publication is null, so the Action stays disabled.
        if ((null != m_publication) && (!m_publication.isStale()))
                bEnable = true;
        enableAction(bEnable);
        return bEnable;
    }

    /*  This method can be overridden by the derived class to specify the subscription which is needed before the
        Action can be enabled. */
    protected LxSubscriptionInfo createSubscriptionInfo()
    {
        return null;
    }



    //-----------------------------------------------------------------------------------------------------------
    // The implementation of the following four methods are derived from the interface definition for
    // LxiGuiSubscriber.  They should not be overridden by a derived class, to ensure consistant behavior!
    //-----------------------------------------------------------------------------------------------------------
    public final void initSubscriber()
    {
        // With no subscription info, nothing is started and no callback ever arrives. The Action
        // then stays disabled unless a derived class enables it itself.
        m_subInfo = createSubscriptionInfo();
        m_derivedClassListener = null;
        if (null != m_subInfo)
        {
             // The derived class's own listener is saved and replaced by m_myListener, so this
             // class sees each publication first and then forwards it.
             m_derivedClassListener = m_subInfo.getSubscriptionListener();
            m_subInfo.setSubscriptionListener(m_myListener);
        }
        disableAction();
    }

    public final void startSubscriptions()
    {
        if (null != m_subInfo)
            LxSubscriptionUtility.startSubscription(m_subInfo);
        m_bSubscriptionsStarted = true;
        disableAction();
    }

    public final void stopSubscriptions()
    {
        if (null != m_subInfo)
            LxSubscriptionUtility.stopSubscription(m_subInfo);
        m_bSubscriptionsStarted = false;
        disableAction();
    }

    public final void shutdownSubscriber()
    {
        // stopSubscriptions() already disables the Action, so this second call repeats that state.
        stopSubscriptions();
        disableAction();
    }

    private LxiSubscriber m_myListener = new LxPublicationSubscriber();
    private LxiSubscriber m_derivedClassListener;

    private class LxPublicationSubscriber implements LxiSubscriber
    {
        public void subscriptionCb(LxPublication pub)
        {
            // The publication is stored and the Action updated before the derived listener is
            // called, so that listener sees the Action already in its new state.
            m_publication = pub;
            doActionControl();
            if (null != m_derivedClassListener)
                m_derivedClassListener.subscriptionCb(pub);
        }
        /**
         * Errors do not change the Action here, so it keeps whatever state the last publication
         * gave it. They are passed on to the derived listener.
         */
        public void subscriptionErrorCb(LxSubscriptionId subId)
        {
            if (null != m_derivedClassListener)
                m_derivedClassListener.subscriptionErrorCb(subId);
        }
    }
}
