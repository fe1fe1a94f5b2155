/*
 * Screen that hosts the customer list: the constructor passes its layout and a flag to
 * BaseActivity, and onCreate injects the tracker, sets the title and reports one screen view.
 */
package com.draviria.merchant.app.customers;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class CustomerListActivity extends BaseActivity {
    private static final String TRACKER_SCREEN = "Customers";

    @Inject Tracker mTracker;

    public CustomerListActivity() {
        super(R.layout.activity_customers, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before sendScreen below, which uses the injected tracker.
        App.component().inject(this);
        setTitle(getString(R.string.customers_title));
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
