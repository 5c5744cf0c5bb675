package com.alvibex.dpg.utility;

/**
 * Helpers for class names.
 */
public final class LxClassUtility
{
    /**
     * Returns the name of the class with only its innermost package, e.g.
     * "action.LxExecAction" for com.alvibex.dpg.action.LxExecAction.
     *
     * @param theClass the class
     * @return the partial class name
     */
    public static String getPartialClassName(Class theClass)
    {
        return getPartialClassName(theClass, 1);
    }

    /**
     * Returns the name of the class with only the given number of its
     * innermost packages; 0 gives the class name without any package.
     *
     * @param theClass the class
     * @param packageLevels the number of package names to keep
     * @return the partial class name
     */
    public static String getPartialClassName(Class theClass, int packageLevels)
    {
        String name = theClass.getName();
        int start = name.length();
        // Step back over one '.' for the class name and one per kept package.
        for (int i = 0; i <= packageLevels && start > 0; i++)
        {
            start = name.lastIndexOf('.', start - 1);
            if (start < 0)
                return name;
        }
        return name.substring(start + 1);
    }

    private LxClassUtility()
    {
    }
}
