/*
 * Runs the second step of the deposit-report wizard: fields for amount, branch and reference, plus
 * buttons for the deposit time and date. Every edit and every picker result is written straight
 * into the deposit data held by the host AirtimeDepositReportActivity. Which fields show, and
 * which reference format is required, depend on the bank and deposit type chosen in the first
 * step. setupFields reruns whenever that step posts a PaymentReportDataUpdatedEvent while this
 * fragment is started. sendReport validates the fields for the current combination, sends the data
 * through AirtimeManager, then shows a progress dialog followed by a success or error dialog.
 */
package com.draviria.merchant.app.airtime;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.models.airtime.AirtimeDepositReport;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.views.widgets.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import javax.inject.Inject;

import retrofit.RetrofitError;

import timber.log.Timber;

public class ReportWizard2DataFragment extends BaseFragment implements
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    @Inject
    AirtimeManager mAirtimeManager;

    @Inject
    EventBus mBus;

    @InjectView(R.id.amount)
    MaterialEditText mAmount;

    @InjectView(R.id.branch)
    MaterialEditText mBranch;

    @InjectView(R.id.ref)
    MaterialEditText mRef;

    @InjectView(R.id.btn_time)
    Button mTimeButton;

    @InjectView(R.id.btn_date)
    Button mDateButton;

    private AirtimeManager.DepositData mDepositData;

    /**
     * Built in onCreateView: any non-empty text, one to eight digits, exactly nine digits and
     * exactly ten digits.
     */
    private RegexpValidator mFieldValidator;
    private RegexpValidator m8digitsValidator;
    private RegexpValidator m9digitsValidator;
    private RegexpValidator m10digitsValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup)inflater.inflate(
                R.layout.fragment_airtime_deposit_2, container, false);

        // Binding views here also attaches the text watchers, so the setText calls in setupFields
        // feed back into the change handlers.
        ButterKnife.inject(this, view);
        App.component().inject(this);

        mDepositData = ((AirtimeDepositReportActivity)getActivity())
                .getDepositData();

        // setupDates runs before setupDateButtons, so the labels never show the -1 placeholders.
        setupFields();
        setupDates();
        setupDateButtons();

        mAmount.setIconLeft(R.string.ic_attach_money);
        mBranch.setIconLeft(R.string.ic_room);
        mRef.setIconLeft(R.string.ic_receipt);

        mFieldValidator = new RegexpValidator(
                getContext().getString(
                        R.string.airtime_deposit_validation_error), ".+");

        m8digitsValidator = new RegexpValidator(
                getContext().getString(
                        R.string.airtime_deposit_error_must_be_8_digits),
                "\\d{1,8}");

        m9digitsValidator = new RegexpValidator(
                getContext().getString(
                        R.string.airtime_deposit_error_must_be_9_digits),
                "\\d{9}");

        m10digitsValidator = new RegexpValidator(
                getContext().getString(
                        R.string.airtime_deposit_error_must_be_10_digits),
                "\\d{10}");

        return view;
    }

    /**
     * Shows stored values and shapes the branch and reference fields for the current bank and
     * type. It runs at creation and again on each update event, so every branch below sets
     * visibility, hint and input type in full and nothing from an earlier combination is left
     * over.
     */
    private void setupFields() {
        // A negative amount leaves the field empty.
        if (mDepositData.amount >= 0) {
            mAmount.setText(String.valueOf(mDepositData.amount));
        }

        // The branch field exists only for a Banamex cash deposit; when it is hidden, sendReport does
        // not validate it either.
        if (mDepositData.bank == AirtimeDepositReport.BANK_BANAMEX && mDepositData.depositType == AirtimeDepositReport.TYPE_CASH) {
            mBranch.setVisibility(View.VISIBLE);
            // Only a positive branch number is shown; zero leaves the field empty.
            if (mDepositData.branch > 0) {
                mBranch.setText(String.valueOf(mDepositData.branch));
            }
        } else {
            mBranch.setVisibility(View.GONE);
        }

        if (mDepositData.reference != null) {
            mRef.setText(mDepositData.reference);
        }

        /*
        Bank/type combinations that require a fixed-length reference only
        allow numbers in this field.

        There are no input type restrictions if any other 'type'
        is used in combination with any other 'bank'.
         */

        if (mDepositData.bank == AirtimeDepositReport.BANK_BANAMEX && mDepositData.depositType == AirtimeDepositReport.TYPE_CASH) {
            mRef.setHint(R.string.airtime_deposit_info_must_be_8_digits);
            mRef.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mDepositData.bank == AirtimeDepositReport.BANK_BANCOMER && mDepositData.depositType == AirtimeDepositReport.TYPE_CASH) {
            // this can only be typed with a number pad
            mRef.setHint(R.string.airtime_deposit_info_must_be_9_digits);
            mRef.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mDepositData.bank == AirtimeDepositReport.BANK_BANCOMER && mDepositData.depositType == AirtimeDepositReport.TYPE_TXN_BBVA_BBVA) {
            // this can only be typed with a number pad
            mRef.setHint(R.string.airtime_deposit_info_must_be_10_digits);
            mRef.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Every other combination accepts free text, which matches the non-empty check in
            // sendReport.
            mRef.setHint(R.string.airtime_ref);
            mRef.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Fills in the current date and time for any group still at -1. Only dateDay and timeMinutes
     * are tested, and each group of three fields is replaced as a whole.
     */
    public void setupDates() {
        /* check if dates are set in data structure, if not set them to
         * default values (current time and date).
         */
        Calendar now = Calendar.getInstance();

        if (mDepositData.dateDay == -1) {
            mDepositData.dateYear = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to store months as 1 to 12; March
            // comes back as 2 and is stored as 3.
            mDepositData.dateMonth = now.get(Calendar.MONTH) +1;
            mDepositData.dateDay = now.get(Calendar.DATE);
        }

        if (mDepositData.timeMinutes == -1) {
            mDepositData.timeSeconds = now.get(Calendar.SECOND);
            mDepositData.timeMinutes = now.get(Calendar.MINUTE);
            mDepositData.timeHour = now.get(Calendar.HOUR_OF_DAY);
        }
    }

    /**
     * Formats the stored fields as button labels. Hour 9, minute 5 and second 7 give 09:05:07, and
     * month 3 with day 7 give a date ending in -03-07.
     */
    public void setupDateButtons() {
        mTimeButton.setText(
                String.format("%02d:%02d:%02d",
                        mDepositData.timeHour, mDepositData.timeMinutes,
                        mDepositData.timeSeconds));

        mDateButton.setText(
                String.format("%d-%02d-%02d",
                        mDepositData.dateYear, mDepositData.dateMonth,
                        mDepositData.dateDay));
    }

    /**
     * Validates the fields for the current bank and type, then sends the report. The reference
     * checks follow the same combinations as setupFields, so the hints there and the checks here
     * must change together. When validation fails, it only logs a warning.
     */
    public void sendReport() {
        boolean refValidation = false;

        if (mDepositData.bank == AirtimeDepositReport.BANK_BANAMEX && mDepositData.depositType == AirtimeDepositReport.TYPE_CASH) {
            // Branch and reference both use the one-to-eight-digit check. Because of &&, the
            // reference is checked only when the branch passes.
            if (mBranch.validateWith(m8digitsValidator)
                    && mRef.validateWith(m8digitsValidator)) {
                refValidation = true;
            }
        } else if (mDepositData.bank == AirtimeDepositReport.BANK_BANCOMER && mDepositData.depositType == AirtimeDepositReport.TYPE_CASH) {
            refValidation = mRef.validateWith(m9digitsValidator);
        } else if (mDepositData.bank == AirtimeDepositReport.BANK_BANCOMER && mDepositData.depositType == AirtimeDepositReport.TYPE_TXN_BBVA_BBVA) {
            refValidation = mRef.validateWith(m10digitsValidator);
        } else {
            refValidation = mRef.validateWith(mFieldValidator);
        }

        // The amount is always checked, even when the reference has already failed, so both fields
        // are evaluated in one pass.
        if (mAmount.validateWith(mFieldValidator) && refValidation) {
            // The indeterminate progress dialog stays open until one of the callbacks replaces it.
            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.airtime_payment_report)
                    .content(R.string.airtime_report_sending)
                    .progress(true, 0)
                    .show();

            mAirtimeManager.sendDepositReport(mDepositData,
                    new GenericListener<Boolean, RetrofitError>() {
                        @Override
                        public void onSuccess(@NonNull Boolean result) {
                            dismissDialog();

                            // autoDismiss(false) keeps this dialog open after Close is pressed.
                            // onPositive then reports RESULT_OK and finishes the activity, but
                            // only when the fragment still has an activity.
                            mDialog = new MaterialDialog.Builder(getActivity())
                                    .title(R.string.airtime_payment_report)
                                    .content(R.string.airtime_deposit_success)
                                    .positiveText(R.string.close)
                                    .autoDismiss(false)
                                    .callback(new MaterialDialog
                                            .ButtonCallback() {
                                        @Override
                                        public void onPositive(
                                                MaterialDialog dialog) {
                                            if (hasActivity()) {
                                                getActivity()
                                                        .setResult(Activity
                                                                        .RESULT_OK);
                                                getActivity().finish();
                                            }
                                        }
                                    })
                                    .show();
                        }

                        @Override
                        public void onFailure(@Nullable
                                                RetrofitError retrofitError) {
                            dismissDialog();

                            // The error dialog offers only Close and leaves the deposit data
                            // unchanged.
                            mDialog = new MaterialDialog.Builder(getActivity())
                                    .title(R.string.airtime_payment_report)
                                    .content(R.string.airtime_deposit_error)
                                    .positiveText(R.string.close)
                                    .show();
                        }
                    });
        } else {
            Timber.w("Validations didn't pass.");
        }
    }

    @OnTextChanged(R.id.amount)
    public void onAmountChanged() {
        try {
            // The whole text is parsed on every edit: 12.5 stores 12.5, while empty or unparsable
            // text stores 0.0.
            mDepositData.amount = Double.parseDouble(
                    mAmount.getText().toString());
        } catch (NumberFormatException e) {
            Timber.w("Invalid double amount for number-only field.");
            mDepositData.amount = 0.0;
        }
    }

    @OnTextChanged(R.id.branch)
    public void onBranchChanged() {
        try {
            // On a parse failure, such as empty text, the error is logged and the stored branch
            // keeps its previous value.
            mDepositData.branch = Long.parseLong(mBranch.getText().toString());
        } catch (NumberFormatException e) {
            Timber.e(e,"Error converting number field \"branch\" to long.");
        }
    }

    @OnTextChanged(R.id.ref)
    public void onReferenceChanged() {
        mDepositData.reference = mRef.getText().toString();
    }

    @OnClick(R.id.btn_time)
    public void onTimeClicked() {
        // The picker opens on the stored time in 24-hour mode, and seconds are enabled below.
        TimePickerDialog tpd = TimePickerDialog.newInstance(this,
                mDepositData.timeHour, mDepositData.timeMinutes,
                mDepositData.timeSeconds, true);

        tpd.enableSeconds(true);
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
    }

    @OnClick(R.id.btn_date)
    public void onDateClicked() {
        // The picker takes a 0-based month, so the stored 1-to-12 month is lowered by one;
        // onDateSet adds it back.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                mDepositData.dateYear, mDepositData.dateMonth-1,
                mDepositData.dateDay);

        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year,
                          int monthOfYear, int dayOfMonth) {
        mDepositData.dateYear = year;
        mDepositData.dateMonth = monthOfYear+1;
        mDepositData.dateDay = dayOfMonth;

        setupDateButtons();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay,
                          int minute, int second) {
        // Stores the picked time, then redraws both labels.
        mDepositData.timeHour = hourOfDay;
        mDepositData.timeMinutes = minute;
        mDepositData.timeSeconds = second;

        setupDateButtons();
    }

    /**
     * EventBus calls this on the main thread when the first step posts its update. Changing bank
     * or type therefore shows or hides the branch field and resets the reference hint and input
     * type.
     */
    public void
    onEventMainThread(ReportWizard1BankFragment.PaymentReportDataUpdatedEvent
                              event) {
        setupFields();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop means updates arrive only while the
        // fragment is started. registerSticky also delivers the last sticky event of each
        // subscribed type when it registers.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);

        super.onStop();
    }
}
