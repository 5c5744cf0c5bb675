package Install;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxExclamationImage;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxQuestionImage;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.i18n.LxProductResources;
import com.alvibex.dpg.nativex.LxNWClient;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * This class performs its action required for the Alvibex Install program. When
 * the LxNavButtonListener on the next button detects that the 'next' button has
 * been pressed, the action associated with that depends on the execution target
 * platform. If the installation path is invalid, an error dialog box opens up
 * that gives guidance on what the user should do at this point. Otherwise we
 * can proceed with the next screen.
 * 
 * 
 * @see LxiButtonAction
 */
class LxPathNext implements LxiButtonAction {
    private LxScreenPath m_navItem;

    /**
     * Constructor
     * 
     * @param navScreen
     *            NavScreen for navigating to screen.
     */
    public LxPathNext(LxScreenPath navScreen) {
        m_navItem = navScreen;
    }

    /**
     * Displays the dialog that is asking the user if they want to create a new
     * directory or not, for the new installation or upgrade. Returns boolean
     * T/F
     * 
     * @param s
     *            a String arg for the directory name
     * @param dir
     *            a Directory line from the screen
     * 
     * @return Boolean true or false, based on the users selection.
     */
    private boolean showNewDirectoryDialog(String s, File dir) {
        boolean rc;
        final String msg1 = s + " does not exist.";
        final String msg2 = "Do you want to create " + s + "?";
        String caption = "Create Directory";

        String msg_all = msg1 + "\n" + msg2;

        Image image_source = null;
        image_source = LxQuestionImage.getImage();

        LxInstall anInstall = LxInstall.getInstance();
        // show messagebox
        LxMessageBox msgBox = new LxMessageBox(anInstall,
                                               caption,
                                               msg_all,
                                               3,
                                               3,
                                               image_source);

        // Only a result of 3 counts as consent to create the directory.
        final int selection = msgBox.doModal();

        LxDebug.out("Button " + selection + " selected");
        if(selection == 3) {
            rc = true;
        } else
            rc = false;

        // return the user's selection.
        return rc;
    }

    /**
     * Performs action.. Returns false if displaying install screen is
     * unsuccessful.
     * 
     * @return boolean
     */
    public boolean perform() {
        // Stays true: every failure returns false directly.
        boolean bNext = true;

        // Get the install platform
        LxBasePlatformInstall inspi = LxInstallConf.getInstallPlatform();
        if(LxPlatform.isExecTargetPlatform()) {
            // Trimmed, so a path of only spaces counts as empty.
            final String installPath = m_navItem.getPathTF().getText().trim();
            LxDebug.out("Install Path TF is: " + installPath);

            // Set the default host name for the config dialog
            // because the exec on the target system
            LxInstallConf.setHostName(LxHostCfgData.getComputerName());

            boolean bIsAbsolute = true;
            boolean bExists = true;

            File f = new File(installPath);
            // Invalid means empty, relative, or an existing non-directory. Examples: "" and
            // "opt/app" fail, "/etc/hosts" fails because it is a file, and "/opt/app" passes
            // whether or not it exists.
            if(installPath.length() == 0 || !f.isAbsolute()
               || f.exists() && !f.isDirectory()) {
                bIsAbsolute = false;
            }

            boolean bMatchesPreserveDir;

            // A path that does not exist always passes here. An existing directory passes only on
            // an upgrade and only when it equals the preserve directory.
            if(bIsAbsolute && f.exists()) {
                if(!LxInstallConf.isNewInstall()) {
                    String preserveDir = LxInstallConf.getPreserveDir();
                    File preserveDirFile = new File(preserveDir);
                    // File.equals compares pathnames, not canonical files, so another spelling of
                    // the same directory, or a symbolic link to it, does not match.
                    if(!f.equals(preserveDirFile)) {
                        bMatchesPreserveDir = false;
                    } else {
                        bMatchesPreserveDir = true;
                    }
                } else {
                    bMatchesPreserveDir = false;
                }
            } else
                bMatchesPreserveDir = true;

            if(!bIsAbsolute || !bMatchesPreserveDir) {
                final String errMsg = "You have specified an invalid installation directory. "
                                      + "If this is an upgrade, please specify the existing {1} directory or a directory that "
                                      + "does not currently exist. If this is a new installation, please "
                                      + "specify a directory that does not currently exist. "
                                      + "For example, {0}.";
                final String linuxProductNameMsg = LxProductResources.rb
                    .getString(6);

                // Fills {0} with the default install directory and {1} with the product name
                // string.
                Object formatArgs[] = {inspi.getDefInstallDir(),
                                       linuxProductNameMsg};

                String msg = MessageFormat.format(errMsg, formatArgs);

                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(222);
                return false;
            }

            // Only a missing directory prompts; declining returns to this screen.
            if(!f.exists() && LxPlatform.isExecTargetPlatform())
                bExists = showNewDirectoryDialog(installPath, f);

            if(!bExists) {
                // Replaces any earlier error text before returning false.
                LxInstallDialog.setMsg(null);

                // if the directory does not exist, then we would return
                // to the original screen.
                return false;
            }

            // Both paths get the same value on this branch.
            LxInstallConf.setInstallLclPath(installPath);
            LxInstallConf.setInstallPath(installPath);
        } else if(LxPlatform.getTargetPlatform() == 6) {
            // get the server name and try to create the connection.
            // we show an error message if we couldn't connect
            String serverName = m_navItem.getServerList().getSelectedServer();
            // null means no server is selected in the list.
            if(serverName == null) {
                LxInstallDialog
                    .setMsg("Please select a Server on which to install the application.");
                LxInstallDialog.setSeverity(222);
                return false;
            }

            // set the host name for the config dialog
            LxInstallConf.setHostName(serverName);

            try {
                // A failed connection stops here, before the name lookup.
                LxNWClient.openConnection(serverName);
            } catch (IOException x1) {
                // MessageFormat turns ''{0}'' into the name inside single quotes, e.g. 'FS1'; a
                // lone apostrophe would instead start a quoted section and swallow the
                // placeholder.
                String errMsg = "Error opening connection to NetWare server ''{0}''\n"
                                + "Common causes of this error:\n"
                                + " -The specified server cannot be found.\n"
                                + " -The user is not authenticated to the specified server.\n"
                                + " -The user does not have console operator privileges on "
                                + "the specified server.\n"
                                + "If you require assistance, please contact {1} at {2}.";

                String name = LxProductResources.rb
                    .getString(19);
                String number = LxProductResources.rb
                    .getString(20);

                Object args[] = {serverName, name, number};
                errMsg = MessageFormat.format(errMsg, args);
                LxInstallLog.log(errMsg, x1);
                LxInstallDialog.setMsg(errMsg);
                return false;
            }

            try {
                // The name must also resolve from this client; an open connection does not prove
                // that.
                InetAddress inetAddress = InetAddress.getByName(serverName);
                LxInstallLog.log("The Server IP address is " + inetAddress);
            } catch (UnknownHostException x1) {
                // Not passed through MessageFormat, so its apostrophes are kept as written.
                String errMsg = "This client cannot successfully resolve the name of "
                                + "the server as is required by MultiLink to work properly.  "
                                + "Please add both the server to the clients' HOSTS file "
                                + "and the client to the server's HOSTS file before continuing.";
                LxInstallLog.log(errMsg);
                LxInstallDialog.setMsg(errMsg);
                LxInstallDialog.setSeverity(222);
                return false;
            }

            // Alert user if target NetWare/JVM combo isn't ok...
            if(!inspi.isTargetOsAndJavaVersionsOk()) {
                // The reason text comes from the platform installer.
                String msg = inspi.getErrorMsg();
                LxInstallDialog.setMsg(msg);
                LxInstallDialog.setSeverity(222);
                return false;
            }

            // Alert user if this is a new install and a previous install is
            // detected.
            if(!LxInstall.preInstallChecks())
                return false;
        } // an invalid target platform was specified
        else {
            // Any other target platform cannot continue.
            String msg = "LxPathNext.perform() Error. "
                         + "Please contact Alvibex Technical support for assistance.";
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(222);
            return false;
        }

        // since this is not a new installation, check for the
        // registered clients. if there are any registered clients,
        // an informational dialog is displayed.

        if(!LxInstallConf.isNewInstall())
            checkClients();

        // setting bottom label on screen.
        String labelMsg1 = MessageFormat.format(LxInstall.getUPS()
            .getLabelMsg1(), LxInstallConf.getHostNameFmtArg());

        // Runs after either branch: the texts are rebuilt because the host name set above may
        // differ from the one used when those screens were built.
        String serialMsg1 = MessageFormat.format(LxInstall.getUPS()
            .getSerialMsg(), LxInstallConf.getHostNameFmtArg());

        LxInstall.getUPS().getUPSLabel1().setText(labelMsg1);
        LxInstall.getUPS().getUPSSerial().setLabel(serialMsg1);

        // need to call invalidate for the upslabel to change.
        LxInstall.getUPS().getUPSSerial().invalidate();
        // The serial label changed its text, so it is invalidated and its parent revalidated to
        // redo the layout; otherwise the old size may be kept.
        LxInstall.getUPS().getUPSSerial().getParent().validate();

        // Insert the host name into the LxScreenCommPort A TextArea.

        String commPortMsg = MessageFormat.format(LxInstall.getCommPort()
            .getCommPortMsg(), LxInstallConf.getHostNameFmtArg());

        LxInstall.getCommPort().getCommPortMsgTA().setText(commPortMsg);

        String tmpMsg = MessageFormat
            .format(LxInstall.getTCPIP().getTcpIpMsg(), LxInstallConf
                .getHostNameFmtArg());

        LxInstall.getTCPIP().getTcpIpMsgMLL().setText(tmpMsg);

        return bNext;
    }

    /**
     * For an upgrade installation, checks registered clients and displays a
     * dialog describing the client licensing.
     *  
     */
    private void checkClients() {
        // if the em service is null, there is nothing to report.

        if(LxInstallConf.getEMService() == null)
            return;

        // must get the number of registered clients from
        // LxInstallConf.
        int nClients = 0;
        // null is treated like an empty list.
        Vector clients = LxInstallConf.getTargetClients();
        if(clients != null)
            nClients = clients.size();

        if(nClients == 0)
            return;

        // construct an informational message telling the user that
        // they had nClients registered clients, and that existing policies
        // can be upgraded and new policies can be inserted based on new
        // information

        StringBuffer msg = new StringBuffer(LxGuiResources.rb
            .getString("ClntLicErrMsg1"));

        msg.append(" ");
        msg.append(LxGuiResources.rb.getString("ClntLicErrMsg2"));

        // a blank line
        msg.append("\n\n");

        msg.append(LxGuiResources.rb.getString("ClntLicErrMsg3"));

        msg.append(" ");
        msg.append(LxGuiResources.rb.getString("ClntLicUpgMsg"));

        msg.append(" ");
        msg.append(LxGuiResources.rb.getString("ClntLicInsMsg"));

        // Arguments {0} to {3}: two product resource strings, the client count and a zero.
        // MessageFormat formats the count with locale grouping, e.g. 1234 becomes 1,234 in
        // English.
        Object[] msgargs = {LxProductResources.rb.getString(2),
                            LxProductResources.rb.getString(11),
                            new Integer(nClients), new Integer(0),};

        String msgString = MessageFormat.format(msg.toString(), msgargs);

        final String title = LxGuiResources.rb.getString("Notice");

        // construct a message box having a caption, the msg string
        // and an exclamation icon, and show it to the user. We release
        // references to this dialog afterwards.

        LxInstall dialog = LxInstall.getInstance();

        // Modal: blocks until the user closes it, so perform continues only after the notice.
        new LxMessageBox(dialog,
                         title,
                         msgString,
                         1,
                         1,
                         LxExclamationImage.getImage(),
                         true).doModal();

        dialog = null;

        return;
    }

} // LxPathNext
