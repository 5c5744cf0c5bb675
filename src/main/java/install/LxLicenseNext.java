/*
 * Next action of the license screen. It goes to the JRE license screen when the platform uses an
 * embedded JVM. Otherwise it goes to site configuration when the exec platform is the target, and
 * to the server screen when it is not.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;

class LxLicenseNext implements LxiButtonAction
{
//  DATA MEMBERS
    private LxScreenLicense m_navItem;

    public LxLicenseNext(LxScreenLicense navItem)
    {
        m_navItem = navItem;
    } // LxLicenseNext()


    public boolean perform()
    {
    	LxDebug.out("perform LxLicenseNext");
    	
    	if(LxInstallConf.getInstallPlatform().isEmbeddedJvm())
    	{
    		m_navItem.setNextScreenAndPrev(LxInstall.getJreLicense());
    	}
    	else
    	{
	    	if (!LxPlatform.isExecTargetPlatform())
	            m_navItem.setNextScreenAndPrev(LxInstall.getServer());
	        else
	        	m_navItem.setNextScreenAndPrev(LxInstall.getSiteConfig());
    	}
    	
        return true;
    } // perform()

} // class LxLicenseNext
