/*
 * Registers LxModemListCustomizer as the customizer that bean tools use to edit an LxModemList.
 */
package com.alvibex.dpg.modem;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class LxModemListBeanInfo extends SimpleBeanInfo
{
   public BeanDescriptor getBeanDescriptor()
   {
      return new BeanDescriptor(LxModemList.class, LxModemListCustomizer.class);
   }
}
