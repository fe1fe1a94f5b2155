/*
 * Robolectric tests that drive each MitController job end to end. The controller is built through
 * AppModule from the app's MIT config, talks to a local gateway server listening on the config
 * URL's port, and gets its cards from EmvSwipeController. Each job returns a Processor: run starts
 * it with a recording Listener, and await pumps the main looper until that listener reports
 * success or failure. setUp starts the auto-config server and sets the HttpTransportSE base URL
 * property before it builds the controller. tearDown stops both servers and clears the property.
 */
package com.draviria.mit.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.di.AppModule;
import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.mit.sdk.config.MerchantConfig;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.models.Transaction;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;
import com.draviria.mit.sdk.processor.Progress;
import com.sun.net.httpserver.HttpServer;

import gateway.bbpos.AutoConfigServer;
import gateway.mit.MitGatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.transport.HttpTransportSE;

import static org.robolectric.Shadows.shadowOf;

/**
 * Every public job of MitController, with the controller built as the app builds it
 * (AppModule.provideMitController with assets/mit.properties), against the gateway replacement
 * and the reader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MitControllerTest {
    /**
     * Card number presented in setUp; tests that need a different card present their own.
     */
    private static final String VISA = "4761739001010010";

    private Context mContext;
    private MitGatewayServer mGateway;
    private AutoConfigServer mAutoConfig;
    private MitController mController;
    private int mPort;

    @Before
    public void setUp() throws Exception {
        // A card is presented first, so every payment finds one waiting unless a test removes it.
        EmvSwipeController.presentCard(VISA, "2912", true);

        mContext = RuntimeEnvironment.getApplication();
        // Port 0 lets the auto-config server take a free port; its base URL then goes into the
        // system property HttpTransportSE reads.
        mAutoConfig = new AutoConfigServer(0).start();
        System.setProperty(HttpTransportSE.BASE_URL_PROPERTY, mAutoConfig.baseUrl());

        MitConfigParser parser = new MitConfigParser(mContext);
        // The gateway has to listen where the app's own config points, so its port is taken from
        // the config URL.
        mPort = URI.create(parser.getMitConfig().getUrl()).getPort();
        // Registers merchant demo with password demo123 and branch 001, the same credentials the
        // controller receives below.
        mGateway = new MitGatewayServer(mPort).addMerchant("demo", "demo123", "001").start();
        // Built the way the app's dependency module builds it, so the production wiring is what
        // gets tested.
        mController = new AppModule((App) mContext).provideMitController(parser);
        mController.setMerchantConfig(new MerchantConfig("demo", "demo123", "001"));
        // onCreate comes last, after the merchant credentials are set.
        mController.onCreate(mContext);
    }

    @After
    public void tearDown() {
        mGateway.stop();
        mAutoConfig.stop();
        // Clearing the property keeps one test's auto-config URL from reaching the next test.
        System.clearProperty(HttpTransportSE.BASE_URL_PROPERTY);
    }

    @Test
    public void chipPaymentIsApprovedAndKept() {
        Listener<Transaction> listener = run(mController.payment(150.0, Currency.MXN, "ref-1"));
        Transaction tx = listener.result;
        assertNull(listener.error);
        assertEquals(Transaction.Status.APPROVED, tx.status);
        assertEquals(150.0, tx.amount, 0.001);
        // The reference is sent as ref-1 and comes back upper-cased.
        assertEquals("REF-1", tx.reference);
        // The voucher text carries the authorization number after AUT.
        assertTrue(tx.voucher.contains("AUT " + tx.auth));
        assertTrue(listener.progress.contains(Progress.DONGLE_CONNECTING));
        assertTrue(listener.messages.contains(Message.INSERT_CARD));
        // The gateway's first record has the same folio the transaction reports.
        assertEquals(tx.paymentFileNumber, mGateway.records().get(0).folio);
        // The gateway's answer went back to the card, which approved: the reader is free again.
        assertEquals(Transaction.Status.APPROVED, pay(20.0).status);
    }

    @Test
    public void swipedCardTheIssuerRefusesIsDeclined() {
        // The gateway is told to refuse this number, and the reader then presents it with false,
        // where setUp's chip card uses true.
        mGateway.declineCard("4000000000000002");
        EmvSwipeController.presentCard("4000000000000002", "2912", false);
        Listener<Transaction> listener = run(mController.payment(80.0, Currency.MXN, "ref-2"));
        // A refusal arrives through onFailure but still carries the transaction, marked DENIED,
        // and nothing is recorded.
        assertEquals(Error.TRANSACTION_DENIED, listener.error);
        assertEquals(Transaction.Status.DENIED, listener.result.status);
        assertTrue(mGateway.records().isEmpty());
    }

    @Test
    public void paymentFromAnotherBranchOfTheMerchantIsRefused() {
        // Same user and password but branch 999, which the gateway was never given, so the payment
        // fails and nothing is recorded.
        mController.setMerchantConfig(new MerchantConfig("demo", "demo123", "999"));
        assertEquals(Error.INVALID_CREDENTIALS, run(mController.payment(25.0, Currency.MXN, "ref-3")).error);
        assertTrue(mGateway.records().isEmpty());
    }

    @Test
    public void signPaymentWithBitmapAndWithEncodedString() {
        // Two payments, so each form of signing targets its own folio.
        Transaction first = pay(10.0);
        Transaction second = pay(11.0);
        // A plain white 40 by 20 bitmap serves as the signature image.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        assertEquals(Boolean.TRUE, run(mController.signPayment(bitmap, first.paymentFileNumber)).result);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The string form: PNG bytes become Base64 text, whose bytes are read as one number and
        // written as hex, zero-padded to at least 40 digits.
        String encoded = String.format("%040x", new BigInteger(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT).getBytes()));
        assertEquals(Boolean.TRUE, run(mController.signPayment(encoded, second.paymentFileNumber)).result);
        // Both folios now hold a signature, so both input forms reached the gateway.
        assertNotNull(mGateway.find(first.paymentFileNumber).signature);
        assertNotNull(mGateway.find(second.paymentFileNumber).signature);
    }

    @Test
    public void cancelPaymentByNumbersAndByTransaction() {
        Transaction first = pay(30.0);
        Transaction second = pay(40.0);
        // Cancel by amount, currency, folio and authorization; the explicit type argument makes
        // run return a Listener<Transaction>.
        Transaction cancelled = MitControllerTest.<Transaction>run(mController.cancelPayment(30.0, Currency.MXN, first.paymentFileNumber, first.auth)).result;
        assertEquals(Transaction.OperationType.CANCELATION, cancelled.operationType);
        assertEquals(Transaction.Status.APPROVED, cancelled.status);

        // Cancel by handing over the earlier transaction whole.
        Listener<Transaction> byTransaction = run(mController.cancelPayment(second, Currency.MXN));
        assertNull(byTransaction.error);
        assertTrue(mGateway.find(second.paymentFileNumber).cancelled);
        // A second cancellation of the same payment is refused.
        assertEquals(Error.NON_REPEATABLE_OPERATION, run(mController.cancelPayment(second, Currency.MXN)).error);
    }

    @Test
    public void checkMonthlyPaymentListsThePlansForTheAmount() {
        // An amount of 950 MXN is offered 3, 6 and 9 months, in that order, and the plan query
        // records no payment.
        List<MonthlyPaymentConfig> plans = MitControllerTest.<List<MonthlyPaymentConfig>>run(mController.checkMonthlyPayment(950.0, Currency.MXN, "ref-msi")).result;
        List<Integer> months = new ArrayList<>();
        for (MonthlyPaymentConfig plan : plans) {
            months.add(plan.numMonths);
        }
        assertEquals("[3, 6, 9]", months.toString());
        assertTrue(mGateway.records().isEmpty());
    }

    @Test
    public void getTransactionsListsTheApprovedOnes() {
        Transaction tx = pay(55.5);
        // After one payment of 55.5 the list holds one entry, and getTransaction returns it.
        TransactionsProcessor.TransactionsResult result = MitControllerTest.<TransactionsProcessor.TransactionsResult>run(mController.getTransactions()).result;
        assertEquals(1, result.count);
        assertEquals(tx.paymentFileNumber, result.getTransaction().paymentFileNumber);
        assertEquals(55.5, result.getTransaction().amount, 0.001);
    }

    @Test
    public void getTransactionsWithAPasswordHoldingMarkup() {
        // A password holding & and < is registered with the gateway; the payment and the listing
        // still succeed with it.
        mGateway.addMerchant("ana", "a&b<c", "001");
        mController.setMerchantConfig(new MerchantConfig("ana", "a&b<c", "001"));
        Transaction tx = pay(7.0);
        TransactionsProcessor.TransactionsResult result = MitControllerTest.<TransactionsProcessor.TransactionsResult>run(mController.getTransactions()).result;
        assertEquals(tx.paymentFileNumber, result.getTransaction().paymentFileNumber);
    }

    @Test
    public void sendEmailReceiptIsRecorded() {
        Transaction tx = pay(12.0);
        // The gateway keeps exactly the address that was sent for that folio.
        assertEquals(Boolean.TRUE, run(mController.sendEmailReceipt(tx.paymentFileNumber, "ana@example.com")).result);
        assertEquals("[ana@example.com]", mGateway.find(tx.paymentFileNumber).receiptEmails.toString());
    }

    @Test
    public void getDongleStatusReturnsTheReaderInfo() {
        // Firmware and battery values come from the EmvSwipeController used by these tests.
        DongleInfo info = MitControllerTest.<DongleInfo>run(mController.getDongleStatus()).result;
        assertEquals("1.00.03.15", info.firmwareVersion);
        assertEquals(80, info.batteryPercentage);
    }

    @Test
    public void configureDongleAutoConfiguresTheReader() throws Exception {
        Listener<Boolean> listener = run(mController.configureDongle());
        // configureDongle reports false, yet still passes progress of 25, 50, 75 and 100.
        assertEquals(Boolean.FALSE, listener.result);
        assertEquals("[25.0, 50.0, 75.0, 100.0]", listener.percentages.toString());
        // At start-up the controller fetched this phone's setting from the maker's service and kept it.
        final File saved = mContext.getFileStreamPath("DongleConfig.txt");
        // The file appears asynchronously, so the test waits for it before reading.
        await(new Condition() { public boolean done() { return saved.exists(); } });
        // The saved text must equal what the server holds for this build's manufacturer and model,
        // upper-cased with Locale.US, and for the reader API version.
        assertEquals(AutoConfigServer.settingsFor(Build.MANUFACTURER.toUpperCase(Locale.US), Build.MODEL.toUpperCase(Locale.US),
                EmvSwipeController.getApiVersion()), new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void networkFailureReachesTheListener() {
        // With the gateway stopped the request cannot connect, and the failure reaches the
        // listener as NO_CONNECTION.
        mGateway.stop();
        assertEquals(Error.NO_CONNECTION, run(mController.getTransactions()).error);
    }

    @Test
    public void emptyResponseReachesTheListener() throws Exception {
        mGateway.stop();
        // A bare server on the gateway's port answers 200 with a length of -1, which means no
        // body, so the controller gets an empty response.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), mPort), 0);
        empty.createContext("/", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
        empty.start();
        try {
            assertEquals(Error.UNEXPECTED_SERVER_RESPONSE, run(mController.getTransactions()).error);
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            empty.stop(0);
        }
    }

    @Test
    public void abortStopsAPaymentWaitingForTheCard() {
        // With no card present, the payment waits at INSERT_CARD, which gives the test a point at
        // which to abort.
        EmvSwipeController.removeCard();
        final Listener<Transaction> listener = new Listener<>();
        // process is called directly instead of through run, so the Processor is kept for abort.
        Processor processor = mController.payment(99.0, Currency.MXN, "ref-abort").process(listener);
        await(new Condition() { public boolean done() { return listener.messages.contains(Message.INSERT_CARD); } });
        processor.abort();
        // abort ends the job through onFailure, so done is still set and the wait ends.
        await(new Condition() { public boolean done() { return listener.done; } });
        assertEquals(Error.ABORTED, listener.error);
        // Aborted before any card was read, the payment never reached the gateway.
        assertTrue(mGateway.records().isEmpty());
    }

    // region helpers

    private Transaction pay(double amount) {
        // Every helper payment uses the reference ref, and a failure here fails the calling test.
        Listener<Transaction> listener = run(mController.payment(amount, Currency.MXN, "ref"));
        assertNull(listener.error);
        return listener.result;
    }

    @SuppressWarnings("unchecked")
    private static <T> Listener<T> run(Processor processor) {
        final Listener<T> listener = new Listener<>();
        processor.process(listener);
        // process returns at once and the result comes through callbacks, so the listener is
        // polled until done.
        await(new Condition() { public boolean done() { return listener.done; } });
        return listener;
    }

    interface Condition {
        boolean done();
    }

    /** Runs the main looper (where the SDK and the reader call back) until the condition holds. */
    static void await(Condition condition) {
        // A deadline of twenty seconds; past it the test fails instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.done()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out.");
            }
            // Runs the tasks posted to the main looper, where the SDK and the reader deliver
            // callbacks; the short sleep leaves time for work on other threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    static class Listener<T> extends ProcessorListener<T> {
        final List<Progress> progress = new ArrayList<>();
        /**
         * Numeric progress, which configureDongle reports in steps.
         */
        final List<Double> percentages = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        T result;
        Error error;
        /**
         * volatile, so the polling loop sees a done set on another thread; onSuccess and onFailure
         * both set it after storing their values.
         */
        volatile boolean done;

        @Override public void onProgress(Progress p) { progress.add(p); }
        @Override public void onProgress(double percentage) { percentages.add(percentage); }
        @Override public void onMessage(Message message) { messages.add(message); }
        @Override public void onSuccess(T value) { result = value; done = true; }
        /**
         * A failure keeps any value passed with it, such as a denied transaction.
         */
        @Override public void onFailure(Error e, T value) { error = e; result = value; done = true; }
    }

    // endregion
}
