package install;

import com.alvibex.dpg.debug.LxDebug;

/**
 * Back action for the UPS comms screen; always allows leaving.
 */
class LxUpsCommsPrev implements LxiButtonAction
{
	LxUpsCommsPrev()
	{
	}
	
	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		LxDebug.out("perform LxUpsCommsPrev");
		return true;
	}
}
