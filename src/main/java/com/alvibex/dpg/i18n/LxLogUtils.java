/*
 * Gives each log-message key a unique numeric string and looks those keys up in LxLogResources for
 * a given locale. Each LxResourceKey construction takes the next value of the shared counter
 * s_count as its text and appends itself to s_keys. The KEY_ constants below are therefore
 * numbered 0, 1, 2 and so on in declaration order during class initialization. getResource
 * resolves a bundle per call, and its three-argument form then fills numbered placeholders with
 * MessageFormat.
 */
package com.alvibex.dpg.i18n;

import com.alvibex.dpg.debug.LxDebug;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
Lookup of localizable resources for log messages
 */
public final class LxLogUtils
{
    /**
     * Key type whose only content is its number; for example, KEY_DATE is "0" and KEY_HOSTNAME is
     * "1". getResource accepts only this type, so lookups go through these instances rather than
     * free strings.
     */
    public static class LxResourceKey
    {
        /**
         * Each construction, including one made by a subclass after class initialization, takes a
         * new number and is appended to s_keys.
         */
        protected LxResourceKey()
        {
            m_keyString = Integer.toString( s_count++ );
            s_keys.addElement( this );
        }

        @Override
        public String toString()
        {
            return m_keyString;
        }

        protected String m_keyString;
    }; // end LxResourceKey

    /**
     * These two fields must stay declared above the KEY_ constants, because static initializers
     * run in textual order. If the constants came first, the constructor would add to a null
     * s_keys. Even if it did not, this "= 0" would run afterwards, reset the counter and let the
     * next key reuse "0".
     */
    protected static int       s_count = 0;
    protected static Vector    s_keys = new Vector();

    // Constants used as keys for the LxLogResources bundle
    public static final LxResourceKey KEY_DATE = new LxResourceKey();
    public static final LxResourceKey KEY_HOSTNAME = new LxResourceKey();
    public static final LxResourceKey KEY_HOSTADDRESS = new LxResourceKey();
    public static final LxResourceKey KEY_LOGGED_BY = new LxResourceKey();
    public static final LxResourceKey KEY_COMM_TEST = new LxResourceKey();
    public static final LxResourceKey KEY_UPS_STATE = new LxResourceKey();
    public static final LxResourceKey KEY_UPS_STATE2 = new LxResourceKey();
    public static final LxResourceKey KEY_ACTION_RAN = new LxResourceKey();
    public static final LxResourceKey KEY_ACTION_ABORTED = new LxResourceKey();
    public static final LxResourceKey KEY_ACTION_RAN_BY_USER = new LxResourceKey();
    public static final LxResourceKey KEY_ACTION_ABORTED_BY_USER = new LxResourceKey();
    public static final LxResourceKey KEY_USER_LOG_HDR = new LxResourceKey();
    public static final LxResourceKey KEY_SYSTEM_LOG_HDR = new LxResourceKey();
    public static final LxResourceKey KEY_POPUP_NOTIFIER = new LxResourceKey();
    public static final LxResourceKey KEY_SCRIPT_EXEC = new LxResourceKey();
    public static final LxResourceKey KEY_SHUTDOWN_EXEC = new LxResourceKey();
    public static final LxResourceKey KEY_CONSOLE_TEXT = new LxResourceKey();
    public static final LxResourceKey KEY_POPUP_TEXT = new LxResourceKey();
    public static final LxResourceKey KEY_POPUP_TITLE = new LxResourceKey();
    public static final LxResourceKey KEY_COUNTDOWN_TITLE = new LxResourceKey();
    public static final LxResourceKey KEY_COUNTDOWN_TEXT = new LxResourceKey();

    /**
     * Inserting, removing or reordering declarations in this list renumbers every later key.
     * KEY_DATE_SUB is "21" only because 21 keys precede it. LxLogResources reads the numbers
     * through the same constants, so the two stay in step within one run.
     */
    public static final LxResourceKey KEY_DATE_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_TIME_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_DATETIME_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_EVENTID_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_PRODUCTNAME_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_PRODNAMENOSYM_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_MINUTES_AND_SECONDS2 = new LxResourceKey();
    public static final LxResourceKey KEY_MINUTES_AND_SECONDS1 = new LxResourceKey();
    public static final LxResourceKey KEY_SHUTDOWN_COUNTDOWN_TEXT = new LxResourceKey();
    public static final LxResourceKey KEY_SHUTDOWN_CANCEL_TITLE = new LxResourceKey();
    public static final LxResourceKey KEY_SHUTDOWN_CANCEL_TEXT = new LxResourceKey();
    public static final LxResourceKey KEY_SHUTDOWN_CANCEL_BTN_LABEL = new LxResourceKey();
    public static final LxResourceKey KEY_ACTION_TOSTRING = new LxResourceKey();
    public static final LxResourceKey KEY_EVENT_SRC_HOST_NAME_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_EVENT_SRC_ADDRESS_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_FEATURE_NAME_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_FEATURE_VALUE_SUB = new LxResourceKey();
    public static final LxResourceKey KEY_ACTION_VALUE_SUB = new LxResourceKey();
    
    public static final LxResourceKey KEY_CONSOLE_NOTIFIER = new LxResourceKey();
    public static final LxResourceKey KEY_COUNTDOWN_HOST_TITLE = new LxResourceKey();
    public static final LxResourceKey KEY_CONSOLE_COUNT_TEXT = new LxResourceKey();
    public static final LxResourceKey KEY_CONSOLE_CANCEL_TEXT = new LxResourceKey();
    public static final LxResourceKey KEY_CONSOLE_CANCEL_VERIFY = new LxResourceKey(); 
    
    /**
     * Find a resource using @ref java.util.ResourceBundle.
     *
     * @param locale
     *      The Locale, used with the @link java.util.ResourceBundle
     * @pre
     *      locale is not <em>null</em>
     * @param key
     *      Key name to find
     * @pre
     *      key is not <em>null</em>
     * @return
     *      The resource
     * @see java.util.ResourceBundle
     * @exception java.lang.NullPointerException
     * @exception java.util.MissingResourceException
     **/
    public static String getResource(
        Locale locale
        , LxResourceKey key
    )
        throws MissingResourceException
    {
        try
        {
            ResourceBundle  rb = null;
            // Resolves the bundle on every call with the caller's locale. getBundle falls back
            // through less specific locales and the JVM default to the base LxLogResources class,
            // and caches what it finds.
            rb = ResourceBundle.getBundle(
                LxLogResources.class.getName()
                , locale
            );
            LxDebug.ASSERT( null != rb );
            String string = rb.getString( key.toString() );
            LxDebug.ASSERT( null != string );
            return string;
        }
        catch ( Throwable t )
        {
            // A MissingResourceException is rethrown unchanged, and any other failure is wrapped
            // in one that carries the locale and key text. With a null locale or key, the failure
            // inside the try is followed by these logging calls throwing NullPointerException, and
            // that exception is what reaches the caller.
            LxDebug.err( "class = " + LxLogResources.class.getName() );
            LxDebug.err( "Locale = " + locale.toString() );
            LxDebug.err( "key = \"" + key.toString() + "\"" );
            if ( t instanceof MissingResourceException )
            {
                throw (MissingResourceException)t;
            }
            else
            {
                throw new MissingResourceException(
                    t.toString()
                    , locale.toString()
                    , key.toString()
                );
            }
        }
    }

    /**
     * Enumerates every LxResourceKey created so far in creation order, which is also the numeric
     * order of their key strings.
     */
    public static Enumeration elements()
    {
        return s_keys.elements();
    }

    /**
     * Find a message template, then substitute values.
     *
     * @param locale
     *      The Locale, used with the @link java.util.ResourceBundle
     * @pre
     *      locale is not <em>null</em>
     * @param key
     *      Key name to find
     * @pre
     *      key is not <em>null</em>
     * @param subValues 
     *      substitution values 
     * @pre
     *      array of 0 or more elements
     * @exception java.lang.NullPointerException
     * @exception java.util.MissingResourceException
     **/
    public static String getResource(
        Locale locale
        , LxResourceKey key
        , Object[] subValues
    )
        throws MissingResourceException
    {
        // A missing key surfaces here as MissingResourceException from the two-argument lookup. A
        // template holding a named token such as {action} makes this constructor throw
        // IllegalArgumentException instead.
        MessageFormat   fmt = new MessageFormat( LxLogUtils.getResource( locale, key ), locale );
        fmt.setLocale( locale );
        // For example, KEY_UPS_STATE with "UPS1" and "normal" gives "The UPS UPS1 is in a normal
        // state.". An index past the end of subValues, as with an empty array, stays in the output
        // as its literal {n}.
        return fmt.format( subValues );
    }
}
