/*
 * Handles Next on the JRE license screen. It first shows a warning naming the Java version, vendor
 * and vendor URL when the JVM is embedded and the target platform is not 6. It then sets the next
 * screen: site configuration when the exec and target platforms match, otherwise the server
 * screen.
 */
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
 * User clicked "Next" on license screen.
 */
class LxJreNext implements LxiButtonAction
{
  /**
   * The screen whose next and previous links perform sets.
   */
  private LxScreenJreLicense _navItem;

  public LxJreNext(LxScreenJreLicense navItem)
  {
    _navItem = navItem;
  }

  public boolean perform()
  {
    LxDebug.out("perform LxJreLicenseNext");

    // If the JVM is embedded and the target platform is not 6,
    // display a warning.
    final LxBasePlatformInstall platInst = LxInstallConf.getInstallPlatform();
    // The warning is informational only, and navigation continues after it.
    if (platInst.isEmbeddedJvm() && 
        LxPlatform.getTargetPlatform() != 6)
    {
      final String jvmver = LxSystem.JAVA_REAL_VERSION;
      // Surround java ver number in double-quotes if necessary.
      final String jvmvernum = LxStringUtility.quoteIfNecessary(jvmver);
      
      final String fmt = LxInstallResources.rb
          .getString(15);
      final String jvmvendor = LxSystem.JAVA_REAL_VENDOR;
      final String jvmvendorURL = LxSystem.JAVA_VENDOR_URL;
      // Formats the version (quoted if needed), vendor and vendor URL as {0}, {1} and {2}.
      final String msg = MessageFormat.format(fmt, new Object[]
          {jvmvernum, jvmvendor, jvmvendorURL});
      
      final String title = LxBasicGuiResources.rb
          .getString(28);
      
      LxJOptionPane.showMessageDialogMLL(
          LxInstall.getInstance(), msg, title,
          JOptionPane.WARNING_MESSAGE);
    }
    
    if (LxPlatform.isExecTargetPlatform())
    {
      // Target and exec platforms are the same.
      _navItem.setNextScreenAndPrev(LxInstall.getSiteConfig());
    }
    else
    {
      _navItem.setNextScreenAndPrev(LxInstall.getServer());
    }

    // Always true, so this action never keeps the wizard on the license screen.
    return true;
  }

}
