package com.alvibex.dpg.log;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
Provides Bean information for a <tt>LxTextFileLogger</tt>.
*/
public class LxTextFileLoggerBeanInfo
       extends SimpleBeanInfo
{


/**
Returns the bean descriptor.
<p>
@return	The descriptor.
*/
public BeanDescriptor getBeanDescriptor()
{
	// This ties LxTextFileLoggerCustomizer to the bean, so bean tools use it as the editor for
	// LxTextFileLogger.
	return new BeanDescriptor(LxTextFileLogger.class,LxTextFileLoggerCustomizer.class);
}


}


/*
** end of file
*/
