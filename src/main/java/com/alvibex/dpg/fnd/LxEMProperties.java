/*
 * Supplies product properties from one static Properties table. An installer can fill the table
 * from a jar in an install directory. Otherwise the first getProperty or getVersion call scans the
 * class path, as long as s_propLoaded is false. getProperty gives null when nothing was found,
 * while the version and target-platform getters substitute placeholder text.
 * unloadPropertiesInstall clears the table and the flag, which starts the cycle again.
 */
package com.alvibex.dpg.fnd;

import com.alvibex.dpg.product.LxProductEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class LxEMProperties 
{
    /**
     * getVersion reads these keys, and each missing one shows as x in the version string.
     */
    public static final String MAJOR_VERSION_KEY = "majorVersion";
    public static final String MINOR_VERSION_KEY = "minorVersion";
    public static final String BUILD_KEY         = "build";

    /**
     * Keys for the target-platform getters, each of which returns ?? when its key is absent.
     */
    private static final String TARGET_OS_NAME       = "target.os.name";
    private static final String TARGET_OS_ARCH       = "target.os.arch";
    private static final String TARGET_OS_VERSION    = "target.os.version";
    private static final String TARGET_JAVA_MINVERSION    = "target.java.minversion";

    
    /**
     * Null both before loading and after a failed load; s_propLoaded tells the two apart, and a
     * null table with the flag set means no further scanning.
     */
    private static java.util.Properties s_propList     = null;
    private static boolean s_propLoaded                = false;

    private LxEMProperties()
    {
    }

    /**
     * Resetting both fields makes the next getProperty or getVersion call scan the class path,
     * even if the table came from an explicit install-directory load.
     */
    public static void unloadPropertiesInstall()
    {
        s_propList = null;
        s_propLoaded = false;
    }

    
    /**
     * A null or empty jar name falls back to LxProductEnv.EMJAR, and a null or empty property file
     * name to LxProductEnv.EM_PROPERTIES_FILE. The properties are marked loaded even when the directory is missing
     * or the read fails, so later lookups return null instead of searching the class path. Always
     * returns true.
     */
    public static boolean loadProperties( String p_installDir,
                                          String p_jarName,
                                          String p_propFileName )
    {
        if ( ( null == p_jarName ) ||
             ( true == p_jarName.equals( "" ) ) )
        {
            p_jarName = LxProductEnv.EMJAR;
        }
        
        if ( ( null == p_propFileName ) ||
             ( true == p_propFileName.equals( "" ) ) )
        {
            p_propFileName = LxProductEnv.EM_PROPERTIES_FILE;
        }    
        
        // When p_installDir is not an existing directory, s_propList keeps its earlier contents,
        // so properties from a previous load stay in use.
        File tfile = new File( p_installDir );
        if ( tfile.exists() &&
             tfile.isDirectory() )
        {
            java.io.File propertyFile = new File( p_installDir, p_jarName );
            try
            {
                String fileName = propertyFile.getPath();
                // Reads p_propFileName from inside the jar; any exception from opening or reading
                // it leaves the table null.
                LxZipProperties props = new LxZipProperties( fileName, p_propFileName );
                s_propList = props.getProperties();
            }
            catch (Exception e)
            {
                s_propList = null;
            }
        }
        s_propLoaded = true;
        return s_propLoaded;
    }                                                
         
    /**
     * Scans class path entries in order. The first directory holding LxProductEnv.EM_PROPERTIES_FILE, or the first
     * archive yielding properties, wins. A failure on one entry clears s_propList and the scan
     * moves on. The result counts as loaded even when nothing was found, so there are no retries
     * until unload. Only an IOException from close escapes.
     */
    private static void loadProperties() 
    throws java.io.IOException
    {        
        InputStream is = null;
                
        String cPath = LxSystem.JAVA_CLASS_PATH;
        // Splits LxSystem.JAVA_CLASS_PATH on LxSystem.PATH_SEPARATOR. For example, with a
        // directory lacking the file followed by an archive, the directory is passed over and the
        // archive is tried.
        StringTokenizer st = new StringTokenizer(cPath, LxSystem.PATH_SEPARATOR);
        File tfile;
        String classPathEntry;
        
        while ( true == st.hasMoreTokens() )
        {
            classPathEntry = st.nextToken();
            
            tfile = new File ( classPathEntry );
            if (tfile.exists() &&
                tfile.isDirectory() )
            {
                java.io.File propertyFile =
                    new File (
                        tfile.getPath(),
                        LxProductEnv.EM_PROPERTIES_FILE);
                try
                {
                    if ( propertyFile.exists() )
                    {
                        String fileName = propertyFile.getPath();
                        is = new FileInputStream( fileName );
                        s_propList = new Properties();
                        // A fresh table for each attempt means a failed read is discarded by the
                        // handler below rather than mixed with later entries.
                        s_propList.load( is );
                        break;                                        
                    }
                }
                catch (Exception e)
                {
                    s_propList = null;
                }
                finally
                {
                    if (is != null)
                    {
                        // Runs after both a successful and a failed load; an IOException from
                        // close leaves the method before s_propLoaded is set.
                        is.close();
                    }
                }
            }
            else if (tfile.exists())
            {
                // Any existing entry that is not a directory goes to LxZipProperties; an exception
                // from it clears the table, and the scan moves to the next entry.
                try
                {
                    LxZipProperties props =
                        new LxZipProperties (
                            tfile.getPath(),
                            LxProductEnv.EM_PROPERTIES_FILE);
                    s_propList = props.getProperties();
                    break;
                }
                catch (Exception e)
                {
                    s_propList = null;
                }
            }
        }
        
        s_propLoaded  = true;
        
    }
    
    public static String getProperty (String key)
    {
        if (! s_propLoaded)
        {
            // If loadProperties throws, s_propLoaded stays false, so the next lookup scans the
            // class path again.
            try
            {
                loadProperties();
            }
            catch (IOException e) {}
        }
            
        if (s_propList == null)
        {
            return null;
        }
        
        // A loaded table without this key gives null, the same result as having no table.
        return s_propList.getProperty( key );
    }
    
    public static String getVersion ()
    {
        // Returned unchanged when there are no properties; with majorVersion 3, minorVersion
        // missing and build 12, the result is 3.x.12.
        String fVersion = "?.?.?";
        if (! s_propLoaded)
        {
            try
            {
                loadProperties();
            }
            catch (IOException e) {}
        }        
        
        if (s_propList != null)
        {
            String majVers =
                s_propList.getProperty( LxEMProperties.MAJOR_VERSION_KEY, "x");
            String minVers =
                s_propList.getProperty( LxEMProperties.MINOR_VERSION_KEY, "x");
            String buildVers =
                s_propList.getProperty( LxEMProperties.BUILD_KEY, "x");
            
            fVersion = majVers + "." + minVers + "." + buildVers;
        }
        
        return fVersion;
    }

    protected static String getTargetPlatformName()
    {
        String tName = "??";

        // A missing key and a missing table both give ??; the arch, version and Java getters below
        // follow the same pattern with their own keys.
        String targetName = getProperty(TARGET_OS_NAME);
        if (targetName != null)
        {
        	tName = targetName;
        }

        return tName;
    }
    
    protected static String getTargetPlatformArch()    
    {
        String tArch = "??";

        String targetArch = getProperty(TARGET_OS_ARCH);
        if (targetArch != null)
        {
        	tArch = targetArch;
        }
        
        return tArch;
    }
    
    protected static String getTargetPlatformVersion()
    {
        String tVersion = "??";

        String s = getProperty(TARGET_OS_VERSION);
        if (s != null)
        {
            tVersion = s;
        }
        
        return tVersion;
    }
    
    protected static String getTargetPlatformJava()
    {
        String tVersion = "??";

        String s = getProperty(TARGET_JAVA_MINVERSION);
        if (s != null)
        {
            tVersion = s;
        }
        
        return tVersion;
    }
    
}
