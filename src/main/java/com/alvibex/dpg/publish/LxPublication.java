package com.alvibex.dpg.publish;

import java.io.Serializable;
import java.util.Date;

/**
 * LxPublication encapsulates all known information on a published data
 * instance.
 * 
 */
public class LxPublication implements Cloneable, Serializable {

    /**
     * JDK-specified serialization identifier.
     */
    static final long               serialVersionUID = 2847873670802930400L;

    /** The pulication ID. */
    private LxPublicationId m_pubId;

    /** The pulication data. */
    private Serializable  m_pubData;

    /** The subscription ID. */
    private LxSubscriptionId m_subId;

    /** The last data update time. */
    private Date           m_lastUpdateTime;

    /** Stale data flag. */
    private boolean        m_stale;

    /**
     * Construct with known data.
     * 
     * @param pubId
     *            the publication ID.
     * @param pubData
     *            the publication data.
     * @param subId
     *            the subscription ID.
     */
    public LxPublication(LxPublicationId pubId, Serializable pubData,
            LxSubscriptionId subId) {

        // Stamps the creation time as the last update time.
        this(pubId, pubData, subId, new Date());
    }

    /**
     * Construct with known data.
     * 
     * @param pubId
     *            the publication ID.
     * @param pubData
     *            the publication data.
     * @param subId
     *            the subscription ID.
     * @param lastUpdateTime
     *            the last update time.
     */
    public LxPublication(LxPublicationId pubId, Serializable pubData,
            LxSubscriptionId subId, Date lastUpdateTime) {

        // All references are stored as given, without copying. A new publication always starts not
        // stale.
        m_pubId = pubId;
        m_pubData = pubData;
        m_subId = subId;
        m_lastUpdateTime = lastUpdateTime;
        m_stale = false;
    }

    /**
     * Get the publication ID.
     * 
     * @return the publication ID.
     */
    public LxPublicationId getPublicationId() {
        return m_pubId;
    }

    /**
     * Get the publication data.
     * 
     * @return the publication data.
     */
    public Serializable getPublicationData() {
        return m_pubData;
    }

    /**
     * Get the subscription ID.
     * 
     * @return the subscription ID.
     */
    public LxSubscriptionId getSubscriptionId() {
        return m_subId;
    }

    /**
     * Get the last update time.
     * 
     * @return the last update time.
     */
    public Date getLastUpdateTime() {
        // Returns the stored Date itself, so changing that object changes this publication's time.
        return m_lastUpdateTime;
    }

    /**
     * Set the subscription ID.
     * 
     * @param subId
     *            the subscription ID.
     */
    protected void setSubscriptionId(LxSubscriptionId subId) {
        m_subId = subId;
    }

    /**
     * Set the stale flag.
     * 
     * @param stale
     *            the flag setting.
     */
    public void setStale(boolean stale) {
        m_stale = stale;
    }

    /**
     * Get the stale flag.
     * 
     * @return the flag setting.
     */
    public boolean getStale() {
        return m_stale;
    }

    /**
     * Test the stale flag.
     * 
     * @return the flag setting.
     */
    public boolean isStale() {
        return getStale();
    }

    /**
     * Test the stale flag.
     * 
     * @return the flag setting.
     */
    public boolean isNotStale() {
        return !isStale();
    }

    /**
     * Set the last update time.
     * 
     * @param date
     *            the last update time.
     */
    protected void setLastUpdateTime(Date date) {
        m_lastUpdateTime = date;
    }

    /**
     * Get a clone of the publication.
     * 
     * @return the clone of the publication.
     */
    public Object clone() {
        try {
            // Object.clone copies fields only. The clone shares the ID, data, subscription ID and
            // Date with the original; only the stale flag and the field references are
            // independent.
            return (LxPublication) super.clone();
        } catch (CloneNotSupportedException e) {
            return null; // can't happen
        }
    }

    /**
     * Get the string representation of the object.
     * 
     * @return the string representation of the object.
     */
    public String toString() {
        // Uses each member's own toString, and null members print as "null".
        return "PubId:'" + m_pubId + "' Data:'" + m_pubData + "' SubId:'"
                + m_subId + "' Stale:'" + (m_stale ? "true" : "false")
                + "' Last Update:'" + m_lastUpdateTime + "'";
    }
}
