package com.alvibex.dpg.paging;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * LxPageTargetBeanInfo.java
 * 
 * Bean descriptor for use with page target objects. It directs the user to the class' custom
 * bean editor to use when invoking the properties dialog on instances of this class. It
 * defines only the preferred editor class.
 */
public class LxPageTargetBeanInfo extends SimpleBeanInfo {
	/**
	 * Overridden to specify the custom editor class for this type of object.
	 * 
	 * @return Requested bean description.
	 */
	public BeanDescriptor getBeanDescriptor() {
		// The Introspector finds this class by its name pattern. The second argument makes
		// LxPageTargetCustomizer the editor for page targets.
		return new BeanDescriptor(LxPageTarget.class,
				LxPageTargetCustomizer.class);
	}
}
