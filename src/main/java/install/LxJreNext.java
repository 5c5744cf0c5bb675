package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.utility.LxStringUtility;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Next action of the JRE license screen. It warns about the embedded JVM except on IntraNetWare
 * targets. It then links to site configuration when the exec platform is the target, and to the server
 * screen otherwise.
 */
class LxJreNext implements LxiButtonAction
{
//  DATA MEMBERS
    private LxScreenJreLicense m_navItem;

    public LxJreNext(LxScreenJreLicense navItem)
    {
        m_navItem = navItem;
    } // LxJreNext()


    public boolean perform()
    {
    	LxDebug.out("perform LxJreLicenseNext");
    	
    	// check to see if we need to pop up the JRE warning notice
        if (LxInstallConf.getInstallPlatform().isEmbeddedJvm()
                && LxPlatform.getTargetPlatform() != LxPlatform.OS_INTRANETWARE)
        {
            String message =
                MessageFormat.format(
                    LxInstallResources.rb.getString(15),
                    LxStringUtility.quoteIfNecessary(LxSystem.JAVA_REAL_VERSION),
                    LxSystem.JAVA_REAL_VENDOR,
                    LxSystem.JAVA_VENDOR_URL);
            String title = LxBasicGuiResources.rb.getString(28);

            LxJOptionPane.showMessageDialogMLL(
                LxInstall.getInstance(),
                message,
                title,
                JOptionPane.WARNING_MESSAGE);
        }

    	if(LxPlatform.isExecTargetPlatform())
        	m_navItem.setNextScreenAndPrev(LxInstall.getSiteConfig());
        else
        	m_navItem.setNextScreenAndPrev(LxInstall.getServer());
    	
        return true;
    } // perform()

} // class LxJreNext
