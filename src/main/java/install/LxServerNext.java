package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.swing.LxJOptionPane;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Next action for the server screen. On the remote server platform it validates the chosen host,
 * then picks the next screen.
 */
class LxServerNext implements LxiButtonAction {

    // member data
    //
    private LxScreenServer m_navItem;

    // constructor
    public LxServerNext(LxScreenServer navItem) {
        m_navItem = navItem;
    }

    /**
     * Returns false for a null host without showing a dialog. An unresolvable host is accepted
     * only if the user answers Yes.
     */
    private boolean isHostResolvable(String targetHost) {
        boolean rc = false;

        if (targetHost != null) {

            LxInstallLog.log("Check Host Name Resolution for: " + targetHost);

            try {
                InetAddress.getByName(targetHost);
                rc = true;
            } catch (UnknownHostException uhe) {
                LxInstall mainFrame = LxInstall.getInstance();
                String title =
                   LxDeviceResources.rb.getString(157);
                String msg =
                   LxDeviceResources.rb.getString(147);
                String dialogMsg =
                   MessageFormat.format(msg, new Object[] {targetHost} );

                dialogMsg +=
                   LxInstallResources.rb.getString(73);

                int result =
                   LxJOptionPane.showConfirmDialogMLL(mainFrame, dialogMsg,
                                                   title,
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.WARNING_MESSAGE);

                LxDebug.out("Button " + result + " selected");

                // Any other answer, including closing the dialog, keeps rc false.
                if (JOptionPane.YES_OPTION == result)
                    rc = true;
            }
        }

        return rc;
    }

    // Called as the next button's action.
    public boolean perform()  {

        LxBasePlatformInstall platform = LxInstallConf.getInstallPlatform();

        // Only when installing on a remote server target platform.
        //
        if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {

            // Check to make sure a server was selected.
            //
            String targetHost = m_navItem.getServerList().getSelectedServer();
            // Nothing has been recorded yet, so stopping here leaves the install configuration
            // unchanged.
            if (targetHost == null) {
                LxInstallDialog.setMsg(
                    LxInstallResources.rb.getString(60));
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }
            // Set the host name for use later.
            //
            LxInstallConf.setHostName(targetHost);

            // Open a connection to the server.
            //
            try {
                // Connection errors are reported through the IOException handler below. A failed
                // name lookup is handled inside isHostResolvable.
                LxNWClient.openConnection(targetHost);
                boolean isResolvable = isHostResolvable(targetHost);

                if (isResolvable == false) {
                    // No message is set here because the user has just answered the confirm
                    // dialog.
                    LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);
                    return false;
                }

            } catch (IOException e) {
                LxInstallDialog.setMsg(
                    MessageFormat.format(
                    LxInstallResources.rb.getString(164),
                    new Object[] {targetHost}));
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }

            // Check the target machine for the correct os version and
            // acceptable java version.
            //
            if (! platform.isTargetOsAndJavaVersionsOk()) {
                // The platform object supplies the error text for the failed check.
                LxInstallDialog.setMsg(platform.getErrorMsg());
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }

            // Check the target machine for other installation pre-requisites.
            //
            LxInstall.preInstallChecks();

            // For a new install, load the PING daemon on the target platform.
            //
            if (!LxInstallConf.isUpgrade()) {

                if (! platform.loadUDPpingDaemon()) {
                    LxInstallDialog.setMsg(platform.getErrorMsg());
                    LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                    return false;
                }

            // For an upgrade, set install dir to the platform's default install dir
            //
            } else {
                // Both the local and the fully qualified install path come from the same default
                // dir, so they stay consistent.
                String defInstDir = platform.getDefInstallDir();
                LxInstallConf.setInstallLclPath(defInstDir);
                LxInstallConf.setInstallPath(
                        platform.getFullQualPathFor(defInstDir));
            }
        }

        // validate clients
        //
        LxInstall.checkClients();

        // Only certain version upgrades need the password screen
        //
        if (LxInstallConf.isUpgrade() == true &&
            LxInstallConf.getUpgradeObj().getMajorVersion() > 2) {
            // Since the password screen is skipped, set the next screen
            // directly to the StartInstall screen.
            //
            m_navItem.setNextScreenAndPrev(LxInstall.getStartInstall());
        } else {
            // Set the exit screen to the SiteConfig screen and refresh
            // the host name on the password screen.
            //
            m_navItem.setNextScreenAndPrev(LxInstall.getSiteConfig());
            // The host name set above may differ from the one shown earlier, so the password
            // screen is refreshed.
            LxInstall.getScrnPassword().reInitHostname();
        }

        // Reaching here means every check passed, or was not needed off the remote platform.
        return true;
    }
}
