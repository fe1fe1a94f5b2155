/*
 * Reads the host app's display label and version name once, from the Context and its
 * PackageManager, and serves them through getters and a "name vVersion" string.
 */
package com.draviria.mit.sdk.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import timber.log.Timber;

public class AppInfo {
    private final String mName;
    private final String mVersion;

    public AppInfo(Context context) {
        // A labelRes of 0 means the label is not a string resource, so it is loaded through the
        // PackageManager; otherwise the resource is resolved in the current locale.
        @SuppressWarnings("deprecation")
        int stringId = context.getApplicationInfo().labelRes;

        mName = stringId == 0
                ? context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()
                : context.getString(stringId);
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w("Error obtaining package info for %s.", context.getPackageName());
        }
        // A failed package lookup leaves pInfo null, so the version becomes the literal
        // "<unknown>".
        mVersion = pInfo == null ? "<unknown>" : pInfo.versionName;
    }

    public String getName() {
        return mName;
    }

    public String getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return String.format("%s v%s", mName, mVersion);
    }
}
