package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

/**
 * Usb port screen class.
 * 
 * This sets the Usb port
 * 
 */

public class LxScreenUsbPort extends LxBaseNavScreen
{

    private String m_upsUsbMsg;

    private LxMultiLineLabel m_upsUsbMsgMLL;

    private LxMultiLineLabel m_upsUsbDecMsgMLL;

    /**
     * Static so LxDevTypeNext can set it through setUpsUsbDetails() without an instance. Shared by
     * all instances and null until set.
     */
    private static String ProductId;

    private static String SerialNo;

    /**
     * Base navigation screen constructor
     *
     * @param screenName
     * @param screenParent
     * @param screenLayout
     */
    public LxScreenUsbPort(String screenName, JPanel screenParent, CardLayout screenLayout)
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

        // get label ups usb messges from resource
        m_upsUsbMsg = LxInstallResources.rb.getString(170);

        // target platform 6 uses a different message
        if (LxPlatform.getTargetPlatform() == 6)
        {
            m_upsUsbMsg = LxInstallResources.rb.getString(165);
        }

        // format with placeholder parameter; real text is set in showScreen()
        String msgUsbUps = java.text.MessageFormat.format(getUsbPortMsg(), new Object[] {"XXXXXXXXXXXXXXX"});   
        m_upsUsbMsgMLL = new LxMultiLineLabel(msgUsbUps, 50);

        // Both labels start with the same placeholder text until showScreen() replaces it.
        msgUsbUps = java.text.MessageFormat.format(getUsbPortMsg(), new Object[] {"XXXXXXXXXXXXXXX"});    
        m_upsUsbDecMsgMLL = new LxMultiLineLabel(msgUsbUps, 50);

        // create panel for UPS System Monitor Settings
        JPanel upsSysMonTypePanel = new JPanel();
        LxGridBag upsSysMonTypePanelBag = new LxGridBag(upsSysMonTypePanel);
        upsSysMonTypePanelBag.m_constraints.anchor = GridBagConstraints.WEST;
        upsSysMonTypePanelBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        Insets upsSysMonTypePanelInsets = new Insets(3, 5, 3, 5);
        upsSysMonTypePanelBag.m_constraints.insets = upsSysMonTypePanelInsets;
        upsSysMonTypePanelBag.addToGridEnd(m_upsUsbMsgMLL);
        upsSysMonTypePanelBag.addToGridEnd(new JSeparator());
        // This changes the shared Insets object, so only components added afterwards get a bottom
        // inset of 1.
        upsSysMonTypePanelBag.m_constraints.insets.bottom = 1;
        upsSysMonTypePanelBag.addToGridEnd(m_upsUsbDecMsgMLL);
        upsSysMonTypePanelBag.m_constraints.insets.top = 1;
        
        // create container for UPS System Monitor Type Panel 
        JPanel upsSysMonTypePanelWrap = new JPanel();
        upsSysMonTypePanelWrap.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        LxGridBag upsSysMonTypePanelWrapBag = new LxGridBag(upsSysMonTypePanelWrap);
        upsSysMonTypePanelWrapBag.m_constraints.anchor = GridBagConstraints.CENTER;
        upsSysMonTypePanelWrapBag.addToGridEnd(upsSysMonTypePanel);

        // add container for selecting UPS system type and
        // button panel to this nav screen
        add(upsSysMonTypePanelWrap, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // create the prev button action
        LxUpsUsbPrev prevButtonAction = new LxUpsUsbPrev();
        LxNavButton prevNavBtn = new LxNavButton(getPrevButton(), prevButtonAction);

        // create the next button action
        LxUpsUsbNext nextButtonAction = new LxUpsUsbNext(this);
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
    public boolean showScreen() {

        // Fetch deviceProps object for current platform
        LxDeviceProps props = LxInstallConf.getDeviceProps();
        // LxDevTypeNext stores "" here when no USB device was found, and that value selects the
        // not-detected messages.
        String comm = (String) props.get("commsPortalName");

        String decMsgUsbUps = null;
        String msgUsbUps = null;

        // No USB device detected: show the unavailable messages
        // and set the default USB portal name

        if (comm.equalsIgnoreCase("")) {

            msgUsbUps = LxInstallResources.rb.getString(168);
            decMsgUsbUps = LxInstallResources.rb.getString(169);

            // Replaces the empty value with the default portal name in these props.
            props.put("commsPortalName", LxDeviceResources.rb.getString(184));

            if (LxPlatform.getTargetPlatform() == 6) {
                msgUsbUps = LxInstallResources.rb.getString(165);
            }

        } else {

            // Product name and host name for labels
            String productName = LxProductResources.rb.getString(2);
            String hostName = LxInstallConf.getHostName();

            // Main title string 
            msgUsbUps = java.text.MessageFormat.format(getUsbPortMsg(), productName, hostName);

            // Calculate id and serial number strings
            String formatStr = LxInstallResources.rb.getString(171);
            // {0} product id and {1} serial number. If setUpsUsbDetails() has not been called,
            // MessageFormat renders null as "null".
            // The result is formatted once more below, so quotes and braces are escaped here.
            decMsgUsbUps = java.text.MessageFormat.format(formatStr, getProductId(), getSerialNo())
                    .replace("'", "''").replace("{", "'{'");
        }

        // Set the strings
        String newtext = java.text.MessageFormat.format(msgUsbUps, new Object[] {});
        getUpsUsbMsgMLL().setText(newtext);

        newtext = java.text.MessageFormat.format(decMsgUsbUps, new Object[] {});
        getUpsUsbDecMsgMLL().setText(newtext);

        return super.showScreen();
    }

    /**
     * Called by LxDevTypeNext before it moves to this screen, and only when a device was detected.
     */
    public static void setUpsUsbDetails(String productId, String serialNo) {

        ProductId = productId;
        SerialNo = serialNo;
    }

    // Get methods
    public String getProductId() { return ProductId; }

    public String getSerialNo() { return SerialNo; }

    final LxMultiLineLabel getUpsUsbMsgMLL() { return m_upsUsbMsgMLL; }

    final LxMultiLineLabel getUpsUsbDecMsgMLL() { return m_upsUsbDecMsgMLL; }

    final String getUsbPortMsg() { return m_upsUsbMsg; }
}
