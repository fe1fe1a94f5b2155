/*
 * Hosts the settings screen: the base activity receives the layout, and onCreate places a
 * SettingsFragment in the container.
 */
package com.draviria.merchant.app.preferences;

import android.os.Bundle;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;

/**
 * The app's preferences (drawer item 6), shown by {@link SettingsFragment}.
 */
public class SettingsActivity extends BaseActivity {

    public SettingsActivity() {
        super(R.layout.activity_settings, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, because after recreation the fragment manager restores the
        // existing fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
        }
    }
}
