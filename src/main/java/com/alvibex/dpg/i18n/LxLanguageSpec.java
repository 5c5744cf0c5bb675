/*
 * Maps the installer's language ids to Locales using a fixed table of four entries. On its first
 * call, getLocale builds an id-keyed Hashtable from that table and then looks ids up in it. For an
 * id not in the table, getLocale returns null and isSupported returns false.
 */
package com.alvibex.dpg.i18n;

import java.util.Hashtable;
import java.util.Locale;

/****************************************************************************
 *
 *  Locale support for the installer: the languages it offers and their ids.
 *
 ****************************************************************************/
public class LxLanguageSpec {

    // Language ids
    public static final String ENGLISH = "en";
    public static final String CANADA_FRENCH = "fr_CA";
    public static final String ITALIAN = "it";
    public static final String GERMAN = "de";
    public static final String SPANISH = "es";
    public static final String SIMPLIFIED_CHINESE = "zh_CN";

/*
 List of all supported languages (with Locales and ID's)
 */
    private static final LxLanguageSpec[] s_supportedLangSpecs = {
        new LxLanguageSpec( Locale.ENGLISH, ENGLISH ), 
        new LxLanguageSpec( Locale.CANADA_FRENCH, CANADA_FRENCH ),
        new LxLanguageSpec( new Locale(SPANISH,""),  SPANISH ),
        new LxLanguageSpec( Locale.SIMPLIFIED_CHINESE,  SIMPLIFIED_CHINESE )
    };

    /**
     * Stays null until the first getLocale call fills it from s_supportedLangSpecs in init.
     */
    private static Hashtable s_supportedLangs;  // Supported languages by id
    private String m_langId;
    private Locale m_locale;


    private LxLanguageSpec ( Locale locale, String langId ) {
        m_langId = langId;
        m_locale = locale;
    }

    public String toString() { 
       // The display name is rendered in the JVM's default locale, e.g. "French (Canada)" for
       // fr_CA under an English default.
       return m_locale.getDisplayName();
    }

    public String getId() {
        return m_langId;
    }

    public static LxLanguageSpec[] getSupportedLanguages () {
        return s_supportedLangSpecs;
    }

    public static Locale getDefaultLocale () {
        return Locale.ENGLISH;
    }

    public static Locale getLocale( String id ) {
        Locale result = null;

        if( null == s_supportedLangs )
            init();

        // The lookup needs an exact string match, so "fr" or "en_US" gives null; a null id makes
        // Hashtable.get throw NullPointerException.
        LxLanguageSpec spec = (LxLanguageSpec) s_supportedLangs.get( id );
        if( spec != null ) {
            result = spec.m_locale;
        }
        return result;
    }

    public static boolean isSupported( String languageId ) {

        boolean result = false;

        // True only for ids in the table, such as "es".
        if( null != getLocale( languageId )) {
            result = true;
        }

        return result;
    } // isSupported()

    private static void init()  {

        s_supportedLangs = new Hashtable(10);

        // Keys are the ids, so a duplicate id would keep only the later entry.
        for (int i=0; i < s_supportedLangSpecs.length; i++){
            String key = s_supportedLangSpecs[i].getId();
            s_supportedLangs.put( key, s_supportedLangSpecs[i]);
        }
    } // init

} // LxLanguageSpec
