/*
 * Runs merchant onboarding around a web view. A started flag, restored from saved state, chooses
 * whether an info panel or the web view is shown. On creation it fetches an auth token on a
 * background thread, then loads the registration page on the main thread, adding an Authorization
 * header when the token is non-empty. The start button asks the backend for a nonce and hands a
 * nonce login URL to an ACTION_VIEW intent. The web view gets JavaScript, an asset-serving client,
 * a chrome client that also receives activity results, and a script bridge that can close the
 * activity.
 */
package com.draviria.merchant.app.onboarding;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.BackendConfig;
import com.draviria.merchant.app.backend.models.MerchantNonce;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.Tracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class OnboardingActivity extends BaseActivity {

	private static final String STATE_STARTED = "started";

	@Inject
	Backend mBackend;

	@Inject
	BackendConfig mBackendConfig;

	@Inject
	Tracker mTracker;

	@InjectView(R.id.web_view)
	WebView mWebView;

	@InjectView(R.id.info_view)
	View mInfoView;

	/**
	 * The chrome client is created together with the activity, so onActivityResult forwards
	 * results to the same instance that is set on the web view.
	 */
	private final ChromeClient mChromeClient = new ChromeClient(this);

	/**
	 * Chooses which of the info panel and the web view is visible, and is saved across recreation
	 * under STATE_STARTED.
	 */
	private boolean mStarted = false;

	public OnboardingActivity() {
		super(R.layout.activity_onboarding, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.component().inject(this);
		ButterKnife.inject(this);
		setTitle(R.string.onboarding_title);

		// Without saved state the flag is false, so a fresh start always shows the info panel.
		mStarted = savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED, false);
		toggleViews();

		setUpWebViewDefaults(mWebView);

		// Saved web view state is restored only on recreation. The token-driven load below still
		// runs afterwards.
		if(savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		}
		mWebView.setWebChromeClient(mChromeClient);

		// The Handler is created on the main thread, so the runnable posted to it runs there,
		// where the WebView calls are made. getToken itself runs on the new thread.
		final Handler handler = new Handler();
        new Thread(new Runnable() {
					@Override public void run() {
        			// t starts empty, so when getToken throws, the page is loaded without the
        			// Authorization header.
        			String t = "";
							try {
								t = mBackend.getToken();
							} catch(Exception e) {
								Timber.e(e, "Error retrieving auth token for onboarding.");
							}
								final String token = t;
							handler.post(new Runnable() {
										@Override public void run() {
    										// With a null nonce, getUrl returns the configured web
    										// base with a register=1 query parameter.
    										String url = getUrl(null);
												Map<String, String> map = new HashMap<>();
												// The header value has the form "Token <token>". The
												// map is only passed when the token is non-empty.
												map.put("Authorization", String.format("Token %s", token));
                        if(token.isEmpty()) {
													mWebView.loadUrl(url);
												} else {
													mWebView.loadUrl(url, map);
												}
										}
									});
					}
				}).start();
	}

	@OnClick(R.id.start_btn)
	public void start() {
		// On success the nonce is built into the auth URL, and the page opens in whatever app
		// handles ACTION_VIEW rather than in mWebView. On failure only a short toast appears.
		mBackend.api().getOnboardingToken("", new retrofit.Callback<MerchantNonce>() {
            @Override
            public void success(MerchantNonce nonce, Response response) {
    						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl(nonce.nonce)));
    						OnboardingActivity.this.startActivity(browserIntent);
            }

            @Override
            public void failure(RetrofitError error) {
    						Toast.makeText(getApplicationContext(), "Error retrieving nonce.", Toast.LENGTH_SHORT).show();
            }
        });
	}

	/**
	 * Builds the page URL from mBackendConfig.web. A null nonce gives the base plus register=1.
	 * Otherwise auth/nonce is appended to the path, plus nonce, route and appmode parameters. For
	 * example, nonce abc gives <web>/auth/nonce?nonce=abc&route=%2Faccount%2Fbusiness&appmode=1,
	 * because query values are percent-encoded.
	 */
	private String getUrl(@Nullable String nonce) {
		if(nonce == null) {
			return Uri.parse(mBackendConfig.web).buildUpon().appendQueryParameter("register", "1").build().toString();
		}
		return Uri.parse(mBackendConfig.web).buildUpon().appendPath("auth").appendPath("nonce").
             appendQueryParameter("nonce", nonce).
             appendQueryParameter("route", "/account/business").
             appendQueryParameter("appmode", "1").build().toString();
	}

	/**
	 * Exactly one of the two views is shown at a time, and GONE also removes the hidden one from
	 * layout.
	 */
	private void toggleViews() {
		if(mStarted) {
			mInfoView.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
		} else {
			mInfoView.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
		}
	}

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to mChromeClient, whatever its request code.
		mChromeClient.onActivityResult(requestCode, resultCode, data);
  }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putBoolean(STATE_STARTED, mStarted);
		super.onSaveInstanceState(savedInstanceState);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setUpWebViewDefaults(WebView webView) {
		WebSettings settings = webView.getSettings();

		// Enable Javascript
		settings.setJavaScriptEnabled(true);

		// Use WideViewport and Zoom out if there is no viewport defined
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// Enable pinch to zoom without the zoom buttons
		settings.setBuiltInZoomControls(true);
		// The test is strictly greater than HONEYCOMB, so on API 11 itself the zoom buttons remain
		// visible.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// Hide the zoom controls after HONEYCOMB
			settings.setDisplayZoomControls(false);
		}


		// Enable remote debugging via chrome://inspect in debuggable builds only
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		mWebView.setWebViewClient(new WebClient(this));

		// Exposes close() to page scripts as "Android"
		mWebView.addJavascriptInterface(new ClientInterface(this), "Android");
	}
}
