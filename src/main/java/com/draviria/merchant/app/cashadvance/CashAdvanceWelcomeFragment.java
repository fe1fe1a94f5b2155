/*
 * Shows the cash-advance welcome screen: the largest loan amount held by CashAdvanceManager, a
 * start button, an info button, and a toolbar action that opens the history screen. onAttach
 * builds the history icon, and onCreateOptionsMenu places it on that menu item. onCreateView
 * inflates the layout, runs dependency and view injection, and fills in the amount. Start opens
 * the request screen for a result, and a successful result finishes the hosting activity and
 * launches the Intent the request screen returned.
 */
package com.draviria.merchant.app.cashadvance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.cashadvance.LoanAmountResult;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CashAdvanceWelcomeFragment extends BaseFragment {

    /**
     * Ties the launch in onStartClicked to the check in onActivityResult, so both places must use
     * this same value.
     */
    private static final int CASH_ADVANCE_REQUEST = 1;

    @InjectView(R.id.welcome_label)
    TextView mWelcomeLabel;

    @InjectView(R.id.welcome_label_detail)
    TextView mWelcomeLabelDetail;

    @InjectView(R.id.current_max_loan_label)
    TextView mCurrentMaxLoanLabel;

    @InjectView(R.id.current_max_loan)
    TextView mCurrentMaxLoan;

    @InjectView(R.id.btn_start)
    Button mBtnStart;

    /**
     * Built in onAttach. The null check in onCreateOptionsMenu leaves the menu resource's own icon
     * on the item whenever this drawable has not been built yet.
     */
    private PrintDrawable mRefreshDrawable;

    @Inject
    TransactionManager mTransactionManager;

    @Inject
    CashAdvanceManager mCashAdvanceManager;

    @Inject
    CurrencyManager mCurrencyManager;

    @Inject
    EventBus mBus;

    @Inject
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, Android never invokes onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mRefreshDrawable = new PrintDrawable.Builder(activity.getApplicationContext())
                .iconTextRes(R.string.ic_history)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cashadvance_history, menu);
        if (mRefreshDrawable != null) {
            MenuItem item = menu.findItem(R.id.action_cashadvance_history);
            item.setIcon(mRefreshDrawable);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;

        switch (item.getItemId()) {
            case R.id.action_cashadvance_history:
                // Returning true below marks the event as handled, so the base class never sees
                // the history item.
                getActivity().startActivity(new Intent(getActivity(), CashAdvanceHistoryActivity.class));
                consume = true;
                break;
            default:
                consume = super.onOptionsItemSelected(item);
                break;
        }

        return consume;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewRoot = (ViewGroup) inflater.inflate(R.layout.fragment_cashadvance_welcome, container, false);
        // Both injections must finish before the code below, which reads mCashAdvanceManager,
        // mCurrencyManager and mCurrentMaxLoan.
        App.component().inject(this);
        ButterKnife.inject(this, viewRoot);

        Map<Double, List<LoanAmountResult>> lastAmounts = mCashAdvanceManager.getLastLoanAmounts();
        // When the manager returns null, the amount view keeps whatever text the layout gives it.
        if (lastAmounts != null) {
            // The loop keeps the largest map key, starting from 0.0. With keys 500.0, 2000.0 and
            // 1200.0 it ends at 2000.0, while an empty map or all-negative keys display a
            // formatted zero.
            double current_max_loan = 0.0;
            for (double amount : lastAmounts.keySet()) {
                if (amount > current_max_loan) {
                    current_max_loan = amount;
                }
            }
            mCurrentMaxLoan.setText(mCurrencyManager.formatAmountWithCurrencyStyle(current_max_loan));
        }

        return viewRoot;
    }

    @OnClick(R.id.btn_info_current_max_loan)
    public void onInfoCurrentMaxLoanClicked() {
        // No reference to the dialog is kept; the close button hides it through the callback.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.cash_advance)
                .content(R.string.cash_advance_info_current_maximal_loan)
                .positiveText(R.string.close)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.hide();
                    }
                }).show();
    }

    @OnClick(R.id.btn_start)
    public void onStartClicked() {
        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(new Intent(getActivity(), CashAdvanceRequestActivity.class), CASH_ADVANCE_REQUEST);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, falls through to the base
        // handling.
        if (requestCode == CASH_ADVANCE_REQUEST && resultCode == Activity.RESULT_OK) {
            // The request was completed, close the welcome screen.
            getActivity().finish();
            // data is the Intent returned by the request screen and is launched as the next
            // screen. finish() only schedules the activity's end, so starting an activity right
            // after it still works.
            startActivity(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
