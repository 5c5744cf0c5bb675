package com.alvibex.dpg.i18n;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
Localizable resources.
 */
public class LxInstallResources extends ListResourceBundle
{
    /**
     * Written out rather than taken from getName(). It must match this class's fully qualified
     * name, or the getBundle call below throws MissingResourceException.
     */
    public static final String CLASSNAME =
        "com.alvibex.dpg.i18n.LxInstallResources";
    public static ResourceBundle rb;

    /**
       Default constructor.
    */
    public LxInstallResources()
    {
        super();
    }

    static
    {
        // Loaded with the default Locale when this class initializes, which is before contents
        // below is assigned.
        rb = ResourceBundle.getBundle( LxInstallResources.CLASSNAME );
    }

    static final Object[][] contents =
    {
        { "Language",           "English"   },
        { "OK",                 "OK"        },
        { "Cancel",             "Cancel"    },
        { "Yes",                "Yes"       },
        { "No",                 "No"        },
        { "Exit",               "Exit"      },
        { "Quit",               "Quit"      },
        { "Back",               "Back"      },
        { "Next",               "Next"      }
    }; // end contents

    /**
       Return the contents of this ResourceBundle.

       @return Array of Objects - Name of property followed by its value.
    */
    @Override
    public Object [][] getContents()
    {
        return contents;
    }
}
