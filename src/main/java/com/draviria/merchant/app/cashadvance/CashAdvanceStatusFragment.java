/*
 * Shows the state of one cash advance and its repayment schedule. onCreateView injects
 * dependencies and views, loads the advance whose id comes from the host activity's intent, and
 * calls refresh. refresh hides every section, then shows the ones that fit the advance's status,
 * inflating one row per scheduled repayment for active or completed advances. Both steps read
 * ReimbursementHelper, which is rebuilt at the start of each refresh to find the rows still to pay
 * and whether the latest settled repayment was missed. A menu action runs a downstream transfer,
 * and an EventBus status-change event received while started triggers the same refresh.
 */
package com.draviria.merchant.app.cashadvance;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintDrawable;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.cashadvance.CashAdvanceRequest;
import com.draviria.merchant.app.backend.models.cashadvance.Reimbursement;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.models.CashAdvance;
import com.draviria.merchant.app.models.CashAdvanceReimbursement;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;
import com.draviria.merchant.app.transfer.services.CashAdvanceTransfer;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class CashAdvanceStatusFragment extends BaseFragment {

    /**
     * Key of a long extra read from the host activity's intent, not from fragment arguments; when
     * it is missing the id defaults to 0.
     */
    public static final String EXTRA_CASH_ADVANCE_ID = "cash_advance_id";

    /**
     * Parses the scheduled dates, which arrive as text such as 2024-03-05; a fixed US locale keeps
     * the parsing of digits independent of the device language.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Formats a parsed date for display, for example 5 Mar, in the device locale captured when the
     * class is loaded.
     */
    private static final SimpleDateFormat DATE_OF_MONTH_FORMAT = new SimpleDateFormat("d MMM", Locale.getDefault());

    // Required dependencies
    @Inject Context mContext;
    /**
     * Runs the downstream transfer behind the refresh menu action.
     */
    @Inject CashAdvanceTransfer mCashAdvanceTransfer;
    /**
     * Supplies the CashAdvance shown, looked up once by id in onCreateView.
     */
    @Inject CashAdvanceManager mCashAdvanceManager;
    /**
     * Formats every amount shown, including paid, remaining, next repayment and per-row amounts
     * and penalties.
     */
    @Inject CurrencyManager mCurrencyManager;

    @InjectView(R.id.status_layout)
    RelativeLayout mStatusLayout;
    @InjectView(R.id.status_state)
    TextView mStatusState;
    @InjectView(R.id.status_message)
    View mStatusMessage;
    @InjectView(R.id.status_message_icon)
    View mStatusMessageIcon;
    @InjectView(R.id.status_info)
    TextView mStatusInfo;

    @InjectView(R.id.status_summary_layout)
    RelativeLayout mStatusSummaryLayout;

    @InjectView(R.id.paid)
    TextView mPaid;
    @InjectView(R.id.remaining)
    TextView mRemaining;

    @InjectView(R.id.repayment_layout)
    LinearLayout mRepaymentLayout;

    @InjectView(R.id.repayment_summary_layout)
    RelativeLayout mRepaymentSummaryLayout;
    @InjectView(R.id.next_repayment_label)
    TextView mNextRepaymentLabel;
    @InjectView(R.id.next_repayment)
    TextView mNextRepayment;
    @InjectView(R.id.next_repayment_amount)
    TextView mNextRepaymentAmount;

    @InjectView(R.id.all_completed_layout)
    RelativeLayout mAllCompletedLayout;

    /**
     * Resolved once in onCreateView and reused for paid rows, late rows and the delayed state.
     */
    private int mColorGreen;
    private int mColorRed;

    /**
     * Created on the first refresh with a non-null advance and re-initialised on each later one,
     * so refreshReimbursements always sees indexes computed from the same list it draws.
     */
    private ReimbursementHelper mReimbursementHelper;
    /**
     * Null when the manager has no advance for the id; refresh then changes nothing and the layout
     * stays as inflated.
     */
    private CashAdvance mCashAdvance;

    /**
     * Built in onAttach, which runs before the options menu is created, so onCreateOptionsMenu
     * normally finds it set.
     */
    private PrintDrawable mRefreshDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is not attached to the container here, because the fragment framework
        // attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_cashadvance_status, container, false);
        // Dependency injection must come before the colour lookups below, which read the injected
        // mContext.
        App.component().inject(this);
        // Views must be bound before refresh, which sets visibility and text on them.
        ButterKnife.inject(this, rootView);

        mColorGreen = ContextCompat.getColor(mContext, R.color.green);
        mColorRed = ContextCompat.getColor(mContext, R.color.red);

        //Get id
        long cashAdvanceId = getActivity().getIntent().getLongExtra(EXTRA_CASH_ADVANCE_ID, 0);
        // The advance object is held for the fragment's life; later refreshes redraw this same
        // object and do not query the manager again.
        mCashAdvance = mCashAdvanceManager.getCashAdvance(cashAdvanceId);

        refresh(inflater);

        return rootView;
    }

    /**
     * Redraws the whole screen from mCashAdvance. Every section is hidden first, so a repeated
     * call never leaves sections from an earlier status visible. The switch then shows only what
     * the current status needs. An unknown status leaves everything hidden and logs a warning.
     */
    private void refresh(LayoutInflater inflater) {
        if (mCashAdvance != null) {
            if (mReimbursementHelper == null) {
                // The helper must be initialised before refreshReimbursements runs in the ongoing
                // and reimbursed cases, because row colouring and highlighting read its indexes.
                mReimbursementHelper = new ReimbursementHelper(mCashAdvance);
            } else {
                mReimbursementHelper.reset(mCashAdvance);
            }
            mStatusLayout.setVisibility(View.GONE);
            mStatusMessage.setVisibility(View.GONE);
            mStatusMessageIcon.setVisibility(View.GONE);
            mStatusInfo.setVisibility(View.GONE);
            mStatusSummaryLayout.setVisibility(View.GONE);
            mRepaymentLayout.setVisibility(View.GONE);
            mRepaymentSummaryLayout.setVisibility(View.GONE);
            mAllCompletedLayout.setVisibility(View.GONE);

            // The pending, waiting-for-payment and refused cases only set the state text and an
            // info line and show no repayment rows.
            switch (mCashAdvance.getStatus()) {
                case CashAdvanceRequest.REQUEST_STATUS_REQUESTED_PENDING:
                    mStatusLayout.setVisibility(View.VISIBLE);
                    mStatusState.setText(getResources().getString(R.string.cash_advance_pending));
                    mStatusInfo.setText(getResources().getString(R.string.cash_advance_info_status_pending));
                    mStatusInfo.setVisibility(View.VISIBLE);
                    // No reimbursements are shown before being accepted
                    break;
                case CashAdvanceRequest.REQUEST_STATUS_ACCEPTED_WAITING_FOR_PAYMENT:
                    mStatusLayout.setVisibility(View.VISIBLE);
                    mStatusState.setText(getResources().getString(R.string.cash_advance_accepted));
                    mStatusInfo.setText(getResources().getString(R.string.cash_advance_info_status_accepted));
                    mStatusInfo.setVisibility(View.VISIBLE);
                    break;
                // The three ongoing variants are drawn identically; whether the state reads active
                // or delayed depends on the helper, not on which variant arrived.
                case CashAdvanceRequest.REQUEST_STATUS_ACCEPTED_ONGOING:
                case CashAdvanceRequest.REQUEST_STATUS_ACCEPTED_ONGOING_OVERDUE:
                case CashAdvanceRequest.REQUEST_STATUS_ACCEPTED_ONGOING_EXPIRED:

                    mStatusState.setText(getResources().getString(R.string.cash_advance_active));
                    mStatusLayout.setVisibility(View.VISIBLE);
                    // Delayed means the most recent repayment that is not upcoming was not paid,
                    // for example statuses PAID, NOT_PAID, UPCOMING; the red state and the warning
                    // message and icon then show.
                    if (!mReimbursementHelper.getLastPaymentPaid()) {
                        mStatusState.setText(getResources().getString(R.string.cash_advance_delayed));
                        mStatusState.setTextColor(mColorRed);
                        mStatusMessage.setVisibility(View.VISIBLE);
                        mStatusMessageIcon.setVisibility(View.VISIBLE);
                    } else {
                        // The colour is set on both branches because mStatusState keeps whatever
                        // colour a previous refresh gave it.
                        mStatusState.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
                    }

                    refreshReimbursements(inflater, mRepaymentLayout, mCashAdvance.getReimbursements());
                    mStatusSummaryLayout.setVisibility(View.VISIBLE);
                    mPaid.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(mCashAdvance.getAmountReimbursed())));
                    mRemaining.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(mCashAdvance.getTotalDue())));
                    mRepaymentLayout.setVisibility(View.VISIBLE);
                    mRepaymentSummaryLayout.setVisibility(View.VISIBLE);
                    // Positions to pay end at the first upcoming row, or at the last late row when
                    // none is upcoming, so the next repayment shown is that row's date and total.
                    if (mReimbursementHelper.getPaymentRemaining()) {
                        try {
                            // getLastIndexToPay is safe here only because getPaymentRemaining
                            // guarantees the positions list is not empty.
                            Date date = DATE_FORMAT.parse(mCashAdvance.getReimbursements()
                                    .get(mReimbursementHelper.getLastIndexToPay()).getScheduledDate());
                            // The label joins the localised next text with the weekday name, for
                            // example Next Friday; on a parse failure the label keeps its previous
                            // text but the amount below is still set.
                            String nextPayment = getResources().getString(R.string.cash_advance_next) + " " + getTranslatedDay(date);
                            mNextRepayment.setText(nextPayment);
                        } catch (ParseException e) {
                            Timber.e(e, "Error parsing date from cash advance");
                        }

                        mNextRepaymentAmount.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(mCashAdvance.getReimbursements()
                                .get(mReimbursementHelper.getLastIndexToPay()).getTotal())));
                    }
                    break;
                // A fully reimbursed advance shows the same summary and rows as an ongoing one,
                // plus the all-completed block, but no next-repayment line.
                case CashAdvanceRequest.REQUEST_STATUS_ACCEPTED_REIMBURSED:
                    refreshReimbursements(inflater, mRepaymentLayout, mCashAdvance.getReimbursements());
                    mStatusLayout.setVisibility(View.VISIBLE);
                    mStatusState.setText(getResources().getString(R.string.cash_advance_complete));
                    mStatusState.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
                    mStatusSummaryLayout.setVisibility(View.VISIBLE);
                    mPaid.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(mCashAdvance.getAmountReimbursed())));
                    mRemaining.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(mCashAdvance.getTotalDue())));
                    mRepaymentLayout.setVisibility(View.VISIBLE);
                    mAllCompletedLayout.setVisibility(View.VISIBLE);
                    break;
                case CashAdvanceRequest.REQUEST_STATUS_REFUSED:
                    mStatusLayout.setVisibility(View.VISIBLE);
                    mStatusState.setText(getResources().getString(R.string.cash_advance_rejected));
                    mStatusInfo.setVisibility(View.VISIBLE);
                    mStatusInfo.setText(getResources().getString(R.string.cash_advance_info_status_rejected));
                    break;
                default:
                    Timber.w("Unknown status %s. Showing nothing.", mCashAdvance.getStatus());
            }
        }
    }

    /**
     * Rebuilds the repayment list, one inflated row per reimbursement in list order, and adds each
     * row to repaymentLayout. The method clears mRepaymentLayout first, and both callers pass that
     * same view, so repeated refreshes do not stack rows. Colours, penalties and highlighting come
     * from the row's status and from mReimbursementHelper, which must already describe this list.
     */
    private void refreshReimbursements(LayoutInflater inflater, ViewGroup repaymentLayout, List<CashAdvanceReimbursement> reimbursements) {
        mRepaymentLayout.removeAllViews();

        for (int i = 0; i < reimbursements.size(); i++) {
            CashAdvanceReimbursement reimbursement = reimbursements.get(i);
            // The row is inflated without attaching so that addView at the end of the loop
            // controls its order.
            View reimbursementLayout = inflater.inflate(R.layout.item_cashadvance_repayment_status, repaymentLayout, false);
            RelativeLayout cellLayout = (RelativeLayout) reimbursementLayout.findViewById(R.id.cell_layout);
            TextView day = (TextView) reimbursementLayout.findViewById(R.id.day);
            TextView date = (TextView) reimbursementLayout.findViewById(R.id.date);
            TextView amount = (TextView) reimbursementLayout.findViewById(R.id.amount);

            TextView penaltyTv = (TextView) reimbursementLayout.findViewById(R.id.penalty_label);
            TextView penaltyValueTv = (TextView) reimbursementLayout.findViewById(R.id.penalty_amount);
            PrintView penaltyIcon = (PrintView) reimbursementLayout.findViewById(R.id.penalty_icon);

            PrintView printScheduleImage = (PrintView) reimbursementLayout.findViewById(R.id.schedule_print_view);

            // If the date does not parse, the day and date fields keep their layout text and the
            // row is still added.
            try {
                Date reimbursementDate = DATE_FORMAT.parse(reimbursement.getScheduledDate());
                day.setText(getTranslatedDay(reimbursementDate));
                date.setText(DATE_OF_MONTH_FORMAT.format(reimbursementDate));
            } catch (ParseException e) {
                Timber.e(e, "Error parsing payment date from cash advance");
            }

            switch (reimbursement.getStatus()) {
                // An upcoming row shows no penalty and keeps the layout's default icon and
                // colours.
                case Reimbursement.REIMBURSEMENT_STATUS_UPCOMING: //Pending
                    penaltyTv.setVisibility(View.GONE);
                    penaltyIcon.setVisibility(View.GONE);
                    penaltyValueTv.setVisibility(View.GONE);
                    break;
                case Reimbursement.REIMBURSEMENT_STATUS_PAID: //Paid
                    printScheduleImage.setIconText(getString(R.string.ic_check_circle));
                    printScheduleImage.setIconColor(mColorGreen);
                    day.setTextColor(mColorGreen);
                    date.setTextColor(mColorGreen);
                    amount.setTextColor(mColorGreen);

                    penaltyTv.setVisibility(View.GONE);
                    penaltyValueTv.setVisibility(View.GONE);
                    penaltyIcon.setVisibility(View.GONE);

                    break;
                // A late row starts green like a paid one and turns red only when the latest
                // settled repayment was missed and this row is at or after the first position to
                // pay; earlier late rows stay green.
                case Reimbursement.REIMBURSEMENT_STATUS_NOT_PAID: //Late
                    printScheduleImage.setIconText(getString(R.string.ic_check_circle));
                    printScheduleImage.setIconColor(mColorGreen);
                    day.setTextColor(mColorGreen);
                    date.setTextColor(mColorGreen);
                    amount.setTextColor(mColorGreen);

                    penaltyIcon.setIconColor(mColorGreen);
                    penaltyTv.setTextColor(mColorGreen);
                    penaltyValueTv.setTextColor(mColorGreen);

                    // The helper's list is never empty when getLastPaymentPaid is false, because
                    // the missed row itself lies after the last paid one, so getFirstIndexToPay
                    // cannot fail here.
                    if (!mReimbursementHelper.getLastPaymentPaid() && i >= mReimbursementHelper.getFirstIndexToPay()) {
                        printScheduleImage.setIconText(getString(R.string.ic_cancel));
                        printScheduleImage.setIconColor(mColorRed);
                        day.setTextColor(mColorRed);
                        date.setTextColor(mColorRed);
                        amount.setTextColor(mColorRed);

                        penaltyIcon.setIconColor(mColorRed);
                        penaltyTv.setTextColor(mColorRed);
                        penaltyValueTv.setTextColor(mColorRed);
                    }

                    penaltyTv.setVisibility(View.VISIBLE);
                    penaltyValueTv.setVisibility(View.VISIBLE);
                    penaltyIcon.setVisibility(View.VISIBLE);

                    // The penalty shown on a late row is the late penalty recorded on the
                    // following row; the last row has no follower, so its penalty text stays as
                    // inflated.
                    if (i + 1 < reimbursements.size()) {
                        penaltyValueTv.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(reimbursements.get(i + 1).getLatePenalty())));
                    }
                    break;
                default:
                    break;
            }

            // Default display; the next step replaces it when the previous row was late.
            amount.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(reimbursement.getAmount())));

            // After a late payment, show this amount without the previous amount and its late penalty
            if (i > 0 && reimbursements.get(i - 1).getStatus() == Reimbursement.REIMBURSEMENT_STATUS_NOT_PAID) {
                // For example, a previous late amount of 100 and this row's amount of 215 with a
                // late penalty of 15 display as 100.
                amount.setText(mCurrencyManager.formatAmountWithCurrencyStyle(Double.valueOf(reimbursement.getAmount())
                        - Double.valueOf(reimbursements.get(i - 1).getAmount())
                        - Double.valueOf(reimbursement.getLatePenalty())));
            }

            // Rows still to pay, meaning the late ones after the last paid row up to and including
            // the first upcoming one, get a highlighted background.
            if (mReimbursementHelper.getPositionsToPay().contains(i)) {
                cellLayout.setBackgroundResource(R.color.bg_btn_transparent_light_pressed);
            }

            repaymentLayout.addView(reimbursementLayout);
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the week_days array must
     * hold seven names starting with Sunday; a Wednesday, value 4, reads index 3.
     */
    private String getTranslatedDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] weekDays = getResources().getStringArray(R.array.week_days);
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * EventBus delivers this on the main thread because of the method name, and only between
     * onStart and onStop, while the fragment is registered.
     */
    public void onEventMainThread(CashAdvanceStatusChangeEvent event) {
        refresh((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's refresh menu item would not be added to the activity's
        // options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Uses the attaching context for the icon's text, colour and size resources.
        mRefreshDrawable = new PrintDrawable.Builder(activity)
                .iconTextRes(R.string.ic_refresh)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cashadvance_refresh, menu);
        // If the drawable is missing, the item keeps whatever icon the menu resource gives it.
        if (mRefreshDrawable != null) {
            menu.findItem(R.id.action_cashadvance_refresh).setIcon(mRefreshDrawable);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_cashadvance_refresh: {
                // The progress dialog cannot be cancelled, so it stays until the transfer listener
                // dismisses it.
                mDialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.cash_advance)
                        .content(R.string.earnings_loading)
                        .cancelable(false)
                        .progress(true, 0)
                        .show();

                // The listener dismisses the dialog and redraws whatever the result is; the result
                // itself is not inspected.
                mCashAdvanceTransfer.transferDownstream(new BaseTransfer.OnTransferCompleteListener() {
                    @Override
                    public void onResult(@NonNull TransferResult result) {
                        dismissDialog();
                        refresh((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                    }
                });
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limit status-change events to the
        // time the fragment is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Works out, from a cash advance's reimbursement list, which rows are still to pay and whether
     * the most recent settled repayment was missed. Callers must check getPaymentRemaining before
     * asking for the first or last index, since both read an empty list otherwise. For example,
     * statuses PAID, NOT_PAID, NOT_PAID, UPCOMING, UPCOMING give last paid 0, positions 1, 2 and
     * 3, last payment not paid, and a payment remaining.
     */
    private static class ReimbursementHelper {
        private CashAdvance mCashAdvance;
        private List<Integer> mPositionsToPay = new ArrayList<>();
        private boolean mLastPaymentPaid;
        private boolean mPaymentRemaining;
        /**
         * Index of the last PAID row, or -1 when there is none.
         */
        private int mLastPaidPosition;

        public ReimbursementHelper(CashAdvance cashAdvance) {
            init(cashAdvance);
        }

        /**
         * Recomputes every field from the given advance; the positions list is cleared and reused,
         * so references to it returned earlier change too.
         */
        public void reset(CashAdvance cashAdvance) {
            init(cashAdvance);
        }

        private void init(CashAdvance cashAdvance) {
            mCashAdvance = cashAdvance;
            List<CashAdvanceReimbursement> reimbursements = mCashAdvance.getReimbursements();

            // Search the last paid reimbursement
            mLastPaidPosition = -1;
            // Scanning backwards stops at the highest PAID index; with no PAID row the next scan
            // starts at 0.
            for (int i = reimbursements.size() - 1; i >= 0; i--) {
                if (reimbursements.get(i).getStatus() == Reimbursement.REIMBURSEMENT_STATUS_PAID) {
                    mLastPaidPosition = i;
                    break;
                }
            }

            // After the last paid reimbursement, collect the late ones up to and including the first pending one
            mPositionsToPay.clear();
            // Rows of any other status are skipped without stopping, and the first UPCOMING row is
            // added and ends the scan; with all rows PAID the list stays empty.
            for (int i = mLastPaidPosition + 1; i < reimbursements.size(); i++) {
                int status = reimbursements.get(i).getStatus();
                if (status == Reimbursement.REIMBURSEMENT_STATUS_NOT_PAID || status == Reimbursement.REIMBURSEMENT_STATUS_UPCOMING) {
                    mPositionsToPay.add(i);
                }
                if (status == Reimbursement.REIMBURSEMENT_STATUS_UPCOMING) {
                    break;
                }
            }

            // Search if the last made payment is paid on time or not
            mLastPaymentPaid = true;
            // Finds the last row that is not upcoming; its status decides the flag, and an
            // all-upcoming or empty list leaves it true.
            for (int i = reimbursements.size() - 1; i >= 0; i--) {
                int status = reimbursements.get(i).getStatus();
                if (status != Reimbursement.REIMBURSEMENT_STATUS_UPCOMING) {
                    mLastPaymentPaid = status != Reimbursement.REIMBURSEMENT_STATUS_NOT_PAID;
                    break;
                }
            }

            // True whenever at least one late or upcoming row follows the last paid one.
            mPaymentRemaining = !mPositionsToPay.isEmpty();
        }

        /**
         * Returns the live list, which the next init overwrites.
         */
        public List<Integer> getPositionsToPay() {
            return mPositionsToPay;
        }

        /**
         * The last position to pay: the first upcoming row, or the last late row when none is
         * upcoming.
         */
        public int getLastIndexToPay() {
            return mPositionsToPay.get(mPositionsToPay.size() - 1);
        }

        /**
         * The earliest late or upcoming row after the last paid one.
         */
        public int getFirstIndexToPay() {
            return mPositionsToPay.get(0);
        }

        public boolean getLastPaymentPaid() {
            return mLastPaymentPaid;
        }

        public boolean getPaymentRemaining() {
            return mPaymentRemaining;
        }

    }
}
