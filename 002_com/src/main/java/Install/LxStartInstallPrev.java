package Install;

/**
*   An <code>LxiButtonAction</code> for the <i>Prev</i>
*   button on the <code>OK To Install</code> screen.
*
*/
class LxStartInstallPrev implements LxiButtonAction
{

   //******************************************************************
   //
   // Public Methods
   //
   //******************************************************************

   /**
   *   Performs whatever action needs to be taken when the <i>Prev</i>
   *   button on the <code>OK To Install</code> screen is clicked.
   *
   *   @return             The boolean value <i>true</i> to indicate
   *                       that the action completed successfully.
   */
   public boolean perform()
   {
      //-----------------------
      //  Log the action
      //-----------------------
      LxInstallLog.log( "perform LxStartInstallPrev" );

      //-----------------------
      //  Return true
      //-----------------------
      return true;
   }
}
