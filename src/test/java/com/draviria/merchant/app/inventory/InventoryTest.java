package com.draviria.merchant.app.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Product;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The inventory page of the cash register, against the shop's products on the backend. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    private MerchantSession mSession;
    private long mCoffee;
    private InventoryFragment mInventory;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
        mCoffee = mSession.server.addProduct(mSession.shopId, "Coffee", 2500, null);
        mSession.server.addProduct(mSession.shopId, "Tea", 1800, 7501031311309L);
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        mSession.signInToShop(activity);
        Fragment register = activity.getSupportFragmentManager().findFragmentByTag("cash_register_fragment");
        for (Fragment f : register.getChildFragmentManager().getFragments()) {
            if (f instanceof InventoryFragment) mInventory = (InventoryFragment) f;
        }
        waitForRows(2);
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    private void waitForRows(final int n) {
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return mInventory.mRecycler.getAdapter().getItemCount() == n && mInventory.mRecycler.getChildCount() == n; }
        });
    }

    private View row(int i) {
        return mInventory.mRecycler.getChildAt(i);
    }

    /** A pull from the top of the list, as a finger does it. */
    private void pull() {
        View v = mInventory.mSwipeRefresh;
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 5 + 50 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 505, 0));
        MerchantSession.idle();
    }

    @Test
    public void pulledListedTappedIntoTheCartAndRefreshed() {
        assertEquals("Coffee", ((TextView) row(0).findViewById(R.id.description)).getText().toString());
        assertEquals("TE", ((TextView) row(1).findViewById(R.id.initials)).getText().toString());
        Product tea = mInventory.mProductManager.find(7501031311309L);
        assertEquals(1800, tea.getPrice());

        row(1).findViewById(R.id.btn_add).performClick();
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return mInventory.mCartManager.getNumItems() == 1; }
        });
        assertEquals(18.0, mInventory.mCartManager.getCartTotal(), 0.001);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.quantity).getVisibility());

        mSession.server.deleteProduct(mSession.shopId, mCoffee);
        pull();
        waitForRows(1);
        assertEquals("Tea", ((TextView) row(0).findViewById(R.id.description)).getText().toString());
        assertFalse(mInventory.mSwipeRefresh.isRefreshing());
    }

    @Test
    public void rowEditedAndSavedToTheBackend() {
        View row = row(0);
        assertTrue(row.performLongClick());
        ((TextView) row.findViewById(R.id.description_edit)).setText("Espresso");
        ((TextView) row.findViewById(R.id.price_edit)).setText("31.5");
        row.findViewById(R.id.star_btn).performClick();
        row.findViewById(R.id.btn_save).performClick();
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                for (ObjectNode p : mSession.server.products(mSession.shopId)) {
                    if (p.get("id").asLong() == mCoffee) return p.path("short_description").asText().equals("Espresso");
                }
                return false;
            }
        });
        for (ObjectNode p : mSession.server.products(mSession.shopId)) {
            if (p.get("id").asLong() == mCoffee) {
                assertEquals(3150, p.get("price").asLong());
                assertTrue(p.get("favorited_in_inventory").asBoolean());
                assertEquals("#ff9800", p.get("inventory_color").asText());
            }
        }
        waitForRows(2);
        assertEquals("Espresso", ((TextView) row(0).findViewById(R.id.description)).getText().toString());
    }
}
