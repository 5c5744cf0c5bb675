package Install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGuiUtils;
import com.alvibex.dpg.gui.LxInformationImage;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxQuestionImage;
import com.alvibex.dpg.nativex.LxWin32Process;

import java.awt.Cursor;

/**
* An <code>LxiButtonAction</code> for the <i>Next</i>
* button on the <code>Start Uninstall</code> screen.
*
*/
class LxStartUninstallNext implements LxiButtonAction
{

   /**
    * Set once by the constructor; this action reads and updates the navigator's buttons and next
    * screen through it.
    */
   private LxScreenUninstall m_navItem;

   //
   //  Is the actual uninstall in progress
   //
   private boolean         m_uninstallInProgress;

   //
   //  Did the uninstall succeed?
   //
   private boolean         m_uninstallStatus;

   //
   //  The current message box
   //
   private LxMessageBox    m_msgBox;

   //******************************************************************
   //
   // Public Methods
   //
   //******************************************************************

   /**
   * Constructs the <code>LxStartUninstallNext</code> action.
   *
   * @param   navItem     The parent uninstall navigator item.
   */
   public LxStartUninstallNext( LxScreenUninstall navItem )
   {
      m_navItem               = navItem;
      m_uninstallInProgress   = false;
      m_uninstallStatus       = false;
   }

   /**
   *  Performs whatever action needs to be taken when the <i>Next</i>
   *  button on the <code>Start Uninstall</code> screen is clicked.
   *
   *   @return             <i>true</i> if all is OK, <i>false</i> if not
   */
   @SuppressWarnings("deprecation")
   public boolean perform()
   {
      // Holds the button code returned by the confirmation box; only 3 goes on with the uninstall.
      int               status;
      LxBasePlatformInstall installPlatform  = LxInstallConf.getInstallPlatform();
      // Stays null unless the Windows platform group branch casts installPlatform into it.
      LxBaseWindowsPlatformInstall install = null;

      //-----------------------
      //  Log the action
      //-----------------------
      LxInstallLog.log( "perform LxStartUninstallNext" );

      //-----------------------
      //  See if now uninstalling
      //-----------------------
      if ( m_uninstallInProgress ) {
         // perform() is entered a second time when finished() clicks Next programmatically. This
         // branch handles that second click and closes the progress box opened by the first.
         String str;

         m_msgBox.setVisible( false );
         m_msgBox.dispose();
         m_msgBox = null;
         if(m_uninstallStatus) {
             str = "The software was successfully deleted.";
             LxInstallDialog.setMsg( str );
             LxInstallDialog.setSeverity( 0 );
             LxInstallDialog.show();
             // The log is closed before its own file is deleted on the next line.
             LxInstallLog.close();

             installPlatform.deleteFile( LxInstallConf.getLogFilespec() );
             // Windows platform group
             if(LxPlatform.getExecPlatformGroup() == -2) {
        	     install = (LxBaseWindowsPlatformInstall)installPlatform;
                 // The cleanup batch is run from the temp directory, with the install path after
                 // /uninstall2 as its argument, just before the process exits.
                 String batch = install.getTempDir() + LxSystem.FILE_SEPARATOR + "CLEANUP.BAT";
                 String arg = "/uninstall2 " + LxInstallConf.getInstallPath();

                 new LxWin32Process().shellExec( batch, arg, true );
             }
             // A successful uninstall never returns from perform(); the process ends here with
             // status 0.
             System.exit(0);
         }
         str = "The software was NOT deleted properly.\n" +
               "Please contact your System Administrator.";
          LxInstallDialog.setMsg( str );
          LxInstallDialog.setSeverity( 222 );
          LxInstallDialog.show();
          System.exit(2);

		 m_navItem.setStartUninstallNext( null );
		 m_uninstallInProgress = false;
		 m_navItem.setNextScreen( LxInstall.getUninstall() );
         return m_uninstallStatus;
      }

      //-----------------------
      //  Exit if setup is not being performed with install privileges
      //-----------------------
      if ( !installPlatform.checkInstallPriv() ) {
         LxInstall.exitSetupError( installPlatform.getErrorMsg() );
      }

      //-----------------------
      //  Confirm the uninstall
      //-----------------------
      LxMessageBox msgBox  = new LxMessageBox( LxInstall.getInstance(),
         "Confirm Uninstall",
         "Are you sure you want to uninstall the software?",
         3,
         4,
         LxQuestionImage.getImage() );
      // doModal blocks until the user answers.
      status            = msgBox.doModal();

      //-----------------------
      //  Allow the user to abort
      //-----------------------
      if ( status != 3 ) {
         // Any answer other than 3 sets severity 333 and returns false before anything is stopped
         // or deleted.
         LxInstallDialog.setSeverity( 333 );
         return false;
      }

      //-----------------------
      //  Disable the navigation buttons.
      //-----------------------
      try {
         // Next and Cancel stay disabled while the uninstall thread runs. finished() re-enables
         // only Next. A missing button is logged and the uninstall still goes ahead.
         m_navItem.getNextNavButton().getButton().setEnabled( false );
         m_navItem.getCancelNavButton().getButton().setEnabled( false );
      } catch ( NullPointerException e ) {
         LxInstallLog.log( e );
      }

      //-----------------------
      //  Engage the message box
      //-----------------------
      m_msgBox = new LxMessageBox( LxInstall.getInstance(),
         "Uninstall in progress...",
         "The software is now being deleted.\nThis process may take a few minutes.",
         0,
         -1,
         LxInformationImage.getImage(),
         false );
      // Stays open during the uninstall and is disposed on the second perform() call.
      m_msgBox.show();

      Cursor compCursor  = new Cursor( Cursor.WAIT_CURSOR );
      m_msgBox.setCursor( compCursor );

      //-----------------------
      //  Start the uninstall
      //-----------------------
      m_uninstallInProgress   = true;
      m_navItem.setNextScreen( LxInstall.getUninstall() );

      LxUninstallProduct uninstall = new LxUninstallProduct();
      // The uninstall runs off this thread. LxUninstallProduct.run() always ends by calling
      // finished().
      new LxThread(uninstall,"LxUninstallProduct").start();
      return true;
   }

   /**
   * Call this to indicate the uninstall has finished. Used when
   * performing a standard uninstall.
   *
   * @param status     Result of the uninstall. <i>true</i> for
   *                   success, <i>false</i> for failure.
   */
   void finished( boolean status )
   {
      // Runs on the uninstall thread from the finally block of LxUninstallProduct.run(), so it is
      // reached even when the uninstall throws.
      m_uninstallStatus       = status;
      LxInstallLog.log( "Uninstall complete; status=" + status );
      // Next was disabled when the uninstall started and is re-enabled before the programmatic
      // click re-enters perform().
      m_navItem.getNextNavButton().getButton().setEnabled( true );
      LxGuiUtils.doClick( m_navItem.getNextButton() );
   }
}
