/*
 * Shows a receipt layout full screen with no title bar and reports a screen view to the app
 * tracker once the activity is created.
 */
package com.draviria.merchant.app.transactions;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class FullscreenReceiptActivity extends BaseActivity {
    @Inject Tracker mTracker;

    private static final String TRACKER_SCREEN = "Receipt (fullscreen)";

    public FullscreenReceiptActivity() {
        super(R.layout.activity_receipt_fullscreen, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Injection has to finish before mTracker is used below.
        App.component().inject(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
