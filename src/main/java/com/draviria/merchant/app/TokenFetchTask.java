/*
 * Fetches a Google OAuth token for an account name on a background thread and answers a Flutter
 * method call with it. Failures are reported to the result on the UI thread and make the task
 * return null. On success a stored email entry is cleared, and onPostExecute adds the token to the
 * caller's map under "gToken" before replying.
 */
package com.draviria.merchant.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

final class TokenFetchTask extends AsyncTask<String, Void, String> {

    private final Activity activity;

    private final MethodChannel.Result result;

    /**
     * Must be mutable, since the token is written into it.
     */
    private final Map<String, Object> data;

    public TokenFetchTask(Activity context, MethodChannel.Result result, Map<String, Object> data) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(result, "result");

        Intrinsics.checkNotNullParameter(data, "data");

        this.activity = context;
        this.result = result;
        this.data = data;
    }

    @Override
    protected String doInBackground(String[] params) {
        Intrinsics.checkNotNullParameter(params, "params");

        // The "oauth2:" prefix followed by space-separated scope URLs is the scope format
        // GoogleAuthUtil accepts; here it asks for profile and email access.
        String scopes = "oauth2:" + "https://www.googleapis.com/auth/userinfo.profile" + " " + "https://www.googleapis.com/auth/userinfo.email";

        // Precondition: execute is called with the account name as its first argument.
        String account = params[0];
        String token = null;

        try {
            token = GoogleAuthUtil.getToken(activity, account, scopes);

            SharedPreferences preferences = activity.getSharedPreferences("com.draviria.merchant.app.auth.AUTH", Context.MODE_PRIVATE);
            preferences.edit().remove("email").apply();
        } catch (final IOException e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    result.error("NO_NETWORK", e.getMessage(), null);
                }
            });
        } catch (final UserRecoverableAuthException e) {
            // Let the user resolve the auth problem (e.g. grant consent) in the provided activity
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // No reply is sent to the result on this path, so this task leaves the method
                    // call unanswered.
                    activity.startActivityForResult(e.getIntent(), 123987);
                }
            });
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    result.error("GOOGLE_ERROR", e.getMessage(), null);
                }
            });
        }

        return token;
    }

    @Override
    protected void onPostExecute(String token) {
        super.onPostExecute(token);

        // A null token means an error was already reported or a recovery screen was started, so
        // nothing more is sent.
        if (token != null) {
            data.put("gToken", token);
            result.success(data);
        }
    }
}
