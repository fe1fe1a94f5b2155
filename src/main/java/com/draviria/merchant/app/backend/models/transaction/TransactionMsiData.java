package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Ignores unknown fields. Transaction.monthlyRepayments holds one of these.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionMsiData {

    /**
     * Number of months the transaction will be repaid in.
     */
    public int duration;

    /**
     * Monthly repayment installment amount with interest been paid by this transaction.
     */
    public int amount;

    /**
     * Currency in which the transaction is been paid back
     */
    public String currency;

    /**
     * Credit card company interest added per month
     */
    public double commission;

    /**
     * Repayment description from merchant
     */
    public String description;

    /**
     * Merchant id
     */
    public String merchantId;

}
