package com.draviria.mit.sdk.network.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4 (the JDK's ARCFOUR) for single fields: passwords, card data, vouchers and the signature
 * watermark. The key is the UTF-8 text given; encrypted values are upper-case hex.
 */
public class Rc4 {

    private static final String ALGORITHM = "ARCFOUR";

    /**
     * Encrypts the text with the key. A null text stays null.
     */
    public String encriptaDato(String data, String key) {
        if (data == null) {
            return null;
        }
        return Hex.encode(run(data.getBytes(StandardCharsets.UTF_8), key));
    }

    /**
     * Decrypts a value made by {@link #encriptaDato(String, String)}. A null value stays null.
     */
    public String desencriptaDato(String data, String key) {
        if (data == null) {
            return null;
        }
        return new String(run(Hex.decode(data.trim()), key), StandardCharsets.UTF_8);
    }

    private static byte[] run(byte[] input, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // RC4 is symmetric: the same key stream encrypts and decrypts.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException("RC4 failed.", e);
        }
    }
}
