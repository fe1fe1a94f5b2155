/*
 * Shows the cash advance history screen. The base activity is built with the history layout, then
 * onCreate injects dependencies, sets the title and reports a screen view to the tracker.
 */
package com.draviria.merchant.app.cashadvance;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class CashAdvanceHistoryActivity extends BaseActivity {
    private static final String TRACKER_SCREEN = "Cash Advance / History";

    @Inject
    Tracker mTracker;

    public CashAdvanceHistoryActivity() {
        // The history layout and the true flag are passed to BaseActivity unchanged.
        super(R.layout.activity_cashadvance_history, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate, so mTracker is still null during the base class's
        // onCreate and can be used only from this point on.
        App.component().inject(this);

        setTitle(R.string.cash_advance);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
