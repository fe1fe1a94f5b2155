package com.draviria.merchant.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app as the tests start it (robolectric.properties): the device is first put on Wi-Fi, as a
 * phone in a shop is; Robolectric's default mobile network has no subtype name, which no phone
 * reports and the payment SDK reads when the app starts.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        super.onCreate();
    }
}
