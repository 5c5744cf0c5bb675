/*
 * Builds the installer screen where the user picks how the UPS is connected: serial, USB or
 * network. initiate formats the labels with host-name arguments or the product name and groups
 * three radio buttons so only one can be selected. It enables each button by LxPlatform support
 * and preselects the first supported one in serial, network, USB order; Next is disabled when none
 * is supported. showScreen acts only on the first display. It reformats the host-dependent texts
 * and redoes the layout. For a version 1 upgrade with loaded configuration but no device
 * properties, it also selects network and appends a notice to the top label.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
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

public class LxScreenDeviceType extends LxBaseNavScreen {

    /**
     * Set to false at the end of showScreen's first-display block, so that block runs once per
     * instance.
     */
    private boolean m_firstTimeShown = true;
    /**
     * Raw pattern kept so showScreen can format it again with the host-name arguments current at
     * first display.
     */
    private String m_labelMsg1;
    private LxMultiLineLabel m_UPSLB1;
    private JLabel m_UPSLB2;
    /**
     * Raw serial-button pattern, kept for the same reformatting in showScreen.
     */
    private String m_serialMsg;
    private ButtonGroup m_UPSrbg;
    private JRadioButton m_UPSSerial, m_UPSNetwork, m_UPSUsb;

    public LxScreenDeviceType (String screenName, JPanel contentPanel,
                           CardLayout cardLayout) {
        super(screenName, contentPanel, cardLayout);
    }

    public void initiate() {

            LxDebug.out("initialize begin");

            m_labelMsg1 = LxInstallResources.rb.getString (75);
            String labelMsg2 = LxInstallResources.rb.getString (76);            
            m_serialMsg = LxInstallResources.rb.getString (21);
            String networkMsg = LxInstallResources.rb.getString (22);            
            String usbMsg = LxInstallResources.rb.getString (166);
            
            // The top label, serial button and USB button share these host-name arguments; the
            // network button uses the product name instead.
            Object[] argsArr = LxInstallConf.getHostNameFmtArg();
            String msg = MessageFormat.format(getLabelMsg1(), argsArr);
            String serialMsg = MessageFormat.format(getSerialMsg(), argsArr);
            String usbMsg1 = MessageFormat.format(usbMsg, argsArr);

            // Get the product name.
            String strProductName = LxProductResources.rb.getString(6);
            String networkMsg1 = MessageFormat.format(networkMsg, new Object[]{strProductName});
            
            // Wrap multi-line texts in a multi-line label.
            m_UPSLB1 = new LxMultiLineLabel (msg, 50);
            m_UPSLB2 = new JLabel (labelMsg2);            

            m_UPSSerial = new JRadioButton (serialMsg);
            m_UPSNetwork = new JRadioButton (networkMsg1);
            m_UPSUsb = new JRadioButton (usbMsg1);
            
            // init button group and add to panel...
            m_UPSrbg = new ButtonGroup();
            // The group makes the three buttons mutually exclusive.
            m_UPSrbg.add(m_UPSSerial);
            m_UPSrbg.add(m_UPSNetwork);
            m_UPSrbg.add(m_UPSUsb);

            // Type selection panel
            JPanel typeSelectionPanel = new JPanel();
            LxGridBag typeSelectionGB = new LxGridBag (typeSelectionPanel);

            // UPS Type Selection Row
            typeSelectionGB.m_constraints.anchor = GridBagConstraints.WEST;
            Insets inset = new Insets(1,5,10,5);            
            typeSelectionGB.m_constraints.insets = inset;
            typeSelectionGB.addToGridEnd(m_UPSLB1);
            
            typeSelectionGB.m_constraints.fill = GridBagConstraints.HORIZONTAL;
            typeSelectionGB.addToGridEnd(new JSeparator());
            
            typeSelectionGB.m_constraints.fill = GridBagConstraints.NONE;
            typeSelectionGB.m_constraints.anchor = GridBagConstraints.WEST;            
            // inset is the same Insets object held by m_constraints, so setting bottom changes the
            // constraints directly. The second label gets 2 below it, and the radio buttons that
            // follow get 0.
            inset = typeSelectionGB.m_constraints.insets;            
            inset.bottom = 2;            
            typeSelectionGB.addToGridEnd(m_UPSLB2); 
            inset = typeSelectionGB.m_constraints.insets;            
            inset.bottom = 0;            
            // Display order is serial, USB, network, which differs from the preselection order
            // further down.
            typeSelectionGB.addToGridEnd(m_UPSSerial);
            typeSelectionGB.addToGridEnd(m_UPSUsb);
            typeSelectionGB.addToGridEnd(m_UPSNetwork); 
            
            // A button for an unsupported connection stays visible but disabled.
            boolean isUsbSupported = LxPlatform.IsUsbSupported(); // is usb currently supported?
            m_UPSUsb.setEnabled (isUsbSupported);                  
            boolean isSerSupported = LxPlatform.IsSerialSupported(); // is serial currently supported?
            m_UPSSerial.setEnabled (isSerSupported);                  
            boolean isNetSupported = LxPlatform.IsNetworkSupported(); // is network currently supported?
            m_UPSNetwork.setEnabled (isNetSupported);                  

            // Main panel
            JPanel mainPanel = new JPanel();
            mainPanel.setBorder (BorderFactory.createBevelBorder(BevelBorder.RAISED));
            LxGridBag mainPanelGB = new LxGridBag (mainPanel);
            mainPanelGB.m_constraints.anchor = GridBagConstraints.CENTER;
            
            // UPS selection panel.
            mainPanelGB.addToGridEnd (typeSelectionPanel);

            add (mainPanel, BorderLayout.CENTER);
            add (getButtonPanel(), BorderLayout.SOUTH);
            
            // Back button
            LxiButtonAction prevAction = new LxDevTypePrev ();            
            LxNavButton prevButton = new LxNavButton (getPrevButton(), prevAction);

            // Next button
            LxiButtonAction nextAction = new LxDevTypeNext (this);
            LxNavButton nextButton = new LxNavButton (getNextButton(), nextAction);

            // Cancel button
            LxCancel cancelAction = LxCancel.getInstance();
            LxNavButton cancelButton = new LxNavButton (getCancelButton(), cancelAction);

            // Preselection order is serial, network, USB: with serial unsupported and both others
            // supported, network is chosen. With none supported no button is selected and Next is
            // disabled, so the screen cannot advance.
            if (LxPlatform.IsSerialSupported()) {
                m_UPSSerial.setSelected(true);
            }                
            else if (LxPlatform.IsNetworkSupported()) {
                m_UPSNetwork.setSelected(true);
            }                
            else if (LxPlatform.IsUsbSupported()) {
                m_UPSUsb.setSelected(true);
            }                
            else
                nextButton.getButton().setEnabled(false);

            setPrevNavButton (prevButton);
            setNextNavButton (nextButton);
            setCancelNavButton (cancelButton);
            // Marked initiated after all navigation buttons are registered.
            setInitiated (true);

            LxDebug.out("initialize end");
    }

    /**
     * Later calls skip straight to the base class, so a selection the user changed is not reset.
     */
    public boolean showScreen() {
        String msg, serialMsg;
        Object[] argsArr;

        if (m_firstTimeShown) {

            // If this is an upgrade, change some radio buttons if necessary

            argsArr = LxInstallConf.getHostNameFmtArg();
            // Texts are rebuilt from the raw patterns rather than from current label text, so
            // host-name arguments set after initiate are used.
            msg = MessageFormat.format(getLabelMsg1(), argsArr);
            serialMsg = MessageFormat.format (getSerialMsg(), argsArr);
            getUPSLabel1().setText (msg);
            getUPSSerial().setText(serialMsg);
            // Force the screen to be redrawn to account for new
            // serial port label.
            getUPSSerial().invalidate();
            // Validating the parent redoes the layout after the serial label's text, and so its
            // size, changed.
            getUPSSerial().getParent().validate();
            if (LxInstallConf.isUpgrade()) {
                LxBaseUpgrade upgradeObj = LxInstallConf.getUpgradeObj();

                int currentVersion = upgradeObj.getMajorVersion();                
                // A version 1 upgrade whose configuration loaded but holds no device properties
                // defaults to network.
                if ((1 == currentVersion) && 
                    !upgradeObj.getCfgLoadError() &&
                    (null == upgradeObj.getDeviceProps())) {

                    m_UPSNetwork.setSelected(true);

                    // The label text was reset just above, so the notice is appended once to the
                    // freshly formatted message.
                    String origMsg = getUPSLabel1().getText();                    

                    // The notice takes only the plain host name, not the argument array from
                    // getHostNameFmtArg.
                    argsArr = new Object[] {LxInstallConf.getHostName()};
                    msg = MessageFormat.format(LxInstallResources.rb.getString(86), argsArr);       
                    msg = origMsg + msg;

                    getUPSLabel1().setText (msg);
                }
            }

            m_firstTimeShown = false;
        }
        
        return(super.showScreen());
    }

    final String getLabelMsg1() {
        return m_labelMsg1;
    }    

    /**
     * Returns the top label, whose text showScreen may extend with the upgrade notice.
     */
    final LxMultiLineLabel getUPSLabel1() {
        return m_UPSLB1;        
    }    

    final String getSerialMsg() {
        return m_serialMsg;
    }    

    final ButtonGroup getUPSrbg() {
        return m_UPSrbg;        
    }    

    final JRadioButton getUPSSerial() {
        return m_UPSSerial;
    }

    final JRadioButton getUPSUsb() {
        return m_UPSUsb;
    }

    final JRadioButton getUPSNetwork() {
        return m_UPSNetwork;
    }
  
    
}
