/*
 * Shows the cash advance request layout; onCreate injects its dependencies and only then reports
 * the screen to the tracker.
 */
package com.draviria.merchant.app.cashadvance;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

/**
 * Activity to request loans.
 */

public class CashAdvanceRequestActivity extends BaseActivity {

    private static final String TRACKER_SCREEN = "Cash Advance / Request";
    
    @Inject Tracker mTracker;

    public CashAdvanceRequestActivity() {
        super(R.layout.activity_cashadvance_request, true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before the tracker call, since mTracker is null until injection fills it.
        App.component().inject(this);
        setTitle(R.string.cash_advance);
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
