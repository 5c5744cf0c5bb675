/*
 * Checks, when Next is pressed on the TCP/IP screen, that the UDP ports the product needs are
 * free, pausing installed services that could be holding them while the check runs. perform
 * disables the three navigation buttons and runs either the serial check (request and trap ports)
 * or the network check (trap port only), then re-enables the buttons and unloads the UDP ping
 * daemon when the check passed. Each check calls stopServices first and resumeServices in a
 * finally block, and the three flags record which services were actually stopped so only those are
 * restarted. Every failure writes its message to the log and to LxInstallDialog with severity 222
 * and returns false.
 */
package Install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;

/**
*    An <code>LxiButtonAction</code> for the <i>Next</i>
*    button on the TCP/IP Port Status screen.
*
*/
class LxTCPIPNext implements LxiButtonAction
{

  private LxScreenTCPIP m_navItem;
  
  /**
   * Each flag is set by stopServices only after a successful stop and cleared by resumeServices
   * only after a successful start, so a failed restart leaves it set for the next resume.
   */
  private boolean m_EM_needsResuming = false;
  private boolean m_UIA_needsResuming = false;
  private boolean m_srvNeedsResuming = false;

  public LxTCPIPNext( LxScreenTCPIP navItem )
  {
     m_navItem =  navItem;
  }

  /**
   * Restarts each flagged service in the order EM, UIA, then the old service; an exception is
   * logged and the flag stays set. Shares the object's lock with stopServices so the flags are not
   * read and written by both at once.
   */
  synchronized void resumeServices() 
  {
    if( m_EM_needsResuming ) {
      LxInstallLog.log( "Restarting EM service." );
      try {
        LxInstallConf.getEMService().start();
        m_EM_needsResuming = false;
      } catch( Exception ex ) {
        LxInstallLog.log("Cannot resume EM service: " + ex );
      }
    }
    
    if( m_UIA_needsResuming ) {
      LxInstallLog.log( "Restarting UIA service." );
      
      try {
        LxInstallConf.getUIAService().start();
        m_UIA_needsResuming = false;
      } catch( Exception e ) {
        LxInstallLog.log( "Cannot restart UIA service during install.", e );
      }
    }
    
    if( m_srvNeedsResuming ) {
      LxInstallLog.log( "Restarting service." );
      try {
        LxInstallConf.getSvcCtrlOld().start();
        m_srvNeedsResuming = false;
      } catch( Exception e ) {
        LxInstallLog.log( "Cannot restart service during install.", e );
      }
    }
  }

  /**
   * Stops UIA, EM and the old service in that order, skipping any the configuration returns as
   * null. A failed stop is logged and leaves its flag false, so that service is not restarted
   * later.
   */
  synchronized void stopServices()
  {
    /*
     * Nothing is stopped for target platform 6.
     */
     if( LxPlatform.getTargetPlatform() == 6 )
          return;

    LxBaseSvcCtrl sc = LxInstallConf.getUIAService();
    if( sc != null ) {
      try {
        sc.stop();
        m_UIA_needsResuming = true;
      } catch( Exception e ) {
        LxInstallLog.log( "Cannot stop UIA service during install.", e );
      }
    }

    sc = LxInstallConf.getEMService();
    if( sc != null ) {
      try {
        sc.stop();
        m_EM_needsResuming = true;
      } catch( Exception e ) {
        LxInstallLog.log( "Cannot stop EM service during install.", e );
      }
    }

    sc = LxInstallConf.getSvcCtrlOld();
    if( sc != null ) {
      // The name is read before stopping so the failure message can still name the service.
      String svcName = sc.getName( );
      try {
        sc.stop();
        m_srvNeedsResuming = true;
      } catch( Exception e ) {
        LxInstallLog.log( "Cannot stop " + svcName + " service during install.", e );
      }
    }
  }

  /**
   * Serial check of both the SNMP request and trap ports. A non-numeric port string makes
   * Integer.parseInt throw; the finally still resumes services and the exception reaches perform's
   * catch.
   */
  private boolean checkSerialTCPIPPorts() {
	  boolean requestPortStatus = true;
	  boolean trapPortStatus = true;
    
      stopServices();

      try {
        LxBasePlatformInstall installPlatform  = LxInstallConf.getInstallPlatform();
        int port = Integer.parseInt( LxInstallConf.getSNMPRequestPort() );
        int port2 = Integer.parseInt( LxInstallConf.getSNMPTrapPort() );
  
        // Any exception from checkUDPPort is reported as a host name resolution failure for the
        // configured host and ends the check with false.
        try {
        	requestPortStatus = installPlatform.checkUDPPort( port ) ;
        	trapPortStatus = installPlatform.checkUDPPort( port2 );
        } catch( Exception e ) {
	        String mesg = "This client cannot successfully resolve the IP Address of " + 
	            LxInstallConf.getHostName() + ".  " +
	    	    "Please add " + LxInstallConf.getHostName() + " to the Windows client HOSTS " +
	    	    "file, or correct the problem" +
	    	    "with the name resolution method that is being used.\n" +
	    	    "You may need to contact your network administrator for help.";
	        LxInstallLog.log( mesg );
	        LxInstallDialog.setMsg( mesg );
	        LxInstallDialog.setSeverity( 222 );
	        return false;
        }
  
        if (requestPortStatus && trapPortStatus ) {
		  return true;
		}
		else {
        String text = "Port ";
		
		// Message is chosen by which port is busy; for example request 3027 free and trap 3029
		// busy gives "Port 3029 is not available."
		if((requestPortStatus == false) && (trapPortStatus == false))	{
			String mesg = "Ports " + port + " and " + port2 + " are not available.";
		        LxInstallLog.log( mesg );
		        LxInstallDialog.setMsg( mesg );
		        LxInstallDialog.setSeverity( 222 );
		}
		else if(requestPortStatus == false) {
			String mesg = text + port + " is not available.";
		        LxInstallLog.log( mesg );
		        LxInstallDialog.setMsg( mesg );
		        LxInstallDialog.setSeverity( 222 );
		}
		else if(trapPortStatus == false) {
			String mesg = text + port2 + " is not available.";
		        LxInstallLog.log( mesg );
		        LxInstallDialog.setMsg( mesg );
		        LxInstallDialog.setSeverity( 222 );
		}
		return false;
	}
      } finally {
      	// Runs on every exit, including the early return false and a parse exception, so services
      	// stopped above are always offered a restart.
      	resumeServices();
      }
  }

  /**
   * Network check, which tests only the SNMP trap port; errors are handled as in the serial check.
   */
  private boolean checkNetworkTCPIPPorts() {
	boolean successful = true;
    
      stopServices();

      try {
        LxBasePlatformInstall installPlatform  = LxInstallConf.getInstallPlatform();
        int port2 = Integer.parseInt( LxInstallConf.getSNMPTrapPort() );
  
        try {
          successful = installPlatform.checkUDPPort( port2 );        	
        } catch( Exception e ) {
  	        String mesg = "This client cannot successfully resolve the name of "
      	          + "the server as is required by MultiLink to work properly.  "
      	          + "Please add both the server to the clients' HOSTS file and "
      	          + "the client to the server's HOSTS file before continuing.";
  	        LxInstallLog.log( mesg );
  	        LxInstallDialog.setMsg( mesg );
  	        LxInstallDialog.setSeverity( 222 );
  	        return false;
        }
  
        if (successful == true) {
		  return true;
		}
		else {
			String mesg = "Port " + port2 + " is not available.";
			LxInstallLog.log( mesg );
			LxInstallDialog.setMsg( mesg );
			LxInstallDialog.setSeverity( 222 );
		}
	return successful;
      } finally {
      	resumeServices();
      }
  }

  /**
   * Returns the check result so a false keeps the wizard on this screen with the dialog message
   * set.
   */
  public boolean perform()
  {
    boolean status = true;
    LxBasePlatformInstall installPlatform  = LxInstallConf.getInstallPlatform();
    LxScreenTCPIP currentPage = LxInstall.getTCPIP();
    try {
      currentPage.getPrevNavButton().getButton().setEnabled( false );
      currentPage.getNextNavButton().getButton().setEnabled( false );
      currentPage.getCancelNavButton().getButton().setEnabled( false );
    } catch ( NullPointerException npe ) {
      LxInstallLog.log( npe );
    }
    
    try {
       if(LxInstallConf.isInstallSerial()){
          status = checkSerialTCPIPPorts();
       }else {
          status = checkNetworkTCPIPPorts();
       }
    } catch( Exception ex ) {
      LxInstallLog.log( "Caught exception in perform", ex );
    } finally {
      // The ping daemon is unloaded only when the check passed; after a failure it stays loaded.
      if( status ) {
      	installPlatform.unloadUDPpingDaemon( );
      }
      // Buttons are re-enabled whatever the outcome; all three share one try, so a null on an
      // earlier button skips the later ones.
      try {
        currentPage.getPrevNavButton().getButton().setEnabled( true );
        currentPage.getNextNavButton().getButton().setEnabled( true );
        currentPage.getCancelNavButton().getButton().setEnabled( true );
      } catch ( NullPointerException npe ) {
        LxInstallLog.log( npe );
      }
    }

    return status;
  }
}
