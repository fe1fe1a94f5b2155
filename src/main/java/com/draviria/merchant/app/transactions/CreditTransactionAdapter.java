/*
 * Shows a list of credit transactions in a RecyclerView, one row per Transaction, with the
 * customer's short name and symbol, the total amount and the outstanding amount. The caller hands
 * a list to updateItems, and getItemCount and onBindViewHolder then read that same list. Each bind
 * first runs the base class's enter animation on the row, then fills the row through the inner
 * view holder. The managers come from the app's Dagger component in the constructor, and the inner
 * holder uses them together with the stored context.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRecyclerAdapter;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.system.DisplayUtils;

import java.util.List;

import javax.inject.Inject;

public class CreditTransactionAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    @Inject DisplayUtils mDisplayUtils;
    @Inject CustomerManager mCustomerManager;
    @Inject CurrencyManager mCurrencyManager;

    private Context mContext;
    /**
     * Held by reference as passed to updateItems. It is null until then, which getItemCount
     * reports as zero rows.
     */
    private List<Transaction> mItems;

    CreditTransactionAdapter(Context context) {
        mContext = context;
        // Fills the @Inject fields. This must happen before any row is bound, because bind reads
        // mCustomerManager and mCurrencyManager.
        App.component().inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.item_credit_transaction, parent, false);
        return new CreditTransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast on the next line holds because onCreateViewHolder builds nothing but
        // CreditTransactionViewHolder instances.
        runEnterAnimation(viewHolder.itemView, position);
        ((CreditTransactionViewHolder)viewHolder).bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Replaces the list without notifying the RecyclerView. The caller must call
     * notifyDataSetChanged or a similar method afterwards for visible rows to change.
     */
    public void updateItems(List<Transaction> items) {
        mItems = items;
    }

    /**
     * Throws like List.get for a position out of range, and with a NullPointerException if
     * updateItems was never called.
     */
    public Transaction getItem(int position) {
        return mItems.get(position);
    }

    // *********************************************************************************************
    // VIEWHOLDER
    // *********************************************************************************************

    class CreditTransactionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by ButterKnife.inject in the constructor, from the ids named in each annotation.
         */
        @InjectView(R.id.circle) ImageView circle;
        @InjectView(R.id.symbol) TextView symbol;
        @InjectView(R.id.customer_label) TextView customer;
        @InjectView(R.id.total_amount) TextView totalAmount;
        @InjectView(R.id.outstanding_amount) TextView outstandingAmount;

        CreditTransactionViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Both branches set the name, the symbol and the circle. This matters because holders are
         * recycled, and any view left unset would still show the previous transaction's customer.
         */
        void bind(Transaction transaction) {
            if(transaction.getCustomer() != null) {
                customer.setText(mCustomerManager.getShortName(transaction.getCustomer()));
                mCustomerManager.setSymbol(symbol, circle, transaction.getCustomer());
            } else {
                customer.setText("");
                symbol.setText("?");
                // A fresh circle drawable is fetched and color-filtered on each bind with no
                // customer, then set on the image view.
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.circle);
                drawable.setColorFilter(new PorterDuffColorFilter(0x04000000, PorterDuff.Mode.MULTIPLY));
                circle.setImageDrawable(drawable);
            }
            // Both amounts are passed to formatAmount as the Transaction returns them.
            totalAmount.setText(mCurrencyManager.formatAmount(transaction.getAmount()));
            outstandingAmount.setText(mCurrencyManager.formatAmount(transaction.getAmountOutstanding()));
        }
    }
}
