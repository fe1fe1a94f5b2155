/*
 * Shows one row per monthly-installment plan for a fixed amount and reports the tapped plan
 * through a Callback. Each row's title shows the full amount and the plan's numMonths. Its
 * subtitle shows what is left after TransactionManager's commission for that month count.
 * CurrencyManager formats both amounts. The dialog handed in through setDialog goes back with each
 * click, so it should be set before rows can be tapped.
 */
package com.draviria.merchant.app.checkout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;

import java.util.List;

import javax.inject.Inject;

public class MonthlyPaymentListAdapter extends RecyclerView.Adapter<MonthlyPaymentListAdapter.ViewHolder> {

    @Inject Context mContext;
    @Inject CurrencyManager mCurrencyManager;
    @Inject TransactionManager mTransactionManager;

    /**
     * Gross amount shared by every row; rows differ only by their plan's month count.
     */
    private final double mAmount;
    private final List<MonthlyPaymentConfig> mItems;
    private final Callback mCallback;
    /**
     * Stays null unless setDialog is called, and whatever is held here at click time is what the
     * callback receives.
     */
    private MaterialDialog mDialog;

    MonthlyPaymentListAdapter(double amount, @NonNull List<MonthlyPaymentConfig> items,
            @NonNull Callback callback) {
        // Injection runs first in the constructor so mContext, mCurrencyManager and
        // mTransactionManager are filled before RecyclerView calls onBindViewHolder.
        App.component().inject(this);
        mAmount = amount;
        mItems = items;
        mCallback = callback;
    }

    public MonthlyPaymentConfig getItem(int pos) {
        return mItems.get(pos);
    }

    public MonthlyPaymentListAdapter setDialog(MaterialDialog dialog) {
        mDialog = dialog;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msi, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MonthlyPaymentConfig config = mItems.get(position);
        // Example: if the commission for amount 100 over 3 months comes back as 5, netAmount is
        // 95, so the subtitle shows 95 while the title still shows 100.
        double netAmount = mAmount - mTransactionManager.getMonthlyPaymentCommission(mAmount, config.numMonths);
        holder.title.setText(String.format(mContext.getString(R.string.checkout_msi_item_title),
                mCurrencyManager.formatAmountWeighted(mAmount), config.numMonths));
        holder.subtitle.setText(String.format(mContext.getString(R.string.checkout_msi_item_subtitle),
                mCurrencyManager.formatAmountWeighted(netAmount)));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView title;
        final TextView subtitle;
        final MonthlyPaymentListAdapter adapter;

        public ViewHolder(View itemView, MonthlyPaymentListAdapter adapter) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.num_months);
            subtitle = (TextView) itemView.findViewById(R.id.commission);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not stored at bind time, so the plan sent
            // matches the row's current place in mItems.
            adapter.mCallback.onItemClicked(adapter.getItem(getAdapterPosition()), adapter.mDialog);
        }

    }

    public interface Callback {
        void onItemClicked(MonthlyPaymentConfig config, MaterialDialog dialog);
    }

}
