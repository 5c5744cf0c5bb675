/*
 * Builds a wizard screen where the user enters a device address and picks one of three device
 * types, then checks that entry in performNext. initiate lays out the panel and wires the radio
 * buttons to itemStateChanged and the setup button to actionPerformed. Choosing the SNMP or
 * software button replaces m_devProps with default properties for that protocol, and the setup
 * dialog can replace them with edited ones. performNext checks the address syntax and tries to
 * resolve it, maps the deviceProtocol property to a system type, stores the address in m_devProps
 * and passes them to LxInstallConf before routing to the password screen. initiate must run before
 * showScreen, performNext or either listener, because they all use the components it creates.
 */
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

/**
 * Installation wizard screen in which the product is configured to use either SNMP or its proprietary protocol for
 * monitoring a device.
 * 
 */
public class LxScreenNetworkDevice extends LxBaseNavScreen implements ItemListener, ActionListener {

    /**
     * Text field to contain the host name the computer communicates with.
     */
    private JTextField m_addressTf;

    /**
     * Button group for the device type radio buttons.
     */
    private ButtonGroup m_devTypeRbg;

    /**
     * Selecting it loads default device properties for protocol value 119 into m_devProps;
     * initiate selects it by default.
     */
    private JRadioButton m_snmpDeviceRb;

    /**
     * Selecting it loads default device properties for protocol value 120 into m_devProps.
     */
    private JRadioButton m_softwareDeviceRb;

    /**
     * Selecting it keeps whatever m_devProps already holds and enables m_setupButton so those
     * properties can be edited.
     */
    private JRadioButton m_customDeviceRb;

    /**
     * Opens the device setup dialog through actionPerformed; setCustomState enables it only while
     * the custom radio button is selected.
     */
    private JButton m_setupButton;

    /**
     * Device properties for the current choice; null until a radio button is selected, but the
     * default SNMP selection in initiate fills it before performNext or actionPerformed can read
     * it.
     */
    private LxDeviceProps m_devProps;

    public LxScreenNetworkDevice(String screenName, JPanel cardDeck, CardLayout cardLayout) {
        super(screenName, cardDeck, cardLayout);
    }

    @Override
    public void initiate() {
        LxDebug.out("initialize begin");

        GridBagLayout gbl = new GridBagLayout();
        JPanel topPanel = new JPanel(gbl);
        topPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        GridBagConstraints gbc = new GridBagConstraints();

        // The single constraints object is reused for every component: gridx 0 with RELATIVE gridy
        // stacks them in one column, and setConstraints copies the current values, so changing
        // insets or fill afterwards only affects later components.
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;

        // Add instructions text
        String rbStr = LxInstallResources.rb.getString(28);
        LxMultiLineLabel descLbl = new LxMultiLineLabel(rbStr, 50);
        gbc.insets.top = 20;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(descLbl, gbc);
        topPanel.add(descLbl);

        // Add horizontal divider after instructions text
        JSeparator div = new JSeparator();
        gbc.insets.top = 0;
        gbc.insets.bottom = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(div, gbc);
        topPanel.add(div);

        // Device Address label
        rbStr = LxSwingResources.rb.getString(53);
        JLabel addrLbl = new JLabel(rbStr);

        // Device Address text field
        m_addressTf = new JTextField(32);
        Font f = LxSwingUtility.getFixedFont();
        m_addressTf.setFont(f);

        // Device Address decorated component
        LxDecoratedComponent deviceAddrDc = new LxDecoratedComponent(m_addressTf, addrLbl, BorderLayout.NORTH);
        deviceAddrDc.setVgap(3);
        gbc.insets.top = 10;
        gbc.insets.bottom = 5;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(deviceAddrDc, gbc);
        topPanel.add(deviceAddrDc);

        // Device type
        GridBagLayout gbl2 = new GridBagLayout();
        rbStr = LxInstallResources.rb.getString(29);
        JPanel devTypePanel = new JPanel(gbl2);
        devTypePanel.setBorder(BorderFactory.createTitledBorder(rbStr));
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(devTypePanel, gbc);
        topPanel.add(devTypePanel);

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.insets = new Insets(10, 10, 10, 10);
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.gridx = 0;
        gbc2.gridy = GridBagConstraints.RELATIVE;

        // SNMP Device
        rbStr = LxInstallResources.rb.getString(30);
        m_snmpDeviceRb = new JRadioButton(rbStr);
        // The listener is attached before the default selection below, so that selection triggers
        // itemStateChanged and initialises m_devProps.
        m_snmpDeviceRb.addItemListener(this);
        gbc2.insets.top = 10;
        gbc2.insets.bottom = 5;
        gbl2.setConstraints(m_snmpDeviceRb, gbc2);
        devTypePanel.add(m_snmpDeviceRb);

        // Software device
        rbStr = LxInstallResources.rb.getString(31);
        String rbStr2 = LxProductResources.rb.getString(6);
        // The resource string is a MessageFormat pattern whose first placeholder receives the
        // product resource string.
        rbStr = MessageFormat.format(rbStr, new Object[] { rbStr2 });
        m_softwareDeviceRb = new JRadioButton(rbStr);
        m_softwareDeviceRb.addItemListener(this);
        gbc2.insets.top = 5;
        gbl2.setConstraints(m_softwareDeviceRb, gbc2);
        devTypePanel.add(m_softwareDeviceRb);

        // Custom device
        rbStr = LxInstallResources.rb.getString(32);
        m_customDeviceRb = new JRadioButton(rbStr);
        m_customDeviceRb.addItemListener(this);
        rbStr2 = LxInstallResources.rb.getString(33);
        m_setupButton = new JButton(rbStr2);
        m_setupButton.addActionListener(this);
        // Places the setup button to the east of the custom radio button so both share one row of
        // the device type panel.
        LxDecoratedComponent dc2 = new LxDecoratedComponent(m_customDeviceRb, m_setupButton, BorderLayout.EAST);
        dc2.setHgap(5);
        gbc2.insets.bottom = 10;
        gbl2.setConstraints(dc2, gbc2);
        devTypePanel.add(dc2);

        // Button group for device type radio buttons
        m_devTypeRbg = new ButtonGroup();
        m_devTypeRbg.add(m_snmpDeviceRb);
        m_devTypeRbg.add(m_softwareDeviceRb);
        m_devTypeRbg.add(m_customDeviceRb);

        // Default select SNMP
        m_snmpDeviceRb.setSelected(true);

        // Build main screen panel
        add(topPanel, BorderLayout.CENTER);

        // Build the button panel and channel event to the event handlers
        add(getButtonPanel(), BorderLayout.SOUTH);

        // Previous button
        LxNetDevPrev prevPerf = new LxNetDevPrev();
        LxNavButton prevButton = new LxNavButton(getPrevButton(), prevPerf);

        // Next button
        LxNetDevNext nextPerf = new LxNetDevNext(this);
        LxNavButton nextButton = new LxNavButton(getNextButton(), nextPerf);

        // Cancel button
        LxCancel cancelPerf = LxCancel.getInstance();
        LxNavButton cancelButton = new LxNavButton(getCancelButton(), cancelPerf);

        // Add nav buttons
        setPrevNavButton(prevButton);
        setNextNavButton(nextButton);
        setCancelNavButton(cancelButton);

        setInitiated(true);
        LxDebug.out("initialize end");
    }

    @Override
    public boolean showScreen() {
        // Refreshes the setup button's enabled state from the current radio selection each time
        // the screen is shown.
        setCustomState();
        return super.showScreen();
    }

    @Override
    public boolean performNext() {

        boolean performedOK = true;

        // Trimming means surrounding spaces neither fail validation nor end up in the stored
        // address.
        String doText = m_addressTf.getText().trim();
        String msgText = "Device address=<" + doText + ">";
        LxDebug.out(msgText);
        LxInstallLog.log(msgText);
        // A syntactically invalid name stops here: focus returns to the field, a message with
        // severity 222 is posted, and false is returned without touching m_devProps or the install
        // configuration.
        if (!LxValidator.networkNameIsValid(doText)) {
            m_addressTf.requestFocus();
            msgText = LxSwingResources.rb.getString(54);
            LxInstallDialog.setMsg(msgText);
            LxInstallDialog.setSeverity(222);
            performedOK = false;
            return performedOK;
        }
        try {
            // Only whether the lookup succeeds matters; the resolved address is discarded. An
            // unresolvable host is not fatal, because the user is asked whether to continue.
            InetAddress.getByName(doText);
        }
        catch (UnknownHostException e) {
            msgText = LxDeviceResources.rb.getString(147);
            msgText = MessageFormat.format(msgText, new Object[] { doText });
            msgText += LxSwingResources.rb.getString(66);
            String title = LxDeviceResources.rb.getString(157);
            int userResponse = LxJOptionPane.showConfirmDialogMLL(this, msgText, title, JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            // Any answer other than 0 (OK in an OK/Cancel dialog, including closing it) aborts
            // with severity 333; OK falls through and accepts the unresolved address.
            if (userResponse != 0) {
                LxInstallDialog.setSeverity(333);
                performedOK = false;
                return performedOK;
            }
        }

        // We found a good host or the user confirms the unknown host
        int deviceProtocol = m_devProps.getInt("deviceProtocol", -1);
        if (deviceProtocol == 119) {
            LxDebug.out("SNMP choice selected");
            LxInstallConf.setSystemType("monitor");
        }
        else if (deviceProtocol == 120) {
            LxDebug.out("Software choice selected");
            LxInstallConf.setSystemType("client");
        }
        else {
            msgText = "UNKNOWN network device type selected";
            LxInstallLog.log(msgText);
            throw new IllegalStateException(msgText);
        }

        // Save the address with the device props
        m_devProps.put("commsPortalName", doText);
        LxInstallConf.setDeviceProps(m_devProps);

        setNextScreenAndPrev(LxInstall.getScrnPassword());
        return performedOK;
    }

    /**
     * Enables the setup button only while the custom choice is selected; called on every item
     * event and before each display.
     */
    void setCustomState() {
        boolean state = m_customDeviceRb.isSelected();
        m_setupButton.setEnabled(state);
    }

    @Override
    public void itemStateChanged(ItemEvent ev) {

        // Item events arrive from any of the three buttons, including deselection, so the branches
        // test which button is selected now rather than the event. An SNMP or software selection
        // discards any edits by loading fresh defaults, while the custom choice keeps the current
        // properties.
        if (m_snmpDeviceRb.isSelected()) {
            LxDebug.out("SNMP choice selected");
            m_devProps = LxDeviceProps.getDefaultPropsFor(119);
        }
        else if (m_softwareDeviceRb.isSelected()) {
            LxDebug.out("Software choice selected");
            m_devProps = LxDeviceProps.getDefaultPropsFor(120);
        }
        else if (m_customDeviceRb.isSelected()) {
            LxDebug.out("Custom choice selected");
        }
        setCustomState();
    }

    @Override
    public void actionPerformed(ActionEvent ev) {

        // The untrimmed text is copied in so the setup panel opens with the address as typed.
        m_devProps.put("commsPortalName", m_addressTf.getText());
        LxDeviceSetupPanel createPanel = new LxDeviceSetupPanel(m_devProps, LxServiceInfo
                .getLocalTargetPlatformServiceInfo());
        int choice = -1;
        // The dialog is shown again while OK is pressed but the panel's values fail validation;
        // Cancel or closing the dialog gives a non-OK result and leaves the loop.
        do {
            choice = JOptionPane.showConfirmDialog(LxInstall.getInstance(), createPanel,
                    "Device Setup", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (choice == JOptionPane.OK_OPTION) {
                if (createPanel.validateValues()) {
                    break;
                }
            }
            else {
                // user hit Cancel
                break;
            }
        }
        while (true);
        // Only a validated OK replaces m_devProps and copies its address back to the field; after
        // a cancel the earlier properties stay, but they already hold the typed address from
        // above.
        if (choice == JOptionPane.OK_OPTION) {
            m_devProps = createPanel.getProperties();
            String doAddr = m_devProps.getProperty("commsPortalName");
            m_addressTf.setText(doAddr);
        }
        // Focus moves to the Next button whichever way the dialog ended.
        getNextButton().requestFocus();
    }
}
