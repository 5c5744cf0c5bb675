/*
 * Shows a tree from LxOverviewTreeModel and, on the right, the panel that the selected tree item
 * supplies for the name "overview". valueChanged handles tree selection. It asks the selected item
 * for its panel and falls back to the default panel, reselecting the default device node if the
 * tree has no selection. reloadCurrentDisplay replays the current selection through valueChanged
 * on the Swing event thread. For subscriber panels it first clears the proxy's display cache on a
 * subscription work queue. There is no editable data, so saving does nothing.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxyBaseDisplayPanel;
import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.eclipse.LxiRightPaneDisplayMgr;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.Component;
import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class LxOverviewDisplayPanel
    extends LxBaseTreeViewDisplayPanel
    implements LxiRightPaneDisplayMgr
{
    /** Name of the display panel requested from the selected tree item. */
    private String m_panelName = "overview";

//==================================================
//  Constructor
//==================================================

    public LxOverviewDisplayPanel() {
    super();
    setDisplayName( LxMainViewerResources.rb.getString( 20));
    setDisplayIcon( LxImageUtility.createClassIcon( getClass(), null, 2));
    setIgnoreNormalStatus( true);

    // set default component in case nothing is selected in tree
    setDefaultTreeSelection( LxGuiDevice.class);    
    } // ctor

//==================================================

    protected TreeModel createTreeModel() {
    return new LxOverviewTreeModel();
    }

    protected String getConfigTopicPrefix() {
    return "Overview";
    }

    /**
     * Nothing is ever pending to save and validation always passes, so saveData has no work.
     */
    public boolean haveDataToSave() {
    return false;
    }

    public boolean validateData() {
    return true;
    }

    public void saveData() throws IOException {
    // nothing to do
    }

//==================================================

    private static final Cursor waitCursor = new Cursor( Cursor.WAIT_CURSOR);
    
    public void valueChanged( TreeSelectionEvent tse) {
    JFrame frame = LxSwingUtility.getRootJFrame();
    Cursor origCursor = frame.getCursor();
    // The wait cursor stays up while the item builds its panel; the finally block restores the
    // original cursor even if lookup or layout throws.
    frame.setCursor( waitCursor);
    try {
        JComponent panel = null;
        try {
        // A selected node that is not an LxiGuiItem throws ClassCastException, and an empty lead
        // path throws NullPointerException. Both are silently swallowed, leaving panel null so the
        // default panel is shown.
        LxiGuiItem item = (LxiGuiItem) tse.getNewLeadSelectionPath().getLastPathComponent();
        panel = item.getDisplayPanel( m_panelName);
        } catch( ClassCastException ex) {
        } catch( NullPointerException ex) { // nothing in tree selection
        } catch( Exception ex) {
        String msg = "Error getting Display Panel";
        // Describing the failing node can itself throw, so it is guarded and the base message is
        // still logged.
        try { msg = msg +" for \"" +tse.getNewLeadSelectionPath().getLastPathComponent() +"\"."; } catch( Exception ex2) {}
        LxLogMgr.logError( msg, "LxOverviewDisplayPanel.valueChanged", null, ex);
        }

        if( null != panel) {
        setRightComponent( panel);
        } else {
        setRightComponent( getDefaultDisplayPanel()); // no selection in tree

        // if the tree lost its selection, restore the default one
        JTree tree = getTree();
        if( tree.isSelectionEmpty()) {
            // Resets the default selection to null and then back to the device class, restoring a
            // selection in the now empty tree.
            setDefaultTreeSelection( null);
            setDefaultTreeSelection( LxGuiDevice.class);
        }
        }

    } finally {
        frame.setCursor( origCursor);
    }
    }

//==================================================

    public void reloadCurrentDisplay() {
    final Component oldRightComponent = getRightComponent();
    final JTree tree = getTree();
    final TreePath selection = tree.getSelectionPath();
    // With no current selection there is nothing to reload, and the right side is left as is.
    if( null == selection) return;
    // The old and new lead paths are both the current selection, so valueChanged rebuilds the
    // panel for the same node.
    final TreeSelectionEvent treeSelEvent = new TreeSelectionEvent( tree, null, false, selection, selection);

    // for subscribers, empty the proxy cache on the subscription queue before repainting
    if( oldRightComponent instanceof LxiGuiSubscriber) {

        // Uses the owner's subscription queue when the proxy panel has an owner, otherwise the
        // application-wide queue.
        LxWorkQueue workQ = null;
        if( oldRightComponent instanceof LxGuiActiveObjectProxyBaseDisplayPanel) {
        LxGuiActiveObjectProxyBaseDisplayPanel panel = (LxGuiActiveObjectProxyBaseDisplayPanel) oldRightComponent;
        if( panel.getOwner() != null) {
            workQ = panel.getOwner().getSubscriptionWorkQueue();
        } else {
            workQ = LxMainViewerApp.getSubscriptionWorkQueue();
        }
        } else {
        workQ = LxMainViewerApp.getSubscriptionWorkQueue();
        }
        // Clearing runs on the subscription queue and only then posts valueChanged to the event
        // thread, so the panel is rebuilt after the cache is emptied.
        workQ.invokeLater( new Runnable() {
        public void run() {

            // reset cached values in proxy
            if( oldRightComponent instanceof LxGuiActiveObjectProxyBaseDisplayPanel) { // cache has to be actobproxy
            Object obj = ((LxGuiActiveObjectProxyBaseDisplayPanel) oldRightComponent).getObject();
            if( obj instanceof LxGuiActiveObjectProxy) {
                ((LxGuiActiveObjectProxy) obj).emptyDisplayCache();
            }
            }

            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                LxOverviewDisplayPanel.this.valueChanged( treeSelEvent);
                    }
                });
                
        }
        });
        
    } else {
        // Panels that are not subscribers have no cache to clear and are rebuilt directly on the
        // event thread.
        SwingUtilities.invokeLater( new Runnable() {
        public void run() {
            LxOverviewDisplayPanel.this.valueChanged( treeSelEvent);
        }
        });
    }
    }

} // end public class LxOverviewDisplayPanel
