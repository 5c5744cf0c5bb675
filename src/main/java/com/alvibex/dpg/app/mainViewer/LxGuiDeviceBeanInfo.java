/*
 * Tells JavaBeans introspection to use LxBaseGuiParentCustomizer as the customizer class for
 * LxGuiDevice beans.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eclipse.LxBaseGuiParentCustomizer;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This class defines the customizer bean for LxGuiDevice.
 *
 */
public class LxGuiDeviceBeanInfo extends SimpleBeanInfo {
    /**
     * Builds a new descriptor on every call.
     */
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(LxGuiDevice.class, LxBaseGuiParentCustomizer.class);
    }
}
