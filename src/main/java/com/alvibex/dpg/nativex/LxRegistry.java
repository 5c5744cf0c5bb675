package com.alvibex.dpg.nativex;

import com.alvibex.dpg.fnd.LxNowriteException;

/**
 *
 * LxRegistry is an class that is used to embody access to the Windows NT
 * System Registry. It may be used to gain access to and manipulate the
 * contents of the Window NT System Registry.
 *
 * @see com.alvibex.dpg.nativex.LxRegKey LxRegKey (Registry primative manipulation)
 */
public class LxRegistry
{
    /**
     * 0 doubles as the closed state; checkIfOpen and close test against it.
     */
    private static final int NO_REGISTRY = 0;                // Registry presently unavailable
    public static final int USER_REGISTRY = 1;               // This is the current user's registry.
    public static final int SYSTEM_REGISTRY = 2;             // This registry applies to all users.

    private int m_rootKey = NO_REGISTRY;                     // Which root hive is open.
    private LxRegKey m_rootRegKey;                           // Object handle

    /**
     * Open a System Registry.
     *
     * @param root The system hive for the desired registry.
     * one of:
     * <div class=indent>{@link #USER_REGISTRY USER_REGISTRY}<br>
     * {@link #SYSTEM_REGISTRY SYSTEM_REGISTRY}</div>
     *
     * @return True if the registry was opened.
     */
    public boolean open(int root)
        {
        // Any open root key is closed first and a fresh one made on each call. m_rootKey is set
        // only on success, so a failed open leaves the registry closed.
        close();
        m_rootRegKey = new LxRegKey();
        if ( m_rootRegKey.open(this, root) )
            {
            m_rootKey = root;
            return true;
            }
        return false;
        }

    /**
     * Close the registry.
     * The method explicitly closes the registry.
     */
    public void close()
        {
        // A second close sees NO_REGISTRY and does nothing.
        if ( m_rootKey != NO_REGISTRY )
            {
            m_rootRegKey.close();
            m_rootRegKey = null;
            m_rootKey = NO_REGISTRY;
            }
        }

    /**
     * Opens a subkey of this registry.
     *
     * @param path The path of the requested registry key.
     * May not be null or an empty string.
     * @return An <b>LxRegKey</b> object for the requested key, or null
     * if the key could not be opened.
     *
     * @exception IllegalStateException If the registry is closed.
     */
    public LxRegKey getRegKey(String path)
        {
        // Throws IllegalStateException here instead of a NullPointerException on the root key
        // cleared by close.
        checkIfOpen();
        return m_rootRegKey.getSubkey(path);
        }

    /**
     * Creates a subkey of this registry.
     *
     * @param path The path of the requested registry key.
     * May not be null or an empty string.
     * @return An <b>LxRegKey</b> object for the requested key.
     *
     * @exception LxNowriteException If the key could not be created or
     * the registry is not writable.
     * @exception IllegalStateException If the registry is closed.
     */
    public LxRegKey createRegKey(String path) throws LxNowriteException
        {
        checkIfOpen();
        return m_rootRegKey.createSubkey(path);
        }

    /**
     * Deletes a subkey of this registry.
     *
     * @param path The path of the requested registry key.
     * May not be null or an empty string.
     * @return True upon success, false otherwise.
     *
     * @exception LxNowriteException If the registry is not writable.
     * @exception IllegalStateException If the registry is closed.
     */
    public boolean deleteRegKey(String path) throws LxNowriteException
        {
        checkIfOpen();
        return m_rootRegKey.deleteSubkey(path);
        }

    /**
     * Describes which registry is open.
     *
     * @return "USER", "SYSTEM", "CLOSED", or "???" for an unknown root.
     */
    @Override
    public String toString()
        {
        String retval = null;

        // Any root other than the three known values is shown as "???".
        switch ( m_rootKey )
          {
            case USER_REGISTRY   :
                retval = "USER";
                break;
            case SYSTEM_REGISTRY :
                retval = "SYSTEM";
                break;
            case NO_REGISTRY     :
                retval = "CLOSED";
                break;
            default              :
                retval = "???";
                break;
          }
        return retval;
        }

    /**
     * Called by the garbage collector on an object when garbage collection
     * determines that there are no more references to the object.
     */
    protected void finalize() throws Throwable
        {
        close();
        super.finalize();
        }

    private void checkIfOpen()
        {
        if ( m_rootKey == NO_REGISTRY )
            throw new IllegalStateException("The registry is closed.");
        }

}
