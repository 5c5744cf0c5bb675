package com.alvibex.dpg.vmware;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The bean info for a vmware transport provider
 *
 */
public class LxVMwareTransportProviderBeanInfo extends SimpleBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(LxVMwareTransportProvider.class,
                LxVMwareTransportProviderCustomizer.class);
    }
}
