package com.alvibex.dpg.key;

/**
 *  Settings keys provide access to configuration settings kept in the settings 
 *      manager.  There are two forms of keys for accessing log manager configuration
 *      settings:
 *      
 *  <OL>
 *      <LI>Absolute keys such as those for the system settings: log prefix, fsp format, 
 *          backup file name extension, log size. </LI>
 *      <LI>The rest of the settings are relative keys and must be appended to the
 *          key for the specific logger.  Keys with the post-fixed parameters
 *          with closing parenthesis are used like methods.  And the dot is also necessary 
 *          to separate the postfix.  For example, the key for the classname for the
 *          system logger is "system.classname".
 *  </OL>
 */
public final class LxLogMgrKeys {

    /**
     * Prefix for settings unique to the singleEventLogWriter.
     */
    protected static final String SINGLE_EVENT_LOG_WRITER_KEY_PREFIX = 
        "singleEventLogWriter."; 

    /**
     * Settings key for the singleEventLogWriter prefix.
     */
    public static final String SINGLE_EVENT_LOG_WRITER_PREFIX
        = SINGLE_EVENT_LOG_WRITER_KEY_PREFIX + "prefix"; 

    /**
     * Settings key for the singleEventLogWriter infix.
     */
    public static final String SINGLE_EVENT_LOG_WRITER_INFIX
        = SINGLE_EVENT_LOG_WRITER_KEY_PREFIX + "infix"; 

    /**
     * Settings key for the singleEventLogWriter suffix.
     */
    public static final String SINGLE_EVENT_LOG_WRITER_SUFFIX
        = SINGLE_EVENT_LOG_WRITER_KEY_PREFIX + "suffix"; 

    /**
     * Default log file extension.
     */
    public static final String DEFAULT_EXTENSION    = "log";
    
    /**
     * Name of IOException handler log file. 
     */
    public static final String DEFAULT_IO_ERR_FILE  = "log_err";

    /**
     * Default backup file extension.
     */
    public static final String DEFAULT_BACKUP = "bak";

    /**
     * Default log file maximum size in bytes. 50K at this time.   
     */
    public static final int DEFAULT_SIZE = 50 * 1024;

    /**
     * Default enabled fields.
     */
    public static final String DEFAULT_FIELDS = "1111 1111 1111 1111 1111 1111 1111 1111 1111 1111" +
        " 1111 1111 1111 1111 1111 1111 0";

    /**
     * Key for list of loggers.
     */
    public static final String loggerList() { return "log.loggers"; }

    /**
     * Key for name of log writing class for the specified logger.
     * 
     * @param keyBase The base-key for this logger.
     */
    public static final String className(String keyBase) {
        // Relative key: for logger "system" this gives "system.classname".
        return (new StringBuilder()).append(keyBase).append(".").append("classname").toString();
    }

    /**
     * Key for the first section of the filename for this logger.
     * 
     * @param keyBase The base-key for this logger.
     */
    public static final String fsp(String keyBase) {
        // For "system" this gives "system.fsp". The extension and backup keys below are sub-keys
        // of it.
        return (new StringBuilder()).append(keyBase).append(".").append("fsp").toString();
    }

    /**
     * Return the key for the name of the file to use when an IOException is 
     *     thrown.  This key is used by the log manager itself and produces a 
     *     log for all of the internal errors.
     * 
     * @param keyBase The base string for the key.
     */
    public static final String IOExceptionFileName(String keyBase) {
        // For "system" this gives "system.error".
        return (new StringBuilder()).append(keyBase).append(".").append("error").toString();
    }

    /**
     * Key for extension for the log file for this logger.
     * 
     * @param keyBase The base-key for this logger.
     */
    public static final String extension(String keyBase) {
        // For "system" this gives "system.fsp.extension", whose default is DEFAULT_EXTENSION
        // "log".
        return (new StringBuilder()).append(keyBase).append(".").
            append("fsp.extension").toString();
    }

    /**
     * Key for extension for the backup file copy for this logger.
     * 
     * @param keyBase The base-key for this logger.
     */
    public static final String backup(String keyBase) {
        // For "system" this gives "system.fsp.backup", built the same way as extension; its
        // default is DEFAULT_BACKUP "bak".
        return (new StringBuilder()).append(keyBase).append(".").append("fsp").
            append(".").append("backup").toString();
    }

    /**
     * Key for the maximum size of the log for this logger (in bytes).
     * 
     * @param keyBase The base-key for this logger.
     */
    public static final String size(String keyBase) {
        // The value is in bytes. DEFAULT_SIZE is 50 * 1024 = 51200.
        return (new StringBuilder()).append(keyBase).append(".").
            append("size").toString();
    }

    /**
     * Key for which fields should be logged.
     * 
     * @param keyBase The base-key for this logger.
     */
    public static final String fields(String keyBase) {
        // DEFAULT_FIELDS holds 16 space-separated groups of "1111", then " 0": 65 digits in all.
        return (new StringBuilder()).append(keyBase).append(".").
            append("fields").toString();
    }

    /**
     * Static key builders only; this class is never instantiated.
     */
    private LxLogMgrKeys() {}
    
} // End of Class LxLogMgrKeys
// End of LxLogMgrKeys.java
