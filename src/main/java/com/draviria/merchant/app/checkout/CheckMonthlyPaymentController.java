/*
 * Runs a card-reader check that finds which monthly-payment plans apply, inside a non-cancelable
 * progress dialog with five step rows, and then lets the user pick one plan.
 * startMonthlyPaymentCheck checks login, connectivity and stored credentials, locks orientation,
 * shows the dialog and calls retrieveCredentials. Its listener sets the merchant config and starts
 * checkMonthlyPayments through TransactionManager. SDK messages and progress events move the
 * highlighted row forward via nextProgress, while the button callbacks, the cancel path and the
 * error paths share mCurrentProgress, mFinished and mCanceling. On success, plans are filtered by
 * minimum amount and offered in a list dialog, and the user's pick reaches
 * MonthlyCheckCallback.onSuccess.
 */
package com.draviria.merchant.app.checkout;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.backend.exception.NoMitCredentialsException;
import com.draviria.merchant.app.backend.exception.NoShopAvailableException;
import com.draviria.merchant.app.backend.models.MitCredentials;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.MonthlyPaymentProcessor;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.models.Transaction;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Progress;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import timber.log.Timber;

public class CheckMonthlyPaymentController {

    /**
     * Keys into mProgressStates, in the order a run normally moves through them. onCancelClicked
     * and the SDK listener compare mCurrentProgress.state against these same values.
     */
    private static final int STATE_RETRIEVING_CREDENTIALS = 1;
    private static final int STATE_PLUG_DONGLE = 2;
    private static final int STATE_INSERT_CARD = 3;
    private static final int STATE_READING_CARD = 4;
    private static final int STATE_TRANSFERRING = 5;

    @Inject
    ShopManager mShopManager;
    @Inject
    MitController mMitController;
    @Inject
    TransactionManager mTransactionManager;
    @Inject
    ConnectionManager mConnectionManager;
    @InjectView(R.id.status_retrieving_credentials)
    TextView mRetrievingCredentialsLabel;
    @InjectView(R.id.status_retrieving_credentials_check)
    PrintView mRetrievingCredentialsCheck;
    @InjectView(R.id.status_retrieving_credentials_progress)
    View mRetrievingCredentialsSpinner;
    @InjectView(R.id.status_plug_dongle)
    TextView mPlugDongleLabel;
    @InjectView(R.id.status_plug_dongle_check)
    PrintView mPlugDongleCheck;
    @InjectView(R.id.status_plug_dongle_progress)
    View mPlugDongleSpinner;
    @InjectView(R.id.status_insert_card)
    TextView mInsertCardLabel;
    @InjectView(R.id.status_insert_card_check)
    PrintView mInsertCardCheck;
    @InjectView(R.id.status_insert_card_progress)
    View mInsertCardSpinner;
    @InjectView(R.id.status_reading_card)
    TextView mReadingCardLabel;
    @InjectView(R.id.status_reading_card_check)
    PrintView mReadingCardCheck;
    @InjectView(R.id.status_reading_card_progress)
    View mReadingCardSpinner;
    @InjectView(R.id.status_transferring)
    TextView mTransferringLabel;
    @InjectView(R.id.status_transferring_check)
    PrintView mTransferringCheck;
    @InjectView(R.id.status_transferring_progress)
    View mTransferringSpinner;
    @InjectView(R.id.battery_message)
    TextView mBatteryMessage;
    @InjectView(R.id.battery_icon)
    PrintView mBatteryIcon;
    @InjectView(R.id.status_final_message)
    TextView mFinalLabel;
    private final Context mContext;
    private final BaseActivity mActivity;
    /**
     * Resolved once in the constructor. Dark marks the active row, green a finished step and red a
     * failure; light is handed to TransactionProgress.reset on retry.
     */
    private final int mColorDark;
    private final int mColorRed;
    private final int mColorGreen;
    private final int mColorLight;
    private final MaterialDialog mDialog;
    /**
     * Maps each STATE_ constant to its row. setupProgressStates fills it once, and nextProgress
     * and the retry loop read it.
     */
    private final SparseArray<TransactionProgress> mProgressStates = new SparseArray<>();

    /**
     * The row currently highlighted. It is null before the first step and right after a retry, and
     * every progressError form dereferences it, so errors may only be reported once a step has
     * become active.
     */
    private TransactionProgress mCurrentProgress;
    private View mCancelBtn;
    private View mOkBtn;
    /**
     * Set when a run ends in an error or a cancel. It decides whether the neutral button closes
     * the dialog or starts a cancel, and whether a later SDK failure is still shown.
     */
    private boolean mFinished = false;
    /**
     * Cancel was asked for while the credentials load; it takes effect when they arrive.
     */
    private boolean mCanceling = false;
    /**
     * Handle from the running check, kept so that onCanceled can abort it. It stays null until
     * checkMonthlyPayments first runs.
     */
    private MonthlyPaymentProcessor mProcessor;
    private MonthlyCheckCallback mCallback;
    /**
     * The order total, used both to start the check and to filter the returned plans by their
     * minimum amount.
     */
    private double mTotalAmount;

    public CheckMonthlyPaymentController(BaseActivity activity) {
        mContext = activity.getApplicationContext();
        mActivity = activity;
        // autoDismiss(false) keeps the dialog open after any button press, so each callback
        // decides when to close it. cancelable(false) leaves the buttons as the only way out.
        mDialog = new MaterialDialog.Builder(activity)
                .title(R.string.transaction_monthly_payments)
                .customView(R.layout.dialog_monthly_payment_progress, false)
                .neutralText(R.string.cancel)
                .autoDismiss(false)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Unlocking pairs with lockOrientation in startMonthlyPaymentCheck, is done
                        // only when the dialog closes and is skipped once the activity is finishing.
                        if (mFinished && !mActivity.isFinishing()) {
                            mActivity.unlockOrientation();
                        }
                        onCancelClicked();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Retry: every row goes back to idle, with its green tick, before the run
                        // starts again.
                        for (int i = 0; i < mProgressStates.size(); i++) {
                            mProgressStates.valueAt(i).reset(mColorLight);
                        }
                        // Clearing the current row stops nextProgress from stamping the failed row
                        // as done when the run restarts.
                        mCurrentProgress = null;
                        // Retry stays disabled until the next failure reaches progressError, which
                        // enables it again.
                        mOkBtn.setEnabled(false);
                        mDialog.setActionButton(DialogAction.NEUTRAL, R.string.cancel);
                        mFinalLabel.setVisibility(View.GONE);
                        retrieveCredentials();
                    }
                })
                .cancelable(false)
                .build();
        // Views are bound first because setupProgressStates copies these field references into its
        // rows. App.component() then fills the four @Inject managers that startMonthlyPaymentCheck
        // needs.
        ButterKnife.inject(this, mDialog.getCustomView());
        App.component().inject(this);

        mColorGreen = activity.getResources().getColor(R.color.green);
        mColorRed = activity.getResources().getColor(R.color.red);
        mColorDark = activity.getResources().getColor(android.R.color.tertiary_text_dark);
        mColorLight = activity.getResources().getColor(android.R.color.secondary_text_dark);

        mCancelBtn = mDialog.getActionButton(DialogAction.NEUTRAL);
        mOkBtn = mDialog.getActionButton(DialogAction.POSITIVE);
        // The positive button has no label until progressError names it Retry, and it stays
        // disabled until then.
        mOkBtn.setEnabled(false);
        setupProgressStates(activity.getApplicationContext());
    }

    /**
     * Each failed precondition shows a one-button notice and returns without calling the callback,
     * so the caller gets no reply in those cases. The order only decides which notice appears: a
     * shop that is both logged out and offline sees the login notice.
     */
    public void startMonthlyPaymentCheck(double totalAmount, @NonNull MonthlyCheckCallback callback) {
        if (mActivity.isFinishing()) {
            Timber.i("Activity is null or finishing, aborting.");
            return;
        }

        if (!mShopManager.isLogged()) {
            new MaterialDialog.Builder(mActivity)
                    .title(R.string.checkout_pay_with_card)
                    .content(R.string.checkout_credit_card_not_logged_message)
                    .positiveText(R.string.ok)
                    .show();
            return;
        }

        if (!mConnectionManager.checkConnection().isOnline()) {
            new MaterialDialog.Builder(mActivity)
                    .title(R.string.transaction_monthly_payments)
                    .content(R.string.checkout_credit_card_offline_message)
                    .positiveText(R.string.ok)
                    .show();
            return;
        }

        if (!mShopManager.hasMitCredentials()) {
            new MaterialDialog.Builder(mActivity)
                    .title(R.string.transaction_monthly_payments)
                    .content(R.string.checkout_credit_card_no_mit_credentials_message)
                    .positiveText(R.string.ok)
                    .show();
            return;
        }

        // Run state is stored before the dialog appears, because the credential listener and the
        // buttons read mCallback and mTotalAmount.
        mFinished = false;
        mCallback = callback;
        mTotalAmount = totalAmount;

        // Orientation stays locked until an SDK success or failure, or Close on a finished dialog,
        // unlocks it.
        mActivity.lockOrientation();
        mDialog.show();

        retrieveCredentials();
    }

    /**
     * Also the retry entry point, so it clears both flags itself. The credentials row becomes
     * active before the request, so a failure has a row to mark red.
     */
    private void retrieveCredentials() {
        mFinished = false;
        mCanceling = false;
        nextProgress(STATE_RETRIEVING_CREDENTIALS);
        Timber.i("Getting MIT credentials from backend");
        mShopManager.getMitCredentials(new ShopManager.MerchantCredentialsReceivedListener() {
            @Override
            public void onCredentialsReceived(@NonNull MitCredentials credentials) {
                // The merchant config is applied even if the user canceled meanwhile; only the
                // check itself is then skipped.
                mMitController.setMerchantConfig(credentials.getMerchantConfig());
                if (mCanceling) {
                    onCanceled();
                    return;
                }
                checkMonthlyPayments();
            }

            @Override
            public void onFailure(Exception e) {
                if (e instanceof NoMitCredentialsException) {
                    progressError(R.string.transaction_progress_retrieving_credentials_error_no_credentials);
                    Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                } else if (e instanceof NoShopAvailableException) {
                    progressError(R.string.transaction_progress_retrieving_credentials_error_no_shop);
                    Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                } else if (e instanceof RetrofitError) {
                    progressError(R.string.transaction_progress_retrieving_credentials_error_retrofit);
                } else {
                    // Any other failure shows the exception text on the credentials row and,
                    // through Status.ERROR, the red not-charged line below the rows.
                    progressError(e.getMessage(), Transaction.Status.ERROR);
                    Timber.e(new Throwable("Error retrieving MIT credentials.", e),
                            "Error retrieving MIT credentials.");
                }
            }
        });
    }

    private void checkMonthlyPayments() {

        Timber.i("Starting monthly payment check...");

        // The returned processor is kept so that onCanceled can abort it. The listener methods
        // below drive this dialog's rows and battery views.
        mProcessor = mTransactionManager.checkForMonthlyPayments(mTotalAmount, new TransactionManager.MonthlyPaymentCheckListener() {
            @Override
            public void onMessage(@NonNull Message message) {
                Timber.i("MSG: %s - %s", message.name(), message.text(mContext));
                // Only INSERT_CARD moves the rows; every other message is just logged.
                switch (message) {
                    case INSERT_CARD:
                        nextProgress(STATE_INSERT_CARD);
                        break;
                }
            }

            @Override
            public void onDongleInfo(@NonNull DongleInfo info) {
                // Below 25 the percentage and the icon appear; a reading of 18 shows "18%". A
                // reading of 25 or more hides both again.
                if (info.batteryPercentage < 25) {
                    mBatteryMessage.setText(String.valueOf(info.batteryPercentage) + "%");
                    mBatteryIcon.setVisibility(View.VISIBLE);
                    mBatteryMessage.setVisibility(View.VISIBLE);
                } else {
                    mBatteryIcon.setVisibility(View.GONE);
                    mBatteryMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(@NonNull Progress progress) {
                Timber.i("PROGRESS: %s - %s", progress.name(), progress.description(mContext));
                switch (progress) {
                    case DONGLE_CONNECTING:
                        nextProgress(STATE_PLUG_DONGLE);
                        break;
                    // Several card and reader steps all map to the one reading row. Repeats of the
                    // same state leave that row active without stamping it done.
                    case DONGLE_CARD_START_EMV:
                    case DONGLE_CARD_SET_TERMINAL_TIME:
                    case DONGLE_CARD_SET_APPLICATION:
                    case DONGLE_CARD_FINAL_CONFIRM:
                    case DONGLE_CARD_SET_SERVER_CONNECTIVITY:
                    case DONGLE_RETRIEVE_INFO:
                        nextProgress(STATE_READING_CARD);
                        break;
                    case POSTING_TO_MIT:
                        // Reading is made active first so that its row gets marked done before
                        // transferring starts, even when no card-reading event arrived. If reading
                        // is already active, this first call only keeps its spinner showing.
                        nextProgress(STATE_READING_CARD);
                        nextProgress(STATE_TRANSFERRING);
                        // Cancel is off once posting starts, and only a later progressError
                        // enables it again.
                        mCancelBtn.setEnabled(false);
                        break;
                }
            }

            @Override
            public void onSuccess(@NonNull List<MonthlyPaymentConfig> msi) {
                // hide rather than dismiss keeps this dialog for later use. A finishing activity
                // skips the unlock and the plan list.
                mDialog.hide();

                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Pairs with lockOrientation in startMonthlyPaymentCheck.
                mActivity.unlockOrientation();

                List<MonthlyPaymentConfig> filteredItems = new ArrayList<>();
                // Keeps each plan whose minimum amount the total reaches, equal amounts included.
                // With a total of 1500 and minima of 300 for 3 months and 2000 for 12 months, only
                // the 3-month plan remains.
                for (MonthlyPaymentConfig item : msi) {
                    if (mTotalAmount >= mTransactionManager.getMinimalMonthlyPaymentAmount(item.numMonths)) {
                        filteredItems.add(item);
                    }
                }

                if (!filteredItems.isEmpty()) {
                    // The adapter gets its dialog afterwards through setDialog, because the dialog
                    // is built from the adapter. A pick reports to mCallback and then hides the
                    // list.
                    MonthlyPaymentListAdapter adapter = new MonthlyPaymentListAdapter(mTotalAmount, filteredItems, new MonthlyPaymentListAdapter.Callback() {
                        @Override
                        public void onItemClicked(MonthlyPaymentConfig config, MaterialDialog dialog) {
                            mCallback.onSuccess(config);
                            dialog.hide();
                        }
                    });

                    MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                            .title(R.string.checkout_pay_with_card)
                            .adapter(adapter, null)
                            .negativeText(R.string.cancel)
                            .build();

                    adapter.setDialog(dialog);
                    dialog.show();

                } else {
                    // With no qualifying plan the user only sees a notice, and mCallback gets
                    // neither onSuccess nor onAbort.
                    new MaterialDialog.Builder(mActivity)
                            .title(R.string.transaction_monthly_payments)
                            .content(R.string.transaction_monthly_payments_none_available)
                            .positiveText(R.string.ok)
                            .show();
                }
            }

            @Override
            public void onFailure(@NonNull com.draviria.mit.sdk.processor.Error error) {
                // A canceled check has finished already; its abort is not shown again.
                if (mFinished) return;
                mDialog.hide();

                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Pairs with lockOrientation in startMonthlyPaymentCheck.
                mActivity.unlockOrientation();

                // Unlike credential errors, SDK failures are not written on the rows. The progress
                // dialog is hidden, and a separate notice shows error.message.
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.transaction_monthly_payments)
                        .content(error.message(mContext))
                        .positiveText(R.string.ok)
                        .show();
            }
        });
    }

    /**
     * Once finished, this only closes and reports onAbort. Otherwise the button is disabled and
     * relabelled. Only the dongle and card-insert states complete the cancel here; while the
     * credentials load, it completes when they arrive.
     */
    private void onCancelClicked() {
        if (mFinished) {
            mDialog.dismiss();
            mCallback.onAbort();
        } else {
            // Disabling the button stops a second press from starting another cancel.
            // progressError later enables it again, labelled Close.
            mCancelBtn.setEnabled(false);
            mDialog.setActionButton(DialogAction.NEUTRAL, R.string.transaction_btn_canceling);
            mCanceling = true;

            // In any other state mCanceling just stays set. The credentials listener completes the
            // cancel, and in the reading state the run ends through the SDK listener instead.
            switch (mCurrentProgress.state) {
                case STATE_PLUG_DONGLE:
                case STATE_INSERT_CARD:
                    onCanceled();
                    break;
            }
        }
    }

    /**
     * Ends the run as canceled. progressError() marks the current row red, and the two-argument
     * form then writes the canceled text on that row and shows the red not-charged line.
     */
    private void onCanceled() {
        mFinished = true;
        // Stops the wait for the reader or the card, so the reader is free again.
        if (mProcessor != null) mProcessor.abort();
        mDialog.setActionButton(DialogAction.NEUTRAL, R.string.close);
        progressError();
        progressError(mContext.getString(R.string.transaction_canceled_by_user), Transaction.Status.ERROR);
    }

    /**
     * Pairs each state with its three views and its idle and done texts. It reads the view fields,
     * so it must run after ButterKnife.inject.
     */
    private void setupProgressStates(Context context) {
        mProgressStates.put(STATE_RETRIEVING_CREDENTIALS, new TransactionProgress(STATE_RETRIEVING_CREDENTIALS,
                mRetrievingCredentialsLabel,
                mRetrievingCredentialsCheck,
                mRetrievingCredentialsSpinner,
                context.getString(R.string.transaction_progress_retrieving_credentials),
                context.getString(R.string.transaction_progress_retrieving_credentials_done)));
        mProgressStates.put(STATE_PLUG_DONGLE, new TransactionProgress(STATE_PLUG_DONGLE,
                mPlugDongleLabel,
                mPlugDongleCheck,
                mPlugDongleSpinner,
                context.getString(R.string.transaction_progress_plug_card_reader),
                context.getString(R.string.transaction_progress_plug_card_reader_done)));
        mProgressStates.put(STATE_INSERT_CARD, new TransactionProgress(STATE_INSERT_CARD,
                mInsertCardLabel,
                mInsertCardCheck,
                mInsertCardSpinner,
                context.getString(R.string.transaction_progress_insert_card),
                context.getString(R.string.transaction_progress_insert_card_done)));
        mProgressStates.put(STATE_READING_CARD, new TransactionProgress(STATE_READING_CARD,
                mReadingCardLabel,
                mReadingCardCheck,
                mReadingCardSpinner,
                context.getString(R.string.transaction_progress_reading_card),
                context.getString(R.string.transaction_progress_reading_card_done)));
        mProgressStates.put(STATE_TRANSFERRING, new TransactionProgress(STATE_TRANSFERRING,
                mTransferringLabel,
                mTransferringCheck,
                mTransferringSpinner,
                context.getString(R.string.transaction_progress_transferring),
                context.getString(R.string.transaction_progress_transferring_done)));
    }

    /**
     * Marks mCurrentProgress as failed with a red cross and red label, and turns the buttons into
     * an enabled Close and Retry. The row keeps its current text unless an overload replaces it.
     */
    private void progressError() {
        mFinished = true;
        mCurrentProgress.check.setIconTextRes(R.string.ic_close);
        mCurrentProgress.check.setIconColorRes(R.color.red);
        mCurrentProgress.check.setVisibility(View.VISIBLE);
        mCurrentProgress.spinner.setVisibility(View.GONE);
        mCurrentProgress.label.setTextColor(mColorRed);
        mCancelBtn.setEnabled(true);
        mOkBtn.setEnabled(true);
        mDialog.setActionButton(DialogAction.NEUTRAL, R.string.close);
        mDialog.setActionButton(DialogAction.POSITIVE, R.string.retry);
    }

    /**
     * Used for credential failures: the row text becomes the given string, and the final line is
     * not shown.
     */
    private void progressError(@StringRes int message) {
        progressError();
        mCurrentProgress.label.setText(message);
    }

    /**
     * progressError() has already set mFinished. A null status goes to the default branch, the
     * same as UNKNOWN.
     */
    private void progressError(String message, Transaction.Status status) {
        progressError();
        mCurrentProgress.label.setText(message);
        mFinished = true;
        mFinalLabel.setVisibility(View.VISIBLE);
        final Resources res = mContext.getResources();
        switch (status != null ? status : Transaction.Status.UNKNOWN) {
            // APPROVED shows a green final line whose status word is bold through Html.fromHtml.
            // DENIED uses the same layout in red.
            case APPROVED:
                mFinalLabel.setTextColor(mColorGreen);
                mFinalLabel.setText(Html.fromHtml(String.format("<b>%s</b>: %s",
                        res.getString(R.string.transaction_progress_status_approved),
                        res.getString(R.string.transaction_progress_message_charged))));
                break;
            case DENIED:
                mFinalLabel.setTextColor(mColorRed);
                mFinalLabel.setText(Html.fromHtml(String.format("<b>%s</b>: %s",
                        res.getString(R.string.transaction_progress_status_denied),
                        res.getString(R.string.transaction_progress_message_not_charged))));
                break;
            // ERROR, UNKNOWN and any other status show only the plain red not-charged text.
            default:
                mFinalLabel.setTextColor(mColorRed);
                mFinalLabel.setText(R.string.transaction_progress_message_not_charged);
                break;
        }
    }

    /**
     * Only the five STATE_ constants have rows. Any other key gets null from the SparseArray, and
     * the next call would fail on it.
     */
    private void nextProgress(int progress) {
        nextProgress(mProgressStates.get(progress));
    }

    /**
     * Going from INSERT_CARD to READING_CARD: the insert row gets its tick, green colour and done
     * text, while the reading row hides its tick, shows its spinner and turns dark. Passing the
     * row that is already current skips the first part, so repeated events never stamp it done.
     */
    private void nextProgress(TransactionProgress progress) {
        if (mCurrentProgress != null && mCurrentProgress.state != progress.state) {
            mCurrentProgress.check.setVisibility(View.VISIBLE);
            mCurrentProgress.spinner.setVisibility(View.GONE);
            mCurrentProgress.label.setTextColor(mColorGreen);
            // A row with no done text keeps its current label when it finishes.
            if (mCurrentProgress.successString != null) {
                mCurrentProgress.label.setText(mCurrentProgress.successString);
            }
        }
        progress.check.setVisibility(View.GONE);
        progress.spinner.setVisibility(View.VISIBLE);
        progress.label.setTextColor(mColorDark);
        mCurrentProgress = progress;
    }

    /**
     * onSuccess carries the plan picked in the list dialog. onAbort comes only from pressing Close
     * on a finished dialog.
     */
    public interface MonthlyCheckCallback {

        void onSuccess(MonthlyPaymentConfig monthlyCheck);

        void onAbort();
    }
}
