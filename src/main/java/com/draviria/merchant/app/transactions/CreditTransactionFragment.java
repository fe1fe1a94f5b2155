/*
 * Shows one credit transaction and lets the merchant record repayments against its outstanding
 * amount. onCreateView injects dependencies and views, loads the transaction whose id comes from
 * the activity's intent, then fills the header with setupTransaction and the payment history with
 * setupHistory. A payment starts in onAddClicked, which either checks the typed amount or offers
 * to repay everything. reimburse then sends it through TransactionManager; on success it replaces
 * mTransaction with the returned transaction, rebuilds the history and header, and posts an update
 * event on the bus. Closing the screen finishes the host activity.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CreditTransactionFragment extends BaseFragment {

    @Inject EventBus mBus;
    @Inject CustomerManager mCustomerManager;
    @Inject TransactionManager mTransactionManager;
    @Inject CurrencyManager mCurrencyManager;
    @Inject TransactionUtils mTransactionUtils;

    @InjectView(R.id.customer_name) TextView mCustomerName;
    @InjectView(R.id.customer_symbol) TextView mCustomerSymbol;
    @InjectView(R.id.customer_circle) ImageView mCustomerCircle;
    @InjectView(R.id.total_amount) TextView mTotalAmount;
    @InjectView(R.id.diff_amount) TextView mDiffAmount;

    @InjectView(R.id.recycler_view) RecyclerView mRecycler;

    @InjectView(R.id.new_amount) MaterialEditText mNewAmount;
    @InjectView(R.id.new_payment_label) TextView mNewPaymentLabel;
    @InjectView(R.id.btn_add) Button mNewPaymentButton;
    @InjectView(R.id.currency_sign_cash) TextView mNewPaymentSign;
    @InjectView(R.id.footer)RelativeLayout mFooter;

    /**
     * setupTransaction and setupHistory do nothing while this is null. Each successful
     * reimbursement replaces it with the transaction the manager returns.
     */
    private Transaction mTransaction;
    /**
     * Replaced on every setupHistory call. The scroll listener reads this field when it fires, so
     * it acts on the newest adapter.
     */
    private CreditTransactionPaymentAdapter mListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that the fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_transaction_credit, container, false);
        Intent intent = getActivity().getIntent();
        // Dependencies are injected before the views are bound, and both happen before the lookup,
        // because getTransaction and the setup methods use the injected managers and the bound
        // views.
        App.component().inject(this);
        ButterKnife.inject(this, rootView);

        // A missing extra yields -1, which is passed to getTransaction unchanged.
        long realmId = intent.getLongExtra("transaction.RealmId", -1);
        mTransaction = mTransactionManager.getTransaction(realmId);
        setupTransaction();
        setupHistory();
        return rootView;
    }

    @OnClick(R.id.btn_close)
    public void onCloseClicked() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.btn_add)
    public void onAddClicked() {
        // An empty field means repaying the full outstanding amount. A yes/no dialog shows that
        // amount, and on yes reimburse receives it converted with centToDollar.
        if(mNewAmount.getText().toString().isEmpty()) {
            new MaterialDialog.Builder(getActivity())
                .title(R.string.credit_transaction)
                .content(String.format(getString(R.string.credit_reimburse_remaining), mCurrencyManager.formatAmount(mTransaction.getAmountOutstanding())))
                .negativeText(R.string.no)
                .positiveText(R.string.yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // mTransaction is read when yes is pressed, not when the dialog opened.
                        reimburse(mCurrencyManager.centToDollar(mTransaction.getAmountOutstanding()));
                    }
                })
                .show();
        } else {
            // The typed value is converted with dollarToCents and then compared with the
            // outstanding amount. Text that is no number, such as a lone ".", is ignored.
            double amount;
            try {
                amount = Double.parseDouble(mNewAmount.getText().toString());
            } catch (NumberFormatException e) {
                Timber.w("Cannot parse amount \"%s\".", mNewAmount.getText());
                return;
            }
            // Both sides of the comparison are in cents, while reimburse below receives the typed
            // value unconverted. An amount exactly equal to the outstanding one is accepted, since
            // only a greater one opens the too-high dialog.
            if(mCurrencyManager.dollarToCents(amount) > mTransaction.getAmountOutstanding()) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.credit_transaction)
                        .content(String.format(getString(R.string.credit_amount_too_high), mCurrencyManager.formatAmount(mTransaction.getAmountOutstanding())))
                        .positiveText(R.string.close)
                        .show();
            } else {
                // Passes the parsed value, the same unit the empty-field path passes after
                // centToDollar.
                reimburse(amount);
            }
        }
    }

    /**
     * Expects the amount in the unit produced by centToDollar. An indeterminate progress dialog
     * stays up until the manager answers through the listener.
     */
    private void reimburse(double amount) {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
            .title(R.string.credit_transaction)
            .content(R.string.credit_sending_new_payment)
            .progress(true, 0)
            .show();

        mTransactionManager.reimburseCredit(mTransaction, amount, new GenericListener<Transaction, Exception>() {
            @Override
            public void onSuccess(@NonNull Transaction object) {
                // The progress dialog is hidden first on both outcomes.
                dialog.hide();
                // The returned transaction replaces the local one, so the history and header are
                // rebuilt from its new amounts and events. Clearing the field keeps a second tap
                // from sending the same amount again.
                mTransaction = object;
                setupHistory();
                mNewAmount.setText("");
                // Tells subscribers on the bus that the transactions have changed.
                mBus.post(new TransactionManager.TransactionsUpdatedEvent());
                // Runs last. Once the transaction counts as closed, this hides the input views and
                // shows the footer.
                setupTransaction();
            }

            @Override
            public void onFailure(@Nullable Exception e) {
                dialog.hide();
                Timber.e(e, "Error reimbursing credit.");
                // A null exception, or a screen closed meanwhile, is only logged; no dialog is shown.
                if(e != null && getActivity() != null) {
                    new MaterialDialog.Builder(getActivity())
                    .title(R.string.credit_transaction)
                    .content(e.getMessage())
                    .positiveText(R.string.close)
                    .show();
                }
            }
        });
    }

    /**
     * Creates a new adapter on each call, so the list always reflects the current mTransaction.
     * A reply that arrives after the screen was closed skips the list.
     */
    private void setupHistory() {
        if(mTransaction != null && getActivity() != null) {
            Context context = getActivity().getApplicationContext();
            // The layout manager and the adapter are both built on the application context rather
            // than the activity.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            mRecycler.setLayoutManager(linearLayoutManager);
            // Declares that the RecyclerView's own size does not depend on its content, so item
            // changes do not force a relayout of the recycler itself.
            mRecycler.setHasFixedSize(true);

            mListAdapter = new CreditTransactionPaymentAdapter(context);
            mRecycler.setAdapter(mListAdapter);
            mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Once the user starts dragging the list, the adapter's animations are locked. Locking
            // only happens on the dragging state; this listener never unlocks them.
            mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        mListAdapter.setAnimationsLocked(true);
                    }
                }
            });

            // Rows keep this order: the initial cash received, if any, then each FUNDS_ADDED event
            // in the order getEvents returns them.
            List<CreditTransactionPaymentAdapter.CreditPaymentItem> payments = new ArrayList<>();
            // A cash amount of zero or less adds no first row.
            if(mTransaction.getCashReceived() > 0) {
                payments.add(new CreditTransactionPaymentAdapter.CreditPaymentItem(mTransaction.getAdded(), mTransaction.getCashReceived()));
            }

            for(TransactionEvent event : mTransaction.getEvents()) {
                // Event types other than FUNDS_ADDED are skipped.
                if(event.getEvent().equals("FUNDS_ADDED")) {
                    long amount = 0;
                    try {
                        // An amount_change value that Long.parseLong cannot read, for example
                        // "12.5", is logged, and the event is still listed with amount 0.
                        amount = Long.parseLong(mTransactionUtils.getProperty(event, "amount_change"));
                    } catch (Exception e) {
                        Timber.e(e, "Cannot parse event amount %s to long.", mTransactionUtils.getProperty(event, "amount_change"));
                    }

                    payments.add(new CreditTransactionPaymentAdapter.CreditPaymentItem(event.getAdded(), amount));
                }
            }

            // The whole list is replaced and every row is redrawn; no per-item change is worked
            // out.
            mListAdapter.updateItems(payments);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void setupTransaction() {
        if(mTransaction != null) {
            // Without a customer, the name falls back to the unknown string and the symbol to "?".
            // The circle is left as it was.
            if (mTransaction.getCustomer() != null) {
                mCustomerName.setText(mCustomerManager.getShortName(mTransaction.getCustomer()));
                mCustomerManager.setSymbol(mCustomerSymbol, mCustomerCircle, mTransaction.getCustomer());
            } else {
                mCustomerName.setText(R.string.unknown);
                mCustomerSymbol.setText("?");
            }
            // Both header amounts go through centToDollar before currency-style formatting.
            mTotalAmount.setText(mCurrencyManager.formatAmountWithCurrencyStyle(mCurrencyManager.centToDollar(mTransaction.getAmount())));
            mDiffAmount.setText(mCurrencyManager.formatAmountWithCurrencyStyle(mCurrencyManager.centToDollar(mTransaction.getAmountOutstanding())));
            // A closed credit transaction shows the footer and hides the amount field, label, add
            // button and currency sign; an open one does the opposite. The check runs once for
            // each of the five views.
            mFooter.setVisibility(mTransactionUtils.isClosedCreditTransaction(mTransaction) ? View.VISIBLE : View.GONE);
            mNewAmount.setVisibility(mTransactionUtils.isClosedCreditTransaction(mTransaction) ? View.GONE : View.VISIBLE);
            mNewPaymentLabel.setVisibility(mTransactionUtils.isClosedCreditTransaction(mTransaction) ? View.GONE : View.VISIBLE);
            mNewPaymentButton.setVisibility(mTransactionUtils.isClosedCreditTransaction(mTransaction) ? View.GONE : View.VISIBLE);
            mNewPaymentSign.setVisibility(mTransactionUtils.isClosedCreditTransaction(mTransaction) ? View.GONE : View.VISIBLE);
        }
    }
}
