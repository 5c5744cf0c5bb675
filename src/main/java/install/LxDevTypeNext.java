/*
 * Next action for the device type screen: serial selects monitor mode and the comm port screen,
 * network selects client mode and the network device screen, and any other choice is treated as
 * USB in monitor mode. It always returns true.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;

class LxDevTypeNext implements LxiButtonAction
{
	private LxScreenDeviceType m_navItem;
	
	public LxDevTypeNext(LxScreenDeviceType navItem)
	{
		m_navItem = navItem;
	}
	
	public boolean perform()
	{
		boolean retStat = true;
		
		if(m_navItem.getUPSSerial().isSelected())
		{
			LxDebug.out("Serial choice selected");
			LxInstallConf.setSystemType("monitor");
			
			m_navItem.setNextScreenAndPrev(LxInstall.getCommPort());
		}
		else if(m_navItem.getUPSNetwork().isSelected())
		{
			LxDebug.out("Network choice selected");
			LxInstallConf.setSystemType("client");
			
			m_navItem.setNextScreenAndPrev(LxInstall.getScrnNetDev());
		}
		else
		{
			LxDebug.out("USB choice selected");
			LxInstallConf.setSystemType("monitor");
			
			m_navItem.setNextScreenAndPrev(LxInstall.getScrnUsb());
		}
		
		return retStat;
	}
}
