/*
 * Shows the progress and outcome of an airtime top-up and lets the merchant retry it, cancel the
 * underlying payment, view a receipt or leave early. onCreateView loads the transaction, product,
 * reference id and phone number from the host activity's intent and restores three status fields.
 * onStart registers on the event bus and calls start, which either launches the charge through
 * AirtimeManager or replays the saved outcome. The outcome arrives either as a failure from the
 * charge listener or as an "apamate_finalize" message on the bus, and onSuccess or onError then
 * switch the screen to its final state. Cancelation goes through a confirmation dialog, the
 * payment processor and, for card payments, a signature screen before the activity finishes.
 */
package com.draviria.merchant.app.airtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.checkout.SignatureActivity;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.gcm.MessageListenerService;
import com.draviria.merchant.app.gcm.models.GcmAirtimeFinalizeMessage;
import com.draviria.merchant.app.models.AirtimeProduct;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.ReceiptActivity;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transactions.TransactionUtils;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Progress;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class AirtimeTransferringFragment extends BaseFragment {

    /**
     * These are the Bundle keys under which onSaveInstanceState stores the status fields and
     * onCreateView reads them back.
     */
    private static final String STATUS_IN_PROGRESS = "in_progress";
    private static final String STATUS_FINISHED = "finished";
    private static final String STATUS_FAILED = "failed";

    @Inject
    EventBus mBus;
    @Inject
    AirtimeManager mAirtimeManager;
    @Inject
    TransactionManager mTransactionManager;
    @Inject
    TransactionUtils mTransactionUtils;
    @Inject
    CurrencyManager mCurrencyManager;

    @InjectView(R.id.logo)
    ImageView mLogo;
    @InjectView(R.id.amount)
    TextView mAmount;
    @InjectView(R.id.product_description)
    TextView mProductDescription;
    @InjectView(R.id.number)
    TextView mNumber;
    @InjectView(R.id.airtime_tranferring_title)
    TextView mTitleText;
    @InjectView(R.id.status_icon)
    PrintView mIcon;
    @InjectView(R.id.status_label)
    TextView mStatusText;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.btn_done)
    Button mDoneBtn;
    @InjectView(R.id.btn_receipt)
    Button mReceiptBtn;
    @InjectView(R.id.btn_retry)
    Button mRetryBtn;
    @InjectView(R.id.btn_cancel)
    Button mCancelBtn;
    @InjectView(R.id.btn_skip_waiting)
    Button mSkipWaitingBtn;

    private Transaction mTransaction;
    private AirtimeProduct mAirtimeProduct;
    private long mReferenceId;
    private String mPhoneNumber;

    /**
     * These fields track the status of the charge. mInProgress turns true once a charge is
     * launched, mFinished turns true once success is shown, and mFailed holds the shown error
     * text, staying null while no error is set. start reads all three so it does not launch a
     * second charge for the same screen, for example after a rotation.
     */
    private boolean mInProgress = false;
    private boolean mFinished = false;
    @Nullable
    private String mFailed = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATUS_IN_PROGRESS, mInProgress);
        outState.putBoolean(STATUS_FINISHED, mFinished);
        outState.putString(STATUS_FAILED, mFailed);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_airtime_transferring, container, false);
        // Dependency injection must come before the manager lookups below, which use the injected
        // fields. The view binding must come before the setText calls.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        Intent intent = getActivity().getIntent();

        // A missing extra yields -1 as the id. The product and operator results are null-checked
        // before use; the transaction is stored as returned.
        mTransaction = mTransactionManager.getTransaction(intent.getLongExtra(AirtimeTransferringActivity.EXTRA_TRANSACTION_ID, -1));
        mAirtimeProduct = mAirtimeManager.getProduct(intent.getLongExtra(AirtimeTransferringActivity.EXTRA_PRODUCT_ID, -1));
        mReferenceId = intent.getLongExtra(AirtimeTransferringActivity.EXTRA_REFERENCE_ID, -1);
        mPhoneNumber = intent.getStringExtra(AirtimeTransferringActivity.EXTRA_PHONE_NUMBER);
        AirtimeOperator operator = AirtimeOperator.get(intent.getStringExtra(AirtimeTransferringActivity.EXTRA_OPERATOR_ID));

        // Restoring here, before onStart runs start, lets a recreated screen show the earlier
        // outcome instead of charging again.
        if (savedInstanceState != null) {
            mInProgress = savedInstanceState.getBoolean(STATUS_IN_PROGRESS, false);
            mFinished = savedInstanceState.getBoolean(STATUS_FINISHED, false);
            mFailed = savedInstanceState.getString(STATUS_FAILED);
        }

        if (operator != null) {
            mLogo.setImageResource(operator.getLogo());
        }

        if (mAirtimeProduct != null) {
            mAmount.setText(mCurrencyManager.formatAmount((double) mAirtimeProduct.getAmount()));
            mProductDescription.setText(mAirtimeProduct.getDescription());
        }

        mNumber.setText(mPhoneNumber);

        return view;
    }

    /**
     * Resets the screen to the waiting state, then picks one branch. With no status set it
     * launches the charge and marks it in progress. If finished with no error it replays
     * onSuccess. Any error text replays onError, even when mFinished is also true. Otherwise a
     * charge is already running and the screen just waits for its result. For example, a screen
     * restored with mFailed set to "Timeout" first shows the spinner, then onError swaps it for
     * the red warning and the Timeout text.
     */
    private void start() {
        mDoneBtn.setVisibility(View.GONE);
        mReceiptBtn.setVisibility(View.GONE);
        mRetryBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mSkipWaitingBtn.setVisibility(View.VISIBLE);

        if (mFailed == null && !mFinished && !mInProgress) {
            mInProgress = true;
            // Success here only means the request was accepted; the final result comes later
            // through onEventMainThread. A failure goes straight to onError and records mFailed.
            mAirtimeManager.charge(mTransaction, mAirtimeProduct, mPhoneNumber, mReferenceId, new GenericListener<Object, Exception>() {
                @Override
                public void onSuccess(@NonNull Object result) {
                    Timber.i("Successfully launched charge request.");
                }

                @Override
                public void onFailure(@Nullable Exception e) {
                    onError(e);
                }
            });
        } else if (mFailed == null && mFinished) {
            onSuccess();
        } else if (mFailed != null) {
            onError(mFailed);
        } else {
            Timber.i("Transaction already in progress, not re-launching but waiting.");
        }
    }

    private void cancelTransaction() {
        // The progress dialog is not cancelable, so the user cannot dismiss it while the payment
        // processor works. Both outcome callbacks dismiss it first.
        mDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.receipt_cancel_transaction)
                .content(R.string.receipt_canceling_transaction)
                .cancelable(false)
                .progress(true, 0)
                .show();

        mTransactionManager.cancelTransaction(mTransaction, new TransactionManager.PaymentProcessorListener() {
            @Override
            public void onProgress(@NonNull Progress progress) {
            }

            @Override
            public void onMessage(@NonNull Message message) {
            }

            @Override
            public void onDongleInfo(@NonNull DongleInfo dongleInfo) {
            }

            @Override
            public void onSuccess(@NonNull Transaction t) {
                dismissDialog();
                Timber.i("Transaction %s successfully canceled.", mTransaction.getExtTxId());
                // Card transactions go to the signature screen with request code 18, which
                // onActivityResult matches to finish the cancelation. Other transactions show the
                // completion dialog right away.
                if (mTransactionUtils.isCreditCardTransaction(t)) {
                    Intent intent = new Intent(getActivity(), SignatureActivity.class);
                    intent.putExtra("transaction.RealmId", mTransaction.getExtTxId());
                    startActivityForResult(intent, 18);
                } else {
                    onCancelationDone();
                }
            }

            @Override
            public void onFailure(@NonNull com.draviria.mit.sdk.processor.Error error, @Nullable Transaction t, @Nullable com.draviria.mit.sdk.models.Transaction.Status voidStatus) {
                dismissDialog();
                Timber.e(new Throwable("Error canceling transaction (" + error.name() + ")"), error.message(getContext()));
                // On failure the screen stays open, and the error is shown in a dialog that has
                // only a close button.
                mDialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.receipt_cancel_transaction)
                        .content(error.message(getContext()))
                        .positiveText(R.string.close)
                        .show();
            }
        });
    }

    @OnClick(R.id.btn_done)
    public void onDoneClick() {
        if (hasActivity()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @OnClick(R.id.btn_receipt)
    public void onReceiptClick() {
        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
        intent.putExtra("show_next", true);
        intent.putExtra("transaction.RealmId", mTransaction.getRealmId());
        // A RESULT_OK from the receipt screen closes this screen too.
        startActivityForResult(intent, BaseActivity.REQUEST_SHOW_RECEIPT);
    }

    /**
     * Asks for confirmation first. Only the positive button starts cancelTransaction, so
     * dismissing the dialog leaves the transaction as it is.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        mDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.transaction_cancel_confirmation_title)
                .content(R.string.transaction_cancel_confirmation_message)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        cancelTransaction();
                    }
                }).show();
    }

    @OnClick(R.id.btn_retry)
    public void onRetryClick() {
        // Clearing both fields lets start take the charge branch again with the same transaction,
        // product, number and reference id. mFinished is left as it was.
        mFailed = null;
        mInProgress = false;
        start();
    }

    @OnClick(R.id.btn_skip_waiting)
    public void onSkipWaitingClick() {
        // Leaving early reports RESULT_CANCELED, unlike the done, receipt and cancelation paths,
        // which report RESULT_OK.
        if (hasActivity()) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Receipt screen, then 18: signature screen after cancelation
        if (requestCode == BaseActivity.REQUEST_SHOW_RECEIPT && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        // onCancelationDone only shows a dialog; the activity finishes when its OK button is
        // pressed. Any other result code leaves the screen as it is.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            onCancelationDone();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MessageListenerService.IncomingMessageEvent event) {
        if (event.is("apamate_finalize")) {
            final GcmAirtimeFinalizeMessage message = (GcmAirtimeFinalizeMessage) event.message;

            if (message.wasSuccessful()) {
                onSuccess();
            } else {
                onError(new Exception(message.getError(mAirtimeManager)));
            }
        }
    }

    /**
     * Sets mFinished so that start, after recreation or a restart, replays this state instead of
     * charging again. mFailed is left untouched, and start checks it first.
     */
    private void onSuccess() {

        mFinished = true;

        mTitleText.setText(R.string.airtime_final_success);
        mTitleText.setTextColor(getResources().getColor(R.color.green));
        mIcon.setIconColorRes(R.color.green);
        mIcon.setIconTextRes(R.string.ic_check_circle);
        mIcon.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mStatusText.setText(R.string.airtime_final_success_msg);
        mDoneBtn.setVisibility(View.VISIBLE);
        mReceiptBtn.setVisibility(View.VISIBLE);

        mSkipWaitingBtn.setVisibility(View.GONE);
    }

    /**
     * A null exception becomes the generic unknown-error text. Otherwise the exception's message
     * is what the user sees and what is saved in mFailed.
     */
    private void onError(@Nullable Exception e) {
        Timber.e(new Throwable("Error finalizing topup.", e), "Error finalizing toptup.");
        onError(e == null ? getResources().getString(R.string.airtime_error_unknown) : e.getMessage());
    }

    /**
     * Storing the text in mFailed is what lets start and onSaveInstanceState bring this same error
     * back later.
     */
    private void onError(@NonNull String errorMessage) {

        int red = getResources().getColor(R.color.red);

        mFailed = errorMessage;

        mTitleText.setText(R.string.airtime_final_failed);
        mTitleText.setTextColor(red);
        mIcon.setIconColorRes(R.color.red);
        mIcon.setIconTextRes(R.string.ic_warning);
        mIcon.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        mStatusText.setText(errorMessage);
        mStatusText.setTextColor(red);

        mRetryBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.VISIBLE);

        mSkipWaitingBtn.setVisibility(View.GONE);
    }

    /**
     * The activity finishes with RESULT_OK only when the dialog's OK button is pressed, and only
     * if the fragment is still attached to it.
     */
    private void onCancelationDone() {
        mDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.receipt_cancel_transaction)
                .content(R.string.receipt_canceled_transaction)
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (hasActivity()) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                }).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also hands over the latest sticky event of a subscribed type, if one was
        // posted that way. With delivery on the main thread, such an outcome updates the status
        // fields before start decides whether to charge.
        mBus.registerSticky(this);

        start();
    }

    @Override
    public void onStop() {
        // Unregistering on stop means finalize messages posted while the fragment is stopped reach
        // it only if they were posted as sticky events.
        mBus.unregister(this);
        super.onStop();
    }
}
