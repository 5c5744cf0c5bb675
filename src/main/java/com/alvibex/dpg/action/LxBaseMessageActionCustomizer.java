package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.gui.LxiListGui;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * base GUI for message-type actions (page, email, etc). For this type of action, there is an action
 * argument and an address book list to be edited
 * 
 * 
 */
abstract class LxBaseMessageActionCustomizer extends LxBaseActionCustomizer {

    private final String m_addressBookEntryListPropertyName;

    /**
     * Constructor
     * 
     * @param addressBookEntryListPropertyName the property name in the action bean for the address book
     *            property
     */
    LxBaseMessageActionCustomizer(String addressBookEntryListPropertyName) {
        super();
        m_addressBookEntryListPropertyName = addressBookEntryListPropertyName;
    }

    /**
     * Return this action's address book property list
     * 
     * @return the property list
     */
    protected abstract LxAddressBookEntryList getAddressBookEntryList();

    /**
     * Build the GUI for this type of action
     */
    @Override
    protected void initialize() {
        // Initialize the superclass
        super.initialize();

        // This is the top-most GUI - its layout is a gridbag
        setLayout(new GridBagLayout());

        // Add a name editing field
        addNameEditor(this);

        // Add a non-editable type label
        addTypeLabel(this);

        // Action's arguments
        StringBuffer sb = new StringBuffer(" ");
        // The title is padded with a space on each side so it does not touch the border line.
        sb.append(LxEventReactMgrResources.rb.getString(49));
        sb.append(" ");
        addArgumentEditor(sb.toString(), this, true);

        // The address book (via a customizer, not editor)
        JComponent c = (JComponent) LxBeanUtility.getSmallCustomizer(getAddressBookEntryList());
        // The row count is limited to 3 only for customizers that implement LxiListGui.
        if (c instanceof LxiListGui) {
            ((LxiListGui) c).setVisibleRowCount(3);
        }
        // The buffer is reused for the second title.
        sb.setLength(0);
        sb.append(" ");
        sb.append(LxEventReactMgrResources.rb.getString(50));
        sb.append(" ");
        c.setBorder(BorderFactory.createTitledBorder(sb.toString()));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // The argument panel was added with weighty .5 against 1.0 here, so extra height splits
        // about 1:2 in favour of the address book.
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        this.add(c, gbc);

    }

}
