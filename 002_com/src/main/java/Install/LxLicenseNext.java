package Install;

import com.alvibex.dpg.fnd.LxDebug;

/**
 * LxLicenseNext action which is called when the next button is pressed.
 */
class LxLicenseNext implements LxiButtonAction
{
    /**
     * Always returns true; it only writes a debug line, never blocking next.
     */
    public boolean perform()
    {
	LxDebug.out("perform LxLicenseNext");
	return true;
    }
}
