/*
 * Shows the checkout screen: the constructor hands its layout to the reveal base activity, and
 * onCreate injects dependencies, sets the title and reports the screen to analytics.
 */
package com.draviria.merchant.app.checkout;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

/**
 * Checkout activity
 */
public class CheckoutActivity extends BaseRevealActivity {

    // Screen name used for analytics tracking
    public static final String TRACKER_SCREEN = "Checkout";

    // Dependencies

    @Inject
    Tracker mTracker;

    // Public Constructors

    public CheckoutActivity() {
        super(R.layout.activity_checkout, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies
        App.component().inject(this);

        setTitle(R.string.checkout);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
