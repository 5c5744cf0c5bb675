package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.publish.LxHostDef;

/**
 * The GUI's stand-in for an object that lives in a service (a host, a device, an event
 * reaction database): it subscribes to the object's publications on that host.
 */
public interface LxiGuiActiveObjectProxy extends LxiGuiSubscriber
{
	/**
	 * Returns the name of the host the object lives on.
	 */
	public String getHostName();

	/**
	 * Returns the definition of the host the object lives on.
	 */
	public LxHostDef getHostDef();

	/**
	 * Returns the prefix of the names of the object's publications.
	 */
	public String getPublicationPrefix();

	/**
	 * Returns true when the object lives on the local host.
	 */
	public boolean isLocalHost();
}
