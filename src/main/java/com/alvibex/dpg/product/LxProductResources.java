/*
 * Supplies the product's English display strings as a resource bundle: integer constants name
 * slots in the contents array, getContents returns that array, and getLastIndex reports its
 * highest slot. The static rb field is obtained by calling getBundle with this class's name and
 * casting the result to LxBaseResourceBundle.
 */
package com.alvibex.dpg.product;

import com.alvibex.dpg.i18n.LxBaseResourceBundle;

/**
 * Resource bundle for the product in English.
 *
 */

public class LxProductResources extends LxBaseResourceBundle {
	
	/**
	 * Each constant is the position of its string in contents, so a new string must go at the
	 * matching position. INVALID_INDEX points at the null entry.
	 */
	public static final int INVALID_INDEX = 0;
	public static final int COMPANY_NAME = 1;
	public static final int COMPANY_NAME_NOSYM = 2;
	public static final int FAMILY_NAME = 3;
	public static final int FAMILY_NAME_NOSYM = 4;
	public static final int GROUP_NAME = 5;
	public static final int GROUP_NAME_NOSYM = 6;
	public static final int GROUP_NAME_ABBREV = 7;
	public static final int GROUP_NAME_ABBREV_SHORT = 8;
	public static final int GROUP_NAME_ABBREV_SHORTEST = 9;
	public static final int PRODUCT_NAME = 10;
	public static final int PRODUCT_NAME_NOSYM = 11;
	public static final int PRODUCT_NAME_ABBREV = 12;
	public static final int PRODUCT_NAME_ABBREV_SHORT = 13;
	public static final int PRODUCT_NAME_ABBREV_SHORTEST = 14;
	public static final int COPYRIGHT_NAME = 15;
	public static final int SERVICE_NAME = 16;
	public static final int COMPANY_WEBSITE = 17;
	public static final int PRODUCT_WEBSITE = 18;
	public static final int SUPPORT_OFFICE = 19;
	public static final int SUPPORT_EMAIL = 20;

	public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle((LxProductResources.class).getName());

	/** Resource strings, indexed by the constants above. */
	private static final String[] contents = {
		null,
		"Acme\u00ae", //$NON-NLS-1$
		"Acme", //$NON-NLS-1$
		"Acme MultiLink (TM)", //$NON-NLS-1$
		"MultiLink", //$NON-NLS-1$
		"Acme MultiLink (TM)", //$NON-NLS-1$
		"MultiLink", //$NON-NLS-1$
		"MultiLink", //$NON-NLS-1$
		"MultiLink", //$NON-NLS-1$
		"ML", //$NON-NLS-1$
		"Acme MultiLink (TM)", //$NON-NLS-1$
		"MultiLink", //$NON-NLS-1$
		"MultiLink", //$NON-NLS-1$
		"MultiLink", //$NON-NLS-1$
		"ML", //$NON-NLS-1$
		"Acme Corporation", //$NON-NLS-1$
		"AlvibexM", //$NON-NLS-1$
		"www.vendor.example", //$NON-NLS-1$
		"multilink.vendor.example", //$NON-NLS-1$
		"Technical Applications Support", //$NON-NLS-1$
		"support@vendor.example", //$NON-NLS-1$
	};

	@Override
	public String[] getContents() {
		// Returns the array itself, not a copy, so a caller that changes an entry changes the
		// bundle's string.
		return(contents);
	}

	@Override
	public int getLastIndex() {
		// With 21 entries this gives 20, which equals SUPPORT_EMAIL, the highest constant.
		return(contents.length - 1);
	}
}
