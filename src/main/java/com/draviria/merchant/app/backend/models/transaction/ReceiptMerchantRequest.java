/*
 * Request body naming how a merchant receipt is delivered, with METHOD_EMAIL and METHOD_SMS giving
 * the two method values; the no-argument constructor leaves method null.
 */
package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptMerchantRequest {

    public static final String METHOD_EMAIL = "email";
    public static final String METHOD_SMS = "sms";

    public String method;

    public ReceiptMerchantRequest() {
    }

    public ReceiptMerchantRequest(String method) {
        this.method = method;
    }

}
