/*
 * Holds the API, session, port, completion status and response PDU that every request type shares.
 * Subclasses implement run() and record the outcome through the protected setters, and callers
 * read getStatus() and getResponsePdu() once a completion callback arrives.
 */
package com.alvibex.dpg.comm.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;

// Top level class for various types of SNMP requests.
abstract class LxSnmpBaseRequest implements Runnable
{
	private SnmpAPI m_api = null;
	SnmpAPI getApi()
	{
		return m_api;
	}

	private SnmpSession m_session = null;
	SnmpSession getSession()
	{
		return m_session;
	}

	// -1 means the session's default remote port is used
	private int m_port = -1;
	int getPort()
	{
		return m_port;
	}

	/**
	 * This stays null until a run() sets it.
	 */
	private LxSnmpRequestStatus m_status = null;
	LxSnmpRequestStatus getStatus()
	{
		return m_status;
	}

	private SnmpPDU m_responsePdu = null;
	SnmpPDU getResponsePdu()
	{
		return m_responsePdu;
	}

	public abstract void run();

	LxSnmpBaseRequest(SnmpAPI api, SnmpSession session, int port)
	{
		m_api = api;
		m_session = session;
		m_port = port;
	}
	
	protected void setResponsePdu(SnmpPDU responsePdu)
	{
		m_responsePdu = responsePdu;
	}
	
	protected void setStatus(LxSnmpRequestStatus status)
	{
		m_status = status;
	}
}
