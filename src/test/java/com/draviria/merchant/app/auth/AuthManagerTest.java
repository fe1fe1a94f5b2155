/*
 * Tests AuthManager under Robolectric by putting one Google-type account on the shadow
 * AccountManager and recording every account-picker request posted on the test's EventBus. Each
 * test calls login or getToken with a Result listener, answers the recorded picker through pick,
 * and waits until the listener holds a token or an exception. A second AuthManager built on the
 * same context shows whether the first one kept or forgot the account. Online is a process-wide
 * switch, so the offline test turns it back on before it ends.
 */
package com.draviria.merchant.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.network.Online;
import com.google.android.gms.auth.GoogleAuthUtil;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** AuthManager's rules: one account picker for concurrent logins, the kept account, token cache, logout, offline. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    private static final String EMAIL = "owner@shop.test";
    /**
     * Every successful listener in these tests must receive exactly this string for EMAIL.
     */
    private static final String TOKEN = "gtoken:" + EMAIL;
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final EventBus mBus = new EventBus();
    private final Requests mRequests = new Requests();

    /** The account pickers that AuthManager asks the resumed screen to show. */
    public static class Requests {
        /**
         * A thread-safe list, so requests added from whichever thread posts the event are visible
         * to the test thread.
         */
        public final List<BaseActivity.StartActivityForResultRequest> list = new CopyOnWriteArrayList<>();

        /**
         * EventBus finds this handler by its onEvent name and parameter type once setUp registers
         * the object.
         */
        public void onEvent(BaseActivity.StartActivityForResultRequest request) {
            list.add(request);
        }
    }

    private static class Result implements AuthTokenListener {
        /**
         * Holds either the token String or the Exception; null means no answer yet, which the
         * offline test checks.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onTokenReceived(String email, String token) {
            value.set(token);
        }

        @Override
        public void onFailure(Exception e) {
            value.set(e);
        }

        Object await() {
            // Waits until either callback has stored a value, then returns that token or
            // exception.
            MerchantSession.waitFor(() -> value.get() != null);
            return value.get();
        }
    }

    @Before
    public void setUp() {
        shadowOf(AccountManager.get(mContext)).addAccount(new Account(EMAIL, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE));
        // Registered before any login so that no picker request is missed.
        mBus.register(mRequests);
    }

    /** The user answers the one open account picker. */
    private void pick(int resultCode) {
        // Exactly one picker must be open, which is how the concurrent test proves that two logins
        // share one picker.
        assertEquals(1, mRequests.list.size());
        // The result Intent names the chosen account under KEY_ACCOUNT_NAME, as the platform
        // picker does; run hands it to AuthManager's callback.
        mRequests.list.remove(0).callback.setResultCode(resultCode)
            .setData(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL)).run();
    }

    @Test
    public void concurrentLoginsShareOnePickerAndTheAccountIsKept() {
        AuthManager auth = new AuthManager(mContext, mBus);
        assertFalse(auth.isLogged());
        Result first = new Result(), second = new Result();
        auth.login(first);
        auth.login(second);
        // A single answer must complete both pending logins.
        pick(Activity.RESULT_OK);
        assertEquals(TOKEN, first.await());
        assertEquals(TOKEN, second.await());

        // The token is cached for the hour: the next caller gets it at once, with no picker.
        Result cached = new Result();
        auth.getToken(cached);
        // Read without await, so the cached token must reach the listener before getToken returns.
        assertEquals(TOKEN, cached.value.get());
        assertTrue(mRequests.list.isEmpty());

        // Started again (a new app process), the manager knows the account and announces it.
        EventBus bus = new EventBus();
        // A fresh bus ensures that the sticky event checked next can only come from the new
        // manager's construction.
        assertTrue(new AuthManager(mContext, bus).isLogged());
        assertEquals(EMAIL, bus.getStickyEvent(AuthStatusChangedEvent.class).email);
    }

    @Test
    public void logoutForgetsTheAccountAndACancelledPickerAborts() {
        AuthManager auth = new AuthManager(mContext, mBus);
        Result login = new Result();
        auth.login(login);
        pick(Activity.RESULT_OK);
        login.await();

        auth.logout();
        assertFalse(auth.isLogged());
        // A new manager on the same context must also see no account, so logout clears the stored
        // account as well as the in-memory state.
        assertFalse(new AuthManager(mContext, new EventBus()).isLogged());
        try {
            // With no account, getToken must throw IllegalStateException instead of calling the
            // listener.
            auth.getToken(new Result());
            fail("a token while logged out");
        } catch (IllegalStateException expected) {
            // as documented
        }

        Result cancelled = new Result();
        auth.login(cancelled);
        // A cancelled picker fails the waiting listener with UserAbortedException and shows the
        // pick-account toast.
        pick(Activity.RESULT_CANCELED);
        assertTrue(cancelled.await() instanceof AuthManager.UserAbortedException);
        assertEquals(mContext.getString(R.string.auth_pick_account), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOfflineLoginIsToldAndCanBeRetriedOnline() {
        AuthManager auth = new AuthManager(mContext, mBus);
        // This static switch affects the whole process until it is set back below.
        Online.setOnline(false);
        Result offline = new Result();
        auth.login(offline);
        pick(Activity.RESULT_OK);
        assertEquals(mContext.getString(R.string.auth_not_online), ShadowToast.getTextOfLatestToast());
        // Offline, the pick is taken but no token is fetched; the listener is never called, so its
        // value stays null.
        assertNull(offline.value.get());

        Online.setOnline(true);
        Result retry = new Result();
        // No picker is answered here, so the retry must reach the token using the account chosen
        // while offline.
        auth.login(retry);
        assertEquals(TOKEN, retry.await());
    }
}
