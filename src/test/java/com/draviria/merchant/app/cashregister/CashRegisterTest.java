/*
 * Robolectric tests that build the cart screen and drive the cash register fragment it hosts,
 * looked up by its tag. setUp starts a session, builds the activity and then signs in to the shop
 * with it, and tearDown stops the session. One test types an amount on the numpad and adds it to
 * the cart. The other runs on a phone-sized screen and checks that the tabs and the checkout bar
 * show and that the bar starts checkout.
 */
package com.draviria.merchant.app.cashregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartActivity;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.checkout.CheckoutActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.views.numpad.AmountNumpadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The cash register as the cart screen hosts it: numpad, inventory and scanner pages. */
@RunWith(RobolectricTestRunner.class)
public class CashRegisterTest {
    private MerchantSession mSession;
    private CartActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // signInToShop takes the built activity, so it can only run after setup() has created it.
        mSession = MerchantSession.start();
        mActivity = Robolectric.buildActivity(CartActivity.class).setup().get();
        mSession.signInToShop(mActivity);
    }

    @After
    public void tearDown() {
        mSession.stop();
    }

    @Test
    public void typedAmountGoesIntoTheCart() {
        CashRegisterFragment register = (CashRegisterFragment) mActivity.getSupportFragmentManager().findFragmentByTag(CashRegisterFragment.TAG);
        // A null here means the cart screen did not add the register under
        // CashRegisterFragment.TAG.
        assertNotNull(register);
        ViewPager pager = (ViewPager) register.getView().findViewById(R.id.pager);
        // The pager opens on index 1, the middle of its three pages, not on the first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        AmountNumpadView numpad = (AmountNumpadView) register.getView().findViewById(R.id.numpad);
        // "12.5" typed shows as "12.50": the display pads the amount to two decimals.
        MerchantSession.type(numpad, "12.5");
        assertEquals("12.50", ((android.widget.TextView) numpad.findViewById(R.id.current_amount)).getText().toString());
        // The plus key turns the typed amount into a cart line. The count is polled with waitFor
        // instead of being read straight after the click, and only then is the total compared,
        // within 0.001 because it is a double.
        numpad.findViewById(R.id.num_plus).performClick();
        final CartManager cart = register.mCartManager;
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override public Boolean call() { return cart.getNumItems() == 1; }
        });
        assertEquals(12.5, cart.getCartTotal(), 0.001);
    }

    /** On a phone the register's checkout bar is the way from the cart to checkout (the cart's own buttons are for tablets). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void onAPhoneTheTabsAndTheCheckoutBarAreOnScreenAndTheBarOpensCheckout() {
        // The qualifiers give a 360x640dp portrait screen, the layout in which the register
        // carries its own checkout bar.
        View register = mActivity.getSupportFragmentManager().findFragmentByTag(CashRegisterFragment.TAG).getView();
        MerchantSession.type(register.findViewById(R.id.numpad), "12.5");
        MerchantSession.assertOnScreen(register.findViewById(R.id.tabs));
        // top_layout must be visible and must show the checkout string, since it is the bar the
        // next click relies on.
        MerchantSession.assertOnScreen(register.findViewById(R.id.top_layout), mActivity.getString(R.string.checkout));
        MerchantSession.click(register.findViewById(R.id.top_layout));
        MerchantSession.started(mActivity, CheckoutActivity.class);
    }
}
