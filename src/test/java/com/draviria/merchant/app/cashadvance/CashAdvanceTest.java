package com.draviria.merchant.app.cashadvance;

import static com.draviria.merchant.app.common.MerchantSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.airtime.AirtimeChargeWizardActivity;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.drawermenu.DrawerMenuAdapter;
import com.draviria.merchant.app.gcm.MessageListenerService;
import com.draviria.merchant.app.models.CashAdvance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.backend.BackendServer;

/** The cash advance screens as Android starts them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CashAdvanceTest {

    private MerchantSession mSession;
    /** The signed-in screen with the drawer; its manager is the app's one. */
    private BaseActivity mHost;

    @Before
    public void setUp() throws Exception {
        // The app's backend port is fixed; other builds on this machine may hold it for a while.
        for (long end = System.currentTimeMillis() + 180000; mSession == null; Thread.sleep(500)) {
            try {
                mSession = MerchantSession.start();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        mSession.server.addService(mSession.shopId, BackendServer.SERVICE_CASH_ADVANCE, BackendServer.SERVICE_ENABLED, null);
        // 3,000.00 of card sales: half of it, 1,500, can be borrowed (500, 1,000 or 1,500).
        mSession.server.addCardSale(mSession.shopId, 300000);
        mHost = Robolectric.buildActivity(AirtimeChargeWizardActivity.class).setup().get();
        mSession.signInToShop(mHost);
    }

    @After
    public void tearDown() {
        if (mSession != null) mSession.stop();
    }

    /** The app's (singleton) manager, as Dagger injects it into the screens. */
    private static CashAdvanceManager manager() {
        CashAdvanceWelcomeFragment f = new CashAdvanceWelcomeFragment();
        App.component().inject(f);
        return f.mCashAdvanceManager;
    }

    /** Opens the drawer's cash advance item once the service made it appear; returns what it started. */
    private Intent openFromDrawer() {
        final ListView drawer = (ListView) mHost.findViewById(R.id.left_drawer);
        final int[] position = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                    Object item = drawer.getAdapter().getItem(i);
                    if (item != null && ((DrawerMenuAdapter.GlobalMenuItem) item).id == 16) position[0] = i;
                }
                return position[0] >= 0;
            }
        });
        drawer.performItemClick(null, position[0], 16);
        return next(mHost, CashAdvanceWelcomeActivity.class);
    }

    /** The next screen the activity starts (other intents, such as the GCM registration's, skipped). */
    private static Intent next(final Activity activity, final Class<?> screen) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null
                        && started[0].getComponent().getClassName().equals(screen.getName());
            }
        });
        return started[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pick(Activity a, int spinner, int position) {
        AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(spinner);
        v.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** Request screen with amount, term and usage picked (usage 1: no supplier needed). */
    private CashAdvanceRequestActivity request(int amount, int term) {
        manager().setSimulatedCashAdvanceRequest(0, 0, 0, 0);
        CashAdvanceRequestActivity r = Robolectric.buildActivity(CashAdvanceRequestActivity.class).setup().get();
        pick(r, R.id.desired_loan, amount);
        pick(r, R.id.term, term);
        pick(r, R.id.usage, 1);
        return r;
    }

    /** Runs welcome, request and confirm; returns the Realm id of the requested advance. */
    private long requestAdvance() {
        startWelcomeWithLoans();
        CashAdvanceRequestActivity r = request(2, 0);
        r.findViewById(R.id.btn_continue).performClick();
        next(r, CashAdvanceConfirmActivity.class);
        CashAdvanceConfirmActivity c = Robolectric.buildActivity(CashAdvanceConfirmActivity.class).setup().get();
        ((CheckBox) c.findViewById(R.id.agree_check_box)).setChecked(true);
        c.findViewById(R.id.btn_confirm).performClick();
        waitFor(finished(c));
        return shadowOf(c).getResultIntent().getLongExtra("cash_advance_id", 0);
    }

    private CashAdvanceWelcomeActivity startWelcomeWithLoans() {
        return Robolectric.buildActivity(CashAdvanceWelcomeActivity.class, openFromDrawer()).setup().get();
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** The backend's push about the request, delivered as GCM delivers it. */
    private void push(long requestId) {
        Bundle data = new Bundle();
        data.putString("msg_type", "cash_advance_request_response");
        data.putString("request_id", String.valueOf(requestId));
        data.putString("accepted", "true");
        Robolectric.buildService(MessageListenerService.class).create().get().onMessageReceived("gcm", data);
    }

    // ---- the jobs -------------------------------------------------------------------------------

    @Test
    public void welcomeOffersTheLargestLoanOnceTheServiceIsAvailable() {
        CashAdvanceWelcomeActivity welcome = startWelcomeWithLoans();
        assertTrue(text(welcome, R.id.current_max_loan), text(welcome, R.id.current_max_loan).contains("1,500"));
    }
}
