package com.alvibex.dpg.app.mainViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceGroup;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

/**
 * The viewer's tree models show, under the root list, only the items that carry the view's
 * keyword: devices carry the overview keyword (as LxMainViewerApp sets it up), so the overview
 * tree shows them and the event-reaction tree does not; groups carry none and always show.
 */
public class LxBaseKeywordTreeModelTest
{
    @Test
    public void showsOnlyTheItemsOfTheViewsKeyword()
    {
        LxGuiDevice.addStaticKeyword(LxMainViewerApp.OVERVIEW_KEYWORD);
        LxGuiDeviceGroup root = new LxGuiDeviceGroup("root", "root");
        LxGuiDeviceGroup mine = new LxGuiDeviceGroup("mine", "My Device List");
        root.addChild(mine);
        mine.addChild(new LxGuiDevice());
        mine.addChild(new LxGuiDevice());

        TreeModel overview = new LxBaseKeywordTreeModel(root, LxMainViewerApp.OVERVIEW_KEYWORD) { };
        assertEquals(1, overview.getChildCount(overview.getRoot()));
        assertEquals(2, overview.getChildCount(overview.getChild(overview.getRoot(), 0)));

        TreeModel eventReact = new LxBaseKeywordTreeModel(root, LxMainViewerApp.EVENTREACTVIEW_KEYWORD) { };
        assertEquals(1, eventReact.getChildCount(eventReact.getRoot()));
        assertEquals(0, eventReact.getChildCount(eventReact.getChild(eventReact.getRoot(), 0)));

        // A group taken off the list has its node destroyed with every device node under it.
        TreeNode mineNode = (TreeNode) overview.getChild(overview.getRoot(), 0);
        root.removeChild(mine);
        assertEquals(0, overview.getChildCount(overview.getRoot()));
        assertEquals(0, mineNode.getChildCount());
    }
}
