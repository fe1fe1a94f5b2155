/*
 * Fetches transactions with a GET_TRANSACTIONS request and filters them on the client by
 * reference, payment file number and operation type. The filter methods set fields before process.
 * The request, built from config and mInfo, carries none of the filters. Filtering happens in
 * TransactionsResult as it copies the response list. Both success and failure wrap the response in
 * a TransactionsResult.
 */
package com.draviria.mit.sdk;

import android.support.annotation.NonNull;

import com.draviria.mit.sdk.models.Transaction;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.request.TransactionsRequestTO;
import com.draviria.mit.sdk.network.to.response.TransactionResponseTO;
import com.draviria.mit.sdk.network.to.response.TransactionsResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings("unused")
public class TransactionsProcessor extends Processor<TransactionsProcessor.TransactionsResult, TransactionsResponseTO> {

    /**
     * A null filter means no filtering. The reference and payment file number filters cannot both
     * be set.
     */
    private String mFilterReferenceNumber = null;
    private String mFilterPaymentFileNumber = null;
    private Transaction.OperationType mFilterOperationType = null;

    public TransactionsProcessor(MitController.Internal mitController) {
        super(mitController);
    }

    public TransactionsProcessor filterByPaymentFileNumber(String paymentFileNumber) {
        // Throws if a reference filter is already set. filterByReferenceNumber enforces the
        // reverse.
        if(mFilterReferenceNumber != null) {
            throw new IllegalStateException("Cannot filter by payment file number and reference number simultaneously.");
        }

        mFilterPaymentFileNumber = paymentFileNumber;
        return this;
    }

    public TransactionsProcessor filterByReferenceNumber(String referenceNumber) {
        if(mFilterPaymentFileNumber != null) {
            throw new IllegalStateException("Cannot filter by payment file number and reference number simultaneously.");
        }

        mFilterReferenceNumber = referenceNumber;
        return this;
    }

    public TransactionsProcessor filterByOperationType(Transaction.OperationType type) {
        mFilterOperationType = type;
        return this;
    }

    @Override
    public Processor process(ProcessorListener<TransactionsResult> callback) {
        super.process(callback);

        Timber.i("Getting last transactions...");
        startProcessing();

        return this;
    }

    @Override
    protected BaseTO getRequestTO() {
        return new TransactionsRequestTO(getConfig(), mInfo);
    }

    @Override
    protected Action getRequestAction() {
        return Action.GET_TRANSACTIONS;
    }

    @Override
    protected void onFailure(Error error, TransactionsResponseTO response) {
        // The TransactionsResult constructor reads response.cdError, so this path needs a non-null
        // response.
        failure(error, new TransactionsResult(response));
    }

    @Override
    protected Class<? extends TransactionsResponseTO> getResponseClass() {
        return  TransactionsResponseTO.class;
    }

    @Override
    protected void onSuccess(TransactionsResponseTO response) {
        // ERR_MPGS_016 is logged as no transactions and still reported as a success with an empty
        // result.
        if(response.cdError != null && response.cdError.equalsIgnoreCase("ERR_MPGS_016")) {
            Timber.i("No transactions received.");
        } else if(response.wrap != null && response.wrap.wrap != null && response.wrap.wrap.transactions != null) {
            Timber.i("Successfully received %d transactions.", response.wrap.wrap.transactions.size());
        }

        success(new TransactionsResult(response));
    }

    /**
     * A non-static inner class, so the constructor can read this processor's filter fields.
     */
    public class TransactionsResult {
        public final List<Transaction> transactions = new ArrayList<>();
        public final int count;

        public TransactionsResult(TransactionsResponseTO response) {
            if(response.cdError != null && response.cdError.equalsIgnoreCase("ERR_MPGS_016")) {
                count = 0;
            } else {
                // count comes from the response and is not reduced by filtering. For example,
                // count 5 with a reference filter matching one entry gives count 5 and one
                // transaction.
                count = response.count;

                if(response.wrap != null && response.wrap.wrap != null && response.wrap.wrap.transactions != null) {
                    for (TransactionResponseTO transactionTO : response.wrap.wrap.transactions) {
                        // Matching ignores case. When the filter is set, an entry with a null
                        // reference is skipped, because equalsIgnoreCase(null) returns false.
                        if(mFilterReferenceNumber != null && !mFilterReferenceNumber.equalsIgnoreCase(transactionTO.reference)) {
                            continue;
                        }

                        if(mFilterPaymentFileNumber != null && !mFilterPaymentFileNumber.equalsIgnoreCase(transactionTO.paymentFileNumber)) {
                            continue;
                        }

                        // The filter compares the enum's code string with the entry's
                        // operationType.
                        if(mFilterOperationType != null && !mFilterOperationType.code.equalsIgnoreCase(transactionTO.operationType)) {
                            continue;
                        }

                        // Each kept entry gets its own error from parseError.
                        transactions.add(new Transaction(transactionTO, parseError(transactionTO)));
                    }
                }
            }
        }

        public boolean isEmpty() {
            return transactions.isEmpty();
        }

        public Transaction getTransaction() {
            // Returns the first entry after filtering, or null if none passed.
            return transactions.isEmpty() ? null : transactions.get(0);
        }

        public @NonNull List<Transaction> getTransactions() {
            // The field is final and initialised at construction, so the list returned here is
            // that same list.
            return transactions == null ? new ArrayList<Transaction>() : transactions;
        }
    }
}
