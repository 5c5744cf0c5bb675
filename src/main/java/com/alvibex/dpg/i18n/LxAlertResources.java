package com.alvibex.dpg.i18n;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Defines alert string resources for general operation.
 */
public class LxAlertResources extends ListResourceBundle {

    /**
     * Private classname value.
     */
    private static final String CLASSNAME =	LxAlertResources.class.getName();

    /**
     * Resource bundle that is returned
     */
    public static ResourceBundle rb = ResourceBundle.getBundle(CLASSNAME);

    // Resources
    static final Object[][] contents = {

        // Resource value keys.
        { "UpsReturnToNormal", "The UPS has returned to normal status." },
        { "UpsOnBattery", "The UPS is on battery."},
        { "UpsLowBattery", "The UPS battery is low." },
        { "UpsWeakBattery", "The UPS battery is weak." },
        { "SystemTest", "This is a system test message.  In the event of an actual alert some action would occur at the receiving computer based on its configuration." }
    };

    // Returns resources for default locale
    public Object[][] getContents() {
        // Keys here must match the LxAlertLang constants; getBundle loads this class by name, so
        // locale variants follow the usual class-name suffix lookup.
        return contents;
    }

}
