/*
 * A VMware address entry that keeps all its data in the base address class and only supplies its
 * own resource-bundle texts for the display name, description and duplicate-entry error.
 */
package com.alvibex.dpg.vmware;

import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.messaging.LxBaseAddress;

/**
 * This class stores the information for the VMware address.
 *
 */
public class LxVMwareAddress extends LxBaseAddress
{
	static final long serialVersionUID = 5964756491445274896L;	

    public String getClassDisplayName()
    {
        return LxAddressBookResources.rb.getString(62);
    }

    public String getClassDisplayDescription()
    {
        return LxAddressBookResources.rb.getString(64);
    }

	
    @Override
	public String getDuplicateEntryErrorMsg()
	{
		return LxAddressBookResources.rb.getString(63);
	}
 }
