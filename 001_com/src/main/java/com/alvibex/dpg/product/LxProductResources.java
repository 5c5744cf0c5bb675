package com.alvibex.dpg.product;

import com.alvibex.dpg.i18n.LxBaseResourceBundle;

/**
 * This encapsulates resources (information) covering name of the product,
 * organization, etc.  It is used whenever information that implies any of these
 * is needed.
 * <p>
 * The elements are accessed by index via the constants defined below.
 */
public class LxProductResources
extends LxBaseResourceBundle
{
    // To access the getString ability of LxBaseResourceBundle, a rb
    // (ResourceBundle) member needs to be instantiated.
    public static LxBaseResourceBundle rb =
        (LxBaseResourceBundle)getBundle(LxProductResources.class.getName());

    // Care must be taken to ensure the hard-coded "index" values match the
    // position of items in the "contents" array; furthermore, starting position
    // of these indices must be the null entry, and each subsequent entry offset
    // by the (previous + 1).
    public static final int INVALID_INDEX = 0;
    /**
     * Each constant is the position of its text in contents. Index 0 holds the null entry, so
     * INVALID_INDEX never yields text. A new entry must be appended to contents together with a
     * constant one higher than SUPPORT_EMAIL.
     */
    public static final int COMPANY_NAME = 1;
    public static final int COMPANY_NAME_NOSYM = 2;
    public static final int FAMILY_NAME = 3;
    public static final int FAMILY_NAME_NOSYM = 4;
    public static final int GROUP_NAME = 5;
    public static final int GROUP_NAME_NOSYM = 6;
    public static final int GROUP_NAME_ABBREV = 7;
    public static final int GROUP_NAME_ABBREV_SHORT = 8;
    public static final int GROUP_NAME_ABBREV_SHORTEST = 9;
    public static final int PRODUCT_NAME = 10;   // full product name
    public static final int PRODUCT_NAME_NOSYM = 11; // product name, symbol removed
    public static final int PRODUCT_NAME_ABBREV = 12;
    public static final int PRODUCT_NAME_ABBREV_SHORT = 13;
    public static final int PRODUCT_NAME_ABBREV_SHORTEST = 14;
    public static final int COPYRIGHT_NAME = 15;
    public static final int SERVICE_NAME = 16;
    public static final int COMPANY_WEBSITE = 17;
    public static final int PRODUCT_WEBSITE = 18;
    public static final int SUPPORT_OFFICE = 19;
    public static final int SUPPORT_EMAIL = 20;

    /**
     * There are 21 entries, indexed 0 to 20. The order must follow the index constants exactly,
     * because lookups go by position and not by name.
     */
    private static final String [] contents =  // starts @ 0
    {
        null,
        "Contoso\u00AE",       // For use anywhere referencing company name.
        "Contoso",             // Company name, symbol removed.
        "MultiLink (TM)",        // For use anywhere referencing the product family name.
        "MultiLink",             // Product family name, symbol removed.
        "MultiLink (TM)",        // For use anywhere referencing group/suite name.
        "MultiLink",             // Group/suite name, symbol removed.
        "MultiLink",         // For use to reference ultra-short name of group product name.
        "MultiLink",         // For use to reference short name of group product name.
        "ML",                // For use to reference shortest name of group product name.
        "MultiLink (TM)",        // For use anywhere referencing full product name.
        "MultiLink",             // Product name, symbol removed.
        "MultiLink",         // For use to reference ultra-short name of product name.
        "MultiLink",         // For use to reference short name of product name.
        "ML",                // For use to reference shortest name of product name.
        "Contoso Corporation", // For use anywhere a copyright is needed to be put on work from this company.
        "AlvibexM",                  // For use to reference service name of this software.
        "www.contoso.example",       // For use to reference company website.
        "multilink.contoso.example",    // For use to reference product website.
        "Technical Applications Support",   // For use anywhere a reference to the support office is needed.
        "support@contoso.example"
    };

    // Constructor
    public LxProductResources()
    {
        super();
    }

    // Return the resources defined in this file.
    public String [] getContents()
    {
        // This returns the static array itself, not a copy. A change made through the returned
        // array is seen by every later lookup.
        return contents;
    }

    // Return the last index available within this class (used to guard against
    // too high of an index).
    public int getLastIndex()
    {
        // With 21 entries this returns 20, which is SUPPORT_EMAIL. An index above this value is
        // out of range.
        return contents.length - 1;
    }
}
