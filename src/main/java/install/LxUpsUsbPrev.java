package install;

import com.alvibex.dpg.debug.LxDebug;

/**
 * Back action for the USB port screen; always allows leaving.
 */
class LxUpsUsbPrev implements LxiButtonAction
{
	LxUpsUsbPrev()
	{
	}
	
	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		LxDebug.out("perform LxUpsUsbPrev");
		return true;
	}
}
