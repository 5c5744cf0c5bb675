package com.alvibex.dpg.i18n;

/**  Localized Messages for a MultiLink-type
 *   product. 
 */
public class LxProductResources extends LxBaseResourceBundle {

    /**
     * Invalid product ID.
     */
    public static final int INVALID_INDEX = 0;
    
    /**
     * Company name.
     */
    public static final int COMPANY_NAME           = INVALID_INDEX + 1;

    /**
     * Company name without any special symbols.
     */
    public static final int COMPANY_NAME_NOSYM     = INVALID_INDEX + 2;

    /**
     * Product family name.
     */
    public static final int FAMILY_NAME            = INVALID_INDEX + 3;

    /**
     * Product family name without any special symbols.
     */
    public static final int FAMILY_NAME_NOSYM      = INVALID_INDEX + 4;

    /**
     * Product group name.
     */
    public static final int GROUP_NAME             = INVALID_INDEX + 5;

    /**
     * Product group name without any special symbols.
     */
    public static final int GROUP_NAME_NOSYM       = INVALID_INDEX + 6;

    /**
     * Product group name abbreviated.
     */
    public static final int GROUP_NAME_ABBREV      = INVALID_INDEX + 7;

    /**
     * Product group name short abbreviation.
     */
    public static final int GROUP_NAME_ABBREV_SHORT      = INVALID_INDEX + 8;
    
    /**
     * Product group name shortest abbreviation.
     */
    public static final int GROUP_NAME_ABBREV_SHORTEST   = INVALID_INDEX + 9;

    /**
     * Product name.
     */
    public static final int PRODUCT_NAME           = INVALID_INDEX + 10;

    /**
     * Product name without any special symbols.
     */
    public static final int PRODUCT_NAME_NOSYM     = INVALID_INDEX +11;

    /**
     * Product name abbriviated.
     */
    public static final int PRODUCT_NAME_ABBREV    = INVALID_INDEX +12;

    /**
     * Product name short abbriviation.
     */
    public static final int PRODUCT_NAME_ABBREV_SHORT    = INVALID_INDEX +13;

    /**
     * Product name shortest abbriviation.
     */
    public static final int PRODUCT_NAME_ABBREV_SHORTEST = INVALID_INDEX +14;

    /**
     * Product copyright name.
     */
    public static final int COPYRIGHT_NAME         = INVALID_INDEX +15;

    /**
     * Name of product optional service.
     */
    public static final int SERVICE_NAME           = INVALID_INDEX +16;

    /**
     * Company website
     */
    public static final int COMPANY_WEBSITE        = INVALID_INDEX +17;

    /**
     * Product website
     */
    public static final int PRODUCT_WEBSITE        = INVALID_INDEX +18;

    /**
     * Product support office
     */
    public static final int SUPPORT_OFFICE         = INVALID_INDEX +19;

    /**
     * Support email address.
     */
    public static final int SUPPORT_EMAIL          = INVALID_INDEX +20;

    /**
     * Product resources (messages).
     */
    public static LxBaseResourceBundle rb = 
        (LxBaseResourceBundle)getBundle(LxProductResources.class.getName());

    // Please keep these Strings sorted ascending by ID.
    // (NOT alpha.)
    private static final String[] contents = { 
        /* INVALID_INDEX (0) */                  null,

        /* COMPANY_NAME (1) */              "Acme(r)",
        /* COMPANY_NAME_NOSYM (2) */        "Acme",
        /* FAMILY_NAME (3) */               "MultiLink (TM)",
        /* FAMILY_NAME_NOSYM (4) */         "MultiLink",
        /* GROUP_NAME (5) */                "MultiLink (TM)",
        /* GROUP_NAME_NOSYM (6) */          "MultiLink",
        /* GROUP_NAME_ABBREV (7) */         "MultiLink",
        /* GROUP_NAME_ABBREV_SHORT (8) */   "MultiLink",
        /* GROUP_NAME_ABBREV_SHORTEST (9) */"ML",
 
        /* PRODUCT_NAME (10) */                      "MultiLink (TM)",
        /* PRODUCT_NAME_NOSYM (11) */                "MultiLink",
        /* PRODUCT_NAME_ABBREV (12) */               "MultiLink",
        /* PRODUCT_NAME_ABBREV_SHORT (13) */         "MultiLink",
        /* PRODUCT_NAME_ABBREV_SHORTEST (14) */      "ML",

        /* COPYRIGHT_NAME (15) */           "Acme Corporation",
        /* SERVICE_NAME  (16) */            "AcmeM",
        /* COMPANY_WEBSITE (17) */          "www.acme.example",
        /* PRODUCT_WEBSITE (18) */          "multilink.acme.example",
        /* SUPPORT_OFFICE (19) */           "Technical Applications Support",
        /* SUPPORT_EMAIL (20) */            "support@acme.example"
    };
                  
                         
    /** Return a String array of messages.
     */
    public String[] getContents() {
        // Returns the shared array itself, not a copy. Each constant is an index into it, so
        // entries must stay in the same order as the constants, and slot 0 stays null for
        // INVALID_INDEX.
        return contents;
    }

    /** Return the last index of the human-readable messages.
     */
    public int getLastIndex() {
        // With 21 entries this is 20, which is SUPPORT_EMAIL. Any new constant needs its string
        // appended here, or the last index will not reach it.
        return contents.length - 1;
    }

}

// End of Java source file LxProductResources.java
