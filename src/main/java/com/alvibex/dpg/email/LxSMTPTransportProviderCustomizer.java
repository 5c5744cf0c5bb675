package com.alvibex.dpg.email;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTextField;

/**
 * This class represents a user interface panel that supports editing of the
 * configuration of an SMTP email server transport provider.
 */

public class LxSMTPTransportProviderCustomizer extends LxBaseValidatingCustomizer {
    /**	Human readable name - most user friendly name allowed on most systems. */
    private JTextField m_name;
    /**	The mail server name used for outgoing email notification. */
    private JTextField m_serverName;
    /**	The return address used in outgoing email delivery. */
    private JTextField m_returnAddress;

    /***************************************************
     * Initialize this component and its fields and
     * listeners.
     ***************************************************/
    @Override
    protected synchronized void initialize() {
        // Base initialization runs first, before any field below is filled from getBean().
        super.initialize();
        //Name
        m_name = new JTextField(getBean().getName(),25);
        String nameWord = LxSwingResources.rb.getString(22);
        LxDecoratedComponent name = new LxDecoratedComponent(m_name, nameWord,
                                                            "North");
        //Email Server Name(TCP and DNS)
        m_serverName = new JTextField(getBean().getMailServer(),25);
        String serverWord =
                LxAddressBookResources.rb.getString(6);
        LxDecoratedComponent serverName = new LxDecoratedComponent(m_serverName,
                                                                    serverWord,
            "North");
        //Return address
        m_returnAddress = new JTextField(getBean().getReturnAddress(),25);
        String returnWord =
                LxAddressBookResources.rb.getString(7);
        LxDecoratedComponent returnAddress = new LxDecoratedComponent(m_returnAddress,
                                                                        returnWord,
            "North");

        //do panel layout
        setLayout(new GridBagLayout());
        // One constraint object is reused for all three rows, so a change made for one row carries
        // over to every row added after it.
        GridBagConstraints lay = new GridBagConstraints();
        lay.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after each component, so the three fields stack vertically and
        // HORIZONTAL fill stretches each to the panel width.
        lay.gridwidth = GridBagConstraints.REMAINDER;
        lay.insets.top=5;
        lay.insets.left=5;
        lay.insets.bottom=5;
        lay.insets.right=5;
        add(name,lay);
        // Only the first row keeps a 5-pixel top inset; later rows are spaced by the 5-pixel
        // bottom inset of the row above.
        lay.insets.top=0;
        add(serverName,lay);
        add(returnAddress,lay);

        //add listeners
        //Name
        m_name.getDocument().addDocumentListener(
                new LxBaseCustomizer.LxConditionalUpdateDocumentListener("name",m_name));
        // Each field gets a document listener and a validator under the same property name, so the
        // two strings must stay in step.
        this.addVetoableChangeListener(
                new LxBaseCustomizer.LxTextValidator("name",m_name));
        //Mail server name
        m_serverName.getDocument().addDocumentListener(
                new LxBaseCustomizer.LxConditionalUpdateDocumentListener("mailServer",m_serverName));
        this.addVetoableChangeListener(
                new LxBaseCustomizer.LxTextValidator("mailServer",m_serverName));
        //Return address
        m_returnAddress.getDocument().addDocumentListener(
                new LxBaseCustomizer.LxConditionalUpdateDocumentListener("returnAddress",m_returnAddress));
        this.addVetoableChangeListener(
                new LxBaseCustomizer.LxTextValidator("returnAddress",m_returnAddress));
    }
    
    /**
     * The edited object must be an LxSMTPTransportProvider; any other type fails here with a
     * ClassCastException.
     */
    protected final LxSMTPTransportProvider getBean() {
        return (LxSMTPTransportProvider)getObject();
    }
}
