package com.draviria.mit.sdk;

import com.draviria.mit.sdk.dongle.DongleController;
import com.draviria.mit.sdk.dongle.DongleInfo;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.response.BaseResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;
import com.draviria.mit.sdk.processor.Progress;

import timber.log.Timber;

/**
 * <p>
 * Retrieves the info of the connected dongle once it is ready.
 * </p>
 *
 * This processor handles the Android device-side process of getting the dongle online (plugged in, initialized and ready)!
 */
public class DongleStatusProcessor extends Processor<DongleInfo, BaseResponseTO>
{

	/** How much time after not getting the dongle, we should abort the process */
	public static final int DONGLE_PLUG_TIMEOUT =  1 * 60000;

	private final DongleController mDongleController;

	public DongleStatusProcessor(MitController.Internal internalMitController)
	{
		super(internalMitController);
		// This is the shared dongle controller instance, the same one the payment-related
		// processors use.
		mDongleController = internalMitController.getDongleController();
	}

	//region Lifecycle

	@Override
	public Processor process(ProcessorListener<DongleInfo> callback)
	{
		super.process(callback);

		Timber.i("Retrieving dongle info...");

		// The connecting step is reported before the wait begins. The wait lasts at most
		// DONGLE_PLUG_TIMEOUT, which is 1 * 60000 = 60000 ms.
		progress(Progress.DONGLE_CONNECTING);
		mDongleController.whenDongleIsReady(new DongleController.OnDongleReadyListener() {
			@Override
			public void onDongleReady(DongleInfo dongleInfo)
			{
				// The dongle info is stored on mInfo before success, so it is already in place
				// when the listener runs.
				mInfo.dongle = dongleInfo;
				success(dongleInfo);
			}

			@Override
			public void onDongleTimeout()
			{
				// Fires once the 60000 ms wait passes. The log text says one minute, so it must
				// change together with DONGLE_PLUG_TIMEOUT.
				failure(Error.NO_CARDREADER);
				Timber.w("No dongle found after one minute, aborting.");
			}

			@Override
			public void onFailure(Error error)
			{
				failure(error);
			}
		}, DONGLE_PLUG_TIMEOUT);

		return this;
	}

	/**
	 * Left empty because no network request is ever made. Results come only through the dongle
	 * listener.
	 */
	@Override
	protected void onSuccess(BaseResponseTO responseTO) {}

	@Override
	protected void onFailure(Error error, BaseResponseTO response)
	{
		// The response is dropped and only the error reaches the listener.
		failure(error);
	}

	//endregion

	//region Processor Methods

	/**
	 * Cancels the dongle connection-related operations of the SDK
	 */
	@Override
	public void abort()
	{
		// Ask the SDK to abort dongle, if it's currently hanging around
		mDongleController.abort();
	}

	/**
	 * This processor does not use the network subsystem
	 */
	@Override protected BaseTO getRequestTO() { return null; }

	/**
	 * This processor does not use the network subsystem
	 */
	@Override protected Action getRequestAction() { return null; }

	/**
	 * This processor does not use the network subsystem
	 */
	@Override protected Class<? extends BaseResponseTO> getResponseClass() { return null; }

	//endregion

}
