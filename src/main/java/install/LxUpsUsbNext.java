package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;

/**
 * Next action for the USB port screen. The screen has already set the USB device properties, also
 * when no device answered, so the user may go on to the password screen either way.
 */
class LxUpsUsbNext implements LxiButtonAction
{
	private LxScreenUsbPort m_navItem;
	
	LxUpsUsbNext(LxScreenUsbPort navItem)
	{
		m_navItem = navItem;
	}
	
	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		LxDebug.out("perform LxUpsUsbNext");
		
		LxDeviceProps props = LxInstallConf.getDeviceProps();
		LxInstallLog.log("USB device: " + props.get("commsPortalName"));
		
		m_navItem.setNextScreenAndPrev(LxInstall.getScrnPassword());
		return true;
	}
}
