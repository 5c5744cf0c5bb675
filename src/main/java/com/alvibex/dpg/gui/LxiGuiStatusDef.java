package com.alvibex.dpg.gui;

import javax.swing.Icon;

/**
 * Defines the status values of a kind of GUI object: which values exist, how they rank,
 * and the icon that shows each of them.
 */
public interface LxiGuiStatusDef
{
	/**
	 * Returns the better of two status values.
	 */
	public int calcBestStatus(int status1, int status2);

	/**
	 * Returns the worse of two status values.
	 */
	public int calcWorstStatus(int status1, int status2);

	/**
	 * Returns the icon for a status value in a size from 1 (tiny) to 5 (huge), or null.
	 */
	public Icon getStatusIcon(int status, int size);

	/**
	 * Returns the best status value.
	 */
	public int getBestStatus();

	/**
	 * Returns the worst status value.
	 */
	public int getWorstStatus();

	/**
	 * Returns the normal status value.
	 */
	public int getNormalStatus();

	/**
	 * Returns true when the value is the normal status.
	 */
	public boolean isStatusNormal(int status);

	/**
	 * Returns true when the value is a good (not impaired) status.
	 */
	public boolean isStatusGood(int status);

	/**
	 * Returns true when the value is a status of this definition.
	 */
	public boolean isStatusValid(int status);
}
