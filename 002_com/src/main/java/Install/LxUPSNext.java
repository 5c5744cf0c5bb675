package Install;

import java.text.MessageFormat;

/**
*    An <code>LxiButtonAction</code> for the <i>Next</i>
*    button on the UPS Platform Selection screen.
*
*/
class LxUPSNext implements LxiButtonAction
{

  //The current screen from navItem sent here to set the next screen.
  private LxScreenUPS m_navItem;

  //******************************************************************
  //
  // Public Methods
  //
  //******************************************************************

  public LxUPSNext( LxScreenUPS navItem )
  {
    m_navItem = navItem;
  }

  /**
  *    Performs whatever action needs to be taken when the <i>Next</i>
  *    button on the UPS Platform Selection screen is clicked.
  *
  *      @return             The boolean value <i>true</i> to indicate
  *                          that the action completed successfully.
  */
  public boolean perform()
  {
    // Serial mode is chosen only when the UPS serial checkbox is the selected one. With no
    // selection the install is treated as a client install.
    LxInstallConf.setInstallSerial( m_navItem.getUPScbg().getSelectedCheckbox() == m_navItem.getUPSSerial() );

    if( LxInstallConf.isInstallSerial() ) {
      //######## UPS CHECKBOX IS CHECKED ######## 
      LxInstallConf.setSystemType( "monitor" );

      //comm port setup screen
      m_navItem.setNextScreen( LxInstall.getCommPort() );

      // Serial and MultiLink network installs both use request port 3027 and trap port 3029. Other
      // client installs use 161 and 162.
      LxInstallConf.setSNMPTrapPort( "3029" );
      LxInstallConf.setSNMPRequestPort( "3027" );

      LxInstall.getCommPort().getNextScreen().setPrevScreen( LxInstall.getCommPort() );
      // The serial label names both ports, which is what LxTCPIPNext checks in serial mode. For
      // example: "ports 3027 and 3029".
      LxInstall.getTCPIP().tcpipLabelString[0] = "ports " + LxInstallConf.getSNMPRequestPort()
            + " and " + LxInstallConf.getSNMPTrapPort();

      String labelMsg = LxInstall.getTCPIP().m_labelMsg;
      // m_labelMsg stays unformatted, so each visit formats it again with the current port text.
      labelMsg = MessageFormat.format( labelMsg, LxInstall.getTCPIP().tcpipLabelString );
      LxInstall.getTCPIP().m_TCPIPLB.setText( labelMsg );
    } else {
    	//######## MONITOR CHECKBOX IS CHECKED ######## 
    	LxInstallConf.setSystemType( "client" );
        if(m_navItem.getMLNetwork().getState()) {
            LxInstallConf.setSNMPTrapPort( "3029" );
            LxInstallConf.setSNMPRequestPort( "3027" );
        }else{
            LxInstallConf.setSNMPRequestPort( "161" );
            LxInstallConf.setSNMPTrapPort( "162" );
        }
    	if ( LxInstallConf.isNewInstall() ) {
    		//new install, take user to CheckTCPIP screen
    		m_navItem.setNextScreen( LxInstall.getTCPIP() );
    		LxInstall.getTCPIP().setPrevScreen( m_navItem );

    		// Only the trap port is named, matching the single port checked for client installs.
    		LxInstall.getTCPIP().tcpipLabelString[0] = "port " + LxInstallConf.getSNMPTrapPort();

    		String labelMsg = LxInstall.getTCPIP().m_labelMsg;
    		labelMsg = MessageFormat.format( labelMsg, LxInstall.getTCPIP().tcpipLabelString );
    		LxInstall.getTCPIP().m_TCPIPLB.setText( labelMsg );
    	}else{
    		//Upgrade, allow user to skip serial comm screen and TCPIP verification screen.
    		m_navItem.setNextScreen( LxInstall.getStartInstall() );
    		LxInstall.getStartInstall().setPrevScreen( m_navItem );
    	}
    }
    return true;
  }
}
