/*
 * Runs the same cash checkout screen as its parent, using the one-column layout instead.
 */
package com.draviria.merchant.app.checkout;

import com.draviria.merchant.app.R;

public class CashCheckoutActivityOneCol extends CashCheckoutActivity {
    public CashCheckoutActivityOneCol() {
        super(R.layout.activity_cashcheckout_one_col, true);
    }
}
