/*
 * Activity that inflates the activity_signature layout with mForceLandscape set and reports the
 * "Signature" screen to the app tracker once created.
 */
package com.draviria.merchant.app.checkout;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class SignatureActivity extends BaseActivity {

    public static final String TRACKER_SCREEN = "Signature";

    public static final String EXTRA_TRANSACTION_ID = "transaction.RealmId";

    @Inject Tracker mTracker;

    public SignatureActivity() {
        super(R.layout.activity_signature, true);
        mForceLandscape = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate, so mTracker is still null during the base class's
        // onCreate and first usable on the next line.
        App.component().inject(this);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }

}
