package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxBitSetFeatureValue;

/**
 * An alarm (condition) feature: its state is a bit of the owner's status bits.
 */
public interface LxiGuiAlarmFeature extends LxiGuiFeature
{
	/**
	 * Returns the alarm state.
	 */
	public boolean getState();

	/**
	 * Takes the alarm state from the status bits.
	 *
	 * @param newValue the status bits
	 * @return the new state
	 */
	public boolean setState(LxBitSetFeatureValue newValue);

	/**
	 * Sets whether the alarm is shown even when it is not active.
	 */
	public void setForceVisible(boolean value);
}
