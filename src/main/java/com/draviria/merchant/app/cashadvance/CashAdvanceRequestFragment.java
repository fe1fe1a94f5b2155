/*
 * Builds the cash advance request form from the loan amounts the manager already holds, with
 * spinners for amount, term, usage and supplier. Picking an amount rebuilds the term list from
 * that amount's results. Picking the first usage entry shows the supplier spinner, whose entries
 * arrive asynchronously. Each TypedAdapter tracks its own selected position, and those positions
 * are saved and restored across recreation. On continue, the fields are checked in order, a
 * simulated request is stored in the manager, a proposal is fetched and the confirm activity is
 * opened. An OK result from that activity is passed up to the host activity, which then finishes.
 */
package com.draviria.merchant.app.cashadvance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.cashadvance.LoanAmountResult;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class CashAdvanceRequestFragment extends BaseFragment {
    /**
     * Request code tying the confirm activity's result back to onActivityResult.
     */
    private static final int CONFIRM_CASH_ADVANCE_REQUEST = 1;

    private static final String BUNDLE_DESIRED_LOAN = "desired_load";
    private static final String BUNDLE_DESIRED_TERM = "term";
    private static final String BUNDLE_DESIRED_USAGE = "usage";
    private static final String BUNDLE_DESIRED_SUPPLIER = "supplier";

    @Inject
    Context mContext;
    @Inject
    CashAdvanceManager mCashAdvanceManager;
    @Inject
    CurrencyManager mCurrencyManager;

    @InjectView(R.id.desired_loan)
    MaterialBetterSpinner mDesiredLoanSpinner;
    @InjectView(R.id.term)
    MaterialBetterSpinner mTermSpinner;
    @InjectView(R.id.term_icon)
    PrintView mTermIcon;
    @InjectView(R.id.usage)
    MaterialBetterSpinner mUsageSpinner;
    @InjectView(R.id.supplier)
    MaterialBetterSpinner mSupplierSpinner;
    @InjectView(R.id.supplier_label)
    View mSupplierLabel;
    @InjectView(R.id.commission)
    TextView mCommission;
    @InjectView(R.id.commission_label)
    TextView mCommissionLabel;

    /**
     * Zero means no amount has been picked yet; onContinueClicked relies on this. It is set only
     * in updateTermSpinner.
     */
    private double mDesiredLoan = 0;

    private TypedAdapter<AmountItem> mDesiredLoanAdapter;
    private TypedAdapter<DaysItem> mTermAdapter;
    private TypedAdapter<String> mUsageAdapter;
    private TypedAdapter<String> mSupplierAdapter;

    /**
     * Backing list for the supplier adapter, kept as a field so the async supplier callback can
     * refill the same list the spinner shows.
     */
    private List<String> mSupplierElements = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cashadvance_request, container, false);
        // Dependency injection must run before refreshSuppliers uses the manager, and ButterKnife
        // must run before any view field is touched.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        // Starts the asynchronous supplier fetch; the adapter set up further down is replaced when
        // the fetch succeeds.
        refreshSuppliers();

        // The term spinner stays disabled with an empty list until an amount is picked, because
        // terms depend on the amount.
        mTermSpinner.setEnabled(false);
        mTermSpinner.setAdapter(new TypedAdapter<>(getContext(), android.R.layout.simple_spinner_item, new ArrayList<>(0)));

        Map<Double, List<LoanAmountResult>> lm = mCashAdvanceManager.getLastLoanAmounts();
        // With no cached amounts, an empty map is used, so the amount spinner shows nothing
        // instead of failing.
        if (lm == null) {
            lm = new HashMap<>(0);
            Timber.e(new Throwable("Last loan amounts is null."), "No available loan amounts, returning empty map.");
        }
        // Final copy so the anonymous click listener can capture the map.
        final Map<Double, List<LoanAmountResult>> loanAmounts = lm;
        List<AmountItem> amounts = new ArrayList<>();
        for (Double amount : loanAmounts.keySet()) {
            amounts.add(new AmountItem(amount));
        }
        // Sorted ascending by AmountItem.compareTo, so keys 5000.0 and 1000.0 are listed as 1000.0
        // then 5000.0.
        Collections.sort(amounts);
        mDesiredLoanAdapter = new TypedAdapter<>(getContext(), android.R.layout.simple_spinner_item, amounts);
        mDesiredLoanSpinner.setAdapter(mDesiredLoanAdapter);
        mDesiredLoanSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is recorded on the adapter because validation and state saving
                // read it from there, not from the spinner.
                mDesiredLoanAdapter.setSelectedPosition(position);
                updateTermSpinner(position, loanAmounts);
            }
        });

        // Commission fields start hidden.
        mCommission.setVisibility(View.GONE);
        mCommissionLabel.setVisibility(View.GONE);

        mUsageAdapter = new TypedAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                Arrays.asList(getResources().getStringArray(R.array.cash_advance_usage_spinner)));
        mUsageSpinner.setAdapter(mUsageAdapter);
        mUsageSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mUsageAdapter.setSelectedPosition(position);
                updateSupplierSpinner(position);
            }
        });
        // Hidden until usage position 0 is picked; see updateSupplierSpinner.
        mSupplierSpinner.setVisibility(View.GONE);
        mSupplierLabel.setVisibility(View.GONE);

        mSupplierAdapter = new TypedAdapter<>(getContext(), android.R.layout.simple_spinner_item, mSupplierElements);
        mSupplierSpinner.setAdapter(mSupplierAdapter);
        mSupplierSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSupplierAdapter.setSelectedPosition(position);
                mTermSpinner.requestFocus();
            }
        });

        // restoring previous selections
        if (savedInstanceState != null) {
            // The order matters: updateTermSpinner creates mTermAdapter, so the saved term
            // position can only be applied after it. A missing key gives -1, meaning no selection.
            mDesiredLoanAdapter.setSelectedPosition(savedInstanceState.getInt(BUNDLE_DESIRED_LOAN, -1));
            if (mDesiredLoanAdapter.getSelectedPosition() > -1) {
                updateTermSpinner(mDesiredLoanAdapter.getSelectedPosition(), loanAmounts);
                mTermAdapter.setSelectedPosition(savedInstanceState.getInt(BUNDLE_DESIRED_TERM, -1));
            }
            // Usage is restored the same way, and the supplier visibility is recomputed before the
            // supplier position is set.
            mUsageAdapter.setSelectedPosition(savedInstanceState.getInt(BUNDLE_DESIRED_USAGE, -1));
            if (mUsageAdapter.getSelectedPosition() > -1) {
                updateSupplierSpinner(mUsageAdapter.getSelectedPosition());
                mSupplierAdapter.setSelectedPosition(savedInstanceState.getInt(BUNDLE_DESIRED_SUPPLIER, -1));
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mTermAdapter is null until an amount has been picked, hence the guard before saving the
        // term.
        outState.putInt(BUNDLE_DESIRED_LOAN, mDesiredLoanAdapter.getSelectedPosition());
        if (mTermAdapter != null) {
            outState.putInt(BUNDLE_DESIRED_TERM, mTermAdapter.getSelectedPosition());
        }
        outState.putInt(BUNDLE_DESIRED_USAGE, mUsageAdapter.getSelectedPosition());
        outState.putInt(BUNDLE_DESIRED_SUPPLIER, mSupplierAdapter.getSelectedPosition());
    }

    /**
     * Reads the amount at the picked position and lists one term per LoanAmountResult stored under
     * that amount, sorted by days. The key is always present because the amount items come from
     * the same map's key set. A new adapter is created on each call, so an earlier term selection
     * resets to -1.
     */
    private void updateTermSpinner(int position, final Map<Double, List<LoanAmountResult>> loanAmounts) {
        mDesiredLoan = mDesiredLoanAdapter.getItem(position).amount;
        List<DaysItem> days = new ArrayList<>();
        for (LoanAmountResult r : loanAmounts.get(mDesiredLoan)) {
            days.add(new DaysItem(r.days));
        }
        Collections.sort(days);
        mTermAdapter = new TypedAdapter<>(getContext(), android.R.layout.simple_spinner_item, days);
        mTermSpinner.setEnabled(true);
        mTermSpinner.setAdapter(mTermAdapter);
        mTermSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTermAdapter.setSelectedPosition(position);
                // Moves focus to the next field in the form.
                mUsageSpinner.requestFocus();
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void updateSupplierSpinner(int position) {
        if (position == 0) {
            mSupplierSpinner.setVisibility(View.VISIBLE);
            mSupplierLabel.setVisibility(View.VISIBLE);
        } else {
            mSupplierSpinner.setVisibility(View.GONE);
            mSupplierLabel.setVisibility(View.GONE);
        }
        mSupplierSpinner.requestFocus();
    }

    // this method gets suppliers for cash advance and places each one
    // at the list index given by its key
    private void refreshSuppliers() {
        // Keys must parse as decimal integers, because the comparator and the insert both call
        // Integer.valueOf on them.
        mCashAdvanceManager.getSuppliers(new GenericListener<HashMap<String, String>, Exception>() {
            @Override
            public void onSuccess(@NonNull HashMap<String, String> result) {
                // Clearing first keeps repeated successes from appending duplicates.
                mSupplierElements.clear();
                List<String> keys = new ArrayList<>(result.keySet());
                Collections.sort(keys, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return Integer.valueOf(a).compareTo(Integer.valueOf(b));
                    }
                });
                // Keys are inserted in ascending numeric order. An index larger than the current
                // size throws and is logged, and that supplier is skipped. For example, keys "0",
                // "1" and "3" add two entries, then index 3 fails because the size is 2.
                for (String key : keys) {
                    String value = result.get(key);
                    try {
                        mSupplierElements.add(Integer.valueOf(key), value);
                    } catch (IndexOutOfBoundsException e) {
                        Timber.e(e, "Error adding supplier %s at position %s", value, key);
                    }
                }
                // The new adapter starts with selected position -1, which replaces any position
                // that was restored before the fetch finished.
                mSupplierAdapter = new TypedAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                        mSupplierElements);
                mSupplierSpinner.setAdapter(mSupplierAdapter);
                mSupplierAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@Nullable Exception e) {
                Timber.e(e, "Failure retrieving cash advance suppliers.");
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick(R.id.desired_loan_info)
    public void onInfoDesiredLoanClicked() {
        // Shows a help dialog for the amount field; the positive button only hides it.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.cash_advance)
                .content(R.string.cash_advance_info_desired_loan)
                .positiveText(R.string.close)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.hide();
                    }
                }).show();
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClicked() {
        // Resets the term icon color on every click, so a red color from an earlier failed check
        // does not linger.
        mTermIcon.setIconColorRes(R.color.text_dark);
        // Only the first failing check sets an error. A supplier is required only when usage entry
        // 0 is picked.
        if (mDesiredLoan == 0) {
            mDesiredLoanSpinner.setError(getResources().getString(R.string.cash_advance_enter_correct_value));
        } else if (mTermAdapter.getSelectedPosition() == -1) {
            mTermSpinner.setError(getResources().getString(R.string.cash_advance_enter_correct_value));
            mTermIcon.setIconColorRes(R.color.red);
        } else if (mUsageAdapter.getSelectedPosition() == -1) {
            mUsageSpinner.setError(getResources().getString(R.string.cash_advance_enter_correct_value));
        } else if (mUsageAdapter.getSelectedPosition() == 0 && mSupplierAdapter.getSelectedPosition() == -1) {
            mSupplierSpinner.setError(getResources().getString(R.string.cash_advance_enter_correct_value));
        } else {
            final int reimbursementDays = mTermAdapter.getItem(mTermAdapter.getSelectedPosition()).days;
            final int usage = mUsageAdapter.getSelectedPosition();
            // This is -1 when no supplier was picked, which passes validation whenever usage is
            // not entry 0.
            final int supplier = mSupplierAdapter.getSelectedPosition();

            // A non-cancelable progress dialog; both proposal callbacks dismiss it.
            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.cash_advance)
                    .content(R.string.cash_advance_checking)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();

            // The request must be stored first, because getProposal is handed the request read
            // back from the manager.
            mCashAdvanceManager.setSimulatedCashAdvanceRequest(mDesiredLoan, reimbursementDays, usage, supplier);
            mCashAdvanceManager.getProposal(mCashAdvanceManager.getCashAdvanceRequest(),
                    new GenericListener<Long, Exception>() {
                        @Override
                        public void onSuccess(@NonNull Long result) {
                            dismissDialog();
                            // The fragment may have been detached while the proposal was loading,
                            // so there is no activity to launch from.
                            if (getActivity() == null) {
                                return;
                            }
                            Intent confirm = new Intent(getActivity(), CashAdvanceConfirmActivity.class);
                            startActivityForResult(confirm, CONFIRM_CASH_ADVANCE_REQUEST);
                        }

                        @Override
                        public void onFailure(@Nullable Exception e) {
                            dismissDialog();
                            mDialog = new MaterialDialog.Builder(getActivity())
                                    .title(R.string.cash_advance)
                                    .content(R.string.cash_advance_loan_retrieval_failed)
                                    .positiveText(R.string.ok).show();
                            Timber.e(e, "Failure retrieving cash advance proposal.");
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONFIRM_CASH_ADVANCE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Passes the confirm result and its data to the host activity and closes it, ending
            // the request flow.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * ArrayAdapter that renders items with a custom row layout and keeps a selected position, -1
     * when nothing is picked. mItems is the same list given to super, so changes to that list,
     * such as mSupplierElements, appear in both.
     */
    private class TypedAdapter<T> extends ArrayAdapter<T> {
        private Context mContext;
        private List<T> mItems;
        private int selectedPosition = -1;

        public TypedAdapter(Context context, int resource, List<T> items) {
            super(context, resource, items);
            mContext = context;
            mItems = items;
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses the recycled row when one is given and inflates a new row only otherwise.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_cashadvance_string, null);
            } else {
                view = convertView;
            }

            TextView text = (TextView) view.findViewById(R.id.text);
            // The row text comes from each item's toString, so AmountItem and DaysItem control
            // what the user sees.
            text.setText(mItems.get(position).toString());

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows use the same layout as the closed spinner.
            return getView(position, convertView, parent);
        }

        /**
         * A linear search using the items' own equals; returns -1 when no item matches.
         */
        @Override
        public int getPosition(T item) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).equals(item))
                    return i;
            }
            return -1;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    /**
     * A term in days, sorted ascending and shown as fortnights or weeks depending on the default
     * locale.
     */
    private class DaysItem implements Comparable<DaysItem> {
        private final int days;

        public DaysItem(int days) {
            this.days = days;
        }

        @Override
        public String toString() {
            Timber.wtf("Current locale ist %s (%s).", Locale.getDefault(), Locale.getDefault().getISO3Country());
            if (Locale.getDefault().getISO3Country().equals("MEX")) {
                // days / 14 is integer division before rounding, so 30 days shows as 2 fortnights
                // here, and as 4 weeks in the branch below (30 / 7).
                return "" + Math.round(days / 14) + " " + mContext.getString(R.string.cash_advance_fortnights);
            } else {
                return "" + Math.round(days / 7) + " " + mContext.getString(R.string.cash_advance_weeks);
            }
        }

        @Override
        public boolean equals(Object o) {
            // Two items are equal when their day counts match.
            return o instanceof DaysItem ? days == ((DaysItem) o).days : super.equals(o);
        }

        @Override
        public int compareTo(@NonNull DaysItem another) {
            return days < another.days ? -1 : (days > another.days ? 1 : 0);
        }
    }

    /**
     * Wraps a loan amount key. Equality is an exact double comparison, which matches how
     * updateTermSpinner looks up the same key in the map.
     */
    private class AmountItem implements Comparable<AmountItem> {
        private final double amount;

        public AmountItem(double amount) {
            this.amount = amount;
        }

        @Override
        public String toString() {
            // Display text comes from the currency manager's formatting.
            return mCurrencyManager.formatAmount(amount);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof AmountItem ? amount == ((AmountItem) o).amount : super.equals(o);
        }

        @Override
        public int compareTo(@NonNull AmountItem another) {
            return amount < another.amount ? -1 : (amount > another.amount ? 1 : 0);
        }
    }
}
