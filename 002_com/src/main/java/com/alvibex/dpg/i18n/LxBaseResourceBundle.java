package com.alvibex.dpg.i18n;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localizable string implementation based upon the Java ResourceBundle class,
 * with resources looked up by integer index.
 */
public abstract class LxBaseResourceBundle extends ResourceBundle {

    /**
     * Defined by implementation.
     * <P>
     * Attention must be paid to maintaining key order for
     * those using the {@link #getString(int)} method.
     *
     * @return The resources implemented.
     */
    protected abstract String[] getContents();

    /**
     * @return The last index number used -- that is the largest value of all those valid for <code>getString</code>.
     */
    public abstract int getLastIndex();

    /**
     * Gets a <code>String</code> resource.
     *
     * @param key An integer value representing the string key.
     * @return A non-<code>null</code> value if a mapped resource (the key is valid and the resource exists).
     * @throws MissingResourceException If the key does not represent a valid
     * resource key supported by this instance and therefore does not exist.
     */
    public final String getString(int key)
        throws MissingResourceException {

        // The array index is the key, so inserting or reordering entries shifts every later key.
        String[] local = getContents();
        // Valid keys run from 0 to getLastIndex() inclusive; with a last index of 4, keys 0 to 4
        // are accepted and 5 or -1 are missing. The array must hold at least getLastIndex()+1
        // entries.
        if (key >= 0 && key <= getLastIndex()) {

            // A null slot counts as a missing resource, so gaps can be left in the array.
            if (local[key] == null)
                throw new MissingResourceException("Resource not found", this.getClass().getName(), Integer.toString(key));
            return local[key];
        }
        throw new MissingResourceException("Resource not found", this.getClass().getName(), Integer.toString(key));
    }

    /**
     * Always throws a <code>MissingResourceException</code>.
     *
     * @see ResourceBundle#getObject
     */
    public final Object handleGetObject(final String key)
        throws MissingResourceException {

        // Every lookup by string key fails, including ResourceBundle.getString(String) on this
        // bundle.
        throw new MissingResourceException("Invalid key type", this.getClass().getName(), key);
    }

    /**
     * Always throws a <code>MissingResourceException</code>.
     *
     * @see ResourceBundle#getKeys
     */
    public Enumeration getKeys()
        throws MissingResourceException {

        // Enumerating keys is not supported; anything that lists this bundle's keys gets this
        // exception.
        throw new MissingResourceException("Invalid method invocation", this.getClass().getName(), "key");
    }
}
