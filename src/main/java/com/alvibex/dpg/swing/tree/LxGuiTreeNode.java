/*
 * Tree node that wraps a user object and forwards the display and tree-item queries to it,
 * answering null, false, true or an empty array when the object lacks the needed interface.
 * Setting the user object moves this node's property-change listener from the old object to the
 * new one. Changes to status, displayName or name then fire a node-changed notification, but only
 * while a DefaultTreeModel is held. Display names get extra formatting for devices, event-react
 * databases and local workstations, and setTreeModel pushes the model down to every descendant.
 */
package com.alvibex.dpg.swing.tree;

import com.alvibex.dpg.beans.LxiObservable;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.node.LxGuiEventReactDatabase;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxClassUtility;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * Implements an LxiGuiTreeNode that wraps around some primary model object (ie a 
 * Workstation or an LxGuiDevice). 
 *
 */
public class LxGuiTreeNode extends DefaultMutableTreeNode 
                        implements LxiGuiTreeNode, PropertyChangeListener
{
    /**
     * Null until a DefaultTreeModel is supplied, and while null propertyChange does nothing. A
     * node built with any other TreeModel type therefore never signals changes until setTreeModel
     * is called.
     */
    private DefaultTreeModel m_treeModel = null;

    /**
     * Going through setUserObject registers this node as a listener on an observable item. A
     * TreeModel that is not a DefaultTreeModel is ignored and leaves m_treeModel null.
     */
    public LxGuiTreeNode(LxiGuiTreeItem treeUserObject, TreeModel treeModel)
    {
        setUserObject(treeUserObject);

        if (treeModel instanceof DefaultTreeModel)
        {
            m_treeModel = (DefaultTreeModel) treeModel;
        }
    }

    /**
     * Sets the property change callback on the new object and remove it from
     * the old.
     * 
     * @see javax.swing.tree.DefaultMutableTreeNode#setUserObject(java.lang.Object)
     */
    public void setUserObject(Object newUserObject)
    {
        // Read before super.setUserObject replaces it, so the listener can be detached from the
        // old object. Otherwise the old object would keep sending its changes to this node.
        Object oldUserObject = getUserObject();

        if (oldUserObject instanceof LxiObservable)
        {
            ((LxiObservable) oldUserObject).removePropertyChangeListener(this);
        }

        super.setUserObject(newUserObject);

        // A null or non-observable new object gets no listener.
        if (newUserObject instanceof LxiObservable)
        {
            ((LxiObservable) newUserObject).addPropertyChangeListener(this);
        }
    }

    /**
     * Replaces the model on this node and, by recursion, on every descendant. Each child is cast
     * to LxGuiTreeNode as it is visited.
     */
    public void setTreeModel(DefaultTreeModel treeModel)
    {
        m_treeModel = treeModel;

        // Recursively set tree model of all child nodes.
        Enumeration childNodes = this.children();
        LxGuiTreeNode tn = null;
        try
        {
            // The loop ends when nextElement throws NoSuchElementException after the last child,
            // and the catch below absorbs it.
            while ( true )
            {
                tn = (LxGuiTreeNode)childNodes.nextElement();
                if ( null != tn )
                {
                    tn.setTreeModel(treeModel);
                }
            }
        }
        catch ( NoSuchElementException x )
        {
            // Ignore exception and stop loop
        }
    }

    public DefaultTreeModel getTreeModel()
    {
        return m_treeModel;
    }

    /**
     * Depth-first pre-order search: each child's user object is tested with nodeClass.isInstance
     * before that child's subtree and before later siblings. For children A holding a device and
     * B, where A has a child C also holding a device, a search for devices returns A. If A held
     * something else, C would be returned before B is looked at. Returns null when nothing matches
     * or there are no children.
     */
    public LxiGuiTreeNode findChildNode(Class nodeClass)
    {
        if ( getChildCount() < 1 )
        {
            return null;
        }
        Enumeration childNodes = this.children();
        if ( null == childNodes )
        {
            return null;
        }

        LxiGuiTreeNode childNode = null;
        Object branchObject = null;
        Object nodeObject = null;

        while ( childNodes.hasMoreElements() )
        {
            branchObject = childNodes.nextElement();
            if ( null == branchObject )
            {
                continue;
            }

            // Children that are not LxiGuiTreeNode are skipped together with their whole subtrees.
            if ( ! ( branchObject instanceof LxiGuiTreeNode ) )
            {
                continue;
            }
            childNode = (LxiGuiTreeNode)branchObject;
            nodeObject = childNode.getUserObject();
            if ( ( null != nodeObject ) && nodeClass.isInstance(nodeObject) )
            {
                return childNode;
            }
            // Recurses into this child, so a hit anywhere below it wins over later siblings.
            childNode = childNode.findChildNode(nodeClass);
            if ( null != childNode )
            {
                return childNode;
            }
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#isDefaultTreeSelectionOk()
     */
    public boolean isDefaultTreeSelectionOk()
    {
        // Selection is allowed by default and only a device user object that is not the local host
        // turns it off. Any other user object, including null, gives true.
        boolean selectTreeNode = true;

        Object object = getUserObject();

        if ((null != object) && (object instanceof LxGuiDevice))
        {
            if (false == ((LxGuiDevice)object).isLocalHost())
            {
                selectTreeNode = false;
            }
        }

        return selectTreeNode;
    }

    /*
     * @see com.alvibex.dpg.gui.LxiGuiItem#getDisplayName()
     */
    public String getDisplayName()
    {
        // Stays null when the user object is not a LxiGuiItem or returns a null name, and in that
        // case no extra formatting is applied.
        String name = null;
        Object object = getUserObject();
        if ((null != object) && (object instanceof LxiGuiItem))
        {
            name = ((LxiGuiItem)object).getDisplayName();
            if ( null != name )
            {
                // A device name always gets the portal format. An event-react database name gets
                // it only when a matching event-source device exists under the parent workstation.
                // A local-host workstation's name is replaced by a resource string.
                if ( object instanceof LxGuiDevice )
                {
                    name = getGuiTreeDisplayName(name, ((LxGuiDevice)object));
                }
                else if ( object instanceof LxGuiEventReactDatabase )
                {
                    name = getDeviceEventReactName(name);
                }
                else if ( object instanceof LxGuiWorkstation )
                {
                    name = getWorkstationEventReactName(name, (LxGuiWorkstation)object);
                }
            }
        }
        return name;
    }

    /**
     * Uses resource 64 for a local-host device and 65 otherwise. MessageFormat fills argument 0
     * with the display name and argument 1 with the portal name, wherever the chosen pattern
     * places them. A device without a portal contributes an empty string rather than the text
     * "null".
     */
    protected String getGuiTreeDisplayName(String displayName, LxGuiDevice device)
    {
        // Resource ids of the name formats for event-source and local-host devices
        int resourceId = 65;
        if (device.isLocalHost())
        {
            resourceId = 64;
        }
        String portal = device.getCommsPortalName();
        if (null == portal)
        {
            portal = "";
        }

        Object[] args = new Object[2];
        args[0] = displayName;
        args[1] = portal;

        return MessageFormat.format(LxSwingResources.rb.getString(resourceId), args);
    }

    /**
     * Searches the parent workstation's devices for the first one whose display name equals this
     * database's name and that is an event source, and formats the name with that device. The name
     * comes back unchanged when the parent is not a LxGuiTreeNode holding a workstation, the
     * children are not a LxGuiDevice[], or no device matches.
     */
    protected String getDeviceEventReactName(String displayName)
    {
        String name = displayName;

        TreeNode parentNode = getParent();
        if ( (null != parentNode) && (parentNode instanceof LxGuiTreeNode) )
        {
            Object userObject = ((LxGuiTreeNode)parentNode).getUserObject();
            if ( (null != userObject)  && (userObject instanceof LxGuiWorkstation) )
            {
                LxGuiWorkstation workstation = (LxGuiWorkstation)userObject;
                // The result is used only if its runtime type is LxGuiDevice[]; a plain Object[]
                // holding devices fails the instanceof check below.
                Object[] children = workstation.getChildren(com.alvibex.dpg.eclipse.device.LxGuiDevice.class);

                if ( (null != children) && (children instanceof LxGuiDevice[]) )
                {
                    LxGuiDevice[] devices = (LxGuiDevice[])children;

                    boolean foundMatch = false;
                    LxGuiDevice device = null;

                    // The loop stops at the first match, leaving device pointing at it. When
                    // nothing matches, device holds the last one examined, which is why foundMatch
                    // gates its use.
                    for (int i=0; (!foundMatch) && (i < devices.length); i++)
                    {
                        device = devices[i];
                        if ( (displayName.equals(device.getDisplayName()))
                            && (device.isEventSource()) )
                        {
                            foundMatch = true;
                        }
                    }
                    
                    if ( (foundMatch) && (null != device) )
                    {
                        name = getGuiTreeDisplayName(displayName, device);
                    }
                }
            }
        }
        return name;
    }

    protected String getWorkstationEventReactName(String displayName, LxGuiWorkstation workstation)
    {
        // Only a local-host workstation is renamed, to the local-workstations group label; any
        // other workstation keeps its own name.
        String name = displayName;
        if ( workstation.isLocalHost() )
        {
            name = LxMainViewerResources.rb.getString(LxMainViewerResources.LOCAL_WORKSTATIONS_GROUP);
        }
        return name;
    }

    /*
     * @see com.alvibex.dpg.gui.LxiGuiItem#getDisplayDescription()
     */
    public String getDisplayDescription()
    {
        // Pure forwarding: null when the user object is not a LxiGuiItem.
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiItem )
        {
            return ((LxiGuiItem)userObject).getDisplayDescription();
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.gui.LxiGuiItem#getDisplayIcon(int)
     */
    public Icon getDisplayIcon(int size)
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiItem )
        {
            return ((LxiGuiItem)userObject).getDisplayIcon(size);
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.gui.LxiGuiItem#getDisplayPanel(java.lang.String)
     */
    public javax.swing.JComponent getDisplayPanel(String orientation)
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiItem )
        {
            return ((LxiGuiItem)userObject).getDisplayPanel(orientation);
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.gui.LxiGuiItem#getDisplayToolTipText()
     */
    public String getDisplayToolTipText()
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiItem )
        {
            return ((LxiGuiItem)userObject).getDisplayToolTipText();
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#getLeafIcon()
     */
    public Icon getLeafIcon()
    {
        // The icon and tree accessors from here on need the LxiGuiTreeItem interface, so a user
        // object that is only a LxiGuiItem yields null or the listed default.
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).getLeafIcon();
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#getOpenIcon()
     */
    public Icon getOpenIcon()
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).getOpenIcon();
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#getClosedIcon()
     */
    public Icon getClosedIcon()
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).getClosedIcon();
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#getStatusIcon(int)
     */
    public Icon getStatusIcon(int size)
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).getStatusIcon(size);
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#getContextMenuItems()
     */
    public JComponent[] getContextMenuItems()
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).getContextMenuItems();
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#hasPropertiesCustomizer()
     */
    public boolean hasPropertiesCustomizer()
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).hasPropertiesCustomizer();
        }
        // No customizer is reported when there is no LxiGuiTreeItem to ask.
        return false;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#getPropertiesCustomizer()
     */
    public JComponent getPropertiesCustomizer()
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).getPropertiesCustomizer();
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#createTreeNode(javax.swing.tree.TreeModel, java.lang.String[])
     */
    public LxiGuiTreeNode createTreeNode(TreeModel treeModel, String[] visChildren)
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).createTreeNode(treeModel, visChildren);
        }
        return null;
    }

    /*
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#createChildTreeNodes(javax.swing.tree.TreeModel, java.lang.String[])
     */
    public LxiGuiTreeNode[] createChildTreeNodes(TreeModel treeModel, String[] visChildren)
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).createChildTreeNodes(treeModel, visChildren);
        }
        // Returns an empty array rather than null when there is no LxiGuiTreeItem, so the result
        // can always be iterated.
        return new LxiGuiTreeNode[0];
    }

    /**
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#destroyTreeNode(com.alvibex.dpg.swing.tree.LxiGuiTreeNode)
     */
    public boolean destroyTreeNode(LxiGuiTreeNode node)
    {
        // Any non-null user object is cast directly. If it is not a LxiGuiTreeItem, the
        // ClassCastException is caught like any exception thrown by its destroyTreeNode, and false
        // is returned.
        if (null != getUserObject())
        {
            try
            {
                return ((LxiGuiTreeItem)getUserObject()).destroyTreeNode(node);
            }
            catch ( Exception ex )
            {
                return false;
            }
        }
        // With no user object, the node passed in decides: one still attached to a parent is
        // logged as an error and refused, while a detached one counts as destroyed.
        if ( null != node.getParent() )
        {
            String displayName = node.getDisplayName();
            if ( null == displayName )
            {
                displayName = "(null)";
            }
            // The log source is LxClassUtility's partial name for this class plus
            // ".destroyTreeNode"; a null display name appears as "(null)".
            LxLogMgr.logError("TreeNode Error: TreeNode \"" + displayName + "\" is still part of a TreeModel.", LxClassUtility.getPartialClassName(getClass(), 0) + ".destroyTreeNode");
            return false;
        }
        return true;
    }

    /**
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#isVisible(java.lang.String[])
     */
    public boolean isVisible(String[] visChildren)
    {
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            return ((LxiGuiTreeItem)userObject).isVisible(visChildren);
        }
        // A node without a LxiGuiTreeItem is treated as visible.
        return true;
    }

    /**
     * @see com.alvibex.dpg.swing.tree.LxiGuiTreeItem#displayVisibleChildren(java.lang.Class)
     */
    public void displayVisibleChildren(Class itemClass)
    {
        // Does nothing when the user object is not a LxiGuiTreeItem.
        Object userObject = getUserObject();
        if ( userObject instanceof LxiGuiTreeItem )
        {
            ((LxiGuiTreeItem)userObject).displayVisibleChildren(itemClass);
        }
    }

    /**
     * Dispatch a node changed event if the property change indicates we might
     * need to do so.
     * 
     * @param event
     *        the property change event.
     */
    public void propertyChange(java.beans.PropertyChangeEvent event)
    {
        if ( null == m_treeModel )
        {
            // Our model is not part of a tree so don't update pixels.
            return;
        }

        if ( event.getSource() != getUserObject() )
        {
            // Ignore events from objects other than our user object.
            return;
        }

        // Only these three property names trigger a refresh; changes to any other property of the
        // user object leave the tree display untouched.
        String property = event.getPropertyName();
        if ( property.equals("status") || 
             property.equals("displayName") ||
             property.equals("name") )
        {
            LxGuiTreeNodeSupport.notifyNodeChanged(this);
        }
    }

} // end class
