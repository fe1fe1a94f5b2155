package com.draviria.mit.sdk.network.crypto;

import com.draviria.mit.sdk.network.log.RequestLog;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) over the request data with {@link Keys#AES_KEY}. The cipher text is
 * sent as upper-case hex of IV followed by the encrypted bytes, so it passes unchanged through the
 * form-encoded request body.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Encrypts the plain XML; the log, when given, keeps the plain text as requestBodyPlain.
     */
    public static String encrypt_AES(String plain, RequestLog log) throws Exception {
        if (log != null) {
            log.setRequestBodyPlain(plain);
        }
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(Keys.AES_KEY), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Hex.encode(out);
    }

    /**
     * Reverses {@link #encrypt_AES(String, RequestLog)}: hex of IV and cipher text back to the plain text.
     */
    public static String decrypt_AES(String hex) throws Exception {
        byte[] data = Hex.decode(hex.trim());
        if (data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("Cipher text too short.");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(Keys.AES_KEY), new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /**
     * A key written as 32, 48 or 64 hex digits is used as those bytes; any other text is taken as
     * its UTF-8 bytes, zero-padded to the next AES key size (16, 24 or 32 bytes, cut at 32).
     */
    static SecretKeySpec key(String key) {
        byte[] bytes;
        if (key.matches("([0-9a-fA-F]{32}|[0-9a-fA-F]{48}|[0-9a-fA-F]{64})")) {
            bytes = Hex.decode(key);
        } else {
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            int size = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
            bytes = Arrays.copyOf(raw, size);
        }
        return new SecretKeySpec(bytes, "AES");
    }
}
