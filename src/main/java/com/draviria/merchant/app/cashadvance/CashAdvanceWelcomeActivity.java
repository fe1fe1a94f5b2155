/*
 * Screen that shows the cash-advance welcome layout: after the base setup in onCreate it has the
 * app component fill mTracker, sets the title, and reports one screen view to the app tracker.
 */
package com.draviria.merchant.app.cashadvance;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class CashAdvanceWelcomeActivity extends BaseActivity {

    private static final String TRACKER_SCREEN = "Cash Advance / Welcome";
    @Inject
    Tracker mTracker;

    public CashAdvanceWelcomeActivity() {
        super(R.layout.activity_cashadvance_welcome, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before sendScreen below, because that call dereferences mTracker.
        App.component().inject(this);

        setTitle(R.string.cash_advance);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }

}
