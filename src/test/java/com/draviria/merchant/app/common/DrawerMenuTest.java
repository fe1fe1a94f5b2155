/*
 * Robolectric tests of the navigation drawer for a merchant signed in to the backend replacement,
 * using SignInTest's helpers to build the drawer screen and to find and click rows. One test gives
 * the shop card credentials, a cash advance service and one approved chip transaction. It then
 * clicks every listed row and builds the screen each one starts, and finally checks that
 * onboarding is not offered. The other signs in with no card account, checks that the card-only
 * rows are absent, and follows onboarding. opened() polls the started intents, skips those with no
 * component, and builds the expected activity from the intent it finds.
 */
package com.draviria.merchant.app.common;

import static com.draviria.merchant.app.common.SignInTest.clickDrawerItem;
import static com.draviria.merchant.app.common.SignInTest.drawerPosition;
import static com.draviria.merchant.app.common.SignInTest.drawerScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draviria.merchant.app.airtime.AirtimeActivity;
import com.draviria.merchant.app.backend.models.transaction.Transaction;
import com.draviria.merchant.app.backend.models.transaction.TransactionWriteable;
import com.draviria.merchant.app.backend.models.transaction.TransactionWriteableResult;
import com.draviria.merchant.app.cashadvance.CashAdvanceWelcomeActivity;
import com.draviria.merchant.app.customers.CustomerListActivity;
import com.draviria.merchant.app.onboarding.OnboardingActivity;
import com.draviria.merchant.app.preferences.SettingsActivity;
import com.draviria.merchant.app.shop.EarningsActivity;
import com.draviria.merchant.app.transactions.TransactionListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static com.draviria.merchant.app.drawermenu.DrawerMenuAdapter.*;

/** The drawer's rows open their screens, for a signed-in merchant of the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    private MerchantSession mSession;

    @After
    public void tearDown() {
        // mSession is set only inside each test, so it can still be null if the test failed before
        // starting the session.
        if (mSession != null) mSession.stop();
    }

    /**
     * Waits for the screen that the activity starts, then starts it as Android would. A screen
     * opened earlier may ask for the account picker meanwhile; that is passed over.
     */
    private static Activity opened(final BaseActivity from, Class<? extends Activity> expected) {
        // The lambda cannot assign a local variable, so the intent found is carried out in an
        // AtomicReference.
        final AtomicReference<Intent> started = new AtomicReference<>();
        MerchantSession.waitFor(() -> {
            // Each poll takes the next started intent; ones with no component are dropped, and
            // polling goes on.
            started.set(shadowOf(from).getNextStartedActivity());
            return started.get() != null && started.get().getComponent() != null;
        });
        assertEquals(expected.getName(), started.get().getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, started.get()).setup().get();
        // Building the screen from the real intent must not make it finish at once; the message
        // names the screen that did.
        assertFalse(expected.getSimpleName(), screen.isFinishing());
        return screen;
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        mSession = MerchantSession.start();
        MerchantSession.grantPermissions();
        // Credentials and a Cash Advance service on the shop, together with the card payment
        // below, are what this test sets up for the card and cash advance rows to appear.
        mSession.server.setMitCredentials(mSession.shopId, "demo", "demo123", "001");
        mSession.server.addService(mSession.shopId, "Cash Advance", 50, null);
        final BaseActivity activity = drawerScreen();
        mSession.signInToShop(activity);

        // One card payment, so that the shop is offered a cash advance.
        TransactionWriteable card = new TransactionWriteable();
        card.type = Transaction.TYPE_CHIP;
        card.result = Transaction.OPERATION_APPROVED;
        card.amount = 200000;
        card.currency = "MXN";
        final AtomicReference<Object> stored = new AtomicReference<>();
        // The callback stores either the result list or the error; only a List satisfies the wait,
        // so a RetrofitError never lets the test go on.
        activity.mBackend.api().createTransactions(mSession.shopId, Collections.singletonList(card), new Callback<List<TransactionWriteableResult>>() {
            @Override
            public void success(List<TransactionWriteableResult> result, Response response) {
                stored.set(result);
            }

            @Override
            public void failure(RetrofitError error) {
                stored.set(error);
            }
        });
        MerchantSession.waitFor(() -> stored.get() instanceof List);

        // Each row pairs a drawer menu id with the activity its click must start.
        Object[][] rows = {{MENU_TRANSACTION_HISTORY, TransactionListActivity.class}, {MENU_CUSTOMERS, CustomerListActivity.class},
            {MENU_PENDING_PAYMENTS, EarningsActivity.class}, {MENU_AIRTIME, AirtimeActivity.class},
            {MENU_CASH_ADVANCE, CashAdvanceWelcomeActivity.class}, {MENU_PREFERENCES, SettingsActivity.class},
            {MENU_SUPPORT, SupportPageActivity.class}};
        // The cash advance row appears only once the card transaction is stored, so the loop waits
        // for it first.
        MerchantSession.waitFor(() -> drawerPosition(activity, MENU_CASH_ADVANCE) >= 0);
        for (Object[] row : rows) {
            // clickDrawerItem returns false when the row is not in the drawer, and the message
            // names the row.
            assertTrue("row " + row[0], clickDrawerItem(activity, (Integer) row[0]));
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) row[1];
            opened(activity, screen);
        }
        // drawerPosition gives -1 for a row that is absent; a shop that already has a card account
        // is not offered onboarding.
        assertEquals(-1, drawerPosition(activity, MENU_ONBOARDING));
    }

    @Test
    public void merchantWithoutCardAccountIsOfferedOnboarding() throws Exception {
        mSession = MerchantSession.start();
        MerchantSession.grantPermissions();
        BaseActivity activity = drawerScreen();
        mSession.signInToShop(activity);
        MerchantSession.idle();
        // Without a card account, the pending payments and airtime rows are left out of the
        // drawer.
        assertEquals(-1, drawerPosition(activity, MENU_PENDING_PAYMENTS));
        assertEquals(-1, drawerPosition(activity, MENU_AIRTIME));
        assertTrue(clickDrawerItem(activity, MENU_ONBOARDING));
        opened(activity, OnboardingActivity.class);
    }
}
