/*
 * Key strings for the network layer; request objects pass PASSWORD_KEY to RC4 to encrypt
 * passwords, CVV and track data.
 */
package com.draviria.mit.sdk.network.crypto;

public class Keys {

    public static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    public static final String SIGNATURE_KEY = "SIGNATURE_KEY_PLACEHOLDER";
    public static final String XML_ENCRYPTION_KEY = "XML_ENCRYPTION_KEY_PLACEHOLDER";
    public static final String PASSWORD_KEY = "PASSWORD_KEY_PLACEHOLDER";

}
