/*
 * Runs the cart screen. On creation it builds its layout through the base reveal activity, fills
 * its injected fields from the app component, sets the title and reports a screen view to the
 * tracker. When a numpad becomes available, it hands the numpad on to the cash register fragment
 * it finds by tag.
 */
package com.draviria.merchant.app.cart;

import android.os.Bundle;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cashregister.CashRegisterFragment;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.views.numpad.AmountNumpadFragment;
import com.draviria.merchant.app.views.numpad.AmountNumpadView;

import javax.inject.Inject;

import timber.log.Timber;

public class CartActivity extends BaseRevealActivity implements AmountNumpadFragment.OnNumpadFragmentInteractionListener {
    private static final String TRACKER_SCREEN = "Cart";

    @Inject Tracker mTracker;

    public CartActivity() {
        super(R.layout.activity_cart, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before the next lines, because sendScreen uses mTracker and
        // mTracker is null until the component fills it.
        App.component().inject(this);

        setTitle(R.string.cart);
        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, TRACKER_SCREEN);
    }

    /**
     * Passes the available numpad on to the cash register fragment, if it is present.
     *
     * @param numpad AmountNumpadView.
     */
    @Override
    public void onNumpadAvailable(AmountNumpadView numpad) {
        // The lookup uses the fragment tag, so it returns null if no fragment with the tag
        // "cash_register_fragment" is attached at this point.
        CashRegisterFragment f = (CashRegisterFragment)
                getSupportFragmentManager().findFragmentByTag("cash_register_fragment");

        if (f != null) {
            f.onNumpadAvailable(numpad);
        } else {
            // Logging a new Throwable records a stack trace of where the failed lookup happened.
            // The numpad is then dropped without being passed anywhere.
            Timber.e(new Throwable("Fragment with tag \"cash_register_fragment\" " +
                    "not available in current view."), "Error finding cash register fragment for callback.");
        }
    }
}
