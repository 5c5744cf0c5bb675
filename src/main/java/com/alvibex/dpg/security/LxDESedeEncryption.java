package com.alvibex.dpg.security;

import com.alvibex.dpg.log.LxLogMgr;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts the passwords that are stored in the configuration files (e.g.
 * the VMware server's login) with Triple DES, so that they are not kept as
 * plain text. The stored form is the Base64 text of an 8-byte random IV
 * followed by the DESede/CBC/PKCS5Padding cipher text of the UTF-8 password.
 */
public class LxDESedeEncryption
{
    /** The cipher used. */
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /** The length of the DESede block and IV. */
    private static final int IV_LENGTH = 8;

    /** The program's 24-byte key for its stored passwords. */
    private static final byte[] s_keyBytes = {
        (byte)0x5a, (byte)0x13, (byte)0xc4, (byte)0x7e, (byte)0x91, (byte)0x2b, (byte)0xe8, (byte)0x46,
        (byte)0x0d, (byte)0xb7, (byte)0x62, (byte)0xf9, (byte)0x38, (byte)0xa5, (byte)0x1c, (byte)0xd3,
        (byte)0x74, (byte)0x8f, (byte)0xe2, (byte)0x59, (byte)0x06, (byte)0xcb, (byte)0x9d, (byte)0x31
    };

    /** The secret key built from s_keyBytes. */
    private final SecretKey m_key;

    /** Source of the IVs. */
    private final SecureRandom m_random = new SecureRandom();

    /**
     * Prepares the cipher key.
     * @exception GeneralSecurityException if DESede is not available
     */
    public LxDESedeEncryption() throws GeneralSecurityException
    {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        m_key = factory.generateSecret(new DESedeKeySpec(s_keyBytes));
        // Fail here, not on first use, when the cipher is missing.
        Cipher.getInstance(TRANSFORMATION);
    }

    /**
     * Encrypts a password for storage.
     * @param p_plain the password; null gives null
     * @return the stored form, or null if it could not be encrypted
     */
    public String encrypt(String p_plain)
    {
        if (null == p_plain) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            m_random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, m_key, new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(p_plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[IV_LENGTH + enc.length];
            System.arraycopy(iv, 0, all, 0, IV_LENGTH);
            System.arraycopy(enc, 0, all, IV_LENGTH, enc.length);
            return Base64.getEncoder().encodeToString(all);
        }
        catch (GeneralSecurityException e) {
            LxLogMgr.log("Could not encrypt a password", "LxDESedeEncryption.encrypt", null, e);
            return null;
        }
    }

    /**
     * Decrypts a stored password.
     * @param p_stored the stored form written by {@link #encrypt}; null gives null
     * @return the password, or null if the stored form is not valid
     */
    public String decrypt(String p_stored)
    {
        if (null == p_stored) {
            return null;
        }
        try {
            byte[] all = Base64.getDecoder().decode(p_stored.trim());
            if (all.length <= IV_LENGTH) {
                throw new IllegalArgumentException("too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, m_key, new IvParameterSpec(all, 0, IV_LENGTH));
            byte[] dec = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(dec, StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException e) {
            LxLogMgr.log("Could not decrypt a stored password", "LxDESedeEncryption.decrypt", null, e);
            return null;
        }
    }
}
