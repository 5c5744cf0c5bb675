/*
 * Supplies JavaBeans metadata that ties LxEmailAddress to LxEmailAddressCustomizer for editing.
 */
package com.alvibex.dpg.email;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for the LxEmailAddress class.
 */
public class LxEmailAddressBeanInfo extends SimpleBeanInfo
{
    /**
     * Builds a fresh descriptor on every call.
     */
    public BeanDescriptor getBeanDescriptor()
    {  return new BeanDescriptor( LxEmailAddress.class, LxEmailAddressCustomizer.class);  }
}
