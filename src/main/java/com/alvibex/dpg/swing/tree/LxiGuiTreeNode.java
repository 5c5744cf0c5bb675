package com.alvibex.dpg.swing.tree;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A subinterface of MutableTreeNode that allows a user object to be represented
 * within a javax.swing.JTree.
 * <br><br>
 * <b>Nodes vs. Items</b><br>
 * A user object represents an instance of something to be displayed (for example, a ParityBox).  The user
 * object should provide information to a LxiGuiTreeNode instance whenever asked.  It's up to the user
 * to keep everything in sync between it and the LxiGuiTreeNode.
 */
public interface LxiGuiTreeNode extends MutableTreeNode, LxiGuiTreeItem
{

	/**
	 * Returns the root of the tree that contains this node.  Same as model's root object.
	 *
	 * @return the tree node at the root of the tree containing this node.
	 */
	public TreeNode getRoot();

	
	/**
	 * Return the user object.
	 * 
	 * In Lx, all user objects must implement <code>LxiGuiItem</code> to ensure that they provide
	 * the tree GUI some of the information that it needs, such as a display name
	 * and an associated key.
	 *
	 */
	public Object getUserObject();


	/**
	 * Set the tree model for this tree node.  It's assumed that only one tree model will
	 * ever have this tree node added to it.
	 * 
	 *
	 * @param treeModel			...the model in which this tree node is added.
	 */
	public void setTreeModel( DefaultTreeModel treeModel );


	/**
	 * Get the tree model containing this tree node (same as the model that was
	 * set when calling <tt>setTreeModel()</tt>.
	 * 
	 *
	 * @return the model in which this tree node is added.
	 */
	public DefaultTreeModel getTreeModel();


	/**
	 * LxGuiTreeNodeSupport collects these into an LxiGuiTreeNode array, so children are expected
	 * to implement this interface.
	 */
	public Enumeration children();


	/**
	 * LxGuiTreeNodeSupport records an appended node's index as the current child count, so this
	 * must add the node as the last child.
	 */
	public void add( MutableTreeNode mutableNode ) throws IllegalArgumentException, IllegalStateException;


	/**
	 * Return this treenode's child that has the type pass in class.  The child must be
	 * a direct child of this treeNode, but the user object of the child must be 
	 * assignable to or equal the passed in class.  The child returned will be the first
	 * child in this node that matches such criteria.
	 */
	public LxiGuiTreeNode findChildNode( Class objectClass );


	/**
	 * @return true if the default tree selection should be chosen when objects
	 * are rebuilt.  For example, a folder should be reselected based on its
	 * contents so that when contents change, no selection-based events fire
	 * if not wanted.  A device is not the default selection because its menu items
	 * should not be active when a user selects a host folder.
	 */
	public boolean isDefaultTreeSelectionOk();

}
