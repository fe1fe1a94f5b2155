/*
 * Tests the earnings screen and the items that show each sum. A session is started before every
 * test and stopped after it; open() launches EarningsActivity and returns its fragment. The first
 * test seeds two transactions on the backend and opens the screen signed out to see the error
 * message. It then signs in and reopens the screen to see the card sale's amount on today, this
 * month and next payment. The second test parses EarningsPayDate JSON in good and bad forms and
 * feeds it to one EarningsItem.
 */
package com.draviria.merchant.app.shop;

import static com.draviria.merchant.app.common.MerchantSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.EarningsPayDate;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.views.widgets.EarningsItem;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The earnings screen (EarningsActivity), started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    private static EarningsFragment open() {
        EarningsActivity activity = Robolectric.buildActivity(EarningsActivity.class).setup().get();
        return (EarningsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.earnings_fragment);
    }

    private static String amount(EarningsItem item) {
        return ((TextView) item.findViewById(R.id.amount)).getText().toString();
    }

    @Test
    public void earningsComputedByTheBackendAreShownOnceSignedInAndAMessageBefore() {
        // Transaction times are passed to the server in seconds.
        long now = System.currentTimeMillis() / 1000;
        mSession.server.addTransaction(mSession.shopId, 0, 1, 12550, now);   // card sale
        mSession.server.addTransaction(mSession.shopId, 0, 0, 900, now);     // cash: not paid out

        // Signed out, the backend refuses: the items hide and the message shows.
        final EarningsFragment refused = open();
        // The refusal comes back asynchronously, so the test waits for the status line to show.
        waitFor(() -> refused.mStatus.getVisibility() == View.VISIBLE);
        assertEquals(refused.getString(R.string.earnings_errors), refused.mStatus.getText().toString());
        assertEquals(View.GONE, refused.mToday.getVisibility());

        // Sign-in runs from the refused screen's activity; a fresh screen is opened afterwards
        // rather than reloading the refused one.
        mSession.signInToShop((com.draviria.merchant.app.common.BaseActivity) refused.getActivity());
        final EarningsFragment shown = open();
        waitFor(() -> shown.mStatus.getVisibility() == View.GONE);
        // The 12550 card sale appears as 125.5 in the weighted form, the same figure on all three
        // items; the 900 cash sale adds nothing.
        String cardSales = shown.mCurrencyManager.formatAmountWeighted(125.5).toString();
        assertEquals(cardSales, amount(shown.mToday));
        assertEquals(cardSales, amount(shown.mThisMonth));
        assertEquals(cardSales, amount(shown.mNextPaymentDay));
        assertEquals(View.VISIBLE, shown.mNextPaymentDay.getVisibility());
        // The months array is indexed from 0, like Calendar.MONTH.
        String month = shown.getResources().getStringArray(R.array.months)[Calendar.getInstance().get(Calendar.MONTH)];
        assertEquals(month, ((TextView) shown.mThisMonth.findViewById(R.id.date)).getText().toString());
    }

    /**
     * The backend's "dd / MM / yy" dates and string amounts: an unreadable date becomes null (the
     * date line keeps its text), an unreadable amount 0. Next and today show the weekday, the month
     * item the month's name; the icon marks definitive sums only.
     */
    @Test
    public void payDateFormsAndHowAnItemShowsThem() throws Exception {
        ObjectMapper json = new ObjectMapper();
        // "03 / 01 / 25" is read as day, month, year: 3 January 2025, a Friday. "1234.50" parses
        // to 1234.5.
        EarningsPayDate friday = json.readValue("{\"date\":\"03 / 01 / 25\",\"amount\":\"1234.50\",\"isDefinitive\":true}", EarningsPayDate.class);
        // The ISO date does not match the pattern and "n/a" is no number, so they give null and 0.
        EarningsPayDate odd = json.readValue("{\"date\":\"2025-01-03\",\"amount\":\"n/a\"}", EarningsPayDate.class);
        assertEquals(1234.5, friday.amount, 0);
        assertNull(odd.date);
        assertEquals(0.0, odd.amount, 0);

        EarningsItem item = new EarningsItem(RuntimeEnvironment.getApplication());
        TextView date = (TextView) item.findViewById(R.id.date);
        String[] days = item.getResources().getStringArray(R.array.week_days);
        item.setEarnings(friday, EarningsItem.TYPE_NEXT);
        // Calendar.FRIDAY is 6, which is index 5 in the zero-based week_days; only the text before
        // ", " is the weekday.
        assertEquals(days[Calendar.FRIDAY - 1], date.getText().toString().split(", ")[0]);
        assertEquals(View.VISIBLE, item.findViewById(R.id.icon).getVisibility());
        item.setEarnings(friday, EarningsItem.TYPE_MONTH);
        // The month type shows the month's name, January, at index 0.
        assertEquals(item.getResources().getStringArray(R.array.months)[0], date.getText().toString());
        item.setEarnings(odd, EarningsItem.TYPE_TODAY);
        // With a null date the line keeps January from the previous call, and a pay date that is
        // not definitive hides the icon.
        assertEquals("date kept", item.getResources().getStringArray(R.array.months)[0], date.getText().toString());
        assertEquals(View.GONE, item.findViewById(R.id.icon).getVisibility());
        // A null pay date hides the whole item.
        item.setEarnings(null, 0);
        assertEquals(View.GONE, item.getVisibility());
    }
}
