package com.alvibex.dpg.publish;

import com.alvibex.dpg.app.LxExecutor;

import java.io.Serializable;
import java.net.URL;
import java.text.ParseException;

/**
 * PSS routing locator (PRL).
 * 
 */
public class LxPRL implements Serializable {

    /** The protocol name used in PRLs. */
    public static final String PROTOCOL = "pss";

    /** The URL used to represent the PRL. */
    private URL  m_url;

    /** Leading string identifying disabled entry. */
    private static final transient String s_disabledPrefix = "-";

    /** Flag for disable. */
    private boolean                       m_bDisabled      = false;

    /** Comment for populated PRL entry, if any. */
    private String                        m_comment;

    /** Whether this is for localhost. */
    private boolean                       m_bLocalHost;

    /**
     * Constructor to populate from string record.
     * 
     * @param definition
     *            the definition for the PRL.
     * 
     * @throws IllegalArgumentException
     *             if the definition record is invalid.
     * @throws ParseException
     *             if a recognized URL cannot be produced from the definition.
     */
    public LxPRL(String definition) throws IllegalArgumentException,
            ParseException {
        super();

        if (null == definition) {
            throw new IllegalArgumentException("Argument is null.");
        }
        String defString = new String(definition).trim();
        if (defString.length() < 1) {
            throw new IllegalArgumentException("Argument is empty.");
        }

        // Check for disable.
        if (defString.startsWith(s_disabledPrefix)) {
            m_bDisabled = true;
            defString = defString.substring(s_disabledPrefix.length());
        }

        /**
         * Separate off any comment. Skip forward past PRL to skip occurrence in
         * the protocol.
         */
        int skip = defString.indexOf("://");
        // If "://" is missing or sits at index 0, skip becomes -3, so after adding 3 the comment
        // search starts at 0. Otherwise it starts just past "://", so the protocol's own slashes
        // are not taken as a comment.
        if (skip < 1) {
            skip = -3;
        }
        skip += 3;
        int slashPos = defString.indexOf("//", skip);
        if (slashPos > -1) {
            m_comment = defString.substring(slashPos + 2).trim();
            defString = defString.substring(0, slashPos);
        }

        // Create the URL.
        String prl = defString.trim();
        if (prl.length() < 1) {
            throw new IllegalArgumentException("Argument contains no PRL");
        }
        try {
            // java.net.URL needs a handler for the scheme, so a "pss" PRL parses only where one is
            // available. Any failure becomes a ParseException at offset 0.
            m_url = new URL(prl);
        } catch (Exception e) {
            throw new ParseException("Malformed PRL.", 0);
        }
        // An exact, case-sensitive string comparison of the host with the virtual local host name.
        m_bLocalHost =
                LxExecutor.getVirtualLocalHost().equals(getHost());
    }

    /**
     * Get the PRL for the local host.
     * 
     * @return the PRL for the local host.
     */
    public static LxPRL getLocalHostPrl() {
        // Null if the static initializer could not build it.
        return s_localHostPrl;
    }

    /**
     * Get the host of the PRL.
     * 
     * @return the host of the PRL.
     */
    public String getHost() {
        return m_url.getHost();
    }

    /**
     * Get the port of the PRL.
     * 
     * @return the port of the PRL.
     */
    public int getPort() {
        // -1 when the PRL has no explicit port.
        return m_url.getPort();
    }

    /**
     * Get the comment, if any, defined for the PRL.
     * 
     * @return the comment, if any, defined for the PRL.
     */
    public String getComment() {
        return m_comment;
    }

    /**
     * Test the disabled status of the PRL.
     * 
     * @return true if disabled, false if not.
     */
    public boolean isDisabled() {
        return m_bDisabled;
    }

    /**
     * Test whether this is for LocalHost.
     * 
     * @return true if for local host, false if not.
     */
    public boolean isLocalHost() {
        return m_bLocalHost;
    }

    /**
     * Get the string representation for the PRL.
     * 
     * @return the string representation for the PRL.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (m_bDisabled) {
            buf.append(s_disabledPrefix);
        }
        // The tab and "//" written before the comment are what the constructor splits on. The
        // output therefore parses back to the same flag, URL and comment.
        buf.append(m_url.toString());
        if (null != m_comment && m_comment.length() > 0) {
            buf.append("\t//" + m_comment);
        }
        return buf.toString();
    }

    /**
     * Local host PRL.
     */
    private static final LxPRL s_localHostPrl;

    // Initialze the local host PRL.
    static {
        String localHostPrlDef = PROTOCOL + "://" + LxExecutor.getVirtualLocalHost()
                + "\t" + "//"
                + " localhost";
        LxPRL localHostPrl = null;
        try {
            localHostPrl = new LxPRL(localHostPrlDef);
            // Set explicitly so the shared PRL counts as local even if its parsed host fails the
            // constructor's comparison.
            localHostPrl.m_bLocalHost = true; // Needed to override derived setting.
        } catch (Exception e) {
            // Continue
        }
        s_localHostPrl = localHostPrl;
    }
}
