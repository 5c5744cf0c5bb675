package com.alvibex.dpg.feature;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxMutablePublicationDef;
import com.alvibex.dpg.publish.LxPSSException;
import com.alvibex.dpg.publish.LxPublicationDef;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxServiceDef;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxiPublisher;
import com.alvibex.dpg.utility.LxHashtable;

import java.io.NotSerializableException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
A LxFeaturePublisher instance is used to manage feature publication.
The workstation and device publishers are shared among all callers
that publish to the workstation and device publication namespaces.

@see LxBroker
*/

public class LxFeaturePublisher {
    /**
    workstation publication namespace root.
    */
    public static final String WORKSTATION_PUBLICATION = "workstation";

    /**
    device publication namespace root.
    */
    public static final String DEVICES_PUBLICATION = "device";

    ///// Static Members /////

    /**
    Singleton instances for each publication namespace. Only two
    possible instances: workstation or device.  Hash table key is the
    publication namespace identifier and the object is the instance.
    */
    private static Hashtable s_inst = new Hashtable(2); // may hold 2 entries.

    ///// Instance Members /////

    /**
    Root of the publication namespace.
    */
    private String m_rootPublication;

    /**
    Stores publication and service ids.  Keys are the
    publication namespace strings.
    */
    private LxHashtable m_publications = new LxHashtable();

    ///// Static Methods /////

    /**
    Retrieves the singleton instance of LxFeaturePublisher for a given
    root publication namespace.  Only two possible instances: For
    "workstation" or "device" publication.

    @param publication root publication namespace
    @return LxFeaturePublisher instance, or null for any other namespace
    */
    public static LxFeaturePublisher getPublisherFor(String publication) {
	// A null namespace throws NullPointerException here; any name other than the two roots returns
	// null and creates no instance.
	if (publication.equals(WORKSTATION_PUBLICATION) ||
	    publication.equals(DEVICES_PUBLICATION)) {
	    LxFeaturePublisher fp =
		(LxFeaturePublisher)s_inst.get(publication);
		
	    // Instances are created on first request and then reused, so all callers for one root
	    // share one publication table.
	    if (fp == null) {
		fp = new LxFeaturePublisher(publication);
		s_inst.put(publication, fp);
	    }

	    return fp;
	} else {
	    return null;
	}
    }

    ///// Public Instance Methods /////

    /**
    Update the publication for a given feature variable name.  If the
    publication does not exist, this will register a new publication
    within the namespace at the publication specified.

    @param publication publication namespace
    @param feature feature variable to update the publication value
    */
    public void doPublication(String publication, LxFeature feature) {
	// Keys are the extension only; the registered name is root, dot, extension, e.g. "device" and
	// "ups1.Capacity" give "device.ups1.Capacity".
	LxPublicationId pubId = (LxPublicationId)m_publications.get(publication);

	try {
	    // The first call for an extension registers it with the feature as its initial value, and
	    // later calls only publish. The id is stored only after registration returns, so a failed
	    // registration is tried again on the next call.
	    if (pubId == null) {
		pubId = LxBroker.getPublicationMgr().
		    registerPublication(new LxPublicationDef(m_rootPublication 
							  + "." + publication),
					feature);
		m_publications.put(publication, pubId);
	    } else {
		LxBroker.getPublicationMgr().publish(pubId, feature);
	    }
	} catch (NotSerializableException e) {
	    // Failures are logged and not rethrown, so the caller cannot tell that the value was not
	    // published.
	    LxLogMgr.logError("Feature publication failed.", 
			      "LxFeaturePublisher.doPublication",
			      null, e);
	} catch (LxPSSException e) {
	    LxLogMgr.logError("Feature publication failed.", 
			      "LxFeaturePublisher.doPublication",
			      null, e);
	}

    }
   /**
    Update the publication for a given feature variable name.  If the
    publication does not exist, this will register a new publication
    within the namespace at the publication specified.

    @param publication publication namespace
    @param feature feature variable to update the publication value
	 @param publisher used for publishing this feature
    */
    public void doMutablePublication(String publication, LxFeature feature, LxiPublisher publisher) {
		// This shares the table with doPublication, so once either method has registered the
		// extension, this only publishes and the given publisher is not used.
		LxPublicationId pubId = (LxPublicationId)m_publications.get(publication);

		try {
			if (pubId == null) {
				pubId = LxBroker.getPublicationMgr().
					registerPublication(new LxMutablePublicationDef(m_rootPublication 
								+ "." + publication),
								feature, publisher);
				m_publications.put(publication, pubId);
			} else {
				LxBroker.getPublicationMgr().publish(pubId, feature);
			}
		} catch (NotSerializableException e) {
			LxLogMgr.logError("Feature publication failed.", 
						"LxFeaturePublisher.doPublication",
						null, e);
		} catch (LxPSSException e) {
			LxLogMgr.logError("Feature publication failed.", 
						"LxFeaturePublisher.doPublication",
						null, e);
		}

    }
    
    /**
    Should only be used to remove a publication when
    all owners of the publication are gone.

    @param publication extension of the publication to remove
    */
    public void removePublication(String publication) {

		LxPublicationId pubId = (LxPublicationId)m_publications.get(publication);

		// Unknown extensions are ignored.
		if (pubId != null) {
			LxBroker.getPublicationMgr().cancelPublication(pubId);
			m_publications.remove(publication);
		}
    }

    /**
    Should only be used to remove publications when all owners of the
    publications are gone.

    @param forId remove publications for the specified object
    */
    public void removePublicationsFor(String forId) {
	LxPublicationId pubId = null;
	Enumeration keys = m_publications.keys();
	
	while (keys.hasMoreElements()) {
	    String publication = (String)keys.nextElement();
	    // Matches keys that contain forId as whole dot-separated segments, e.g. "ups1" matches
	    // "ups1.Capacity" but not "ups10.Capacity".
	    if (matchesId(publication, forId)) {
		pubId = (LxPublicationId)m_publications.get(publication);
	    }

	    if (pubId != null) {
		LxBroker.getPublicationMgr().cancelPublication(pubId);
		m_publications.remove(publication);
	    }

	    // Reset on each pass so that an id found for an earlier key is not cancelled again for a
	    // key that does not match.
	    pubId = null;
	}
    }

    /** 
    Remove the publications for a particular id, but suspend
    them in case the owner might return some time in the future.

    @param forId remove publications for the specified object
    */
    public void suspendPublicationsFor(String forId) {
		LxPublicationId pubId = null;
		
		Enumeration keys = m_publications.keys();
	
		while (keys.hasMoreElements()) {
    		String publication = (String)keys.nextElement();
	    	// This uses the same match as removePublicationsFor. Suspended entries leave
	    	// the table, so a later doPublication for that extension registers it again.
	    	if (matchesId(publication, forId)) {
				pubId = (LxPublicationId)m_publications.get(publication);
	    	}

	    	if (pubId != null) {
				LxBroker.getPublicationMgr().suspendPublication(pubId);
				m_publications.remove(publication);
	    	}

	    	pubId = null;
		}
    }

    /**
    Register the method with the ServiceMgr and install the ServiceDef object into the publication namespace

    @param target the object against which to invoke the service method
    @param method the Method instance to execute
    */
    public void doServicePublication(Object target, Method method) {
		// The method name alone is the key, in the same table as publications. Overloaded methods,
		// or a publication with the same extension, make later calls return without registering.
		String ns = method.getName();
	
		if(m_publications.get(ns) != null) return;
	
	
		LxServiceDef sdef = new LxServiceDef(ns,method,target);
		try {
    		LxServiceId sid = LxBroker.getServiceMgr().registerService(sdef);
			m_publications.put(ns,sid);
			LxLogMgr.log("Service publication successful. ServiceDef: " + sdef, "LxFeaturePublisher.doServicePublication");
		} catch (Exception e) {			
			LxLogMgr.logError("Service publication failed. ServiceDef: " + sdef,
					"LxFeaturePublisher.doServicePublication",null, e);
		}
	
    }
    

    /** 
    Prints out the keys and ids in the publication table
    for debugging, etc.
    */
    public String toString() {
	StringBuffer buff = 
	    new StringBuffer("Publication table: {");

	Enumeration keys = m_publications.keys();
	while (keys.hasMoreElements()) {
	    Object key = keys.nextElement();
	    Object value = m_publications.get(key);
	    buff.append("{" + key + ", " + value + "}");
	    // The separator goes only between entries, e.g. "Publication table: {{a, 1}, {b, 2}}".
	    if (keys.hasMoreElements()) {
		buff.append(", ");
	    }
	}
	buff.append("}");

	return buff.toString();
    }

    ///// Private Instance Methods /////

    private LxFeaturePublisher(String rootPublication) {
	m_rootPublication = rootPublication;
    }

    private static boolean matchesId(String publication, String forId) {
	return publication.equals(forId)
	    || publication.startsWith(forId + ".")
	    || publication.endsWith("." + forId)
	    || publication.indexOf("." + forId + ".") >= 0;
    }
}
