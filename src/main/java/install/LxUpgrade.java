/*
 * Removes an older installation so a new one can take its place, and moves its settings across.
 * Two paths are in play: getInstallPath is the old installation and LxInstallConf.getInstallPath
 * is the new target. deleteExistingInstallation stops the old service and waits for its run file
 * to go. It then retries deleting em.jar on a shared attempt budget, clears leftover run files and
 * copies cfg and user into the preserve dir. If the target path differs it copies cfg, licenses
 * and user to the new path. Finally it moves any old license file, deletes the service and removes
 * lib/swingall.jar. loadExistingVersion reads the old version from the global properties and then
 * reloads the distribution's properties.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.io.File;
import java.text.MessageFormat;

/**
 * This class handles removing an older installation during an upgrade.
 */
public class LxUpgrade extends LxBaseUpgrade {

   /**
    * Stores the old installation's root for the deletion and copy steps that follow.
    */
   public LxUpgrade(String iPath) {
      this();
      setInstallPath(iPath);
   }

   public LxUpgrade() {
   }

   /**
    * Given an installation-root-dir, try to determine the version of the installation.
    * @param installPath - the installation root dir
    * @return the version of the existing installation.
    */
   public static String loadExistingVersion(String installPath) {
      boolean result = false;
      String ver = null;
      // The global properties are unloaded and then loaded from the old installation, so that
      // getVersion reads that installation's version.
      LxEMProperties.unloadPropertiesInstall();
      if (LxEMProperties.loadProperties(installPath, null, null)) {
         ver = LxEMProperties.getVersion();
         String msgStr = "Detected existing installation version: " + ver;
         LxDebug.out(msgStr);
         LxInstallLog.log(msgStr);
         result = true;
      }
      // The distribution's properties are loaded back whether or not the old load worked, so the
      // global state points at the new install again. If the old load failed, the method returns
      // null.
      LxEMProperties.loadProperties(LxInstallConf.getDistPath(), null, null);
      if (!result) {
         String msgStr = "Unable to get version of existing installation in " + installPath;
         LxDebug.out(msgStr);
         LxInstallLog.log(msgStr);
      }
      return ver;
   }

   /**
    * Mark the upgrade information as loaded.
    */
   public boolean load() {
      // No file is read here; the upgrade is simply marked loaded with no config error, and the
      // method always returns true.
      m_loaded = true;
      setCfgLoadError(false);
      return true;
   }

   /**
    * Delete the old installation to make room for the new installation.
    */
   public boolean deleteExistingInstallation() {
      LxBasePlatformInstall iPlat = LxInstallConf.getInstallPlatform();
      // The name is filled in only when a running service is found, so later messages carry it
      // only in that case.
      String svcName = "";
      try {
         LxBaseSvcCtrl svcCtrl = getSvcCtrl();
         // A service that is not running is not stopped. A failure while stopping is shown as an
         // ERROR and aborts with false before any file is touched.
         if (svcCtrl.isRunning()) {
            svcName = svcCtrl.getName();
            LxInstallLog.log("Stopping " + svcName + " service.");
            svcCtrl.stop();
         }
      } catch (LxServiceException e) {
         String fmt = LxInstallResources.rb.getString(149);
         LxInstallLog.log(MessageFormat.format(fmt, new String[] { svcName }), e);
         String msg = LxInstallResources.rb.getString(149);
         LxInstallDialog.setMsg(MessageFormat.format(msg, new String[] { svcName }));
         LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         return false;
      }

      // Wait until the service process's run file is gone.
      final int delayLimit = 14;
      int numAttempts = 0;
      // Polls the service run file once a second, for at most 14 checks. A count of zero or less
      // means the service has gone. numAttempts carries over into the em.jar loop below.
      while (numAttempts < delayLimit) {
         if (LxFileUtility.checkProcessRunFile("service") <= 0)
            break;
         try {
            Thread.sleep(1000);
         } catch (InterruptedException ie) {
            LxInstallLog.log("Exception thrown while waiting for service to exit.", ie);
         }
         numAttempts++;
         LxDebug.out("Check process-fun-file: numAttempts = " + numAttempts);
      }

      // Make sure the em.jar can be deleted before continuing.
      String emJarPath = getInstallPath() + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR;
      boolean timeToTryAgain = false;
      // If em.jar exists and cannot be deleted yet, the retry loop below takes over. A missing
      // em.jar needs no retry.
      if (iPlat.fileExists(emJarPath)) {
         if (!iPlat.deleteFile(emJarPath)) {
            timeToTryAgain = true;
         }
      }
      while (timeToTryAgain) {
         // The em.jar loop shares the budget with the wait above. If that wait ran out at 14, one
         // more retry runs and the loop fails when the count reaches 15. If the wait ended at once
         // at 0, up to 15 one-second retries run before the error.
         if (numAttempts > delayLimit) {
            String prodName = LxProductResources.rb.getString(6);
            String bodyText = MessageFormat.format(LxInstallResources.rb.getString(163), prodName, svcName);
            LxInstallLog.log(bodyText);
            LxInstallDialog.setMsg(bodyText);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return false;
         }
         try {
            Thread.sleep(1000);
         } catch (InterruptedException ie) {
            LxInstallLog.log("Exception thrown while waiting for service to exit.", ie);
         }
         timeToTryAgain = false;
         if (iPlat.fileExists(emJarPath)) {
            if (!iPlat.deleteFile(emJarPath)) {
               timeToTryAgain = true;
            }
         }
         numAttempts++;
         LxDebug.out("Check emJarExists: numAttempts = " + numAttempts);
      }

      // Remove any leftover .run files from the log dir.
      try {
         String logDir = getInstallPath() + LxSystem.FILE_SEPARATOR + "log";
         // list returns null when the log dir is missing or unreadable, and then the cleanup is
         // skipped.
         String[] runFiles = new File(logDir).list();
         if (runFiles != null) {
            for (int i = 0; i < runFiles.length; ++i) {
               // Only names ending in ".run" are deleted, so the service run file does not remain
               // in the old log dir.
               if (runFiles[i].endsWith(".run"))
                  iPlat.deleteFile(logDir + LxSystem.FILE_SEPARATOR + runFiles[i]);
            }
         }
      } catch (Exception ex) {
         // best effort; failures are ignored
      }

      // Preserve the current installation data for preferences and
      // other user data
      String preserveDir = LxInstallConf.getPreserveDir();
      String currInstPath = this.getInstallPath();

      // The preserve dir is created on demand so the cfg and user copies have a place to go.
      // Failed copies are only logged.
      if (!iPlat.fileExists(preserveDir)) {
         iPlat.createDir(preserveDir);
      }

      String currCfgDir = currInstPath + LxSystem.FILE_SEPARATOR
            + "cfg";
      String preserveCfgDir = preserveDir + LxSystem.FILE_SEPARATOR
            + "cfg";
      if (!iPlat.copyDir(currCfgDir, preserveCfgDir)) {
         // only logged; the upgrade goes on
         LxInstallLog.log("Unable to preserve cfg dir: " + currCfgDir
               + " to " + preserveCfgDir);
      }

      String currUserDir = currInstPath + LxSystem.FILE_SEPARATOR
            + "user";
      String preserveUserDir = preserveDir + LxSystem.FILE_SEPARATOR
            + "user";
      if (!iPlat.copyDir(currUserDir, preserveUserDir)) {
         LxInstallLog.log("Unable to preserve user dir: " + currUserDir
               + " to " + preserveUserDir);
      }

      // For 2.x and 3.0 installs, user.log and user.bak are removed from the old user dir. This
      // happens after the preserve copy, so that copy still holds them.
      if ((getMajorVersion() == 2)
            || ((getMajorVersion() == 3) && (getMinorVersion() == 0))) {
         // remove the left-over backup logs that are no longer used.
         iPlat.deleteFile(currUserDir + LxSystem.FILE_SEPARATOR + "user.log");
         iPlat.deleteFile(currUserDir + LxSystem.FILE_SEPARATOR + "user.bak");
      }

      if (getMajorVersion() == 2) {
         // Only a major version of 2 has mainViewer.cfg removed from the old cfg dir.
         iPlat.deleteFile(currCfgDir + LxSystem.FILE_SEPARATOR + "mainViewer.cfg");
      }

      /* When upgrading to a new location, carry the configuration over. */
      if (!iPlat.equalsFilespec(LxInstallConf.getInstallPath(), this
            .getInstallPath())) {
         
         // The copying below runs only when the new install path differs from the old one. Failing
         // to copy cfg or licenses aborts with an ERROR, while failing to copy user is only
         // logged.
         String destInstPath = LxInstallConf.getInstallPath();
         String destPath = null;
         String srcPath = null;
         destPath = destInstPath + LxSystem.FILE_SEPARATOR + "cfg";
         srcPath = currCfgDir;
         if (!iPlat.copyDir(srcPath, destPath)) {
            LxInstallLog.log("Unable to copy cfg dir: " + srcPath
               + " to " + destPath);
            // The pattern receives the source as {0} and the destination as {1}.
            String msgStr = LxInstallResources.rb.getString(91) + " ";
            LxInstallDialog.setMsg(MessageFormat.format(msgStr, new String[] { srcPath, destPath}));
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return false;
         }         
         
         // The licenses dir is copied here only from major versions above 2. The step further down
         // copies it for every version, but there a failure is only logged.
         if (getMajorVersion() > 2) {
            destPath = destInstPath + LxSystem.FILE_SEPARATOR
                  + "licenses";
            srcPath = currInstPath + LxSystem.FILE_SEPARATOR
                  + "licenses";
            if (!iPlat.copyDir(srcPath, destPath)) {
               LxInstallLog.log("Unable to copy licenses dir: " + srcPath
                     + " to " + destPath);
               String msgStr = LxInstallResources.rb.getString(91);
               LxInstallDialog.setMsg(MessageFormat.format(msgStr, new String[] { srcPath, destPath}));
               LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
               return false;
            }
         }

         destPath = destInstPath + LxSystem.FILE_SEPARATOR
               + "user";
         srcPath = currInstPath + LxSystem.FILE_SEPARATOR
               + "user";
         if (!iPlat.copyDir(srcPath, destPath)) {
            LxInstallLog.log("Unable to copy user dir: " + srcPath
                  + " to " + destPath);
         }
      }

      /*
       * Move an old license file into the licenses dir and copy the
       * licenses over.
       */
      String licensesPath = this.getInstallPath()
            + LxSystem.FILE_SEPARATOR
            + "licenses";
      String dstLicensesPath = LxInstallConf.getInstallPath()
            + LxSystem.FILE_SEPARATOR
            + "licenses";
      String currLicensePath = this.getInstallPath()
            + LxSystem.FILE_SEPARATOR
            + "license";
      // A single "license" file in the old root becomes licenses/license.key under the new path.
      // createDir runs first so the move has a target folder.
      if (iPlat.fileExists(currLicensePath)) {
         iPlat.createDir(dstLicensesPath); /* just in case... */
         iPlat.moveFile(currLicensePath, dstLicensesPath
               + LxSystem.FILE_SEPARATOR
               + "license.key");
      }
      if (!iPlat.copyDir(licensesPath, dstLicensesPath)) {
         LxInstallLog.log("Unable to copy licenses dir: " + licensesPath
               + " to " + dstLicensesPath);
      }

      // Delete the old service
      try {
         LxBaseSvcCtrl svcCtrl = getSvcCtrl();
         // The service is deleted only if the platform reports it configured, and svcName is
         // refreshed for the messages. An LxServiceException shows an ERROR and returns false.
         if (iPlat.isServiceConfigured(svcCtrl)) {
            svcName = svcCtrl.getName();
            LxInstallLog.log("Deleting " + svcName + " service.");
            iPlat.deleteService(svcCtrl);
         }
      } catch (LxServiceException e) {
         String fmt = LxInstallResources.rb.getString(150);
         LxInstallLog.log(MessageFormat.format(fmt, new String[] { svcName }), e);
         String msg = LxInstallResources.rb.getString(150);
         LxInstallDialog.setMsg(MessageFormat.format(msg, new String[] { svcName }));         
         LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         return false;
      }

      // The old swingall.jar is removed from the new install's lib dir, and its result is not
      // checked.
      iPlat.deleteFile(LxInstallConf.getInstallPath()
            + LxSystem.FILE_SEPARATOR
            + "lib"
            + LxSystem.FILE_SEPARATOR
            + "swingall.jar");

      // True is returned once every step that can abort has passed.
      return true;
   }
}
