package com.alvibex.dpg.proxy;

import java.io.Serializable;

/* base class for a request going to the remote Proxy Server */
class LxProxyRequest implements Serializable, Cloneable
{

	private Throwable m_error = null;

	/**
	 * Counts across this JVM, so IDs start at 0 and follow construction order.
	 */
	private static int s_idCount = 0;
	/* this is what we look up in the request queue */
	private final Serializable s_id;
	{ synchronized (LxProxyRequest.class) { s_id = new Integer(s_idCount++); } }

	/*
	 * for debugging
	 */
	public String toString()
	{
		return super.toString() + ",ID=" + getID();
	}

	/*
	 * the exception raised while processing the request, if any
	 */

	void setException(Throwable t)
	{
		m_error = t;
	}

	Throwable getException()
	{
		return m_error;
	}

	/**
	 * The copy keeps the same ID and error, so it matches the same waiter.
	 */
	LxProxyRequest duplicate()
	{
		try
		{
			return (LxProxyRequest) clone();
		}
		catch (CloneNotSupportedException c)
		{
			return null;
		}
	}

	/**
	 * The ID is restored on deserialization, so the server's reply carries the caller's ID.
	 */
	Serializable getID()
	{
		return s_id;
	}
}
