/*
 * Sends a signature for a payment, identified by its payment file number, as a SIGN request, and
 * reports whether the server accepted it. process calls startProcessing at once. The base
 * Processor then builds the request from getRequestTO with the stored SignatureParams and parses
 * the reply as BaseResponseTO. The constructor used decides whether the signature is held as a
 * Bitmap or as an already encoded string.
 */
package com.draviria.mit.sdk;

import android.graphics.Bitmap;

import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.request.SignatureRequestTO;
import com.draviria.mit.sdk.network.to.response.BaseResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;

import timber.log.Timber;

public class SignatureProcessor extends Processor<Boolean, BaseResponseTO> {

    private final SignatureParams mParams;

    public SignatureProcessor(MitController.Internal mitController, Bitmap signature, String paymentFileNumber) {
        super(mitController);
        mParams = new SignatureParams(signature, paymentFileNumber);
    }

    public SignatureProcessor(MitController.Internal mitController, String encodedSignature, String paymentFileNumber) {
        super(mitController);
        mParams = new SignatureParams(encodedSignature, paymentFileNumber);
    }

    @Override
    public Processor process(ProcessorListener<Boolean> callback) {
        super.process(callback);

        Timber.i("Sending signature for payment file number %s...", mParams.paymentFileNumber);
        startProcessing();

        return this;
    }

    @Override
    protected void onSuccess(BaseResponseTO response) {
        // The result is true only when the response field reads "true", ignoring case. A null or
        // any other text yields false, which is still delivered as a success.
        success(response.response != null && response.response.equalsIgnoreCase("true"));
    }

    @Override
    protected void onFailure(Error error, BaseResponseTO response) {
        // The response body is dropped; only the error reaches the listener.
        failure(error);
    }

    @Override
    protected BaseTO getRequestTO() {
        return new SignatureRequestTO(mInfo, mParams);
    }

    @Override
    protected Action getRequestAction() {
        return Action.SIGN;
    }

    @Override
    protected Class<? extends BaseResponseTO> getResponseClass() {
        return  BaseResponseTO.class;
    }

    /**
     * Exactly one of signature and encodedSignature is set by each constructor; the other is null.
     */
    public static class SignatureParams {
        public final Bitmap signature;
        public final String paymentFileNumber;
        public final String encodedSignature;

        public SignatureParams(Bitmap signature, String paymentFileNumber) {
            this.signature = signature;
            this.paymentFileNumber = paymentFileNumber;
            this.encodedSignature = null;
        }

        public SignatureParams(String encodedSignature, String paymentFileNumber) {
            this.signature = null;
            this.paymentFileNumber = paymentFileNumber;
            this.encodedSignature = encodedSignature;
        }

        /**
         * Tells which form was supplied. A null string passed to the string constructor also reads
         * as false here.
         */
        public boolean hasEncodedSignature() {
            return this.encodedSignature != null;
        }
    }

}
