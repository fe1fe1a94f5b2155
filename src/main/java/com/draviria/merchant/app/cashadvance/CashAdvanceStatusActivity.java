/*
 * Screen showing cash advance status. It sets its layout through the base class, sets its title,
 * and reports a screen view once dependencies are injected.
 */
package com.draviria.merchant.app.cashadvance;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class CashAdvanceStatusActivity extends BaseActivity {

    private static final String TRACKER_SCREEN = "Cash Advance / Status";

    @Inject
    Tracker mTracker;

    public CashAdvanceStatusActivity() {
        super(R.layout.activity_cashadvance_status, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before mTracker is used below.
        App.component().inject(this);

        setTitle(R.string.cash_advance);

        // Reports this screen to the app tracker each time the activity is created.
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
