package install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.storedInfo.LxResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JProgressBar;

/**
 * Class that actually does the work of uninstalling the product.
 *
 */
public class LxUninstallProduct implements Runnable
    {
    /**
     * Constructor.
     *
     */
    public LxUninstallProduct()
        {
        LxInstallLog.log("Instantiating LxUninstallProduct.");
        }//LxUninstallProduct

     /**
      * Runs on the worker thread. The finally block always calls finished(), even after an
      * exception; in that case status is still false. getStartUninstallNext() must be non-null
      * here.
      */
     public void run()
        {
        boolean status = false;

        try
            {
            status = uninstall();
            }
        catch(Exception e)
            {
            LxInstallLog.log("Uninstall exception: ", e);
            return;
            }
        finally
            {
            // shorthand
            LxScreenUninstall nav = LxInstall.getUninstall();
            nav.getStartUninstallNext().finished(status);
            }//try/catch/finally
        }//run

    /**
     * Uninstalls the product.
     *
     * @return true if the uninstall succeeded, false otherwise.
     */
    public boolean uninstall()
        {
        // The progress bar must already be set by LxStartUninstallNext before this thread starts.
        JProgressBar progressBar = LxInstall.getUninstall().getProgressBar();

        LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();

        LxInstallLog.log("Executing pre-uninstall actions.");
        // A pre-uninstall failure stops everything before the service is touched.
        boolean status = installPlatform.preUninstallActions();
        if(!status)
            {
            String msg = LxInstallResources.rb.getString(109);
            LxInstallLog.log(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(222);
            return status;
            } // endif
        progressBar.setValue(10);

        // Get the service controller object. Used to uninstall/remove
        // the associated service.
        LxBaseSvcCtrl svcCtrl = LxInstallConf.getSvcCtrl();
        String svcName = svcCtrl.getName();

        LxInstallLog.log("Uninstalling the " + svcName + " service.");

        // Try to stop the service. If we cannot do that, we cannot successfully
        // uninstall
        try
            {
            // A service that cannot be stopped aborts the uninstall. A failed removal below is
            // only logged.
            svcCtrl.stop();
            }
        catch(LxServiceException se)
            {
            LxInstallLog.log("Unable to stop the " + svcName + " service.", se);
            String msg = MessageFormat.format(LxInstallResources.rb.getString(149), svcName);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(222);
            return false;
            }

        // Try to uninstall (remove) the service.  If we cannot do that, it
        // could mean that the service was not previously installed. We need to
        // continue anyway.
        try
            {
            installPlatform.deleteService(svcCtrl);
            }
        catch(LxServiceException se)
            {
            LxInstallLog.log("Unable to uninstall (remove) the " + svcName + " service.");
            LxInstallLog.log(se);
            }
        // Progress milestones are 10, 30, then 8 per file group, then 85 and 100. For example,
        // three groups take the bar from 30 to 54.
        progressBar.setValue(20);
        progressBar.setValue(30);

        // A failure to remove the files fails the uninstall; the post-uninstall actions still run.
        if(!uninstallFiles())
            status = false;

        progressBar.setValue(85);

        LxInstallLog.log("Executing post-uninstall actions.");
        installPlatform.postUninstallActions();
        progressBar.setValue(100);

        return status;
        }//uninstall

    /**
     * Uninstalls the product files.
     *
     * @return true if the uninstallation of the application completed
     * successfully, false otherwise.
     */
    public boolean uninstallFiles()
        {
        boolean status = false;

        String pathToRead;
        LxResources installCfgRes = null;
        LxInstallFile installFile = null;
        String installGroupKey = null;
        String installGroupStr;

        JProgressBar progressBar = LxInstall.getUninstall().getProgressBar();

        try
            {
            // Target platform 1 reads the key from the exec platform, giving
            // "<key>.installgroups".
            if(LxPlatform.getTargetPlatform() == 1)
                installGroupKey = LxPlatform.getExecPlatformKey() + "." + "installgroups";
            else
                installGroupKey = LxPlatform.getTargetPlatformKey() + "." + "installgroups";

            LxInstallLog.log("Loading install groups: " + installGroupKey);

            installCfgRes = LxInstallConf.getInstallCfgRes();
            installGroupStr = installCfgRes.getProperty(installGroupKey);
            }
        catch(Exception e)
            {
            LxInstallLog.log(e);
            installGroupStr = null;
           }

        if(installGroupStr != null)
            {
            LxInstallData installData = null;
            LxInstallData mergeTo = null;

            pathToRead = LxInstallConf.getInstallPath();
            installFile = new LxInstallFile(pathToRead, pathToRead, installCfgRes);

            // Groups are comma-separated and trimmed. An empty list leaves status false and sets
            // no dialog message.
            StringTokenizer st = new StringTokenizer(installGroupStr, ",");
            while(st.hasMoreTokens())
                {
                String installGroup = ((String)st.nextToken()).trim();

                // Stops at the first group that fails. Groups already processed are not restored.
                if(installFile.runOperation(installGroup))
                    {
                    status = true;
                    progressBar.setValue(progressBar.getValue() + 8);
                    }
                else
                    {
                    LxInstallLog.log("Unable to uninstall group: " + installGroup);
                    return false;
                    }
                } // endwhile
            }
        else
            {
            // Reached when the groups key is missing or could not be read. Status stays false.
            String msg = MessageFormat.format(LxInstallResources.rb.getString(114), installGroupKey);
            LxInstallLog.log(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(222);
            }

        return status;
        }//uninstallFiles
    }//LxUninstallProduct
