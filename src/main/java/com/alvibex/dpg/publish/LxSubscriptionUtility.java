package com.alvibex.dpg.publish;

import java.util.Vector;

/**
Commonly used subscription functions in one place for uniformity.
*/
public class LxSubscriptionUtility 
{
	//---- static methods ---------------------------------

	public static LxSubscriptionInfo addSubscriptionInfo(Vector vecSubs,
			String hostName, String pubName,
			LxiSubscriptionMgr subMgr, LxiSubscriber subListener)
	{
		// Invalid input adds nothing and returns null, which lets callers tell a rejected request
		// from an added one.
		if (null == vecSubs)
			return null;
		if ((null == hostName) || (hostName.length() < 1))
			return null;       
		if ((null == pubName) || (pubName.length() < 1))
			return null;
		
		LxSubscriptionInfo newInfo = new LxSubscriptionInfo(hostName,
							pubName, subMgr, subListener);
        // A matching entry is returned instead of adding a duplicate, so repeated calls with the
        // same arguments leave a single element.
        LxSubscriptionInfo existingInfo = findSubInfo(vecSubs, newInfo);
        if (null != existingInfo)
            return existingInfo;

		vecSubs.addElement(newInfo);
        return newInfo;
	}

    /**
    @return null if not found; the found subscription info
    if a matching info object is retrieved from the vector.
    */
    private static LxSubscriptionInfo findSubInfo(
				Vector vecSubscriptions,
				LxSubscriptionInfo subToFind)
    {
        LxSubscriptionInfo subInfoRet = null;
        for (int i=0; i < vecSubscriptions.size(); i++)
        {
            LxSubscriptionInfo subInfo =
                    (LxSubscriptionInfo) vecSubscriptions.elementAt(i);
            if (null == subInfo)
                continue;
            if (!subToFind.equals(subInfo))
                continue;
            // Manager and listener are compared by identity because equals() covers only host and
            // publication name. The same publication with a different listener gets its own entry.
            if (subToFind.getSubscriptionMgr()
                    != subInfo.getSubscriptionMgr())
                continue;
            if (subToFind.getSubscriptionListener()
                    != subInfo.getSubscriptionListener())
                continue;
            // Found!
            subInfoRet = subInfo;
            break;
        }
        return subInfoRet;
    }

	/**
	Convenience method - start every subscription info in the vector
	*/
	public static final void startSubscriptions(Vector vecSubs)
	{
		if (null == vecSubs)
			return;
		for (int i = 0; i < vecSubs.size(); i++)
		{
			Object o = vecSubs.elementAt(i);
			// Null and foreign elements fail instanceof and are skipped.
			if (o instanceof LxSubscriptionInfo)
			{
				LxSubscriptionInfo subInfo = (LxSubscriptionInfo) o;
				startSubscription(subInfo);
			}
		}
	}

    /**
	Convenience method subscribing and remembering the resultant
	subscription id (or the exception raised) in the info.
    @see com.alvibex.dpg.publish.LxSubscriptionInfo
    */
	public static final void startSubscription(LxSubscriptionInfo subInfo)
	{
		LxSubscriptionId subId = null;
		try
		{
			// A null manager raises NullPointerException here, and the catch records it like any
			// other failure.
			subId = subInfo.getSubscriptionMgr().subscribe(
								subInfo.getPubName(),
								subInfo.getHostName(),
								subInfo.getSubscriptionListener());
		}
		catch (Exception ex)
		{
			subInfo.setLastException(ex);
		}

		// Runs after a failure too. The id is then null, which keeps the recorded exception and
		// marks the info unsubscribed.
		subInfo.setSubscriptionId(subId);
	}

	/**
	Convenience method - stop every subscription info in the vector
	*/
	public static final void stopSubscriptions(Vector vecSubs)
	{
		if (null == vecSubs)
			return;
		for (int i = 0; i < vecSubs.size(); i++)
		{
			Object o = vecSubs.elementAt(i);
			if (o instanceof LxSubscriptionInfo)
			{
				LxSubscriptionInfo subInfo = (LxSubscriptionInfo) o;
				stopSubscription(subInfo);
			}
		}
	}

    /**
	Convenience method unsubscribing and clearing the subscription id
	on success, or remembering the exception raised.
	@see #startSubscription
    @see LxSubscriptionInfo
    */
	public static final void stopSubscription(LxSubscriptionInfo subInfo)
	{
		boolean bOK = false;

		// Cleared first so that a successful unsubscribe leaves no stale error from an earlier
		// attempt.
		subInfo.setLastException(null);
		try
		{
			subInfo.getSubscriptionMgr().unsubscribe(
						subInfo.getSubscriptionId(),
						subInfo.getSubscriptionListener());
			bOK = true;
		}
		catch (Exception ex)
		{
			subInfo.setLastException(ex);
		}
		// On failure the id is kept, so the info still counts as subscribed and the stop can be
		// retried. setSubscriptionMgr() and setSubscriptionListener() stay ignored meanwhile.
		if (bOK)
			subInfo.setSubscriptionId(null);
	}

}
