/*
 * Shows the port the UPS was found on and offers two radio buttons for the communication method.
 * initiate builds the layout once, using a placeholder in place of the port name, and wires Prev,
 * Next (built with this screen) and Cancel actions. On every display, showScreen reads the current
 * device properties from LxInstallConf, puts the real port name into the message and preselects a
 * radio button from the stored protocol before delegating to the superclass.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

/**
	This panel shows the detected UPS port and lets the
	user choose how to communicate with the UPS.
 */


public class LxScreenUpsComms extends LxBaseNavScreen {

	private String m_upsCommMsg;
	private LxMultiLineLabel m_upsCommMsgMLL;

	private JRadioButton m_upsCcCommsRB;
	private JRadioButton m_upsSerialCommsRB;

	/**
		Creates a new Swing panel with <code>name</code> as
		the Swing component's name and panel as its parent panel.

		@param name	Swing panel's name
		@param panel parent Swing panel
		@param layout	The CardLayout of <code>panel</code>
	 */
	public LxScreenUpsComms(String name, JPanel panel, CardLayout layout) {
		super(name, panel, layout);
	}

	/**
		Initialize this panel.
	 */
	public void initiate() {
		LxDebug.out("initialize begin");
		String msgFmt = LxInstallResources.rb.getString(103);

		/*
		    Platform specific message
	    */
		if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
			msgFmt = LxInstallResources.rb.getString(165);
		}
		String sampleMsg = "XXXXXXXXXXXXXXX";
		String msgText = MessageFormat.format(msgFmt, sampleMsg);
		m_upsCommMsgMLL = new LxMultiLineLabel(msgText, 50);


	 	String commsLabel = LxInstallResources.rb.getString(74);
		JLabel commsLabels = new JLabel(commsLabel);

	 	String ccLabel = LxInstallResources.rb.getString(24);
		m_upsCcCommsRB = new JRadioButton(ccLabel);

	 	String serialLabel = LxInstallResources.rb.getString(23);
		m_upsSerialCommsRB = new JRadioButton(serialLabel);

 		ButtonGroup group = new ButtonGroup();
		group.add(m_upsCcCommsRB);
		group.add(m_upsSerialCommsRB);

		// The ButtonGroup keeps the two buttons mutually exclusive, and showScreen overrides this
		// default each time the screen is shown.
		m_upsCcCommsRB.setSelected(true);

		JPanel midPanel = new JPanel();
		LxGridBag lxgb = new LxGridBag(midPanel);

		lxgb.m_constraints.anchor = GridBagConstraints.WEST;
		lxgb.m_constraints.fill = GridBagConstraints.HORIZONTAL;
		Insets insets = new Insets(3, 5, 3, 5);
		lxgb.m_constraints.insets = insets;
		lxgb.addToGridEnd(m_upsCommMsgMLL);
		lxgb.addToGridEnd(new JSeparator());

		// These edits change the Insets object already assigned to the constraints, so they affect
		// the rows added after them: the label gets a bottom of 1 and the radio buttons get 1 at
		// top and bottom.
		lxgb.m_constraints.insets.bottom = 1;
		lxgb.addToGridEnd(commsLabels);

		lxgb.m_constraints.insets.top = 1;
		lxgb.addToGridEnd(m_upsCcCommsRB);

		lxgb.addToGridEnd(m_upsSerialCommsRB);


		// Despite its name, this panel holds the bevelled border around midPanel; the navigation
		// buttons come from getButtonPanel and go SOUTH.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		LxGridBag gb = new LxGridBag(buttonPanel);
		gb.m_constraints.anchor = GridBagConstraints.CENTER;

		gb.addToGridEnd(midPanel);

		add(buttonPanel, BorderLayout.CENTER);

		add(getButtonPanel(), BorderLayout.SOUTH);
		LxUpsCommsPrev prevAction = new LxUpsCommsPrev();
		LxNavButton prevButton = new LxNavButton(getPrevButton(), prevAction);

		LxUpsCommsNext nextAction = new LxUpsCommsNext(this);
		LxNavButton nextButton = new LxNavButton(getNextButton(), nextAction);
		LxCancel cancelAction = LxCancel.getInstance();
		LxNavButton cancelButton = new LxNavButton(getCancelButton(), cancelAction);
		setPrevNavButton(prevButton);
		setNextNavButton(nextButton);
		setCancelNavButton(cancelButton);
		setInitiated(true);
		LxDebug.out("initialize end");
	}

	/**
		This method specializes <code>LxBaseNavScreen</code>'s showScreen
		method. It does some initialization of this class's GUI
		components.
	 */
	public boolean showScreen() {
		boolean rc = true;

		// Device properties must already be set in LxInstallConf, because a null value throws
		// NullPointerException on the get below.
		LxDeviceProps deviceProps = LxInstallConf.getDeviceProps();

		String portName = (String)deviceProps.get("commsPortalName");

		String msgFmt = LxInstallResources.rb.getString(103);

		if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
			msgFmt = LxInstallResources.rb.getString(165);
		}

		String msgText = MessageFormat.format(msgFmt, portName);
		getUpsCommsMsgMLL().setText(msgText);

		// Only protocol 5 selects the serial button; any other value, including -1 when the key is
		// absent, selects the other button.
		int deviceProtocol = deviceProps.getInt("deviceProtocol", -1);

		if (deviceProtocol == 5) {
			getUpsSerialCommsRB().setSelected(true);
		}
		else {
			getUpsCcCommsRB().setSelected(true);
		}

		rc &= super.showScreen();
		return rc;
	}

	final LxMultiLineLabel getUpsCommsMsgMLL() {
		return m_upsCommMsgMLL;
	}

	final JRadioButton getUpsCcCommsRB() {
		return m_upsCcCommsRB;
	}

	final JRadioButton getUpsSerialCommsRB() {
		return m_upsSerialCommsRB;
	}
}
