/*
 * Gives bean tools a descriptor that pairs the touch-tone provider with its customizer panel.
 */
package com.alvibex.dpg.paging;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class LxTouchToneTransportProviderBeanInfo extends SimpleBeanInfo
{
  public BeanDescriptor getBeanDescriptor()	
  {
    return new BeanDescriptor(LxTouchToneTransportProvider.class, LxTouchToneTransportProviderCustomizer.class);
	}
}
