/*
 * Names LxModemCustomizer as the customizer that bean tools use to edit LxModem beans.
 */
package com.alvibex.dpg.modem;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This describes/configures the bean.
 */
public class LxModemBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(LxModem.class, LxModemCustomizer.class);
	}
}
