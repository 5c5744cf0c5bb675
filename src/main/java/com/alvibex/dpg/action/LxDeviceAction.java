package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;

/**
 * This class represents an event action that takes no action.
 */
public class LxDeviceAction extends LxBaseAction
{

	/**
	 * The simple name of this action.
	 */
	public static final String SIMPLE_NAME = "Device";


	//
	// Methods overriding LxBaseAction
	//

	/**
	 * {@inheritDoc}
	 */
	public String getClassDisplayName()
	{
		// Resource keys 51 and 52 are the same ones LxDeviceActionBean uses, so both show the same
		// name and description.
		return LxEventReactMgrResources.rb.getString(51);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getClassDisplayDescription()
	{
		return LxEventReactMgrResources.rb.getString(52);
	}

	/**
	 * Returns <code>false</code> since this action cannot be repeated.
	 * 
	 * @return <code>false</code> since this action cannot be repeated.
	 */
	public boolean isActionRepeatable()
	{
		// doAction does nothing for this action, and it is never repeated.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void init()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	protected void doAction(LxEvent anEvent) throws Exception
	{
	}

} // class LxDeviceAction
