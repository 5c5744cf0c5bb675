package com.alvibex.dpg.vmware;

import com.alvibex.dpg.messaging.LxBaseAddressCustomizer;

/**
 * The customizer for editing a vmware address entry
 */
public class LxVMwareAddressCustomizer extends LxBaseAddressCustomizer
{
	/**
	 * creates a new LxVMwareAddressCustomizer object.
	 */
	public LxVMwareAddressCustomizer()
	{
		super(new Class[]
		{
			LxVMwareTransportProvider.class
		}, LxVMwareTransportProvider.class);
	}
}
