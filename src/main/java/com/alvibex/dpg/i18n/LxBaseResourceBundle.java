/*
 * Serves localized strings by integer position instead of by string key. Subclasses supply an
 * array and its last valid index, and getString checks the index and returns the trimmed entry.
 * The standard key-based lookup and key listing both throw, so string values come out through
 * getString.
 */
package com.alvibex.dpg.i18n;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Overview: Foundation class for Localized resources
 */
public abstract class LxBaseResourceBundle extends ResourceBundle
{
  // public interface
  public final String getString(int index) throws MissingResourceException
  {
    String[] contents = getContents();

    // A negative index, an index above getLastIndex, or a null slot all raise
    // MissingResourceException with the index as the key. Otherwise the entry is returned with
    // surrounding blanks trimmed.
    if ((index >= 0) && (index <= getLastIndex()))
      if (contents[index] != null)
        return contents[index].trim();
      else
        throw new MissingResourceException("Resource not found",
                                            getClass().getName(),
                                            Integer.toString(index));
    else
      throw new MissingResourceException("Resource not found",
                                          getClass().getName(),
                                          Integer.toString(index));
  }

  // ResourceBundle overrides
  public final Object handleGetObject(String key)
    throws MissingResourceException
  {
    throw new MissingResourceException("Invalid key type",
                                        getClass().getName(), key);
  }

  public Enumeration getKeys() throws MissingResourceException
  {
    throw new MissingResourceException("Invalid method invocation",
                                        getClass().getName(), "key");
  }

  // abstract method definitions
  protected abstract String[] getContents();

  public abstract int getLastIndex();
}
