package com.alvibex.dpg.device;

import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One device: its protocol client, a cache of current values keyed by data id, change listeners,
 * and the persisted name, description, thresholds and alerts flag.
 */
public class LxManagedDevice extends LxBaseExternalizable
{
	public static final int DATASET_ALL = 0;
	public static final int DATASET_P1 = 1;
	public static final int DATASET_P2 = 2;
	
// ================
// LOCAL ATTRIBUTES
	protected int m_alertsEnable;
	protected Vector m_alertListeners;		// Listeners of LxiDeviceData changes
	protected String m_description;
	protected String m_displayName;
	protected Hashtable m_managedFeatures;
	protected LxDeviceThreshold[] m_thresholds;

	private LxiDeviceClient m_client;
	private LxiDeviceProtocolDriver m_driver;
	private LxManagedDeviceType m_deviceType;
	/**
	 * Monitor for client and cache use in connect, updateCache, terminate and clearData. Methods
	 * declared synchronized lock the instance instead, which is a separate monitor.
	 */
	private Boolean m_syncLock;
	
	/**
	 * Number embedded in this instance's name. It is persisted so the shared counter can be
	 * advanced past it on reload.
	 */
	private int m_nameCount;
	
	private static final String s_nameRoot = "Lmd";
	private static int s_nameCounter = 0;
	
	// ===========
	// CONSTRUCTOR
	public LxManagedDevice()
	{
		super();
		
		try
		{
			// Take the number before incrementing. With the counter at 3, the name becomes "Lmd3",
			// m_nameCount is 3, and the counter moves to 4.
			m_nameCount = s_nameCounter;
			setName(s_nameRoot + s_nameCounter++);
		}
		catch (PropertyVetoException e) 
		{ 
			LxLogMgr.logError("Error instantiating LxManagedDevice", "LxManagedDevice constructor", null, e);
		}
		
		m_syncLock = new Boolean(false);
		m_alertListeners = new Vector(2);
		
		m_deviceType = LxManagedDeviceType.UNKNOWN;

		m_alertsEnable = 0;
                
                // register this instance with the feature manager
                LxDeviceFeatureMgr.addDeviceInstance( this);
	}

// ================
// PUBLIC FUNCTIONS INTENDED FOR USE BY OTHER CLASSES IN THE PACKAGE
	public boolean connect() 
	{
		synchronized (m_syncLock)
		{
			if (m_client != null)
			{
				if(m_client.connect())
				{
					Enumeration e = m_client.getDidList();
			        // Each successful connect rebuilds the cache from scratch, so values held
			        // before a reconnect are dropped.
			        m_managedFeatures = new Hashtable(4);
			        while (e.hasMoreElements())
			        {
			            LxDeviceDataId dataId = (LxDeviceDataId)e.nextElement();
			            try
			            {
			                LxLogMgr.log(getName()+ ": supports featureId: "+ dataId.getFeature().getName()+ " - "+ dataId.getName(), "LxManagedDevice.connect");
							// Every id starts with an empty instance of its value class. Ids whose
							// class cannot be instantiated are logged and left out; a
							// NullPointerException skips the id silently.
							LxiDeviceData val = (LxiDeviceData)dataId.getValueClass().newInstance();
							m_managedFeatures.put(dataId, val);
			            }
			            catch (InstantiationException ie)
			            {
			                LxLogMgr.logError("Error instantiating did", "LxManagedDevice.connect", null, ie);
			            }
						catch (IllegalAccessException iae)
			            {
			                LxLogMgr.logError("Access error", "LxManagedDevice.connect", null, iae);
			            }
			            catch(NullPointerException ne) {}
			        }
			        m_deviceType = m_client.getDeviceType();
			        // Only filled when unset, so a configured description survives reconnects.
			        if (getDescription() == null)
			        	setDescription(m_deviceType.toString());
			        
			        // Name preference: the configured name, then the model name read from the
			        // device, then the device type.
			        if (null == m_displayName)
			        {
			        	// read the device name from the device
			        	LxStringData modelName = (LxStringData)readData(LxDeviceDataId.val_SysModelName);
			        	if (modelName != null)
			        		setDisplayName((String)modelName.getValue());
			        	if (null == m_displayName)
			        		setDisplayName(m_deviceType.toString());
			        }
				}
				
				// Reports the client's state even when connect() returned false.
				return m_client.isConnected();
			}
		}
		// Reached when there is no client, either before open or after terminate.
		return false;
	}
	/**
	 * Create a connection to the physical device via the specified driver.
	 * 
	 * @param driver
	 * @throws IOException if an error occurs when opening the client
	 */
	public void open(LxiDeviceProtocolDriver driver) throws IOException
	{
		// The driver is kept for getEventSourceType. connect does nothing until this has set a
		// client.
		m_driver = driver;
		m_client = m_driver.createClient();
		m_client.open(m_driver);		
	}
	
	public synchronized void addDataListener(LxiDeviceListener l) 
    {
        // Duplicates are ignored so each listener gets one callback per change.
        if (!m_alertListeners.contains(l))
            m_alertListeners.addElement(l);
    }

	public String getDescription()
	{
		return m_description;
	}
	
	public Hashtable getDidList()
	{
		return m_managedFeatures;
	}
	
	public String getDisplayName() 
	{
		if (null == m_displayName)
			return LxDeviceResources.rb.getString(118);
		
		return m_displayName;
	}
	
	/**
	 * Requires open to have set the driver.
	 */
	public int getEventSourceType() { return LxDeviceProps.getProtocolType(m_driver.getClass()); }
	
	public boolean isEventSource() 
	{
		// Any nonzero value counts as enabled.
		if (0 == m_alertsEnable)
			return false;
		
		return true;
	}
	
	public LxDeviceProps getProperties()
	{
		LxDeviceProps properties = new LxDeviceProps();
		
		properties.put("deviceId", getName()); // used as a unique identifier
		
		String s = getDisplayName();
		if (s != null)
			properties.put("displayName", s);
		
		s = getDescription();
		if (s != null)
			properties.put("description", s);
		
		properties.putInteger("alertsEnabled", m_alertsEnable);
		
		return properties;
	}
	
	public LxDeviceThreshold getThreshold(LxDeviceDataId dataId)
	{
		LxDeviceThreshold rc = null;
		
		if( m_thresholds != null)
		{
			String id = dataId.getName();
			
			// Returns the first threshold whose source equals the id's name. Returns null when
			// none match or no thresholds are loaded.
			for( int i = 0; i < m_thresholds.length; i++)
			{
				if( m_thresholds[i].getSource().equals( id))
				{
					rc = m_thresholds[i];
					break;
				}			
			}
		}
		
		return rc;
	}
	
	public LxDeviceThreshold[] getThresholds() { return m_thresholds; }
	
	public String getType()
	{
		return m_deviceType.toString();
	}
	
	public boolean isConnected() 
	{
		if (m_client != null)
		{
			return m_client.isConnected();
		}
		else
			return false;
	}
	
	public boolean isReconnecting()
	{
		if (m_client != null)
			return m_client.isReconnecting();
		else
			return false;
	}
	/**
	 * Retrieve data for the given dataId from the client.
	 * 
	 * @param dataId
	 * @return the data read, or null if there is no client or dataId.
	 */
	public LxiDeviceData readData(LxDeviceDataId dataId)
	{
		LxiDeviceData ldd = null;
		
		if (dataId != null && m_client != null)
			ldd = m_client.readData(dataId);
			
		return ldd;
	}

        /**
         * Return a string representation of the given cached data.
         *
         * @param dataId
         * @return the cached value as a string, or null if none is cached
         */
        public String readCacheData(LxDeviceDataId dataId)
        {
            String sCacheValue = null;            

            // Reads only the local cache, never the device. For enum types getValue yields the
            // localized label, not the code.
            if (null != m_managedFeatures)
            {
                LxiDeviceData ldd = (LxiDeviceData) m_managedFeatures.get(dataId);
                if (null != ldd)
                {
                    Object o_sCacheValue = ldd.getValue();
                    if (null != o_sCacheValue)
                    {
                        sCacheValue = o_sCacheValue.toString();
                    }
                }
            }

            return sCacheValue;
        }
	
	/**
	 * Retrieve all data from the device and update our device data objects.
	 * If any values have changed any listeners will be notified via the
	 * deviceDataCb routine.
	 */
	public void updateCache( int source)
	{
		synchronized (m_syncLock)
		{
			if (null == m_client)
				return;
			
			// The client refreshes first. Then each changed id gets its own callback, and one
			// final callback with null id and data closes the batch.
			m_client.updateCache( source);
			
			// if it didn't connect leave now
			if (!m_client.isConnected()) return;
			
			// update our local values and notify any listeners of changes
			boolean eventSent = false;
			Enumeration e = m_client.getDidList();
			while (e.hasMoreElements())
			{
				LxDeviceDataId id = (LxDeviceDataId)e.nextElement();
				try
				{
					LxiDeviceData newData = m_client.readCacheData(id);
					// oldData is null for ids not yet cached. Every equals here returns false for
					// null, so a first value always counts as a change.
					LxiDeviceData oldData = (LxiDeviceData)m_managedFeatures.get(id);
					// A null from the client keeps the previously cached value.
					if (newData != null)
					{
						m_managedFeatures.put(id, newData);
						if (!newData.equals(oldData))
						{
							// drive the callback listeners
							eventSent = true;
							for (int iIndex = 0; iIndex < m_alertListeners.size(); iIndex++)
							{
								LxiDeviceListener l = (LxiDeviceListener)m_alertListeners.elementAt(iIndex);
								l.deviceDataCb(id, newData, this);
							}
						}
					}
				}
				catch (Exception ex)
				{
					LxLogMgr.logError("ERROR updating cache for " + id, "LxManagedDevice.updateCache", null, ex);
				}
			}
			
			// if any data changed send an event notification
			if (eventSent)
			{
				for (int iIndex = 0; iIndex < m_alertListeners.size(); iIndex++)
				{
					LxiDeviceListener l = (LxiDeviceListener)m_alertListeners.elementAt(iIndex);
					l.deviceDataCb(null, null, this);
				}
			}
		}
	}
	
	public synchronized void removeDataListener(LxiDeviceListener l) 
    {
        m_alertListeners.removeElement(l);
    }
	/**
	 * Write the specified data to the device. If the device doesn't support
	 * the DID or data can't be written null will be returned.
	 * 
	 * @param did
	 * @param data
	 * @return LxiDeviceData
	 */
	public LxiDeviceData writeData(LxDeviceDataId did, LxiDeviceData data)
	{
		LxiDeviceData lastValue = null;
		
		// Only ids present in the cache, meaning those reported at connect, are written.
		if (m_managedFeatures != null && m_managedFeatures.get(did) != null && m_client != null)
			lastValue = m_client.writeData(did, data);
		
		return lastValue;
	}

	// ===========
	// EXTERNALIZABLE INTERFACE
	@Override
	public void readConfiguration(LxiStoredInfoReader reader) throws ObjectStreamException, PropertyVetoException 
	{
                int xNameIndex = 0;
		try 
		{ 
			// If nameCount is missing, the number assigned by the constructor is kept.
			m_nameCount = reader.getIntValue("nameCount");

                        // Advance the shared counter past the loaded number. Loading 7 with the
                        // counter at 3 sets it to 8.
                        if( m_nameCount >= s_nameCounter)
                        {
                            s_nameCounter = m_nameCount + 1;
                        }
		} 
		catch (LxMissingConfigurationException e)
		{ 			
                    xNameIndex = 0;
		}

		m_displayName = reader.getStringValue("displayName", null);
		m_description = reader.getStringValue("description", null);
		setThresholds((LxDeviceThreshold [])reader.getValues("thresholds", null));

        //get alerts enable flag
		if (getPFVersion() == 1)
		{
			// instruments in this version may be configured as event sources
			m_alertsEnable = 1;
		}
		else
		{
			// Version 1 configurations are forced to 1 above. Later ones read the saved flag,
			// which defaults to disabled.
			m_alertsEnable = reader.getIntValue("alertsEnabled", 0);
		}
		
		try 
		{
			// Marking the configuration as version 2 makes the next read honour the saved
			// alertsEnabled.
			setPFVersion(2);
		} 
		catch (PropertyVetoException e) 
		{
			LxLogMgr.logError("Error reading configuration", "LxManagedDevice.readConfiguration", null, e);
		}
	}
	
	@Override
	public void writeConfiguration(LxiStoredInfoWriter writer) throws IOException 
	{
		writer.setValue("nameCount", m_nameCount);

		// Null fields are not written. On reading they come back as null through the defaults.
		if (m_description != null)
			writer.setValue("description", getDescription());
		
		if (m_displayName != null)
			writer.setValue("displayName", getDisplayName());
		
		writer.setValue("thresholds", getThresholds());
		writer.setValue("alertsEnabled", m_alertsEnable);
	}

	// ===========
	// LOCAL ROUTINES
	public synchronized void setProperties(LxDeviceProps p)
	{
		// A missing displayName or description clears it. A missing alertsEnabled keeps the
		// current flag.
		setDisplayName((String)p.get("displayName"));
		
		setDescription((String)p.get("description"));
		
		setAlertsEnable(p.getInt("alertsEnabled", m_alertsEnable));
	}

	public boolean setAlertsEnable( int value)
	{
		boolean saveChanges = false;
		
		// Only an actual change returns true, which tells the caller to save.
		if( value != m_alertsEnable)
		{
			saveChanges = true;
			m_alertsEnable = value;
			if( m_alertsEnable != 0)
			{
				// event sources are exclusive, make this the only one enabled
				LxDeviceFeatureMgr.getAppServices().getDeviceFeatureMgr().setExclusiveEventSource( this);
			}
		}
		
		return saveChanges;
	}
	
	public synchronized void setDescription(String s)
	{
		m_description = s;
	}
	
	public synchronized void setDisplayName(String s)
	{
		String displayName = null;
		if (s != null)
			displayName = s.trim();
		
		// A blank or whitespace-only name is replaced from the device when connected. Otherwise it
		// becomes null, so getDisplayName falls back to string 118 and nothing is saved.
		if (null == displayName || displayName.length() < 1)
		{
			if (isConnected())
			{
				// if we are connected update the name from the device
				LxStringData modelName = (LxStringData)readData(LxDeviceDataId.val_SysModelName);
				if (modelName != null)
					displayName = (String)modelName.getValue();
				else
					displayName = m_deviceType.toString();
			}
			else
				displayName = null;
		}
		
		m_displayName = displayName;
	}
	
	protected synchronized void setThresholds(LxDeviceThreshold[] list)
    {
		m_thresholds = list;
    }
	
	/**
	 * Drop the client and clear the cached data, display name and
	 * description.
	 */
	public void terminate()
	{
		synchronized (m_syncLock)
		{
			// After this, connect returns false until open is called again.
			m_client = null;
			
			if (null != m_managedFeatures)
			m_managedFeatures.clear();
			m_displayName = null;
			m_description = null;
		}
	}
	/**
	 * Clean up the data based on the type of data it represents.
	 * 
	 * @param dataId
	 */
	public void clearData(LxDeviceDataId dataId)
	{
		synchronized (m_syncLock)
		{
			boolean dataCleared = false;
			
			// The local cache is touched only when the client reports the data as cleared.
			if (m_client != null)
				dataCleared = m_client.clearData(dataId);
			
			if (dataCleared && dataId != null && m_managedFeatures != null)
			{
				// The entry is reset to a fresh default instance, not removed, so it stays in the
				// did list and stays writable. Ids not already cached are not added.
				if (m_managedFeatures.containsKey(dataId))
				{
					try
					{
						LxiDeviceData val = (LxiDeviceData)dataId.getValueClass().newInstance();
						m_managedFeatures.put(dataId, val);
					}
					catch (InstantiationException e)
					{
						LxLogMgr.logError("ERROR: " + e, "LxManagedDevice.clearData");
					}
					catch (IllegalAccessException e)
				    {
						LxLogMgr.logError("ERROR: " + e, "LxManagedDevice.clearData");
				    }
				}
			}
		}
	}

}
