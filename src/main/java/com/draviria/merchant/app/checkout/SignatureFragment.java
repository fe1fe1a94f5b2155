/*
 * Shows a summary of one transaction above a signature pad, then captures the signed area as an
 * image, uploads it and closes the host activity with a result. onCreateView injects services and
 * views, loads the transaction named in the activity's intent, fills the info line and price, and
 * lets the continue button be enabled only while the pad holds a signature. onContinueClicked
 * shows a blocking progress dialog, snapshots the content layout without the bottom bar, and
 * passes it to TransactionManager.submitSignature. The upload listener finishes the activity with
 * RESULT_OK and the transaction id, or with RESULT_CANCELED after a toast. mTransaction is the
 * state shared between the two steps.
 */
package com.draviria.merchant.app.checkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transactions.TransactionUtils;
import com.draviria.merchant.app.views.SpannableBuilder;

import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class SignatureFragment extends BaseFragment {

    /**
     * These are filled by App.component().inject(this) in onCreateView, before any of them is
     * used.
     */
    @Inject TransactionManager mTransactionManager;
    @Inject TransactionUtils mTransactionUtils;
    @Inject CurrencyManager mCurrencyManager;

    /**
     * Bound by ButterKnife.inject in onCreateView and set back to null by the view injector's
     * reset.
     */
    @InjectView(R.id.signature_pad) SignaturePad mSignaturePad;
    @InjectView(R.id.price) TextView mPrice;
    @InjectView(R.id.info_text) TextView mInfoText;
    @InjectView(R.id.content_layout) RelativeLayout mContentView;
    @InjectView(R.id.bottom_bar) RelativeLayout mBottomView;
    @InjectView(R.id.btn_continue) Button mContinueButton;

    /**
     * Set in onCreateView from the lookup result, so it is null if the lookup found nothing, and
     * also null if there was no activity or no intent extras.
     */
    private Transaction mTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_signature, container, false);
        // Service injection has to come before the lookup below, which uses mTransactionManager,
        // and view binding before any view field is touched.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        // Without intent extras the pad's listener is never installed, so the continue button
        // keeps whatever enabled state the layout gives it.
        if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
            // The same key is written into the result intent on success, so the caller gets back
            // the id it passed in.
            String transactionId = getActivity().getIntent().getExtras().getString("transaction.RealmId");
            Transaction transaction = mTransactionManager.getTransaction(transactionId);
            if (transaction != null) {
                // The map supplies the date, merchant, ccNumber, expMonth and expYear values read
                // while building the info line.
                Map<String, String> props = mTransactionUtils.getLastProperties(transaction);
                Timber.i("Properties = %s", props);

                // Each entry is a string-resource label plus ": " followed by
                // withType("sans-serif-light"), then a value followed by withStyle(BOLD), with
                // entries separated by ", ". The card entry puts the literal masked prefix before
                // ccNumber, then adds expMonth " / " expYear.
                Spannable info = new SpannableBuilder(getContext()).append(R.string.signature_payment_file_number).append(": ").withType("sans-serif-light")
                    .append(transaction.getPaymentFileNumber()).withStyle(Typeface.BOLD).append(", ").append(R.string.signature_date).append(": ").withType("sans-serif-light")
                    .append(props, "date").withStyle(Typeface.BOLD).append(", ").append(R.string.signature_auth).append(": ").withType("sans-serif-light")
                    .append(transaction.getAuthCode()).withStyle(Typeface.BOLD).append(", ").append(R.string.signature_merchant).append(": ").withType("sans-serif-light")
                    .append(props, "merchant").withStyle(Typeface.BOLD).append(", ").append(R.string.signature_card).append(": ").withType("sans-serif-light")
                    .append("**** **** **** ").append(props, "ccNumber").withStyle(Typeface.BOLD).append(", ").append(props, "expMonth").withStyle(Typeface.BOLD)
                    .append(" / ").append(props, "expYear").withStyle(Typeface.BOLD).build();

                mInfoText.setText(info);
                // The stored amount goes through centToDollar before formatAmountWeighted turns it
                // into display text.
                mPrice.setText(mCurrencyManager.formatAmountWeighted(mCurrencyManager.centToDollar(transaction.getAmount())));
            }

            // Assigned outside the null check, so onContinueClicked may later receive a null
            // transaction.
            mTransaction = transaction;

            // Initialize the signature pad
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {

                }

                @Override
                public void onSigned() {
                    // Continue becomes available only after a completed signature and is disabled
                    // again when the pad is cleared.
                    mContinueButton.setEnabled(true);
                }

                @Override
                public void onClear() {
                    mContinueButton.setEnabled(false);
                }
            });
        }

        return view;
    }

    @OnClick(R.id.btn_clear)
    public void onClearClicked() {
        // Clearing the pad fires the listener's onClear, which disables the continue button.
        mSignaturePad.clear();
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClicked() {
        // mDialog comes from BaseFragment, and dismissDialog in both callbacks closes it. Because
        // the dialog cannot be cancelled, the user waits for one of the upload callbacks.
        mDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.signature_upload_dialog_title)
                .content(R.string.signature_upload_dialog_text)
                .cancelable(false)
                .progress(true, 0)
                .show();

        // Create an image from the content view, without the bottom bar, and upload it.
        mContentView.setDrawingCacheEnabled(true);
        // The cache has to be built before getDrawingCache can return the rendered layout.
        mContentView.buildDrawingCache();
        // The crop keeps the full width and drops the bottom bar's height from the bottom edge.
        // For example, a 1200px-tall content view with a 150px bar gives a 1050px-tall image from
        // the top. This relies on the bar sitting at the bottom of the content layout.
        final Bitmap signature = Bitmap.createBitmap(mContentView.getDrawingCache(true), 0, 0, mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight() - mBottomView.getMeasuredHeight());
        // The callbacks may run after the fragment has lost its activity, which is why both of
        // them check hasActivity before touching it.
        mTransactionManager.submitSignature(mTransaction, signature, new TransactionManager.SignatureUploadListener() {
            @Override
            public void onSuccess() {
                dismissDialog();
                Intent intent = new Intent();
                // The realm id lets the caller reload the signed transaction from the result
                // intent.
                intent.putExtra("transaction.RealmId", mTransaction.getRealmId());
                if (hasActivity()) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // The Throwable records a stack trace in the log; in this case the activity is
                    // neither given a result nor finished.
                    Timber.e(new Throwable("SignatureFragment detached before it could complete the operation."), "Cannot finish activity from detached fragment.");
                }
            }

            @Override
            public void onFailure(String status) {
                dismissDialog();
                if (hasActivity()) {
                    // The status text from the upload listener is shown to the user unchanged.
                    Toast.makeText(getActivity(), status, Toast.LENGTH_LONG).show();

                    // Set back result to canceled
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                } else {
                    Timber.e(new Throwable("SignatureFragment detached before it could complete the operation during error."), "Cannot finish activity from detached fragment.");
                }
            }
        });
    }
}
