/*
 * Runs the merchant app's payment transactions: card payments, cancellations, signatures and
 * monthly-plan checks go through MitController processors, while transaction records live in Realm
 * and are pushed to the backend. A card payment is built in memory, persisted in beforePostingData
 * through createTransaction, and finished by handleTransactionResult, which appends a
 * TransactionEvent, sets the result code and calls synchronizeUpstream. When a card payment ends
 * with no outcome, it is marked dirty; recoverTransactions later matches dirty records by extTxId
 * against MIT's transaction list and removes the ones not found. Cash and credit sales are written
 * directly in a Realm transaction after cart checkout, and queries and up/downstream sync read and
 * refresh the same local store.
 */
package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.backend.Backend;
import com.draviria.merchant.app.backend.models.MitCredentials;
import com.draviria.merchant.app.backend.models.transaction.ReceiptMerchantRequest;
import com.draviria.merchant.app.backend.models.transaction.ReceiptMerchantResult;
import com.draviria.merchant.app.backend.models.transaction.ReceiptRequest;
import com.draviria.merchant.app.backend.models.transaction.ReimburseCreditRequest;
import com.draviria.merchant.app.backend.models.transaction.TransactionReadable;
import com.draviria.merchant.app.cart.CartManager;
import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.BaseManager;
import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.Listener;
import com.draviria.merchant.app.common.RealmManager;
import com.draviria.merchant.app.common.SettingsManager;
import com.draviria.merchant.app.common.Tracker;
import com.draviria.merchant.app.customers.CustomerManager;
import com.draviria.merchant.app.models.Cart;
import com.draviria.merchant.app.models.Customer;
import com.draviria.merchant.app.models.Transaction;
import com.draviria.merchant.app.models.TransactionEvent;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.payment.mit.MitConfigParser;
import com.draviria.merchant.app.payment.mit.RequestLogger;
import com.draviria.merchant.app.shop.ShopManager;
import com.draviria.merchant.app.system.GeoLocManager;
import com.draviria.merchant.app.transfer.BaseTransfer;
import com.draviria.merchant.app.transfer.TransferResult;
import com.draviria.merchant.app.transfer.services.CartTransfer;
import com.draviria.merchant.app.transfer.services.TransactionTransfer;
import com.draviria.mit.sdk.CancelPaymentProcessor;
import com.draviria.mit.sdk.Currency;
import com.draviria.mit.sdk.EmailReceiptProcessor;
import com.draviria.mit.sdk.MitController;
import com.draviria.mit.sdk.MonthlyPaymentProcessor;
import com.draviria.mit.sdk.PaymentProcessor;
import com.draviria.mit.sdk.SignatureProcessor;
import com.draviria.mit.sdk.TransactionsProcessor;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.ProcessorListener;
import com.draviria.mit.sdk.processor.Progress;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

import timber.log.Timber;

/**
 * A single instance is shared, so all callers see the same collaborators, including
 * mRequestLogger, whose transaction id each MIT flow resets before it starts.
 */
@Singleton
public class TransactionManager extends BaseManager {
    private final AuthManager mAuthManager;
    private final Backend mBackend;
    private final CartManager mCartManager;
    private final ConnectionManager mConnectionManager;
    private final Context mContext;
    private final CurrencyManager mCurrencyManager;
    private final CustomerManager mCustomerManager;
    private final EventBus mBus;
    private final GeoLocManager mGeoLocManager;
    private final MitController mMitController;
    private final SettingsManager mSettingsManager;
    private final Tracker mTracker;
    private final CartTransfer mCartTransfer;
    private final TransactionTransfer mTransactionTransfer;
    /**
     * Supplies generated extTxIds, event properties built from MIT results, the cancelability and
     * card-type checks, and the canned responses used by the fake branches.
     */
    private final TransactionUtils mTransactionUtils;
    private final MitConfigParser mMitConfigParser;
    /**
     * Holds the id that MIT requests are logged under: null during a fresh payment or recovery,
     * then the local realmId once a transaction is persisted or being cancelled.
     */
    private final RequestLogger mRequestLogger;

    /**
     * Only stores the injected collaborators; nothing is called here, so construction order has no
     * side effects.
     */
    @Inject
    public TransactionManager(AuthManager authManager, Backend backend, CartManager cartManager,
                              ConnectionManager connectionManager, Context context,
                              CurrencyManager currencyManager, EventBus bus, GeoLocManager geoLocManager,
                              Tracker tracker, CartTransfer cartTransfer,
                              TransactionTransfer transactionTransfer, CustomerManager customerManager,
                              MitController mitController, TransactionUtils transactionUtils, MitConfigParser mitConfigParser, RequestLogger requestLogger,
                              SettingsManager settingsManager) {
        mAuthManager = authManager;
        mBackend = backend;
        mBus = bus;
        mCartManager = cartManager;
        mGeoLocManager = geoLocManager;
        mCartTransfer = cartTransfer;
        mConnectionManager = connectionManager;
        mContext = context;
        mCurrencyManager = currencyManager;
        mCustomerManager = customerManager;
        mMitController = mitController;
        mSettingsManager = settingsManager;
        mTracker = tracker;
        mTransactionTransfer = transactionTransfer;
        mTransactionUtils = transactionUtils;
        mMitConfigParser = mitConfigParser;
        mRequestLogger = requestLogger;
    }

    /**
     * Single-payment shortcut: passes a null plan and discards the returned processor, so this
     * caller cannot abort the payment.
     */
    public void createCreditCardTransaction(double totalAmount,
                                            @NonNull final PaymentProcessorListener uiListener) {
        createCreditCardTransaction(totalAmount, null, uiListener);
    }

    /**
     * With msi null this is a single payment. An empty cart fails immediately with INTERNAL. The
     * Transaction built here stays unpersisted, with realmId 0, until beforePostingData. The
     * processor is returned so the caller can abort it; it is null for an empty cart.
     */
    public PaymentProcessor createCreditCardTransaction(double totalAmount,
                                            MonthlyPaymentConfig msi,
                                            @NonNull final PaymentProcessorListener uiListener) {
        // Checked before anything else, so an empty cart makes no MIT call and resets no request
        // logger.
        if (mCartManager.isCartEmpty()) {
            uiListener.onFailure(Error.INTERNAL, null, null);
            return null;
        } else {
            Timber.i("Creating new credit card transaction (%d/%s)", mCartManager.getNumItems(), mCartManager.getCartTotal());

            final Cart currentCart = mCartManager.getCurrentCart();
            final Currency currency = mCurrencyManager.getCurrency();

            // Clears the logging id left by an earlier flow; it is set again in createTransaction
            // once this payment gets a realmId.
            mRequestLogger.setTransactionId(null);

            // Prepare transaction
            final Transaction transaction = new Transaction();
            transaction.setCancelled(false);
            transaction.setExtTxId(mTransactionUtils.generateTransactionId());
            transaction.setType(TransactionReadable.TYPE_SWIPE);
            transaction.setInProgress(true);
            transaction.setCurrency(currency.name());

            // The generated extTxId is handed to MIT as the reference, which is what the recovery
            // lookups later filter and match on.
            final PaymentProcessor processor = mMitController.payment(totalAmount, currency, transaction.getExtTxId());

            // Check if it is a MSI payment
            if (msi != null) {
                transaction.setMsiEnabled(true);
                // Stored in cents as an int, rounded to the nearest cent.
                transaction.setMsiAmount((int) Math.round(totalAmount * 100));
                // The commission is computed from the setting-driven formula in
                // getMonthlyPaymentCommission, using the plan's month count and the total in
                // currency units, not cents.
                transaction.setMsiCommission(getMonthlyPaymentCommission(totalAmount, msi.numMonths));
                transaction.setMsiDescription(msi.description);
                transaction.setMsiDuration(msi.numMonths);
                transaction.setMsiMerchantId(msi.merchant);
                transaction.setMsiCurrency(msi.currencyCode);
                // The processor gets the plan itself; the fields above only record it on the local
                // transaction.
                processor.msi(msi);
            } else {
                transaction.setMsiEnabled(false);
            }

            // To fake an error and cancel during processing
            if (fakeMitResponse()) {
                processor.fakeError(Error.FAILED_DUE_TO_SECURITY_REASONS, true, null);
            }

            // Process the payment
            processor.process(new ProcessorListener<com.draviria.mit.sdk.models.Transaction>() {
                @Override
                public void onProgress(@NonNull Progress progress) {
                    uiListener.onProgress(progress);
                    // Dongle details are forwarded only at the card-initializing step and only
                    // when the processor already has them, so the UI may never receive
                    // onDongleInfo.
                    if ((progress == Progress.DONGLE_CARD_INITIALIZING) && (processor.getDongleInfo() != null)) {
                        uiListener.onDongleInfo(processor.getDongleInfo());
                    }
                    // Reaching the final chip confirmation is what marks the payment as chip;
                    // without it the swipe type set above is kept.
                    if (progress == Progress.DONGLE_CARD_FINAL_CONFIRM) {
                        Timber.i("Setting transaction type to CHIP.");
                        transaction.setType(TransactionReadable.TYPE_CHIP);
                    }
                }

                @Override
                public void onMessage(@NonNull Message message) {
                    uiListener.onMessage(message);
                }

                @Override
                public void beforePostingData(PostingListener<Exception> callback) {
                    uiListener.onProgress(Progress.POSTING_TO_MIT);
                    Timber.i("About to post data to MIT, persisting transaction.");
                    // callback.onSuccess lets the processor go on to post; callback.onFailure
                    // stops the payment with the exception given here.
                    createTransaction(transaction, totalAmount, currency, new GenericListener<Transaction, Exception>() {
                        @Override
                        public void onSuccess(@NonNull Transaction result) {
                            Timber.i("Credit card transaction successfully persisted.");
                            callback.onSuccess();
                        }

                        @Override
                        public void onFailure(@Nullable Exception e) {
                            // A null exception is replaced by a new one, so the processor's
                            // callback always receives a non-null cause.
                            if (e != null) {
                                Timber.e(new Throwable("Could not persist credit card transaction.", e), "Could not persist credit card transaction.");
                            } else {
                                e = new Exception("Could not persist credit card transaction.");
                                Timber.e(e, "Could not persist credit card transaction.");
                            }
                            callback.onFailure(e);
                        }
                    });
                }

                @Override
                public void onSuccess(@NonNull com.draviria.mit.sdk.models.Transaction transactionResult) {
                    // Updates the persisted copy (event, folio, auth, result) before the UI is
                    // told, so the Transaction passed on carries this outcome only if
                    // handleTransactionResult found the stored record.
                    handleTransactionResult(transaction, transactionResult);
                    uiListener.onSuccess(transaction);
                    mTracker.sendTransaction(transaction, Tracker.TrackerName.ECOMMERCE_TRACKER, Tracker.TrackerName.MERCHANT_TRACKER);
                    Timber.i("Transaction was successfully processed. Nothing more to do but sign.");
                }

                @Override
                public void onFailure(@NonNull final Error transactionError, @Nullable final com.draviria.mit.sdk.models.Transaction transactionResult) {
                    // A zero realmId means createTransaction never reached its checkout callback,
                    // so nothing was stored and the UI gets neither a Transaction nor a status.
                    if (transaction.getRealmId() == 0) {
                        uiListener.onFailure(transactionError, null, null);
                    } else if (transactionResult != null) {
                        // With a MIT result in hand (for example a denial), the outcome is
                        // recorded only after cloneCart reports back; the cloned cart itself is
                        // not used here.
                        mCartManager.cloneCart(currentCart, new Listener<Cart>() {
                            @Override
                            public void onResult(@NonNull Cart cart) {
                                handleTransactionResult(transaction, transactionResult, transactionError);
                                uiListener.onFailure(transactionError, transaction, transactionResult.status);
                                Timber.i("Transaction was denied. Nothing more to do but sign.");
                            }
                        });
                    } else {
                        // Retrieve last transactions to see if this one comes up.
                        Timber.e("Transaction %s failed without result, marking as dirty...", transaction.getExtTxId());
                        // The record passed to copyToRealm was an unmanaged object, so the stored
                        // copy has to be fetched by realmId to change it inside a Realm
                        // transaction.
                        final Transaction dirtyTransaction = realm().where(Transaction.class)
                                .equalTo("realmId", transaction.getRealmId())
                                .findFirst();
                        // When the stored copy is found, it is flagged dirty so
                        // recoverTransactions will revisit it even if this lookup never completes.
                        if (dirtyTransaction != null) {
                            realm().beginTransaction();
                            dirtyTransaction.setInProgress(false);
                            dirtyTransaction.setDirty(true);
                            realm().commitTransaction();
                        } else {
                            // Without a stored copy only the in-memory object changes, so nothing
                            // dirty is saved for later recovery.
                            Timber.i("Marking original transaction as finished and dirty.");
                            transaction.setInProgress(false);
                            transaction.setDirty(true);
                        }

                        Timber.i("Transaction marked as dirty. Checking with payment processor if transaction %s has passed...", transaction.getExtTxId());
                        // A second processor asks MIT directly whether the payment went through,
                        // since the payment processor failed without returning a result.
                        final TransactionsProcessor processor = mMitController.getTransactions();

                        // To fake a response from MIT
                        if (fakeMitResponse()) {
                            processor.fakeSuccess(mTransactionUtils.createFakeTransactionsResponse());
                        }

                        // Narrows the lookup to this payment's extTxId, the same reference given
                        // to MIT when the payment started.
                        processor.filterByReferenceNumber(transaction.getExtTxId())
                                .process(new ProcessorListener<TransactionsProcessor.TransactionsResult>() {
                                    @Override
                                    public void onSuccess(@NonNull TransactionsProcessor.TransactionsResult transactionsResult) {
                                        // A non-empty result is taken as proof MIT saw the
                                        // payment; its own error field then decides whether the UI
                                        // hears success or failure.
                                        if (!transactionsResult.isEmpty()) {
                                            // Transaction has passed
                                            com.draviria.mit.sdk.models.Transaction foundTransaction = transactionsResult.getTransaction();
                                            // Records the found result and clears the dirty flag
                                            // whichever way the payment ended, so
                                            // recoverTransactions will not revisit it.
                                            handleTransactionResult(transaction, foundTransaction, foundTransaction.error);
                                            if (foundTransaction.error == null) {
                                                Timber.i("Transaction has passed and was successful.");
                                                uiListener.onSuccess(transaction);
                                                mTracker.sendTransaction(transaction, Tracker.TrackerName.ECOMMERCE_TRACKER, Tracker.TrackerName.MERCHANT_TRACKER);
                                                Timber.i("Transaction was successfully recovered. Nothing more to do but sign.");
                                            } else {
                                                Timber.i("Transaction has passed but was erroneous (%s).", foundTransaction.error.name());
                                                // An erroneous found payment is reported with MIT's
                                                // error and status rather than the original
                                                // processor error, after cloneCart reports back.
                                                mCartManager.cloneCart(currentCart, new Listener<Cart>() {
                                                    @Override
                                                    public void onResult(@NonNull Cart cart) {
                                                        uiListener.onFailure(foundTransaction.error, transaction, foundTransaction.status);
                                                    }
                                                });
                                            }
                                        } else {
                                            // Transaction is missing, clean up...
                                            Timber.i("Transaction not found in last transactions. Assuming it did not pass, deleting.", transaction.getExtTxId());
                                            // A payment MIT does not know is treated as never
                                            // made: the cart goes through restoreCart instead of
                                            // cloneCart, and the stored record is then deleted.
                                            mCartManager.restoreCart(currentCart, new Listener<Cart>() {
                                                @Override
                                                public void onResult(@NonNull Cart result) {
                                                    // Fetched again inside the cart callback, so the
                                                    // record is looked up at the moment of deletion
                                                    // rather than reused from earlier.
                                                    Transaction deletingTransaction = realm().where(Transaction.class)
                                                            .equalTo("realmId", transaction.getRealmId())
                                                            .findFirst();
                                                    if (deletingTransaction != null) {
                                                        realm().beginTransaction();
                                                        // A failed removal is only logged, and the commit
                                                        // still runs, so the Realm transaction is not left
                                                        // open.
                                                        try {
                                                            deletingTransaction.removeFromRealm();
                                                        } catch (IllegalStateException e) {
                                                            Timber.e(e, "Error deleting transaction %s (%d) from Realm.", transaction.getExtTxId(), transaction.getRealmId());
                                                        }
                                                        realm().commitTransaction();
                                                    }

                                                    // The UI receives the original processor error, the
                                                    // in-memory transaction and no status, because MIT
                                                    // returned nothing for it.
                                                    uiListener.onFailure(transactionError, transaction, null);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Error error, @Nullable TransactionsProcessor.TransactionsResult transactionsResult) {
                                        // Failing to reach MIT a second time leaves the payment's
                                        // outcome unknown, so it must stay recoverable later.
                                        Timber.e(new Throwable("Could not retrieve last transactions from MIT (" + error.name() + ")"), error.message(mContext));
                                        // Something really bad happened, cleanup and abort everything!
                                        mCartManager.cloneCart(currentCart, new Listener<Cart>() {
                                            @Override
                                            public void onResult(@NonNull Cart cart) {
                                                // A failed lookup also ends up here.
                                                // handleTransactionResult clears the dirty flag set
                                                // above, so it is set again afterwards and
                                                // recoverTransactions revisits this record; it is
                                                // stored with result 2 and an event carrying the
                                                // original error.
                                                Transaction savedTransaction = handleTransactionResult(transaction, null, transactionError);
                                                if (savedTransaction != null) {
                                                    realm().beginTransaction();
                                                    savedTransaction.setDirty(true);
                                                    realm().commitTransaction();
                                                }
                                                // The UI gets only the original error, with no
                                                // transaction or status, since the outcome is still
                                                // unknown.
                                                uiListener.onFailure(transactionError, null, null);
                                            }
                                        });
                                    }
                                });

                    }
                }
            });
            // Returned right after process is called, so callbacks may still arrive after the
            // caller receives it.
            return processor;
        }

    }

    /**
     * Does nothing when offline, and nothing beyond a log line when no record is dirty; otherwise
     * it makes one unfiltered MIT query and settles every dirty record from its result.
     */
    public void recoverTransactions() {

        if (mConnectionManager.isOnline()) {
            // Queried before the credentials call so the same list is reused inside the callbacks;
            // the records stay thread-confined Realm objects, so the callbacks are expected on
            // this thread.
            final List<Transaction> dirtyTransactions = realm().where(Transaction.class)
                    .equalTo("dirty", true)
                    .findAll();

            if (dirtyTransactions.size() > 0) {
                Timber.i("Trying to recover %d dirty transactions...", dirtyTransactions.size());
                mShopManager.getMitCredentials(new ShopManager.MerchantCredentialsReceivedListener() {
                    @Override
                    public void onCredentialsReceived(@NonNull final MitCredentials credentials) {

                        // The merchant configuration must be set on the controller before the
                        // processor is created, since the query runs under those credentials.
                        mMitController.setMerchantConfig(credentials.getMerchantConfig());
                        mRequestLogger.setTransactionId(null);

                        final TransactionsProcessor processor = mMitController.getTransactions();

                        // To fake a response from MIT
                        if (fakeMitResponse()) {
                            processor.fakeSuccess(mTransactionUtils.createFakeTransactionsResponse());
                        }

                        // Get transactions, find the dirty ones and fill their data.
                        processor.process(new ProcessorListener<TransactionsProcessor.TransactionsResult>() {
                            @Override
                            public void onSuccess(@NonNull TransactionsProcessor.TransactionsResult transactionsResult) {
                                // Keys are lowercased extTxIds so matching ignores case: a dirty
                                // "AB12" matches a MIT reference "ab12", while results with a null
                                // reference are skipped.
                                final HashMap<String, Transaction> dirtyMap = new HashMap<>();
                                for (Transaction transaction : dirtyTransactions) {
                                    dirtyMap.put(transaction.getExtTxId().toLowerCase(), transaction);
                                }
                                for (com.draviria.mit.sdk.models.Transaction transaction : transactionsResult.getTransactions()) {
                                    if (transaction.reference != null && dirtyMap.containsKey(transaction.reference.toLowerCase())) {
                                        Timber.i("Recovering transaction %s...", transaction.reference);
                                        // Each match is settled with MIT's own error, and its key
                                        // is removed so a second MIT entry with the same reference
                                        // is ignored.
                                        handleTransactionResult(dirtyMap.get(transaction.reference.toLowerCase()), transaction, transaction.error);
                                        dirtyMap.remove(transaction.reference.toLowerCase());
                                    }
                                }
                                // Whatever is left had no entry in MIT's list, so it is assumed
                                // never processed; for example, dirty "AB12" and "CD34" against a
                                // result holding only "ab12" removes CD34.
                                if (!dirtyMap.isEmpty()) {
                                    // Some of the transactions are missing (not processed) from
                                    // this result. We need to cleanup...
                                    Timber.i("No response for %s transactions, assuming they didn't come through.", dirtyMap.size());
                                    // All removals share one Realm transaction, so they commit
                                    // together.
                                    realm().beginTransaction();
                                    for (Transaction transaction : dirtyMap.values()) {
                                        Timber.i("Removing transaction %s", transaction.getExtTxId());
                                        transaction.removeFromRealm();
                                    }
                                    realm().commitTransaction();
                                } // else -> All transactions are processed. No cleanup necessary.
                            }

                            @Override
                            public void onFailure(@NonNull Error error, @Nullable TransactionsProcessor.TransactionsResult transactionsResult) {
                                // The dirty records are left untouched, so the next call retries
                                // them.
                                Timber.w("Still unable to retrieve last transactions, aborting (%s).", error.name());
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Timber.e(new Throwable("Failed retrieving MIT credentials.", e), "Failed retrieving MIT credentials.");
                    }
                });
            } else {
                Timber.i("No dirty transaction found. Moving on.");
            }

        }
    }

    /**
     * Three paths: a non-cancelable record fails at once, a card payment is reversed through MIT,
     * and any other type is only marked cancelled locally and synced upstream.
     */
    public void cancelTransaction(final Transaction transaction, @NonNull final PaymentProcessorListener uiListener) {
        if (!mTransactionUtils.isCancelable(transaction)) {
            Timber.e(new Throwable("Transaction " + transaction.getExtTxId() + " is not cancelable."), "Transaction is not cancelable.");
            uiListener.onFailure(Error.INTERNAL, null, com.draviria.mit.sdk.models.Transaction.Status.ERROR);
        } else if (mTransactionUtils.isCreditCardTransaction(transaction)) {
            String folio = transaction.getPaymentFileNumber();
            String auth = transaction.getAuthCode();
            // MIT needs both the folio and the authorization code to reverse a card payment; if
            // either is null or empty, it fails before fetching credentials and logs the last
            // stored properties.
            if (folio == null || folio.isEmpty() || auth == null || auth.isEmpty()) {
                Timber.e(new Throwable(String.format("Cannot retrieve auth or folio for transaction %s (%s/%s)",
                        transaction.getExtTxId(), folio, auth)), "Properties = %s", mTransactionUtils.getLastProperties(transaction));
                uiListener.onFailure(Error.INTERNAL, null, com.draviria.mit.sdk.models.Transaction.Status.ERROR);
            } else {
                mShopManager.getMitCredentials(new ShopManager.MerchantCredentialsReceivedListener() {
                    @Override
                    public void onCredentialsReceived(@NonNull MitCredentials credentials) {

                        // Enable request logging
                        mRequestLogger.setTransactionId(transaction.getRealmId());

                        // The stored amount is in cents and converted back to currency units; an
                        // unparsable stored currency falls back to MXN.
                        double amount = mCurrencyManager.centToDollar(transaction.getAmount());
                        Currency currency = mCurrencyManager.parseCurrency(transaction.getCurrency(), Currency.MXN);
                        mMitController.setMerchantConfig(credentials.getMerchantConfig());
                        final CancelPaymentProcessor processor = mMitController.cancelPayment(amount, currency,
                                transaction.getPaymentFileNumber(), transaction.getAuthCode());

                        // To fake a response from MIT
                        if (fakeMitResponse()) {
                            processor.fakeSuccess(mTransactionUtils.createFakePaymentResponse(amount, transaction.getExtTxId()));
                        }

                        processor.process(new ProcessorListener<com.draviria.mit.sdk.models.Transaction>() {
                            @Override
                            public void onSuccess(@NonNull com.draviria.mit.sdk.models.Transaction transactionResult) {
                                // The cancelled flag is committed first, and
                                // handleTransactionResult then appends the reversal event and
                                // syncs upstream, so the upload includes both.
                                realm().beginTransaction();
                                transaction.setCancelled(true);
                                transaction.setModified(modifiedNow());
                                realm().commitTransaction();
                                handleTransactionResult(transaction, transactionResult);
                                uiListener.onSuccess(transaction);
                                Timber.i("Transaction was successfully canceled. Nothing more to do but sign.");
                            }

                            @Override
                            public void onFailure(@NonNull Error error, @Nullable com.draviria.mit.sdk.models.Transaction transactionResult) {
                                // The record is left unchanged, and the UI always gets an ERROR
                                // status whatever MIT returned.
                                uiListener.onFailure(error, null, com.draviria.mit.sdk.models.Transaction.Status.ERROR);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                        uiListener.onFailure(Error.INTERNAL, null, com.draviria.mit.sdk.models.Transaction.Status.ERROR);
                    }
                });
            }
        } else {
            // Easy mode for non CC transactions.
            realm().beginTransaction();
            transaction.setCancelled(true);
            transaction.setModified(modifiedNow());
            realm().commitTransaction();
            synchronizeUpstream();
            uiListener.onSuccess(transaction);
        }
    }

    /**
     * Only asks MIT which monthly plans apply and persists nothing. The fixed reference
     * "check-payments" is used instead of a generated transaction id. An empty cart fails with
     * INTERNAL. The processor is returned so the caller can abort it; it is null for an empty cart.
     */
    public MonthlyPaymentProcessor checkForMonthlyPayments(double totalAmount,
                                        @NonNull final MonthlyPaymentCheckListener uiListener) {
        if (mCartManager.isCartEmpty()) {
            uiListener.onFailure(Error.INTERNAL);
            return null;
        } else {
            Timber.i("Checking for monthly payment availability...");

            // The card is read by the processor, so the UI listener receives the same progress,
            // message and dongle callbacks as a real payment.
            final MonthlyPaymentProcessor processor = mMitController.checkMonthlyPayment(totalAmount,
                    mCurrencyManager.getCurrency(), "check-payments");
            processor.process(new ProcessorListener<List<MonthlyPaymentConfig>>() {
                @Override
                public void onProgress(@NonNull Progress progress) {
                    uiListener.onProgress(progress);
                    if ((progress == Progress.DONGLE_CARD_INITIALIZING) && (processor.getDongleInfo() != null)) {
                        uiListener.onDongleInfo(processor.getDongleInfo());
                    }
                    // Only logged here; nothing is stored, because no Transaction exists for a
                    // plan check.
                    if (progress == Progress.DONGLE_CARD_FINAL_CONFIRM) {
                        Timber.i("Setting transaction type to CHIP.");
                    }
                    if (progress == Progress.POSTING_TO_MIT) {
                        Timber.i("Posting data to MIT");
                    }
                }

                @Override
                public void onMessage(@NonNull Message message) {
                    uiListener.onMessage(message);
                }

                @Override
                public void onSuccess(@NonNull List<MonthlyPaymentConfig> merchantConfigs) {
                    Timber.i("Monthly availability check complete!");
                    uiListener.onSuccess(merchantConfigs);
                }

                @Override
                public void onFailure(@NonNull Error error, @Nullable List<MonthlyPaymentConfig> merchantConfigs) {
                    Timber.e("Monthly availability failed: %s", error.message(mContext));
                    // Only the error reaches the UI; any partial list of plans is dropped.
                    uiListener.onFailure(error);
                }
            });
            return processor;
        }
    }

    /**
     * The formula is a setting evaluated with exp4j, with the default used when the setting is
     * absent. For 1000 over 6 months: min(7, 12) = 7, 7/100 + 0.03 = 0.10, 1000 × 0.10 × 1.16 =
     * 116. At 12 months the cap gives 0.12 + 0.03, so 174.
     */
    public double getMonthlyPaymentCommission(double amount, int numMonths) {
        String expr = mSettingsManager.getSetting("msi.commission", "total_amount * ((min(num_months + 1, 12) / 100) + 0.03) * 1.16");
        Timber.d("Calculating MSI based on formula: %s", expr);
        // Only num_months and total_amount are declared, so a setting may use just those two
        // variables plus min and max.
        Expression commission = getExpressionBuilder(expr)
                .variables("num_months", "total_amount")
                .build();
        return commission
                .setVariable("num_months", numMonths)
                .setVariable("total_amount", amount)
                .evaluate();
    }

    /**
     * The threshold comes from the msi.min_amount formula for the same month count, and an amount
     * exactly equal to it is accepted.
     */
    public boolean canProcessAsMonthlyPayment(double amount, int numMonths) {
        return amount >= getMinimalMonthlyPaymentAmount(numMonths);
    }

    /**
     * The default "500" ignores the month count, but a setting such as "num_months * 100" would
     * give 600 for 6 months, since num_months is declared for the formula.
     */
    public double getMinimalMonthlyPaymentAmount(int numMonths) {
        String expr = mSettingsManager.getSetting("msi.min_amount", "500");
        Expression minAmount = getExpressionBuilder(expr)
                .variables("num_months")
                .build();
        return minAmount
                .setVariable("num_months", numMonths)
                .evaluate();
    }

    /**
     * Create new cash transaction from cart and checkout
     *
     * @param totalAmount      Total amount of checkout
     * @param cashAmount       Cash amount received
     * @param syncTransactions Whether to start sync or not
     * @param isCredit         Whether to register the transaction as a loan
     * @param listener         Callback with an instance of the already persisted {@link Transaction}
     */
    public void createCashTransaction(final double totalAmount, final double cashAmount,
                                      final boolean syncTransactions, final boolean isCredit,
                                      GenericListener<Transaction, Exception> listener) {
        // Same as the full overload with no customer attached.
        createCashTransaction(totalAmount, cashAmount, syncTransactions, isCredit, null, listener);
    }

    public void createCashTransaction(final double totalAmount, final double cashAmount,
                                      final boolean syncTransactions, final boolean isCredit,
                                      @Nullable final Customer customer, GenericListener<Transaction, Exception> callback) {
        // An empty cart fails with the localized no-cart message, and neither checkout nor the
        // callback's success path runs.
        if (mCartManager.isCartEmpty()) {
            callback.onFailure(new Exception(mContext.getString(R.string.transaction_no_cart)));
        } else {
            // Checkout comes first, so the transaction refers to the cart that checkout hands
            // back.
            mCartManager.checkout(totalAmount, new Listener<Cart>() {
                @Override
                public void onResult(@NonNull Cart cart) {
                    // Only ids cross into the worker-thread Realm transaction, because Realm
                    // objects cannot be used on a different thread; 0 stands for no customer.
                    final long cartId = cart.getRealmId();
                    final long customerId = customer == null ? 0 : customer.getRealmId();

                    mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {
                        @WorkerThread
                        @Override
                        public Long run(@NonNull Realm realm) {
                            // The cart is fetched again on the worker thread using the id captured
                            // above, for the same thread-confinement reason.
                            Cart cart = realm.where(Cart.class).equalTo("realmId", cartId).findFirst();
                            Transaction transaction = realm().createObject(Transaction.class);
                            transaction.setRealmId(generateId());
                            transaction.setCart(cart);
                            transaction.setAmount(mCurrencyManager.dollarToCents(totalAmount));
                            // A credit sale stores the unpaid part as outstanding: a total of 300
                            // with 100 paid records dollarToCents(200); a cash sale owes nothing.
                            if (isCredit) {
                                transaction.setType(TransactionReadable.TYPE_CREDIT);
                                transaction.setAmountOutstanding(mCurrencyManager.dollarToCents(totalAmount - cashAmount));
                            } else {
                                transaction.setType(TransactionReadable.TYPE_CASH);
                                transaction.setAmountOutstanding(0);
                            }
                            transaction.setAmountReversed(0);
                            transaction.setAdded(new Date());
                            // Cash received is only written for a positive amount, so a zero or
                            // negative entry leaves the field at its default.
                            if (cashAmount > 0) {
                                transaction.setCashReceived(mCurrencyManager.dollarToCents(cashAmount));
                            }
                            transaction.setExtTxId(mTransactionUtils.generateTransactionId());
                            transaction.setModified(modifiedNow());
                            transaction.setTimezone(TimeZone.getDefault().getID());
                            transaction.setCurrency(mCurrencyManager.getCurrency().name());
                            addGeoLocation(transaction);
                            // Marks the checked-out cart inactive inside the same Realm
                            // transaction as the new record.
                            cart.setIsActive(false);
                            if (customerId != 0) {
                                transaction.setCustomer(realm.where(Customer.class).equalTo("realmId", customerId).findFirst());
                            }
                            return transaction.getRealmId();
                        }

                        @MainThread
                        @Override
                        public void onCompleted(@NonNull Realm realm, @Nullable Long transactionId) {
                            // A null id leaves the callback uncalled, so callers receive neither
                            // success nor failure in that case.
                            if (transactionId != null) {
                                // The record is fetched again from the main-thread Realm, so the
                                // callback gets an object usable on that thread.
                                final Transaction transaction = realm.where(Transaction.class).equalTo("realmId", transactionId.longValue()).findFirst();
                                mTracker.sendTransaction(transaction, Tracker.TrackerName.ECOMMERCE_TRACKER, Tracker.TrackerName.MERCHANT_TRACKER);
                                if (syncTransactions) {
                                    synchronizeUpstream();
                                }
                                callback.onSuccess(transaction);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Called only from beforePostingData: the cart is checked out, the in-memory card transaction
     * is filled in, and a managed copy is written on a worker thread, with the callback receiving
     * the copy read back on the main thread.
     */
    private void createTransaction(final Transaction transaction, final double totalAmount, final Currency currency,
                                   @Nullable final GenericListener<Transaction, Exception> callback) {
        if (mCartManager.isCartEmpty()) {
            // The log distinguishes a null cart from an empty one, which matters here because the
            // cart emptied between starting the payment and posting.
            Timber.w("Cart is %s, starting credit card transaction (%d/%s)", mCartManager.getCurrentCart() == null ? "null" : "empty", mCartManager.getNumItems(), mCartManager.getCartTotal());
            if (callback != null) {
                callback.onFailure(new Exception(mContext.getString(R.string.transaction_no_cart)));
            }
        } else {
            mCartManager.checkout(totalAmount, new Listener<Cart>() {
                @Override
                public void onResult(@NonNull Cart cart) {
                    Timber.i("Creating new transaction for %s %s (%s) and type %d...", totalAmount, currency.name(), transaction.getExtTxId(), transaction.getType());
                    // From here on the in-memory object has a non-zero realmId, which the failure
                    // and result handlers use to decide whether a stored record should exist.
                    transaction.setRealmId(generateId());
                    transaction.setCart(cart);
                    transaction.setAmount(mCurrencyManager.dollarToCents(totalAmount));
                    transaction.setAmountOutstanding(0);
                    transaction.setAmountReversed(0);
                    transaction.setAdded(new Date());
                    transaction.setCurrency(currency.name());
                    transaction.setModified(modifiedNow());
                    transaction.setTimezone(TimeZone.getDefault().getID());
                    // Location is added to the unmanaged object before copying, so it is saved
                    // together with the rest of the record.
                    addGeoLocation(transaction);

                    // Enable request logging
                    mRequestLogger.setTransactionId(transaction.getRealmId());

                    // Persist the transaction
                    mRealmManager.transaction(new RealmManager.RealmTransactionWithResult<Long>() {
                        @WorkerThread
                        @Override
                        public Long run(@NonNull Realm realm) {
                            // copyToRealm stores a managed copy, so later changes to the in-memory
                            // object are not saved unless they are written to the stored record.
                            realm.copyToRealm(transaction);
                            return transaction.getRealmId();
                        }

                        @MainThread
                        @Override
                        public void onCompleted(@NonNull Realm realm, @Nullable Long transactionId) {
                            // A null id means the write produced no record, and then the callback
                            // is never invoked, leaving the processor without an answer from
                            // beforePostingData.
                            if (transactionId != null) {
                                final Transaction transaction = realm.where(Transaction.class).equalTo("realmId", transactionId.longValue()).findFirst();
                                if (callback != null) {
                                    callback.onSuccess(transaction);
                                }

                            }
                        }
                    });
                }
            });
        }
    }

    @Nullable
    private Transaction handleTransactionResult(Transaction transaction, com.draviria.mit.sdk.models.Transaction transactionResult) {
        // Same as the three-argument form with no error recorded on the event.
        return handleTransactionResult(transaction, transactionResult, null);
    }

    /**
     * Records one MIT outcome on the stored copy of a transaction and returns that copy, or null
     * when the transaction was never persisted or cannot be found; all changes go in one Realm
     * transaction, followed by an upstream sync.
     */
    @Nullable
    private Transaction handleTransactionResult(Transaction transaction,
                                                @Nullable com.draviria.mit.sdk.models.Transaction transactionResult,
                                                @Nullable Error error) {
        final Transaction returnedTransaction;
        long realmId = transaction.getRealmId();

        // A zero realmId means createTransaction never ran for this object, so there is no stored
        // record to update.
        if (realmId == 0) {
            Timber.w("Transaction not persisted, not handling.");
            returnedTransaction = null;
        } else {
            Transaction savedTransaction = realm().where(Transaction.class).equalTo("realmId", realmId).findFirst();
            if (savedTransaction == null) {
                Timber.e(new Throwable("Cannot find transaction with RealmID " + realmId + "."), "Error retrieving transaction.");
                returnedTransaction = null;
            } else {
                realm().beginTransaction();

                // The events list is created on first use so the add below always has a list to
                // append to.
                if (savedTransaction.getEvents() == null) {
                    savedTransaction.setEvents(new RealmList<TransactionEvent>());
                }

                // Each call appends a new event rather than replacing one, so a record collects
                // one event per outcome, such as the sale and later its cancellation.
                TransactionEvent event = realm().createObject(TransactionEvent.class);
                long transactionEventRealmId = generateId();
                event.setRealmId(transactionEventRealmId);
                // Properties are only built when MIT returned a result; a null result leaves the
                // event with no properties.
                if (transactionResult != null) {
                    event.setProperties(mTransactionUtils.createProperties(transactionEventRealmId, transactionResult));
                }
                event.setModified(modifiedNow());
                // The error's enum name is stored lowercased, for example Error.INTERNAL becomes
                // "internal".
                if (error != null) {
                    event.setErrorStatus(error.name().toLowerCase());
                }

                // Clearing inProgress and dirty here is why recovery callers must set dirty again
                // when the outcome is still unknown.
                savedTransaction.setInProgress(false);
                savedTransaction.setDirty(false);
                savedTransaction.getEvents().add(event);
                savedTransaction.setModified(modifiedNow());

                if (transactionResult != null) {
                    // Folio and auth code are overwritten only with non-empty values, so a later
                    // result without them keeps the ones from the original sale.
                    if (transactionResult.paymentFileNumber != null && !transactionResult.paymentFileNumber.isEmpty()) {
                        Timber.i("Updated transaction's folio to %s.", transactionResult.paymentFileNumber);
                        savedTransaction.setPaymentFileNumber(transactionResult.paymentFileNumber);
                    }

                    if (transactionResult.auth != null && !transactionResult.auth.isEmpty()) {
                        Timber.i("Updated transaction's auth code to %s.", transactionResult.auth);
                        savedTransaction.setAuthCode(transactionResult.auth);
                    }

                    int result;
                    // Only APPROVED and DENIED get their own result codes; every other status
                    // counts as an error.
                    switch (transactionResult.status) {
                        case APPROVED:
                            result = TransactionReadable.OPERATION_APPROVED;
                            break;
                        case DENIED:
                            result = TransactionReadable.OPERATION_DECLINED;
                            break;
                        default:
                            result = TransactionReadable.OPERATION_ERROR;
                            break;
                    }
                    savedTransaction.setResult(result);
                } else {
                    // No MIT result at all is also stored as an error.
                    savedTransaction.setResult(TransactionReadable.OPERATION_ERROR);
                }

                realm().commitTransaction();
                // Sync starts only after the commit, so the upload sees the new event and result.
                synchronizeUpstream();
                returnedTransaction = savedTransaction;
            }
        }

        return returnedTransaction;
    }

    /**
     * Requires a folio; the signature is sent to MIT first and then uploaded to the backend
     * whatever MIT answered, so the listener reports only the backend upload.
     */
    public void submitSignature(final Transaction transaction, final Bitmap signature,
                                @NonNull final SignatureUploadListener callback) {
        String folio = transaction.getPaymentFileNumber();
        // Without a folio neither MIT nor the backend is contacted, and the listener gets the
        // generic internal error message.
        if (folio == null || folio.isEmpty()) {
            Timber.e(new Throwable("Could not retrieve folio from transaction " + transaction.getExtTxId()), "Could not retrieve folio.");
            callback.onFailure(mContext.getString(R.string.internal_error_message));

        } else {
            mShopManager.getMitCredentials(new ShopManager.MerchantCredentialsReceivedListener() {
                @Override
                public void onCredentialsReceived(@NonNull MitCredentials credentials) {
                    mMitController.setMerchantConfig(credentials.getMerchantConfig());

                    SignatureProcessor processor = mMitController.signPayment(signature, transaction.getPaymentFileNumber());

                    // To fake a response from MIT
                    if (fakeMitResponse()) {
                        processor.fakeSuccess(mTransactionUtils.createFakeResponse());
                    }

                    processor.process(new ProcessorListener<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean success) {
                            Timber.i("Signature successfully posted to MIT.");
                            toBackend();
                        }

                        @Override
                        public void onFailure(@NonNull Error error, @Nullable Boolean success) {
                            Timber.e(new Throwable("Failed posting signature to MIT (" + error.name() + ")"), error.message(mContext));
                            // A MIT failure is only logged; the backend copy is still uploaded, so
                            // the listener can report success even though MIT rejected the
                            // signature.
                            toBackend();
                        }

                        private void toBackend() {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Encoded as lossless PNG and sent under an image/png type; the
                            // quality argument has no effect for PNG.
                            signature.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] byteArray = stream.toByteArray();
                            TypedOutput sig = new TypedByteArray("image/png", byteArray);
                            // Uses the backend id from getId, not the local realmId, so the record
                            // must already be synced to the backend.
                            mBackend.api().uploadTransactionSignature(mShopManager.getCurrentShopId(), transaction.getId(), sig, new Callback<TransactionReadable>() {
                                @Override
                                public void success(TransactionReadable transaction, Response response) {
                                    Timber.i("Signature successfully posted to backend.");
                                    callback.onSuccess();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Timber.e(new Throwable("Failed posting signature to backend.", error), "Failed posting signature to backend.");
                                    callback.onFailure(error.getMessage());
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailure(Exception e) {
                    Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                    callback.onFailure(mContext.getString(R.string.internal_error_message));
                }
            });
        }

    }

    /**
     * An emailed receipt for a payment with a folio goes through MIT; any other receipt, including
     * SMS, goes through the backend. Both routes report through the same callback, which posts a
     * success or warning dialog event on the bus.
     */
    public void sendReceipt(final Transaction transaction, final String dest, final boolean sendCopy, boolean sendEmail) {
        // We prepare a callback with common behaviour between MIT and Kiwi
        final GenericListener<Transaction, Exception> callback = new GenericListener<Transaction, Exception>() {
            @Override
            public void onSuccess(@NonNull Transaction result) {
                mBus.post(new BaseActivity.ShowDialogEvent(R.string.receipt_success_message, R.string.receipt_dialog_title));
            }

            @Override
            public void onFailure(@Nullable Exception e) {
                Timber.e(new Throwable("Error sending receipt to customer.", e), "Error sending receipt to customer.");
                mBus.post(new BaseActivity.ShowDialogEvent(R.string.receipt_failure_message, R.string.receipt_dialog_title, R.string.ic_warning));
            }
        };

        // A folio is proof MIT processed the payment, so only such payments can have MIT email the
        // receipt.
        if (sendEmail && transaction.getPaymentFileNumber() != null && !transaction.getPaymentFileNumber().isEmpty()) {
            // There's an email to send and a transaction that happened on MIT servers...
            mShopManager.getMitCredentials(new ShopManager.MerchantCredentialsReceivedListener() {
                @Override
                public void onCredentialsReceived(@NonNull MitCredentials credentials) {
                    mMitController.setMerchantConfig(credentials.getMerchantConfig());
                    EmailReceiptProcessor processor = mMitController.sendEmailReceipt(transaction.getPaymentFileNumber(), dest);

                    if (sendCopy) {
                        // With sendCopy the MIT route sends the copy to the logged-in account's
                        // email.
                        processor.sendCopyTo(mAuthManager.getEmail());
                    }

                    // To fake a response from MIT
                    if (fakeMitResponse()) {
                        processor.fakeSuccess(mTransactionUtils.createFakeResponse());
                    }

                    processor.process(new ProcessorListener<Boolean>() {

                        @Override
                        public void onSuccess(@NonNull Boolean success) {
                            callback.onSuccess(transaction);
                        }

                        @Override
                        public void onFailure(@NonNull Error error, @Nullable Boolean success) {
                            callback.onFailure(new Exception(error.message(mContext)));
                        }
                    });
                }

                @Override
                public void onFailure(Exception e) {
                    Timber.e(new Throwable("Error retrieving MIT credentials.", e), "Error retrieving MIT credentials.");
                    callback.onFailure(e);
                }
            });
        } else {
            // Send receipt via SMS or email
            ReceiptRequest request = sendEmail ? new ReceiptRequest(null, dest) : new ReceiptRequest(dest, null);
            mBackend.api().sendReceipt(mShopManager.getCurrentShopId(), transaction.getId(), request, new Callback<com.draviria.merchant.app.backend.models.Customer>() {
                @Override
                public void success(com.draviria.merchant.app.backend.models.Customer customer, Response response) {
                    // The backend returns the receipt's customer, which is synced locally and
                    // linked to the transaction in one Realm transaction.
                    realm().beginTransaction();
                    Customer localCustomer = mCustomerManager.sync(customer);
                    transaction.setCustomer(localCustomer);
                    realm().commitTransaction();
                    // Success is reported before the merchant copy is requested, so a failed
                    // merchant copy never reaches the UI; it is only logged.
                    callback.onSuccess(transaction);

                    if (sendCopy) {
                        // Send copy to merchant as well...
                        mBackend.api().sendMerchantReceipt(mShopManager.getCurrentShopId(), transaction.getId(), new ReceiptMerchantRequest("email"), new Callback<ReceiptMerchantResult>() {
                            @Override
                            public void success(ReceiptMerchantResult result, Response response) {
                                if (!result.receiptSent) {
                                    Timber.e(new Throwable("MerchantReadable receipt not send for whatever reason."), "Receipt not sent.");
                                    // TODO: Consider aborting operation?
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Timber.e(new Throwable("Error sending receipt to merchant.", error), "Error sending receipt to merchant.");
                                // TODO: Consider aborting operation?

                            }
                        });
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    callback.onFailure(error);
                }
            });
        }
    }

    public List<Transaction> getTransactions() {
        // All records, newest first by added date, since the boolean asks for a descending sort.
        return realm().where(Transaction.class).findAllSorted("added", false);
    }

    /**
     * Case-insensitive substring search, where a match in any one of the customer name, email,
     * mobile phone, cardholder name, masked card number or cart item description is enough;
     * results are newest first.
     */
    public List<Transaction> getTransactions(@NonNull String query) {
        return realm().where(Transaction.class)
                .contains("customer.name", query, false).or()
                .contains("customer.contacts.email", query, false).or()
                .contains("customer.contacts.mobilePhone", query, false).or()
                .contains("cards.nameOnCard", query, false).or()
                .contains("cards.maskedPan", query, false).or()
                .contains("cart.items.description", query, false)
                .findAllSorted("added", false);
    }

    /**
     * Matches through the linked customer's realmId, so records with no customer never appear.
     */
    public List<Transaction> getTransactions(Customer customer) {
        return realm().where(Transaction.class)
                .equalTo("customer.realmId", customer.getRealmId())
                .findAllSorted("added", false);
    }

    /**
     * Records with type 4 and a positive outstanding amount, newest first; a fully repaid record
     * drops out once its outstanding amount reaches 0.
     */
    public List<Transaction> getCreditTransactions() {
        return realm().where(Transaction.class)
                .equalTo("type", 4)
                .greaterThan("amountOutstanding", 0)
                .findAllSorted("added", false);
    }

    /**
     * Reimbursement is done by the backend, identified by the backend id, and the updated record
     * it returns is then written locally.
     */
    public void reimburseCredit(final Transaction transaction, final double amount, final GenericListener<Transaction, Exception> callback) {
        // A backend id of 0 means the record was never uploaded, so the request is refused before
        // any network call.
        if (transaction.getId() == 0) {
            callback.onFailure(new Exception("Transaction must be synchronized with backend before doing reimbursements."));
        } else {
            // The amount goes to the backend in cents via dollarToCents.
            mBackend.api().reimburseCredit(mShopManager.getCurrentShopId(), transaction.getId(), new ReimburseCreditRequest(mCurrencyManager.dollarToCents(amount)), new Callback<TransactionReadable>() {
                @Override
                public void success(final TransactionReadable result, Response response) {
                    // The realmId is captured now so the updated record can be fetched again on
                    // the main thread after the worker-thread write.
                    final long transactionId = transaction.getRealmId();
                    mRealmManager.transaction(new RealmManager.RealmTransaction() {
                        @WorkerThread
                        @Override
                        public void run(Realm realm) {
                            // Writes the backend's updated record into the local Realm on the
                            // worker thread, so the main-thread lookup below sees the new
                            // outstanding amount.
                            mTransactionTransfer.transferToLocal(result, null);
                        }

                        @MainThread
                        @Override
                        public void onCompleted(Realm realm) {
                            callback.onSuccess(realm.where(Transaction.class).equalTo("realmId", transactionId).findFirst());
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    callback.onFailure(error);
                }
            });
        }
    }

    /**
     * Sums card payments added after the cutoff in cents as a long and converts once at the end;
     * day = 7 sums every record newer than this moment minus seven days, and only
     * isCreditCardTransaction filters them, not their result or cancellation.
     */
    public double getLastDaysCardTransactionsAmount(int day) {
        long lastDaysCardTransactionsAmount = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, -day); //specifies how many days would you like to go back.
        Date previousDate = cal.getTime();
        // greaterThan excludes a record added at exactly the cutoff time.
        List<Transaction> result = realm().where(Transaction.class).greaterThan("added", previousDate).findAll();
        for (Transaction transaction : result) {
            if (mTransactionUtils.isCreditCardTransaction(transaction)) {
                lastDaysCardTransactionsAmount += transaction.getAmount();
            }
        }
        return mCurrencyManager.centToDollar(lastDaysCardTransactionsAmount);
    }

    @Nullable
    public Transaction getTransaction(long realmId) {
        return realm().where(Transaction.class).equalTo("realmId", realmId).findFirst();
    }

    @Nullable
    public Transaction getTransaction(String extTxId) {
        return realm().where(Transaction.class).equalTo("extTxId", extTxId).findFirst();
    }

    /**
     * Returns false and never calls the callback when logged out or offline; otherwise it returns
     * true at once, and the callback runs when the download finishes.
     */
    public boolean synchronizeDownstream(final BaseTransfer.OnTransferCompleteListener callback) {
        boolean willSynchronize = true;
        if (!mAuthManager.isLogged() || !mConnectionManager.isOnline()) {
            willSynchronize = false;

            if (!mAuthManager.isLogged()) {
                Timber.w("Cannot retrieve transactions if not logged.");
            }
            if (!mConnectionManager.isOnline()) {
                Timber.w("Cannot retrieve transactions if offline.");
            }
        } else {
            mTransactionTransfer.transferDownstream(new BaseTransfer.OnTransferCompleteListener() {
                @Override
                public void onResult(@NonNull TransferResult transferResult) {
                    // The update event is posted before the caller's callback, so bus subscribers
                    // refresh first.
                    mBus.post(new TransactionsUpdatedEvent());
                    callback.onResult(transferResult);
                }
            });
        }

        return willSynchronize;
    }

    /**
     * Logged out or offline, nothing is uploaded and nothing is queued; the next call tries again.
     */
    public void synchronizeUpstream() {
        if (!mAuthManager.isLogged() || !mConnectionManager.isOnline()) {
            Timber.w("Not uploading transactions (%s/%s).", mAuthManager.isLogged(), mConnectionManager.isOnline());
        } else {
            mCartTransfer.transferUpstream(new BaseTransfer.OnTransferCompleteListener() {
                @Override
                public void onResult(@NonNull TransferResult result) {
                    // Transactions are uploaded only after the cart transfer reports back,
                    // whatever its result, so carts are sent before the transactions that
                    // reference them.
                    mTransactionTransfer.transferUpstream();
                    Timber.i("Uploaded all transactions.");
                }
            });
        }
    }

    /**
     * A latitude of exactly 0 counts as unset, so an existing location is never overwritten and an
     * unknown last location leaves the record without one.
     */
    private void addGeoLocation(Transaction transaction) {
        Location location = mGeoLocManager.getLastLocation();

        if (location != null && transaction.getLatitude() == 0d) {
            Timber.i("Location at %s/%s (%s)", location.getLatitude(), location.getLongitude(), location.getAccuracy());
            transaction.setLatitude(location.getLatitude());
            transaction.setLongitude(location.getLongitude());
            transaction.setAccuracy(location.getAccuracy());
        } else if (location == null) {
            Timber.w("Last location is unknown.");
        } else {
            Timber.i("Location already set (%s/%s), ignoring.", location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onDatabaseChanged() {
        mBus.post(new TransactionsUpdatedEvent());
    }

    /**
     * Registers two-argument min and max, which exp4j does not provide itself and which the
     * default commission formula relies on.
     */
    private static ExpressionBuilder getExpressionBuilder(String expr) {
        Function max = new Function("max", 2) {
            @Override
            public double apply(double... args) {
                return Math.max(args[0], args[1]);
            }
        };
        Function min = new Function("min", 2) {
            @Override
            public double apply(double... args) {
                return Math.min(args[0], args[1]);
            }
        };

        return new ExpressionBuilder(expr)
                .function(min)
                .function(max);
    }

    /**
     * If true this method will force a fake response from the
     * MIT Payment Processor.
     *
     * @return whether to fake a response or not
     */
    private boolean fakeMitResponse() {
        return false;
    }

    /**
     * Used by card payments and cancellations; onFailure gets a null transaction when nothing was
     * stored or the outcome is unknown, and a null status when MIT returned no result.
     */
    public interface PaymentProcessorListener {
        void onMessage(@NonNull Message message);

        void onProgress(@NonNull Progress progress);

        void onDongleInfo(@NonNull DongleInfo dongleInfo);

        void onSuccess(@NonNull Transaction transaction);

        void onFailure(@NonNull Error error, @Nullable Transaction transaction, @Nullable com.draviria.mit.sdk.models.Transaction.Status result);
    }

    /**
     * Mirrors the payment listener because the plan check reads the card, but success carries the
     * plans MIT offers and failure carries only the error.
     */
    public interface MonthlyPaymentCheckListener {
        void onMessage(@NonNull Message message);

        void onProgress(@NonNull Progress progress);

        void onDongleInfo(@NonNull DongleInfo dongleInfo);

        void onSuccess(@NonNull List<MonthlyPaymentConfig> merchantConfigs);

        void onFailure(@NonNull Error error);
    }

    /**
     * The failure string is already a readable message: the localized internal error or the
     * backend error's message.
     */
    public interface SignatureUploadListener {
        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Carries no data, and subscribers reload the transaction list themselves when it arrives.
     */
    public static class TransactionsUpdatedEvent {
    }
}
