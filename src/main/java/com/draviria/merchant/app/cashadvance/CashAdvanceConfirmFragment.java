/*
 * Shows the details of an approved cash advance and lets the merchant accept it. onCreateView
 * injects the managers, binds the views, and then reads the stored CashAdvanceResult from
 * CashAdvanceManager. It fills in the amounts and the duration, and adds one row per repayment to
 * the list. Confirming is possible only once the agreement box is checked. It marks the request as
 * confirmed, asks for a proposal, and on success returns the proposal id to the hosting activity
 * as an OK result.
 */
package com.draviria.merchant.app.cashadvance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceResult;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceSchedule;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.views.SpannableBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Cash advance confirmation fragment.
 * Displays details of approved cash advance and gives the merchant a chance to confirm.
 */
public class CashAdvanceConfirmFragment extends BaseFragment {

    /**
     * Server dates are parsed with a fixed US pattern so parsing does not depend on the device
     * locale. The day-name and short-date formats use the default locale for display.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat DAY_OF_WEEK_FORMAT = new SimpleDateFormat("EEEE", Locale.getDefault());
    private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("d MMM", Locale.getDefault());

    @Inject
    CashAdvanceManager mCashAdvanceManager;
    @Inject
    Context mContext;
    @Inject
    CurrencyManager mCurrencyManager;

    /**
     * These fields are assigned by the view injector in onCreateView and are null before it runs.
     */
    @InjectView(R.id.loan)
    TextView mLoan;
    @InjectView(R.id.reimbursable)
    TextView mReimbursable;
    @InjectView(R.id.commission)
    TextView mCommission;
    @InjectView(R.id.total)
    TextView mTotal;
    @InjectView(R.id.agree_check_box)
    CheckBox mAgreeCheckBox;
    @InjectView(R.id.repayment_list)
    LinearLayout mRepaymentList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cashadvance_confirm, container, false);
        // Component injection and view binding must both happen before the next line, which uses
        // mCashAdvanceManager, mCurrencyManager and the bound views.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        // Requires a result already stored in the manager; if getCashAdvanceResult returns null,
        // the field reads below throw.
        CashAdvanceResult cashAdvanceResult = mCashAdvanceManager.getCashAdvanceResult();
        mLoan.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(cashAdvanceResult.amount)));
        mReimbursable.setText(getReimbursableDuration(cashAdvanceResult.reimbursementDays));
        mCommission.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(cashAdvanceResult.commission)));
        // The total is computed here rather than taken from the server: for example, an amount of
        // 1000 with a commission of 50 is shown as 1050, formatted in the currency style.
        mTotal.setText(mCurrencyManager.formatAmountWithCurrencyStyle(
                Double.valueOf(cashAdvanceResult.amount) + Double.valueOf(cashAdvanceResult.commission)));

        // Each schedule entry becomes one inflated row. Inflating with attachToRoot false and then
        // calling addView keeps the list's layout parameters, and the rows appear in the order the
        // schedule lists them.
        for (CashAdvanceSchedule schedule : cashAdvanceResult.reimbursemenetSchedule) {
            View entry = inflater.inflate(R.layout.item_cashadvance_repayment, mRepaymentList, false);
            try {
                Date date = DATE_FORMAT.parse(schedule.date);
                ((TextView) entry.findViewById(R.id.day)).setText(DAY_OF_WEEK_FORMAT.format(date));
                ((TextView) entry.findViewById(R.id.date)).setText(MONTH_FORMAT.format(date));
            } catch (ParseException e) {
                // A bad date only leaves that row's day and date labels at their layout defaults;
                // the amount is still set and the row is still added.
                Timber.e(e, "Parse exception trying to parse repayment date from server.");
            }
            ((TextView) entry.findViewById(R.id.amount)).setText(
                    mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(schedule.amount)));
            mRepaymentList.addView(entry);
        }
        return view;
    }

    /**
     * Opens an information dialog. Close hides it, and the neutral button opens the full contract
     * page in an external browser.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_info_agree)
    public void onInfoAgreeClicked() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.cash_advance)
                .content(R.string.cash_advance_info_agree)
                .positiveText(R.string.close)
                .neutralText(R.string.cash_advance_full_contract)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.hide();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://terms.shop-app.example/tc/"));
                        startActivity(browserIntent);
                    }
                }).show();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // The checkbox is the only gate on confirmation; when it is unchecked, nothing is sent and
        // a dialog asks the merchant to agree first.
        if (mAgreeCheckBox.isChecked()) {
            // The stored request is marked as confirmed before it is read back and sent, so
            // getProposal receives the confirmed state.
            mCashAdvanceManager.setConfirmedCashAdvanceRequest();
            mCashAdvanceManager.getProposal(mCashAdvanceManager.getCashAdvanceRequest(),
                    new GenericListener<Long, Exception>() {
                        @Override
                        public void onSuccess(@NonNull Long id) {
                            Activity activity = getActivity();
                            // The callback may arrive after the fragment has detached, in which
                            // case there is no activity to return a result to and the response is
                            // ignored.
                            if (activity == null) {
                                return;
                            }
                            Intent intent = new Intent(activity, CashAdvanceStatusActivity.class);
                            // The intent is not started here; it only carries the proposal id
                            // under "cash_advance_id" back to whichever activity started this one
                            // for a result.
                            intent.putExtra("cash_advance_id", id);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }

                        @Override
                        public void onFailure(@Nullable Exception e) {
                            // On failure the error is only logged; the screen stays open and the
                            // merchant can tap confirm again.
                            Timber.e(e, "Cannot retrieve cash advance proposal.");
                        }
                    });
        } else {
            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.cash_advance)
                    .content(R.string.cash_advance_must_agree)
                    .positiveText(R.string.close)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.hide();
                        }
                    }).show();
        }
    }

    /**
     * Helper method to show weeks or fortnights depending on the country.
     * @param days The total number of days the repayment will take.
     * @return The spannable text to show.
     */
    private Spannable getReimbursableDuration(int days) {
        SpannableBuilder builder = new SpannableBuilder(mContext);
        // The unit is chosen by the default locale's ISO3 country code: "MEX" gives fortnights,
        // any other code gives weeks.
        if (Locale.getDefault().getISO3Country().equals("MEX")) {
            // Integer division truncates: 30 days gives 2 fortnights here, or 4 weeks in the other
            // branch, and anything under 14 or 7 days shows as 0.
            builder.append(Integer.toString(days / 14))
                    .withStyle(Typeface.BOLD)
                    .append(" " + getResources().getString(R.string.cash_advance_fortnights));
        } else {
            builder.append(Integer.toString(days / 7))
                    .withStyle(Typeface.BOLD)
                    .append(" " + getResources().getString(R.string.cash_advance_weeks));
        }
        // The whole span uses the sans-serif-light typeface, while only the number was styled
        // bold.
        return builder.withType("sans-serif-light").build();
    }
}
