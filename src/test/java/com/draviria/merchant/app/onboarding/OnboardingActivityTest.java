/*
 * Tests the onboarding screen against the local backend server's web pages. start() optionally
 * signs a merchant in, launches OnboardingActivity and waits until its web view has loaded a URL.
 * The tests then read the loaded URL and extra headers, replay them over plain HTTP with fetch()
 * to see what the server answers, and follow the nonce flow that opens a browser intent. They also
 * call the web client and the JavaScript interface directly. tearDown stops whichever session a
 * test left set.
 */
package com.draviria.merchant.app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.preferences.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import server.backend.BackendServer;

/** The onboarding screen against the backend replacement's web pages. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /**
     * Base of the test server's web pages, so that WEB + "?register=1" is the exact URL the screen
     * is expected to load.
     */
    private static final String WEB = "http://localhost:" + BackendServer.PORT + "/web";
    private MerchantSession mSession;

    @After
    public void tearDown() {
        if (mSession != null) mSession.stop();
    }

    private OnboardingActivity start(boolean signedIn) throws Exception {
        mSession = MerchantSession.start();
        MerchantSession.grantPermissions();
        if (signedIn) {
            SettingsActivity signer = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            mSession.signInToShop(signer);
            shadowOf(signer).clearNextStartedActivities();
            // Clearing started activities and toasts after sign-in leaves only what the onboarding
            // screen itself produces, such as the nonce-failure toast checked later.
            ShadowToast.reset();
        }
        final OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)).setup().get();
        // The web view's URL is not set yet when setup returns, so every test waits for a loaded
        // URL before reading it.
        MerchantSession.waitFor(() -> shadowOf(web(activity)).getLastLoadedUrl() != null);
        return activity;
    }

    private static WebView web(OnboardingActivity activity) {
        return (WebView) activity.findViewById(R.id.web_view);
    }

    /** The page as a browser (or the web view) gets it. */
    private static String fetch(String url, Map<String, String> headers) throws Exception {
        // Sends any given headers, as the web view would, and returns "<code> <body>", for example
        // "200 ...".
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        // Responses of 400 and above are read from the error stream, because getInputStream throws
        // for them.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The "\A" delimiter makes Scanner return the whole body as one token; an empty body
            // would make next() throw.
            return c.getResponseCode() + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void onboardingOpensWithTheMerchantNonceAndThePageClosesTheScreen() throws Exception {
        final OnboardingActivity activity = start(true);
        WebView web = web(activity);
        assertEquals(WEB + "?register=1", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // Replaying the web view's extra headers over HTTP shows that the server recognises the
        // signed-in merchant from them alone.
        assertTrue(fetch(WEB + "?register=1", headers).contains("Signed in as " + MerchantSession.EMAIL));

        // "start" asks the backend for a nonce and opens the onboarding page with it.
        activity.findViewById(R.id.start_btn).performClick();
        final AtomicReference<Intent> browser = new AtomicReference<>();
        // getNextStartedActivity removes the intent from the queue, so each poll keeps what it got
        // in browser. The click first fetches a nonce from the backend, so the intent arrives some
        // time later.
        MerchantSession.waitFor(() -> {
            browser.set(shadowOf(activity).getNextStartedActivity());
            return browser.get() != null;
        });
        assertEquals(Intent.ACTION_VIEW, browser.get().getAction());
        Uri page = browser.get().getData();
        // The browser goes to the server's nonce endpoint with the business page as its route.
        assertEquals("/web/auth/nonce", page.getPath());
        assertEquals("/account/business", page.getQueryParameter("route"));
        // Fetched with no headers at all, the page still shows the merchant signed in, so the
        // nonce alone carries who is signed in.
        String shown = fetch(page.toString(), null);
        assertTrue(shown, shown.startsWith("200 ") && shown.contains("Signed in as " + MerchantSession.EMAIL));

        // The page's close button calls the app through the JavaScript interface.
        ((ClientInterface) shadowOf(web).getJavascriptInterface("Android")).close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutTheRegisterPageLoadsWithoutToken() throws Exception {
        OnboardingActivity activity = start(false);
        assertEquals(WEB + "?register=1", shadowOf(web(activity)).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web(activity)).getLastAdditionalHttpHeaders();
        // Signed out, either no extra headers were passed or none of them is Authorization; the
        // headers are printed if this fails.
        assertTrue(String.valueOf(headers), headers == null || !headers.containsKey("Authorization"));
    }

    @Test
    public void nonceFailureIsShownAndNoBrowserOpens() throws Exception {
        OnboardingActivity activity = start(true);
        // Stopping the session's server before the click makes the nonce request fail, which the
        // screen reports with a toast and no browser intent.
        mSession.stop();
        activity.findViewById(R.id.start_btn).performClick();
        MerchantSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error retrieving nonce.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cleared so tearDown does not stop the already stopped session a second time.
        mSession = null;
    }

    @Test
    public void webClientServesAppAssetsAndLeavesOtherPagesToTheNetwork() throws Exception {
        OnboardingActivity activity = start(false);
        WebView web = web(activity);
        WebClient client = (WebClient) shadowOf(web).getWebViewClient();
        WebResourceResponse asset = client.shouldInterceptRequest(web, "file:///android_asset/backend.properties");
        assertNotNull(asset);
        String text = new String(asset.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("web=" + WEB));
        // A missing asset and any non-asset URL both give null, which tells the WebView to load
        // the request itself.
        assertNull(client.shouldInterceptRequest(web, "file:///android_asset/missing.html"));
        assertNull(client.shouldInterceptRequest(web, WEB));
    }
}
