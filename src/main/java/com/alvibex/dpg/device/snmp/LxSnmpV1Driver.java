package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageStatus;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.comm.snmp.LxiSnmpJniNativeApiConversion;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.io.LxSnmpCommsPortal;
import com.alvibex.dpg.io.LxiHostCommsPortal;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Enumeration;

/**
 * SNMP v1 protocol driver. Every transaction goes through the comms portal supplied to init();
 * until then, reads and writes return null.
 */
public class LxSnmpV1Driver extends LxBaseExternalizable implements LxiDeviceProtocolDriver
{
	public final static int DISCOVERY_RATE = 12;
	public final static int POLL_RATE = 30;
	public final static int STATUS_RATE = 30;
	
	// Infrastructure
	protected int                m_retries;
	protected long               m_timeOut;
	
	// Polling infrastructure
	protected int               m_discoveryCheckInterval;				    	// How often to attempt ping to detect whether device is connected properly
	protected int               m_pollInterval;								// How often to attempt to read device info
	protected int               m_statusInterval;								// How often to check state changes

	protected LxSnmpCommsPortal		   m_hostCommsPortal;

	// Connection parameters
	protected String           m_communityStr;	    
	protected int              m_requestPort;
	protected int              m_trapPort;
	
	// Lock for thread safety
	protected boolean          m_isUnlocked = true;

	// Per instance name persistence
	protected int              m_nameCount;
	protected static int       s_nameCounter = 0;

	private static final String s_nameRoot = "Snmp";

	public LxSnmpV1Driver()
	{
		super();
		try
		{
			// The count is taken before the post-increment. A counter of 0 gives the name "Snmp0"
			// and leaves the counter at 1.
			m_nameCount = s_nameCounter;
			setName(s_nameRoot + s_nameCounter++);
		}
		catch (PropertyVetoException pve)
		{
			LxLogMgr.logError("Error instantiating LxSnmpV1Driver", "LxSnmpV1Driver constructor", null, pve);
		}
	}

   /**
    * Preferred method to return the client for this driver.
    */
	public LxiDeviceClient createClient()
	{
		return new LxSnmpV1Client();
	}

   /**
    * Initialize the driver
    */
	public void init(LxiHostCommsPortal hostCommsPortal)
	{
		if (hostCommsPortal != null)
		{
			// The portal must be an LxSnmpCommsPortal, or a ClassCastException is thrown. The
			// current settings are pushed before the portal is stored; after that, the setters
			// forward changes themselves. A null portal keeps any earlier one.
			LxSnmpCommsPortal comm = (LxSnmpCommsPortal)hostCommsPortal;
			comm.setCommunityString(getCommunityString());
			comm.setRequestPort(getRequestPort());
			comm.setTrapPort(getTrapPort());
			m_hostCommsPortal = comm;
		}
	}

	/**
	 * Called by client during their initialization to register their interest in
	 * traps.
	 */
	public void registerTrapListener(LxSnmpV1Client client)
	{
		if (m_hostCommsPortal != null)
		{
			m_hostCommsPortal.addTrapListener(client);
		}
	}
	
   /**
    * Make a connection attempt.
    */
	public String connect()
	{
		String gatewayStr = null;
		lock();
		// Reads the MIB-2 sysObjectID. The lock is held only for this read.
		LxSnmpMessage inMsg = readTransaction("1.3.6.1.2.1.1.2.0");
		unlock();

		if (null == LxSnmpV1Idl.getMibExtensions(inMsg))
		{
			// Fallback lookup when the response maps to no extension. Its return value is
			// discarded.
			LxSnmpV1Idl.getMibExtensions("0.0");
		}

		if (null != inMsg)
		{
		    Enumeration varbindList = inMsg.getVarbinds().elements();
		    while (varbindList.hasMoreElements())
		    {
		    	LxSnmpVarbind varbind = (LxSnmpVarbind)varbindList.nextElement();
		    	
		    	String oid = varbind.getOid().toNumberForm();
		    	if (oid.equals("1.3.6.1.2.1.1.2.0"))
		    	{
		    		LxiSnmpJniNativeApiConversion varValue = varbind.getValue();

		    		if (varValue instanceof LxSnmpOid)
		    		{
		    			LxSnmpOid gateway = (LxSnmpOid)varValue;
		    			gatewayStr = gateway.toNumberForm();
		    		}
		    	}
		    }
		}

		// Null when there was no response, no matching varbind, or the value was not an OID.
		return gatewayStr;
	}

   /**
    * Test whether the protocol has been initialized.
    */
	public boolean isInited()
	{
		boolean initFlag = false;
		
		if (m_hostCommsPortal != null)
		{
			// True only when a portal is set and that portal has a name.
			initFlag = (m_hostCommsPortal.getName() != null);
		}
		return initFlag;
	}
	
   /**
    * Set time interval between attempts to re-poll for device/component visibility.
    */
	public void setDiscoveryCheckTime(int milliSec)
	{
		m_discoveryCheckInterval = milliSec;
	}
	
   /**
    * Set time interval between polls for device info, status, warnings and alarm conditions.
    */
	public void setPollInterval(int milliSec)
	{
		m_pollInterval = milliSec;
	}
	
   /**
    * Set how often to check for status changes.
    */
	public void setStatusInterval(int milliSec)
	{
		m_statusInterval = milliSec;
	}
	
   /**
    * Set how many times a transaction will be retransmitted with no response.
    */
	public void setMaxRetries(int numRetries)
	{
		m_retries = numRetries;
	}
	
   /**
    * Set how many hundredths of a seconds to wait for a response.
    */
	public void setTransactionTimeout(long hundredsOfMsec)
	{	
		// Held internally as input times 100, and getTransactionTimeout divides it back. A setting
		// of 1000 is stored as 100000 and reads back as 1000.
		m_timeOut = hundredsOfMsec * 100;
	}
	
   /**
    * Lock down access.
    */
	public synchronized void lock()
	{
		boolean interrupted = false;
		while (!m_isUnlocked)
		{
			try
			{
				// wait() gives up the monitor, so unlock() and the synchronized setters still run.
				wait();
			}
			catch (InterruptedException ie)
			{
				interrupted = true;
			}
		}
		m_isUnlocked = false;
		if (interrupted)
		{
			Thread.currentThread().interrupt();
		}
	}
	
   /**
    * Unlock access.
    */
	public synchronized void unlock()
	{
		m_isUnlocked = true;
		notifyAll();
	}
	
   /**
    * Perform a transaction.
    *
    * @param  oid Oid to be read
    */
	public LxSnmpMessage readTransaction(String oid)
	{
		LxSnmpMessage response = null;
		if ((oid != null) && (m_hostCommsPortal != null))
		{
			// Receive the response
			int intTimeOut = (int)m_timeOut;
			// Null is returned for a null oid, a missing portal, or any error response, noSuchName
			// included. Callers cannot tell these apart.
			response = m_hostCommsPortal.read(oid, intTimeOut, m_retries);
			if (isResponseError(response))
			{
				response = null;
			}
		}
		return response;
	}

	/**
	 * Perform a transaction.
	 * 
	 * @param message Message to be sent
	 */
	public LxSnmpMessage readTransaction(LxSnmpMessage message)
	{
		LxSnmpMessage response = null;
		if ((message != null) && (m_hostCommsPortal != null))
		{
			// Receive the response
			int intTimeOut = (int)m_timeOut;
			response = m_hostCommsPortal.read(message, intTimeOut, m_retries);
			if (isResponseError(response))
			{
				response = null;
			}
		}
		return response;
	}

	public LxSnmpMessage writeTransaction(LxSnmpMessage message)
	{
		LxSnmpMessage response = null;
		if ((message != null) && (m_hostCommsPortal != null))
		{
			try
			{
				// Receive the response
				int intTimeOut = (int)m_timeOut;
				// An IOException from the portal is logged and turned into a null response, like
				// any other failure.
				response = m_hostCommsPortal.write(message, intTimeOut, m_retries);
				if (isResponseError(response))
				{
					response = null;
				}
			}
			catch (IOException ioExc)
			{
				response = null;
				LxLogMgr.logError("Error creating Snmp SetRequest", "LxSnmpV1Driver writeTransaction", null, ioExc);
			}
		}
		return response;
	}
	
   /**
    * Release
    */
	public void release()
	{
		// Clears the lock flag before dropping the portal. Transactions then return null until
		// init() is called again.
		unlock();
		m_hostCommsPortal = null;
	}

   /**
    * Write the configuration to stored info.
    */
	public void writeConfiguration(LxiStoredInfoWriter writer) throws IOException
	{
		// These keys must match the ones read back in readConfiguration.
		writer.setValue("nameCount", m_nameCount);
		
		writer.setValue("communityStr", getCommunityString());
		writer.setValue("requestPort", getRequestPort());
		writer.setValue("trapPort", getTrapPort());
		
		writer.setValue("retries", getMaxRetries());
		writer.setValue("timeout", getTransactionTimeout());
		
		writer.setValue("pRate", getPollInterval());
		writer.setValue("sRate", getStatusInterval());
		writer.setValue("discover", getDiscoveryCheckTime());
	}

   /**
    * Read the configuration from stored info.
    */
	public void readConfiguration(LxiStoredInfoReader reader) throws ObjectStreamException, PropertyVetoException
	{
		try
		{
			m_nameCount = reader.getIntValue("nameCount");
			// Moves the shared counter past every restored count so new drivers do not reuse a
			// name. A stored 5 with the counter at 3 sets the counter to 6.
			if (m_nameCount >= s_nameCounter)
				s_nameCounter = m_nameCount + 1;
		}
		catch (LxMissingConfigurationException excp)
		{
			// If the name count has not been saved previously, keep the one assigned at construction
		}
		
		setCommunityString(reader.getStringValue("communityStr"));
		setRequestPort(reader.getIntValue("requestPort"));
		setTrapPort(reader.getIntValue("trapPort"));

		// Only retries, timeout and the three rates have defaults here; the community string and
		// ports do not.
		setMaxRetries(reader.getIntValue("retries", 2));
		setTransactionTimeout(reader.getIntValue("timeout", 1000));
		
		setPollInterval(reader.getIntValue("pRate", POLL_RATE));
		setStatusInterval(reader.getIntValue("sRate", STATUS_RATE));
		setDiscoveryCheckTime(reader.getIntValue("discover", DISCOVERY_RATE));
		
		// Configurations saved before version 2 get a timeout of at least 1000. This must run
		// before setPFVersion(2) below, which keeps the raise from repeating on the next read.
		if ((getPFVersion() < 2) && (1000 > getTransactionTimeout()))
		{
			setTransactionTimeout(1000L);
		}
		
		try
		{
			setPFVersion(2);
		}
		catch (PropertyVetoException pve)
		{
			LxLogMgr.logError("Error reading configuration", "LxSnmpV1Driver.readConfiguration", null, pve);
		}
	}

   /**
    * Get the properties of this driver.
    */
	public void getProperties(LxDeviceProps devProps)
	{
		devProps.put("communityStr", getCommunityString());
		devProps.putInteger("requestPort", getRequestPort());
		devProps.putInteger("trapPort", getTrapPort());
		
		devProps.putInteger("retries", getMaxRetries());
		devProps.putInteger("timeout", getTransactionTimeout());
		
		devProps.putInteger("pRate", getPollInterval());
		devProps.putInteger("sRate", getStatusInterval());
		devProps.putInteger("discover", getDiscoveryCheckTime());
	}

   /**
    * Get the community string.
    */
	public final String getCommunityString()
	{
		return m_communityStr;
	}
	
   /**
    * Get the port number on the agent to send request to.
    */
	public final int getRequestPort()
	{
		return m_requestPort;
	}
	
   /**
    * Get the port number on the manager to listen for traps.
    */
	public final int getTrapPort()
	{
		return m_trapPort;
	}

   /**
    * Set the properties of this driver.
    */
	public void setProperties(LxDeviceProps devProps)
	{
		setCommunityString((String)devProps.get("communityStr"));
		// 161 and 162 are the standard SNMP agent request and trap ports.
		setRequestPort(devProps.getInt("requestPort", LxDeviceProps.SNMP_DEFAULT_REQPORT));
		setTrapPort(devProps.getInt("trapPort", LxDeviceProps.SNMP_DEFAULT_TRAPPORT));
		
		setMaxRetries(devProps.getInt("retries", 2));
		setTransactionTimeout(devProps.getInt("timeout", 1000));
		
		setPollInterval(devProps.getInt("pRate", POLL_RATE));
		setStatusInterval(devProps.getInt("sRate", STATUS_RATE));
		setDiscoveryCheckTime(devProps.getInt("discover", DISCOVERY_RATE));
	}
	
   /**
    * Set the Community String
    */
	public final synchronized void setCommunityString(String communityStr)
	{
		// Every setter stores the value and, once init() has set a portal, also forwards it there.
		m_communityStr = communityStr;
		if (m_hostCommsPortal != null)
		{
			m_hostCommsPortal.setCommunityString(m_communityStr);
		}
	}

   /**
    * Set the port number on the agent to send request to.
    */
	public final synchronized void setRequestPort(int requestPort)
	{
		m_requestPort = requestPort;
		if (m_hostCommsPortal != null)
		{
			m_hostCommsPortal.setRequestPort(m_requestPort);
		}
	}
	
   /**
    * Set the port number on the manager to listen for traps.
    */
	public final synchronized void setTrapPort(int trapPort)
	{
		m_trapPort = trapPort;
		if (m_hostCommsPortal != null)
		{
			m_hostCommsPortal.setTrapPort(m_trapPort);
		}
	}
	
   /**
    * Get the time interval between polls to for device availability.
    */
	public int getDiscoveryCheckTime()
	{
		return m_discoveryCheckInterval;
	}
	
   /**
    * Get the time interval between polls for device info
    */
	public int getPollInterval()
	{
		return m_pollInterval;
	}
	
   /**
    * Get how often to check for status changes.
    */
	public int getStatusInterval()
	{
		return m_statusInterval;
	}
	
   /**
    * Get how many times a transaction will be retransmitted with no response.
    */
	public int getMaxRetries()
	{
		return m_retries;
	}
	
   /**
    * Get how many hundredths of a seconds to wait for a response.
    */
	public int getTransactionTimeout()
	{
		// Integer division drops any remainder, so the result is exact only for values set through
		// setTransactionTimeout.
		return (int)(m_timeOut / 100);
	}

   /***************************************************************************
    * Error handling block                                                    *
    ***************************************************************************/

	private int m_currentErrorCount = 0;
	public static final int ERROR_COUNT_LOG_INCREMENT = 3600;

	/**
	 * Any non-null response resets the null count to 0, and a NO_ERROR response returns false.
	 */
	private boolean isResponseError(LxSnmpMessage response)
	{
		boolean isError = false;

		if (null == response)
		{
			isError = true;
			// Consecutive nulls are counted. A value of 65535 would wrap to 1, but the reset after
			// logging keeps the count below that.
			if (65535 > m_currentErrorCount)
			{
				m_currentErrorCount++;
			}
			else
			{
				m_currentErrorCount = 1;
			}

			// Logs the 1st, 2nd and 3600th null in a row, then resets. The run 1, 2, 3600 then
			// starts over.
			if ((ERROR_COUNT_LOG_INCREMENT <= m_currentErrorCount) || (2 >= m_currentErrorCount))
			{
				LxLogMgr.logError("ERROR: expected SNMP GetResponse, got null " + m_currentErrorCount + " time(s).",
						"LxSnmpV1Driver.isResponseError");
				if (ERROR_COUNT_LOG_INCREMENT <= m_currentErrorCount)
				{
					// reset on log
					m_currentErrorCount = 0;
				}
			}
		}
		else if (response.getStatus() != LxSnmpMessageStatus.NO_ERROR)
		{
			// a response arrived, so reset the null count
			m_currentErrorCount = 0;

			isError = true;
			// noSuchName is still an error, but it is not logged.
			if (response.getStatus() != LxSnmpMessageStatus.NO_SUCH_NAME)
			{
				LxLogMgr.logError("ERROR: SNMP GetResponse status " + response.getStatus(),
						"LxSnmpV1Driver.isResponseError");
			}
		}

		return isError;
	}
}
