package Install;

import com.alvibex.dpg.fnd.LxDebug;

/**
 * LxLicensePrev action which is called when the previous button is pressed.
 */
class LxLicensePrev implements LxiButtonAction
{
    /**
     * Always returns true; it only writes a debug line, never blocking previous.
     */
    public boolean perform()
    {
	LxDebug.out("perform LxLicensePrev");
	return true;
    }
}
