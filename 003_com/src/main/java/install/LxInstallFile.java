package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.storedInfo.LxResources;

import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * Runs file operations described by resource keys for a named group: "<group>.operation" holds a
 * comma list of operations, "<group>.files" the file list, and each operation reads its own paths,
 * such as "<group>.copy.srcpath" or "<group>.remove.path".
 */
public class LxInstallFile
{
  public static final String KEYSEP      = ".";
  public static final String GROUPSEP    = ",";

  public static final String OPERATIONCFG = "operation";
  public static final String COPY         = "copy";
  public static final String COPYIF       = "copyif";
  public static final String NOREPLACE    = "noreplace";
  public static final String MOVE         = "move";
  public static final String REMOVE       = "remove";
  public static final String REMOVEDIR    = "removedir";
  public static final String EXECUTEPERM  = "executeperm";
  /**
   * Inside a file token, "a.jar > b.jar" takes a.jar from the source and writes it as b.jar; a
   * token that starts with ">" is used as a plain name.
   */
  public static final String RENAME       = ">";

  public static final String FILESCFG     = "files";
  public static final String SRCPATHCFG   = "srcpath";
  public static final String DESTPATHCFG  = "destpath";
  public static final String PATHCFG      = "path";

  private static final String FILESEP  = LxSystem.FILE_SEPARATOR;

  private LxResources          m_resources;
  private LxBasePlatformInstall m_platform;
  private          String          m_distRoot;
  private          String          m_installRoot;
  private          boolean         m_initialized;

  public LxInstallFile(String dirFrom, String dirTo, LxResources resources)
  {
    m_resources = resources;
    m_distRoot = dirFrom;
    m_installRoot = dirTo;
    m_initialized = false;
    // When initialization fails, m_initialized stays false and every public operation returns
    // false without touching files.
    Initialize();
  }

  private void Initialize()
  {
    boolean hasSrcDist = false;
    boolean hasDstDir  = false;
    String  msg        = null;

    // Get the platform specific object
    m_platform = LxInstallConf.getInstallPlatform();

    // Check the dist directory exists
    hasSrcDist = m_platform.fileExists(m_distRoot);
    // The install directory is only checked or created once the distribution directory is known to
    // exist, so only one error message is ever set.
    if (hasSrcDist)
    {
      // Check the destination install directory exist
      hasDstDir = m_platform.fileExists(m_installRoot);
      if (!hasDstDir)
      {
        // If the destination install directory doesn't exist, create it
        hasDstDir = m_platform.createDir(m_installRoot);
        if (!hasDstDir)
        {
          // set the dialog resource string
          msg = MessageFormat.format(
                    LxInstallResources.rb.getString(140),
                    m_installRoot);
        }
      }
    }
    else
    {
      // set the dialog resource string
      msg = MessageFormat.format(
                LxInstallResources.rb.getString(141),
                m_distRoot);
    }

    if (hasSrcDist && hasDstDir)
    {
      m_initialized = true;
    }
    else
    {
      // display the dialog screen with the appropriate text
      LxInstallDialog.setMsg(msg);
      // Every failure path in this class reports through the dialog with this same severity.
      LxInstallDialog.setSeverity(222);

      LxInstallLog.log(msg);
    }
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }

  /**
   * Runs the operations listed for the group.
   */
  public boolean runOperation(String groupName)
  {
    if (!isInitialized())
    {
      LxInstallLog.log("LxInstallFile has not been initialized.");
      return false;
    }

    // Always true here, so the private operations always build paths under m_distRoot or
    // m_installRoot.
    boolean bOSPath = true;  // prefix paths with the root directory

    // retrieve the sections operations
    String  installFileList   = m_resources.getProperty(groupName+KEYSEP+OPERATIONCFG).trim();
    boolean bSuccess  = false;
    String  tok          = null;
    // Operations run in the order listed; an empty list leaves bSuccess false.
    StringTokenizer tknFileList = new StringTokenizer(installFileList, GROUPSEP);

    // perform actions for groups specified
    while(tknFileList.hasMoreTokens())
    {
      tok = tknFileList.nextToken().trim();
      LxInstallLog.log("InstallFile: Starting operation: "+groupName+' '+tok);

      if(tok != null)
      {
        String sFileList = m_resources.getProperty(groupName+KEYSEP+FILESCFG);
        // Matching is case-insensitive. An unrecognized token leaves bSuccess unchanged: as the
        // first token it stops the group with false, and after a successful operation it passes.
        if (tok.equalsIgnoreCase(COPY))
        {
          bSuccess = installGroup(COPY, groupName, sFileList, bOSPath);
          LxDebug.out("COPY status: "+bSuccess);
        }
        else if (tok.equalsIgnoreCase(COPYIF))
        {
          bSuccess = installGroup(COPYIF, groupName, sFileList, bOSPath);
          LxDebug.out("COPYIF status: "+bSuccess);
        }
        else if (tok.equalsIgnoreCase(NOREPLACE))
        {
          bSuccess = installGroup(NOREPLACE, groupName, sFileList, bOSPath);
          LxDebug.out("NOREPLACE status: "+bSuccess);
        }
        else if (tok.equalsIgnoreCase(MOVE))
        {
          bSuccess = installGroup(MOVE, groupName, sFileList, bOSPath);
          LxDebug.out("MOVE status: "+bSuccess);
        }
        else if (tok.equalsIgnoreCase(EXECUTEPERM))
        {
          bSuccess = LxInstallConf.getInstallType().equals("Uninstall")
                     || executePermGroup(groupName, sFileList, bOSPath);
          LxDebug.out("EXECUTEPERM status: "+bSuccess);
        }
        else if (tok.equalsIgnoreCase(REMOVE))
        {
          bSuccess = removeGroup(groupName, sFileList, bOSPath);
          LxDebug.out("REMOVE status: "+bSuccess);
        }
        else if (tok.equalsIgnoreCase(REMOVEDIR))
        {
          // REMOVEDIR reads "<group>.removedir.path" and deletes that directory after its files.
          String sPath = m_resources.getProperty(groupName+KEYSEP+REMOVEDIR+KEYSEP+PATHCFG);
          bSuccess = uninstallGroup(sPath, sFileList, bOSPath);
          LxDebug.out("REMOVEDIR status: "+bSuccess);
        }

        // The first failed operation stops the remaining ones in the group.
        if(!bSuccess)
        {
          LxInstallLog.log("InstallFile: Could not complete operation properly.");
	  return bSuccess;
        }
      }

      LxInstallLog.log("InstallFile: Finished operation");
    }

    return bSuccess;
  }

  /**
   * Verifies the specified path exists and creates it if allowed.
   */
  private boolean verifyPath(String sPath, String sPathError, boolean bDoBuild)
  {
    // check existence of the path
    if (!m_platform.fileExists(sPath))
    {
      // Only the destination side may be created; a failed creation falls through to the same
      // error report as a missing path.
      if (bDoBuild)
      {
        // create the directories as required
        if (m_platform.createDir(sPath))
        {
          return true;
        }
      }

      LxInstallLog.log(sPathError);

      // set the dialog resource string and severity
      String  msg      = sPathError;
      int     severity = 222;
      LxInstallDialog.setMsg(msg);
      LxInstallDialog.setSeverity(severity);

      return false;
    }

    // Existence is the only check, so a file satisfies it as well as a directory.
    return true;
  }

  /**
   * Builds a full path by concatenating the strings
   */
  private String setPath(String sBasePath, String sRelPath, String sFile, boolean bInclOSPath)
  {
    // With "/" as separator, base "/opt/app", rel "lib" and file "a.jar" give
    // "/opt/app/lib/a.jar"; without the OS path the result is "lib/a.jar".
    if (bInclOSPath)
    {
      return new StringBuffer().append(sBasePath).append(FILESEP).append(sRelPath).append(FILESEP).append(sFile).toString();
    }
    else
    {
      return new StringBuffer().append(sRelPath).append(FILESEP).append(sFile).toString();
    }
  }

  /**
   * Performs the specified operation for a group of files
   **/
  private boolean installGroup(String sOperation, String sGroupName, String sFileList, boolean bInclOSPath)
  {
    boolean bSuccessful    = true;
    String  sSrcPath       = null;
    String  sDestPath      = null;

    // Keys include the operation name, so a group listing both copy and move needs
    // "<group>.copy.srcpath" and "<group>.move.srcpath".
    sSrcPath = m_resources.getProperty(sGroupName+KEYSEP+sOperation+KEYSEP+SRCPATHCFG);
    sDestPath = m_resources.getProperty(sGroupName+KEYSEP+sOperation+KEYSEP+DESTPATHCFG);

    // on uninstall, remove the group's files instead
    if(LxInstallConf.getInstallType().equals("Uninstall"))
      return uninstallGroup(sDestPath, sFileList, bInclOSPath);

    // check existence of the installation distribution directory
    String sRoot = new StringBuffer().append(m_distRoot).append(FILESEP).append(sSrcPath).toString();
    // The source root must already exist; it is never created.
    bSuccessful = verifyPath(sRoot, MessageFormat.format(LxInstallResources.rb.getString(142), sRoot), false);
    if (!bSuccessful) { return bSuccessful; }

    // check existence of destination root path; creates if needed
    String sDstRoot = new StringBuffer().append(m_installRoot).append(FILESEP).append(sDestPath).toString();
    bSuccessful = verifyPath(sDstRoot, MessageFormat.format(LxInstallResources.rb.getString(140), sDstRoot), true);
    if (!bSuccessful) { return bSuccessful; }

    // tokenize the file list
    StringTokenizer tknFileList = new StringTokenizer(sFileList, GROUPSEP);

    // install each file in the group
    while (tknFileList.hasMoreTokens())
    {
      String sTok = tknFileList.nextToken().trim();
      String sFrom = sTok;
      String sTo   = sTok;

      // handle special case of to and from being different
      int nPos = sTok.indexOf(RENAME);
      // A position of 0 is rejected so that an empty source name is never produced.
      if (nPos > 0)
      {
        sFrom = sTok.substring(0, nPos).trim();
        // "old.cfg > new.cfg" gives sFrom "old.cfg" and sTo "new.cfg".
        sTo   = sTok.substring(nPos+1, sTok.length()).trim();
      }

      // build the fully qualified paths
      String sFrPath = setPath(m_distRoot, sSrcPath, sFrom, bInclOSPath);
      String sToPath = setPath(m_installRoot, sDestPath, sTo, bInclOSPath);

      // copy only if the source file exists
      if(sOperation.equalsIgnoreCase(COPYIF))
      {
        // A missing source is skipped and counts as success, because bSuccessful is always true at
        // this point.
        if(m_platform.fileExists(sFrPath))
          bSuccessful = m_platform.copyFile(sFrPath, sToPath);
      }
      else
      {
        // check the existence of the source file
        bSuccessful = verifyPath(sFrPath, MessageFormat.format(LxInstallResources.rb.getString(143), sFrPath), false);
        if (!bSuccessful) { return bSuccessful; }

	// Any operation name other than these three fails the group.
	if (sOperation.equalsIgnoreCase(COPY))
	  bSuccessful = m_platform.copyFile(sFrPath, sToPath);
	else if(sOperation.equalsIgnoreCase(NOREPLACE))
	  bSuccessful = m_platform.copyFileNoReplace(sFrPath, sToPath);
	else if(sOperation.equalsIgnoreCase(MOVE))
	  bSuccessful = m_platform.moveFile(sFrPath, sToPath);
	else
	  bSuccessful = false;
      }
      if (!bSuccessful)
      {
        // The message takes {0} source path, {1} destination path and {2} operation name.
        String replay[] = new String[3];
        replay[0] = sFrPath;
        replay[1] = sToPath;
        replay[2] = sOperation;
        String msg = MessageFormat.format(
			LxInstallResources.rb.getString(137), replay);
	LxInstallLog.log(msg);

	// set the dialog resource string and severity
	int severity = 222;
	LxInstallDialog.setMsg(msg);
	LxInstallDialog.setSeverity(severity);

	return bSuccessful;
      }
    }

    return bSuccessful;
  }

  /**
   * Copies a group of files from one directory to another
   **/
  public boolean installGroup(String sGroupName, String srcPath, String dstPath)
  {
    // Unlike the private overload, srcPath and dstPath are used as given, with no root prefix, and
    // the operation is always a copy.
    boolean bSuccessful    = true;

    if (!isInitialized())
    {
      LxInstallLog.log(
                      new StringBuffer().
                      append("LxInstallFile has not been initialized.  Could not install group ").
                      append(sGroupName).
                      append(".").toString());
      return false;
    }

    // check existence of the installation distribution directory
    bSuccessful = verifyPath(srcPath, MessageFormat.format(LxInstallResources.rb.getString(142), srcPath), false);
    if (!bSuccessful) { return bSuccessful; }

    // check existence of destination root path; creates if needed
    bSuccessful = verifyPath(dstPath, MessageFormat.format(LxInstallResources.rb.getString(140), dstPath), true);
    if (!bSuccessful) { return bSuccessful; }

    // tokenize the file list
    String sFileList = m_resources.getProperty(sGroupName + KEYSEP + FILESCFG);
    StringTokenizer tknFileList = new StringTokenizer(sFileList, GROUPSEP);

    // install each file in the group
    while (tknFileList.hasMoreTokens())
    {
      String sTok = tknFileList.nextToken().trim();
      String sFrom = sTok;
      String sTo   = sTok;

      // handle special case of to and from being different
      int nPos = sTok.indexOf(RENAME);
      // Same rename rule as the private installGroup: a ">" at position 0 is not a rename.
      if (nPos > 0)
      {
        sFrom = sTok.substring(0, nPos).trim();
        sTo   = sTok.substring(nPos+1, sTok.length()).trim();
      }

      // build the fully qualified paths
      String sFrPath = srcPath + LxSystem.FILE_SEPARATOR + sFrom;
      String sToPath = dstPath + LxSystem.FILE_SEPARATOR + sTo;

      // check the existence of the source file
      bSuccessful = verifyPath(sFrPath, MessageFormat.format(LxInstallResources.rb.getString(143), sFrPath), false);
      if (!bSuccessful) { return bSuccessful; }

      bSuccessful = m_platform.copyFile(sFrPath, sToPath);
      if (!bSuccessful)
      {
        String replay[] = new String[3];
        replay[0] = sFrPath;
        replay[1] = sToPath;
        replay[2] = "copy";
        String msg = MessageFormat.format(
                                         LxInstallResources.rb.getString(137), replay);
        LxInstallLog.log(msg);

        // set the dialog resource string and severity
        int severity = 222;
        LxInstallDialog.setMsg(msg);
        LxInstallDialog.setSeverity(severity);

        return bSuccessful;
      }
    }

    return bSuccessful;
  }

  /**
   * Removes each file of a group
   **/
  private boolean removeGroup(String sGroupName, String sFileList, boolean bInclOSPath)
  {
    // performs the specified operation for the group
    boolean bSuccessful = true;
    // Files are resolved under "<group>.remove.path" in the install root.
    String  sRetPath    = m_resources.getProperty(sGroupName+KEYSEP+REMOVE+KEYSEP+PATHCFG);

    // parse the file listing
    StringTokenizer tknFileList = new StringTokenizer(sFileList, GROUPSEP);
    while (tknFileList.hasMoreTokens())
    {
      // handle removal of each file
      String sTok      = tknFileList.nextToken().trim();
      String sRemPath  = setPath(m_installRoot, sRetPath, sTok, bInclOSPath);

      // check for existence of the file
      String msg = null;
      // A file that is already absent counts as a failure here, unlike in uninstallGroup.
      if (!m_platform.fileExists(sRemPath))
      {
        bSuccessful = false;
        String  first_half  = MessageFormat.format(
                              LxInstallResources.rb.getString(138), sRemPath);
        String  second_half = MessageFormat.format(
                              LxInstallResources.rb.getString(144), sRemPath);
        msg = MessageFormat.format("{0} {1}", first_half, second_half);
      }
      else if (m_platform.deleteFile(sRemPath))
      {
        continue;
      }
      else
      {
        msg = MessageFormat.format(
                                  LxInstallResources.rb.getString(138), sRemPath);
        bSuccessful = false;
      }

      if (msg == null) continue;

      // log the string
      LxInstallLog.log(msg);

      // set the dialog resource string and severity
      LxInstallDialog.setMsg(msg);
      LxInstallDialog.setSeverity(222);

      // The first file that fails ends the group; later files are left in place.
      return bSuccessful;
    }

    return bSuccessful;
  }

  /**
   * Makes each file of a group executable
   **/
  private boolean executePermGroup(String sGroupName, String sFileList, boolean bInclOSPath)
  {
    // performs the specified operation for the group
    boolean bSuccessful = true;
    // Files are resolved under "<group>.executeperm.path" in the install root.
    String  sRetPath    = m_resources.getProperty(sGroupName+KEYSEP+EXECUTEPERM+KEYSEP+PATHCFG);

    // parse the file listing
    StringTokenizer tknFileList = new StringTokenizer(sFileList, GROUPSEP);
    while (tknFileList.hasMoreTokens())
    {
      // handle each file
      String sTok 	 = tknFileList.nextToken().trim();
      String sRemPath    = setPath(m_installRoot, sRetPath, sTok, bInclOSPath);

      // check for existence of the file
      String msg = null;
      // A missing file fails the group, with the same two-part message as in removeGroup.
      if (!m_platform.fileExists(sRemPath))
      {
        bSuccessful = false;
        String  first_half  = MessageFormat.format(
                              LxInstallResources.rb.getString(136), sRemPath);
        String  second_half = MessageFormat.format(
                              LxInstallResources.rb.getString(144), sRemPath);
        msg = MessageFormat.format("{0} {1}", first_half, second_half);
      }
      else if (m_platform.makeFileExecutable(sRemPath))
      {
        continue;
      }
      else
      {
        msg = MessageFormat.format(
                                  LxInstallResources.rb.getString(136), sRemPath);
        bSuccessful = false;
      }

      if (msg == null) continue;

      // log the string
      LxInstallLog.log(msg);

      // set the dialog resource string and severity
      LxInstallDialog.setMsg(msg);
      LxInstallDialog.setSeverity(222);

      return bSuccessful;
    }

    return bSuccessful;
  }

  /**
   * Uninstall Group
   **/
  private boolean uninstallGroup(String sRetPath, String sGroupListing, boolean bInclOSPath)
  {
    // Deletes each listed file, then the directory itself; an empty list deletes only the
    // directory and returns true.
    boolean        bRetVal        = true;
    StringTokenizer tknGroup      = new StringTokenizer(sGroupListing, GROUPSEP);

    // remove each file indicated
    while (tknGroup.hasMoreTokens())
    {
      String sToken      = tknGroup.nextToken().trim();
      // "old > new" was installed under the new name
      if (sToken.indexOf(RENAME) > 0)
        sToken = sToken.substring(sToken.indexOf(RENAME) + 1).trim();
      String sRemovePath = setPath(m_installRoot, sRetPath, sToken, bInclOSPath);

      // attempt to delete individual file
      bRetVal = m_platform.deleteFile(sRemovePath);

      // log and alert the user if file cannot be deleted
      if (!bRetVal)
      {
        String msg = MessageFormat.format(LxInstallResources.rb.getString(138), sRemovePath);
        LxInstallLog.log(msg);
        LxInstallDialog.setMsg(msg);
        LxInstallDialog.setSeverity(222);

	// a failure on a file named in EMJAR does not stop the uninstall
	if (LxProductEnv.EMJAR.indexOf(sToken) != -1)
	{
	  // indexOf matches substrings, so any token that occurs anywhere inside LxProductEnv.EMJAR is
	  // tolerated and the loop goes on to the next file.
	  bRetVal = true;
	  continue;
	}

        return bRetVal;
      }
    }

    // remove the directory
    String sPath = new StringBuffer().append(m_installRoot).append(FILESEP).append(sRetPath).toString();
    // A directory that cannot be deleted is only logged and does not change the return value.
    if(!m_platform.deleteDir(sPath))
    {
      LxInstallLog.log("Could not delete directory " + sPath);
    }

    return bRetVal;
  }
}
