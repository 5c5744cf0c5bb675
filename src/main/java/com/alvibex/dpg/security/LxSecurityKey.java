package com.alvibex.dpg.security;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The secret that authenticates a connection between two hosts (the
 * broker's "Hello!" handshake) and guards remote access to the service.
 * <p>
 * The key holds only a digest of the password, never the password itself.
 * An empty password gives the empty key (no authentication), whose
 * persistable form is the empty string. Otherwise the persistable form is
 * the digest written as hexadecimal digits.
 */
public final class LxSecurityKey implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The digest algorithm the password is hashed with. */
    private static final String ALGORITHM = "SHA-1";

    /** The length in bytes of a digest made with ALGORITHM. */
    private static final int DIGEST_LENGTH = 20;

    /** The digest of the password; empty for the empty key. */
    private final byte[] m_digest;

    /**
     * Creates the key of a password.
     * @param p_password the password (empty for no authentication)
     * @exception NoSuchAlgorithmException if the digest algorithm is missing
     */
    public LxSecurityKey(char[] p_password) throws NoSuchAlgorithmException
    {
        m_digest = digest(p_password);
    }

    /**
     * Creates the key of a password.
     * @param p_password the password (empty for no authentication)
     * @exception NoSuchAlgorithmException if the digest algorithm is missing
     */
    public LxSecurityKey(String p_password) throws NoSuchAlgorithmException
    {
        this(p_password.toCharArray());
    }

    private LxSecurityKey(byte[] p_digest)
    {
        m_digest = p_digest;
    }

    /**
     * Rebuilds a key from its persistable form.
     * @param p_persisted the string written by {@link #toPersistableString}
     * @return the key
     * @exception LxSecurityKeyException if the string is no stored key
     */
    public static LxSecurityKey fromPersistableString(String p_persisted)
        throws LxSecurityKeyException
    {
        if (null == p_persisted) {
            throw new LxSecurityKeyException("No security key");
        }
        String s = p_persisted.trim();
        if (0 != s.length() && (2 * DIGEST_LENGTH) != s.length()) {
            throw new LxSecurityKeyException("Security key has the wrong length: " + s.length());
        }
        byte[] digest = new byte[s.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new LxSecurityKeyException("Security key is not hexadecimal");
            }
            digest[i] = (byte)((hi << 4) | lo);
        }
        return new LxSecurityKey(digest);
    }

    /**
     * Returns the form in which the key is stored and sent.
     * @return the digest as hexadecimal digits; "" for the empty key
     */
    public String toPersistableString()
    {
        StringBuffer buf = new StringBuffer(2 * m_digest.length);
        for (int i = 0; i < m_digest.length; i++) {
            buf.append(Character.forDigit((m_digest[i] >> 4) & 0xf, 16));
            buf.append(Character.forDigit(m_digest[i] & 0xf, 16));
        }
        return buf.toString();
    }

    /**
     * Tells whether a password may be used: empty (none), or 1 to 32 letters
     * and digits.
     * @param p_password the password
     * @return true if it is valid
     */
    public static boolean isValid(char[] p_password)
    {
        if (null == p_password || p_password.length > LxPasswordField.PWMAXCHAR) {
            return false;
        }
        for (int i = 0; i < p_password.length; i++) {
            if (!Character.isLetterOrDigit(p_password[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells whether two passwords are the same.
     * @param p_password1 the first password
     * @param p_password2 the second password
     * @return true if they hold the same characters
     */
    public static boolean isEqual(char[] p_password1, char[] p_password2)
    {
        return Arrays.equals(p_password1, p_password2);
    }

    /**
     * Two keys are equal when they were made from the same password.
     */
    public boolean equals(Object p_other)
    {
        if (this == p_other) {
            return true;
        }
        if (!(p_other instanceof LxSecurityKey)) {
            return false;
        }
        return MessageDigest.isEqual(m_digest, ((LxSecurityKey)p_other).m_digest);
    }

    public int hashCode()
    {
        return Arrays.hashCode(m_digest);
    }

    private static byte[] digest(char[] p_password) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance(ALGORITHM);
        if (0 == p_password.length) {
            return new byte[0];
        }
        ByteBuffer bytes = StandardCharsets.UTF_8.encode(CharBuffer.wrap(p_password));
        byte[] b = new byte[bytes.remaining()];
        bytes.get(b);
        byte[] res = md.digest(b);
        Arrays.fill(b, (byte)0);
        return res;
    }
}
