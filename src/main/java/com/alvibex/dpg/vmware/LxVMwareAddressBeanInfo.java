package com.alvibex.dpg.vmware;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The bean info for the vmware addresses. This really just returns
 * the bean customizer
 */
public class LxVMwareAddressBeanInfo extends SimpleBeanInfo
{

    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(LxVMwareAddress.class, LxVMwareAddressCustomizer.class);
    }
}
