/*
 * Shows an information dialog listing the tree's currently selected nodes, one per line, in place
 * of a real action on them. The tree is fixed at construction and read only when the action fires.
 */
package com.alvibex.dpg.swing.tree;

import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.swing.LxBaseAppAction;
import com.alvibex.dpg.swing.LxTree;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class LxBaseTreeAction extends LxBaseAppAction
{
    private final LxTree m_tree;
    
    /**
     * @return the tree
     */
    public LxTree getTree()
    {
        return m_tree;
    }
    
    public LxBaseTreeAction(LxTree tree, String actionName)
    {
        super(actionName);
        m_tree = tree;
    }
    
    public void actionPerformed( ActionEvent e )
    {
        // A null result is reported as a single "(None Selected)" line instead of a list.
        TreePath[] paths = m_tree.getSelectionPaths();
        
        StringBuffer sb = new StringBuffer();
        
        if (paths == null)
        {
            sb.append("    (None Selected)\n");
        }
        else
        {
            for (int i = 0; i < paths.length; i++)
            {
                sb.append("    ");
                
                // Each line names the path's last node: a LxiGuiItem by its display name, anything
                // else by its toString through append(Object). For example, two selected items
                // give two lines, each indented by four spaces.
                Object node = paths[i].getLastPathComponent();
                
                if (node instanceof LxiGuiItem)
                    sb.append(((LxiGuiItem)node).getDisplayName());
                else
                    sb.append(node);

                sb.append("\n");
            }
        }
        String msg = "An action would be applied to the following items:\n" + sb;
        String name = "Verify Action";        
        JOptionPane.showMessageDialog(m_tree, msg, name, JOptionPane.INFORMATION_MESSAGE);
    }
}
