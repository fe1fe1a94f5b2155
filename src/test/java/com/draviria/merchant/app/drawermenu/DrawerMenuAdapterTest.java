package com.draviria.merchant.app.drawermenu;

import static org.junit.Assert.assertEquals;

import com.draviria.merchant.app.auth.AuthStatusChangedEvent;
import com.draviria.merchant.app.cashadvance.CashAdvanceAvailableEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which rows the drawer lists, and where, as sign-in, the shop's card account and cash advance change. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuAdapterTest {

    /** The rows' menu ids, "|" for a divider. */
    private static String rows(DrawerMenuAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            DrawerMenuAdapter.GlobalMenuItem item = adapter.getItem(i);
            out.append(i == 0 ? "" : " ").append(item.isDivider ? "|" : String.valueOf(item.id));
        }
        return out.toString();
    }

    @Test
    public void rowsFollowSignInCardAccountAndCashAdvance() {
        DrawerMenuAdapter adapter = new DrawerMenuAdapter(RuntimeEnvironment.getApplication());
        assertEquals("1 2 | 7 6 | 5", rows(adapter));
        assertEquals(false, adapter.isEnabled(2));

        // Signed in: the login row turns into logout; a card merchant gets pending payments and airtime.
        adapter.onAuthStatusChanged(new AuthStatusChangedEvent(true, "m@shop.test"));
        assertEquals("1 2 | 8 6 | 5", rows(adapter));
        adapter.onMerchantStatusChanged(true);
        adapter.onMerchantStatusChanged(true);
        assertEquals("1 | 3 9 2 | 8 6 | 5", rows(adapter));
        adapter.onCashAdvanceAvailable(new CashAdvanceAvailableEvent(true));
        adapter.onCashAdvanceAvailable(new CashAdvanceAvailableEvent(true));
        assertEquals("1 | 3 9 16 2 | 8 6 | 5", rows(adapter));
        adapter.onCashAdvanceAvailable(new CashAdvanceAvailableEvent(false));
        assertEquals("1 | 3 9 2 | 8 6 | 5", rows(adapter));

        // Signing out drops every optional row.
        adapter.onCashAdvanceAvailable(new CashAdvanceAvailableEvent(true));
        adapter.onAuthStatusChanged(new AuthStatusChangedEvent(false, null));
        assertEquals("1 2 | 7 6 | 5", rows(adapter));

        // A shop without a card account is offered onboarding instead.
        adapter.onAuthStatusChanged(new AuthStatusChangedEvent(true, "m@shop.test"));
        adapter.onMerchantStatusChanged(false);
        assertEquals("1 2 | 10 8 6 | 5", rows(adapter));
        adapter.onMerchantStatusChanged(true);
        assertEquals("1 | 3 9 2 | 8 6 | 5", rows(adapter));
    }
}
