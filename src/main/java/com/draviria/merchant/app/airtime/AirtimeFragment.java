/*
 * Shows the merchant's airtime balance and a grid of operators, and opens the charge wizard when
 * an operator is picked. onCreateView injects dependencies and views, then either draws the cached
 * balance and operators, asks AirtimeManager for a fresh balance, or shows that the balance is
 * unavailable. refreshBalance puts the screen in a loading state, and on success calls
 * updateBalance and then setupOperators. The refresh menu item and any activity result both call
 * refreshBalance. A balance below BALANCE_WARNING_THRESHOLD brings up a confirmation dialog before
 * the wizard opens.
 */
package com.draviria.merchant.app.airtime;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.decorations.SpacesItemDecoration;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.ocpsoft.prettytime.PrettyTime;

public class AirtimeFragment extends BaseFragment {

    /**
     * The comparison is strictly below, so a balance of 29.99 warns and 30.0 goes straight to the
     * wizard.
     */
    public static final float BALANCE_WARNING_THRESHOLD = 30.f;
    /**
     * Column count of the operator grid; ten operators fill five rows.
     */
    private static final int NUM_OPERATOR_COLUMNS = 2;

    @InjectView(R.id.current_balance)
    TextView mCurrentBalance;
    @InjectView(R.id.label_balance_status)
    TextView mInfoLabel;
    @InjectView(R.id.operators)
    RecyclerView mRecyclerView;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Inject
    Context mContext;
    @Inject
    EventBus mBus;
    @Inject
    AirtimeManager mAirtimeManager;
    @Inject
    CurrencyManager mCurrencyManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_airtime, container, false);

        // Dagger fields must be set before setupRecyclerView reads mContext and before the branch
        // below reads mAirtimeManager.
        App.component().inject(this);

        ButterKnife.inject(this, view);

        // Sets up layout and spacing only; the adapter is attached by setupOperators, either right
        // away or once a refresh succeeds.
        setupRecyclerView();

        // If we already have the balance, update the views accordingly.
        // Otherwise, if the service is available, refresh the balance.
        // If neither is the case, mark the balance as unavailable.
        if(mAirtimeManager.hasBalance()) {
            setupOperators();
            updateBalance();
        } else if(mAirtimeManager.hasService()) {
            refreshBalance();
        } else {
            mInfoLabel.setText(R.string.airtime_balance_unavailable);
        }

        return view;
    }

    /**
     * Handles when an operator is clicked by showing a warning if the user's balance is too low.
     *
     * @param operatorId ID of the {@link AirtimeOperator} the user selected.
     */
    public void onOperatorClicked(final String operatorId) {
        final Intent intent = new Intent(getActivity(), AirtimeChargeWizardActivity.class);
        intent.putExtra("com.draviria.merchant.app.EXTRA_OPERATOR", operatorId);

        // With a balance of 12.5, the dialog appears and the wizard starts only if the user taps
        // continue; cancel starts nothing.
        if(mAirtimeManager.getBalance() < AirtimeFragment.BALANCE_WARNING_THRESHOLD) {
            mDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.airtime)
                .content(R.string.airtime_balance_warning)
                .positiveText(R.string.airtime_continue)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Started through the activity, so the result is delivered to the
                        // activity's onActivityResult with REQUEST_AIRTIME_WIZARD.
                        getActivity().startActivityForResult(intent, BaseActivity.REQUEST_AIRTIME_WIZARD);
                    }
                }).show();
        } else {
            getActivity().startActivityForResult(intent, BaseActivity.REQUEST_AIRTIME_WIZARD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for any request and result code, as long as the service is available.
        if(mAirtimeManager.hasService()) {
            refreshBalance();
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, NUM_OPERATOR_COLUMNS));
        // Decorations accumulate, so this must run only once for each created view.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.grid_spacing)));
    }

    private void setupOperators() {
        // A new adapter is built on each call, so the grid follows the manager's current product
        // list.
        mRecyclerView.setAdapter(new AirtimeOperatorAdapter(this, mAirtimeManager.getProducts()));
    }

    /**
     * Update the balance views using the latest information from the {@link AirtimeManager}.
     */
    private void updateBalance() {
        // getResources below needs an attached activity, and this can run from the refresh
        // callback.
        if(hasActivity()) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mCurrentBalance.setVisibility(View.VISIBLE);

            mCurrentBalance.setText(mCurrencyManager.formatAmount(mAirtimeManager.getBalance()));

            final PrettyTime prettyTime = new PrettyTime();

            // PrettyTime renders the last update time as relative wording, which goes into the
            // airtime_balance_update format string.
            mInfoLabel.setText(String.format(getResources().getString(R.string.airtime_balance_update), prettyTime.format(mAirtimeManager.getBalanceUpdated())));
        }
    }

    /**
     * Refresh the balance views, and attempt to sync with the service using the {@link AirtimeManager}.
     */
    private void refreshBalance() {
        // Hides the balance and shows the spinner until one of the callbacks below changes them.
        mProgressBar.setVisibility(View.VISIBLE);
        mCurrentBalance.setVisibility(View.INVISIBLE);
        mInfoLabel.setText(R.string.airtime_balance_updating);

        mAirtimeManager.refreshBalance(new GenericListener<Float, Exception>() {
            @Override
            public void onSuccess(@NonNull Float balance) {
                updateBalance();
                setupOperators();
            }

            @Override
            public void onFailure(@Nullable Exception e) {
                // The spinner is removed from the layout, while the balance text keeps the
                // INVISIBLE state set above, so only the unavailable message shows.
                mInfoLabel.setText(R.string.airtime_balance_unavailable);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(hasActivity()) {
            inflater.inflate(R.menu.menu_airtime, menu);

            final Drawable refreshDrawable = new PrintDrawable.Builder(getContext())
                    .iconTextRes(R.string.ic_refresh)
                    .iconColorRes(R.color.text_light)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .build();

            final Drawable depositReportDrawable = new PrintDrawable.Builder(getContext())
                    .iconTextRes(R.string.ic_account_balance)
                    .iconColorRes(R.color.text_light)
                    .iconSizeRes(R.dimen.ab_icon_size)
                    .build();

            menu.findItem(R.id.action_airtime_refresh).setIcon(refreshDrawable);
            menu.findItem(R.id.action_airtime_payment_report).setIcon(depositReportDrawable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch(item.getItemId()){
            case R.id.action_airtime_refresh:
                refreshBalance();
                break;

            case R.id.action_airtime_payment_report:
                // With no activity, the break is skipped and control falls through to default, so
                // the item is reported as not handled.
                if(hasActivity()) {
                    startActivity(new Intent(getActivity(), AirtimeDepositReportActivity.class));
                    break;
                }

            default:
                handled = false;
        }

        return handled;
    }
}
