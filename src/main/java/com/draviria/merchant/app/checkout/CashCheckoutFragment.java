/*
 * Runs the cash checkout screen. The cash handed over is typed in, the screen shows the change or,
 * in credit mode, the outstanding amount, and done records a cash transaction through
 * TransactionManager. onCreateView injects the managers and binds the views; the total comes from
 * the launching intent or the cart. The options menu toggles credit mode through setCreditMode,
 * and amount and mode changes are funnelled into updateDiff. The selected customer and the credit
 * flag survive state saves, and currency changes arrive over a sticky EventBus registration held
 * between onStart and onStop.
 */
package com.draviria.merchant.app.checkout;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintButton;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.customers.EditCustomerActivity;
import com.draviria.merchant.app.merchant.MerchantManager;
import com.draviria.merchant.app.merchant.ShopInfoActivity;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.shop.ShopDetailsManager;
import com.draviria.merchant.app.system.GeoLocManager;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.views.FilterableRealmBaseAdapter;
import com.draviria.merchant.app.views.widgets.MaterialAutoCompleteTextView;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

import de.greenrobot.event.EventBus;

import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CashCheckoutFragment extends BaseFragment {

    /**
     * Bundle keys used by onSaveInstanceState. A saved customer id of 0 is read back as no
     * customer.
     */
    public static String STATUS_CREDIT_ENABLED = "credit_enabled";
    public static String STATUS_CUSTOMER = "customer_realmid";

    @InjectView(R.id.total_amount)
    TextView mTotalAmountView;

    @InjectView(R.id.total_amount_layout)
    RelativeLayout mTotalAmountLayout;

    @InjectView(R.id.cash_amount)
    MaterialEditText mCashAmountView;

    @InjectView(R.id.content_layout)
    RelativeLayout mMainLayout;

    @InjectView(R.id.content_animated)
    RelativeLayout mAnimatedContentLayout;

    @InjectView(R.id.customer_label)
    TextView mCustomerLabel;

    @InjectView(R.id.diff_amount)
    TextView mDiffAmount;

    @InjectView(R.id.diff_label)
    TextView mDiffLabel;

    @InjectView(R.id.choose_customer)
    MaterialAutoCompleteTextView mCustomerSearchView;

    @InjectView(R.id.currency_sign_change)
    TextView mChangeCurrencySign;

    @InjectView(R.id.currency_sign_cash)
    TextView mCashCurrencySign;

    @InjectView(R.id.scroll_view)
    ScrollView mScrollView;

    @InjectView(R.id.selected_customer_container)
    RelativeLayout mCustomerContainer;

    @InjectView(R.id.customer_symbol)
    TextView mCustomerSymbol;

    @InjectView(R.id.customer_circle)
    ImageView mCustomerCircle;

    @InjectView(R.id.customer_name)
    TextView mCustomerName;

    @InjectView(R.id.btn_clear_customer)
    PrintButton mCustomerClear;

    @Inject EventBus mBus;
    @Inject CartManager mCartManager;
    @Inject TransactionManager mTransactionManager;
    @Inject CurrencyManager mCurrencyManager;
    @Inject GeoLocManager mGeoLocManager;
    @Inject CustomerManager mCustomerManager;
    @Inject MerchantManager mMerchantManager;
    @Inject ShopDetailsManager mShopDetailsManager;
    @Inject Context mContext;

    /**
     * Read from the launching intent in onCreateView and passed through to createCashTransaction.
     */
    private boolean mSynchronizeTransactionsOnSuccess = true;
    /**
     * Total to pay. It falls back to the cart total when the intent carries no amount.
     */
    private double mTotalAmount;
    private double mCashAmount = 0;
    private int mTopPadding = 0;
    /**
     * Text colors of the diff view as inflated. updateDiff restores them after it has shown a
     * negative amount in red.
     */
    private ColorStateList mChangeAmountColor;
    private boolean mCreditEnabled = false;
    private MenuItem mCreditToggleMenu;
    /**
     * Combined measured height of the customer label and search field. The credit animation slides
     * the top padding to this value, and 0 means it has not been measured yet.
     */
    private int mAnimationHeight;
    /**
     * Selected customer, or null. It is only set through onCustomerSet, so the visible customer
     * views and this field stay in agreement.
     */
    private Customer mCustomer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs, which is also where credit mode is first
        // applied.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cashcheckout, container, false);
        // Managers must be injected before anything below uses mCustomerManager or mCartManager.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        Intent intent = getActivity().getIntent();

        // The launching screen can pass the height of its own amount layout so this one matches
        // it. A value of 0 or a missing extra keeps the XML height.
        int amountViewHeight = intent.getIntExtra("amount_layout_height", 0);
        if (amountViewHeight > 0) {
            mTotalAmountLayout.getLayoutParams().height = amountViewHeight;
            mTotalAmountLayout.requestLayout();
        }

        if (savedInstanceState != null) {
            mCreditEnabled = savedInstanceState.getBoolean(STATUS_CREDIT_ENABLED, false);
        }

        if (savedInstanceState != null) {
            // A customer is restored only when a non-zero id was saved. This runs after
            // ButterKnife.inject, so the views that onCustomerSet touches already exist.
            if (savedInstanceState.getLong(STATUS_CUSTOMER, 0) != 0) {
                onCustomerSet(mCustomerManager.getCustomer(savedInstanceState.getLong(STATUS_CUSTOMER, 0)));
            }
        }

        mSynchronizeTransactionsOnSuccess = intent.getBooleanExtra("synchronize_transactions_after_success", true);
        mTotalAmount = intent.getDoubleExtra("amount", mCartManager.getCartTotal());
        mTopPadding = getResources().getDimensionPixelSize(R.dimen.checkout_padding_vertical);
        // Captured before updateDiff ever recolors the view, so this is the layout's own color.
        mChangeAmountColor = mDiffAmount.getTextColors();

        final CustomerSearchAdapter adapter = new CustomerSearchAdapter(getContext());
        mCustomerSearchView.setAdapter(adapter);
        // Picking a suggestion clears the typed query and selects that customer. It then drops
        // focus and hides the keyboard, so the cash field is no longer being edited.
        mCustomerSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mCustomerSearchView.setText("");
                onCustomerSet((Customer) adapter.getItem(position));
                mCashAmountView.clearFocus();
                hideKeyboard();
            }
        });

        mCustomerClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null brings back the label and search field and hides the customer card.
                onCustomerSet(null);
            }
        });

        return view;
    }

    @OnTextChanged(R.id.cash_amount)
    public void onCashAmountChanged() {
        onAmountEntered();
    }

    @OnClick(R.id.btn_cancel)
    public void cancelClicked() {
        getActivity().onBackPressed();
    }

    /**
     * The checks run in order and the first match wins. Credit with no customer, credit while cash
     * already covers the total, and partial cash in cash mode each only show a warning dialog.
     * Missing shop details open ShopInfoActivity under request code 1. Otherwise checkout runs at
     * once. For example, a total of 20 in cash mode with cash 0 skips the partial-cash warning,
     * because it needs cash above 0, and goes on to checkout.
     */
    @OnClick(R.id.btn_done)
    public void doneClicked(final View view) {
        if (mCreditEnabled && mCustomer == null) {
            Drawable icon = new PrintDrawable.Builder(mContext)
                    .iconTextRes(R.string.ic_warning)
                    .iconSizeRes(R.dimen.abc_action_bar_default_height_material)
                    .iconColorRes(android.R.color.tertiary_text_dark)
                    .build();

            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.transaction_credit)
                    .content(R.string.checkout_credit_no_customer_selected)
                    .positiveText(R.string.close)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.cancel();
                        }
                    })
                    .icon(icon)
                    .show();
        } else if (mCreditEnabled && mCashAmount >= mTotalAmount) {
            Drawable icon = new PrintDrawable.Builder(mContext)
                    .iconTextRes(R.string.ic_warning)
                    .iconSizeRes(R.dimen.abc_action_bar_default_height_material)
                    .iconColorRes(android.R.color.tertiary_text_dark)
                    .build();

            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(mContext.getString(R.string.checkout_sufficient_cash_for_credit_title))
                    .content(String.format(
                            mContext.getString(R.string.checkout_sufficient_cash_for_credit_message),
                            mCurrencyManager.formatAmount(mTotalAmount)))
                    .positiveText(android.R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.cancel();
                        }
                    })
                    .icon(icon)
                    .show();
        } else if (!mCreditEnabled && (mCashAmount < mTotalAmount) && (mCashAmount > 0)) {            
            Drawable icon = new PrintDrawable.Builder(mContext)
                    .iconTextRes(R.string.ic_warning)
                    .iconSizeRes(R.dimen.abc_action_bar_default_height_material)
                    .iconColorRes(android.R.color.tertiary_text_dark)
                    .build();

            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(mContext.getString(R.string.checkout_insufficient_cash_title))
                    .content(String.format(
                            mContext.getString(R.string.checkout_insufficient_cash_message),
                            mCurrencyManager.formatAmount(mTotalAmount)))
                    .positiveText(android.R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .icon(icon)
                    .show();
        } else if (!mShopDetailsManager.detailsAvailable()) {
            Intent intent = new Intent(getActivity(), ShopInfoActivity.class);
            // Request code 1 links this launch to the checkout call in onActivityResult.
            BaseRevealActivity.revealActivityForResult(view, getBaseActivity(), this, intent, 1, true);
        }else{
            checkout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 49 is the add-new-customer launch from CustomerSearchAdapter, and the returned id
        // selects that customer. Any other code, or a result other than OK, goes to the
        // superclass.
        if (requestCode == 49 && resultCode == Activity.RESULT_OK) {
            onCustomerSet(mCustomerManager.getCustomer(data.getLongExtra(EditCustomerActivity.EXTRA_CUSTOMER_ID, -1)));
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            checkout();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Switches between the search UI and the selected-customer card, then stores the customer.
     * Credit-mode fades are cleared first, because an alpha animation with fill-after would
     * otherwise keep overriding the visibility set here.
     */
    private void onCustomerSet(@Nullable Customer customer) {

        mCustomerLabel.clearAnimation();
        mCustomerSearchView.clearAnimation();
        mCustomerContainer.clearAnimation();

        if (customer == null) {

            mCustomerLabel.setVisibility(View.VISIBLE);
            mCustomerSearchView.setVisibility(View.VISIBLE);
            mCustomerContainer.setVisibility(View.GONE);

            mCustomerName.setText(R.string.unknown);

        }else{
            // INVISIBLE keeps the space these views take in the layout, unlike the GONE used for
            // the card.
            mCustomerLabel.setVisibility(View.INVISIBLE);
            mCustomerSearchView.setVisibility(View.INVISIBLE);

            mCustomerContainer.setVisibility(View.VISIBLE);

            mCustomerName.setText(customer.getName());
            mCustomerManager.setSymbol(mCustomerSymbol, mCustomerCircle, customer);
        }

        mCustomer = customer;
    }

    /**
     * Hides the soft keyboard for whichever view holds focus. Nothing happens when no view is
     * focused.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (hasActivity() && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Animates between the cash and credit layouts and sets mCreditEnabled. It reads
     * mCreditToggleMenu, so it can only run after onCreateOptionsMenu has found that item.
     * Entering credit pushes the animated content down by mAnimationHeight over 150 ms while the
     * customer picker fades in; leaving credit reverses both. Example: a 40 px label and a 60 px
     * search field animate the padding from 0 to 100.
     */
    private void setCreditMode(boolean credit) {

        mCustomerLabel.clearAnimation();
        mCustomerSearchView.clearAnimation();
        mCustomerContainer.clearAnimation();
        
        // Without a customer the picker must be visible for its fade to show. With a customer, the
        // card is faded instead.
        if (mCustomer == null) {
            mCustomerLabel.setVisibility(View.VISIBLE);
            mCustomerSearchView.setVisibility(View.VISIBLE);
        }

        // If the views have not been measured yet, both heights are 0, so the sum stays 0 and the
        // measurement is retried on the next call.
        if (mAnimationHeight == 0) { // measured once, on first use
            mAnimationHeight = mCustomerLabel.getMeasuredHeight() + mCustomerSearchView.getMeasuredHeight();
        }

        final Animation alphaLabel;
        final Animation alphaCustomer;
        final ValueAnimator amountAnimator;

        if (credit) {
            amountAnimator = ValueAnimator.ofInt(0, mAnimationHeight);
            alphaLabel = new AlphaAnimation(0, 1);
            alphaCustomer = new AlphaAnimation(0, 1);

            mDiffLabel.setText(R.string.checkout_credit_outstanding_amount);
            mCreditToggleMenu.setTitle(R.string.checkout_cash_menu);
        } else {
            amountAnimator = ValueAnimator.ofInt(mAnimationHeight, 0);
            alphaLabel = new AlphaAnimation(1, 0);
            alphaCustomer = new AlphaAnimation(1, 0);

            mDiffLabel.setText(R.string.checkout_change);
            mCreditToggleMenu.setTitle(R.string.checkout_credit_menu);
        }

        mMainLayout.requestLayout();

        amountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The code changes top padding rather than translation, so the content really
                // moves and the layout reflows each frame.
                mAnimatedContentLayout.setPadding(0, (Integer) valueAnimator.getAnimatedValue(), 0, 0);
            }
        });
        amountAnimator.setInterpolator(new LinearInterpolator());
        amountAnimator.setDuration(150);

        alphaLabel.setInterpolator(new AccelerateInterpolator());
        alphaLabel.setDuration(150);
        // Fill before and after hold the start alpha before the run and the end alpha afterwards.
        // This keeps a faded-out picker invisible without any visibility change.
        alphaLabel.setFillAfter(true);
        alphaLabel.setFillBefore(true);

        alphaCustomer.setInterpolator(new AccelerateInterpolator());
        alphaCustomer.setDuration(150);
        alphaCustomer.setFillAfter(true);
        alphaCustomer.setFillBefore(true);

        if (mCustomer == null) {
            mCustomerLabel.startAnimation(alphaLabel);
            mCustomerSearchView.startAnimation(alphaCustomer);
        } else {
            mCustomerContainer.startAnimation(alphaLabel);
        }

        amountAnimator.start();

        // The flag changes only after the animations have started. updateDiff then flips the sign
        // of the shown difference.
        mCreditEnabled = credit;
        updateDiff();
    }

    private void toggleCreditMode() {
        setCreditMode(!mCreditEnabled);
        updateDiff();
    }

    /**
     * Records the transaction with the current total, cash amount, credit flag and customer. On
     * success the activity finishes with RESULT_OK and puts the transaction's realm id under
     * transaction.RealmId. On failure a toast shows the error message, provided both the error and
     * the activity exist.
     */
    private void checkout() {
        mTransactionManager.createCashTransaction(
                mTotalAmount,
                mCashAmount,
                mSynchronizeTransactionsOnSuccess,
                mCreditEnabled, /* credit */
                mCustomer,
                new GenericListener<Transaction, Exception>() {
                    @Override
                    public void onSuccess(@NonNull Transaction result) {
                        // The callback can arrive after the fragment is detached, so the activity
                        // is checked before use.
                        if (hasActivity()) {
                            Timber.i("Cash transaction finished successfully, finishing with result (%s)", result.getRealmId());
                            Intent intent = new Intent();
                            intent.putExtra("transaction.RealmId", result.getRealmId());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            Timber.e(new Throwable("Trying to return result but activity is null!"), "Trying to return result but activity is null!");
                        }
                    }

                    @Override
                    public void onFailure(@Nullable Exception error) {
                        if (error != null && hasActivity()) {
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Parses the cash field into mCashAmount. An empty field counts as 0. Text that fails to parse
     * leaves mCashAmount at its previous value, and the diff is refreshed either way.
     */
    private void onAmountEntered() {
        try {
            if (mCashAmountView.getText().toString().isEmpty()) {
                mCashAmount = 0;
                updateDiff();
                return;
            }
            mCashAmount = Double.parseDouble(mCashAmountView.getText().toString());
        } catch (NumberFormatException e) {
            Timber.e(e, "Could not convert \"%s\" to double.", mCashAmountView.getText().toString());
        }
        updateDiff();
    }

    /**
     * Cash mode shows the change as cash minus total, and credit mode negates it into the
     * outstanding amount; negative results turn red. Example: with a total of 42.50 and cash of
     * 50, cash mode shows 7.50 change. In credit mode, cash of 10 shows 32.50 outstanding, while
     * cash of 50 shows -7.50 in red.
     */
    private void updateDiff() {
        final double diffAmount = (mCashAmount - mTotalAmount) * (mCreditEnabled ? -1 : 1);
        if (diffAmount < 0) {
            mDiffAmount.setTextColor(getResources().getColor(R.color.red));
            mChangeCurrencySign.setTextColor(getResources().getColor(R.color.red));
        } else {
            mDiffAmount.setTextColor(mChangeAmountColor);
            mChangeCurrencySign.setTextColor(mChangeAmountColor);
        }
        mDiffAmount.setText(mCurrencyManager.formatAmountNoCurrency(diffAmount));
    }

    /**
     * Runs on start and on each currency change, so both sign views show the current currency.
     */
    private void updateCurrency() {
        Spannable currencySign = mCurrencyManager.getCurrencySignStyled();
        mCashCurrencySign.setText(currencySign);
        mChangeCurrencySign.setText(currencySign);
    }

    private void updateTotal() {
        mTotalAmountView.setText(mCurrencyManager.formatAmountWeighted(mTotalAmount, 2, 6, true, true));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a selected customer is saved. onCreateView reads a missing id as 0 and treats it as
        // no customer.
        outState.putBoolean(STATUS_CREDIT_ENABLED, mCreditEnabled);
        if (mCustomer != null) {
            outState.putLong(STATUS_CUSTOMER, mCustomer.getRealmId());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cash_checkout, menu);
        mCreditToggleMenu = menu.findItem(R.id.action_credit);
        // The saved or default mode is applied here because setCreditMode needs mCreditToggleMenu.
        // It animates from the current state, so a restored credit mode slides in again.
        setCreditMode(mCreditEnabled);
        updateDiff();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean action;
        switch (item.getItemId()) {
            // Flips the mode through toggleCreditMode and consumes the event.
            case R.id.action_credit:
                toggleCreditMode();
                action = true;
                break;
            default:
                action = super.onOptionsItemSelected(item);
        }
        return action;
    }

    /**
     * EventBus calls this on the main thread for each CurrencyChangedEvent. Because of the sticky
     * registration in onStart, the latest event is also delivered right away.
     */
    public void onEventMainThread(CurrencyManager.CurrencyChangedEvent event) {
        updateCurrency();
        updateTotal();
    }


    @Override
    protected void prepareIntroAnimation() {
        if (!isTabletLandscape()) {
            mTotalAmountLayout.setTranslationY(mTopPadding);
            mMainLayout.setAlpha(0);
        }
    }

    @Override
    protected void startIntroAnimation() {
        if (!isTabletLandscape()) {
            final int revealDuration = getBaseRevealActivity().getRevealDuration();
            mTotalAmountLayout.animate().translationY(0).setDuration(300);
            // The total slides back into place while the main content waits for the reveal
            // duration before fading in.
            mMainLayout.animate().alpha(1).setDuration(150).setStartDelay(revealDuration);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The sticky registration delivers the last CurrencyChangedEvent posted before this
        // fragment started. onStop unregisters it again.
        mBus.registerSticky(this);
        mGeoLocManager.updateLocation();  // let's get a new location fix, shall we?

        updateDiff();  // update cached color
        updateCurrency();
        updateTotal();
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Suggests customers from CustomerManager for the search field. A null item is shown as an
     * add-new row whose button launches EditCustomerActivity under request code 49, which
     * onActivityResult handles.
     */
    private class CustomerSearchAdapter extends FilterableRealmBaseAdapter<Customer> {

        private final LayoutInflater mInflater;

        CustomerSearchAdapter(Context context) {
            super(context, 0, mCustomerManager.getCustomers());
            mInflater = LayoutInflater.from(context);
            // getView renders any null item as the add-new row.
            mAppendNullItem = true;
        }

        @Override
        public @NonNull View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            final Customer customer = (Customer) getItem(position);
            final View view;

            if (customer == null) {
                view = mInflater.inflate(R.layout.item_add_new, null);
                final Button addNew = (Button) view.findViewById(R.id.btn_add_new);
                addNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(getContext(), EditCustomerActivity.class);
                        startActivityForResult(intent, 49);
                    }
                });
                // The null tag marks the add-new row so it is never recycled as a customer row,
                // since a customer row needs a ViewHolder tag.
                view.setTag(null);

            } else {
                final ViewHolder viewHolder;
                // Reuses convertView only when it carries a ViewHolder. Otherwise a fresh customer
                // row is inflated.
                if (convertView == null || convertView.getTag() == null) {
                    view = mInflater.inflate(R.layout.item_customer, null);
                    viewHolder = new ViewHolder(
                            (TextView) view.findViewById(R.id.label),
                            (TextView) view.findViewById(R.id.symbol),
                            (ImageView) view.findViewById(R.id.circle));
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                viewHolder.label.setText(customer.getName());
                mCustomerManager.setSymbol(viewHolder.symbol, viewHolder.circle, customer);
            }

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            // Drop-down rows use the same layouts as getView.
            return getView(position, convertView, parent);
        }

        @Override
        protected List<Customer> performRealmFiltering(@NonNull CharSequence constraint, RealmResults<Customer> realmResults) {
            return realmResults
                    .where()
                    .contains("name", constraint.toString()).or()
                    .contains("contacts.email", constraint.toString())
                    .findAll();
        }

        private class ViewHolder {
            public final TextView label;
            public final TextView symbol;
            public final ImageView circle;

            private ViewHolder(TextView label, TextView symbol, ImageView circle) {
                this.label = label;
                this.symbol = symbol;
                this.circle = circle;
            }
        }
    }
}
