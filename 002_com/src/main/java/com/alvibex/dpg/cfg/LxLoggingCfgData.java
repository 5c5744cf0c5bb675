package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.key.LxLogMgrKeys;
import com.alvibex.dpg.util.LxFileUtils;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.File;
import java.util.Vector;

/**
 * <code>LxLoggingCfgData</code> contains and processes all
 * configuration data for logging.
 */
public
class LxLoggingCfgData
    extends LxBaseCfgData  {

    //--------- p r i v a t e   m e m b e r s ---------

    /** The parent configuration editor. */
    private LxCfgEditor m_parent;

    /**
     * Logger names from the config logger list. save() edits this list in place and writes all of
     * it back, so loggers other than "user" are kept.
     */
    private Vector m_loggers;

    private boolean m_enable;
    private String  m_filespec;
    /**
     * Held in bytes, while the GUI shows and accepts kilobytes. The default of 50 * 1024 is 51200
     * bytes.
     */
    private int     m_maxSize;
    /**
     * Set only by setMaxSize when the value actually changes. Cleared by load, save and
     * factoryDefaults, and passed to validateMaxSize.
     */
    private boolean m_newMaxSize;

    //=======================================================
    //=====       C O M M O N    M E T H O D S         =====
    //=======================================================

    /**
     * Create and load the logging data.
     *
     * @param parent  The parent object.
     */
    protected
    LxLoggingCfgData( LxCfgEditor parent )  {
        m_parent = parent;
        load();
    }


    /**
     * Load data from the ConfigMgr.
     */
    protected void
    load()  {
        //  Read the logger list to determine whether user logging
        //  is enabled.
        final String userLoggerName = "user";
        m_loggers = LxStringUtils.stringToVector(
                        LxConfigMgr.getString(
                            LxLogMgrKeys.loggerList() ) );
        // User logging counts as enabled only when the exact name "user" is in the list. An empty
        // list leaves it disabled.
        m_enable = false;
        for ( int i=0; i<m_loggers.size(); ++i )  {
            if ( m_loggers.elementAt(i).equals( userLoggerName ) )  {
                m_enable = true;
                break;
            }
        }

        //  Now get the filespec for user logging, using the platform
        //  specific key on target platform 6.
        if ( LxPlatform.getTargetPlatform() == 6 )  {
            // On platform 6 only the platform-prefixed key is read, formed as the platform key, a
            // dot, then the fsp key. If that key is absent, the default filespec is used, not the
            // unprefixed key.
            m_filespec = LxConfigMgr.getString(
                LxPlatform.getTargetPlatformKey()
                    + "." + LxLogMgrKeys.fsp( userLoggerName ),
                getDefaultUserFilespec() );
        }
        else  {
            m_filespec = LxConfigMgr.getString(
                LxLogMgrKeys.fsp( userLoggerName ),
                getDefaultUserFilespec() );
        }

        //  Now get the max size for user logging.
        m_maxSize = LxConfigMgr.getInteger(
                            LxLogMgrKeys.size( userLoggerName ),
                            50 * 1024 );

        m_newMaxSize = false;
    }

    /**
     * Validate data.
     *
     * @return  Whether validation passed.
     */
    protected boolean
    validate()  {
        // Both checks always run, so a bad size and a blank filespec each raise their own message
        // box before false is returned.
        boolean bRetVal = true;

        //  Validate the max size and display error if necessary.
        if ( !validateMaxSize( m_maxSize, m_newMaxSize ) )  {
            bRetVal = false;
        }

        //  Make sure the logfile field is not blank.
        if ( m_filespec.length() == 0 )  {
            m_parent.errorMessageBox( "BadFilspec_Msg", null );
            bRetVal = false;
        }

        return bRetVal;
    }

    /**
     * Save data to the ConfigMgr.
     *
     * @return  If save was successful.
     */
    protected boolean
    save()  {
        boolean bRetVal = true;

        //  First, update the list of active loggers.
        final String userLoggerName = "user";
        boolean bUserInList = false;
        // When enabled, stop at the first "user" entry. When disabled, drop it from the list.
        for ( int i=0; i<m_loggers.size(); ++i )  {
            if ( m_loggers.elementAt(i).equals( userLoggerName ) )  {
                if ( m_enable )  {
                    bUserInList = true;
                    break;
                }
                m_loggers.removeElementAt( i );
                --i;
            }
        }
        // An enabled user logger that was not listed is appended at the end.
        if ( m_enable && !bUserInList )  {
            m_loggers.addElement( userLoggerName );
        }

        //  Now store the list of active loggers.
        String loggerString = LxStringUtils.vectorToString(
                                                    m_loggers );
        LxConfigMgr.setString( LxLogMgrKeys.loggerList(), loggerString );

        //  Update and store the user logfile.
        if ( LxPlatform.getTargetPlatform() == 6 )  {
            // On platform 6 the filespec is written under both the prefixed and the plain key, and
            // load reads back the prefixed one.
            LxConfigMgr.setString(
                LxPlatform.getTargetPlatformKey()
                    + "." + LxLogMgrKeys.fsp( userLoggerName ),
                m_filespec );
        }
        LxConfigMgr.setString(
                LxLogMgrKeys.fsp( userLoggerName ),
                m_filespec );

        //  Update and store the user log max size.
        LxConfigMgr.setInteger(
                LxLogMgrKeys.size( userLoggerName ),
                m_maxSize );
        m_newMaxSize = false;

        return bRetVal;
    }

    /**
     * Store factory default values into the current data.
     */
    protected void
    factoryDefaults() {
        m_enable = true;
        m_filespec = getDefaultUserFilespec();
        m_maxSize  = 50 * 1024;     //  Must be 10K <= x <= 999K
        m_newMaxSize = false;
    }

    /**
     * Return the default user.log file specification.
     *
     * @return  The default user.log file specification.
     */
    protected String
    getDefaultUserFilespec()  {
        // If the home path is null or empty, the bare name "user.log" is returned, which is a
        // relative path.
        String dir = LxFileUtils.getM1Home().getPath();
        if ( dir != null  &&  dir.length() > 0 )  {
            return dir + LxSystem.FILE_SEPARATOR + "user.log";
        }
        else  {
            return "user.log";
        }
    }

    /** Get the current logging enable. */
    protected boolean
    getEnable()  {  return m_enable;  }

    /** Set the current logging enable. */
    protected void
    setEnable( boolean b )  {  m_enable = b;  }

    /** Get the current user logfile filespec. */
    protected String
    getFilespec()  {  return m_filespec;  }

    /** Get the current user logfile directory. */
    protected String
    getDirectory()  {
        // File.getParent returns null when the filespec has no directory part, as with "user.log".
        return (new File( m_filespec )).getParent();
    }

    /** Get the current user logfile filename. */
    protected String
    getFilename()  {
        return (new File( m_filespec )).getName();
    }

    /** Set the current user logfile filespec.  Always returns
        true. */
    protected boolean
    setFilespec( String fsp )  {
        // No checks here. A blank value is rejected later by validate().
        m_filespec = fsp;
        return true;
    }

    /** Get the current user logfile max size. */
    protected int
    getMaxSize()  {  return m_maxSize;  }

    /** Set the current user logfile max size. */
    protected boolean
    setMaxSize( String str )  {
        boolean bRetVal = true;
        // If parsing fails, m_maxSize keeps its old value and false is returned.
        int maxSize = m_maxSize;

        try  {
            if ( str.length() == 0 )  {
                // An empty field becomes 0 bytes, which then fails the 10K minimum.
                maxSize = 0;
            }
            else  {
                // Input is in kilobytes, so "64" becomes 65536 bytes. A negative entry parses, and
                // the range check rejects it.
                maxSize = Integer.parseInt( str ) * 1024;
            }
        }
        catch ( NumberFormatException e )  {
            bRetVal = false;
        }

        // Only a real change marks the size as newly entered.
        if ( bRetVal && maxSize != m_maxSize )  {
            m_maxSize = maxSize;
            m_newMaxSize = true;
        }

        return bRetVal;
    }

    /** Validate the max file size data, and display an error
        message if it is not valid. */
    protected boolean
    validateMaxSize(
        int     maxSize,
        boolean bNewMax )  {

        boolean bOK = true;

        //  Verify that the entered log maximum size is between
        //  10K and 999K.
        if ( maxSize < 10  *  1024  ||
             maxSize > 999 * 1024 )  {
            // The message arguments are in kilobytes, matching the units label in the GUI.
            Object[] msgArgs = {
                new Integer( 10 ),
                new Integer( 999 )
            };
            m_parent.errorMessageBox( "BadMaxSiz_Msg", msgArgs );
            bOK = false;
        }

        return bOK;
    }

}
