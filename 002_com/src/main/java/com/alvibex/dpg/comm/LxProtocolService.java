package com.alvibex.dpg.comm;

import com.alvibex.dpg.event.LxFeatureAlert;

import java.util.Vector;

/**
 * Base for the protocol services that LxCommService loads by class name. Subclasses report
 * incoming alerts, requests and responses through notifyServiceInterruptListeners.
 */
public abstract class LxProtocolService
{
	// Public methods
	public abstract void send(LxFeatureAlert alertSource, Vector destinations);
	public abstract void send(LxRequest request);
	public abstract void send(Vector requests);
	public abstract void send(LxRequestResponse response);
		
	// protected methods
	protected synchronized void addServiceInterruptListener(LxiServiceInterruptListener listener)
	{
		// Duplicates are ignored, so a listener registered twice is still called only once.
		if (m_serviceInterruptListeners.contains(listener) == false)
		{
			m_serviceInterruptListeners.addElement(listener);
		}		
	}
	protected synchronized void removeServiceInterruptListener(LxiServiceInterruptListener listener)
	{
		if (m_serviceInterruptListeners.contains(listener))
		{
			m_serviceInterruptListeners.removeElement(listener);
		}
	}

	protected void notifyServiceInterruptListeners(Object data)
	{
		// Calling through a copy lets listeners unregister during the callback. An exception from
		// one listener skips the rest.
		Vector invocationVector = (Vector) m_serviceInterruptListeners.clone();
		
		for (int i = 0; i < invocationVector.size(); i++)
		{
			LxiServiceInterruptListener invocationObject = (LxiServiceInterruptListener) invocationVector.elementAt(i);
			
			invocationObject.serviceInterruptCb(data);
		}		
	}
	
	// Data Members
	private Vector m_serviceInterruptListeners = new Vector();
}
