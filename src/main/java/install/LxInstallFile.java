/*
 * Carries out configured file operations for named groups of files, moving data from a
 * distribution root into an install root. The constructor checks that the distribution root exists
 * and creates the install root if needed, and runOperation refuses to work unless that check
 * passed. runOperation reads a comma-separated operation list from "<specifier>.operation" and the
 * file list from "<specifier>.files". It hands each operation to a group helper, which builds
 * paths with setPath and checks them with verifyPath, and it stops at the first operation that
 * fails. Failures are written to the install log and to the install dialog with error severity.
 * When the install type is "Uninstall", the copy-style operations delete their destination files
 * instead.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.storedInfo.LxResources;

import java.text.MessageFormat;
import java.util.StringTokenizer;

public class LxInstallFile
{

   // Possible values for LxInstallFile.Operation configuration item.
   public static final String KEYSEP = ".";
   /**
    * Separates entries in operation lists and in the file lists read by removeGroup and
    * executePermGroup; installGroup and uninstallGroup split file lists on a literal comma
    * instead.
    */
   public static final String GROUPSEP = ",";
   public static final String OPERATIONCFG = "operation";
   public static final String COPY = "copy";
   public static final String COPYIF = "copyif";
   public static final String NOREPLACE = "noreplace";
   public static final String MOVE = "move";
   public static final String REMOVE = "remove";
   public static final String REMOVEDIR = "removedir";
   public static final String EXECUTEPERM = "executeperm";
   /**
    * Marks a file entry of the form "source>dest", so the file is installed under a new name;
    * uninstallGroup uses this constant, while installGroup searches for a literal ">".
    */
   public static final String RENAME = ">";
   
   /**
    * Key suffixes are joined with KEYSEP to form property keys, for example
    * "<specifier>.copy.srcpath", "<specifier>.copy.destpath" or "<specifier>.remove.path".
    */
   public static final String FILESCFG = "files";
   public static final String SRCPATHCFG = "srcpath";
   public static final String DESTPATHCFG = "destpath";
   public static final String PATHCFG = "path";


   /** file separator character for platform */
   private static final String FILESEP = LxSystem.FILE_SEPARATOR;

   /**
    * Property source for every configuration lookup; the caller supplies it and it is never
    * replaced.
    */
   private LxResources m_resources;
   /**
    * Set only in Initialize, so it is available whenever the constructor has returned.
    */
   private LxBasePlatformInstall m_platform;
   private String m_distRoot;
   private String m_installRoot;
   /**
    * True only if the distribution root exists and the install root exists or could be created;
    * public entry points check it before touching files.
    */
   private boolean m_initialized;

   /**
    * Initialize runs at once and reports failure through the log and dialog rather than by
    * throwing, so callers must check isInitialized afterwards.
    */
   public LxInstallFile( String distRoot, String installRoot,
         LxResources resources )
   {
      m_resources = resources;
      m_distRoot = distRoot;
      m_installRoot = installRoot;
      m_initialized = false;
      Initialize();
   }

   private void Initialize()
   {
      boolean distIsGood = false;
      boolean installRootIsGood = false;
      String errStr = null;

      m_platform = LxInstallConf.getInstallPlatform();
      // The install root is checked only when the distribution exists, so a missing distribution
      // never leads to creating the install directory.
      distIsGood = m_platform.fileExists( m_distRoot );

      // If we have a valid distribution, then try to make sure we
      // have a valid directory in which to install files.
      if( distIsGood )
      {
         installRootIsGood = m_platform.fileExists( m_installRoot );
         if( !installRootIsGood )
         {
            // A missing install root is created here; message 140 is reported only if creation
            // also fails.
            installRootIsGood = m_platform.createDir( m_installRoot );
            if( !installRootIsGood )
            {
               errStr = MessageFormat.format( LxInstallResources.rb.getString(
                     140 ), m_installRoot );
            }
         }
      }
      else
      {
         errStr = MessageFormat.format( LxInstallResources.rb.getString( 141 ),
               m_distRoot );
      }

      // Each failing path above sets errStr, so the message shown below is never null.
      if( distIsGood && installRootIsGood )
      {
         m_initialized = true;
      }
      else
      {
         LxInstallDialog.setMsg( errStr );
         LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
         LxInstallLog.log( errStr );
      }
   }

   public boolean isInitialized()
   {
      return m_initialized;
   }

   /**
    * Returns true only if every listed operation succeeds; for example "copy, executeperm" runs
    * installGroup with COPY and then executePermGroup, and returns false as soon as either one
    * fails.
    */
   public boolean runOperation( String specifier )
   {
      if ( !isInitialized() )
      {
         LxInstallLog.log( "LxInstallFile has not been initialized." );
         return false;
      }
      
      // Always true here, so every helper builds absolute paths from the distribution or install
      // root.
      boolean includePathPrefix = true;
      
      String operationList =
            m_resources.getProperty( specifier
                  + KEYSEP + OPERATIONCFG ).trim();
      // Stays false if the operation list holds no tokens, so an empty "<specifier>.operation"
      // counts as a failure.
      boolean result = false;
      String operation = null;
      // Could be several operations for this package.
      // Separate out each of them.
      StringTokenizer operationtokens =
            new StringTokenizer( operationList, GROUPSEP );

      while ( operationtokens.hasMoreTokens() )
      {
         operation = operationtokens.nextToken().trim();
         
         LxInstallLog.log(
               "InstallFile: Starting operation: " + specifier
                     + ' ' + operation );

         // Operation(s) specified. Make the appropriate method call.
         if ( operation != null )
         {
            // Get the specific files to operate on.
            String files = m_resources.getProperty(
                  specifier + KEYSEP + FILESCFG );

            // Names are matched case-insensitively, so "Copy" and "COPY" both select installGroup
            // with COPY.
            if ( operation.equalsIgnoreCase( COPY ) )
            {
               result = installGroup( COPY, specifier, files,
                     includePathPrefix );
               LxDebug.out("COPY status: "+result);
            }
               else if ( operation.equalsIgnoreCase( COPYIF ) )
            {
               result = installGroup( COPYIF, specifier, files,
                     includePathPrefix );
               LxDebug.out("COPYIF status: "+result);
            }
            else if ( operation.equalsIgnoreCase( NOREPLACE ) )
            {
               result = installGroup( NOREPLACE, specifier, files,
                     includePathPrefix );
               LxDebug.out("NOREPLACE status: "+result);
            }
            else if ( operation.equalsIgnoreCase( MOVE ) )
            {
               result = installGroup( MOVE, specifier, files,
                     includePathPrefix );
               LxDebug.out("MOVE status: "+result);
            }
            else if ( operation.equalsIgnoreCase( EXECUTEPERM ) )
            {
               // During an uninstall this short-circuits to success, and executePermGroup is not
               // called.
               result = LxInstallConf.getInstallType().equals( "Uninstall" )
                     || executePermGroup( specifier, files, includePathPrefix );
               LxDebug.out("EXECUTEPERM status: "+result);
            }
            else if ( operation.equalsIgnoreCase( REMOVE ) )
            {
               result = removeGroup( specifier, files,
                     includePathPrefix );
               LxDebug.out("REMOVE status: "+result);
            }
            else if ( operation.equalsIgnoreCase( REMOVEDIR ) )
            {
               // The directory comes from "<specifier>.removedir.path"; uninstallGroup deletes the
               // listed files in it and then the directory itself.
               result = uninstallGroup(
                     m_resources.getProperty( 
                           specifier + KEYSEP + REMOVEDIR
                           + KEYSEP + PATHCFG ), 
                           files, includePathPrefix );
               LxDebug.out("REMOVEDIR status: "+result);
            }
            
            // An unrecognized operation name leaves result unchanged; it therefore fails only when
            // it is the first token, because result is still false at that point.
            if ( !result )
            {
               LxInstallLog.log(
                     "InstallFile: Could not complete operation properly." );
               return result;
            }
         }
         LxInstallLog.log(
               "InstallFile: Finished operation" );
      }
      return result;
   }

   /**
    * Returns true when the path exists; otherwise it creates the path only if shouldCreate is set.
    * Source files are passed with shouldCreate false, which turns the call into a plain existence
    * check that reports errStr when the path is missing.
    */
   private boolean verifyPath( String path, String errStr,
         boolean shouldCreate )
   {
      boolean pathIsGood = true;

      if ( !m_platform.fileExists( path ) )
      {
         if ( !shouldCreate || !m_platform.createDir( path ) )
         {
            pathIsGood = false;
            LxInstallLog.log( errStr );
            LxInstallDialog.setMsg( errStr );
            LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
         }
      }
      return pathIsGood;
   }

   /**
    * With root "/opt/app", relative path "lib" and file "a.jar" on a "/" platform the result is
    * "/opt/app/lib/a.jar"; without the root it is "lib/a.jar".
    */
   private String setPath( String rootDirectory, String installRelativePath,
         String file, boolean shouldIncludeRootDirectory )
   {
      String path = null;
      
      if ( shouldIncludeRootDirectory )
      {
         path = rootDirectory + FILESEP + installRelativePath + FILESEP + file;
      }
      else
      {
         path = installRelativePath + FILESEP + file;
      }
      
      return path;
   }

   /**
    * Reads the source and destination directories from "<specifier>.<fileOp>.srcpath" and
    * "<specifier>.<fileOp>.destpath", so each operation in a group can have its own directories.
    */
   private boolean installGroup(String fileOp, String specifier, String files,
         boolean includePathPrefix ) 
   {
      String mismatchedFileMsg = null;
      String srcBase = null;
      String destBase = null;
      String file = null;
      boolean operationOK = true;
      String fileNameSrc = null;
      String fileNameDest = null;
      String srcDistFile = null;
      String destInstallFile = null;
      
      srcBase = m_resources.getProperty( 
            specifier + KEYSEP + fileOp
            + KEYSEP + SRCPATHCFG );
      destBase = m_resources.getProperty( 
            specifier + KEYSEP + fileOp
            + KEYSEP + DESTPATHCFG );

      // For an uninstall, remove the group's files instead.
      if( LxInstallConf.getInstallType().equals( "Uninstall" ) ) 
      {
         // The destination path and file list are reused, so uninstalling deletes exactly the
         // files that the matching install wrote.
         operationOK = uninstallGroup (destBase, files, includePathPrefix );
         return operationOK;
      }
      
      // The source directory must already exist and is never created; the destination directory
      // below is created if it is missing.
      String srcDir = m_distRoot + FILESEP + srcBase;
      operationOK = verifyPath( srcDir, MessageFormat.format(
            LxInstallResources.rb.getString( 142 ), srcDir ), false );
      if( operationOK == false )
      {
         return operationOK;
      }

      String destDir = m_installRoot + FILESEP + destBase;
      operationOK = verifyPath( destDir, MessageFormat.format(
            LxInstallResources.rb.getString( 140 ), destDir ), true );
      if( operationOK == false )
      {
         return operationOK;
      }

      // Could be several files for this copy operation.
      // Separate out each of them.
      StringTokenizer tokens =
         new StringTokenizer( files, "," );

      while( tokens.hasMoreTokens() )
      {
         file = tokens.nextToken().trim();
         // For "a.txt>b.txt" the source is "a.txt" and the destination is "b.txt"; a token that
         // starts with ">" (position 0) is not split and is used whole.
         int renamePos = file.indexOf( ">" );
         if( renamePos > 0 )
         {
            fileNameSrc = file.substring( 0, renamePos ).trim();
            fileNameDest = file.substring( renamePos + 1,
                  file.length() ).trim();
         }
         else
         {
            fileNameSrc = file;
            fileNameDest = file;
         }

         srcDistFile = setPath( m_distRoot, srcBase,
               fileNameSrc, includePathPrefix );
         destInstallFile = setPath( m_installRoot, destBase,
               fileNameDest, includePathPrefix );
         
         // A missing source is skipped silently under copyif, and operationOK keeps its earlier
         // true value, so absent optional files do not fail the group.
         if ( fileOp.equalsIgnoreCase( COPYIF ) )
         {
            if ( m_platform.fileExists( srcDistFile ) )
            {
               operationOK = m_platform.copyFile( srcDistFile, destInstallFile );
            }
         }
         else
         {
            operationOK = verifyPath( srcDistFile,
                  MessageFormat.format(
                        LxInstallResources.rb.getString( 143 ), srcDistFile ),
                  false );
            if ( !operationOK )
            {
               return operationOK;
            }
            
            if ( fileOp.equalsIgnoreCase( COPY ) )
            {
               operationOK = m_platform.copyFile( srcDistFile, destInstallFile );
            }
            else if ( fileOp.equalsIgnoreCase( NOREPLACE ) )
            {
               operationOK = m_platform.copyFileNoReplace( srcDistFile, destInstallFile );
            }
            else if ( fileOp.equalsIgnoreCase( MOVE ) )
            {
               operationOK = m_platform.moveFile( srcDistFile, destInstallFile );
            }
            else
            {
               // Reached only for an fileOp other than the four handled names; runOperation passes
               // only those four.
               operationOK = false;
            }
         }

         // The first failed file ends the loop, so later files in the list are not processed;
         // message 137 names the source, the destination and the operation.
         if( !operationOK )
         {
            mismatchedFileMsg =
                  MessageFormat.format( LxInstallResources.rb.getString(
                        137 ), srcDistFile, destInstallFile, fileOp );
            break;
         }
      }

      if( mismatchedFileMsg != null )
      {
         LxInstallLog.log( mismatchedFileMsg );
         LxInstallDialog.setMsg( mismatchedFileMsg );
         LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
      }

      return operationOK;
   }
   
   /******************************************************************************
   *    Copies files from a provided source to a provided destination.  This
   *    method will always use absolute paths.
   *
   *    Preconditions
   *       <ul>
   *          <li> specifier is a valid key from the conf file.
   *
   *    Postconditions
   *       <ul>
   *          <li> IF the source files does not exist, then return false.
   *          <li> IF the destination directory does not exist, then it will be
   *               created.
   *          <li> IF the destination file does not exist AND the source exists,
   *               then create the destination and copy the source file to it.
   *          <li> IF the source file and destination file exist, then they will
   *               overwritten.
   *          <li> Return true upon successful completion.
   ******************************************************************************/
  public boolean installGroup( String specifier, String srcBase, String destBase )
  {
    String mismatchedFileMsg = null;
    String file = null;
    boolean operationOK = true;
    String fileNameSrc = null;
    String fileNameDest = null;
    String srcDistFile = null;
    String destInstallFile = null;

    // Unlike the private overload, this one checks initialization itself and does not switch to
    // deletion during an uninstall.
    if ( !isInitialized() )
    {
      LxInstallLog.log( "LxInstallFile has not been initialized.  Could not " +
                        "install group " + specifier + "." );
      return false;
    }

    // Here srcBase and destBase are used as given, without prefixing the distribution or install
    // root.
    operationOK = verifyPath( srcBase, MessageFormat.format(
        LxInstallResources.rb.getString( 142 ), srcBase ), false );
    if( operationOK == false )
    {
      return operationOK;
    }

    operationOK = verifyPath( destBase, MessageFormat.format(
        LxInstallResources.rb.getString( 140 ), destBase ), true );
    if( operationOK == false )
    {
      return operationOK;
    }

    String files = m_resources.getProperty( specifier + KEYSEP + FILESCFG );

    // Could be several files for this install operation.
    // Separate out each of them.
    StringTokenizer tokens = new StringTokenizer( files, "," );

    while( tokens.hasMoreTokens() )
    {
      file = tokens.nextToken().trim();
      int renamePos = file.indexOf( ">" );
      if( renamePos > 0 )
      {
        fileNameSrc = file.substring( 0, renamePos ).trim();
        fileNameDest = file.substring( renamePos + 1,
                                       file.length() ).trim();
      }
      else
      {
        fileNameSrc = file;
        fileNameDest = file;
      }

      // Paths are joined directly instead of through setPath, because the bases are already
      // complete.
      srcDistFile = srcBase + FILESEP + fileNameSrc;
      destInstallFile = destBase + FILESEP + fileNameDest;

      operationOK = verifyPath( srcDistFile,
          MessageFormat.format( LxInstallResources.rb.getString( 143 ),
                                srcDistFile ), false );

      if( operationOK == false )
      {
        return operationOK;
      }

      // Always a plain overwriting copy, whatever operation the specifier lists.
      operationOK = m_platform.copyFile( srcDistFile, destInstallFile );

      if( !operationOK )
      {
        mismatchedFileMsg =
            MessageFormat.format( LxInstallResources.rb.getString(
                137 ), srcDistFile, destInstallFile, "copy" );
        break;
      }
    }

    if( mismatchedFileMsg != null )
    {
      LxInstallLog.log( mismatchedFileMsg );
      LxInstallDialog.setMsg( mismatchedFileMsg );
      LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
    }

    return operationOK;
  }

   /******************************************************************************
   *     Attempts to remove files in the install root.
   *
   *     Pre-conditions:
   *        <ul>
   *           <li> specifier is a valid key from the conf file.
   *
   *     Post-conditions:
   *        <ul>
   *           <li> IF the files does not exist, then return false.
   *           <li> IF the file does exists, then delete it and return true.
   *           <li> Return true upon successfully removing all of the files.
   *        </ul>
   ******************************************************************************/
   private boolean removeGroup( String specifier, String files,
         boolean includePathPrefix )
   {
      String file = null;
      StringTokenizer tokens = null;
      boolean operationOK = true;

      // Files are removed from "<specifier>.remove.path" below the install root; entries are not
      // split on ">", so each token is taken as the installed name.
      String destBase = m_resources.getProperty(
               specifier + KEYSEP + REMOVE
               + KEYSEP + PATHCFG );
      
      tokens =
         new StringTokenizer( files, GROUPSEP );
 
      while ( tokens.hasMoreTokens() )
      {
         file = tokens.nextToken().trim();

         String toRemoveFile =
               setPath( m_installRoot, destBase, file, includePathPrefix );
         
         String logMsg = null;
         
         // A file that is already missing counts as a failure, and the message joins text 138 with
         // text 144 using a single space.
         if ( !m_platform.fileExists( toRemoveFile ) )
         {
            String originalMessage = MessageFormat.format(
                  LxInstallResources.rb.getString( 138 ),
                  toRemoveFile );
            
            String fileMissingMsg = MessageFormat.format(
                  LxInstallResources.rb.getString( 144 ),
                  toRemoveFile );
            
            logMsg =
                  MessageFormat.format( "{0} {1}", originalMessage, fileMissingMsg );
    
            operationOK = false;
         }
         
         else if ( !m_platform.deleteFile( toRemoveFile ) )
         {
            logMsg =
                  MessageFormat.format( LxInstallResources.rb.getString( 138 ),
                        toRemoveFile );
            operationOK = false;
         }
         
         // The first failure is reported and ends the loop, so files already deleted stay deleted.
         if ( !operationOK )
         {
            LxInstallLog.log( logMsg );
            LxInstallDialog.setMsg( logMsg );
            LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
            break;
         }
      }
  
      return operationOK;
   }

   private boolean executePermGroup( String specifier, String files,
         boolean includePathPrefix )
   {
      String file = null;
      StringTokenizer tokens = null;
      boolean operationOK = true;

      // Targets come from "<specifier>.executeperm.path" below the install root; as in
      // removeGroup, a missing file fails the group.
      String destBase = m_resources.getProperty(
               specifier + KEYSEP + EXECUTEPERM
               + KEYSEP + PATHCFG );
      
      tokens = new StringTokenizer( files, GROUPSEP );

      while( tokens.hasMoreTokens() )
      {
         file = tokens.nextToken().trim();
         String toExecFile =
               setPath( m_installRoot, destBase, file, includePathPrefix );
  
         String logMsg = null;
         
         if ( !m_platform.fileExists( toExecFile ) )
         {
            String originalMessage = MessageFormat.format(
                  LxInstallResources.rb.getString( 136 ),
                  toExecFile );
            
            String fileMissingMsg = MessageFormat.format(
                  LxInstallResources.rb.getString( 144 ),
                  toExecFile );
            
            logMsg =
                  MessageFormat.format( "{0} {1}", originalMessage, fileMissingMsg );
    
            operationOK = false;
         }
         
         else if ( !m_platform.makeFileExecutable( toExecFile ) )
         {
            logMsg =
                  MessageFormat.format( LxInstallResources.rb.getString( 136 ),
                        toExecFile );
            operationOK = false;
         }
         
         // The first file that is missing or cannot be made executable stops the loop, and later
         // files are left unchanged.
         if ( !operationOK )
         {
            LxInstallLog.log( logMsg );
            LxInstallDialog.setMsg( logMsg );
            LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
            break;
         }
      }

      return operationOK;
   }
   
   /*******************************************************************************
    * Removes the specified files under the target path. In addition, removes the
    * whole target path in the end.
    *
    * @param installRelativePath path of the target directory below the install root
    * @param files comma separated list of files to remove
    * @param shouldIncludeRootDirectory whether file paths are prefixed with the install root
    * @return true if all required files were removed
    */
   private boolean uninstallGroup( String installRelativePath, String files,
         boolean shouldIncludeRootDirectory )
   {
      // Starts true so that an empty file list still reaches the directory removal and succeeds.
      boolean success = true;

      // Loop through each of the files.
      StringTokenizer tokens = new StringTokenizer( files, "," );
      while( tokens.hasMoreTokens() )
      {
         String file = tokens.nextToken().trim();
         // "old>new" was installed under the new name.
         if( file.indexOf( RENAME ) > 0 )
            file = file.substring( file.indexOf( RENAME ) + 1 ).trim();
         // The name after ">" is used because installGroup wrote the file under its destination
         // name.
         String path =
               setPath( m_installRoot, installRelativePath, file,
                        shouldIncludeRootDirectory );
         // Unlike removeGroup, this does not check that the file exists first; the result of
         // deleteFile decides alone.
         success = m_platform.deleteFile( path );
         if( !success )
         {
            String message = MessageFormat.format(
                  LxInstallResources.rb.getString( 138 ), path );
            LxInstallLog.log( message );
            LxInstallDialog.setMsg( message );
            LxInstallDialog.setSeverity( LxInstallDialog.ERROR );
            
            // Failing to remove the EM jar is not fatal.
            if ( LxProductEnv.EMJAR.indexOf( file ) != -1 )
            {
               // The test is a substring match, so any file whose name occurs inside
               // LxProductEnv.EMJAR is tolerated; the error has still been logged and shown.
               success = true;
               continue;
            }

            // Returning here skips the directory removal below.
            return success;
         }
      }

      // Remove the installation path.
      String dirPath = m_installRoot + FILESEP + installRelativePath;
      // The directory is removed even if files outside the list remain, and a failure here does
      // not change the result.
      if ( !m_platform.deleteDir( dirPath ) )
      {
         // Could not delete the directory; not fatal, just log it.
         LxInstallLog.log( "Could not delete directory " + dirPath );
      }
      
      // Every failure that is not tolerated returns early, so success is always true at this
      // point.
      return success;
   }
}
