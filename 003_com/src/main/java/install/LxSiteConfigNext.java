/*
 * Handles Next on the site configuration screen. When site defaults are chosen, it requires a
 * non-empty directory holding configuration files. It loads that directory through LxSiteConf and
 * LxInstallConf, skipping the reload when the same directory is already in use. Otherwise it
 * reloads the upgrade or new-install configuration if a site configuration was active. The next
 * screen is the path screen on exec target platforms, else start-install with a site configuration
 * or device type without one.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;

import java.text.MessageFormat;

class LxSiteConfigNext implements LxiButtonAction {

   private LxScreenSiteConfig m_navItem;

   public LxSiteConfigNext (LxScreenSiteConfig navScrnItem) {
      m_navItem = navScrnItem;
   }
	
   public boolean perform () {
      LxDebug.out( "perform LxSiteConfigNext" );
      boolean success = true;		

      LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();
			
      if( m_navItem.getSiteDefaultsRB().isSelected() ) {
         // Trimmed so a directory of only spaces counts as empty.
         String cfgDir = m_navItem.getCfgDirTF().getText().trim();
			
         // check to ensure something was entered here
         if( cfgDir.length() == 0 ) {
            // The error names the platform's default site configuration directory and product
            // resource 6.
            String siteConfigFmtMsg = LxInstallResources.rb.getString(139);
            String siteConfigMsg = MessageFormat.format(siteConfigFmtMsg, 
                                                        new Object[] { installPlatform.getDefSiteCfgDir(), 
                                                                       LxProductResources.rb.getString(6) });
            LxInstallDialog.setMsg( siteConfigMsg  );
            LxInstallDialog.setSeverity(222);
            return false;
         }
         
         // check to ensure we have config files in here then try to read it.
         if( !LxInstallConf.configFilesExist(cfgDir) ) {	
            String cfgMsg = LxInstallResources.rb.getString(145);   
            String msg = MessageFormat.format(cfgMsg, new Object[] { cfgDir });
            LxInstallDialog.setMsg( msg );
            LxInstallDialog.setSeverity(222);
            return false;
         }
			
         // Reloads only when site configuration was off or the directory differs from the loaded
         // one under the platform's filespec comparison; entering the same directory again keeps
         // the data already loaded.
         if( !LxInstallConf.isUseSiteCfg() ||
             !installPlatform.equalsFilespec(cfgDir ,LxSiteConf.getSiteCfgDir()) ) { 
            // A failed load reports resource 118 and returns false, so the screen does not
            // advance.
            if( !LxSiteConf.load( cfgDir) ) {
               LxInstallDialog.setMsg( LxInstallResources.rb.getString(118) );
               LxInstallDialog.setSeverity(222);
               return false;
            }
							
            LxInstallConf.loadSiteConf();
         }
			
         LxDebug.out( "Site-Configuration files selected" );
      }
      else {
         // If we were using site config and now are not, reset data
         if( LxInstallConf.isUseSiteCfg() ) {
            // An upgrade restores the upgrade configuration and a new install restores the
            // new-install configuration.
            if( LxInstallConf.isUpgrade() )
               LxInstallConf.loadUpgradeConf();
            else
               LxInstallConf.loadNewConf();
         }
         LxDebug.out( "Standard product configuration selected" );
      }

      // Exec target platforms always go to the path screen, whichever option was selected.
      if( LxPlatform.isExecTargetPlatform() ) {
         m_navItem.setNextScreenAndPrev( LxInstall.getPath() );
      }
      else {
         // decide where to go next
         if( LxInstallConf.isUseSiteCfg() ) {
            m_navItem.setNextScreenAndPrev( LxInstall.getStartInstall() );
         }
         else {
            m_navItem.setNextScreenAndPrev( LxInstall.getDeviceType() );
         }
      }
		
      return success;
   }			
}
