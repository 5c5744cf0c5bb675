/*
 * Checks the install directory typed on the path screen when Next is pressed, then picks the
 * screen that follows. perform trims the text field and drops one trailing separator. It rejects a
 * path that is empty, relative or names a non-directory, and it rejects an existing directory
 * unless it is the upgrade's original install path. Errors go to LxInstallDialog as a message and
 * a severity. A missing directory on the exec target platform brings up a Yes/No prompt. An
 * accepted path may load upgrade or default configuration, is stored in LxInstallConf, and routes
 * by upgrade major version and the site-config flag.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxJOptionPane;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Next-button action tied to one path screen; perform returning false keeps the user on that
 * screen.
 */
class LxPathNext implements LxiButtonAction {

    /**
     * Screen whose path text field is read and whose next screen is set when the path is accepted.
     */
    private LxScreenPath m_navItem;

    public LxPathNext(LxScreenPath navItem) {

        m_navItem = navItem;
    }

    /**
     * Returns true only when the dialog returns YES_OPTION (the Yes button). Any other value keeps
     * the user on the path screen.
     */
    private boolean showNewDirectoryDialog(String p_installPath,
                                           File p_file) {
        boolean retBool; int retInt;
        LxInstall mainFrame = LxInstall.getInstance();
        // Resource 61 is formatted with the install path passed as both format arguments.
        String dialogTitle = LxInstallResources.rb.getString(53);
        // Ask if the directory must be created
        retInt = LxJOptionPane.showConfirmDialog (mainFrame,
                                                  MessageFormat.format(LxInstallResources.rb.getString(61),
                                                                       new Object[] {p_installPath, p_installPath}),
                                                  dialogTitle, // title
                                                  JOptionPane.YES_NO_OPTION, // dialog type
                                                  JOptionPane.QUESTION_MESSAGE); // icon
        LxDebug.out("Button " + retInt + " selected");
        if (JOptionPane.YES_OPTION == retInt) {
            retBool = true; // Yes - create directory
        }
        else {
            retBool = false;
        }
        return retBool;
    }

    public boolean perform() {

        boolean valid = true;

        LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();

        // set install dir
        String selectedPath = (m_navItem.getPathTF().getText()).trim();
        // Only one trailing separator is removed: "/opt/app/" becomes "/opt/app", but "/opt/app//"
        // becomes "/opt/app/". A root such as "/" becomes empty and then fails the length check
        // below.
        if (selectedPath.endsWith(LxSystem.FILE_SEPARATOR)) {
            selectedPath = selectedPath.substring(0, selectedPath.lastIndexOf(LxSystem.FILE_SEPARATOR));
        }

        LxDebug.out("Install Path TF is: " + selectedPath);
        File f = new File(selectedPath);
        // validate path
        boolean bDispPathError = (selectedPath.length() == 0 || !f.isAbsolute() || (f.exists() && !f.isDirectory()));
        // An existing directory passes only during an upgrade, and only when it is the original
        // install path; a fresh install refuses every existing directory.
        if (!bDispPathError && f.exists()) {
            if (LxInstallConf.isUpgrade()) {
                String strOrigInstallPath = LxInstallConf.getUpgradeObj().getInstallPath();
                // File.equals compares abstract pathnames, not resolved locations, so a different
                // spelling of the same directory counts as a different path.
                if (!f.equals(new File(strOrigInstallPath))) {
                    bDispPathError = true;
                }
            }
            else {
                bDispPathError = true;
            }
        }
        if (bDispPathError) {
            // error dialog
            m_navItem.getPathTF().requestFocus();
            String instPathErrorMsg = LxInstallResources.rb.getString(139);
            String productName = LxProductResources.rb.getString(6);
            // The error text is filled with the platform's default install directory and the
            // product name; ERROR severity plus the false return keep the path screen.
            LxInstallDialog.setMsg(MessageFormat.format(instPathErrorMsg, new String[] {installPlatform.getDefInstallDir(),productName}));
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            valid = false;
            return valid;
        }

        // Stays true when the directory exists or when not on the exec target platform, so neither
        // case shows the create prompt.
        boolean newDir = true;
        if (!f.exists() && LxPlatform.isExecTargetPlatform()) { // if directory not exist: after "next", dialog "create directory?" displayed, if "no", stay on current screen.
            // create install directory?
            newDir = showNewDirectoryDialog(selectedPath, f);
        }

        if (newDir) {

            if (LxInstallConf.isUpgrade()) {
                // A version 1 upgrade whose configuration loaded without error, and with no site
                // configuration, reloads the old configuration and marks it as the one in use.
                if ((1 == LxInstallConf.getUpgradeObj().getMajorVersion()) &&
                    !LxInstallConf.getUpgradeObj().getCfgLoadError() &&
                    !LxInstallConf.isUseSiteCfg()) {
                    LxInstallConf.loadUpgradeConf();
                    LxInstallConf.setUseExistingCfg(true);
                }

                // Check for a configuration load error.
                if (LxInstallConf.getUpgradeObj().getCfgLoadError()) {
                    // Set up the default install values.
                    LxInstallConf.loadNewConf();
                    LxInstallConf.setUseExistingCfg(false);
                    LxDebug.out("A configuration load error occurred. Use the default installation settings.");
                }
                
                // Runs only on upgrades, after the configuration choice above.
                LxInstall.checkClients();
            }

            // get install path
            LxInstallConf.setInstallLclPath(selectedPath);

            // if install path (either default or user specified) is different for current from previous choices...
            if (!installPlatform.equalsFilespec(selectedPath, LxInstallConf.getInstallPath())) {
                // The stored path and setPreserveDir change only when the new path differs by the
                // platform's equalsFilespec rule; an equal path keeps the earlier settings.
                LxInstallConf.setInstallPath(selectedPath);
                LxInstallConf.setPreserveDir();
            }

            // Routing: an upgrade from major version above 2 goes to install start, and version 2
            // goes to the password screen. Otherwise site configuration goes to install start, and
            // everything else goes to device type, including version 1 upgrades.
            if ((LxInstallConf.isUpgrade()) && (LxInstallConf.getUpgradeObj().getMajorVersion() > 2)) {
                m_navItem.setNextScreenAndPrev(LxInstall.getStartInstall());
            }
            else if ((LxInstallConf.isUpgrade()) && (2 == LxInstallConf.getUpgradeObj().getMajorVersion())) {
                m_navItem.setNextScreenAndPrev(LxInstall.getScrnPassword());
            }
            else if (LxInstallConf.isUseSiteCfg()) {
                m_navItem.setNextScreenAndPrev(LxInstall.getStartInstall());
            }
            else {
                m_navItem.setNextScreenAndPrev(LxInstall.getDeviceType());
            }
        }
        else {
            // Reached only when the user declines to create the directory; CONCEAL severity with
            // false keeps the user on the path screen.
            LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);
            valid = false;
        }

        return valid;
    }

}
