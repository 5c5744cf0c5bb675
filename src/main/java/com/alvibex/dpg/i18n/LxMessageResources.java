/*
 * Maps each int constant to a message at the same array position, keeping slot 0 null for
 * INVALID_INDEX; locale-suffixed subclasses override getContents with translated arrays in that
 * same order.
 */
package com.alvibex.dpg.i18n;

public class LxMessageResources extends LxBaseResourceBundle {

    public static final int INVALID_INDEX = 0;
    public static final int RESOURCE_WARN_LEVEL_EXCEEDED = 1;

    /**
     * Loaded once, during class initialization.
     */
    public static LxBaseResourceBundle rb = (LxBaseResourceBundle) getBundle( LxMessageResources.class.getName() ) ;


    /**
     * Returns the localized strings, indexed by the resource constants.
     * @return Resources.
     */
    @Override
    public String[] getContents()    {
        return contents;
    }

    @Override
    public int getLastIndex()   {
        // Uses this class's private array, not the overridden getContents, so every translation
        // must keep the same length.
        return contents.length-1;
    }

    static private final String[] contents = {
        null
      , "{1} has detected that this installation may not be optimally configured.\n" +
"\n" +
"To optimize your resource utilization, you should contact {0} {2} and discuss your installation objectives and deployment options.\n" +
"\n" +
"You will find the phone number and e-mail address for your local support office by clicking on the support link at http://{3}."

    };

} // class LxMessageResources
