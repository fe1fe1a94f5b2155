/*
 * Builds a snapshot of the device in one constructor pass and holds each value in a final field,
 * so a new instance is needed to see changes. It reads a random identifier kept in private
 * SharedPreferences, the model name, the OS release, the battery level, the active network type,
 * the Wi-Fi signal strength and the line-one phone number. The network type is read before the
 * signal strength because the strength lookup runs only when that type is "WIFI".
 */
package com.draviria.mit.sdk.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;

import timber.log.Timber;

public class DeviceInfo {
    private static final String PREFS_NAME = DeviceInfo.class.getName() + ".DEVICE";
    private static final String PREF_DEVICE_ID = DeviceInfo.class.getName() + ".DEVICE_ID";

    private final String mSerial;
    private final String mModel;
    private final String mOsName;
    private final String mOsVersion;
    private final String mPhoneNumber;
    private final int mBatteryLevel;
    private final String mSignalType;
    private final int mSignalStrength;

    public DeviceInfo(Context context) {
        this.mOsName = "Android";
        String phoneNumber;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = settings.getString(PREF_DEVICE_ID, null);
        // The identifier is generated only on first use. Later constructions read the stored
        // value, so it stays the same until app data is cleared.
        if (deviceId == null) {
            // A 100-bit random BigInteger is below 2^100, about 1.27e30, so its decimal form has
            // up to 31 digits; the first 20 are kept.
            deviceId = new BigInteger(100, new SecureRandom()).toString().substring(0, 20);

            SharedPreferences.Editor editor = settings.edit();
            editor.putString(PREF_DEVICE_ID, deviceId);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so the constructor does not wait on storage.
            editor.apply();
        }
        this.mSerial = deviceId;
        this.mModel = obtainModelName();
        this.mOsVersion = Build.VERSION.RELEASE;
        this.mBatteryLevel = obtainBatteryLevel(context);
        this.mSignalType = obtainNetwork(context);
        this.mSignalStrength = obtainSignalStrength(context, mSignalType);
        // Any exception from the telephony query, such as a missing permission, is logged and the
        // number becomes "unknown".
        try {
            phoneNumber = tm.getLine1Number();
        } catch (Exception e) {
            Timber.e(e, "Error retrieving phone number.");
            phoneNumber = "unknown";
        }
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Adds the manufacturer only if the model does not already contain it (case-sensitive). With
     * manufacturer "M1", model "M1 Z" stays "M1 Z", and model "Z" becomes "M1 Z".
     */
    private static String obtainModelName() {
        if (Build.MODEL.contains(Build.MANUFACTURER)) {
            return Build.MODEL;
        } else {
            return String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        }
    }

    private static int obtainBatteryLevel(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns the last such
        // Intent without subscribing to later ones.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int level = 0;
        if (batteryStatus != null) {
            // The EXTRA_LEVEL value is returned unchanged; a missing extra (-1) and a missing
            // sticky Intent both yield 0.
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            if (level == -1) {
                level = 0;
            }
        }
        return level;
    }

    /**
     * Returns 0 unless the type is "WIFI", Wi-Fi is enabled, scan results are readable and one of
     * them has the connected BSSID. In that case the RSSI bucket 0 to 4 maps to 0, 20, 40, 60 or
     * 80.
     */
    private static int obtainSignalStrength(Context context, String signalType) {
        int result = 0;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            int wifiState = wm.getWifiState();
            if (signalType.equals("WIFI") && (wifiState == WifiManager.WIFI_STATE_ENABLED)) {
                List<ScanResult> scanResults;
                try {
                    scanResults = wm.getScanResults();
                    if (scanResults == null) {
                        return result;
                    }
                } catch (SecurityException e) {
                    Timber.e(e, "Error retrieving signal strength (no permission).");
                    return result;
                }

                for (ScanResult scanResult : scanResults) {
                    if (scanResult.BSSID.equals(wm.getConnectionInfo().getBSSID())) {
                        // Worked example: 5 levels with bucket 3 gives 100 * 3 / 5 = 60.
                        int levels = 5;
                        // Multiplying before dividing keeps integer steps: 100 * 4 / 5 = 80,
                        // whereas 100 * (4 / 5) would be 0.
                        result = 100 * WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(),
                                levels) / levels;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Gives "WIFI" for a connected Wi-Fi network and the subtype name for a mobile one. It gives
     * "UNKNOWN" when nothing is connected or the type is neither.
     */
    private static String obtainNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info;
                info = cm.getActiveNetworkInfo();
                return info.getSubtypeName();
            }
        }
        return "UNKNOWN";
    }

    public String getSerial() {
        return mSerial;
    }

    public String getModel() {
        return mModel;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getOsName() {
        return mOsName;
    }

    public String getOs() {
        return String.format("%s v%s", mOsName, mOsVersion);
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public int getSignalStrength() {
        return mSignalStrength;
    }

    public String getSignalType() {
        return mSignalType;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public String toString() {
        return String.format("IMEI: %s, MODEL: %s, VERSION: %s", mSerial, mModel, mOsVersion);
    }
}
