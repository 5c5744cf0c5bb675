package com.alvibex.dpg.gui;

/**
 * A GUI object that can be enabled and disabled.
 */
public interface LxiEnableable
{
	/**
	 * Enables or disables this object.
	 */
	public void setEnabled(boolean enabled);

	/**
	 * Returns true when this object is enabled.
	 */
	public boolean isEnabled();
}
