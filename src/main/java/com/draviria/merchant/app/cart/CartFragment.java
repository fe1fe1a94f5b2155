/*
 * Shows the current cart as a swipeable list with an item count and total, and starts card or cash
 * checkout from it. onCreateView builds the list and reads the cart, then the EventBus handlers
 * keep the list, totals and menu in sync while the fragment is started. Checkout screens are
 * opened for a result, and a successful cash or card result opens the receipt. A read-only flag
 * taken from the hosting activity's intent hides the editing and checkout actions. On tablets in
 * landscape, checkout uses buttons at the bottom instead of a toolbar action.
 */
package com.draviria.merchant.app.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintDrawable;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.checkout.CashCheckoutActivity;
import com.draviria.merchant.app.checkout.CheckMonthlyPaymentController;
import com.draviria.merchant.app.checkout.CheckoutActivity;
import com.draviria.merchant.app.checkout.CreditCardCheckoutController;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.views.decorations.DividerItemDecoration;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class CartFragment extends BaseFragment {
    /**
     * Priority given to registerSticky in onStart. In greenrobot EventBus, subscribers with higher
     * priority on the same delivery thread receive an event first.
     */
    private static final int BUS_PRIORITY = 10;

    /**
     * Intent extra read from the hosting activity in onCreateView. When true, the adapter is set
     * read-only and the menu hides checkout and clear. It is also set to true on the intent that
     * opens cash checkout.
     */
    public static final String EXTRA_READ_ONLY = "cart_read_only";

    private boolean mIsReadOnly;

    /**
     * Built in onAttach and used as the clear-cart menu icon. It stays null until attach, which
     * onCreateOptionsMenu checks for.
     */
    private Drawable mClearCartDrawable;

    @InjectView(R.id.content_layout)
    RelativeLayout mContainer;

    @InjectView(R.id.bottom_button_bar)
    RelativeLayout mBottomButtonView;

    @InjectView(R.id.bottom_bar)
    RelativeLayout mBottomView;

    @InjectView(R.id.card_checkout)
    Button mCardCheckoutBtn;

    @InjectView(R.id.cash_checkout)
    Button mCashCheckoutBtn;

    @InjectView(R.id.total_amount)
    TextView mTotalAmount;

    @InjectView(R.id.total_label)
    TextView mTotalLabel;

    @InjectView(R.id.empty_cart_label)
    TextView mEmptyCartLabel;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecycler;

    @Inject
    ShopManager mShopManager;

    @Inject
    ShopDetailsManager mShopDetailsManager;

    @Inject
    Context mContext;

    @Inject
    EventBus mBus;

    @Inject
    CartManager mCartManager;

    @Inject
    AuthManager mAuthManager;

    @Inject
    CurrencyManager mCurrencyManager;

    @Inject
    ConnectionManager mConnectionManager;

    @Inject
    DisplayUtils mDisplayUtils;

    @Inject
    RecyclerViewSwipeManager mRecyclerViewSwipeManager;

    @Inject
    TransactionManager mTransactionManager;

    /**
     * The unwrapped adapter. It is created in onCreateView, and all item updates go through it,
     * even though the RecyclerView holds the swipe manager's wrapper.
     */
    private CartItemAdapter mAdapter;

    public CartFragment() {
        Timber.d("Cart fragment %d instantiated.", hashCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, so neither the checkout nor the
        // clear-cart action would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup ret = (ViewGroup) inflater.inflate(R.layout.fragment_cart, container, false);

        // Injection runs on every view creation, before ButterKnife and before any of the managers
        // below are used.
        App.component().inject(this);
        ButterKnife.inject(this, ret);

        // Read from the activity's intent rather than from fragment arguments, so every fragment
        // in that activity shares the same mode.
        mIsReadOnly = getActivity().getIntent().getBooleanExtra(EXTRA_READ_ONLY, false);

        // Runs before the list is filled, so updateCart at the end reads the cart after the purge.
        mCartManager.purgeDeletedItems();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);

        // touch guard manager  (this class is required to suppress scrolling while swipe-dismiss animation is running)
        RecyclerViewTouchActionGuardManager recyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        recyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        recyclerViewTouchActionGuardManager.setEnabled(true);

        mAdapter = new CartItemAdapter();

        // The RecyclerView is given the wrapper. mAdapter stays the instance this fragment calls
        // setItems, updateItem and onItemDeleted on.
        RecyclerView.Adapter wrappedAdapter = mRecyclerViewSwipeManager.createWrappedAdapter(mAdapter);

        mAdapter.setReadOnly(mIsReadOnly);

        final GeneralItemAnimator animator = new SwipeDismissItemAnimator();

        animator.setSupportsChangeAnimations(true);

        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
        mRecycler.setItemAnimator(animator);
        mRecycler.addItemDecoration(new DividerItemDecoration(new ColorDrawable(getResources().getColor(R.color.list_divider_color)), 1));

        // Both managers attach to the same RecyclerView only after it already has its layout
        // manager, adapter and animator.
        recyclerViewTouchActionGuardManager.attachRecyclerView(mRecycler);
        mRecyclerViewSwipeManager.attachRecyclerView(mRecycler);

        // Item animations and swipe animations all use 200 ms, so a swipe-out and the removal that
        // follows it run for the same length of time.
        animator.setMoveDuration(200);
        animator.setRemoveDuration(200);
        animator.setChangeDuration(200);

        mRecyclerViewSwipeManager.setMoveToOutsideWindowAnimationDuration(200);
        mRecyclerViewSwipeManager.setReturnToDefaultPositionAnimationDuration(200);

        Drawable cardDrawable = new PrintDrawable.Builder(getContext())
                .iconTextRes(R.string.ic_credit_card)
                .iconColorRes(android.R.color.tertiary_text_dark).iconSizeRes(R.dimen.ab_icon_size)
                .build();

        Drawable cashDrawable = new PrintDrawable.Builder(getContext())
                .iconTextRes(R.string.ic_calc)
                .iconColorRes(android.R.color.tertiary_text_dark).iconSizeRes(R.dimen.ab_icon_size)
                .build();

        mCardCheckoutBtn.setCompoundDrawablesWithIntrinsicBounds(cardDrawable, null, null, null);
        mCashCheckoutBtn.setCompoundDrawablesWithIntrinsicBounds(cashDrawable, null, null, null);

        // Initial visibility covers the device layout only. updateStatus just below also hides the
        // buttons when the cart cannot be checked out.
        mBottomButtonView.setVisibility(isTabletLandscape() ? View.VISIBLE : View.GONE);

        // make sure we have the correct cart status
        updateStatus();
        // finally, update the cart to reflect current state
        updateCart();

        return ret;
    }

    /**
     * Refreshes the count label, the formatted total and the tablet button bar from the cart
     * manager. Checkout counts as possible with items or with a positive total. For example, 0
     * items with a total of 12.5 still shows the buttons on tablet landscape, and the label uses
     * the plural form for 0.
     */
    private void updateStatus() {
        int numItems = mCartManager.getNumItems();
        double amount = mCartManager.getCartTotal();
        boolean canCheckout = numItems > 0 || (amount > 0.0d);

        mTotalLabel.setText(getResources().getQuantityString(R.plurals.cart_item_count, numItems, numItems));

        mTotalAmount.setText(mCurrencyManager.formatAmountWeighted(amount));

        mBottomButtonView.setVisibility(canCheckout && isTabletLandscape() ? View.VISIBLE : View.GONE);
   }

    /**
     * Loads the current cart into the adapter. A null cart, a null item list or an empty list
     * clears the adapter and shows the empty label.
     */
    private void updateCart() {
        Cart cart = mCartManager.getCurrentCart();

        if (cart != null && (cart.getItems() != null && !cart.getItems().isEmpty())) {
            mAdapter.setItems(cart.getItems());
            mEmptyCartLabel.setVisibility(View.GONE);
        } else {
            mAdapter.clearItems();
            mEmptyCartLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens cash checkout under request code 17, which onActivityResult turns into a receipt. The
     * container's x position is the only coordinate passed. The new activity is also marked
     * read-only.
     */
    @OnClick(R.id.cash_checkout)
    public void onCashCheckoutClicked()
    {
        Intent intent = new Intent(getContext(), CashCheckoutActivity.class);
        int[] location = new int[2];

        // Pass the container's screen position to use it as the animation origin in the next activity
        mContainer.getLocationOnScreen(location);

        intent.putExtra("animate_from_left", location[0]);
        intent.putExtra(EXTRA_READ_ONLY, true);

        startActivityForResult(intent, 17);

        // Zero resources switch off the default window transition, so the new activity's own
        // animation from the passed position is all that shows.
        getActivity().overridePendingTransition(0, 0);
    }

    @OnClick(R.id.card_checkout)
    public void onCardCheckoutClicked(View view)
    {
        // Without monthly payments, a card transaction starts right away for the rounded cart
        // total. Otherwise a dialog lets the user choose an instant payment or monthly payments.
        if (!mShopDetailsManager.isMsiEnabled()) {
            // don't support MSI, go straight to card transaction
            new CreditCardCheckoutController(getBaseActivity(), this)
                    .startTransaction(mCurrencyManager.round(mCartManager.getCartTotal()),
                            new CreditCardCheckoutController.TransactionCallback() {
                // Aborting the transaction does nothing here; the cart is left as it was.
                @Override
                public void onAbort() {

                }
            });
        } else {
            // support MSI, ask the user how they want to pay
            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.checkout_pay_with_card)
                    .content(R.string.checkout_card_msi_note)
                    .positiveText(R.string.checkout_pay_instantly)
                    .negativeText(R.string.checkout_pay_per_month)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        // Pay instantly: the same path as the branch without monthly payments,
                        // with CartFragment.this as the fragment argument because of the inner
                        // class.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.hide();

                            new CreditCardCheckoutController(getBaseActivity(), CartFragment.this)
                                    .startTransaction(mCurrencyManager.round(mCartManager.getCartTotal()),
                                            new CreditCardCheckoutController.TransactionCallback() {
                                        @Override
                                        public void onAbort() {

                                        }
                                    });
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.hide();

                            // The minimum is looked up for 3 months only, whatever term the
                            // monthly check later selects.
                            int months = 3;
                            double minAmount = mTransactionManager.getMinimalMonthlyPaymentAmount(months);

                            // A total below that minimum only shows an information dialog naming
                            // the formatted minimum, and no payment starts. For example, a total
                            // of 250 against a minimum of 300 stops here. The comparison uses the
                            // unrounded total, while every transaction below is given the rounded
                            // one.
                            if (mCartManager.getCartTotal() < minAmount) {
                                // inform user
                                new MaterialDialog.Builder(getActivity())
                                        .title(R.string.transaction_monthly_payments)
                                        .content(String.format(getString(R.string.checkout_msi_invalid_amount),
                                                mCurrencyManager.formatAmount(minAmount)))
                                        .positiveText(R.string.close)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.hide();
                                            }
                                        })
                                        .show();

                            } else {
                                // check (and possibly ask) for monthly payments
                                new CheckMonthlyPaymentController(getBaseActivity())
                                        .startMonthlyPaymentCheck(mCurrencyManager.round(mCartManager.getCartTotal()),
                                                new CheckMonthlyPaymentController.MonthlyCheckCallback() {
                                            // The selected monthly plan is applied to a new card
                                            // controller before the transaction starts, again for
                                            // the rounded total.
                                            @Override
                                            public void onSuccess(MonthlyPaymentConfig selectedConfig) {
                                                // advance
                                                new CreditCardCheckoutController(getBaseActivity(), CartFragment.this)
                                                        .enableMonthlyPayments(selectedConfig)
                                                        .startTransaction(mCurrencyManager.round(mCartManager.getCartTotal()),
                                                                new CreditCardCheckoutController.TransactionCallback() {
                                                            @Override
                                                            public void onAbort() {

                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onAbort() {

                                            }
                                        });
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Only codes 17 (cash) and 18 (card) with RESULT_OK lead to a receipt. Every other result,
     * including code 16 from checkout and 19 from the receipt, passes to super only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            // getLongExtra returns -1 when the result carries no transaction id, and that -1 is
            // passed to the receipt unchanged.
            long receiptId = data.getLongExtra("transaction.RealmId", -1);
            // cart checked out in cash, now show the receipt
            showReceipt(receiptId);
        }

        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            long receiptId = data.getLongExtra("transaction.RealmId", -1);
            // card transaction performed, now show the receipt
            showReceipt(receiptId);
        }
    }

    /**
     * Opens the receipt for the given transaction id under request code 19, with the next action
     * shown.
     */
    private void showReceipt(long transactionRealmId) {
        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
        intent.putExtra("show_next", true);
        intent.putExtra("transaction.RealmId", transactionRealmId);

        startActivityForResult(intent, 19);
    }

    /**
     * Menu, totals and the empty label are refreshed on every event. The list then changes by the
     * first matching case: a changed item, then a deleted item id, then a whole cart, and
     * otherwise everything is cleared.
     */
    public void onEventMainThread(CartManager.CartUpdatedEvent ev) {

        if (hasActivity()) {
            getActivity().invalidateOptionsMenu();
        }

        updateStatus();

        // A null cart, a null item list or an empty item list shows the empty label here, as in
        // updateCart.
        mEmptyCartLabel.setVisibility(ev.cart != null && ev.cart.getItems() != null
                && !ev.cart.getItems().isEmpty() ? View.GONE : View.VISIBLE);

        Timber.v("Cart = %s.", ev.cart);

        if (ev.item != null) {
            Timber.d("Updating/adding item %s.", ev.item.getDescription());
            // When the cart holds exactly one item, for example the first one added to an empty
            // cart, the whole list is reset so it gets its animation. Otherwise only that row is
            // updated.
            if (ev.cart != null && ev.cart.getItems().size() == 1) {
                // set all items to get animations
                mAdapter.setItems(ev.cart.getItems());
            } else {
                // only update single item
                mAdapter.updateItem(ev.item);
            }
        } else if (ev.deletedItemId != 0) {
            // A deletedItemId of 0 means no deletion, so an item with id 0 could not be removed
            // through this branch.
            Timber.d("Removing item %d.", ev.deletedItemId);
            mAdapter.onItemDeleted(ev.deletedItemId);
        } else if (ev.cart != null) {
            mAdapter.setItems(ev.cart.getItems());
            Timber.d("Updating ALL cart items.");
        } else {
            mAdapter.clearItems();
            Timber.d("Clearing cart items.");
        }
    }

    /**
     * The cart is reloaded before the totals are recomputed. The menu is then rebuilt, so
     * onCreateOptionsMenu sees the new item count.
     */
    public void onEventMainThread(ShopManager.ShopChangedEvent ev) {
        // synchronize the cart
        updateCart();
        // make sure we have the correct cart status
        updateStatus();

        if (hasActivity()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * A currency change reloads the rows and reformats the total through updateStatus. The menu is
     * left unchanged.
     */
    public void onEventMainThread(CurrencyManager.CurrencyChangedEvent ev) {
        // synchronize the cart
        updateCart();
        // make sure we have the correct cart status
        updateStatus();
    }

    /**
     * The drawable is built with the application context, so it does not hold onto the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mClearCartDrawable = new PrintDrawable.Builder(getActivity().getApplicationContext())
                .iconTextRes(R.string.ic_cart_clear)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
    }

    /**
     * Checkout and clear show only with at least one item and outside read-only mode. On tablet
     * landscape, checkout stays hidden because the bottom buttons replace it. For example, 2 items
     * in read-only mode hide both actions.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cart, menu);

        if (mClearCartDrawable != null) {
            menu.findItem(R.id.action_clear_cart).setIcon(mClearCartDrawable);
        }

        if (mCartManager.getNumItems() != 0 && !mIsReadOnly) {
            menu.findItem(R.id.action_checkout).setVisible(!isTabletLandscape());
            menu.findItem(R.id.action_clear_cart).setVisible(true);
        } else {
            menu.findItem(R.id.action_checkout).setVisible(false);
            menu.findItem(R.id.action_clear_cart).setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Clear cart asks for confirmation and reports the item as handled at once, whatever the user
     * picks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean success;

        switch (item.getItemId()) {
            case R.id.action_clear_cart:
                mDialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.cart_clear_all_items_confirmation_title)
                        .content(R.string.cart_clear_all_items_confirmation_message)
                        .positiveText(R.string.yes)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The adapter is told to redraw straight after the cart is
                                // cleared. The null check covers a dialog answered when no list
                                // adapter exists.
                                mCartManager.clear();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        })
                        .show();

                success = true;

                break;

            // With an activity, checkout is revealed from the menu item under request code 16.
            // Without one, control falls through to default and super handles the item.
            case R.id.action_checkout:
                if (hasActivity()) {
                    BaseRevealActivity.revealActivityForResult(item, getActivity(), this, CheckoutActivity.class, 16, false);
                    success = true;
                    break;
                }

            default:
                success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    /**
     * Moves the toolbar up by its own height and the bottom bar down by its height, so both start
     * off screen. On tablet landscape nothing moves.
     */
    @Override protected void prepareIntroAnimation() {

        if (!isTabletLandscape()) {
            int toolbarHeight = mDisplayUtils.px(R.dimen.toolbar_height);
            int bottomH = mDisplayUtils.px(R.dimen.list_oneliner_ext_height);
            getToolbar().setTranslationY(-toolbarHeight);
            mBottomView.setTranslationY(bottomH);
        }
    }

    @Override protected void startIntroAnimation() {

        // The slide-in starts after a delay equal to the reveal duration, so the bars return only
        // once the reveal has finished. Without a reveal activity the bars are not animated back.
        if (!isTabletLandscape() && getActivity() instanceof BaseRevealActivity) {
            int delay = getBaseRevealActivity().getRevealDuration();

            getToolbar().animate()
                    .translationY(0)
                    .setDuration(400)
                    .setStartDelay(delay);
            mBottomView.animate()
                    .translationY(0)
                    .setDuration(400)
                    .setStartDelay(delay);
        }

        // In read-only mode on tablet landscape, the checkout buttons fade out instead of
        // remaining usable.
        if (mIsReadOnly && isTabletLandscape()) {
            mBottomButtonView.animate().alpha(0.0f).setDuration(400);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering as sticky delivers the most recent sticky event of each subscribed type
        // right away, so changes posted while the fragment was stopped still reach it.
        mBus.registerSticky(this, BUS_PRIORITY);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops events from reaching the fragment while it is no
        // longer started.
        mBus.unregister(this);
        super.onStop();
    }
}
