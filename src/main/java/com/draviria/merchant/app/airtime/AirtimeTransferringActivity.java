/*
 * Hosts the activity_airtime_transferring layout under the airtime checkout title and reports one
 * screen view to the tracker when created. The EXTRA_ constants are the intent keys for this
 * screen.
 */
package com.draviria.merchant.app.airtime;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class AirtimeTransferringActivity extends BaseActivity {
    private static final String TRACKER_SCREEN = "Airtime / Transferring";

    /**
     * Each key is the fully qualified class name plus a suffix, for example ending in
     * .PHONE_NUMBER.
     */
    public static final String EXTRA_PHONE_NUMBER = AirtimeTransferringActivity.class.getName() + ".PHONE_NUMBER";
    public static final String EXTRA_PRODUCT_ID = AirtimeTransferringActivity.class.getName() + ".PRODUCT_ID";
    public static final String EXTRA_TRANSACTION_ID = AirtimeTransferringActivity.class.getName() + ".TRANSACTION_ID";
    public static final String EXTRA_OPERATOR_ID = AirtimeTransferringActivity.class.getName() + ".OPERATOR_ID";
    public static final String EXTRA_REFERENCE_ID = AirtimeTransferringActivity.class.getName() + ".REFERENCE_ID";

    @Inject Tracker mTracker;

    public AirtimeTransferringActivity() {
        super(R.layout.activity_airtime_transferring, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes after super.onCreate and before sendScreen, which would otherwise find
        // mTracker null.
        App.component().inject(this);
        setTitle(R.string.airtime_checkout);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
