/*
 * Wraps one amountChange value, and the only constructor takes that value as its argument.
 */
package com.draviria.merchant.app.backend.models.transaction;

public class ReimburseCreditRequest {

    public long amountChange;

    public ReimburseCreditRequest(long amountChange) {
        this.amountChange = amountChange;
    }

}
