/*
 * Converts between bytes and hex text for the crypto classes. encode writes two upper-case digits
 * per byte; decode reads pairs of digits in either case back into bytes and rejects odd lengths.
 */
package com.draviria.mit.sdk.network.crypto;

/**
 * Upper-case hex text for the cipher output of {@link AES} and {@link Rc4}.
 */
final class Hex {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private Hex() {
    }

    static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask keeps only the high nibble. Byte
            // 0xAB (-85) gives 10 and 11, written AB.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length.");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex digit in \"" + hex + "\".");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
