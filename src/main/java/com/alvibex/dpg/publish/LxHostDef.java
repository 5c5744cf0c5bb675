package com.alvibex.dpg.publish;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.security.LxSecurityKeyException;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Host definition.
 * 
 */
public class LxHostDef implements Serializable {

    /** Default reconnect attempts. */
    public static final int    DEFAULT_RECONNECT_ATTEMPTS  = 1;

    /** Keyword for Channel attribute. */
    private static final String s_channel_keyname          = "Channel";

    /** Keyword for Description attribute. */
    private static final String s_description_keyname      = "Description";

    /** Keyword for DisplayName attribute. */
    private static final String s_displayName_keyname      = "DisplayName";

    /** Keyword for Security key attribute. */
    private static final String s_securityKey_keyname      = "SecurityKey";

    /** Leading string identifying disabled entry. */
    private static final transient String s_disabledPrefix = "-";

    /**
     * The name of the subscribing host.
     */
    private String             m_hostName;

    /**
     * The human-readable name associated with the host.
     */
    private String             m_hostDisplayName;

    /**
     * The InetAddress data for the host.
     */
    private transient LxInetAddress     m_inetAddress;

    /**
     * Flag for disable.
     */
    private boolean            m_bDisabled;

    /**
     * The host description.
     */
    private String             m_description;

    /**
     * The security key to use when accessing subscriptions.
     */
    private LxSecurityKey       m_securityKey;

    /**
     * Whether to persist the security key.
     */
    private boolean            m_bPersistSecurityKey;

    /**
     * Whether this is referring to local host.
     */
    private boolean            m_bLocalHost;

    /**
     * List of PRLs for this host.
     */
    private LxPRL[]            m_prlArray;

    /**
     * The host correlation ID.
     */
    private int                m_hashCode;

    /** Flag for connection status. */
    private transient boolean  m_connected;

    /** Set when security key is found to be invalid. */
    private transient boolean  m_keyInvalid;

    /** Set when reading attribute lines fails with an I/O error. */
    private transient boolean  m_loadFailed;

    /**
     * The number of times to initiate reconnection to PSS after failure before
     * giving up.
     */
    private transient int      m_reconnectAttempts = DEFAULT_RECONNECT_ATTEMPTS;

    /**
     * Constructor.
     */
    public LxHostDef() {
        // Leaves every field at its default; readConfiguration is what fills in a host created
        // this way.
        super();
    }

    /**
     * Constructor.
     * 
     * @param hostName
     *            the host name.
     * @param humanName
     *            the human-readable name associated with the host.
     * @param prlList
     *            array of PRLs to be used to access the host.
     */
    public LxHostDef(String hostName, String humanName, LxPRL[] prlList) {
        // prlList must not be null, because calcIsLocalHost walks it. The host name is stored
        // first because the address lookup, the display-name fallback and the hash code all derive
        // from it.
        super();
        m_hostName = hostName;
        initInetAddress(hostName);
        setHostDisplayName(humanName);
        m_prlArray = prlList;
        m_hashCode = initHashCode();
        m_bLocalHost = calcIsLocalHost();
    }

    /**
     * Initialize the InetAddress.
     * 
     * @param hostName
     *            the name of the host.
     */
    private void initInetAddress(String hostName) {
        try {
            // An unresolvable name leaves the address as it was, which is null for a new instance;
            // equals then matches this object only against itself.
            m_inetAddress = LxInetAddress.getByName(hostName);
        } catch (UnknownHostException e) {
            // nop
        }
    }

    /**
     * Restore the transient address after deserialization.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (null != m_hostName) {
            initInetAddress(m_hostName);
        }
    }

    /**
     * Initialize the correlation ID.
     * 
     * @return the correlation ID.
     */
    private int initHashCode() {
        // Cached once per construction or load. Changing the host name later does not update
        // hashCode.
        return m_hostName.hashCode();
    }

    /**
     * Determine whether this references the local host.
     * 
     * @return true if this references the local host, false if not.
     */
    private boolean calcIsLocalHost() {
        // True as soon as any non-null PRL is flagged local; null slots are skipped. The array
        // must not be null.
        LxPRL currPRL = null;
        for (int i = 0; i < m_prlArray.length; i++) {
            currPRL = m_prlArray[i];
            if (null != currPRL && currPRL.isLocalHost()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indicate that a reconnect to this host using the existing security key
     * should be attempted.
     */
    public void reconnect() {
        // Reuses the stored key. The invalid-key flag is still cleared by setSecurityKey.
        reconnect(getSecurityKey());
    }

    /**
     * Indicate that a reconnect to this host using the specified security key
     * should be attempted.
     * 
     * @param securityKey
     *            the security key to use when attempting to connect.
     */
    public void reconnect(LxSecurityKey securityKey) {
        // The key is stored and its invalid flag cleared before the broker is told. The retry
        // count is reset to the default, so a fresh cycle starts at 1.
        setSecurityKey(securityKey);
        m_reconnectAttempts = DEFAULT_RECONNECT_ATTEMPTS;
        LxBroker.getBroker().setHostDefSecurityKey(this, m_securityKey);
    }

    /**
     * Indicate that a reconnect attempt to this host failed.
     */
    public void reconnectFailed() {
        // The count has no lower bound. Repeated failures take it from 1 to 0 to -1, and only
        // reconnect restores it.
        m_reconnectAttempts--;
    }

    /**
     * Get the number of times to initiate reconnection to PSS after failure
     * before giving up.
     * 
     * @return the number of times to initiate reconnection to PSS after failure
     *         before giving up.
     */
    public int getReconnectAttempts() {
        // The field is transient, and its initializer does not run on deserialization. A
        // deserialized host therefore reports 0 here until reconnect is called.
        return m_reconnectAttempts;
    }

    /**
     * Get the connection status for this host.
     * 
     * @return true if connected, false if not.
     */
    public boolean getConnected() {
        return m_connected;
    }

    /**
     * Test the connection status for this host.
     * 
     * @return true if connected, false if not.
     */
    public boolean isConnected() {
        return getConnected();
    }

    /**
     * Test the connection status for this host.
     * 
     * @return true if not connected, false if connected.
     */
    public boolean isNotConnected() {
        return !getConnected();
    }

    /**
     * Test whether the security key is marked as invalid.
     * 
     * @return true is security key is invalid, false if not.
     */
    public boolean securityKeyInvalid() {
        return m_keyInvalid;
    }

    /**
     * Set whether the security key is invalid.
     * @param keyInvalid
     *            whether the security key is invalid.
     */
    public void setSecurityKeyInvalid(boolean keyInvalid) {
        m_keyInvalid = keyInvalid;
    }

    /**
     * Get the PRL records.
     * 
     * @return the list of PRLs.
     */
    public final LxPRL[] getPrlList() {
        return m_prlArray;
    }

    /**
     * Get the InetAddress for this host.
     * 
     * @return the InetAddress for this host.
     */
    public final LxInetAddress getInetAddress() {
        // Null when the name did not resolve. After deserialization it is resolved again from the
        // host name.
        return m_inetAddress;
    }

    /**
     * Get the name of the host.
     * 
     * @return the name of the host.
     */
    public final String getHostName() {
        return m_hostName;
    }

    /**
     * Get the human-readable name associated with the host.
     * 
     * @return the human-readable name associated with the host.
     */
    public final String getHostDisplayName() {
        return m_hostDisplayName;
    }

    /**
     * Set the human-readable name associated with the host.
     * 
     * @param humanName
     *            the human-readable name associated with the host.
     */
    public void setHostDisplayName(String humanName) {
        // A null or empty name falls back to the translated host name, so m_hostName must already
        // be set when this is called.
        if (null == humanName || 0 == humanName.length()) {
            m_hostDisplayName = LxInetAddress.translateLocalHostName(m_hostName);
        } else {
            m_hostDisplayName = humanName;
        }
    }

    /**
     * Get the description of the host.
     * 
     * @return the description of the host.
     */
    public final String getDescription() {
        return m_description;
    }

    /**
     * Set the description of the host.
     * 
     * @param description
     *            the description.
     */
    public void setDescription(String description) {
        // description must not be null; copying a null String throws NullPointerException.
        m_description = new String(description);
    }

    /**
     * Get the security key, if any, used to access subscriptions.
     * 
     * @return the security key, if any, used to access subscriptions.
     */
    public final LxSecurityKey getSecurityKey() {
        return m_securityKey;
    }

    /**
     * Set the security key used to access subscriptions.
     * 
     * @param securityKey
     *            the security key.
     */
    public void setSecurityKey(LxSecurityKey securityKey) {
        // A new key, including null, is treated as valid until it is marked otherwise.
        setSecurityKeyInvalid(false);
        m_securityKey = securityKey;
    }

    /**
     * Test the disabled status of the host definition.
     * 
     * @return true if disabled, false if not.
     */
    public final boolean isDisabled() {
        return m_bDisabled;
    }

    /**
     * Test whether this host definition has an enabled route.
     * 
     * @return true if an enable route exists, false if not.
     */
    public boolean hasEnabledPrl() {
        // False when there are no PRLs, when every slot is null, or when every entry is disabled.
        if (null == m_prlArray) {
            return false;
        }
        LxPRL currPRL = null;
        for (int i = 0; i < m_prlArray.length; i++) {
            currPRL = m_prlArray[i];
            if (null != currPRL && !currPRL.isDisabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Test whether this host definition is for the local host.
     * 
     * @return true if for the local host, false if not.
     */
    public final boolean isLocalHost() {
        return m_bLocalHost;
    }

    /**
     * Test for host definition membership.
     * 
     * @param hostDef
     *            the host definition to test for membership.
     * @param hostDefVect
     *            the hosts to use for the test.
     * 
     * @return true if a member, false if not.
     */
    public static boolean isMemberOf(LxHostDef hostDef, Vector hostDefVect) {
        // hostDefVect must not be null. Matching uses equals, so a host whose address did not
        // resolve is found only if that same instance is in the vector.
        if (null == hostDef) {
            return false;
        }

        for (int i = 0; i < hostDefVect.size(); i++) {
            if (hostDef.equals(hostDefVect.elementAt(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Read the host definition from a host info file stream.
     * 
     * @param fileReader
     *            the host info file reader.
     * 
     * @return false if the end of the file is reached, true if a host
     *         definition was successfully read.
     */
    public boolean readConfiguration(BufferedReader fileReader) {
        // Lines before the first valid header are skipped, including comments and malformed lines.
        // Returns false both at end of file and on an I/O error, so callers cannot tell the two
        // apart.
        try {
            String currLine = null;

            // Find the first host header line.
            while (true) {
                currLine = fileReader.readLine();
                if (null == currLine) {
                    return false; // EOF
                }
                if (fromString(currLine)) {
                    break;
                }
            }

            // Order matters. Attributes must be loaded before calcIsLocalHost reads the new PRL
            // array, and the address and hash are rebuilt from the host name the header just set.
            m_loadFailed = false;
            loadAttributes(fileReader);
            if (m_loadFailed) {
                return false;
            }
            initInetAddress(m_hostName);
            m_hashCode = initHashCode();
            m_bLocalHost = calcIsLocalHost();

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Write the configuration to a host info file stream.
     * 
     * @param fileWriter
     *            the file writer to use.
     */
    public void writeConfiguration(BufferedWriter fileWriter)
            throws IOException {
        // The output order mirrors what readConfiguration expects: a header such as "-[ups01]",
        // then Key=value lines that loadAttributes consumes until the next header.
        writeLine(fileWriter, toString());

        // Written only when it differs from the host name, since a missing DisplayName reloads as
        // the host-name fallback.
        if (!m_hostName.equals(getHostDisplayName())) {
            StringBuffer buf = new StringBuffer();
            buf.append(s_displayName_keyname).append("=").append(
                    getHostDisplayName());
            writeLine(fileWriter, buf.toString());
        }
        if (null != m_description && m_description.length() > 0) {
            StringBuffer buf = new StringBuffer();
            buf.append(s_description_keyname).append("=").append(m_description);
            writeLine(fileWriter, buf.toString());
        }
        // When persistence is on, the key line is written even without a key, leaving an empty
        // value after "=".
        if (m_bPersistSecurityKey) {
            StringBuffer buf = new StringBuffer();
            buf.append(s_securityKey_keyname).append("=");
            if (null != m_securityKey) {
                buf.append(m_securityKey.toPersistableString());
            }
            writeLine(fileWriter, buf.toString());
        }
        LxPRL currPRL = null;
        // Null PRL slots are skipped. Each entry is written with LxPRL.toString, so its disabled
        // marker and comment survive a reload.
        for (int i = 0; i < m_prlArray.length; i++) {
            currPRL = m_prlArray[i];
            if (null != currPRL) {
                StringBuffer buf = new StringBuffer();
                buf.append(s_channel_keyname).append("=").append(
                        currPRL.toString());
                writeLine(fileWriter, buf.toString());
            }
        }
    }

    /**
     * Write a single line to the file.
     * 
     * @param fileWriter
     *            the file writer to use.
     * @param line
     *            the line to write.
     */
    private void writeLine(BufferedWriter fileWriter, String line)
            throws IOException {
        // newLine writes the platform line separator, which readLine accepts when the file is read
        // back.
        fileWriter.write(line, 0, line.length());
        fileWriter.newLine();
    }

    /**
     * Set from the contents of a string.
     * 
     * @param line
     *            the string to parse.
     * 
     * @return true if successful.
     */
    private boolean fromString(String line) {
        // Accepts an optional "-" prefix and takes the text between the first "[" and the next
        // "]", trimmed; anything after "]" is ignored. Example: "  -[ ups01 ] x" gives host
        // "ups01", disabled. Blank lines, "#" and "//" lines, and "[]" are rejected.
        if (null == line) {
            return false;
        }
        String currLine = new String(line).trim();
        if (currLine.length() < 1) {
            return false;
        }
        if (currLine.startsWith("#")) {
            return false;
        }
        if (currLine.startsWith("//")) {
            return false;
        }
        if (currLine.startsWith(s_disabledPrefix)) {
            m_bDisabled = true;
            currLine = currLine.substring(s_disabledPrefix.length()).trim();
        }
        int lt = currLine.indexOf("[");
        if (lt < 0) {
            return false;
        }
        int rt = currLine.indexOf("]", lt);
        if (rt < 0) {
            return false;
        }
        String name = currLine.substring(lt + 1, rt).trim();
        if (name.length() < 1) {
            return false;
        }
        m_hostName = name.trim();

        return true;
    }

    /**
     * Set host attributes.
     * 
     * @param fileReader
     *            the file reader to use.
     */
    private void loadAttributes(BufferedReader fileReader) {
        // Read attribute line(s) until a line not in attribute format is
        // encountered.
        Vector prlVect = new Vector();
        String aliasName = null;
        try {
            String currLine = null;
            while (true) {
                // The mark lets the first non-attribute line, normally the next host header, be
                // pushed back with reset. That line must be no longer than 2048 characters for
                // reset to work.
                fileReader.mark(2048);
                currLine = fileReader.readLine();
                if (null == currLine) {
                    break; // EOF
                }
                // Unlike the header parser, this loop recognises "#" and "//" comments only at the
                // very start of the line, not after leading spaces.
                if (currLine.trim().length() < 1) {
                    continue; // blank line
                }
                if (currLine.startsWith("#")) {
                    continue; // comment line
                }
                if (currLine.startsWith("//")) {
                    continue; // comment line
                }
                // Only the first "=" separates key from value, so values may themselves contain
                // "=".
                int where = currLine.indexOf("=");
                if (where < 0) {
                    break; // no separator, not attribute
                }

                String keyName = currLine.substring(0, where).trim();
                String keyValue = currLine.substring(where + 1).trim();
                // One surrounding pair of double quotes is removed, so Description="Rack 3" yields
                // Rack 3.
                if (keyValue.startsWith("\"") && keyValue.endsWith("\"")) {
                    keyValue = keyValue.substring(1, keyValue.length() - 1);
                }

                // Keywords match without regard to case.
                if (keyName.equalsIgnoreCase(s_channel_keyname)) {
                    // PRL assignment
                    try {
                        // A channel that fails to parse is dropped without logging, and the
                        // remaining channels are kept.
                        LxPRL currPRL = new LxPRL(keyValue);
                        prlVect.addElement(currPRL);
                    } catch (Exception e) {
                        // Ignore bad PRL.
                    }
                } else if (keyName.equalsIgnoreCase(s_description_keyname)) {
                    // Host description.
                    m_description = keyValue;
                } else if (keyName.equalsIgnoreCase(s_displayName_keyname)) {
                    // Host alias.
                    aliasName = keyValue;
                } else if (keyName.equalsIgnoreCase(s_securityKey_keyname)) {
                    // Security key.
                    try {
                        m_securityKey =
                            LxSecurityKey.fromPersistableString(keyValue);
                    } catch (LxSecurityKeyException e) {
                        LxLogMgr.log("Invalid security key",
                                "LxHostDef.loadAttributes", null, e);
                        m_securityKey = null;
                    }
                    // The key is marked for persistence only when it parsed, so writeConfiguration
                    // writes back what was read.
                    if (null != m_securityKey) {
                        m_bPersistSecurityKey = true;
                    }
                } else {
                    // Unrecognized keyword.
                    LxLogMgr.logError("Unsupported keyword \"" + keyName + "\"",
                        "LxHostDef.loadAttributes");
                }
            }
            // Replaces any previous PRL array, and an empty vector gives an empty array. An I/O
            // error skips this step and leaves the old array.
            m_prlArray = (LxPRL[]) LxCollectionUtility.toArray(LxPRL.class, prlVect);

            // A non-null line means the loop stopped on a non-attribute line. Rewinding lets the
            // next readConfiguration call see that line as its header. At end of file there is
            // nothing to push back.
            if (null != currLine) {
                fileReader.reset(); // reset to the last mark
            }
        } catch (IOException e) {
            m_loadFailed = true;
        }
        // Applied after the loop so that a missing DisplayName falls back to the host name parsed
        // from the header.
        setHostDisplayName(aliasName);
    }

    /**
     * Get the correlation identifier.
     * 
     * @return the correlation ID.
     */
    public final int hashCode() {
        // Derived from the address that equals compares; the cached host-name hash is used only
        // when the address did not resolve.
        return (null != m_inetAddress) ? m_inetAddress.hashCode() : m_hashCode;
    }

    /**
     * Test for equality.
     * 
     * @param obj
     *            the object to test.
     * 
     * @return true if equal, false if not.
     */
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Without a resolved address, only the identity check above can succeed. Past this point
        // only the exact same class compares, so subclass instances never equal this one.
        if (null == m_inetAddress) {
            return false; // Cannot do correlation.
        }

        // Test for same class.
        if (!this.getClass().equals(obj.getClass())) {
            return false;
        }

        LxHostDef theOther = (LxHostDef) obj;

        // Two definitions with different names are equal when they resolve to equal addresses.
        return m_inetAddress.equals(theOther.getInetAddress());
    }

    /**
     * Get the string representation for the host definition.
     * 
     * @return the string representation for the host definition.
     */
    public String toString() {
        // Produces the header form that fromString parses back, e.g. "-[ups01]" for a disabled
        // host.
        StringBuffer buf = new StringBuffer();
        if (m_bDisabled) {
            buf.append(s_disabledPrefix);
        }
        buf.append("[").append(m_hostName).append("]");

        return buf.toString();
    }

    /**
     * Test whether the security key is persistent.
     * 
     * @return true if persistent, false if not.
     */
    public final boolean isPersistentSecurityKey() {
        return m_bPersistSecurityKey;
    }

    /**
     * Set whether the security key is persistent.
     * 
     * @param persistent
     *            true if persistent, false if not.
     */
    public void persistSecurityKey(boolean persistent) {
        m_bPersistSecurityKey = persistent;
    }
}
