package com.draviria.merchant.app.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.R;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import server.backend.BackendServer;

/**
 * A merchant on the backend replacement, with its Google account on the device, and the way the
 * app signs it in (BaseActivity.login: account picker, Google token, backend token, merchant and
 * shop). Tests share it; stop() ends the server.
 */
public final class MerchantSession {
    public static final String EMAIL = "merchant@shop.test";

    public final BackendServer server;
    public final long merchantId;
    public final long shopId;

    private MerchantSession(int status) throws Exception {
        server = startServer();
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
            .addAccount(new Account(EMAIL, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));
        merchantId = server.addMerchant(EMAIL, "Merchant", status, "gtoken:" + EMAIL);
        shopId = server.addShop(merchantId, "Shop");
    }

    /** The server on its fixed port, waiting (2 min at most) while another test run on this machine holds it. */
    public static BackendServer startServer() throws Exception {
        for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(250)) {
            try {
                return BackendServer.start(BackendServer.PORT);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    /** A merchant of the given status (BackendServer.STATUS_*) with one shop. */
    public static MerchantSession start(int status) throws Exception {
        return new MerchantSession(status);
    }

    public static MerchantSession start() throws Exception {
        return start(BackendServer.STATUS_MERCHANT);
    }

    /** Signs in from a resumed activity as its login action does, picking this merchant's account. */
    public void signIn(BaseActivity activity) {
        activity.login();
        pickAccount(activity);
    }

    /** Answers the account picker that a login started, with this merchant's account. */
    public void pickAccount(BaseActivity activity) {
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no account picker", picker);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL));
    }

    /** Signs in and waits until the shop is online. */
    public void signInToShop(final BaseActivity activity) {
        signIn(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mShopManager.getCurrentShopId() == shopId;
            }
        });
    }

    /** Runs the main looper (where the app's callbacks land) until condition holds, for 30 s at most (builds run side by side). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screens' permissions granted, as on a set-up device (no permission request starts). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A backend call's callback that stores its answer, or the RetrofitError, in result. */
    public static <T> Callback<T> into(final AtomicReference<Object> result) {
        return new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                result.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                result.set(error);
            }
        };
    }

    private static final int[] DIGITS = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4,
        R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9};

    /** Types the keys on a numpad ('.' is the dot, '<' backspace), then runs the main looper. */
    public static void type(View numpad, String keys) {
        for (char c : keys.toCharArray()) {
            numpad.findViewById(c == '.' ? R.id.num_dot : c == '<' ? R.id.backspace : DIGITS[c - '0']).performClick();
        }
        idle();
    }

    /**
     * A pull to refresh: what SwipeRefreshLayout does once a finger has pulled far enough (spinner
     * on, listener told; Robolectric does not run the layout's gesture animation).
     */
    public static void pull(View swipeRefresh) {
        ((SwipeRefreshLayout) swipeRefresh).setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefresh, "mListener").onRefresh();
    }

    /** A tap, and the main looper run (ButterKnife takes the next tap only after that). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Asserts that the view is shown and drawn, at least in part, inside its window (what a user sees and can tap). */
    public static void assertOnScreen(View view) {
        assertTrue(view + " is not on screen", view.isShown() && view.getGlobalVisibleRect(new Rect()));
    }

    /** Asserts that a view in container showing text (a word, a label) is on screen. */
    public static void assertOnScreen(View container, String text) {
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no \"" + text + "\" in " + container, !found.isEmpty());
        assertOnScreen(found.get(0));
    }

    /** Waits for the activity to start one of the given type (other intents, such as the permission request, are passed over). */
    public static Intent started(final Activity activity, final Class<?> type) {
        final AtomicReference<Intent> found = new AtomicReference<>();
        waitFor(() -> {
            for (Intent i; found.get() == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found.set(i);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The newest dialog shown (the shown list holds the dialogs strongly; the latest-dialog reference is weak). */
    public static MaterialDialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.isEmpty() ? null : (MaterialDialog) shown.get(shown.size() - 1);
    }

    public static String dialogText() {
        MaterialDialog d = shownDialog();
        assertNotNull("no dialog", d);
        return d.getContentView().getText().toString();
    }

    public void stop() {
        server.stop();
    }
}
