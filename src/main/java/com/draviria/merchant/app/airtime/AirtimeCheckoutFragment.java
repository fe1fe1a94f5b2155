/*
 * Shows one airtime top-up for confirmation and takes payment for it by cash or card. onCreateView
 * reads the product id, phone number, reference and operator from the hosting activity's intent
 * and fills the views. A tap on either payment option replaces the cart with that product and
 * starts a checkout. When a checkout returns OK, onActivityResult looks up the transaction by id.
 * startTransfer then checks that it was approved and that messaging registration has no error,
 * syncs transactions, opens the transfer screen and finishes the host activity. The click and
 * result handlers all read the fields that onCreateView sets.
 */
package com.draviria.merchant.app.airtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.checkout.CashCheckoutActivityOneCol;
import com.draviria.merchant.app.checkout.CreditCardCheckoutController;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.common.BaseRevealActivity;
import com.draviria.merchant.app.gcm.GoogleCloudMessagingManager;
import com.draviria.merchant.app.models.AirtimeProduct;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.transactions.CurrencyManager;
import com.draviria.merchant.app.transactions.TransactionManager;
import com.draviria.merchant.app.transfer.TransferManager;

import javax.inject.Inject;

import timber.log.Timber;

public class AirtimeCheckoutFragment extends BaseFragment {
    @Inject AirtimeManager mAirtimeManager;
    @Inject CurrencyManager mCurrencyManager;
    @Inject CartManager mCartManager;
    @Inject TransactionManager mTransactionManager;
    @Inject GoogleCloudMessagingManager mGcmm;
    @Inject TransferManager mTransferManager;

    @InjectView(R.id.logo) ImageView mLogo;
    @InjectView(R.id.amount) TextView mAmount;
    @InjectView(R.id.product_description) TextView mProductDescription;
    @InjectView(R.id.number) TextView mNumber;

    private AirtimeOperator mOperator;
    private AirtimeProduct mProduct;
    private String mPhoneNumber;
    /**
     * Stays -1 when the intent carries no service reference; it is passed unchanged to the
     * transfer screen.
     */
    private long mReferenceId;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_airtime_checkout, container, false);
        // The managers must be injected before mAirtimeManager and mCurrencyManager are read
        // below. This runs on every view creation, so each recreation fetches them again.
        App.component().inject(this);
        ButterKnife.inject(this, rootView);

        Intent intent = getActivity().getIntent();
        // A missing product id extra is read as 0. A null product leaves the amount and
        // description blank, and both payment taps then do nothing.
        mProduct = mAirtimeManager.getProduct(intent.getLongExtra(AirtimeCheckoutActivity.EXTRA_PRODUCT_ID, 0));
        mPhoneNumber = intent.getStringExtra(AirtimeCheckoutActivity.EXTRA_PHONE_NUMBER);
        mReferenceId = intent.getLongExtra(AirtimeCheckoutActivity.EXTRA_SERVICE_REFERENCE, -1);
        // The operator may resolve to null; the logo is then left unset, and the transfer screen
        // later receives a null operator id.
        mOperator = AirtimeOperator.get(intent.getStringExtra(AirtimeCheckoutActivity.EXTRA_OPERATOR_ID));

        mNumber.setText(mPhoneNumber);
        if (mOperator != null)
            mLogo.setImageResource(mOperator.getLogo());

        if (mProduct != null) {
            mAmount.setText(mCurrencyManager.formatAmountWeighted(mProduct.getAmount()));
            mProductDescription.setText(mProduct.getDescription());
        }

        return rootView;
    }

    @OnClick(R.id.cash_layout)
    public void onCashClicked(View view) {
        // With no product there is nothing to charge, so the tap is ignored before the cart is
        // touched.
        if (mProduct == null)
            return;
        createCart();
        Intent cashIntent = new Intent(getActivity(), CashCheckoutActivityOneCol.class);
        // The checkout gets the rounded amount, while the cart line written by createCart holds
        // the unrounded amount.
        cashIntent.putExtra("amount", mCurrencyManager.round(mProduct.getAmount()));
        cashIntent.putExtra("synchronize_transactions_after_success", false);
        // Transaction sync after success is turned off for the cash screen, and startTransfer runs
        // its own sync before the transfer screen opens.
        cashIntent.putExtra("cart_read_only", true);
        // REQUEST_CHECKOUT_CASH is the code onActivityResult matches to start the transfer after a
        // cash payment.
        BaseRevealActivity.revealActivityForResult(view, getBaseActivity(), this, cashIntent, BaseActivity.REQUEST_CHECKOUT_CASH, false);
    }

    @OnClick(R.id.card_layout)
    public void onCardClicked(View view) {
        if (mProduct == null)
            return;
        createCart();
        // A new controller is built on each tap and given this fragment. onActivityResult handles
        // REQUEST_CHECKOUT_CARD with RESULT_OK the same way as a cash result.
        CreditCardCheckoutController controller = new CreditCardCheckoutController(getBaseActivity(), this);
        controller.startTransaction(mCurrencyManager.round(mProduct.getAmount()),
                new CreditCardCheckoutController.TransactionCallback() {
                    @Override
                    public void onAbort() {

                    }
                });
    }

    /**
     * Any earlier cart contents are discarded and replaced by one line with quantity 1.
     */
    private void createCart() {
        // Clearing first means that a second tap, or a retry after an abandoned checkout, still
        // leaves exactly one line rather than stacking duplicates.
        mCartManager.clear();
        mCartManager.addToCart(mProduct.getAmount(), 1, mProduct.getDescription());
        Timber.i("Cleared cart and added airtime product.");
    }

    /**
     * Called only from onActivityResult after a cash or card checkout returns OK. The transaction
     * is null when getTransaction found no record for the returned id.
     */
    private void startTransfer(@Nullable final Transaction transaction) {
        // Any result other than 0 counts as not approved. For example, a transaction with result 1
        // shows the not-approved dialog, and no transfer starts.
        if (transaction == null || transaction.getResult() != 0) {
            Throwable e = new Throwable("Can't find transaction or transaction not approved.");
            Timber.e(e, "Can't find transaction.");
            // The dialog is skipped when the fragment has no activity, but the method still
            // returns without starting a transfer.
            if (hasActivity())
                mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.airtime)
                    .content(R.string.airtime_error_not_approved)
                    .positiveText(R.string.close)
                    .show();
            return;
        }
        // A messaging registration error stops the transfer and shows a generic error dialog, even
        // when the payment itself was approved.
        if (mGcmm.hasError()) {
            Timber.e(new Throwable("Error registering GCM.", mGcmm.getError()), "FATAL!");
            mDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.airtime)
                    .content(R.string.airtime_error_unknown)
                    .positiveText(R.string.close)
                    .show();
            return;
        }
        // The transfer screen is opened only inside the callback handed to syncTransactions. The
        // intent carries the realm ids of the product and transaction, not the objects.
        mTransferManager.syncTransactions(new Runnable() {
            @Override
            public void run() {
                Intent transferIntent = new Intent(getActivity(), AirtimeTransferringActivity.class);
                transferIntent.putExtra(AirtimeTransferringActivity.EXTRA_PHONE_NUMBER, mPhoneNumber);
                transferIntent.putExtra(AirtimeTransferringActivity.EXTRA_PRODUCT_ID, mProduct.getRealmId());
                transferIntent.putExtra(AirtimeTransferringActivity.EXTRA_TRANSACTION_ID, transaction.getRealmId());
                transferIntent.putExtra(AirtimeTransferringActivity.EXTRA_OPERATOR_ID, mOperator != null ? mOperator.getId() : null);
                transferIntent.putExtra(AirtimeTransferringActivity.EXTRA_REFERENCE_ID, mReferenceId);
                startActivityForResult(transferIntent, BaseActivity.REQUEST_AIRTIME_FINALIZE);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cash and card codes are handled alike: both read the transaction id from the
        // "transaction.RealmId" extra.
        if (requestCode == BaseActivity.REQUEST_CHECKOUT_CASH && resultCode == Activity.RESULT_OK)
            startTransfer(getTransaction(data, "transaction.RealmId"));

        if (requestCode == BaseActivity.REQUEST_CHECKOUT_CARD && resultCode == Activity.RESULT_OK)
            startTransfer(getTransaction(data, "transaction.RealmId"));

        // The transfer screen's OK or CANCELED result is passed through unchanged, and this
        // activity closes either way. Any other result for this code leaves it open.
        if (requestCode == BaseActivity.REQUEST_AIRTIME_FINALIZE && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        if (requestCode == BaseActivity.REQUEST_AIRTIME_FINALIZE && resultCode == Activity.RESULT_CANCELED) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    /**
     * Reads the id from the given extra, with -1 when it is absent, and looks it up. A miss is
     * logged with the id, for example "Transaction -1 not found.", and null is returned for
     * startTransfer to report.
     */
    @Nullable
    private Transaction getTransaction(final Intent data, final String extra) {
        long transactionId = data.getLongExtra(extra, -1);
        Transaction transaction = mTransactionManager.getTransaction(transactionId);
        if (transaction == null) {
            Throwable e = new Throwable("Transaction " + transactionId + " not found.");
            Timber.e(e, "Transaction ID not found");
        }
        return transaction;
    }
}
