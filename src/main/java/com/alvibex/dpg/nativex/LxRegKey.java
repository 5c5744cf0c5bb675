package com.alvibex.dpg.nativex;

import com.alvibex.dpg.fnd.LxNowriteException;

/**
 * LxRegKey is an class that is used to embody access to the Windows NT
 * System Registry. It may be used to gain access to and manipulate the
 * contents of the Window NT System Registry at the key level.
 *
 * @see com.alvibex.dpg.nativex.LxRegistry LxRegistry
 */
public class LxRegKey     // Single level of a key for a registry.
{
    static
        {
        System.loadLibrary ( "LxNative" );
        }

    /**
     * This is the separator getName puts between key names.
     */
    private native String GetRegKeySeparator();

    private native boolean OpenRootKey(int root, boolean writable);
    private native boolean OpenSubKey(int hParentKey, String keyName, boolean writable);
    private native boolean CreateRegKey(int hParentKey, String keyName);
    private native boolean CloseRegKey();

    private native boolean DeleteRegKey(String keyName);
    private native boolean DeleteRegValue(String valueName);

    private native boolean IsRegValueInt(String valueName);
    private native boolean IsRegValueStr(String valueName);

    private native Integer GetRegValueInt(String valueName);
    private native String GetRegValueStr(String valueName);
    private native boolean SetRegValueInt(String valueName, int value);
    private native boolean SetRegValueStr(String valueName, String value);

    private native String GetLastErrorMsg();              // Ask OS for the error text.

    /**
     * These stay null or false until open or create succeeds; close resets them.
     */
    private LxRegistry m_registry = null;                 // Registry containing this key.
    private LxRegKey m_parentKey = null;                 // Parent's subkey.
    private int m_keyHandle;
    private String m_keyName = null;
    /**
     * False after open, and true after create or a successful checkForWriteAccess. Every write and
     * delete consults it first.
     */
    private boolean m_writable = false;                   // Does current key have write access?

    /**
     * Empty Constructor.
     *
     * <br><br>Used internally to construct an LxRegKey, but no corresponding
     * registry key is open.
     */
    LxRegKey()
        {
        }

    /**
     * Looks up an existing subkey of this registry key.
     *
     * @param name The name of the child registry key. May not be null or an empty string.
     * @return An <b>LxRegKey</b> object for the requested subkey, or null
     * if it could not be opened.
     */
    public LxRegKey getSubkey(String name)
        {
        // A failed open discards the child, so callers get null rather than an unbound key.
        LxRegKey child = new LxRegKey();
        if ( child.open(this, name) )
            return child;

        return null;
        }

    /**
     * Creates a subkey of this registry key.
     *
     * @param name The name of the child registry key. May not be null or an empty string.
     * @return An <b>LxRegKey</b> object for the subkey.
     * @exception LxNowriteException If this key is not writable or
     * the subkey could not be created.
     */
    public LxRegKey createSubkey(String name) throws LxNowriteException
        {
        LxRegKey child = new LxRegKey();
        // create checks this key's write access first and may throw from there. The error text
        // comes from GetLastErrorMsg on this key.
        if ( child.create(this, name) )
          return child;

        throw new LxNowriteException("createSubkey: " + GetLastErrorMsg());
        }


    /**
     * Deletes a child of this key.
     *
     * @param name Name of the child of this key to delete.
     * May not be null or an empty String.
     * @return True if the deletion was successful.
     * @exception LxNowriteException If this key is not writable.
     */
    public boolean deleteSubkey(String name) throws LxNowriteException
        {
        // The write check comes first, so an unwritable key throws instead of attempting the
        // native delete.
        checkForWriteAccess();
        return DeleteRegKey(name);
        }

    /**
     * Deletes a named value from the key associated with
     * this <kbd>LxRegKey</kbd>.
     *
     * @param name Name of the value to delete.
     * @return True if deletion was successful.
     * @exception LxNowriteException If this key is not writable.
     */
    public boolean deleteValue(String name) throws LxNowriteException
        {
        checkForWriteAccess();
        return DeleteRegValue(name);
        }

    /**
     * Tests whether a named value has a string type.
     *
     * @param name Name of the value to check.
     * May be the empty string.
     * @return A boolean indicating if the requested value is a String.
     */
    public boolean IsValueString(String name)
        {
        return IsRegValueStr(name);
        }

    /**
     * Retrieves a value from a string-type registry entry.
     *
     * @param name Name of the value to query.
     * May not be null but might be an empty String (for the unnamed value).
     * @return The value that was in the registry, or <kbd>null</kbd>
     * if the value was not present or not of a compatible type.
     */
    public String getString(String name)
        {
        return GetRegValueStr(name);
        }

    /**
     * Retrieves a value from a string-type registry entry.
     *
     * @param name Name of the value to query.
     * May not be null but might be an empty String (for the unnamed value).
     * @param defaultValue A default value that will be returned if no
     * value could be retrieved.
     * @return The value that was in the registry, or <kbd>defaultValue</kbd>
     * if none could be retrieved.
     */
    public String getString(String name, String defaultValue)
        {
        String retVal = getString(name);
        if ( retVal != null )
            return retVal;
        return defaultValue;
        }

    /**
     * Sets or creates a registry value.
     *
     * @param name Name of the value to set.
     * May not be null but might be an empty String (for the unnamed value).
     * @param value The String value to set this registry value to.
     * @return True if the value was set.
     * @exception LxNowriteException If this key is not writable.
     */
    public boolean setString( String name, String value )
            throws LxNowriteException
        {
        checkForWriteAccess();
        return SetRegValueStr(name, value);
        }

    /**
     * Tests whether a named value has an integer type.
     *
     * @param name Name of the value to query.
     * May not be null but might be an empty String (for the unnamed value).
     * @return True if the named value has an integer type.
     */
    public boolean IsValueInteger(String name)
        {
        return IsRegValueInt(name);
        }

    /**
     * Retrieves a value from an integer-type registry value.
     *
     * @param name Name of the value to query.
     * May not be null but might be an empty String (for the unnamed value).
     * @return The value that was in the registry, or <kbd>null</kbd>
     * if the value was not present or not of a compatible type.
     */
    public Integer getInteger(String name)
        {
        return GetRegValueInt(name);
        }

    /**
     * Retrieves a value from an integer-type registry value.
     *
     * @param name Name of the value to query.
     * May not be null but might be an empty String (for the unnamed value).
     * @param defaultValue A default value that will be returned if no
     * value could be retrieved.
     * @return The value that was in the registry, or <kbd>defaultValue</kbd>
     * if none could be retrieved.
     */
    public Integer getInteger(String name, int defaultValue)
        {
        Integer retVal = getInteger(name);
        if ( retVal != null )
          return retVal;
      // defaultValue is boxed only when nothing could be read.
      return new Integer(defaultValue);
        }

    /**
     * Sets or creates a registry value.
     *
     * @param name Name of the value to set.
     * May not be null but might be an empty String (for the unnamed value).
     * @param value The int value to set this registry value to.
     * @return True if the value was set.
     * @exception LxNowriteException If this key is not writable.
     */
    public boolean setInteger(String name, int value)
        throws LxNowriteException
        {
        checkForWriteAccess();
        return SetRegValueInt(name, value);
        }

    /**
     * Retrieves the {@link LxRegistry LxRegistry} object representing the
     * entire System Registry that contains this key.
     *
     * @return The
     * {@link com.alvibex.dpg.nativex.LxRegistry LxRegistry} object representing the System
     * Registry that contains this key.
     */
    public LxRegistry getRegistry()
        {
        return m_registry;
        }

    /**
     * Retrieves the absolute name (path) of this key.  This is the path from
     * the root to this key, separated by the registry key separator.
     *
     * @return The absolute name of this key.
     */
    public String getName()
        {
        String retVal;

        // The root key is named "" and is its own parent, so the recursion stops at the root's
        // children. Example: root, then "Software", then "App" gives Software + separator + App.
        // The root itself returns "".
        if ( m_parentKey != null && !m_parentKey.m_keyName.equals("") )
            retVal = m_parentKey.getName() + GetRegKeySeparator() + m_keyName;
        else
          retVal = m_keyName;

        return retVal;
        }

    @Override
    public String toString()
        {
        return m_registry.toString() + "=>" + getName() +
               "[" + m_keyHandle + "]" +
               ", writable=" + m_writable;
        }

    /**
     * Properly cleans up the resources associated with this key.
     */
    protected void finalize() throws Throwable
        {
        close();
        super.finalize();
        }

    /*
     * Package-private methods used to open, create and close keys.
     */

    boolean open(LxRegKey parent, String name)
        {
        // The native open receives false, and m_writable records false. Write access is obtained
        // separately by checkForWriteAccess.
        if ( OpenSubKey(parent.m_keyHandle, name, false) )
          {
            m_registry = parent.m_registry;
            m_parentKey = parent;
            m_keyName = name;
            m_writable = false;
            return true;
          }
        return false;
        }

    boolean open(LxRegistry registry, int root)
        {
        if ( OpenRootKey(root, false) )
          {
            m_registry = registry;
            // This lets getName and checkForWriteAccess work on the root without a null parent.
            m_parentKey = this;        //-- The root key is its own parent.
            m_keyName = "";
            m_writable = false;
            return true;
          }
        return false;
        }

    boolean create(LxRegKey parent, String name) throws LxNowriteException
        {
        // This may throw before any native call is made.
        parent.checkForWriteAccess();
        if ( CreateRegKey(parent.m_keyHandle, name) )
          {
            m_registry = parent.m_registry;
            m_parentKey = parent;
            m_keyName = name;
            // A created key is marked writable, so later writes skip the reopen.
            m_writable = true;
            return true;
          }
        return false;
        }

    boolean close()
        {
        // Fields are cleared only when the native close succeeds; otherwise the key keeps its
        // identity.
        if ( CloseRegKey() )
          {
            m_registry = null;
            m_parentKey = null;
            m_keyName = null;
            m_writable = false;
            return true;
          }
        return false;
        }

    /**
     * Synchronized so the flag test and the reopen happen as one step. For the root, the parent is
     * the key itself with the name "".
     */
    private synchronized void checkForWriteAccess() throws LxNowriteException
        {
        if ( m_writable )
            return;
        // Reopens through the parent's handle, passing true. Success marks this key writable for
        // all later writes.
        if ( OpenSubKey(m_parentKey.m_keyHandle, m_keyName, true) )
            {
            m_writable = true;
            return;
            }
        throw new LxNowriteException("Unable to write to registry key " + m_keyName);
        }

}
