/*
 * Drives the register screen: a three-page pager (scanner, numpad and inventory, per the tracking
 * labels), a header with the cart total and a checkout label, and a menu with a cart button and a
 * discount action. Two pieces of state steer it. mCurrentAmount is the numpad's live value, and
 * mCartNumItems is refreshed from cart update events on the bus. updateStatus turns these into
 * header and menu visibility, and gotoCheckout uses them to decide whether checkout opens. The
 * numpad view arrives later through onNumpadAvailable, and the bus is registered only between
 * onStart and onStop.
 */
package com.draviria.merchant.app.cashregister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartActivity;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.checkout.CheckoutActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.numpad.AmountNumpadView;
import com.draviria.merchant.app.views.numpad.NumpadController;
import com.draviria.merchant.app.views.numpad.NumpadView;
import com.draviria.merchant.app.views.widgets.CartButton;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class CashRegisterFragment extends BaseFragment {

    public static final String TAG = "cash_register_fragment";
    @Inject DisplayUtils mDisplayUtils;
    @Inject CurrencyManager mCurrencyManager;
    @Inject EventBus mBus;
    @Inject CartManager mCartManager;

    @InjectView(R.id.content_layout) RelativeLayout mContainer;
    @InjectView(R.id.total_amount) TextView mTotalAmount;
    @InjectView(R.id.top_layout) RelativeLayout mTopLayout;
    @InjectView(R.id.tabs) PagerSlidingTabStrip mTabLayout;
    @InjectView(R.id.checkout) TextView mCheckoutLabel;
    @InjectView(R.id.pager) ViewPager mPager;

    @Inject Tracker mTracker;


    /**
     * Latest numpad value, written only by the value-changed listener; a positive value means an
     * amount that is not yet in the cart.
     */
    private double mCurrentAmount = 0d;
    /**
     * Stays 0 until the first CartUpdatedEvent arrives, which the sticky registration in onStart
     * can deliver at once.
     */
    private int mCartNumItems = 0;
    private CartButton mCartButton;
    /**
     * Null until onNumpadAvailable runs, hence the null checks in gotoCheckout and addToCart.
     */
    private AmountNumpadView mNumpad;
    private CashRegisterPagerAdapter mPagerAdapter;
    private Drawable mDiscountDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashregister, container, false);

        // Injection and view binding must both come before setupViewPager, which uses mPager and
        // whose page listener uses mTracker.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        setupViewPager(view);

        if(isTabletLandscape()) { // landscape
            mTopLayout.setVisibility(View.GONE);
        }
        // Built with the application context and later attached to the cart menu item as its
        // action view.
        mCartButton = new CartButton(getActivity().getApplicationContext());

        return view;
    }


    /**
     * Must be called after onCreateView, because updateStatus writes to the bound header views.
     */
    public void onNumpadAvailable(AmountNumpadView view) {
        setupNumPad(view);
        updateStatus();
    }

    @OnClick(R.id.top_layout)
    public void gotoCheckout(View view) {
        // Example: with an empty cart and the numpad at 5.0, it adds 5.0 with the numpad's
        // quantity and description, then opens checkout. With two items and the numpad at 0, it
        // opens checkout directly. With zero items and 0, it does nothing.
        if (mCartNumItems > 0 || mCurrentAmount > 0.0) {
            if (mCurrentAmount > 0.0 && mNumpad != null) {
                addToCart(mCurrentAmount, mNumpad.getCurrentQuantity(), mNumpad.getCurrentDescription());
            }
            BaseRevealActivity.revealActivity(view, getBaseActivity(), CheckoutActivity.class, false);
        }
    }

    @SuppressWarnings("deprecation")
    private void setupViewPager(View parent) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mPagerAdapter = new CashRegisterPagerAdapter(mPager, getActivity().getApplicationContext(), getChildFragmentManager());

        mPager.setAdapter(mPagerAdapter);
        // Selected before the listener is attached, so the first page shown sends no tracking
        // screen and does not touch the camera.
        mPager.setCurrentItem(1);
        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) parent.findViewById(R.id.tabs);

        tabs.setViewPager(mPager);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0: // scanner
                        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, "Register / Scanner");
                        break;
                    case 1: // numpad
                        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, "Register / Numpad");
                        break;
                    case 2: // inventory
                        mTracker.sendScreen(Tracker.TrackerName.APP_TRACKER, "Register / Inventory");
                    break;
                    default:
                        break;
                }

                // The camera runs only while page 0 is selected; moving to any other page stops
                // it.
                if(position == 0) {
                    mPagerAdapter.startCamera();
                } else {
                    mPagerAdapter.stopCamera();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    private void setupNumPad(final AmountNumpadView view) {
        mNumpad = view;
        view.setOnPlusButtonClickListener(new NumpadView.OnPlusButtonClickListener() {
            @Override
            public void onPlusClick(double amount, int quantity, String description) {
                addToCart(amount, quantity, description);
            }
        }).setOnValueChangedListener(new NumpadController.OnValueChangedListener<Double>() {
            @Override
            public void onValueChanged(Double value, String valueAsString) {
                mCurrentAmount = value;
                updateStatus();
            }
        });
        if(isTabletLandscape()) {
            view.setDescriptionVisibility(View.VISIBLE);
        }
    }

    private void updateStatus() {
        if(hasActivity()) {
            // Rebuilds the options menu so the discount item follows the current cart count.
            getActivity().invalidateOptionsMenu();
        }

        // Example: on a phone with an empty cart and amount 0, the label is hidden and the header
        // is not clickable; typing 2.5 shows the label. On tablet landscape it stays hidden.
        boolean checkoutVisible = (!isTabletLandscape()) && (mCartNumItems > 0 || mCurrentAmount > 0.0);

        mCheckoutLabel.setVisibility(checkoutVisible ? View.VISIBLE : View.GONE);
        mTopLayout.setClickable(checkoutVisible);
    }

    /**
     * The numpad is cleared after the add so the entered amount is not left on screen for a second
     * add.
     */
    private void addToCart(double amount, int quantity, String description) {
        mCartManager.addToCart(amount, quantity, description);
        if(mNumpad != null) {
            mNumpad.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page listener only fires on changes, so when the screen comes back while already on
        // page 0, the camera is restarted here.
        if(mPager.getCurrentItem() == 0) {
            mPagerAdapter.startCamera();
        }
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(CartManager.CartUpdatedEvent event) {
        // Count and total come from CartManager, not from the event, so any delivered event shows
        // the current cart.
        mCartNumItems = mCartManager.getNumItems();
        mTotalAmount.setText(mCurrencyManager.formatAmountWeighted(mCartManager.getCartTotal()));
        mCartButton.setQuantity(mCartNumItems);
        if (mCartNumItems > 0)
            YoYo.with(Techniques.Bounce).duration(700).playOn(mCartButton);

        updateStatus();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CurrencyManager.CurrencyChangedEvent event) {
        // Only the total text is reformatted; the count and visibility do not depend on the
        // currency.
        mTotalAmount.setText(mCurrencyManager.formatAmountWeighted(mCartManager.getCartTotal()));
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ConnectionManager.ConnectionStateChangedEvent event) {
        Timber.i("Device is %s", event.isOnline ? "online" : "offline");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built here so the drawable is normally ready by the time the options menu is created.
        mDiscountDrawable = new PrintDrawable.Builder(activity.getApplicationContext())
                .iconTextRes(R.string.ic_percent_circle)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cashregister, menu);

        final MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
        cartMenuItem.setActionView(mCartButton);

        if (isTabletLandscape()) { // landscape
            cartMenuItem.setVisible(false);
        }

        // Discount is hidden for an empty cart; otherwise it is shown only on tablet landscape,
        // where the header is gone.
        if(mCartManager.getNumItems() == 0) {
            menu.findItem(R.id.action_discount).setVisible(false);
        }
        else {
            menu.findItem(R.id.action_discount).setVisible(isTabletLandscape());
        }

        if(mDiscountDrawable != null) {
            menu.findItem(R.id.action_discount).setIcon(mDiscountDrawable);
        }

        mCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a custom action view do not reach the menu item by themselves, so they
                // are forwarded here.
                onOptionsItemSelected(cartMenuItem);
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(hasActivity()) {
            switch (item.getItemId()) {
                case R.id.action_cart:
                    BaseRevealActivity.revealActivity(item, getActivity(), CartActivity.class, true);
                    return true;
                case R.id.action_discount:
                    Intent intent = new Intent(getContext(), CheckoutActivity.class);
                    // Passes the container's measured width and a read-only cart flag to
                    // CheckoutActivity; the zero transition afterwards suppresses the default
                    // activity animation.
                    intent.putExtra("animate_from_left", mContainer.getMeasuredWidth());
                    intent.putExtra("cart_read_only", true);
                    startActivity(intent);

                    getActivity().overridePendingTransition(0,0); // disable activity transition manually

                    // Unlike the cart case, this falls through to the superclass result instead of
                    // returning true.
                    break;

            }


            return super.onOptionsItemSelected(item);
        }
        else {
            // Logs a fresh NullPointerException to record a stack trace, without throwing it.
            Timber.e(new NullPointerException(), "Ignoring selected options menu due to activity being null.");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers the last posted sticky event of each subscribed type right
        // away, so the total and count can fill in on start.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistered before the superclass stop so that no events reach the fragment once it is
        // stopped.
        mBus.unregister(this);
        super.onStop();
    }
}
