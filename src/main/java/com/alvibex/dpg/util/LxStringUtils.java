package com.alvibex.dpg.util;

import com.alvibex.dpg.debug.LxDebug;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * LxStringUtils contains useful routines for manipulating strings.
 */
public final class LxStringUtils
{
    /**
     * Normal constructor (marked private to make this an entirely static
     * class).
     */
    private LxStringUtils() {}

    /**
     * Parse a string up into individual words.  This is the same method 
     * overloaded with an empty second argument.
     * 
     * @param str String to be parsed
     * 
     * @return Returns the parsed words in a String array.
     *
     * @see #parseWords(String, String)
     */
    public static String[] parseWords(String str)
    { return parseWords(str, ""); }
    
    /**
     * Parse a string up into individual words.  This method handles 
     * command-line arguments, but also adds the ability to specify
     * the contents of a string to include custom grouping characters.
     * <p>
     * Note that the line feed character '\n' is automatically 
     * interpreted as whitespace delimiter, per the 
     * {@link Character#isWhitespace(char) Character.isWhitespace()} method.
     * 
     * @param str String to be parsed
     * @param grouping Additional characters used to group text
     * 
     * @return Returns the parsed words in a String array.
     *
     * @see #parseWords(String)
     */
    public static String[] parseWords(String str, String grouping)
    {
    Vector vecWords = new Vector();
    boolean bInGroup = false, bQuoteAdded = false;
    char chCurrent, chQuote = '\0';
    String strCurrent = "";

    // Parse the command string
    for (int i = 0, iSize = str.length(); i < iSize; ++i) {
        // Retrieve the current character
        chCurrent = str.charAt(i);

        // Inside a group, collect characters until the closing character
        if (bInGroup) {
        // An unclosed group takes the rest of the string into the word, whitespace included.
        if (chCurrent == chQuote) {
            bInGroup = false;
            bQuoteAdded = true;
        } else strCurrent += chCurrent;
        continue;
        }

        // If this is white space, we now have a complete 
        // current string
        if ( Character.isWhitespace(chCurrent)){
        // Runs of whitespace, and whitespace at either end, never produce empty words; an empty or
        // all-whitespace string gives an empty array.
        if (strCurrent.length() > 0) {
            if (bQuoteAdded) {
            // The closing group character, dropped as it was read, is appended again. With
            // grouping "\"", the input a "b c" d gives [a, "b c", d].
            strCurrent += chQuote;
            bQuoteAdded = false;
            }

            // We're done, add this word to the vector
            vecWords.addElement(strCurrent);

            // Reset the current string object
            strCurrent = "";
        }
        continue;
        }

        // Else, just append the current character to the base string
        strCurrent += chCurrent;

        // Check if this character starts a group
        if (grouping.indexOf(chCurrent) != -1) {
        // The opening character was already kept in the word. Whitespace is handled before this
        // check, so it can never start a group, and an empty grouping string never matches.
        bInGroup = true;
        chQuote = chCurrent;
        }
    }

    // If there is still something left in the current string object, copy it
    if (strCurrent.length() > 0) {
        if (bQuoteAdded) strCurrent += chQuote;
        vecWords.addElement(strCurrent);
    }

    // Return the vector as a String array
    return vectorToStrings(vecWords);
    }

    /**
     * Add a set of quotes around the string if necessary.
     * <p>
     * If the string contains whitespace, double quotes surround the string;
     * otherwise it is returned unchanged.
     *
     * @return the properly delimited string
     */
    public static String quoteIfNecessary(String s)
    {
    // Any whitespace character triggers quoting; for example "a b" becomes "\"a b\"".
    if (!s.equals(removeWhitespace(s)))
        return ("\"" + s + "\"");
    else return s;
    }

    /**
     * Remove the character at the specified position from the string.
     * @param str target string
     * @param idx index of the character to remove
     * @return the new string with the character removed
     */
    public static String removeCharAt(String str, int idx)
    {
    // Requires 0 <= idx < str.length(). idx 0 skips the prefix and the last index skips the
    // suffix.
    String newStr = new String();
    if (0 != idx) {
        newStr = str.substring(0, idx);
    }
    // If this was not the last character
    if ((idx + 1) != str.length()) {
        newStr += str.substring(idx + 1, str.length());
    }
    return newStr;
    }
 
    /**
     * Remove every instance of the specified character from the string.
     * @param str target string
     * @param rmChar character to remove
     * @return the new string with all of the specific character removed
     */
    public static String removeChar(String str, char rmChar)
    {
    int idx;
    // Each removal rescans from the start; for example "a.b.c" with '.' gives "abc".
    while (-1 != (idx = str.indexOf(rmChar))) {
        str = removeCharAt(str, idx);
    }
    return str;
    }

    /**
     * Remove all whitespace from the string (use 
     * {@link java.lang.Character#isWhitespace} for the full definition).
     * @param str target string
     * @return the new string with all of the whitespace removed
     */
    public static String removeWhitespace(String str)
    {
    // After a removal the next character shifts into index i, so i advances only when nothing was
    // removed.
    for (int i = 0; i < str.length(); ) {
        if (Character.isWhitespace(str.charAt(i))) {
        str = removeCharAt(str, i);
        }
        else ++i;
    }
    return str;
    }

    /**
     * Replace all occurrences of a target string within a string with a new
     * string.  The replacement always starts with the end of the string and 
     * it is not recursive (work stops when the leftmost occurrence has been 
     * replaced).
     * @param target the entire string to perform the replacement on
     * @param find   the substring to find and replace
     * @param repl the string to replace the found substring with
     * @return the new string with all the occurrences replaced
     */
    public static String substitute (String target, String find, String repl)
    {
    // Preconditions: all three arguments are non-null, and target and find are non-empty.
    LxDebug.ASSERT(null != target);
    LxDebug.ASSERT(null != find);
    LxDebug.ASSERT(null != repl);
    LxDebug.ASSERT(target.length() > 0);
    LxDebug.ASSERT(find.length() > 0);
    // Each search is limited to the text left of the last replacement, so inserted text is never
    // rescanned. "aa" with "a" replaced by "aa" gives "aaaa", and the rightmost match wins: "aaa"
    // with "aa" replaced by "b" gives "ab".
    int idx = target.lastIndexOf(find);
    while (idx >= 0){
        target = (target.substring(0, idx) + repl 
                + target.substring(idx + find.length(), target.length()));
        idx = (target.substring(0, idx)).lastIndexOf(find);
    }
    return target;
    }
    
    /**
     * Replace occurrences within a string using a two-dimensional array of 
     * values.  Each pair is applied in order using {@link 
     * #substitute(String, String, String)}.
     * @param target the entire string to perform the replacement on
     * @param repls  <code>String</code> pairs where find instances of [i][0]
     *               and replace them with [i][1]
     * @return the new string with all the occurrences replaced
     */
    public static String substitute (String target, String[][] repls)
    {
    // Pairs apply in array order, each to the previous result, and every row needs at least two
    // elements.
    for (int i = 0; i < repls.length; ++i) {
        target = substitute(target, repls[i][0], repls[i][1]);
    }
    return target;
    }

    /**
     * unmangle recognizes only the first character of each mark and skips any further characters
     * by length.
     */
    private static final String INITIAL_MARK = "+";
    /**
     * The final mark must never be a digit, or it would be read as part of the escaped number.
     */
    private static final String FINAL_MARK = "+";

    /**
     * Take any nonalphanumeric characters within the given string and 
     * transform them into an escaped form.
     * <p>
     * The returned value is just the given string <i>unless</i> there is a 
     * character that is <i>not</i> a number or letter.  In this case the
     * following format will be used:
     * <blockquote><code>+</code><i>character-code</i><code>+</code>
     *</blockquote>
     * The resulting string, after unmangling, will be identical to what was 
     * originally passed in.
     * 
     * @param str the string to mangle
     * 
     * @return the string with non-alphanumeric characters escaped
     * 
     * @see #unmangle(String) 
     */
    public static String mangle(String str)
    {
    String newStr = "";
    char curChar;
    for (int i = 0; i < str.length(); ++i) {
        curChar = str.charAt(i);
        // isLetterOrDigit also keeps non-ASCII letters and digits as they are.
        if (Character.isLetterOrDigit(curChar))
        newStr += new Character(curChar).toString();
        else newStr += INITIAL_MARK + (int)curChar + FINAL_MARK;
    }
    return newStr;
    }
    
    /**
     * Take a string that has undergone the process shown above in {@link
     * #mangle(String)} and retrieve the original string that was originally
     * mangled.
     *
     * @see #mangle(String)
     */
    public static String unmangle(String str)
    throws NumberFormatException, IOException
    {
    String newStr = "";
    Reader sr = new StringReader(str);
    int c;
    while ((c = sr.read()) != -1) {
        // Plain character, copy it
        if (c != INITIAL_MARK.charAt(0)) {
        newStr += (char)c;
        continue;
        }

        // Skip the rest of the initial mark
        for (int x = 1; x < INITIAL_MARK.length(); ++x) sr.read();

        // Read characters until we find end of escape
        String escapedStr = "";
        int ec;
        // Reading stops at the final mark or at the end of the input.
        while ((ec = sr.read()) != -1 && ec != FINAL_MARK.charAt(0)) {
        escapedStr += (char)ec;
        }
        // Empty or non-numeric text here, as with "++" or a trailing "+", makes parseInt throw
        // NumberFormatException.
        newStr += (char)Integer.parseInt(escapedStr);

        // Skip the rest of the final mark
        for (int x = 1; x < FINAL_MARK.length(); ++x) sr.read();
    }
    sr.close();
    return newStr;
    }

    /**
     * Returns a vector of trimmed strings generated from a comma-delimited
     * input string.  A <code>null</code> input gives an empty vector.
     *
     * @see #vectorToString(Vector)
     */
    public static Vector stringToVector(String str)
    {
    Vector vec = new Vector(0, 8);
    if (str == null) return vec;
    // StringTokenizer skips empty fields, so "a,,b" gives [a, b]. Whitespace-only fields become ""
    // after trim, so "a, ,b" gives [a, "", b].
    for (StringTokenizer st = new StringTokenizer(str, ","); 
        st.hasMoreTokens();)
        vec.addElement(st.nextToken().trim());
    return vec;
    }

    /**
     * Returns the elements of the vector joined with commas.
     *
     * @see #stringToVector(String)
     */
    public static String vectorToString(Vector vec)
    { return vectorToString(vec, ","); }

    /**
     * Returns the elements of the vector joined with the given separator.
     * A <code>null</code> vector gives an empty string.
     */
    public static String vectorToString(Vector vec, String separator)
    {
    if (vec == null) return "";
    StringBuffer strBuff = new StringBuffer();
    for (int i = 0; i < vec.size(); ++i) {
        // The separator is written only between elements, so an empty vector gives "".
        if (i > 0) strBuff.append(separator);
        // Every element must be non-null here.
        strBuff.append(vec.elementAt(i).toString());
    }
    return strBuff.toString();
    }

    /**
     * Returns a String[] array from a vector of strings.
     *
     * @see #stringToVector(String)
     */
    public static String[] vectorToStrings(Vector vec)
    {
    String[] str = new String[vec.size()];
    for (int i = 0;  i < vec.size(); ++i) {
        // Unlike vectorToString, a null element becomes the string "null" rather than failing.
        str[i] = "" + vec.elementAt(i);
    }
    return str;
    }
}
