/*
 * Runs one card payment at a time inside a modal dialog that shows six status rows (credentials,
 * card reader, insert card, reading, transferring, done), each with a label, a check icon and a
 * spinner. startTransaction checks login, connectivity and stored credentials, then locks
 * orientation, shows the dialog and fetches the credentials; their arrival starts makePayment,
 * whose processor listener moves the rows forward through nextProgress. On success the done row is
 * checked and the signature screen opens after a delay or a tap. On failure the current row turns
 * red and the buttons become close and retry, and retry resets the rows and starts again from the
 * credentials. mCurrentProgress and the flags mCanceling, mCanceled and mFinished are shared by
 * the button handlers and the asynchronous callbacks to keep cancel, error and success from
 * overwriting each other.
 */
package com.draviria.merchant.app.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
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
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.PaymentProcessor;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Progress;

import javax.inject.Inject;

import retrofit.RetrofitError;

import timber.log.Timber;

public class CreditCardCheckoutController {

    /**
     * Delay in milliseconds before a successful payment opens the signature screen by itself: 2000
     * ms is two seconds.
     */
    private static final int AUTO_ADVANCE_DELAY = 2000;
    /**
     * The state numbers are the keys of mProgressStates and follow the order of the rows in the
     * dialog; nextProgress(int) looks rows up by them.
     */
    private static final int STATE_RETRIEVING_CREDENTIALS = 1;
    private static final int STATE_PLUG_DONGLE = 2;
    private static final int STATE_INSERT_CARD = 3;
    private static final int STATE_READING_CARD = 4;
    private static final int STATE_TRANSFERRING = 5;
    private static final int STATE_DONE = 6;
    /**
     * Built once in the constructor and reused for every attempt and retry made through this
     * instance.
     */
    final MaterialDialog mDialog;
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
    @InjectView(R.id.status_done)
    TextView mDoneLabel;
    @InjectView(R.id.status_done_check)
    PrintView mDoneCheck;
    @InjectView(R.id.status_done_progress)
    View mDoneSpinner;
    @InjectView(R.id.status_final_message)
    TextView mFinalLabel;
    @InjectView(R.id.battery_message)
    TextView mBatteryMessage;
    @InjectView(R.id.battery_icon)
    PrintView mBatteryIcon;
    @Inject
    MitController mMitController;
    @Inject
    ShopManager mShopManager;
    @Inject
    TransactionManager mTransactionManager;
    @Inject
    CartManager mCartManager;
    @Inject
    ConnectionManager mConnectionManager;
    private final BaseActivity mActivity;
    private final Fragment mFragment;
    private final int mColorGreen;
    private final int mColorRed;
    private final int mColorDark;
    private final int mColorLight;
    /**
     * Holds one row object per STATE_ constant, filled once by setupProgressStates; onOkClicked
     * walks all entries to reset them before a retry.
     */
    final SparseArray<TransactionProgress> mProgressStates = new SparseArray<>();
    /**
     * The row that currently shows its spinner. It is null before the first nextProgress and right
     * after a retry reset; onCancelClicked and progressError dereference it, so they rely on an
     * attempt having started.
     */
    private TransactionProgress mCurrentProgress;
    /**
     * Set only in onSuccess; a non-null value turns the positive button into "open signature"
     * instead of "retry".
     */
    private Transaction mTransaction;
    private double mTotalAmount;
    private TransactionCallback mCallback;
    /**
     * Non-null only while the auto-advance to the signature screen is pending; the runnable clears
     * it before it calls onOkClicked.
     */
    private Handler mSignatureHandler;
    private Runnable mSignatureRunnable;
    /**
     * mCanceling: cancel was asked for; it takes effect when the credentials arrive, or at once at
     * plug-dongle and insert-card. mCanceled: the attempt was canceled, so the failure its abort
     * reports is not shown over the canceled rows.
     */
    private boolean mCanceling = false;
    private boolean mCanceled = false;
    private PaymentProcessor mProcessor;
    /**
     * True once the attempt has ended by error or cancel; the neutral button then closes the
     * dialog and reports onAbort instead of asking to cancel.
     */
    private boolean mFinished = false;
    private MonthlyPaymentConfig mMonthlyPayment;
    private View mCancelBtn;
    private View mOkBtn;

    public CreditCardCheckoutController(BaseActivity context, android.support.v4.app.Fragment fragment) {

        mActivity = context;
        mFragment = fragment;

        // autoDismiss(false) keeps taps on the buttons from closing the dialog, and
        // cancelable(false) blocks back and outside taps, so each button handler alone decides
        // when to dismiss.
        mDialog = new MaterialDialog.Builder(context)
                .title(R.string.transaction_card_payment)
                .customView(R.layout.dialog_transaction_progress, false)
                .positiveText(R.string.transaction_btn_signature)
                .neutralText(R.string.cancel)
                .autoDismiss(false)
                .onNeutral(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                // Undoes the lockOrientation call made in startTransaction when this tap closes the dialog.
                                if (mFinished) mActivity.unlockOrientation();
                                onCancelClicked();
                            }
                        }
                )
                .onPositive(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                // Undoes the lockOrientation call made in startTransaction when this tap closes the dialog.
                                if (mTransaction != null) mActivity.unlockOrientation();
                                onOkClicked();
                            }
                        }
                )
                .cancelable(false)
                .build();

        // Both injections must run before setupProgressStates, which copies the bound view fields
        // into the row objects; the second one fills the @Inject managers used by
        // startTransaction.
        ButterKnife.inject(this, mDialog.getCustomView());
        App.component().inject(this);

        mColorGreen = context.getResources().getColor(R.color.green);
        mColorRed = context.getResources().getColor(R.color.red);
        mColorDark = context.getResources().getColor(android.R.color.tertiary_text_dark);
        mColorLight = context.getResources().getColor(android.R.color.secondary_text_dark);

        // The button views are fetched once and later enabled, disabled or hidden directly, while
        // their labels change through setActionButton.
        mCancelBtn = mDialog.getActionButton(DialogAction.NEUTRAL);
        mOkBtn = mDialog.getActionButton(DialogAction.POSITIVE);

        // The positive button stays disabled until a success or an error enables it.
        mOkBtn.setEnabled(false);

        setupProgressStates(context.getApplicationContext());
    }

    /**
     * Returns this so it can be chained before startTransaction; the stored config is passed to
     * every later payment made by this instance.
     */
    public CreditCardCheckoutController enableMonthlyPayments(MonthlyPaymentConfig monthlyPaymentConfig) {
        mMonthlyPayment = monthlyPaymentConfig;
        return this;
    }

    /**
     * Each failed precondition, checked in order (not logged in, offline, no stored credentials),
     * only shows an information dialog and returns without calling the callback or showing the
     * progress dialog.
     */
    public void startTransaction(double valueToCharge, @NonNull TransactionCallback callback) {

        if (!mShopManager.isLogged()) {
            new MaterialDialog.Builder(mActivity)
                    .title(R.string.checkout_pay_with_card)
                    .content(R.string.checkout_credit_card_not_logged_message)
                    .positiveText(R.string.ok)
                    .show();
        } else if (!mConnectionManager.checkConnection().isOnline()) {
            new MaterialDialog.Builder(mActivity)
                    .title(R.string.checkout_pay_with_card)
                    .content(R.string.checkout_credit_card_offline_message)
                    .positiveText(R.string.ok)
                    .show();
        } else if (!mShopManager.hasMitCredentials()) {
            new MaterialDialog.Builder(mActivity)
                    .title(R.string.checkout_pay_with_card)
                    .content(R.string.checkout_credit_card_no_mit_credentials_message)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            // The state is reset here and again in retrieveCredentials, because retry enters
            // through retrieveCredentials alone.
            mFinished = false;
            mCallback = callback;
            mTotalAmount = valueToCharge;

            // The orientation lock lasts until a button tap that closes the dialog calls
            // unlockOrientation.
            mActivity.lockOrientation();
            mDialog.show();

            retrieveCredentials();
        }

    }

    /**
     * The shared entry point for a first attempt and for retry; clearing the three flags keeps a
     * cancel from the previous attempt from ending this one.
     */
    private void retrieveCredentials() {

        mFinished = false;
        mCanceling = false;
        mCanceled = false;

        // On a first attempt mCurrentProgress is null, so this only shows the spinner on the
        // credentials row without marking any earlier row done.
        nextProgress(STATE_RETRIEVING_CREDENTIALS);

        Timber.i("Getting MIT credentials from backend");

        mShopManager.getMitCredentials(
                new ShopManager.MerchantCredentialsReceivedListener() {
                    @Override
                    public void onCredentialsReceived(@NonNull MitCredentials creds) {
                        // The merchant config is applied before the cancel check. A cancel asked
                        // for during the fetch ends the attempt here, and makePayment never runs.
                        mMitController.setMerchantConfig(creds.getMerchantConfig());
                        if (mCanceling) {
                            onCanceled();
                            return;
                        }
                        makePayment();
                    }

                    @Override
                    public void onFailure(Exception e) {

                        // Each known failure gets its own row text. A RetrofitError is shown but
                        // not logged. Any other exception shows its own message with status ERROR,
                        // so the final label also reports that the card was not charged.
                        if (e instanceof NoMitCredentialsException) {
                            progressError(R.string.transaction_progress_retrieving_credentials_error_no_credentials);
                            Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                        } else if (e instanceof NoShopAvailableException) {
                            progressError(R.string.transaction_progress_retrieving_credentials_error_no_shop);
                            Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                        } else if (e instanceof RetrofitError) {
                            progressError(R.string.transaction_progress_retrieving_credentials_error_retrofit);
                        } else {
                            progressError(e.getMessage(), com.draviria.mit.sdk.models.Transaction.Status.ERROR);
                            Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                        }
                    }
                }
        );
    }

    private void makePayment() {

        Timber.i("Starting payment");

        // The processor is kept so onCanceled can abort it; the listener below is the only path
        // that moves the rows after the credentials row.
        mProcessor = mTransactionManager.createCreditCardTransaction(mTotalAmount, mMonthlyPayment, new TransactionManager.PaymentProcessorListener() {
            @Override
            public void onMessage(@NonNull Message message) {

                Timber.i("MSG: %s - %s", message.name(), message.text(mActivity.getApplicationContext()));

                // Only the INSERT_CARD message moves a row; every other message is just logged.
                switch (message) {
                    case INSERT_CARD:
                        nextProgress(STATE_INSERT_CARD);
                        break;
                }
            }

            @Override
            public void onDongleInfo(@NonNull DongleInfo dongleInfo) {
                // Only show the battery level when it is running low.
                if (dongleInfo.batteryPercentage < 25) {
                    // A reading of 18 is shown as "18%" next to the battery icon.
                    mBatteryMessage.setText(String.valueOf(dongleInfo.batteryPercentage) + "%");
                    mBatteryIcon.setVisibility(View.VISIBLE);
                    mBatteryMessage.setVisibility(View.VISIBLE);
                } else {
                    mBatteryIcon.setVisibility(View.GONE);
                    mBatteryMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(@NonNull Progress progress) {

                Timber.i("PROGRESS: %s - %s", progress.name(), progress.description(mActivity.getApplicationContext()));

                // Several card events map to the reading row; when it is already current,
                // nextProgress only shows its spinner again and does not mark it done.
                switch (progress) {
                    case DONGLE_CONNECTING:
                        nextProgress(STATE_PLUG_DONGLE);
                        break;
                    case DONGLE_CARD_START_EMV:
                    case DONGLE_CARD_SET_TERMINAL_TIME:
                    case DONGLE_CARD_SET_APPLICATION:
                    case DONGLE_CARD_FINAL_CONFIRM:
                    case DONGLE_CARD_SET_SERVER_CONNECTIVITY:
                    case DONGLE_RETRIEVE_INFO:
                        nextProgress(STATE_READING_CARD);
                        break;
                    // The reading row is moved to first so it is marked done even if no card event
                    // arrived. From the insert-card row this checks insert card, then checks
                    // reading and spins transferring. Cancel is disabled once the data is being
                    // posted.
                    case POSTING_TO_MIT:
                        nextProgress(STATE_READING_CARD);
                        nextProgress(STATE_TRANSFERRING);
                        mCancelBtn.setEnabled(false);
                        break;
                }
            }

            @Override
            public void onSuccess(@NonNull com.draviria.merchant.app.models.Transaction transaction) {
                // Moving to done checks the transferring row; the lines below then check the done
                // row at once, because no later state follows it.
                nextProgress(STATE_DONE);
                mTransaction = transaction;

                mCurrentProgress.check.setVisibility(View.VISIBLE);
                mCurrentProgress.spinner.setVisibility(View.GONE);
                mCurrentProgress.label.setTextColor(mColorGreen);

                if (mCurrentProgress.successString != null) {
                    mCurrentProgress.label.setText(mCurrentProgress.successString);
                }

                mOkBtn.setEnabled(true);

                // Hiding the cancel button leaves signature as the only action after a charge.
                mDialog.setActionButton(DialogAction.POSITIVE, R.string.transaction_btn_signature);
                mCancelBtn.setVisibility(View.GONE);

                // The handler is created on the calling thread, so the runnable and its
                // onOkClicked run on that same thread.
                mSignatureHandler = new Handler();
                mSignatureRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mSignatureHandler = null;
                        onOkClicked();
                    }
                };
                mSignatureHandler.postDelayed(mSignatureRunnable, AUTO_ADVANCE_DELAY);
            }

            @Override
            public void onFailure(@NonNull com.draviria.mit.sdk.processor.Error error, @Nullable com.draviria.merchant.app.models.Transaction transaction, @Nullable com.draviria.mit.sdk.models.Transaction.Status status) {
                // After a user cancel, the abort in onCanceled can report a failure; ignoring it
                // keeps the canceled message and the neutral button's close label in place.
                if (mCanceled) return;
                progressError(error.message(mActivity.getApplicationContext()), status);
            }
        });
    }

    /**
     * Has two roles. After a success it dismisses the dialog and opens SignatureActivity with the
     * transaction's external id and request code 18, but only while the fragment is still added.
     * After an error it resets every row and starts again from the credentials.
     */
    private void onOkClicked() {
        // Cancels a pending auto-advance, so a manual tap and the timer cannot both open the
        // signature screen.
        if (mSignatureHandler != null) mSignatureHandler.removeCallbacks(mSignatureRunnable);

        if (mTransaction != null) {
            mDialog.dismiss();

            if (mFragment.isAdded()) {
                Intent i = new Intent(mActivity, SignatureActivity.class);
                i.putExtra("transaction.RealmId", mTransaction.getExtTxId());
                mFragment.startActivityForResult(i, 18);
            }
        } else {
            // Every row, including ones never reached, goes back to the light color before the
            // retry.
            final int count = mProgressStates.size();
            for (int i = 0; i < count; i++) {
                mProgressStates.valueAt(i).reset(mColorLight);
            }

            mDialog.setActionButton(DialogAction.NEUTRAL, R.string.cancel);
            mDialog.setActionButton(DialogAction.POSITIVE, R.string.transaction_btn_signature);
            mFinalLabel.setVisibility(View.GONE);
            mOkBtn.setEnabled(false);
            // Clearing the current row keeps the next nextProgress from marking the failed row
            // green.
            mCurrentProgress = null;

            retrieveCredentials();
        }
    }

    /**
     * If the attempt is finished, this closes the dialog and reports onAbort. Otherwise it asks to
     * cancel and disables the button. While the credentials are fetched, the cancel ends the
     * attempt when they arrive, before any payment starts. In the reading and later rows, the
     * button keeps its canceling label until a later success or error changes it.
     */
    private void onCancelClicked() {

        if (mFinished) {
            mDialog.dismiss();
            mCallback.onAbort();
        } else {
            mCancelBtn.setEnabled(false);
            mDialog.setActionButton(DialogAction.NEUTRAL, R.string.transaction_btn_canceling);
            mCanceling = true;

            // In the credentials row the flag is read when the credentials arrive; in the reading
            // and later rows only the flag and the button label change here.
            switch (mCurrentProgress.state) {
                case STATE_PLUG_DONGLE:
                case STATE_INSERT_CARD:
                    onCanceled();
                    break;
            }
        }
    }

    /**
     * mCanceled is set before the abort so any failure the abort reports is dropped by onFailure,
     * and mFinished makes the next neutral tap close the dialog.
     */
    private void onCanceled() {
        mCanceled = true;
        mFinished = true;
        // Stops the wait for the reader or the card, so a card inserted now is not charged.
        if (mProcessor != null) mProcessor.abort();
        mDialog.setActionButton(DialogAction.NEUTRAL, R.string.close);
        progressError();

        // Replaces the row text with the canceled message and, through status ERROR, shows the
        // final label saying the card was not charged.
        progressError(mActivity.getString(R.string.transaction_canceled_by_user), com.draviria.mit.sdk.models.Transaction.Status.ERROR);
    }

    /**
     * Builds one row object per state from the bound views and text resolved once from the
     * application context. The done row is built without a success text, so completing it leaves
     * its label unchanged.
     */
    private void setupProgressStates(Context context) {

        mProgressStates.put(STATE_RETRIEVING_CREDENTIALS,
                new TransactionProgress(STATE_RETRIEVING_CREDENTIALS,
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

        mProgressStates.put(STATE_DONE, new TransactionProgress(STATE_DONE,
                mDoneLabel,
                mDoneCheck,
                mDoneSpinner,
                context.getString(R.string.transaction_progress_done)));
    }

    /**
     * Ends the attempt on the current row: red close icon, no spinner and red label text. It
     * enables both buttons as close and retry. It needs mCurrentProgress to be non-null.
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
     * Same as the bare version, then replaces the row text with the given resource.
     */
    private void progressError(@StringRes int stringRes) {
        progressError();
        mCurrentProgress.label.setText(stringRes);
    }

    /**
     * Also shows the final label with the charge outcome: a bold status title and a message for
     * APPROVED or DENIED, and the not-charged message for any other status.
     */
    private void progressError(String text, com.draviria.mit.sdk.models.Transaction.Status status) {

        progressError();

        mCurrentProgress.label.setText(text);

        mFinished = true;
        mFinalLabel.setVisibility(View.VISIBLE);

        Resources res = mActivity.getResources();

        // A switch on a null enum throws NullPointerException, so a missing status is first turned
        // into UNKNOWN, which the default case handles.
        if (status == null) {
            status = com.draviria.mit.sdk.models.Transaction.Status.UNKNOWN;
        }

        // Show whether the card was charged; a missing status counts as unknown.
        switch (status) {
            case APPROVED:
                mFinalLabel.setTextColor(mColorGreen);
                mFinalLabel.setText(Html.fromHtml(String.format(
                        "<b>%s</b>: %s",
                        res.getString(R.string.transaction_progress_status_approved),
                        res.getString(R.string.transaction_progress_message_charged)
                )));
                break;
            case DENIED:
                mFinalLabel.setTextColor(mColorRed);
                mFinalLabel.setText(Html.fromHtml(String.format(
                        "<b>%s</b>: %s",
                        res.getString(R.string.transaction_progress_status_denied),
                        res.getString(R.string.transaction_progress_message_not_charged)
                )));
                break;
            default:
                mFinalLabel.setTextColor(mColorRed);
                mFinalLabel.setText(R.string.transaction_progress_message_not_charged);
                break;
        }
    }

    /**
     * Looks the row up by state; a number with no entry gives null from the SparseArray, and the
     * overload below would then throw.
     */
    private void nextProgress(int state) {
        nextProgress(mProgressStates.get(state));
    }

    /**
     * Completes the previous row (check icon, green text, success text if it has one) unless it is
     * the same state, then shows the spinner and dark text on the new row. For example, moving
     * from insert card to reading checks insert card; calling reading again only re-shows its
     * spinner.
     */
    private void nextProgress(TransactionProgress p) {

        if (mCurrentProgress != null && mCurrentProgress.state != p.state) {
            mCurrentProgress.check.setVisibility(View.VISIBLE);
            mCurrentProgress.spinner.setVisibility(View.GONE);
            mCurrentProgress.label.setTextColor(mColorGreen);

            if (mCurrentProgress.successString != null) {
                mCurrentProgress.label.setText(mCurrentProgress.successString);
            }
        }

        p.check.setVisibility(View.GONE);
        p.spinner.setVisibility(View.VISIBLE);
        p.label.setTextColor(mColorDark);

        mCurrentProgress = p;
    }

    /**
     * onAbort is called only when the user closes an attempt that has already ended, by a cancel
     * or an error.
     */
    public interface TransactionCallback {
        void onAbort();
    }
}
