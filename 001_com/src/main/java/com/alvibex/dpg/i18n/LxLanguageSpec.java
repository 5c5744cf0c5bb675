/*
 * Builds the list of user interface languages at class load by scanning the product jar under the
 * install path for resource classes whose name suffix is a locale id. Each id becomes a language
 * spec that pairs the id string with a Locale. getLangSpecs turns the ids from getLangArray into
 * specs held in a static array. getLocale and isSupported look ids up through a hashtable filled
 * from that array on first use. The array is fixed once the class loads, so later changes to the
 * jar are not seen.
 */
package com.alvibex.dpg.i18n;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductEnv;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Represents a user interface language supported by the installed product.
 */
public class LxLanguageSpec {
    public static final String ENGLISH = "en";
    public static final String CANADA_FRENCH = "fr_CA";
    public static final String ITALIAN ="it";
    public static final String GERMAN ="de";
    public static final String SPANISH="es";
    public static final String SIMPLIFIED_CHINESE="zh_CN";

    /**
     * Filled during class initialization, before any lookup. It is empty when the jar cannot be
     * opened, and holds only English when no install path is set.
     */
    private static final LxLanguageSpec[] s_supportedLangSpecs = LxLanguageSpec.getLangSpecs();

    /**
     * Index from id to spec, built by init on the first getLocale call; it stays null until then.
     */
    private static Hashtable s_supportedLangs = null;
    private String m_langId = null;
    private Locale m_locale = null;

    private LxLanguageSpec(java.util.Locale locale, String langId) {
        this.m_langId = langId;
        this.m_locale = locale;
    }

    /**
     * The display name is rendered in the JVM's default locale, so "fr_CA" reads "French (Canada)"
     * under an English default.
     */
    public String toString() {
        return this.m_locale.getDisplayName(); // locale dependent
    }

    public String getId() {
        return this.m_langId;
    }

    public static LxLanguageSpec[] getSupportedLanguages() {
        return s_supportedLangSpecs;
    }

    public static Locale getDefaultLocale() {
        return Locale.ENGLISH; // always default to English
    }

    /**
     * Returns null for an id that is not in the list. Ids must match exactly, case included, and a
     * null id makes Hashtable.get throw NullPointerException.
     */
    public static Locale getLocale(String langId) {
        LxLanguageSpec langSpec = null;

        if (null == s_supportedLangs) {
            init();
        }

        langSpec = (LxLanguageSpec) s_supportedLangs.get(langId);
        if (langSpec == null) {
            return null;
        }
        return langSpec.m_locale;
    }

    public static boolean isSupported(String langId) {
        boolean isSupported = false;

        if (LxLanguageSpec.getLocale(langId) != null) {
            isSupported = true;
        }

        return isSupported;
    }

    /**
     * Duplicate ids collapse, because a later spec with the same id replaces the earlier one in
     * the index.
     */
    private static void init() {
        String id = null;

        s_supportedLangs = new Hashtable(10);

        for (int i = 0; i < s_supportedLangSpecs.length; i++) {
            id = s_supportedLangSpecs[i].getId();
            s_supportedLangs.put(id, s_supportedLangSpecs[i]);
        }
    }

    private static LxLanguageSpec[] getLangSpecs() {
        Vector strVector = getLangArray();
        Vector langSpecs = new Vector();
        String language = "";
        String region = "";

        if (strVector.size() > 0) {
            for (int i = 0; i < strVector.size(); i++) {
                String localeStr = (String) strVector.get(i);

                // Splits at the first underscore, so "fr_CA" gives language "fr" and region "CA".
                // An id without one, such as "it", becomes a language-only Locale.
                if (localeStr.indexOf("_") != -1) {
                    region = localeStr.substring(localeStr.indexOf("_") + 1);
                    language = localeStr.substring(0, localeStr.indexOf("_"));
                    langSpecs.addElement(new LxLanguageSpec(new Locale(language,
                                region), localeStr));
                } else {
                    langSpecs.addElement(new LxLanguageSpec(new Locale(localeStr),
                            localeStr));
                }
            }
        }

        LxLanguageSpec[] langSpecsArray = new LxLanguageSpec[langSpecs.size()];
        langSpecs.toArray(langSpecsArray);

        return langSpecsArray;
    }

    /**
     * Collects id strings from the jar entry names. Duplicates are kept, and the order follows the
     * jar's entry enumeration.
     */
    private static Vector getLangArray() {
        Vector langIds = new Vector();
        JarFile jar = null;
        String jarName = "";

        // Open jar and read all entries       
        try {
            String installPath = LxExecutorCfg.getInstallPath();    
            // Without an install path, English is the only language offered and no jar is read.
            if (installPath == null) {
                langIds.addElement(ENGLISH);
                return langIds;
            }
            
            jarName = installPath + "\\" + LxProductEnv.EMJAR;
            jar = new JarFile(new File(jarName));
        } catch (IOException e) {
            LxLogMgr.logError(
                "Error occured while creating list of supported languages",
                "LxLanguageSpec.getLangArray");
        }

        if (jar != null) {
            Enumeration entries = jar.entries();

            while (entries.hasMoreElements()) {
                JarEntry entry = (JarEntry) entries.nextElement();
                String entryName = entry.getName();

                if (entryName.startsWith(
                            "com/liebert/dpg/i18n/LxBasicGuiResources") &&
                        entryName.endsWith(".class")) {
                    // The id is the text between the first underscore and ".class", so
                    // "LxBasicGuiResources_zh_CN.class" yields "zh_CN". An entry without an
                    // underscore is the base bundle and counts as English.
                    if (entryName.indexOf("_") != -1) {
                        langIds.addElement(entryName.substring(
                                entryName.indexOf("_") + 1,
                                entryName.indexOf(".class")));
                    } else {
                        langIds.addElement(ENGLISH);
                    }
                }
            }

            // The jar is closed only after the full scan. A failure to close is logged, and the
            // collected ids are still returned.
            try {
                jar.close();
            } catch (IOException e) {
                LxLogMgr.logError(
                    "Error occured while closing " + jarName,
                    "LxLanguageSpec.getLangArray");
            }
        }

        return langIds;
    }
}
