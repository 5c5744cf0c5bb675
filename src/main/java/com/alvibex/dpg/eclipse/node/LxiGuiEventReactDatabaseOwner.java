package com.alvibex.dpg.eclipse.node;

import com.alvibex.dpg.publish.LxHostDef;

/**
 * The owner of a GUI event reaction database: the host it belongs to.
 */
public interface LxiGuiEventReactDatabaseOwner
{
	/**
	 * Returns the definition of the host.
	 */
	public LxHostDef getHostDef();
}
