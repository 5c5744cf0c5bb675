/*
 * Gives bean tools a descriptor naming LxLogMgrDataCustomizer as the customizer class for
 * LxLogMgrData.
 */
package com.alvibex.dpg.log;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class LxLogMgrDataBeanInfo extends SimpleBeanInfo
{
    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(LxLogMgrData.class, LxLogMgrDataCustomizer.class);
    }
}
