/*
 * Next-button action for the start-install screen that runs the product install on a background
 * thread, and is performed twice. The first call checks on upgrades for viewers of the installed
 * version that may still be running, disables navigation, shows a non-modal progress dialog and
 * starts LxInstallProduct. finished records the status and, on the event thread, enables and
 * clicks Next, so perform runs again; that second call, chosen by m_installInProgress, disposes of
 * the dialog and returns the saved status.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

class LxStartInstallNext implements LxiButtonAction {

    // member data
    //
    private LxScreenStartInstall m_navItem;
    /**
     * True from the start of the install until the second perform call; picks which half of
     * perform runs.
     */
    private boolean m_installInProgress;
    /**
     * Status given to finished, returned by the second perform call.
     */
    private boolean m_installStatus;
    /**
     * Set while the install runs; disposed of and cleared on the second call.
     */
    private JDialog m_progressDialog;

    // constructor
    public LxStartInstallNext(LxScreenStartInstall navItem) {
        m_navItem = navItem;
        m_installInProgress = false;
        m_installStatus = false;
    }

    // Called as the next button's action.
    public boolean perform()  {

        LxScreenStartInstall screen = null;

        LxInstallLog.log("perform LxStartInstallNext");

        // Second pass, reached through the simulated click made by finished.
        if (true == m_installInProgress) {

            m_progressDialog.dispose();
            m_progressDialog = null;
            m_navItem.setProgressBar(null);

            // enable only the cancel navigator key

            try {
                screen = m_navItem;
                screen.getPrevNavButton().getButton().setEnabled(false);
                screen.getCancelNavButton().getButton().setEnabled(true);
                screen.getNextNavButton().getButton().setEnabled(false);
                screen.getCancelNavButton().getButton().requestFocus();
            }
            catch (NullPointerException e) {
                // Only logged, so a missing button does not stop the status from being returned.
                LxInstallLog.log(e);
            }
            
            // Cleared so that a later perform call starts a new install instead of tearing down
            // again.
            m_installInProgress = false;

            // Replaces the StartInstall next screen set when the install began.
            m_navItem.setNextScreen(LxInstall.getEndInstall());

            return m_installStatus;
        }

        // if this is an upgrade, and a viewer of the installed version
        // may still be running, warn the user
        //
        if (LxInstallConf.isUpgrade()) {
            // set home dir to the installed version's dir, so the following
            // run file check looks there.
            LxFileUtility.setHomeDir(new File(LxInstallConf.getUpgradeObj().getInstallPath()));
            String viewerName = null;
            // The home dir now points at the installed version, so the run-file checks look there.
            // Version 1 installs are checked for two older viewers in lib, later versions for
            // mainViewer; a count above zero means a viewer may still be running.
            if (LxInstallConf.getUpgradeObj().getMajorVersion() == 1) {
                if (LxFileUtility.checkProcessRunFile("ConfigEditor", "lib") > 0) // v1.x
                    viewerName = "Configuration Editor";
                else if (LxFileUtility.checkProcessRunFile("UpsViewer", "lib") > 0) // v1.x
                    viewerName = "UPS Status Viewer";
            } else if (LxFileUtility.checkProcessRunFile("mainViewer") > 0)
                viewerName = LxMainViewerResources.rb.getString(51);
            if (viewerName != null) {
                String productName = LxProductResources.rb.getString(6);
                String msg =
                    LxInstallResources.rb.getString(93);
                msg = MessageFormat.format(msg,
                         new Object[] {productName, viewerName});

                // Yes and No labels come from the look and feel, and No (index 1) is the initial
                // selection.
                Object[] yesOptionArray = new String[2];
                yesOptionArray[0] = UIManager.get("OptionPane.yesButtonText");
                yesOptionArray[1] = UIManager.get("OptionPane.noButtonText");

                int result = LxJOptionPane.showOptionDialogMLL(
                                         LxInstall.getInstance(),
                                         msg,
                                         LxBasicGuiResources.rb.getString(28),
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.WARNING_MESSAGE,
                                         null,
                                         yesOptionArray,
                                         yesOptionArray[1]);

                LxDebug.out("Button " + result + " selected");
                String action;
                if (JOptionPane.YES_OPTION == result)
                   action = "stopped, so proceed.";
                else
                   action = "NOT stopped, don't proceed.";

                LxInstallLog.log("Run files indicate Viewer(s) may still be running. User says they were " + action); 

                // Any result other than YES_OPTION cancels; the home dir is restored here because
                // the restore below is skipped.
                if (JOptionPane.YES_OPTION != result) {
                    LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);
                    LxFileUtility.setHomeDir(new File(LxInstallConf.getInstallPath()));
                    return false;
                }

            }
            // restore the home dir to install dir
            LxFileUtility.setHomeDir(new File(LxInstallConf.getInstallPath()));
        }


        // disable the navigator keys
        //
        try {
            // All three buttons stay disabled during the install; finished enables only Next.
            screen = m_navItem;
            screen.getPrevNavButton().getButton().setEnabled(false);
            screen.getNextNavButton().getButton().setEnabled(false);
            screen.getCancelNavButton().getButton().setEnabled(false);
        }
        catch (NullPointerException e) {
            LxInstallLog.log(e);
        }

        String labelText =
                   LxInstallResources.rb.getString(77);
        LxMultiLineLabel messageLabel1 = new LxMultiLineLabel(labelText, 40);

        // The screen gets the bar with a range of 0 to 100; the second pass sets it back to null.
        JProgressBar progressBar = new JProgressBar(0, 100);
        m_navItem.setProgressBar(progressBar);

        String dialogTitle = LxInstallResources.rb.getString(49);
        m_progressDialog = new JDialog(LxInstall.getInstance(),
                                       dialogTitle);
        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setBorder(BorderFactory.createBevelBorder(
                                            BevelBorder.RAISED));
        LxGridBag grid = new LxGridBag(fieldsPanel);
        grid.m_constraints.anchor = GridBagConstraints.CENTER;
        grid.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        grid.m_constraints.insets = new Insets(10, 20, 5, 20);
        grid.addToGridEnd(messageLabel1);

        // The same constraints object is reused, so only the top inset changes for the progress
        // bar row.
        grid.m_constraints.insets.top = 5;
        grid.addToGridEnd(progressBar);

        m_progressDialog.getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        m_progressDialog.pack();
        LxGuiUtility.centerWindowOnWindow(m_progressDialog,
                                          LxInstall.getInstance());
        // Non-modal so show does not block: perform returns and the event thread stays free for
        // the bar and for the simulated click.
        m_progressDialog.setModal(false);  // false is the default
        m_progressDialog.show();
        Cursor waitingCursor = new Cursor(Cursor.WAIT_CURSOR);
        m_progressDialog.setCursor(waitingCursor);

        // Set before the thread starts so the click triggered by finished is handled as the second
        // pass.
        m_installInProgress = true;

        // If an error occurs perform Prev, go back to this screen
        //
        m_navItem.setNextScreen(LxInstall.getStartInstall());

        // Start to install the product in a thread
        //
        new LxThread(new LxInstallProduct(), "LxInstallProduct").start();

        // true lets navigation go ahead to the StartInstall screen set above, while the install
        // runs on its own thread.
        return true;
    }

    /**
     * Called when the installation is finished.
     * @param rc if true the install was successful.
     */
    void finished(boolean rc) {

        // Stored before the click is scheduled, so the second perform call returns it.
        m_installStatus = rc;

        LxInstallLog.log("Install complete; status=" + rc);

        // Called on the install thread: the buttons are driven on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            // Next must be enabled first because perform disabled it, and doClick on a disabled
            // button fires no action.
            public void run() {
                // enable the navigator key
                //
                m_navItem.getNextNavButton().getButton().setEnabled(true);

                // simulate the next button click
                //
                m_navItem.getNextButton().doClick();
            }
        });
    }
}
