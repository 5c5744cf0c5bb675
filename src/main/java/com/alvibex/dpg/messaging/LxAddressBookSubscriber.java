package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriber;

import java.util.Hashtable;

/**
 * Manages subscriptions for address books.
 * @see LxSubscriptionInfo
 * @see LxAddressBook
 */


public class LxAddressBookSubscriber extends LxBaseBean 
									 implements LxiSubscriber
{
	// Beans property names
	public static final String ADDRESS_BOOK_UPDATED_PROPNAME = "adrsBkUpdated";
	public static final String ADDRESS_BOOK_EDITING_DONE_PROPNAME = "adrsBkEditingDone";

	
	/**
	 * This member cache's those Address Book's that have already been subscribed
	 * to via this subscription manager.  The key is the LxSubscriptionInfo object
	 * that describes the Address Book that is being subscribed to.  Once
	 * the LxAddressBook has been received that book is stored in this cache.
	 */
	private static Hashtable s_addressBookCache = new Hashtable(6);
	
	// Single instance of this bean
	private static LxAddressBookSubscriber s_addressBookSubscriber = null;
	
	
	/**
	 *  Get a handle to the single LxAddressBookSubscriber object
	 */
	public final static synchronized LxAddressBookSubscriber getAddressBookSubscriber()
	{
		if (s_addressBookSubscriber == null)
		{
			s_addressBookSubscriber = new LxAddressBookSubscriber();
		}
	
		return s_addressBookSubscriber;
	}
	
	
	/**
	 * Get the cache of already retrieved address books.
	 * DO NOT MODIFY THIS!
	 *
	 * @return     Cache of address books already retrieved.
	 */
	protected final static Hashtable getAddressBookCache()
	{
		// This is the live shared table. Any change must be made while holding its lock.
		return s_addressBookCache;
	}
	
	
	/**
	 * Retrieve the address book requested.  Waits until the address book
	 * has been fetched for the passed subscription information.
	 * If the information has not already been fetched it will be started before waiting for
	 * the information.  If a subscription is already running and is updated while waiting the
	 * updated information will be returned.
	 *
	 * @param subInfo Description of the address book to get.
	 *
	 * @return Address Book requested.
	 */
	public static final LxAddressBook getAddressBook(LxSubscriptionInfo subInfo)
	{
		// Wait for the address book to be retreived... up to 45 seconds
		int count = 45;
		
		// Polls once a second, 45 times, so the wait is about 45 seconds. On timeout it logs and
		// returns null.
		while(count > 0)
		{
			// Look into the cache to see if we have this address book yet
            Object obj = s_addressBookCache.get(subInfo);
			
			if (obj != null)
            {
                // A non-book value is the subInfo placeholder, meaning the subscription has
                // started but no book has arrived. The loop keeps waiting without starting it
                // again.
                if (obj instanceof LxAddressBook)
                    return (LxAddressBook)obj;
            }
			else
			{
				// Assume that we need to start the Address Book subscription
                //  process
				startSubscription(subInfo);
			}
			
			try
			{
				//  Wait here for that Address Book to show up
                //  (Assumes it will... Timeout is used if it doesn't show up)
                Thread.sleep(1000);

				count--;
			}
			catch(InterruptedException interruptedException)
			{
				Thread.currentThread().interrupt();
				break;
			}
		}// end while(count > 0)...
			
		LxLogMgr.logError( "ERROR getting Address Book for " + subInfo,
                             "LxAddressBookSubscriber.getAddressBook");
		return null;
	}
	
	
	/**
	 * Start subscribing to the specified address book.  The subscription status
	 * can be determined by the subscriptionId object found within the subInfo 
	 * object.
	 *
	 * @param subInfo  description of the address book to start.
	 */
	public static final void startSubscription(LxSubscriptionInfo subInfo)
	{
		// If we have already received the address book for this subscription
        //  information, then we are good to go!
        if (s_addressBookCache.get(subInfo) == null)
        {
            // This subscription has not been started.
            // Start it now.

            subInfo.setSubscriptionMgr(LxBroker.getSubscriptionMgr());
            // The fast check above is unlocked. It is repeated under the lock so two callers
            // cannot both start the same subscription.
            subInfo.setSubscriptionListener(getAddressBookSubscriber());

            // Need to request the address book!
            synchronized(s_addressBookCache)
            {
                // Check to see if we need to re-request after getting lock
                if (s_addressBookCache.get(subInfo) == null)
                {
                    // Get the address book
                    LxSubscriptionUtility.startSubscription(subInfo);

                    // A null id means the subscription did not start. Nothing is cached, so a
                    // later call retries.
                    if (subInfo.getSubscriptionId() != null)
                    {
                        // Store the subscription info against the subscription id
                        //  so the callback can find it
                        s_addressBookCache.put(subInfo.getSubscriptionId(),subInfo);
                        // Store the subscription info against the subInfo also
                        s_addressBookCache.put(subInfo, subInfo);
                    }
                    else
                    {
                        // ERROR!
                        LxLogMgr.logError("ERROR starting subscription for "+ subInfo,
                                            "LxAddressBookSubscriber.startSubscription");
                    }
                }
            }
        }
	}

	/**
	 * Stop subscribing to the specified address book.
	 *
	 * @param subInfo description of the address book to stop.
	 */
	public static final void stopSubscription(LxSubscriptionInfo subInfo)
	{
		// A subscription that never received an id was never cached, so there is nothing to stop.
		if (subInfo.getSubscriptionId() != null)
		{
			synchronized(s_addressBookCache)
			{
				//  Remove this address book from the cache
				s_addressBookCache.remove(subInfo.getSubscriptionId());
				// Both keys are removed under the lock. A callback that runs afterwards cannot
				// find subInfo by id, so it cannot cache a book for a stopped subscription.
				s_addressBookCache.remove(subInfo);
			
				// stop the subscription
				LxSubscriptionUtility.stopSubscription(subInfo);
			}
		}
	}
	
	
	/********************************************************************* 
	 *                LxiSubscriber implementation                	     *
	 ********************************************************************/	 


	///////////////////////////////////////////////////////////////////////
	//
	// Subscription Callback.
	// This method processes the received address books and reports
	// them back to the object/ui
	//
	///////////////////////////////////////////////////////////////////////
	public void subscriptionCb(LxPublication publication)

	{
		LxSubscriptionId subId =
			publication.getSubscriptionId();
		
		LxAddressBook curAddressBook = null;
		
		try
		{
			// Any failure to read or cast the data is logged, and the publication is dropped.
			curAddressBook =
				(LxAddressBook)publication.getPublicationData();
		}
		catch (Exception e)
		{
           LxLogMgr.logError("ERROR: invalid publication data received",
                                "LxAddressBookSubscriber.subscriptionCb", null, e);
			return;
		}
        
        if (curAddressBook == null)
        {
            LxLogMgr.logError("ERROR: publication data not received",
                "LxAddressBookSubscriber.subscriptionCb");
            return;
        }
        
        // Be sure to synchronize the update and the property change event
        //  notification
        synchronized(s_addressBookCache)
        {
            // Look up the subscription info for this subscription id
            LxSubscriptionInfo subInfo = (LxSubscriptionInfo)getAddressBookCache().get(subId);
            
            // An unknown id, such as one already stopped, is logged and ignored.
            if (subInfo != null)
            {
                // Replaces the pending placeholder or an older book. A waiting getAddressBook sees
                // the book on its next poll.
                getAddressBookCache().put(subInfo, curAddressBook);

                // Notify the ui
                firePropertyChange(ADDRESS_BOOK_UPDATED_PROPNAME, null, subInfo.getHostName());
            }
            else
            {
                LxLogMgr.logError("ERROR: Unable to find subscriptionInfo for subId: " + subId,
                    "LxAddressBookSubscriber.subscriptionCb");
            }
        }
	}


	/////////////////////////////////////////////////////////////////////
	//
	// Error Subscription Callback.
	// Just log an error and do nothing else.
	//
	/////////////////////////////////////////////////////////////////////
	public void subscriptionErrorCb(LxSubscriptionId subId)
	{
		LxLogMgr.logError( "Subscription error occurred for subId: " + subId,
                             "LxAddressBookSubscriber.subscriptionErrorCb");
	}
	
    
	/**
	 * Fire property change events for this bean.
	 *
	 * @param propName name of the property
	 * @param oldValue old value of the property.
	 * @param newValue new value for the property.
	 */
	public void firePropertyChange(String	propName,
								   Object	oldValue,
								   Object	newValue)
	{
		super.firePropertyChange(propName, oldValue, newValue);
	}

}
