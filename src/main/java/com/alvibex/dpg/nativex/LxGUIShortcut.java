package com.alvibex.dpg.nativex;

import java.io.File;

/**
 * This class supports managing a Windows Start Menu shortcut. In addition
 * to the basic data, some useful extras are also supported such as launching
 * a process in a maximized or minimized Window.
 * <br><br>
 * A shortcut of the same name, location and target may coexist (thru the "create" method)
 * on a GUI shell that can support shortcuts like the Windows NT Start Menu. It is up
 * to the user of this class to determine if shortcut is already present (using "exists")
 * and then choose to use the "delete" method (for example) to remove it.
 */
public class LxGUIShortcut
{
    /**
     * Provides the capability to initialize the screen state of processes created
     * by the {@link #AddGUIShortcut AddGUIShortcut} method.
     *
     * @see #AddGUIShortcut
     */
    public static final int WIN_MINIMIZED = 7, WIN_NORMAL = 1, WIN_MAXIMIZED = 3;

    /**
     * Provides the capability to determine where the shortcut is located in the
     * GUI shell.
     */
    public static final int DIR_ALL_USERS_START = 0,
                            DIR_CURRENT_USER_START = 1,
                            DIR_ALL_USERS_PROGRAMS = 2,
                            DIR_CURRENT_USER_PROGRAMS = 3,
                            DIR_ALL_USERS_DESKTOP = 4,
                            DIR_CURRENT_USER_DESKTOP = 5,
                            DIR_ABSOLUTE = 6;

    /**
     * Sentinel one past DIR_ABSOLUTE. setShortcutDir accepts only values from 0 up to, but not
     * including, this one. A new DIR_ constant must therefore stay below it, or this value must
     * move up. While m_baseDir holds it, create, delete, exists and read make no native call and
     * return false.
     */
    private static final int DIR_UNDEFINED = 7;

    /**
     * Every class shown here loads the same native library in its own static block. The native
     * methods resolve no matter which class is touched first.
     */
    static
        { System.loadLibrary ( "LxNative" ); }

    /**
     * These fields stay null until a setter or read() fills them. create requires m_name and
     * m_cmd; the others may reach the native call as null.
     */
    private String m_name = null,
                   m_cmd = null,
                   m_workDir = null,
                   m_iconFile = null,
                   m_args = null;
    private int m_iconIndex = 0;
    private String m_subDir = null;
    private int m_baseDir = DIR_UNDEFINED;
    /**
     * This is the window state used until setInitWinState or read replaces it.
     */
    private int m_initWinState = WIN_NORMAL;

    /**
     * Every native call names the shortcut by the same three values. The wrappers below always
     * pass m_baseDir, m_subDir and m_name.
     */
    private native boolean AddGUIShortcut (
                                int dirType, String subDir,
                                String sName,
                                String sTgtCmd, String sTgtArgs,
                                String sTgtWrkDir,
                                String sIconFile, int iconIdx,
                                int initWinDisp );
    private native boolean RemoveGUIShortcut ( int dirType, String subDir, String sName );
    private native String ReadGUISCCmd ( int dirType, String subDir, String sName );
    private native String ReadGUISCArgs ( int dirType, String subDir, String sName );
    private native String ReadGUISCWorkDir ( int dirType, String subDir, String sName );
    private native String ReadGUISCIconFile ( int dirType, String subDir, String sName );
    private native int ReadGUISCIconIndex ( int dirType, String subDir, String sName );
    private native int ReadGUISCInitWinState ( int dirType, String subDir, String sName );
    private native boolean GUIShortcutExists ( int dirType, String subDir, String sName );

    /**
     * Determines the <b>fully qualified path</b> to the specified shortcut.
     *
     * @param dirType The type of directory to use when resolving the directory specifier
     * <div class=indent>
     *   {@link #DIR_ALL_USERS_START DIR_ALL_USERS_START}<br>
     *   {@link #DIR_CURRENT_USER_START DIR_CURRENT_USER_START}<br>
     *   {@link #DIR_ALL_USERS_PROGRAMS DIR_ALL_USERS_PROGRAMS}<br>
     *   {@link #DIR_CURRENT_USER_PROGRAMS DIR_CURRENT_USER_PROGRAMS}<br>
     *   {@link #DIR_ALL_USERS_DESKTOP DIR_ALL_USERS_DESKTOP}<br>
     *   {@link #DIR_CURRENT_USER_DESKTOP DIR_CURRENT_USER_DESKTOP}<br>
     *   {@link #DIR_ABSOLUTE DIR_ABSOLUTE}
     * </div>
     * which will prefix the supplied subdirectory to one of the system ("Start", "Desktop")
     * paths, or the absolute path (taken from the subdirectory)
     */
    public native String GetFQShortcut (
                                int dirType, String subDir,
                                String sName );

    /**
     * Sets up the shortcut identity and reads its properties if it already exists.
     *
     * @param dirType The type of directory to use when resolving the directory specifier.
     * @param subDir The subdirectory to use when locating the shortcut.
     * @param name The name to associate with the shortcut, usually just an identifier
     * but may be used in a variety of ways by the Graphical Shell.
     *
     */
    public LxGUIShortcut (
                    int dirType, String subDir,
                    String name )
        {
        // Name and location must both be set before exists() is asked, because it returns false
        // while either is missing. A null name or an out-of-range dirType leaves the object
        // unbound, so nothing is read.
        setShortcutName ( name );
        setShortcutDir ( dirType, subDir );
        // Only an existing shortcut is read. A new one keeps the defaults until the setters fill
        // it.
        if ( exists() )
            read();
        }

    /**
     * Returns the target command used to launch a process.
     *
     * @return A <code>String</code> containing the target command as
     * set thru {@link #setTargetCmd setTargetCmd}
     * or as read from the GUI. May return null if not set.
     *
     * @see #setTargetCmd
     * @see #setTargetArgs
     * @see #create
     * @see #read
     */
    public String getTargetCmd ()
        { return( m_cmd ); }

    /**
     * Returns the target arguments used in launching a process.
     *
     * @return A <code>String</code> containing the target args as
     * set thru {@link #setTargetArgs setTargetArgs}
     * or as read from the GUI. May return null if not set.
     *
     * @see #setTargetCmd
     * @see #setTargetArgs
     * @see #create
     * @see #read
     */
    public String getTargetArgs ()
        { return( m_args ); }

    /**
     * Returns the current/home working directory used in launching a process.
     *
     * @return A <code>String</code> containing the target working directory
     * as set thru {@link #setWorkDir setWorkDir}
     * or as read from the GUI. May return null if not set.
     *
     * @see #setWorkDir
     * @see #create
     * @see #read
     */
    public String getWorkDir ()
        { return( m_workDir ); }

    /**
     * Returns the file containing the icon for the shortcut.
     *
     * @return A <code>String</code> containing the icon file
     * specified when {@link #setIcon setIcon} was called
     * or as read from the GUI. May return null if not set.
     *
     * @see #setIcon
     * @see #create
     * @see #read
     */
    public String getIconFile ()
        { return( m_iconFile ); }

    /**
     * Returns the index used in extracting the icon image from the supplied icon file.
     *
     * @return A <code>int</code> containing the index
     * specified when {@link #setIcon setIcon} was called
     * or as read from the GUI.
     *
     * @see #setIcon
     * @see #create
     * @see #read
     */
    public int getIconIndex ()
        { return( m_iconIndex ); }

    /**
     * Returns the screen state to be used when launching a process.
     *
     * @return A <code>int</code> containing the state
     * specified when {@link #setInitWinState setInitWinState} was called
     * or as read from the GUI.
     *
     * @see #setInitWinState
     * @see #create
     * @see #read
     */
    public int getInitWinState ()
        { return( m_initWinState ); }

    /**
     * Returns the primary directory in which the specified shortcut is located.
     *
     * <br><br>Given the shortcut in the directory arguments passed to the constructor,
     * this will return the absolute path to the directory on the current system.
     *
     * @return A <code>String</code> containing the primary directory in which
     * this shortcut can be located. The name of this shortcut is not appended whereas
     * the "GetFQShortcut" method appends it.
     *
     * @see #GetFQShortcut
     */
    public String getShortcutDir ()
        { return( (new File(GetFQShortcut(m_baseDir, m_subDir, m_name))).getParent() ); }

    /**
     * Returns the absolute path to the specified shortcut.
     *
     * @return A <code>String</code> containing the absolute path of the directory
     * and the shortcut name.
     *
     * @see #GetFQShortcut
     */
    public String GetFQShortcut ()
        { return( GetFQShortcut(m_baseDir, m_subDir, m_name) ); }

    /**
     * Allow replacement of the name identifying this shortcut.
     *
     * <br><br>Given a name, this will use that name in creating the shortcut.
     * If the name is changed, "create" needs to be called again to sync the
     * shortcut GUI information. Double quote characters are stripped out.
     *
     * @see #create
     */
    public void setShortcutName (String name)
        {
        // A null name is ignored and the previous name stays.
        if ( name != null )
            m_name = removeChar(name, '"');
        }

    /**
     * Associates a particular path used by any startup process
     * as the target command.<br><br>
     *
     * Any double quote characters in the string parameter supplied will be
     * stripped out during setup. It does not check the parameters for validity.
     */
    public void setTargetCmd (String cmd)
        {
        if ( cmd != null )
            {
            // Quotes are stripped before the absolute check, so a quoted absolute path is tested
            // without its quotes.
            String filename = removeChar(cmd, '"');

            // If not absolute, prepend the working dir (if present) to the cmd..
            File file = new File(filename);
            // A relative command is joined to the working directory as it stands at this moment,
            // so setWorkDir must be called first. A later change of the working directory does not
            // rewrite m_cmd. Example: work dir C:\App and cmd bin\run.exe give C:\App\bin\run.exe.
            if ( file.isAbsolute() )
                m_cmd = filename;
                else
                    if ( m_workDir != null && !m_workDir.equals("") )
                        m_cmd = m_workDir + File.separator + filename;
                        else
                            m_cmd = filename;
            }
        }

    /**
     * Associates particular arguments used by any startup process
     * as the target command arguments. The string is used as supplied.
     */
    public void setTargetArgs (String args)
        { m_args = args; }

    /**
     * Helper to associate the arguments stored in an array
     * as the target command arguments. The elements are joined
     * with single spaces and used as supplied.
     */
    public void setTargetArgs (String[] arr)
        {
        // A null array throws NullPointerException, and an empty one yields an empty argument
        // string. Example: {"-a", "b c"} gives "-a b c", because elements are not quoted.
        StringBuffer cmdLine = new StringBuffer();
        for ( int i = 0; i < arr.length; i++ )
                {
                if ( i > 0 )
                    cmdLine.append(" ");
                cmdLine.append(arr[i]);
                }
        setTargetArgs( cmdLine.toString() );
        }

    /**
     * Sets where the shortcut is located (all Users or current user).
     *
     * <br><br>Values outside the defined directory constants are ignored.
     *
     * @param dirType The type of directory to use when resolving the directory specifier.<br>
     *   {@link #DIR_ALL_USERS_START DIR_ALL_USERS_START}<br>
     *   {@link #DIR_CURRENT_USER_START DIR_CURRENT_USER_START}<br>
     *   {@link #DIR_ALL_USERS_PROGRAMS DIR_ALL_USERS_PROGRAMS}<br>
     *   {@link #DIR_CURRENT_USER_PROGRAMS DIR_CURRENT_USER_PROGRAMS}<br>
     *   {@link #DIR_ALL_USERS_DESKTOP DIR_ALL_USERS_DESKTOP}<br>
     *   {@link #DIR_CURRENT_USER_DESKTOP DIR_CURRENT_USER_DESKTOP}<br>
     *   {@link #DIR_ABSOLUTE DIR_ABSOLUTE}
     * @param subDir The subdirectory to use when locating the shortcut.
     * Double quote characters are stripped out.
     *
     */
    public void setShortcutDir (int dirType, String subDir)
        {
        // A dirType outside 0..6 leaves both the base directory and the subdirectory unchanged.
        if ( dirType >= 0 && dirType < DIR_UNDEFINED )
            {
            m_baseDir = dirType;
            // A null subDir is stored as null and clears any earlier subdirectory.
            if ( subDir != null )
                m_subDir = removeChar(subDir, '"');
                else
                    m_subDir = null;
            }
        }

    /**
     * Allow shortcut to specify a working directory.
     *
     * <br><br>@todo Perform any "path" resolution.
     *
     * @param workDir The relative or absolute directory pathname to associate
     * with the target command. May be null.
     *
     * Any double quote characters in the string parameter supplied will be
     * stripped out during setup.
     *
     * @see #getWorkDir
     */
    public void setWorkDir (String workDir)
        {
        // Unlike setTargetCmd, a null argument here clears the working directory.
        String suppliedDir = null;
        if ( workDir != null )
            suppliedDir = removeChar(workDir, '"');
        // @todo resolve suppliedDir, which may be relative path components "."
        m_workDir = suppliedDir;
        }

    /**
     * Allow shortcut to specify a file containing the icon for the shortcut.<br><br>
     *
     * A non absolute icon file is placed relative to the working directory, if
     * one is set; otherwise the previous icon file is kept.
     *
     * Any double quote characters in the string parameter supplied will be
     * stripped out during setup.
     *
     * @param iconFile The name of a file containing icon images for the shortcut.
     * Use null to clear the icon file.
     * @param iconIndex An index integer (0, 1...) or resource id (-3) value that is associated
     * with an image in a resource file. It can also be an icon in an
     * executable file, if the resource file is a .exe or .dll file.
     *
     * @see #getIconFile
     * @see #getIconIndex
     */
    public void setIcon (String iconFile, int iconIndex)
        {
        // The index is stored even when the file is null or the relative file is dropped.
        m_iconIndex = iconIndex;
        if ( iconFile != null )
            {
            String filename = null;
            filename = removeChar(iconFile, '"');

            // @todo resolve filename, which may be relative path components "."
            // If not absolute, prepend the working dir (if present) to the icon file...
            File file = new File(filename);
            // A relative icon file with no working directory set leaves m_iconFile as it was,
            // which may be null.
            if ( file.isAbsolute() )
                m_iconFile = filename;
                else
                    if ( m_workDir != null && !m_workDir.equals("") )
                        m_iconFile = m_workDir + File.separator + filename;
            }
            else
                m_iconFile = null;
        }

    /**
     * Allow specification of the screen state of processes created using this shortcut.<br><br>
     *
     * Values other than the defined window states are ignored.
     *
     * @param windowState The desired windows states for processes started by this shortcut, selected from
     * {@link #WIN_MINIMIZED WIN_MINIMIZED}, {@link #WIN_NORMAL WIN_NORMAL},
     * or {@link #WIN_MAXIMIZED WIN_MAXIMIZED}.
     *
     * @see #getInitWinState
     */
    public void setInitWinState (int windowState)
        {
        // Only 7, 1 and 3 are accepted. read() assigns the value from the shell directly, without
        // this check.
        if ( windowState == WIN_MINIMIZED || windowState == WIN_NORMAL || windowState == WIN_MAXIMIZED )
            m_initWinState = windowState;
        }

    /**
     * Creates a shortcut.
     *
     * @return A boolean value indicating success or failure.
     *
     */
    public boolean create()
        {
        boolean result = false;
        // Arguments, working directory and icon file may be null; only name, command and location
        // are required. Without those three the native call is skipped and false is returned.
        if ( m_name != null && m_cmd != null && m_baseDir != DIR_UNDEFINED )
            result = AddGUIShortcut ( m_baseDir, m_subDir,
                                      m_name,
                                      m_cmd, m_args,        // target cmd, and args
                                      m_workDir,
                                      m_iconFile, m_iconIndex,
                                      m_initWinState );
        return( result );
        }

    /**
     * Deletes a shortcut.
     *
     * @return A boolean value indicating success or failure.
     *
     * @see #exists
     */
    public boolean delete()
        {
        boolean result = false;
        if ( m_name != null && m_baseDir != DIR_UNDEFINED )
            result = RemoveGUIShortcut ( m_baseDir, m_subDir, m_name );
        return( result );
        }

    /**
     * Retrieves the properties associated with a shortcut.<br>
     *
     * Queries the system for the properties associated with the identified
     * shortcut and populates the member instance variables with values.
     *
     * @return A boolean value indicating if a target command was read.
     *
     * @see #exists
     * @see #getTargetCmd
     * @see #getTargetArgs
     * @see #getWorkDir
     * @see #getIconFile
     * @see #getIconIndex
     * @see #getInitWinState
     */
    private boolean read()
        {
        boolean result = false;
        if ( m_name != null && m_baseDir != DIR_UNDEFINED )
            {
            // Every field is overwritten, including with null, so values set before read are lost.
            // The result reflects only whether a command came back.
            m_cmd = ReadGUISCCmd ( m_baseDir, m_subDir, m_name );
            m_args = ReadGUISCArgs ( m_baseDir, m_subDir, m_name );
            m_workDir = ReadGUISCWorkDir ( m_baseDir, m_subDir, m_name );
            m_iconFile = ReadGUISCIconFile ( m_baseDir, m_subDir, m_name );
            m_iconIndex = ReadGUISCIconIndex ( m_baseDir, m_subDir, m_name );
            m_initWinState = ReadGUISCInitWinState ( m_baseDir, m_subDir, m_name );
            result = m_cmd != null;
            }
        return( result );
        }

    /**
     * Determines if the specified shortcut exists.
     *
     * @return A boolean value indicating if the identified shortcut exists.
     *
     */
    public boolean exists()
        {
        boolean result = false;
        if ( m_name != null && m_baseDir != DIR_UNDEFINED )
            result = GUIShortcutExists ( m_baseDir, m_subDir, m_name );
        return( result );
        }

    /**
     * Remove the identified character from the supplied string.
     *
     * @param str The string assumed to contain zero or more
     * instances of ch. ch characters in str will be removed.
     * @param ch The character that will be removed.
     *
     */
    private String removeChar(String str, char ch)
        {
        String result = str;
        // Each pass removes the first remaining occurrence, and the loop ends when none is left.
        // Example: "\"My App\"" becomes "My App" after two passes. A string with no match comes
        // back unchanged.
        while ( -1 != (result.indexOf(ch)) )
            result = removeCharAt(result, result.indexOf(ch));
        return result;
        }

    /**
     * Remove the character from the supplied string at the identified position.
     *
     * @param str The string to remove the character from.
     * @param position The offset in the string to remove.
     *
     */
    private String removeCharAt(String str, int position)
        {
        String result = new String();
        // Position 0 keeps no prefix and the last position keeps no suffix. Example: "ab\"" at 2
        // gives "ab", and a one-character string gives "".
        if ( 0 != position )
            result = str.substring(0, position);
        if ( str.length() != position+1 )
            result += str.substring(position+1, str.length());
        return result;
        }

}
