package com.draviria.merchant.app.transactions;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import javax.inject.Inject;

/**
 * View displays a single non-cash transaction from the list of all
 * previous transaction details.
 */
public class CreditTransactionActivity extends BaseActivity {
    private static final String TRACKER_SCREEN = "Credit Transaction";

    /**
     * Bundle argument - ID of previous transaction displayed by the view / Realm ID.
     */
    public static final String EXTRA_TRANSACTION_REALM_ID = "transaction.RealmId";

    @Inject
    Tracker mTracker;

    /**
     * Creates a new CreditTransactionActivity object.
     */
    public CreditTransactionActivity() {
        super(R.layout.activity_transactions, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens right after super.onCreate. mTracker stays null until then and must
        // not be used earlier.
        super.onCreate(savedInstanceState);

        // Dependency injection
        App.component().inject(this);

        setTitle(getString(R.string.credit_transaction));

        // Only on first creation. After a restore, the fragment manager brings back the existing
        // fragment, and adding another would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CreditTransactionFragment())
                    .commit();
        }

        // Sent on every onCreate, including recreation after a configuration change.
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }
}
