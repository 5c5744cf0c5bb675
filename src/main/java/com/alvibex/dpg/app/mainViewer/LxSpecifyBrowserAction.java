/*
 * Defines an application action, registered under the key "specifyWebBrowser", whose display name
 * and tooltip come from resources. Each time it fires, it builds a new modal
 * LxSpecifyWebBrowserDialog owned by the frame it was given, titles it, packs it, centres it on
 * that frame and shows it.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.swing.LxBaseAppAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

// Action for displaying the Specify Web Browser dialog.
public class LxSpecifyBrowserAction extends LxBaseAppAction
{
    public static final String ACTION_NAME = "specifyWebBrowser";
    private final Frame  m_owner;
    private final String m_dialogTitle;


    // Constructor.
    public LxSpecifyBrowserAction(Frame owner)
    {
        super(ACTION_NAME);
        putValue(NAME, LxMainViewerResources.rb.getString(113));
        putValue(SHORT_DESCRIPTION, LxMainViewerResources.rb.getString(114));
        m_dialogTitle = LxMainViewerResources.rb.getString(115);

        // The owner frame is required, because it both owns each dialog and is the window the
        // dialog is centred on.
        LxDebug.ASSERT(owner != null);
        m_owner = owner;
    }

    
    // Pop up the Specify Web Browser dialog.
    public void actionPerformed(ActionEvent e)
    {
        // A new dialog is built on each action, so its fields are loaded again from the saved
        // configuration every time.
        LxSpecifyWebBrowserDialog browserDlg = new LxSpecifyWebBrowserDialog(m_owner);
        browserDlg.setModal(true);
        browserDlg.setTitle(m_dialogTitle);

        browserDlg.pack();
        LxGuiUtility.centerWindowOnWindow(browserDlg, m_owner);
        browserDlg.show();
    }
}
