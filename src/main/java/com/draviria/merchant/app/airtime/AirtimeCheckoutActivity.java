/*
 * Shows the airtime checkout screen: it builds on BaseActivity with its own layout, receives a
 * Tracker through the app component, sets the screen title and reports a single screen view under
 * a fixed name.
 */
package com.draviria.merchant.app.airtime;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class AirtimeCheckoutActivity extends BaseActivity {
    private static final String TRACKER_SCREEN = "Airtime / Checkout";

    /**
     * Intent extra keys are prefixed with the fully qualified class name, giving for example
     * com.draviria.merchant.app.airtime.AirtimeCheckoutActivity.PHONE_NUMBER, so they cannot
     * collide with other activities' keys.
     */
    public static final String EXTRA_PHONE_NUMBER = AirtimeCheckoutActivity.class.getName() + ".PHONE_NUMBER";
    public static final String EXTRA_PRODUCT_ID = AirtimeCheckoutActivity.class.getName() + ".PRODUCT_ID";
    public static final String EXTRA_OPERATOR_ID = AirtimeCheckoutActivity.class.getName() + ".OPERATOR_ID";
    public static final String EXTRA_SERVICE_REFERENCE = AirtimeCheckoutActivity.class.getName() + ".SERVICE_REFERENCE";

    @Inject
    Tracker mTracker;

    public AirtimeCheckoutActivity() {
        super(R.layout.activity_airtime_checkout, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the sendScreen call below, because mTracker stays null until
        // this line runs.
        App.component().inject(this);

        setTitle(R.string.airtime_checkout);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
