package com.alvibex.dpg.app.mainViewer;

import java.io.IOException;

/**
 * An editor of published data that the viewer asks to validate and save its changes.
 */
public interface LxiSavePublishedData
{
	/**
	 * Returns true when there are changes to save.
	 */
	public boolean haveDataToSave();

	/**
	 * Checks the changes; returns false (after telling the user) when they cannot be saved.
	 */
	public boolean validateData();

	/**
	 * Saves the changes.
	 *
	 * @exception IOException when saving fails
	 */
	public void saveData() throws IOException;
}
