/*
 * Runs the cash advance screens under Robolectric against the BackendServer that MerchantSession
 * starts. The screens covered are the drawer item, welcome, request, confirm, status and history,
 * along with the rules that refuse or reshape an advance. signIn seeds the shop's service status
 * and card sales on the backend, then signs in on a screen that has the drawer.
 * startWelcomeWithLoans calls signIn on first use, so the chained helpers walk welcome, request
 * and confirm from any test. Each next screen is built from the intent the previous screen
 * started, or built fresh. The shared CashAdvanceManager is read through a Dagger-injected
 * fragment. Backend changes reach the app through a GCM push that push() delivers, and tests poll
 * with waitFor until the app's copy has caught up.
 */
package com.draviria.merchant.app.cashadvance;

import static com.draviria.merchant.app.common.MerchantSession.dialogText;
import static com.draviria.merchant.app.common.MerchantSession.shownDialog;
import static com.draviria.merchant.app.common.MerchantSession.started;
import static com.draviria.merchant.app.common.MerchantSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.airtime.AirtimeChargeWizardActivity;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.common.SignInTest;
import com.draviria.merchant.app.drawermenu.DrawerMenuAdapter;
import com.draviria.merchant.app.gcm.MessageListenerService;
import com.draviria.merchant.app.models.CashAdvance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.common.GenericListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.backend.BackendServer;

/** The cash advance screens as Android starts them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CashAdvanceTest {

    private MerchantSession mSession;
    /** The signed-in screen with the drawer; its manager is the app's one. */
    private BaseActivity mHost;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new session and backend; mHost stays null until signIn runs.
        mSession = MerchantSession.start();
    }

    /** The shop's cash advance service and card sales (cents) on the backend; the merchant signed in on a screen with the drawer. */
    private void signIn(int serviceStatus, long cardSales) {
        // The service status decides whether the drawer offers the cash advance item at all.
        mSession.server.addService(mSession.shopId, BackendServer.SERVICE_CASH_ADVANCE, serviceStatus, null);
        // With zero or negative sales no card sale is recorded.
        if (cardSales > 0) mSession.server.addCardSale(mSession.shopId, cardSales);
        mHost = Robolectric.buildActivity(AirtimeChargeWizardActivity.class).setup().get();
        mSession.signInToShop(mHost);
    }

    @After
    public void tearDown() {
        // Guards against setUp having failed before the session existed.
        if (mSession != null) mSession.stop();
    }

    /** The app's (singleton) manager, as Dagger injects it into the screens. */
    private static CashAdvanceManager manager() {
        // A throwaway fragment is injected only so the manager Dagger holds can be read from it.
        CashAdvanceWelcomeFragment f = new CashAdvanceWelcomeFragment();
        App.component().inject(f);
        return f.mCashAdvanceManager;
    }

    /** Position of the drawer's cash advance item, -1 while it is not there. */
    private int drawerItem() {
        return SignInTest.drawerPosition(mHost, DrawerMenuAdapter.MENU_CASH_ADVANCE);
    }

    /** Opens the drawer's cash advance item once the service made it appear. */
    private void clickDrawerItem() {
        // The item appears only after the service status arrives, so a click made earlier would
        // find nothing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawerItem() >= 0;
            }
        });
        SignInTest.clickDrawerItem(mHost, DrawerMenuAdapter.MENU_CASH_ADVANCE);
    }

    private Intent openFromDrawer() {
        clickDrawerItem();
        // The intent the drawer started, used later to build the welcome screen.
        return started(mHost, CashAdvanceWelcomeActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a ButterKnife-bound button and lets the main looper run: ButterKnife turns all clicks
     * off until a posted runnable turns them back on, so a click left unidled would mute later tests.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        MerchantSession.idle();
    }

    private static void pick(Activity a, int spinner, int position) {
        AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(spinner);
        // Calls the item-click listener directly, with the position as the id, so the pick happens
        // without opening the dropdown popup.
        v.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** Request screen with amount, term and usage picked (usage 1: no supplier needed). */
    private CashAdvanceRequestActivity request(int amount, int term) {
        CashAdvanceRequestActivity r = Robolectric.buildActivity(CashAdvanceRequestActivity.class).setup().get();
        // A negative index leaves the field unpicked; requestsOutsideTheOfferAreRefused relies on
        // this for its empty form.
        if (amount >= 0) pick(r, R.id.desired_loan, amount);
        if (term >= 0) pick(r, R.id.term, term);
        pick(r, R.id.usage, 1);
        return r;
    }

    /** Runs welcome, request and confirm; returns the Realm id of the requested advance. */
    private long requestAdvance() {
        CashAdvanceConfirmActivity c = agreedConfirmScreen().get();
        click(c, R.id.btn_confirm);
        waitFor(finished(c));
        // The confirm screen finishes with the new advance's id in its result intent; the default
        // of 0 applies if the id is missing.
        return shadowOf(c).getResultIntent().getLongExtra("cash_advance_id", 0);
    }

    /** Runs welcome and request (the third amount, the first term) to the confirm screen, with its terms agreed. */
    private ActivityController<CashAdvanceConfirmActivity> agreedConfirmScreen() {
        startWelcomeWithLoans();
        // Amount index 2 is the 1,500 loan and term index 0 is 30 days, as the confirm test's
        // schedule shows.
        CashAdvanceRequestActivity r = request(2, 0);
        click(r, R.id.btn_continue);
        started(r, CashAdvanceConfirmActivity.class);
        // Built without the intent that was started, so the confirm screen works from no extras.
        ActivityController<CashAdvanceConfirmActivity> c = Robolectric.buildActivity(CashAdvanceConfirmActivity.class).setup();
        ((CheckBox) c.get().findViewById(R.id.agree_check_box)).setChecked(true);
        return c;
    }

    /** 3,000.00 of card sales: half of it, 1,500, can be borrowed (500, 1,000 or 1,500). */
    private CashAdvanceWelcomeActivity startWelcomeWithLoans() {
        // Signs in only on first use, so a second call within a test reuses the same host and
        // backend data.
        if (mHost == null) signIn(BackendServer.SERVICE_ENABLED, 300000);
        return Robolectric.buildActivity(CashAdvanceWelcomeActivity.class, openFromDrawer()).setup().get();
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** The backend's push about the request, delivered as GCM delivers it. */
    private void push(long requestId) {
        Bundle data = new Bundle();
        data.putString("msg_type", "cash_advance_request_response");
        data.putString("request_id", String.valueOf(requestId));
        data.putString("accepted", "true");
        // Creates the listener service and calls onMessageReceived on it directly, with the
        // payload GCM would deliver.
        Robolectric.buildService(MessageListenerService.class).create().get().onMessageReceived("gcm", data);
    }

    // ---- the jobs -------------------------------------------------------------------------------

    @Test
    public void welcomeOffersTheLargestLoanOnceTheServiceIsAvailable() {
        CashAdvanceWelcomeActivity welcome = startWelcomeWithLoans();
        // 1,500 is half of the 3,000.00 in card sales that were seeded.
        assertTrue(text(welcome, R.id.current_max_loan), text(welcome, R.id.current_max_loan).contains("1,500"));
    }

    @Test
    public void requestSendsTheChosenAmountAndUsageForAProposal() {
        startWelcomeWithLoans();
        // Amount index 1 is 1,000, and term index 2 gives 90 reimbursement days.
        CashAdvanceRequestActivity r = request(1, 2);
        click(r, R.id.btn_continue);
        started(r, CashAdvanceConfirmActivity.class);
        assertEquals(1000, manager().getCashAdvanceRequest().amount, 0);
        assertEquals(90, manager().getCashAdvanceRequest().reimbursementDays);
        assertEquals(1, manager().getCashAdvanceRequest().usage);
        // The proposal asks 1,150.00 back on 1,000.00, which is 15% more over 90 days.
        assertEquals("1000.00", manager().getCashAdvanceResult().amount);
        assertEquals("1150.00", manager().getCashAdvanceResult().totalDue);
    }

    @Test
    public void confirmShowsTheScheduleAndRequestsTheAdvance() {
        startWelcomeWithLoans();
        CashAdvanceRequestActivity r = request(2, 0);
        click(r, R.id.btn_continue);
        started(r, CashAdvanceConfirmActivity.class);
        CashAdvanceConfirmActivity c = Robolectric.buildActivity(CashAdvanceConfirmActivity.class).setup().get();
        // 1,500 over 30 days: 4 weekly repayments of the 1,575.00 due.
        assertEquals(4, ((LinearLayout) c.findViewById(R.id.repayment_list)).getChildCount());
        assertTrue(text(c, R.id.total), text(c, R.id.total).contains("1,575"));

        ((CheckBox) c.findViewById(R.id.agree_check_box)).setChecked(true);
        click(c, R.id.btn_confirm);
        waitFor(finished(c));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        long id = shadowOf(c).getResultIntent().getLongExtra("cash_advance_id", 0);
        CashAdvance advance = manager().getCashAdvance(id);
        assertEquals("1500.00", advance.getAmount());
        // A freshly requested advance becomes the manager's active one.
        assertEquals(advance, manager().getActiveCashAdvance());
    }

    @Test
    public void statusFollowsTheRequestAndItsReimbursements() {
        long id = requestAdvance();
        CashAdvanceStatusActivity status = Robolectric.buildActivity(CashAdvanceStatusActivity.class,
                new Intent().putExtra("cash_advance_id", id)).setup().get();
        // Before the backend changes anything, the advance shows as pending.
        assertEquals(status.getString(R.string.cash_advance_pending), text(status, R.id.status_state));
        assertTrue(status.findViewById(R.id.status_state).isShown());

        mSession.server.setCashAdvanceStatus(mSession.shopId, id, 10);
        // One collected share: 1,575.00 / 4 = 393.75 paid, which leaves 1,181.25.
        mSession.server.collectReimbursement(mSession.shopId, id, true, 0);
        // The screen stays open; the push alone has to bring its fields up to date.
        push(id);
        final CashAdvanceStatusActivity s = status;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(s, R.id.status_state).equals(s.getString(R.string.cash_advance_active));
            }
        });
        assertTrue(text(s, R.id.paid), text(s, R.id.paid).contains("393.75"));
        assertTrue(text(s, R.id.remaining), text(s, R.id.remaining).contains("1,181.25"));
        assertEquals(4, ((LinearLayout) s.findViewById(R.id.repayment_layout)).getChildCount());
    }

    @Test
    public void historyListsPastAdvancesAndOpensOne() {
        long id = requestAdvance();
        mSession.server.setCashAdvanceStatus(mSession.shopId, id, 100);
        push(id);
        // The history is opened only after the manager no longer sees an active advance.
        waitFor(NONE_ACTIVE);
        CashAdvanceHistoryActivity history = Robolectric.buildActivity(CashAdvanceHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 opens that advance's status screen with its id.
        list.performItemClick(null, 0, 0);
        Intent opened = started(history, CashAdvanceStatusActivity.class);
        assertEquals(id, opened.getLongExtra("cash_advance_id", 0));
        assertNotNull(manager().getCashAdvance(id));
    }

    @Test
    public void everySupplierIsOfferedInItsOrder() {
        // Eleven suppliers, named 0 to 10, check that the whole list arrives in the backend's
        // order.
        for (int i = 0; i < 11; i++) mSession.server.addSupplier(String.valueOf(i), "Supplier " + i);
        startWelcomeWithLoans();
        final AutoCompleteTextView suppliers = (AutoCompleteTextView) request(2, 0).findViewById(R.id.supplier);
        // The supplier list loads after the screen starts, so its count is polled.
        waitFor(() -> suppliers.getAdapter().getCount() > 0);
        assertEquals(11, suppliers.getAdapter().getCount());
        assertEquals("Supplier 10", suppliers.getAdapter().getItem(10).toString());
    }

    /** Leaving the confirm screen (a rotation, the back key) while its request runs; the advance is still recorded. */
    @Test
    public void confirmScreenLeftDuringTheRequestDoesNotCrash() {
        ActivityController<CashAdvanceConfirmActivity> c = agreedConfirmScreen();
        // Uses performClick rather than click(), so the looper is not idled and the screen is
        // destroyed while the request is still running.
        c.get().findViewById(R.id.btn_confirm).performClick();
        c.pause().stop().destroy();
        // The request still completes and records the advance with no screen left to receive it.
        waitFor(() -> manager().hasActiveCashAdvance());
        // Runs the posted callbacks left over after the screen was destroyed; a crash in one of
        // them would fail the test here.
        MerchantSession.idle();
    }

    // ---- the rules ------------------------------------------------------------------------------

    private void waitForService() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getService stays null until the service status has loaded.
                return manager().getService() != null;
            }
        });
    }

    @Test
    public void noOfferWhileTheServiceIsNotEnabled() {
        signIn(BackendServer.SERVICE_PENDING, 300000);
        waitForService();
        // Lets the drawer rebuild from the loaded status before the item is looked up.
        MerchantSession.idle();
        assertEquals(-1, drawerItem());
    }

    @Test
    public void noOfferWithoutEnoughCardPayments() {
        // 50,000 cents is 500.00 of sales, too little for an offer; the item still appears, but
        // opening it shows a dialog.
        signIn(BackendServer.SERVICE_ENABLED, 50000);
        clickDrawerItem();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownDialog() != null
                        && dialogText().equals(mHost.getString(R.string.cash_advance_not_enough_card_payments));
            }
        });
        // A refused offer leaves no loan amounts stored.
        assertNull(manager().getLastLoanAmounts());
    }

    @Test
    public void requestsOutsideTheOfferAreRefused() {
        startWelcomeWithLoans();
        // No amount picked: the form says so and asks nothing.
        CashAdvanceRequestActivity r = request(-1, -1);
        // click() idles the looper, so the error is already set by the time it is checked.
        click(r, R.id.btn_continue);
        assertNotNull(((TextView) r.findViewById(R.id.desired_loan)).getError());
        // The result is still null because no proposal was asked for.
        assertNull(manager().getCashAdvanceResult());
        // Above the limit or on a term not offered, the backend refuses the proposal.
        final List<Exception> refused = new ArrayList<>();
        GenericListener<Long, Exception> listener = new GenericListener<Long, Exception>() {
            @Override
            public void onSuccess(@NonNull Long id) {
                fail("accepted");
            }

            @Override
            public void onFailure(@Nullable Exception e) {
                refused.add(e);
            }
        };
        // 2,000 is above the 1,500 limit and 45 days is not an offered term; the backend must send
        // each of these to onFailure.
        manager().setSimulatedCashAdvanceRequest(2000, 30, 1, -1);
        manager().getProposal(manager().getCashAdvanceRequest(), listener);
        manager().setSimulatedCashAdvanceRequest(1000, 45, 1, -1);
        manager().getProposal(manager().getCashAdvanceRequest(), listener);
        // Both proposals run asynchronously, so the test waits until both refusals have arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.size() == 2;
            }
        });
        // Without agreeing to the terms nothing is requested either.
        r = request(0, 0);
        click(r, R.id.btn_continue);
        started(r, CashAdvanceConfirmActivity.class);
        CashAdvanceConfirmActivity c = Robolectric.buildActivity(CashAdvanceConfirmActivity.class).setup().get();
        // The agree box is still unchecked at this point.
        click(c, R.id.btn_confirm);
        assertEquals(c.getString(R.string.cash_advance_must_agree), dialogText());
        assertNull(manager().getActiveCashAdvance());
    }

    /** The backend's push, then the status screen once the app's copy has caught up. */
    private CashAdvanceStatusActivity statusAfterSync(long id, Callable<Boolean> synced) {
        // The push goes first and the wait follows, so the status screen is built from data that
        // is already synced.
        push(id);
        waitFor(synced);
        return Robolectric.buildActivity(CashAdvanceStatusActivity.class, new Intent().putExtra("cash_advance_id", id)).setup().get();
    }

    /**
     * Calls manager() on each poll, so it reads the manager's current state.
     */
    private static final Callable<Boolean> NONE_ACTIVE = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return !manager().hasActiveCashAdvance();
        }
    };

    private static String row(Activity a, int index, int id) {
        // Rows in the repayment layout follow the schedule, so an index picks one reimbursement.
        View row = ((LinearLayout) a.findViewById(R.id.repayment_layout)).getChildAt(index);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMissedReimbursementRollsIntoTheNextWithItsPenalty() {
        final long id = requestAdvance();
        mSession.server.setCashAdvanceStatus(mSession.shopId, id, 10);
        mSession.server.collectReimbursement(mSession.shopId, id, true, 0);
        // The second collection fails and adds a penalty of 50.
        mSession.server.collectReimbursement(mSession.shopId, id, false, 50);
        CashAdvanceStatusActivity s = statusAfterSync(id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the app's copy of the second reimbursement carries the status the
                // backend gave it.
                return manager().getCashAdvance(id).getReimbursements().get(1).getStatus() == 20;
            }
        });
        assertEquals(s.getString(R.string.cash_advance_delayed), text(s, R.id.status_state));
        assertTrue(text(s, R.id.paid).contains("393.75"));
        // 1,575 due, 393.75 paid, 50 penalty added.
        assertTrue(text(s, R.id.remaining), text(s, R.id.remaining).contains("1,231.25"));
        // The late row shows the penalty the next one carries; the next one shows its own share.
        assertTrue(row(s, 1, R.id.penalty_amount).contains("50"));
        assertTrue(row(s, 2, R.id.amount), row(s, 2, R.id.amount).contains("393.75"));
        // Due next: the missed share, the penalty and this week's share.
        assertTrue(text(s, R.id.next_repayment_amount), text(s, R.id.next_repayment_amount).contains("837.5"));
    }

    @Test
    public void theLastReimbursementCompletesTheAdvance() {
        long id = requestAdvance();
        mSession.server.setCashAdvanceStatus(mSession.shopId, id, 10);
        // All four weekly shares are collected, which pays the whole 1,575.00.
        for (int i = 0; i < 4; i++) mSession.server.collectReimbursement(mSession.shopId, id, true, 0);
        CashAdvanceStatusActivity s = statusAfterSync(id, NONE_ACTIVE);
        assertEquals(s.getString(R.string.cash_advance_complete), text(s, R.id.status_state));
        assertEquals(View.VISIBLE, s.findViewById(R.id.all_completed_layout).getVisibility());
        assertTrue(text(s, R.id.paid), text(s, R.id.paid).contains("1,575"));
        assertTrue(text(s, R.id.remaining), text(s, R.id.remaining).contains("0"));
    }

    @Test
    public void historyLeavesOutTheOngoingAdvanceAndKeepsIt() throws Exception {
        long refused = requestAdvance();
        mSession.server.setCashAdvanceStatus(mSession.shopId, refused, 100);
        // The screen is discarded; the call is only used to push and wait for sync.
        statusAfterSync(refused, NONE_ACTIVE);
        Thread.sleep(1000);  // the backend stamps requests in seconds
        long ongoing = requestAdvance();
        // The drawer now opens the ongoing advance's status.
        clickDrawerItem();
        assertEquals(ongoing, started(mHost, CashAdvanceStatusActivity.class).getLongExtra("cash_advance_id", 0));
        List<CashAdvance> history = manager().getHistory();
        // Only the refused advance appears in the history; the ongoing one is kept out of it but
        // can still be fetched by id.
        assertEquals(1, history.size());
        assertEquals(refused, history.get(0).getId());
        assertNotNull(manager().getCashAdvance(ongoing));
    }
}
