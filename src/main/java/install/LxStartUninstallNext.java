/*
 * Drives the uninstall screen's Next button through two calls to perform. The first call checks
 * privileges, warns if a viewer's run file is present and asks for confirmation. It then disables
 * the nav buttons, shows a non-modal progress dialog and starts LxUninstallProduct on its own
 * thread. The worker reports through finished, which re-enables Next and clicks it on the event
 * thread. That click re-enters perform in its second phase, which reports the result and ends the
 * process. The two calls share the in-progress flag, the stored status and the dialog.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGridBag;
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

class LxStartUninstallNext implements LxiButtonAction {

   /**
    * The uninstall screen that owns the nav buttons and holds the progress bar and next-screen
    * settings.
    */
   private LxScreenUninstall m_navItem;

   /**
    * Selects which phase perform runs. It is set only after the worker is ready to start.
    */
   private boolean m_uninstallInProgress;

   /**
    * Written by finished from the worker thread and read by perform in the second phase.
    */
   private boolean m_uninstallStatus;

   private JDialog m_progressDialog;

   public LxStartUninstallNext(LxScreenUninstall navItem) {
      m_navItem = navItem;
      m_uninstallInProgress = false;
      m_uninstallStatus = false;
   }

   public boolean perform() {
      LxInstallLog.log("perform LxStartUninstallNext");
      LxBasePlatformInstall iplat = LxInstallConf.getInstallPlatform();
      // Second phase, reached through the doClick queued by finished after the worker ends.
      if (m_uninstallInProgress) {
         m_progressDialog.dispose();
         m_progressDialog = null;
         m_navItem.setProgressBar(null);
         if (m_uninstallStatus) {
            LxInstallDialog.setMsg(LxInstallResources.rb.getString(83));
            LxInstallDialog.setSeverity(LxInstallDialog.INFORMATIONAL);
            LxInstallDialog.show();
            LxInstallLog.close();
            // The log is closed first so that the log file is not held open while it is deleted.
            iplat.deleteFile(LxInstallConf.getLogFilespec());
            /* on Windows, run the cleanup script for the install path */
            if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
               LxBaseWindowsPlatformInstall wIplat = (LxBaseWindowsPlatformInstall) iplat;
               String fspec = wIplat.getTempDir()
                     + LxSystem.FILE_SEPARATOR
                     + "CLEANUP.BAT";
               String args = "/uninstall2 "
                     + LxInstallConf.getInstallPath();
               LxWin32Process p = new LxWin32Process();
               p.shellExec(fspec, args, true);
            }
            // On success the process ends here with exit code 0, after any Windows cleanup script
            // has been launched.
            System.exit(0);
         }
         LxInstallDialog.setMsg(LxInstallResources.rb.getString(84));
         LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         LxInstallDialog.show();
         // A failed uninstall shows the error dialog and ends the process with exit code 2.
         System.exit(2);
         m_navItem.setStartUninstallNext(null);
         m_uninstallInProgress = false;
         m_navItem.setNextScreen(LxInstall.getUninstall());
         return m_uninstallStatus;
      }

      // The privilege check runs before any prompt, so a user without install rights never reaches
      // the confirmation dialogs.
      if (!iplat.checkInstallPriv()) {
         LxInstall.exitSetupError(iplat.getErrorMsg());
      }

      LxInstall inst = LxInstall.getInstance();

      /* Check if the mainViewer is running. */
      LxFileUtility.setHomeDir(new File(LxInstallConf.getInstallPath()));
      // The home dir set just above has to come first, because the run-file check looks under the
      // install path. A count above zero means at least one run file was found.
      if (LxFileUtility.checkProcessRunFile("mainViewer") > 0) {
         String prodName = LxProductResources.rb.getString(6);
         String bodyText = LxMainViewerResources.rb.getString(51);
         // The install resource string is a pattern; here the product name fills {0} and the
         // viewer text fills {1}.
         bodyText = MessageFormat.format(LxInstallResources.rb.getString(94),
               prodName, bodyText);
         Object[] options = {
               UIManager.get("OptionPane.yesButtonText"),
               UIManager.get("OptionPane.noButtonText") };
         // The default button is No (options[1]). Only an answer of YES_OPTION (Yes) lets the
         // uninstall go on.
         int n = LxJOptionPane.showOptionDialogMLL(
               inst,
               bodyText,
               LxBasicGuiResources.rb.getString(28),
               JOptionPane.YES_NO_OPTION,
               JOptionPane.WARNING_MESSAGE,
               null, // don't use a custom Icon
               options, // the titles of buttons
               options[1]); // default button title
         LxDebug.out("Button " + n + " selected");
         // Only an answer of YES_OPTION (0) logs "proceed"; No (1) or a closed dialog (-1) logs
         // the other text.
         String action =
               (JOptionPane.YES_OPTION == n) ? "stopped, so proceed." : "NOT stopped, don't proceed.";
         LxInstallLog.log("Run files indicate Viewer(s) may still be running. " +
               "User says they were " + action);
         // Any answer other than Yes stops here, including -1 from closing the dialog. The
         // CONCEAL severity marks a cancel by the user.
         if (JOptionPane.YES_OPTION != n) {
            LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);
            return false;
         }
      }

      // The plain confirmation is always asked, even after the user said Yes to the running-viewer
      // warning.
      String ynBox = LxInstallResources.rb.getString(51);
      String msg = LxInstallResources.rb.getString(81);
      Object[] options = { UIManager.get("OptionPane.yesButtonText"),
            UIManager.get("OptionPane.noButtonText") };
      int ans = LxJOptionPane.showOptionDialogMLL(
            inst,
            msg,
            ynBox,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null, // don't use a custom Icon
            options, // the titles of buttons
            options[1]); // default button title
      LxDebug.out("Button " + ans + " selected");
      if (JOptionPane.YES_OPTION != ans) {
         LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);
         return false;
      }
      else {
         try {
            // Next and Cancel are disabled so the user cannot navigate or cancel while the worker
            // runs. Next comes back only through finished.
            m_navItem.getNextNavButton().getButton().setEnabled(false);
            m_navItem.getCancelNavButton().getButton().setEnabled(false);
         }
         catch (NullPointerException npe) {
            LxInstallLog.log(npe);
         }

         String displayText = LxInstallResources.rb.getString(82);
         LxMultiLineLabel ml = new LxMultiLineLabel(displayText, 40);
         // The range 0 to 100 matches the percentages LxUninstallProduct sets: 10, 20, 30, then 8
         // more per file group, then 85 and 100.
         JProgressBar pb = new JProgressBar(0, 100);
         // The bar is handed to the nav item so the worker can update it; the second phase clears
         // it to null.
         m_navItem.setProgressBar(pb);

         // set up the progress dialog
         String viewerTitle = LxInstallResources.rb.getString(52);
         m_progressDialog = new JDialog(LxInstall.getInstance(), viewerTitle);

         JPanel p = new JPanel();
         p.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
         LxGridBag g = new LxGridBag(p);
         g.m_constraints.anchor = GridBagConstraints.CENTER;
         g.m_constraints.fill = GridBagConstraints.HORIZONTAL;
         // The label gets 10 pixels above, 20 on each side and 5 below.
         Insets margin = new Insets(10, 20, 5, 20);
         g.m_constraints.insets = margin;
         g.addToGridEnd(ml);

         // This changes the same Insets object in place, so the progress bar gets a top inset of 5
         // instead of 10.
         g.m_constraints.insets.top = 5;
         g.addToGridEnd(pb);

         m_progressDialog.getContentPane().add(p, BorderLayout.CENTER);
         m_progressDialog.pack();
         LxGuiUtility.centerWindowOnWindow(m_progressDialog, LxInstall.getInstance());
         // The dialog is non-modal so show returns at once and the worker thread can start. A
         // modal dialog would block here until it closed.
         m_progressDialog.setModal(false);
         m_progressDialog.show();
         Cursor hourglass = new Cursor(Cursor.WAIT_CURSOR);
         m_progressDialog.setCursor(hourglass);

         // The flag must be set before the thread starts. Otherwise the Next click from finished
         // would run the first phase again.
         m_uninstallInProgress = true;
         m_navItem.setNextScreen(LxInstall.getUninstall());

         // okay, execute the uninstall action
         LxThread t = new LxThread(new LxUninstallProduct(), "LxUninstallProduct");
         t.start();
         // True only means the uninstall was started. The outcome arrives later through finished.
         return true;
      }
   }

   /**
    * Called from the worker thread with the uninstall result. Re-enabling Next and clicking it, on
    * the event thread, hands control back to perform.
    */
   void finished(boolean status) {
      // The status is stored before the event-thread task is queued, so perform sees it when the
      // click arrives.
      m_uninstallStatus = status;
      LxInstallLog.log("Uninstall complete; status=" + m_uninstallStatus);
      // Swing components are touched only on the event thread. The programmatic click re-enters
      // perform, which now runs its second phase because the in-progress flag is set.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            m_navItem.getNextNavButton().getButton().setEnabled(true);
            m_navItem.getNextButton().doClick();
         }
      });
   }
}
