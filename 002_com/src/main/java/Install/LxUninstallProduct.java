/*
 * Runs the product uninstall on a worker thread and reports the outcome to the Start Uninstall
 * Next action through its finished method. uninstall runs the platform pre-uninstall actions,
 * stops the configured service (connecting to the host first on target platform 6), deletes it,
 * removes files group by group, then runs post-uninstall actions. Pre-uninstall and stop failures
 * set a message and severity 222 on LxInstallDialog and return false before anything is removed.
 * run passes the final status, false after an exception, to finished, which re-enables and clicks
 * Next so the result screen appears.
 */
package Install;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxResources;
import com.alvibex.dpg.nativex.LxNWUtils;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.util.StringTokenizer;

/**
*    A <code>Runnable</code> that uninstalls the product.
*
*/
public class LxUninstallProduct implements Runnable
{

   //****************************************************************
   //
   // Data Members
   //
   //****************************************************************

   //
   //  Install configuration resources
   //
    private LxResources m_mainresources   = null;

   //****************************************************************
   //
   // Public Methods
   //
   //****************************************************************

   /**
   * Constructs the <code>LxUninstallProduct</code>.
   */
   public LxUninstallProduct()
   {
      LxInstallLog.log( "Instantiating LxUninstallProduct." );
   }

   /**
   *    Performs uninstall of the whole product.
   *
   */
   public void run()
   {
      // Starts false so an exception thrown by uninstall is reported as failure.
      boolean status = false;

      try {
         status   = uninstall();
      } catch ( Exception e ) {
         LxInstallLog.log( "Uninstall exception: ", e );
      } finally {
         // In finally so the action is notified after an exception too; otherwise the Next button,
         // disabled when the uninstall began, would stay disabled.
         LxInstall.getUninstall().getStartUninstallNext().finished( status );
      }
   }

   /**
   *    Performs uninstall of the whole product.
   *
   *    @return             The boolean value <i>true</i> to indicate
   *                        that the action completed successfully.
   */
   public boolean uninstall()
   {
      boolean               status;
      String                msg;
      String                name;
      LxBaseSvcCtrl           svcCtrl;
      LxBasePlatformInstall   installPlatform;

      //---------------------------------
      //  Get the "installer"
      //---------------------------------
      installPlatform            = LxInstallConf.getInstallPlatform();

      //---------------------------------
      //  Execute pre-uninstall actions
      //---------------------------------
      LxInstallLog.log( "Executing pre-uninstall actions." );
      // A failed pre-uninstall step returns before the service or any file is touched.
      status                  = installPlatform.preUninstallActions();
      if ( !status ) {
         String str = "Pre-uninstall actions failed.";
         LxInstallLog.log( str );
         LxInstallDialog.setMsg( str );
         LxInstallDialog.setSeverity( 222 );
         return status;
      }

      // A null service control makes getName throw; run catches it and reports failure.
      svcCtrl = LxInstallConf.getSvcCtrl( );
      name = svcCtrl.getName();

      //---------------------------------
      //  Uninstall the service
      //---------------------------------
      LxInstallLog.log( "Uninstalling the " + name + "service." );
      //---------------------------------
      //  Stop the service
      //---------------------------------
      try {
         //------------------------------------
         // Connect to the host on target platform 6
         //------------------------------------
         if(LxPlatform.getTargetPlatform() == 6 ) {
             // On target platform 6 the host named in the host configuration is connected first; a
             // connect failure is handled like a stop failure.
             LxNWUtils.connect(LxHostCfgData.getName());
         }
         svcCtrl.stop();
      } catch ( Exception e ) {
         msg = "Unable to stop the " + name + " service.";
         LxInstallLog.log( msg, e );
         LxInstallDialog.setMsg( msg );
         LxInstallDialog.setSeverity( 222 );
         // The service could not be stopped, so files are left in place and the uninstall fails.
         return false;
      }

      //---------------------------------
      //  Delete the service
      //---------------------------------
      try {
          // A delete failure is only logged; file removal still goes ahead.
          installPlatform.deleteService( svcCtrl );
      } catch ( LxServiceException e ) {
          LxInstallLog.log( "Unable to delete the " + name + " service.", e );
      }

      //-----------------------
      //  Uninstall the files; their result is the outcome
      //-----------------------
      status               = uninstallFiles();

      //---------------------------------
      //  Execute post-uninstall actions
      //---------------------------------
      LxInstallLog.log( "Executing post-uninstall actions." );
      // Runs after file removal whatever its result, without changing the returned status.
      installPlatform.postUninstallActions();

      // Once the service has stopped, the uninstall reports the result of file removal.
      return status;
   }

   /**
   *   Uninstalls all of the files.
   *
   *   @return             The boolean value <i>true</i> to indicate
   *                       that the action completed successfully.
   */
   public boolean uninstallFiles()
   {
      boolean             anyGroupRan = false;
      LxInstallFile       installItem = null;
      String              groups      = null;
      String              name        = null;

      //---------------------------------
      //  Get the group name
      //---------------------------------
      try {
         // Target platform 1 keys the group list by the execution platform, all others by the
         // target platform; a key K reads property "K.installgroups".
         if(LxPlatform.getTargetPlatform() == 1) {
            name  = LxPlatform.getExecPlatformKey() + "." + "installgroups";
         } else {
            name  = LxPlatform.getTargetPlatformKey() + "." + "installgroups";
         }
         LxInstallLog.log( "Loading install groups: " + name );
         m_mainresources   = LxInstallConf.getInstallCfgRes();
         groups  = m_mainresources.getProperty( name );

      }
      catch (Exception e )
      {
        // Any failure while loading is treated as a missing group list.
        groups  = null;
        LxInstallLog.log( e );
      }

      if ( groups != null ) {
         //---------------------------------
         //  Iterate through each group...
         //---------------------------------
         String        group;
         StringTokenizer   tok;
         String            installPath;
         boolean           status;

         //-----------------------
         //  Instantiate the LxInstallFile class
         //-----------------------
         installPath       = LxInstallConf.getInstallPath();
         installItem       = new LxInstallFile( installPath, installPath, m_mainresources );

         // Groups run in listed order, trimmed; StringTokenizer skips empty entries, so "a,,b"
         // runs a then b. The first failing group stops the rest and returns false.
         for ( tok = new StringTokenizer( groups, "," ); tok.hasMoreTokens() == true; ) {
            group             = tok.nextToken().trim();
            //---------------------------------
            //  Run all operations in the group
            //---------------------------------
            status    = installItem.runOperation( group );
            if ( status )
               anyGroupRan = true;
            else {
                LxInstallLog.log( "Unable to uninstall group: " + group );
                return false;
            }
         }
      } else {
         // No group list: the message is shown and false is returned because no group ran.
         String msg = "Error loading platform install group " + name;
         LxInstallLog.log( msg );
         LxInstallDialog.setMsg( msg );
         LxInstallDialog.setSeverity( 222 );
      }

      // True only when at least one group ran and none failed; a list of only commas returns false
      // without a dialog message.
      return anyGroupRan;
   }

   }
