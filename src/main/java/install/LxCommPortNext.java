/*
 * Handles the Next action of the communications port screen: perform rejects an empty selection or
 * the mouse port, then classifies the chosen port with checkCommPort. From that result it picks
 * the next screen and stores default device properties carrying the port name in the install
 * configuration. checkCommPort skips probing when an upgrade already uses this port. Otherwise it
 * tests the port through the install platform, logs a formatted message, and lets the user accept
 * an unavailable port through a Yes/No dialog.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.rs232.LxSerialConnection;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

class LxCommPortNext implements LxiButtonAction
{
	/**
	 * Screen this action reads the port selector from and whose next screen it sets.
	 */
	private LxScreenCommPort m_navItem;
	
	/**
	 * Result codes of checkCommPort; perform maps SMART to one device default and both CC and
	 * available to another.
	 */
	private static final int PORT_UNAVAILABLE = 0; // Port is unavailable
	private static final int PORT_AVAILABLE = 1;   // Port is available
	private static final int PORT_CC_DEV = 2;      // Port is CC device
	private static final int PORT_SMART_DEV = 3;   // Port is SMART device
	
	LxCommPortNext(LxScreenCommPort navItem)
	{
		m_navItem = navItem;
	}
	
	/**
	 * Checks the communications port
	 * @param commPort - The port to check
	 * @return - 0 for unavailable
	 *           1 for available
	 *           2 for CC device
	 *           3 for SMART device
	 */
	private int checkCommPort(String commPort)
	{
		int portState = PORT_UNAVAILABLE;

		boolean checkPort = true;
		
		// On an upgrade, a port already used by the previous device with portal class 1 is
		// reported as a CC device without testing it; otherwise upgradePort stays empty and cannot
		// match, since perform rejects empty names first.
		if(LxInstallConf.isUpgrade())
		{
			String upgradePort = "";
			
			LxDeviceProps props = LxInstallConf.getUpgradeObj().getDeviceProps();
			
			if(props != null)
			{
				if(props.getInt("commsPortalClass", -1) == 1)
				{
					upgradePort = (String)props.get("commsPortalName");
				}
			}

			if(commPort.equals(upgradePort))
			{
				checkPort = false;
				portState = PORT_CC_DEV;
			}
		}
		
		if(checkPort)
		{
			String msg = LxInstallResources.rb.getString(68);
			try
			{
				LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();

				int errCode = installPlatform.testSerialPort(commPort);

				LxInstallLog.log("Serial connection check: " + errCode);
				// Only DEV_RESP_NONE and DEV_RESP_ECHO mean available and DEV_ESP2 means SMART
				// device; every other code, including unknown ones, leaves the port unavailable.
				switch(errCode)
				{
					case LxSerialConnection.ERROR_PORT_NOT_FOUND:
						msg = LxInstallResources.rb.getString(106);
						break;
				  case LxSerialConnection.ERROR_PORT_IN_USE:
						msg = LxInstallResources.rb.getString(104);
						break;
				  case LxSerialConnection.ERROR_PORT_UNCONFIGURABLE:
						msg = LxInstallResources.rb.getString(105);
						break;
				  case LxSerialConnection.ERROR_PORT_UNKNOWN_ERROR:
						msg = LxInstallResources.rb.getString(96);
						break;
				  case LxSerialConnection.DEV_RESP_NONE:
						msg = LxInstallResources.rb.getString(66);
						portState = PORT_AVAILABLE;
						break;
				  case LxSerialConnection.DEV_RESP_UNRECOGNIZED:
						msg = LxInstallResources.rb.getString(70);
						break;
				  case LxSerialConnection.DEV_RESP_ECHO:
						msg = LxInstallResources.rb.getString(67);
						portState = PORT_AVAILABLE;
						break;
				  case LxSerialConnection.DEV_MODEM:
						msg = LxInstallResources.rb.getString(71);
						break;
					case LxSerialConnection.DEV_ESP1:
						msg = LxInstallResources.rb.getString(69);
						break;
				  case LxSerialConnection.DEV_ESP2:
						msg = LxInstallResources.rb.getString(68);
						portState = PORT_SMART_DEV;
						break;
				  default:
						msg = LxInstallResources.rb.getString(72);
						break;
				}
			}
			catch(Throwable t)
			{
				// Any failure of the probe is logged and leaves the port unavailable, so the user
				// still gets the confirmation dialog.
				LxInstallLog.log("Error checking comm port", t);
				msg = LxInstallResources.rb.getString(101);
			}
			finally
			{
				// replace first argument ("{0}") with comm port name
				Object[] args = { commPort };
				// Formatting runs in finally so the port name replaces {0} in whichever message
				// the switch or the catch chose, e.g. port COM1 is named in the text.
				msg = MessageFormat.format(msg, args);
			}

			LxInstallLog.log("Check Comm Port: " + msg);
			LxDebug.out(msg);
			if(portState == PORT_UNAVAILABLE)
			{
				// Unavailable port; let the user decide whether to continue
				LxInstall scrn = LxInstall.getInstance();
				String skipMsg = LxInstallResources.rb.getString(48);
				// The question is appended to the diagnostic so one dialog shows both the reason
				// and the choice.
				msg += LxInstallResources.rb.getString(73);

				int ans = JOptionPane.showConfirmDialog(scrn, new LxMultiLineLabel(msg, 30), skipMsg, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				LxDebug.out("Button " + ans + " selected");

				// With YES_NO_OPTION the Yes button returns YES_OPTION, which has the same value
				// as OK_OPTION, so Yes accepts the port; No or closing the dialog keeps it
				// unavailable.
				if(JOptionPane.OK_OPTION == ans)
				{
					portState = PORT_AVAILABLE;
				}
			}
		}
		LxDebug.out("Comm port state = " + portState);
		return portState;
	}

	/*
	 * @see install.LxiButtonAction#perform()
	 */
	public boolean perform()
	{
		Object selectedPort = m_navItem.getCommPort().getSelectedItem();
		String commPort = (selectedPort == null) ? null : selectedPort.toString();
		// Null covers an empty selector; both cases put an error in the shared install dialog and
		// return false so navigation stops.
		if((commPort == null) || commPort.equals(""))
		{
			String errorStr = LxInstallResources.rb
				.getString(102);
			LxDebug.out(errorStr);
			LxInstallDialog.setMsg(errorStr);
			LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
			return false;
		}

		// The mouse port is refused before any probe.
		if(m_navItem.getCommPort().isMousePortSelected())
		{
			String errorStr = LxInstallResources.rb
				.getString(95);
			LxDebug.out(errorStr);
			LxInstallDialog.setMsg(errorStr);
			LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
			return false;
		}

		int portStatus = checkCommPort(commPort);
		
		LxDeviceProps props;

		if(portStatus == PORT_SMART_DEV)
		{
			props = LxDeviceProps.getDefaultPropsFor(5);

			m_navItem.setNextScreenAndPrev(LxInstall.getScrnPassword());
		}
		else if(portStatus == PORT_CC_DEV || portStatus == PORT_AVAILABLE)
		{
			props = LxDeviceProps.getDefaultPropsFor(3);

			m_navItem.setNextScreenAndPrev(LxInstall.getUpsComms());
		}
		else
		{
			 // Reached only when the user declined an unavailable port; no message is set, only
			 // CONCEAL severity.
			 LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);
			 return false;
		}

		// The chosen port name overrides the default props before they become the configured
		// device properties.
		props.put("commsPortalName", commPort);
		LxInstallConf.setDeviceProps(props);
		return true;
	}
}
