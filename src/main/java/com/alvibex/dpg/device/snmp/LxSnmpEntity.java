/*
 * Holds the settings of one SNMP host link: monitored device id, host name, community string,
 * request and trap ports, and an on/off flag. It moves them between this object, stored
 * configuration and a flat property map. Each instance is named from a shared counter, and that
 * name prefixes every property key, so getProperties and setProperties line up only for an entity
 * with the same name. writeConfiguration and readConfiguration use the same keys without a prefix.
 */
package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

// This class holds the configuration info
// of an SNMP host.
//
public class LxSnmpEntity extends LxBaseExternalizable
{
	private boolean m_active;
	private String m_communityStr;
	private String m_monitoredDevice;
	private String m_hostName;
	private int m_requestPort;
	private int m_trapPort;
	
	private final static String s_nameRoot = "Snmp";
	
	/**
	 * Shared by all instances and incremented once per construction, so names run Snmp0, Snmp1 and
	 * so on.
	 */
	private static int s_nameCounter = 0;

	public LxSnmpEntity()
	{
		try
		{
			setName(s_nameRoot + s_nameCounter++);
		}
		catch (PropertyVetoException propVetoEx)
		{
			LxLogMgr.logError("Error instantiating LxSnmpEntity",
				"LxSnmpEntity constructor", null, propVetoEx);
		}
	}	
	
	// Turn this thing on and off
	public void activate(boolean flag)
	{
		m_active = flag;
	}
	
	public boolean isActivated()
	{
		return m_active;
	}

	//
	// Unload configuration parameters.
	//
	public void writeConfiguration(LxiStoredInfoWriter writer)
		throws IOException
	{
		writer.setValue("deviceId", getDeviceId());
		writer.setValue("hostName", getHostName());
		writer.setValue("communityStr", getCommunityString());
		writer.setValue("requestPort", getRequestPort());
		writer.setValue("trapPort", getTrapPort());
		// The flag is stored as the text true or false.
		writer.setValue("active", (new Boolean(isActivated())).toString());
	}

	//
	// Reconstitute configuration parameters.
	//
	public void readConfiguration(LxiStoredInfoReader reader)
		throws ObjectStreamException, PropertyVetoException
	{
		setDeviceId(reader.getStringValue("deviceId"));
		setHostName(reader.getStringValue("hostName"));
		setCommunityString(reader.getStringValue("communityStr"));
		setRequestPort(reader.getIntValue("requestPort"));
		setTrapPort(reader.getIntValue("trapPort"));
		// Only the exact text "true" activates; any other value, such as "TRUE", leaves the entity
		// inactive.
		if(reader.getStringValue("active").equals("true"))
			activate(true);
		else
			activate(false);
	}


	public void getProperties(LxDeviceProps props)
	{
		// Keys are the entity name plus a dot, e.g. Snmp0.trapPort.
		String propRoot = getName() + ".";
	
		try
		{
			props.putInteger( propRoot + "trapPort", getTrapPort() );
			props.putBoolean( propRoot + "active", new Boolean(isActivated()));
			props.put( propRoot + "deviceId", getDeviceId());
			props.put( propRoot + "hostName", getHostName());
			props.put( propRoot + "communityStr", getCommunityString());
			props.putInteger( propRoot + "requestPort", getRequestPort());
			
		}
		catch (NullPointerException npe)
		{
			// A null pointer from any put is logged here, and the puts after it are skipped.
			LxLogMgr.logError("Error reading LxSnmpEntity properties",
					"LxSnmpEntity getProperties", null, npe);
		}
	}
	
	/**
	 * Getters are not synchronized, unlike the setters below.
	 */
	public final String getDeviceId()
	{
		return m_monitoredDevice;
	}
	public final String getCommunityString()
	{
		return m_communityStr;
	}
	public final String getHostName()
	{
		return m_hostName ;
	}
	public final int getRequestPort()
	{
		return m_requestPort;
	}
	public final int getTrapPort()
	{
		return m_trapPort;
	}
	/*
     * @return the root string for this entity
     */
	public static String getRootName()
	{
		return s_nameRoot;
	}
	
	 public void setProperties(LxDeviceProps props)
	 {
		String propRoot = getName() + ".";
		
        setDeviceId((String)props.get(propRoot + "deviceId"));
        setHostName((String)props.get(propRoot + "hostName"));
        setCommunityString((String)props.get(propRoot + "communityStr"));
        // A missing port falls back to the LxDeviceProps default constant. A missing active flag
        // keeps the current state, which is passed as its string form.
        setRequestPort(props.getInt(propRoot + "requestPort", LxDeviceProps.SNMP_DEFAULT_REQPORT));
        setTrapPort(props.getInt(propRoot + "trapPort", LxDeviceProps.SNMP_DEFAULT_TRAPPORT));
        activate(props.getBoolean(propRoot + "active",
                (new Boolean(isActivated())).toString()));
	 }
	
	public final synchronized void setDeviceId(String id)
	{
		m_monitoredDevice = id;
	}
	public final synchronized void setCommunityString(String str)
	{
		m_communityStr = str;
	}
	public final synchronized void setHostName(String str)
	{
		m_hostName = str;
	}
	public final synchronized void setRequestPort(int port)
	{
		m_requestPort = port;
	}
	public final synchronized void setTrapPort(int port)
	{
		m_trapPort = port;
	}
}
