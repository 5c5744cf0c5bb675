package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

/**
 * First UPS Device Screen class.
 * 
 * This sets the UPS system type
 * 
 */

public class LxScreenDeviceType extends LxBaseNavScreen
{
    // used to tell whether or not this object is being shown for the first time
    private boolean m_firstTimeShown = true;

    // label at top that asks for what type of system to set up
    private String m_labelMsg1;
    /**
     * Created in initiate(). The header label's text is replaced in showScreen().
     */
    private LxMultiLineLabel m_UPSLB1;
    private JLabel m_UPSLB2;

    // the label for serial system radio button
    private String m_serialMsg;

    // radio buttons for UPS system type
    private ButtonGroup m_UPSrbg;
    private JRadioButton m_UPSSerial;
    private JRadioButton m_UPSNetwork;
    private JRadioButton m_UPSUsb;

    /**
     * Base navigation screen constructor
     * @param screenName
     * @param screenParent
     * @param screenLayout
     */
    public LxScreenDeviceType(String screenName, JPanel screenParent, CardLayout screenLayout)
    {
        super(screenName, screenParent, screenLayout);
    }

    /**
     * Set up this navigation screen's content
     * Called only once
     */
    @Override
    public void initiate()
    {
        LxDebug.out("initialize begin");

        // read static text and other values from resource bundles
        // and initialize the correlative variables
        m_labelMsg1 = LxInstallResources.rb.getString(75);
        // Only the header and serial patterns are kept in fields, because showScreen() formats
        // them again.
        String upsLabel2Msg = LxInstallResources.rb.getString(76);
        m_serialMsg = LxInstallResources.rb.getString(21);
        String networkMsg = LxInstallResources.rb.getString(22);
        String usbUpsMsg = LxInstallResources.rb.getString(166);

        // get formatting arguments
        Object[] fmtArg = LxInstallConf.getHostNameFmtArg();

        // format text for label 1, serial and usb radio buttons
        // with replaceable parameter host name
        String upsLabel1 = java.text.MessageFormat.format(getLabelMsg1(), fmtArg);
        // Formatted with the host-name arguments available now. showScreen() re-formats the header
        // and serial labels, but the USB label keeps this text.
        String upsSerialLabel = java.text.MessageFormat.format(getSerialMsg(), fmtArg);
		String upsUsbLabel = java.text.MessageFormat.format(usbUpsMsg, fmtArg);

        // format text for network radio button
        // with replaceable parameter product name
        String productName = LxProductResources.rb.getString(6);
        // The network label takes the product name as its argument, not the host name.
        String upsNetworkLabel = java.text.MessageFormat.format(networkMsg, new Object[] {productName});

        // create the label for UPS system type selection at the start
        m_UPSLB1 = new LxMultiLineLabel(upsLabel1, 50);
        m_UPSLB2 = new JLabel(upsLabel2Msg);

        // create the radio button group
        m_UPSSerial = new JRadioButton(upsSerialLabel);
        m_UPSNetwork = new JRadioButton(upsNetworkLabel);
        m_UPSUsb = new JRadioButton(upsUsbLabel);
        // Adding the buttons to one group makes them mutually exclusive, so LxDevTypeNext sees at
        // most one selected.
        m_UPSrbg = new ButtonGroup();
        m_UPSrbg.add(m_UPSSerial);
        m_UPSrbg.add(m_UPSNetwork);
        m_UPSrbg.add(m_UPSUsb);
		
        // default to serial
        m_UPSSerial.setSelected(true);

        // create panel for radio buttons and labels
        JPanel radioBtnsPanel = new JPanel();
        LxGridBag radioBtnsPanelBag = new LxGridBag(radioBtnsPanel);
        radioBtnsPanelBag.m_constraints.anchor = GridBagConstraints.WEST;
        // This Insets object stays referenced by m_constraints. The later insets.bottom
        // assignments change this same object, leaving bottom at 2 for the second label and 0 for
        // the buttons.
        Insets radioBtnsPanelInsets = new Insets(1, 5, 10, 5);
        radioBtnsPanelBag.m_constraints.insets = radioBtnsPanelInsets;
        radioBtnsPanelBag.addToGridEnd(m_UPSLB1);
        radioBtnsPanelBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        radioBtnsPanelBag.addToGridEnd(new JSeparator());
        radioBtnsPanelBag.m_constraints.fill = GridBagConstraints.NONE;
        radioBtnsPanelBag.m_constraints.anchor = GridBagConstraints.WEST;
        radioBtnsPanelBag.m_constraints.insets.bottom = 2;
        radioBtnsPanelBag.addToGridEnd(m_UPSLB2);
        radioBtnsPanelBag.m_constraints.insets.bottom = 0;
        // Display order is serial, USB, network. This differs from the order in which the buttons
        // were added to the group.
        radioBtnsPanelBag.addToGridEnd(m_UPSSerial);
        radioBtnsPanelBag.addToGridEnd(m_UPSUsb);
        radioBtnsPanelBag.addToGridEnd(m_UPSNetwork);

        // create container for radio buttons and labels
        JPanel radioBtnsPanelWrap = new JPanel();
        radioBtnsPanelWrap.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        LxGridBag radioBtnsPanelWrapBag = new LxGridBag(radioBtnsPanelWrap);
        radioBtnsPanelWrapBag.m_constraints.anchor = GridBagConstraints.CENTER;
        radioBtnsPanelWrapBag.addToGridEnd(radioBtnsPanel);

        // add radio buttons and labels container
        // and button panel to this nav screen
        add(radioBtnsPanelWrap, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // create the prev button action
        LxDevTypePrev prevButtonAction = new LxDevTypePrev();
        LxNavButton prevNavBtn = new LxNavButton(getPrevButton(), prevButtonAction);

        // create the next button action
        LxDevTypeNext nextButtonAction = new LxDevTypeNext(this);
        LxNavButton nextNavBtn = new LxNavButton(getNextButton(), nextButtonAction);

        // create the cancel button action
        LxCancel cancelButtonAction = LxCancel.getInstance();
        LxNavButton cancelNavBtn = new LxNavButton(getCancelButton(), cancelButtonAction);

        // assign navigation buttons action
        setPrevNavButton(prevNavBtn);
        setNextNavButton(nextNavBtn);
        setCancelNavButton(cancelNavBtn);

        // indicates that this object can be started to display
        setInitiated(true);

        LxDebug.out("initialize end");
    }

    /**
     * Make this navigation screen show itself
     * @return inherited boolean showScreen()
     */
    @Override
    public boolean showScreen()
    {
        // if this is the first time shown, fix up the text
        if (m_firstTimeShown)
        {
            // get formatting arguments
            Object[] fmtArg = LxInstallConf.getHostNameFmtArg();

            // format with replaceable parameter
            String upsLabel1 = java.text.MessageFormat.format(getLabelMsg1(), fmtArg);
            String upsSerialLabel = java.text.MessageFormat.format(getSerialMsg(), fmtArg);

            // set the formatted text
            getUPSLabel1().setText(upsLabel1);
            getUPSSerial().setText(upsSerialLabel);

            // indicate that the text changed
            getUPSSerial().invalidate();
            getUPSSerial().getParent().validate();

            // default to client for 1.x
            if (LxInstallConf.isUpgrade() == true) {
                
                // get the LxBaseUpgrade object that
                // represents the upgrade operation
                LxBaseUpgrade upgradeObj = LxInstallConf.getUpgradeObj();

                // get the version of the previous installation
                int ver = upgradeObj.getMajorVersion();

                // choose client as Default if
                // 1. 1.x install 
                // 2. not cfg file error 
                if ((ver == 1) && (upgradeObj.getCfgLoadError() == false))
                {
                    // if prev install is client - select as default
                    if (upgradeObj.getDeviceProps() == null) {
                        getUPSNetwork().setSelected(true);
                        // The label text was set just above, so the extra sentence is appended
                        // exactly once.
                        String currentLabel = getUPSLabel1().getText();
                        // Uses getHostName() directly, not the argument array used for the other
                        // labels.
                        Object[] hostNameArg = new Object[] {LxInstallConf.getHostName()};
                        String newLabel = java.text.MessageFormat.format(LxInstallResources.rb.
                                getString(86),
                                hostNameArg);
                        String updatedLabel = currentLabel + newLabel;
                        getUPSLabel1().setText(updatedLabel);

                    }
                }
            }

            // indicate that the text has been set to what's needed
            m_firstTimeShown = false;
        }

        // go to the default code in the base nav screen 
        return super.showScreen();
    }

    /*
     * Read / write methods via gui
     */
    final String getLabelMsg1() { return m_labelMsg1; }
    final LxMultiLineLabel getUPSLabel1() { return m_UPSLB1; }
    final String getSerialMsg() { return m_serialMsg; }
    final ButtonGroup getUPSrbg() { return m_UPSrbg; }
    final JRadioButton getUPSSerial() { return m_UPSSerial; }
    final JRadioButton getUPSUsb() { return m_UPSUsb; }
    final JRadioButton getUPSNetwork() { return m_UPSNetwork; }

}
