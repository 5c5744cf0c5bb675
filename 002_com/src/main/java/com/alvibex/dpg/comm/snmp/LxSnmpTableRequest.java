/*
 * Walks one agent table with successive GET_NEXT requests, each starting from the OID that the
 * previous reply returned. It collects the integer value of every varbind found under the table
 * prefix into a bit set. The first reply outside the prefix, or with a non-integer value, ends the
 * walk with SUCCESS. A timeout, send exception or negative value ends it with TIMEOUT, SEND_ERROR
 * or ERROR respectively. Listeners are called once after the loop, on the running thread.
 */
package com.alvibex.dpg.comm.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpInt;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;

import java.net.InetAddress;
import java.util.BitSet;
import java.util.Vector;

// Manager-based SNMP request skeleton for arbitrary (Agent-specific) tables,
// walked with GET_NEXT under a common OID prefix.
public abstract class LxSnmpTableRequest extends LxSnmpBaseRequest
                                         implements Runnable
{
	/**
	 * run() never clears this set, so running the same request again adds to the earlier entries.
	 */
	private BitSet m_tableEntries = new BitSet();
	/**
	 * This returns the live set, not a copy.
	 */
	synchronized BitSet getTableEntries()
	{
		return m_tableEntries;
	}
	
	private String m_tablePrefixOid = null;
	protected String getTablePrefixOid()
	{
		return m_tablePrefixOid;
	}

	private InetAddress m_destination = null;
	synchronized InetAddress getDestination()
	{
		return m_destination;
	}
	
	synchronized void 
		addTableRequestCompleteListener(LxiTableRequestCompleteListener listener)
	{
		if (!m_tableRequestCompleteListeners.contains(listener))
		{
			m_tableRequestCompleteListeners.addElement(listener);
		}
	}
	
	
	synchronized void 
		removeTableRequestCompleteListener(LxiTableRequestCompleteListener listener)
	{
		if (m_tableRequestCompleteListeners.contains(listener))
		{
			m_tableRequestCompleteListeners.removeElement(listener);
		}
	}      


	public void run()
	{
		SnmpPDU reply = null;
		setResponsePdu(null);

		// The first GET_NEXT starts at the bare prefix, so the agent answers with the first row
		// under it.
		SnmpOID startOid = 
			new SnmpOID(getTablePrefixOid(), getApi());
		// The loop ends only through one of the breaks below.
		while (true)
		{
			SnmpPDU proto = new SnmpPDU(getApi());
			// GET_NEXT request
			proto.command = -95;
			proto.address = getDestination();
			if (getPort() != -1)
			{
				proto.remotePort = getPort();
			}
			proto.addNull(startOid);
			
			try
			{
				reply = getSession().syncSend(proto);
			}
			catch (SnmpException e)
			{
				LxLogMgr.log("Sending PDU (GET_NEXT): " + e.getMessage());
				
				// Send failures end the request
				setStatus(LxSnmpRequestStatus.SEND_ERROR);
				break;
			}
			

			if (reply == null)
			{
				setStatus(LxSnmpRequestStatus.TIMEOUT);
				break;
			}
			else
			{
				SnmpVarBind vb = (SnmpVarBind)reply.variables.firstElement();
				if (vb == null)
				{
					LxDebug.ASSERT(false);
				}
				// The trailing dot keeps sibling columns out. With prefix
				// .1.3.6.1.2.1.33.1.6.2.1.1, a reply OID .1.3.6.1.2.1.33.1.6.2.1.1.5 with value 5
				// sets bit 5 and seeds the next request. A reply OID .1.3.6.1.2.1.33.1.6.2.1.2.1
				// ends the walk with SUCCESS.
				if (vb.oid.toString().startsWith(getTablePrefixOid() + ".")
					&& vb.variable instanceof SnmpInt)
				{
					// Reuse the returned OID as a start point for the
					// next request
					startOid = new SnmpOID(vb.oid.toString(), getApi());
					
					// Add the returned index to the set
					int retInd = ((SnmpInt)vb.variable).intValue();
					// A negative value cannot be a BitSet index, because set() would throw
					// IndexOutOfBoundsException.
					if (retInd < 0)
					{
						LxLogMgr.log("Invalid table index (GET_NEXT): " + retInd);
						setStatus(LxSnmpRequestStatus.ERROR);
						break;
					}
					
					// The bit is the returned value, not the last arc of the OID. Duplicate values
					// set the same bit only once.
					m_tableEntries.set(retInd);
				}
				else
				{
					setStatus(LxSnmpRequestStatus.SUCCESS);
					break;
				}
			}
		}

		// This is reached after every break, so listeners are called once per run.
		notifyTableRequestCompleteListeners(this);
	}


	/**
	 * tableOid must have no trailing dot, because run() appends one when matching reply OIDs.
	 */
	protected LxSnmpTableRequest(SnmpAPI api, SnmpSession session, String tableOid, InetAddress destination, int port)
	{
		super(api, session, port);
		
		this.m_tablePrefixOid = tableOid;
		
		m_destination = destination;
	}


	protected void notifyTableRequestCompleteListeners(LxSnmpTableRequest request)
	{
		Vector listeners = (Vector)m_tableRequestCompleteListeners.clone();
		for (int i=0; i<listeners.size(); i++)
		{
			LxiTableRequestCompleteListener listener = 
				(LxiTableRequestCompleteListener)listeners.elementAt(i);
			listener.tableRequestCompleteCb(request);
		}
	}

	private Vector m_tableRequestCompleteListeners = new Vector();
}
