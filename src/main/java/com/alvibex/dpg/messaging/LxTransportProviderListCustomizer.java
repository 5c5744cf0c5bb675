/*
 * Edits a transport provider list through the base table customizer, supplying how new elements
 * are made and when deletion is allowed. New providers are picked in a dialog from the provider
 * classes that the bean's address book offers for the bean's address class, so the bean must have
 * an address book attached. Deletion is refused while any address of that class still uses the
 * selected provider.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableTableCustomizer;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.swing.LxChooseDescriptiveClassDialog;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.utility.LxStringUtility;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>GUI customizer to edit a transport provider list</p>
 */
public class LxTransportProviderListCustomizer extends LxBaseExternalizableTableCustomizer
{
    public LxTransportProviderListCustomizer()
    {
        super(LxAddressBookResources.rb.getString(20),
                LxAddressBookResources.rb.getString(18));
    }

    protected LxiExternalizable createNewElement()
    {
        // The dialog is parented to this component's frame and offers only the classes listed for
        // the list's address class.
        LxiTransportProvider result = (LxiTransportProvider)
                LxChooseDescriptiveClassDialog.selectInstance(
                        LxGuiUtility.getFrame(this),
                        LxAddressBookResources.rb.getString(17),
                        getBean().getAddressBook().getTransportProviderClasses(
                                getBean().getAddressClass()),
                        null);

        return result;
    }

    protected boolean onDelete()
    {
        // search the address book for addresses with an assigned transport provider
        // of the currently selected one
        // if any address uses this tp, don't allow deletion
        // else, do normal deletion.

        LxiAddressBookEntry[] entries;
        Vector badAddrs;
        LxTransportProviderList tpl;

        tpl = getBean();

        // Only entries of the list's address class are searched for uses of the selected provider.
        entries = tpl.getAddressBook().getEntries(tpl.getAddressClass());
        if (getSelectedItem() instanceof LxiTransportProvider)
        {
            LxiTransportProvider tp = (LxiTransportProvider) getSelectedItem();
            badAddrs = new Vector();
            for (int i = 0; i < entries.length; i++)
            {
                // Compared by reference, so an address blocks deletion only if it holds this very
                // provider instance.
                if (entries[i].getTransportProvider() == tp)
                {
                    badAddrs.addElement(((LxBaseAddress) entries[i]).getName());
                }
            }
            // For example, two addresses using the provider produce a warning naming both, and the
            // method returns false without deleting.
            if (badAddrs.size() > 0)
            {
                // this tp is in use
                LxJOptionPane.showMessageDialogMLL(this,
                        MessageFormat.format(LxAddressBookResources.rb.getString(10),
                                tp.getName(),
                                LxStringUtility.toString(badAddrs)),
                        LxBasicGuiResources.rb.getString(27),
                        JOptionPane.WARNING_MESSAGE);
            }
            else
            {
                // this tp is not in use, delete.
                return super.onDelete();
            }
        }

        // Also reached when the selection is not a transport provider, so nothing is deleted in
        // that case.
        return false;
    }

    /**
     * <p>Return typed bean</p>
     */
    public final LxTransportProviderList getBean()
    {
        return (LxTransportProviderList) getObject();
    }

}
