package com.draviria.mit.sdk;

import com.draviria.mit.sdk.dongle.DongleController;
import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.response.BaseResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;
import com.draviria.mit.sdk.processor.Progress;

import timber.log.Timber;

/**
 * Starts the auto-configuration of the dongle through the {@link DongleController}.
 * <p>
 * Other than that, this processor adheres to the common processors.
 */
public class DongleConfigProcessor extends Processor<Boolean, BaseResponseTO>
{

	private final DongleController mDongleController;

	public DongleConfigProcessor(MitController.Internal internalMitController)
	{
		super(internalMitController);
		// This is the same DongleController that MitController takes from
		// DongleController.getInstance(), shared with every other dongle-using processor.
		mDongleController = internalMitController.getDongleController();
	}

	//region Lifecycle

	@Override
	public Processor process(ProcessorListener<Boolean> callback)
	{
		super.process(callback);

		Timber.i("Auto-configuring dongle...");

		// The fixed progress step is reported before auto-configuration starts. Later progress
		// arrives as percentages from the listener.
		progress(Progress.DONGLE_AUTO_CONFIGURING);
		mDongleController.startAutoconfig(new DongleController.OnAutoConfigListener() {
			@Override
			public void onSuccess(boolean isDefaultConfig)
			{
				// The result reports whether the dongle ended up on its default configuration, not
				// merely whether the run worked.
				success(isDefaultConfig);
			}

			@Override
			public void onProgress(double percentage)
			{
				DongleConfigProcessor.this.progress(percentage);
			}

			@Override
			public void onFailure(Error error)
			{
				DongleConfigProcessor.this.failure(error);
			}
		});

		return this;
	}

	/**
	 * Left empty because this processor never sends a network request. Its result comes only from
	 * the auto-config listener.
	 */
	@Override
	protected void onSuccess(BaseResponseTO responseTO) {}

	@Override
	protected void onFailure(Error error, BaseResponseTO response)
	{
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
		// Aborts whatever the shared dongle controller is running at the moment, not only this
		// processor's auto-configuration.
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
