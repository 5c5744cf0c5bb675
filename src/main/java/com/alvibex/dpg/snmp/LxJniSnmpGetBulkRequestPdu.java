package com.alvibex.dpg.snmp;

/**
 * This class represents a received SNMP get-bulk request PDU.
 */
public class LxJniSnmpGetBulkRequestPdu extends LxJniSnmpPdu
{
	//////////////////////
	// Package Internal //
	//////////////////////

	LxJniSnmpGetBulkRequestPdu(int pduPtr) throws LxJniSnmpException
	{
		super(pduPtr);
		m_pduType = GET_BULK_REQUEST_TYPE;
	}
}
