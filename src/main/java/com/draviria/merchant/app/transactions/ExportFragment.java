/*
 * Lets the user pick a date range and asks the backend to export the current shop's transactions
 * for it. Once the view is inflated and injected, the calendar is set up in range mode with today
 * selected. The options menu can replace that range with whole recent months. On export, login and
 * connectivity are checked before the request is sent, and the asynchronous result is reported
 * with a toast only when hasActivity() holds.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.transaction.ExportResult;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.shop.ShopManager;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExportFragment extends BaseFragment {
    private static final String TRACKER_CATEGORY = "Transactions";
    private static final String TRACKER_EXPORT = "export";
    private static final String TRACKER_EXPORT_LABEL = "Export Transactions";

    @Inject Context mContext;
    @Inject Tracker mTracker;
    @Inject Backend mBackend;
    @Inject ShopManager mShopManager;
    @Inject AuthManager mAuthManager;

    @InjectView(R.id.date_picker) CalendarPickerView mDatePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called, and
        // the quick-range items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_export, container, false);

        // Dependencies must be injected before the tracker call below, and views bound before
        // mDatePicker is configured.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        Calendar calMax = Calendar.getInstance();
        Calendar calMin = Calendar.getInstance();

        // The selectable range runs from one year before now to one day after now, so today lies
        // inside it.
        calMax.add(Calendar.DAY_OF_YEAR, 1);
        calMin.add(Calendar.YEAR, -1);

        // With today preselected, the picker starts with a single selected date, which
        // onExportClicked uses as both start and end until the user picks more.
        mDatePicker.init(calMin.getTime(), calMax.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new Date());

        mTracker.sendEvent(TRACKER_CATEGORY, TRACKER_EXPORT, TRACKER_EXPORT_LABEL, Tracker.TrackerName.APP_TRACKER);
        return view;
    }

    @OnClick(R.id.btn_export)
    public void onExportClicked() {
        // The checks run in this order, so a logged-out user sees the login message even when also
        // offline. A request is sent only when both checks pass.
        if (!mAuthManager.isLogged()) {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.transaction_export)
                    .content(R.string.transaction_export_not_logged)
                    .positiveText(R.string.close)
                    .show();
        } else if (!mAuthManager.isDeviceOnline()) {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.transaction_export)
                    .content(R.string.transaction_export_offline)
                    .positiveText(R.string.close)
                    .show();
        } else {
            // Start and end are the first and last entries of the selected list; with one day
            // selected, both are that day.
            Date startDate = mDatePicker.getSelectedDates().get(0);
            // getTime() is in milliseconds and the division below truncates, so 90,999 ms becomes
            // 90 s and any fraction of a second is dropped.
            Date endDate = mDatePicker.getSelectedDates()
                    .get(mDatePicker.getSelectedDates().size() - 1);

            // The backend expects the range in seconds
            mBackend.api().exportTransactions(mShopManager.getCurrentShopId(), "",
                    startDate.getTime() / 1000, endDate.getTime() / 1000, new Callback<ExportResult>() {
                        @Override
                        public void success(ExportResult exportResult, Response response) {
                            // The callback runs after the request completes, possibly after the
                            // user has left the screen, so the toast is gated on hasActivity().
                            if (hasActivity()) {
                                // A successful response can still report that nothing was
                                // exported; network and HTTP errors go to failure() instead.
                                if (exportResult.exported) {
                                    Toast.makeText(getContext(), R.string.transaction_export_successful, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), R.string.transaction_export_unsuccessful, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (hasActivity()) {
                                Toast.makeText(getContext(), R.string.transaction_export_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClicked() {
        // Cancel behaves like the Back key on the hosting activity.
        getActivity().onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_transactions_export, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Calendar calStart, calEnd;

        // Selects from the first day of the month N months ago to the last day of the previous month
        switch (item.getItemId()) {
            case R.id.action_select_last_3_months:
                calStart = Calendar.getInstance();
                calEnd = Calendar.getInstance();

                // The day is set to 1 before the month is moved, so the result is never clamped to
                // a month's end. On the 20th of month M, start becomes the 1st of M-3, and end
                // becomes the 1st of M minus one day, the last day of M-1: three whole months,
                // leaving out the current one.
                calStart.set(Calendar.DATE, 1);
                calStart.add(Calendar.MONTH, -3);
                calEnd.set(Calendar.DATE, 1);
                calEnd.add(Calendar.DAY_OF_YEAR, -1);

                // The two selections give the picker the range's two ends, start first.
                mDatePicker.selectDate(calStart.getTime());
                mDatePicker.selectDate(calEnd.getTime());
                return true;
            case R.id.action_select_last_6_months:
                calStart = Calendar.getInstance();
                calEnd = Calendar.getInstance();

                calStart.set(Calendar.DATE, 1);
                // The same steps with six months: on the 20th of M, this selects the 1st of M-6
                // through the last day of M-1.
                calStart.add(Calendar.MONTH, -6);
                calEnd.set(Calendar.DATE, 1);
                calEnd.add(Calendar.DAY_OF_YEAR, -1);

                mDatePicker.selectDate(calStart.getTime());
                mDatePicker.selectDate(calEnd.getTime());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
