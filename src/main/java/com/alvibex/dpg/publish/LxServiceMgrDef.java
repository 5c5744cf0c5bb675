package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxStringUtility;

/** A service mgr definition is the information required to describe a service provider: what it is called, its index within the broker,
 * and how clients may communicate with it.
 */
final class LxServiceMgrDef implements java.io.Serializable
{
    /**
     * Fixed serialization version. Changing it breaks deserialization of definitions sent between
     * peers.
     */
    static final long	serialVersionUID = -3303972542027735428L;
    
	// Public members
	
	/** Constructor.
	 * @param serviceMgrName
	 *		    Name of the service manager.
	 * @param channelDef
	 *		    Information about how clients communicate with this mgr.
	 * @param arrayIndex
	 *		    Index of the service manager within the broker.
	 */
	public LxServiceMgrDef(String serviceMgrName, LxiChannelDef channelDef, int arrayIndex)
	{
		// Fills slot 0 of the one-element array created by the field initializer. channelDef must
		// be non-null, because initHashCode calls hashCode on it.
		m_serviceMgrName	 	 = serviceMgrName;
		m_channelDefs[0] 	 	 = channelDef;
		m_brokerArrayIndex  	 = arrayIndex;
		// Computed last because it reads every field set above.
		m_hashCode			 	 = initHashCode();
	}

	
	/** Constructor.
	 * @param serviceMgrName
	 *		    Name of the service manager.
	 * @param channelDefArray
	 *		    This is an array of all of the ways that clients communicate with this mgr.
	 * @param arrayIndex
	 *		    Index of the service manager within the broker.
	 */
	public LxServiceMgrDef(String serviceMgrName, LxiChannelDef[] channelDefArray, int arrayIndex)
	{
		m_serviceMgrName	 	= serviceMgrName;
		// The array is kept, not copied, and getChannelDefs returns it. Its elements must not
		// change afterwards, because the hash code is cached.
		m_channelDefs 	 		= channelDefArray;
		m_brokerArrayIndex 	 	= arrayIndex;
		m_hashCode			  	= initHashCode();
	}
	
	
	
	// Package Methods
	

    /** Initialize this object's hash code. */
    private int initHashCode()
    {
		int	hashCode = 0;

		// Name and index are joined before hashing. For example, "Mgr" with index 3 hashes the
		// string "Mgr3".
		hashCode = LxStringUtility.hashCode( m_serviceMgrName + m_brokerArrayIndex );

		for ( int i = 0; i < m_channelDefs.length; i++ )
		{
			// Summing makes the hash independent of channel order, and integer overflow simply
			// wraps.
			hashCode += m_channelDefs[i].hashCode();
		}

		return( hashCode );
    }

    
    /** Returns the name of the service manager defined by this object. */
    String getServiceMgrName() { return ( m_serviceMgrName ); }
    
	
	/** Returns the channelDefs for the mgr defined by this object. */
	LxiChannelDef[] getChannelDefs() { return ( m_channelDefs ); }

    
    /** Returns the broker's index for this service mgr. */
    int getArrayIndex() { return m_brokerArrayIndex; }
    
    

    /** Returns a text description of this object.
     * 
     * @return A text description of this object.
     */
    public String toString()
    {
        StringBuffer    buf = new StringBuffer();


        // super is Object, so this prints the class name and identity hash, not the cached hash
        // code.
        buf.append( super.toString() );
        buf.append( "; " );
        buf.append( "ServiceMgrName=" );
        buf.append( m_serviceMgrName );


        return( buf.toString() );
    }

	
	// Overrides to java.lang.Object methods
	
	/** Returns a code that describes this object. */
	public int hashCode() { return m_hashCode; }


	/** This is a test for equality with another such object. */
	public boolean equals(Object anotherServiceMgrDef)
	{
	    // make sure that the other object is non-null
		if ( null == anotherServiceMgrDef )
	        return false;
		
		
	    // make sure that the other object is the same type
	    if ( !this.getClass().equals(anotherServiceMgrDef.getClass()) )
	        return false;

	    
		// cast the object so that the fields may be accessed	    
		LxServiceMgrDef anotherMgrDef = (LxServiceMgrDef) anotherServiceMgrDef;

		
		// compare the service managers' names
		if ( !m_serviceMgrName.equals( anotherMgrDef.m_serviceMgrName ) )
			return false;

		// compare the broker indexes
		if ( m_brokerArrayIndex != anotherMgrDef.m_brokerArrayIndex )
			return false;
		

		// check the channel defs to see if they are equal
		if ( m_channelDefs.length != anotherMgrDef.m_channelDefs.length )
		{
			// Definitions with different channel counts are never equal.
			return false;
		}
		

		// check each channel def to see if they're both the same
		for ( int i = 0; i < m_channelDefs.length; i++ )
		{
			// Compared position by position. Elements here are non-null because initHashCode
			// already called hashCode on each of them.
			if ( !m_channelDefs[i].equals( anotherMgrDef.m_channelDefs[i] ) )
			{
				return false;
			}
		}

		
		// if we made it through all that, then we must be pretty equal
		return true;

	}


	// Private data members
	

	/** The name registered for this service mgr. */
	private String	m_serviceMgrName	 	= null;
	
	
	/** The channels over which clients communicate with this service mgr.
	  * This is an array because a service mgr might have multiple channels. */
	private LxiChannelDef[]	m_channelDefs 	 	= new LxiChannelDef[1];
	
	
	/** The index for locating this service mgr within the broker. */
	private int	m_brokerArrayIndex  	 = -1;
	

	/** The cached hash code for this object. */
	private final int	m_hashCode;
	
}
