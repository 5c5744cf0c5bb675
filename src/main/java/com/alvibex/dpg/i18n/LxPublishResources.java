/*
 * Holds the publishing labels in an array indexed by the int constants, with slot 0 null for
 * INVALID_INDEX; locale subclasses return translated arrays in the same order.
 */
package com.alvibex.dpg.i18n;

public class LxPublishResources extends LxBaseResourceBundle {

    public static final int INVALID_INDEX = 0;
    public static final int LOCAL_HOST = 1;

    public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle( LxPublishResources.class.getName() );

    static private final String[] contents = {
         null,
         "Local Host"
    };


    /**
     * Returns the localized strings, indexed by the
     * resource constants.
     *
     * @return Resources.
     */
    @Override
    public String[] getContents() {
        return contents;
    }

    @Override
    public int getLastIndex()   {
        // Counts this class's own array, so translations need the same length.
        return contents.length -1;
    }
}
