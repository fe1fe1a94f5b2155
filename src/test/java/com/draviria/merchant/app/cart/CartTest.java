/*
 * Drives the cart screen of a signed-in merchant under Robolectric, against the backend of a
 * PaymentRig that setUp starts and tearDown stops. Every test works on the CartManager held by the
 * cart fragment, so changes made through it show in that fragment's views. The tests cover totals,
 * line merging, soft delete and undo, clearing an emptied cart, and discount percentages. Cart
 * updates land asynchronously, so the tests poll them with MerchantSession.waitFor. Helpers lay
 * out the RecyclerView so it has child rows, and synthesize a swipe gesture on one of those rows.
 */
package com.draviria.merchant.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.checkout.CashCheckoutActivity;
import com.draviria.merchant.app.checkout.PaymentRig;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.models.Product;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The cart screen (CartActivity with CartFragment) of a signed-in merchant, and CartManager's rules. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private PaymentRig mRig;
    private CartActivity mActivity;
    private CartFragment mFragment;
    private CartManager mCart;

    @Before
    public void setUp() throws Exception {
        // The rig holds the session and backend shared by every step of the test.
        mRig = PaymentRig.start();
        mActivity = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Sign-in takes the built activity, so it has to come after setup().
        mRig.session.signInToShop(mActivity);
        mFragment = (CartFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.cart_fragment);
        // The test uses the fragment's own manager, so the total views it checks are the ones
        // bound to this cart.
        mCart = mFragment.mCartManager;
    }

    @After
    public void tearDown() {
        mRig.stop();
    }

    @Test
    public void itemsAreTotalledSwipedAwayAndTheCheckedOutCartIsSavedToTheBackend() {
        // 12.50 × 2 gives 25.00 over 2 items; the Cookie below adds 3.00, for 28.00 over 3 items.
        mCart.addToCart(12.50, 2, "Coffee");
        showsTotal("$ 25.00", "2 items");
        mCart.addToCart(3.00, 1, "Cookie");
        showsTotal("$ 28.00", "3 items");

        RecyclerView list = mFragment.mRecycler;
        // Until it is measured and laid out, the RecyclerView has no child rows to click or swipe.
        layout(list);
        assertEquals(2, list.getChildCount());
        // The total then rises by 3.00 to 31.00 over 4 items, so row 1 is the Cookie line and its
        // quantity goes up to 2.
        list.getChildAt(1).findViewById(R.id.quantity).findViewById(R.id.up).performClick();
        showsTotal("$ 31.00", "4 items");
        // Removing row 0 drops the Coffee line (2 × 12.50), which leaves 2 Cookies: 6.00 over 2
        // items.
        swipe(list, list.getChildAt(0));
        showsTotal("$ 6.00", "2 items");

        // Paid in cash from the cart: the cart (without the swiped line) goes to the backend.
        MerchantSession.click(mFragment.mCashCheckoutBtn);
        // The cash screen was started for a result; the same intent is handed back through
        // receiveResult below.
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(CashCheckoutActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity cash = Robolectric.buildActivity(CashCheckoutActivity.class, started.intent).setup().get();
        ((EditText) cash.findViewById(R.id.cash_amount)).setText("10");
        MerchantSession.click(cash.findViewById(R.id.btn_done));
        MerchantSession.waitFor(() -> cash.isFinishing());
        // The stored cart is read only after the shop has a stored transaction.
        MerchantSession.waitFor(() -> !mRig.session.server.stored("transactions", mRig.session.shopId).isEmpty());
        JsonNode items = mRig.session.server.stored("carts", mRig.session.shopId).get(0).get("items");
        assertEquals(1, items.size());
        assertEquals("Cookie", items.get(0).get("description").asText());
        assertEquals(2, items.get(0).get("quantity").asInt());
        // The price is stored in cents, so 3.00 becomes 300; the quantity of 2 is the one set by
        // the up button.
        assertEquals(300, items.get(0).get("price").asLong());

        // Its result opens the receipt; the cart is empty again.
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cash).getResultIntent());
        Intent receipt = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(mCart.isCartEmpty());
        assertEquals(View.VISIBLE, mFragment.mEmptyCartLabel.getVisibility());
    }

    @Test
    public void productLinesAddUpBySourceAndRemovalRules() {
        // The product helper stores 20.0 as 2000 cents, with a new realm id.
        Product milk = product(20.0, "Milk");
        // A scanned product already in the cart adds to its line; the inventory sets the quantity.
        mCart.addToCart(20.0, 1, "Milk", milk);
        // The add lands asynchronously, so the product map is polled until it holds the line.
        MerchantSession.waitFor(() -> mCart.getProductMap().get(milk.getRealmId()) != null);
        // The same product adds to its existing line: 1 + 2 gives 3 items on one line.
        mCart.addToCart(20.0, 2, "Milk", milk);
        MerchantSession.waitFor(() -> mCart.getNumItems() == 3);
        // setInCart replaces the quantity rather than adding to it: 5 × 20.0 = 100.0.
        mCart.setInCart(milk, 5);
        MerchantSession.waitFor(() -> mCart.getNumItems() == 5);
        assertEquals(1, mCart.getCurrentCart().getItems().size());
        assertEquals(100.0, mCart.getCartTotal(), 0.001);
        // A new scan price replaces the line's price.
        mCart.addToCart(25.0, 1, "Milk", milk);
        MerchantSession.waitFor(() -> mCart.getCartTotal() == 150.0);

        // A soft-deleted line counts for nothing; undo brings it back.
        mCart.deleteItem(mCart.getCurrentCart().getItems().get(0), null);
        MerchantSession.waitFor(() -> mCart.isCartEmpty());
        mCart.undeleteItem(mCart.getCurrentCart().getItems().get(0));
        // The restored line comes back with its quantity of 6.
        MerchantSession.waitFor(() -> mCart.getNumItems() == 6);
    }

    @Test
    public void clearingACartOfDeletedLinesRemovesItSoTheNextItemStartsANewOne() {
        // Checkout never clears a cart down to nothing, so the screen showing its list is closed first.
        mActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commitNow();
        mCart.addToCart(4.0, 1, "Tea");
        MerchantSession.waitFor(() -> mCart.getNumItems() == 1);
        mCart.deleteItem(mCart.getCurrentCart().getItems().get(0), null);
        MerchantSession.waitFor(() -> mCart.isCartEmpty());
        // With a null listener, clearEmpty drops the cart whose only line is deleted, and
        // getCurrentCart then returns null.
        mCart.clearEmpty(null);
        MerchantSession.waitFor(() -> mCart.getCurrentCart() == null);
        // With no current cart, this add starts a new one, which holds only the Cookie and not the
        // deleted Tea.
        mCart.addToCart(3.0, 1, "Cookie");
        MerchantSession.waitFor(() -> mCart.getCurrentCart() != null);
        assertEquals(1, mCart.getCurrentCart().getItems().size());
        assertEquals(3.0, mCart.getCartTotal(), 0.001);
    }

    @Test
    public void discountPercentIsRoundedToHundredths() {
        mCart.addToCart(30.0, 1, "Cake");
        MerchantSession.waitFor(() -> mCart.getCartTotal() == 30.0);
        // As the asserts expect, this is the share of the total that is waived: paying 30.0 of
        // 30.0 gives 0, paying 10.0 gives 20/30 = 66.666…, rounded to 66.67, and paying 33.0 gives
        // -10.0.
        assertEquals(0.0, mCart.getDiscountPercent(30.0), 0.0);
        assertEquals(66.67, mCart.getDiscountPercent(10.0), 0.0001);
        assertEquals(-10.0, mCart.getDiscountPercent(33.0), 0.0001);
    }

    // region helpers

    private Product product(double price, String name) {
        Product p = new Product();
        p.setRealmId(System.nanoTime());
        // 20.0 is rounded to 2000 whole cents; without the rounding, a binary fraction such as
        // 9.99 × 100 could truncate one cent low.
        p.setPrice(Math.round(price * 100));
        p.setShortDescription(name);
        return p;
    }

    private void showsTotal(final String amount, final String count) {
        try {
            // The amount and the count are joined into one string, so both must match in the same
            // poll.
            MerchantSession.waitFor(() -> (mFragment.mTotalAmount.getText() + " " + mFragment.mTotalLabel.getText()).equals(amount + " " + count));
        } catch (AssertionError e) {
            // Runs when the wait gives up, so the failure shows the expected text next to the text
            // actually shown.
            assertEquals(amount + " " + count, mFragment.mTotalAmount.getText() + " " + mFragment.mTotalLabel.getText());
        }
    }

    private static void layout(View v) {
        // Exact 480×800 specs give the list a fixed size, with room for both rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** A finger drawn across the row, left to right, as the list's swipe manager reads it. */
    private static void swipe(RecyclerView list, View row) {
        // The finger touches the middle of the row, measured vertically.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 40 px and 10 ms apart, carry the finger from x 20 to 420 across the
            // 480-px-wide list.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 40, y, 0));
        }
        // The finger lifts at x 420 after 110 ms, which ends the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 420, y, 0));
        // The slide-out animation, then the delete the adapter posts after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // endregion
}
