/*
 * Sends one PDU built by the caller with a blocking send, then stores the reply and a status. It
 * then calls every registered listener once, on the thread that ran it.
 */
package com.alvibex.dpg.comm.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;

import com.alvibex.dpg.comm.LxRequest;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Vector;

// Sends a single prepared PDU synchronously and notifies listeners when done.
class LxSnmpGetRequest extends LxSnmpBaseRequest implements Runnable
{
	private SnmpPDU m_pdu = null;

	/**
	 * This is carried unchanged so a completion listener can match this SNMP request back to the
	 * LxRequest that caused it.
	 */
	private LxRequest m_request;

	LxRequest getRequest()
	{
		return m_request;
	}

	/**
	 * Adding the same listener twice has no effect, so each listener is called once per run.
	 */
	synchronized void addSnmpGetRequestCompleteListener(
		LxiSnmpGetRequestCompleteListener listener)
	{
		if (!m_snmpGetRequestCompleteListeners.contains(listener))
		{
			m_snmpGetRequestCompleteListeners.addElement(listener);
		}
	}

	synchronized void removeSnmpGetRequestCompleteListener(
		LxiSnmpGetRequestCompleteListener listener)
	{
		if (m_snmpGetRequestCompleteListeners.contains(listener))
		{
			m_snmpGetRequestCompleteListeners.removeElement(listener);
		}
	}

	public void run()
	{
		SnmpPDU reply = null;

		try
		{
			reply = getSession().syncSend(m_pdu);

			// On a timeout the stored response is null. A send exception skips this line.
			setResponsePdu(reply);

			if (reply == null)
			{
				setStatus(LxSnmpRequestStatus.TIMEOUT);
			}
			else
			{
				setStatus(LxSnmpRequestStatus.SUCCESS);
			}
		}
		catch (SnmpException e)
		{
			LxLogMgr.log("Sending PDU: " + e.getMessage());
			setStatus(LxSnmpRequestStatus.SEND_ERROR);
		}

		// This is reached on every outcome, including a send exception.
		notifySnmpGetRequestCompleteListeners(this);
	}

	LxSnmpGetRequest(SnmpAPI api, SnmpSession session, SnmpPDU pdu,
		LxRequest request, int port)
	{
		super(api, session, port);

		m_pdu = pdu;
		m_request = request;
	}
	
	void notifySnmpGetRequestCompleteListeners(LxSnmpGetRequest request)
	{
		// A copy is iterated so a listener may add or remove listeners during its callback without
		// disturbing this loop.
		Vector listeners = (Vector) m_snmpGetRequestCompleteListeners.clone();
		for (int i=0; i<listeners.size(); i++)
		{
			LxiSnmpGetRequestCompleteListener listener = (LxiSnmpGetRequestCompleteListener) listeners.elementAt(i);
			listener.snmpGetRequestCompleteCb(request);
		}
	}
	
	private Vector m_snmpGetRequestCompleteListeners = new Vector();
}
