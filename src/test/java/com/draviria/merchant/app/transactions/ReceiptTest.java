/*
 * Tests the receipt screen opened from a synced transaction history, and a card sale cancelled
 * through the payment SDK against local gateway and auto-configuration servers. The first test
 * sends the receipt twice through the send dialog, checks the backend outbox as one joined string,
 * then follows the intent to the full-screen receipt. The second test makes a gateway sale with
 * the SDK, records it on the backend with its folio and auth, cancels it from the receipt and
 * signs the cancellation. The gateway's records must then show the cancellation and its signature.
 * Each test starts its own MerchantSession and stops it afterwards.
 */
package com.draviria.merchant.app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.checkout.PaymentRig;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.di.AppModule;
import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.merchant.app.checkout.SignatureActivity;
import com.draviria.mit.sdk.Currency;
import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.config.MerchantConfig;
import com.draviria.mit.sdk.processor.ProcessorListener;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.gcacace.signaturepad.views.SignaturePad;

import gateway.bbpos.AutoConfigServer;
import gateway.mit.MitGatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** A receipt shown, sent through the backend, shown full screen, and a card payment cancelled at the gateway and the cancellation signed. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    /**
     * Syncs the history until count transactions are on the device, then opens the receipt with
     * the intent a tap on the row for backendId would send. Seeds throws if that id never synced.
     */
    private ReceiptActivity receipt(long backendId, int count) {
        return Robolectric.buildActivity(ReceiptActivity.class, Seeds.tap(Seeds.synced(mSession, count), ReceiptActivity.class, backendId)).setup().get();
    }

    /**
     * Opens the send dialog from the menu, types the mail address or phone number into its search
     * field, sets whether the merchant gets a copy, and confirms.
     */
    private static void send(ReceiptActivity activity, String to, boolean copy) {
        Seeds.click(activity, R.id.action_receipt_send);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search)).setText(to);
        ((CheckBox) dialog.findViewById(R.id.send_copy_to_me)).setChecked(copy);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Joins each mail as "kind to;" in outbox order, so the result also shows order and count.
     */
    private String outbox() {
        StringBuilder out = new StringBuilder();
        for (ObjectNode o : mSession.server.outbox()) out.append(o.get("kind").asText()).append(' ').append(o.get("to").asText()).append(';');
        return out.toString();
    }

    /**
     * Waits for an exact match, so a missing, extra or reordered mail keeps the wait from ending.
     */
    private void waitForOutbox(final String expected) {
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outbox().equals(expected);
            }
        });
    }

    @Test
    public void receiptIsShownSentByMailAndSmsAndShownFullscreen() throws Exception {
        // 2500 is 5 × 500, which the receipt shows as a total ending in 25.00.
        long id = Seeds.sale(mSession, 0, 2500, "Bread", 5, 500, 0);
        ReceiptActivity activity = receipt(id, 1);
        assertEquals(activity.getString(R.string.transaction_approved), Seeds.text(activity, R.id.status_text));
        assertTrue(Seeds.text(activity, R.id.total_amount).endsWith("25.00"));
        // The four trailing digits are normalised because the counter in Seeds is static and keeps
        // rising across the sales seeded in one run. Only the "tx" prefix followed by four digits
        // is really checked.
        assertEquals("tx5001", Seeds.text(activity, R.id.transaction_id).replaceAll("\\d{4}$", "5001"));

        send(activity, "buyer@mail.test", true);
        // With copy set, a merchant-receipt to the session's email follows the buyer's receipt.
        waitForOutbox("receipt buyer@mail.test;merchant-receipt " + MerchantSession.EMAIL + ";");
        send(activity, "5512345678", false);
        // A phone number with copy off adds just one entry after the first two.
        waitForOutbox("receipt buyer@mail.test;merchant-receipt " + MerchantSession.EMAIL + ";receipt 5512345678;");

        Seeds.click(activity, R.id.action_receipt_fullscreen);
        // Reads the intent the fullscreen menu action started, then launches that activity from
        // it.
        Intent fullscreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenReceiptActivity.class.getName(), fullscreen.getComponent().getClassName());
        FullscreenReceiptActivity full = Robolectric.buildActivity(FullscreenReceiptActivity.class, fullscreen).setup().get();
        assertTrue(Seeds.text(full, R.id.total_amount).endsWith("25.00"));
    }

    @Test
    public void cardPaymentIsCancelledAtTheGateway() throws Exception {
        EmvSwipeController.presentCard(PaymentRig.VISA, "2912", true);
        // The SOAP transport's base URL property points at this server, and the finally block
        // clears it so later tests do not inherit it.
        AutoConfigServer autoConfig = new AutoConfigServer(0).start();
        System.setProperty(HttpTransportSE.BASE_URL_PROPERTY, autoConfig.baseUrl());
        MitConfigParser parser = new MitConfigParser(RuntimeEnvironment.getApplication());
        // Listens on the port of the URL in the app's own MIT config, so the SDK's requests land
        // here. The merchant added here must match the credentials given to the SDK and to the
        // backend below.
        final MitGatewayServer gateway = new MitGatewayServer(URI.create(parser.getMitConfig().getUrl()).getPort())
            .addMerchant("demo", "demo123", "001").start();
        try {
            // The sale, made at the gateway by the payment SDK as checkout makes it, then on the backend.
            MitController sdk = new AppModule((App) RuntimeEnvironment.getApplication()).provideMitController(parser);
            sdk.setMerchantConfig(new MerchantConfig("demo", "demo123", "001"));
            sdk.onCreate(RuntimeEnvironment.getApplication());
            // The listener stores the sale here, and the wait below polls for it.
            final AtomicReference<com.draviria.mit.sdk.models.Transaction> sale = new AtomicReference<>();
            sdk.payment(120.0, Currency.MXN, "ref-9").process(new ProcessorListener<com.draviria.mit.sdk.models.Transaction>() {
                @Override
                public void onSuccess(com.draviria.mit.sdk.models.Transaction t) {
                    sale.set(t);
                }

                @Override
                public void onFailure(com.draviria.mit.sdk.processor.Error e, com.draviria.mit.sdk.models.Transaction t) {
                    throw new AssertionError(e);
                }
            });
            MerchantSession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return sale.get() != null;
                }
            });
            // The backend holds the same merchant credentials as the gateway for this shop, so a
            // cancellation started from the app can reach the sale.
            mSession.server.setMitCredentials(mSession.shopId, "demo", "demo123", "001");
            // The properties field is a JSON string holding escaped JSON. Its folio and auth come
            // from the gateway sale, which ties this backend sale (type 1, 1 × 12000) to the
            // gateway's record.
            long id = Seeds.sale(mSession, 1, 12000, "Shoes", 1, 12000, 0, ",\"properties\":\"{\\\"folio_centro_pagos\\\":\\\""
                + sale.get().paymentFileNumber + "\\\",\\\"auth\\\":\\\"" + sale.get().auth + "\\\",\\\"response\\\":\\\"approved\\\"}\"");

            // Kept to look the sale up at the gateway once the cancellation has run.
            final String folio = sale.get().paymentFileNumber;
            final ReceiptActivity activity = receipt(id, 1);
            // The cancel action asks for confirmation first, so its positive button is pressed
            // next.
            Seeds.click(activity, R.id.action_cancel_transaction);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            MerchantSession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Intent next;    // the permission request of the screen's start goes first
                    while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) shadowOf(activity).getNextStartedActivity();
                    // Both must hold: the gateway has marked the sale cancelled, and the screen
                    // has started an activity.
                    return gateway.find(folio).cancelled && next != null;
                }
            });
            Intent sign = shadowOf(activity).getNextStartedActivity();
            assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
            List<MitGatewayServer.Record> records = gateway.records();
            // The newest gateway record is expected to be the cancellation. Its own folio, not the
            // sale's, is the one used for the signature check.
            MitGatewayServer.Record cancellation = records.get(records.size() - 1);
            assertEquals("cancelacion", cancellation.operation);
            // Signed on the pad, the signature is kept at the gateway for the cancellation's folio.
            final SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, sign).setup().get();
            PaymentRig.drawStroke((SignaturePad) signature.findViewById(R.id.signature_pad));
            MerchantSession.click(signature.findViewById(R.id.btn_continue));
            // The signature screen finishes once its continue step is done, so the gateway lookup
            // below runs only after that.
            MerchantSession.waitFor(() -> signature.isFinishing());
            assertNotNull(gateway.find(cancellation.folio).signature);
        } finally {
            // Runs even when an assertion fails, so the servers and the system property never
            // outlive the test.
            gateway.stop();
            autoConfig.stop();
            System.clearProperty(HttpTransportSE.BASE_URL_PROPERTY);
        }
    }
}
