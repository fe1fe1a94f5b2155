/*
 * Drives the app's push handling inside Robolectric. A shadow reports Google Play services as
 * present, and each test gets its own Online helper, created in setUp and stopped in tearDown.
 * Messages are fed by starting MessageListenerService with the extras a real push would carry. The
 * registration test follows the token from the started RegistrationIntentService to the fake
 * backend's device list and to Smooch. The other tests push one message kind each and check what
 * it causes: the notification posted under an id, the screen a tap opens, a dialog on the active
 * activity, a sticky bus event or a server acknowledgement.
 */
package com.draviria.merchant.app.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.airtime.AirtimeActivity;
import com.draviria.merchant.app.airtime.AirtimeChargeWizardActivity;
import com.draviria.merchant.app.cashadvance.CashAdvanceNotificationEvent;
import com.draviria.merchant.app.cashadvance.CashAdvanceStatusActivity;
import com.draviria.merchant.app.cashadvance.CashAdvanceStatusChangeEvent;
import com.draviria.merchant.app.checkout.CheckoutActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.network.Online;
import com.draviria.merchant.app.notification.NotificationActivity;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;

import de.greenrobot.event.EventBus;
import io.smooch.core.GcmService;
import io.smooch.core.Smooch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;


/** Push messages as the host delivers them: registration, then each kind the app handles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GcmTest.PlayServicesOnDevice.class)
public class GcmTest {

    /** The host's part: a device with Google Play services (Robolectric has none). */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesOnDevice {
        /**
         * Swaps in this static method for every caller while the class-level Config is active, so
         * any availability check in the app sees SUCCESS.
         */
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Used to read the services that were started, to reach the notification manager and to
     * address the message intents.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Holds the fake backend session, the screen control and field access to app objects; the
     * assertions read all three.
     */
    private Online mOnline;

    @Before
    public void setUp() throws Exception {
        // A new Online per test, paired with stop() in tearDown.
        mOnline = new Online();
    }

    @After
    public void tearDown() {
        mOnline.stop();
    }

    @Test
    public void theAirtimeWizardRegistersThePushTokenWithTheBackendAndSmooch() {
        // Setting up the wizard is what asks for RegistrationIntentService. Robolectric only
        // records started services, so the test takes the recorded intent and runs the service
        // itself.
        Robolectric.buildActivity(AirtimeChargeWizardActivity.class).setup();
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // Creates the service and runs onStartCommand once on the exact intent the activity sent,
        // with flags 0 and start id 1.
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);

        // The device reaches the fake server only after the service's backend call completes, so
        // the test polls rather than asserting at once.
        MerchantSession.waitFor(() -> !mOnline.session.server.devices().isEmpty());
        // Fetches the token with the same sender id and "GCM" scope; the assertions expect the app
        // to have registered this same value.
        final String token = InstanceID.getInstance(mApp).getToken("000000000000", "GCM", null);
        assertEquals(token, mOnline.session.server.devices().get(0).get("reg_id").asText());
        // dev_id is expected to be the token's first 50 characters, so substring throws if the
        // token is shorter.
        assertEquals(token.substring(0, 50), mOnline.session.server.devices().get(0).get("dev_id").asText());
        assertEquals(mOnline.session.merchantId, mOnline.session.server.devices().get(0).get("merchant").asLong());
        // Smooch may receive the token after the backend does, hence a second wait.
        MerchantSession.waitFor(() -> token.equals(Smooch.getGoogleCloudMessagingToken()));
    }

    /** Delivers one push message as GCM does: the listener service started with its data. */
    private void push(String... keyValues) {
        // "from" carries the sender id the listener is given. The varargs are read in key, value
        // pairs: push("id", "5f0c") puts extra id=5f0c, and an odd count throws at keyValues[i +
        // 1].
        Intent message = new Intent(mApp, MessageListenerService.class).putExtra("from", "000000000000");
        for (int i = 0; i < keyValues.length; i += 2) message.putExtra(keyValues[i], keyValues[i + 1]);
        // Each message gets a fresh service instance, which is created, started once and
        // destroyed, as for a single delivery.
        Robolectric.buildService(MessageListenerService.class, message).create().startCommand(0, 1).destroy();
        // Runs the main looper so notifications and dialogs posted by the handler exist before the
        // caller looks.
        MerchantSession.idle();
    }

    /**
     * Fails with a message naming the id, instead of a later NullPointerException, when nothing
     * was posted under that id.
     */
    private Notification notification(int id) {
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(id);
        assertNotNull("no notification " + id, n);
        return n;
    }

    /** The screen a tap on the notification opens (the top of its task stack). */
    private static Intent tap(Notification n) {
        // The saved intents are the back stack the tap would launch, and the user lands on the
        // last one. For a stack of [home, receipt], this returns the receipt intent.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void aNoticeIsNotifiedAcknowledgedAndOpensItsPage() {
        // The tests that pause the screen expect notifications. The reminder test, which leaves it
        // running, expects a dialog instead.
        mOnline.screen.pause();
        push("msg_type", "notice", "id", "5f0c", "title", "New rates", "notification_message", "Rates change on Monday",
            "modal_message", "<p>Rates</p>", "actions", "[{\"type\":\"button\",\"text\":\"Ask us\",\"action\":\"chat\"}]");

        // Notices are expected under notification id 3.
        Notification n = notification(3);
        assertEquals("New rates", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rates change on Monday", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Arrival alone must report "received" for this notice id to the backend.
        MerchantSession.waitFor(() -> "received".equals(mOnline.session.server.ack("5f0c")));

        Intent page = tap(n);
        assertEquals(NotificationActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Ask us", page.getStringExtra(NotificationActivity.EXTRA_BUTTON_CHAT));
        // Opening the page is what should move the acknowledgement to "read".
        Robolectric.buildActivity(NotificationActivity.class, page).setup();
        MerchantSession.waitFor(() -> "read".equals(mOnline.session.server.ack("5f0c")));
    }

    @Test
    public void airtimeResultsAreNotifiedWithTheirScreens() {
        mOnline.screen.pause();
        // A failed top-up: the error text must reach the notification, and the transaction id "77"
        // must arrive as the long 77.
        push("msg_type", "apamate_finalize", "api_success", "false", "transaction_id", "77", "error_message", "Carrier down");
        Intent receipt = tap(notification(2));
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(77L, receipt.getLongExtra("transaction.Id", 0));
        assertTrue(notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Carrier down"));

        push("msg_type", "enroll_finalize", "api_success", "true");
        // The enrolment result is posted under id 1, while the finalize message used id 2.
        assertEquals(AirtimeActivity.class.getName(), tap(notification(1)).getComponent().getClassName());
    }

    /**
     * Shared by the three pushes in the reminder test. message_params and actions are JSON
     * strings, and amount_due 250.5 is expected to reach checkout as the amount.
     */
    private static final String[] REMINDER = {"msg_type", "message", "message", "cash_advance/insufficient_funds_reminder",
        "message_params", "{\"day_due\":8,\"amount_due\":250.5}", "actions", "[{\"type\":\"cashadvance_transfer_amount\"}]"};

    @Test
    public void aPaymentReminderAsksToPayOnScreenOrNotifiesTheActiveCashAdvance() {
        // With the screen active, the reminder shows as a dialog on the current activity.
        push(REMINDER);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent checkout = shadowOf(mOnline.activity()).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // Delta 0 demands exact equality, since 250.5 comes straight from the JSON.
        assertEquals(250.5, checkout.getDoubleExtra("amount", 0), 0);
        assertEquals(false, checkout.getBooleanExtra("show_cash_button", true));

        // Off screen it is a notification only while a cash advance is running.
        mOnline.screen.pause();
        push(REMINDER);
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Paused, and with no cash advance stored, the reminder posts nothing under id 4.
        assertNull(shadowOf(nm).getNotification(4));
        // Stores an advance with local id 41, status 10 and an added time in seconds. The next
        // identical push then posts notification 4 pointing at it.
        mOnline.write(realm -> {
            CashAdvance advance = realm.createObject(CashAdvance.class);
            advance.setRealmId(41);
            advance.setStatus(10);
            advance.setAdded(System.currentTimeMillis() / 1000);
        });
        push(REMINDER);
        Intent status = tap(notification(4));
        assertEquals(CashAdvanceStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(41L, status.getLongExtra("cash_advance_id", 0));
    }

    @Test
    public void aMessageOrNoticeWithoutParamsOrActionsIsStillHandled() {
        mOnline.screen.pause();
        // Carries neither message_params nor actions; the handler must cope, and the notice pushed
        // next must still post under id 3.
        push("msg_type", "message", "message", "cash_advance/insufficient_funds_reminder");
        push("msg_type", "notice", "id", "5f0d", "title", "Closed Sunday", "notification_message", "We rest on Sunday");
        assertEquals("Closed Sunday", notification(3).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void cashAdvanceNewsIsShownAndRefreshesTheStatus() {
        // Reads the app's bus from the field named "mBus".
        EventBus bus = mOnline.get("mBus");
        // Clearing any earlier status event means the later non-null check can only pass because
        // of this push.
        bus.removeStickyEvent(CashAdvanceStatusChangeEvent.class);
        push("msg_type", "cash_advance_request_response", "request_id", "12", "accepted", "true", "message", "Approved!");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Approved!", dialog.getContentView().getText().toString());
        assertEquals("Approved!", bus.getStickyEvent(CashAdvanceNotificationEvent.class).message);
        // The status refresh lands later than the dialog, so the test waits for it.
        MerchantSession.waitFor(() -> bus.getStickyEvent(CashAdvanceStatusChangeEvent.class) != null);
    }

    @Test
    public void smoochMessagesGoToSmoochOnly() {
        mOnline.screen.pause();
        // Marked for Smooch, so the message is expected in Smooch's GcmService while the app's
        // notification manager stays empty.
        push("smoochNotification", "true", "message", "Hi from support");
        assertEquals("Hi from support", GcmService.getLastMessage().getString("message"));
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
