/*
 * Activity showing the support page. It clears the title, uses the X icon for the menu drawable,
 * and reports a screen view to the tracker on creation.
 */
package com.draviria.merchant.app.common;

import android.os.Bundle;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;

import javax.inject.Inject;

public class SupportPageActivity extends BaseActivity {

    private static final String TRACKER_SCREEN = "Support";

    @Inject
    Tracker mTracker;

    public SupportPageActivity() {
        super(R.layout.activity_supportpage, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields are injected before mTracker is used below. Injection needs the app component to
        // already exist.
        App.component().inject(this);

        setTitle("");

        setMaterialMenuDrawable(MaterialMenuDrawable.IconState.X);
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
