/*
 * The callback is invoked once after each LxSnmpGetRequest run, whatever the outcome.
 */
package com.alvibex.dpg.comm.snmp;

interface LxiSnmpGetRequestCompleteListener
{
	public void snmpGetRequestCompleteCb(LxSnmpGetRequest request);
}
