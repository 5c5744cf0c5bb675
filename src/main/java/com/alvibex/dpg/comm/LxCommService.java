/*
 * Acts as the communications plug-in. initPlugIn(String) reads a whitespace-separated service list
 * from LxConfigMgr and loads each listed class by reflection. For each one it registers itself as
 * the interrupt listener, initializes it and keeps it in a map by service name. startPlugIn,
 * reInitPlugIn and stopPlugIn pass the lifecycle on to every mapped service, and once the state is
 * STARTED the send methods forward alerts, requests and responses to each service. In the other
 * direction, services report data through serviceInterruptCb, which hands it to the matching
 * listener list. Call initPlugIn, then startPlugIn, before sending anything.
 */
package com.alvibex.dpg.comm;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.event.LxiFeatureAlertListener;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxiPlugIn;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LxCommService implements LxiServiceInterruptListener, LxiPlugIn
{
	//  public methods
	public static final LxCommService getCommService()
	{
		// The instance is created lazily on first use. The public constructor also stores itself
		// here, so an instance built directly becomes the one this method returns.
		if (s_commService == null)
		{
			s_commService = new LxCommService();
		}
		return s_commService;
	}
	
	
	/**
	 * Initializes under the name that initPlugIn(String) gave, if any: LxiPlugIn.initPlugIn
	 * passes none. A failed initialization throws.
	 */
	@Override
	public void initPlugIn() throws Exception
	{
		if (initPlugIn(m_name) == false)
		{
			throw new Exception("ERROR: Communications service not initialized!");
		}
	}

	/**
	 * Returns false at the first service that cannot be loaded, is not an LxiPlugIn or fails its
	 * own initPlugIn. Services handled before that one stay initialized and mapped, and the state
	 * is left unchanged.
	 */
	public synchronized boolean initPlugIn(String name)
	{	
		m_name = name;
		
		// With the name "comm", the key is "comm.services". If that key is not configured, the
		// list is the single default service "snmpService".
		String configKey = m_name + "." + "services";
		String defaultServices = LxCommServiceConsts.PROTOCOL_SNMP + "Service";
		String serviceNameList = LxConfigMgr.getString(configKey, defaultServices);
		
		// The default StringTokenizer splits on spaces, tabs and line breaks, so "snmpService
		// other" yields two service names.
		StringTokenizer nameTokens = new StringTokenizer(serviceNameList);
		while (nameTokens.hasMoreElements())
		{
			String serviceName = (String) nameTokens.nextElement();
			String classNameKey = serviceName + "." + "classname";
			String defaultClassName;
			// Only SNMP is supported as the default.
			defaultClassName = "com.alvibex.dpg.comm.snmp.LxSnmpService";
			// Each listed service looks up "<serviceName>.classname". Any service without that key
			// falls back to the SNMP class.
			String className = LxConfigMgr.getString(classNameKey, defaultClassName);
			
			LxiPlugIn service = null;
			try
			{				
				// The class needs an accessible no-argument constructor. If it cannot be found or
				// built, one of the catches below logs the failure and returns false.
				Object instance = Class.forName(className).newInstance();
				
				if ((instance != null) && (LxiPlugIn.class.isInstance(instance) == false))
				{
					LxLogMgr.log("ERROR: " + className + " is not an LxiPlugIn type!");
					return false;
				}
				service = (LxiPlugIn) instance;
			}
			catch (ClassNotFoundException e)
			{
				LxLogMgr.logException(e, className);
				return false;
			}
			catch (IllegalAccessException e)
			{
				LxLogMgr.logException(e, className);
				return false;
			}
			catch (InstantiationException e)
			{
				LxLogMgr.logException(e, className);
				return false;
			}
			((LxProtocolService) service).addServiceInterruptListener(this);

			try
			{
				service.initPlugIn();
			}
			catch (Exception e)
			{
				LxLogMgr.logException(e, serviceName);
				return false;
			}
	
			// A service is mapped only after it initializes successfully. A second entry with the
			// same name replaces the first.
			m_serviceMap.put(serviceName, service);
		}
		
		// An empty service list still reaches this point, leaving the plug-in initialized with no
		// services.
		m_state = LxPlugInState.INITIALIZED;
		return true;
	}
	

	@Override
	public String getName()
	{
		return m_name;
	}
	
	@Override
	public final synchronized void reInitPlugIn() throws Exception
	{
		// Make sure we are in a started state.
		if (getPlugInState() != LxPlugInState.STARTED)	
		{
			// Re-initialization is allowed only while running.
			throw new IllegalStateException("state = " + getPlugInState());
		}

		// Hashtable enumeration order is unspecified, so services are not visited in configured
		// order. An exception from one service skips the rest.
		Enumeration services = m_serviceMap.elements(); 
		while (services.hasMoreElements())
		{
			LxiPlugIn service = (LxiPlugIn) services.nextElement();
			service.reInitPlugIn();
		}
	}
	
	@Override
	public synchronized void startPlugIn()
		throws IllegalStateException
	{
		// Make sure we are in an initialized state.
		if (m_state != LxPlugInState.INITIALIZED)
		{
			throw new IllegalStateException("ERROR: Communications service not initialized!");
		}
		
		// Start each service.
		Enumeration services = m_serviceMap.elements(); 
		while (services.hasMoreElements())
		{
			LxiPlugIn service = (LxiPlugIn) services.nextElement();
			service.startPlugIn();
		}
		
		// If any service's startPlugIn throws, this line is not reached and the state stays
		// INITIALIZED.
		m_state = LxPlugInState.STARTED;
	}
	
	@Override
	public synchronized void stopPlugIn()
		throws SecurityException
	{
		// There is no state check here. The state becomes STOPPED from any state, and because
		// startPlugIn requires INITIALIZED, a later start needs initPlugIn to run again.
		Enumeration services = m_serviceMap.elements(); 
		while (services.hasMoreElements())
		{
			LxiPlugIn service = (LxiPlugIn) services.nextElement();
			service.stopPlugIn();
		}

		m_state = LxPlugInState.STOPPED;
	}


	@Override
	public synchronized LxPlugInState getPlugInState()
	{
		return m_state;
	}

	
	public synchronized void sendAlert(LxFeatureAlert alertSource, Vector destinations)
		throws
			IllegalStateException, 
			IllegalArgumentException
	{		
		// Make sure we are in an initialized state.
		if (m_state != LxPlugInState.STARTED)
		{
			throw new IllegalStateException("ERROR: Communications service not initialized!");
		}
		
		// Listeners are told of the alert before the destinations are checked, so they see it even
		// when the call then throws.
		notifyFeatureAlertListeners(alertSource);
		
		// Validate destinations.
		if (validateDestinations(destinations) == false)
		{
			throw new IllegalArgumentException("ERROR: sendAlert called with non URL destination objects.");
		}
		
		// Each mapped service receives the same alert and destination vector.
		Enumeration services = m_serviceMap.elements(); 
		while (services.hasMoreElements())
		{
			LxProtocolService commService = (LxProtocolService) services.nextElement();
			commService.send(alertSource, destinations);
		}
	}
	
	
	public void sendRequest(LxRequest request)
		throws IllegalStateException
	{
		// Make sure we are in an initialized state.
		if (m_state != LxPlugInState.STARTED)
		{
			throw new IllegalStateException("ERROR: Communications service not initialized!");
		}
		
		Enumeration services = m_serviceMap.elements(); 
		while (services.hasMoreElements())
		{
			LxProtocolService service = (LxProtocolService) services.nextElement();
			service.send(request);
		}
	}
	/**
	 * The whole vector goes to each service unchanged. Its elements are not checked here.
	 */
	public void sendRequest(Vector requests)
		throws IllegalStateException
	{
		// Make sure we are in an initialized state.
		if (m_state != LxPlugInState.STARTED)
		{
			throw new IllegalStateException("ERROR: Communications service not initialized!");
		}
		
		Enumeration services = m_serviceMap.elements(); 
		while (services.hasMoreElements())
		{
			LxProtocolService service = (LxProtocolService) services.nextElement();
			service.send(requests);
		}
	}
	
	
	public void sendResponse(LxRequestResponse response)
	{
		// Make sure we are in an initialized state.
		if (m_state != LxPlugInState.STARTED)
		{
			throw new IllegalStateException("ERROR: Communications service not initialized!");
		}
		
		Enumeration services = m_serviceMap.elements(); 
		while (services.hasMoreElements())
		{
			LxProtocolService service = (LxProtocolService) services.nextElement();
			service.send(response);
		}
	}
	
	
	public synchronized void addFeatureAlertListener(LxiFeatureAlertListener listener)
	{
		// Duplicates are detected with equals and ignored. The other add methods below follow the
		// same rule.
		if (m_featureAlertListeners.contains(listener) == false)
		{
			m_featureAlertListeners.addElement(listener);
		}		
	}
	public synchronized void removeFeatureAlertListener(LxiFeatureAlertListener listener)
	{
		if (m_featureAlertListeners.contains(listener))
		{
			m_featureAlertListeners.removeElement(listener);
		}
	}
	
	
	public synchronized void addRequestListener(LxiRequestListener listener)
	{
		if (m_requestListeners.contains(listener) == false)
		{
			m_requestListeners.addElement(listener);
		}		
	}
	public synchronized void removeRequestListener(LxiRequestListener listener)
	{
		if (m_requestListeners.contains(listener))
		{
			m_requestListeners.removeElement(listener);
		}
	}
	
	
	public synchronized void addRequestResponseListener(LxiRequestResponseListener listener)
	{
		if (m_requestResponseListeners.contains(listener) == false)
		{
			m_requestResponseListeners.addElement(listener);
		}		
	}
	public synchronized void removeRequestResponseListener(LxiRequestResponseListener listener)
	{
		if (m_requestResponseListeners.contains(listener))
		{
			m_requestResponseListeners.removeElement(listener);
		}
	}
	

	// Attempts to enforce singleton.
	public LxCommService()
	{
		// Each new instance replaces the stored singleton and starts in CONSTRUCTED.
		m_state = LxPlugInState.CONSTRUCTED;
		s_commService = this;
	}

	
	// protected methods
	protected boolean validateDestinations(Vector destinations)
	{
		// An empty vector is valid. For [URL, "host"], the check stops at the String and returns
		// false.
		boolean valid = true;
		
		Enumeration dstElements = destinations.elements();
		while (dstElements.hasMoreElements())
		{
			if (dstElements.nextElement() instanceof URL == false)
			{
				valid = false;
				break;
			}
		}
		
		return valid;
	}
	
	protected LxProtocolService getProtocolService(String protocol)
	{
		// The key is a service name from the configured list, such as "snmpService". Returns null
		// if no service is mapped under it.
		return (LxProtocolService) m_serviceMap.get(protocol);
	}
	
	protected void notifyFeatureAlertListeners(LxFeatureAlert alertSource)
	{
		// The loop walks a shallow copy, so a callback that adds or removes listeners does not
		// disturb this pass.
		Vector invocationVector = (Vector) m_featureAlertListeners.clone();
		
		for (int i = 0; i < invocationVector.size(); i++)
		{
			LxiFeatureAlertListener invocationObject = (LxiFeatureAlertListener) invocationVector.elementAt(i);
			
			invocationObject.featureAlertCb(alertSource);
		}		
	}
	
	
	protected void notifyRequestListeners(LxRequest request)
	{
		Vector invocationVector = (Vector) m_requestListeners.clone();
		
		for (int i = 0; i < invocationVector.size(); i++)
		{
			LxiRequestListener invocationObject = (LxiRequestListener) invocationVector.elementAt(i);
			
			invocationObject.requestCb(request);
		}				
	}


	protected void notifyRequestResponseListeners(LxRequestResponse response)
	{
		Vector invocationVector = (Vector) m_requestResponseListeners.clone();
		
		for (int i = 0; i < invocationVector.size(); i++)
		{
			LxiRequestResponseListener invocationObject = (LxiRequestResponseListener) invocationVector.elementAt(i);
			
			invocationObject.requestResponseCb(response);
		}				
	}
	
	
	@Override
	public void serviceInterruptCb(Object data)
	{
		// Dispatch is by the runtime type of data. null and any other type are ignored.
		if (LxFeatureAlert.class.isInstance(data))
		{
			notifyFeatureAlertListeners((LxFeatureAlert) data);
		}
		else if (LxRequest.class.isInstance(data))
		{
			notifyRequestListeners((LxRequest) data);
		}
		else if (LxRequestResponse.class.isInstance(data))
		{
			notifyRequestResponseListeners((LxRequestResponse) data);
		}
	}
	

	// Member Data
	private Hashtable m_serviceMap = new Hashtable();

	/**
	 * These lists are changed only under this object's lock, and the notify methods iterate over
	 * copies of them.
	 */
	private Vector m_featureAlertListeners = new Vector();
	private Vector m_requestListeners = new Vector();
	private Vector m_requestResponseListeners = new Vector();

	/**
	 * Moves from CONSTRUCTED to INITIALIZED, then STARTED or STOPPED.
	 */
	private LxPlugInState m_state;
	private String m_name;
	private String m_mode;

	// Attempts to enforce singleton.
	private static LxCommService s_commService;
}
