/*
 * Caches the server's global key/value settings, fetched asynchronously through Retrofit. Lookups
 * return null or a fallback until that fetch has succeeded.
 */
package com.draviria.merchant.app.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.Setting;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@Singleton
public class SettingsManager {

    private final Backend mBackend;
    /**
     * Null until a fetch succeeds. It is written from the Retrofit callback and read by
     * getSetting.
     */
    private List<Setting> mSettings;

    @Inject
    public SettingsManager(Backend backend) {
        mBackend = backend;
    }

    /**
     * Returns at once, before the fetch completes. Settings read right after this call may still
     * be missing.
     */
    public void Init() {
        Timber.i("Retrieving global settings...");

        mBackend.api().getSettings(new Callback<List<Setting>>() {
            @Override
            public void success(List<Setting> settings, Response response) {
                mSettings = settings;
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e(error, "Error retrieving global settings.");
            }
        });
    }

    /**
     * Linear scan that returns the value of the first entry whose key matches. A miss logs the
     * list size and returns null, as does an unfinished or failed fetch.
     */
    public @Nullable String getSetting(String key) {
        if (mSettings != null) {
            for (Setting setting : mSettings) {
                if (setting.key.equals(key))
                    return setting.value;
            }

            Timber.i("Global settings received from server (%s).", mSettings.size());
        } else {
            Timber.w("Cannot return setting, previous retrieval either failed or didn't happen.");
        }

        return null;
    }

    /**
     * Substitutes the fallback when the key is absent or the settings are not loaded yet.
     */
    public @NonNull String getSetting(String key, String fallback) {
        String val = getSetting(key);

        return (val != null) ? val : fallback;
    }

}
