// Stand-in for Crashlytics (a crash-reporting service, not served): holds the core whose user
// and custom keys the app sets.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    public final CrashlyticsCore core = new CrashlyticsCore();
}
