/*
 * Activity built on BaseActivity with the activity_receipt layout. On creation it injects its
 * Tracker, sets its title from the receipt string and records a screen view named Receipt.
 */
package com.draviria.merchant.app.transactions;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class ReceiptActivity extends BaseActivity {

    public static final String EXTRA_TRANSACTION_ID = "transaction.Id";
    public static final String EXTRA_TRANSACTION_REALM_ID = "transaction.RealmId";
    public static final String EXTRA_TRANSACTION_SHOW_BTN = "show_next";
    public static final String EXTRA_IS_FULLSCREEN = "fullscreen";

    private static final String TRACKER_SCREEN = "Receipt";
    @Inject Tracker mTracker;

    public ReceiptActivity() {
        super(R.layout.activity_receipt, true);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede the sendScreen call below, because mTracker stays null until
        // inject fills it.
        App.component().inject(this);
        setTitle(getString(R.string.receipt));
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
