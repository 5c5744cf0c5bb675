/*
 * Base for protocol services that LxCommService loads. Its four send overloads refuse their data
 * by default, so a subclass overrides only the kinds it carries. Any overload left as the default
 * throws UnsupportedOperationException when LxCommService forwards that kind to it. A subclass
 * reports incoming alerts, requests or responses through notifyServiceInterruptListeners, which
 * calls each registered listener in turn. LxCommService adds itself as a listener during
 * initPlugIn.
 */
package com.alvibex.dpg.comm;

import com.alvibex.dpg.event.LxFeatureAlert;

import java.util.Vector;

public abstract class LxProtocolService
{
	// Public methods. A service that carries none of these requests (the SNMP service sends its
	// own messages) keeps these defaults, which refuse them.
	public void send(LxFeatureAlert alertSource, Vector destinations) { throw new UnsupportedOperationException(getClass().getName()); }
	public void send(LxRequest request) { throw new UnsupportedOperationException(getClass().getName()); }
	public void send(Vector requests) { throw new UnsupportedOperationException(getClass().getName()); }
	public void send(LxRequestResponse response) { throw new UnsupportedOperationException(getClass().getName()); }
		
	// protected methods
	protected synchronized void addServiceInterruptListener(LxiServiceInterruptListener listener)
	{
		// Uses equals to detect duplicates, so registering the same listener twice has no effect.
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
		// A shallow copy is iterated, so listeners can unregister from inside their callback
		// without skipping others.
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
