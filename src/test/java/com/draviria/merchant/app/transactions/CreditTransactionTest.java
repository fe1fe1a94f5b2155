/*
 * Tests credit sales on the transactions screens. Each test seeds sales on the session's backend
 * with Seeds.sale, syncs the history with Seeds.synced and opens a credit sale's detail screen
 * from it. The tests check that the credit list counts one credit and that an amount above the
 * outstanding sum brings up a refusal dialog. They also check that a valid payment is listed and
 * lowers the difference, that a bare "." is ignored, and that a payment sent just before its
 * screen is destroyed still changes the stored transaction. The last test checks that the field
 * and button fit on a small screen.
 */
package com.draviria.merchant.app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Sales on credit: the open ones listed, a payment recorded on the backend, an overpayment refused. */
@RunWith(RobolectricTestRunner.class)
public class CreditTransactionTest {
    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    @Test
    public void listsOpenCreditsAndRecordsAPayment() throws Exception {
        long credit = Seeds.sale(mSession, 4, 30000, "Sack of rice", 1, 30000, 0);
        // Three sales are seeded but the credit list holds one. This one has amount_outstanding 0,
        // and the Tea sale is seeded with 0 rather than 4 as its second argument.
        Seeds.sale(mSession, 4, 5000, "Paid off", 1, 5000, 0, ",\"amount_outstanding\":0");
        Seeds.sale(mSession, 0, 400, "Tea", 1, 400, 0);
        TransactionListActivity history = Seeds.synced(mSession, 3);

        Seeds.click(history, R.id.action_goto_credits);
        // The menu action starts the credit list, and its intent is taken from the queue and built
        // into the real screen.
        Intent started = shadowOf(history).getNextStartedActivity();
        CreditTransactionListActivity list = Robolectric.buildActivity(CreditTransactionListActivity.class, started).setup().get();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        final CreditTransactionActivity activity = Robolectric.buildActivity(CreditTransactionActivity.class,
            Seeds.tap(history, CreditTransactionActivity.class, credit)).setup().get();
        final RecyclerView payments = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(0, payments.getAdapter().getItemCount());
        TextView amount = (TextView) activity.findViewById(R.id.new_amount);

        // 300.01 is one hundredth above the 300.00 outstanding (30000), so the dialog names 30000,
        // formatted, as the limit.
        amount.setText("300.01");
        activity.findViewById(R.id.btn_add).performClick();
        MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
        CurrencyManager currency = ((CreditTransactionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).mCurrencyManager;
        assertEquals(activity.getString(R.string.credit_amount_too_high, currency.formatAmount(30000L)), refused.getContentView().getText().toString());
        refused.dismiss();
        MerchantSession.idle();    // the button takes clicks again

        amount.setText("120.50");
        activity.findViewById(R.id.btn_add).performClick();
        // The payment goes through the backend, so the test waits for the payments list to hold
        // it.
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return payments.getAdapter().getItemCount() == 1;
            }
        });
        // 300.00 minus 120.50 leaves 179.50 as the difference, and the amount field is cleared for
        // the next entry.
        assertTrue(Seeds.text(activity, R.id.diff_amount).contains("179.50"));
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void aTapWithNoNumberIsIgnoredAndAPaymentWhoseScreenClosedIsStillRecorded() throws Exception {
        long credit = Seeds.sale(mSession, 4, 30000, "Sack of rice", 1, 30000, 0);
        Intent tap = Seeds.tap(Seeds.synced(mSession, 1), CreditTransactionActivity.class, credit);
        // The transaction's local id is read from the tap intent so the stored record can still be
        // checked after the screen is gone.
        final long realmId = tap.getLongExtra("transaction.RealmId", -1);
        ActivityController<CreditTransactionActivity> screen = Robolectric.buildActivity(CreditTransactionActivity.class, tap).setup();
        final CreditTransactionFragment f = (CreditTransactionFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TextView amount = (TextView) screen.get().findViewById(R.id.new_amount);
        // A lone "." holds no number, so the click must not bring up any dialog.
        amount.setText(".");
        screen.get().findViewById(R.id.btn_add).performClick();
        MerchantSession.idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        amount.setText("100");
        screen.get().findViewById(R.id.btn_add).performClick();
        // The screen is destroyed right after the click, and the fragment is kept in f so its
        // transaction manager can still be polled.
        screen.pause().stop().destroy();
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Outstanding must fall from 30000 to 20000, the 100 paid.
                return f.mTransactionManager.getTransaction(realmId).getAmountOutstanding() == 20000;
            }
        });
        // Runs the tasks still queued on the main looper before tearDown stops the session.
        MerchantSession.idle();
    }

    /**
     * The qualifiers give a 360 by 640 dp portrait screen at mdpi, on which the amount field and
     * the add button must both be on screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void anOpenCreditShowsTheAmountFieldAndTheAddButton() throws Exception {
        long credit = Seeds.sale(mSession, 4, 30000, "Sack of rice", 1, 30000, 0);
        TransactionListActivity history = Seeds.synced(mSession, 1);
        CreditTransactionActivity activity = Robolectric.buildActivity(CreditTransactionActivity.class,
            Seeds.tap(history, CreditTransactionActivity.class, credit)).setup().get();
        MerchantSession.assertOnScreen(activity.findViewById(R.id.new_amount));
        MerchantSession.assertOnScreen(activity.findViewById(R.id.btn_add));
    }
}
