/*
 * Holds a nonce string and its validity limit, both kept as raw text.
 */
package com.draviria.merchant.app.backend.models;

@SuppressWarnings("unused")
public class MerchantNonce {

    public String nonce;
    public String validThrough;

}
