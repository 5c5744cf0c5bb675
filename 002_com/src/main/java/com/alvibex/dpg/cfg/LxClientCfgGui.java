package com.alvibex.dpg.cfg;

import com.alvibex.dpg.comm.LxCommService;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.event.LxFeatureAlertType;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxQuestionImage;
import com.alvibex.dpg.gui.LxStopImage;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.util.LxSortUtils;

import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * LxClientCfgGui allows the administrator to enter remote client names
 * and to manage a list of the clients.
 */
public class LxClientCfgGui extends LxBaseCfgGui
{
    private LxCfgEditor m_parent; //used as the parent of dialogs
    private LxClientCfgData m_cfgData;

    private TextField m_newClientTxtbox; //used to enter a new client name/ip
    private Button m_addButton;
    private Button m_replaceButton;
    private Button m_deleteButton;
   private Button m_testButton;
    private Button m_licenseButton;
    private List m_clientLstbox;  //contains client names/ips

    /**
     * File part of the m1 URLs built by the Test button, used for both the source and each
     * destination. LxClientCfgTest uses "Test.clients" instead.
     */
    private static final String URL_FILENAME = "Test";

    /**
     * Creates an instance of LxClientCfgGui.
     *
     * "m_cfgData" is created within this constructor.
     */
    protected LxClientCfgGui(LxCfgEditor parent)
    {
        m_parent = parent;
        m_cfgData = new LxClientCfgData(parent);

        final ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        final GridBagLayout layout = new GridBagLayout();
        // One constraints object is reused for every component. setConstraints copies its current
        // values, so any field not reset below carries over to the next component.
        final GridBagConstraints constrs = new GridBagConstraints();
        setLayout(layout);

        //fixed width font for the text box and the list
        final Font fixedWidthFont = LxGuiUtility.getFixedFont();

        //m_newClientTxtbox
        Label tempcomp = new Label(rb.getString("ClntNamIpLbl"));
        constrs.anchor = GridBagConstraints.SOUTHWEST;
        constrs.fill = GridBagConstraints.NONE;
        constrs.gridx = 0;
        constrs.gridy = 0;
        constrs.gridheight = 1;
        constrs.weightx = 0.45;
        constrs.weighty = 00.0;
        layout.setConstraints(tempcomp, constrs);
        add(tempcomp);

        //add the license button
        m_licenseButton = new Button(rb.getString("Licenses"));
        // Fill NONE and weights 0.45/0.0 carry over from the label above.
        constrs.anchor = GridBagConstraints.WEST;
        constrs.gridx = 0;
        constrs.gridy = 2;
        constrs.gridheight = 1;
        layout.setConstraints(m_licenseButton, constrs);
        add(m_licenseButton);

        m_newClientTxtbox = new TextField("", 10);
        m_newClientTxtbox.setFont(fixedWidthFont);
        constrs.anchor = GridBagConstraints.NORTHWEST;
        constrs.fill = GridBagConstraints.HORIZONTAL;
        constrs.gridx = 0;
        constrs.gridy = 1;
        constrs.gridheight = 1;
        layout.setConstraints(m_newClientTxtbox, constrs);
        add(m_newClientTxtbox);

        //m_addButton
        Panel panel = new Panel(new GridLayout(0, 1, 0, 10));
        // The panel above has one column with any number of rows, with a 10-pixel gap between the
        // Add, Replace and Delete buttons.
        constrs.anchor = GridBagConstraints.NORTH;
        constrs.fill = GridBagConstraints.HORIZONTAL;
        constrs.gridx = 1;
        constrs.gridy = 1;
        constrs.gridheight = 2;
        constrs.insets.left = 10;
        constrs.insets.right = 10;
        constrs.weightx = 0.1;
        constrs.weighty = 0.25;
        layout.setConstraints(panel, constrs);
        add(panel);

        m_addButton = new Button(rb.getString("Add") + " ->");
        panel.add(m_addButton);
        m_replaceButton = new Button(rb.getString("Replace") + " ->");
        panel.add(m_replaceButton);
        m_deleteButton = new Button(rb.getString("Delete"));
        panel.add(m_deleteButton);

        //add the test button
        m_testButton = new Button(rb.getString("Test"));
        // Fill HORIZONTAL, the 10-pixel side insets and the weights 0.1/0.25 carry over from the
        // button panel.
        constrs.anchor = GridBagConstraints.SOUTH;
        constrs.gridx = 1;
        constrs.gridy = 3;
        constrs.gridheight = 1;
        layout.setConstraints(m_testButton, constrs);
        add(m_testButton);

        //m_clientLstbox
        tempcomp = new Label(rb.getString("SdClientsLbl"));
        constrs.anchor = GridBagConstraints.SOUTHWEST;
        constrs.fill = GridBagConstraints.NONE;
        constrs.gridx = 2;
        constrs.gridy = 0;
        constrs.gridheight = 1;
        // Side insets go back to zero here so the list column does not inherit the panel's
        // margins.
        constrs.insets.left = 0;
        constrs.insets.right = 0;
        constrs.weightx = 0.45;
        constrs.weighty = 00.0;
        layout.setConstraints(tempcomp, constrs);
        add(tempcomp);

        // Ten visible rows with multiple selection, so Delete and Test act on every selected
        // client, while Replace needs exactly one.
        m_clientLstbox = new List(10, true);
        m_clientLstbox.setFont(fixedWidthFont);
        constrs.anchor = GridBagConstraints.NORTHWEST;
        constrs.fill = GridBagConstraints.BOTH;
        constrs.gridx = 2;
        constrs.gridy = 1;
        constrs.gridheight = 3;
        layout.setConstraints(m_clientLstbox, constrs);
        add(m_clientLstbox);

        //register GUI listeners
        m_addButton.addActionListener(new AddButtonListener());
        m_replaceButton.addActionListener(new ReplaceButtonListener());
        m_deleteButton.addActionListener(new DeleteButtonListener());
        m_testButton.addActionListener(new TestButtonListener());
        m_clientLstbox.addItemListener(new SelectionListener());
        m_clientLstbox.addActionListener(new ListDblClickListener());
        m_licenseButton.addActionListener(new LicenseButtonListener());

        // The list must be filled before the license check, because the check counts the list's
        // items.
        loadAllData(); //fill the GUI components

        checkTotalClients();  //warn if the number of clients exceeds the license
    }

    /**
     * Check total number of clients to see if it exceeds the max allowed
     * for this product.  If so, then tell the user to delete some clients,
     * otherwise the license doesn't agree with the config file.
     */
    public void checkTotalClients()
    {
        final ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

        //The m1 license has a capablity for an allowed number of client nodes.
        final int maxClients = LxLicensedCapabilityUtils.getMaxM1Targets();
        final int config_m1clients = m_clientLstbox.getItemCount();
        // A limit of -1 means no limit. The warning appears only for a real limit that the list
        // exceeds, e.g. limit 5 with 7 clients.
        if (config_m1clients > maxClients && maxClients != -1)
        {
            final String xcdMaxClients = Integer.toString(maxClients);
            final String currClients = Integer.toString(config_m1clients);
            final String part4 = rb.getString("ClntLicDelMsg");
            final String part5 = rb.getString("ClntLicUpgMsg");
            final String errmsg1 = rb.getString("ClntLicErrMsg1");
            final String errmsg2 = rb.getString("ClntLicErrMsg2");
            final String errmsg3 = rb.getString("ClntLicErrMsg3");
            final String prodName = LxProductResources.rb.getString(1);
            final String licName = LxProductResources.rb.getString(4);
            // The five bundle strings are joined into one pattern before formatting, so {0}
            // product name, {1} license name, {2} current count and {3} limit may appear in any of
            // them. With 7 clients and limit 5, {2} is "7" and {3} is "5".
            final String fullmsg = MessageFormat.format(errmsg1 + errmsg2 + errmsg3 + part4 + part5, prodName, licName, currClients, xcdMaxClients);
            final String title = rb.getString("ClntLicXcdTitl");
            final Image stopImg = LxStopImage.getImage();
            final LxMessageBox msgbox = new LxMessageBox(m_parent, title, fullmsg, 1, 1, stopImg, true);
            LxGuiUtility.centerWindowOnWindow(msgbox, m_parent);
            msgbox.show();
        }

        // Add is re-evaluated whether or not the warning was shown.
        enableAdd();
    } //checkTotalClients()

    /**
     * Enables Add only while one more client fits the license: always when the limit is -1,
     * otherwise while the count is below it. With limit 5, Add is on at 4 clients and off at 5.
     * The Add handler does not check the limit itself, so this button state is the only guard.
     */
    public void enableAdd()
    {
        final int maxClients = LxLicensedCapabilityUtils.getMaxM1Targets();
        final int config_m1clients = m_clientLstbox.getItemCount();
        final boolean enableAdd = (maxClients != -1 && config_m1clients < maxClients) || maxClients == -1;
        m_addButton.setEnabled(enableAdd);
    } //enableAdd()

    /**
     * Sets the state of each GUI component.
     */
    protected void setComponentState()
    {
        // Replace needs exactly one selection because it works on getSelectedIndex(), which
        // returns -1 when several items are selected.
        final int[] selections = m_clientLstbox.getSelectedIndexes();
        final boolean msgSelected = (selections.length > 0);

        m_deleteButton.setEnabled(msgSelected);
        m_testButton.setEnabled(msgSelected);

        if (msgSelected && selections.length == 1) {
            m_replaceButton.setEnabled(true);
        } else {
            m_replaceButton.setEnabled(false);
        }

    } //setComponentState()

    /**
     * Sets the GUI components from our member data.
     */
    protected void loadAllData()
    {
        // The list is cleared first so reloading does not duplicate entries. List positions must
        // match the order of m_cfgData.getClients(), since Replace and Delete pass list indexes to
        // m_cfgData.
        m_clientLstbox.removeAll();

        final Vector addresses = m_cfgData.getClients();
        final Enumeration enumAddr = addresses.elements();
        while (enumAddr.hasMoreElements())
        {
            final String clientName = (String)enumAddr.nextElement();
            m_clientLstbox.add(clientName);
        }

        setComponentState();
    } //loadAllData()

    /**
     * Verifies all data for this tab.
     *
     * @return boolean true if all data is successfully validated
     *                        or false if data is not valid
     */
    protected boolean validateData()
    {
        return m_cfgData.validate();
    } //validateData()

    /**
     * Saves the data.
     *
     * @return boolean true if data saved successfully
     *                 false if data not saved successfully.
     */
    protected boolean saveData()
    {
        return m_cfgData.save();
    } //saveData()


////////////////////////////////////////////////////////////////////////

    /**
     * Handles the call back when the license button is pressed.
     *
     */
    private class LicenseButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            final LxCfgLicense licensedlg = new LxCfgLicense(m_parent, LxClientCfgGui.this);
            licensedlg.show();
            // The limit is read again once show() returns, so Add follows the license as it stands
            // after the dialog.
            enableAdd();
        }
    } //inner class LicenseButtonListener

    /**
     * Handles the call back when the Add button is pressed.
     *
     * Note: The client name is a hostname or ip address.
     *
     *       Multicast, limited broadcast and all-zero addresses are rejected.
     *       Names that cannot be resolved are accepted.
     */
    private class AddButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            final String newClientName = m_newClientTxtbox.getText().trim();

            if (newClientName.length() == 0) return;

            boolean invalidName = true;
            InetAddress inetAddress = null;
            try {
                // getByName takes a literal address or looks up a hostname. An unknown name throws
                // UnknownHostException and is accepted below.
                inetAddress = InetAddress.getByName(newClientName);
                if (inetAddress.isMulticastAddress())
                {
                    invalidName = true;
                } else {
                    byte[] addressBytes = inetAddress.getAddress();
                    if (addressBytes[0] == (byte)255 && addressBytes[1] == (byte)255 &&
                        addressBytes[2] == (byte)255 && addressBytes[3] == (byte)255)
                    {
                        invalidName = true;
                    } else if (addressBytes[0] == (byte)0 && addressBytes[1] == (byte)0 &&
                               addressBytes[2] == (byte)0 && addressBytes[3] == (byte)0)
                    {
                        invalidName = true;
                    } else {
                        invalidName = false;
                    }
                }
            } catch(UnknownHostException uhe) {
                invalidName = false; //unresolved names are accepted
            }

            if (invalidName)  //if the address is multicast, broadcast or all zeros
            {
                final String msg = MessageFormat.format(LxGuiResources.rb.getString("ClientInvalid"), newClientName);
                final Image errImg = LxStopImage.getImage();
                LxMessageBox msgdlg = new LxMessageBox(m_parent, LxGuiResources.rb.getString("Error"), msg, 1, 1, errImg, true);
                LxGuiUtility.centerWindowOnWindow(msgdlg, m_parent);
                msgdlg.show();
                return;
            }

            //if the new client is not already in the list then add it
            final int numClients = m_clientLstbox.getItemCount();
            // Duplicates are matched on text, ignoring case, so a hostname and its own IP address
            // are both added. A duplicate is dropped without a message.
            boolean duplicateClient = false;
            for (int i = 0; i < numClients; i++)
            {
                if (newClientName.equalsIgnoreCase(m_clientLstbox.getItem(i)))
                {
                    duplicateClient = true;
                    break;
                }
            } //for

            if (!duplicateClient)
            {
                // The item count before adding is the new item's index, e.g. with 3 clients the
                // new one goes to index 3.
                int selectedClientIndex = m_clientLstbox.getItemCount();
                m_clientLstbox.add(newClientName);
                m_clientLstbox.makeVisible(selectedClientIndex);

                // Both the list and m_cfgData are appended so their indexes stay aligned.
                m_parent.dataModified();
                m_cfgData.addClient(newClientName);
                enableAdd();
                // Focus returns to the text box with its text selected, so typing the next name
                // replaces it.
                m_newClientTxtbox.requestFocus();
                m_newClientTxtbox.selectAll();
            }

        }
    } //inner class AddButtonListener

    /**
     * Handles the call back when the Replace button is pressed.
     */
    private class ReplaceButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            final String newClientName = m_newClientTxtbox.getText().trim();

            if (newClientName.length() == 0) return;

            // The check includes the selected entry itself, so replacing a client with the same
            // name, in any case, does nothing.
            final int numClients = m_clientLstbox.getItemCount();
            boolean duplicateClient = false;
            for (int i = 0; i < numClients; i++)
            {
                if (newClientName.equalsIgnoreCase(m_clientLstbox.getItem(i)))
                {
                    duplicateClient = true;
                    break;
                }
            }
            if (!duplicateClient)
            {
                // This is -1 when no item or several items are selected, and then nothing changes.
                int selectedClientIndex = m_clientLstbox.getSelectedIndex();
                if (selectedClientIndex >= 0)
                {
                    m_cfgData.replaceClient(newClientName, selectedClientIndex);
                    // The entry is removed and re-added at the same index, then selected again
                    // because removal drops its selection.
                    m_clientLstbox.remove(selectedClientIndex);
                    m_clientLstbox.add(newClientName, selectedClientIndex);
                    m_clientLstbox.makeVisible(selectedClientIndex);
                    m_clientLstbox.select(selectedClientIndex);

                    m_parent.dataModified();
                    setComponentState();
                }
            }

        }
    } //inner class ReplaceButtonListener

    private class DeleteButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            final int[] selectedClients = m_clientLstbox.getSelectedIndexes();
            LxSortUtils.ascending(selectedClients); //the loop below processes the largest index first

            ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
            // This assumes at least one selection, and the Delete button is enabled only then. The
            // arguments are {0} the count and {1} the lowest selected name.
            final Object objs[] = { new Integer(selectedClients.length), m_clientLstbox.getItem(selectedClients[0]) };

            final String titl = MessageFormat.format(rb.getString("ClntDelTitl"), objs);
            final String msg = MessageFormat.format(rb.getString("ClntDelMsg"), objs);
            final Image msgImg = LxQuestionImage.getImage();
            LxMessageBox dlg = new LxMessageBox(LxGuiUtility.getFrame(m_clientLstbox), titl, msg, 3, 4, msgImg);
            int choice = dlg.doModal();
            dlg = null;
            // Any result other than 3 leaves the clients unchanged.
            if (choice != 3) return;

            //Delete the selected clients
            for (int i = selectedClients.length - 1; i >= 0; i--)
            {
                // Deleting from the highest index down keeps the remaining indexes valid. With {1,
                // 3}, index 3 goes first; removing 1 first would shift the old 3 to 2.
                m_cfgData.deleteClient(selectedClients[i]);
                m_clientLstbox.remove(selectedClients[i]);
                m_parent.dataModified();
            }

            setComponentState();
            enableAdd();
        }
    } //inner class DeleteButtonListener

    /**
     * Handles when the Test button is pressed.  A test alert is sent
     * to each selected client.
     */
    private class TestButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            final int[] selectedClients = m_clientLstbox.getSelectedIndexes();

            //create a dummy feature alert message
            final LxFeature feature = LxFeature.getLxFeature(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(), null);
            URL srcurl = null;
            try {
                final String myaddr = InetAddress.getLocalHost().getHostAddress(); //our address
                srcurl = new URL("m1", myaddr, URL_FILENAME);
            } catch(Exception e) {
                LxLogMgr.logException(e, "LxClientCfgGui cannot build source URL.");
                return;
            }
            // The alert keeps this source URL, and srcurl is reused for the destinations below. A
            // failure building the source aborts the whole test.
            final LxFeatureAlert testAlert = new LxFeatureAlert(feature, srcurl, LxFeatureAlertType.SYSTEM_TEST);

            // Holds Strings in the platform 6 remote branch, because they are written to the list
            // file that LxClientCfgTest reads back as Strings. In the other branch it holds URLs.
            Vector v_destinationURLs = new Vector();
            for (int i = 0; i < selectedClients.length; i++)
            {
                final String cfgName = (String)m_clientLstbox.getItem(selectedClients[i]); //hostname or ip addr

                //on target platform 6 the test is run remotely through execRemote()
                if (LxPlatform.getTargetPlatform() == 6 &&
                    !LxPlatform.isExecTargetPlatform())
                {
                    //add unexpanded name to collector
                    v_destinationURLs.addElement(cfgName);

                } else {

                    try {
                        final InetAddress inetAddr = InetAddress.getByName(cfgName);
                        final String ipaddr = inetAddr.getHostAddress();  //use ipaddr in case cfgName is a hostname
                        srcurl = new URL("m1", ipaddr, URL_FILENAME);
                    } catch(Exception e) {

                        //a name that cannot be resolved is used only if it is already a URL
                        boolean cannot_expand = true;
                        try {
                            srcurl = new URL(cfgName);
                            cannot_expand = false;
                        } catch(MalformedURLException mue) {
                            cannot_expand = true; //dest cannot be expanded
                        }
                        if (cannot_expand) {
                            Object[] objs = { cfgName };
                            // A bad name gets its own error and is skipped, and the other names
                            // are still tested.
                            m_parent.errorMessageBox("BadClnt_Msg", objs);
                            continue; //skip to next iteration
                        }

                    } //try
                    v_destinationURLs.addElement(srcurl);
                }
            } //for

            // With no usable destination nothing is sent and no summary is shown.
            if (v_destinationURLs.size() > 0) {
                if (LxPlatform.getTargetPlatform() == 6 &&
                    !LxPlatform.isExecTargetPlatform())
                {
                    try {
                        // The list file must be written before the remote run starts, since that
                        // run reads its clients from it. A write failure stops here.
                        LxClientCfgTest.setClientList(v_destinationURLs);
                    } catch(Exception e) {
                        LxLogMgr.logException(e, "LxClientCfgGui cannot store client list.");
                        m_parent.errorMessageBox("StatusSendErr", null);
                        return;
                    }

                    try {
                        // This path shows no count message; the remote run prints its result on
                        // its own console.
                        LxClientCfgTest.execRemote();
                    } catch(IOException e) {
                        LxLogMgr.logException(e, "LxClientCfgGui cannot start client test.");
                        m_parent.errorMessageBox("StatusSendErr", null);
                        return;
                    }

                } else {
                    try {
                        final LxCommService commService = LxCommService.getCommService();
                        commService.sendAlert(testAlert, v_destinationURLs);
                        // The count is the number of destinations handed to sendAlert.
                        Object[] objs = { new Integer(v_destinationURLs.size()) };
                        m_parent.infoMessageBox("ClntSent_Msg", objs);
                    } catch(Exception e) {
                        LxLogMgr.logException(e, "Error sending Test alerts.");
                        m_parent.errorMessageBox("StatusSendErr", null);
                    }
                }
            }
        }
    } //inner class TestButtonListener

    /**
     * Handles the call back when a list item is selected or deselected.
     */
    private class SelectionListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent evt)
        {
            setComponentState();
        }
    } //inner class SelectionListener

    /**
     * Handles the call back when a list item is double clicked.
     */
    private class ListDblClickListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // The action command of a List double-click is the item text, so the entry can be
            // edited and then applied with Replace.
            m_newClientTxtbox.setText(evt.getActionCommand());
        }
    } //inner class ListDblClickListener

} //class LxClientCfgGui
