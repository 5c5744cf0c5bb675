package com.alvibex.dpg.publish;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.net.LxInetAddress;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.UnknownHostException;

/**
A described channel between Publish-Subscribe (PS)
servers.

In addition to standard hashing and equals() methods, define
how to correctly serialize and deserialize this
(see also LxiChannelDef).
*/
class LxSocketChannelDef implements LxiChannelDef
{
	/**
	 * Only null and empty host names are rejected by the constructor. A name that fails to resolve
	 * still builds an object, with a null address.
	 */
	static final long serialVersionUID = 7252471085223192811L;

	//---- non-static member variables --------------------

	private String m_origHostName;
	private int m_port;

	/**
	Holds the resolved address of the destination host.  Not serialized
	by default; writeObject()/readObject() write and re-resolve it.
	**/
	private transient LxInetAddress m_inetAddress;

    /**
    Precalculated hashCode so hashCode() method which must be efficient
    is just a O(1) simple return() type operation.  Any code
    that changes any internal variable(s) that would affect this hash
    must re-calculate this cached hash code.  The pseudo-const value thus
    is final in that identical LxSocketChannelDef objects must have the
    same hashCode():
      if (x.equals(y)) x.hashCode() == y.hashCode()
    */
    private final int m_hashCode;

	//---- construction -----------------------------------

    /**
    @param name The hostname or IPaddr of where to connect
    @param port The port number where the PS Server listens
    */
	public LxSocketChannelDef(String name, int port)
	 throws IllegalArgumentException
	{
		if (null == name)
			throw new IllegalArgumentException("HostName is null");
		if (name.length() < 1)
			throw new IllegalArgumentException("HostName is empty");

		m_origHostName = name;
		m_port = port;

		initInetAddress(name);

        // Compute and cache the member variable hashCode just once
		// (do this after setting all relevant fields above).
		m_hashCode = (getHostAddress() + m_port).hashCode();
	}

	public LxSocketChannelDef(LxInetAddress sockAddr, int port)
	{
		LxDebug.ASSERT(sockAddr != null);

		// The host name is taken from the given address, so getOriginalHostName() may differ from
		// the text a caller first used.
		m_inetAddress = sockAddr;
		m_origHostName = m_inetAddress.getHostName();
		m_port = port;

		// Compute and cache the member variable hashCode just once
		// (do this after setting all relevant fields above).
		m_hashCode = (getHostAddress() + m_port).hashCode();
	}

	/** Try to resolve the given name to an InetAddress **/
	private void initInetAddress(String name)
	{
		// An unknown host is swallowed and m_inetAddress is left as it was, so callers test it for
		// null afterwards.
		try
		{
			m_inetAddress = LxInetAddress.getByName(name);
		}
		catch (UnknownHostException ex)
		{
		}
	}

	//---- package protected methods ----------------------

    /**
    This is the name that was passed in caller's constructor and can
    be used for reference purposes.
    */
	final String getOriginalHostName()
	{
		return m_origHostName;
	}

    //---- public methods ---------------------------------

    /**
    Return the hostname part of this sockaddr.  The returned hostname
    may not be the same string as was passed to the constructor.
    Returns null if the host could not be resolved.
    */
	public String getHostName()
	{
		return (null != m_inetAddress) ? m_inetAddress.getHostName() : null;
	}

    /**
    Return the IPV4 address part of this sockaddr based on the
    constructor's input string host value.
    If the constructor's input string wasn't resolvable, null is ret.
    */
	String getHostAddress()
	{
		return (null != m_inetAddress)
						? m_inetAddress.getHostAddress() : null;
	}

	final int getPort()
	{
		return m_port;
	}

	//-------------------------
	// Method required by LxiChannelDef interface

    /**
    Return the resolved InetAddress, or null if not resolved.
    */
	public LxInetAddress getInetAddress()
	{
		return m_inetAddress;
	}

    /**
    Compare just the host component of this LxSocketChannelDef to
    the given host, using the resolved address's equals().
    An unresolved hostname or IP will never equal anything.
    */
	public boolean compareHost(Object otherAddress)
	{
		boolean resultFlag = false;
		if (m_inetAddress != null)
			resultFlag = m_inetAddress.equals(otherAddress);
		return resultFlag;
	}

	/** Return the cached hash code, or the one shared by all local host addresses. **/
	public int hashCode()
	{
		// Local host addresses compare equal to each other, so they share one hash
		if (null != m_inetAddress && m_inetAddress.isLocalHost())
			return (LxInetAddress.LOCALHOST + m_port).hashCode();
		return m_hashCode;
	}

    /**
    Compare two sockets.  They're considered equal if they
    have the same resolved inet address and port.
    Note: An unresolved address compares false.
    */
	public boolean equals(Object o)
	{
		if (null == o)
			return false;

		// Identity is checked before the address, so an unresolved object still equals itself but
		// never any other object.
		if (this == o)
			return true;

		// This is an exact class match, so a subclass instance never equals this class, which
		// keeps equals() symmetric.
		if (!getClass().equals(o.getClass()))
			return false;

		LxSocketChannelDef objSock = (LxSocketChannelDef) o;
        // The same address on a different port is a different channel.
        if (m_port != objSock.m_port)
        	return false;

        // Compare the hosts' IP values - not just names
		return null != m_inetAddress && m_inetAddress.equals(objSock.getInetAddress());
	}

    public String toString()
    {
        String s = super.toString();
        s += "; Host=";

        // Falls back to the caller's original name when the host did not resolve.
        if (null != m_inetAddress)
            s += m_inetAddress.toString();
        else
		    s += m_origHostName;

		s += "; Port=" + m_port;
        return s;
    }

	// ---- Serializable methods -------------------------------------
	// Write nontransient variables to stream, listing hostName & address

	private void writeObject(ObjectOutputStream out)
		throws IOException
	{
		// The two strings follow the default fields in this order, and readObject() must read them
		// in the same order.
		out.defaultWriteObject();
		out.writeObject(getHostName());
		out.writeObject(getHostAddress());
	}

	/**
	* Override default serialization implementation to properly create internal data
	* structures from the serialized representation.
	*
	* @param in input stream
	*
	* @throws IOException
	* @throws ClassNotFoundException
	*/
	private synchronized void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException
	{
		// m_hashCode is restored here with the default fields, so it keeps the value computed when
		// the object was built.
		in.defaultReadObject();

		// Try to resolve the host name first; fall back to the
		// address string if that fails.
		String hostName = (String) in.readObject();
		String addrName = (String) in.readObject();
		// The transient address is null after defaultReadObject(), so the null test below detects
		// a failed name lookup. Either string may itself be null if the writer had no resolved
		// address.
		initInetAddress(hostName);
		if (null == m_inetAddress)
			initInetAddress(addrName);
	}

}
