package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.swing.tree.LxiGuiTreeItem;

import javax.swing.tree.DefaultTreeModel;

/**
 * Base of the main viewer's tree models: the root is the tree node of a GUI list (the
 * logical device list or the logical workstation list), and only the items shown for the
 * view's keyword get nodes. The nodes follow the items as they change.
 */
abstract class LxBaseKeywordTreeModel extends DefaultTreeModel
{
	/**
	 * Creates the model.
	 *
	 * @param rootItem the item at the root, or null for an empty tree
	 * @param keyword the keyword of the view
	 */
	protected LxBaseKeywordTreeModel(LxiGuiTreeItem rootItem, String keyword)
	{
		super(null);
		if (null != rootItem)
		{
			setRoot(rootItem.createTreeNode(this, new String[] { keyword }));
		}
	}
}
