/*
 * Wraps one merchant entry from a monthly-payments response and derives a month count from its
 * description, which toString uses for display.
 */
package com.draviria.mit.sdk.config;

import com.draviria.mit.sdk.network.to.response.MonthlyPaymentsResponseTO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonthlyPaymentConfig {

    public final String description;
    public final int numMonths;
    public final String merchant;
    public final String currencyId;
    public final String currencyCode;

    private MonthlyPaymentConfig(String description, String merchant, String currencyId, String currencyCode) {
        this.description = description;
        this.merchant = merchant;
        this.currencyId = currencyId;
        this.currencyCode = currencyCode;

        // Takes the first digit run directly followed by M. For example, "Plan 6M" gives 6. With
        // no match the count is 0, and a digit run too large for int makes parseInt throw.
        final Matcher m = Pattern.compile("(\\d+)M").matcher(description);
        if (m.find()) {
            this.numMonths = Integer.parseInt(m.group(1));
        } else {
            this.numMonths = 0;
        }
    }

    @Override
    public String toString() {
        // Falls back to the raw description when no month count was found.
        return numMonths == 0 ? description : numMonths + " months";
    }

    public static MonthlyPaymentConfig create(MonthlyPaymentsResponseTO.MerchantConfig to) {
        return new MonthlyPaymentConfig(to.description, to.merchant, to.currencyId, to.currencyCode);
    }

}
