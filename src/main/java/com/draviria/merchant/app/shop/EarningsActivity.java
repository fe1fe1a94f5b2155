/*
 * Shows the earnings screen: the constructor passes a layout and a flag to the base reveal
 * activity, and onCreate injects the tracker, sets the title and reports a screen view.
 */
package com.draviria.merchant.app.shop;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class EarningsActivity extends BaseRevealActivity {
    private static final String TRACKER_SCREEN = "Earnings";

    @Inject Tracker mTracker;

    public EarningsActivity() {
        super(R.layout.activity_earnings, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before sendScreen below, since mTracker stays null until the component
        // fills it.
        App.component().inject(this);

        setTitle(R.string.earnings);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }

}
