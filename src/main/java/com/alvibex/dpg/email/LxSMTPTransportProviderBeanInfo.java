/*
 * Supplies JavaBeans metadata that ties LxSMTPTransportProvider to its customizer for editing in
 * bean tools.
 */
package com.alvibex.dpg.email;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for the LxSMTPTransportProvider class.
 */
public class LxSMTPTransportProviderBeanInfo extends SimpleBeanInfo
{
	/**
	 * Builds a fresh descriptor on every call.
	 */
	public BeanDescriptor getBeanDescriptor()
	{  return new BeanDescriptor( LxSMTPTransportProvider.class, LxSMTPTransportProviderCustomizer.class);  }
}
