package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Serializable publication data. The data are encapsulated in a collection that
 * enables selection of data elements by name.
 */
public final class LxPublicationData implements Serializable, Cloneable {

    /**
     * JDK-specified serialization identifier.
     */
    static final long                   serialVersionUID = 766747893156276270L;

    /** Collection of published data elements. */
    private Hashtable                   m_data           = new Hashtable(7);

    /**
     * The name of the publication data, which corresponds to the name attribute
     * of the subscription definition from which the publication data is
     * obtained.
     */
    private String                      m_pubDataName;

    /**
     * The subscription information for the subscription across which the
     * instance is requested.
     */
    private LxSubscriptionInfo m_pubSubInfo;

    /**
     * Constructor for publication data identified by name.
     * 
     * @param pubDataName
     *            the name of the publication data, which corresponds to the
     *            name attribute of the subscription definition across which the
     *            instance is requested.
     */
    public LxPublicationData(String pubDataName) {
        // The data table starts empty, and no subscription information is set.
        setPublicationDataName(pubDataName);
    }

    /**
     * Constructor for publication data linked to subscription information.
     * 
     * @param subInfo
     *            the subscription information the instance is requested across.
     */
    public LxPublicationData(LxSubscriptionInfo subInfo) {

        // subInfo must not be null, because its publication name is read immediately.
        setSubscriptionInfo(subInfo);
        setPublicationDataName(subInfo.getPubName());
    }

    /**
     * Constructor for publication data indentified by name and populated with a
     * single data element.
     * 
     * @param pubDataName
     *            the name of the publication data, which corresponds to the
     *            name attribute of the subscription definition across which the
     *            instance is requested.
     * @param data
     *            the data.
     */
    public LxPublicationData(String pubDataName, Serializable data) {

        setPublicationDataName(pubDataName);
        // Stored under the empty name, which is the default element get() returns. data must not
        // be null, because Hashtable rejects null values with NullPointerException.
        put("", data);
    }

    /**
     * Constructor for publication data linked to subscription information and
     * populated with a single data element.
     * 
     * @param subInfo
     *            the subscription information the instance is requested across.
     * @param data
     *            the data.
     */
    public LxPublicationData(LxSubscriptionInfo subInfo, Serializable data) {

        setSubscriptionInfo(subInfo);
        setPublicationDataName(subInfo.getPubName());
        // subInfo and data must both be non-null.
        put("", data);
    }

    /**
     * Get the name of the publication data, which corresponds to the name
     * attribute of the subscription definition across which the instance is
     * requested.
     * 
     * @return the name of the publication data.
     */
    public final String getPublicationDataName() {
        return m_pubDataName;
    }

    /**
     * Set the name of the publication data, which corresponds to the name
     * attribute of the subscription definition across which the instance is
     * requested.
     * 
     * @param pubDataName
     *            the name of the publication data.
     */
    public void setPublicationDataName(String pubDataName) {
        m_pubDataName = pubDataName;
    }

    /**
     * Get subscription information the instance is requested across.
     * 
     * @return subInfo the subscription information the instance is requested
     *         across.
     */
    public final LxSubscriptionInfo getSubscriptionInfo() {
        return m_pubSubInfo;
    }

    /**
     * Set subscription information the instance is requested across.
     * 
     * @param subInfo
     *            the subscription information the instance is requested across.
     */
    public void setSubscriptionInfo(LxSubscriptionInfo subInfo) {
        m_pubSubInfo = subInfo;
    }

    /**
     * Get an enumeration of the publication data names.
     * 
     * @return an enumeration of the publication data names.
     */
    public Enumeration keys() {
        // The enumeration runs over the live table, not a snapshot.
        return m_data.keys();
    }

    /**
     * Get an enumeration of the publication data objects.
     * 
     * @return an enumeration of the publication data objects.
     */
    public Enumeration elements() {
        return m_data.elements();
    }

    /**
     * Get data stored by name.
     * 
     * @param name
     *            the name of the stored data.
     * 
     * @return the stored data.
     */
    public Serializable get(String name) {
        // Returns null for an unknown name. name must not be null.
        return (Serializable) m_data.get(name);
    }

    /**
     * Get the default data element, which is identified by an empty name.
     * 
     * @return the default data element.
     */
    public Serializable get() {
        return get("");
    }

    /**
     * Associate and data object with a name.
     * 
     * @param name
     *            the name to associate with a data object.
     * @param valObj
     *            the data object.
     */
    public void put(String name, Serializable valObj) {
        // Hashtable rejects a null name or value with NullPointerException. An existing name has
        // its value replaced.
        m_data.put(name, valObj);
    }

    /**
     * Associate a data object as the default data object for the publication
     * data.
     * 
     * @param valObj
     *            the data object.
     */
    public void put(Serializable valObj) {
        m_data.put("", valObj);
    }

    /**
     * Remove the obj associated with a name.
     * 
     * @param name
     *            the name associated with the data object.
     */
    public void remove(String name) {
        m_data.remove(name);
    }

    /**
     * Get the hash code for the data.
     * 
     * @return the hash code.
     */
    public int hashCode() {
        // Derived from the same text that equals compares, so equal objects get equal hash codes.
        return LxStringUtility.hashCode(toString());
    }

    /**
     * Test for equality.
     * 
     * @param obj
     *            the object to test.
     * 
     * @return true if equal, false if not.
     */
    public boolean equals(Object obj) {
        // Equality is textual: class, name, host and each element's toString must match, in
        // sorted name order. An Integer 5 and a String "5" render alike and so compare
        // equal.
        return obj != null
                && obj.getClass().equals(this.getClass())
                && toString().equals(obj.toString());
    }

    /**
     * Get the publication data as a string.
     * 
     * @return the publication data as a string.
     */
    public String toString() {
        // Holds the table's own lock, the one Hashtable methods synchronize on. Puts and removes
        // from other threads wait until keys and values have all been read.
        synchronized (m_data) {
            StringBuffer buf = new StringBuffer(this.getClass().getName());
            buf.append("(pubDataName=").append(getPublicationDataName());
            if (getSubscriptionInfo() != null) {
                buf.append(",hostName=").append(
                        getSubscriptionInfo().getHostName());
            }

            buf.append(",data={");
            // Example: a default element 42 and an element "temp" of 21.5 give
            // "data={{,42},{temp,21.5}}", in sorted name order.
            Object[] keyArray = LxCollectionUtility.toArray(Object.class, keys());
            Arrays.sort(keyArray);
            for (int i = 0; i < keyArray.length; i++) {
                if (i > 0) {
                    buf.append(",");
                }
                buf.append("{").append(keyArray[i]);
                buf.append(",").append(get(keyArray[i].toString()));
                buf.append("}");
            }
            buf.append("}");

            return buf.toString();
        }
    }

    /**
     * Get a copy of the publication data with its own data collection.
     * 
     * @return a newly allocated clone of the publication data.
     */
    public Object clone() {
        try {
            LxPublicationData aCopy = (LxPublicationData) super.clone();
            // The table is copied, so puts and removes on the clone leave the original alone. The
            // element objects and the subscription information are still shared.
            aCopy.m_data = (Hashtable) m_data.clone();
            return aCopy;
        } catch (CloneNotSupportedException e) {
            return null; // can't happen
        }
    }
}
