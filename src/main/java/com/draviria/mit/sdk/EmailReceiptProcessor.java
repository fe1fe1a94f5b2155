package com.draviria.mit.sdk;

import com.draviria.mit.sdk.network.api.Action;
import com.draviria.mit.sdk.network.to.BaseTO;
import com.draviria.mit.sdk.network.to.request.EmailReceiptRequestTO;
import com.draviria.mit.sdk.network.to.response.BaseResponseTO;
import com.draviria.mit.sdk.processor.Error;
import com.draviria.mit.sdk.processor.Processor;
import com.draviria.mit.sdk.processor.ProcessorListener;

import timber.log.Timber;

/**
 * Sends an email receipt of a transaction to a specific email address.
 */
public class EmailReceiptProcessor extends Processor<Boolean, BaseResponseTO>
{

	/**
	 * Structure that holds the request fields for the receipt generation
	 */
	public static class EmailReceiptParams
	{
		public final String paymentFileNumber;
		/**
		 * Not final, because onSuccess swaps in the copy address and sends the same request a
		 * second time.
		 */
		public String emailAddress;

		public EmailReceiptParams(String paymentFileNumber, String emailAddress)
		{
			this.paymentFileNumber = paymentFileNumber;
			this.emailAddress = emailAddress;
		}
	}

	private final EmailReceiptParams mParams;
	/**
	 * Null means no copy is sent.
	 */
	private String mEmailCopy = null;

	public EmailReceiptProcessor(MitController.Internal internalMitController, String paymentFileNumber, String customerEmailAddress)
	{
		super(internalMitController);
		mParams = new EmailReceiptParams(paymentFileNumber, customerEmailAddress);
	}

	/**
	 * Sends a copy of the receipt (data useful for the end user) to the indicated email address. This email will be sent <strong>only if the
	 * original email is sent successfully</strong>.
	 *
	 * @param emailAddress
	 * 	Email to send a copy of the email receipt to
	 *
	 * @return This processor instance, so processing can be chained
	 */
	public EmailReceiptProcessor sendCopyTo(String emailAddress)
	{
		// Read in onSuccess, so this must be set before the first request succeeds. Calling it
		// again replaces the earlier address.
		mEmailCopy = emailAddress;
		return this;
	}

	//region Lifecycle

	@Override
	public Processor process(ProcessorListener<Boolean> callback)
	{
		super.process(callback);

		Timber.i("Sending receipt for payment file %s to <%s>...", mParams.paymentFileNumber, mParams.emailAddress);
		startProcessing();

		return this;
	}

	@Override
	protected void onSuccess(BaseResponseTO response)
	{

		// If there is a second email for the copy and the parameter address is still the original one
		if (mEmailCopy != null && ! mParams.emailAddress.equals(mEmailCopy))
		{
			// The second request reuses the same params object. When it succeeds, emailAddress
			// equals mEmailCopy, so the else branch ends processing. If the copy address equals
			// the original, only one email is sent.
			mParams.emailAddress = mEmailCopy;
			startProcessing();
		}
		else
		{
			// True only when the response text is "true" in any letter case. Null or any other
			// text still reports success, but with false. When a copy is sent, only the copy's
			// response decides the value.
			success((response.response != null && response.response.equalsIgnoreCase("true")));
		}
	}

	@Override
	protected void onFailure(Error error, BaseResponseTO response)
	{
		// A failure of either request ends processing. If the copy fails after the original was
		// sent, the listener still gets a failure.
		failure(error);
	}

	//endregion

	//region Processor Methods

	@Override
	protected BaseTO getRequestTO()
	{
		return new EmailReceiptRequestTO(getConfig(), mInfo, mParams);
	}

	@Override
	protected Action getRequestAction()
	{
		return Action.SEND_RECEIPT_BY_EMAIL;
	}

	@Override
	protected Class<? extends BaseResponseTO> getResponseClass()
	{
		return BaseResponseTO.class;
	}

	//endregion
}
