/*
 * Wraps the telephony service to report the device's own line number, turning a missing or empty
 * value into null so callers need only one check.
 */
package com.draviria.merchant.app.system;

import android.telephony.TelephonyManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Device {
    private final TelephonyManager mTelephonyManager;

    @Inject
    public Device(TelephonyManager telephonyManager) {
        mTelephonyManager = telephonyManager;
    }

    public String getPhoneNumber() {
        String phoneNumber = mTelephonyManager.getLine1Number();
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            phoneNumber = null;
        }
        return phoneNumber;
    }
}
