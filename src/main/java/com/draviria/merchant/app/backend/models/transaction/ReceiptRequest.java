/*
 * Holds the tel and email values for a receipt request; the no-argument constructor leaves both
 * null.
 */
package com.draviria.merchant.app.backend.models.transaction;

public class ReceiptRequest {
    public String tel;
    public String email;

    public ReceiptRequest() {
    }

    public ReceiptRequest(String tel, String email) {
        this.tel = tel;
        this.email = email;
    }
}
