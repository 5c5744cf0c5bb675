/*
 * Persistent settings for device actions: the display name and description come from the
 * event-reaction resource bundle, and resetting defaults is left entirely to the base bean.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.i18n.LxEventReactMgrResources;

/**
 * This class represents the persistent information for device actions.
 */
public abstract class LxDeviceActionBean extends LxBaseActionBean
{
	public String getClassDisplayName()
	{
		return LxEventReactMgrResources.rb.getString(51);
	}

	public String getClassDisplayDescription()
	{
		return LxEventReactMgrResources.rb.getString(52);
	}

	public void resetToDefaults(int aCategory)
	{
		super.resetToDefaults(aCategory);
	}

	/**
	 * Always false, so a device action is never marked repeatable.
	 */
	public boolean isActionRepeatable()
	{
		return false;
	}
}
