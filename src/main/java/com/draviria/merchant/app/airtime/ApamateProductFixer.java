/*
 * Holds one static hook that takes a backend airtime product and passes it on to the caller.
 */
package com.draviria.merchant.app.airtime;

import com.draviria.merchant.app.backend.models.airtime.AirtimeProduct;

@SuppressWarnings("unused")
public class ApamateProductFixer {

    /**
     * Returns the product unchanged.
     */
    public static AirtimeProduct fixProduct(AirtimeProduct product) {
        return product;
    }
}
