/*
 * Carries out the file steps of an install or uninstall as described in an install configuration
 * resource. runOperation reads the comma-separated step list under "<operation>.operation" and
 * applies each step to the file list under "<operation>.files". Copy, no-replace copy and move go
 * through installGroup, which switches to uninstallGroup when the install type is Uninstall; the
 * other steps delete files, set execute permission or empty a directory. Every file action goes
 * through the platform object from LxInstallConf. Each failure is logged and left as an ERROR
 * message in LxInstallDialog for later display. The constructor checks both roots, and
 * runOperation refuses to run if that check failed.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.fnd.LxSystem;

import java.util.StringTokenizer;

public class LxInstallFile {

   /**
    * Separates both the steps in an operation list and the entries in a files list.
    */
   private static final String GROUPSEP   = ",";
   private static final String COPY       = "copy";
   private static final String NOREPLACE  = "noreplace";
   private static final String MOVE       = "move";
   /**
    * In a files entry such as "a.cfg > b.cfg" this separates the source name from the name the
    * file is installed under.
    */
   private static final String RENAME     = ">";
   private static final String REMOVE     = "remove";
   private static final String REMOVEDIR  = "removedir";
   private static final String EXECUTEPERM= "executeperm";

   /**
    * Key suffixes, joined with SEP: config "base" with step "copy" reads "base.copy.srcpath" and
    * "base.copy.destpath".
    */
   private static final String FILESCFG      = "files";
   private static final String OPERATIONCFG  = "operation";
   private static final String SRCPATHCFG    = "srcpath";
   private static final String DESTPATHCFG   = "destpath";
   private static final String PATHCFG       = "path";
   private static final String ABSOLUTEPATHCFG = "absolutepath";

   private static final String SEP        = ".";
   private static final String FILESEP    = LxSystem.FILE_SEPARATOR;

   private LxResources m_resources;
   private LxBasePlatformInstall m_platform;
   private String m_distRoot;
   private String m_installRoot;
   /**
    * Set only when Initialize found the distribution root and found or created the install root.
    */
   private boolean m_initialized;

   public LxInstallFile(String distPath, String installPath,
                        LxResources installCfgFile) {
      m_resources = installCfgFile;
      m_distRoot = distPath;
      m_installRoot = installPath;
      m_initialized = false;
      // Runs the root checks now; a failure is left in LxInstallDialog rather than thrown.
      Initialize();
   }

   /**
    * The install root is only examined once the distribution root exists, so a missing
    * distribution root reports just that one message.
    */
   private void Initialize() {
      boolean status = false;
      boolean exists = false;
      String msg = null;
      m_platform = LxInstallConf.getInstallPlatform();
      exists = m_platform.fileExists(m_distRoot);
      if (exists) {
         status = m_platform.fileExists(m_installRoot);
         if (!status) {
            status = m_platform.createDir(m_installRoot);
            if (!status) {
               msg = "Unable to create directory: " + m_installRoot;
            }
         }
      }
      else {
         msg = m_distRoot + " does not exist!";
      }

      if (exists && status)
         m_initialized = true;
      else {
         LxInstallDialog.setMsg(msg);
         LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         LxInstallLog.log(msg);
      }
   }

   public boolean isInitialized() {
      return m_initialized;
   }

   /**
    * Returns true only if every listed step succeeds, and the first failing step ends the run; for
    * example "copy, executeperm" copies the files, then marks them executable. An empty step list
    * leaves status false. A step name matching none of the known ones keeps the previous step's
    * result, so as the first step it counts as a failure.
    */
   public boolean runOperation(String operation) {
      boolean status = true;
      if (!isInitialized()) {
         status = false;
         LxInstallLog.log("LxInstallFile has not been initialized.");
         return status;
      }
      String opValue = null;
      opValue = m_resources.getProperty(operation + SEP + OPERATIONCFG).trim();
      status = false;
      String value = null;
      StringTokenizer st = new StringTokenizer(opValue, GROUPSEP);
      while (st.hasMoreTokens()) {
         value = st.nextToken().trim();
         LxInstallLog.log("InstallFile: Starting operation: " + operation +
                          ' ' + value);
         if (value != null) {
            // Every step of one operation reads the same files list, so all of them act on the
            // same names.
            String key = operation + SEP + FILESCFG;
            String files = m_resources.getProperty(key);
            if (value.equalsIgnoreCase(COPY)) {
               status = installGroup(COPY, operation, files, true);
               LxDebug.out("COPY status: " + status);
            }
            else if (value.equalsIgnoreCase(NOREPLACE)) {
               status = installGroup(NOREPLACE, operation, files, true);
               LxDebug.out("NOREPLACE status: " + status);
            }
            else if (value.equalsIgnoreCase(MOVE)) {
               status = installGroup(MOVE, operation, files, true);
               LxDebug.out("MOVE status: " + status);
            }
            else if (value.equalsIgnoreCase(EXECUTEPERM)) {
               status = executePermGroup(operation, files, true);
               LxDebug.out("EXECUTEPERM status: " + status);
            }
            else if (value.equalsIgnoreCase(REMOVE)) {
               status = removeGroup(operation, files, true);
               LxDebug.out("REMOVE status: " + status);
            }
            else if (value.equalsIgnoreCase(REMOVEDIR)) {
               // The directory to empty has its own key, e.g. "base.removedir.path", separate from
               // srcpath and destpath.
               key = operation + SEP + REMOVEDIR + SEP + PATHCFG;
               status = uninstallGroup(m_resources.getProperty(key), files,
                                       true);
               LxDebug.out("REMOVEDIR status: " + status);
            }
            if (!status) {
               LxInstallLog.log("InstallFile: Could not complete operation properly.");
               return status;
            }
         }
         LxInstallLog.log("InstallFile: Finished operation");
      }
      return status;
   }

   /**
    * With create false this only tests that the path exists; with create true a missing directory
    * is made. Either failure logs msg and leaves it in the dialog as an ERROR.
    */
   private boolean verifyPath(String path, String msg, boolean create) {
      boolean status = true;
      if (!m_platform.fileExists(path)) {
         if (!create || !m_platform.createDir(path)) {
            status = false;
            LxInstallLog.log(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
         }
      }
      return status;
   }

   /**
    * With absolute set the root prefix is joined in, e.g. "/opt/em", "lib", "a.jar" gives
    * "/opt/em/lib/a.jar". Without it the prefix is ignored and the path stays relative. Every call
    * from runOperation passes true.
    */
   private String setPath(String prefix, String path, String file, boolean absolute) {
      String filePath = null;
      if (absolute) {
         filePath = prefix + FILESEP + path + FILESEP + file;
      }
      else {
         filePath = path + FILESEP + file;
      }
      return filePath;
   }

   /**
    * operation selects both the key segment and the file action. The source directory must already
    * exist, while a missing destination directory is created. After that, each listed file is
    * checked and transferred, stopping at the first failure.
    */
   private boolean installGroup(String operation,
                                String config,
                                String files,
                                boolean absolute) {
      boolean destExists = false;
      String srcPath = m_resources.getProperty(config + SEP +
                                               operation + SEP + SRCPATHCFG);
      String destPath = m_resources.getProperty(config + SEP +
                                               operation + SEP + DESTPATHCFG);
      // During an uninstall the same configuration is used to undo the install: the files are
      // deleted from destPath instead of being copied there.
      if (LxInstallConf.getInstallType().equals(LxInstallConf.UNINSTALL))
         return uninstallGroup(destPath, files, absolute);

      String distPath = m_distRoot + FILESEP + srcPath ;
      destExists = verifyPath(distPath, "The source path " + distPath + " does not exist.",false);
      if (!destExists) {
         return destExists;
      }

      String installPath = m_installRoot + FILESEP + destPath ;
      destExists = verifyPath(installPath, "Could not make directory: " + installPath,true);
      if (!destExists) {
         return destExists;
      }

      String sourceFile = null;
      String destFile = null;
      String srcValue = null;
      int renameIdx = -1;
      StringTokenizer st = new StringTokenizer(files, GROUPSEP);
      while (st.hasMoreTokens()) {
         srcValue = st.nextToken().trim();
         // "source > dest" installs the file under a new name
         renameIdx = srcValue.indexOf(RENAME);
         sourceFile = null;
         destFile = null;
         // Index 0 is not treated as a rename, so an entry that starts with ">" is used whole as
         // both names. For "run.sh > start.sh", srcPath/run.sh is installed as destPath/start.sh.
         if (renameIdx > 0) {
            sourceFile = srcValue.substring(0, renameIdx).trim();
            destFile = srcValue.substring(renameIdx + 1,
                                          srcValue.length()).trim();
         }
         else {
            sourceFile = srcValue;
            destFile = srcValue;
         }
         sourceFile = setPath(m_distRoot, srcPath, sourceFile, absolute);
         destFile = setPath(m_installRoot, destPath, destFile, absolute);

         // Each source file is checked before the transfer, so a missing file gets its own
         // message.
         destExists = verifyPath(sourceFile, "The install source file "+ sourceFile +" does not exist.", false);

         if (!destExists) {
            return destExists;
         }
         if (operation.equalsIgnoreCase(COPY)) {
            destExists = m_platform.copyFile(sourceFile, destFile);
         }
         else if (operation.equalsIgnoreCase(NOREPLACE)) {
            destExists = m_platform.copyFileNoReplace(sourceFile, destFile);
         }
         else if (operation.equalsIgnoreCase(MOVE)) {
            destExists = m_platform.moveFile(sourceFile, destFile);
         }
         else {
            // An operation name other than the three transfer kinds counts as a failure.
            destExists = false;
         }
         if (!destExists) {
            String msg = "Could not install file " + sourceFile + " to " +
                          destFile + "; operation = " + operation;
            LxInstallLog.log(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return destExists;
         }
      }
      return destExists;
   }
   /**
    * Deletes each listed file under the install root and "<config>.remove.path". A missing file
    * fails just like one that cannot be deleted, and the first failure ends the loop.
    */
   private boolean removeGroup(String config, String files, boolean absolute)
   {
      boolean status = true;
      // On a serial install, configurations whose name begins with "removeuia" (in any case) are
      // skipped and report success.
      boolean isSvc = config.toLowerCase().startsWith("removeuia");
      if (isSvc && LxInstallConf.isInstallSerial())
      {
         return status;
      }

      String filePath;
      String fileName;

      String removePath = m_resources.getProperty(config + SEP +
                                                  REMOVE + SEP + PATHCFG);

      StringTokenizer st = new StringTokenizer(files, GROUPSEP);
      while (st.hasMoreTokens()) {
         fileName = st.nextToken().trim();
         filePath = setPath(m_installRoot, removePath, fileName, absolute);

         String msg = null;

         if (!m_platform.fileExists(filePath)) {
            msg = "The file " + filePath + " to remove does not exist.";
            status = false;
         }
         else if (!m_platform.deleteFile(filePath)) {
            msg = "Unable to remove file " + filePath;
            status = false;
         }

         if (!status) {
            LxInstallLog.log(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return status;
         }
      }
      return status;
   }

   /**
    * Marks each listed file under "<config>.executeperm.path" as executable. A missing file fails
    * the step, and the loop stops at the first failure.
    */
   private boolean executePermGroup(String config, String files,
                                    boolean absolute)
   {
      boolean status = true;
      String filePath;
      String fileName;
      String execPermPath = m_resources.getProperty(config + SEP +
                                                    EXECUTEPERM + SEP +
                                                    PATHCFG);
      StringTokenizer st = new StringTokenizer(files, GROUPSEP);
      while (st.hasMoreTokens()) {
         fileName = st.nextToken().trim();
         filePath = setPath(m_installRoot, execPermPath, fileName, absolute);

         String msg = null;

         if (!m_platform.fileExists(filePath)) {
            msg = "The file " + filePath +
                  " on which to set execute permission does not exist.";
            status = false;
         }
         else if (!m_platform.makeFileExecutable(filePath)) {
            msg = "Unable to set execute permission on file " + filePath;
            status = false;
         }
         if (!status) {
            LxInstallLog.log(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            return status;
         }
      }
      return status;
   }
   /**
    * Deletes the listed files from the directory distPaths under the install root, then tries to
    * remove that directory. A failed file deletion normally ends the loop and returns false.
    */
   private boolean uninstallGroup(String distPaths,
                                  String files,
                                  boolean absolute) {
      boolean deleted = true;
      String deletePath;
      String deleteFile;
      String dirs = distPaths;

      StringTokenizer st = new StringTokenizer(files, GROUPSEP);
      while (st.hasMoreTokens()) {
         deleteFile = st.nextToken().trim();
         // "source > dest" was installed under the dest name
         if (deleteFile.indexOf(RENAME) > 0)
            deleteFile = deleteFile.substring(deleteFile.indexOf(RENAME) + 1).trim();
         deletePath = setPath(m_installRoot, dirs, deleteFile,absolute);
         deleted = m_platform.deleteFile(deletePath);
         if (!deleted) {
            String msg = "Could not delete file " + deletePath;
            LxInstallLog.log(msg);
            LxInstallDialog.setMsg(msg);
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
            // a failure to delete em.jar is not fatal
            if ("lib/em.jar".indexOf(deleteFile) != -1) {
               // The test is whether the entry is contained in the text "lib/em.jar", so "em.jar"
               // passes. The loop then goes on with deleted reset to true.
               deleted = true;
               continue;
            }
            return deleted;
         }

      }
      // delete the directory; a failure here is only logged
      deletePath = m_installRoot + FILESEP + dirs;
      if (!m_platform.deleteDir(deletePath))
         LxInstallLog.log("Could not delete directory " + deletePath);
      // Reflects only the file deletions; with an empty files list it is true.
      return deleted;
   }
}
