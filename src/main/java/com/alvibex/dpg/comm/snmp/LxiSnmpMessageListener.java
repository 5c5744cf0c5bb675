package com.alvibex.dpg.comm.snmp;

/**
 * Told of every SNMP message received on a socket it listens on.
 */
public interface LxiSnmpMessageListener
{
    /**
     * @param message the message received
     */
    public void messageCb(LxSnmpMessage message);
}
