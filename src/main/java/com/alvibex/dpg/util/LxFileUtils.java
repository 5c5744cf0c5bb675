package com.alvibex.dpg.util;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.fnd.LxPlatform;

import java.io.File;

/**
 * LxFileUtils contains useful routines for manipulating files.
 */
public final class LxFileUtils
{
    /** The filename prefix for M1 temporary files */
    protected static final String TEMP_PREFIX = "temp";

    /**
     * Returns a temp file in the specified directory that does not already
     * exist.
     * 
     * @see #tempFile()
     */
    public static File tempFile(File dir)
    {
    // The file is not created here. It is only known to be absent when checked, and the caller
    // must create it.
    File tempFile;
    // Math.random() is below 1, so the suffix ranges from 0 to 99999, giving names "temp0" through
    // "temp99999".
    int candidate;

    // Create unique temporary files
    do {
        // Random numeric suffix
        candidate = (int) (Math.random() * 100000);

        // Create the file object
        tempFile = new File(dir, TEMP_PREFIX + Integer.toString(candidate));
    } while (tempFile.exists());

    // OK, return it
    return tempFile;
    }

    /**
     * Returns a temp file in the m1Home directory that does not already
     * exist.
     * 
     * @see #tempFile(File)
     */
    public static File tempFile()
    { return tempFile(getM1Home()); }

    /**
     * Returns the configured m1Home directory, defaulting to the current
     * working directory.  When the execution platform is not the target
     * platform, the key is prefixed with the target platform key.
     *
     * @see #tempFile()
     */
    public static File getM1Home()
    {
    String key;
    // When running on a platform other than the target, the key has the form "<targetKey>.m1Home".
    if (LxPlatform.isExecTargetPlatform())
        key = "m1Home";
    else key = LxPlatform.getTargetPlatformKey() + "." + "m1Home";
    return new File(LxConfigMgr.getString(key, System.getProperty("user.dir")));
    }
}
