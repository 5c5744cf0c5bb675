/*
 * Reads the Alvibex UPS alarm count with one GET and walks the alarm-ID table only when that count
 * may be nonzero. A timeout, a null first varbind, a non-gauge count or a send exception ends
 * run() with its own status and one listener notification. Otherwise control passes to the
 * inherited GET_NEXT walk, which sets the status, fills the table entries and notifies listeners
 * itself.
 */
package com.alvibex.dpg.comm.snmp;

import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpGauge;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpVarBind;

import com.alvibex.dpg.log.LxLogMgr;

import java.net.InetAddress;

// Table request for Alvibex UPS alarm IDs. The alarm count is read first
// and the table walk is skipped when it is zero.
class LxSnmpAlvibexUpsAlarmTableRequest extends LxSnmpTableRequest
{
	static final String s_lcUpsAlarms = ".1.3.6.1.4.1.476.1.1.1.1.6.1.0";
	static final String s_lcUpsAlarmId = ".1.3.6.1.4.1.476.1.1.1.1.6.2.1.1";

	static final int s_lcUpsAlarmUtilFailed = 3;
	static final int s_lcUpsAlarmOnBattery = 10;

	public void run()
	{
		// The walk clears this again, so listeners never see a response PDU left over from the
		// count query.
		setResponsePdu(null);

		SnmpPDU pdu = new SnmpPDU(getApi());
		// GET request
		pdu.command = -96;
		pdu.address = getDestination();
		if (getPort() != -1)
		{
			pdu.remotePort = getPort();
		}
		pdu.addNull(new SnmpOID(s_lcUpsAlarms, getApi()));

		SnmpPDU reply = null;

		try
		{
			reply = getSession().syncSend(pdu);

			if (reply == null)
			{
				setStatus(LxSnmpRequestStatus.TIMEOUT);
				notifyTableRequestCompleteListeners(this);
				return;
			}
			else
			{
				// Should be only one
				SnmpVarBind vb = (SnmpVarBind) reply.variables.firstElement();
				if (vb == null)
				{
					setStatus(LxSnmpRequestStatus.ERROR);
					notifyTableRequestCompleteListeners(this);
					return;
				}

				// If the reply names a different OID, the count checks are skipped and the walk
				// still runs.
				if (vb.oid.toString().equals(s_lcUpsAlarms))
				{
					if (!(vb.variable instanceof SnmpGauge))
					{
						setStatus(LxSnmpRequestStatus.ERROR);
						notifyTableRequestCompleteListeners(this);
						return;
					}
					SnmpGauge g = (SnmpGauge) vb.variable;
					long n = g.longValue();
					// A count of zero ends with SUCCESS and an untouched table-entry set, and no
					// GET_NEXT is sent.
					if (n == 0)
					{
						setStatus(LxSnmpRequestStatus.SUCCESS);
						notifyTableRequestCompleteListeners(this);
						return;
					}
				}

				// There is no notification on this path because the inherited run() calls every
				// listener once when the walk ends.
				super.run();
			}
		}
		catch (SnmpException e)
		{
			LxLogMgr.log("Sending PDU (num alarms): " + e.getMessage());
			setStatus(LxSnmpRequestStatus.SEND_ERROR);
			notifyTableRequestCompleteListeners(this);
			return;
		}
	}

	LxSnmpAlvibexUpsAlarmTableRequest(SnmpAPI api, SnmpSession session,
		InetAddress destination, int port)
	{
		// The alarm-ID column becomes the walk prefix, so the collected values are alarm IDs.
		super(api, session, s_lcUpsAlarmId, destination, port);
	}
}
