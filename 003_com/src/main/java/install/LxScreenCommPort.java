package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSerialPortComboBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.BevelBorder;

/**
 * This class defines the screen in the Install Wizard for selecting the
 * communication port to use for the UPS.
 */
public class LxScreenCommPort extends LxBaseNavScreen
{
   /**
    * Instructions and prompt message specifying which UPS device (including
    * name if it is available in {@link LxInstallConf}).
    */
   private String m_commPortMsg;
   
   /** The text area wrapper for the message specifying which device.*/
   private LxMultiLineLabel m_commPortMsgTA;
   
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
   public LxScreenCommPort(String screenId, JPanel sectionPanel,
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

      // Create screen variables
      String productName = LxProductResources.rb.getString(2);
      // The raw pattern is kept so showScreen can reformat it with the current host name each time
      // the screen is shown.
      m_commPortMsg = LxInstallResources.rb.getString(65);
      String strMsg = MessageFormat.format(m_commPortMsg,
                                           new Object[] { productName,
                                                          LxInstallConf.getHostName() });
      m_commPortMsgTA = new LxMultiLineLabel(strMsg, 50);

      JLabel serialPortLbl;
      // The label string depends on the target platform; only platform 6 uses the other one.
      if (LxPlatform.getTargetPlatform() == 6)
      {
         String strUps = LxInstallResources.rb.getString(27);
         serialPortLbl = new JLabel(strUps);
      }
      else
      {
         String strUps = LxInstallResources.rb.getString(26);
         serialPortLbl = new JLabel(strUps);
      }
      
      // The list box comes from the platform install object; its field is declared further down
      // this class.
      m_commPortCb = LxInstallConf.getInstallPlatform().getSerialPortListBox();
      
      // Lay out screen components
      JPanel labelPnl = new JPanel();
      LxGridBag labelGridBag = new LxGridBag(labelPnl);
      // m_constraints is changed in place and carries over between adds. HORIZONTAL fill is set
      // after the label is added, so only the combo box stretches.
      labelGridBag.m_constraints.insets.bottom = 5;
      labelGridBag.m_constraints.anchor = GridBagConstraints.WEST;
      labelGridBag.addToGridEnd(serialPortLbl);
      labelGridBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
      labelGridBag.addToGridEnd(m_commPortCb);
      
      JPanel comPortPnl = new JPanel();
      LxGridBag gridBag = new LxGridBag(comPortPnl);
      Insets paddingInsets = new Insets(5, 5, 5, 5);
      gridBag.m_constraints.insets = paddingInsets;
      gridBag.m_constraints.anchor = GridBagConstraints.CENTER;
      gridBag.m_constraints.fill = GridBagConstraints.HORIZONTAL;
      gridBag.addToGridEnd(m_commPortMsgTA);
      gridBag.addToGridEnd(new JSeparator());
      // The anchor and fill are reset after the separator so the label panel keeps its natural
      // size on the left.
      gridBag.m_constraints.anchor = GridBagConstraints.WEST;
      gridBag.m_constraints.fill = GridBagConstraints.NONE;
      gridBag.addToGridEnd(labelPnl);
      
      JPanel sectionPnl = new JPanel();
      sectionPnl.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      LxGridBag bPnlGridBag = new LxGridBag(sectionPnl);
      
      bPnlGridBag.m_constraints.anchor = GridBagConstraints.CENTER;
      bPnlGridBag.addToGridEnd(comPortPnl);
      
      add(sectionPnl, BorderLayout.CENTER);
      add(getButtonPanel(), BorderLayout.SOUTH);
      
      LxCommPortPrev prevCommPort = new LxCommPortPrev();
      LxNavButton prevNavButton = new LxNavButton(getPrevButton(),
                                                  prevCommPort);
      // Only the Next action is given this screen, so it can read the selected port.
      LxCommPortNext nextCommPort = new LxCommPortNext(this);
      LxNavButton nextNavButton = new LxNavButton(getNextButton(),
                                                  nextCommPort);
      
      // Cancel uses the shared LxCancel instance, as on the other screens.
      LxCancel cancelStrtInst = LxCancel.getInstance();
      LxNavButton cancelNavButton = new LxNavButton(getCancelButton(),
                                                    cancelStrtInst);
      
      setPrevNavButton(prevNavButton);
      setNextNavButton(nextNavButton);
      setCancelNavButton(cancelNavButton);
      
      // The screen is marked initiated only after all components and navigation buttons exist.
      setInitiated(true);
      
      LxDebug.out("initialize end");
   }

   //--------------------------------------------------------------------------
   /**
    * Updates the screen components from the configuration object before the
    * screen is shown.
    */
   public boolean showScreen()
   {
      // Populate device label at run-time
      String productName = LxProductResources.rb.getString(2);
      // Reformatted on every show, not just the first, so the text always follows the current
      // LxInstallConf host name.
      String strMsg = MessageFormat.format(getCommPortMsg(),
                                           new Object[] { productName,
                                                          LxInstallConf.getHostName() });
      getCommPortMsgTA().setText(strMsg);

      // select the previously chosen serial port, adding it to the list
      // if it is not there
      String oldCommPort = LxInstallConf.getSerialPort();
      
      // With no stored port, the combo box keeps whatever selection the platform list box came
      // with.
      if (oldCommPort != null)
      {
         boolean foundIt = false;

         // The scan stops at the first match. Items are compared by their toString text with an
         // exact, case-sensitive equals.
         for (int ii = 0; !foundIt && ii < m_commPortCb.getItemCount(); ii++)
         {
            String commPort = m_commPortCb.getItemAt(ii).toString();

            if (oldCommPort.equals(commPort))
            {
               foundIt = true;
               m_commPortCb.setSelectedItem(oldCommPort);
            }
         }

         if (!foundIt)
         {
            m_commPortCb.addItem(oldCommPort);
            // A stored port that is not in the detected list is appended so the earlier choice
            // stays selectable. On later shows it is found by the loop, so it is not added twice.
            m_commPortCb.setSelectedItem(oldCommPort);
         }
      }
      
      return super.showScreen();
   }
   
   /**
    * Return the UPS labels, messages, etc.
    *
    * @return The comm port message string with a format designator for
    *         the name of the UPS {@link JLabel}.
    */
   final String getCommPortMsg()
   {
      return m_commPortMsg;
   }
   
   /**
    * Return the comm port message text area string wrapper for access to
    * resource strings.
    *
    * @return The comm port message {@link LxMultiLineLabel} text wrapper.
    */
   final LxMultiLineLabel getCommPortMsgTA()
   {
      return m_commPortMsgTA;
   }
   
   /**
    * A graphical combo box for the serial port name. All compatible,
    * available serial ports will be listed in this combo box.
    */
   private LxSerialPortComboBox m_commPortCb;
   
   /**
    * Return the graphical combo box for the serial port name. All compatible,
    * available serial ports will be listed in this combo box.
    *
    * @return The serial port name combo box.
    */
   final LxSerialPortComboBox getCommPort()
   {
      return m_commPortCb;
   }
   
}
