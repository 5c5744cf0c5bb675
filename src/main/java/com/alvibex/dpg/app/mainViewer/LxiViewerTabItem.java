package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;

/**
 * A tab of the main viewer: it shows a panel, saves its data, is started when shown and
 * stopped when hidden, and keeps its frame settings (such as the splitter position).
 */
public interface LxiViewerTabItem extends LxiGuiItem, LxiSavePublishedData
{
	/**
	 * Called when the tab becomes the selected one.
	 */
	public void startTabItem();

	/**
	 * Called when the tab stops being the selected one.
	 */
	public void stopTabItem();

	/**
	 * Reads the tab's frame settings.
	 *
	 * @param configStorage the store to read from, or null for the defaults
	 */
	public void readFrameConfiguration(LxiStoredInfoSource configStorage);

	/**
	 * Writes the tab's frame settings.
	 *
	 * @param configStorage the store to write to
	 */
	public void writeFrameConfiguration(LxiStoredInfoSource configStorage);
}
