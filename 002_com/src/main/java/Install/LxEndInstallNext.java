/*
 * Runs when Next is pressed on the final screen: it asks in a modal box whether to start the
 * Configuration Editor and, if accepted, launches it by one of three platform-specific routes,
 * waits, then hides the installer. Whatever the answer or launch outcome, it then closes the
 * install log, copies it into the Install subdirectory of the install path, deletes the original
 * and disposes of the installer window. It always returns true; a launch failure is only reported
 * through LxInstallDialog.
 */
package Install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGuiUtils;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxQuestionImage;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxWin32Process;

import java.awt.Image;
import java.util.ResourceBundle;

/**
 * Handle the "Next" button.
 */
class LxEndInstallNext implements LxiButtonAction
{
    private static final long READ_BLOCK_DURATION     = 10;
    private static final long CLOSE_DELAY_DURING_LAUNCH = 4000; // sleep time in millisec after launching the Configuration Editor
    private LxScreenEndInstall m_navItem;   // navigation item
    private static String[] m_cmd = null;

    /**
     * Class constructor
     */
    public LxEndInstallNext(LxScreenEndInstall navItem)
    {
        m_navItem = navItem;
    }

    /**
     * Performs the action.
     * @return boolean True to navigate forward. False to stay on the same
     *                 screen.
     */
    @Override
    public boolean perform()
    {
        String sDialogBoxMsg;
        int    dlgAnswer;
        Image  image;
        LxInstallLog.log("perform LxEndInstallNext");

        LxBasePlatformInstall platform = LxInstallConf.getInstallPlatform();
        sDialogBoxMsg = "Would you like to start the "
                      + LxProductResources.rb.getString(10)
                      + " "
                      + LxInstall.getGuiResources().getString("ConfigEditor")
                      + "?";

        image    = LxQuestionImage.getImage();
        // doModal blocks until the user answers; the returned code is compared with 3 below to
        // decide whether to launch.
        dlgAnswer = new LxMessageBox( LxGuiUtils.getFrame(m_navItem.getPanel() ),
                                      "Start " + LxInstall.getGuiResources().getString("ConfigEditor"),
                                      sDialogBoxMsg,
                                      3,
                                      3,
                                      image
                                    ).doModal();
        // Any other answer skips the launch but still falls through to the log handling and
        // disposal below.
        if( dlgAnswer == 3 )
        {
            try
            {
                final int targetPlatform = LxPlatform.getTargetPlatform();
                // On target platform 6 the editor command from the install platform is handed to
                // shellExec.
                if (targetPlatform == 6)
                {
                    new LxWin32Process().shellExec(platform.getConfigEditorCmd(),
                                                   null, false);
                }
                else if (LxPlatform.getExecPlatformGroup() == -2)
                {
                    // This branch relies on the configured install platform being a Windows
                    // platform; a failed cast is caught by the handler below like any launch
                    // error.
                    LxBaseWindowsPlatformInstall winPlatform =
                            (LxBaseWindowsPlatformInstall)platform;

                    // Build the command line string from the command args
                    // obtained from the Windows platform instance.
                    StringBuffer cmd = new StringBuffer();
                    String[] cmdArr = winPlatform.getExecutorCmdArgs("ConfigEditor");
                    for (int i = 0; i < cmdArr.length; i++)
                    {
                        if (i > 0)
                        {
                            cmd.append(' ');
                        }
                        cmd.append(cmdArr[i]);
                    }

                    // Create the execution object and run the CC component
                    // through its start menu shortcut
                    LxWin32Process wproc = new LxWin32Process();

                    String locShortcutWin2KXP
                            = LxProductResources.rb.getString(6);

                    ResourceBundle rb
                            = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
                    String locInvokeShortcutWin2KXP
                            = rb.getString("ConfigEditor");
                    // The shortcut is located from product resource entry 6 and the localized
                    // ConfigEditor name; its fully qualified path is what gets executed.
                    LxGUIShortcut lxGuiShort
                            = new LxGUIShortcut(2,
                                                locShortcutWin2KXP,
                                                locInvokeShortcutWin2KXP);

                    String invokeShortcutWin2KXP = lxGuiShort.GetFQShortcut();
                    LxInstallLog.log("Shortcut = " + invokeShortcutWin2KXP);

                    wproc.shellExec(invokeShortcutWin2KXP, null, false);
                }
                else
                {
                    String cmd = platform.getConfigEditorCmd();
                    LxInstallLog.log("Executing " + cmd);

                    // Runtime.exec starts the process without waiting for it to finish.
                    Runtime.getRuntime().exec(cmd);
                }

                // Give the Configuration Editor time to start before the
                // installer window is hidden.
                Thread.sleep(CLOSE_DELAY_DURING_LAUNCH);

                // The installer is hidden only after the delay, so the window stays up while the
                // editor starts.
                LxInstall.getInstance().setVisible(false);
            }
            catch (Exception ioe)
            {
                // The error is shown immediately, but execution then continues to the log
                // handling, so the installer still closes.
                String sErrorMsg = "Cannot launch the Configuration Editor\n"
                            + platform.getConfigEditorCmd();
                LxInstallLog.log(sErrorMsg);
                LxInstallLog.log(ioe);
                LxInstallDialog.setMsg(sErrorMsg);
                LxInstallDialog.setSeverity(222);
                LxInstallDialog.show();
            }
        }

        LxInstallLog.log("Installation is complete!");

        // The log is closed before it is copied so that the copy holds every line written so far.
        LxInstallLog.close();

        // Write the log to the install directory where it can be saved.
        String targetFilespec = LxInstallConf.getInstallPath() +
                                LxSystem.FILE_SEPARATOR +
                                "Install" +
                                LxSystem.FILE_SEPARATOR +
                                LxInstallConf.getLogFilename();
        // The target is the install path plus Install plus the log file name, for example
        // /opt/app/Install/install.log for install path /opt/app; the source is deleted only after
        // the copy call.
        platform.copyFile(LxInstallConf.getLogFilespec(), targetFilespec);
        platform.deleteFile(LxInstallConf.getLogFilespec());

        // Disposal comes last because the copy above still needs the install configuration and
        // platform.
        LxInstall.getInstance().dispose();
        return true;
    }
}
