package com.alvibex.dpg.beans;

import java.beans.BeanDescriptor;

/**
 * A bean that supplies its own bean descriptor (and with it its customizer class) instead of
 * the one found by introspection.
 */
public interface LxiBeanDescriptor
{
    /**
     * Returns the descriptor of this bean.
     */
    public BeanDescriptor getBeanDescriptor();
}
