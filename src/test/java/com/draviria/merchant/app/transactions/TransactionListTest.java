package com.draviria.merchant.app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.MerchantSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The transaction history by day and by product, pulled from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListTest {
    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    private static String row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return ((android.widget.TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** One section a day, newest first; a day's footer totals its approved sales that were not cancelled. */
    @Test
    public void listsTheBackendsTransactionsByDayThenByProduct() throws Exception {
        Seeds.sale(mSession, 1, 1500, "Coffee", 2, 750, 1);
        Seeds.sale(mSession, 0, 400, "Tea", 1, 400, 1);
        Seeds.sale(mSession, 0, 300, "Cake", 1, 300, 1, ",\"cancelled\":true");
        Seeds.sale(mSession, 0, 900, "Pan", 9, 100, 3);
        TransactionListActivity activity = Seeds.synced(mSession, 4);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());    // header, 3 sales, footer; header, sale, footer
        assertEquals(View.GONE, activity.findViewById(R.id.empty_transactions_label).getVisibility());
        assertTrue(row(list, 4, R.id.total_amount).endsWith("19.00"));
        assertTrue(row(list, 7, R.id.total_amount).endsWith("9.00"));

        Seeds.click(activity, R.id.action_toggle_product_aggregation);
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());    // header, Coffee, Tea, Cake, footer; header, Pan, footer
        assertTrue(row(list, 7, R.id.total_amount).endsWith("9.00"));
    }

    /** Day windows from yesterday back (today's sales are left out), empty days skipped; lines merged by product or name and price. */
    @Test
    public void aggregatesByDayAndByProduct() throws Exception {
        Seeds.sale(mSession, 0, 900, "Pan", 9, 100, 0);
        Seeds.sale(mSession, 1, 1500, "Coffee", 2, 750, 1);
        Seeds.sale(mSession, 0, 750, "coffee", 1, 750, 1);
        Seeds.sale(mSession, 0, 700, "Coffee", 1, 700, 1);
        Seeds.sale(mSession, 0, 400, "Tea", 1, 400, 3);
        Seeds.sale(mSession, 0, 400, "Tea", 1, 400, 9);
        Seeds.synced(mSession, 6);
        TransactionAggregationManager aggregation = new TransactionAggregationManager();
        java.util.List<TransactionAggregationManager.ProductAggregation> days = aggregation.getTransactionsByProduct(2);
        assertEquals(2, days.size());
        java.util.Map<String, Integer> yesterday = new java.util.TreeMap<>();
        for (TransactionAggregationManager.ProductAggregationItem i : days.get(0).getItems()) yesterday.put(i.name + "@" + i.price, i.quantity);
        assertEquals("{Coffee@700=1, Coffee@750=3}", yesterday.toString());
        assertEquals(2950, days.get(0).getTotalAmount());
        assertEquals(400, days.get(1).getTotalAmount());
        // Three empty days in a row end the search before the sale nine days back.
        assertEquals(2, aggregation.getTransactionsByProduct(3).size());
    }

    /** A line of one of the shop's products shows the product's initials (on its colour circle). */
    @Test
    public void productLinesShowTheProductsInitials() throws Exception {
        long coffee = mSession.server.addProduct(mSession.shopId, "Coffee", 750, null);
        Seeds.sale(mSession, 0, 1500, "Coffee", 2, 750, 1, "", ",\"product\":" + coffee);
        final TransactionListActivity activity = Robolectric.buildActivity(TransactionListActivity.class).setup().get();
        mSession.signInToShop(activity);
        // The app's data sync brings the product down before the sale that names it.
        ReflectionHelpers.callInstanceMethod(BaseActivity.class, activity, "syncData");
        MerchantSession.waitFor(() -> Seeds.manager(activity).getTransactions().size() == 1);
        Seeds.click(activity, R.id.action_toggle_product_aggregation);
        assertEquals("CO", row((RecyclerView) activity.findViewById(R.id.recycler_view), 1, R.id.initials));
    }

    /** Recreated (turned) while the by-product list shows, the menu leads back to the plain list. */
    @Test
    public void afterARecreationTheToggleLeadsBackToThePlainList() {
        ActivityController<TransactionListActivity> controller = Robolectric.buildActivity(TransactionListActivity.class).setup();
        mSession.signInToShop(controller.get());
        Seeds.click(controller.get(), R.id.action_toggle_product_aggregation);
        TransactionListActivity activity = controller.recreate().get();
        Seeds.click(activity, R.id.action_toggle_product_aggregation);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TransactionListFragment);
    }
}
