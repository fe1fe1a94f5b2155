/*
 * Response body with a single receiptSent flag; any unknown JSON fields are ignored.
 */
package com.draviria.merchant.app.backend.models.transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptMerchantResult {
    public boolean receiptSent;
}
