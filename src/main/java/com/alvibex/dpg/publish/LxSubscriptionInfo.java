package com.alvibex.dpg.publish;

import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
A class used to store information about a single subscription to a
publication of a destination resource somewhere on the network.
<p>
The attributes describing a subscription are: the publishing host; the
publication name of the desired resource; the subscription manager used
to subscribe and unsubscribe; the listener to the subscription.  Once a
subscription is registered, the resultant subscription id gets saved in
this class.
*/
public class LxSubscriptionInfo extends LxBaseExternalizable
{
	static final long serialVersionUID = -1324243086171064842L;

	//---- constants --------------------------------------

	/** Static constant for subclass write/readConfiguration() **/
	public static final String HOST_NAME_KEY = "hostName";
	/** Static constant for subclass write/readConfiguration() **/
	public static final String PUB_NAME_KEY  = "pubName";

	//---- non-static member variables --------------------

    /**
    The publishing host name or ip address string.
    */
    private String m_hostName;

    /** The publication name. */
    private String m_pubName;

	/** Recalculated whenever host name or publication name is set **/
    private int m_hashCode = 0;

    /**
    The LxiSubscriptionMgr that will be used to create and manage the
    subscription's lifetime on the network.
    */
    private transient LxiSubscriptionMgr m_subMgr = null;

    /**
    This is the listener that will be given subscription update notices.
    */
    private transient LxiSubscriber m_listener = null;

    /**
    This is the id of the current subscription; used to unsubscribe.
    */
    private transient LxSubscriptionId m_subId = null;

    /** The last exception raised while subscribing or unsubscribing. */
    private transient Exception m_lastException = null;

	//---- construction -----------------------------------

    /** Default construction - for Externalizable support **/
    public LxSubscriptionInfo()
    {
    }

    public LxSubscriptionInfo(String destHost, String pubName)
    {
        m_hostName = destHost;
        m_pubName = pubName;
        // The hash covers the concatenated host and publication name, the same fields equals()
        // compares. For example, "hostA" and "pubX" hash "hostApubX".
        m_hashCode = LxStringUtility.hashCode(m_hostName + m_pubName);
    }

    public LxSubscriptionInfo(String destHost, String pubName,
    						LxiSubscriptionMgr subMgr,
    						LxiSubscriber listener)
    {
        m_hostName = destHost;
        m_pubName = pubName;
		m_subMgr = subMgr;
		m_listener = listener;
        m_hashCode = LxStringUtility.hashCode(m_hostName + m_pubName);
    }

	//---- public methods ---------------------------------

    public final String getHostName()
    {
        return m_hostName;
    }

	private final void setHostName(String name)
	{
		// Setters are private so that every name change goes through a hash recomputation;
		// readConfiguration() relies on this.
		m_hostName = name;
        m_hashCode = LxStringUtility.hashCode(m_hostName + m_pubName);
	}

    public final String getPubName()
    {
        return m_pubName;
    }

	private final void setPubName(String pubName)
	{
		m_pubName = pubName;
        m_hashCode = LxStringUtility.hashCode(m_hostName + m_pubName);
	}

    public final LxiSubscriptionMgr getSubscriptionMgr()
    {
        return m_subMgr;
    }

    /**
    Set the manager of this subscription's life/death.  Ignored while
    currently subscribed.
    */
    public final void setSubscriptionMgr(LxiSubscriptionMgr subMgr)
    {
        if (null == m_subId)   // not currently subscribed
            m_subMgr = subMgr;
    }

    public final LxiSubscriber getSubscriptionListener()
    {
        return m_listener;
    }

    public final void setSubscriptionListener(LxiSubscriber listener)
    {
        if (null == m_subId)   // not currently subscribed
            m_listener = listener;
    }

    public final LxSubscriptionId getSubscriptionId()
    {
        return m_subId;
    }

    public final void setSubscriptionId(LxSubscriptionId subId)
    {
        // A null id, as after unsubscribing or a failed subscribe, leaves any recorded exception
        // in place. Only a non-null id clears it.
        m_subId = subId;

		// Clear a stale error flag on a successful sub
		if (null != m_subId)
        	m_lastException = null;
    }

    public final Exception getLastException()
    {
        return m_lastException;
    }

    public final void setLastException(Exception e)
    {
        m_lastException = e;
    }

	public int hashCode()
	{
        // Stays 0 for an info built by the default constructor until readConfiguration() sets both
        // names.
        return m_hashCode;
    }

    /**
    Compare two subscription infos.  They're considered equal if they
    have the same host and publication name.
    */
	public boolean equals(Object o)
	{
		if (null == o)
			return false;

		// This is an exact class match, so subclass instances never equal this class. Manager,
		// listener and id are not compared, so two infos for the same host and publication are
		// equal whoever listens.
		if (!getClass().equals(o.getClass()))
			return false;

		LxSubscriptionInfo subInfo = (LxSubscriptionInfo) o;

        return m_hostName.equals(subInfo.m_hostName)
                    && m_pubName.equals(subInfo.m_pubName);
	}

    public String toString()
    {
        String s = super.toString();
        s += "; hostName=" + m_hostName;
        s += "; pubName=" + m_pubName;
        return s;
    }

	// ---- LxiStoredInfo interface ----------------------------------

    /**
    @see com.alvibex.dpg.storedInfo.LxBaseExternalizable
    */
	public synchronized void writeConfiguration(LxiStoredInfoWriter out)
		throws IOException
	{
		// Mirrors readConfiguration(): the superclass part comes first, then the two name keys.
		super.writeConfiguration(out);
		out.setValue(HOST_NAME_KEY, getHostName());
		out.setValue(PUB_NAME_KEY, getPubName());
	}

    /**
    @see com.alvibex.dpg.storedInfo.LxBaseExternalizable
    */
	public synchronized void readConfiguration(LxiStoredInfoReader in)
	 throws ObjectStreamException, PropertyVetoException
	{
		super.readConfiguration(in);

		// Each setter recomputes the hash. Between these two calls the hash mixes the new host
		// with the old publication name, so rely on it only after both return.
		setHostName(in.getStringValue(HOST_NAME_KEY));
		setPubName(in.getStringValue(PUB_NAME_KEY));
	}

}
