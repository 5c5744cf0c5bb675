package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.swing.LxTree;
import com.alvibex.dpg.swing.LxTreeSelectionDialog;
import com.alvibex.dpg.swing.tree.LxGuiTreeNode;
import com.alvibex.dpg.utility.LxiDescriber;

import java.awt.Frame;

import javax.swing.JTree;

//=============================================================================
/**
 * Popup selection dialog for the overview tree.
 **/
//=====================================
public class LxOverviewTreeSelectionDialog
    extends LxTreeSelectionDialog
{

//=====================================
    public LxOverviewTreeSelectionDialog( Frame owner, String title, String prompt, boolean doSave) {
    super( owner, title, prompt, doSave, new LxTree( new LxOverviewTreeModel()), new LxiDescriber() {
        // This assumes every node in LxOverviewTreeModel is an LxGuiTreeNode; any other node type
        // throws ClassCastException.
        public String getLocalizedDescription( Object obj) { return ((LxGuiTreeNode) obj).getDisplayName(); }
        });

        // don't display the root node
    getTree().setRootVisible( false);
    }

//=====================================
    /**
     * @return true if the selected node holds a Device
     **/
    protected boolean isValidSelection( JTree tree, Object obj) {
    // An empty selection is never valid.
    if( obj != null) {
        LxGuiTreeNode node = (LxGuiTreeNode) obj;
        // Only nodes whose user object is an LxGuiDevice can be chosen. A null user object fails
        // this test.
        return (node.getUserObject() instanceof LxGuiDevice);
    } else {
        return false;
    }
    } // isValidSelection

} // end public class LxOverviewTreeSelectionDialog extends LxTreeSelectionDialog
