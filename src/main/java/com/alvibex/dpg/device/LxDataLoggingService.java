package com.alvibex.dpg.device;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Periodically logs selected parameters of a managed device into a set of rotating log files.
 */
public class LxDataLoggingService extends LxBaseExternalizable {

    /// interval at which to perform polling (specified in minutes).
    public static final int DATALOG_INTERVAL = 30;
    /// per file record count before cycling to a new file.
    public static final int DATALOG_MAXFILESIZE = 100;
    /// number of history files kept.
    public static final int DATALOG_FILECOUNT = 30;

    /// the current LxManagedDevice instance that we're datalogging
    private LxManagedDevice m_lmd;
    /// property name for the last file id processed
    private static final String DATALOG_LASTFILEID_PROPNAME = "dataLogLastFileId";
    /// property name for the record count (of the last file processed).
    private static final String DATALOG_NUMRECS_PROPNAME = "dataLogNumRecs";
    /// thread instance which is executing a datalogging service task
    private MyThread m_thread;
    /// configuration settings
    private MyConfigData m_config;
    /// most recent log file name suffix (id) processed
    private int m_dataLogLastFileId;
    /// most recent #records processed in the last log file
    private int m_dataLogNumRecs;
    /// flag to indicate whether the class has been started or not.
    private boolean m_hasStarted;
    /// unique class instance count.
    private int m_nameCount;
    /// unique class instance naming prefix.
    private static final String s_nameRoot = "DataLog";
    /// unique class instance name counter.
    private static int s_nameCounter;
    /// flag to indicate whether datalogging is currently in progress.
    private transient boolean m_isLogging;

    /**
     * Constuctor.
     */
    public LxDataLoggingService() {
        try {
            // The count is taken before the shared counter is incremented, so instances are named
            // "DataLog0", "DataLog1", and so on.
            m_nameCount = s_nameCounter;
            setName(s_nameRoot + s_nameCounter++);
        } catch (java.beans.PropertyVetoException ex) {
            LxLogMgr.logError("Error instantiating LxDataLoggingService", "LxDataLoggingService constructor", null, ex);
        }
        // History file ids run from 1 to the file count, so a new service starts at 1 with an
        // empty current file.
        m_config = new MyConfigData();
        m_dataLogLastFileId = 1;
        m_dataLogNumRecs = 0;
    }

    /**
     * Retrieves the current configuation settings for this instance.
     *
     * @return LxDeviceProps
     */
    public LxDeviceProps getProperties() {
        // Null strings are left out, but the three numeric settings are always present.
        LxDeviceProps props = new LxDeviceProps();
        if (null != m_config.m_dataLogDir) {
            props.put("dataLogDir", m_config.m_dataLogDir);
        }
        if (null != m_config.m_dataLogFile) {
            props.put("dataLogFile", m_config.m_dataLogFile);
        }
        props.putInteger("dataLogInterval", m_config.m_dataLogInterval);
        props.putInteger("dataLogMaxFileSize", m_config.m_dataLogMaxFileSize);
        props.putInteger("dataLogFileCount", m_config.m_dataLogFileCount);
        if (null != m_config.m_dataLogParamData) {
            props.put("dataLogParamData", m_config.m_dataLogParamData);
        }
        return props;
    }

    /**
     * Stores the configuration settings for this instance.
     *
     * @param props properties to be stored.
     * @return boolean value indicating success or failure
     */
    public boolean setProperties(LxDeviceProps props) {
        boolean result = true;
        // Go through the list of properties, set default values as appropriate.
        m_config.m_dataLogDir = (String) props.get("dataLogDir");
        m_config.m_dataLogFile = (String) props.get("dataLogFile");
        // Missing numbers fall back to the DATALOG_* defaults. Missing strings become null, which
        // isDataToBeLogged treats as logging disabled. The result is always true.
        m_config.m_dataLogInterval = props.getInt("dataLogInterval", DATALOG_INTERVAL);
        m_config.m_dataLogMaxFileSize = props.getInt("dataLogMaxFileSize", DATALOG_MAXFILESIZE);
        m_config.m_dataLogFileCount = props.getInt("dataLogFileCount", DATALOG_FILECOUNT);
        m_config.m_dataLogParamData = (String) props.get("dataLogParamData");
        return result;
    }

    /**
     * Reads stored configuration from the persistence store into this class.
     *
     * @param _reader The stored information reader to use.
     * @exception ObjectStreamException On stream io problem
     */
    public void readConfiguration(LxiStoredInfoReader _reader) throws ObjectStreamException, java.beans.PropertyVetoException {
        try {
            m_nameCount = _reader.getIntValue("nameCount");
            // This raises the shared counter past every restored count, so instances created later
            // never reuse a restored name.
            if (m_nameCount >= s_nameCounter) {
                s_nameCounter = m_nameCount + 1;
            }
        } catch (LxMissingConfigurationException e) {
            // the name count is optional; keep the current value
        }
        // Unlike nameCount, these keys have no fallback. The last file id and record count let a
        // later start continue the same history numbering.
        m_config.m_dataLogDir = _reader.getStringValue("dataLogDir");
        m_config.m_dataLogFile = _reader.getStringValue("dataLogFile");
        m_config.m_dataLogInterval = _reader.getIntValue("dataLogInterval");
        m_config.m_dataLogMaxFileSize = _reader.getIntValue("dataLogMaxFileSize");
        m_config.m_dataLogFileCount = _reader.getIntValue("dataLogFileCount");
        m_config.m_dataLogParamData = _reader.getStringValue("dataLogParamData");
        m_dataLogLastFileId = _reader.getIntValue(DATALOG_LASTFILEID_PROPNAME);
        m_dataLogNumRecs = _reader.getIntValue(DATALOG_NUMRECS_PROPNAME);
    }

    /**
     * Writes this instance to the stored information writer given.

     *
     * @param _writer The stored information writer to use.
     * @exception IOException On stream io problem
     */
    public void writeConfiguration(LxiStoredInfoWriter _writer) throws IOException {
        _writer.setValue("nameCount", m_nameCount);
        // Null strings are stored as "". When read back, isDataToBeLogged treats "" the same as
        // null.
        if (null != m_config.m_dataLogDir) {
            _writer.setValue("dataLogDir", m_config.m_dataLogDir);
        } else {
            _writer.setValue("dataLogDir", "");
        }
        if (null != m_config.m_dataLogFile) {
            _writer.setValue("dataLogFile", m_config.m_dataLogFile);
        } else {
            _writer.setValue("dataLogFile", "");
        }
        _writer.setValue("dataLogInterval", m_config.m_dataLogInterval);
        _writer.setValue("dataLogMaxFileSize", m_config.m_dataLogMaxFileSize);
        _writer.setValue("dataLogFileCount", m_config.m_dataLogFileCount);
        if (null != m_config.m_dataLogParamData) {
            _writer.setValue("dataLogParamData", m_config.m_dataLogParamData);
        } else {
            _writer.setValue("dataLogParamData", "");
        }
        // Persist the last file id and num recs processed
        if (null != m_thread) {
            // A thread's live position is used over the cached fields, so the stored id matches
            // the file being written.
            m_dataLogLastFileId = m_thread.getFileId();
            m_dataLogNumRecs = m_thread.getRecordCount();
        }
        _writer.setValue(DATALOG_LASTFILEID_PROPNAME, m_dataLogLastFileId);
        _writer.setValue(DATALOG_NUMRECS_PROPNAME, m_dataLogNumRecs);

        // Now manage the thread instance....
        if (!m_config.isDataToBeLogged()) {
            // Writing the configuration also applies it. Logging that is now disabled stops the
            // running thread.
            stop();
        } else {
            // Only restarts a service that start() has already been called on. A restart happens
            // when the thread has ended or its private copy of the settings differs from m_config.
            if (m_hasStarted) {
                // determine whether we need to restart
                boolean isRestarting = true;
                if (null != m_thread && m_thread.isAlive()) {
                    isRestarting = !m_config.compare(m_thread.m_config);
                }
                if (isRestarting) {
                    start(m_lmd);
                }
            }
        }
    }

    /**
     * Starts a datalogging service task
     *
     * @param _lmd instance whose properties are to be logged
     */
    public void start(LxManagedDevice _lmd) {
        // These are set even when the license check fails or nothing is to be logged, so a later
        // writeConfiguration can still start logging.
        m_hasStarted = true;
        m_lmd = _lmd;
        if (LxLicensedCapabilityUtils.isAdvancedFeatureSetEnabled()) {
            if (null != _lmd && null != m_config) {
                // The old thread is stopped first so two threads never write the same file. stop()
                // also saves its file id, which the new thread continues from.
                if (m_isLogging) {
                    stop();
                }
                try {
                    if (m_config.isDataToBeLogged()) {
                        m_thread = new MyThread(getName(), _lmd, m_config, m_dataLogLastFileId);
                        m_thread.start();
                        m_isLogging = true;
                    }
                } catch (Exception ex) {
                    LxLogMgr.log("Datalogging startup error!", "LxDataLoggingService.start", null, ex);
                    // Startup failures are logged and posted as a message, never thrown to the
                    // caller.
                    String deviceName = (null != m_lmd ? m_lmd.getDisplayName() : "?");
                    LxExecutor.postMessage(MessageFormat.format(LxDeviceResources.rb.getString(156), deviceName), "LxDataLoggingService.start");
                }
            }
        }
    }

    /**
     * Halts a thread instance if one is running.
     */
    public void stop() {
        if (null != m_thread) {
            try {
                boolean res;
                // The wait loop has no limit, so stop() blocks until the thread's task has
                // returned.
                m_thread.requestStop();
                for (res = m_thread.waitForStop(5); !res; res = m_thread.waitForStop(5)) {
                }
                // Read after the thread has finished, so these are the values its cleanup saved.
                m_dataLogLastFileId = m_thread.getFileId();
                m_dataLogNumRecs = m_thread.getRecordCount();
            } catch (Exception ex) {
                String deviceName = (null != m_lmd ? m_lmd.getDisplayName() : "?");
                LxLogMgr.log(
                        "Datalogging shutdown error: " + deviceName, "LxDataLoggingService.stop", null, ex);

            }
            // Cleared even after an error, so the next start always builds a fresh thread.
            m_thread = null;
        }
        m_isLogging = false;
    }

    /**
     * Worker thread that owns one log file. It works on its own copy of the settings, so changes
     * to the service's settings do not reach it until a restart.
     */
    class MyThread extends LxThread {

        /// the current LxManagedDevice instance that we're datalogging
        private LxManagedDevice m_lmd;
        /// configuration settings
        public volatile MyConfigData m_config;
        /// most recent log file name suffix (id) processed
        public volatile int m_id = 1;
        /// most recent #records processed in the last log file
        public volatile int m_nRecs = 0;
        /// the current datalogging instance.
        private volatile MyLogFile m_logFile;

        public MyThread(String _threadName, LxManagedDevice _lmd, MyConfigData _config, int _id) {
            super(_threadName);
            m_lmd = _lmd;
            m_config = new MyConfigData();
            m_config.copy(_config);
            // An id outside 1..file count, such as 0 or 31 with a count of 30, restarts at 1.
            m_id = _config.validateHistoryId(_id);
        }

        /**
         * While a file is held, its live values are reported. After cleanup these come from the
         * copies kept in m_id and m_nRecs.
         */
        public int getFileId() {
            MyLogFile logFile = m_logFile;
            return (null != logFile ? logFile.m_nHistoryId : m_id);
        }

        public int getRecordCount() {
            MyLogFile logFile = m_logFile;
            return (null != logFile ? logFile.m_nRecordCount : m_nRecs);
        }

        // unit of time (ms)
        private final int UNIT_OF_TIME = 60 * 1000;

        /**
         * The interval is in minutes: 30 gives 30 * 60000 = 1,800,000 ms between records. Values
         * above 35791 minutes exceed the int range.
         */
        @Override
        protected void doTask() throws Exception {

            // Set the length of time between writing records
            int nSleepTime = (null != m_config ? m_config.m_dataLogInterval * UNIT_OF_TIME : 0);

            // If no interval is configured there is nothing to do
            if (0 == nSleepTime) {
                // A zero interval or missing settings ends the task at once, because the loop
                // never runs.
                if (!isStopRequested()) {
                    requestStop();
                }
            }
            // the datalogging work loop
            boolean didWrite = false;
            while (!isStopRequested()) {
                try {
                    // Nothing is written while the device is disconnected; the loop keeps polling
                    // every 5 seconds.
                    if (null != m_lmd && m_lmd.isConnected()) {
                        if (null != m_logFile) {
                            if (!m_logFile.writeLog()) {
                                // stop if the record could not be written
                                requestStop();
                            } else {
                                didWrite = true;
                            }
                        } else {
                            // create and init the file instance
                            m_logFile = new MyLogFile();
                            // If init fails, the object is dropped and the next pass retries. If
                            // open fails, the thread stops.
                            if (m_logFile.init(m_config, m_lmd, m_id)) {
                                if (!m_logFile.open()) {
                                    requestStop();
                                }
                            } else {
                                m_logFile = null;
                            }
                        }
                    }
                    if (!isStopRequested()) {
                        // retry quickly until the first record has been written
                        sleep(didWrite ? nSleepTime : 5000);
                    }
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            // cleanup
            if (null != m_logFile) {
                // The position is saved before m_logFile is cleared, so getFileId and
                // getRecordCount still answer after the task ends.
                m_logFile.close();
                m_id = m_logFile.m_nHistoryId;
                m_nRecs = m_logFile.m_nRecordCount;
            }
            m_logFile = null;
            m_lmd = null;
        }
    }

    /**
     * Logging settings. Strings may be null. Numbers are only meaningful when positive.
     */
    class MyConfigData {

        /// configuration data: location where data logs are to be stored
        private String m_dataLogDir;
        /// configuration data:  base log file name.
        private String m_dataLogFile;
        /// configuration data: interval at which to perform polling (specified in minutes).
        private int m_dataLogInterval;
        /// configuration data: per file record count before cycling to a new file
        private int m_dataLogMaxFileSize;
        /// configuration data: number of history files kept
        private int m_dataLogFileCount;
        /// configuration data: device parameters to be logged.
        private String m_dataLogParamData;

        public MyConfigData() {
            m_dataLogDir = null;
            m_dataLogFile = null;
            m_dataLogInterval = DATALOG_INTERVAL;
            m_dataLogMaxFileSize = DATALOG_MAXFILESIZE;
            m_dataLogFileCount = DATALOG_FILECOUNT;
            m_dataLogParamData = null;
        }

        /**
         * All six settings must be usable: three positive numbers and three non-empty strings.
         * Otherwise nothing is logged.
         */
        public final boolean isDataToBeLogged() {
            boolean isLogged = false;
            if (0 < m_dataLogInterval) {
                if (null != m_dataLogParamData && 0 < m_dataLogParamData.length()) {
                    if (0 < m_dataLogMaxFileSize) {
                        if (0 < m_dataLogFileCount) {
                            if (null != m_dataLogDir && 0 < m_dataLogDir.length()) {
                                if (null != m_dataLogFile && 0 < m_dataLogFile.length()) {
                                    isLogged = true;
                                }
                            }
                        }
                    }
                }
            }
            return isLogged;
        }

        public final void copy(MyConfigData _copy) {
            // Whichever branch runs, each string ends up equal to the source value, including
            // null.
            if (null == m_dataLogDir || !m_dataLogDir.equals(_copy.m_dataLogDir)) {
                m_dataLogDir = _copy.m_dataLogDir;
            }
            if (null == m_dataLogFile || !m_dataLogFile.equals(_copy.m_dataLogFile)) {
                m_dataLogFile = _copy.m_dataLogFile;
            }
            m_dataLogInterval = _copy.m_dataLogInterval;
            m_dataLogMaxFileSize = _copy.m_dataLogMaxFileSize;
            m_dataLogFileCount = _copy.m_dataLogFileCount;
            if (null == m_dataLogParamData || !m_dataLogParamData.equals(_copy.m_dataLogParamData)) {
                m_dataLogParamData = _copy.m_dataLogParamData;
            }
        }

        /**
         * A null string never compares equal, even to another null. An unset path therefore counts
         * as a change and causes a restart in writeConfiguration.
         */
        public final boolean compare(MyConfigData _compare) {
            boolean isEqual = false;
            if (null != _compare) {
                if (m_dataLogInterval == _compare.m_dataLogInterval) {
                    if (m_dataLogMaxFileSize == _compare.m_dataLogMaxFileSize) {
                        if (m_dataLogFileCount == _compare.m_dataLogFileCount) {
                            if (null != m_dataLogDir && m_dataLogDir.equals(_compare.m_dataLogDir)) {
                                if (null != m_dataLogFile && m_dataLogFile.equals(_compare.m_dataLogFile)) {
                                    if (null != m_dataLogParamData && m_dataLogParamData.equals(_compare.m_dataLogParamData)) {
                                        isEqual = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return isEqual;
        }

        /**
         * Valid ids are 1..m_dataLogFileCount; anything else maps to 1. With a count of 30, id 31
         * becomes 1, so numbering wraps around.
         */
        public final int validateHistoryId(int _id) {
            int id = 1;
            if (0 < _id && m_dataLogFileCount >= _id) {
                id = _id;
            }
            return id;
        }

        /**
         * Used to validate the file and directory name properties are in a valid state.
         *
         * @return boolean value
         */
        public final boolean validatePath() {
            boolean isValid = false;
            if (null != m_dataLogDir && 0 < m_dataLogDir.length()) {
                if (null != m_dataLogFile && 0 < m_dataLogFile.length()) {
                    isValid = true;
                }
            }
            return isValid;
        }
    }

    /**
     * One log file: a header line, then one timestamped, comma-separated record per write. A full
     * file is renamed to a numbered history file.
     */
    class MyLogFile {

        public int m_nHistoryId;
        public int m_nRecordCount;
        private File m_fileCurrent;
        private PrintWriter m_printWriterCurrent;
        private LxManagedDevice m_lmd;
        private LxDeviceDataId[] m_deviceData;
        private String m_sHeader;
        private MyConfigData m_config;

        public MyLogFile() {
            m_nHistoryId = 1;
            m_nRecordCount = 0;
        }

        public boolean init(MyConfigData _config, LxManagedDevice _lmd, int _historyId) {
            int i = 0;

            m_nHistoryId = _config.validateHistoryId(_historyId);
            // This must be in place before archive(), which reads m_config.
            m_config = new MyConfigData();
            m_config.copy(_config);

            if (_config.validatePath()) {
                File fileOld = new File(_config.m_dataLogDir, _config.m_dataLogFile);
                if (null != fileOld) {
                    // if we were processing an existing (older) data log...archive it
                    if (fileOld.exists()) {
                        archive();
                    }
                }
            }
            m_lmd = _lmd;
            // The result depends only on building the header and the data id array; the archive
            // outcome is not checked.
            return buildDeviceInfo(_lmd, _config);
        }

        public boolean open() {
            boolean isOpen = false;
            if (m_config.validatePath()) {
                m_fileCurrent = new File(m_config.m_dataLogDir, m_config.m_dataLogFile);
                if (null != m_fileCurrent) {
                    try {
                        // The file is opened without append, so existing content is discarded.
                        FileOutputStream fOut = new FileOutputStream(m_fileCurrent);
                        if (null != fOut) {
                            m_printWriterCurrent = new PrintWriter(fOut);
                            if (null != m_printWriterCurrent) {
                                isOpen = true;
                            }
                        }
                    } catch (IOException ioe) {
                        LxLogMgr.logError(
                                "Unable to open DataLog file: " + m_fileCurrent.getPath(), "LxDataLoggingService.MyLogFile.open", null, ioe);
                        // The failure is only logged. The false result makes the thread stop.
                        m_fileCurrent = null;
                    }
                }
            }
            return isOpen;
        }

        public void close() {
            if (null != m_printWriterCurrent) {
                m_printWriterCurrent.close();
                m_printWriterCurrent = null;
            }
            m_fileCurrent = null;
        }

        public final boolean isOpen() {
            boolean isOpen = false;
            if (null != m_fileCurrent && null != m_printWriterCurrent) {
                isOpen = true;
            }
            return isOpen;
        }

        private boolean isValid() {
            boolean isValid = false;
            if (isOpen()) {
                if (null != m_deviceData) {
                    if (null != m_sHeader) {
                        // The file rotates once it holds the maximum record count. With a maximum
                        // of 100, the 101st write goes to a new file.
                        if (m_nRecordCount >= m_config.m_dataLogMaxFileSize) {
                            // close handle and archive the full file
                            close();
                            // The reset makes writeLog put the header at the top of the new file.
                            m_nRecordCount = 0;
                            archive();
                            // open a handle to a new file
                            isValid = open();
                        } else {
                            isValid = true;
                        }

                    }
                }
            }
            return isValid;
        }

        public boolean writeLog() {
            boolean didWrite = false;
            if (isValid()) {
                // The header is written once, at the top of each new file.
                if (0 == m_nRecordCount) {
                    m_printWriterCurrent.println(m_sHeader);
                }
                // grab a fresh timestamp
                StringBuffer sbRecord = new StringBuffer(LxDateFormatter.getDateTimeLocal());
                // now for each known device data item
                for (int i = 0, nSize = m_deviceData.length; i < nSize; i++) {
                    // A missing id or null data leaves an empty field, so every record keeps one
                    // column per requested feature, in header order.
                    LxDeviceDataId id = m_deviceData[i];
                    String sData;
                    if (null != id) {
                        sData = m_lmd.readCacheData(id);
                    } else {
                        sData = null;
                    }
                    // add the field separator
                    sbRecord.append(',');
                    // append the data (or leave the field empty)
                    if (null != sData) {
                        sbRecord.append(sData);
                    }
                }

                try {
                    m_printWriterCurrent.println(sbRecord.toString());
                    // Each record is flushed so the file on disk holds every completed record.
                    m_printWriterCurrent.flush();
                    if (!m_printWriterCurrent.checkError()) {
                        // increment our running record count
                        m_nRecordCount++;
                        didWrite = true;
                    }
                } catch (SecurityException se) {
                    // do nothing
                }
            }
            return didWrite;
        }

        /**
         * The header is "Time" followed by each feature's display name. A failed feature lookup
         * ends the header early, but the data id array is still built.
         */
        private boolean buildDeviceInfo(LxManagedDevice _lmd, MyConfigData _config) {
            boolean isOk = false;
            // append the timestamp..always being logged
            StringBuffer sbHeader = new StringBuffer("Time");
            if (null != _config.m_dataLogParamData) {
                Vector featureIds = LxStringUtility.toVector(_config.m_dataLogParamData);
                if (null != featureIds) {

                    // for each feature log requested...
                    boolean isDone = true;
                    try {
                        for (int i = 0, nSize = featureIds.size(); i < nSize && isDone; i++) {
                            // Ids are parsed with Integer.decode, so decimal, "0x" hex and
                            // leading-zero octal forms are accepted.
                            LxFeatureDefinition fd = LxFeatureFactory.getFeatureDefinition(LxFeatureId.getFromId(Integer.decode((String) featureIds.elementAt(i))));
                            sbHeader.append(',');
                            sbHeader.append(fd.getDisplayName());
                        }
                    } catch (LxFeatureException fe) {
                        // do nothing
                    }
                    m_sHeader = new String(sbHeader.toString());
                    m_deviceData = setDeviceDataIdArray(_lmd, featureIds);
                    // Fails only when no data id array could be built, for example with an empty
                    // list or a device without a DID list.
                    if (null != m_deviceData) {
                        isOk = true;
                    }
                }
            }
            return isOk;
        }

        /**
         * The result has the same length as the input, so slot i matches list entry i. Null
         * entries, and every slot after a failed lookup, stay null.
         */
        private LxFeatureId[] getFeatureIdStrings(Vector _ids) {
            LxFeatureId[] ids = null;
            if (null != _ids) {
                int i, nSize = _ids.size();
                if (0 < nSize) {
                    ids = new LxFeatureId[nSize];
                    boolean okay = true;
                    try {
                        for (i = 0; i < nSize && okay; i++) {
                            String id = (String) _ids.elementAt(i);
                            if (null != id) {
                                ids[i] = LxFeatureId.getFromId(Integer.decode(id));
                            }
                        }
                    } catch (LxFeatureException e) {
                        // do nothing
                    }
                }
            }
            return ids;
        }

        /**
         * dids[i] lines up with _ids[i]. Features the device does not offer stay null and log as
         * empty fields.
         */
        private LxDeviceDataId[] findSupportedDids(LxManagedDevice _lmd, LxFeatureId[] _ids) {
            LxDeviceDataId[] dids = null;
            if (null != _lmd && null != _ids) {
                int nSize = _ids.length;
                if (0 < nSize) {
                    // Setup to enumerate current list of device DID's
                    Hashtable htableDids = m_lmd.getDidList();
                    if (null != htableDids) {
                        Enumeration did = htableDids.keys();
                        if (null != did) {
                            // create our return value array and do a pairwise match
                            dids = new LxDeviceDataId[nSize];
                            int i;
                            while (did.hasMoreElements()) {
                                LxDeviceDataId id = (LxDeviceDataId) did.nextElement();
                                if (null != id) {
                                    LxFeatureId fId = id.getFeature();
                                    if (null != fId) {
                                        boolean isDone = false;
                                        // Only the first matching slot is filled, so a feature
                                        // listed twice is logged once. If several DIDs share a
                                        // feature, the one enumerated last wins.
                                        for (i = 0; i < nSize && !isDone; i++) {
                                            LxFeatureId fId2 = _ids[i];
                                            if (null != fId2) {
                                                isDone = fId.equals(fId2);
                                                if (isDone) {
                                                    dids[i] = id;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return dids;
        }

        private final LxDeviceDataId[] setDeviceDataIdArray(LxManagedDevice _lmd, Vector _featureIds) {
            LxDeviceDataId[] result = null;
            if (null != _lmd && null != _featureIds) {
                LxFeatureId[] fIds = getFeatureIdStrings(_featureIds);
                if (null != fIds) {
                    result = findSupportedDids(_lmd, fIds);
                }
            }
            return result;
        }

        /**
         * Rotation step: delete the history file for the current id, rename the current file to
         * that name, then advance the id. With a count of 30, id 30 is followed by 1, so the
         * oldest history file is reused.
         */
        public void archive() {
            // delete the oldest n-suffixed file (will be a no-op on a new log).
            m_nHistoryId = m_config.validateHistoryId(m_nHistoryId);
            File fileArchive = deleteHistoryFile(m_config.m_dataLogDir, m_config.m_dataLogFile, m_nHistoryId);
            // rename the current file to the new file name.
            File fileCurrent = new File(m_config.m_dataLogDir, m_config.m_dataLogFile);
            if (null != fileCurrent) {
                if (null != fileArchive) {
                    fileCurrent.renameTo(fileArchive);
                }
            }
            // ask the application services to persist their state
            LxiApplicationServices pmgr = LxDeviceFeatureMgr.getAppServices();
            if (null != pmgr) {
                // persist() runs after the rename.
                pmgr.persist();
            }
            // setup the next history file id
            m_nHistoryId++;
            m_nHistoryId = m_config.validateHistoryId(m_nHistoryId);
        }

        /**
         * Deletes the numbered history file (name_NN.csv, or name_NN for other file names).
         *
         * @param _dir the directory location where to get the history file.
         * @param _fileName the filename within the directory
         * @param _nHistoryId the history id (as should be reflected in the filename suffix.
         * @return the File object (whether or not it currently exists).
         */
        private final File deleteHistoryFile(String _dir, String _fileName, int _nHistoryId) {
            File fRet = getNumberedHistoryFile(_dir, _fileName, _nHistoryId);
            // delete the file (if it exists)...this call is a no-op if it does not exist.
            if (null != fRet) {
                if (fRet.exists()) {
                    fRet.delete();
                }
            }
            return fRet;
        }

        /**
         * Ids below 10 are padded to two digits. For example, "log.csv" with id 7 gives
         * "log_07.csv", and "log" with id 12 gives "log_12".
         */
        private final File getNumberedHistoryFile(String _dir, String _fileName, int _nHistoryId) {
            File fRet = null;
            if (null != _dir) {
                if (0 < _dir.length()) {
                    if (null != _fileName) {
                        if (0 < _fileName.length()) {
                            // build the new history file name.
                            StringBuffer sb = new StringBuffer("_");
                            if (_nHistoryId < 10) {
                                sb.append('0');
                            }
                            sb.append(String.valueOf(_nHistoryId));
                            StringBuffer sb2 = new StringBuffer(_fileName);
                            boolean doAppend = false;
                            if (_fileName.endsWith(".csv")) {
                                int i = _fileName.length();
                                // The suffix goes just before the last four characters, ".csv".
                                sb2.insert(i - 4, sb);
                            } else {
                                doAppend = true;
                            }
                            if (doAppend) {
                                sb2.append(sb.toString());
                            }
                            fRet = new File(_dir, sb2.toString());

                        }
                    }
                }
            }
            return fRet;
        }
    }
}
