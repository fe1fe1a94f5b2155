/*
 * Shows the airtime deposit report screen: the base activity is given the report layout, and
 * onCreate injects dependencies, sets the title and sends a screen view to the tracker. One
 * DepositData is created with the activity and handed out by getDepositData.
 */
package com.draviria.merchant.app.airtime;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class AirtimeDepositReportActivity extends BaseActivity {

    private static final String TRACKER_SCREEN = "Airtime / Deposit Report";

    @Inject Tracker mTracker;

    private final AirtimeManager.DepositData mDepositData;

    public AirtimeDepositReportActivity() {
        super(R.layout.activity_airtime_report, true);
        mDepositData = new AirtimeManager.DepositData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the tracker call below, since mTracker stays null until it is injected.
        App.component().inject(this);

        setTitle(R.string.airtime_payment_report);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }

    public AirtimeManager.DepositData getDepositData() {
        return mDepositData;
    }
}
