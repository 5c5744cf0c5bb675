package com.alvibex.dpg.i18n;

import com.alvibex.dpg.db.cfgmgr.LxCfgMgrNotLoadedException;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.storedInfo.LxCheck;
import com.alvibex.dpg.storedInfo.LxEmptyStringException;

import java.util.Locale;
import java.util.StringTokenizer;

/**
Locale Manager.
 */
public class LxLocaleMgr
{
    /**
     * Value name in the configuration. A process entry is stored as "<procName>.Locale" and the
     * common one as "Locale".
     */
    private static final String  LOCALE_STR            = "Locale";

    /**
       Private default constructor prevents instantiation.
    */
    private LxLocaleMgr()
    {
    }

/**
   Returns this process's Locale.

   This method does NOT require that the Configuration Manager be loaded.

   @return Locale The Locale established for this process.
   @exception java.lang.IllegalStateException
   The process's Locale has not been set yet.
*/
    public static Locale getLocale() throws IllegalStateException
    {
        // Only setProcessDefault assigns m_locale, so this throws until that has run.
        if ( m_locale == null )
            throw new IllegalStateException( "Process Locale not yet established." );

        return m_locale;
    }

/**
   Stores a Locale in the configuration.

   This method requires that the Configuration Manager already be loaded.

   @param procName The process for which to set the locale.
   A zero-length string sets the common default.
   Any other character string specifies the default for <em>that</em> process.
   @param locale The Locale to store.
   @exception java.lang.NullPointerException
   The <em>procName</em> is <em>null</em>
   or the <em>locale</em> is <em>null</em>.
   @exception LxCfgMgrNotLoadedException
   The Configuration Manager has not been loaded.
*/
    public static synchronized void setLocale( String procName, Locale locale )
        throws NullPointerException, LxCfgMgrNotLoadedException
    {
        // Checked before the arguments, so while the Configuration Manager is unloaded this throws
        // LxCfgMgrNotLoadedException even for null arguments.
        if ( !LxConfigMgr.isLoaded() )
        {
            throw new LxCfgMgrNotLoadedException(
                "Configuration Manager has not been loaded" );
        }

        LxCheck.preconditionNull( procName, "procName is null." );
        LxCheck.preconditionNull( locale, "Locale is null." );

        String  key;
        // For example, "Configuration" gives the key "Configuration.Locale" and "" gives "Locale".
        if ( procName.length() > 0 )
            key = procName + "." + LOCALE_STR;
        else
            key = LOCALE_STR;
        // Locale.toString gives language_COUNTRY_variant, e.g. "en_US", which is the form
        // getLocaleFromConfig splits on "_".
        String  value = locale.toString();

        // An LxEmptyStringException is dropped, so the caller sees a normal return.
        try
        {
            LxConfigMgr.setString( key, value );
        }
        catch ( LxEmptyStringException exc )
        {
        }
    }

    /**
       Sets the Locale for 'this' process, either from the configuration
       file, or to the Java default Locale. Does nothing once the Locale
       has been established.

       @param procName The process for which to set the locale.
       <em>procName</em> is prefixed to the configuration value name;
       if procName is zero-length then "Locale" is the value name.
       If a value is found with that name, it is set as 'this'
       process's Locale. If no such name is found, the process's
       Locale is set to the Java default Locale.
       @exception java.lang.NullPointerException
       The <em>procName</em> is <em>null</em>.
       @exception LxCfgMgrNotLoadedException
       The Configuration Manager has not been loaded.
    */
    public static synchronized void setProcessDefault( String procName )
        throws NullPointerException, LxCfgMgrNotLoadedException
    {
        // The first call wins. Later calls, even with another procName, change neither m_locale
        // nor m_procName.
        if ( m_locale == null )
        {
            // If this throws, m_locale stays null and a later call can try again.
            m_locale = getLocaleFromConfig( procName );
            // Sets the JVM-wide default so that bundles loaded afterward with
            // ResourceBundle.getBundle(String), such as the static rb fields, use this Locale.
            if ( m_locale != null )
                Locale.setDefault( m_locale );
            else
                m_locale = Locale.getDefault();
            m_procName = procName;
        }
    }

/**
   Gets a Locale from the configuration file.

   @param procName The process for which to get the locale.
   If a zero-length string is passed, the Locale value, if any,
   is as defined in the common portion of the configuration file.
   Otherwise, <em>procName</em> is prefixed to the configuration
   value name. i.e., "Configuration.Locale", falling back to the
   common value if that is not found.
   @return Locale The configuration Locale, or <em>null</em> if it is not found.
   @exception java.lang.NullPointerException
   The <em>procName</em> is <em>null</em>.
   @exception LxCfgMgrNotLoadedException
   The Configuration Manager has not been loaded.
*/
    public static Locale getLocaleFromConfig( String procName )
        throws NullPointerException, LxCfgMgrNotLoadedException
    {
        if ( !LxConfigMgr.isLoaded() )
        {
            throw new LxCfgMgrNotLoadedException(
                "Configuration Manager has not been loaded" );
        }

        String  value = null;
        Locale  locale = null;

        LxCheck.preconditionNull( procName, "procName is null." );

        // An LxEmptyStringException from the per-process lookup skips the common fallback, and the
        // method then returns null.
        try
        {
            if ( procName.length() > 0 )
            {
                value = LxConfigMgr.getString( procName + "." + LOCALE_STR );
            }
            // With no per-process value, or with an empty procName, fall back to the common
            // "Locale" value.
            if ( value == null )
            {
                value = LxConfigMgr.getString( LOCALE_STR );
            }
        }
        catch ( LxEmptyStringException exc )
        {
        }

        if ( value != null )
        {
            // The value is stored as "language_country_variant".
            String[]    locStrings = {"", "", ""};
            // Fields that are not present stay "". For example, "en_US" gives Locale("en", "US",
            // "") and "fr" gives Locale("fr", "", "").
            StringTokenizer token = new StringTokenizer( value, "_", true );

            int nextField = 0;
            while ( token.hasMoreTokens() && nextField < locStrings.length )
            {
                String  tok = token.nextToken();
                if ( tok.equals( "_" ) )
                    nextField++;
                else
                    locStrings[nextField] = tok;
            }

            locale = new Locale( locStrings[0], locStrings[1], locStrings[2] );
        }

        return locale;
    }

/**
   This process's Locale
*/
    private static Locale       m_locale;

/**
   The process from which the Locale is derived
*/
    private static String       m_procName;
}
