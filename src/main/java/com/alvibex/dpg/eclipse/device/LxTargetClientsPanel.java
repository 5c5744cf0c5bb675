/*
 * A Swing panel that edits a device's SNMP listener settings (request port choice and read
 * community) and its list of target clients, each with a host, trap port and community. All edits
 * go into a working copy of the device properties, while an untouched baseline copy is kept for
 * comparison. propertiesHaveChanged and loadProperties diff the two copies, and loadProperties
 * hands only the changed keys to the caller. Client rows come from the "m1Clients" key list
 * through updateTargetVector, which rebuilds three parallel vectors that the Edit, Delete and Test
 * handlers index by list row. Test runs on a background work queue, calls the remote
 * "testTargetClients" service and posts its result dialogs back to the event thread.
 */
package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.app.mainViewer.LxMainViewerApp;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResponse;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;
import com.alvibex.dpg.swing.LxBaseEditingDialog;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDialog;
import com.alvibex.dpg.swing.LxGroupBox;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxJTextFieldInt;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;
import com.alvibex.dpg.validate.LxValidator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LxTargetClientsPanel extends JPanel {
   /**
    * m_devProps is the working copy that every edit writes to; m_origDevProps is the baseline it
    * is diffed against, and it is never modified here.
    */
   private LxDeviceProps m_devProps, m_origDevProps;
   private LxServiceInfo m_svcInfo = null;
   private JRadioButton m_stdSnmpReqPortRB, m_alvibexReqPortRB, m_userSpcReqPortRB;
   private LxJTextFieldInt m_userSpcReqPort;
   private JTextField m_reqCommunity;
   /**
    * Row i of the list, m_hosts, m_ports and m_communities all describe the same active client;
    * updateTargetVector rebuilds all four together so the indices stay aligned.
    */
   private JList m_targetClients;
   private Vector m_clientsVector, m_hosts, m_ports, m_communities;
   private JButton m_addClientButton, m_editClientButton, m_deleteClientButton, m_testClientButton;
   private JLabel m_countLabel;
   /**
    * Licensed client count read from "m1Licenses" (0 when absent); a negative value means
    * unlimited in setComponentState, updateCountLabel and the renderer.
    */
   private int m_maxTargs;

   private static final int MAX_PORT = 65535;
   /**
    * Ports typed by the user must fall in MIN_PORT..MAX_PORT, with one exception: 161 for the
    * request port and 162 for a client trap port.
    */
   private static final int MIN_PORT = 1025;
   private static final int SNMP_TRAP_PORT = 162;
   private static final int ALVIBEX_TRAP_PORT = 3029;
   private static final int SNMP_REQUEST_PORT = 161;
   private static final int ALVIBEX_REQUEST_PORT = 3027;

   /**
    * Static, so the trap port and community pre-filled in the Add dialog carry over between Add
    * operations and between instances of this panel.
    */
   private static int s_lastClientPort;
   private static String s_lastClientCommunity = "AlvibexEM";
   
   /**
    * Any key that differs between the working and baseline copies counts as a change, including a
    * client that was marked inactive or a text field value written on focus loss.
    */
   public boolean propertiesHaveChanged() {
      boolean hasChanged = true;
      
      LxProperties diffProps = LxProperties.diffProperties(m_devProps, m_origDevProps);
      int    combinations_size = diffProps.size();

      if (0 == combinations_size) {
        hasChanged = false;
      }
      
      return (hasChanged);
   }

   /**
    * Checks the listener fields, shows an error dialog and puts the focus on the first bad field.
    * Example: a user port of 500 is rejected, while 161 or 8000 passes. The community must be 1 to
    * 255 characters after trimming. Only when both checks pass are the values written into
    * m_devProps.
    */
   public boolean validateValues() {
      if (m_userSpcReqPortRB.isSelected() == true) {
		      int port = (int) m_userSpcReqPort.getLongInt();
		      if ((port < MIN_PORT && port != SNMP_REQUEST_PORT) || port > MAX_PORT) {
		         String title = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INVALID_PORT_DLG_TITLE);
		         String    msgDialogTxtReqPort = LxStringUtility.substitute(LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INVALID_PORT_DLG_TEXT), new String[][] { { "{0}", ""+MIN_PORT }, { "{1}", ""+MAX_PORT } });
		        JOptionPane.showConfirmDialog(this, msgDialogTxtReqPort, title, JOptionPane.DEFAULT_OPTION,        JOptionPane.ERROR_MESSAGE);
		
		         m_userSpcReqPort.requestFocus();
		         m_userSpcReqPort.selectAll();
		         
		         return (false);
		      }
      }
      // Both bounds are taken on the trimmed text, so a community made only of spaces counts as
      // empty.
      if (m_reqCommunity.getText().trim().length() == 0 || m_reqCommunity.getText().trim().length() > 255) {
         String title = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INV_COMMUNITY_DLG_TITLE);
         String    msgDialogTxtReqComm = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INV_COMMUNITY_DLG_TEXT);
         JOptionPane.showConfirmDialog(this, msgDialogTxtReqComm, title, JOptionPane.DEFAULT_OPTION,        JOptionPane.ERROR_MESSAGE);

         m_reqCommunity.requestFocus();
         m_reqCommunity.selectAll();
         
         return (false);
      }

      setListenerData();
      return (true);
   }
   
   /**
    * Both copies are clones of the caller's properties, so edits never touch the caller's object
    * until loadProperties merges them.
    */
   LxTargetClientsPanel (LxDeviceProps devProps, LxServiceInfo svcInfo) {
      m_origDevProps = (LxDeviceProps)devProps.clone();
      m_devProps = (LxDeviceProps)m_origDevProps.clone();
      m_svcInfo = svcInfo;
      m_maxTargs = m_devProps.getInt("m1Licenses", 0);

      // populate must run first because it creates every component that the following calls and
      // listener registrations use.
      populate();
      getListenerData();
      // Runs after getListenerData because the default trap port depends on which request-port
      // radio button getListenerData selected.
      setClientDefaultTrapPort();
      
      RadioButtonListener radioButtonListener = new RadioButtonListener();
      m_stdSnmpReqPortRB.addActionListener(radioButtonListener);
      m_alvibexReqPortRB.addActionListener(radioButtonListener);
      m_userSpcReqPortRB.addActionListener(radioButtonListener);

      TextFieldFocusListener textFieldFocusListener = new TextFieldFocusListener();
      m_userSpcReqPort.addFocusListener(textFieldFocusListener);
      m_reqCommunity.addFocusListener(textFieldFocusListener);
      
      m_addClientButton.addActionListener(new AddButtonListener());
      m_editClientButton.addActionListener(new EditButtonListener());
      m_deleteClientButton.addActionListener(new DeleteButtonListener());
      m_testClientButton.addActionListener(new TestButtonListener());
      
      m_targetClients.addListSelectionListener(new SelectionListener());
      m_targetClients.addMouseListener(new ListDblClickListener());
      
      // Fills the list and count label from the properties only after the layout exists, then sets
      // the button states from the initial empty selection.
      updateTargetVector();
      setComponentState();
   }

   /**
    * Merges into target only the keys whose values differ from the baseline; when nothing changed,
    * target is left untouched.
    */
   void loadProperties(LxDeviceProps target) {
      LxProperties diffProps = LxProperties.diffProperties(m_devProps, m_origDevProps);
      if(0 < diffProps.size()) {
         LxDeviceProps.mergeProperties(target, diffProps);
      }
   }
   
   /**
    * Rebuilds the row data from the "m1Clients" list. Each entry is a key prefix, and entries
    * whose "<prefix>.active" is false are skipped, so deleted clients stay in the properties but
    * vanish from the list.
    */
   private void updateTargetVector() {
      Vector    clients = LxStringUtility.toVector(m_devProps.getProperty("m1Clients"));

      m_hosts = new Vector( clients.size() );
      m_ports = new Vector( clients.size() );
      m_communities = new Vector( clients.size() );

      m_clientsVector = new Vector( clients.size() );
      for (int i = 0; i < clients.size(); ++i) {
         String    baseKey = (String) clients.elementAt( i ) + ".";

         if (m_devProps.getBoolean( baseKey + "active", "true" )) {
            String    host = m_devProps.getProperty( baseKey + "hostName" );
            
            m_hosts.addElement( host );
            
            // A missing or non-numeric trapPort makes the Integer constructor throw
            // NumberFormatException, which is not caught here.
            Integer    port = new Integer( m_devProps.getProperty( baseKey + "trapPort" ) );
            
            m_ports.addElement( port );
     
            String    community = m_devProps.getProperty( baseKey + "communityStr" );

            m_communities.addElement( community );
            
            // Row text such as "host1:162 [public]", which the fixed-width font lines up across
            // rows.
            String    clientString = host + ":" + port + " [" + community + "]";
            
            m_clientsVector.addElement( clientString );
         }
      }

      m_targetClients.setListData(m_clientsVector);
      
      updateCountLabel();
   }

   /**
    * Builds two group boxes: the listener settings (three radio buttons, a user port field and a
    * community field) and the client list with its buttons and count label. One GridBagLayout and
    * one GridBagConstraints are reused everywhere; GridBagLayout stores a clone of the constraints
    * on each add, so changing c afterwards does not affect components already added.
    */
   private void populate() {
	   GridBagLayout    gridbag = new GridBagLayout();
      this.setLayout( gridbag );
		GridBagConstraints    c = new GridBagConstraints();
		c.gridheight = 1;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;

      Font    fixedFont = LxSwingUtility.getFixedFont();
      
      // Listener Settings panel
      String    groupBoxTextReqSet = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_REQUEST_HANDLER_LABEL);
      String[]      productName = { LxProductResources.rb.getString( LxProductResources.GROUP_NAME_NOSYM ) };
      // Inserts the product group name into the {0} placeholder of the group box title.
      groupBoxTextReqSet = MessageFormat.format(groupBoxTextReqSet, productName);
      LxGroupBox    groupBoxReqSet = new LxGroupBox( groupBoxTextReqSet );
      Container    groupBoxReqSetContentPane = groupBoxReqSet.getContentPane();
	  groupBoxReqSetContentPane.setLayout( gridbag );
      String    listeningPortLabStr = LxStringUtility.substitute( LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_RADIO_BUTTON_LABEL_1),                                   
                           "{0}", ""+SNMP_REQUEST_PORT );
      JLabel    listeningPortLab = new JLabel(listeningPortLabStr);
      m_stdSnmpReqPortRB = new JRadioButton();
      listeningPortLabStr = LxStringUtility.substitute(LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_RADIO_BUTTON_LABEL_2),                                   
														"{0}", ""+ALVIBEX_REQUEST_PORT );
	   JLabel	   alvibexPortLab = new JLabel(listeningPortLabStr);
	   m_alvibexReqPortRB = new JRadioButton();
      String    userSpcPortLabStr = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_RADIO_BUTTON_LABEL_3);
      JLabel    userSpcPortLab = new JLabel(userSpcPortLabStr);
      m_userSpcReqPortRB = new JRadioButton();
      
      m_userSpcReqPort = new LxJTextFieldInt( 1, 6 );
      m_userSpcReqPort.setAllowZero( false );
      m_userSpcReqPort.setAllowNegatives( false );
      String    msgUserSpcPrtStr = LxDeviceResources.rb.getString( LxDeviceResources.CLIENTS_REQ_PORT_QUAL_LABEL );
      String[][]    rangeParms = { { "{0}", ""+MIN_PORT }, { "{1}", ""+MAX_PORT } };
      msgUserSpcPrtStr = " " + LxStringUtility.substitute( msgUserSpcPrtStr, rangeParms );
      LxDecoratedComponent    decoratedUserSpcReqPort = new LxDecoratedComponent( m_userSpcReqPort, msgUserSpcPrtStr,
           "East" );

      // This starting text is replaced by the stored "readCommunity" in getListenerData.
      m_reqCommunity = new JTextField( "AlvibexEM", 32 );
      m_reqCommunity.setFont( fixedFont );
      String    readCommunityValueStr = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_COMMUNITY_LABEL);
      LxDecoratedComponent    decReadCom = new LxDecoratedComponent(
         m_reqCommunity, readCommunityValueStr, "North" );

		// Column 0 holds the three radio buttons, one per row, with the top row padded.
		c.gridy = 0; c.gridx = 0;
		c.insets = new Insets( 10, 10, 0, 0 );
		groupBoxReqSetContentPane.add( m_stdSnmpReqPortRB, c );
		c.gridy++; c.insets.top = 0;
		groupBoxReqSetContentPane.add( m_alvibexReqPortRB, c );
		c.gridy++;
		groupBoxReqSetContentPane.add( m_userSpcReqPortRB, c );

		// Column 1 holds the labels for the two fixed ports; in the third row the label takes one
		// column so the user port field can follow it in column 2 and take the remaining width.
		c.gridwidth = GridBagConstraints.REMAINDER; c.gridx++;
		c.gridy = 0;
		c.insets.top = 5;
		c.insets.left = 5;
		groupBoxReqSetContentPane.add( listeningPortLab, c );
		c.gridy++; c.insets.top = 0;
		groupBoxReqSetContentPane.add( alvibexPortLab, c );
		c.gridy++;
		c.gridwidth = 1;
		groupBoxReqSetContentPane.add( userSpcPortLab, c );
		c.gridx++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.insets.right = 5;
		groupBoxReqSetContentPane.add( decoratedUserSpcReqPort, c );

		// The community field goes on a fourth row below the radio buttons.
		c.gridx = 0; c.gridy++; c.weightx = 0.0;
		c.insets.top = 5;
		c.insets.left = 10;
		c.insets.bottom = 10;
		groupBoxReqSetContentPane.add( decReadCom, c );
		
		// Clients panel
      String    msgListOfClientsStr = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_TARGETS_LABEL);
      msgListOfClientsStr = MessageFormat.format(msgListOfClientsStr, productName);
      LxGroupBox    groupBoxListClients = new LxGroupBox(msgListOfClientsStr);
      Container    groupBoxListClientsContentPane = groupBoxListClients.getContentPane();
	  groupBoxListClientsContentPane.setLayout(gridbag);

      String    addStgStr = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_PANEL_ADD_BUTTON);
      m_addClientButton = new JButton(addStgStr);

      String    editStgStr = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_PANEL_EDIT_BUTTON);
      m_editClientButton = new JButton(editStgStr);

      String    deleteStgStr = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_PANEL_DELETE_BUTTON);
      m_deleteClientButton = new JButton(deleteStgStr);

      String    testStgStr = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_PANEL_TEST_BUTTON);
      m_testClientButton = new JButton(testStgStr);
      
      JPanel    buttonPanel = new JPanel(gridbag);
      buttonPanel.setLayout(gridbag);
      c.gridy = 0; c.gridx = 0;
      c.gridwidth = 1;
      c.weighty = 0.0;
      c.weightx = 0.0;
      // Add, Edit and Delete sit at the top of the button column. Delete's row gets all the extra
      // height, so Test, anchored SOUTH, ends up at the bottom next to the list.
      c.anchor = GridBagConstraints.NORTH;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 5, 0);
      buttonPanel.add(m_addClientButton, c);

      c.gridy++;
      buttonPanel.add(m_editClientButton, c);
      
      c.gridy++;
      c.weighty = 1.0;
      buttonPanel.add(m_deleteClientButton, c);
      
      c.gridy++;
      c.anchor = GridBagConstraints.SOUTH;
      c.weighty = 0.0;
      buttonPanel.add(m_testClientButton, c);

      c.gridy = 0; c.gridx = 0;
      c.weighty = 1.0;
      c.fill = GridBagConstraints.VERTICAL;
      c.anchor = GridBagConstraints.WEST;
      c.insets.top = 5;
      c.insets.left = 5;
      c.insets.bottom = 0;
      groupBoxListClientsContentPane.add(buttonPanel, c);

      // m_clientsVector is still unset here; updateTargetVector later gives the list its data
      // through setListData.
      m_targetClients = new JList( m_clientsVector );
      m_targetClients.setCellRenderer(new LxClientListCellRenderer());
      m_targetClients.setFont( fixedFont );
      m_targetClients.setVisibleRowCount(7);
      JScrollPane    pane = new JScrollPane(m_targetClients);
      c.gridx++;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.BOTH;
      c.insets.right = 5;
      groupBoxListClientsContentPane.add(pane, c);

      // The count label sits under the list in the same column and takes the remaining rows.
      m_countLabel = new JLabel();
      c.gridy++;
      c.weighty = 0.0;
      c.gridheight = GridBagConstraints.REMAINDER;
      c.insets.bottom = 5;
      groupBoxListClientsContentPane.add(m_countLabel, c);

		// Add both group boxes to the top level panel
		c.gridy = 0; c.gridx = 0;
		c.gridheight = 1;
		this.add( groupBoxReqSet, c );
		c.gridy++;
		c.weighty = 1.0;
		c.insets.top = 0;
		this.add( groupBoxListClients, c );

   }

   /**
    * Edit, Delete and Test need at least one selected row. Add stays enabled only while there are
    * fewer rows than licenses or the limit is negative. Example: with 3 licenses and 3 rows Add is
    * disabled; with the default of 0 licenses it is always disabled.
    */
   protected void setComponentState() {
		final boolean isEnabled = (m_targetClients.getSelectedIndices().length > 0);
		m_editClientButton.setEnabled(isEnabled);
		m_deleteClientButton.setEnabled(isEnabled);
		m_testClientButton.setEnabled(isEnabled);
		
      int listSize = m_targetClients.getModel().getSize();
      m_addClientButton.setEnabled(listSize < m_maxTargs || m_maxTargs < 0);
   }

   private void updateCountLabel() {
      // Skips the update when the label has not been created yet.
      if (m_countLabel != null) {
         String    msgTxt = LxDeviceResources.rb.getString(154);         
         // {0} is the number of active clients and {1} is either the license limit or, when the
         // limit is negative, a second resource string.
         Object[]    parms = new Object[] { String.valueOf( m_clientsVector.size() ), null };
         if (m_maxTargs >= 0) {
            parms[1] = String.valueOf(m_maxTargs);
         } else {
            parms[1] = LxDeviceResources.rb.getString( 155 );
         }
        msgTxt = MessageFormat.format( msgTxt, parms );
        m_countLabel.setText(msgTxt);
      }
   }
   
   /**
    * Leaves 3029 as the default trap port for new clients when the Alvibex request port is chosen,
    * and 162 for either other choice.
    */
   private void setClientDefaultTrapPort() {
	   if(m_stdSnmpReqPortRB.isSelected() == true ){
		   s_lastClientPort = SNMP_TRAP_PORT;
	   }
	   
	   if(m_alvibexReqPortRB.isSelected() == true ){
		   s_lastClientPort = ALVIBEX_TRAP_PORT;
	   }
	   else{
		   s_lastClientPort = SNMP_TRAP_PORT;
	   }
   }
   
   /**
    * Selects exactly one radio button from the stored "servicePort", which defaults to 161.
    * Example: 161 or 3027 selects the matching fixed-port button and clears the user field; 8000
    * selects the user button and shows 8000 in the enabled field.
    */
   private void getListenerData() {
	  // Default is SNMP request sent from M1M
      int reqPort = m_devProps.getInt( "servicePort", SNMP_REQUEST_PORT );

	  boolean isStdRequest = reqPort == SNMP_REQUEST_PORT;
      boolean isAlvibexRequest = reqPort == ALVIBEX_REQUEST_PORT;
	  boolean isUserRequest = isStdRequest == false && isAlvibexRequest == false;
      
      m_stdSnmpReqPortRB.setSelected( isStdRequest );
      m_alvibexReqPortRB.setSelected( isAlvibexRequest );
      m_userSpcReqPortRB.setSelected( isUserRequest);
      
      m_userSpcReqPort.setEnabled(isUserRequest);

      if (isUserRequest) {
         m_userSpcReqPort.setText( reqPort );
      } else {
         m_userSpcReqPort.setText( "" );
      }
      
      String    community = (String) m_devProps.get( "readCommunity" );
		m_reqCommunity.setText(community);
   }

   /**
    * Writes the radio button choice and the trimmed community into m_devProps. Validation dialogs
    * are left to validateValues; this method is also called on focus loss and on radio button
    * changes.
    */
   private synchronized void setListenerData() {
      if (m_stdSnmpReqPortRB.isSelected()) {
         m_devProps.putInteger("servicePort", SNMP_REQUEST_PORT);
      } else if (m_alvibexReqPortRB.isSelected()) {
           m_devProps.putInteger("servicePort", ALVIBEX_REQUEST_PORT);
      } else {
         // We're in this case: (m_userSpcReqPortRB.isSelected())
         int port = (int) m_userSpcReqPort.getLongInt();
         // Only a user port in 1025..65535 is stored; any other value leaves the existing
         // "servicePort" unchanged.
         if (port >= MIN_PORT && port <= MAX_PORT){
            m_devProps.putInteger("servicePort", port);
         }
      }
      
      String    community = m_reqCommunity.getText().trim();
      m_devProps.put("readCommunity", community);
   }

   /**
    * Creates a new active client target from the dialog values and refreshes the list. An empty
    * host, or a host already listed with exactly the same spelling, adds nothing.
    */
   private void addItemToList(String newHost, int port, String community) {
      if( newHost.length() != 0 && m_hosts.contains( newHost ) == false ) {
         // createM1Target supplies the key prefix for the new client; every property for it is
         // stored as "<prefix>.<name>".
         String    newBaseKey = m_devProps.createM1Target() + ".";
         String	   nameKey = newBaseKey + "hostName";
         m_devProps.put( nameKey, newHost );
         String	   activeKey = newBaseKey + "active";
         m_devProps.putBoolean( activeKey, true );
         String	   deviceIdKey = newBaseKey + "deviceId";
         m_devProps.put( deviceIdKey, "Lmd0" );
		   // The client's request port follows the current radio selection, reading the user field
		   // when the third button is selected.
		   int requestPort;
		   if(m_stdSnmpReqPortRB.isSelected() == true)
		      requestPort = SNMP_REQUEST_PORT;
		   else if(m_alvibexReqPortRB.isSelected() == true)
			   requestPort = ALVIBEX_REQUEST_PORT;
         else
	         requestPort = (int) m_userSpcReqPort.getLongInt();

         String    requestKey = newBaseKey + "requestPort";
         m_devProps.putInteger( requestKey, requestPort );
         String	   portKey  =  newBaseKey + "trapPort";
         m_devProps.putInteger( portKey, port );
         String	   communityKey =  newBaseKey + "communityStr";
         m_devProps.put( communityKey, community );

         updateTargetVector();
         setComponentState();
      }
   }
   
   /**
    * Deletes by marking the first active client whose host matches, ignoring case, as inactive;
    * its keys stay in the properties. A blank host or a host with no match changes nothing.
    */
   private void deleteItemFromList(String oldHost) {
      String    host = oldHost.trim();
      
      if (host.length() == 0) {
         return;
      }

      Vector    clients = LxStringUtility.toVector(m_devProps.getProperty("m1Clients"));

      for (int i = 0; i < clients.size(); ++i) {
         String    baseKey = (String) clients.elementAt( i ) + ".";

         if (m_devProps.getBoolean( baseKey + "active", "true" )) {
            if (host.equalsIgnoreCase(m_devProps.getProperty( baseKey + "hostName" ) )) {
               String	   activeKeyChange =  baseKey + "active";
               m_devProps.putBoolean( activeKeyChange, false );
               updateTargetVector();
               setComponentState();
               return;
            }
         }
      }
   }

	/**
	 * The three radio buttons are not in a ButtonGroup, so this listener keeps them mutually
	 * exclusive by hand. It disables and clears the user port field unless that button was chosen,
	 * then stores the new choice and resets the default trap port for new clients.
	 */
	private class RadioButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent event)  {
		   boolean isStdSnmpReq  = event.getSource().equals(m_stdSnmpReqPortRB);
	   	boolean isAlvibexRequest = event.getSource().equals(m_alvibexReqPortRB);
		   boolean isUserRequest = event.getSource().equals(m_userSpcReqPortRB);

		   m_stdSnmpReqPortRB.setSelected(isStdSnmpReq);
	   	m_alvibexReqPortRB.setSelected(isAlvibexRequest);
		   m_userSpcReqPortRB.setSelected(isUserRequest);

	      m_userSpcReqPort.setEnabled(isUserRequest);
	      if (isUserRequest == false) {
		         m_userSpcReqPort.setText("");
	      }
         
	      setListenerData();
		   setClientDefaultTrapPort();
		}
	}
	
	/**
	 * Copies the listener fields into m_devProps whenever the user port or community field loses
	 * focus, so the working copy stays current even if validateValues is never called.
	 */
	private class TextFieldFocusListener implements FocusListener {
		public void focusLost(FocusEvent event) {
				setListenerData();
		   }
		
		public void focusGained(FocusEvent event) {}
	}
	
   /**
    * Opens the Add dialog pre-filled with the last trap port and community used. On OK it saves
    * those values for the next Add and passes the trimmed host to addItemToList, which ignores
    * empty or duplicate hosts.
    */
   private class AddButtonListener implements ActionListener {
      public void actionPerformed( ActionEvent event ) {
         JFrame      parent = LxSwingUtility.getJFrame( LxTargetClientsPanel.this );
         String      title = LxDeviceResources.rb.getString( LxDeviceResources.CLIENTS_PANEL_ADD_DIALOG_TITLE );
         String[]    productName = { LxProductResources.rb.getString( LxProductResources.GROUP_NAME_NOSYM ) };
         title = MessageFormat.format( title, productName );
         LxClientEditingDialog dialog = new LxClientEditingDialog( title, LxClientEditingDialog.ADD_ONLY, parent );

         dialog.m_portTF.setText( s_lastClientPort );
         dialog.m_communityTF.setText( s_lastClientCommunity );

         if (dialog.doModal() == LxBaseEditingDialog.BTN_OK) {
            String    newHost = dialog.m_hostNameTF.getText().trim();
            s_lastClientPort = (int) dialog.m_portTF.getLongInt();
            s_lastClientCommunity = dialog.m_communityTF.getText().trim();

            addItemToList( newHost, s_lastClientPort , s_lastClientCommunity );
         }
      }
   }
   
   /**
    * Edits the selected rows with one dialog. One selected row opens a single edit with all its
    * values; several rows open a multiple edit, where the host field is disabled and each field
    * shows a value only if all selected rows share it.
    */
   private class EditButtonListener implements ActionListener {
      public void actionPerformed( ActionEvent event ) {
         JFrame   parent = LxSwingUtility.getJFrame( LxTargetClientsPanel.this );
         int[]    selectedIndices = m_targetClients.getSelectedIndices();
         final int    dialogType = (selectedIndices.length > 1 ? LxClientEditingDialog.EDIT_MULTIPLE : LxClientEditingDialog.EDIT_SINGLE);
         String    title = LxDeviceResources.rb.getString( LxDeviceResources.CLIENTS_PANEL_EDIT_DIALOG_TITLE );
         String[]    productName = { LxProductResources.rb.getString( LxProductResources.GROUP_NAME_NOSYM ) };
         title = MessageFormat.format( title, productName );
         LxClientEditingDialog dialog = new LxClientEditingDialog(title, dialogType, parent);

         // Copies the selected rows' values now, because the deletes below rebuild m_hosts,
         // m_ports and m_communities and shift their indices.
         Vector    hosts = new Vector( selectedIndices.length );
         Vector    ports = new Vector( selectedIndices.length );
         Vector    communities = new Vector( selectedIndices.length );
         
         for (int i = 0; i < selectedIndices.length; ++i) {
            hosts.addElement(m_hosts.elementAt( selectedIndices[ i ] ) );
            ports.addElement(m_ports.elementAt( selectedIndices[ i ] ) );
            communities.addElement(m_communities.elementAt( selectedIndices[ i ] ) );
         }

         String    startingHost;

         if (dialogType == LxClientEditingDialog.EDIT_SINGLE) {
            startingHost = (String) hosts.elementAt( 0 );
         } else {
            startingHost = ("");
         }

         int    startingPort = ((Integer) ports.elementAt( 0 )).intValue();

         // Example: ports 162, 162 and 3029 differ, so startingPort becomes -1 and the port field
         // starts empty.
         for (int i = 1; i < ports.size(); ++i) {
            if (((Integer)ports.elementAt( 0 )).intValue() != ((Integer)ports.elementAt( i )).intValue()) {
               startingPort = -1;
               break;
            }
         }

         String    startingCommunity = (String) communities.elementAt( 0 );

         for (int i = 1; i < communities.size(); ++i) {
            if (!communities.elementAt( 0 ).equals( communities.elementAt( i ) )) {
               startingCommunity = ("");
               break;
            }
         }

         while (dialog.m_hostNameTF == null) {
            Thread.yield();
         }

         dialog.m_hostNameTF.setText( startingHost );

         if (startingPort == -1) {
            dialog.m_portTF.setText( "" );
         } else {
            dialog.m_portTF.setText( startingPort );
         }

         dialog.m_communityTF.setText( startingCommunity );
         
         if (dialog.doModal() == LxBaseEditingDialog.BTN_OK) {
            // A single edit that gives the client the host of another listed client is ignored,
            // as Add ignores that host, so the client is not removed and then never re-added.
            String    newHost = dialog.m_hostNameTF.getText().trim();
            if (!newHost.equals( startingHost ) && m_hosts.contains( newHost )) {
               return;
            }

            // Marks every originally selected client inactive first, then re-adds one client for
            // each with the edited values.
            for (int i = 0; i < selectedIndices.length; ++i) {
               deleteItemFromList( (String) hosts.elementAt( i ) );
            }

            for (int i = 0; i < selectedIndices.length; ++i) {
               String    host = dialog.m_hostNameTF.getText().trim();
               int    port = (int) dialog.m_portTF.getLongInt();
               String    community = dialog.m_communityTF.getText().trim();

               // Blank fields mean "keep the original": an empty host, a port of 0 or an empty
               // community is replaced by that client's own value. In a multiple edit the disabled
               // host field is always empty, so each client keeps its host.
               if (host.equals( "" )) {
                  host = (String) hosts.elementAt( i );
               }

               if (port == 0) {
                  port = ((Integer) ports.elementAt( i )).intValue();
               }

               if (community.equals( "" )) {
                  community = (String) communities.elementAt( i );
               }
               
               addItemToList( host, port, community );
            }
         }
      }
   }
   
   /**
    * Collects the selected hosts before deleting any of them, since each delete rebuilds the row
    * vectors and shifts the indices that are still pending.
    */
   private class DeleteButtonListener implements ActionListener {
      public void actionPerformed( ActionEvent event ) {
         int[]    selectedIndices = m_targetClients.getSelectedIndices();
         Vector    hosts = new Vector( selectedIndices.length );
         
         for (int i = 0; i < selectedIndices.length; ++i) {
            hosts.addElement(m_hosts.elementAt( selectedIndices[ i ] ) );
         }

         for (int i = 0; i < hosts.size(); ++i) {
            deleteItemFromList( (String) hosts.elementAt( i ) );
         }
      }
   }
   
   /**
    * Walks up the parent chain to the nearest LxDialog to show its wait cursor, then queues the
    * test on the subscription work queue so the remote call runs off the event thread.
    */
   private class TestButtonListener implements ActionListener {
      public void actionPerformed( ActionEvent event ) {
         Container    testPaneParent = getParent();
			while (testPaneParent instanceof LxDialog == false) {
				testPaneParent = testPaneParent.getParent();
			}

			((LxDialog) testPaneParent).showWaitCursor( true );
         LxMainViewerApp.getSubscriptionWorkQueue().invokeLater(new PerformClientTest());
      }
   }
   
   /* Tests the selected, licensed clients through the remote service and reports the results */
   private class PerformClientTest implements Runnable {
      /**
       * Tests only rows whose index is below the license count (or all rows when the count is -1),
       * which are the rows the renderer does not show in red.
       */
      public void run() {
         int[]    selectedIndexes = m_targetClients.getSelectedIndices();
         Vector    hosts = new Vector( selectedIndexes.length );
         Vector    ports = new Vector( selectedIndexes.length );
         Vector    communities = new Vector( selectedIndexes.length );

         for (int i = 0; i < selectedIndexes.length; ++i) {
            if (m_maxTargs == -1 || selectedIndexes[ i ] < m_maxTargs) {
               hosts.addElement(m_hosts.elementAt( selectedIndexes[ i ] ) );
               ports.addElement(m_ports.elementAt( selectedIndexes[ i ] ) );
               communities.addElement(m_communities.elementAt( selectedIndexes[ i ] ) );
            }
         }
         
         // When nothing qualifies, the wait cursor is removed and no service call is made.
         if (hosts.size() < 1) {
            SwingUtilities.invokeLater( new WaitCursorRemover() );
            
            return;
         }

         String    hostName = m_svcInfo.getServiceHostName();
         LxiServiceExecutionMgr    mgr = LxBroker.getServiceExecutionMgr();
         LxServiceId[]    serviceIds = mgr.findServiceId(
            "testTargetClients",hostName);

         if (serviceIds == null || serviceIds.length < 1) {
            LxLogMgr.logError(
               "ERROR: Unable to find service ID for service: testTargetClients"
               + " on host: " + hostName, "LxTargetClientsPanel.PerformClientTest.run");
            SwingUtilities.invokeLater( new WaitCursorRemover() );

            return;
         } // end of if (serviceIds == null || serviceIds.length < 1)
         
         // The service receives three parallel vectors: hosts, trap ports and communities, in
         // selection order.
         Serializable[] parms = new Serializable[]{hosts, ports, communities};
         LxServiceInvocationRequest req = new LxServiceInvocationRequest(serviceIds[0],parms);
         LxServiceInvocationResponse resp = null;
         Vector returnVec = null;

         int parmsLen = hosts.size();
         // The wait grows with the host count: 200 per host plus 8000 for each full group of ten,
         // on top of 60000. Example: 25 hosts gives 5000 + 2*8000 + 60000 = 81000; 9 hosts gives
         // 1800 + 0 + 60000 = 61800.
         int waitTime = ( parmsLen * 200 ) + ( parmsLen / 10 * 8000 ) + 60000;

         try {
           resp = mgr.invokeService(req,waitTime);
           LxLogMgr.log("Client Test pubdef: " + req.toString(), "LxTargetClientsPanel.PerformClientTest.run");
           returnVec = (Vector)resp.getResult().getReturnValue();
           
         } catch (Exception exc) {
           LxLogMgr.logError("Client Test invocation failed.", "LxTargetClientsPanel.PerformClientTest.run", null, exc);
         } finally {
            // The cursor removal is posted to the event thread on both success and failure.
            SwingUtilities.invokeLater( new WaitCursorRemover() );
         }

        String    titleFmt = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_TEST_DIALOG_TITLE);
        String[]    values = { LxProductResources.rb.getString(LxProductResources.GROUP_NAME_NOSYM) };
        final String    title = MessageFormat.format(titleFmt, values);
		  // Every result dialog is posted to the event thread with invokeLater because this method
		  // runs on the work queue thread.
		  final JFrame pFrame = LxSwingUtility.getRootJFrame();
        
        if (returnVec != null) {
          // The returned vector's size is taken as countOk, and the number of hosts sent minus
          // that size as countFail.
          int countOk = returnVec.size();
          int countFail = parmsLen - countOk;

            // A positive countFail is reported as an information message with that count.
            if (0 < countFail) {
              values = new String[1];
              values[0] = String.valueOf(countFail);
              final String    msgTxt = MessageFormat.format(LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_TEST_SUCCESS_TEXT), values);
              SwingUtilities.invokeLater(
                new Runnable() {
                  public void run() {
                    LxJOptionPane.showMessageDialogMLL( pFrame, msgTxt, title,
                      JOptionPane.INFORMATION_MESSAGE);
                  
                  } // end of public void run()
                } // end of new Runnable()
              ); //end of SwingUtilities.invokeLater(...
            
            } // end of if (0 < countFail)
            
            // When the vector has any elements, their toString values are joined with ", " into an
            // error message.
            if (0 < countOk) {
                StringBuffer    msgResult = new StringBuffer( 10 * countOk );
                for (int i = 0; i < countOk; ++i) {
                  msgResult.append(returnVec.elementAt( i ).toString());
                  if ( i < (countOk - 1)) {
                    msgResult.append(", ");
                  }
                } // end of for (int i = 0; i < countOk; ++i)
               values = new String[1];
               values[0] = msgResult.toString(); 

              final String    msgResultTxt = MessageFormat.format(LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_TEST_FAILED_TEXT), values );
              
              SwingUtilities.invokeLater(
                 new Runnable() {
                   public void run() {
                     LxJOptionPane.showMessageDialogMLL( pFrame, msgResultTxt, title,
                        JOptionPane.ERROR_MESSAGE);
                     
                   } // end of public void run()
                 } // end of new Runnable()
              ); //end of SwingUtilities.invokeLater(...
            } // end of if (0 < countOk)
            
        } else {
          // Result is null:
          LxLogMgr.logError("Client Test invocation returned null data!", "LxTargetClientsPanel.PerformClientTest.run");

          // A null result, whether the call threw or returned no value, shows the timeout text as
          // an error.
          final String    msgTxt = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_TEST_TIMEOUT_TEXT);

          SwingUtilities.invokeLater(
            new Runnable() {
              public void run() {
                   LxJOptionPane.showMessageDialogMLL( pFrame, msgTxt, title,
                        JOptionPane.ERROR_MESSAGE);
              
              } // end of public void run()
            } // end of new Runnable()
          ); //end of SwingUtilities.invokeLater(...
        
        } // end of if (returnVec != null)
     } // end of public void run()
   } // end of private class PerformClientTest implements Runnable
      
   /**
    * Finds the nearest enclosing LxDialog, as TestButtonListener does, and turns its wait cursor
    * off; it is always posted to the event thread.
    */
   private class WaitCursorRemover implements Runnable {
      public void run() {
         Container    parentContainer = LxTargetClientsPanel.this.getParent();
			while (parentContainer instanceof LxDialog == false) {
				parentContainer = parentContainer.getParent();
			}

			((LxDialog) parentContainer).showWaitCursor( false );
      }
   }

   /**
    * Re-evaluates the button states on every selection change.
    */
   private class SelectionListener implements ListSelectionListener {
      public void valueChanged( ListSelectionEvent event ) {
         setComponentState();
      }
   }
   
   /**
    * A double click with the left button triggers Edit through doClick, which does nothing while
    * the Edit button is disabled, that is, when no row is selected.
    */
   private class ListDblClickListener implements MouseListener {
      public void mouseClicked( MouseEvent event ) {
         if (event.getClickCount() >= 2 &&
              (event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
         {
            m_editClientButton.doClick();
         }
      }

      public void mousePressed( MouseEvent event ) {}
      public void mouseReleased( MouseEvent event ) {}
      public void mouseEntered( MouseEvent event ) {}
      public void mouseExited( MouseEvent event ) {}
   }

	/**
	 * Modal OK/Cancel dialog for entering a client's host, trap port and community. The three
	 * fields are package-visible so the panel's handlers can pre-fill them before doModal and read
	 * them afterwards.
	 */
	private static class LxClientEditingDialog extends LxBaseEditingDialog {
	   public static final int 	   ADD_ONLY = 0x01;
      public static final int       EDIT_SINGLE = 0x02;
      public static final int       EDIT_MULTIPLE = 0x03;
		JTextField	   m_hostNameTF;
		LxJTextFieldInt	   m_portTF;
		JTextField	   m_communityTF;
		private  Frame m_parentFrame;
		private boolean m_isEdit = false;
		private boolean m_isMultEdit = false;
	
		public LxClientEditingDialog(String title, int inputDialogType, Frame parent) {
			super( parent, title, true, TYPE_OK_AND_CANCEL );
			
			/* 
			  m_isEdit is true when editing a single client or multiple clients.
			  */
			switch (inputDialogType) {
			   // EDIT_MULTIPLE falls through into EDIT_SINGLE, so it sets both flags; ADD_ONLY
			   // matches neither case and leaves both false.
			   case EDIT_MULTIPLE:
			      m_isMultEdit = true;
			   case EDIT_SINGLE:
			      m_isEdit = true;
			      break;
			}
			
			m_parentFrame = parent;
			initialize();
		}

		/**
		 * Runs the checks in order and stops at the first failure, focusing and selecting the bad
		 * field. Only when all checks pass does it call the base onOK.
		 */
		protected void onOK() {
		   int    port = (int) m_portTF.getLongInt();
		   String    hostName = m_hostNameTF.getText().trim();
		   int    communityStrSize = m_communityTF.getText().trim().length();

			// The trap port must be 162 or within 1025..65535. In a multiple edit a port of 0
			// means "keep each client's own port" and is let through. Example: 80 fails, 162
			// passes, and 0 passes only in a multiple edit.
			if (((port < MIN_PORT && port != SNMP_TRAP_PORT) || port > MAX_PORT) && (!m_isMultEdit || (m_isMultEdit && port != 0))) {
				String    title = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INVALID_PORT_DLG_TITLE);
				String    msgDialogTxtReqPort = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INVALID_PORT_DLG_TEXT);
            String[][] parms = new String[][] {
			      { "{0}", ""+MIN_PORT }, { "{1}", ""+MAX_PORT }};
            msgDialogTxtReqPort = LxStringUtility.substitute(msgDialogTxtReqPort, parms);
            
				JOptionPane.showConfirmDialog(this, msgDialogTxtReqPort, title,
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

				m_portTF.requestFocus();
				m_portTF.selectAll();
				
				return;
			} else if (m_isMultEdit == false && LxValidator.networkNameIsValid(hostName) == false) {
				String    title = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INV_HOSTNAME_DLG_TITLE);
				String    messageText = LxSwingResources.rb.getString(LxSwingResources.INVALID_IPADDR_ERR_MSG);
				JOptionPane.showConfirmDialog(this, messageText, title,
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				m_hostNameTF.requestFocus();
				m_hostNameTF.selectAll();
				
				return;
			} else if (communityStrSize == 0 && m_isMultEdit == false) {
				String    title = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INV_COMMUNITY_DLG_TITLE);
				String    msgDialogTxtReqComm = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_INV_COMMUNITY_DLG_TEXT);
				JOptionPane.showConfirmDialog(this, msgDialogTxtReqComm, title,
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

				m_communityTF.requestFocus();
				m_communityTF.selectAll();
				
				return;
			} 
			super.onOK();
		}

		/**
		 * Builds the three labelled fields in one column and centres the dialog on its parent
		 * frame. It makes base-dialog button 1 the default button, so Enter triggers it.
		 */
		private void initialize() {
	      Font    fixedFont = LxSwingUtility.getFixedFont();
			m_hostNameTF = new JTextField( 32 );
			m_hostNameTF.setFont( fixedFont );
			String    messageText = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_PANEL_HOST_ENTRY_LABEL);
			LxDecoratedComponent    decoratedHostName = new LxDecoratedComponent( m_hostNameTF, messageText, "North");
			// m_isMultEdit is already set when this runs, because the constructor sets the flags
			// before calling initialize.
			if(m_isMultEdit == true){
				m_hostNameTF.setEnabled(false);
				m_hostNameTF.setEditable(false);
			}

			m_portTF = new LxJTextFieldInt( 1, 6 );
			m_portTF.setAllowZero( false );
			m_portTF.setAllowNegatives( false );
			messageText = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_TRAP_LABEL);
			LxDecoratedComponent    decoratedPort = new LxDecoratedComponent( m_portTF, messageText, "North");

			m_communityTF = new JTextField( 32 );
			m_communityTF.setFont( fixedFont );
			messageText = LxDeviceResources.rb.getString(LxDeviceResources.CLIENTS_COMMUNITY_LABEL);
			LxDecoratedComponent    decoratedCommunity = new LxDecoratedComponent( m_communityTF, messageText, "North");

			GridBagLayout    gridbag = new GridBagLayout();
			GridBagConstraints    constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.WEST;
			constraints.gridy = 0;
			constraints.gridx = 0;
			constraints.gridheight = 1;
			constraints.gridwidth = 1;
			constraints.weightx = 1.0;
			constraints.weighty = 0.0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets =  new Insets( 20, 20, 0, 20 );

			JPanel    p = new JPanel();
			p.setLayout( gridbag );
			p.add( decoratedHostName, constraints );
			constraints.gridy++;
			constraints.fill = GridBagConstraints.NONE;
			constraints.insets.top = 10;
			p.add( decoratedPort, constraints );
			constraints.gridy++;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets.bottom = 20;
			p.add(decoratedCommunity,constraints);

			setComponent( p );
			this.pack();
			
			LxGuiUtility.centerWindowOnComponent( this, m_parentFrame );
			this.getRootPane().setDefaultButton( getButton( 1 ) );
		}
	}
	
	/**
	 * Rows at or past the license count are drawn in red text on white, or in white on red when
	 * selected. Example: with 2 licenses, rows 0 and 1 look normal and row 2 onward is red.
	 */
	private class LxClientListCellRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
            
            if (m_maxTargs >= 0 && index >= m_maxTargs) {
                setBackground(isSelected ? Color.red : Color.white);
                setForeground(isSelected ? Color.white : Color.red);
            }
            return this;
        }
    }
}
