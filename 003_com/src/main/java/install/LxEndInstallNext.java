/*
 * Finishes the installation from the last screen: it asks whether to start the viewer, launches it
 * on a yes, then saves the install log and disposes the installer window. The launch runs a shell
 * shortcut under the bin folder through LxWin32Process when the exec platform group is -2 or the
 * target platform is 6, and the platform's viewer command otherwise. A failed launch is reported
 * through LxInstallDialog, after which the finishing steps still run.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxJOptionPane;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * This is the End Installation Screen implementation of the next button action.  Next offers
 * to start the viewer, then finishes the installation.
 *
 * @see LxiButtonAction
 */

class LxEndInstallNext implements LxiButtonAction {

    /**
     * Milliseconds the installer stays visible after starting the viewer.
     */
    private static final long CLOSE_DELAY_DURING_LAUNCH = (long)4000; // ms

    private LxScreenEndInstall	m_navItem;
    private static String[]	m_cmd = null;

    /**
     * Constructor.  Save a reference to the screen item.
     */
    public LxEndInstallNext(LxScreenEndInstall navItem) {
        m_navItem = navItem;
    }

    public boolean perform() {
        LxInstallLog.log( "perform LxEndInstallNext" );

        LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();

        // show the confirmation dialog
        String productName = LxProductResources.rb.getString( 10 );
        String executableName = LxMainViewerResources.rb.getString( 54 );
        String msg = LxInstallResources.rb.getString( 79 );
        msg = MessageFormat.format( msg, productName, executableName );
        String title = LxInstallResources.rb.getString( 50 );
        int selectedButton = LxJOptionPane.showConfirmDialogMLL( LxInstall.getInstance(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
        LxDebug.out( "Button " + selectedButton + " selected" );
        if ( selectedButton == JOptionPane.YES_OPTION ) {
            try {
                if ( ( LxPlatform.getExecPlatformGroup() == -2 ) || ( LxPlatform.getTargetPlatform() == 6 ) ) {
                    String targetPlatformBin = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin";

                    String shellCmd = new LxGUIShortcut( 6, targetPlatformBin, "Viewer" ).GetFQShortcut();
                    LxInstallLog.log( "Executing <" + shellCmd + ">" );
                    new LxWin32Process().shellExec( shellCmd, null, false );
                }
                else {
                    String cmd = installPlatform.getViewerCmd();
                    LxInstallLog.log( "Executing " + cmd );
                    Runtime.getRuntime().exec( cmd );
                }

                // give the viewer time to launch before hiding the installer
                Thread.sleep( CLOSE_DELAY_DURING_LAUNCH );
                // The window is only hidden here; it is disposed after the log is saved below.
                LxInstall.getInstance().setVisible( false );
            } catch ( Exception e ) {
                // Any exception, including an interrupted sleep, lands here; the message always
                // names getViewerCmd(), whichever launch path was tried.
                msg = LxMainViewerResources.rb.getString( 55 ) + installPlatform.getViewerCmd();
                LxInstallLog.log( msg );
                LxInstallLog.log( e );
                LxInstallDialog.setMsg( msg );
                LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
                // Shows at once because a message and ERROR severity were just set; the return
                // value is ignored.
                LxInstallDialog.show();
            }
        }

        LxInstallLog.log( "Installation is complete!" );
        // Closed first because the log file is copied and then deleted right after.
        LxInstallLog.close();
        // For an install path /opt/app with separator /, the log goes to /opt/app/install/
        // followed by the configured log file name.
        String logDestName = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "install" + LxSystem.FILE_SEPARATOR +  LxInstallConf.getLogFilename();
        installPlatform.copyFile( LxInstallConf.getLogFilespec(), logDestName );
        installPlatform.deleteFile( LxInstallConf.getLogFilespec() );
        LxInstall.getInstance().dispose();

      // Always true, whether or not the viewer was started.
      return true;
  }

}
