/*
 * Back action for the device type screen; logs the call and always returns true.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxDevTypePrev implements LxiButtonAction
{
	LxDevTypePrev()
	{
	}
	
	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		LxDebug.out("perform LxDevTypePrev");
		
		return true;
	}
}
