/*
 * Presents a CcUps as a device client whose data points are booleans read from the driver over the
 * serial port. open must come first to bind an LxCcUpsDriver. Once the driver is inited, connect
 * builds the id-to-value table and a byte cache, both sized to LxCcUpsIdl.size(), and fills them
 * through updateCache. readData refreshes the table through the driver, while readCacheData
 * returns it as it is. writeData forwards only the output-off command.
 */
package com.alvibex.dpg.device.ccups;

import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * <b>Description: </b> Simple implementation of LxiDeviceClient for the 
 * LxCcUpsIdl enumerated types. Communicates with a CcUps managed device
 * over a comm port using serial bits over RTS and CD.
 * </p>
 *
 */
public class LxCcUpsClient implements LxiDeviceClient {
   
    ///////////////////////////////////////////////////////
    //                      Members
    ///////////////////////////////////////////////////////
    // host and device info
    private LxCcUpsDriver m_driver;
    private boolean m_connected;
    /**
     * Holds one byte per LxCcUpsIdl entry, indexed by LxCcUpsIdl.getId(); zero means false and any
     * other value means true.
     */
    private byte[] m_cache;
    
    // HashTable of Device Id keys mapping to Device data values
    private Hashtable m_deviceFeatureList;
    
    ///////////////////////////////////////////////////////
    //                      Methods
    ///////////////////////////////////////////////////////
    public LxCcUpsClient() {
	// does nothing
    }

    public void open(LxiDeviceProtocolDriver driver) throws IOException 
    {
	    m_connected = false;	    
	    
	    try {
		    // Any other driver type is rejected, because updateCache and writeData call
		    // readTransaction and writeTransaction, which only LxCcUpsDriver provides.
		    m_driver = (LxCcUpsDriver)driver;
        } catch ( ClassCastException e) {
            LxLogMgr.logError( "ERROR: invalid driver", "LxCcUpsClient.open", null, e );
            throw new IOException( "LxCcUpsClient opened with other than LxCcUpsDriver." );
        } 
    }

    public boolean connect() 
    {	
	    // After a successful connect, calling it again does nothing and returns true. Without an
	    // inited driver, nothing is built and false is returned, so the table stays null.
	    if ( ! m_connected && m_driver.isInited() ) 
        {
            int clientSize 
	            = LxCcUpsIdl.size();
	        m_deviceFeatureList 
	            = new Hashtable( clientSize );
	        m_cache = new byte[clientSize];
	        for ( int jx=0; jx < m_cache.length; ++jx )
	        {
	            m_cache[jx] = (byte) 0;
	        }
    
	        Enumeration iter 
	            = LxCcUpsIdl.elements();
	        while ( iter.hasMoreElements() ) 
            {
	            LxCcUpsIdl idl = (LxCcUpsIdl)iter.nextElement();	      
	            LxDeviceDataId did = idl.getDid();
        	      
	            try {
                    // Each id first gets a fresh object of its own value class, so the table is
                    // filled before the first read replaces the entries with booleans. An id whose
                    // class cannot be built is logged and stays absent until a successful read
                    // adds it.
                    LxiDeviceData deviceClass 
                        = (LxiDeviceData) did.getValueClass().newInstance();
                    m_deviceFeatureList.put( did, deviceClass );
	            } catch ( InstantiationException e ) 
                {
                    LxLogMgr.logError( "ERROR instantiating did data", "LxCcUpsClient.connect", null, e );
	            } catch ( IllegalAccessException e ) 
                {
                    LxLogMgr.logError( "Access error", "LxCcUpsClient.connect", null, e );
	            }
            }
	        m_connected = true;
	        updateCache( LxManagedDevice.DATASET_ALL );
	    }
	    return m_connected;
    }

    public LxManagedDeviceType getDeviceType() 
    {
        return LxManagedDeviceType.UPS;
    }

    public Enumeration getDidList() 
    {
        return m_deviceFeatureList.keys();
    }

    public boolean isConnected() 
    {
        return m_connected;
    }

    public boolean isReconnecting() 
    {
        return false;
    }

    public LxiDeviceData readCacheData( LxDeviceDataId id ) 
    {
	    return (LxiDeviceData) m_deviceFeatureList.get( id );
    }

    public LxiDeviceData readData( LxDeviceDataId id ) {
	    // Every call does a full serial transaction, and the driver sleeps while it toggles RTS,
	    // so this blocks where readCacheData does not.
	    updateCache( LxManagedDevice.DATASET_ALL );
	    return (LxiDeviceData) m_deviceFeatureList.get( id );
    }

    public LxiDeviceData writeData( LxDeviceDataId id, LxiDeviceData data ) 
    {
        // Only the output-off id with an access level of at least 1 is written; any other id
        // returns null without touching the driver.
        if ( id.getAccess() >= 1 
            && LxDeviceDataId.cmd_OutOff == id ) 
        {
            // only if on battery, turn output off
            LxiDeviceData onBatStatus
                = (LxiDeviceData)m_deviceFeatureList.get( LxDeviceDataId.cond_OutOnBat );
		
            // The command is refused unless the cached on-battery point is currently true, so this
            // check depends on how fresh the cache is; that entry must exist and hold a non-null
            // value.
            if ( ! onBatStatus.getValue().equals( new Boolean( true ) ) )
            return null;
            
            // send write command
            if ( m_driver.writeTransaction( id, data ) )
            {
                // change cached value
                m_deviceFeatureList.put( id, data );
            }
        } 
        else 
        {
            return null;
        }
        
        // Returns the cached entry, which is the written data after a successful write and the
        // earlier entry otherwise.
        return (LxiDeviceData) m_deviceFeatureList.get( id );
    }

    /**
     * Resets the feature for the given LxDeviceDataId in the Client's feature
     * list to a fresh LxiDeviceData instance of the id's value class.
     * 
     * @param id   the Device Data Id used to access the feature in a managed device.
     * @return  true if the feature was reset.
     */
    public boolean clearData(LxDeviceDataId id) 
    {
        boolean ret = false;
        
        if (id != null && null != m_deviceFeatureList && m_deviceFeatureList.containsKey( id ) )
        {
            try
            {
                Object obj = id.getValueClass().newInstance();
                LxiDeviceData ddata = (LxiDeviceData) obj ;
                
                m_deviceFeatureList.put( id, ddata );
                ret = true;
            }
            catch (InstantiationException e)
            {
                LxLogMgr.logError( "ERROR: " + e, "LxCcUpsClient.clearData" );
            }
            catch (IllegalAccessException e)
            {
                LxLogMgr.logError( "ERROR: " + e, "LxCcUpsClient.clearData" );
            }
        }
        
        
        return ret;
    }

    
    public void updateCache( int type ) 
    {
        // The buffer is sized to the table, and the driver copies at most that many bytes, so size
        // is never larger than the buffer.
        byte[] result = new byte[ m_deviceFeatureList.size() ];
        int size = m_driver.readTransaction( result );    
        // A failed read (size 0) leaves both cache and table unchanged. The type argument is not
        // used.
        if (size > 0)
        {
            for ( int jx=0; jx < m_cache.length && jx < size; ++jx )
            {
                // A 0xFF byte marks a slot the driver left unset, so the cache keeps its earlier
                // value. The driver starts every slot at 0xFF and fills only UTILITY_STATE,
                // ON_BATTERY and LOW_BATTERY.
                if ((byte) 0xFF != result[jx])
                {
                    m_cache[jx] = result[jx];
                }
            }
            
            Enumeration iter = LxCcUpsIdl.elements();
            while ( iter.hasMoreElements() )
            {
                LxCcUpsIdl idl = (LxCcUpsIdl) iter.nextElement();
                int id = idl.getId();
                // For example, a read that returns 0x01 for ON_BATTERY sets its cache byte to 1
                // and its entry to LxBooleanData.TRUE, while a byte that was never set stays 0
                // from connect and gives FALSE.
                LxBooleanData bool = (m_cache[id] == (byte) 0 )
                    ? LxBooleanData.FALSE : LxBooleanData.TRUE;
                m_deviceFeatureList.put( idl.getDid(), bool );
            }
        }
        
    }

}
