/*
 * Checks the USB port for a supported UPS each time the screen is shown and reports the result in
 * two multi-line labels. initiate stores the base message (170, or 165 on OS_INTRANETWARE) for
 * getUsbPortMsg, builds both labels from a placeholder and wires the navigation actions.
 * showScreen calls checkUsbPort, which fills the static product ID and serial number fields. It
 * then stores default properties for 184 in LxInstallConf and chooses its messages by whether a
 * port name is set. The static fields are shared across instances and can also be set through
 * setUpsUsbDetails.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

public class LxScreenUsbPort extends LxBaseNavScreen{

	private String m_upsUsbMsg;
	private static String s_productId;
	private static String s_serialNo;

	private static final int PORT_UNAVAILABLE = 0;
	private static final int PORT_AVAILABLE = 1;
	private static final int PORT_USB_DEV = 2;
	private static final int PORT_SMART_DEV = 3;

	private LxMultiLineLabel m_upsUsbMsgMLL;
	private LxMultiLineLabel m_upsUsbDecMsgMLL;

	public LxScreenUsbPort(String name, JPanel panel, CardLayout layout) {
		super(name, panel, layout);
	}

	public void initiate() {
		LxDebug.out("initialize begin");

		m_upsUsbMsg = LxInstallResources.rb.getString(170);

		if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
			m_upsUsbMsg = LxInstallResources.rb.getString(165);
		}

		String customHostName = "XXXXXXXXXXXXXXX";
		String msgText = MessageFormat.format(m_upsUsbMsg, customHostName);
		m_upsUsbMsgMLL = new LxMultiLineLabel(msgText, 50);

		m_upsUsbDecMsgMLL = new LxMultiLineLabel(msgText, 50);

		JPanel midPanel = new JPanel();
		LxGridBag lxgb = new LxGridBag(midPanel);

		lxgb.m_constraints.anchor = GridBagConstraints.WEST;
		lxgb.m_constraints.fill = GridBagConstraints.HORIZONTAL;
		Insets insets = new Insets(3, 5, 3, 5);
		lxgb.m_constraints.insets = insets;

		lxgb.addToGridEnd(m_upsUsbMsgMLL);
		lxgb.addToGridEnd(new JSeparator());

		lxgb.m_constraints.insets.bottom = 1;
		lxgb.addToGridEnd(m_upsUsbDecMsgMLL);
		lxgb.m_constraints.insets.top = 1;

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		LxGridBag gb = new LxGridBag(buttonPanel);
		gb.m_constraints.anchor = GridBagConstraints.CENTER;

		gb.addToGridEnd(midPanel);

		add(buttonPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		LxUpsUsbPrev prevAction = new LxUpsUsbPrev();
		LxNavButton prevButton = new LxNavButton(getPrevButton(), prevAction);

		LxUpsUsbNext nextAction = new LxUpsUsbNext(this);
		LxNavButton nextButton = new LxNavButton(getNextButton(), nextAction);

		LxCancel cancelAction = LxCancel.getInstance();
		LxNavButton cancelButton = new LxNavButton(getCancelButton(), cancelAction);

		setPrevNavButton(prevButton);
		setNextNavButton(nextButton);
		setCancelNavButton(cancelButton);
		setInitiated(true);
		LxDebug.out("initialize end");
	}

	private int checkUsbPort() {
		// Only PORT_UNAVAILABLE or PORT_AVAILABLE is returned; the result changes only when the
		// third element parses to a positive count.
		int response = PORT_UNAVAILABLE; // fail
		String portStr = "Unknown error received on USB Port.";
		String logMsg = "Supported USB Device on USB Port.";
		String[] usbDeviceInfo = null;
		try {

			// The platform result is read as product ID, serial number and count. A short or null
			// array or a non-numeric count throws, leaving the port unavailable. For example, " 2
			// " trims to 2 and passes, while "0" fails the check.
			usbDeviceInfo = LxInstallConf.getInstallPlatform().testUsbPort();
			s_productId = usbDeviceInfo[0];
			s_serialNo  = usbDeviceInfo[1];

			String tempCount = usbDeviceInfo[2].trim();
			int intCount = Integer.parseInt(tempCount);

			if(intCount > 0) {
				//usb port is available with supported upss
				response = PORT_AVAILABLE; // pass
			}
			LxInstallLog.log("Usb connection check: " + s_serialNo);
			LxInstallLog.log("Usb connection check: " + s_productId);
			LxInstallLog.log("Usb count: " + intCount);
		}
		catch (Throwable t) {
			LxInstallLog.log("Error checking usb port", t);
			logMsg = portStr;
		}
		finally {
			// MessageFormat receives the device name from resource 184, but neither log text has a
			// placeholder, so it is left unchanged.
			portStr = LxDeviceResources.rb.getString(184);
			logMsg = MessageFormat.format(logMsg, portStr);
		}

		LxInstallLog.log("Check Usb Port: " + logMsg);
		LxDebug.out(logMsg);
		LxDebug.out("Usb port state = " +response);
		return response;
	}

	public boolean showScreen() {
		boolean rc = true;

		int response = checkUsbPort();
		LxDeviceProps deviceProps;

		// Both outcomes replace the stored device properties. A found port gets the resource name
		// for 184, while a missing port gets an empty name, which the branch below detects.
		if (response == PORT_AVAILABLE) {
			deviceProps = LxDeviceProps.getDefaultPropsFor(184);
			String defName = LxDeviceResources.rb.getString(184);
			deviceProps.put("commsPortalName", defName);
			LxInstallConf.setDeviceProps(deviceProps);
		}
		else if (response == PORT_UNAVAILABLE) {
			deviceProps = LxDeviceProps.getDefaultPropsFor(184);
			deviceProps.put("commsPortalName", "");
			LxInstallConf.setDeviceProps(deviceProps);
		}

		deviceProps= LxInstallConf.getDeviceProps();

		String portName = (String) deviceProps.get("commsPortalName");

		String msgFmt = null;
		String usbMsgFmt = null;

		// An empty name selects the not-found messages 168 and 169, then writes the default name
		// back into the same properties object.
		if (portName.equalsIgnoreCase("")) {
			msgFmt = LxInstallResources.rb.getString(168);
			usbMsgFmt = LxInstallResources.rb.getString(169);

			String defName = LxDeviceResources.rb.getString(184);
			deviceProps.put("commsPortalName", defName);

			if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
				msgFmt = LxInstallResources.rb.getString(165);
			}
		}
		else {
			String productName = LxProductResources.rb.getString(2);
			usbMsgFmt = LxInstallResources.rb.getString(171);
			// The stored base message is formatted here with the product name and host name, and
			// message 171 below is formatted with the product ID and serial number.
			msgFmt = MessageFormat.format(getUsbPortMsg(), productName, LxInstallConf.getHostName());
			// The result is formatted once more below, so quotes and braces are escaped here.
			usbMsgFmt = MessageFormat.format(usbMsgFmt, getProductId(),  getSerialNo())
					.replace("'", "''").replace("{", "'{'");
		}

		// Both texts pass through MessageFormat once more with no arguments, which undoes the
		// escaping above; a serial number "A'B" becomes "A''B" there and comes back as "A'B".
		String msgText = MessageFormat.format(msgFmt, new Object[0]);
		getUpsUsbMsgMLL().setText(msgText);

		msgText = MessageFormat.format(usbMsgFmt, new Object[0]);
		getUpsUsbDecMsgMLL().setText(msgText);

		rc &= super.showScreen();

		return rc;
	}

	public static void setUpsUsbDetails(String productId, String serialNo) {
		s_productId = productId;
		s_serialNo  = serialNo;
	}

	public String getProductId() {
		return s_productId;
	}

	public String getSerialNo() {
		return s_serialNo;
	}

	final LxMultiLineLabel getUpsUsbMsgMLL() {
		return m_upsUsbMsgMLL;
	}

	final LxMultiLineLabel getUpsUsbDecMsgMLL() {
		return m_upsUsbDecMsgMLL;
	}

	final String getUsbPortMsg() {
		return m_upsUsbMsg;
	}
}
