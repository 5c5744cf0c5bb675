package Install;

/**
*   An <code>LxiButtonAction</code> for the <i>Prev</i>
*   button on the <code>Start Uninstall</code> screen.
*
*/
class LxStartUninstallPrev implements LxiButtonAction
{

//******************************************************************
//
// Public Methods
//
//******************************************************************

   /**
   *   Performs whatever action needs to be taken when the <i>Prev</i>
   *   button on the <code>Start Uninstall</code> screen is clicked.
   *
   *   @return             The boolean value <i>true</i> to indicate
   *                       that the action completed successfully.
   */
   public boolean perform()
   {
      //-----------------------
      //  Log the action
      //-----------------------
      LxInstallLog.log( "perform LxStartUninstallPrev" );

      //-----------------------
      //  Return true
      //-----------------------
      return true;
   }
}
