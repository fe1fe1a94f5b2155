/*
 * Screen that hosts the credit transaction list: after injection it sets the title, adds a
 * CreditTransactionListFragment on first creation, and reports the screen name to the tracker.
 */
package com.draviria.merchant.app.transactions;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

public class CreditTransactionListActivity extends BaseActivity {
    @Inject Tracker mTracker;

    private static final String TRACKER_SCREEN = "Credit Transactions";

    public CreditTransactionListActivity() {
        super(R.layout.activity_transactions, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before sendScreen below, since mTracker stays null until injection.
        App.component().inject(this);

        setTitle(getString(R.string.credit_transactions_title));

        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CreditTransactionListFragment())
                    .commit();
        }

        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
