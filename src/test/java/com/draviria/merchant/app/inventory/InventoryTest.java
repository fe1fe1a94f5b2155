/*
 * Tests the inventory list inside the cash register against products on the fake backend. setUp
 * seeds Coffee and Tea, opens CartActivity, signs in, finds the InventoryFragment among the
 * register's children, pulls to refresh and waits for both rows. Rows are read by child index,
 * which the tall screen keeps in step with list positions. Each test then taps, searches or edits
 * a row, or deletes a product on the server and pulls again.
 */
package com.draviria.merchant.app.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The inventory page (on a tall screen, so that every row is laid out) of the cash register, against the shop's products on the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InventoryTest {
    private MerchantSession mSession;
    /**
     * Server id of the seeded Coffee product, used for deletion and to find its record after an
     * edit.
     */
    private long mCoffee;
    private InventoryFragment mInventory;

    @Before
    public void setUp() throws Exception {
        mSession = MerchantSession.start();
        mCoffee = mSession.server.addProduct(mSession.shopId, "Coffee", 2500, null);
        // Tea carries a barcode, so it can be looked up locally by that number.
        mSession.server.addProduct(mSession.shopId, "Tea", 1800, 7501031311309L);
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        mSession.signInToShop(activity);
        Fragment register = activity.getSupportFragmentManager().findFragmentByTag("cash_register_fragment");
        // The inventory is a child fragment of the register, found by type. If none matches,
        // mInventory stays null and the pull below fails.
        for (Fragment f : register.getChildFragmentManager().getFragments()) {
            if (f instanceof InventoryFragment) mInventory = (InventoryFragment) f;
        }
        // The pull is what loads the two seeded products into the list.
        MerchantSession.pull(mInventory.mSwipeRefresh);
        waitForRows(2);
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    private void waitForRows(final int n) {
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The list lays its rows out on the next frame.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // Both counts must match because the list can hold items that are not yet laid
                // out, and the tests read rows as children.
                return mInventory.mRecycler.getAdapter().getItemCount() == n && mInventory.mRecycler.getChildCount() == n;
            }
        });
    }

    /**
     * Child i is item i only because the list sits scrolled to the top on a screen tall enough for
     * every row.
     */
    private View row(int i) {
        return mInventory.mRecycler.getChildAt(i);
    }

    @Test
    public void pulledListedTappedIntoTheCartAndRefreshed() {
        assertFalse(mInventory.mSwipeRefresh.isRefreshing());
        assertEquals("Coffee", ((TextView) row(0).findViewById(R.id.description)).getText().toString());
        // The initials come from the product name: "Tea" gives "TE".
        assertEquals("TE", ((TextView) row(1).findViewById(R.id.initials)).getText().toString());
        Product tea = mInventory.mProductManager.find(7501031311309L);
        assertEquals(1800, tea.getPrice());

        row(1).findViewById(R.id.btn_add).performClick();
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return mInventory.mCartManager.getNumItems() == 1; }
        });
        // The price of 1800 is held in hundredths, so the cart total is 18.0.
        assertEquals(18.0, mInventory.mCartManager.getCartTotal(), 0.001);
        // After the tap, the quantity badge shows on Tea's row.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.quantity).getVisibility());

        // The deletion reaches the device only through another pull, after which Tea is the
        // single, first row.
        mSession.server.deleteProduct(mSession.shopId, mCoffee);
        MerchantSession.pull(mInventory.mSwipeRefresh);
        waitForRows(1);
        assertEquals("Tea", ((TextView) row(0).findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void searchBoxShownOnceProductsArriveAndFindsNoDeletedProduct() {
        assertEquals(View.VISIBLE, mInventory.mSearchBox.getVisibility());
        mSession.server.deleteProduct(mSession.shopId, mCoffee);
        MerchantSession.pull(mInventory.mSwipeRefresh);
        waitForRows(1);
        // "co" could only match Coffee, which was deleted, so the filtered list must be empty.
        mInventory.mSearchBox.setText("co");
        assertEquals(0, mInventory.mRecycler.getAdapter().getItemCount());
    }

    @Test
    public void rowEditedAndSavedToTheBackend() {
        View row = row(0);
        // The long press opens the row's in-place editor and reports that it was handled.
        assertTrue(row.performLongClick());
        ((TextView) row.findViewById(R.id.description_edit)).setText("Espresso");
        ((TextView) row.findViewById(R.id.price_edit)).setText("31.5");
        row.findViewById(R.id.star_btn).performClick();
        row.findViewById(R.id.btn_save).performClick();
        // Polls the server until the Coffee record carries the new name.
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                for (ObjectNode p : mSession.server.stored("products", mSession.shopId)) {
                    if (p.get("id").asLong() == mCoffee) return p.path("short_description").asText().equals("Espresso");
                }
                return false;
            }
        });
        for (ObjectNode p : mSession.server.stored("products", mSession.shopId)) {
            if (p.get("id").asLong() == mCoffee) {
                // 31.5 entered becomes 3150 in hundredths.
                assertEquals(3150, p.get("price").asLong());
                assertTrue(p.get("favorited_in_inventory").asBoolean());
                // No colour is picked in this edit, yet the stored colour is expected to be
                // "#ff9800".
                assertEquals("#ff9800", p.get("inventory_color").asText());
            }
        }
        // The list is rebuilt after the save, so the test waits for both rows before reading the
        // renamed one.
        waitForRows(2);
        assertEquals("Espresso", ((TextView) row(0).findViewById(R.id.description)).getText().toString());
    }
}
