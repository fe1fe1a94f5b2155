/*
 * Runs a card payment from the card reader to the server. process waits up to DONGLE_PLUG_TIMEOUT
 * for a reader, reads its KSN and starts a goods transaction on it. When chip TLV or stripe data
 * arrives, it swaps mParams for a chip or swipe subclass and calls startProcessing. The base
 * Processor then builds the call from getRequestAction, getRequestTO and getResponseClass, and
 * routes the reply to onSuccess or onFailure. The overridden success and failure methods call
 * onProcessingFinished on the dongle controller before passing on to the base. cvv and msi return
 * this so they can be chained before process.
 */
package com.draviria.mit.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;
import com.draviria.mit.sdk.dongle.DongleBusyException;
import com.draviria.mit.sdk.dongle.DongleController;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.dongle.MagneticStripeData;
import com.draviria.mit.sdk.models.Transaction;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.request.PaymentRequestTO;
import com.draviria.mit.sdk.network.to.response.TransactionResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;
import com.draviria.mit.sdk.processor.Progress;
import com.draviria.mit.sdk.utils.TLVParser;

import java.util.Hashtable;

import timber.log.Timber;

@SuppressWarnings("unused")
public class PaymentProcessor extends Processor<Transaction, TransactionResponseTO> {

    /**
     * Passed to whenDongleIsReady as the wait for a reader; the timeout log calls 60000 one
     * minute, so it is read as milliseconds.
     */
    public static final int DONGLE_PLUG_TIMEOUT = 60000;

    private final DongleController mDongleController;

    /**
     * Not final because it is replaced by ChipPaymentParams or SwipePaymentParams once card data
     * arrives. The replacement carries over amount, currency, reference, cvv and pinKsn.
     */
    private PaymentParams mParams;

    /**
     * Set from the start of process until the reader reports card data or a transaction failure.
     * abort only aborts the reader while this is true.
     */
    private boolean mDongleProcessing = false;

    PaymentProcessor(MitController.Internal mitController, double amount, Currency currency, String reference) {
        super(mitController);

        mParams = new PaymentParams(amount, currency, reference);
        mDongleController = mitController.getDongleController();
    }

    /**
     * Apply CVV to dongle transaction.
     * @param cvv Operator's CVV.
     * @return Processor.
     */
    public PaymentProcessor cvv(String cvv) {
        // Set on the current params. The chip and swipe constructors copy cvv, so a value set
        // before card data arrives carries over to the request.
        mParams.cvv = cvv;

        return this;
    }

    /**
     * Apply monthly installments settings.
     * @param config Monthly installments settings.
     * @return Processor.
     */
    public PaymentProcessor msi(MonthlyPaymentConfig config) {
        // Only config.merchant is used. It is written into the config that getRequestTO later
        // passes to PaymentRequestTO.
        getConfig().setMerchant(config.merchant);

        return this;
    }

    /**
     * Process transaction from dongle to API.
     * @param callback Callback.
     * @return Processor.
     */
    @Override
    public Processor process(final ProcessorListener<Transaction> callback) {
        // The base receives the listener here, before any progress or failure below is reported.
        super.process(callback);

        Timber.i("Processing %s %s..", mParams.amount, mParams.currency.name());

        progress(Progress.DONGLE_CONNECTING);

        // Raised before whenDongleIsReady, so an abort during the wait for a reader also aborts
        // the dongle.
        mDongleProcessing = true;
        mDongleController.whenDongleIsReady(new DongleController.OnDongleReadyListener() {
            @Override
            public void onDongleReady(DongleInfo dongle) {
                mInfo.dongle = dongle;

                progress(Progress.DONGLE_CARD_INITIALIZING);
                mDongleController.getKsn(new DongleController.OnKsnListener() {
                    @Override
                    public void onSuccess(@Nullable Hashtable<String, String> ksnData) {
                        // A missing table or missing pinKsn entry only logs a warning. The
                        // transaction still starts, with pinKsn left unset.
                        if(ksnData == null || ksnData.get("pinKsn") == null) {
                            Timber.w("Received no or empty KSN.");
                        } else {
                            mParams.pinKsn = ksnData.get("pinKsn");
                        }

                        try {
                            mDongleController.startTransaction(mParams.amount, mParams.currency, EmvSwipeController.TransactionType.GOODS, new DongleController.OnTransactionResultListener() {
                                @Override
                                public void onTlvReceived(String tlv) {
                                    // Cleared first, so an abort during the network request no
                                    // longer touches the reader.
                                    mDongleProcessing = false;

                                    // The replacement makes getRequestAction return
                                    // PAYMENT_WALKER_CHIP and getMaskedPan read tag c4 from this
                                    // TLV.
                                    mParams = new ChipPaymentParams(mParams, tlv);
                                    // The operation length is divided by 1000d to log seconds; for
                                    // example, 4500 logs as 4.5.
                                    Timber.i("Got TLV after %s seconds.", mDongleController.getLastOperationLength() / 1000d);
                                    startProcessing();
                                }

                                @Override
                                public void onTrackDataReceived(MagneticStripeData stripeData) {
                                    mDongleProcessing = false;

                                    // The replacement makes getRequestAction return
                                    // PAYMENT_WALKER_SWIPE, and the masked PAN comes from the
                                    // stripe data.
                                    mParams = new SwipePaymentParams(mParams, stripeData);
                                    Timber.i("Got swipe data after %s seconds.", mDongleController.getLastOperationLength() / 1000d);
                                    startProcessing();
                                }

                                @Override
                                public void onProgress(Progress progress) {
                                    progress(progress);
                                }

                                @Override
                                public void onMessage(Message message) {
                                    message(message);
                                }

                                @Override
                                public void onFailure(Error error) {
                                    mDongleProcessing = false;
                                    // The cast selects the two-argument failure overload rather
                                    // than failure(Error).
                                    failure(error, (Transaction) null);
                                }
                            });
                        } catch (DongleBusyException e) {
                            Timber.e(e, "Tried to access dongle that is already operating.");
                            failure(Error.DONGLE_BUSY);
                        }
                    }
                });
            }

            @Override
            public void onDongleTimeout() {
                // Reached when no reader is ready within DONGLE_PLUG_TIMEOUT; reported as
                // NO_CARDREADER.
                failure(Error.NO_CARDREADER, (Transaction) null);
                Timber.w("No dongle found after one minute, aborting.");
            }

            @Override
            public void onFailure(Error error) {
                failure(error, (Transaction)null);
            }
        }, DONGLE_PLUG_TIMEOUT);

        return this;
    }

    @Override
    protected BaseTO getRequestTO() {
        return new PaymentRequestTO(getConfig(), mInfo, mParams);
    }

    @Override
    protected Action getRequestAction() {
        return mParams.getAction();
    }

    @Override
    protected Class<? extends TransactionResponseTO> getResponseClass() {
        return TransactionResponseTO.class;
    }

    @Override
    protected void onSuccess(TransactionResponseTO response) {
        // Only chip payments hand the response TLV back to the reader, and only when isFake() is
        // false. Swipe payments skip this step.
        if(mParams.getAction() == Action.PAYMENT_WALKER_CHIP && !isFake()) {
            mDongleController.sendOnlineProcessResult(response.getTLV());
        }

        Transaction transaction = new Transaction(response);
        success(transaction);
    }

    @Override
    protected void onFailure(Error error, @Nullable TransactionResponseTO response) {
        // With a response body, the failure carries a Transaction built from it together with the
        // error. Without one, only the error is reported.
        if (response != null) {
            Transaction transaction = new Transaction(response, error);
            failure(error, transaction);
        } else {
            failure(error);
        }
    }

    @Override
    protected void failure(Error error) {
        // Each of the three terminal overrides tells the dongle controller processing is over
        // before the base notifies the listener.
        mDongleController.onProcessingFinished();
        super.failure(error);
    }

    @Override
    protected void failure(@NonNull Error error, Transaction data) {
        mDongleController.onProcessingFinished();
        super.failure(error, data);
    }

    @Override
    protected void success(@NonNull Transaction data) {
        mDongleController.onProcessingFinished();
        super.success(data);
    }

    @Override
    public void abort() {
        super.abort();
        // The reader is aborted only while it is still collecting card data.
        if(mDongleProcessing) {
            mDongleController.abort();
        }
    }

    @Override
    public String toString() {
        return "Payment Processor";
    }

    /**
     * Parameters of chip payment request.
     */
    public static class ChipPaymentParams extends PaymentParams {
        public final String tlv;

        @Override
        public Action getAction() {
            return Action.PAYMENT_WALKER_CHIP;
        }

        @Override
        public String getMaskedPan() {
            String result = null;
            // Parses the whole TLV string on each call and looks up tag c4. An absent tag or an
            // empty value yields null.
            TLVParser.TLV tlvParsed = TLVParser.searchTLV(TLVParser.parse(tlv), "c4");
            if(tlvParsed != null) {
                if (!tlvParsed.value.equals("")) {
                    result = tlvParsed.value;
                }
            }
            return result;
        }

        /**
         * Copies amount, currency, reference, pinKsn and cvv from the previous params, so values
         * set before the card read survive the swap.
         */
        public ChipPaymentParams(PaymentParams params, String tlv) {
            super(params.amount, params.currency, params.reference);
            this.pinKsn = params.pinKsn;
            this.cvv = params.cvv;
            this.tlv = tlv;
        }
    }

    /**
     * Parameters of magnetic-stripe payment request.
     */
    public static class SwipePaymentParams extends PaymentParams {
        public final MagneticStripeData stripeData;

        @Override
        public Action getAction() {
            return Action.PAYMENT_WALKER_SWIPE;
        }

        @Override
        public String getMaskedPan() {
            return stripeData.maskedPan;
        }

        public SwipePaymentParams(PaymentParams params, MagneticStripeData stripeData) {
            super(params.amount, params.currency, params.reference);
            this.pinKsn = params.pinKsn;
            this.cvv = params.cvv;
            this.stripeData = stripeData;
        }
    }

    /**
     * Parameters of payment request.
     */
    public static class PaymentParams {
        public final double amount;
        public final Currency currency;
        public final String reference;
        public String cvv;
        public String pinKsn;

        /**
         * Checks if payment contains CVV.
         * @return True if payment contains CVV.
         */
        public boolean hasCvv() {
            // Null and empty strings both count as no CVV.
            return cvv != null && !cvv.isEmpty();
        }

        public PaymentParams(double amount, Currency currency, String reference) {
            this.amount = amount;
            this.currency = currency;
            this.reference = reference;
        }

        public Action getAction() {
            // The base params have no action; only the chip and swipe subclasses supply one.
            // Calling getRequestAction or onSuccess before card data arrives throws.
            throw new RuntimeException("Must be overridden!");
        }

        public String getMaskedPan() {
            // The base params hold no card data, so there is no masked PAN.
            return null;
        }
    }

}
