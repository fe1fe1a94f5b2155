// Stand-in for Google's instance ID (a push service, not served): hands out one registration
// token per app installation and sender, kept in the app's preferences; like Google's, it is
// well over 50 characters long.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "|" + scope;
        String token = mPrefs.getString(key, null);
        if (token == null) {
            token = authorizedEntity + ":APA91b" + (UUID.randomUUID() + "" + UUID.randomUUID()).replace("-", "");
            mPrefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
