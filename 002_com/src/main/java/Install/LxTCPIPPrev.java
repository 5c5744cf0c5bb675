package Install;

/**
*   An <code>LxiButtonAction</code> for the <i>Prev</i>
*   button on the TCP/IP Port Status screen.
*
*/
class LxTCPIPPrev implements LxiButtonAction
{

  //******************************************************************
  //
  // Public Methods
  //
  //******************************************************************

  /**
  *    Performs whatever action needs to be taken when the <i>Prev</i>
  *    button on the TCP/IP Port Status screen is clicked.
  *
  *      @return             The boolean value <i>true</i> to indicate
  *                          that the action completed successfully.
  */
  public boolean perform()
  {
     //-----------------------
     //  Unload the UDP ping daemon
     //-----------------------
     LxBasePlatformInstall installPlatform  = LxInstallConf.getInstallPlatform();
     // Going back leaves the port check behind. The daemon is unloaded here, as on a successful
     // Next.
     installPlatform.unloadUDPpingDaemon();

     //-----------------------
     //  Log the action
     //-----------------------
     LxInstallLog.log( "perform LxTCPIPPrev" );

     //-----------------------
     //  Return true
     //-----------------------
     return true;
  }
}
