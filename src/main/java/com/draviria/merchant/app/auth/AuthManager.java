/*
 * Keeps the signed-in Google account and its OAuth access token, and fetches a Google+ profile and
 * an IP-based location over HTTP. The account email is stored in private SharedPreferences and
 * announced on the EventBus as a sticky AuthStatusChangedEvent when the manager is built. login
 * and getToken(listener) queue AuthTokenListeners in one shared list, and only the call that makes
 * the list non-empty starts work. That call goes through the account picker when no email is
 * known, then RetrieveTokenTask, whose result reaches every queued listener through tokenSuccess
 * or tokenFailure, both of which empty the list. UI steps such as the picker or recovery dialogs
 * are requested by posting events for an activity to handle.
 */
package com.draviria.merchant.app.auth;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.model.Location;
import com.draviria.merchant.app.auth.model.Person;
import com.draviria.merchant.app.backend.transport.LoggingInterceptor;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.GenericResultListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import io.smooch.core.Smooch;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class AuthManager {

    /**
     * Preferences file that holds only the account email.
     */
    private static final String PREFS_NAME = "com.draviria.merchant.app.auth.AUTH";
    private static final String PREF_EMAIL = "email";
    /**
     * Passed to GoogleAuthUtil.getToken; the oauth2: prefix asks for an OAuth 2 access token for
     * the listed scope.
     */
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.me";


    /**
     * Request codes sent with the UI requests posted on the bus; the recovery code serves both the
     * Play Services dialog and the user-recoverable auth intent.
     */
    private static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    private static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1001;


    /**
     * Given to listeners when the user cancels the account picker or a recovery step.
     */
    public static class UserAbortedException extends Exception {}
    /**
     * Reported when GoogleAuthUtil returns null instead of a token.
     */
    public static class NoTokenReceivedException extends Exception {}


    private final Context mContext;
    private final EventBus mBus;

    /**
     * Null means logged out; getToken and the token task need it set.
     */
    private String mEmail;
    /**
     * Cached access token, reused only while younger than TOKEN_LIFETIME measured from
     * mTokenReceived.
     */
    private String mToken;

    /**
     * Time in milliseconds when mToken was stored; reset to 0 on logout.
     */
    private long mTokenReceived;
    /**
     * A token stored at 10,000 ms is reused while the clock reads below 3,610,000 ms; from then on
     * it is fetched again.
     */
    private static final long TOKEN_LIFETIME = 1000 * 60 * 60; // 1 hour

    /**
     * Listeners waiting for the pending token; a non-empty list means a retrieval is running.
     * Access is guarded by synchronizing on the list itself.
     */
    private final List<AuthTokenListener> mTokenListeners = new LinkedList<>();


    /**
     * Restores the saved email so a login survives restarts, and posts a sticky event so
     * subscribers that register later still get the current state.
     */
    @Inject
    public AuthManager(Context context, EventBus bus) {
        mContext = context;
        mBus = bus;

        final SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEmail = settings.getString(PREF_EMAIL, null);

        // Announce current login state.
        mBus.postSticky(new AuthStatusChangedEvent(mEmail != null, mEmail));
    }


    public void login(AuthTokenListener listener) {

        final boolean isFirst;

        // Adding and checking the size under one lock keeps two concurrent callers from both
        // seeing themselves as first.
        synchronized (mTokenListeners) {
            mTokenListeners.add(listener);
            isFirst = mTokenListeners.size() == 1;
        }

        if (!isFirst) {
            // Operation is already running, aborting.
            Timber.d("Aborting login, operation already running (%d).", mTokenListeners.size());
            return;
        }

        // With a saved email the picker is skipped and the token is fetched directly.
        if (mEmail != null) {

            Timber.d("Known email <%s>, skipping account picker.", mEmail);
            retrieveToken();

        } else {

            final String[] accountTypes = new String[] { "com.google" };
            // Picker intent restricted to accounts of type com.google.
            final Intent intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes, false, null, null, null, null);
            // Runs when the activity that launched the picker forwards its result.
            final BaseActivity.ActivityResultListener resultListener = new BaseActivity.ActivityResultListener() {
                @Override
                public void onResultReceived(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {

                        // The chosen name must be stored before retrieveToken, since the token
                        // task reads mEmail.
                        persistEmail(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));

                        Timber.d("User selected email <%s>, starting token retrieval.", mEmail);
                        retrieveToken();

                    } else if (resultCode == Activity.RESULT_CANCELED) {

                        Toast.makeText(mContext, R.string.auth_pick_account, Toast.LENGTH_LONG).show();

                        Timber.d("User canceled account picker.");
                        // Fails and clears every queued listener, so a later login can start
                        // afresh.
                        tokenFailure(new UserAbortedException());
                    }
                }
            };
            // The picker has to be started from an activity, so the request and its result
            // listener are posted for one to handle.
            mBus.post(new BaseActivity.StartActivityForResultRequest(intent, REQUEST_CODE_PICK_ACCOUNT, resultListener));
        }
    }


    /**
     * Gives the listener a token: at once on the caller's thread when the cache is fresh,
     * otherwise by joining the queue. Throws when logged out.
     */
    public void getToken(AuthTokenListener listener) {

        if (mEmail == null) {
            throw new IllegalStateException("Cannot obtain token when logged out. ");
        }

        // With mTokenReceived 1,000 and now 3,000,000 the age is 2,999,000, below 3,600,000, so
        // the cached token goes straight to the listener.
        if (mToken != null && System.currentTimeMillis() - mTokenReceived < TOKEN_LIFETIME) {

            // Return valid token immediately.
            listener.onTokenReceived(mEmail, mToken);

        } else {

            final boolean isFirst;

            // Same first-caller check as login; later callers just wait for the running
            // retrieval's result.
            synchronized (mTokenListeners) {
                mTokenListeners.add(listener);
                isFirst = mTokenListeners.size() == 1;
            }

            if (isFirst) {
                // Request first token, wait for callback.
                retrieveToken();
            }
        }
    }


    /**
     * Blocking variant for worker threads. When the cache is stale it asks GoogleAuthUtil
     * directly, leaves mToken and mTokenReceived unchanged, and lets its exceptions reach the
     * caller.
     */
    public String getToken() throws GoogleAuthException, IOException {

        if (mEmail == null)
            throw new IllegalStateException("Cannot obtain token when logged out.");

        // GoogleAuthUtil.getToken blocks on I/O, so a call from the main thread is refused up
        // front.
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new IllegalStateException("Must not run on main thread.");

        String retVal;

        if (mToken == null || System.currentTimeMillis() - mTokenReceived >= TOKEN_LIFETIME) {
            Timber.d("Need new Google access token, retrieving...");
            retVal = GoogleAuthUtil.getToken(mContext, mEmail, SCOPE);
        } else {

            Timber.d("Returning still valid Google access token.");
            retVal = mToken;
        }
        return retVal;
    }


    /**
     * Login state rests on the email alone; no token needs to be held.
     */
    public boolean isLogged() {
        return mEmail != null;
    }


    /**
     * Invalidates the cached token in the background, forgets the email in preferences and memory,
     * and logs out of Smooch.
     */
    public void logout() {

        if (mToken != null) {
            // The task keeps its own copy of the token because mToken is nulled right after.
            new ClearTokenTask(mToken).execute();
        }

        final SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        // Putting null removes the key, so the next construction reads a null email.
        editor.putString(PREF_EMAIL, null);

        editor.apply();

        mEmail = null;
        mToken = null;
        mTokenReceived = 0;

        Smooch.logout();
    }


    /**
     * Retrieve user profile from their G+ card.
     */
    public void retrieveProfile(String token, final GenericListener<Person, Exception> callback) {
        // A new client per call; the token travels in the query string, and the result arrives on
        // OkHttp's callback thread, not the caller's.
        final OkHttpClient client = new OkHttpClient();
        final Gson gson = new Gson();

        final Request request = new Request.Builder()
                .url("https://www.googleapis.com/plus/v1/people/me?access_token=" + token)
                .build();

        Timber.i("Retrieving G+ profile..");

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {

                // Non-2xx codes become a plain Exception carrying the status code; the body is
                // closed here because nothing is parsed.
                if (!response.isSuccessful()) {
                    // Response code unsuccessful.
                    final Exception e = new Exception("Error retrieving G+ profile: " + response.code());
                    Timber.e(e, "Response unsuccessful.");
                    callback.onFailure(e);
                    response.body().close();
                } else {
                    try {
                        // Gson reads the body stream straight into Person.
                        final Person person = gson.fromJson(response.body().charStream(), Person.class);
                        Timber.i("Successfully retrieved profile for \"%s\".", person.displayName);
                        callback.onSuccess(person);

                    } catch (JsonIOException e) {
                        Timber.e(e, "Error reading stream.");
                        callback.onFailure(e);
                    } catch (JsonSyntaxException e) {
                        Timber.e(e, "Error parsing json.");
                        callback.onFailure(e);
                    } catch (IOException e) {
                        Timber.e(e, "Error reading data.");
                        callback.onFailure(e);
                    } finally {
                        // Closing in finally releases the response whether parsing succeeded or
                        // threw.
                        response.body().close();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Called for transport failures, where there is no response to close.
                Timber.e(e, "Unexpected response while retrieving user profile from Google.");
                callback.onFailure(e);
            }
        });
    }


    /**
     * Retrieves location information from user's IP address.
     */
    public void retrieveLocationFromIp(final GenericResultListener<Location, Exception> callback) {
        // Same flow as retrieveProfile, but results go through one onResult(value, error) call:
        // errors as (null, e), success as (location, null), where location is null when Gson meets
        // an empty body.
        final OkHttpClient client = new OkHttpClient();
        final Gson gson = new Gson();

        final Request request = new Request.Builder()
                .url("http://ip-api.com/json/")
                .build();

        Timber.i("Retrieving location from IP..");

        // The interceptor is added to this call's own client, so logging covers only this request.
        client.interceptors().add(new LoggingInterceptor());

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {

                if (!response.isSuccessful()) {
                    // Response code unsuccessful.
                    final Exception e = new Exception("Response unsuccessful: " + response.code());
                    Timber.w(e, "Could not retrieve location from IP.");
                    callback.onResult(null, e);
                    response.body().close();
                } else {
                    try {
                        final Location location = gson.fromJson(response.body().charStream(), Location.class);
                        if (location != null) {
                            Timber.i("Successfully retrieved location for %s.", location.query);

                        } else {
                            Timber.i("Received null object for location.");
                        }
                        callback.onResult(location, null);

                    } catch (JsonIOException e) {
                        Timber.w(new Throwable("Error reading stream from ip-api.com.", e), "Error reading stream.");
                        callback.onResult(null, e);
                    } catch (JsonSyntaxException e) {
                        Timber.w(new Throwable("Error parsing JSON from ip-api.com.", e), "Error parsing json.");
                        callback.onResult(null, e);
                    } catch (IOException | IllegalStateException e) {
                        Timber.w(new Throwable("Error reading data from ip-api.com.", e), "Error reading data.");
                        callback.onResult(null, e);
                    } finally {
                        response.body().close();
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Timber.w(new Throwable("Unexpected response while retrieving location from IP.", e),
                    "Unexpected response while retrieving location from IP.");
                callback.onResult(null, e);
            }
        });
    }


    /**
     * Shared entry point for both login paths and for recovery retries; the fetch itself runs on a
     * worker thread.
     */
    private void retrieveToken() {
        // When offline, the queued listeners are dropped without either callback.
        if (isDeviceOnline()) {

            new RetrieveTokenTask().execute();
        } else {

            Timber.d("Device offline, aborting");
            Toast.makeText(mContext, R.string.auth_not_online, Toast.LENGTH_LONG).show();
            // Aborted: the waiting listeners are dropped so a later login starts a new retrieval.
            mTokenListeners.clear();
        }
    }


    /**
     * The field is set before the asynchronous write, so code in this process sees the email at
     * once.
     */
    private void persistEmail(String email) {

        mEmail = email;

        final SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_EMAIL, email);

        editor.apply();
    }


    public boolean isDeviceOnline() {
        final ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null active network counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * The token and timestamp are cached before notifying, so a getToken call made from inside a
     * listener finds a fresh token.
     */
    private void tokenSuccess(String token) {

        mToken = token;
        mTokenReceived = System.currentTimeMillis();

        // A listener queued by another thread during notification blocks until the list is
        // cleared, then finds itself first and starts a new retrieval.
        synchronized (mTokenListeners) {
            // Announce each of the listeners.
            Timber.d("Announcing to %d listener(s)...", mTokenListeners.size());
            for (final AuthTokenListener listener: mTokenListeners) {
                listener.onTokenReceived(mEmail, mToken);
            }

            try {
                mTokenListeners.clear();
            } catch (Exception e) {
                Timber.e(e, "Error clearing list of token callbacks.");
            }
        }
    }


    /**
     * Error counterpart of tokenSuccess; the cached token is left as it was.
     */
    private void tokenFailure(Exception e) {
        synchronized (mTokenListeners) {
            for (final AuthTokenListener listener: mTokenListeners) {
                listener.onFailure(e);
            }

            try {
                mTokenListeners.clear();
            } catch (Exception e2) {
                Timber.e(e2, "Error clearing list of token callbacks.");
            }
        }
    }


    /**
     * Fetches a token for mEmail in the background. When Play Services or the user can recover, a
     * UI request goes over the bus and the queued listeners keep waiting. mRecover then retries
     * when the recovery succeeded, and otherwise fails the queued listeners.
     */
    private class RetrieveTokenTask extends AsyncTask<Void, Void, Void> {

        /**
         * On RESULT_OK a new task is started; the list is still non-empty, so the waiting
         * listeners get that task's result.
         */
        private final BaseActivity.ActivityResultListener mRecover = new BaseActivity.ActivityResultListener() {
            @Override
            public void onResultReceived(int resultCode, Intent data) {

                Timber.i("Recover with result code %d.", resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    retrieveToken();
                } else {
                    tokenFailure(new UserAbortedException());
                }
            }
        };


        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Blocking call, allowed because doInBackground runs on a worker thread.
                final String token = GoogleAuthUtil.getToken(mContext, mEmail, SCOPE);

                if (token == null) {

                    Timber.e(new NoTokenReceivedException(), "No token received.");
                    tokenFailure(new NoTokenReceivedException());
                } else {

                    Timber.d("Token received.");
                    // Listeners are therefore called on the worker thread, not the main thread.
                    tokenSuccess(token);
                }

            } catch (GooglePlayServicesAvailabilityException playEx) {

                // Listeners stay queued while the dialog is shown; its result comes back through
                // mRecover.
                final int statusCode = playEx.getConnectionStatusCode();
                mBus.post(new BaseActivity.ShowPlayServicesErrorDialogRequest(statusCode, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR, mRecover));

            } catch (UserRecoverableAuthException userRecoverableException) {

                // The exception carries an intent the user has to complete in an activity; its
                // result also returns through mRecover.
                mBus.post(new BaseActivity.StartActivityForResultRequest(userRecoverableException.getIntent(), REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR, mRecover));

            } catch (GoogleAuthException fatalException) {

                // Fatal error.
                // NOTE Remember that you need to add Certificate SHA1 fingerprint in Developer's Console.
                tokenFailure(fatalException);
                // Only auth errors not matched by the two subclasses caught above reach this
                // branch.
                Timber.e(fatalException, "Fatal exception while retrieving token. Certificate SHA-1 added to Developer Console?");

            } catch (IOException transientEx) {

                // Network errors fail every waiting listener; no retry is made.
                tokenFailure(transientEx);
                Timber.w(transientEx, "Could not retrieve token due to network error.");
            }
            return null;
        }
    }


    /**
     * Invalidates a token through GoogleAuthUtil off the main thread; errors are only logged,
     * since logout has already forgotten the token.
     */
    private class ClearTokenTask extends AsyncTask<Void, Void, Void> {

        /**
         * Shadows the outer field, so the token cleared is the one captured at logout rather than
         * the outer field, which is null by then.
         */
        private final String mToken;

        ClearTokenTask(String token) {
            mToken = token;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                GoogleAuthUtil.clearToken(mContext, mToken);
                Timber.i("Auth token cleared.");
            } catch (GooglePlayServicesAvailabilityException playEx) {

                int statusCode = playEx.getConnectionStatusCode();
                Timber.e(playEx, "Play service not available: %d", statusCode);
            } catch (GoogleAuthException | IOException e) {

                // Don't care about errors.
                Timber.e(e, "Fatal exception while clearing token.");
            }
            return null;
        }
    }


    /**
     * Null when logged out.
     */
    public String getEmail() {
        return mEmail;
    }


    /**
     * Moves an email saved in the older preferences file into PREFS_NAME and returns true only
     * when one was found; a second run finds nothing and returns false.
     */
    public boolean migrateFromV1() {

        boolean retVal = false;

        // Check if migration needed (from v1 to v2).
        final SharedPreferences settings = mContext.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        final String email = settings.getString("user_google_email", null);

        if (email != null) {
            Timber.i("Looks like we've got email <%s> from a v1!", email);
            persistEmail(email);
            retVal = true;

            final SharedPreferences.Editor editor = settings.edit();
            // Clearing the whole old file makes later calls find no email.
            editor.clear();
            editor.apply();
        }

        return retVal;
    }
}
