/*
 * Next-button action for the site configuration screen that checks the choice between a site
 * config directory and standard product configuration, loads the matching settings and picks the
 * following screen. With the site option selected, an empty directory or missing config files stop
 * navigation with an error message; otherwise LxSiteConf.load reads the directory and
 * LxInstallConf.loadSiteConf applies it. Each failure sets the message and severity on
 * LxInstallDialog and returns false.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;

import java.text.MessageFormat;

class LxSiteConfigNext implements LxiButtonAction {

    // member data
    //
    private LxScreenSiteConfig m_navItem;

    // constructor
    //
    public LxSiteConfigNext(LxScreenSiteConfig navItem) {
        m_navItem = navItem;
    }

    // Called as the next button's action.
    //
    public boolean perform()  {

        LxDebug.out("perform LxSiteConfigNext");

        boolean rc = true;

        LxBasePlatformInstall platform =
                             LxInstallConf.getInstallPlatform();

        if (m_navItem.getSiteDefaultsRB().isSelected()) {
            // The text is trimmed, so a field holding only spaces counts as empty.
            String cfgDir = m_navItem.getCfgDirTF().getText().trim();

            // make sure they've selected something
            //
            if (cfgDir.length() == 0) {
                // The message takes the platform's default site config dir as argument 0 and the
                // product name as argument 1.
                String productName =
                           LxProductResources.rb.getString(6);
                String msg =
                           LxInstallResources.rb.getString(139);
                LxInstallDialog.setMsg(
                           MessageFormat.format(msg,
                           new Object[] {platform.getDefSiteCfgDir(), productName}));
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }

            // Make sure the config files exist; reload only if the
            // config dir has changed.
            //
            if (LxInstallConf.configFilesExist(cfgDir) == false) {
                LxInstallDialog.setMsg(
                           MessageFormat.format(
                           LxInstallResources.rb.getString(145),
                           new Object[] {cfgDir}));
                LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                return false;
            }
            else if ( ( ! LxInstallConf.isUseSiteCfg()) || 
                      ( ( LxInstallConf.isUseSiteCfg()) &&
                        ( ! platform.equalsFilespec(cfgDir, LxSiteConf.getSiteCfgDir()) ) ) ) {

                // Loading runs only when site config was not in use, or was in use from a
                // different directory by the platform's filespec comparison; choosing the same
                // directory again skips the reload.
                if (LxSiteConf.load(cfgDir) == false) {
                    LxInstallDialog.setMsg(
                        LxInstallResources.rb.getString(118));
                    LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
                    return false;
                }
                // Reached only after LxSiteConf.load succeeded; a failed load returns above
                // without touching the install configuration.
                LxInstallConf.loadSiteConf();
            }

            LxDebug.out("Site-Configuration files selected");

        } else {

            // If it was previously selected, clear site config
            //
            if (LxInstallConf.isUseSiteCfg()) {
                // Leaving site config reloads the default settings for the current mode: upgrade
                // settings for an upgrade, new-install settings otherwise. If site config was
                // never in use, nothing is reloaded.
                if (LxInstallConf.isUpgrade()) {
                    LxInstallConf.loadUpgradeConf();
                } else {
                    LxInstallConf.loadNewConf();
                }
            }

            LxDebug.out("Standard product configuration selected");
        }

        // An exec target platform always goes to InstallPath; otherwise site config skips ahead to
        // StartInstall and standard configuration goes to DeviceType.
        if (LxPlatform.isExecTargetPlatform()) {
            // Set the exit screen to the InstallPath.
            //
            m_navItem.setNextScreenAndPrev(LxInstall.getPath());
        } else if (LxInstallConf.isUseSiteCfg()) {
            // Set the exit screen to the StartInstall screen.
            //
            m_navItem.setNextScreenAndPrev(LxInstall.getStartInstall());
        } else {
            // Set the exit screen to the DeviceType.
            //
            m_navItem.setNextScreenAndPrev(LxInstall.getDeviceType());
        }

        // rc is never changed after it is set, so this always returns true; every failure has
        // already returned false.
        return rc;
    }
}
