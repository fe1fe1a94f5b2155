/*
 * Shows credit payments in a RecyclerView, one row per payment with its date, time and amount.
 * updateItems sorts the given list with the earliest date first and undated items last, then keeps
 * it. onCreateViewHolder inflates a row and wraps it in a holder. onBindViewHolder starts the
 * row's enter animation and fills the row through the holder's bind. The injected CurrencyManager
 * turns each stored cent amount into styled amount text.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseRecyclerAdapter;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CreditTransactionPaymentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    @Inject CurrencyManager mCurrencyManager;

    /**
     * Both formatters are built once with the default locale when the class loads, so a later
     * locale change does not reach them.
     */
    private static final DateFormat DATE_FORMATTER = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    private static final DateFormat TIME_FORMATTER = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
    private static final Comparator<CreditPaymentItem> COMPARATOR = new Comparator<CreditPaymentItem>() {
        @Override
        public int compare(CreditPaymentItem item1, CreditPaymentItem item2) {
            // Items without a date sort after all dated items and keep their order among
            // themselves.
            if (item1.date == null) return item2.date == null ? 0 : 1;
            // Compares milliseconds so that equal instants give 0. For example, 1000 against 2000
            // gives -1, which puts the earlier payment first.
            if (item2.date == null) return -1;
            if (item1.date.getTime() == item2.date.getTime()) return 0;
            return item1.date.getTime() < item2.date.getTime() ? -1 : 1;
        }
    };

    /**
     * One payment row. The amount is in cents, because bind passes it through centToDollar. The
     * date may be null.
     */
    static class CreditPaymentItem {
        public final @Nullable Date date;
        public final long amount;

        CreditPaymentItem(final Date date, long amount) {
            this.date = date;
            this.amount = amount;
        }
    }

    private Context mContext;
    private List<CreditPaymentItem> mItems;

    CreditTransactionPaymentAdapter(Context c) {
        mContext = c;
        // Injection has to happen here, before any row binds, because bind reads mCurrencyManager.
        App.component().inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_credit_payment, parent, false);
        return new CreditPaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        ((CreditPaymentViewHolder) holder).bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        // Gives zero until updateItems has been called, so an adapter with no list shows nothing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Sorts the caller's list in place and keeps that same reference. Collections.sort is stable,
     * so items with equal dates or no date keep their given order. No change notification is sent
     * here.
     */
    public void updateItems(List<CreditPaymentItem> transactions) {
        Collections.sort(transactions, COMPARATOR);
        mItems = transactions;
    }

    /**
     * Only valid after updateItems, with a position from 0 to size minus 1.
     */
    public CreditPaymentItem getItem(int position) {
        return mItems.get(position);
    }

    class CreditPaymentViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.date_label) TextView date;
        @InjectView(R.id.time_label) TextView time;
        @InjectView(R.id.amount) TextView amount;

        CreditPaymentViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        void bind(CreditPaymentItem item) {
            // With no date, the row shows the unknown-date text and clears the time, so a reused
            // row does not keep an old time.
            if (item.date != null) {
                date.setText(DATE_FORMATTER.format(item.date));
                time.setText(TIME_FORMATTER.format(item.date));
            } else {
                date.setText(R.string.credit_unknown_date);
                time.setText("");
            }
            // Converts cents to dollars, for example 12345 to 123.45. The amount is then shown as
            // symbol and amount, with a light symbol, a bold amount and a smaller symbol.
            final double amountDouble = mCurrencyManager.centToDollar(item.amount);
            amount.setText(mCurrencyManager.formatAmountWeighted(amountDouble));
        }
    }
}
