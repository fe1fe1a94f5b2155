/*
 * Robolectric tests of checkout for a signed-in merchant, run against the backend and gateway
 * replacements that PaymentRig starts before each test and stops after it. Each test calls open()
 * to fill a cart and get a fresh CheckoutActivity, then taps cash, card or monthly payment. It
 * checks the screens and dialogs that follow, the Transaction stored locally and the JSON the
 * backend received, read back through sentTransactions(). The helper started() skips started
 * intents that have no component, so that only the app's own screens are seen.
 */
package com.draviria.merchant.app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.draviria.merchant.app.common.MerchantSession.dialogText;
import static com.draviria.merchant.app.common.MerchantSession.shownDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.customers.EditCustomerActivity;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.github.johnkil.print.PrintView;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.fasterxml.jackson.databind.node.ObjectNode;

import gateway.mit.MitGatewayServer;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Checkout of a signed-in merchant's cart: the checkout screen, cash, card through the payment
 * SDK and the reader stand-in against the gateway replacement, monthly payments and the signature.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Set up anew in setUp; mActivity and mFragment are set only by open(), so every test must
     * call it first.
     */
    private PaymentRig mRig;
    private CheckoutActivity mActivity;
    private CheckoutFragment mFragment;

    @Before
    public void setUp() throws Exception {
        // PaymentRig.start sets msi.min_amount to a flat 500, and this line replaces it with a
        // per-month formula: for 3 months it gives 3 * 100 + 400 = 700, the number that open()
        // waits for.
        mRig = PaymentRig.start();
        // 3..11 months need 700..1500.
        mRig.session.server.putSetting("msi.min_amount", "num_months * 100 + 400");
    }

    @After
    public void tearDown() {
        // Stops the gateway replacement and then the session, so the next test can start both
        // again.
        mRig.stop();
    }

    @Test
    public void checkoutShowsTheTotalTakesAnAmountOrADiscountAndOffersCashOrCard() {
        // 50 x 2 gives a total of 100, shown as "100.0" in the editable amount.
        open(50.0, 2);
        assertEquals("100.0", mFragment.mEditAmountView.getText().toString());
        // Tapping 10 turns 100 into 90. Typing 80 below moves the picker to 20, so the amount and
        // the discount update each other.
        mFragment.mDiscountPicker.tap(10.0);
        assertEquals("90.0", mFragment.mEditAmountView.getText().toString());
        assertEquals(mFragment.mCurrencyManager.formatAmountWeighted(90.0, 2, 6, true, true).toString(), mFragment.mAmountView.getText().toString());
        mFragment.mEditAmountView.setText("80");
        // Lets the change of text reach the discount picker before the picker is read.
        MerchantSession.idle();
        assertEquals(20.0, mFragment.mDiscountPicker.getValue(), 0.001);

        MerchantSession.click(mFragment.mCashLayout);
        Intent cash = started(mActivity).intent;
        assertEquals(CashCheckoutActivity.class.getName(), cash.getComponent().getClassName());
        // The cash screen gets the edited 80, not the cart total of 100.
        assertEquals(80.0, cash.getDoubleExtra(CheckoutFragment.EXTRA_AMOUNT, 0), 0.001);
        // The shop's industry allows monthly payments: card asks how to pay.
        MerchantSession.click(mFragment.mCardLayout);
        assertEquals(View.VISIBLE, mFragment.mPayMsiButton.getVisibility());
        assertEquals(View.VISIBLE, mFragment.mPayDirectButton.getVisibility());
    }

    @Test
    public void aDiscountAppliesToTheCartAsItIsNowNotAsItWasWhenCheckoutOpened() {
        // The cart is 100 when checkout opens. Adding 25 x 2 makes it 150, and the wait makes sure
        // checkout has shown that before the discount is tapped.
        open(50.0, 2);
        mFragment.mCartManager.addToCart(25.0, 2, "More goods");
        MerchantSession.waitFor(() -> "150.0".equals(mFragment.mEditAmountView.getText().toString()));
        mFragment.mDiscountPicker.tap(10.0);
        // 10 off the current 150 gives 135; had the discount used the 100 from opening time, the
        // result would be 90.
        assertEquals("135.0", mFragment.mEditAmountView.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void onAPhoneCardAndCashAreNamedAndTheCardOptionsShowOnlyOnceCardIsTapped() {
        // The qualifiers make it a phone-sized portrait screen.
        open(50.0, 2);
        MerchantSession.assertOnScreen(mFragment.mCardLayout, mActivity.getString(R.string.checkout_pay_with_card));
        MerchantSession.assertOnScreen(mFragment.mCashLayout, mActivity.getString(R.string.checkout_cash));
        // isShown is false until card is tapped, so the card options must stay hidden at first.
        assertFalse(mFragment.mPayDirectButton.isShown());
        assertFalse(mFragment.mPayMsiButton.isShown());
        MerchantSession.click(mFragment.mCardLayout);
        MerchantSession.assertOnScreen(mFragment.mPayDirectButton);
        MerchantSession.assertOnScreen(mFragment.mPayMsiButton);
    }

    @Test
    public void cashPaymentGivesChangeRefusesTooLittleKeepsTheCustomerAndOpensTheReceipt() {
        // 40 x 2 makes the total 80 that both cash tests check against.
        open(40.0, 2);
        MerchantSession.click(mFragment.mCashLayout);
        ShadowActivity.IntentForResult started = started(mActivity);
        CashCheckoutActivity cash = Robolectric.buildActivity(CashCheckoutActivity.class, started.intent).setup().get();
        final CashCheckoutFragment f = (CashCheckoutFragment) cash.getSupportFragmentManager().findFragmentById(R.id.cash_checkout_fragment);

        f.mCashAmountView.setText("50");
        // 50 received against 80 owed shows "-30.00".
        assertEquals("-30.00", f.mDiffAmount.getText().toString());
        f.mCustomerManager.addCustomer("Ana Ruiz", Collections.<String>emptyList(), Arrays.asList("ana@example.com"));
        // Adding a customer does not finish at once; this waits until the manager lists it.
        MerchantSession.waitFor(() -> f.mCustomerManager.getCustomers().size() == 1);
        // The colour the backend gives a customer (contacts imported on the phone have none yet).
        Customer ana = f.mCustomerManager.getCustomers().get(0);
        // The Realm that owns the customer is read by reflection so the colour can be written
        // inside a write transaction, which Realm requires for any change.
        Realm realm = ReflectionHelpers.getField(ana, "realm");
        realm.beginTransaction();
        ana.setColor("#1e88e5");
        realm.commitTransaction();
        // With 50 taken for 80, done opens a dialog quoting the total of 80, and the screen stays
        // open.
        MerchantSession.click(cash.findViewById(R.id.btn_done));
        assertEquals(String.format(cash.getString(R.string.checkout_insufficient_cash_message), f.mCurrencyManager.formatAmount(80.0)),
                dialogText());
        assertFalse(cash.isFinishing());

        // Typed into the search field, the customer is offered and picked.
        f.mCustomerSearchView.setText("Ana");
        // Waits until the adapter has a non-null first row. The row is then picked by calling the
        // click listener for position 0 directly, without tapping the dropdown.
        MerchantSession.waitFor(() -> f.mCustomerSearchView.getAdapter().getCount() > 0 && f.mCustomerSearchView.getAdapter().getItem(0) != null);
        f.mCustomerSearchView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Ana Ruiz", f.mCustomerName.getText().toString());
        f.mCashAmountView.setText("100");
        // 100 received gives 20.00 in change.
        assertEquals("20.00", f.mDiffAmount.getText().toString());
        MerchantSession.click(cash.findViewById(R.id.btn_done));
        MerchantSession.waitFor(() -> cash.isFinishing());
        Intent result = shadowOf(cash).getResultIntent();
        Transaction tx = f.mTransactionManager.getTransaction(result.getLongExtra(CashCheckoutActivity.EXTRA_TRANSACTION_ID, 0));
        // Amounts are stored in cents: 80.00 becomes 8000 and 100 becomes 10000, and the backend
        // receives the same values.
        assertEquals(8000, tx.getAmount());
        assertEquals(10000, tx.getCashReceived());
        assertEquals("Ana Ruiz", tx.getCustomer().getName());
        ObjectNode sent = sentTransaction();
        assertEquals(8000, sent.get("amount").asLong());
        assertEquals(10000, sent.get("cash_received").asLong());

        // Handing the cash screen's result back to checkout makes checkout open the receipt for
        // the transaction's Realm id.
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, result);
        Intent receipt = started(mActivity).intent;
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(tx.getRealmId(), receipt.getLongExtra("transaction.RealmId", 0));
    }

    @Test
    public void creditNeedsACustomerAndLessCashThanTheTotalThenRecordsWhatIsOwed() {
        open(40.0, 2);
        MerchantSession.click(mFragment.mCashLayout);
        CashCheckoutActivity cash = Robolectric.buildActivity(CashCheckoutActivity.class, started(mActivity).intent).setup().get();
        final CashCheckoutFragment f = (CashCheckoutFragment) cash.getSupportFragmentManager().findFragmentById(R.id.cash_checkout_fragment);
        // Switches the cash screen to credit by clicking its menu item.
        shadowOf(cash).clickMenuItem(R.id.action_credit);
        f.mCashAmountView.setText("100");
        MerchantSession.click(cash.findViewById(R.id.btn_done));
        // A credit with no customer is refused before any amount check.
        assertEquals(cash.getString(R.string.checkout_credit_no_customer_selected), dialogText());

        f.mCustomerManager.addCustomer("Ana Ruiz", Collections.<String>emptyList(), Arrays.asList("ana@example.com"));
        MerchantSession.waitFor(() -> f.mCustomerManager.getCustomers().size() == 1);
        // The customer made on the spot comes back from the customer editor.
        f.onActivityResult(49, Activity.RESULT_OK, new Intent().putExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, f.mCustomerManager.getCustomers().get(0).getRealmId()));
        MerchantSession.click(cash.findViewById(R.id.btn_done));
        // With a customer chosen, 100 against 80 is still refused, because a credit needs less
        // cash than the total.
        assertEquals(String.format(cash.getString(R.string.checkout_sufficient_cash_for_credit_message), f.mCurrencyManager.formatAmount(80.0)),
                dialogText());
        assertFalse(cash.isFinishing());

        f.mCashAmountView.setText("30");
        // 30 paid against 80 leaves 50.00 owed, stored as 5000 cents both locally and on the
        // backend.
        assertEquals("50.00", f.mDiffAmount.getText().toString());
        MerchantSession.click(cash.findViewById(R.id.btn_done));
        MerchantSession.waitFor(() -> cash.isFinishing());
        Transaction tx = f.mTransactionManager.getTransaction(shadowOf(cash).getResultIntent().getLongExtra(CashCheckoutActivity.EXTRA_TRANSACTION_ID, 0));
        assertEquals(4, tx.getType());
        assertEquals(5000, tx.getAmountOutstanding());
        assertEquals(5000, sentTransaction().get("amount_outstanding").asLong());
    }

    @Test
    public void cardPaymentIsApprovedWithEachStepShownThenAsksForTheSignature() {
        // 75 x 2 gives 150, which the gateway records as "150.00".
        open(75.0, 2);
        MerchantSession.click(mFragment.mPayDirectButton);
        MaterialDialog progress = shownDialog();
        // The positive button becomes enabled only once the card flow has ended, so it is the
        // signal to check the status rows.
        MerchantSession.waitFor(() -> progress.getActionButton(DialogAction.POSITIVE).isEnabled());
        for (int row : new int[]{R.id.status_retrieving_credentials_check, R.id.status_plug_dongle_check, R.id.status_reading_card_check,
                R.id.status_transferring_check, R.id.status_done_check}) {
            assertEquals(View.VISIBLE, progress.getCustomView().findViewById(row).getVisibility());
        }
        assertEquals(mActivity.getString(R.string.transaction_progress_transferring_done),
                ((TextView) progress.getCustomView().findViewById(R.id.status_transferring)).getText().toString());
        MitGatewayServer.Record record = mRig.gateway.records().get(0);
        assertEquals("150.00", record.amount);
        // An approved payment empties the cart.
        assertTrue(mFragment.mCartManager.isCartEmpty());

        // Two seconds later the signature screen opens for this payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent sign = started(mActivity).intent;
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The transaction is found by the string id in the intent. Its payment file number must
        // equal the gateway's folio and its result 0, both locally and as sent.
        Transaction tx = mFragment.mTransactionManager.getTransaction(sign.getStringExtra(SignatureActivity.EXTRA_TRANSACTION_ID));
        assertEquals(record.folio, tx.getPaymentFileNumber());
        assertEquals(0, tx.getResult());
        assertEquals(0, sentTransaction().get("result").asInt());
    }

    @Test
    public void anApprovedPaymentWhoseScreenWasClosedOpensNoSignature() {
        open(75.0, 2);
        MerchantSession.click(mFragment.mPayDirectButton);
        MerchantSession.waitFor(() -> shownDialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        // commitNow removes the fragment at once, before the delay has passed. After 3 seconds no
        // screen of the app has started, so started() returns null.
        mActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(started(mActivity));
    }

    /**
     * Native graphics mode renders real pixels, so the uploaded snapshot can be decoded and its
     * ink counted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signatureDrawnOnThePadGoesToTheGatewayAndTheBackend() {
        open(75.0, 2);
        MerchantSession.click(mFragment.mPayDirectButton);
        MerchantSession.waitFor(() -> shownDialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent sign = started(mActivity).intent;
        Transaction tx = mFragment.mTransactionManager.getTransaction(sign.getStringExtra(SignatureActivity.EXTRA_TRANSACTION_ID));
        // Waits until the transaction has a backend id, which is the key the uploaded signature is
        // read back by.
        MerchantSession.waitFor(() -> tx.getId() > 0);

        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class, sign).setup().get();
        SignaturePad pad = (SignaturePad) activity.findViewById(R.id.signature_pad);
        View next = activity.findViewById(R.id.btn_continue);
        // Continue stays disabled until something is drawn on the pad.
        assertFalse(next.isEnabled());
        PaymentRig.drawStroke(pad);
        assertTrue(next.isEnabled());
        MerchantSession.click(next);
        MerchantSession.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] signed = mRig.gateway.find(tx.getPaymentFileNumber()).signature;
        byte[] uploaded = mRig.session.server.signature(tx.getId());
        // The gateway must hold more than 8 bytes whose second byte is 'P', and the backend must
        // hold the very same bytes.
        assertTrue(signed != null && signed.length > 8 && signed[1] == 'P');
        assertTrue(Arrays.equals(signed, uploaded));
        // The snapshot holds the stroke: dark pixels inside the pad (the text sits above it).
        Bitmap image = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        int ink = 0;
        // Rows start at the pad's top, so the text drawn above the pad is not counted. A pixel
        // counts as ink when its alpha is above 100 and its red below 100, and more than 50 such
        // pixels are needed.
        for (int y = pad.getTop(); y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int p = image.getPixel(x, y);
                ink += Color.alpha(p) > 100 && Color.red(p) < 100 ? 1 : 0;
            }
        }
        assertTrue(ink > 50);
    }

    @Test
    public void declinedCardShowsNotChargedAndKeepsTheCart() {
        // The gateway is told to decline this card number, and the reader is given that same card
        // before checkout opens.
        mRig.gateway.declineCard("4000000000000002");
        EmvSwipeController.presentCard("4000000000000002", "2912", false);
        open(40.0, 1);
        MerchantSession.click(mFragment.mPayDirectButton);
        MaterialDialog progress = shownDialog();
        TextView last = (TextView) progress.getCustomView().findViewById(R.id.status_final_message);
        // After a decline the positive button reads retry; the final status line shows denied and
        // not charged.
        MerchantSession.waitFor(() -> mActivity.getString(R.string.retry).equals(progress.getActionButton(DialogAction.POSITIVE).getText().toString()));
        assertEquals(mActivity.getString(R.string.transaction_progress_status_denied) + ": " + mActivity.getString(R.string.transaction_progress_message_not_charged),
                last.getText().toString());
        // A declined card leaves no gateway record, and the cart comes back with its 40 x 1.
        assertTrue(mRig.gateway.records().isEmpty());
        MerchantSession.waitFor(() -> !mFragment.mCartManager.isCartEmpty());
        assertEquals(40.0, mFragment.mCartManager.getCartTotal(), 0.001);
    }

    @Test
    public void cardPaymentCanceledBeforeTheCardIsReadChargesNothingAndCanBeRetried() {
        open(40.0, 1);
        // After two canceled attempts the third runs to the end, and exactly one gateway record
        // shows that only the last attempt charged.
        MaterialDialog progress = cancelTwiceThenRetry(mFragment.mPayDirectButton);
        MerchantSession.waitFor(() -> progress.getActionButton(DialogAction.POSITIVE).isEnabled()
                && progress.getCustomView().findViewById(R.id.status_done_check).getVisibility() == View.VISIBLE);
        assertEquals(1, mRig.gateway.records().size());
    }

    @Test
    public void monthlyPaymentListsThePlansTheAmountReachesAndPaysTheChosenOne() {
        // For 950, the per-month minimum is 700 for 3 months, 1000 for 6 and 1300 for 9, so only
        // the 3-month plan is listed.
        open(950.0, 1);
        MerchantSession.click(mFragment.mPayMsiButton);
        MerchantSession.waitFor(() -> shownDialog().getRecyclerView() != null && shownDialog().getRecyclerView().getAdapter() instanceof MonthlyPaymentListAdapter);
        MaterialDialog plans = shownDialog();
        MonthlyPaymentListAdapter adapter = (MonthlyPaymentListAdapter) plans.getRecyclerView().getAdapter();
        // The gateway offers 3, 6 and 9 months for 950; only 3 months reach this shop's minimum (700).
        assertEquals(1, adapter.getItemCount());
        assertEquals(3, adapter.getItem(0).numMonths);
        RecyclerView list = plans.getRecyclerView();
        // A RecyclerView creates its child views only when it is measured and laid out, so without
        // this getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // 950 less 950 * (4% + 3%) * 1.16 = 872.86
        assertEquals(String.format(mActivity.getString(R.string.checkout_msi_item_subtitle), mFragment.mCurrencyManager.formatAmountWeighted(872.86)),
                ((TextView) list.getChildAt(0).findViewById(R.id.commission)).getText().toString());
        list.getChildAt(0).performClick();

        MerchantSession.waitFor(() -> !mRig.gateway.records().isEmpty());
        MerchantSession.waitFor(() -> sentTransactions().size() == 1 && sentTransactions().get(0).path("result").asInt(-1) == 0);
        // The transaction is looked up by the gateway's reference in lower case.
        Transaction tx = mFragment.mTransactionManager.getTransaction(mRig.gateway.records().get(0).reference.toLowerCase());
        assertTrue(tx.isMsiEnabled());
        assertEquals(3, tx.getMsiDuration());
        // For 3 months the commission formula gives min(4, 12) / 100 + 0.03 = 0.07, so 950 x 0.07
        // x 1.16 = 77.14.
        assertEquals(950 * 0.07 * 1.16, tx.getMsiCommission(), 0.001);
        // The backend gets the commission with its cents (77.14).
        assertEquals(77.14, sentTransactions().get(0).path("monthly_repayments").path("commission").asDouble(), 0.001);
    }

    @Test
    public void monthlyPaymentCheckIsRetriedAfterTheCredentialsFailed() {
        open(950.0, 1);
        // Removes mit_credentials from the replacement's stored shop node, read by reflection, so
        // that the credentials step of the check fails.
        Map<Long, ObjectNode> shops = ReflectionHelpers.getField(mRig.session.server, "mShops");
        shops.get(mRig.session.shopId).remove("mit_credentials");
        MerchantSession.click(mFragment.mPayMsiButton);
        MaterialDialog progress = shownDialog();
        MerchantSession.waitFor(() -> progress.getActionButton(DialogAction.POSITIVE).isEnabled());
        // The credentials are put back before retry, so the second attempt gets past the
        // credentials step and ends in the plan list with a check icon.
        mRig.session.server.setMitCredentials(mRig.session.shopId, "demo", "demo123", "001");
        MerchantSession.click(progress.getActionButton(DialogAction.POSITIVE));
        MerchantSession.waitFor(() -> shownDialog().getRecyclerView() != null && shownDialog().getRecyclerView().getAdapter() instanceof MonthlyPaymentListAdapter);
        PrintView credentials = (PrintView) progress.getCustomView().findViewById(R.id.status_retrieving_credentials_check);
        assertEquals(mActivity.getString(R.string.ic_check_circle), credentials.getIconText().toString());
    }

    @Test
    public void monthlyPaymentCheckCanceledBeforeTheCardIsReadShowsNoPlansAndCanBeRetried() {
        open(950.0, 1);
        cancelTwiceThenRetry(mFragment.mPayMsiButton);
        MerchantSession.waitFor(() -> shownDialog().getRecyclerView() != null && shownDialog().getRecyclerView().getAdapter() instanceof MonthlyPaymentListAdapter);
    }

    @Test
    public void monthlyPaymentBelowTheMinimumIsRefused() {
        // 600 is below the 3-month minimum of 700, so the dialog quotes 700 and the gateway is
        // never reached.
        open(600.0, 1);
        MerchantSession.click(mFragment.mPayMsiButton);
        assertEquals(String.format(mActivity.getString(R.string.checkout_msi_invalid_amount), mFragment.mCurrencyManager.formatAmount(700.0)),
                dialogText());
        assertTrue(mRig.gateway.records().isEmpty());
    }

    @Test
    public void monthlyPaymentStoresTheAmountToTheCent() {
        open(1100.0, 1);
        // A plain cast of 102409.999... to long would drop the cent and give 102409, so the
        // expected 102410 shows that the amount is rounded.
        mFragment.mEditAmountView.setText("1024.1");    // 1024.1 * 100 is 102409.99999999999 as a double
        MerchantSession.idle();
        MerchantSession.click(mFragment.mPayMsiButton);
        MerchantSession.waitFor(() -> shownDialog().getRecyclerView() != null && shownDialog().getRecyclerView().getAdapter() instanceof MonthlyPaymentListAdapter);
        RecyclerView list = shownDialog().getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        MerchantSession.waitFor(() -> sentTransactions().size() == 1 && sentTransactions().get(0).path("result").asInt(-1) == 0);
        // The first plan in the list is chosen, and its amount must reach the backend as 102410
        // cents.
        assertEquals(102410, sentTransactions().get(0).path("monthly_repayments").path("amount").asInt());
    }

    // region helpers

    /** Signs in, fills the cart with one line and opens checkout as the cart screen does. */
    private void open(double price, int quantity) {
        // A first checkout screen signs in and fills the cart. The wait also needs the 3-month
        // minimum to read 700, so the msi.min_amount formula from setUp must have arrived. A
        // second screen is then built on the filled cart and becomes the one the tests use.
        CheckoutActivity first = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        mRig.session.signInToShop(first);
        final CheckoutFragment f = (CheckoutFragment) first.getSupportFragmentManager().findFragmentById(R.id.checkout_fragment);
        f.mCartManager.addToCart(price, quantity, "Goods");
        // Comparing doubles with == works here because the prices used multiply exactly, such as
        // 50 x 2.
        MerchantSession.waitFor(() -> f.mCartManager.getCartTotal() == price * quantity
                && f.mTransactionManager.getMinimalMonthlyPaymentAmount(3) == 700);
        mActivity = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        mFragment = (CheckoutFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.checkout_fragment);
    }

    /**
     * Taps pay and cancels while the credentials load (no looper run between the taps, so they
     * can't have arrived): nothing goes on once they arrive. Retries with the card taken away and
     * cancels while the reader waits for it, then retries with the card back.
     */
    private MaterialDialog cancelTwiceThenRetry(View pay) {
        // performClick runs no looper between the tap and the cancel, so the credentials cannot
        // have arrived yet.
        pay.performClick();
        MaterialDialog progress = shownDialog();
        // NEUTRAL is the cancel button; the credentials row then reads canceled, and the gateway
        // stays empty.
        MerchantSession.click(progress.getActionButton(DialogAction.NEUTRAL));
        TextView credentials = (TextView) progress.getCustomView().findViewById(R.id.status_retrieving_credentials);
        String canceled = mActivity.getString(R.string.transaction_canceled_by_user);
        MerchantSession.waitFor(() -> canceled.equals(credentials.getText().toString()));
        assertTrue(mRig.gateway.records().isEmpty());

        // With the card taken away, the retry stops at the insert-card step. The cancel there
        // leaves the dialog open with a canceled status.
        EmvSwipeController.removeCard();
        MerchantSession.click(progress.getActionButton(DialogAction.POSITIVE));
        View insertCard = progress.getCustomView().findViewById(R.id.status_insert_card_progress);
        MerchantSession.waitFor(() -> insertCard.getVisibility() == View.VISIBLE);
        MerchantSession.click(progress.getActionButton(DialogAction.NEUTRAL));
        assertTrue(progress.isShowing());
        assertEquals(canceled, ((TextView) progress.getCustomView().findViewById(R.id.status_insert_card)).getText().toString());
        // The card is given back before the final retry, and the dialog is returned for the caller
        // to wait on.
        EmvSwipeController.presentCard(PaymentRig.VISA, "2912", true);
        MerchantSession.click(progress.getActionButton(DialogAction.POSITIVE));
        return progress;
    }

    /** The next activity started for a result that is one of the app's (the permission request is not). */
    private static ShadowActivity.IntentForResult started(Activity activity) {
        // Intents with no component, such as the permission request, are skipped. The result is
        // null once no started activity is left.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.intent.getComponent() == null);
        return next;
    }

    private List<ObjectNode> sentTransactions() {
        // The transactions the backend replacement has stored for this shop, in the order it holds
        // them.
        return mRig.session.server.stored("transactions", mRig.session.shopId);
    }

    private ObjectNode sentTransaction() {
        // Waits until the backend holds exactly one transaction, so each test checks the payment
        // it made itself.
        MerchantSession.waitFor(() -> sentTransactions().size() == 1);
        return sentTransactions().get(0);
    }

    // endregion
}
