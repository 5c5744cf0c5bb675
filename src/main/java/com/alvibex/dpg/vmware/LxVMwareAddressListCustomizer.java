package com.alvibex.dpg.vmware;

import com.alvibex.dpg.beans.LxBaseDualExternalizableTableCustomizer;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.storedInfo.LxiExternalizable;

/**
 * The customizer for editing an address list
 *
 */
public class LxVMwareAddressListCustomizer extends
		LxBaseDualExternalizableTableCustomizer
{
	/**
	 * creates a new vmware address list customizer object.
	 *
	 * @param ai_addressBook   the address book holding the entries
	 */
	public LxVMwareAddressListCustomizer(LxAddressBook ai_addressBook)
	{
		super(LxAddressBookResources.rb.getString(62),
				LxEventReactMgrResources.rb.getString(158),
				LxEventReactMgrResources.rb.getString(160),
				ai_addressBook, LxVMwareAddress.class);
	}

	protected LxiExternalizable createNewElement()
	{
		LxVMwareAddress al_address = new LxVMwareAddress();
		al_address.setAddressBook((LxAddressBook) getMasterTable());

		return al_address;
	}

	protected void initElementForEdit(LxiExternalizable ai_element)
	{
		((LxVMwareAddress) ai_element).setAddressBook((LxAddressBook) getMasterTable());
	}
}
