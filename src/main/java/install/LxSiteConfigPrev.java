/*
 * Previous-button action for the site configuration screen: unloads the UDP ping daemon, ignores
 * any result, and always returns true.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxSiteConfigPrev implements LxiButtonAction {
           
    public LxSiteConfigPrev() { }
    
    public boolean perform()  {
        
        LxDebug.out("perform LxSiteConfigPrev");
        LxBasePlatformInstall platform =
                             LxInstallConf.getInstallPlatform();
        // Unload the PING daemon.
        //
        platform.unloadUDPpingDaemon();  

        return true;
    }
}
