/*
 * Hosts the airtime screens in a single fragment container. On first creation it asks
 * AirtimeManager whether the service is enabled and adds one of two fragments: the product
 * selection screen if enabled, otherwise the enrollment screen. It then reports the screen to the
 * tracker.
 */
package com.draviria.merchant.app.airtime;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The Airtime activity.
 * Used as a container for the Airtime fragments.
 */
public class AirtimeActivity extends BaseActivity {
    @Inject
    Tracker mTracker;
    @Inject
    AirtimeManager mAirtimeManager;

    private static final String TRACKER_SCREEN = "Airtime";

    public AirtimeActivity() {
        super(R.layout.activity_airtime, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the injected manager and tracker are read below; until then both fields
        // are null.
        App.component().inject(this);

        setTitle(R.string.airtime);

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // again would stack a second fragment in the container. The screen is also tracked only
        // once, on first creation.
        if (null == savedInstanceState) {
            if (mAirtimeManager.isServiceEnabled()) {
                Timber.i("Airtime detected, showing product selection.");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, new AirtimeFragment())
                        .commit();
            } else {
                Timber.i("No airtime detected, showing register screen.");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container,
                                new AirtimeEnrollmentFragment())
                        .commit();
            }
            mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
        }
    }
}
