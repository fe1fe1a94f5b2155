/*
 * Screen that hosts the cash advance confirmation layout. It receives its Tracker through the app
 * component and reports a screen view with the fixed name TRACKER_SCREEN each time onCreate runs.
 */
package com.draviria.merchant.app.cashadvance;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class CashAdvanceConfirmActivity extends BaseActivity {

    /**
     * Screen name reported to the app tracker. Changing it splits analytics for this screen across
     * two names.
     */
    private final static String TRACKER_SCREEN = "Cash Advance / Confirm";

    @Inject
    Tracker mTracker;

    public CashAdvanceConfirmActivity() {
        super(R.layout.activity_cashadvance_confirm, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate and come before mTracker is used below, or
        // sendScreen would be called on a null field.
        App.component().inject(this);
        setTitle(R.string.cash_advance);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }

}
