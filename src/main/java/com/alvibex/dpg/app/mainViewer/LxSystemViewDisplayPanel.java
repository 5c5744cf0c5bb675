/*
 * Shows a tree view titled "System", with an icon, whose model is a new LxSystemViewTreeModel; the
 * panel holds no data to save, so validation always passes and saving does nothing.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.images.LxImageUtility;

import java.io.IOException;

import javax.swing.tree.TreeModel;

public class LxSystemViewDisplayPanel extends LxBaseTreeViewDisplayPanel
{
    public LxSystemViewDisplayPanel()
    {
        super();
        setDisplayName("System");
        setDisplayIcon(LxImageUtility.createClassIcon(getClass(), "system", 2));
    }

    protected TreeModel createTreeModel()
    {
        return new LxSystemViewTreeModel();
    }

    /**
     * Always false, which matches the empty saveData body below.
     */
    public boolean haveDataToSave()
    {
        return false;
    }

    public boolean validateData()
    {
        return true;
    }

    public void saveData() throws IOException
    {
    
    }
}
