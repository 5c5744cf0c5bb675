package com.alvibex.dpg.fnd;

import java.util.Locale;

/**
 * Used to identify classes that support an overload of the {@link Object#toString}
 * method that takes a {@link java.util.Locale} argument. The "regular" toString()
 * method should return a string based on the default locale. toString(aLocale) should
 * return a string in the desired locale. It is the responsibility of the developer
 * to ensure a locale is supported within a class...if you say toString(SOME_LANGUAGE),
 * you should be able to return a meaningful String in that locale. If you do not
 * support the locale, you should return the name of the unsupported locale along
 * with the normal output of toString().
 *
 */
public interface LxiLocalizable
{
    /**
     * Returns an string value of this class in the desired locale. This method should
     * be overridden in your localizable class.
     * @param desiredLocale The {@link Locale} that your toString() method should use
     * in converting the meaningful data to a {@link String} value. If the locale is
     * invalid or unsupported, you should return the name of the unsupported locale
     * along with the normal toString() output.
     * @return A string value of this object.
     */
    public String toString(
       Locale desiredLocale);
}
