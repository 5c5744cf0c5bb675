package com.alvibex.dpg.publish;

import com.alvibex.dpg.net.LxInetAddress;

import java.io.Serializable;

/**
Internal object used to describe tracked remote peers of a PS Server.
Implementations should have hashCode() and equals() methods so
you can determine whether two channels are really the same channel.

The default implementation of this interface
is the LxSocketChannelDef class.
*/
public interface LxiChannelDef extends Serializable
{

	/**
	Must be consistent with equals() method
	*/
	public int hashCode();

	/**
	 * Redeclared to state the contract: equal channels must return the same hashCode(), so
	 * implementations can serve as hash keys. compareHost() takes Object, so the accepted argument
	 * type is up to the implementation.
	 */
	public boolean equals(Object obj);


    /**
    Return the hostname part of this channel.  The returned hostname
    may not be the same string as was used to create it.
    */
	public String getHostName();

    /**
    Return the resolved InetAddress, if resolved.
    */
	public LxInetAddress getInetAddress();

    /**
    Compare just the host component of this channel definition to
    the given host.
    */
	public boolean compareHost(Object obj);

}
