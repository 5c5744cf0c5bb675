package com.alvibex.dpg.comm.snmp;

/**
 * Told of the notifications (traps and informs) a session receives.
 */
public interface LxiSnmpAlertListener
{
    /**
     * @param alert the trap or inform
     */
    public void alertListenerCb(LxSnmpMessage alert);
}
