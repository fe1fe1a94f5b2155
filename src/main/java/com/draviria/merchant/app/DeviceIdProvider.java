/*
 * Hands the device's Android ID to WebView page scripts, reading it afresh from the activity's
 * content resolver on each call.
 */
package com.draviria.merchant.app;

import android.app.Activity;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceIdProvider {

    private final Activity activity;

    public DeviceIdProvider(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
    }

    @JavascriptInterface
    public final String getIdentifierForVendor() {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Throws instead of returning null if the setting is absent.
        Intrinsics.checkNotNullExpressionValue(androidId, "Settings.Secure.getStrin\u2026ntResolver, \"android_id\")");

        return androidId;
    }
}
