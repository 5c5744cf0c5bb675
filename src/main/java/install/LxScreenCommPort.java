/*
 * Builds the installer screen for choosing the serial communications port and keeps its combo box
 * in step with the configured port. initiate formats a message with the product name and host name
 * and picks the port label by target platform. It takes the combo box from the install platform,
 * lays out message, separator and label/combo row in nested grid bags, and wires the Back, Next
 * and Cancel actions. showScreen reformats the message with the current host name on each display
 * and selects LxInstallConf's serial port, appending it when absent. It then defers to the base
 * class.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGridBag;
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

public class LxScreenCommPort extends LxBaseNavScreen {

	/**
	 * Unformatted message pattern kept so showScreen can format it again with the host name
	 * current at display time.
	 */
	private String m_commPortMsg;
	/**
	 * Label holding the formatted message; initiate creates it and showScreen replaces its text.
	 */
	private LxMultiLineLabel m_commPortMsgTA;
	private JLabel m_commPortLbl;
	/**
	 * Combo box supplied by the install platform; showScreen may append the configured port to it.
	 */
	private LxSerialPortComboBox m_commPortCb;

	public LxScreenCommPort(String screenName, JPanel contentPanel, 
	                       CardLayout cardLayout) {
		
		super(screenName, contentPanel, cardLayout);

	}
	
	public void initiate() {

		LxDebug.out("initialize begin");
		
		// Initialize the communications port screen.
		
        // Get the frame product name.
        //
        String strProductName = LxProductResources.rb.getString(2);
        
        // Wrap the message in a multi-line label.
		m_commPortMsg = LxInstallResources.rb.getString (65);
		// Formatted with product-name resource 2 and the host name as known during initiate;
		// showScreen overwrites this text before display.
		String msg = MessageFormat.format(m_commPortMsg, 
		                                  new Object[]{strProductName,
		                                               LxInstallConf.getHostName()});
		m_commPortMsgTA = new LxMultiLineLabel (msg, 50);

		// An IntraNetWare target takes a different label string for the port field.
		if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
			String strSerialPort = LxInstallResources.rb.getString (27);
			m_commPortLbl = new JLabel(strSerialPort);
		} else {
			String strSerialPort = LxInstallResources.rb.getString (26);
			m_commPortLbl = new JLabel(strSerialPort);
		}
		
		m_commPortCb = LxInstallConf.getInstallPlatform().getSerialPortListBox();
		
        // Comm Port Selection panel
        JPanel commPortSelectionPanel = new JPanel();
        LxGridBag commPortSelectionGB = new LxGridBag (commPortSelectionPanel);

        // Comm Port Selection Row
        commPortSelectionGB.m_constraints.insets.bottom = 5;
        commPortSelectionGB.m_constraints.anchor = GridBagConstraints.WEST;
        commPortSelectionGB.addToGridEnd(m_commPortLbl);
        // Horizontal fill is set only after the label is added, so the label row keeps the earlier
        // fill setting while the combo box row stretches.
        commPortSelectionGB.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        commPortSelectionGB.addToGridEnd(m_commPortCb);

        // Message text panel
        JPanel messagePanel = new JPanel();
        LxGridBag messagePanelGB = new LxGridBag (messagePanel);

        Insets messagePanelInsets = new Insets(5, 5, 5, 5);
        // Every message-panel cell gets a 5-pixel margin on all sides.
        messagePanelGB.m_constraints.insets = messagePanelInsets;
        messagePanelGB.m_constraints.anchor = GridBagConstraints.CENTER;
        messagePanelGB.m_constraints.fill = GridBagConstraints.HORIZONTAL;
        
        messagePanelGB.addToGridEnd(m_commPortMsgTA);
        messagePanelGB.addToGridEnd(new JSeparator());

        // Communication port selection row.
        messagePanelGB.m_constraints.anchor = GridBagConstraints.WEST;
        // No fill, anchored west, so the label/combo row keeps its preferred width instead of
        // stretching like the message and separator.
        messagePanelGB.m_constraints.fill = GridBagConstraints.NONE;
        messagePanelGB.addToGridEnd (commPortSelectionPanel);
        
        // Main panel
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder (BorderFactory.createBevelBorder(BevelBorder.RAISED));
        LxGridBag mainPanelGB = new LxGridBag (mainPanel);
        mainPanelGB.m_constraints.anchor = GridBagConstraints.CENTER;
        
        // Message text panel.
        mainPanelGB.addToGridEnd(messagePanel);

        add (mainPanel, BorderLayout.CENTER);
        // The shared navigation button panel from the base class sits below the content.
        add (getButtonPanel(), BorderLayout.SOUTH);

        // Back button
        LxiButtonAction prevAction = new LxCommPortPrev ();
        LxNavButton prevButton = new LxNavButton (getPrevButton(), prevAction);

        // Next button
        LxiButtonAction nextAction = new LxCommPortNext (this);
        LxNavButton nextButton = new LxNavButton (getNextButton(), nextAction);

        // Cancel button
        LxCancel cancelAction = LxCancel.getInstance();
        LxNavButton cancelButton = new LxNavButton (getCancelButton(), cancelAction);

        setPrevNavButton (prevButton);
        setNextNavButton (nextButton);
        setCancelNavButton (cancelButton);
        // Marked initiated only after all three navigation buttons are registered.
        setInitiated (true);

        LxDebug.out("initialize end");
    }
	
	/**
	 * Reformats the message and selects the configured port on every display, not only the first.
	 */
	public boolean showScreen()
        {
            int index;
            boolean found = false;

            Object item;
            String serialPort;
            
            // Get the product name.
            String productName = LxProductResources.rb.getString(2);
            
            // Set the message.
            String msg = MessageFormat.format(getCommPortMsg(), 
                                              new String[] {productName, 
                                                            LxInstallConf.getHostName ()});

            getCommPortMsgTA().setText (msg);
            
            // A null port skips selection entirely and leaves the combo box's current choice.
            serialPort = LxInstallConf.getSerialPort();

            // Select the configured serial port, adding it to the list if it is missing.
            if (serialPort != null)
            {
                    // Stops at the first item whose toString equals the port; with items COM1,
                    // COM2 and a configured COM2, index 1 matches and the loop ends.
                    for(index = 0; found == false && index < m_commPortCb.getItemCount(); index++ )
                    {
                            item = m_commPortCb.getItemAt(index);
                            if (serialPort.equals(item.toString()))
                            {
                                    m_commPortCb.setSelectedItem(serialPort);
                                    found = true;
                            }
                    }

                    // An unknown port is appended and selected; on later displays the loop finds
                    // that entry, so it is never appended twice.
                    if (found== false)
                    {
                            m_commPortCb.addItem(serialPort);
                            m_commPortCb.setSelectedItem(serialPort);
                    }
            }


            return(super.showScreen());
        }
    
	/**
	 * Returns the raw pattern, not the formatted text.
	 */
	final String getCommPortMsg () {
		return m_commPortMsg;
	}
	
	final LxMultiLineLabel getCommPortMsgTA () {
		return m_commPortMsgTA;
	}
	
	final LxSerialPortComboBox getCommPort () {
		return m_commPortCb;
	}
	
	
}
