/*
 * Shows a list of transactions as day sections in a RecyclerView. updateItems walks the
 * transactions in order and wraps them in Item objects, putting a header before each run of
 * same-day transactions and a footer with that run's total after it. Each Item reports a view
 * type, which onCreateViewHolder maps to a layout and holder, and later binds its own data onto
 * that holder in onBindViewHolder. The managers injected in the constructor are handed to every
 * transaction and footer item, so injection must happen before updateItems runs. Until the first
 * updateItems the list is null and the adapter reports zero rows.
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

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.transaction.TransactionReadable;
import com.draviria.merchant.app.common.BaseRecyclerAdapter;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.models.Transaction;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class TransactionItemAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Shared by all header items. FULL includes the weekday name, and the locale is read once,
     * when the class is initialised.
     */
    private static final DateFormat DATE_FORMATTER =
        DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());

    /**
     * Formats only the time of day, because the date already appears in the section header above
     * the row.
     */
    private static final DateFormat TIME_FORMATTER =
        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

    /**
     * Set by App.component().inject in the constructor and null before that call.
     */
    @Inject CurrencyManager mCurrencyManager;
    @Inject CustomerManager mCustomerManager;
    @Inject TransactionUtils mTransactionUtils;

    /**
     * Flat row list mixing header, transaction and footer items. updateItems replaces it as a
     * whole, and it is null before the first call.
     */
    private List<Item> mItems;
    private Context mContext;

    /**
     * Values returned by Item.getViewType and switched on in onCreateViewHolder. Any value not
     * listed in that switch, such as 3, gets the default transaction layout.
     */
    static final int TYPE_HEADER = 1;
    private static final int TYPE_TRANSACTION = 0;
    static final int TYPE_FOOTER = 2;
    static final int TYPE_TRANSACTION_BY_PRODUCT = 3;

    public TransactionItemAdapter(final Context context) {
        // Runs first so the managers are already set when updateItems builds items that capture
        // them.
        App.component().inject(TransactionItemAdapter.this);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder holder;

        // viewType comes from the Item at that position, so the holder built for each case must be
        // the class that item's bindView casts to.
        switch (viewType) {
            case TYPE_TRANSACTION:
                final View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false);
                holder = new TransactionViewHolder(view);
                break;
            case TYPE_HEADER:
                final View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_header, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;
            case TYPE_FOOTER:
                final View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_footer, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
            // An unexpected view type still yields a transaction holder rather than none.
            default:
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false);

                holder = new TransactionViewHolder(v);

                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Calls the base class's enter animation on the row view before the item fills in its
        // content.
        runEnterAnimation(holder.itemView, position);
        // Binding is delegated to the item, which casts the holder to the class its view type
        // produced.
        mItems.get(position).bindView(holder);
    }

    @Override
    public int getItemCount() {
        // Covers the time before updateItems first runs, when mItems is still null.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return mItems.get(position).getViewType();
    }

    /**
     * Row model: getViewType decides which holder is created for a position, and bindView fills
     * it. Both must agree on the holder class, or the cast in bindView fails.
     */
    interface Item {
        void bindView(final RecyclerView.ViewHolder vh);
        int getViewType();
    }

    /**
     * One transaction row. It keeps its own manager references because a static nested class
     * cannot reach the adapter's fields.
     */
    public static class TransactionItem implements Item {

        private final Transaction mTransaction;
        private final Context mContext;
        private final CustomerManager mCustomerManager;
        private final CurrencyManager mCurrencyManager;
        private final TransactionUtils mTransactionUtils;

        public TransactionItem(final Transaction transaction,
                               final Context context,
                               final CustomerManager customerManager,
                               final CurrencyManager currencyManager,
                               final TransactionUtils transactionUtils) {
            this.mTransaction = transaction;
            this.mContext = context;
            this.mCustomerManager = customerManager;
            this.mCurrencyManager = currencyManager;
            this.mTransactionUtils = transactionUtils;
        }

        @Override
        public void bindView(final RecyclerView.ViewHolder vh) {
            // The cast relies on onCreateViewHolder building a TransactionViewHolder for
            // TYPE_TRANSACTION.
            final TransactionViewHolder tvh = (TransactionViewHolder) vh;

            // A null short name shows the no-associated-customer string in its place.
            final String customerName = mCustomerManager.getShortName(mTransaction.getCustomer());
            if (customerName != null) {
                tvh.customer.setText(customerName);
            } else {
                tvh.customer.setText(mContext.getString(R.string.transaction_no_associated_customer));
            }

            // The stored amount is converted with centToDollar before formatting, and the
            // transaction's own currency is passed along.
            tvh.amount.setText(mCurrencyManager.formatAmount(mCurrencyManager.centToDollar(mTransaction.getAmount()),
                true,
                mTransaction.getCurrency()));

            tvh.date.setText(TIME_FORMATTER.format(mTransaction.getAdded()));

            // Non-cash transactions take their status from the result code and may show the msi
            // line. Cash ones show only sale or canceled, and their msi views are always hidden.
            if (mTransaction.getType() != TransactionReadable.TYPE_CASH) {
                // Result 0 leads to canceled, a credit state or approved, depending on the checks
                // below. Result 1 shows declined, 2 shows error, and any other value shows unknown
                // with the check icon.
                switch (mTransaction.getResult()) {
                    case 0:
                        // Cancellation is tested first, so a cancelled result-0 transaction shows
                        // canceled even when it is a credit.
                        if (mTransaction.isCancelled()) {
                            tvh.statusIcon.setIconTextRes(R.string.ic_cancel);
                            tvh.statusText.setText(R.string.canceled);
                        } else {
                            if (mTransactionUtils.isCreditTransaction(mTransaction)) {
                                // A closed credit shows refunded with a check icon, and an open
                                // one shows the open-credit text and icon.
                                if (mTransactionUtils.isClosedCreditTransaction(mTransaction)) {
                                    tvh.statusIcon.setIconTextRes(R.string.ic_check_circle);
                                    tvh.statusText.setText(R.string.credit_refunded);
                                } else {
                                    tvh.statusIcon.setIconTextRes(R.string.ic_pay_rate);
                                    tvh.statusText.setText(R.string.credit_open);
                                }
                            } else {
                                tvh.statusIcon.setIconTextRes(R.string.ic_check_circle);
                                tvh.statusText.setText(R.string.approved);
                            }
                        }
                        break;
                    case 2:
                        tvh.statusIcon.setIconTextRes(R.string.ic_cancel);
                        tvh.statusText.setText(R.string.error);
                        break;
                    case 1:
                        tvh.statusIcon.setIconTextRes(R.string.ic_cancel);
                        tvh.statusText.setText(R.string.declined);
                        break;
                    default:
                        tvh.statusText.setText(R.string.unknown);
                        tvh.statusIcon.setIconTextRes(R.string.ic_check_circle);
                        break;
                }

                // Both branches set visibility explicitly because RecyclerView reuses holders.
                // Without that, a row bound earlier with msi would leave the views visible for a
                // transaction without it.
                if(mTransaction.isMsiEnabled()) {
                    tvh.msiIcon.setVisibility(View.VISIBLE);
                    // The msi duration fills the placeholder in the
                    // transaction_monthly_payments_item_text format string.
                    tvh.msiText.setText(String.format(mContext.getString(R.string.transaction_monthly_payments_item_text), mTransaction.getMsiDuration()));
                    tvh.msiText.setVisibility(View.VISIBLE);
                } else {
                    tvh.msiIcon.setVisibility(View.GONE);
                    tvh.msiText.setVisibility(View.GONE);
                }

            } else {
                if (mTransaction.isCancelled()) {
                    tvh.statusIcon.setIconTextRes(R.string.ic_cancel);
                    tvh.statusText.setText(R.string.canceled);
                } else {
                    tvh.statusIcon.setIconTextRes(R.string.ic_check_circle);
                    tvh.statusText.setText(R.string.transaction_sale);
                }

                tvh.msiIcon.setVisibility(View.GONE);
                tvh.msiText.setVisibility(View.GONE);
            }

            // Row icon by type code: 1 and 2 get the credit-card circle, and 0 and 4 get the cash
            // circle. Any other type leaves the icon unchanged.
            switch (mTransaction.getType()) {
                case 1:
                case 2:
                    tvh.icon.setIconTextRes(R.string.ic_credit_card_circle);
                    break;
                case 0:
                case 4:
                    tvh.icon.setIconTextRes(R.string.ic_cash_circle);
                    break;
                default:
                    break;
            }

            // Placed after every status branch so it overrides them: a dirty transaction always
            // ends with the warning icon and the unknown text.
            if (mTransaction.isDirty()) {
                tvh.statusIcon.setIconTextRes(R.string.ic_warning);
                tvh.statusText.setText(R.string.unknown);
            }
        }

        @Override
        public int getViewType() {
            return TYPE_TRANSACTION;
        }

        /**
         * Lets getItem map a row position back to its transaction.
         */
        public Transaction getTransaction(){
            return mTransaction;
        }
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.icon) PrintView icon;
        @InjectView(R.id.amount) TextView amount;
        @InjectView(R.id.customer) TextView customer;
        @InjectView(R.id.date) TextView date;
        @InjectView(R.id.status_icon) PrintView statusIcon;
        @InjectView(R.id.status_text) TextView statusText;
        @InjectView(R.id.msi_icon) PrintView msiIcon;
        @InjectView(R.id.msi_text) TextView msiText;

        public TransactionViewHolder(final View itemView) {
            super(itemView);
            // Runs in the constructor so the view fields are set before any bindView reads them.
            ButterKnife.inject(TransactionViewHolder.this, itemView);
        }

        @Override
        public void onClick(View v) {
            Timber.i("Clicked on a transaction!");
        }
    }

    /**
     * Section header built from the first transaction of each day run.
     */
    static class HeaderItem implements Item {
        private final Date mDate;

        HeaderItem(final Date date) {
            mDate = date;
        }

        @Override
        public void bindView(final RecyclerView.ViewHolder vh) {
            final HeaderViewHolder hvh = (HeaderViewHolder) vh;
            final String formattedString = DATE_FORMATTER.format(mDate);
            // Only the first character is upper-cased in the default locale. A FULL date that
            // begins with a lowercase weekday, as some locales produce, therefore starts with a
            // capital, and the rest stays as formatted.
            hvh.text.setText(formattedString.substring(0,1).toUpperCase(Locale.getDefault()) + formattedString.substring(1));
        }

        @Override
        public int getViewType() {
            return TYPE_HEADER;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.section_text) TextView text;

        HeaderViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(HeaderViewHolder.this, itemView);
        }
    }

    /**
     * Section footer carrying the count and the amount total of the counted transactions in the
     * preceding day run.
     */
    static class FooterItem implements Item {
        private final long numTransactions;
        private final long sumTransactions;
        private final CurrencyManager mCurrencyManager;

        FooterItem(final CurrencyManager currencyManager, final long numTransactions, final long sumTransactions) {
            this.numTransactions = numTransactions;
            this.sumTransactions = sumTransactions;
            this.mCurrencyManager = currencyManager;
        }

        @Override
        public void bindView(final RecyclerView.ViewHolder vh) {
            final FooterViewHolder fvh = (FooterViewHolder) vh;
            // The text is the plain sum of getAmount over that day's counted transactions,
            // formatted by the currency manager.
            fvh.total.setText(mCurrencyManager.formatAmount(sumTransactions));
        }

        @Override
        public int getViewType() {
            return TYPE_FOOTER;
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.total_amount) TextView total;

        FooterViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Rebuilds every row from the given transactions. Grouping compares each transaction only with
     * the one before it, so a day must be contiguous in the input; a day that reappears later
     * starts a new section. Example: Mon 10:00 result 0 amount 500, Mon 11:00 result 1 amount 300,
     * Tue 09:00 result 0 amount 200 gives header Mon, two rows, footer with sum 500, then header
     * Tue, one row, footer with sum 200.
     */
    void updateItems(final List<Transaction> items) {
        mItems = new ArrayList<>();

        // Empty input produces no header or footer at all, and still notifies so the previous rows
        // disappear.
        if (items.isEmpty()) {
            notifyDataSetChanged();
        } else {

            Transaction lastTransaction = null;
            // Count and sum for the current day run, reset whenever a new day begins.
            long numTransactions = 0;
            long sumNumTransactions = 0;
            for (final Transaction transaction : items) {

                // The first transaction opens the first section, with no footer before it.
                if (lastTransaction == null) {
                    // Insert header+transaction
                    mItems.add(new HeaderItem(transaction.getAdded()));
                    mItems.add(new TransactionItem(transaction, mContext, mCustomerManager, mCurrencyManager, mTransactionUtils));
                } else {
                    // A day change closes the previous section before opening the next. The reset
                    // comes after the footer is built, so that footer keeps the old day's values.
                    if (!isSameDay(lastTransaction.getAdded(), transaction.getAdded())) {
                        // Insert footer+header+transaction
                        mItems.add(new FooterItem(mCurrencyManager, numTransactions, sumNumTransactions));
                        mItems.add(new HeaderItem(transaction.getAdded()));
                        mItems.add(new TransactionItem(transaction, mContext, mCustomerManager, mCurrencyManager, mTransactionUtils));
                        numTransactions = 0;
                        sumNumTransactions = 0;
                    } else {
                        //Insert transaction
                        mItems.add(new TransactionItem(transaction, mContext, mCustomerManager, mCurrencyManager, mTransactionUtils));
                    }
                }

                // We count the successfully completed transactions
                if (!transaction.isCancelled() && (transaction.getResult() == 0 || transaction.getResult() == -1)) {
                    // Counting happens after the rows are added, so a transaction that just opened
                    // a new section is counted in its own day. Results 0 and -1 count, and
                    // cancelled transactions never do.
                    numTransactions++;
                    sumNumTransactions += transaction.getAmount();
                }

                lastTransaction = transaction;
            }

            // The last day run has no following day change, so its footer is added after the loop.
            mItems.add(new FooterItem(mCurrencyManager, numTransactions, sumNumTransactions));

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the transaction only for transaction rows, and null for header rows, footer rows and
     * negative positions.
     */
    @Nullable
    public Transaction getItem(final int pos) {
        if (pos >= 0) {
            final Item mItem = mItems.get(pos);

            if (mItem instanceof TransactionItem)
                return ((TransactionItem) mItem).getTransaction();
        }

        return null;
    }

    /**
     * Both Calendars use the default time zone and compare the year as well as the day of year, so
     * day 40 of two different years counts as different days.
     */
    private boolean isSameDay(final Date d1, final Date d2) {

        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);

    }
}
