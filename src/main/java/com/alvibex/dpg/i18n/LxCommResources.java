package com.alvibex.dpg.i18n;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Defines communication string resources.
 */
public class LxCommResources extends ListResourceBundle {

    /**
     * Private classname value.
     */
    private static final String CLASSNAME = LxCommResources.class.getName();

    /**
     * Resource bundle that is returned.
     */
    public static ResourceBundle rb = ResourceBundle.getBundle(CLASSNAME);

    // Resources
    static final Object[][] contents = {

        // Resource value keys.
        { "Success", "Success" },
        { "SendError", "Send Error" },
        { "Timeout", "Timeout" },
        { "NoSuchFeature", "No Such Feature" },
        { "DestinationUnknown", "Destination Unknown" }
    };

    // Returns resources for default locale
    public Object[][] getContents() {
        // Keys here must match the LxCommLang constants; getBundle loads this class by name, so
        // locale variants follow the usual class-name suffix lookup.
        return contents;
    }

}
