package com.draviria.merchant.app.onboarding;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

public class WebClient extends WebViewClient {

    private Context mContext;

    public WebClient(Context context) {
        this.mContext = context;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        InputStream stream = inputStreamForAndroidResource(url);
        if (stream != null) {
            // The response carries only the stream, with null passed for both MIME type and
            // encoding.
            return new WebResourceResponse(null, null, stream);
        }

        return super.shouldInterceptRequest(view, url);
    }

    private InputStream inputStreamForAndroidResource(String url) {
        String ANDROID_ASSETS = "file:///android_asset/";

        if (url.startsWith(ANDROID_ASSETS)) {
            // replaceFirst treats the prefix as a regular expression. It contains no
            // metacharacters, so it matches literally.
            String path = url.replaceFirst(ANDROID_ASSETS, "");
            try {
                AssetManager assets = mContext.getAssets();
                Uri uri = Uri.parse(path);
                return assets.open(uri.getPath(), AssetManager.ACCESS_STREAMING);
            } catch (IOException e) { } }

        return null; }
}
