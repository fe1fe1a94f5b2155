package com.draviria.merchant.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import butterknife.internal.DebouncingOnClickListener;
import com.draviria.mit.sdk.dongle.DongleController;
import com.squareup.okhttp.ConnectionPool;
import de.greenrobot.event.EventBus;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import timber.log.Timber;

/**
 * The app as the tests start it (robolectric.properties): the device is first put on Wi-Fi, as a
 * phone in a shop is; Robolectric's default mobile network has no subtype name, which no phone
 * reports and the payment SDK reads when the app starts. Its back camera reports the focus modes
 * that every camera reports (Robolectric's reports none). Each test gets a fresh app: the
 * process-wide event bus, the card reader, ButterKnife's click debouncer and the log trees start
 * anew too (App plants its log file's tree once per start), and no pooled HTTP connection to an
 * earlier test's server (same port, now closed) is reused.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera camera = Camera.open();
        shadowOf(camera.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO);
        camera.release();
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DongleController.class, "sDongleController", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ConnectionPool.getDefault().evictAll();
        Timber.uprootAll();
        super.onCreate();
    }
}
