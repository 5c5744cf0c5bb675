/*
 * LxSnmpTableRequest invokes this once when its walk or count check ends.
 */
package com.alvibex.dpg.comm.snmp;

// SnmpPDU-backed GET_NEXT listeners
interface LxiTableRequestCompleteListener
{
	public void tableRequestCompleteCb(LxSnmpTableRequest request);
}
