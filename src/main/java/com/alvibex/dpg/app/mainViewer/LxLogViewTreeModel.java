package com.alvibex.dpg.app.mainViewer;

/**
 * Tree model of the event log view: the workstations; the root is the logical workstation list, shown for the
 * log view keyword.
 */
public class LxLogViewTreeModel extends LxBaseKeywordTreeModel
{
	/**
	 * Creates the model over the main viewer's list.
	 */
	public LxLogViewTreeModel()
	{
		super(LxMainViewerApp.getLogicalWorkstationList(), LxMainViewerApp.LOGVIEW_KEYWORD);
	}
}
