package com.alvibex.dpg.swing.tree;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;
import com.alvibex.dpg.utility.LxiParent;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 * This class helps with tree node functionality.
 */
public class LxGuiTreeNodeSupport 
{
	// Keys are LxiGuiTreeNode objects, values are String [] 
	private LxHashtable		m_hashTreeNodeToKeywordArray	= new LxHashtable();
	/**
	 * Only an owner that is also an LxiParent has children to mirror; for any other owner
	 * displayVisibleChildren() does nothing.
	 */
	private LxiGuiTreeItem	m_owner;

	

	public LxGuiTreeNodeSupport( LxiGuiTreeItem owner )
	{
		m_owner	= owner;
	}


	/**
	 * The keywords stored here are passed to isVisible() and createTreeNode() each time this node
	 * is resynced or rebuilt.
	 */
	public void registerTreeNode( LxiGuiTreeNode treeNode, String [] keywords )
	{
		m_hashTreeNodeToKeywordArray.put( treeNode, keywords );
	}


	public void unregisterTreeNode( LxiGuiTreeNode treeNode )
	{
		m_hashTreeNodeToKeywordArray.remove( treeNode );
	}


	public boolean isRegistered( LxiGuiTreeNode treeNode )
	{
		return m_hashTreeNodeToKeywordArray.containsKey( treeNode );
	}


	public String [] getKeywordArray( LxiGuiTreeNode treeNode )
	{
		return (String[]) m_hashTreeNodeToKeywordArray.get( treeNode );
	}


	/**
	 * Destroy this tree node.  Only a root node can have its items/nodes destroyed.
	 *
	 * @return false when we could not destroy all objects.
	 */
	public static boolean destroyTreeNode( LxiGuiTreeNode treeNode )
	{
		// Only a parentless node is processed; any other node returns false and its children are
		// left untouched.
		if( null != treeNode.getParent() )
		{
			// User needs to deal with only his root node.
			String	userText	= null == treeNode.getDisplayName() ? "null" : treeNode.getDisplayName();

			return false;		
		}

		// Each child is detached before its item destroys it. A child or user object of the wrong
		// type raises ClassCastException, and that child is skipped silently.
		Enumeration childTreeNodes	= Collections.enumeration( Collections.list( treeNode.children() ) );

		while( childTreeNodes.hasMoreElements() )
		{
			try
			{
				LxiGuiTreeNode rCurChildTreeNode	= (LxiGuiTreeNode) childTreeNodes.nextElement();
				LxiGuiTreeNode rParentTreeNode		= (LxiGuiTreeNode) rCurChildTreeNode.getParent();
				int iChildIndex						= rParentTreeNode.getIndex( rCurChildTreeNode );

				// Remove this child node from the parent tree node.
				rCurChildTreeNode.removeFromParent();

				// Let the object that created this tree item destroy its tree nodes.
				LxiGuiTreeItem rTreeItem	= (LxiGuiTreeItem) rCurChildTreeNode.getUserObject();

				// On failure the child is inserted back at its old index, and later children
				// stay in place. The root keeps its user object, because that is cleared only
				// after every child succeeds.
				if( rTreeItem.destroyTreeNode( rCurChildTreeNode ) )
				{
					// Success, carry on.
				}
				else
				{
					// oh well, put this node back into the tree and bail.
					rParentTreeNode.insert( rCurChildTreeNode, iChildIndex );
					return false;
				}
			}
			catch( ClassCastException exception )
			{
			}
		}

		// All tree nodes and their objects have been taken care of (assuming that all objects underneath
		// the root node were created by objects that implement LxiGuiTreeItem).  Now, we can disassociate
		// this tree node with its user.
		treeNode.setUserObject( null );
		return true;
	}


	/**
	 * Make sure that every registered tree node has all direct-child items of the owner
	 * displayed and visible.  This may entail creating new tree nodes, deleting existing
	 * tree nodes, or both.
	 *
	 * Only child items of type <tt>treeItemClass</tt> or a subclass get new tree nodes.
	 *
	 * @param	treeItemClass        ... the class of the child items to display; null means any class.
	 */
	public void displayVisibleChildren( Class treeItemClass )
	{
		if( ! ( m_owner instanceof LxiParent ) )
		{
			return;
		}

		Object []	aChildTreeItems	= ( (LxiParent) m_owner ).getChildren();

		if( null == aChildTreeItems )
		{
			// A null child list counts as empty, so the first pass removes every existing child
			// node.
			aChildTreeItems	= new LxiGuiTreeItem[ 0 ];
		}

		Class	visibleChildClass	= null;

		if( null != treeItemClass )
		{
			visibleChildClass	= treeItemClass;
		}
		else
		{
			// With no class given, Object.class makes every LxiGuiTreeItem child eligible for a
			// new node.
			visibleChildClass	= Object.class;
		}

		// We must check the display of every tree node we manage.
		Enumeration 	rTreeNodes		= m_hashTreeNodeToKeywordArray.keys();
		LxiGuiTreeNode	rCurTreeNode;

		while( rTreeNodes.hasMoreElements() )
		{
			rCurTreeNode			= (LxiGuiTreeNode) rTreeNodes.nextElement();
			String []	keywords	= (String[]) m_hashTreeNodeToKeywordArray.get( rCurTreeNode );

			displayVisibleChildren( aChildTreeItems, visibleChildClass, rCurTreeNode, keywords );
		}
	}


	/**
	 * This runs two passes over the items and the node's children, assuming both are in the same
	 * order and matching an item to a node's user object by identity. The first pass removes nodes
	 * that have no item or whose item is not visible; the second inserts nodes for items that have
	 * none.
	 */
	private void displayVisibleChildren( Object []		aChildTreeItems,
										Class			visibleChildClass,
										LxiGuiTreeNode	rTreeNode,
										String []		keywords )
	{
		if( null == aChildTreeItems )
		{
			return;
		}

		if( null == visibleChildClass )
		{
			return;
		}

		if( rTreeNode == null )
		{
			return;
		}

		int			iItem			= 0;		// index counter for aChildTreeItems
		int			iNode			= 0;		// index for aChildTreeNodes 
		int []		aInsIndexes	= new int[ 0 ];
		int []		aRemIndexes;
		Vector		removedItems	= new Vector();
		LxiGuiTreeItem	rChildTreeItem;
		LxiGuiTreeNode	rChildTreeNode;
		LxiGuiTreeNode	rNewTreeNode;

		// Get root tree node to sync on
		TreeNode rRoot	= rTreeNode.getRoot();
		if( null == rRoot )
		{
			rRoot	= rTreeNode;
		}

		// Locking on the root serializes this with rebuildChildNodes(), which takes the same lock.
		// The insert and remove notifications below wait for the event dispatch thread after this
		// lock has been released.
		synchronized( rRoot )
		{
			LxiGuiTreeNode [] aChildTreeNodes	= (LxiGuiTreeNode []) 
									LxCollectionUtility.toArray( LxiGuiTreeNode.class, rTreeNode.children() );

			/*
			 *  1.)	Remove existing tree nodes that don't have direct-child items 
			 * 		in their parent items.
			 */
			aRemIndexes	= new int[ aChildTreeNodes.length ];

			// Cycle through all node and item arrays and remove nodes that don't have items.
			iNode	= 0;
			iItem	= 0;
			// On a mismatch only the item index advances, because a later item may still match
			// this node. Example: with items [A,B,C] and nodes [A,C], A matches, B is skipped and
			// C matches.
			while( ( iItem < aChildTreeItems.length ) && ( iNode < aChildTreeNodes.length ) )
			{
				if( aChildTreeItems[ iItem ] instanceof LxiGuiTreeItem )
				{
					rChildTreeItem	= (LxiGuiTreeItem) aChildTreeItems[ iItem ];
					rChildTreeNode	= aChildTreeNodes[ iNode ];

					if( null != rChildTreeNode && rChildTreeNode.getUserObject() instanceof LxiGuiTreeItem )
					{
						if( rChildTreeItem == rChildTreeNode.getUserObject() )
						{
							// Node is ok, no action needs to be done, but move to the next node and item.
							if( ! rChildTreeItem.isVisible( keywords ) )
							{
								// This node is not visible, destroy it.
								removeNode( rTreeNode, aChildTreeNodes, iNode, aRemIndexes, removedItems );
							}
							// A matched but invisible item still uses up both its item and its
							// node, because removeNode() has already taken the node out.
							iItem++;
							iNode++;
						}
						else
						{
							// Node is not ok, while it may be ok later, we need to move to the next item.
							iItem++;
						}
					}
					else
					{
						// This node has no tree item as its user object, skip it.
						iNode++;
					}
				}
				else
				{
					// This is an invalid object item, it can't be displayed.
					iItem++;
				}
			}

			// We must destroy the remaining tree nodes b/c we have no more items to compare.
			while( iNode < aChildTreeNodes.length )
			{
				// We must destroy this tree node because it has no corresponding child object.
				removeNode( rTreeNode, aChildTreeNodes, iNode, aRemIndexes, removedItems );
				iNode++;
			}

		}

		// Notify tree so it removes the objects.
		if( removedItems.size() > 0 )
		{
			// The number of removed nodes equals the number of filled slots in aRemIndexes.
			// These are ascending indexes into the child list as it stood before removal,
			// which is what nodesWereRemoved() expects.
			int []	aRemovedIndexes	= new int[ removedItems.size() ];

			System.arraycopy( aRemIndexes, 0, aRemovedIndexes, 0, aRemovedIndexes.length );
			notifyNodesWereRemoved( rTreeNode, aRemovedIndexes, LxCollectionUtility.toArray(removedItems) );
		}

		aRemIndexes		= new int[ 0 ];

		/*
		 *  2.)	Add tree nodes for items that are not yet in the container.
		 */
		int	 iInsCount	= 0;
		// The live index of node iNode is iNode + iInsOffset. Example: with nodes [C] and
		// items [A,B,C], A goes in at 0, B at 1, and C then matches at live index 2.
		int	 iInsOffset	= 0; 			// b/c when we insert a new element, all old elements shift up 1 position!

		synchronized( rRoot )
		{

			// The children are read again because the first pass changed them.
			LxiGuiTreeNode [] aChildTreeNodes1	= (LxiGuiTreeNode []) 
									LxCollectionUtility.toArray( LxiGuiTreeNode.class, rTreeNode.children() );
			// Each item adds at most one node, so the number of items bounds the insert count.
			aInsIndexes		= new int[ aChildTreeItems.length ];
			iItem	= 0;
			iNode	= 0;

			// Cycle through all node and item arrays in a tandum
			while( ( iNode < aChildTreeNodes1.length ) && ( iItem < aChildTreeItems.length ) )
			{
				if( aChildTreeItems[ iItem ] instanceof LxiGuiTreeItem )
				{
					rChildTreeItem	= (LxiGuiTreeItem) aChildTreeItems[ iItem ];
					rChildTreeNode	= aChildTreeNodes1[ iNode ];

					if( null != rChildTreeNode && rChildTreeNode.getUserObject() instanceof LxiGuiTreeItem )
					{
						if( rChildTreeItem == rChildTreeNode.getUserObject() )
						{
							// Node is ok, no action needs to be done, but move to the next node and item.
							iItem++;
							iNode++;
						}
						else
						{
							// Node is not ok, so we need to insert a node for this item.
							if( visibleChildClass.isAssignableFrom( rChildTreeItem.getClass() ) )
							{
								// If createTreeNode() returns null, nothing is inserted for this
								// item.
								rNewTreeNode	= rChildTreeItem.createTreeNode( rTreeNode.getTreeModel(), keywords );

								// We don't have a corresponding node for this object, add a new node
								// based on its type.
								if( null != rNewTreeNode )
								{
									// add the new node, right before the current container node we are dealing with.
									try
									{
										int addIndex	= iNode + iInsOffset;

										rTreeNode.insert( rNewTreeNode, addIndex );
										// The index is recorded only once the insert succeeds. A
										// failed insert destroys the new node and is not counted.
										aInsIndexes[ iInsCount++ ]	= addIndex;

										// Getting ready to add the next node, we must adjust its index by
										// how many we've already inserted.
										iInsOffset++;
									}
									catch( Exception exception )
									{
										// We couldn't add this node, destroy it.
										rChildTreeItem.destroyTreeNode( rNewTreeNode );
									}
								}

								// Move the item pointer only b/c we put the item before our current
								// insertion point and we didn't use up the node yet.
								iItem++;
							}
							else
							{
								// This object is not a type that we want to display, move to the next one.
								iItem++;
							}
						}
					}
					else
					{
						// This node has no tree item as its user object, move on.
						iNode++;
					}
				}
				else
				{
					// This is an invalid object item, it can't be displayed.
					iItem++;
				}
			}

			// We must add the remaining tree nodes now b/c they have no corresponding node.
			while( iItem < aChildTreeItems.length )
			{
				if( aChildTreeItems[ iItem ] instanceof LxiGuiTreeItem )
				{
					rChildTreeItem	= (LxiGuiTreeItem) aChildTreeItems[ iItem ];

					// Check the type of this child and only insert if asked for.
					if( visibleChildClass.isAssignableFrom( rChildTreeItem.getClass() ) )
					{
						rNewTreeNode	= rChildTreeItem.createTreeNode( rTreeNode.getTreeModel(), keywords );

						if( null != rNewTreeNode )
						{
							rTreeNode.add( rNewTreeNode );
							// Only trailing items reach this point, with iNode equal to the old
							// child count, so iInsOffset + iNode is the append position. Example:
							// 2 old children and 1 earlier insert give index 3.
							aInsIndexes[ iInsCount++ ]	= iInsOffset + iNode++;
						}
					}
				}

				// Move on to the next item.
				iItem++;
			}

		}

			// The insert indexes are ascending positions in the final child list.
			if( iInsCount > 0 )
			{
				// We must add the tree nodes without a connected object now.
				int []	aAddedIndexes	= new int[ iInsCount ];

				System.arraycopy( aInsIndexes, 0, aAddedIndexes, 0, aAddedIndexes.length );
				notifyNodesWereInserted( rTreeNode, aAddedIndexes );
			}
	}


	/**
	 * Removes the live child that was originally at iIndex and records iIndex. Each earlier
	 * removal shifts later children down by one: removing original indexes 1 and 3 calls remove(1)
	 * and then remove(2). On an exception nothing is recorded, but destroyTreeNode() is still
	 * called.
	 */
	private void removeNode( LxiGuiTreeNode	parent,
					LxiGuiTreeNode []	aTreeNodes,
					int					iIndex,
					int []				aRemIndexes,
					Vector				removedItems )
	{
		LxiGuiTreeNode	node	= null;

		try
		{
			node	= aTreeNodes[ iIndex ];

			int iTheIndex	= iIndex - removedItems.size();	// index is off because we remove items as we loop

			parent.remove( iTheIndex );
			aRemIndexes[ removedItems.size() ] 	= iIndex;
			removedItems.addElement( node );
		}
		catch( Exception exception2 )
		{
			String	sText	= null != node ? node.getDisplayName() : "(null)";
		}

		// let the node destroy itself
		node.destroyTreeNode( node );
	}


	/**
	 * Tell tree rebuild and resync all nodes that this GUI tree item supports.
	 */
	public void rebuildChildNodes()
	{
		// We must check the display of every tree node we manage.
		Enumeration 	treeNodes		= m_hashTreeNodeToKeywordArray.keys();
		LxiGuiTreeNode	curTreeNode;

		while( treeNodes.hasMoreElements() )
		{
			curTreeNode				= (LxiGuiTreeNode) treeNodes.nextElement();
			String []	keywords	= (String[]) m_hashTreeNodeToKeywordArray.get( curTreeNode );

			rebuildChildNodes( curTreeNode, keywords );
		}
	}


	/**
	 * Rebuild a tree item's children by replacing the current nodes with new instances.
	 * This does not worry about whether current nodes are in-synch with the tree item,
	 * but replaces the child nodes entirely.
	 */
	private void rebuildChildNodes( LxiGuiTreeNode treeNode, String [] keywords )
	{
		// The owner creates the replacement nodes before the lock is taken. All old children are
		// then removed and destroyed, and the new ones are appended in the owner's order.
		if( null == treeNode )
		{
			return;
		}

		// Ok, move through the item children (preserve order) and add corresponding tree nodes.
		LxiGuiTreeNode [] aNewTreeNodes	= m_owner.createChildTreeNodes( treeNode.getTreeModel(), keywords );
		int	i;

		// Get root tree node to sync on
		TreeNode rRoot	= treeNode.getRoot();
		if( null == rRoot )
		{
			rRoot	= treeNode;
		}

		synchronized( rRoot )
		{
			// Remove all old tree nodes.
			LxiGuiTreeNode [] aCurTreeNodes	= 
					(LxiGuiTreeNode []) LxCollectionUtility.toArray( LxiGuiTreeNode.class, treeNode.children() );

			for( i = 0; i < aCurTreeNodes.length; i++ )
			{
				// Remove this tree node.
				LxiGuiTreeNode rTreeNode	= aCurTreeNodes[ i ];
			
				// remove node from tree node
				treeNode.remove( rTreeNode );

				// let the node destroy itself
				rTreeNode.destroyTreeNode( rTreeNode );
			}

			// Add all new tree nodes.
			for( i = 0; i < aNewTreeNodes.length; i++ )
			{
				treeNode.add( aNewTreeNodes[ i ] );
			}
		}

		// Tell gui that an update has occurred.
		notifyNodeStructureChanged( treeNode );
	}


	/**
	 * When a node changes, the GUI only updates the node's text and icon.  At times
	 * no text or icons may change, and the GUI may not be updated.
	 */
	public static void notifyNodeChanged( final LxiGuiTreeNode treeNode )
	{
		// Off the event dispatch thread this reposts itself with invokeLater() and returns at
		// once, so the model is only touched on that thread.
		if( false == SwingUtilities.isEventDispatchThread() )
		{
			SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						notifyNodeChanged( treeNode );
					}
				}
			);
			return;
		}

		// This text is used only in the error log.
		String	callingMethod	= "Notifying Tree that TreeNode \"" + treeNode.getDisplayName() + "\" has changed.";

		try
		{
			treeNode.getTreeModel().nodeChanged( treeNode );
		}
		catch( Exception exception )
		{
			LxLogMgr.logError( callingMethod , "LxGuiTreeNodeSupport.notifyNodeChanged", null, exception );
		}
	}


	/**
	 * When the structure below a particular node changes, the GUI gets out of sync with the model.
	 */
	public static void notifyNodeStructureChanged( final LxiGuiTreeNode treeNode )
	{
		// The same reposting rule as notifyNodeChanged() applies: asynchronous and on the event
		// dispatch thread.
		if( false == SwingUtilities.isEventDispatchThread() )
		{
			SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						notifyNodeStructureChanged( treeNode );
					}
				}
			);
			return;
		}

		String	callingMethod	= 
				"Notifying Tree that TreeNode \"" + treeNode.getDisplayName() + "\" structure has changed.";

		try
		{
			treeNode.getTreeModel().nodeStructureChanged( treeNode );
		}
		catch( Exception exception )
		{
			LxLogMgr.logError( callingMethod, "LxGuiTreeNodeSupport.notifyNodeStructureChanged"
								, null, exception );
		}
	}


	/**
	 * When a node is added to a particular node, the GUI gets out of sync with the model.
	 */
	public static void notifyNodesWereInserted( final LxiGuiTreeNode treeNode, final int [] newNodes )
	{
		// invokeAndWait() blocks the caller until the model has fired. If it fails, the failure is
		// only logged and the event is not sent.
		if( false == SwingUtilities.isEventDispatchThread() )
		{
			try
			{
				SwingUtilities.invokeAndWait
				(
					new Runnable()
					{
						public void run()
						{
							notifyNodesWereInserted( treeNode, newNodes );
						}
					}
				);
			}
			catch( Exception exception )
			{
				LxLogMgr.logError( "Swing Error:  Error running SwingUtilities.invokeAndWait"
									, "LxGuiTreeNodeSupport.notifyNodesWereInserted", null, exception );
			}
			return;
		}

		String	callingMethod	= "Notifying Tree that nodes were inserted into \"" + 
									treeNode.getDisplayName() + "\"";

		try
		{
			treeNode.getTreeModel().nodesWereInserted( treeNode, newNodes );
		}
		catch( Exception exception )
		{
			LxLogMgr.logError( callingMethod, "LxGuiTreeNodeSupport.notifyNodesWereInserted"
								, null, exception );
		}
	}


	/**
	 * When a node is removed from a particular node, the GUI gets out of sync with the model.
	 */
	public static void notifyNodesWereRemoved( final LxiGuiTreeNode treeNode,
												final int [] removedNodes,
												final Object [] removedObjects )
	{
		if( false == SwingUtilities.isEventDispatchThread() )
		{
			try
			{
				SwingUtilities.invokeAndWait
				(
					new Runnable()
					{
						public void run()
						{
							notifyNodesWereRemoved( treeNode, removedNodes, removedObjects );
						}
					}
				);
			}
			catch( Exception exception )
			{
				LxLogMgr.logError( "Swing Error:  Error running SwingUtilities.invokeAndWait"
									, "LxGuiTreeNodeSupport.notifyNodesWereRemoved", null, exception );
			}
			return;
		}

		String	callingMethod	= "Notifying Tree that nodes were removed from \"" + 
									treeNode.getDisplayName() + "\"";

		try
		{
			treeNode.getTreeModel().nodesWereRemoved( treeNode, removedNodes, removedObjects );
		}
		catch( Exception exception )
		{
			LxLogMgr.logError( callingMethod, "LxGuiTreeNodeSupport.notifyNodesWereRemoved"
								, null, exception );
		}
	}


}
