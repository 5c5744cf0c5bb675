package com.alvibex.dpg.app.mainViewer;

/**
 * Tree model of the overview: devices with their feature groups and active alarms; the root is the logical device list, shown for the
 * overview keyword.
 */
public class LxOverviewTreeModel extends LxBaseKeywordTreeModel
{
	/**
	 * Creates the model over the main viewer's list.
	 */
	public LxOverviewTreeModel()
	{
		super(LxMainViewerApp.getLogicalDeviceList(), LxMainViewerApp.OVERVIEW_KEYWORD);
	}
}
