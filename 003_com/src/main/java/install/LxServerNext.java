/*
 * Handles Next on the server selection screen. On target platform 6 it checks the selected server
 * in order: a selection exists, a connection opens, and the name resolves or the user accepts that
 * it does not. It then checks the target OS and Java versions and runs pre-install checks. A new
 * install then loads the UDP ping daemon, while an upgrade gets the default install path. Each
 * failure sets severity, mostly with a message, on LxInstallDialog and returns false. On every
 * platform it then checks clients and moves to start-install for upgrades from major version 3 or
 * later, else to the site configuration screen.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.swing.LxJOptionPane;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

class LxServerNext implements LxiButtonAction {

   private LxScreenServer m_navItem;
	
   public LxServerNext(LxScreenServer navScrnItem) {
      m_navItem = navScrnItem;
   }

   /**
    * Returns true when the name resolves; otherwise asks a yes/no warning question and returns
    * true only for option 0 (Yes), so the user can continue with an unresolvable name. A null host
    * returns false without asking.
    */
   private boolean isHostResolvable(String host) {
      boolean resolved = false;
		
      if( host != null ) {
         LxInstallLog.log( "Check Host Name Resolution for: " + host );
         try {
            InetAddress.getByName(host);
            resolved = true;
         }
         catch (UnknownHostException ex) {
            // pop up a confirmation dialog to determine how to proceed
            LxInstall owner = LxInstall.getInstance();
            String title = LxDeviceResources.rb.getString(157);
            String msg = LxDeviceResources.rb.getString(147);
            // The question is resource 147 formatted with the host, followed by resource 73.
            String text = MessageFormat.format(msg, new Object[] {host}) + LxInstallResources.rb.getString(73);			
				
            int option = LxJOptionPane.showConfirmDialogMLL(owner, 
                                                            text,
                                                            title,
                                                            JOptionPane.YES_NO_OPTION, 
                                                            JOptionPane.WARNING_MESSAGE);
				
            LxDebug.out("Button " + option + " selected");
				
            if( 0 == option ) {
               resolved = true;
            }
         }
      }
		
      return resolved;
   }

	
   public boolean perform() {
      LxBasePlatformInstall platformInst = LxInstallConf.getInstallPlatform();
		
      if (LxPlatform.getTargetPlatform() == 6) {
         String selectedServer = m_navItem.getServerList().getSelectedServer();
			
         if( selectedServer == null ) {
            LxInstallDialog.setMsg(LxInstallResources.rb.getString(60));
            LxInstallDialog.setSeverity(222);
            return false;
         }
			
         // Stored before the checks below, so the host name stays set even when one of them fails.
         LxInstallConf.setHostName( selectedServer );			

         try {
            // An IOException here reports resource 164 with the server name; resolution is checked
            // only after the connection opens.
            LxNWClient.openConnection(selectedServer);
            if( !LxServerNext.this.isHostResolvable(selectedServer) ) {
               // Unlike the other failures, no message is set before this severity.
               LxInstallDialog.setSeverity(333);
               return false;
            }
         }
         catch (IOException ex) {
            Object hostArg[] = { selectedServer };
				
            LxInstallDialog.setMsg(MessageFormat.format(LxInstallResources.rb.getString(164), hostArg));
            LxInstallDialog.setSeverity(222);
            return false;			
         }

			
         if( !platformInst.isTargetOsAndJavaVersionsOk() ) {
            LxInstallDialog.setMsg(platformInst.getErrorMsg());
            LxInstallDialog.setSeverity(222);
            return false;			
         }
			
         LxInstall.preInstallChecks();
			
         if( !LxInstallConf.isUpgrade() ) {
            if( !platformInst.loadUDPpingDaemon() ) {
               LxInstallDialog.setMsg(platformInst.getErrorMsg());
               LxInstallDialog.setSeverity(222);
               return false;			
            }
         }
         else {
            // use the default install path
            String path = platformInst.getDefInstallDir();
            LxInstallConf.setInstallLclPath( path );
            // Both the local form and the fully qualified form of the default directory are
            // stored.
            String fullqual = platformInst.getFullQualPathFor(path);
            LxInstallConf.setInstallPath( fullqual );				
         }		
      }

      LxInstall.checkClients();
      
      // For example, an upgrade from major version 3 skips site configuration, while version 2 or
      // a new install goes there and the password screen re-initializes its host name.
      if( LxInstallConf.isUpgrade() && 
          LxInstallConf.getUpgradeObj().getMajorVersion() > 2 ) {   
         m_navItem.setNextScreenAndPrev( LxInstall.getStartInstall() );		
      }
      else {
         m_navItem.setNextScreenAndPrev( LxInstall.getSiteConfig() );
         LxInstall.getScrnPassword().reInitHostname();
      }
      
      return true;
   }
	
}
