/*
 * Bridges a page's file input to the system file chooser. onShowFileChooser keeps the page's
 * callback and starts the chooser activity. The hosting activity must pass its results to
 * onActivityResult, which hands the chosen files back and clears the callback, so at most one
 * callback is pending.
 */
package com.draviria.merchant.app.onboarding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets the onboarding page pick files: a file input opens the system chooser, and the chosen
 * file comes back to the page through onActivityResult.
 */
public class ChromeClient extends WebChromeClient {

    static final int FILE_CHOOSER_REQUEST = 4711;

    private final Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public ChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser that is still pending gets null, meaning nothing was picked, before the new
        // callback replaces it.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        try {
            mActivity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // Returning false with the callback dropped tells WebView the request was not handled.
            mFilePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || mFilePathCallback == null) {
            return;
        }
        mFilePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        mFilePathCallback = null;
    }
}
