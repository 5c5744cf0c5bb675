/*
 * Drives the Next button of the start-install screen in two passes that share the in-progress
 * flag, the stored status and the progress dialog. The first call checks an upgrade for viewers
 * that may still be running. It then disables navigation, shows a non-modal progress dialog, sets
 * the flag and starts LxInstallProduct on its own thread. When finished(status) is called, it
 * stores the status and, on the event thread, enables and clicks Next. A perform call made while
 * the flag is set disposes the dialog, leaves only Cancel usable, routes to the end screen and
 * returns the stored status.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxThread;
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

/**
 * Represents the next button action on the Start Install screen.
 *
 */
class LxStartInstallNext implements LxiButtonAction
    {
    /**
     * The screen with the button this class is associated with.
     */
    private LxScreenStartInstall m_navItem;

    /**
     * Flag indicating installation is in progress.
     */
    private boolean m_installInProgress;

    /**
     * The status of the installation when it completes. false = failure, true =
     * success.
     */
    private boolean m_installStatus;

    /**
     * Dialog used to display "please wait" progress information.
     */
    private JDialog m_progressDialog;

    /**
     * Constructor.
     * @param navItem the LxScreenStartInstall object representing the
     * screen with the associated next button.
     */
    public LxStartInstallNext(LxScreenStartInstall navItem)
        {
        m_navItem = navItem;
        // Both start false so the first perform call takes the start path rather than the
        // completion branch.
        m_installInProgress = false;
        m_installStatus = false;
        }//LxStartInstallNext

    /**
     * Performs the button action.
     *
     * @return the install status when the install has finished, false if the
     * user declined to proceed, true when the install has been started.
     */
    public boolean perform()
        {

        LxInstallLog.log("perform LxStartInstallNext");

        // shorthand
        final LxScreenStartInstall nav = m_navItem;

        // The flag is set only after the dialog is built and the worker started, so
        // m_progressDialog is non-null here; this branch also clears the flag again.
        if(m_installInProgress)
            {
            m_progressDialog.dispose();
            m_progressDialog = null;
            m_navItem.setProgressBar(null);

            try
                {
                // After the install only Cancel stays usable and gets focus; a
                // NullPointerException from the button lookups is only logged, so the flag reset
                // and screen change below still run.
                nav.getPrevNavButton().getButton().setEnabled(false);
                nav.getCancelNavButton().getButton().setEnabled(true);
                nav.getNextNavButton().getButton().setEnabled(false);
                nav.getCancelNavButton().getButton().requestFocus();
                }
            catch(NullPointerException npe)
                {
                LxInstallLog.log(npe);
                }

            m_installInProgress = false;

            nav.setNextScreen(LxInstall.getEndInstall());
            return m_installStatus;
            }

        // On an upgrade the home directory points at the old installation while its run files are
        // checked. It is set back to the new install path both on the decline return and on the
        // normal path.
        if(LxInstallConf.isUpgrade())
            {
            File homeDir = new File(LxInstallConf.getUpgradeObj().getInstallPath());

            LxFileUtility.setHomeDir(homeDir);

            String name = null;

            // Major version 1 installs are checked for two run-file names under "lib", later ones
            // for mainViewer; a count above zero names that viewer, and because of the else-if
            // only the first match is named.
            if(LxInstallConf.getUpgradeObj().getMajorVersion() == 1)
                {
                if(LxFileUtility.checkProcessRunFile("ConfigEditor", "lib") > 0)
                    name = "Configuration Editor";

                else if(LxFileUtility.checkProcessRunFile("UpsViewer", "lib") > 0)
                    name = "UPS Status Viewer";
                }
            else
                {
                if(LxFileUtility.checkProcessRunFile("mainViewer") > 0)
                    name = LxMainViewerResources.rb.getString(54);
                }

            if(name != null)
                {
                final String PRODUCT = LxProductResources.rb.getString(6);

                String msg = MessageFormat.format(LxInstallResources.rb.getString(93), PRODUCT, name);
                String[] buttons =
                    {
                        (String)UIManager.get("OptionPane.yesButtonText"),
                        (String)UIManager.get("OptionPane.noButtonText")
                    };

                // No is the default button; only a response of 0 (Yes) lets the install go on, so
                // any other value returns false with severity 333 and the flag still false.
                int response = LxJOptionPane.showOptionDialogMLL(LxInstall.getInstance(),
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
                    LxFileUtility.setHomeDir(new File(LxInstallConf.getInstallPath()));
                    return false;
                    }
                }

            homeDir = new File(LxInstallConf.getInstallPath());

            LxFileUtility.setHomeDir(homeDir);

            } // endif


        try
            {
            // All three buttons are disabled so the user cannot leave or cancel the screen while
            // the worker runs.
            nav.getPrevNavButton().getButton().setEnabled(false);
            nav.getNextNavButton().getButton().setEnabled(false);
            nav.getCancelNavButton().getButton().setEnabled(false);
            }
        catch(NullPointerException npe)
            {
            LxInstallLog.log(npe);
            }

        String msg = LxInstallResources.rb.getString(77);

        LxMultiLineLabel mll = new LxMultiLineLabel(msg, 40);

        JProgressBar progressBar = new JProgressBar(0, 100);

        // The bar, ranging from 0 to 100, is handed to the screen before the worker starts.
        m_navItem.setProgressBar(progressBar);

        String title = LxInstallResources.rb.getString(49);
        m_progressDialog = new JDialog(LxInstall.getInstance(), title);

        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        LxGridBag gb = new LxGridBag(panel);
        gb.m_constraints.anchor = GridBagConstraints.CENTER;
        gb.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        int inset = 10;
        // The label gets insets of top 10, sides 20 and bottom 5; the bar reuses them with top 5,
        // so label and bar sit 5 + 5 = 10 pixels apart.
        gb.m_constraints.insets = new Insets(inset * 1, inset * 2, inset / 2, inset * 2);
        gb.addToGridEnd(mll);
        gb.m_constraints.insets.top = inset / 2;
        gb.addToGridEnd(progressBar);

        m_progressDialog.getContentPane().add(panel, BorderLayout.CENTER);
        m_progressDialog.pack();
        LxGuiUtility.centerWindowOnWindow(m_progressDialog, LxInstall.getInstance());
        // Non-modal so show() returns and the thread below gets started; a modal dialog would
        // block here until closed.
        m_progressDialog.setModal(false);
        m_progressDialog.show();

        Cursor sc = new Cursor(java.awt.Cursor.WAIT_CURSOR);
        m_progressDialog.setCursor(sc);

        // The flag and next screen are set before the worker starts, so the Next click that
        // finished triggers finds the flag set and takes the completion branch.
        m_installInProgress = true;
        nav.setNextScreen(LxInstall.getStartInstall());

        //create a thread to do the work
        LxThread installForm = new LxThread(new LxInstallProduct(), "LxInstallProduct");
        installForm.start();

        return true;
        }//perform

    /**
     * Method to indicate the installation has completed and to perform the
     * second half of processing triggered by the next button.
     *
     * @param status The status of the installation. false = failure, true =
     * success.
     */
    void finished(boolean status)
        {
        // process results
        m_installStatus = status;
        // The status is stored before the Runnable is queued, so the click it triggers reads the
        // final value.
        LxInstallLog.log("Install complete; status=" + m_installStatus);

        // Called on the install thread: the buttons are driven on the event thread.
        SwingUtilities.invokeLater(new Runnable()
            {
            public void run()
                {
                // Next was disabled when the install started, and doClick on a disabled button
                // fires no action, so it is enabled first.
                m_navItem.getNextNavButton().getButton().setEnabled(true);

                m_navItem.getNextButton().doClick();
                }
            });
        }//finished
    }//LxStartInstallNext
