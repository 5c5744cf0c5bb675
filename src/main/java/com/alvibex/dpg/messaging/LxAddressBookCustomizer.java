package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableTableCustomizer;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

import java.awt.Frame;

/**
 * This class is used to allow the user to configure an
 * LxAddressBook.
 */
public class LxAddressBookCustomizer
	extends LxBaseExternalizableTableCustomizer
{
    public LxAddressBookCustomizer()
    {
        // Resource strings 11 and 4 are used as the editor name and the element name.
        this(LxAddressBookResources.rb.getString(11),
             LxAddressBookResources.rb.getString(4));
    }
    
    public LxAddressBookCustomizer(String editorName, String elementName)
    {
        super(editorName, elementName);
    }

    /**
     * Check if new button can be enabled.
     *
     * @return		true if the address book knows at least one address class.
     */
    protected boolean isNewEnabled()
    {
        // The edited object must be an LxAddressBook. With no known address classes, no entry type
        // can be offered, so New stays disabled.
        return ((LxAddressBook)getObject()).getKnownAddressClasses().length > 0;
    }
    
	
	/**
	 * Create a new element.
     *
	 * @return The new Address Book Entry.
	 */
	protected LxiExternalizable createNewElement()
	{
		Frame f = LxGuiUtility.getFrame(this);
		LxAddressBook addressBook = ((LxAddressBook)getObject());
        
		LxiAddressBookEntry newElem = 
			LxNewAddressBookEntryGui.getNewAddressBookEntry(f, addressBook);
        
        //  hook up this Address Book Entry
        ((LxBaseAddress)newElem).setAddressBook(addressBook);
        
		return newElem;
	}
	
    
}// end public class LxAddressBookCustomizer
