/*
 * Voids an earlier payment through the shared Processor network flow. The constructor packs
 * amount, currency, payment file number and auth code into one immutable params object. process
 * registers the callback with the superclass and then calls startProcessing. The three request
 * hooks supply the request body, the CANCEL action and the reply type, and each reply is wrapped
 * in a Transaction for success or failure.
 */
package com.draviria.mit.sdk;

import com.draviria.mit.sdk.models.Transaction;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.request.CancelPaymentRequestTO;
import com.draviria.mit.sdk.network.to.response.TransactionResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;

import timber.log.Timber;

/**
 * Allows cancellation (voiding) of a previous payment.
 */
public class CancelPaymentProcessor extends Processor<Transaction, TransactionResponseTO>
{

	/**
	 * Struct to contain the required cancellation parameters
	 */
	public static class CancelPaymentParams
	{
		public final double amount;
		public final Currency currency;
		public final String paymentFileNumber;
		public final String auth;

		public CancelPaymentParams(double amount, Currency currency, String paymentFileNumber, String auth)
		{
			this.amount = amount;
			this.currency = currency;
			this.paymentFileNumber = paymentFileNumber;
			this.auth = auth;
		}
	}

	private final CancelPaymentParams mParams;

	public CancelPaymentProcessor(MitController.Internal internalMitController, double amount, Currency currency, String paymentFileNumber, String auth)
	{
		super(internalMitController);
		// The params are built once and their fields are final, so every request from this
		// processor sends the same values.
		mParams = new CancelPaymentParams(amount, currency, paymentFileNumber, auth);
	}

	//region Lifecycle

	@Override
	public Processor process(ProcessorListener<Transaction> callback)
	{
		// The callback is registered before any request starts.
		super.process(callback);

		Timber.i("Canceling payment %s...", mParams.paymentFileNumber);
		startProcessing();

		return this;
	}

	//endregion

	//region Processor Methods

	@Override
	protected void onSuccess(TransactionResponseTO to)
	{
		success(new Transaction(to));
	}

	@Override
	protected void onFailure(Error error, TransactionResponseTO to)
	{
		// The failed Transaction keeps both the reply and the error, so callers can inspect
		// either.
		failure(error, new Transaction(to, error));
	}

	@Override
	protected BaseTO getRequestTO()
	{
		// The request combines the controller config, the device and app info held by the base
		// class, and these params.
		return new CancelPaymentRequestTO(getConfig(), mInfo, mParams);
	}

	@Override
	protected Action getRequestAction()
	{
		return Action.CANCEL;
	}

	@Override
	protected Class<? extends TransactionResponseTO> getResponseClass()
	{
		return TransactionResponseTO.class;
	}

	//endregion

}
