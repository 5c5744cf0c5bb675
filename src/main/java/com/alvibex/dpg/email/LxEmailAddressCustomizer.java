package com.alvibex.dpg.email;

import com.alvibex.dpg.messaging.LxBaseAddressCustomizer;

/**
 * This class provides a Customizer for LxEmailAddress classes.
 */
public class LxEmailAddressCustomizer extends LxBaseAddressCustomizer
{
	/**
	 * Creates a new instance of LxEmailAddressCustomizer.
	 */
	public LxEmailAddressCustomizer()
	{  super( new Class[] { LxSMTPTransportProvider.class } , LxSMTPTransportProvider.class);  }
}
