package com.alvibex.dpg.app.mainViewer;

/**
 * Tree model of the alarm view: the devices; the root is the logical device list, shown for the
 * alarm view keyword.
 */
public class LxAlarmviewTreeModel extends LxBaseKeywordTreeModel
{
	/**
	 * Creates the model over the main viewer's list.
	 */
	public LxAlarmviewTreeModel()
	{
		super(LxMainViewerApp.getLogicalDeviceList(), LxMainViewerApp.ALARMVIEW_KEYWORD);
	}
}
