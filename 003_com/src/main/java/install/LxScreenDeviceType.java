package install;

import com.alvibex.dpg.debug.LxDebug;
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

/**
 * This class defines the screen in the Install Wizard for selecting whether
 * serial or network configuration should be used.
 */
public class LxScreenDeviceType extends LxBaseNavScreen
{
   /** Set to <code>false</code> after the screen is shown for the first time. */
   private boolean m_firstTimeShown = true;
   /**
    * Instructions and prompt message specifying which UPS device (including
    * name if it is available in {@link LxInstallConf}).
    */
   private String m_labelMsg1;
   /** The text area wrapper for the message specifying which UPS device.*/
   private LxMultiLineLabel m_UPSLB1;
   /** The label above the serial/network selection.*/
   private JLabel m_UPSLB2;
   /** The message on UPS device for serial interface selection.*/
   private String m_serialMsg;
   
   //--------------------------------------------------------------------------
   /**
    * The constructor defines the section identifier for this navigation
    * screen, and the Swing CardLayout {@link JPanel} container. The wizard
    * classes use this information for identifying the component, making it
    * visible/non-visible, and navigating between pages.
    *
    * @param screenId      An identifier for the build in section used for
    *                      identifying the card.
    *
    * @param sectionPanel  The <code>CardLayout</code> component container.
    *
    * @param cardLayout    The <code>CardLayout</code> layout engine.
    *
    * @see JPanel
    */
   public LxScreenDeviceType(String screenId,
                             JPanel sectionPanel,
                             CardLayout cardLayout)
   {
      super(screenId, sectionPanel, cardLayout);
   }
   
   //--------------------------------------------------------------------------
   /**
    * This method creates the components for this screen.
    */
   public void initiate()
   {
      LxDebug.out("initialize begin");
      
      // pre-format the UPS labels for the panel
      m_labelMsg1 = LxInstallResources.rb.getString(75);
      String UPSMsg = LxInstallResources.rb.getString(76);
      m_serialMsg = LxInstallResources.rb.getString(21);
      String netMsg = LxInstallResources.rb.getString(22);
      
      // for separating the placeholder from the actual host string in the name
      Object args[] = LxInstallConf.getHostNameFmtArg();
      String strMsg = MessageFormat.format(getLabelMsg1(), args);
      String serialMsg = MessageFormat.format(getSerialMsg(), args);
      
      // for separating the product name from the actual product
      String product = LxProductResources.rb.getString(6);
      Object args2[] = {product};
      // The network option is formatted once here with the product string as {0}; showScreen never
      // reformats it.
      String netMsg1 = MessageFormat.format(netMsg, args2);
      
      // Create screen variables
      m_UPSLB1 = new LxMultiLineLabel(strMsg, 50);
      m_UPSLB2 = new JLabel(UPSMsg);
      m_UPSSerial = new JRadioButton(serialMsg);
      m_UPSNetwork = new JRadioButton(netMsg1);
      
      // The group makes the two options mutually exclusive.
      m_UPSrbg = new ButtonGroup();
      
      m_UPSrbg.add(m_UPSSerial);
      m_UPSrbg.add(m_UPSNetwork);
      
      // Serial is the default; showScreen may switch to network once on the first show.
      m_UPSSerial.setSelected(true);
      
      // Lay out screen components
      JPanel radioPnl = new JPanel();
      LxGridBag radioGridBag = new LxGridBag(radioPnl);
      radioGridBag.m_constraints.anchor = GridBagConstraints.WEST;
      Insets insets = new Insets(1, 5, 10, 5);
      radioGridBag.m_constraints.insets = insets;
      radioGridBag.addToGridEnd(m_UPSLB1);
      radioGridBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
      radioGridBag.addToGridEnd(new JSeparator());
      radioGridBag.m_constraints.fill = GridBagConstraints.NONE;
      radioGridBag.m_constraints.anchor = GridBagConstraints.WEST;
      // Bottom spacing is 2 under the heading and 0 between the two radio buttons. It is set
      // before each add because the constraints carry over.
      radioGridBag.m_constraints.insets.bottom = 2;
      radioGridBag.addToGridEnd(m_UPSLB2);
      radioGridBag.m_constraints.insets.bottom = 0;
      radioGridBag.addToGridEnd(m_UPSSerial);
      radioGridBag.addToGridEnd(m_UPSNetwork);
      
      JPanel sectionPnl = new JPanel();
      sectionPnl.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      LxGridBag bPnlGridBag = new LxGridBag(sectionPnl);
      
      bPnlGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
      bPnlGridBag.addToGridEnd(radioPnl);
      
      add(sectionPnl, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);
      
      LxDevTypePrev prevDevType = new LxDevTypePrev();
      LxNavButton prevNavButton = new LxNavButton(getPrevButton(),
                                                  prevDevType);
      LxDevTypeNext nextDevType = new LxDevTypeNext(this);
      LxNavButton nextNavButton = new LxNavButton(getNextButton(),
                                                  nextDevType);
      
      LxCancel cancelNetConf = LxCancel.getInstance();
      LxNavButton cancelNavButton = new LxNavButton(getCancelButton(),
                                                    cancelNetConf);
      
      setPrevNavButton(prevNavButton);
      setNextNavButton(nextNavButton);
      setCancelNavButton(cancelNavButton);
      
      setInitiated(true);
      
      LxDebug.out("initialize end");
   }
   
   //--------------------------------------------------------------------------
   /**
    * Updates the screen components from the configuration object the first
    * time the screen is shown.
    */
   public boolean showScreen()
   {
      // The update runs only on the first show. Later shows keep the user's radio choice, and the
      // upgrade note is not appended a second time.
      if (m_firstTimeShown)
      {
         // for separating the placeholder from the actual host string in the name
         Object args[] = LxInstallConf.getHostNameFmtArg();
         // This repeats the initiate formatting so the text uses the host name argument current at
         // first show.
         String strMsg = MessageFormat.format(getLabelMsg1(), args);
         String serialMsg = MessageFormat.format(getSerialMsg(), args);
         
         getUPSLabel1().setText(strMsg);
         getUPSSerial().setText(serialMsg);
         
         // re-layout after the text change
         getUPSSerial().invalidate();
         // The longer text can change the button's preferred size, so the parent is validated to
         // lay it out again.
         getUPSSerial().getParent().validate();
         
         // preselect network for a version 1 upgrade whose configuration
         // loaded but has no device properties
         if (LxInstallConf.isUpgrade())
         {
            LxBaseUpgrade upgradeObj = LxInstallConf.getUpgradeObj();
            // Network is preselected only for a version 1 upgrade whose cfg loaded without error
            // and which has no device properties. Any other case keeps the serial default.
            boolean upgrade1_0 = 1 == upgradeObj.getMajorVersion() &&
                                 !upgradeObj.getCfgLoadError() &&
                                 null == upgradeObj.getDeviceProps();
            
            if (upgrade1_0)
            {
               m_UPSNetwork.setSelected(true);
               
               String upgradeMsg = getUPSLabel1().getText();
               // The note is appended to the already formatted label text, with the host name as
               // its only pattern argument.
               upgradeMsg += MessageFormat.format(
                  LxInstallResources.rb.getString(86),
                  LxInstallConf.getHostName());
               
               getUPSLabel1().setText(upgradeMsg);
            }
         }
         
         m_firstTimeShown = false;
      }
      
      return super.showScreen();
   }
   
   final String getLabelMsg1()
   {
      return m_labelMsg1;
   }
   
   final LxMultiLineLabel getUPSLabel1()
   {
      return m_UPSLB1;
   }
   
   final String getSerialMsg()
   {
      return m_serialMsg;
   }
   
   private ButtonGroup m_UPSrbg;                // button group for tying buttons together
   private JRadioButton m_UPSSerial;            // serial/network selector
   private JRadioButton m_UPSNetwork;
   
   final ButtonGroup getUPSrbg()
   {
      return m_UPSrbg;
   }
   
   final JRadioButton getUPSSerial()
   {
      return m_UPSSerial;
   }
   
   final JRadioButton getUPSNetwork()
   {
      return m_UPSNetwork;
   }
}
