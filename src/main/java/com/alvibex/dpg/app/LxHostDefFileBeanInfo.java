/*
 * Gives bean tools a descriptor pairing LxHostDefFile with LxHostDefFileCustomizer as its
 * customizer.
 */
package com.alvibex.dpg.app;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class LxHostDefFileBeanInfo extends SimpleBeanInfo
{
	@Override
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor( LxHostDefFile.class, LxHostDefFileCustomizer.class );
	}
}
