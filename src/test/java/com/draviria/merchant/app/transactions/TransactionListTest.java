package com.draviria.merchant.app.transactions;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TransactionListTest {
    private MerchantSession mSession;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        mSession = MerchantSession.start();
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    /** Pulls the list down as the user does. */
    static void refresh(android.app.Activity activity) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    public void listsTransactionsFromTheBackendByDay() throws Exception {
        Seeds.sale(mSession, 1, 1500, "Coffee", 2, 750, 1);
        Seeds.sale(mSession, 0, 400, "Tea", 1, 400, 1);
        final TransactionListActivity activity = Robolectric.buildActivity(TransactionListActivity.class).setup().get();
        mSession.signInToShop(activity);
        refresh(activity);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_transactions_label).getVisibility());
        TextView footer = (TextView) list.getChildAt(3).findViewById(R.id.total_amount);
        System.out.println(footer.getText());
    }
}
