package com.alvibex.dpg.eclipse;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for an LxBaseGuiParent class. Its primary goal is to associate a 
 * customizer with the containing bean.
 */
public class LxBaseGuiParentBeanInfo extends SimpleBeanInfo
    {
    /**
    * Returns a bean descriptor associating LxBaseGuiParentCustomizer with LxBaseGuiParent.
    */
	public BeanDescriptor getBeanDescriptor()
        {
        // The Introspector reads this descriptor to find the customizer class for LxBaseGuiParent
        // beans.
        return(
            new BeanDescriptor(
                LxBaseGuiParent.class
                ,LxBaseGuiParentCustomizer.class
                )
            );
        }
	}
