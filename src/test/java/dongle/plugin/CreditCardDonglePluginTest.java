/*
 * Drives the card-reader plug-in through a fully set-up MainActivity under Robolectric. The test
 * plays the Dart side: it sends method calls on the channel and reads back the calls the plug-in
 * made toward Dart. Each call is followed by idling the main looper, so the readers' scheduled
 * answers run before the reply or events are checked. Connection state carries from call to call
 * within a test, so device-info, battery, EMV, OTA and cancel calls act on the reader connected
 * last. A new activity and engine are built before every test.
 */
package dongle.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.draviria.merchant.app.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card-reader plug-in as the program registers it, the Dart side played through the messenger. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardDonglePluginTest {
    /**
     * Every send and every event lookup uses this one channel name, so a reply or event on any
     * other channel is never seen here.
     */
    private static final String CHANNEL = "flutter_credit_card_dongle";
    /**
     * Passed as "name" to ACTION_CONNECT_BT, where it alone decides the reader. This one yields
     * the bbpos_walker_bt model, and QPOS yields dspread_qpos_mini.
     */
    private static final String BBPOS = "CHB-20011";
    private static final String QPOS = "MPOS-3317";
    /**
     * Both readers share this address, so only the name tells them apart.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs the activity through create, start and resume, so the Flutter engine exists
        // before the first call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Looked up on each use rather than kept, so that after launch() replaces the activity, calls
     * reach the new engine.
     */
    private DartExecutor dart() {
        return activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * Returns without idling, so the reply may still be unanswered. It is used where a test checks
     * that an answer is held back, such as the permission prompt or EMV waiting for the
     * application choice.
     */
    private DartExecutor.Reply send(String method, Object args) {
        return dart().callFromDart(CHANNEL, method, args);
    }

    /** Lets the reader answer, the customer's card included. */
    private static void readerAnswers() {
        // Advances the paused main looper's clock by two seconds and runs every task due in that
        // span. Anything scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Only for methods that must answer within one idle window. Methods that wait on the user go
     * through send instead.
     */
    private DartExecutor.Reply call(String method, Object args) {
        DartExecutor.Reply reply = send(method, args);
        readerAnswers();
        assertTrue("no answer to " + method, reply.answered);
        return reply;
    }

    /**
     * A null errorCode means success. The reply's toString is the assertion message, so a failure
     * shows what came back.
     */
    private void connect(String name) {
        Map<String, Object> args = new HashMap<>();
        args.put("address", ADDRESS);
        args.put("name", name);
        DartExecutor.Reply reply = call("ACTION_CONNECT_BT", args);
        assertNull(reply.toString(), reply.errorCode);
    }

    /**
     * Scans the whole history of calls sent to Dart, so counts grow over a test. Arguments are
     * kept as String.valueOf text, which turns a list into "[VISA CREDITO, VISA DEBITO]" and null
     * into "null".
     */
    private List<String> events(String method) {
        List<String> found = new ArrayList<>();
        for (MethodCall c : dart().sentToDart(CHANNEL)) {
            if (c.method.equals(method)) {
                found.add(String.valueOf(c.arguments));
            }
        }
        return found;
    }

    /** Starts a chip transaction and picks the debit application when the reader asks. */
    private String chipRead(double amount) {
        // Counting first lets chipRead run more than once in a test. For example, the
        // online-result test reads twice on BBPOS, and the second read must add exactly one offer.
        int offers = events("EVENT_EMV_CHOOSE_APP").size();
        DartExecutor.Reply read = send("ACTION_START_EMV", amount);
        readerAnswers();
        // The start reply must still be pending, because the reader is waiting for an application
        // choice.
        assertFalse(read.toString(), read.answered);
        List<String> offered = events("EVENT_EMV_CHOOSE_APP");
        assertEquals(offers + 1, offered.size());
        // The entry at index offers is the offer this read produced.
        assertEquals("[VISA CREDITO, VISA DEBITO]", offered.get(offers));
        // Index 1 picks the second offered entry, "VISA DEBITO".
        assertNull(call("ACTION_SELECT_EMV_APP", 1).errorCode);
        // This second idle lets the reader finish the card read after the choice, which answers
        // the held start call.
        readerAnswers();
        assertTrue(read.answered);
        // The chip read answers with a single string, which the callers search for expected
        // fragments.
        return (String) read.result;
    }

    @Test
    public void versionsNameBothReaderSdks() {
        // The plug-in reports both SDK versions without any reader connected, in one map keyed by
        // "bbpos" and "qpos".
        Map<?, ?> versions = (Map<?, ?>) call("ACTION_GET_VERSIONS", null).result;
        assertEquals("3.0.0-standin", versions.get("bbpos"));
        assertEquals("4.0.0-standin", versions.get("qpos"));
    }

    @Test
    public void connectBtPicksTheReaderByName() {
        connect(BBPOS);
        // Connecting QPOS right after BBPOS, with no disconnect in between, still succeeds and
        // raises its own connected event.
        connect(QPOS);
        assertEquals(2, events("EVENT_BT_CONNECTED").size());

        Map<String, Object> args = new HashMap<>();
        args.put("address", ADDRESS);
        args.put("name", "PRINTER-1");
        // An unknown name is answered with an error code rather than left unanswered, since call
        // also asserts an answer arrived.
        assertEquals("error_unknown_device", call("ACTION_CONNECT_BT", args).errorCode);
    }

    @Test
    public void disconnectBtDropsTheLink() {
        // Disconnecting with nothing connected must still be answered. Only the answer is checked,
        // not its errorCode.
        assertTrue(call("ACTION_DISCONNECT_BT", null).answered);
        for (String name : new String[] {BBPOS, QPOS}) {
            connect(name);
            assertNull(call("ACTION_DISCONNECT_BT", null).errorCode);
        }
        assertEquals(2, events("EVENT_BT_DISCONNECTED").size());
    }

    @Test
    public void connectAudioWithRecordPermissionStartsTheAudioReader() {
        // Granting up front means the connect call answers at once, unlike the permission-prompt
        // test below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The audio reader sits in the headphone jack, so the AudioManager is told a wired headset
        // is present.
        audio.setWiredHeadsetOn(true);

        assertNull(call("ACTION_CONNECT_AUDIO", null).errorCode);
        assertEquals(1, events("EVENT_AUDIO_CONNECTED").size());
        // After an audio connect, device info describes the audio reader model.
        assertEquals("bbpos_walker_audio", ((Map<?, ?>) call("ACTION_DEVICE_INFO", null).result).get("model"));
        // The reader is pulled out of the jack, as the system broadcasts it.
        audio.setWiredHeadsetOn(false);
        // In ACTION_HEADSET_PLUG, state 0 means unplugged. The flag and the broadcast are both
        // changed, so they agree.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        readerAnswers();
        assertEquals(1, events("EVENT_AUDIO_DISCONNECTED").size());
        // Disconnecting after the unplug event still succeeds.
        assertNull(call("ACTION_DISCONNECT_AUDIO", null).errorCode);
        // Debug-log events echo the SDK calls the plug-in makes, so this entry shows the audio
        // reader was stopped.
        assertTrue(events("EVENT_DEBUG_LOG").contains("[BBPOS] --> stopAudio()"));
    }

    @Test
    public void connectAudioAsksForThePermissionAndAnswersWithTheResult() {
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        // Without RECORD_AUDIO, the plug-in asks for the permission and holds the reply.
        DartExecutor.Reply denied = send("ACTION_CONNECT_AUDIO", null);
        assertFalse(denied.answered);
        // The request code the plug-in uses. The result below is fed back with the same code so it
        // is matched to the held reply.
        assertEquals(135704, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric shows no permission dialog, so the result is delivered by calling the
        // activity's callback directly.
        activity.onRequestPermissionsResult(135704, audio, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("NO_AUDIO_PERMISSION", denied.errorCode);

        launch(); // Android takes one permission request per activity at a time
        DartExecutor.Reply granted = send("ACTION_CONNECT_AUDIO", null);
        activity.onRequestPermissionsResult(135704, audio, new int[] {PackageManager.PERMISSION_GRANTED});
        // No idle comes before this check, so the grant answers the held reply within the callback
        // itself.
        assertTrue(granted.answered);
        assertNull(granted.errorCode);
    }

    @Test
    public void deviceInfoDescribesEachReader() {
        connect(BBPOS);
        Map<?, ?> bbpos = (Map<?, ?>) call("ACTION_DEVICE_INFO", null).result;
        // BBPOS reports battery with a percent sign, while QPOS below reports the bare number, so
        // the Dart side gets two formats.
        assertEquals("100%", bbpos.get("batteryLevel"));
        assertEquals("bbpos_walker_bt", bbpos.get("model"));
        assertEquals("FFFF0011223344", bbpos.get("serial"));
        assertEquals("FFFF00112233445500E00001", bbpos.get("pinKsn"));
        assertEquals("ANYWHERECOMMERCE", bbpos.get("trademark"));

        connect(QPOS);
        Map<?, ?> qpos = (Map<?, ?>) call("ACTION_DEVICE_INFO", null).result;
        assertEquals("100", qpos.get("batteryLevel"));
        assertEquals("dspread_qpos_mini", qpos.get("model"));
        assertEquals("MPOS001122334455", qpos.get("serial"));
        // Both readers report the same pinKsn.
        assertEquals("FFFF00112233445500E00001", qpos.get("pinKsn"));
    }

    @Test
    public void deviceBatteryReadsTheLevel() {
        connect(BBPOS);
        // The battery call answers in the same format as the batteryLevel field of device info.
        assertEquals("100%", call("ACTION_DEVICE_BATTERY", null).result);
        connect(QPOS);
        assertEquals("100", call("ACTION_DEVICE_BATTERY", null).result);
    }

    @Test
    public void startEmvOnBbposReadsTheChipAfterTheAppIsSelected() {
        connect(BBPOS);
        // BBPOS always goes through the application choice, even for this small amount.
        String request = chipRead(150.0);
        assertTrue(request, request.contains("9F0206000000015000"));
        assertTrue(request, request.contains("4F07A0000000032010"));
        assertTrue(request, request.contains("5F2A020484"));
        // Index 0 is this test's first progress event, since the activity is new. The reader first
        // asks for the card.
        assertEquals("PRESENT_CARD", events("EVENT_EMV_PROGRESS").get(0));
    }

    @Test
    public void startEmvOnQposTapsSmallAmountsAndReadsTheChipForLargeOnes() {
        connect(QPOS);
        // On QPOS, 150.0 is answered within one idle without any application choice, as a
        // contactless read. The result is a map with a type and a data map holding nfcType and
        // tlv.
        Map<?, ?> tap = (Map<?, ?>) call("ACTION_START_EMV", 150.0).result;
        assertEquals("nfc", tap.get("type"));
        Map<?, ?> card = (Map<?, ?>) tap.get("data");
        assertEquals("online", card.get("nfcType"));
        assertTrue(String.valueOf(card.get("tlv")).contains("9F0206000000015000"));

        // 500.0 on the same reader takes the chip path with the application choice instead.
        String request = chipRead(500.0);
        assertTrue(request, request.contains("9F0206000000050000"));
        // QPOS emits PLEASE_WAIT during the chip read, which BBPOS's progress check does not
        // cover.
        assertTrue(events("EVENT_EMV_PROGRESS").contains("PLEASE_WAIT"));
    }

    @Test
    public void onlineResultApprovesOrFailsWithTheReadersData() {
        connect(BBPOS);
        chipRead(80.0);
        // This online result string yields success, and the second one below yields a decline.
        assertNull(call("ACTION_PROCESS_EMV_ONLINE_RESULT", "8A023030").errorCode);
        assertEquals(1, events("EVENT_BT_DISCONNECTED").size()); // the reader drops Bluetooth when done
        // BBPOS dropped Bluetooth after the approval, so it must be reconnected before the next
        // read.
        connect(BBPOS);
        chipRead(80.0);
        DartExecutor.Reply declined = call("ACTION_PROCESS_EMV_ONLINE_RESULT", "8A023035");
        assertEquals("DECLINED", declined.errorCode);
        // A BBPOS decline carries errorDetails. Its batchData ends with the online result string
        // passed in, and it also includes reversalData.
        Map<?, ?> details = (Map<?, ?>) declined.errorDetails;
        assertTrue(String.valueOf(details.get("batchData")).endsWith("8A023035"));
        assertTrue(String.valueOf(details.get("reversalData")).startsWith("5A08476173"));

        connect(QPOS);
        chipRead(500.0);
        assertNull(call("ACTION_PROCESS_EMV_ONLINE_RESULT", "8A023030").errorCode);
        // QPOS needs no reconnect here, so it keeps the link after an approval.
        chipRead(500.0);
        // A QPOS decline uses a different error code than BBPOS, and no details are checked.
        assertEquals("TRANSACTION_RESULT_FAILED", call("ACTION_PROCESS_EMV_ONLINE_RESULT", "8A023035").errorCode);
    }

    @Test
    public void otaWithoutADeviceAnswersNoDevice() {
        // With nothing connected, both OTA calls answer NO_DEVICE.
        assertEquals("NO_DEVICE", call("ACTION_GET_OTA_VERSIONS", null).errorCode);
        assertEquals("NO_DEVICE", call("ACTION_START_OTA_UPDATE", "1.00.03.40").errorCode);
    }

    @Test
    public void otaOnQposHasNothingToUpdate() {
        connect(QPOS);
        // QPOS offers an empty list of OTA versions, and an update request succeeds with a null
        // result.
        assertEquals(new ArrayList<>(), call("ACTION_GET_OTA_VERSIONS", null).result);
        DartExecutor.Reply update = call("ACTION_START_OTA_UPDATE", "1.00.03.40");
        assertNull(update.errorCode);
        assertNull(update.result);
    }

    @Test
    public void otaOnBbposWithoutNetworkAnswersNoConnection() {
        // No active network makes the device look offline. This is set before connecting, and
        // BBPOS then answers NO_CONNECTION to both OTA calls.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        connect(BBPOS);
        assertEquals("NO_CONNECTION", call("ACTION_GET_OTA_VERSIONS", null).errorCode);
        assertEquals("NO_CONNECTION", call("ACTION_START_OTA_UPDATE", "1.00.03.40").errorCode);
    }

    @Test
    public void cancelStopsTheCardReadOnBothReaders() {
        connect(BBPOS);
        DartExecutor.Reply read = send("ACTION_START_EMV", 20.0);
        // idle() runs only tasks due now without advancing the clock. The reader has asked for a
        // card but none has been read, so the start reply stays pending.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one progress event so far, which proves the read had not moved past the card
        // prompt.
        assertEquals(Arrays.asList("PRESENT_CARD"), events("EVENT_EMV_PROGRESS"));
        assertNull(call("ACTION_CANCEL", null).errorCode);
        // Cancel answers the held read with an error code, and each reader spells it differently:
        // CANCEL here, CANCELED for QPOS.
        assertEquals("CANCEL", read.errorCode);

        connect(QPOS);
        // 500.0 sends QPOS down the chip path, so the read is still waiting when the cancel
        // arrives.
        read = send("ACTION_START_EMV", 500.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(call("ACTION_CANCEL", null).errorCode);
        assertEquals("CANCELED", read.errorCode);
        // QPOS also reports the cancel as a progress event, spelled CANCELLED.
        assertTrue(events("EVENT_EMV_PROGRESS").contains("CANCELLED"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // A method the plug-in has no handler for is answered as not implemented, not as an error.
        assertTrue(call("ACTION_PRINT", null).notImplemented);
    }
}
