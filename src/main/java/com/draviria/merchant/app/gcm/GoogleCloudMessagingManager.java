/*
 * Tracks this app's GCM registration state. register checks Google Play services on the given
 * activity and, while no token is held, starts RegistrationIntentService, which later reports back
 * through setToken or setError. The token and the last error are shared fields. isRegistered needs
 * a token and no error, and setToken clears any earlier error. If Play services are unavailable, a
 * user-recoverable problem shows the platform error dialog and skips registration; any other
 * result throws to the caller.
 */
package com.draviria.merchant.app.gcm;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class GoogleCloudMessagingManager {

    /**
     * Request code handed to the Play services error dialog, so the dialog's outcome returns to
     * the activity's onActivityResult under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Stays null until the registration service delivers its first token. Once set, it is never
     * cleared here.
     */
    private String mToken;
    /**
     * The last registration failure. It is cleared only by a later setToken.
     */
    private Exception mError;

    @Inject
    public GoogleCloudMessagingManager() {}

    public void register(Activity activity) throws GooglePlayServicesNotAvailableException {
        // The check is on the token alone. If a token exists and setError is called afterwards,
        // register will not start the service again, even though isRegistered is then false.
        if (mToken == null && checkPlayServices(activity)) {
            activity.startService(new Intent(activity, RegistrationIntentService.class));
        }
    }

    /**
     * Called by RegistrationIntentService on its worker thread once a token is obtained. Replacing
     * the token also wipes any stale error.
     */
    void setToken(String token) {
        Timber.i("Received new GCM registration token: %s", token);
        mToken = token;
        mError = null;
    }

    public boolean isRegistered() {
        return mToken != null && mError == null;
    }

    /**
     * Leaves the token in place, so a manager that had a token reports hasError true and
     * isRegistered false together.
     */
    void setError(Exception error) {
        mError = error;
    }

    public boolean hasError() {
        return mError != null;
    }

    public Exception getError() {
        return mError;
    }

    private boolean checkPlayServices(Activity activity)
            throws GooglePlayServicesNotAvailableException {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Any code other than SUCCESS means registration cannot go ahead in this call.
        if (resultCode != ConnectionResult.SUCCESS) {
            // Recoverable codes, for example an outdated Play services install, get the platform's
            // resolution dialog instead of an exception.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil
                        .getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                throw new GooglePlayServicesNotAvailableException(2);
            }
            // Reached only after the dialog was shown, so register quietly skips starting the
            // service this time.
            return false;
        }
        return true;
    }

}
