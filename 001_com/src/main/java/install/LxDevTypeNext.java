package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.i18n.LxDeviceResources;

import java.text.MessageFormat;

/**
 * Device Type Next class.
 * 
 * Logic for the next button on Device Type screen
 * 
 */

class LxDevTypeNext implements LxiButtonAction
{
    // reference to the current navigator object
    private LxScreenDeviceType m_navItem;

    /**
     * Set by checkUsbPort() on every USB probe. Passed on to LxScreenUsbPort only when the probe
     * finds a device.
     */
    private String serialNumber = null;

    private String productId = null;

    // entry point into class for initial action setup
    public LxDevTypeNext(LxScreenDeviceType navItem)
    {
        m_navItem = navItem;
    }

    //
    // Private constants for usb connections
    //
    private static final int PORT_UNAVAILABLE = 0;
    private static final int PORT_AVAILABLE = 1; 
    private static final int PORT_USB_DEV = 2;   
    private static final int PORT_SMART_DEV = 3;


    //
    // Check whether a supported device is reachable on the USB port.
    // Stores the detected product id and serial number.
    //              
    private int checkUsbPort()
    {
        // Stays PORT_UNAVAILABLE when the count is zero or less, and on any failure. This method
        // returns only PORT_UNAVAILABLE or PORT_AVAILABLE.
        int rtn = PORT_UNAVAILABLE;

        final String ERROR_MSG = "Unknown error received on USB Port.";
        String formattedErrorMsg = ERROR_MSG;

        String errorMsg = "Supported USB Device on USB Port.";

        try 
        {
            // Test the USB prot and get USB details
            String[] usbDetails = LxInstallConf.getInstallPlatform().testUsbPort();
            // testUsbPort() must return at least three entries: product id, serial number and a
            // count string. A shorter array throws, and the catch below handles it. The id and
            // serial are stored before the count is parsed, so a bad count still leaves them
            // overwritten.
            productId = usbDetails[0];
            serialNumber = usbDetails[1];
            // Trimmed because surrounding whitespace would make parseInt throw; for example, "
            // 2\n" parses to 2.
            int usbCount = Integer.parseInt(usbDetails[2].trim());

            if (usbCount > 0) 
            {
            	rtn = PORT_AVAILABLE;
            }

            // write out some debug
            LxInstallLog.log("Usb connection check: " + serialNumber);
            LxInstallLog.log("Usb connection check: " + productId);
            LxInstallLog.log("Usb count: " + usbCount);    

        } catch (Throwable e) 
        {
            // Any Throwable, including Errors, ends here, so the wizard goes on with the port
            // treated as unavailable.
            String errMsg = "Error checking usb port";
            LxInstallLog.log(errMsg, e);
            errorMsg = ERROR_MSG;
        } 
        finally
        {
            // Runs on both paths. Neither pattern has a {0} placeholder, so the resource argument
            // does not appear in the logged text.
            formattedErrorMsg = MessageFormat.format(errorMsg,
                    new Object[] {LxDeviceResources.rb.getString(184)});
        }

        LxInstallLog.log("Check Usb Port: " + formattedErrorMsg);
        LxDebug.out(formattedErrorMsg);
        LxDebug.out("Usb port state = "+rtn); 

        return rtn;
    }

    /*
     *
     * Depending on the UPS system type selections,
     * performs appropriate action and sets next
     * navigation screen
     * 
     * Overrides LxiButtonAction.perform()
     */
	@Override
	public boolean perform() {

        // assume ok until something changes it
        boolean ok = true;

	    // Serial is tested first, then network. Any other state, normally the USB button, falls
	    // through to the USB branch.
	    if (m_navItem.getUPSSerial().isSelected())
	    {
            LxDebug.out("Serial choice selected");
            // UPS system type = Monitor
            LxInstallConf.setSystemType("monitor");
            m_navItem.setNextScreenAndPrev(LxInstall.getCommPort());
	    }
	    else if (m_navItem.getUPSNetwork().isSelected())
	    {
            LxDebug.out("Network choice selected");
            // UPS system type = Client
            LxInstallConf.setSystemType("client");
            m_navItem.setNextScreenAndPrev(LxInstall.getScrnNetDev());
	    }
	    else
	    {
            LxDebug.out("USB choice selected");
            LxInstallConf.setSystemType("monitor");

        	// The port is probed again on every Next click, so the results reflect the device as
        	// it is now.
        	int comm = checkUsbPort();

            // An empty commsPortalName is what tells LxScreenUsbPort that no device was detected.
            // Return values other than these two would leave the device props unchanged.
            if (comm == PORT_AVAILABLE) 
            {
                // Set props filed for UPS model and type.
                LxDeviceProps props = LxDeviceProps.getDefaultPropsFor(184);
                props.put("commsPortalName", LxDeviceResources.rb.getString(184));

                // Set the serial and productid values
                LxScreenUsbPort.setUpsUsbDetails(productId, serialNumber);
                LxInstallConf.setDeviceProps(props);
            } 
            else if (comm == PORT_UNAVAILABLE)
            {
                // Set props comPort to ""
                LxDeviceProps props = LxDeviceProps.getDefaultPropsFor(184);
                props.put("commsPortalName", "");
                LxInstallConf.setDeviceProps(props);
            }

            m_navItem.setNextScreenAndPrev( LxInstall.getScrnUsb() );
        }

        // Always true; no branch blocks navigation.
        return ok;
    }
}
