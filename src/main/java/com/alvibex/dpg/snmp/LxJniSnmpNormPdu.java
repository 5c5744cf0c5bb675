package com.alvibex.dpg.snmp;

import org.snmp4j.PDU;
import org.snmp4j.smi.Integer32;

/**
 * This class represents the SNMP PDUs that share the normal layout: request id, error status,
 * error index and the varbinds (get, get-next, response, set, inform, v2 trap, report).
 */
public class LxJniSnmpNormPdu extends LxJniSnmpPdu
{
	/**
	 * Constructor that initializes this object with the supplied information.
	 * @param pduType The PDU tag, one of the *_TYPE constants except TRAP_TYPE and
	 *  GET_BULK_REQUEST_TYPE.
	 * @param requestId The request id.
	 * @param errorStatus The error status.
	 * @param errorIndex The error index.
	 * @throws LxJniSnmpException Thrown if the type is not a normal PDU type.
	 */
	public LxJniSnmpNormPdu(short pduType, int requestId, int errorStatus, int errorIndex)
	throws LxJniSnmpException
	{
		if ((pduType < GET_REQUEST_TYPE) || (pduType > REPORT_TYPE)
			|| (pduType == TRAP_TYPE) || (pduType == GET_BULK_REQUEST_TYPE))
			throw new LxJniSnmpException("Invalid PDU type: " + pduType + "!");

		PDU pdu = new PDU();
		pdu.setType((byte)pduType);
		pdu.setRequestID(new Integer32(requestId));
		pdu.setErrorStatus(errorStatus);
		pdu.setErrorIndex(errorIndex);

		m_pduType = pduType;
		m_pointer = newHandle(pdu);
	}

	/**
	 * This method returns the request id.
	 * @return The request id.
	 */
	public int getRequestId()
	{
		return pdu().getRequestID().getValue();
	}

	/**
	 * This method returns the error status.
	 * @return The error status.
	 */
	public int getErrorStatus()
	{
		return pdu().getErrorStatus();
	}

	/**
	 * This method returns the error index.
	 * @return The error index.
	 */
	public int getErrorIndex()
	{
		return pdu().getErrorIndex();
	}

	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpNormPdu(int pduPtr) throws LxJniSnmpException
	{
		super(pduPtr);
		m_pduType = (short)getPduType(pduPtr);
	}

	private PDU pdu()
	{
		return (PDU)getHandle(m_pointer);
	}
}
