package com.alvibex.dpg.beans;

import java.beans.BeanDescriptor;

/**
 * A bean descriptor that names two customizers: the full one and a small one for in-place
 * editing.
 */
public class LxMultipleCustomizerBeanDescriptor extends BeanDescriptor
{
    /**
     * Class of the small customizer.
     */
    private final Class m_smallCustomizerClass;

    /**
     * Creates the descriptor.
     *
     * @param beanClass the bean's class
     * @param customizerClass the full customizer's class
     * @param smallCustomizerClass the small customizer's class
     */
    public LxMultipleCustomizerBeanDescriptor(Class beanClass, Class customizerClass,
                                              Class smallCustomizerClass)
    {
        super(beanClass, customizerClass);
        m_smallCustomizerClass = smallCustomizerClass;
    }

    /**
     * Returns the class of the small customizer.
     */
    public Class getSmallCustomizerClass()
    {
        return m_smallCustomizerClass;
    }
}
