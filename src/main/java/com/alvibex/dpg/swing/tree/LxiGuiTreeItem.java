package com.alvibex.dpg.swing.tree;

import com.alvibex.dpg.gui.LxiGuiItem;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.tree.TreeModel;

/**
 * An object shown in a GUI tree: it makes its own tree nodes (filtered by keywords), gives
 * the icons and context menu of its node, and may have a properties customizer.
 */
public interface LxiGuiTreeItem extends LxiGuiItem
{
	/**
	 * Returns the icon of the node when it is a leaf, or null for the tree's default.
	 */
	public Icon getLeafIcon();

	/**
	 * Returns the icon of the node when it is expanded, or null for the tree's default.
	 */
	public Icon getOpenIcon();

	/**
	 * Returns the icon of the node when it is collapsed, or null for the tree's default.
	 */
	public Icon getClosedIcon();

	/**
	 * Returns the icon of the item's status, or null.
	 *
	 * @param size icon size from 1 (tiny) to 5 (huge)
	 */
	public Icon getStatusIcon(int size);

	/**
	 * Returns the items (menu items and separators) of the node's context menu, or null.
	 */
	public JComponent[] getContextMenuItems();

	/**
	 * Returns true when the item has a properties customizer.
	 */
	public boolean hasPropertiesCustomizer();

	/**
	 * Returns the properties customizer, or null.
	 */
	public JComponent getPropertiesCustomizer();

	/**
	 * Creates the tree node of this item with the nodes of its visible children, or null when
	 * the item is not shown for the keywords.
	 *
	 * @param treeModel the model of the tree
	 * @param keywords the keywords of the tree, or null for all items
	 */
	public LxiGuiTreeNode createTreeNode(TreeModel treeModel, String[] keywords);

	/**
	 * Creates the tree nodes of the children shown for the keywords.
	 *
	 * @param treeModel the model of the tree
	 * @param keywords the keywords of the tree, or null for all items
	 * @return the nodes, never null
	 */
	public LxiGuiTreeNode[] createChildTreeNodes(TreeModel treeModel, String[] keywords);

	/**
	 * Destroys a node made by createTreeNode.
	 *
	 * @return false when the node could not be destroyed
	 */
	public boolean destroyTreeNode(LxiGuiTreeNode treeNode);

	/**
	 * Returns true when the item is shown for one of the keywords.
	 */
	public boolean isVisible(String[] keywords);

	/**
	 * Brings the item's nodes in step with its children.
	 *
	 * @param itemClass the class of the children that get new nodes, or null for all
	 */
	public void displayVisibleChildren(Class itemClass);
}
