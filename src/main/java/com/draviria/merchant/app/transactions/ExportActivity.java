/*
 * Shows the transaction export screen. The constructor passes its layout and a flag to the base
 * activity. onCreate injects dependencies, sets the title and reports the screen to the tracker.
 */
package com.draviria.merchant.app.transactions;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class ExportActivity extends BaseActivity {
    private static final String TRACKER_SCREEN = "Export Transaction";

    @Inject Tracker mTracker;

    public ExportActivity() {
        super(R.layout.activity_export, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before mTracker is used below.
        App.component().inject(this);

        setTitle(getString(R.string.transaction_export));

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
