/*
 * Shows the cash checkout screen in a reveal-animated activity and reports a screen view to the
 * app tracker. The no-argument constructor uses the default cash checkout layout, and the
 * two-argument constructor lets a subclass supply its own layout. In onCreate the base setup runs
 * first, then injection, then the title, the reveal start radius and the tracker call.
 */
package com.draviria.merchant.app.checkout;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class CashCheckoutActivity extends BaseRevealActivity {
    public static final String EXTRA_TRANSACTION_ID = "transaction.RealmId";
    @Inject
    Tracker mTracker;

    private static final String TRACKER_SCREEN = "Checkout / Cash";

    public CashCheckoutActivity() {
        super(R.layout.activity_cashcheckout, true);
    }

    //Constructor for subclasses to instantiate with a one col layout
    public CashCheckoutActivity(@LayoutRes int layout, boolean hasParent) {
        super(layout, hasParent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mTracker is null until this injection runs, so it has to come before the sendScreen call
        // below.
        App.component().inject(this);

        setTitle(R.string.checkout_cash);

        // Set smaller radius, as the originating view is small
        setRevealStartRadius(getResources().getDimensionPixelSize(R.dimen.checkout_button_size) / 2 - 10);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
