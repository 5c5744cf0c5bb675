package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;

/**
 * Next action for the UPS comms screen: sets the device protocol of the serial port's UPS from the
 * user's choice, 5 for serial communications or 3 for contact closure, then leads to the password
 * screen.
 */
class LxUpsCommsNext implements LxiButtonAction
{
	private static final int PROTOCOL_SERIAL = 5;      // serial (smart) UPS
	private static final int PROTOCOL_CC = 3;          // contact-closure UPS
	
	private LxScreenUpsComms m_navItem;
	
	LxUpsCommsNext(LxScreenUpsComms navItem)
	{
		m_navItem = navItem;
	}
	
	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		int deviceProtocol;
		
		if(m_navItem.getUpsSerialCommsRB().isSelected())
		{
			LxDebug.out("Serial communications selected");
			deviceProtocol = PROTOCOL_SERIAL;
		}
		else
		{
			LxDebug.out("Contact-closure communications selected");
			deviceProtocol = PROTOCOL_CC;
		}
		
		// The comm port screen has set the properties and the port name.
		LxDeviceProps props = LxInstallConf.getDeviceProps();
		props.putInteger("deviceProtocol", deviceProtocol);
		LxInstallConf.setDeviceProps(props);
		
		m_navItem.setNextScreenAndPrev(LxInstall.getScrnPassword());
		return true;
	}
}
