package com.alvibex.dpg.device;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.app.mainViewer.LxMainViewerApp;
import com.alvibex.dpg.app.mainViewer.LxMasterWorkstationList;
import com.alvibex.dpg.eclipse.LxEclipseUtility;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.i18n.LxUnitsResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxJTextFieldInt;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSerialPortComboBox;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.validate.LxValidator;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/********************************************************************/
/** 
 * A panel for setting up a device based on the given protocol
 */
@SuppressWarnings({"serial","unchecked"})
public class LxDeviceSetupPanel extends JPanel
{
  // Together with MIN_PORT, this bounds user-chosen ports. isValidPort adds 161 and 162 as
  // exceptions below the range.
  public static final int MAX_PORT = 65535;
  public static final int MIN_PORT = 1025;

  private JTextField        m_nameTextField;
  private JTextArea         m_descTextArea;
  private LxServiceInfo     m_myServiceInfo;
  private DeviceGeneralPanel m_deviceGeneralPanel;
  private NetworkPanel      m_networkPanel;
  private SerialPanel       m_serialPortPanel;
  private UsbPanel          m_usbPortPanel;
  private DeviceSpecificPanel m_deviceSpecificPanel;
  private LxDeviceProps     m_myDeviceProps;
  private int               m_nOriginalProtocolId;

  /********************************************************************/
  /**
   * Adds an actionListener to the protocol combobox
   * @param listener Listener to add
   */
  public final void addDevProtocolChangeListener(ActionListener listener)
  {
    m_deviceGeneralPanel.addDevProtocolChangeListener( listener );
  }

  /********************************************************************/
  /**
   * Adds a listener for event source checkbox
   * @param listener Listener to add
   */
  public final void addEventSourceEnableListener(ItemListener listener)
  {
    m_deviceGeneralPanel.addEventSourceEnableListener( listener );
  }

  /********************************************************************/
  /**
   * Get Name Field Component
   * @return  component
   */
  public JTextField getNameField()
  {
    return m_nameTextField;
  }

  /********************************************************************/
  //  Returns the current setting for enabling alerts.
  /********************************************************************/
  public final int getAlertEnable()
  {
    return m_deviceGeneralPanel.getAlertEnable();
  }

  /********************************************************************/
  /**
   * Get Description Component
   * @return  component
   */
  public JTextArea getDescription()
  {
    return m_descTextArea;
  }

  /********************************************************************/
  //  Retrieve the value of the device description
  /********************************************************************/
  public final String getDescriptionText()
  {
    return m_descTextArea.getText().trim();
  }

  /********************************************************************/
  //  Retrieve the value of the device protocol
  /********************************************************************/
  public final String getProtocolText()
  {
    return m_deviceGeneralPanel.getProtocolText();
  }

  /********************************************************************/
  //  Retrieve the value of the device commsportal
  /********************************************************************/
  public final String getCommsportalText()
  {
    return m_deviceSpecificPanel.getCommsportalText();  
  }

  /********************************************************************/
  //  Retrieve the device name
  /********************************************************************/
  public final String getNameText()
  {
    return m_deviceGeneralPanel.getNameText();
  }

  /********************************************************************/
  //  Retrieve the Community string for SNMP-based devices
  /********************************************************************/
  public final String getCommunityText()
  {
    return m_networkPanel.getCommunityText();
  }

  /********************************************************************/
  //  Retrieve the trap listen port
  /********************************************************************/
  public final int getTrapPort()
  {
    return m_networkPanel.getTrapListenPort();
  }

  /********************************************************************/
  //  Retrieve the trap request send port
  /********************************************************************/
  public final int getRequestPort()
  {
    return m_networkPanel.getRequestSendPort();
  }

  /********************************************************************/
  //  Retrieve the status interval
  /********************************************************************/
  public final int getStatusInterval()
  {
    return m_networkPanel.getStatusInterval();
  }

  /****************************************************/
  //  Get properties
  //  -- clone the original properties so we don't overwrite
  //     the original properties if this is being modified.
  //     Also so other aspects of this property will be returned
  //     in case they are not editable with this editor.
  /****************************************************/
  public LxDeviceProps getProperties()
  {
    LxDeviceProps  props = (LxDeviceProps)m_myDeviceProps.clone();
    if(isNetwork())
    {
      props.put("communityStr", getCommunityText());
      props.putInteger("trapPort", getTrapPort());
      props.putInteger("requestPort", getRequestPort());
    }
    props.putInteger("alertsEnabled", getAlertEnable());
    props.put("description", getDescriptionText());
    props.put("commsPortalName", getCommsportalText());
    props.put("displayName", getNameText());
    String protocol = getProtocolText();
    // Maps the selected protocol name back to its id and comms portal class: 3 and 5 use class 1,
    // 184 uses class 3, 120 uses class 2 plus a status rate.
    if(protocol.equals( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_CCUPS)))
    {
      props.putInteger("deviceProtocol", LxDeviceProps.PROTOCOL_ID_CCUPS);
      props.putInteger("commsPortalClass", 1);
    }
    else if(protocol.equals( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_FULLUPS)))
    {
      props.putInteger("deviceProtocol", LxDeviceProps.PROTOCOL_ID_FULLUPS);
      props.putInteger("commsPortalClass", 1);
    }
    else if(protocol.equals( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_USBUPS)))
    {
      props.putInteger("deviceProtocol", LxDeviceProps.PROTOCOL_ID_USBUPS);
      props.putInteger("commsPortalClass", 3);
    }
    else if(protocol.equals( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_MLBN)))
    {
      props.putInteger("deviceProtocol", LxDeviceProps.PROTOCOL_ID_MLBN);
      props.putInteger("commsPortalClass", 2);
      props.putInteger("sRate", getStatusInterval());
    }
    else
    {
      // Any other text, including a "?" placeholder entry, is stored as protocol 119 with class 2.
      props.putInteger("deviceProtocol", LxDeviceProps.PROTOCOL_ID_SNMPV1);
      props.putInteger("commsPortalClass", 2);
      props.putInteger("sRate", getStatusInterval());
    }
    return props;
  }

  /********************************************************************/
  //  Verify the contents of this panel for valid values
  //  Pop up warning dialogs for invalid values.
  //  return true if all values are valid.
  /********************************************************************/
  public boolean validateValues()
  {
    boolean  validity = false;
    // Short-circuits, so the specific panel's dialogs are skipped if the general panel already
    // failed.
    if (m_deviceGeneralPanel.validateValues() && m_deviceSpecificPanel.validateValues())
    {
      validity = true;
    }
    return validity;
  }

  /********************************************************************/
  /**
   * Constructor
   * @param props            LxDeviceProps object containing device setup data
   * @param serviceInfo      LxServiceInfo object
   */
  public LxDeviceSetupPanel(LxDeviceProps props, LxServiceInfo serviceInfo)
  {
    super();

    m_myDeviceProps = props;
    m_myServiceInfo = serviceInfo;
    // Must come first: m_nOriginalProtocolId and m_nameTextField are set inside this constructor,
    // and changeView and the network panel read the protocol combo it creates.
    m_deviceGeneralPanel = new DeviceGeneralPanel(props, this);
    // description text resource; the value itself is not used here
    LxDeviceResources.rb.getString(12);
    m_descTextArea = new JTextArea((String)props.get("description"));
    // Starts the view at the top of the existing description rather than at its end.
    m_descTextArea.setCaretPosition(0);
    m_descTextArea.setLineWrap(true);
    m_descTextArea.setWrapStyleWord(true);
    m_descTextArea.setEditable(true);
    m_descTextArea.setRows(8);
    m_descTextArea.setColumns(25);
    m_descTextArea.setBorder(BorderFactory.createLoweredBevelBorder());

    LxDecoratedComponent  popup = LxEclipseUtility.createDescriptionLabeledPanel(m_descTextArea, "North");

    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    GridBagConstraints  gbConstraintsUI = new GridBagConstraints();
    gbConstraintsUI.fill             = GridBagConstraints.HORIZONTAL;
    gbConstraintsUI.anchor           = GridBagConstraints.WEST;
    gbConstraintsUI.insets           = new Insets(5, 5, 5, 5);
    add(m_deviceGeneralPanel, gbConstraintsUI);
    // add the description below the connection details
    gbConstraintsUI.gridy            = 2;
    gbConstraintsUI.gridheight       = GridBagConstraints.REMAINDER;
    gbConstraintsUI.gridwidth        = GridBagConstraints.REMAINDER;
    gbConstraintsUI.fill             = GridBagConstraints.BOTH;
    gbConstraintsUI.anchor           = GridBagConstraints.SOUTH;
    // The description and the specific panel each get weighty 0.5, so they share any extra height.
    gbConstraintsUI.weighty          = 0.5;
    add(popup, gbConstraintsUI);

    // Runs last so the specific panel goes into row 1, between the general panel in row 0 and the
    // description in row 2.
    changeView();
  }

  //  return true if network protocol is selected
  public final boolean isNetwork()
  {
    // note that m_deviceSpecificPanel could be null
    return (m_deviceSpecificPanel == m_networkPanel);
  }

  /*************************************************************************************/
  /**
   * Update view based on current selection: network, serial or usb
   */
  public void changeView()
  {
    if(null != m_deviceGeneralPanel)
    {
      boolean  isNetwork = m_deviceGeneralPanel.isSelectedNETWORK();
      boolean  isSerial = m_deviceGeneralPanel.isSelectedSERIAL();

      if(isNetwork)
      {
        if(m_networkPanel != null)
        {
          m_networkPanel.setVisible(false);
          m_networkPanel = null;
        }
        // The network panel is rebuilt on every network selection because its rows depend on the
        // protocol: the status rate row exists only for 119, and switching to 119 or 120 forces
        // the port defaults. The old instance is hidden before the new one takes the same grid
        // cell.
        m_networkPanel = (NetworkPanel)createDeviceSpecificPanel(isNetwork, isSerial);
        m_deviceSpecificPanel = m_networkPanel;
      }
      else if(isSerial)
      {
        // Serial and USB panels are built once and reused, so a port typed earlier survives
        // switching protocols back and forth.
        if(null == m_serialPortPanel)
        {
          m_serialPortPanel = (SerialPanel)createDeviceSpecificPanel(isNetwork, isSerial);
        }
        m_deviceSpecificPanel = m_serialPortPanel;
      }
      else  // USB
      {
        if(null == m_usbPortPanel)
        {
          m_usbPortPanel= (UsbPanel)createDeviceSpecificPanel(isNetwork, isSerial);
        }
        m_deviceSpecificPanel = m_usbPortPanel;
      }

      // Exactly one of the three panels ends up visible. Showing a panel for the first time builds
      // its contents through initPanel.
      if(null != m_networkPanel)
      {
        m_networkPanel.setVisible(isNetwork);
      }
      if(null != m_serialPortPanel)
      {
        m_serialPortPanel.setVisible(isSerial);
      }
      if(null != m_usbPortPanel)
      {
        if (false == isNetwork && false == isSerial)
        {
          m_usbPortPanel.setVisible(true);
        }
        else
        {
          m_usbPortPanel.setVisible(false);
        }
      }
    }
  }

  protected DeviceSpecificPanel createDeviceSpecificPanel(boolean networkView, boolean serialView)
  {
    DeviceSpecificPanel  panel = null;
    // strConnectionDetails contains text for the connection details
    String strConnectionDetails = LxDeviceResources.rb.getString(113);
    TitledBorder connectionDetailsBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), strConnectionDetails);
    if (networkView)
      panel = new NetworkPanel(m_myDeviceProps, connectionDetailsBorder);
    else if (serialView)
      panel = new SerialPanel(m_myDeviceProps, connectionDetailsBorder);
    else // USB view
      panel = new UsbPanel(m_myDeviceProps, connectionDetailsBorder);
    // Every specific panel goes into the same cell (column 0, row 1). Only visibility decides
    // which one shows.
    GridBagConstraints  gbConstraintsUI = new GridBagConstraints();
    gbConstraintsUI.fill   = GridBagConstraints.HORIZONTAL;
    gbConstraintsUI.anchor = GridBagConstraints.WEST;
    gbConstraintsUI.insets = new Insets(5, 5, 5, 5);
    gbConstraintsUI.weightx = 1.0;
    gbConstraintsUI.weighty = 0.5;
    gbConstraintsUI.gridx = 0;
    gbConstraintsUI.gridy = 1;
    add(panel, gbConstraintsUI);

    return panel;
  }

  /********************************************************************/
  /** 
   * Content panel for device input fields.
   */
  class DeviceGeneralPanel extends JPanel implements ActionListener
  {
    private LxDeviceSetupPanel  m_myOwner;
    private JComboBox           m_devProtocol;
    private JCheckBox           m_eventSource;
    private int                 m_alertEnable;

    /********************************************************************/
    /**
     * Add an actionListener to the protocol combobox
     * Whenever a change occurs, the action listener is called
     * to indicate that the GUI should be updated accordingly.
     * i.e. TCP/IP entry fields should be displayed if the selection
     * is TCP/IP, serial port items should be displayed if a serial
     * protocol has been selected, etc.
     * @param listener Listener to add
     */
    public final void addDevProtocolChangeListener( ActionListener listener )
    {
      if( null != m_devProtocol )
      {
        m_devProtocol.addActionListener( listener );
      }
    }

    // add event source checkbox listener
    public final void addEventSourceEnableListener(ItemListener listener)
    {
      if(null != m_eventSource)
      {
        m_eventSource.addItemListener(listener);
      }
    }

    // Retrieve the value of the device name
    public final String getNameText()
    {
      return( m_nameTextField.getText().trim() );
    }

    // Retrieve the value of the device protocol
    public final String getProtocolText()
    {
      return( (String)m_devProtocol.getSelectedItem() );
    }

    /**
     * Returns 1 or 0, the same encoding stored as alertsEnabled and compared against
     * m_alertEnable.
     */
    public final int getAlertEnable()
    {
      if(m_eventSource.isSelected() == true)
      {
        return 1;
      }
      return 0;
    }

    // check the contents of this panel for valid values
    // pop up warning dialogs for invalid values.
    // return true if all values are valid.
    public boolean validateValues()
    {
      boolean  validity = false;
      // Names longer than 255 characters after trimming are rejected. Focus goes back to the name
      // field.
      if(m_nameTextField.getText().trim().length() > 0xFF)
      {
        String  title     = LxDeviceResources.rb.getString(76);
        String  message   = LxDeviceResources.rb.getString(77);
        LxJOptionPane.showConfirmDialogMLL(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        m_nameTextField.requestFocus();
        m_nameTextField.selectAll();
      }
      else
      {
        validity = true;
      }
      // Turning alerts off on a device that had them on needs confirmation. Declining fails
      // validation and focuses the checkbox.
      if(validity == true && m_alertEnable != 0 && 0 == getAlertEnable())
      {
        String  title   = LxBasicGuiResources.rb.getString(27);
        String  message = LxDeviceResources.rb.getString(138);
        int nConfirm = LxJOptionPane.showConfirmDialogMLL(this, message, title, JOptionPane.YES_NO_OPTION );
        if(nConfirm != JOptionPane.YES_OPTION)
        {
          validity = false;
          m_eventSource.requestFocus();
        }
      }
      // Turning alerts on needs confirmation only if another device on the same workstation
      // already has alerts enabled.
      if(validity == true && m_alertEnable == 0 && 0 != getAlertEnable() && isDeviceEventSourcePresent(m_myServiceInfo))
      {
        String  title   = LxBasicGuiResources.rb.getString(27);
        String  message = LxDeviceResources.rb.getString(145);
        message = MessageFormat.format(message,
                                       LxDeviceResources.rb.getString(119),
                                       LxDeviceResources.rb.getString(126));
        int nConfirm = LxJOptionPane.showConfirmDialogMLL(this, message, title, JOptionPane.YES_NO_OPTION );
        if(nConfirm != JOptionPane.YES_OPTION)
        {
          validity = false;
          m_eventSource.requestFocus();
        }
      }
      // if switching between the two serial protocols, warn that the conversion may not work.
      if((3 == m_nOriginalProtocolId) || (5 == m_nOriginalProtocolId))
      {
        // Only a switch from 3 to 5, or from 5 to 3, asks for confirmation. The message names the
        // current comms portal, the old protocol's name and the new protocol.
        if(validity == true)
        {
          String  commsPortalName = null;
          String  newProtocol     = getProtocolText();
          if(3 == m_nOriginalProtocolId)
          {
            if(newProtocol.equals(LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_FULLUPS)))
            {
              commsPortalName = LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_CCUPS);
            }
          }
          else
          {
            if(newProtocol.equals(LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_CCUPS)))
            {
              commsPortalName = LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_FULLUPS);
            }
          }

          if(null != commsPortalName)
          {
            String  title   = LxBasicGuiResources.rb.getString(27);
            String  oldName = LxDeviceSetupPanel.this.getCommsportalText();
            String  message = LxDeviceResources.rb.getString(143);
            message         = MessageFormat.format(message, oldName, commsPortalName, newProtocol);
            int     nConfirm= LxJOptionPane.showConfirmDialogMLL(this, message, title, JOptionPane.YES_NO_OPTION );
            if(nConfirm != JOptionPane.YES_OPTION)
            {
              validity = false;
              m_devProtocol.requestFocus();
            }
          }
        }
      }
      return validity;
    }

    /**
     * Finds the first workstation whose service info equals the given one. Returns true if any of
     * its devices has alertsEnabled above 0. Returns false when there is no master list or no
     * matching workstation.
     */
    public boolean isDeviceEventSourcePresent(LxServiceInfo myServiceInfo)
    {
      boolean  isPresent              = false;
      LxMasterWorkstationList masterList = LxMainViewerApp.getMasterWorkstationList();
      if(null != masterList)
      {
        LxGuiWorkstation[] allWorkstations = (LxGuiWorkstation[])masterList.getChildren(LxGuiWorkstation.class);
        LxGuiWorkstation   match = null;
        // The loop stops at the first match, so only one workstation is searched for devices.
        for(int i = 0;i < allWorkstations.length && null == match;i++)
        {
          if(myServiceInfo.equals(LxGuiWorkstation.getServiceInfo(allWorkstations[i].getHostName())))
          {
            match = allWorkstations[i];
            LxGuiDevice[]  myDevices = (LxGuiDevice[])match.getChildren(LxGuiDevice.class);
            for(int j = 0;j < myDevices.length && isPresent == false;j++)
            {
              if(0 < myDevices[j].getProperties().getInt("alertsEnabled", 0))
              {
                isPresent = true;
              }
            }
          }
        }
      }
      return isPresent;
    }

    /********************************************************************/
    /** 
     * Handle any action events from UI components
     * 
     * @param event The event to handle
     */
    public final void actionPerformed( ActionEvent event )
    {
      // see if the comboprotocol made the event
      if( event.getSource() == m_devProtocol && null != m_myOwner )
      {
        // if the display type was changed, update the display
        m_myOwner.changeView();
      }
    }

    // return true if CCUPS protocol is selected
    public final boolean isSelectedCCUPS()
    {
      boolean isCCUPS = false;
      if(0 == ( (String)m_devProtocol.getSelectedItem() ).compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_CCUPS) ) )
      {
        isCCUPS = true;
      }
      return isCCUPS;
    }

    // return true if NETWORK protocol is selected
    public final boolean isSelectedNETWORK()
    {
      // Everything except 3, 5 and 184 counts as network. changeView treats "neither network nor
      // serial" as USB, which leaves only 184.
      boolean  isNetwork = true;
      String   protocol  = (String)m_devProtocol.getSelectedItem();

      if( 0 == protocol.compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_CCUPS) ) ||
          0 == protocol.compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_FULLUPS) ) ||
          0 == protocol.compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_USBUPS) ) )
      {
        isNetwork = false;
      }
      return isNetwork;
    }

    // return true if SERIAL protocol is selected
    public final boolean isSelectedSERIAL()
    {
      // Only 3 and 5 are serial.
      boolean  isSerial = false;
      String   protocol = (String)m_devProtocol.getSelectedItem();

      if( 0 == protocol.compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_CCUPS) ) ||
          0 == protocol.compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_FULLUPS) ) )
      {
        isSerial = true;
      }
      else if( 0 == protocol.compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_USBUPS) ) )
      {
        isSerial = false;
      }
      return isSerial;
    }

    // define the labels and textboxes used for entering the service name
    // display name and protocol.
    public DeviceGeneralPanel(LxDeviceProps props, LxDeviceSetupPanel owner)
    {
      super();

      // With null props nothing is built, and every field here stays null.
      if(null != props)
      {
        m_myOwner = owner;
        Font  myFont       = LxSwingUtility.getFixedFont();
        // disp contains text for the name of the device
        String disp = LxDeviceResources.rb.getString(7);

        // Assigns the outer panel's field. getNameField and getNameText both read it.
        m_nameTextField   = new JTextField((String)props.get("displayName"));
        m_nameTextField.setEditable(true);
        m_nameTextField.setEnabled(true);
        m_nameTextField.setFont(myFont);
        m_nameTextField.setColumns(15);

        LxDecoratedComponent  dispName = new LxDecoratedComponent(m_nameTextField, disp, "North");

        // Keeps the alert setting as loaded, so validateValues can detect a change in either
        // direction.
        m_alertEnable = props.getInt("alertsEnabled",0);
        // strEnableAlertsCheckbox contains text for the check box used
        // to enable the Alerts for the device.
        String strEnableAlertsCheckbox = LxDeviceResources.rb.getString(119);

        m_eventSource     = new JCheckBox(strEnableAlertsCheckbox, (0 != m_alertEnable) ? true : false);

        // pro contains text for the protocol of the device
        String   pro       = LxDeviceResources.rb.getString(10);
        m_devProtocol = new JComboBox();
        String   str       = null;
        int      nSelectPos = 0;
        // A device with no stored protocol is treated as protocol 3. Later, this value decides
        // which confirmations and port defaults apply.
        m_nOriginalProtocolId = props.getInt("deviceProtocol", LxDeviceProps.PROTOCOL_ID_CCUPS);
        // Lists at most 100 protocols. Combo positions can differ from s_allProtocols positions,
        // because skipped entries leave no gap.
        for(int index = 0;index < LxDeviceProps.s_allProtocols.length && index < 100; index++ )
        {
          // list at most the first 100 protocols, skipping unsupported ones
          try
          {
            // A protocol is listed only when none of the three checks reports it unsupported on
            // this platform.
            if(IncludeSerialComboItem(index) == false && IncludeNetworkComboItem(index) == false && IncludeUSBComboItem(index) == false )
            {
              str = LxDeviceProps.getProtocolName(LxDeviceProps.s_allProtocols[index]);
              m_devProtocol.addItem(str);
              if(LxDeviceProps.s_allProtocols[index] == m_nOriginalProtocolId)
              {
                // Records the combo position, not the s_allProtocols index. If the stored protocol
                // is not listed, position 0 stays selected.
                nSelectPos = m_devProtocol.getItemCount() - 1;
              }
            }
          }
          catch(NumberFormatException nfe)
          {
            // If the name lookup fails, a "?" entry keeps the combo populated. isSelectedNETWORK
            // treats it as a network protocol.
            m_devProtocol.addItem("?");
          }
          catch(MissingResourceException mre)
          {
            m_devProtocol.addItem("?");
          }
         }
        // The selection is made before this panel registers as a listener, so it does not call
        // changeView while the owner is still being built.
        m_devProtocol.setSelectedIndex(nSelectPos);
        // add the action listener to handle the action events from the combo box.
        m_devProtocol.addActionListener( this );
        LxDecoratedComponent  protocol = new LxDecoratedComponent(m_devProtocol, pro, "North" );
        // setup the panel
        setLayout(new GridBagLayout());
        // create and initialize the constraints for the panel
        GridBagConstraints  gbConstraintsUI = new GridBagConstraints();
        gbConstraintsUI.fill   = GridBagConstraints.HORIZONTAL;
        gbConstraintsUI.anchor = GridBagConstraints.WEST;
        gbConstraintsUI.insets = new Insets(5, 5, 5, 5);
        // add protocol to the panel
        add(protocol, gbConstraintsUI);
        // add the display name to the panel
        gbConstraintsUI.gridy = 1;
        add(dispName, gbConstraintsUI);
        gbConstraintsUI.gridx      = 1;
        gbConstraintsUI.gridy      = 0;
        gbConstraintsUI.gridheight = 2;
        gbConstraintsUI.anchor     = GridBagConstraints.EAST;
        JPanel textPan = new JPanel(new GridBagLayout());
        // border text for the event source of the device
        TitledBorder connectionDetailsBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), LxDeviceResources.rb.getString(126));
        textPan.setBorder(connectionDetailsBorder);
        // get the message text from the resource bundle
        String messageText = LxDeviceResources.rb.getString(144);
        // create a label to display the alert info message
        LxMultiLineLabel description = new LxMultiLineLabel( messageText, 18 );
        add(textPan, gbConstraintsUI);
        gbConstraintsUI.fill       = GridBagConstraints.HORIZONTAL;
        gbConstraintsUI.anchor     = GridBagConstraints.NORTH;
        gbConstraintsUI.insets     = new Insets(2, 5, 3, 4);
        gbConstraintsUI.gridwidth  = 1;
        gbConstraintsUI.gridheight = 1;
        gbConstraintsUI.gridx      = 0;
        gbConstraintsUI.gridy      = 0;
        textPan.add(m_eventSource, gbConstraintsUI);
        gbConstraintsUI.gridy      = 1;
        gbConstraintsUI.gridheight = 2;
        gbConstraintsUI.fill       = GridBagConstraints.BOTH;
        gbConstraintsUI.anchor     = GridBagConstraints.SOUTH;
        textPan.add(description, gbConstraintsUI);
      }
    }

    private boolean IncludeSerialComboItem(int nComboIndex)
    {
      return (((LxDeviceProps.s_allProtocols[nComboIndex] == LxDeviceProps.PROTOCOL_ID_CCUPS)
                ||
               (LxDeviceProps.s_allProtocols[nComboIndex] == LxDeviceProps.PROTOCOL_ID_FULLUPS))
               &&
               (false == LxPlatform.IsSerialSupported()));
    }

    private boolean IncludeNetworkComboItem(int nComboIndex)
    {
      return (((LxDeviceProps.s_allProtocols[nComboIndex] == LxDeviceProps.PROTOCOL_ID_SNMPV1)
                ||
               (LxDeviceProps.s_allProtocols[nComboIndex] == LxDeviceProps.PROTOCOL_ID_MLBN))
               &&
               (false == LxPlatform.IsNetworkSupported()));
    }

    private boolean IncludeUSBComboItem(int nComboIndex)
    {
      return ((LxDeviceProps.s_allProtocols[nComboIndex] == LxDeviceProps.PROTOCOL_ID_USBUPS)
               &&
               (false == LxPlatform.IsUsbSupported()));
    }
  }

  /********************************************************************/
  /** 
   * Content panel for device specific input fields.
   */
  abstract class DeviceSpecificPanel extends JPanel
  {
    protected LxDeviceProps  m_myDeviceProps;
    private TitledBorder     m_aBorder;
    private boolean          m_flagInit;

    protected DeviceSpecificPanel(LxDeviceProps props, TitledBorder aBorder)
    {
      m_myDeviceProps      = props;
      m_aBorder            = aBorder;
      m_flagInit           = false;
    }

    // Retrieve the value of the commsportal name
    public abstract String getCommsportalText();
    // check the contents of this panel for valid values
    // pop up warning dialogs for invalid values.
    // return true if all values are valid.
    public abstract boolean validateValues();

    // set the visibility of this panel
    public void setVisible(boolean flag)
    {
      // Contents are built lazily the first time the panel is shown. Later shows only change
      // visibility.
      if( true == flag && false == m_flagInit)
      {
        initPanel();
      }
      super.setVisible(flag);
    }

    protected void initPanel()
    {
      this.setLayout(new GridBagLayout());
      this.setBorder(m_aBorder);
      m_flagInit = true;
    }
  }

  /********************************************************************/
  /** 
   * Content panel for network input fields.
   */
  class NetworkPanel extends DeviceSpecificPanel implements ActionListener
  {
    private JTextField         m_netWorkNameTF;
    private JTextField         m_communityStringTF;
    private LxJTextFieldInt    m_statusRate;
    private LxJTextFieldInt    m_dataRate;
    private String             m_snmpTrapListenPortStr;
    private String             m_alvibexTrapListenPortStr;
    private JComboBox          m_trapListenPortCombo;
    private String             m_snmpRequestSendPortStr;
    private String             m_alvibexRequestSendPortStr;
    private JComboBox          m_requestSendPortCombo;

    NetworkPanel(LxDeviceProps props, TitledBorder aBorder)
    {
      super(props, aBorder);
    }

    public final String getCommsportalText()
    {
      return m_netWorkNameTF.getText().trim();
    }

    // Retrieve the Community string for SNMP-based devices
    public final String getCommunityText()
    {
      return m_communityStringTF.getText().trim();
    }

    // Get the trap listen port
    public final int getTrapListenPort()
    {
      int portNumber = 3029; // default value if invalid
      int selectedIdx = m_trapListenPortCombo.getSelectedIndex();
      // The combo holds the default entry at 0 and the SNMP entry at 1. Anything else is numeric
      // text appended at index 2 or later. An index of -1 (no list entry selected) also yields
      // 3029.
      if(0 < selectedIdx)
      {
        if(1 == selectedIdx)
        {
          portNumber = LxDeviceProps.SNMP_DEFAULT_TRAPPORT;
        }
        else
        {
          // Appended items are decimal strings from initPanel or processPortCombo. Example: an
          // item "5000" yields 5000.
          portNumber = new Integer((String)m_trapListenPortCombo.getSelectedItem()).intValue();
        }
      }
      return portNumber;
    }

    // Get the trap request send port
    public final int getRequestSendPort()
    {
      int portNumber = 3027; // default value if invalid
      int selectedIdx = m_requestSendPortCombo.getSelectedIndex();
      if(0 < selectedIdx)
      {
        if(1 == selectedIdx)
        {
          portNumber = LxDeviceProps.SNMP_DEFAULT_REQPORT;
        }
        else
        {
           portNumber = new Integer((String)m_requestSendPortCombo.getSelectedItem()).intValue();
        }
      }
      return portNumber;
    }

    // Get the status interval
    public final int getStatusInterval()
    {
      int statusInterval = 600; // default value
      // For 120, the stored sRate (default 600) is kept only if the device was already 120. A
      // switch to 120 always yields 600.
      if(0 == LxDeviceSetupPanel.this.getProtocolText().compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_MLBN) ))
      {
        // for protocol 120, keep the stored status rate only if the protocol was not changed
        if(LxDeviceProps.PROTOCOL_ID_MLBN == LxDeviceSetupPanel.this.m_nOriginalProtocolId)
        {
          statusInterval = m_myDeviceProps.getInt("sRate", 600);
        }
      }
      else
      {
        // For other protocols, the stored sRate (default 30) is used, and the status rate field
        // overrides it when present. That field exists only for 119.
        statusInterval = m_myDeviceProps.getInt("sRate", 30);
        if( m_statusRate != null )
        {
          statusInterval = m_statusRate.getInteger();
        }
      }
      return statusInterval;
    }

    /**
     * Unlike the base class, this runs initPanel on every call with true. changeView creates a new
     * NetworkPanel each time a network protocol is selected.
     */
    public void setVisible(boolean flag)
    {
      if( true == flag )
      {
        initPanel();
      }
      super.setVisible(flag);
    }

    // check the contents of this panel for valid values
    // pop up warning dialogs for invalid values.
    // return true if all values are valid.
    public boolean validateValues()
    {
      // Checks run in order, and only the first failure is reported.
      boolean  validity = false;
      String   message = null;
      String   title   = null;
      // make sure the network name is valid
      if (!this.isValidNetworkName(this.getCommsportalText()))
      {
        title   = LxDeviceResources.rb.getString(157);
        message = LxSwingResources.rb.getString(54);
        LxJOptionPane.showConfirmDialogMLL(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
        m_netWorkNameTF.requestFocus();
        m_netWorkNameTF.selectAll();
      }
      // make sure the community strings are NOT empty
      else if( !this.isValidCommunityString( this.getCommunityText() ) )
      {
        // no value found for community string: set, get, & trap
        title   = LxDeviceResources.rb.getString(74);
        message = LxDeviceResources.rb.getString(75);
        LxJOptionPane.showConfirmDialogMLL(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        m_communityStringTF.requestFocus();
        m_communityStringTF.selectAll();
      }
      else if(!this.isValidPort(this.getTrapListenPort()))
      {
        // Port failures show no dialog; only focus moves to the offending combo.
        m_trapListenPortCombo.requestFocus();//Invalid port number is set in this combo box. To rectify this just select another valid item from drop down.
      }
      else if(!this.isValidPort(this.getRequestSendPort()))
      {
        m_requestSendPortCombo.requestFocus();
      }
      else  // everything is valid
      {
        validity = true;
      }
      // return false if the checks failed.
      return( validity );
    }

    // check to see if value is valid for all "Community String" fields
    public final boolean isValidCommunityString( String commValue )
    {
      boolean  validity = false;
      if( ( commValue != null ) && !commValue.equals( "" ) )
      {
        validity = true;
      }
      return( validity );
    }

    // check to see if the network name is valid
    public final boolean isValidNetworkName( String netDisplayName )
    {
      return LxValidator.networkNameIsValid(netDisplayName);
    }

    // check to see that the port value is in range
    public final boolean isValidPort(int portNumber)
    {
      // Accepts 1025 through 65535, plus 161 and 162. Example: 8080 and 162 pass; 1024 and 0 fail.
      boolean validity = false;
      // check for valid port ranges
      if(MIN_PORT <= portNumber && MAX_PORT >= portNumber)
      {
        validity = true;
      }
      // check for the defaults SNMP ports
      else if(LxDeviceProps.SNMP_DEFAULT_TRAPPORT == portNumber || LxDeviceProps.SNMP_DEFAULT_REQPORT == portNumber)
      {
        validity = true;
      }
      return( validity );
    }

    protected void initPanel()
    {
      super.initPanel();

      GridBagConstraints  preConnectGBC = new GridBagConstraints();
      preConnectGBC.insets = new Insets(5, 5, 5, 5);

      Font myFont           = LxSwingUtility.getFixedFont();

      // add the network name
      // strNetworkName contains text for the name of the network
      String strNetworkName = LxSwingResources.rb.getString(53);
      JLabel networkNameLabel = new JLabel(strNetworkName);
      preConnectGBC.insets.left = 5;
      preConnectGBC.anchor   = GridBagConstraints.EAST;
      preConnectGBC.fill     = GridBagConstraints.NONE;
      preConnectGBC.weightx  = 0.0;
      preConnectGBC.gridx    = 0;
      preConnectGBC.gridy    = 0;
      add(networkNameLabel, preConnectGBC);

      String networkName = (String)m_myDeviceProps.get("commsPortalName");
      m_netWorkNameTF = new JTextField( networkName );
      m_netWorkNameTF.setFont( myFont );
      m_netWorkNameTF.setColumns(32);
      m_netWorkNameTF.setEditable(true);
      m_netWorkNameTF.setEnabled(true);
      preConnectGBC.insets.left = 0;
      preConnectGBC.anchor   = GridBagConstraints.WEST;
      preConnectGBC.fill     = GridBagConstraints.HORIZONTAL;
      preConnectGBC.weightx  = 1.0;
      preConnectGBC.gridx++;
      add( m_netWorkNameTF, preConnectGBC );

      // Component for "Community String"
      // strCommunityStr contains text for the name of the community
      String strCommunityStr = LxDeviceResources.rb.getString(53);

      JLabel communityNameLabel = new JLabel(strCommunityStr);
      preConnectGBC.insets.left = 5;
      preConnectGBC.anchor   = GridBagConstraints.EAST;
      preConnectGBC.fill     = GridBagConstraints.NONE;
      preConnectGBC.weightx  = 0.0;
      preConnectGBC.gridx    = 0;
      preConnectGBC.gridy++;
      add(communityNameLabel, preConnectGBC);

      // strCommunityStrValue contains the value of the community string;
      // "AlvibexEM" is used when none is set.
      String strCommunityStrValue = (String)m_myDeviceProps.get("communityStr");
      // A missing or empty stored community string falls back to a fixed default, so the field
      // never starts empty.
      if( !isValidCommunityString( strCommunityStrValue ) )
      {
        strCommunityStrValue = "AlvibexEM";
      }
      // setup the text field to use with the community string
      m_communityStringTF = new JTextField( strCommunityStrValue );
      m_communityStringTF.setToolTipText( LxDeviceResources.rb.getString(75) );
      m_communityStringTF.setFont( myFont );
      m_communityStringTF.setColumns(32);
      preConnectGBC.insets.left = 0;
      preConnectGBC.anchor   = GridBagConstraints.WEST;
      preConnectGBC.fill     = GridBagConstraints.HORIZONTAL;
      preConnectGBC.weightx  = 1.0;
      preConnectGBC.gridx++;
      add( m_communityStringTF, preConnectGBC );

      // strTrapListenPortStr contains text for the name of the trap listen port
      String strTrapListenPortStr = LxDeviceResources.rb.getString(116);
      // label for the trap listen port (user modifiable field)
      JLabel trapPortLabel = new JLabel(strTrapListenPortStr);
      preConnectGBC.insets.left = 5;
      preConnectGBC.anchor   = GridBagConstraints.EAST;
      preConnectGBC.fill     = GridBagConstraints.NONE;
      preConnectGBC.weightx  = 0.0;
      preConnectGBC.gridx    = 0;
      preConnectGBC.gridy++;
      add(trapPortLabel, preConnectGBC);

      // the two standard trap listen port entries: Alvibex and SNMP
      m_snmpTrapListenPortStr = MessageFormat.format(LxDeviceResources.rb.getString(114), new Integer(162));
      // Entry order matters: getTrapListenPort maps index 0 to 3029 and index 1 to 162.
      m_alvibexTrapListenPortStr = MessageFormat.format(LxDeviceResources.rb.getString(115), Integer.toString(3029));
      String strItem[]   = { m_alvibexTrapListenPortStr, m_snmpTrapListenPortStr };
      m_trapListenPortCombo = new JComboBox(strItem);
      // the tool tip shows the valid port range
      String toolTip = MessageFormat.format(LxDeviceResources.rb.getString(70), new Integer(MIN_PORT), new Integer(MAX_PORT));
      m_trapListenPortCombo.setToolTipText(toolTip);
      m_trapListenPortCombo.setEditable(true);
      // A missing port reads as 0. That fails isValidPort, so the default entry at index 0 is
      // selected.
      int portnumber = m_myDeviceProps.getInt("trapPort",0);
      int requestport = m_myDeviceProps.getInt("requestPort",0);
      boolean resetStatusRate = false;
      if(LxDeviceSetupPanel.this.m_nOriginalProtocolId != LxDeviceProps.PROTOCOL_ID_SNMPV1 &&
         0 == LxDeviceSetupPanel.this.getProtocolText().compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_SNMPV1) ) )
      {
        // switching to protocol 119: force the ports to the SNMP values.
        portnumber = LxDeviceProps.SNMP_DEFAULT_TRAPPORT;
        requestport = LxDeviceProps.SNMP_DEFAULT_REQPORT;
        // Switching to 119 resets the status rate field to 30. The stored props are left as they
        // are.
        resetStatusRate = true;
      }
      else if(LxDeviceSetupPanel.this.m_nOriginalProtocolId != LxDeviceProps.PROTOCOL_ID_MLBN &&
              0 == LxDeviceSetupPanel.this.getProtocolText().compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_MLBN) ) )
      {
        // switching to protocol 120: force the ports to the Alvibex values.
        portnumber = 3029;
        requestport = 3027;
      }
      int nInclude = 0;
      // A valid stored port picks the matching entry, or is appended as index 2. Example: trapPort
      // 5000 adds "5000" and selects it; trapPort 80 selects index 0.
      if(isValidPort(portnumber))
      {
        if(3029 == portnumber)
        {
          nInclude = 0;
        }
        else if(LxDeviceProps.SNMP_DEFAULT_TRAPPORT == portnumber)
        {
          nInclude = 1;
        }
        else
        {
          // not one of the 2 standard entries, so add it
          m_trapListenPortCombo.addItem(String.valueOf(portnumber));
          nInclude = 2;
        }
      }
      else
      {
        // invalid port: fall back to the default entry
        nInclude = 0;
      }
      m_trapListenPortCombo.setSelectedIndex(nInclude);
      m_trapListenPortCombo.addActionListener(this);
      preConnectGBC.insets.left = 0;
      preConnectGBC.anchor   = GridBagConstraints.WEST;
      preConnectGBC.fill     = GridBagConstraints.HORIZONTAL;
      preConnectGBC.weightx  = 1.0;
      preConnectGBC.gridx++;
      add( m_trapListenPortCombo, preConnectGBC );

      // strRequestPortStr contains text for the name of the request port name
      String strRequestPortStr = LxDeviceResources.rb.getString(117);
      // label for the req send port (user modifiable field)
      JLabel requestPortLabel = new JLabel(strRequestPortStr);
      preConnectGBC.insets.left = 5;
      preConnectGBC.anchor   = GridBagConstraints.EAST;
      preConnectGBC.fill     = GridBagConstraints.NONE;
      preConnectGBC.weightx  = 0.0;
      preConnectGBC.gridx    = 0;
      preConnectGBC.gridy++;
      add(requestPortLabel, preConnectGBC);

      // the two standard request send port entries: Alvibex and SNMP
      m_snmpRequestSendPortStr = MessageFormat.format(LxDeviceResources.rb.getString(66), new Integer(161));
      m_alvibexRequestSendPortStr = MessageFormat.format(LxDeviceResources.rb.getString(67), Integer.toString(3027));
      // The array is refilled for the second combo, in the same order: default entry first, SNMP
      // entry second.
      strItem[0]   = m_alvibexRequestSendPortStr;
      strItem[1]   = m_snmpRequestSendPortStr;
      m_requestSendPortCombo = new JComboBox(strItem);
      m_requestSendPortCombo.setToolTipText(toolTip);
      m_requestSendPortCombo.setEditable(true);
      nInclude = 0;
      // Same mapping as for the trap port. Example: requestPort 161 selects index 1; 0 selects
      // index 0, which getRequestSendPort reads as 3027.
      if(isValidPort(requestport))
      {
        if(3027 == requestport)
        {
          nInclude = 0;
        }
        else if(LxDeviceProps.SNMP_DEFAULT_REQPORT == requestport)
        {
          nInclude = 1;
        }
        else
        {
          // not one of the 2 standard entries, so add it
          m_requestSendPortCombo.addItem(String.valueOf(requestport));
          nInclude = 2;
        }
      }
      else
      {
        // invalid port: fall back to the default entry
        nInclude = 0;
      }
      m_requestSendPortCombo.setSelectedIndex(nInclude);
      m_requestSendPortCombo.addActionListener(this);
      preConnectGBC.insets.left = 0;
      preConnectGBC.anchor   = GridBagConstraints.WEST;
      preConnectGBC.fill     = GridBagConstraints.HORIZONTAL;
      preConnectGBC.weightx  = 1.0;
      preConnectGBC.gridx++;
      add(m_requestSendPortCombo, preConnectGBC);
      // The status rate row exists only for 119. For other protocols m_statusRate stays null, and
      // getStatusInterval falls back to stored values.
      if(0 == LxDeviceSetupPanel.this.getProtocolText().compareTo( LxDeviceProps.getProtocolName(LxDeviceProps.PROTOCOL_ID_SNMPV1) ))
      {
        // Component for "Status Rate"
        // statusRateStr contains text for the name of the status rate
        String statusRateStr = LxDeviceResources.rb.getString(120);
        // assign the next line in the gridbag constraints
        JLabel statusRateLabel = new JLabel(statusRateStr);
        preConnectGBC.insets.left = 5;
        preConnectGBC.anchor   = GridBagConstraints.EAST;
        preConnectGBC.fill     = GridBagConstraints.NONE;
        preConnectGBC.weightx  = 0.0;
        preConnectGBC.gridx    = 0;
        preConnectGBC.gridy++;
        add(statusRateLabel, preConnectGBC);
        // Used when no sRate is stored, for example a new device, and when switching to 119.
        int defaultRate = 30;
        int statusRateValue = resetStatusRate ? defaultRate : m_myDeviceProps.getInt("sRate", defaultRate);
        // Create a text field for the status rate
        m_statusRate = new LxJTextFieldInt(statusRateValue, 5, 2L, 60L);
        m_statusRate.setInputValidation(true, statusRateStr);
        // strSeconds contains text for the units of the status rate
        String strSeconds = LxUnitsResources.rb.getString(21);
        // add the decorated component to the panel
        LxDecoratedComponent statusBox = new LxDecoratedComponent(m_statusRate, strSeconds, "East" );
        preConnectGBC.insets.left = 0;
        preConnectGBC.anchor   = GridBagConstraints.WEST;
        preConnectGBC.fill     = GridBagConstraints.NONE;
        preConnectGBC.gridx++;
        add(statusBox, preConnectGBC);
      }
    }

    /**
     * Action Event sent when a port is selected or typed in a combo box
     *
     * @param event Event coming from a component
     */
    public final void actionPerformed( ActionEvent event )
    {
      Object source = event.getSource();
      if(source == m_trapListenPortCombo)
      {
        processPortCombo(m_trapListenPortCombo, m_alvibexTrapListenPortStr, m_snmpTrapListenPortStr, 3029, LxDeviceProps.SNMP_DEFAULT_TRAPPORT);
      }
      else if(source == m_requestSendPortCombo)
      {
        processPortCombo(m_requestSendPortCombo, m_alvibexRequestSendPortStr, m_snmpRequestSendPortStr, 3027, LxDeviceProps.SNMP_DEFAULT_REQPORT);
      }
    }

    /**
     * Handles edits in the editable port combos. Picking either labelled entry is left alone.
     * Other text is read as decimal: a valid port equal to the default or SNMP port selects
     * that entry instead of adding a duplicate; any other valid port is appended and selected;
     * invalid or non-numeric text reselects index 0.
     */
    private void processPortCombo(JComboBox cb, String alvibex, String snmp, int defaultPort, int snmpPort)
    {
      if(cb != null && alvibex != null && snmp != null)
      {
        String item = (String)cb.getSelectedItem();
        // make sure it's not the default selected item
        if(0 != alvibex.compareTo(item) && 0 != snmp.compareTo(item))
        {
          // didn't select one of the 2 standard items
          // have to check if we're copying one of the standard items below the top line
          // so we don't add a duplicate value in that case
          int  nSetTo = 0;  // default is to be selected item
          Integer val = null;
          try
          {
            // Parsed as decimal, the same way the port getters read it. Failure leaves val null,
            // which means falling back to index 0.
            val = Integer.valueOf(item);
          }
          catch(NumberFormatException nfe)
          {
            // not a number: fall back to the default entry
          }
          if(null != val)
          {
            // have a valid value
            int nVal = val.intValue();
            if(isValidPort(nVal) == true)
            {
              // it's a valid value
              if(nVal == defaultPort)
              {
                // just set it to the default for it
                nSetTo = 0;
              }
              else if(nVal == snmpPort)
              {
                nSetTo = 1;
              }
              else
              {
                // must be a user value -- add it to the combobox
                cb.addItem(item);
                // Example: typing 5000 appends "5000" and selects it; typing 162 into the trap
                // combo selects index 1.
                nSetTo = cb.getItemCount() - 1;
              }
            }
          }
          // now reset the selection
          cb.setSelectedIndex(nSetTo);
        }
      }
    }

  }

  /********************************************************************/
  /** 
   * Content panel for serial port input fields.
   */
  class SerialPanel extends DeviceSpecificPanel
  {
    private LxSerialPortComboBox m_comPort;

    SerialPanel(LxDeviceProps props, TitledBorder aBorder)
    {
      super(props, aBorder);
    }

    public final String getCommsportalText()
    {
      return( (String)m_comPort.getSelectedItem() );
    }

    // check the contents of this panel for valid values
    // pop up warning dialogs for invalid values.
    // return true if all values are valid.
    public boolean validateValues()
    {
      boolean  validity = false;
      if(null == getCommsportalText() || getCommsportalText().equals(""))
      {
        String  title   = LxSwingResources.rb.getString(20);
        String  message = LxSwingResources.rb.getString(39);
        LxJOptionPane.showConfirmDialogMLL(this, message, title, JOptionPane.DEFAULT_OPTION,
                              JOptionPane.ERROR_MESSAGE );
        m_comPort.requestFocus();
      }
      else
      {
        validity = true;
      }

      // return false if checks failed
      return( validity );
    }

    protected void initPanel()
    {
      super.initPanel();

      // strComPortLabel contains text for the name of the com port
      String strComPortLabel = LxDeviceResources.rb.getString(8);
      // get all the serial ports for this service
      m_comPort = (LxSerialPortComboBox)m_myDeviceProps.getCommsPortalNames(1, m_myServiceInfo);
      // The stored port name is preselected only when the stored comms portal class is 1, the
      // class getProperties writes for 3 and 5. A device switched from network or USB starts with
      // the list's own selection.
      if(1 == m_myDeviceProps.getInt("commsPortalClass", 0))
      {
        m_comPort.setSelectedItem(m_myDeviceProps.get("commsPortalName"));
      }
      // allow a port name to be typed in
      m_comPort.setEditable(true);
      // enable this component.
      m_comPort.setEnabled(true);
      LxDecoratedComponent serialPort = new LxDecoratedComponent(m_comPort, strComPortLabel, "North" );
      // create the constraints for the panel
      GridBagConstraints  gbConstraintsUI = new GridBagConstraints();
      gbConstraintsUI.insets = new Insets(10, 10, 10, 10);
      gbConstraintsUI.fill   = GridBagConstraints.NONE;
      gbConstraintsUI.anchor = GridBagConstraints.WEST;
      gbConstraintsUI.gridwidth        = 1;
      gbConstraintsUI.gridheight       = 1;
      gbConstraintsUI.weightx          = 1.0;
      gbConstraintsUI.weighty          = 0.5;
      // put the serial port component on the panel
      add( serialPort, gbConstraintsUI );
    }
  }

  /********************************************************************/
  /** 
   * Content panel for USB input fields.
   */
  class UsbPanel extends DeviceSpecificPanel
  {
    UsbPanel(LxDeviceProps props, TitledBorder aBorder)
    {
     super(props, aBorder);
    }

    public String getCommsportalText()
    {
      // USB has no port choice, so the comms portal name is a fixed resource text.
      return LxDeviceResources.rb.getString(184);
    }

    // check the contents of this panel for valid values
    // pop up warning dialogs for invalid values.
    // return true if all values are valid.
    public boolean validateValues()
    {
      // Nothing to check: this panel has no input fields.
      return true;
    }

    protected void initPanel()
    {
      super.initPanel();

      // label the panel
      JLabel usbPort = new JLabel(LxDeviceResources.rb.getString(184));
      // create the constraints for the panel
      GridBagConstraints  gbConstraintsUI = new GridBagConstraints();
      gbConstraintsUI.insets = new Insets(5, 5, 5, 5);
      gbConstraintsUI.fill   = GridBagConstraints.NONE;
      gbConstraintsUI.anchor = GridBagConstraints.WEST;
      gbConstraintsUI.gridwidth        = 1;
      gbConstraintsUI.gridheight       = 1;
      gbConstraintsUI.weightx          = 1.0;
      gbConstraintsUI.weighty          = 0.5;
      // put the USB label on the panel
      add(usbPort, gbConstraintsUI);
    }
  }
}
