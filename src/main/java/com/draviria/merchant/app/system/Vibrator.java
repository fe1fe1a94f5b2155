/*
 * Gives short haptic feedback through the platform vibrator service. tap and barcodeFound are
 * fixed-length shortcuts to vibrate, which does nothing on devices without vibration hardware.
 */
package com.draviria.merchant.app.system;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class Vibrator {
    /**
     * Durations are in milliseconds, the unit android.os.Vibrator.vibrate takes: a 60 ms pulse for
     * taps and 300 ms for a found barcode.
     */
    private static final int DURATION_TAP = 60;
    private static final int DURATION_BARCODE_FOUND = 300;

    private android.os.Vibrator mVibrator;

    @Inject
    public Vibrator(Context context) {
        mVibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (!mVibrator.hasVibrator()) {
            Timber.w("No vibrator found. No force-feedback for buttons.");
        } else {
            Timber.d("Vibrator detected and activated.");
        }
    }

    /**
     * Vibrates when button pressed.
     */
    public void tap() {
        vibrate(DURATION_TAP);
    }

    /**
     * Vibrates when barcode found.
     */
    public void barcodeFound() {
        vibrate(DURATION_BARCODE_FOUND);
    }

    /**
     * Generic vibration method.
     *
     * @param duration The duration of the vibration.
     */
    public void vibrate(int duration) {
        // Checked on every call, so callers never need to test for hardware; the constructor's
        // check only logs.
        if (mVibrator.hasVibrator()) {
            mVibrator.vibrate(duration);
        }
    }
}
