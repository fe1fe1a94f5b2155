/*
 * Drives the airtime screens end to end under Robolectric, against a backend server and, for card
 * payments, a gateway server. signedIn starts a merchant session and seeds the shop's airtime
 * service, its balance and four products. It then opens the first screen to sign in and keeps that
 * screen's airtime manager for the helpers. The tests chain screens by taking the intent one
 * activity started and starting the next activity with it, handing results back with
 * receiveResult. Pushes the server queues in its outbox reach the app by starting the GCM listener
 * service with their data. tearDown stops both servers after each test.
 */
package com.draviria.merchant.app.airtime;

import static com.draviria.merchant.app.common.MerchantSession.dialogText;
import static com.draviria.merchant.app.common.MerchantSession.idle;
import static com.draviria.merchant.app.common.MerchantSession.shownDialog;
import static com.draviria.merchant.app.common.MerchantSession.started;
import static com.draviria.merchant.app.common.MerchantSession.type;
import static com.draviria.merchant.app.common.MerchantSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.ServiceOperationReadable;
import com.draviria.merchant.app.backend.models.airtime.AirtimeResponse;
import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.merchant.app.checkout.CashCheckoutActivityOneCol;
import com.draviria.merchant.app.checkout.PaymentRig;
import com.draviria.merchant.app.checkout.SignatureActivity;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.gcm.MessageListenerService;
import com.draviria.merchant.app.models.AirtimeProduct;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import gateway.mit.MitGatewayServer;
import server.backend.BackendServer;

/**
 * The airtime screens as Android starts them, for a merchant signed in on the backend replacement
 * (its airtime service seeded with a balance of 500 and Telcel/Movistar products).
 */
@RunWith(RobolectricTestRunner.class)
public class AirtimeTest {
    /**
     * Ten digits: the number typed and confirmed in the wizard and expected on every transfer
     * intent.
     */
    static final String NUMBER = "5512345678";

    /**
     * Created per test by signedIn. It stays null in the deposit-info test, which never signs in.
     */
    MerchantSession mSession;
    AirtimeManager mAirtime;
    /**
     * Only the card-payment test starts a gateway, and it must do so before signedIn so that the
     * shop receives gateway credentials.
     */
    MitGatewayServer mGateway;

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test does not find these servers still running.
        if (mSession != null) mSession.stop();
        if (mGateway != null) mGateway.stop();
    }

    /** Signs in (the first screen opened does it) and waits until the airtime service is known. */
    AirtimeManager signedIn(final int serviceStatus) throws Exception {
        mSession = MerchantSession.start();
        BackendServer server = mSession.server;
        // The service gets whatever status the test asks for. SERVICE_ENABLED leads to the
        // operator tiles and SERVICE_AVAILABLE to the enrolment screen.
        long service = server.addService(mSession.shopId, BackendServer.SERVICE_AIRTIME, serviceStatus, 1000f);
        server.setServiceBalance(mSession.shopId, service, 500f);
        server.addAirtimeProduct(1, 1, "Telcel 100", 100, "TELCEL");
        server.addAirtimeProduct(2, 1, "Telcel 200", 200, "TELCEL");
        server.addAirtimeProduct(3, 2, "Movistar 50", 50, "MOVISTAR");
        // The fourth product names an operator the app does not know. It is still stored, making
        // four products, but it gets no tile.
        server.addAirtimeProduct(4, 9, "Unknown 50", 50, "NOSUCHCO");
        // Without these credentials a card checkout stops at the no-credentials dialog, which is
        // what the card test without a gateway expects.
        if (mGateway != null) server.setMitCredentials(mSession.shopId, "demo", "demo123", "001");
        AirtimeActivity first = Robolectric.buildActivity(AirtimeActivity.class).setup().get();
        mSession.signInToShop(first);
        mAirtime = first.mAirtimeManager;
        // Products are awaited only when the service is enabled. For any other status, the wait
        // ends as soon as the service is known.
        waitFor(() -> mAirtime.hasService() && (serviceStatus != BackendServer.SERVICE_ENABLED || mAirtime.getProducts().size() == 4));
        return mAirtime;
    }

    static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        // The class is set on the given intent, so callers can pass a bare intent or one that
        // another screen started.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Returns the first attached fragment of the type, and fails the test when none is
        // attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (F) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    AirtimeProduct product(int idProduct) {
        // Products are looked up by server id in the list the manager loaded. Product 2 is the
        // second product of the operator used throughout, priced 200.
        for (AirtimeProduct p : mAirtime.getProducts()) if (p.getIdProduct() == idProduct) return p;
        throw new AssertionError("no product " + idProduct);
    }

    /** Verifies a top-up as the wizard does; the intent it opens the checkout with. */
    Intent checkoutIntent(AirtimeProduct product, String number) {
        // Holds either the response or the exception, whichever the listener receives; waitFor
        // polls until one of them is set.
        final AtomicReference<Object> result = new AtomicReference<>();
        mAirtime.verify(product, number, new GenericListener<ServiceOperationReadable<AirtimeResponse>, Exception>() {
            @Override public void onSuccess(ServiceOperationReadable<AirtimeResponse> r) { result.set(r); }
            @Override public void onFailure(Exception e) { result.set(e); }
        });
        waitFor(() -> result.get() != null);
        // If verification ended in an exception, the cast below fails the test with a
        // ClassCastException. The operator id is always the same one, so a caller that needs
        // something else removes or replaces it.
        return new Intent().putExtra(AirtimeCheckoutActivity.EXTRA_PRODUCT_ID, product.getRealmId())
                .putExtra(AirtimeCheckoutActivity.EXTRA_PHONE_NUMBER, number)
                .putExtra(AirtimeCheckoutActivity.EXTRA_SERVICE_REFERENCE, ((ServiceOperationReadable<?>) result.get()).id)
                .putExtra(AirtimeCheckoutActivity.EXTRA_OPERATOR_ID, "TELCEL");
    }

    /** Pays the checkout in cash on the cash screen it opens; the transfer screen's intent. */
    Intent payCash(AirtimeCheckoutActivity checkout) {
        // idle runs what the click posted, and started returns the intent the checkout used to
        // open the cash screen.
        checkout.findViewById(R.id.cash_layout).performClick();
        idle();
        Intent cashIntent = started(checkout, CashCheckoutActivityOneCol.class);
        // The cash screen is started with the checkout's own intent. The 200 typed into it matches
        // the price of product 2.
        final CashCheckoutActivityOneCol cash = start(CashCheckoutActivityOneCol.class, cashIntent);
        ((TextView) cash.findViewById(R.id.cash_amount)).setText("200");
        cash.findViewById(R.id.btn_done).performClick();
        waitFor(cash::isFinishing);
        // Robolectric does not carry the cash screen's result back to the checkout by itself, so
        // the result code and intent are handed over here.
        shadowOf(checkout).receiveResult(cashIntent, shadowOf(cash).getResultCode(), shadowOf(cash).getResultIntent());
        Intent transfer = started(checkout, AirtimeTransferringActivity.class);
        return transfer;
    }

    /** Delivers each push the server sent to the app's GCM listener, as Play services does. */
    void deliverPushes() {
        // Entries of any other kind are skipped. Nothing is removed from the outbox, so calling
        // this twice delivers every push again.
        for (Iterator<ObjectNode> it = mSession.server.outbox().iterator(); it.hasNext(); ) {
            ObjectNode m = it.next();
            if (m.path("kind").asText().equals("push")) deliver(m.get("data"));
        }
    }

    static void deliver(com.fasterxml.jackson.databind.JsonNode data) {
        // Every field is added as a string extra, whatever type the server gave it, next to a
        // sender id.
        Intent push = new Intent().putExtra("from", "gcm-sender");
        for (Iterator<String> names = data.fieldNames(); names.hasNext(); ) {
            String name = names.next();
            push.putExtra(name, data.get(name).asText());
        }
        // The service lives for a single start command; idle then runs whatever it posted to the
        // main thread.
        Robolectric.buildService(MessageListenerService.class, push).create().startCommand(0, 1).destroy();
        idle();
    }

    // ---- one test per job --------------------------------------------------------------------

    @Test
    public void airtimeShowsTheBalanceAndOneTilePerKnownOperator() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeActivity activity = start(AirtimeActivity.class, new Intent());
        final AirtimeFragment f = fragment(activity, AirtimeFragment.class);
        // The expected text is formatted by the fragment's own currency manager, so only the
        // amount of 500 is checked, not the format.
        waitFor(() -> f.mCurrentBalance.getVisibility() == View.VISIBLE);
        assertEquals(f.mCurrencyManager.formatAmount(500.0), f.mCurrentBalance.getText().toString());
        // Two tiles for the two known operators; the product of the unknown operator is left out.
        assertEquals(2, f.mRecyclerView.getAdapter().getItemCount());

        // Without a measure and layout pass, the RecyclerView has no child views to click.
        f.mRecyclerView.measure(0, 0);
        f.mRecyclerView.layout(0, 0, 480, 800);
        f.mRecyclerView.getChildAt(0).findViewById(R.id.logo).performClick();
        // The wizard is started for a result, and its extra carries the operator of the tapped
        // tile.
        Intent wizard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AirtimeChargeWizardActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("TELCEL", wizard.getStringExtra(AirtimeChargeWizardActivity.EXTRA_OPERATOR));
    }

    @Test
    public void aShopNotEnrolledSendsItsEnrolment() throws Exception {
        // A service that is available but not enrolled leads the screen to the enrolment fragment.
        signedIn(BackendServer.SERVICE_AVAILABLE);
        AirtimeActivity activity = start(AirtimeActivity.class, new Intent());
        AirtimeEnrollmentFragment f = fragment(activity, AirtimeEnrollmentFragment.class);
        // The screen's start re-reads the shop's services; that answer (still "available") lands
        // first, so it can't overwrite the enrolment's status afterwards.
        final long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        f.mButton.performClick();
        waitFor(() -> shownDialog() != null);
        assertEquals(text(R.string.airtime_enrollment_success), dialogText());
        // The manager, shared since sign-in, now holds the pending status that the enrolment
        // produced.
        assertEquals(BackendServer.SERVICE_PENDING, mAirtime.getServiceStatus());

        // Opened again, the screen says the enrolment is pending and offers no second one.
        f = fragment(start(AirtimeActivity.class, new Intent()), AirtimeEnrollmentFragment.class);
        // The fragment here belongs to a newly started screen, not the one that sent the
        // enrolment.
        assertEquals(text(R.string.airtime_status_pending), f.mMessage.getText().toString());
        assertEquals(View.GONE, f.mButton.getVisibility());
    }

    @Test
    public void theWizardTakesProductAndNumberTwiceThenVerifies() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeChargeWizardActivity wizard = start(AirtimeChargeWizardActivity.class,
                new Intent().putExtra(AirtimeChargeWizardActivity.EXTRA_OPERATOR, "TELCEL"));
        ChargeWizard1ProductFragment step1 = fragment(wizard, ChargeWizard1ProductFragment.class);
        // Two entries, for the two products of the chosen operator; position 1 is the one priced
        // 200.
        assertEquals(2, step1.mProductSpinner.getCount());
        step1.mProductSpinner.setSelection(1);
        idle();
        assertEquals("Telcel 200", wizard.getChargeData().product.getDescription());

        // Each step is its own fragment, so idle lets the fragment transaction commit before the
        // next step is looked up.
        wizard.mNextButton.performClick();
        idle();
        type(fragment(wizard, ChargeWizard2PhoneFragment.class).mNumpad, NUMBER);
        assertEquals(NUMBER, wizard.getChargeData().phoneNumber);

        wizard.mNextButton.performClick();
        idle();
        ChargeWizard3PhoneConfirmFragment step3 = fragment(wizard, ChargeWizard3PhoneConfirmFragment.class);
        // One digit differs from the first entry, so Next shows a dialog instead of verifying.
        type(step3.mNumpad, "5512345679");
        wizard.mNextButton.performClick();
        assertEquals(text(R.string.airtime_numbers_not_equal), dialogText());

        // Once the field is cleared and the matching number typed, the status icon appears and
        // Next starts the verification with the server.
        step3.clear();
        type(step3.mNumpad, NUMBER);
        assertEquals(View.VISIBLE, step3.mStatusIcon.getVisibility());
        wizard.mNextButton.performClick();
        // The wizard finishes once the server accepts the verification, after starting the
        // checkout for a result.
        waitFor(wizard::isFinishing);
        Intent checkout = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(AirtimeCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(NUMBER, checkout.getStringExtra(AirtimeCheckoutActivity.EXTRA_PHONE_NUMBER));
        assertEquals(product(2).getRealmId(), checkout.getLongExtra(AirtimeCheckoutActivity.EXTRA_PRODUCT_ID, 0));
        // This is the server's reference for the verification, which the checkout later pays for.
        assertTrue(checkout.getLongExtra(AirtimeCheckoutActivity.EXTRA_SERVICE_REFERENCE, -1) > 0);
    }

    @Test
    public void aShortNumberIsRefusedAndTheWizardStaysOpen() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeChargeWizardActivity wizard = start(AirtimeChargeWizardActivity.class,
                new Intent().putExtra(AirtimeChargeWizardActivity.EXTRA_OPERATOR, "TELCEL"));
        idle();
        wizard.mNextButton.performClick();
        idle();
        // Five digits pass both steps because the two entries match. The server then refuses them
        // with error 1, shown inside the verifying-error text.
        type(fragment(wizard, ChargeWizard2PhoneFragment.class).mNumpad, "55123");
        wizard.mNextButton.performClick();
        idle();
        type(fragment(wizard, ChargeWizard3PhoneConfirmFragment.class).mNumpad, "55123");
        wizard.mNextButton.performClick();
        final String refused = String.format(text(R.string.airtime_verifying_error), text(R.string.airtime_error_1));
        waitFor(() -> refused.equals(dialogText()));
        // Unlike a successful verification, a refused one leaves the wizard running.
        assertTrue(!wizard.isFinishing());
    }

    @Test
    public void checkoutPaidInCashOpensTheTransfer() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeCheckoutActivity checkout = start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER));
        AirtimeCheckoutFragment f = fragment(checkout, AirtimeCheckoutFragment.class);
        assertEquals("Telcel 200", f.mProductDescription.getText().toString());
        // The transfer intent carries the number that came in with the checkout intent.
        Intent transfer = payCash(checkout);
        assertEquals(NUMBER, transfer.getStringExtra(AirtimeTransferringActivity.EXTRA_PHONE_NUMBER));
        // The checkout finishes once it has handed over to the transfer.
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void aCheckoutWithNoOperatorStillTransfersAndOneWithNoProductIgnoresTaps() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        Intent intent = checkoutIntent(product(2), NUMBER);
        // Without an operator id, the checkout still runs the whole cash flow through to the
        // transfer.
        intent.removeExtra(AirtimeCheckoutActivity.EXTRA_OPERATOR_ID);
        assertEquals(NUMBER, payCash(start(AirtimeCheckoutActivity.class, intent)).getStringExtra(AirtimeTransferringActivity.EXTRA_PHONE_NUMBER));

        // Product id -5 matches no stored product, so a tap on cash must start no screen of the
        // app.
        AirtimeCheckoutActivity none = start(AirtimeCheckoutActivity.class, intent.putExtra(AirtimeCheckoutActivity.EXTRA_PRODUCT_ID, -5L));
        none.findViewById(R.id.cash_layout).performClick();
        idle();
        // Drains every started intent. Any intent with a component would be an app screen and
        // fails the test.
        for (Intent i; (i = shadowOf(none).getNextStartedActivity()) != null; )
            assertNull(i.getComponent());
    }

    /**
     * A small portrait phone screen, where the payment options must show their labels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void onAPhoneTheCheckoutNamesCardAndCash() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeCheckoutActivity checkout = start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER));
        MerchantSession.assertOnScreen(checkout.findViewById(R.id.card_layout), text(R.string.checkout_pay_with_card));
        MerchantSession.assertOnScreen(checkout.findViewById(R.id.cash_layout), text(R.string.checkout_cash));
    }

    @Test
    public void checkoutByCardNeedsTheShopsCardCredentials() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeCheckoutActivity checkout = start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER));
        // The shop got no gateway credentials, because no gateway was running at sign-in.
        checkout.findViewById(R.id.card_layout).performClick();
        idle();
        assertEquals(text(R.string.checkout_credit_card_no_mit_credentials_message), dialogText());
    }

    @Test
    public void checkoutByCardChargesTheCardThenSignsAndTransfers() throws Exception {
        // The gateway starts first so that signedIn gives the shop its credentials. A card is
        // placed in the reader before the checkout asks for one.
        mGateway = new MitGatewayServer(MitGatewayServer.DEFAULT_PORT).addMerchant("demo", "demo123", "001").start();
        EmvSwipeController.presentCard(PaymentRig.VISA, "2912", true);
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeCheckoutActivity checkout = start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER));
        checkout.findViewById(R.id.card_layout).performClick();
        waitFor(() -> !mGateway.records().isEmpty());
        // The gateway records the charge at the price of product 2, written with two decimals.
        assertEquals("200.00", mGateway.records().get(0).amount);

        // Approved: the signature screen, then the transfer of the paid product.
        waitFor(() -> shownDialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        // Advances the main looper's clock by three seconds so the delayed steps after approval
        // run and the signature screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent sign = started(checkout, SignatureActivity.class);
        // The transaction is found through the RealmId string extra that the signature screen was
        // given.
        Transaction paid = fragment(checkout, AirtimeCheckoutFragment.class).mTransactionManager.getTransaction(sign.getStringExtra("transaction.RealmId"));
        // The payment is uploaded while the customer signs (an upload asked for meanwhile is
        // dropped); its completion is posted back to the main thread once stored.
        waitFor(() -> paid.getId() > 0);
        // The completion is posted from another thread; the short sleep gives it time to be posted
        // before idle runs it.
        Thread.sleep(100);
        idle();
        // The signature screen's OK result is handed back by hand, naming the paid transaction.
        shadowOf(checkout).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("transaction.RealmId", paid.getRealmId()));
        Intent transfer = started(checkout, AirtimeTransferringActivity.class);
        assertEquals(paid.getRealmId(), transfer.getLongExtra(AirtimeTransferringActivity.EXTRA_TRANSACTION_ID, 0));
        assertEquals(NUMBER, transfer.getStringExtra(AirtimeTransferringActivity.EXTRA_PHONE_NUMBER));
    }

    @Test
    public void aPaymentThatCannotBeFoundNeverReachesTheTransfer() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeCheckoutActivity checkout = start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER));
        checkout.findViewById(R.id.cash_layout).performClick();
        idle();
        Intent cashIntent = started(checkout, CashCheckoutActivityOneCol.class);
        // An OK result with an empty intent names no transaction, so the checkout shows the
        // not-approved dialog and stays open.
        shadowOf(checkout).receiveResult(cashIntent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(text(R.string.airtime_error_not_approved), dialogText());
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void theTransferIsFinalizedAndItsReceiptShown() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        Intent intent = payCash(start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER)));
        AirtimeTransferringActivity activity = start(AirtimeTransferringActivity.class, intent);
        final AirtimeTransferringFragment f = fragment(activity, AirtimeTransferringFragment.class);
        // The transfer screen asks the server to finalize. The server queues a push in its outbox,
        // which the test then delivers.
        waitFor(() -> !mSession.server.outbox().isEmpty());
        deliverPushes();
        // A successful push sets the success title and shows the receipt button.
        assertEquals(text(R.string.airtime_final_success), f.mTitleText.getText().toString());
        assertEquals(View.VISIBLE, f.mReceiptBtn.getVisibility());

        // The transaction now carries the operator's ticket, which the receipt shows.
        final Transaction t = f.mTransactionManager.getTransaction(intent.getLongExtra(AirtimeTransferringActivity.EXTRA_TRANSACTION_ID, -1));
        // The operator's ticket is stored on the transaction after the push, so the receipt is
        // awaited rather than expected at once.
        waitFor(() -> mAirtime.getAirtimeReceipt(t) != null);
        f.mReceiptBtn.performClick();
        Intent receipt = started(activity, ReceiptActivity.class);
        assertEquals(t.getRealmId(), receipt.getLongExtra("transaction.RealmId", 0));

        // The balance spent: 500 - 200.
        mAirtime.refreshBalance(null);
        // The balance drops by the 200 paid.
        waitFor(() -> mAirtime.getBalance() == 300f);
    }

    @Test
    public void aFailedTransferShowsWhy() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        Intent intent = payCash(start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER)));
        // The operator's refusal arrives as the push.
        AirtimeTransferringFragment f = fragment(start(AirtimeTransferringActivity.class, intent), AirtimeTransferringFragment.class);
        // The refusal is built by hand rather than taken from the outbox. Its code 8 maps to the
        // app's own text, not to the server's message.
        deliver(new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("msg_type", "apamate_finalize")
                .put("api_success", "false").put("error_code", "8").put("error_message", "Insufficient balance"));
        assertEquals(text(R.string.airtime_final_failed), f.mTitleText.getText().toString());
        assertEquals(text(R.string.airtime_error_8), f.mStatusText.getText().toString());
        assertEquals(View.VISIBLE, f.mRetryBtn.getVisibility());

        // A second finalize of the same verification is refused by the server at once.
        final AirtimeTransferringFragment again = fragment(start(AirtimeTransferringActivity.class, intent), AirtimeTransferringFragment.class);
        waitFor(() -> again.mRetryBtn.getVisibility() == View.VISIBLE);
        // On the new screen, the code 4 text takes the place of the earlier code 8 text.
        assertEquals(text(R.string.airtime_error_4), again.mStatusText.getText().toString());
    }

    @Test
    public void aFailedTransferIsShownAgainAfterRotationAndCanBeRetried() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        Intent intent = payCash(start(AirtimeCheckoutActivity.class, checkoutIntent(product(2), NUMBER)));
        ActivityController<AirtimeTransferringActivity> screen = Robolectric.buildActivity(AirtimeTransferringActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), AirtimeTransferringActivity.class)).setup();
        // Waiting on the outbox means the screen's finalize has reached the server before the
        // failure push is delivered.
        waitFor(() -> !mSession.server.outbox().isEmpty());
        deliver(new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("msg_type", "apamate_finalize")
                .put("api_success", "false").put("error_code", "8").put("error_message", "Insufficient balance"));
        // recreate destroys the screen and builds a new one. The fragment found afterwards belongs
        // to the new activity and must still show the code 8 text.
        final AirtimeTransferringFragment f = fragment(screen.recreate().get(), AirtimeTransferringFragment.class);
        assertEquals(text(R.string.airtime_error_8), f.mStatusText.getText().toString());

        // Retry charges again; the server refuses a second finalize of the same verification.
        f.mRetryBtn.performClick();
        // The retry ends on the code 4 text because the server has already finalized this
        // verification.
        waitFor(() -> text(R.string.airtime_error_4).equals(f.mStatusText.getText().toString()));
    }

    @Test
    public void aDepositIsReported() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        final AirtimeDepositReportActivity activity = start(AirtimeDepositReportActivity.class, new Intent());
        reportSameBankTransfer(activity);
        // The wizard stores codes, not spinner positions: bank position 0 becomes bank 1, and type
        // position 1 becomes type 2.
        assertEquals(1, activity.getDepositData().bank);
        assertEquals(2, activity.getDepositData().depositType);
    }

    /** Reports 1,500 moved within Bancomer (a 10-digit reference) through both wizard steps, up to the success dialog. */
    private void reportSameBankTransfer(AirtimeDepositReportActivity activity) {
        AirtimeDepositReportFragment wizard = fragment(activity, AirtimeDepositReportFragment.class);
        ReportWizard1BankFragment step1 = fragment(activity, ReportWizard1BankFragment.class);
        step1.mBank.setSelection(0);   // Bancomer
        step1.mType.setSelection(1);   // transfer from the same bank: a 10-digit reference
        idle();
        // Next moves to the data step, and idle lets that fragment attach before it is looked up.
        wizard.mNextButton.performClick();
        idle();
        ReportWizard2DataFragment step2 = fragment(activity, ReportWizard2DataFragment.class);
        step2.mAmount.setText("1500");
        // Ten digits, the length this transfer type's reference takes.
        step2.mRef.setText("1234567890");
        // Next on the last step sends the report; the wait ends only on the success dialog.
        wizard.mNextButton.performClick();
        waitFor(() -> text(R.string.airtime_deposit_success).equals(dialogText()));
    }

    @Test
    public void aBanamexCashDepositNeedsBranchAndAnEightDigitReference() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        AirtimeDepositReportActivity activity = start(AirtimeDepositReportActivity.class, new Intent());
        AirtimeDepositReportFragment wizard = fragment(activity, AirtimeDepositReportFragment.class);
        ReportWizard1BankFragment step1 = fragment(activity, ReportWizard1BankFragment.class);
        step1.mBank.setSelection(1);   // Banamex
        step1.mType.setSelection(0);   // cash
        idle();
        wizard.mNextButton.performClick();
        idle();
        ReportWizard2DataFragment step2 = fragment(activity, ReportWizard2DataFragment.class);
        // The branch field is shown for a cash deposit at this bank.
        assertEquals(View.VISIBLE, step2.mBranch.getVisibility());
        step2.mAmount.setText("1500");
        step2.mBranch.setText("123");
        // Nine digits, one more than this bank's cash reference allows.
        step2.mRef.setText("123456789");
        wizard.mNextButton.performClick();
        idle();
        assertEquals(text(R.string.airtime_deposit_error_must_be_8_digits), step2.mRef.getError().toString());
        // No dialog at all is shown: the field error stops the report before anything is sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDepositWizardRecreatedStillSends() throws Exception {
        signedIn(BackendServer.SERVICE_ENABLED);
        // The activity is recreated before any input, so the wizard's steps must work inside the
        // rebuilt activity.
        AirtimeDepositReportActivity activity = Robolectric.buildActivity(AirtimeDepositReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirtimeDepositReportActivity.class)).setup().recreate().get();
        reportSameBankTransfer(activity);
    }

    @Test
    public void theDepositInfoShowsTheBankDetails() throws Exception {
        // This screen needs no sign-in; it shows the bank-details string resource as it is.
        AirtimeDepositInfoActivity info = start(AirtimeDepositInfoActivity.class, new Intent());
        TextView details = (TextView) info.findViewById(R.id.deposit_info);
        assertEquals(text(R.string.airtime_deposit_info_banks), details.getText().toString());
    }
}
