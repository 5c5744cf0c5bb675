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
 * Worker that removes the installed product on its own thread and reports the outcome to
 * LxStartUninstallNext.
 */
public class LxUninstallProduct implements Runnable {

   public LxUninstallProduct() {
      LxInstallLog.log("Instantiating LxUninstallProduct.");
   }

   /**
    * The finally block always runs, even after the return in catch. finished() is therefore always
    * called, and it gets false when uninstall threw.
    */
   public void run() {
      boolean success = false;
      try {
         success = uninstall();
      } catch (Exception e) {
         LxInstallLog.log("Uninstall exception: ", e);
         return;
      } finally { // no matter what, let uninstall know how we *finished*.
         LxInstall.getUninstall().getStartUninstallNext().finished(success);
      }
   }

   /**
    * Order matters: pre-uninstall actions, stop the service, delete the service, remove files,
    * post-uninstall actions. Only a failed pre-action or a failed stop aborts. Those cases set the
    * dialog message and the ERROR severity and return false. A failed file removal does not abort,
    * but the uninstall then returns false.
    */
   public boolean uninstall() {
      JProgressBar pb = LxInstall.getUninstall().getProgressBar();
      LxBasePlatformInstall iPlat = LxInstallConf.getInstallPlatform();

      LxInstallLog.log("Executing pre-uninstall actions.");
      boolean retVal = iPlat.preUninstallActions();  
      if (!retVal) {
         String msg = LxInstallResources.rb.getString(109);
         LxInstallLog.log(msg);
         LxInstallDialog.setMsg(msg);
         LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         return retVal;
      }
           
      // Progress marks are fixed: 10, 20, 30, 85 and 100. The file groups add their steps between
      // 30 and 85.
      pb.setValue(10);

      LxBaseSvcCtrl svcCtrl = LxInstallConf.getSvcCtrl();
      String svcName = svcCtrl.getName();
      LxInstallLog.log("Uninstalling the " + svcName + "service.");
      try {
         svcCtrl.stop();
      } catch (LxServiceException e) {
         LxInstallLog.log("Unable to stop the " + svcName + " service.", e);
         String msg = LxInstallResources.rb.getString(149);
         LxInstallDialog.setMsg(MessageFormat.format(msg, new String[] { svcName }));         
         LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         return false;
      }

      // A service that stopped but could not be removed is only logged. The uninstall still
      // continues.
      try {
         iPlat.deleteService(svcCtrl);
      } catch (LxServiceException e) {
         LxInstallLog.log("Unable to uninstall (remove) the " + svcName + " service.");
         LxInstallLog.log(e);
      }

      pb.setValue(20);

      pb.setValue(30);
      // a failure to remove the files fails the uninstall; the post-uninstall actions still run
      if (!uninstallFiles()) {
         retVal = false;
      }

      pb.setValue(85);

      LxInstallLog.log("Executing post-uninstall actions.");
      iPlat.postUninstallActions();
   
      pb.setValue(100);

      return retVal;
   }

   /**
    * Runs the install-group operations listed under "<platformKey>.installgroups". It returns true
    * only when every group succeeds.
    */
   public boolean uninstallFiles() {
      boolean status = false;
      String groupKey = null;
      LxResources res = null;
      String instGroups = null;
      JProgressBar pb = LxInstall.getUninstall().getProgressBar();
      try {
         int targetPlatform = LxPlatform.getTargetPlatform();
         // For a Windows NT target the key uses the exec platform key. Every other target uses its
         // own target key.
         if (targetPlatform == LxPlatform.OS_WINDOWS_NT) {
            groupKey = LxPlatform.getExecPlatformKey() + "."
                  + "installgroups";
         }
         else {
            groupKey = LxPlatform.getTargetPlatformKey() + "."
                  + "installgroups";
         }
         LxInstallLog.log("Loading install groups: " + groupKey);
         res = LxInstallConf.getInstallCfgRes();
         instGroups = res.getProperty(groupKey);
      } catch (Exception e) {
         LxInstallLog.log(e);
         instGroups = null;
      }
      if (instGroups != null) {
         String destPath = null;
         String srcPath = null;
         destPath = LxInstallConf.getInstallPath();
         srcPath = destPath;
         LxInstallFile lif = new LxInstallFile(destPath, srcPath, res);
         // Groups are comma separated and trimmed, so "a, b" gives "a" and "b". A list with no
         // tokens leaves status false.
         StringTokenizer st = new StringTokenizer(instGroups, ",");
         while (st.hasMoreTokens()) {
            String thisGroup = st.nextToken().trim();
            if (lif.runOperation(thisGroup)) {
               // Each group adds 8. For example, 6 groups starting at 30 end at 78, still below
               // the 85 set afterward.
               pb.setValue(pb.getValue() + 8);
               status = true; // at least one uninstalled contributes to success
            }
            else {
               status = false;
               LxInstallLog.log("Unable to uninstall group: " + thisGroup);
               // The first failing group stops the loop, and the remaining groups are not run.
               break; // Don't waste anyone's time to report more errors
            }
         }
      }
      else {
         String logMsg = MessageFormat.format(LxInstallResources.rb.getString(114), new String[] { groupKey });
         LxInstallLog.log(logMsg);
         LxInstallDialog.setMsg(logMsg);
         LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         status = false;
      }
      return status;
   }
}
