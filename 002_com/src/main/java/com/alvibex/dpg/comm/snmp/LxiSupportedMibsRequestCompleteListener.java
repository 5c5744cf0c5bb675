/*
 * The callback is invoked once after each supported-MIBs probe run finishes.
 */
package com.alvibex.dpg.comm.snmp;

interface LxiSupportedMibsRequestCompleteListener
{
   public void supportedMibsRequestCompleteCb(LxSnmpSupportedMibsRequest request);
}
