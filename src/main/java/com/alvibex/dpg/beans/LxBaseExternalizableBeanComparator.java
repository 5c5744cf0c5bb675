/*
 * Orders beans by name with the default-locale Collator, placing null names first.
 */
package com.alvibex.dpg.beans;

import com.alvibex.dpg.utility.LxiComparator;

import java.text.Collator;

public final class LxBaseExternalizableBeanComparator implements LxiComparator {
	private static final Collator s_collator = Collator.getInstance();
	
	public int compare(Object a, Object b)
	{
		LxBaseExternalizableBean beanA = (LxBaseExternalizableBean)a;
		LxBaseExternalizableBean beanB = (LxBaseExternalizableBean)b;
		String nameA = beanA.getName();
		String nameB = beanB.getName();
		// For example, a null name against "x" gives -1, and two null names give 0.
		if (nameA == null || nameB == null)
			return nameA == null ? (nameB == null ? 0 : -1) : 1;
		return s_collator.compare(nameA, nameB);
	}
}
