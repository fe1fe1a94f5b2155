/*
 * Starts the Flutter host activity under Robolectric and drives it through two method channels,
 * the host channel and the chat channel, as the Dart side would. Each test launches a fresh
 * activity with launch, which keeps the controller so that later intents can reach the same
 * activity. The call helper sends a method from Dart and fails at once if the host gave no reply.
 * Results are then checked in several places: the window flags, the activity's finishing result,
 * system-service shadows, the messages the host sent back to Dart, or the chat library's
 * process-wide singleton.
 */
package com.draviria.merchant.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import zendesk.chat.Chat;
import zendesk.chat.VisitorInfo;
import zendesk.messaging.MessagingActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOST = "com.draviria.merchant/host";
    private static final String CHAT = "com.draviria.merchant/chat";

    /**
     * Set by each launch so a test can deliver later intents to the running activity through
     * newIntent.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch(Intent intent) {
        // setup runs the activity through create, start and resume, so the engine and its channels
        // exist before any call is made.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static DartExecutor dart(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor();
    }

    private static DartExecutor.Reply call(MainActivity activity, String channel, String method, Object args) {
        DartExecutor.Reply reply = dart(activity).callFromDart(channel, method, args);
        // Fails with the method name when the host sent nothing back. The unknown-method test also
        // goes through here, so a not-implemented reply has to count as answered.
        assertTrue("no answer to " + method, reply.answered);
        return reply;
    }

    @Test
    public void initialUriIsTheLaunchIntentsData() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kiwiapp://pay?amount=10"));
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = launch(intent);

        // The launch intent's data URI comes back as its full string, query included.
        assertEquals("kiwiapp://pay?amount=10", call(activity, HOST, "get_initial_uri", null).result);
    }

    @Test
    public void cancelWithResultFinishesWithTheErrorExtras() {
        MainActivity activity = launch();
        Map<String, String> args = new HashMap<>();
        args.put("code", "E42");
        args.put("message", "declined");

        // The arguments arrive as a map with code and message keys, and reappear in the result
        // extras as error_code and error_message.
        DartExecutor.Reply reply = call(activity, HOST, "cancel_with_result", args);

        // The call itself gets a success reply even though the activity finishes as cancelled.
        assertNull(reply.errorCode);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("E42", shadowOf(activity).getResultIntent().getStringExtra("error_code"));
        assertEquals("declined", shadowOf(activity).getResultIntent().getStringExtra("error_message"));
    }

    @Test
    public void finishWithResultReturnsTheTransaction() {
        MainActivity activity = launch();
        Map<String, String> args = new HashMap<>();
        args.put("transaction_id", "tx-7");

        // Here the result code is RESULT_OK and only transaction_id is carried over.
        call(activity, HOST, "finish_with_result", args);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tx-7", shadowOf(activity).getResultIntent().getStringExtra("transaction_id"));
    }

    @Test
    public void toggleSecureFlagSetsAndClearsFlagSecure() {
        MainActivity activity = launch();

        // The argument is a bare Boolean, not a map. True sets FLAG_SECURE on the window and false
        // clears that one bit.
        call(activity, HOST, "toggleSecureFlag", true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        call(activity, HOST, "toggleSecureFlag", false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void infoReportsBatteryNetworkAndWifiSignal() {
        MainActivity activity = launch();
        Context app = RuntimeEnvironment.getApplication();
        // Battery, connection info and scan results are set on the shadows after launch, so the
        // host must read them when info is called, not when it starts.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 45);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        // The scan result shares the connection's BSSID. Its level of 5 differs from the
        // connection's RSSI of -50, and the expected signal is computed from -50.
        ScanResult scan = new ScanResult();
        scan.BSSID = "aa:bb:cc:dd:ee:ff";
        scan.level = 5;
        shadowOf(wifi).setScanResults(Arrays.asList(scan));

        Map<String, Object> result = (Map<String, Object>) call(activity, HOST, "info", null).result;

        // 45 comes straight from the battery capacity property. WIFI matches the Wi-Fi network
        // that the test app makes active on start.
        assertEquals(45, result.get("batteryLevel"));
        assertEquals("WIFI", result.get("networkType"));
        // Bucket 4 of 5 for -50 dBm, as a percent of the 5 buckets.
        assertEquals(WifiManager.calculateSignalLevel(-50, 5) * 100 / 5, result.get("networkSignal"));
    }

    @Test
    public void countryIsTheSimsCountry() {
        MainActivity activity = launch();
        // The SIM country is set after launch on the activity's telephony manager, so country is
        // read per call. The lowercase code comes back unchanged.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("mx");

        assertEquals("mx", call(activity, HOST, "country", null).result);
    }

    @Test
    public void openpayDeviceIdIs32HexWithAAtIndex12() {
        MainActivity activity = launch();

        // The arguments go as a two-element list, not a map. Only the format of the returned id is
        // checked, not its value.
        String id = (String) call(activity, HOST, "getOpenpayDeviceId", Arrays.asList("https://openpay.test", "m1")).result;

        assertTrue(id, id.matches("[0-9a-fA-F]{32}"));
        assertEquals('A', id.charAt(12));
    }

    @Test
    public void deviceIdProviderHandsThePageTheAndroidId() {
        MainActivity activity = launch();
        // The provider is built after ANDROID_ID is written, so it returns the settings value as
        // it stands at that moment.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        assertEquals("a1b2c3", new DeviceIdProvider(activity).getIdentifierForVendor());
    }

    @Test
    public void onlyKiwiappLinksReachDartAsDeepLink() {
        MainActivity activity = launch();

        // Both intents reach the running activity. The https link is dropped and only the app's
        // own link scheme is forwarded, which is why exactly one message is sent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.test/x")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kiwiapp://receipt/9")));

        // sentToDart lists, in order, what the host pushed to Dart on that channel.
        List<MethodCall> sent = dart(activity).sentToDart(HOST);
        assertEquals(1, sent.size());
        assertEquals("deepLink", sent.get(0).method);
        assertEquals("kiwiapp://receipt/9", sent.get(0).arguments);
    }

    @Test
    public void unknownHostMethodIsNotImplemented() {
        // A method name the host does not handle gets a not-implemented reply rather than an error
        // reply.
        assertTrue(call(launch(), HOST, "nope", null).notImplemented);
    }

    @Test
    public void chatInitStartAndVisitorInfo() {
        MainActivity activity = launch();
        Map<String, String> key = new HashMap<>();
        key.put("accountKey", "acc-1");

        // init with an accountKey sets up the chat library's process-wide instance, whose
        // providers the rest of the test reads.
        call(activity, CHAT, "init", key);
        assertNotNull(Chat.INSTANCE.providers());

        call(activity, CHAT, "startChat", null);
        // startChat opens the library's messaging screen as a plain activity start from the host.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), started.getComponent().getClassName());

        Map<String, String> visitor = new HashMap<>();
        visitor.put("name", "Ana");
        visitor.put("email", "ana@shop.test");
        visitor.put("note", "VIP");
        // A key that is not given, such as a phone number, stays null.
        call(activity, CHAT, "setVisitorInfo", visitor);
        VisitorInfo info = Chat.INSTANCE.providers().profileProvider().getVisitorInfo();
        assertEquals("Ana", info.getName());
        assertEquals("ana@shop.test", info.getEmail());
        assertNull(info.getPhoneNumber());
        assertEquals("VIP", Chat.INSTANCE.providers().profileProvider().getVisitorNote());

        // An empty map resets name and email to null, but the note set before survives.
        call(activity, CHAT, "setVisitorInfo", new HashMap<String, String>());
        info = Chat.INSTANCE.providers().profileProvider().getVisitorInfo();
        assertNull(info.getName());
        assertNull(info.getEmail());
        assertEquals("VIP", Chat.INSTANCE.providers().profileProvider().getVisitorNote());
    }
}
