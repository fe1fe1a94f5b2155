/*
 * Drives sign-in and sign-out through the drawer of a top-level screen against the backend that
 * MerchantSession starts. drawerScreen builds the activity, drawerPosition and clickDrawerItem
 * find and tap rows by menu id, and header reads the drawer's header label as the visible sign-in
 * state. Each test starts its own session, and the field holds whichever session is live so
 * tearDown can stop its server even when an assertion fails partway through.
 */
package com.draviria.merchant.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.airtime.AirtimeChargeWizardActivity;
import com.draviria.merchant.app.drawermenu.DrawerMenuAdapter;
import com.draviria.merchant.app.drawermenu.DrawerMenuView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.backend.BackendServer;

/** Sign-in and sign-out from the drawer, as BaseActivity drives AuthManager and the backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Stays null until a test starts a session, and refusedAccountsReachTheirMessages sets it back
     * to null after stopping each of its sessions.
     */
    private MerchantSession mSession;

    @After
    public void tearDown() {
        // Skipped when start threw or the test already stopped and cleared its session.
        if (mSession != null) mSession.stop();
    }

    /** The screen with the drawer (a top-level screen), started by its intent. */
    static BaseActivity drawerScreen() {
        // setup() takes the activity through create, start and resume, which login needs before it
        // can start the account picker.
        return Robolectric.buildActivity(AirtimeChargeWizardActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), AirtimeChargeWizardActivity.class)).setup().get();
    }

    /** The drawer's list position of the row with the given menu id, -1 when it is not listed. */
    public static int drawerPosition(BaseActivity activity, int menuId) {
        DrawerMenuView list = (DrawerMenuView) activity.findViewById(R.id.left_drawer);
        // Scans rows in adapter order and returns the first GlobalMenuItem whose id matches; other
        // row types are passed over, so the result is the list position, not a count of menu
        // items.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            Object item = list.getAdapter().getItem(position);
            if (item instanceof DrawerMenuAdapter.GlobalMenuItem && ((DrawerMenuAdapter.GlobalMenuItem) item).id == menuId) {
                return position;
            }
        }
        return -1;
    }

    /** Clicks the drawer row with the given menu id; false when the drawer does not list it. */
    public static boolean clickDrawerItem(BaseActivity activity, int menuId) {
        int position = drawerPosition(activity, menuId);
        // Returning false instead of asserting lets callers check both that a row is listed and
        // that it is not.
        if (position < 0) return false;
        ((DrawerMenuView) activity.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        // Runs the main looper so work the click handler posted is done before the caller reads
        // the header or auth state.
        MerchantSession.idle();
        return true;
    }

    static String header(BaseActivity activity) {
        return ((TextView) activity.findViewById(R.id.header_label)).getText().toString();
    }

    @Test
    public void drawerLogsInAndOut() throws Exception {
        mSession = MerchantSession.start();
        final BaseActivity activity = drawerScreen();
        assertEquals("Not logged in", header(activity));

        assertTrue(clickDrawerItem(activity, DrawerMenuAdapter.MENU_LOGIN));
        // The login row starts the account picker for result; pickAccount answers it with the
        // session's account.
        mSession.pickAccount(activity);
        // The current shop becoming the session's shop is the last step of sign-in, so the toast
        // and header are checked only after it.
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mShopManager.getCurrentShopId() == mSession.shopId;
            }
        });
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        assertEquals(MerchantSession.EMAIL, header(activity));
        assertTrue(activity.mAuthManager.isLogged());

        // Logout is checked straight after the click, with no wait, so its state changes happen
        // within the click and the looper run.
        assertTrue(clickDrawerItem(activity, DrawerMenuAdapter.MENU_LOGOUT));
        assertFalse(activity.mAuthManager.isLogged());
        assertEquals("Not logged in", header(activity));
        assertTrue(clickDrawerItem(activity, DrawerMenuAdapter.MENU_LOGIN));
    }

    @Test
    public void refusedAccountsReachTheirMessages() throws Exception {
        int[] statuses = {BackendServer.STATUS_PROSPECT, BackendServer.STATUS_INACTIVE, BackendServer.STATUS_BANNED};
        String[] messages = {"Account is still marked as prospect, please contact Acme to promote to merchant.",
            "Login failed, account inactive.", "Login failed, account banned."};
        // One activity serves all three rounds; only the backend and the merchant's status change
        // between them.
        BaseActivity activity = drawerScreen();
        for (int i = 0; i < statuses.length; i++) {
            mSession = MerchantSession.start(statuses[i]);
            // Cleared so the wait below ends on this round's toast and not on the previous round's
            // message.
            ShadowToast.reset();
            mSession.signIn(activity);
            final int shown = i;
            MerchantSession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            assertEquals(messages[shown], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.mAuthManager.isLogged());
            assertEquals("Not logged in", header(activity));
            // Stopped before the next round because startServer binds a fixed port and would
            // otherwise wait up to its timeout.
            mSession.stop();
            mSession = null;
        }
    }
}
