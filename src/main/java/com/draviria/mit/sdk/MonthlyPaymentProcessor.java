package com.draviria.mit.sdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bbpos.emvswipe.EmvSwipeController;
import com.draviria.mit.sdk.config.MonthlyPaymentConfig;
import com.draviria.mit.sdk.dongle.DongleBusyException;
import com.draviria.mit.sdk.dongle.DongleController;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.dongle.MagneticStripeData;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.request.PaymentRequestTO;
import com.draviria.mit.sdk.network.to.response.MonthlyPaymentsResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Message;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;
import com.draviria.mit.sdk.processor.Progress;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import timber.log.Timber;

/**
 * Reads the card for a certain amount and checks the valid monthly installments for the current card.
 */
public class MonthlyPaymentProcessor extends Processor<List<MonthlyPaymentConfig>, MonthlyPaymentsResponseTO>
{
	/** How much time after not getting the dongle, we should abort the process */
	public static final int DONGLE_PLUG_TIMEOUT =  1 * 60000;

	/** Use internally to determine if the present call is in a state waiting on the dongle */
	private boolean mDongleProcessing = false;

	/** Request parameters, actually relevant to create the payment in the backend */
	private PaymentProcessor.PaymentParams mParams;

	private final DongleController mDongleController;

	/**
	 * Package-private, so code outside the package creates it through
	 * MitController.checkMonthlyPayment.
	 */
	MonthlyPaymentProcessor(MitController.Internal internalMitController, double amount, Currency currency, String reference)
	{
		super(internalMitController);
		// Monthly payment checks use a specific merchant configuration
		getConfig().setMerchant("MIT_CONSULTA");

		// Starts as plain PaymentParams and is replaced once card data arrives. getRequestAction
		// reads mParams, so the replacement decides which action is sent.
		mParams = new PaymentProcessor.PaymentParams(amount, currency, reference);
		mDongleController = internalMitController.getDongleController();
	}

	//region Lifecycle

	@Override
	public Processor process(ProcessorListener<List<MonthlyPaymentConfig>> callback)
	{
		super.process(callback);

		Timber.i("Processing %s %s..", mParams.amount, mParams.currency.name());

		progress(Progress.DONGLE_CONNECTING);
		// Set before waiting for the dongle, so abort knows to stop it. TLV, swipe data and
		// transaction failure all clear it.
		mDongleProcessing = true;
		mDongleController.whenDongleIsReady(new DongleController.OnDongleReadyListener() {
			@Override
			public void onDongleReady(DongleInfo dongleInfo)
			{
				mInfo.dongle = dongleInfo;
				progress(Progress.DONGLE_CARD_INITIALIZING);

				// Fetch the KSN first, then read the card
				mDongleController.getKsn(new DongleController.OnKsnListener() {
					@Override
					public void onSuccess(Hashtable<String, String> ksn)
					{
						// A missing KSN is only logged. The transaction still starts with pinKsn
						// left unchanged.
						if (ksn == null || ksn.get("pinKsn") == null)
							Timber.w("Received no or empty KSN.");
						else
							mParams.pinKsn = ksn.get("pinKsn");

						try
						{
							// Throws DongleBusyException when the dongle is already running an
							// operation. That case is reported as DONGLE_BUSY through this class's
							// failure override.
							mDongleController.startTransaction(mParams.amount, mParams.currency, EmvSwipeController.TransactionType.GOODS, new DongleController.OnTransactionResultListener() {
								@Override
								public void onTlvReceived(String tlv)
								{
									// Cleared before the network request, so an abort during that
									// request no longer touches the dongle.
									mDongleProcessing = false;
									// Built from the current params plus the TLV, which switches
									// the request to the chip form.
									mParams = new PaymentProcessor.ChipPaymentParams(mParams, tlv);
									// The length is divided by 1000.0 to log seconds with a
									// fraction, e.g. 4500 gives 4.5.
									Timber.i("Got TLV after %s seconds.", mDongleController.getLastOperationLength() / 1000.0);
									startProcessing();
								}

								@Override
								public void onTrackDataReceived(MagneticStripeData data)
								{
									mDongleProcessing = false;
									// Built from the current params plus the track data, which
									// switches the request to the swipe form.
									mParams = new PaymentProcessor.SwipePaymentParams(mParams, data);
									Timber.i("Got swipe data after %s seconds.", mDongleController.getLastOperationLength() / 1000.0);
									startProcessing();
								}

								@Override
								public void onProgress(Progress step)
								{
									progress(step);
								}

								@Override
								public void onMessage(Message message)
								{
									message(message);
								}

								@Override
								public void onFailure(Error error)
								{
									mDongleProcessing = false;
									failure(error, null);
								}
							});
						}
						catch (DongleBusyException e)
						{
							Timber.e(e, "Tried to access dongle that is already operating.");
							failure(Error.DONGLE_BUSY);
						}
					}
				});
			}

			@Override
			public void onDongleTimeout()
			{
				// Fires after DONGLE_PLUG_TIMEOUT = 60000 ms without a dongle, matching the
				// one-minute log text.
				failure(Error.NO_CARDREADER, null);
				Timber.w("No dongle found after one minute, aborting.");
			}

			@Override
			public void onFailure(Error error)
			{
				failure(error, null);
			}
		}, DONGLE_PLUG_TIMEOUT);

		return this;
	}

	@Override
	public void abort()
	{
		// The dongle is stopped only while this processor is still waiting on it. Once card data
		// has arrived, only the base abort applies.
		super.abort();
		if (mDongleProcessing)
			mDongleController.abort();
	}

	//endregion

	//region Processor Listeners

	@Override
	protected void onSuccess(MonthlyPaymentsResponseTO response)
	{
		// The webservice returned the valid payment options for the current card and request conditions
		if (response.msi == null && response.primary == null)
		{
			// A failure is reported only when both lists are missing.
			failure(Error.MSI_NOT_ENABLED);
			return;
		}

		if (response.msi != null)
		{
			// One config per msi entry, in response order.
			List<MonthlyPaymentConfig> configs = new ArrayList<>(response.msi.size());
			for (MonthlyPaymentsResponseTO.MerchantConfig msi : response.msi)
				configs.add(MonthlyPaymentConfig.create(msi));
			success(configs);
		}
		else
		{
			// When only primary is present the result is an empty list, not a failure. Callers can
			// tell "not enabled" from "no installments" this way.
			success(new ArrayList<MonthlyPaymentConfig>());
		}
	}

	@Override
	protected void onFailure(Error error)
	{
		failure(error);
	}

	@Override
	protected void onFailure(Error error, @Nullable MonthlyPaymentsResponseTO response)
	{
		// The payment was errored at the webservice side with an error code
		failure(error);
	}

	//endregion

	//region Processor Methods

	@Override
	protected BaseTO getRequestTO()
	{
		return new PaymentRequestTO(getConfig(), mInfo, mParams);
	}

	@Override
	protected Action getRequestAction()
	{
		return mParams.getAction();
	}

	@Override
	protected Class<? extends MonthlyPaymentsResponseTO> getResponseClass()
	{
		return MonthlyPaymentsResponseTO.class;
	}

	@Override
	protected void failure(Error error)
	{
		// Clean up any dangling stuff on the dongle
		mDongleController.onProcessingFinished();
		// The dongle is released before the failure is passed on, so every failure(Error) path
		// here, including DONGLE_BUSY and MSI_NOT_ENABLED, frees it.
		super.failure(error);
	}

	@Override
	protected void success(@NonNull List<MonthlyPaymentConfig> transaction)
	{
		// Clean up any dangling stuff on the dongle
		mDongleController.onProcessingFinished();
		// The dongle is released before the result is delivered, so the listener can start another
		// dongle operation right away.
		super.success(transaction);
	}

	@Override
	public String toString()
	{
		return "Payment Processor";
	}

	//endregion

}
