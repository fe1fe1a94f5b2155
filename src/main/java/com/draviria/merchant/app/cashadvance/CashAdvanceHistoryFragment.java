/*
 * Shows the cash advance history as a list. onCreateView injects dependencies and binds views,
 * then setAdapter fills the list from CashAdvanceManager.getHistory() and toggles an empty-state
 * layout. The inner ListAdapter renders each CashAdvance into a recycled row through ViewHolder: a
 * month header only where the month differs from the previous row, the reimbursement span in days
 * and dates, a rejected label for refused requests, and the formatted amount. Tapping a row opens
 * CashAdvanceStatusActivity for that item.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceRequest;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.models.CashAdvanceReimbursement;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class CashAdvanceHistoryFragment extends BaseFragment {
    /**
     * Reimbursement dates are parsed with a fixed US locale so digit handling does not vary by
     * device. The two display formats use the default locale captured when the class loads, so a
     * later locale change does not affect them.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat DATE_OF_MONTH_FORMAT = new SimpleDateFormat("d MMM", Locale.getDefault());
    private static final SimpleDateFormat DATE_MONTH_YEAR_FORMAT = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    @Inject
    CashAdvanceManager mCashAdvanceManager;
    @Inject
    CashAdvanceTransfer mCashAdvanceTransfer;
    @Inject
    EventBus mBus;
    @Inject
    CurrencyManager mCurrencyManager;
    @Inject
    Context mContext;

    @InjectView(R.id.history_list)
    ListView mHistoryList;
    @InjectView(R.id.no_history_layout)
    RelativeLayout mNoHistoryLayout;
    private ListAdapter mHistoryAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cashadvance_history, container, false);
        // Dependencies and views must be bound before setAdapter, which reads mCashAdvanceManager
        // and mHistoryList.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        setAdapter(mCashAdvanceManager.getHistory());

        return view;
    }

    /**
     * Replaces any current adapter with a new one over data. Resource 0 is passed because getView
     * inflates its own row layout.
     */
    private void setAdapter(List<CashAdvance> data) {
        if (mHistoryAdapter != null) {
            mHistoryAdapter.clear();
        }
        mHistoryAdapter = new ListAdapter(getContext(), 0, data);
        mHistoryList.setAdapter(mHistoryAdapter);
        mHistoryAdapter.notifyDataSetChanged();

        mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CashAdvance item = (CashAdvance) mHistoryAdapter.getItem(position);

                Intent intent = new Intent(getActivity(), CashAdvanceStatusActivity.class);

                // The status screen receives only the item's realm id, under the key
                // cash_advance_id, not the object itself.
                intent.putExtra("cash_advance_id", item.getRealmId());

                startActivity(intent);
            }
        });

        // An empty list shows the no-history layout; one or more items hide it.
        if (data.isEmpty()) {
            mNoHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mNoHistoryLayout.setVisibility(View.GONE);
        }
    }

    public class ListAdapter extends ArrayAdapter<CashAdvance> {
        private final Context mContext;
        /**
         * The same list handed to ArrayAdapter; getView and getCashAdvance index into it by
         * position.
         */
        private List<CashAdvance> mData;

        public ListAdapter(Context context, int resource, List<CashAdvance> data) {
            super(context, resource, data);
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            CashAdvanceHistoryFragment.ViewHolder viewHolder;

            // A new row is inflated and bound once, and its ViewHolder is stored as the tag. A
            // reused convertView returns that holder, so every field below must be set explicitly
            // rather than assumed blank.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.item_cashadvance_history, null);

                viewHolder = new CashAdvanceHistoryFragment.ViewHolder();

                ButterKnife.inject(viewHolder, rowView);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (CashAdvanceHistoryFragment.ViewHolder) rowView.getTag();
            }

            try {
                String days;
                String dates;
                CashAdvance cashAdvance = mData.get(position);

                // Refused requests hide the day count and date span and show the rejected label;
                // other statuses do the reverse. This also undoes a refused row's state when its
                // view is reused.
                if (cashAdvance.getStatus() == CashAdvanceRequest.REQUEST_STATUS_REFUSED) {
                    viewHolder.dates.setVisibility(View.GONE);
                    viewHolder.days.setVisibility(View.GONE);
                    viewHolder.status.setVisibility(View.VISIBLE);
                    viewHolder.status.setText(R.string.cash_advance_rejected);
                } else {
                    viewHolder.dates.setVisibility(View.VISIBLE);
                    viewHolder.days.setVisibility(View.VISIBLE);
                    viewHolder.status.setVisibility(View.GONE);
                }

                List<CashAdvanceReimbursement> reimbursements = cashAdvance.getReimbursements();
                if (reimbursements != null && !reimbursements.isEmpty()) {
                    // The first reimbursement's scheduled date is taken as the start and the last
                    // one's as the end. A date not in yyyy-MM-dd form throws ParseException and
                    // skips the rest of this block.
                    Date dateStart = DATE_FORMAT.parse(reimbursements.get(0).getScheduledDate());
                    Date dateEnd = DATE_FORMAT.parse(reimbursements.get(reimbursements.size() - 1).getScheduledDate());

                    // Days between start and end, rounded to the nearest whole day so an hour of
                    // daylight-saving shift does not change the count. An end 30 days after the
                    // start gives "30 " followed by the days label.
                    days = String.valueOf(Math.round((dateEnd.getTime() - dateStart.getTime())
                            / (double) TimeUnit.DAYS.toMillis(1))) + " " + getResources().getString(R.string.cash_advance_days);

                    // Joins the two dates, each shown as day number and short month name, with " -
                    // " between them.
                    dates = DATE_OF_MONTH_FORMAT.format(dateStart) + " - " + DATE_OF_MONTH_FORMAT.format(dateEnd);

                    viewHolder.days.setText(days);
                    viewHolder.dates.setText(dates);
                } else {
                    // Without reimbursements both fields are blanked, so a reused row does not
                    // keep another advance's span.
                    viewHolder.days.setText("");
                    viewHolder.dates.setText("");
                }

                // getAdded is in seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic, so 86400 becomes 86400000, one day after the epoch.
                String monthYear = DATE_MONTH_YEAR_FORMAT.format(new Date(cashAdvance.getAdded() * 1000L));
                // The month header shows only when this row's month differs from that of the row
                // at the previous position.
                String prevMonthYear = position > 0
                        ? DATE_MONTH_YEAR_FORMAT.format(new Date(mData.get(position - 1).getAdded() * 1000L)) : "";
                // Position 0 is compared against an empty string, so the first row always shows a
                // header.
                if (!monthYear.equals(prevMonthYear)) {
                    viewHolder.month.setVisibility(View.VISIBLE);
                    viewHolder.month.setText(monthYear);
                } else {
                    viewHolder.month.setVisibility(View.GONE);
                }

            } catch (ParseException e) {
                // A parse failure is only logged; this row's month header and span are left as
                // they were.
                Timber.e(e, "Parse exception when formating date.");
            }

            // Set outside the try so the amount shows even when date parsing fails. The value goes
            // through Double.valueOf before CurrencyManager formats it.
            viewHolder.amount.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(mData.get(position).getAmount()).doubleValue()));

            return rowView;
        }

        /**
         * Returns the item at position from the same list the adapter renders.
         */
        public CashAdvance getCashAdvance(int position) {
            return mData.get(position);
        }
    }

    /**
     * Holds one row's five views. It is static, so it keeps no reference to the fragment, and
     * ButterKnife.inject fills its fields in getView.
     */
    static class ViewHolder {
        @InjectView(R.id.month_label)
        TextView month;
        @InjectView(R.id.days)
        TextView days;
        @InjectView(R.id.dates)
        TextView dates;
        @InjectView(R.id.amount)
        TextView amount;
        @InjectView(R.id.status)
        TextView status;
    }

}
