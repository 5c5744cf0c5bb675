package com.alvibex.dpg.messaging;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * <p>Use a customizer to make static management of the Transport Provider List easier</p>
 */
public class LxTransportProviderListBeanInfo extends SimpleBeanInfo
{
    /**
     * Makes bean tools edit the list through LxTransportProviderListCustomizer.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(LxTransportProviderList.class,
                LxTransportProviderListCustomizer.class);
    }
}
