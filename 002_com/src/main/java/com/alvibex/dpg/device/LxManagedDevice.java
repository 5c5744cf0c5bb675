package com.alvibex.dpg.device;

import com.alvibex.dpg.event.LxiFeatureAlertListener;
import com.alvibex.dpg.feature.LxFeature;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The LxManagedDevice class provides an implementation of a virtual device 
 * interfaces.
 * 
 * <p>Included in this abstract class definition is the specification for 
 * accessing and updating managed device properties, the mechanisms for 
 * optionally monitoring these propoerties for change, and the mechanisms for 
 * registering listeners for feature alerts.
 *
 * <p>LxManagedDevice contains a Hashtable of LxFeature objects, keyed by name,
 * that represent the actual feature set supported by the specific device.
 *
 * <P>LxManagedDevice also contains a Vector of LxiFeatureAlertListeners.</p>
 */
public abstract class LxManagedDevice
	implements Runnable
{	
	// Registered feature alert listeners.
	protected Vector m_alertListeners;
	protected LxiDeviceConnection m_connection;
	protected URL     m_deviceLink;
	protected Hashtable m_managedFeatures;
	protected Thread m_refresher;
	protected int m_refreshInterval;
	private LxManagedDeviceType m_deviceType;

	protected LxManagedDevice(LxManagedDeviceType p_deviceType,
								  URL p_deviceLink)
		throws IOException
	{
	  	// The device type must be non-null: getType calls toString on it.
	  	m_deviceType = p_deviceType;
		m_deviceLink = p_deviceLink;
		m_alertListeners = new Vector(1);
		m_managedFeatures = new Hashtable(1);
		// The URL's handler must return an LxiDeviceConnection, or this throws ClassCastException.
		// If connect throws IOException, construction fails.
		m_connection = (LxiDeviceConnection) m_deviceLink.openConnection();
		m_connection.connect();

	}
 
	/**
	 * Duplicates are detected with equals and not added twice.
	 */
	public synchronized void addFeatureAlertListener(LxiFeatureAlertListener p_listener)
	{
		//add a listener but first make sure it isn't on the list already
		if ( !m_alertListeners.contains( (LxiFeatureAlertListener) p_listener) ) {
			m_alertListeners.addElement(p_listener);
		}
	}

	public LxFeature getFeature(String p_coject)
	{
		return (LxFeature)m_managedFeatures.get(p_coject);
	}


	public Enumeration getSupportedFeatures()
	{
		return m_managedFeatures.keys();
	}

 
	public String getType()
	{
		return m_deviceType.toString();
	}

 
 	/**
 	 * Returns null when no feature of that name is managed.
 	 */
 	public String getValue(String p_coject)
 	{
		LxFeature s;
		
		if ( (s = (LxFeature) m_managedFeatures.get(p_coject)) != null )
		{
			return s.getValueString();
		}
		else
			return null;
				
 	}


	public abstract void refresh();


	public synchronized void removeFeatureAlertListener( LxiFeatureAlertListener p_listener)
	{
		m_alertListeners.removeElement(p_listener);
	}


	public abstract void run();
 

	/**
	 * Seconds are stored as milliseconds: 30 gives 30000. Values above 2 147 483 overflow int.
	 */
	public void setRefreshInterval( int p_intervalSec )
	{
		m_refreshInterval = p_intervalSec * 1000;
	}


	public abstract String setValue(String p_coject, String p_value);


	public abstract void start();


	public abstract void stop();
}
