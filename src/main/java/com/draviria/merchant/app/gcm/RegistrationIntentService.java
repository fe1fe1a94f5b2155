/*
 * Obtains a GCM registration token on a background IntentService thread. It stores the token in
 * the shared GoogleCloudMessagingManager, sends it to the backend asynchronously, and hands it to
 * Smooch. Any failure in these steps, including one thrown while building the backend request, is
 * logged and recorded as the manager's error. A later asynchronous backend failure is recorded the
 * same way.
 */
package com.draviria.merchant.app.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.GcmToken;

import io.smooch.core.Smooch;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject Backend mBackend;
    @Inject GoogleCloudMessagingManager mGoogleCloudMessagingManager;

    public RegistrationIntentService() {
        // TAG names the IntentService worker thread and also serves as the lock below.
        super(TAG);
        // Fields are injected in the constructor so they are ready before onHandleIntent runs.
        App.component().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // TAG is a static final String, so every instance locks the same object. Concurrent
            // token fetches are serialised.
            synchronized (TAG) {

                InstanceID instanceID = InstanceID.getInstance(this);
                // The sender id comes from resources. InstanceID.getToken blocks, which is why
                // this runs on the IntentService worker thread.
                String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        "GCM", null);
                // The token is stored before the backend call, so the manager reports registered
                // even if the backend later fails and setError is applied.
                mGoogleCloudMessagingManager.setToken(token);

                sendRegistrationToServer(token);
                Smooch.setGoogleCloudMessagingToken(token);
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to complete token refresh");
            mGoogleCloudMessagingManager.setError(e);
        }
    }

    private void sendRegistrationToServer(String token) {
        // The second GcmToken argument is the token's first 50 characters. A token shorter than 50
        // throws here, before any request is made, and the outer catch records it. The request
        // itself completes asynchronously through the callback.
        mBackend.api().sendGcmToken(new GcmToken(token, token.substring(0, 50)), new Callback<GcmToken>() {
            @Override
            public void success(GcmToken gcmToken, Response response) {
                Timber.i("Successfully registered GCM token on backend.");
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(new Throwable("Failed registering GCM token on backend.", error),
                        "Failed registering GCM token on backend.");
                // Runs after onHandleIntent has returned, so this error can overwrite a token that
                // setToken already stored as registered.
                mGoogleCloudMessagingManager.setError(error);
            }
        });
    }
}
