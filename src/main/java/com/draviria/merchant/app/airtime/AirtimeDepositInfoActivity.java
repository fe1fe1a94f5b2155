/*
 * Shows the airtime deposit information layout passed to the base constructor, titles it as the
 * airtime payment report and sends one screen view to the app tracker on each creation.
 */
package com.draviria.merchant.app.airtime;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class AirtimeDepositInfoActivity extends BaseActivity {
    @Inject Tracker mTracker;

    private static final String TRACKER_SCREEN = "Airtime / Deposit Info";

    public AirtimeDepositInfoActivity() {
        super(R.layout.activity_airtime_deposit_info, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so mTracker can be used only from this line on.
        App.component().inject(this);
        setTitle(R.string.airtime_payment_report);
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
