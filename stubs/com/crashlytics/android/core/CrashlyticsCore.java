// Stand-in for Crashlytics (a crash-reporting service, not served): keeps the user and the
// custom keys that a crash report would carry; nothing is sent.
package com.crashlytics.android.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashlyticsCore {
    private final Map<String, Object> keys = new ConcurrentHashMap<>();

    public void setLong(String key, long value) {
        keys.put(key, value);
    }

    public void setString(String key, String value) {
        if (value != null) {
            keys.put(key, value);
        }
    }

    public void setUserName(String name) {
        setString("user_name", name);
    }

    public void setUserEmail(String email) {
        setString("user_email", email);
    }

    public void setUserIdentifier(String identifier) {
        setString("user_identifier", identifier);
    }

    public Object getKey(String key) {
        return keys.get(key);
    }
}
