/*
 * Back action for the communications port screen; it only logs and always allows navigation.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxCommPortPrev implements LxiButtonAction
{
	LxCommPortPrev()
	{
	}
	
	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		LxDebug.out("perform LxCommPortPrev");
		return true;
	}
}
