package com.alvibex.dpg.validate;

/**
 * Checks the form of values the user enters.
 */
public final class LxValidator
{
    /** The longest host name. */
    private static final int MAX_NAME_LENGTH = 255;

    /** The longest label (part between dots) of a host name. */
    private static final int MAX_LABEL_LENGTH = 63;

    private LxValidator() {}

    /**
     * Tells whether a text has the form of a network name: an IPv4 address
     * in dotted decimal form ("192.168.0.1"), or a host name made of labels
     * separated by dots, each label of 1 to 63 letters, digits, hyphens or
     * underscores that neither starts nor ends with a hyphen. The form only
     * is checked; the name is not looked up.
     *
     * @param name the text
     * @return true if it is well formed
     */
    public static boolean networkNameIsValid(String name)
    {
        if (name == null || name.length() == 0 || name.length() > MAX_NAME_LENGTH) {
            return false;
        }

        boolean numeric = true;
        for (int i = 0; i < name.length() && numeric; i++) {
            char c = name.charAt(i);
            numeric = (c == '.') || (c >= '0' && c <= '9');
        }
        return numeric ? isDottedQuad(name) : isHostName(name);
    }

    /** Tells whether the text (digits and dots only) is an IPv4 address. */
    private static boolean isDottedQuad(String name)
    {
        String[] parts = name.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0 || parts[i].length() > 3
                || Integer.parseInt(parts[i]) > 255) {
                return false;
            }
        }
        return true;
    }

    /** Tells whether the text is a host name. */
    private static boolean isHostName(String name)
    {
        String[] labels = name.split("\\.", -1);
        for (int i = 0; i < labels.length; i++) {
            String label = labels[i];
            if (label.length() == 0 || label.length() > MAX_LABEL_LENGTH
                || label.charAt(0) == '-' || label.charAt(label.length() - 1) == '-') {
                return false;
            }
            for (int j = 0; j < label.length(); j++) {
                char c = label.charAt(j);
                if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                      || (c >= '0' && c <= '9') || c == '-' || c == '_')) {
                    return false;
                }
            }
        }
        return true;
    }
}
