package com.alvibex.dpg.email;

import com.alvibex.dpg.beans.LxBaseDualExternalizableTableCustomizer;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

/**
 * Customizer for an LxEmailAddressList.
 */
public class LxEmailAddressListCustomizer extends LxBaseDualExternalizableTableCustomizer 
{
	/**
	 * Constructor.
	 */
	public LxEmailAddressListCustomizer( LxAddressBook addressBook )
	{
		// The address book passed here is the master table; createNewElement and
		// initElementForEdit cast getMasterTable() back to LxAddressBook.
		super( LxAddressBookResources.rb.getString( 3 ),
			   LxEventReactMgrResources.rb.getString( 59 ),
			   LxEventReactMgrResources.rb.getString( 60 ),
			   addressBook, LxEmailAddress.class );
	}
	
	/**
	 * Returns a new <span class="input">LxiExternalizable</span> of the class whose data is 
	 * represented by the table being edited.
	 */
	protected LxiExternalizable createNewElement()
	{  
		LxEmailAddress newEmailAddress = new LxEmailAddress();
		// Every new entry is bound to the book being edited, so it resolves against the same book
		// as entries prepared by initElementForEdit.
		newEmailAddress.setAddressBook( (LxAddressBook)getMasterTable() );
		return newEmailAddress;
	}
		
	/**
	 * Prepares an element for editing. 
	 * @param elementToPrepare <span class="input">LxiExternalizable</span> to be prepared for editing.
	 */
	protected void initElementForEdit( LxiExternalizable elementToPrepare )
	{  ( (LxEmailAddress)elementToPrepare ).setAddressBook( (LxAddressBook)getMasterTable() );  }
}
