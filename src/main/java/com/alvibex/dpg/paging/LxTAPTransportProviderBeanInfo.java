/*
 * Supplies JavaBeans introspection with a bean descriptor that pairs the TAP transport provider
 * class with its customizer panel, so bean editing tools open that panel.
 */
package com.alvibex.dpg.paging;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 JavaBeans customization support for the
 +{@link com.alvibex.dpg.paging.LxTAPTransportProvider}+ class.
 */

public class LxTAPTransportProviderBeanInfo extends SimpleBeanInfo
{
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(LxTAPTransportProvider.class,
                                  LxTAPTransportProviderCustomizer.class);
    }
}
