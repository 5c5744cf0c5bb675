package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;


/** A service list is a collection of service managers, each of which has a list of published services. It records the service manager's
 * definitions, the services they have published, and their IDs. */
class LxServiceList implements Serializable
{
    static final long   serialVersionUID = 3710281696572384907L;

    
    // Constructors
        
    /** Constructor.
     * 
     * @param serviceMgrDefs                      List of service manager definitions.
     * @param hashServiceNameToServiceId          Table of service names and identifiers.
     * @param hashServiceIdToServiceDef           Table of service identifiers and definitions.
     * 
     * @throws IllegalArgumentException         Thrown if an argument is null.
     */
    public LxServiceList(LxServiceMgrDef[] serviceMgrDefs, LxHashtable hashServiceNameToServiceId, LxHashtable hashServiceIdToServiceDef)
        throws IllegalArgumentException
    {
        // check args
        if (   (null == serviceMgrDefs)
            || (null == hashServiceNameToServiceId)
            || (null == hashServiceIdToServiceDef) )
        {
        	// All three arguments are checked before anything is stored, so no partly built list
        	// can exist. Null entries inside serviceMgrDefs are not checked and are copied as they
        	// are.
        	throw new IllegalArgumentException("" +
                "ERROR: Argument is null!");

        }
        
        
        // save the predefined list of items
		int	i;
		// The vector comes from its field initializer, which runs before this constructor body.
		// The caller's array is copied element by element, so later changes to that array do not
		// affect this list; the definitions themselves are shared.
		for ( i = 0; i < serviceMgrDefs.length; i++ )
		{
            LxServiceMgrDef serviceMgrDef = serviceMgrDefs[i];
            m_serviceMgrDefs.addElement( serviceMgrDef );
        }
		
		
		// save the service info currently in use by the broker
		m_hashNameToId = hashServiceNameToServiceId;
		// Both tables are kept by reference. Any later change made to them elsewhere is visible
		// through this list.
		m_hashIdToDef  = hashServiceIdToServiceDef;
    }
        


    // Member functions
    
    /** This method returns the service mgr definitions for the services in this list. */
    LxServiceMgrDef[] getServiceMgrDefArray()
    {
        LxServiceMgrDef[]  arrayOfServiceMgrDefs = (LxServiceMgrDef[])
            LxCollectionUtility.toArray( LxServiceMgrDef.class, m_serviceMgrDefs );
        
        return( arrayOfServiceMgrDefs );
    }
    

    /** Create a list of IDs for the pattern of service names specified.
     * 
     * @param namePattern          Pattern of one ore more service names to search for.
     * @param clientName           Name of client making this request.
     * 
     * @return                     A list of service IDs, or null if an exact name is not published.
     */
    Vector getServiceIds(String namePattern, String clientName)
    {
        Vector  vecServiceIds = new Vector();
        
        // look to see if an asterisk (*) was inserted in the string
        boolean     bIsDefaultSubName     = (-1 == namePattern.indexOf('*'));
        // Any '*' anywhere makes this a wildcard query; namePattern must not be null. All
        // asterisks are removed and the rest is matched as a substring anywhere in a name. For
        // example, "Temp*" gives the key "Temp", which matches both "Temperature" and "RoomTemp".
        if (bIsDefaultSubName)
        {
            // there was no asterisk, so use the exact name supplied for the query
            LxServiceId serviceId = (LxServiceId) m_hashNameToId.get(namePattern);
            // An unpublished exact name yields null, while a wildcard with no matches yields an
            // empty vector. Callers must handle both.
            if (null == serviceId)
            {
                // The service is not being published, so return null.
                return null;
            }
            
            vecServiceIds.addElement(serviceId);
        }
        else
        {
            // Extract a query key from the namePattern by removing any asterisks.
            // Create a vector of ServiceIds which contain the string in the service name.
            String queryKey = namePattern.replace("*", "");

		    // Enumerate the service names
		    Enumeration enumClientServiceNames = m_hashNameToId.keys();
            // IDs are added in the hashtable's enumeration order, not in name order.
            while( enumClientServiceNames.hasMoreElements() )
            {
                // get a service name
				String serviceName = (String) enumClientServiceNames.nextElement();
                
		        // Do a wildcard-ish match on the query key
				if ( -1 == serviceName.indexOf(queryKey) )            	
            	{
            		continue;	
            		
            	}
                
				// Return the ID for a service match				
            	LxServiceId serviceId = (LxServiceId) m_hashNameToId.get( serviceName );
                // A name whose lookup yields no ID is skipped rather than added as null.
                if (null == serviceId)
                {
                    continue;
                    
                }
				
                vecServiceIds.addElement( serviceId );
				
            } // Enumerate the service names
            
        } // if it is a wildcard
		
		return vecServiceIds;
	}

    
    /** Makes each of the service IDs in the list aware of this service list. */
    void setServiceList()
    {
        // Walks the keys of the ID-to-definition table, not the name table. Only IDs that have a
        // definition get the back reference to this list.
        Enumeration enumServiceIds = m_hashIdToDef.keys();
        LxServiceId serviceId = null;
        while ( enumServiceIds.hasMoreElements() )
        {
            // Get the service's ID 
            serviceId = (LxServiceId) enumServiceIds.nextElement();
            if ( null == serviceId )
            {
                continue;
            }
            
            // Build the path to the service by recording this object in the ID.
        	serviceId.setServiceList( this );
            
        } // process the service lists
        
    } // setServiceList   


    /** Removes the reference to this service list from each of the service IDs in the list. */
    void clearServiceList()
    {
        // Walks the same table as setServiceList so every back reference set there is cleared. An
        // ID removed from the table in between keeps pointing at this list.
        Enumeration enumServiceIds = m_hashIdToDef.keys();
        LxServiceId serviceId = null;
        while ( enumServiceIds.hasMoreElements() )
        {
            serviceId = (LxServiceId) enumServiceIds.nextElement();
            if ( null == serviceId )
            {
                continue;
            }
            
            // cancel the reference to this object from the ID
            serviceId.setServiceList( null );
            
        } // process the service lists
        
    } // clearServiceList
    
    
    /** Returns a text description of this service list.
     * 
     * @return A text description of this service list.
     */
    public String toString()
    {
        StringBuffer    buf = new StringBuffer();


        // get the Service Mgr Defs
        buf.append( " ServiceMgrDefs:" );
        // Every entry is preceded by ", ", including the first. Two definitions print as "
        // ServiceMgrDefs:, 'a', 'b'".
        Enumeration         enumServiceMgrDefs  = m_serviceMgrDefs.elements();
        LxServiceMgrDef mgrDef              = null;
        while( enumServiceMgrDefs.hasMoreElements() )
        {
            mgrDef = (LxServiceMgrDef) enumServiceMgrDefs.nextElement();
            buf.append( ", '" + mgrDef + "'" );
        }



        // get the Service names
        buf.append( " Services:" );
        // Names appear in hashtable order, each once, since they are the table's keys.
        Enumeration         enumServiceNames    = m_hashNameToId.keys();
        String              serviceName         = null;
        while( enumServiceNames.hasMoreElements() )
        {
            serviceName = (String) enumServiceNames.nextElement();
            buf.append( ", '" + serviceName + "'" );
        }
        
        
        return( buf.toString() );
    }


	// Private data
	

	/** This holds the vector of service manager definitions. */
	private Vector	m_serviceMgrDefs	= new Vector();
	

    /** This hashtable maps service names to their IDs. */
    private LxHashtable m_hashNameToId;

    
    /** This hashtable holds the service's IDs mapped to their definitions. */
    private LxHashtable m_hashIdToDef;

    
}; // LxServiceList
