package com.alvibex.dpg.swing;

import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.swing.event.LxAncestorAdapter;
import com.alvibex.dpg.swing.event.LxPopupMenuAdapter;
import com.alvibex.dpg.swing.tree.LxBaseTreePopupMenu;
import com.alvibex.dpg.swing.tree.LxTreeCellRenderer;
import com.alvibex.dpg.swing.tree.LxiGuiTreeNode;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//File name: LxTree.java
//Description: LxTree extends the JTree class with tooltips and shows the context dependant popup menu on mouse
//             right clicking.
//
//Assumptions: LxBaseTreePopupMenu is the popup menu shown on mouse right click. m_rightClickHitItemPath member
//             contains the TreePath that was right clicked at the moment.
/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public class LxTree extends JTree 
{
	// The path of the item that was last right clicked; the selection is changed only while the popup menu is shown,
	// so this member gives the right clicked item.
	private TreePath m_rightClickHitItemPath = null;
	// The previous selected tree items have to be saved while the (right click) popup menu is in progress so that they can be restored
	// after the popup menu has been closed.
	private TreePath [] m_savedSelectionPaths;
    private LxTreeCellRenderer m_treeCellRenderer;
    private boolean m_ignoreStatus = false;
    private boolean m_ignoreNormalStatus = false;
    private boolean m_ignoreGoodStatus = false;
    // The default tree selection is done based on the class of object in the tree user data.
    private Class m_defaultSelectionClass = null;
    
    private TreeModelListener m_defSelTreeModelListener = new LxDefaultSubscriptionTreeModelListener();
    private LxAncestorAdapter m_defSelAncestorAdapter = new LxDefaultSubscriptionAncestorListener();  
	
	/**
	 * While true, fireValueChanged drops selection events, so the temporary selection of the right
	 * clicked item and its later restore never reach the listeners.
	 */
	private boolean m_bPopupMenuInProgress = false;
	
	public LxTree(TreeModel treeModel)
	{
		super(treeModel);
		
		setShowsRootHandles(true);
		putClientProperty("JTree.lineStyle", "Angled");
		
		m_treeCellRenderer = new LxTreeCellRenderer();
		setCellRenderer(m_treeCellRenderer);
		
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);  
		
	    ToolTipManager.sharedInstance().registerComponent(this);  
	    
	    setCellEditor(new DefaultTreeCellEditor(this, m_treeCellRenderer));
	    setEditable(false);
	    setInvokesStopCellEditing(true);
	    
		final LxBaseTreePopupMenu popupMenu = new LxBaseTreePopupMenu(this);
		
	    // Listen to the main popup menu events		
		popupMenu.addPopupMenuListener(new LxPopupMenuAdapter()
		{
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				startPopupMenuInProgress();
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{
				finishPopupMenuInProgress();
			}
		});	
	    
	    
	    // Listen to the mouse events so that the context dependant popup menu can be shown.
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
			    // A click that is not over a row shows no menu and leaves m_rightClickHitItemPath
			    // at the previously clicked path.
			    if (LxSwingUtility.isRightMouseButton(e)) 
			    {
			    	TreePath hitItemPath = getHitItemPath(e.getX(), e.getY());
			    	
			    	if (null != hitItemPath)
			    	{	    	
					    // Get the root frame and change the cursors.
					    JFrame rootJFrame = LxSwingUtility.getRootJFrame();
					    
					    Cursor oldCursor = rootJFrame.getCursor();
					    // The wait cursor covers the popup menu's construction and show; the
					    // finally block restores it even when show throws, and any exception is
					    // swallowed.
					    rootJFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					    
						try
						{
					    	// This must be set before show, because popupMenuWillBecomeVisible
					    	// selects m_rightClickHitItemPath.
					    	m_rightClickHitItemPath = hitItemPath; 
							popupMenu.show(e.getComponent(), e.getX(), e.getY());
						}
						catch (Exception exception) 
						{

						}
						finally
						{
							// Always restore the old cursor.
						    rootJFrame.setCursor(oldCursor); 	  
						}
			    	}
			    }			

			}
		});
		
	}
	
	/**
	 * Sets the tree's cell renderer and applies the current status ignoring flags to it.
	 *
	 * @param treeCellRenderer the cell renderer
	 */	
	public void setCellRenderer(LxTreeCellRenderer treeCellRenderer)
	{
		// This overloads rather than overrides JTree.setCellRenderer, so only calls made with an
		// LxTreeCellRenderer come here.
		super.setCellRenderer(treeCellRenderer);
		
		m_treeCellRenderer = treeCellRenderer;
		
		// The current ignore flags are pushed into the new renderer so that replacing it keeps the
		// same status display.
		setIgnoreStatus(m_ignoreStatus);
		setIgnoreNormalStatus(m_ignoreNormalStatus);
		setIgnoreGoodStatus(m_ignoreGoodStatus);
	}
	
	/**
	 * Sets the model for the tree.  <code>model</code> is set
	 * as the new <code>TreeModel</code> for the receiver.
	 *
	 * @see		JTree#setModel(TreeModel)
	 * @param	model	the new model
	 */
	public synchronized void setModel(TreeModel model)
	{
	   // Start/Stop the auto subscription mechanism.
		stopDefaultSelectionMechanism();
		
		super.setModel(model);
		
		startDefaultSelectionMechanism();
	}	

	public void setIgnoreStatus(boolean ignoreStatus)
	{
		m_ignoreStatus = ignoreStatus;
		
		// The null check covers calls made before a renderer has been assigned.
		if (null != m_treeCellRenderer)
		{
			m_treeCellRenderer.setIgnoreStatus(m_ignoreStatus);
		}
	}
	
	public void setIgnoreNormalStatus(boolean ignoreNormalStatus)
	{
		m_ignoreNormalStatus = ignoreNormalStatus;
		
		if (null != m_treeCellRenderer)
		{
			m_treeCellRenderer.setIgnoreNormalStatus(m_ignoreNormalStatus);
		}
	}	
	
	public void setIgnoreGoodStatus(boolean ignoreGoodStatus)
	{
		m_ignoreGoodStatus = ignoreGoodStatus;
		
		if (null != m_treeCellRenderer)
		{
			m_treeCellRenderer.setIgnoreGoodStatus(m_ignoreGoodStatus);
		}
	}		
	
	/**
	 * Sets the default tree selection based on the node user object class.
	 */	
	public void setDefaultTreeSelection(Class defaultSelectionClass)
	{
		// The mechanism is started only on a change from no class to a class, so the listeners are
		// not registered twice.
		synchronized(this)
		{
				Class oldDefaultSelectionClass = m_defaultSelectionClass;
			m_defaultSelectionClass = defaultSelectionClass;

			if ((null == oldDefaultSelectionClass) && (null != defaultSelectionClass))
			{
					startDefaultSelectionMechanism();
			}
		}

		// Issue the selection.
		selectDefaultTreeItem();
		
	}	
	
	/**
	 * Restarts the existing default tree selection based on the node user object class.
	 */	
	public void restartDefaultTreeSelection()
	{
		if (null != m_defaultSelectionClass)
		{
			Class tempClass = m_defaultSelectionClass;
			// Clearing the class first makes the second call see a change from null, so the
			// listeners are registered again and a selection is attempted.
			setDefaultTreeSelection(null);
			setDefaultTreeSelection(tempClass);				
		}

	}		
	
	/**
	 * Selects the default tree path using the default selection class.
	 */
	private synchronized void selectDefaultTreeItem()
	{
		// The default selection is one-shot: once a class is cleared or something is selected, the
		// listeners are removed.
		if ((null == m_defaultSelectionClass) || (false == isSelectionEmpty()))
		{
			stopDefaultSelectionMechanism();
			return;
		}
		
		// The listeners stay registered while the tree is hidden, so ancestorAdded retries once it
		// becomes visible.
		if (false == isShowing())
		{
			// The tree is not yet visible, we can't set anything here.
			return;
		}
		
		TreeModel treeModel = getModel();
		if (null == treeModel)
		{
			return;
		}
		
		Object modelRootObject = treeModel.getRoot();
		if (null == modelRootObject)
		{
			return;
		}
		if (false == (modelRootObject instanceof LxiGuiTreeNode))
		{
			return;
		}		
		
		LxiGuiTreeNode modelRoot =  (LxiGuiTreeNode)modelRootObject;
		
		LxiGuiTreeNode defaultItemTreeNode = null;
		
		// First check if the root node fits.
		Object treeNodeUserObject = modelRoot.getUserObject();
		// The root wins if its user object matches; otherwise the first match from findChildNode
		// is used.
		if ((null != treeNodeUserObject) && (m_defaultSelectionClass.isInstance(treeNodeUserObject)))
		{
			defaultItemTreeNode = modelRoot;
		}
		
		if (null == defaultItemTreeNode)
		{
			defaultItemTreeNode = modelRoot.findChildNode(m_defaultSelectionClass);
		}
		
		if (null == defaultItemTreeNode)
		{
			return;
		}
		
		if (false == defaultItemTreeNode.isDefaultTreeSelectionOk())
		{
			return;
		}
		
		final TreePath selPath = getPath(defaultItemTreeNode);
		
		if (null == selPath)
		{
			// The node is not part of this tree's model, give up.
			return;
		}
		
			final JTree finalTree = this;
		
		
		
			// Deferred to the event queue, so the selection is applied after the current model or
			// ancestor event has been handled.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run() 
				{
					finalTree.setSelectionPath(selPath);
				}
			});
		
		
		return;
	}
	
	private void startDefaultSelectionMechanism()
	{
		TreeModel treeModel = getModel();
		// JTree's constructor calls setModel before this class's field initializers run, so these
		// listeners are still null during construction; the checks skip registration then.
		if ((null != treeModel) && (null != m_defSelTreeModelListener))
		{
			treeModel.addTreeModelListener(m_defSelTreeModelListener);
		}
		
		// The default selection is also issued when the tree control gets visible.
		if (null != m_defSelAncestorAdapter)
		{
			addAncestorListener(m_defSelAncestorAdapter);	
		}
		
	}
	
	private void stopDefaultSelectionMechanism()
	{
		TreeModel treeModel = getModel();
		if ((null != treeModel) && (null != m_defSelTreeModelListener))
		{
			treeModel.removeTreeModelListener(m_defSelTreeModelListener);
		}
		if (null != m_defSelAncestorAdapter)
		{
			removeAncestorListener(m_defSelAncestorAdapter);	
		}

	}
    
    public TreePath getPath(TreeNode aNode)
    {
    	if (null == aNode)
    	{
    		return null;
    	}
    	
    	// The TreeModel root has to be the same as the tree root for the path to exist.
    	TreeModel model = getModel();
    	
    	if (null == model)
    	{
    		return null;
    	}

    	Vector<TreeNode> path = new Vector<TreeNode>();
    	TreeNode node = aNode;
    	path.addElement(node);
    	// Walks from the node up to its top ancestor. Example: C under B under root A collects [C,
    	// B, A], which is reversed to [A, B, C].
    	for (TreeNode parent = node.getParent(); null != parent; parent = node.getParent())
		{
		    path.addElement(parent);
		    node = parent;
		}
		// A node whose top ancestor is not this model's root has no path in this tree, so null is
		// returned.
		if (node != model.getRoot())
		{
			return null;
		}
		// The nodes were collected from the leaf up, so reverse them to start with the root.
		TreeNode[] treePath = (TreeNode[]) LxCollectionUtility.reverseArray((TreeNode[]) LxCollectionUtility.toArray(TreeNode.class, path));
		
		if (null == treePath)
		{
			return null;
		}
		
        return new TreePath(treePath);
    }	
	
    private class LxDefaultSubscriptionTreeModelListener implements TreeModelListener
    {
        /**
         * Invoked after a node (or a set of siblings) has changed in some
         * way. The node(s) have not changed locations in the tree or
         * altered their children arrays, but other attributes have
         * changed and may affect presentation. Example: the name of a file
         * has changed, but it is in the same location in the file system.
         * <p>
         * To indicate the root node has changed, childIndices and children
         * will be null.
         *
         * @param e a TreeModelEvent object
         */
    	public void treeNodesChanged(TreeModelEvent e)
    	{

    	}
        /**
         * Invoked after nodes have been inserted into the tree.
         * <p>
         * Use e.getChildIndices() to get the indices of the new nodes.
         *
         * @param e a TreeModelEvent object
         */    	
    	public void treeNodesInserted(TreeModelEvent e)
    	{
    		// Inserted nodes may include one of the default class, so the selection is retried.
    		selectDefaultTreeItem();
        }
        /**
         * Invoked after nodes have been removed from the tree. Note that
         * if a subtree is removed from the tree, this method may only be
         * invoked once for the root of the removed subtree, not once for
         * each individual set of siblings removed.
         * <p>
         * Use e.getChildIndices() to get the indices of
         * the removed nodes.
         *
         * @param e a TreeModelEvent object
         */		
        public void treeNodesRemoved(TreeModelEvent e)
        {

        }
        /**
         * Invoked after the tree has drastically changed structure from a
         * given node down. If the path returned by e.getPath() is of length
         * one and the first element does not identify the current root node
         * the first element should become
         * the new root of the tree.
         * <p>
         * Use e.getPath() to get the path to the node.
         * Use e.getChildIndices() to get the indices of the affected nodes.
         *
         * @param e a TreeModelEvent object
         */		
        public void treeStructureChanged(TreeModelEvent e)
        {
        	selectDefaultTreeItem();
        }
    }
    
	private class LxDefaultSubscriptionAncestorListener extends LxAncestorAdapter
	{
		public void ancestorAdded(AncestorEvent event)
		{
			selectDefaultTreeItem();
		}
	}        
    
    /**
     * private TreePath m_rightClickHitItemPath defines the path of item that was right clicked and had the context
     * dependant menu show previously. Accessing this method will provide that path.
     * @return m_rightClickHitItemPath that was right clicked at the moment when the context dependant menu was shown.
     */ 
	public TreePath getRightClickHitItem()
	{
		return m_rightClickHitItemPath;
	}
    
    private void startPopupMenuInProgress()
    {
    	// Save the current selection.
    	m_savedSelectionPaths = getSelectionPaths();
    	// The flag is set before the selection change so that changing the selection to the
    	// clicked item is not reported.
    	m_bPopupMenuInProgress = true;
    	// Enforce to set only one item selected.
    	setSelectionPath(m_rightClickHitItemPath);
    }
    
    private void finishPopupMenuInProgress()
    {
    	// Restore the saved selection.
    	setSelectionPaths(m_savedSelectionPaths);
    	m_savedSelectionPaths = null;
    	m_bPopupMenuInProgress = false;
    }        
    
    /**
     * Returns null when the point is not over a row.
     */
    private TreePath getHitItemPath(int x, int y)
    {
    	return getPathForLocation(x, y);   	
    }
    
    protected void fireValueChanged(TreeSelectionEvent e)
    {
        // Selection changes made while the context dependent mouse right click menu is shown
        // are not passed on to the listeners.
        
    	if (true == m_bPopupMenuInProgress)
    	{
    		return;
    	}
    	
    	super.fireValueChanged(e);
    	
    }   
    

	@Override
	public String convertValueToText(Object value, boolean sel,boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		
		String text =null;
		
		try
		{
			// A null value passes the cast and throws NullPointerException; a non-LxiGuiItem
			// throws ClassCastException. Both fall back to JTree's text.
			text=((LxiGuiItem)value).getDisplayName();
		}
		
		catch (NullPointerException e)
		{
			text = super.convertValueToText(value,sel,expanded,leaf,row,hasFocus);
		}
		
		catch(ClassCastException e1)
		{
			
			text = super.convertValueToText(value,sel,expanded,leaf,row,hasFocus);
		}
		
		return text;
	}    
    

}
