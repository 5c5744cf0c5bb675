/*
 * Popup menu for a tree that, on each show, fills itself with the context items of the node last
 * right-clicked and strips them off again when it hides. show calls addContextItems, which adds
 * the node's menu items and, if the node has a customizer, a properties entry built on one shared
 * action. A one-shot listener then removes exactly those components when the menu closes, so items
 * do not pile up across shows. When nothing ends up on the menu, it is not shown at all.
 */
package com.alvibex.dpg.swing.tree;

import com.alvibex.dpg.swing.LxTree;
import com.alvibex.dpg.swing.event.LxPopupMenuAdapter;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.tree.TreePath;

public class LxBaseTreePopupMenu extends JPopupMenu
{
    private final LxTree m_tree;
    /**
     * One action instance is reused, and a new menu item wraps it on each show.
     */
    private final LxTreeItemPropertiesAction m_propertiesAction;
    
    public LxBaseTreePopupMenu(LxTree tree)
    {
        m_tree = tree;
        m_propertiesAction = new LxTreeItemPropertiesAction(m_tree);
    }
    
    public void show(Component invoker, int x, int y)
    {
        final Vector contextItems = addContextItems();
        if (contextItems.size() > 0 )
        {
            // Registered only when items were added. It removes those items and then itself, so
            // each show gets its own listener and the menu goes back to what it held before the
            // show.
            this.addPopupMenuListener(new LxPopupMenuAdapter(){
               public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
               {
                   for (int i = 0; i < contextItems.size(); i++)
                   {
                       try
                       {
                           // A cast or null error for one entry is swallowed, so the remaining
                           // entries are still removed.
                           LxBaseTreePopupMenu.this.remove((Component)contextItems.elementAt(i));
                       }
                       catch (ClassCastException ex)
                       {                           
                       }
                       catch (NullPointerException npe)
                       {                           
                       }
                   }
                   LxBaseTreePopupMenu.this.removePopupMenuListener(this);
               }
            });
        }

        /* Suppress the popup if there are no items on it. */
        if (getComponentCount() > 0)
        {
            super.show(invoker, x, y);
        }
    }

    /**
     * Returns the components this call added to the menu. The result is empty when there is no
     * right-click hit or the hit node is not a LxiGuiTreeItem.
     */
    private Vector addContextItems()
    {
        Vector contextItems = new Vector(10);
        TreePath treePath = m_tree.getRightClickHitItem();
        if (null == treePath)
        {
            return contextItems;
        }
        Object currentNode = treePath.getLastPathComponent();
        if (!(currentNode instanceof LxiGuiTreeItem))
        {
            return contextItems;
        }
        LxiGuiTreeItem guiTreeItem = (LxiGuiTreeItem)currentNode;
        
        JComponent menuItems[] = guiTreeItem.getContextMenuItems();
        if (null != menuItems)
        {
            for (int i = 0; i < menuItems.length; i++)
            {
                JComponent component = menuItems[ i ];
                // Only menu items and separators are accepted. Any other component is skipped,
                // never added and never tracked for removal.
                if ((component instanceof JMenuItem) || (component instanceof JPopupMenu.Separator))
                {
                    add(component); // add the item to the menu
                    contextItems.addElement(component);
                }
            }
        }

        if (guiTreeItem.hasPropertiesCustomizer())
        {
            JMenuItem menuItem = new JMenuItem(m_propertiesAction);
            menuItem = add(menuItem);
            contextItems.addElement(menuItem);
        }

        return contextItems;
    }
}
