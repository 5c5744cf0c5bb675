package com.alvibex.dpg.comm.snmp;

/**
 * Told of the requests (get, get-next, set) a session receives.
 */
public interface LxiSnmpRequestListener
{
    /**
     * @param request the request; its session sends the response
     */
    public void requestListenerCb(LxSnmpMessage request);
}
