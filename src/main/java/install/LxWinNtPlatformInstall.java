package install;

import com.alvibex.dpg.fnd.LxNowriteException;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.nativex.LxRegKey;
import com.alvibex.dpg.nativex.LxRegistry;
import com.alvibex.dpg.nativex.LxWinFirewall;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxWinNtSvcCtrl;

import java.io.File;
import java.text.MessageFormat;


public class LxWinNtPlatformInstall extends LxBaseWindowsPlatformInstall
{
    static final String WINNT_SERVICES_KEYNAME = "System\\CurrentControlSet\\Services";
    static final String WINNT_APPEVNTLOG_KEYNAME = WINNT_SERVICES_KEYNAME + "\\EventLog\\Application";


    // ***********************************************************************
    //
    // Constructors
    //

    public LxWinNtPlatformInstall()
    {
        super();
        LxInstallLog.log("Instantiating LxWinNtPlatformInstall");
    }



    // ****************************************************************
    // Public: platform install overrides


    // -----------------------------------------------------------------------
    // Declaration : public boolean preInstallActions ();
    //
    // Documentation: Method to perform any preinstall actions in derived classes
    //
    //
    // Input : None
    //
    // Return: boolean
    // -----------------------------------------------------------------------

    public boolean preInstallActions ()
    {
        // There is nothing to do before installing on this platform, and returning true lets the
        // install go on.
        return true;
    }



    // -----------------------------------------------------------------------
    // Declaration : public boolean postUninstallActions ();
    //
    // Documentation: Method to perform any postuninstall actions in derived classes
    //
    //
    // Input : None
    //
    // Return: boolean
    // -----------------------------------------------------------------------

    public boolean postUninstallActions ()
    {
        super.postUninstallActions();


        // Delete the Event Log Application keys for our service

        LxRegKey appevntlogkey = m_sysReg.getRegKey(WINNT_APPEVNTLOG_KEYNAME);
        if (appevntlogkey == null)
        {
            setErrorMsg("Unable to open registry key " + WINNT_APPEVNTLOG_KEYNAME);
            return false;
        }

        // The result of deleteSubkey becomes the result of the whole uninstall step. False is
        // returned only when the delete reports failure or throws.
        try
            { return (appevntlogkey.deleteSubkey(LxProductResources.rb.getString(2)
                + ' '
                + LxProductResources.rb.getString(6)));
            }
        catch (Exception e)
        {
            LxInstallLog.log("Error deleting subkey of "+WINNT_APPEVNTLOG_KEYNAME,e);
            }
        // This point is reached only when deleteSubkey threw.
        return false;
    }


    /** Checks whether the current user has the rights to install.
     *
     * @return true if the user has install rights; false otherwise
     */
    public boolean checkInstallPriv ()
    {
        boolean result = LxWinNtUtils.checkUserRights();
        if (result == false)
        {
            // The message is formatted with the install type so the user sees which kind of
            // install needs the rights.
            setErrorMsg( MessageFormat.format (LxInstallResources.rb.getString(127),
                                                LxInstallConf.getInstallType()) );
            LxInstallLog.log(getErrorMsg());
        }
        return result;
    }


    // --------------------------------------------------------------------
    // Declaration : public void addService(LxBaseSvcCtrl svcCtrl)
    //              throws LxServiceException
    //
    // Documentation: Add a new service
    // Input : svcCtrl the service controller
    // Return: nothing
    // ---------------------------------------------------------------------

    public void addService(LxBaseSvcCtrl svcCtrl)
        throws LxServiceException
    {
        // A controller of any other type makes this cast throw ClassCastException.
        LxWinNtSvcCtrl ctrl = (LxWinNtSvcCtrl)svcCtrl;
        String name = ctrl.getName();

        LxInstallLog.log("Adding service " + name);

        //
        // Verify that there is a Service filespec before proceeding

        if (ctrl.getSvcFilespec() == null)
            throw new IllegalStateException("Missing data.");

        //
        // Fill in the folder the Service runs in

        ctrl.setSvcDirectory( LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin" );

        //
        // Add the service

        String description = MessageFormat.format(LxInstallResources.rb.getString(55),
                                                    LxProductResources.rb.getString(2));
        // This display name must match the Event Log subkey name that postUninstallActions
        // deletes. Both are built from product strings 2 and 6 joined by a space.
        String displayname = LxProductResources.rb.getString(2) + ' ' + LxProductResources.rb.getString(6);

        try
            { LxWinNtUtils.addService(name, ctrl.getSvcFilespec(), displayname, description, true); }
        catch (LxServiceException exc)
        {
            LxInstallLog.log(exc);
            // The exception is logged and rethrown, so the caller still sees the failure and no
            // registry parameters are written.
            throw exc;
        }

        //
        // Get the Parameters key

        LxRegistry reg = new LxRegistry();
        if (!reg.open(LxRegistry.SYSTEM_REGISTRY))
            throw new LxServiceException("Could not open system registry!");

        String keyName = "System\\CurrentControlSet\\Services\\" + name;
        // The service key only exists once addService above has succeeded, so this lookup must
        // come after it.
        LxRegKey regKey = reg.getRegKey(keyName);
        if (regKey == null)
            throw new LxServiceException("Could not open the \"" + keyName + "\" key");

        LxRegKey paramKey;
        try
            { paramKey = regKey.createSubkey("Parameters"); }
        catch (LxNowriteException e)
            { throw new LxServiceException("Could not create the Parameters key"); }

        //
        // Write the parameters to the registry

        String args[] = getExecutorCmdArgs("service");
        // Each argument is stored under its index as the value name ("0", "1", ...), so the order
        // of args is kept. The first failed write throws, and any values already written stay in
        // the registry.
        for (int i = 0; i < args.length; i++)
        try
        {
            if (paramKey.setString( Integer.toString(i), args[i] ) == false)
                throw new LxServiceException("Could not write parameters to the registry");
        }
        catch (LxNowriteException e)
        {
            throw new LxServiceException("Could not write parameters to the registry");
            }
    }



    // -----------------------------------------------------------------------
    // Declaration : public void deleteService(LxBaseSvcCtrl svcCtrl)
    //              throws LxServiceException
    //
    // Documentation: Deletes the service, if it exists
    // Input : svcCtrl the service controller
    // Return: nothing
    // -----------------------------------------------------------------------

    public void deleteService(LxBaseSvcCtrl svcCtrl)
        throws LxServiceException
    {
        LxWinNtSvcCtrl ctrl = (LxWinNtSvcCtrl) svcCtrl;

        // Return if service does not exist

        if (isServiceConfigured(ctrl) == false)
            return;

        String name = ctrl.getName();

        LxInstallLog.log("Deleting service " + name);

        // Remove the registered application from the Windows Firewall
        // Exceptions List

        try
        {
            String svcFileSpec = LxWinNtUtils.getServiceFilespec(LxProductResources.rb.getString(16));
            // Only APP_REMOVED is logged as a removal. Other values pass without a log line.
            if (LxWinFirewall.removeRegisteredApp(svcFileSpec) == LxWinFirewall.APP_REMOVED)
            {
                LxInstallLog.log( name + " service is successfully removed from the Windows Firewall's Exception List.");
            }
        }
        catch (LxServiceException e)
        {
            // A firewall failure is only logged, so the service is still deleted.
            LxInstallLog.log( "Error removing " + name + " service from the Windows Firewall's Exception List.", e);
        }

        try
        {
            LxWinNtUtils.deleteService(name);
        }
        catch (LxServiceException exc)
        {
            LxInstallLog.log(exc);
            throw exc;
        }
    }

    // ***********************************************************************
    //
    // Query Methods
    //
    // ***********************************************************************

    /** This method returns true if a service is currently configured
     * @return true if the service is currently configured; false otherwise
     */
    public boolean isServiceConfigured (LxBaseSvcCtrl svcCtrl)
        throws LxServiceException
    {
        boolean result = false;

        LxWinNtSvcCtrl ctrl = (LxWinNtSvcCtrl) svcCtrl;
        String name = ctrl.getName();

        try
            { result = LxWinNtUtils.isServiceConfigured(name); }
        catch (LxServiceException exc)
        {
            LxInstallLog.log("Error checking on service " + name, exc);
            throw exc;
        }

        LxInstallLog.log("Service " + name + " isConfigured = " + result);

        return result;
    }




    // -----------------------------------------------------------------------
    // Declaration: public boolean detectExistingInstallation()
    //
    // Documentation: detect previous install
    // Input : None
    // Return: true if an existing installation was found
    // -----------------------------------------------------------------------


    /** Checks to see if an existing service or Existing Installation Directory exists
     *
     * @return true if an existing installation was found
     */
    public boolean detectExistingInstallation()
    {
        File dir = null;
        boolean haveOldVers = false;
        LxBaseUpgrade upgradeObj = null;
        LxBaseSvcCtrl svcCtrl = null;
        String dirPath = "";

        //
        // Continue only if the service was found
        // or the default directory contains an existing application

        try
        {
            String svcName = null;

            svcCtrl = createSvcCtrl();

            if ( isServiceConfigured(svcCtrl) )
            {
                svcName = svcCtrl.getName();
            }
            else // Does "EM" Service exist?
            {
                // A service with the name "EM" is checked as a second way to find an earlier
                // installation.
                svcCtrl = createSvcCtrl("EM");

                if ( isServiceConfigured(svcCtrl) )
                    svcName = svcCtrl.getName();
            }


            // Get the installation directory

            if (svcName != null)
                dirPath = getExistingInstallDir(svcName);
        }
        catch (LxServiceException ex)
        {
            LxInstallLog.log("Error detecting existing application", ex);
            // After a lookup error the upgrade object gets no service controller, and the default
            // directory is checked instead.
            svcCtrl = null;
        }


        // Now check that the installation directory is valid

        if (dirPath.equals("") == true)
            dirPath = getDefInstallDir();

        LxInstallLog.log("detectExistingInstallation: Install Dir = " + dirPath);

        dir = new File(dirPath);

        if ((dir.exists() == true) && (dir.isDirectory() == true))
        {
            // Load the existing original version
            String oldVers = LxUpgrade.loadExistingVersion(dirPath);
            if ((oldVers == null) || (oldVers == "?.?.?"))
            {
                // When the first loader finds no version, LxUpgrade15's loader is tried on the
                // same directory.
                oldVers = LxUpgrade15.loadExistingVersion(dirPath);
            }

            if ((oldVers != null) && (oldVers != "?.?.?"))
            {
                haveOldVers = true;

                // Pick the upgrade handler by the major version
                int oldMajorVersion = LxPlatform.parseVersion(oldVers)[LxPlatform.IDX_MAJOR_VER];
                // The major version picks the upgrade handler. "2.1.0" gives 2 and uses LxUpgrade,
                // while "1.5.3" gives 1 and uses LxUpgrade15.
                if (oldMajorVersion >= 2)
                {
                    upgradeObj = new LxUpgrade();
                }
                else
                {
                    upgradeObj = new LxUpgrade15();
                }

                upgradeObj.setVersion(oldVers);
                upgradeObj.setSvcCtrl(svcCtrl);
                upgradeObj.setInstallPath(dirPath);
            }
        }
        // else, dir do not exist or not an directory. Will treat as if nothing

        // Load the existing setting of previous version into "upgradeObj"
        if (haveOldVers)
        {
            LxInstallConf.setUpgradeObj(upgradeObj);
            // A failed load is only logged. The method still reports that an old version exists.
            if (upgradeObj.load() == false)
            {
                LxInstallLog.log("Upgrade settings were not properly loaded.");
            }
        }

        return haveOldVers;
    }

    private String getExistingInstallDir(String svcName)
    {
        String dir = "";

        // Get the Executor directory from the service
        try
        {
           String svcFileSpec = LxWinNtUtils.getServiceFilespec(svcName); //returns Installation Directory&FileName
           if( svcFileSpec != null )
               dir = svcFileSpec;
        }
        catch (LxServiceException ex)
        {
            // Could not find or read the value.  No probs.  Just return
            // Log it.
            LxInstallLog.log("Error retrieving existing installation directory.",ex);
        }

        if (dir.equals("") == false)
        {
            // The service filespec normally ends in the "bin" folder set by addService, so cutting
            // at the last separator+"bin" gives the install root. For example,
            // "C:\App\bin\svc.exe" becomes "C:\App". If no "bin" part is found, the whole filespec
            // is returned unchanged.
            int binIndex = dir.lastIndexOf(LxSystem.FILE_SEPARATOR + "bin");
            if (binIndex != (-1))
                dir = dir.substring(0, binIndex);
        }

        return dir;
    }


    // -----------------------------------------------------------------------
    // Declaration: public boolean deleteExistingInstallation()
    //
    // Documentation: delete existing installation
    // Input : None
    // Return: success
    // -----------------------------------------------------------------------
    public boolean deleteExistingInstallation()
    {
        boolean result = super.deleteExistingInstallation();
        // This relies on an upgrade object already stored by detectExistingInstallation. Only
        // versions 1.0 and 1.1 get the extra Event Log cleanup.
        if  ((LxInstallConf.getUpgradeObj().getMajorVersion() == 1) &&
            (LxInstallConf.getUpgradeObj().getMinorVersion() <= 1))
        {
            LxRegKey appevntlogkey = m_sysReg.getRegKey(WINNT_APPEVNTLOG_KEYNAME);
            if (appevntlogkey == null)
            {
                setErrorMsg(MessageFormat.format(LxInstallResources.rb.getString(131), WINNT_APPEVNTLOG_KEYNAME));
                return false;
            }

            try
            {
                //
                // Delete the keys in the application Events tree

                appevntlogkey.deleteSubkey("SiteNet ML Client");
                // If deleting the first subkey throws, this second delete is skipped. Errors are
                // only logged, so the result of the base deletion is kept.
                appevntlogkey.deleteSubkey("SiteNet ML UPS Service");
            }
            catch (Exception e)
            {
                // Log and ignore all errors
                LxInstallLog.log("Error deleting subkey of "+WINNT_APPEVNTLOG_KEYNAME + ": " + e);
            }
        }
        return result;
    }

}
