/*
 * Drives the Next button of the uninstall screen in two passes that share the in-progress flag,
 * the stored status and the progress dialog. The first call checks install privileges, warns if
 * the main viewer's run file is found and asks for confirmation. It then disables Next and Cancel,
 * shows a non-modal progress dialog, sets the flag and starts LxUninstallProduct, whose run method
 * calls finished from its finally block. finished stores the status and, on the event thread,
 * enables and clicks Next. A perform call made while the flag is set disposes the dialog, shows a
 * success or failure message and ends the JVM with exit code 0 or 2.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.nativex.LxWin32Process;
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

/**
 * Represents the next button on the Uninstall screen.
 *
 */
class LxStartUninstallNext implements LxiButtonAction
    {
    /**
     * Reference to the screen with the button this class is associated with.
     */
    private LxScreenUninstall m_navItem;

    /**
     * Flag indicating uninstallation is in progress.
     */
    private boolean m_uninstallInProgress;

    /**
     * The status of the uninstallation when it completes. false = failure, true
     * = success.
     */
    private boolean m_uninstallStatus;

    /**
     * Dialog used to display "please wait" progress information.
     */
    private JDialog m_progressDialog;

    /**
     * Constructor.
     * @param navItem Reference to the screen with the button this class is
     * associated with.
     */
    public LxStartUninstallNext(LxScreenUninstall navItem)
        {
        m_navItem = navItem;
        m_uninstallInProgress = false;
        // Both start false so the first perform call takes the start path.
        m_uninstallStatus = false;
        }//LxStartUninstallNext

    /**
     * Performs the button action.
     *
     * @return false if the user declined to proceed, true when the uninstall
     * has been started.
     */
    public boolean perform()
        {

        LxInstallLog.log("perform LxStartUninstallNext");

        // Fetched before the branch because the completion path (log deletion, cleanup script) and
        // the start path (privilege check) both use it.
        LxBasePlatformInstall installPlatform =
            LxInstallConf.getInstallPlatform();

        if(m_uninstallInProgress)
            {
            m_progressDialog.dispose();
            m_progressDialog = null;
            m_navItem.setProgressBar(null);

            // On success the message dialog is shown with severity 0, then the log is closed
            // before its own file is deleted.
            if(m_uninstallStatus)
                {
                String msg = LxInstallResources.rb.getString(83);
                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(0);
                LxInstallDialog.show();

                LxInstallLog.close();
                installPlatform.deleteFile(LxInstallConf.getLogFilespec());

                // For platform group -2 the platform object is cast to the Windows class, and
                // CLEANUP.BAT in its temp directory runs with "/uninstall2" plus the install path,
                // e.g. "/uninstall2 C:\App" for an install path of C:\App.
                if(LxPlatform.getExecPlatformGroup() == -2)
                    {
                    LxBaseWindowsPlatformInstall windowsPlatform = (LxBaseWindowsPlatformInstall)installPlatform;
                    String cleanupPath = windowsPlatform.getTempDir() + LxSystem.FILE_SEPARATOR + "CLEANUP.BAT";
                    String cleanupArgs = "/uninstall2 " + LxInstallConf.getInstallPath();

                    LxWin32Process win32Process = new LxWin32Process();
                    win32Process.shellExec(cleanupPath, cleanupArgs, true);
                    }

                System.exit(0);
                } // endif

            // Reached only when the status is false, since the success path exits; it shows the
            // failure message at severity 222 and exits with code 2.
            String msg = LxInstallResources.rb.getString(84);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(222);
            LxInstallDialog.show();

            System.exit(2);
            
            // shorthand
            final LxScreenUninstall nav = m_navItem;
            nav.setStartUninstallNext(null);

            m_uninstallInProgress = false;
            nav.setNextScreen(LxInstall.getUninstall());
            return m_uninstallStatus;
            } // endif

        // Without install privilege the platform's error message goes to LxInstall.exitSetupError
        // before any run file is checked.
        if(!installPlatform.checkInstallPriv())
            LxInstall.exitSetupError(installPlatform.getErrorMsg());

        LxInstall inst = LxInstall.getInstance();

        File homeDir = new File(LxInstallConf.getInstallPath());

        // The home directory is set to the install path so the run-file check looks at the
        // installation being removed.
        LxFileUtility.setHomeDir(homeDir);

        if(LxFileUtility.checkProcessRunFile("mainViewer") > 0)
            {
            final String PRODUCT = LxProductResources.rb.getString(6);
            final String NAME = LxMainViewerResources.rb.getString(54);

            String msg = MessageFormat.format(LxInstallResources.rb.getString(94), PRODUCT, NAME);
            String[] buttons =
                {
                    (String)UIManager.get("OptionPane.yesButtonText"),
                    (String)UIManager.get("OptionPane.noButtonText")
                };

            // No is the default; only 0 (Yes, the viewer was stopped) continues, and any other
            // response returns false with severity 333 and the flag still false.
            int response = LxJOptionPane.showOptionDialogMLL(inst,
                                  msg,
                                  LxBasicGuiResources.rb.getString(28),
                                  
				      JOptionPane.YES_NO_OPTION,
                                  JOptionPane.WARNING_MESSAGE,
                                  null,
                                  buttons,
                                  buttons[1]);

            LxDebug.out("Button " + response + " selected");

            String status = (0 == response) ? "stopped, so proceed." : "NOT stopped, don't proceed.";

            LxInstallLog.log("Run files indicate Viewer(s) may still be running. User says they were " + status);

            // 0=Yes, 1=No
            if(0 != response)
                {
                LxInstallDialog.setSeverity(333);
                return false;
                }
            }

        final String TITLE = LxInstallResources.rb.getString(51);
        final String MSG = LxInstallResources.rb.getString(81);

        String buttons[] =
            {
            (String)UIManager.get("OptionPane.yesButtonText"),
            (String)UIManager.get("OptionPane.noButtonText")
            };

        // A second question confirms the uninstall itself, again defaulting to No; any response
        // but 0 aborts the same way.
        int response = LxJOptionPane.showOptionDialogMLL(inst,
            MSG,
            TITLE,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,
            buttons,
            buttons[1]);

        LxDebug.out("Button " + response + " selected");

        if(0 != response)
            {
            LxInstallDialog.setSeverity(333);
            return false;
            }

        // shorthand
        final LxScreenUninstall nav = m_navItem;

        try
            {
            // Only Next and Cancel are disabled here; a NullPointerException from the button
            // lookups is logged, so the dialog still opens.
            nav.getNextNavButton().getButton().setEnabled(false);
            nav.getCancelNavButton().getButton().setEnabled(false);
            }
        catch(NullPointerException npe)
            {
            LxInstallLog.log(npe);
            }

        String msg = LxInstallResources.rb.getString(82);

        LxMultiLineLabel mll = new LxMultiLineLabel(msg, 40);

        JProgressBar progressBar = new JProgressBar(0, 100);

        // Set before the thread starts, because LxUninstallProduct reads the bar from the
        // uninstall screen and calls setValue on it as it goes.
        m_navItem.setProgressBar(progressBar);

        String title = LxInstallResources.rb.getString(52);
        m_progressDialog = new JDialog(LxInstall.getInstance(), title);

        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        LxGridBag gb = new LxGridBag(panel);
        gb.m_constraints.anchor = GridBagConstraints.CENTER;
        gb.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        int inset = 10;
        // Same layout as the label insets: top 10, sides 20, bottom 5, then top 5 for the bar,
        // giving a 10-pixel gap.
        gb.m_constraints.insets = new Insets(inset * 1, inset * 2, inset / 2, inset * 2);
        gb.addToGridEnd(mll);
        gb.m_constraints.insets.top = inset / 2;
        gb.addToGridEnd(progressBar);

        m_progressDialog.getContentPane().add(panel, BorderLayout.CENTER);
        m_progressDialog.pack();
        LxGuiUtility.centerWindowOnWindow(m_progressDialog, LxInstall.getInstance());
        // Non-modal so show() returns and the worker thread below is started.
        m_progressDialog.setModal(false);
        m_progressDialog.show();

        Cursor sc = new Cursor(java.awt.Cursor.WAIT_CURSOR);
        m_progressDialog.setCursor(sc);

        // The flag and next screen are set before the worker starts, so the click that finished
        // triggers reaches the completion branch.
        m_uninstallInProgress = true;
        nav.setNextScreen(LxInstall.getUninstall());

        //create a thread to do the work
        LxThread uninstallForm = new LxThread(new LxUninstallProduct(), "LxUninstallProduct");
        // LxUninstallProduct.run calls finished in a finally block, so finished runs, with false,
        // even when uninstall throws.
        uninstallForm.start();

        return true;
        }//perform

    /**
     * Method to indicate the uninstallation has completed and to perform the
     * second half of processing triggered by the next button.
     *
     * @param status The status of the uninstallation. false = failure, true =
     * success.
     */
    void finished(boolean status)
        {
        // process results
        m_uninstallStatus = status;
        // The status is stored before the Runnable is queued, so the triggered click reads it.
        LxInstallLog.log("Uninstall complete; status=" + m_uninstallStatus);

        // Called on the uninstall thread: the buttons are driven on the event thread.
        SwingUtilities.invokeLater(new Runnable()
            {
            public void run()
                {
                // Next was disabled when the uninstall started, and doClick on a disabled button
                // fires no action, so it is enabled first.
                m_navItem.getNextNavButton().getButton().setEnabled(true);

                m_navItem.getNextButton().doClick();
                }
            });
        }//finished
    }//LxStartUninstallNext
