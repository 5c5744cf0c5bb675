/*
 * Next-button action for the JRE page. It logs the target platform group and the executing
 * platform name. When the platform install uses an embedded JVM and the target group is -3, it
 * shows a notice giving the bundled JRE's version and vendor and the vendor URL to consult.
 */
package Install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxExclamationImage;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.util.LxStringUtils;

import java.text.MessageFormat;

/**
 * LxJreNext action, which shows a notice about the bundled JRE
 * when the next button is pressed.
 */
class LxJreNext implements LxiButtonAction
{
    /**
     * Always returns true, so the notice never stops the user moving on.
     */
    public boolean perform()
    {
	int group = LxPlatform.getTargetPlatformGroup();
	LxInstallLog.log("group = " + group);
	String osName = LxPlatform.getExecPlatformName();
	LxInstallLog.log("platform = " + osName);

	LxBasePlatformInstall installPlatform =
	    LxInstallConf.getInstallPlatform();

	if(installPlatform.isEmbeddedJvm() == true &&
	    LxPlatform.getTargetPlatformGroup() == -3)
	{
	    final String line1Temp = "This installation includes Java " +
		"Runtime Environment (JRE) version {0} from {1}. This " +
		"JRE may require patches to the operating system in order " +
		"to function properly. Please consult {2} for more " +
		"information.";

	    // {0}, {1} and {2} take the version, quoted when LxStringUtils finds it necessary, then
	    // the vendor and the vendor URL.
	    final String line1 = MessageFormat.format(line1Temp,
		new Object[] { 
		    LxStringUtils.quoteIfNecessary(LxSystem.JAVA_REAL_VERSION),
		    LxSystem.JAVA_REAL_VENDOR, 
		    LxSystem.JAVA_VENDOR_URL } );

	    LxMessageBox msgBox = new LxMessageBox(
		LxInstall.getInstance(),
		"Notice",
		line1,
		1,
		1,
		LxExclamationImage.getImage() );

	    msgBox.show();
	}

	return true;
    }
}
