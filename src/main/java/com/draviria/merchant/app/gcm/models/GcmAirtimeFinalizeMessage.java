/*
 * Turns the Bundle of an airtime top-up completion push into read-only fields, added to the type,
 * success flag and error text the parent reads. Numbers arrive as strings and are parsed
 * leniently, so a missing or malformed one leaves a default instead of failing construction.
 * Callers check wasSuccessful and pass an AirtimeManager to getError to map the numeric code to
 * display text.
 */
package com.draviria.merchant.app.gcm.models;

import android.os.Bundle;

import com.draviria.merchant.app.airtime.AirtimeManager;

public class GcmAirtimeFinalizeMessage extends GcmMessage {

    public final String autcarrier;
    public final String idProduct;
    public final String description;
    public final double amount;
    public final String topupIdValue;
    public final String providerProduct;
    public final String topupId;
    public final String ticket;
    public final String date;
    public final String numberAccount;
    public final String folio;
    public final boolean eligible;
    public final long transactionId;
    public final String idProvider;
    public final String collapseKey;
    /**
     * Boxed so that null can mean no usable code; it hides the parent's int errorCode, which holds
     * -1 in that case.
     */
    private final Integer errorCode;

    public GcmAirtimeFinalizeMessage(Bundle data) {
        super(data);
        double amount = 0;
        long transactionId = 0;
        Integer errorCode = null;
        try {
            amount = Double.parseDouble(data.getString("amount"));
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        try {
            transactionId = Long.parseLong(data.getString("transaction_id"));
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        try {
            errorCode = Integer.parseInt(data.getString("error_code"));
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        autcarrier = data.getString("autcarrier");
        idProduct = data.getString("id_product");
        description = data.getString("description");
        this.amount = amount;
        topupIdValue = data.getString("top_up_id_value");
        providerProduct = data.getString("provider_product");
        topupId = data.getString("topup_id");
        ticket = data.getString("ticket");
        date = data.getString("date");
        numberAccount = data.getString("number_account");
        folio = data.getString("folio");
        // Reads the same api_success key as the parent's flag; only a case-insensitive "true"
        // gives true.
        eligible = Boolean.parseBoolean(data.getString("api_success"));
        this.transactionId = transactionId;
        idProvider = data.getString("id_provider");
        collapseKey = data.getString("collapse_key");
        this.errorCode = errorCode;
    }

    @Override
    public boolean wasSuccessful() {
        // A transaction_id that is absent or unparsable leaves 0, so even with api_success "true"
        // this reports failure.
        return super.wasSuccessful() && transactionId != 0;
    }

    public String getError(AirtimeManager airtimeManager) {
        if (errorCode == null) {
            return super.getError();
        }

        // If the manager returns no text for this code, the plain error_message from the Bundle is
        // returned instead.
        String error = airtimeManager.getMessageFromErrorCode(errorCode, null);
        return error != null ? error : super.getError();
    }

    @Override
    public String toString() {
        // For example api_success "true", transaction_id "42", number_account "555" and id_product
        // "7" give "AirtimeFinalize: [SUCCESS] - transaction 42, number 555, product 7.".
        return String.format("AirtimeFinalize: [%s] - transaction %s, number %s, product %s.",
                wasSuccessful() ? "SUCCESS" : "FAILURE",
                transactionId, numberAccount, idProduct);
    }
}
