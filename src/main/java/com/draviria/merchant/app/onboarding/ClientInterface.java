/*
 * Lets scripts in a web page close the activity it was built with, by calling close().
 */
package com.draviria.merchant.app.onboarding;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class ClientInterface {
    final Activity mActivity;

    ClientInterface(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void close() {
        mActivity.finish();
    }

}
