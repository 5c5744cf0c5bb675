package install;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxDeviceSetupPanel;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.validate.LxValidator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/** Screen to get the network device address and type  */
public class LxScreenNetworkDevice extends LxBaseNavScreen
	implements ItemListener, ActionListener
{
	private JTextField m_addressTf;

	private ButtonGroup m_devTypeRbg;
	private JRadioButton m_snmpDeviceRb;
	private JRadioButton m_softwareDeviceRb;
	private JRadioButton m_customDeviceRb;

	private JButton m_setupButton;

	private LxDeviceProps m_devProps;

	public LxScreenNetworkDevice(String screenName,
								 JPanel thisContainer,
								 CardLayout thisLayout)
	{
		super(screenName, thisContainer, thisLayout);
	}


	@Override
	public void initiate()
	{
		LxDebug.out("initialize begin");

		// Note - for these views we use an outer border panel for the text box,
		// and use a grid bag within that.  It's much easier to center the
		// 'labelled area' borders this way.
		GridBagLayout mainLayout = new GridBagLayout();

		JPanel mainPanel = new JPanel(mainLayout);

		mainPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		GridBagConstraints constraints = new GridBagConstraints();

		constraints.insets = new Insets(10, 10, 10, 10);

		constraints.gridx = 0;
		// gridx 0 with a RELATIVE gridy stacks each component in its own row below the previous
		// one.
		constraints.gridy = GridBagConstraints.RELATIVE;

		// ------------------------------------------------------------------------------------------------------
		// Top html label
		String separatorAreaStr = LxInstallResources.rb.getString(28);
       	LxMultiLineLabel lxHelp = new LxMultiLineLabel(separatorAreaStr, 50);

		constraints.insets.top = 20;   // Use blank line as separator

		constraints.anchor = GridBagConstraints.SOUTHWEST;
		constraints.fill = GridBagConstraints.BOTH;

		// setConstraints stores a copy, so the shared constraints object can be changed for the
		// next component.
		mainLayout.setConstraints(lxHelp, constraints);

        mainPanel.add(lxHelp);

		// ------------------------------------------------------------------------------------------------------
        // Separator
		JSeparator separator = new JSeparator();

		constraints.insets.top = 0;
		constraints.insets.bottom = 0;

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		mainLayout.setConstraints(separator, constraints);

		mainPanel.add(separator);

		// ------------------------------------------------------------------------------------------------------
		// Device address text field
		String addressLabelStr = LxSwingResources.rb.getString(53);

		JLabel addressLabel = new JLabel(addressLabelStr);

		m_addressTf = new JTextField(32);

		Font fixedFont = LxSwingUtility.getFixedFont();
		m_addressTf.setFont(fixedFont);

		LxDecoratedComponent addressTfPanel = new LxDecoratedComponent(m_addressTf, addressLabel, BorderLayout.NORTH);

		addressTfPanel.setVgap(3);

		constraints.insets.top = 10;
		constraints.insets.bottom = 5;

		constraints.fill = GridBagConstraints.NONE;

		mainLayout.setConstraints(addressTfPanel, constraints);

		mainPanel.add(addressTfPanel);

		// ------------------------------------------------------------------------------------------------------
		// Device type rb's

		// Panel to contain the device type rb's
		GridBagLayout rblGridBag = new GridBagLayout();
		JPanel rbl = new JPanel(rblGridBag);

		String groupBorderStr = LxInstallResources.rb.getString(29);

		rbl.setBorder(BorderFactory.createTitledBorder(groupBorderStr));

		constraints.fill = GridBagConstraints.HORIZONTAL;

		mainLayout.setConstraints(rbl, constraints);
		mainPanel.add(rbl);

        // Now we're done with mainLayout and constraints ...

		// ------------------------------------------------------------------------------------------------------
        // We're populating the radio button panel ...
		constraints = new GridBagConstraints();

		constraints.insets = new Insets(10, 10, 10, 10);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;

		constraints.gridx = 0;
		constraints.gridy = GridBagConstraints.RELATIVE;

		// -------------------------------------------
		// Snmp
		String snmpDeviceLabel = LxInstallResources.rb.getString(30);
		m_snmpDeviceRb = new JRadioButton(snmpDeviceLabel);
		m_snmpDeviceRb.addItemListener(this);

		constraints.insets.top = 10;
		constraints.insets.bottom = 5;

		rblGridBag.setConstraints(m_snmpDeviceRb, constraints);
		rbl.add(m_snmpDeviceRb);

		// -------------------------------------------
		// Software install
		String softwareLabel = LxInstallResources.rb.getString(31);
		// The product name from resource 6 is inserted into the placeholder of the software label.
		String linkedSoftwareLabel = MessageFormat.format(softwareLabel, LxProductResources.rb.getString(6));

		m_softwareDeviceRb = new JRadioButton(linkedSoftwareLabel);
		m_softwareDeviceRb.addItemListener(this);

		constraints.insets.top = 5;

		rblGridBag.setConstraints(m_softwareDeviceRb, constraints);

		rbl.add(m_softwareDeviceRb);

		
		// -------------------------------------------
		// Custom
		String customLabel = LxInstallResources.rb.getString(32);

		m_customDeviceRb = new JRadioButton(customLabel);
		m_customDeviceRb.addItemListener(this);

		String customSetupLabel = LxInstallResources.rb.getString(33);

		m_setupButton = new JButton(customSetupLabel);
		m_setupButton.addActionListener(this);

		LxDecoratedComponent customRbPanel = new LxDecoratedComponent(m_customDeviceRb, m_setupButton, BorderLayout.EAST);

		customRbPanel.setHgap(5);

		constraints.insets.bottom = 10;

		rblGridBag.setConstraints(customRbPanel, constraints);

		rbl.add(customRbPanel);

		// --------------------------------------------------------
        m_devTypeRbg = new ButtonGroup();

		// The group keeps exactly one device type selected at a time, which itemStateChanged
		// relies on.
		m_devTypeRbg.add(m_snmpDeviceRb);
		m_devTypeRbg.add(m_softwareDeviceRb);
		m_devTypeRbg.add(m_customDeviceRb);

        // Must come after the listeners are added and the group is built. Selecting fires
        // itemStateChanged, which sets m_devProps to the SNMP defaults. Without it, m_devProps
        // stays null and performNext or the setup button would fail on it.
        m_snmpDeviceRb.setSelected(true);

        // --------------------------------------------------------
		add(mainPanel, BorderLayout.CENTER);

		// --------------------------------------------------------
		add(getButtonPanel(), BorderLayout.SOUTH);

		// --------------------------------------------------------
		LxNetDevPrev prevTarget = new LxNetDevPrev();
		LxNavButton prev = new LxNavButton(getPrevButton(), prevTarget);

        LxNetDevNext nextTarget = new LxNetDevNext(this);
		LxNavButton next = new LxNavButton(getNextButton(), nextTarget);

		// Cancel screen always the same
		LxCancel cancelTarget = LxCancel.getInstance();
		LxNavButton cancel = new LxNavButton(getCancelButton(), cancelTarget);

		// --------------------------------------------------------
		setPrevNavButton(prev);
		setNextNavButton(next);
		setCancelNavButton(cancel);

		// --------------------------------------------------------
		setInitiated(true);

		LxDebug.out("initialize end");
	}


	@Override
	public boolean showScreen()
	{
		// Catch devTypeRbg selected state - enable/disable the 'setup' button
		setCustomState();

 		// Syncs the setup button with the current selection each time the screen is shown, before
 		// it becomes visible.
 		return super.showScreen();
	}

	public boolean performNext()
	{
        boolean networkNameIsWellFormed = true;

		// Trimmed before validation and before it is stored as commsPortalName.
		String deviceAddress = m_addressTf.getText().trim();

        String readDeviceAddrMsg = "Device address=<" + deviceAddress + ">";
        LxDebug.out(readDeviceAddrMsg);
        LxInstallLog.log(readDeviceAddrMsg);

		// Check to see if it's in one of the acceptable forms, and
		// if not, give an error message and return.
		boolean bNetworkNameOk = LxValidator.networkNameIsValid(deviceAddress);

		// A malformed name puts focus back in the field and returns false, so the screen does not
		// advance.
		if (!bNetworkNameOk)
		{
            m_addressTf.requestFocus();
			LxInstallDialog.setMsg(LxSwingResources.rb.getString(54));
            LxInstallDialog.setSeverity(LxInstallDialog.ERROR);

            networkNameIsWellFormed = false;
            return networkNameIsWellFormed;
		}

		// Make sure this resolves on the network - if not, give a warning
        // that the entered value is not resolvable.
        try
        {
            // Only checks that the name resolves. The address itself is not used.
            InetAddress.getByName(deviceAddress);
        }
        catch (UnknownHostException e)
        {
        	// If the network name didn't resolve, it's possible that the name is
        	// valid, but not currently operational.  As this is a possible real
        	// configuration scenario, the user can decide to continue on.

    		String formatStr = LxDeviceResources.rb.getString(147);
    		String confirmationStr = MessageFormat.format(formatStr, deviceAddress);

			confirmationStr += LxSwingResources.rb.getString(66);

            int buttonId = LxJOptionPane.showConfirmDialogMLL(this,
            												  confirmationStr,
													          LxDeviceResources.rb.getString(157),
					                                          JOptionPane.OK_CANCEL_OPTION,
					                                          JOptionPane.WARNING_MESSAGE);

            // Cancel or closing the dialog both abort Next and keep this screen shown.
            if (buttonId != JOptionPane.OK_OPTION)
            {
                LxInstallDialog.setSeverity(LxInstallDialog.CONCEAL);

                return false;
            }
        }

		// System type depends on the protocol of the selected device
		int deviceProtocol = m_devProps.getInt("deviceProtocol", -1);
		// After a custom setup, the protocol comes from the props returned by the dialog. Any
		// value other than 119 or 120, including the -1 default when the key is absent, throws
		// below.
		if (deviceProtocol == 119)
		{
        	// Snmp connected Device
			LxDebug.out("SNMP choice selected");
			LxInstallConf.setSystemType("monitor");
		}
		else if (deviceProtocol == 120)
        {
            // "Software" choice
        	LxDebug.out("Software choice selected");
			LxInstallConf.setSystemType("client");
        }
        else
        {
        	String unrecognizedDeviceMsg = "UNKNOWN network device type selected";
        	LxInstallLog.log(unrecognizedDeviceMsg);
        	throw new IllegalStateException(unrecognizedDeviceMsg);
        }

		// Store the device address in the props
		m_devProps.put("commsPortalName", deviceAddress);

		// Update the props in our global place
		LxInstallConf.setDeviceProps(m_devProps);

		// ----------------------------
		// After this, Password screen
		setNextScreenAndPrev(LxInstall.getScrnPassword());

		// Only reached when all checks pass, so this is always true here.
		return networkNameIsWellFormed;
	}

	/**
	 *  These aren't public - we let the JRadioButton listener take care
     * of any display toggling etc.
     */
	void setCustomState()
	{
		// The setup button is enabled only while the custom type is selected.
		boolean customDeviceIsSelected = m_customDeviceRb.isSelected();
		m_setupButton.setEnabled(customDeviceIsSelected);
	}

	// ----------------- ItemListener interface -----------------

	/**
	 *  One of the device type rbs has been clicked, deal
     * with it.
     */
	@Override
	public void itemStateChanged(ItemEvent itemEvent)
	{
		// Simpler to catch all the hits on the radio buttons, even when
		// they're deselected.  We're only actually interest in when they're
		// selected.

		// ---------------------
		if (m_snmpDeviceRb.isSelected())
		{
			LxDebug.out("SNMP choice selected");
			// Called for both deselect and select events. The selection state is tested rather
			// than the event, so a switch may run this twice with the same result.
			m_devProps = LxDeviceProps.getDefaultPropsFor(119);
		}
		else if (m_softwareDeviceRb.isSelected())
		{
			LxDebug.out("Software choice selected");

			// Linked software system - get base props for that
			m_devProps = LxDeviceProps.getDefaultPropsFor(120);
		}
		else if (m_customDeviceRb.isSelected())
		{
			// No new props for custom. m_devProps keeps the props of the previously selected type,
			// or of the last setup dialog, and the setup button edits those.
			LxDebug.out("Custom choice selected");

			// Toggle the state of the 'setup' button
            // Don't set the props about to be configured in the events for this rb!
		}

		// Catch devTypeRbg selected state - enable/disable the 'setup' button
		setCustomState();
	}

 	// Signalled by 'setup' button - edit the device props in a dialog
	@Override
    public void actionPerformed(ActionEvent actionEvent)
	{
		// Pass the current address into the dialog
		m_devProps.put("commsPortalName", m_addressTf.getText());

		LxDeviceSetupPanel dsp = new LxDeviceSetupPanel(m_devProps,
														LxServiceInfo.getLocalTargetPlatformServiceInfo());

        final String deviceSetupDialogTitleStr = "Device Setup";

		// Re-shows the dialog while OK is pressed with invalid values. Cancel or close leaves the
		// loop without replacing m_devProps.
		while (JOptionPane.showConfirmDialog(LxInstall.getInstance(),
											 dsp,
											 deviceSetupDialogTitleStr,
											 JOptionPane.OK_CANCEL_OPTION,
											 JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			if (dsp.validateValues())
			{
				m_devProps = dsp.getProperties();

				// Grab the device address from the new props - will
				// be used next time around.
				String deviceName = m_devProps.getProperty("commsPortalName");

				// The field shows the address from the validated props, so a later Next validates
				// that value.
				m_addressTf.setText(deviceName);

                break;
			}
		}

		// Focus goes to Next whether the dialog was accepted or cancelled.
		getNextButton().requestFocus();
	}
}
