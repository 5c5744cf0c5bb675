package com.alvibex.dpg.app.mainViewer;

/**
 * Tree model of the system view: the devices; the root is the logical device list, shown for the
 * system view keyword.
 */
public class LxSystemViewTreeModel extends LxBaseKeywordTreeModel
{
	/**
	 * Creates the model over the main viewer's list.
	 */
	public LxSystemViewTreeModel()
	{
		super(LxMainViewerApp.getLogicalDeviceList(), LxMainViewerApp.SYSTEMVIEW_KEYWORD);
	}
}
