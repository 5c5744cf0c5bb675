package com.alvibex.dpg.io;

/**
 * A character map that writes control characters out by name, such as &lt;CR&gt; or &lt;ESC&gt;,
 * so that they stay visible in logs and monitors. Printable characters pass unchanged.
 */
public class LxExpandUnprintablesCharacterMap implements LxiCharacterMap
{
    private static final String[] s_names = {
        "NUL", "SOH", "STX", "ETX", "EOT", "ENQ", "ACK", "BEL", "BS", "HT", "LF", "VT", "FF", "CR",
        "SO", "SI", "DLE", "DC1", "DC2", "DC3", "DC4", "NAK", "SYN", "ETB", "CAN", "EM", "SUB",
        "ESC", "FS", "GS", "RS", "US"
    };

    /**
     * @param s any text, may be null
     * @return the text with each control character replaced by its name in angle brackets
     */
    public static String expand(String s)
    {
        if (null == s)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
            sb.append(expand(s.charAt(i)));
        return sb.toString();
    }

    private static String expand(char c)
    {
        if (c < s_names.length)
            return "<" + s_names[c] + ">";
        if (c == 127)
            return "<DEL>";
        if (c >= 128 && c < 160)
            return "<0x" + Integer.toHexString(c).toUpperCase() + ">";
        return String.valueOf(c);
    }

    public String mapOutput(char c)
    {
        return expand(c);
    }

    public String mapInput(char c)
    {
        return expand(c);
    }

    public String toString()
    {
        return "LxExpandUnprintablesCharacterMap";
    }
}
