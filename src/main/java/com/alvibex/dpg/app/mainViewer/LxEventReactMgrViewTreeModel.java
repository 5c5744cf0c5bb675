package com.alvibex.dpg.app.mainViewer;

/**
 * Tree model of the event reaction view: the workstations and their event reaction databases; the root is the logical workstation list, shown for the
 * event reaction view keyword.
 */
public class LxEventReactMgrViewTreeModel extends LxBaseKeywordTreeModel
{
	/**
	 * Creates the model over the main viewer's list.
	 */
	public LxEventReactMgrViewTreeModel()
	{
		super(LxMainViewerApp.getLogicalWorkstationList(), LxMainViewerApp.EVENTREACTVIEW_KEYWORD);
	}
}
